package com.gardetro.vo.medicalCircle;

import java.io.Serializable;

/**
 * 医圈话题
 */
public class MedicalCircleTitleView implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int circleId;
	private String title;
	private String message;
	private String messageType;// text/image/voice/tp
	private String createTime;
	private int userId;
	private String userName;
	private String userHeadImg;
	private int replyCount;// 回复数

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserHeadImg() {
		return userHeadImg;
	}

	public void setUserHeadImg(String userHeadImg) {
		this.userHeadImg = userHeadImg;
	}

	public int getReplyCount() {
		return replyCount;
	}

}
