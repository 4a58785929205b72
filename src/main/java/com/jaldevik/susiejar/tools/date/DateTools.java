/*
 * Formats a Date with a DateStyle pattern in the default locale.
 */
package com.jaldevik.susiejar.tools.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateTools {

	private DateTools() {
	}

	/**
	 * 按指定格式把日期转为字符串
	 */
	public static String DateToString(Date date, DateStyle style) {
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared
		// between threads.
		return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
	}
}
