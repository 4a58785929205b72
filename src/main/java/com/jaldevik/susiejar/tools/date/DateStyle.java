/*
 * Enum of SimpleDateFormat patterns; its one constant has minute precision and a 24-hour clock
 * (HH).
 */
package com.jaldevik.susiejar.tools.date;

/**
 * 日期格式
 */
public enum DateStyle {

	YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm");

	private String value;

	DateStyle(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
