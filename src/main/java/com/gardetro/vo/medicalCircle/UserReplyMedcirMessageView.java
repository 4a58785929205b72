/*
 * Pairs one reply with the post it answers. Reply fields cover the circle name, replier name and
 * image, text, message type, time, a type code and an id. The post side repeats the eight title
 * fields of MedicalCircleAdvView under the same names, but has no advertisement image. It
 * implements Serializable directly rather than Body and declares no serialVersionUID, so the
 * serialized form follows from the class structure. All access goes through plain getters and
 * setters.
 */
package com.gardetro.vo.medicalCircle;

import java.io.Serializable;

public class UserReplyMedcirMessageView implements Serializable{
	private String title;
	private String circleName;
	private String replyUserName;
	private String replyUserImg;
	private String replyMessage;
	/**
	 * This describes the reply text. It is separate from titleMessageType, which describes the
	 * original post's message.
	 */
	private String messageType;
	/**
	 * Stored as a String, as is titleCreateTime, so neither time is parsed or checked.
	 */
	private String replyTime;
	/**
	 * Int code stored unchecked. It is 0 when never set.
	 */
	private int replyType;
	/**
	 * Identifies the reply, while titleId identifies the post. Both read 0 when unset.
	 */
	private int replyId;
	private int titleId;
    private String titleMessage;
    private String titleMessageType;
    private String titleCreatorName;
    private String titleCreatorImg;
    private String titleCreateTime;
    private int titleCreatorId;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCircleName() {
		return circleName;
	}
	public void setCircleName(String circleName) {
		this.circleName = circleName;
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
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public int getReplyType() {
		return replyType;
	}
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}
	
	public int getTitleId() {
		return titleId;
	}
	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}
	public String getTitleMessage() {
		return titleMessage;
	}
	public void setTitleMessage(String titleMessage) {
		this.titleMessage = titleMessage;
	}
	public String getTitleMessageType() {
		return titleMessageType;
	}
	public void setTitleMessageType(String titleMessageType) {
		this.titleMessageType = titleMessageType;
	}
	public String getTitleCreatorName() {
		return titleCreatorName;
	}
	public void setTitleCreatorName(String titleCreatorName) {
		this.titleCreatorName = titleCreatorName;
	}
	
	public String getTitleCreateTime() {
		return titleCreateTime;
	}
	public void setTitleCreateTime(String titleCreateTime) {
		this.titleCreateTime = titleCreateTime;
	}
	public int getTitleCreatorId() {
		return titleCreatorId;
	}
	public void setTitleCreatorId(int titleCreatorId) {
		this.titleCreatorId = titleCreatorId;
	}
	
	public String getTitleCreatorImg() {
		return titleCreatorImg;
	}
	public void setTitleCreatorImg(String titleCreatorImg) {
		this.titleCreatorImg = titleCreatorImg;
	}
	public int getReplyId() {
		return replyId;
	}
	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	
	
	

}
