/*
 * Static Android helpers for an Activity's window and screen and for placing a phone call. The
 * private constructor keeps the class from being instantiated.
 */
package com.jaldevik.susiejar.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Window;

import com.jaldevik.susiejar.bean.WinInfos;

/**
 * 应用常用操作
 */
public class ApplicationTools {

	private ApplicationTools() {
	}

	/**
	 * 隐藏标题栏，须在setContentView之前调用
	 */
	public static void hideTitle(Activity act) {
		act.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 强制竖屏
	 */
	public static void screenPortrait(Activity act) {
		act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 获取屏幕信息
	 */
	public static WinInfos getWinInfos(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Copies the width and height in pixels, the density factor and the dpi into a WinInfos
		// made through its builder.
		return WinInfos.custom()
				.setWidth(dm.widthPixels)
				.setHeight(dm.heightPixels)
				.setDensity(dm.density)
				.setDensityDPI(dm.densityDpi)
				.build();
	}

	/**
	 * 直接拨打电话（需要CALL_PHONE权限）
	 */
	public static void callPhone(Context context, String phone) {
		// The number is appended to tel: without encoding; for example, 12345 becomes tel:12345.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
