/*
 * Read-only serializable row for one topic, holding its circle, latest message and reply count.
 * Nothing in the class assigns these fields, so each stays 0 or null unless something outside the
 * class fills it by field name.
 */
package com.gardetro.vo.medicalCircle;

import java.io.Serializable;

/**
 * 我的话题
 */
public class UserMedicalCircleTitleView implements Serializable {

	private static final long serialVersionUID = 1L;

	private int titleId;
	private String title;
	private String circleName;
	private String message;
	private String messageType;
	private String createTime;
	private int replyCount;

	public int getTitleId() {
		return titleId;
	}

	public String getTitle() {
		return title;
	}

	public String getCircleName() {
		return circleName;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getReplyCount() {
		return replyCount;
	}

}
