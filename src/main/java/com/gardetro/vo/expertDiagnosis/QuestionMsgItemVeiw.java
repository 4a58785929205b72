package com.gardetro.vo.expertDiagnosis;

import java.io.Serializable;

/**
 * 咨询消息
 */
public class QuestionMsgItemVeiw implements Serializable {

	private static final long serialVersionUID = 1L;

	private String body;// 文本或图片/语音地址
	private String fromUserId;
	private String toUserId;
	private String createTime;
	private String type;// text/image/voice

	public String getBody() {
		return body;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getType() {
		return type;
	}

}
