package com.calbetor.doctor.ui.bean;

import com.calbetor.doctor.preference.PreferencesConstant;
import com.gardetro.vo.user.MemberView;
import com.jaldevik.susiejar.exception.PreferencesException;
import com.jaldevik.susiejar.tools.PreferencesTools;

import java.io.Serializable;

/**
 * 当前登录用户的信息
 */
public class UserInfo implements Serializable, PreferencesConstant {

	private static final long serialVersionUID = 1L;

	private long id;
	private String username;
	private String phone;
	private String email;
	private String uuid;
	private String avatar;
	private int userType;
	private int status;// 0:未审核
	private String place;
	private long imAccount;

	private UserInfo() {
	}

	/**
	 * 保存到本地配置，CalbeTorApplication.resetUserInfo 读回
	 */
	public void localize() {
		String entity = USER_INFO_SHARED_PREFERENCES_ENTITY_KEY;
		try {
			PreferencesTools.putLong(entity, USER_INFO_ID_KEY, id);
			PreferencesTools.putString(entity, USER_INFO_PHONE_KEY, phone);
			PreferencesTools.putString(entity, USER_INFO_USERNAME_KEY, username);
			PreferencesTools.putString(entity, USER_INFO_EMAIL_KEY, email);
			PreferencesTools.putString(entity, USER_INFO_UUID_KEY, uuid);
			PreferencesTools.putString(entity, USER_INFO_AVATAR_KEY, avatar);
			PreferencesTools.putInt(entity, USER_INFO_USERTYPE_KEY, userType);
			PreferencesTools.putInt(entity, USER_INFO_STATUS_KEY, status);
			PreferencesTools.putString(entity, USER_INFO_PLACE_KEY, place);
			PreferencesTools.putLong(entity, USER_INFO_IMACCOUNT_KEY, imAccount);
		} catch (PreferencesException e) {
			e.printStackTrace();
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public long getImAccount() {
		return imAccount;
	}

	public void setImAccount(long imAccount) {
		this.imAccount = imAccount;
	}

	public static Builder custom() {
		return new Builder();
	}

	/**
	 * 由登录返回的用户信息创建
	 */
	public static Builder custom(MemberView view) {
		Builder builder = new Builder();
		UserInfo info = builder.info;
		info.id = view.getId();
		info.username = view.getUsername();
		info.phone = view.getPhone();
		info.email = view.getEmail();
		info.uuid = view.getUuid();
		info.avatar = view.getAvatar();
		info.status = view.getStatus();
		info.place = view.getPlace();
		info.imAccount = view.getImAccount();
		return builder;
	}

	/**
	 * 复制一份用户信息
	 */
	public static Builder custom(UserInfo src) {
		Builder builder = new Builder();
		UserInfo info = builder.info;
		info.id = src.id;
		info.username = src.username;
		info.phone = src.phone;
		info.email = src.email;
		info.uuid = src.uuid;
		info.avatar = src.avatar;
		info.userType = src.userType;
		info.status = src.status;
		info.place = src.place;
		info.imAccount = src.imAccount;
		return builder;
	}

	public static class Builder {
		private UserInfo info = new UserInfo();

		public UserInfo build() {
			return info;
		}
	}
}
