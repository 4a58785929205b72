/*
 * Holds stateless static helpers used across the screens for time formatting, system queries,
 * keyboard focus and notifications. Each call stands alone; only checkDate relies on another
 * helper, sameDay.
 */
package com.calbetor.doctor.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calbetor.doctor.manager.MyNotificationManager;
import com.jaldevik.susiejar.tools.NetworkTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具
 */
public class CalbeTorTools {

	// 专家咨询通知的ID，与ReceiveImMsgService的PUSH_ID一致
	private static final int EXPERT_PUSH_ID = 1;

	private CalbeTorTools() {
	}

	/**
	 * 时间显示：今天显示“今天 HH:mm”，昨天显示“昨天 HH:mm”，今年显示“MM-dd HH:mm”，否则显示日期
	 */
	public static String checkDate(String createTime) {
		Date date;
		try {
			// Only the "yyyy-MM-dd HH:mm:ss" form is parsed. Any other input is returned
			// unchanged, so raw server text can be passed safely to display.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
		} catch (ParseException e) {
			return createTime;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		if (sameDay(day, today)) {
			return "今天 " + time;
		}
		// add rolls across month and year boundaries, so the first day of a month still finds the
		// last day of the previous month.
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(day, today)) {
			return "昨天 " + time;
		}
		if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		// Compares calendar dates and ignores the time of day.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 从语音地址中取出时长，如 "rec_x12.amr" 得到 "12"；最后的 x 与最后的 . 之间不是整数时得到 "-1"
	 */
	public static String obtainDuration(String voicePath) {
		// lastIndexOf returns -1 when there is no x, so begin becomes 0 and a name like "12.amr"
		// yields "12". With no dot, end is -1 and the result is "-1".
		int begin = voicePath.lastIndexOf("x") + 1;
		int end = voicePath.lastIndexOf(".");
		// end > begin rejects an empty span such as "x.amr", and the regex rejects non-digits such
		// as "xab.amr".
		if (end > begin && voicePath.substring(begin, end).matches("\\d+")) {
			return voicePath.substring(begin, end);
		}
		return "-1";
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean checkNetwork(Context context) {
		return NetworkTools.checkNetWork(context);
	}

	/**
	 * 应用是否在前台运行
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// A null process list counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only a process named exactly like the package is checked, so processes with a
			// suffixed name are not matched.
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 服务是否正在运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// MAX_VALUE asks for every running service. className must be the full class name, as
		// ComponentName.getClassName returns it.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo service : services) {
			if (service.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * px转dip
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 100px at density 1.5 is 66.7 and becomes
		// 67.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获取焦点并弹出软键盘
	 */
	public static void getFocus(View view) {
		view.setFocusable(true);
		// Touch-mode focusability lets requestFocus succeed while the device is in touch mode.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 关闭软键盘，未显示在窗口上的View使用其Activity的窗口
	 */
	public static void closeFocus(View view) {
		IBinder token = view.getWindowToken();
		// A View that is not attached has no window token, so the Activity's decor view supplies
		// one instead.
		if (token == null && view.getContext() instanceof Activity) {
			token = ((Activity) view.getContext()).getWindow().getDecorView().getWindowToken();
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * 患者咨询消息的通知栏提醒
	 */
	public static void getDoctorInfoById(Context context, String senderId, String msgText) {
		// Every message uses the same notification ID, with a fixed title and the message text as
		// its content.
		MyNotificationManager.notifys(context, EXPERT_PUSH_ID, "专家咨询", msgText);
	}
}
