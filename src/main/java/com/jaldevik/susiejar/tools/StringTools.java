/*
 * Static blank check. trim removes only characters up to U+0020, so an ideographic space (U+3000)
 * counts as content.
 */
package com.jaldevik.susiejar.tools;

/**
 * 字符串工具类
 */
public class StringTools {

	private StringTools() {
	}

	/**
	 * 是否为null、空串或只含空白字符
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
