package com.gardetro.vo;

/**
 * 状态编码
 * 
 */
public interface Status {
	/** 成功编号 */
	int SUCCESS = 200;

	/** 登录失败编号 */
	int LOGIN_FAIL = 202;
	/** 注册失败编号 */
	int REGIST_FAIL = 201;

	/** 该手机已经注册过 */
	int REGIST_REPEAT = 203;

	/** 该手机注册正在审核中 */
	int REGIST_AUDITING = 204;

	/** 该手机注册忘记密码审核失败 */
	int REGIST_AUDIT_FAIL = 205;

	/** 该手机未注册 */
	int UNREGIST_PHONE = 206;
	int SMS_PWD_RECOVERY = 207;

	/** 未登录 */
	int UNLOGIN_USER = 208;

	/** 已经存在该用户预约记录 */
	int USER_ORDER = 209;

	/** 旧密码输入错误 */
	int OLD_PWD_ERROR = 210;

	/** 新密码为空 */
	int USER_PWD_NULL = 211;

	/** 密码格式不为6位*/
	int USER_PWD_FAIL = 212;
	/** 验证码不能为空 */
	int CHECK_CODE_FAIL = 213;
	/** 注册成功 */
	int REGIST_SUCCESS = 214;
	
	
	/** 分享消息成功编号 */
	int SHARE_MSG = 100;
	/** 陪护预约成功编号*/
	int IPHONE_RESERVE_SUCCESS_MSG = 101;
	/** 陪护订单支付成功编号*/
	int IPHONE_PAY_SUCCESS_MSG = 102;
	/** 体检预约成功编号*/
	int RES_RESERVE_SUCCESS_MSG = 104;
	/** 体检订单支付成功编号*/
	int RES_PAY_SUCCESS_MSG = 105;
	/** 陪护预约成功编号*/
	int CHAPER_RESERVE_SUCCESS_MSG = 107;
	/**
	 * Message codes sit in the 100s, apart from the 2xx result codes. 103, 106 and 109 are not
	 * assigned here, so check existing use before taking one.
	 */
	int CHAPER_PAY_SUCCESS_MSG = 108;
	int IPHONE_RESERVE_DOCTOR_SUCCESS_MSG = 110;
	int RES_RESERVE_DOCTOR_SUCCESS_MSG = 111;

	/** 服务器错误编号 */
	int SERVER_ERROR = 500;
}
