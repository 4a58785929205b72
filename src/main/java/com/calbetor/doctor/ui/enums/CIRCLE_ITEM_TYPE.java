package com.calbetor.doctor.ui.enums;

/**
 *
 * @ClassName: CIRCLE_ITEM_TYPE
 * @Description: 每个圈的项目显示类型
 *
 */
public enum CIRCLE_ITEM_TYPE {
	/**
	 * Declaration order fixes ordinal() and values() order, so add new constants at the end.
	 */
	text, picture, voice
}
