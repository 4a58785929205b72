/*
 * Enum with a single constant, NORMAL, so it holds one value.
 */
package com.calbetor.doctor.ui.enums;

public enum TRIAGEMININURSE_MESSAGE_TYPE {
	NORMAL;
}
