/*
 * Write-only login request sent as a Body, bundling a BaseInfo with a username and a password.
 * There are no getters, so the values are read only by serializing or reflecting on the object.
 */
package com.gardetro.vo.user;

import com.gardetro.vo.Body;
import com.gardetro.vo.base.BaseInfo;

/**
 * 登录信息
 */
public class LoginInfo implements Body {

	private static final long serialVersionUID = 1L;

	private BaseInfo baseInfo;
	private String username;
	private String password;

	public void setBaseInfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
