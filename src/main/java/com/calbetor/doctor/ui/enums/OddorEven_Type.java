/*
 * Enum with the two constants odd and even, in that order.
 */
package com.calbetor.doctor.ui.enums;

public enum OddorEven_Type {
	odd, even
}
