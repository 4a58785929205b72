package com.calbetor.doctor.ui.enums;

/**
 *
 * @ClassName: MESSAGE_MODE
 * @Description: 圈子列表中item发送,接收模式
 *
 */
public enum MESSAGE_MODE {
	/**
	 * valueOf matches these lowercase names exactly; valueOf("Send") throws.
	 */
	send, receive
}
