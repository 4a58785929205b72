package com.calbetor.doctor.ui.enums;

/**
 *
 * @ClassName: MESSAGE_TYPE
 * @Description: 消息内容的类型<br/>
 *               text 文本 picture 图片 voice 语音
 *
 */
public enum MESSAGE_TYPE {
	/**
	 * Same constant names as CIRCLE_ITEM_TYPE, but the two are separate, incompatible types.
	 */
	text, picture, voice
}
