/*
 * Read-only user record returned by login. Screens.logIn fills it with Gson from JSON whose keys
 * match the field names, such as imAccount, and the class has no setters.
 */
package com.gardetro.vo.user;

import com.gardetro.vo.Body;

/**
 * 登录返回的用户信息
 */
public class MemberView implements Body {

	private static final long serialVersionUID = 1L;

	private long id;
	private String username;
	private String phone;
	private String email;
	private String uuid;
	private String avatar;
	/**
	 * The doctor 7 login answer in Screens carries status 1, and the doctor 8 answer carries 0.
	 */
	private int status;// 0:未审核
	private String place;
	private long imAccount;

	public long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getUuid() {
		return uuid;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getStatus() {
		return status;
	}

	public String getPlace() {
		return place;
	}

	public long getImAccount() {
		return imAccount;
	}

}
