/*
 * Empty interface that declares no constants and no methods.
 */
package com.jaldevik.baiduopen.interfac;

public interface Constants {

}
