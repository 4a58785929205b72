/*
 * Enum with the three constants left, right and middle, in that order.
 */
package com.calbetor.doctor.ui.enums;

public enum POPUP_PULL_DOWN_BOX_DISPLAY_MODE {
	left, right, middle
}
