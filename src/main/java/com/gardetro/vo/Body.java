package com.gardetro.vo;

import java.io.Serializable;

/**
 * 主体接口
 * 
 */
public interface Body extends Serializable {

}
