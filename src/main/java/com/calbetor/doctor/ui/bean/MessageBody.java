/*
 * Chat message payload with one content string stored in the image, text or voice slot that its
 * type selects, plus a group id and a chat type. Instances come only from Builder, because the
 * constructor is package-private. Builders come from custom(content, type, groupId, chatType) or
 * from custom(body), which parses an XML string. toXml serializes the object with Gson, which
 * produces JSON.
 */
package com.calbetor.doctor.ui.bean;

import android.util.Xml;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

public class MessageBody {

	public static final String MESSAGEBODY_VOICE_TYPE = "voice";
	public static final String MESSAGEBODY_TEXT_TYPE = "text";
	public static final String MESSAGEBODY_IMAGE_TYPE = "image";

	private String image;
	private String text;
	private String voice;
	private String type;
	private String groupId = "-1";
	private String chatType;

	MessageBody(String image, String text, String voice, String type, String groupId, String chatType) {
		super();
		this.image = image;
		this.text = text;
		this.voice = voice;
		this.type = type;
		this.groupId = groupId;
		this.chatType = chatType;
	}

	public String getImage() {
		return image;
	}

	public String getText() {
		return text;
	}

	public String getVoice() {
		return voice;
	}

	public String getType() {
		return type;
	}

	public String getGroupId() {
		return groupId;
	}

	@Override
	public String toString() {
		return "MessageBody [image=" + image + ", text=" + text + ", voice=" + voice + ", type=" + type + ", groupId="
				+ groupId + ",chatType=" + chatType + "]";
	}

	public static Builder custom(String con, String type, String groupId, String chatType) {
		Builder builder = null;
		// A null groupId selects the two-argument Builder, which keeps the defaults groupId "-1"
		// and chatType "1"; otherwise the given chatType is used as is, even if it is null.
		if (groupId == null) {
			builder = new Builder(con, type);
		} else {
			builder = new Builder(con, type, groupId, chatType);
		}
		return builder;
	}

	/**
	 * Example: "<m><type>text</type><text>hi</text></m>" gives type "text" and text "hi" with no
	 * groupId, so the result is Builder("hi", "text"): text slot "hi", groupId "-1", chatType "1".
	 */
	public static Builder custom(String body) {
		String text = null;
		String type = null;
		String groupId = null;
		// No tag is read into chatType, so it stays null here.
		String chatType = null;
		XmlPullParser xml_pull = Xml.newPullParser();
		ByteArrayInputStream bi = null;
		try {
			// A null body throws NullPointerException here and malformed XML throws while parsing;
			// both are caught below, and the builder gets whatever values were collected before
			// the failure.
			bi = new ByteArrayInputStream(body.getBytes("UTF-8"));
			xml_pull.setInput(bi, "UTF-8");
			// nextText moves the parser past the matching end tag, so the loop resumes at the next
			// event.
			for (int eventType = xml_pull.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml_pull
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (xml_pull.getName().equals("type")) {
						type = xml_pull.nextText();
					} else if (xml_pull.getName().equals("text")) {
						text = xml_pull.nextText();
					} else if (xml_pull.getName().equals("image")) {
						text = xml_pull.nextText();
					} else if (xml_pull.getName().equals("voice")) {
						text = xml_pull.nextText();
					} else if (xml_pull.getName().equals("groupId")) {
						groupId = xml_pull.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The byte stream is closed whether parsing succeeded or not.
			if (bi != null) {
				try {
					bi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Builder builder = null;
		if (groupId == null) {
			builder = new Builder(text, type);
		} else {
			builder = new Builder(text, type, groupId, chatType);
		}
		return builder;
	}

	public String toXml() {
		// Gson leaves null fields out by default, so only the filled content slot appears next to
		// type, groupId and chatType.
		return new Gson().toJson(this).toString();
	}

	public static class Builder {
		private String image;
		private String text;
		private String voice;
		private String type;
		/**
		 * These defaults apply only to the two-argument constructor; the four-argument one
		 * overwrites both.
		 */
		private String groupId = "-1";
		private String chatType = "1";

		public Builder(String content, String type) {
			// The type is matched case-sensitively against the three constants; an unknown type
			// leaves all three slots null but is still stored.
			if (MESSAGEBODY_TEXT_TYPE.equals(type)) {
				this.text = content;
			} else if (MESSAGEBODY_IMAGE_TYPE.equals(type)) {
				this.image = content;
			} else if (MESSAGEBODY_VOICE_TYPE.equals(type)) {
				this.voice = content;
			}
			this.type = type;
		}

		public Builder(String content, String type, String groupId, String chatType) {
			if (MESSAGEBODY_TEXT_TYPE.equals(type)) {
				this.text = content;
			} else if (MESSAGEBODY_IMAGE_TYPE.equals(type)) {
				this.image = content;
			} else if (MESSAGEBODY_VOICE_TYPE.equals(type)) {
				this.voice = content;
			}
			this.type = type;
			this.groupId = groupId;
			this.chatType = chatType;
		}

		public Builder setImage(String image) {
			this.image = image;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setCharTyp(String type) {
			this.chatType = type;
			return this;
		}

		public Builder setVoice(String voice) {
			this.voice = voice;
			return this;
		}

		/**
		 * Returns void, so it cannot be chained, and it does not move content already placed in a
		 * slot.
		 */
		public void setType(String type) {
			this.type = type;
		}

		public Builder setGroupId(String groupId) {
			this.groupId = groupId;
			return this;
		}

		public MessageBody build() {
			return new MessageBody(image, text, voice, type, groupId, chatType);
		}
	}

}
