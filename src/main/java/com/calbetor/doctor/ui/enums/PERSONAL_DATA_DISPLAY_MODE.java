package com.calbetor.doctor.ui.enums;

/**
 *
 * @ClassName: PERSONAL_DATA_DISPLAY_MODE
 * @Description: 个人资料显示模式
 *
 */
public enum PERSONAL_DATA_DISPLAY_MODE {
	/**
	 * values() returns compile, accomplish, submit in this declared order.
	 */
	compile, accomplish, submit
}
