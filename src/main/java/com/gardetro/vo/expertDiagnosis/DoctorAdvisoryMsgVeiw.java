package com.gardetro.vo.expertDiagnosis;

import java.io.Serializable;

/**
 * 专家诊疗咨询
 */
public class DoctorAdvisoryMsgVeiw implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;// 会话id
	private String imAccount;// 患者IM账号
	private String familyName;// 咨询人姓名
	private int familySex;// 1:男
	private int familyAge;
	private int msgStatus;// 0未回复 1已回复 2待评价 3已评价
	private String msgType;// text/image/voice
	private String message;
	private String createTime;

	public int getId() {
		return id;
	}

	public String getImAccount() {
		return imAccount;
	}

	public String getFamilyName() {
		return familyName;
	}

	public int getFamilySex() {
		return familySex;
	}

	public int getFamilyAge() {
		return familyAge;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getMessage() {
		return message;
	}

	public String getCreateTime() {
		return createTime;
	}

	// 同一会话(id相同)视为同一条，重新加载某页时据此替换旧数据
	@Override
	public boolean equals(Object o) {
		return o instanceof DoctorAdvisoryMsgVeiw && ((DoctorAdvisoryMsgVeiw) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

}
