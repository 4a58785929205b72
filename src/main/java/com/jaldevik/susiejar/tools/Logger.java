/*
 * Static wrappers over android.util.Log at the info and error levels.
 */
package com.jaldevik.susiejar.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	private Logger() {
	}

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into the text null before it reaches Log.
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
