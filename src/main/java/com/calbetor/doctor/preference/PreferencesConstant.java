/*
 * Names the shared-preference files and the keys stored in them. One file holds login flags and
 * another holds the signed-in user's profile fields. Further keys cover the start-page advert and
 * two cached JSON strings. Classes implement the interface to use the constants unqualified, as
 * JPushReceiver does when it reads the login flag.
 */
package com.calbetor.doctor.preference;

/**
 * 程序配置文件缓存
 */
public interface PreferencesConstant {
	/**
	 * Config配置
	 */
	public static final String CONFIG_SHARED_PREFERENCES_NAME = "Config";
	/**
	 * JPushReceiver passes this key together with CONFIG_LOGIN_KEY to PreferencesTools.getBoolean
	 * to read whether the user is logged in.
	 */
	public static final String CONFIG_SHARED_PREFERENCES_ENTITY_KEY = "ConfigEntity";
	public static final String CONFIG_LOGIN_KEY = "isLogin";
	//xmppUserIsLogin
	public static final String XMPP_USER_IS_LOGIN_KEY = "isLogin_xmpp";
	
	/**
	 * UserInfo配置
	 */
	public static final String USER_INFO_SHARED_PREFERENCES_NAME = "UserInfo";
	public static final String USER_INFO_SHARED_PREFERENCES_ENTITY_KEY = "UserInfoEntity";
	/**
	 * Keys under which the individual profile fields of the current user are stored in the
	 * UserInfo file.
	 */
	public static final String USER_INFO_ID_KEY = "id";
	public static final String USER_INFO_USERNAME_KEY = "username";
	public static final String USER_INFO_PHONE_KEY = "phone";
	public static final String USER_INFO_EMAIL_KEY = "email";
	public static final String USER_INFO_IMACCOUNT_KEY = "imAccount";
	public static final String USER_INFO_STATUS_KEY = "status";
	public static final String USER_INFO_UUID_KEY = "uuid";
	public static final String USER_INFO_AVATAR_KEY = "avatar";
	public static final String USER_INFO_PLACE_KEY = "place";
	//userType 医生还是护士
	public static final String USER_INFO_USERTYPE_KEY = "userType";
	//友盟微信 weiboT
	public static final String USER_INFO_WEIBOTYPE_KEY = "weiboType";
	//友盟第三方登录 weiboAccount
	public static final String USER_INFO_WEIBOACCOUNT_KEY = "weiboAccount";
	
	//启动页广告配置
	public static final String START_PAGE_NAME_KEY = "start_page_name";
	public static final String START_PAGE_ONLINETIME_KEY = "onlineTime";
	
	public static final String DEDICATEDCONSULTACTIVITY_SORT_JSON_KEY = "sortJson";
	public static final String DEDICATEDCONSULTACTIVITY_DEP_JSON_KEY = "depJson";

}
