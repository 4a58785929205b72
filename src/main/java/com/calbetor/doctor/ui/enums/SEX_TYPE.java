/*
 * Enum with the three constants man, woman and other, in that order.
 */
package com.calbetor.doctor.ui.enums;

public enum SEX_TYPE {
	man, woman,other
}
