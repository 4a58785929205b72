package com.gardetro.vo.common;

import com.gardetro.vo.Body;

/**
 * 手机号
 */
public class PhoneNumberInfo implements Body {

	private static final long serialVersionUID = 1L;

	private String phoneNum;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
