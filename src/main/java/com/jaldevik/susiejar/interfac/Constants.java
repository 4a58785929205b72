package com.jaldevik.susiejar.interfac;

/**
 * susiejar的常量接口（目前没有常量）
 */
public interface Constants {

}
