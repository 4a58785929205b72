/*
 * Immutable chat message record for display, holding sender and receiver ids and avatars, a mode,
 * a type, text content, a voice path with duration, a picture, a click handler and a creation time
 * string. Instances come only from the Builder returned by custom(). build() stamps timestamp with
 * System.currentTimeMillis(), so timestamp marks when the object was built, separate from
 * createTime.
 */
package com.calbetor.doctor.ui.bean;

import com.calbetor.doctor.engine.MessageEntityClickEngine;
import com.calbetor.doctor.ui.enums.MESSAGE_MODE;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;

public class MessageEntity {
	private MESSAGE_MODE mode;
	private String receiveId;
	private String sendId;
	private String receiveHead;
	private String sendHead;
	/**
	 * Filled from the constructor parameter named amr.
	 */
	private String voice;
	/**
	 * 0 when the builder's setDuration is never called.
	 */
	private int duration;
	private String picture;
	private MESSAGE_TYPE type;
	private String content;
	private String createTime;
	/**
	 * No builder setter exists; build() sets this value.
	 */
	private long timestamp;
	private MessageEntityClickEngine clickEngine;

	public String getReceiveId() {
		return receiveId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSendId() {
		return sendId;
	}

	public String getReceiveHead() {
		return receiveHead;
	}

	public String getSendHead() {
		return sendHead;
	}

	public MESSAGE_MODE getMode() {
		return mode;
	}

	public String getContent() {
		return content;
	}

	public String getVoice() {
		return voice;
	}

	public int getDuration() {
		return duration;
	}

	public String getPicture() {
		return picture;
	}

	public MESSAGE_TYPE getType() {
		return type;
	}

	public MessageEntityClickEngine getClickEngine() {
		return clickEngine;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Package-private and positional: content comes before amr, and amr lands in voice, so
	 * argument order must match build().
	 */
	MessageEntity(String receiveId, String sendId, String receiveHead, String sendHead, MESSAGE_MODE mode,
			String content, String amr, int duration, String picture, MESSAGE_TYPE type,
			MessageEntityClickEngine clickEngine, long timestamp, String createTime) {
		super();
		this.receiveId = receiveId;
		this.sendId = sendId;
		this.receiveHead = receiveHead;
		this.sendHead = sendHead;
		this.mode = mode;
		this.content = content;
		this.voice = amr;
		this.duration = duration;
		this.picture = picture;
		this.type = type;
		this.clickEngine = clickEngine;
		this.timestamp = timestamp;
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "MessageEntity [receiveId=" + receiveId + ", sendId=" + sendId + ", receiveHead=" + receiveHead
				+ ", sendHead=" + sendHead + ", mode=" + mode + ", content=" + content + ", voice=" + voice
				+ ", duration=" + duration + ", picture=" + picture + ", type=" + type + ", clickEngine=" + clickEngine
				+ ", timestamp=" + timestamp + ",createTime=" + createTime + "]";
	}

	/**
	 * Each call returns a fresh builder with every field null or 0.
	 */
	public static Builder custom() {
		return new Builder();
	}

	public static class Builder {
		private MESSAGE_MODE mode;
		private String receiveId;
		private String sendId;
		private String receiveHead;
		private String sendHead;
		private String voice;
		private int duration;
		private String picture;
		private MESSAGE_TYPE type;
		private String content;
		private String createTime;
		private MessageEntityClickEngine clickEngine;

		public Builder setCreateTime(String createTime) {
			this.createTime = createTime;
			return this;
		}

		public Builder setReceiveId(String receiveId) {
			this.receiveId = receiveId;
			return this;
		}

		public Builder setSendId(String sendId) {
			this.sendId = sendId;
			return this;
		}

		public Builder setReceiveHead(String receiveHead) {
			this.receiveHead = receiveHead;
			return this;
		}

		public Builder setSendHead(String sendHead) {
			this.sendHead = sendHead;
			return this;
		}

		public Builder setMode(MESSAGE_MODE mode) {
			this.mode = mode;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setVoice(String voice) {
			this.voice = voice;
			return this;
		}

		public Builder setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public Builder setPicture(String picture) {
			this.picture = picture;
			return this;
		}

		public Builder setType(MESSAGE_TYPE type) {
			this.type = type;
			return this;
		}

		public Builder setClickEngine(MessageEntityClickEngine clickEngine) {
			this.clickEngine = clickEngine;
			return this;
		}

		/**
		 * Building twice from one builder gives two entities with equal fields but possibly
		 * different timestamps.
		 */
		public MessageEntity build() {
			return new MessageEntity(receiveId, sendId, receiveHead, sendHead, mode, content, voice, duration, picture,
					type, clickEngine, System.currentTimeMillis(), createTime);
		}

	}
}
