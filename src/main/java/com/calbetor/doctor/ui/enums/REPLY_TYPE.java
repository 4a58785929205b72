/*
 * Enum with the two constants AT and NORMAL, in that order.
 */
package com.calbetor.doctor.ui.enums;

public enum REPLY_TYPE {
	AT, NORMAL
}
