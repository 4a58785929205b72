/*
 * Mutable reply record holding the publisher id, reply type, replier name and avatar, message text
 * and type, title id and replier id. The no-argument constructor leaves every field unset for
 * filling by setters. The six-argument constructor fills the reply fields but leaves publishUserId
 * and replyType null. toString prints only the six constructor fields.
 */
package com.calbetor.doctor.ui.bean;

public class ReplyMedcirMessageInfo {
	private String publishUserId;
	private String replyType;
	private String replyUserName;
	private String replyUserImg;
	private String replyMessage;
	/**
	 * Both int ids are 0 until set, since the no-argument constructor leaves them at the Java
	 * default.
	 */
	private int titleId;
	private int replyUserId;
	private String replyMessageType;

	public String getPublishUserId() {
		return publishUserId;
	}

	public void setPublishUserId(String publishUserId) {
		this.publishUserId = publishUserId;
	}

	public String getReplyType() {
		return replyType;
	}

	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}

	public String getReplyMessageType() {
		return replyMessageType;
	}

	public void setReplyMessageType(String replyMessageType) {
		this.replyMessageType = replyMessageType;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getReplyUserImg() {
		return replyUserImg;
	}

	public void setReplyUserImg(String replyUserImg) {
		this.replyUserImg = replyUserImg;
	}

	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public int getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}

	/**
	 * Argument order is name, avatar, message, message type, title id, replier id; publishUserId
	 * and replyType are not set here.
	 */
	public ReplyMedcirMessageInfo(String replyUserName, String replyUserImg, String replyMessage,
			String replyMessageType, int titleId, int replyUserId) {
		super();
		this.replyUserName = replyUserName;
		this.replyUserImg = replyUserImg;
		this.replyMessage = replyMessage;
		this.replyMessageType = replyMessageType;
		this.titleId = titleId;
		this.replyUserId = replyUserId;
	}

	public ReplyMedcirMessageInfo() {
		super();
	}

	@Override
	public String toString() {
		return "ReplyMedcirMessageInfo [replyUserName=" + replyUserName + ", replyUserImg=" + replyUserImg
				+ ", replyMessage=" + replyMessage + ", replyMessageType=" + replyMessageType + ", titleId=" + titleId
				+ ", replyUserId=" + replyUserId + "]";
	}

}
