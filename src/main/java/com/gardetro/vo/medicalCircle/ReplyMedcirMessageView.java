package com.gardetro.vo.medicalCircle;

import java.io.Serializable;

/**
 * 话题回复
 */
public class ReplyMedcirMessageView implements Serializable {

	private static final long serialVersionUID = 1L;

	private int titleId;
	private int replyType;// 1:@回复
	private int replyUserId;
	private String replyUserName;
	private String replyUserImg;
	private String replyMessage;
	private String replyMessageType;
	private String replyTime;
	private String publishUserName;// 被回复人
	private String publishMessage;
	private String publishMessageType;

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public int getReplyType() {
		return replyType;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public int getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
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

	public String getReplyMessageType() {
		return replyMessageType;
	}

	public void setReplyMessageType(String replyMessageType) {
		this.replyMessageType = replyMessageType;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String getPublishUserName() {
		return publishUserName;
	}

	public String getPublishMessage() {
		return publishMessage;
	}

	public String getPublishMessageType() {
		return publishMessageType;
	}

}
