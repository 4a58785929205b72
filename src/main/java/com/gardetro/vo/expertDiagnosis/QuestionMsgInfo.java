package com.gardetro.vo.expertDiagnosis;

import java.io.Serializable;

/**
 * 提问信息
 */
public class QuestionMsgInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fromUserId;
	private String doctorId;
	private String message;
	private String type;
	private int userFamilyId;

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserFamilyId(int userFamilyId) {
		this.userFamilyId = userFamilyId;
	}

}
