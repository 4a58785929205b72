/*
 * Holds a social-login profile: the app's base info plus the platform name, the user's id on that
 * platform (usid), display name, icon and profile URLs, and an access token. All of it is stored
 * exactly as set.
 */
package com.gardetro.vo.user;

import com.gardetro.vo.base.BaseInfo;

import java.io.Serializable;

public class WeiboLoginInfo  implements Serializable {
	
	private BaseInfo baseInfo;// 基本信息
	private String iconURL;
	private String platformName;
	private String profileURL;
	private String userName;
	/**
	 * A String id kept as received, with no format checks.
	 */
	private String usid;
	/**
	 * A normal, non-transient field, so every serialized copy of this object includes the token.
	 */
	private String accessToken;
	
	
	public BaseInfo getBaseInfo() {
		return baseInfo;
	}
	public void setBaseInfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}
	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public String getPlatformName() {
		return platformName;
	}
	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
	public String getProfileURL() {
		return profileURL;
	}
	public void setProfileURL(String profileURL) {
		this.profileURL = profileURL;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUsid() {
		return usid;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

}
