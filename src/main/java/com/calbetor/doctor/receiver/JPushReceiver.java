/*
 * Turns JPush custom messages into system notifications and ignores all other JPush actions. Each
 * message is a JSON object whose T, C and U fields give the title, content and link. A non-empty
 * link makes a tap open JPushWebAcitivy, which reads the link and header title back from ACache.
 * Otherwise a tap opens the main screen or the login screen, depending on the stored login flag.
 */
package com.calbetor.doctor.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.calbetor.doctor.R;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.LoginActivity;
import com.calbetor.doctor.ui.MainActivity;
import com.jaldevik.susiejar.exception.PreferencesException;
import com.jaldevik.susiejar.tools.PreferencesTools;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver implements PreferencesConstant {
	private static final String TAG = "JPush";
	/**
	 * Static, so the counter is shared by every instance in the process. It is pre-incremented
	 * before each notify, so the first id used is 4, and each message gets its own notification
	 * instead of replacing the last.
	 */
	private static int PUSH_ID = 3;
	private NotificationManager nManager;
	/**
	 * One notification object is reused; its fields are reassigned for each message, and
	 * FLAG_AUTO_CANCEL is OR-ed in, so it stays set.
	 */
	Notification notification;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (nManager == null) {
			nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (notification == null)
			notification = new Notification();
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			try {
				JSONObject json = new JSONObject(message);

				// getString throws if T, C or U is absent, so such a message reaches the catch
				// below and posts no notification.
				String title = json.getString("T");
				String content = json.getString("C");
				String url = json.getString("U");
				notification.icon = R.drawable.appicon;
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND;
				Intent i;
				// The link travels through ACache, not as an intent extra, so a later message
				// overwrites it, and tapping an older notification shows the newest cached link.
				if (url!=null&&!url.equals("")) {
					i=new Intent(context, JPushWebAcitivy.class);
					ACache acache = ACache.get(context);
					acache.put("url", url);
					acache.put("title", "内容详情");
				}else {
					if (isLogin()) {
						//已经登录
						i = new Intent(context, MainActivity.class);
					}else {
						//没有登录
						i = new Intent(context, LoginActivity.class);
					}
				}
				// NEW_TASK is needed because the activity is started from a receiver context, not
				// from an activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pIntent = PendingIntent.getActivity(context, 0, i,
						0);
				notification.setLatestEventInfo(context, "名医汇", "【" + title
						+ "】" + content, pIntent);
				nManager.notify(++PUSH_ID, notification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	/**
	 * A PreferencesException is printed and treated as not logged in.
	 */
	public boolean isLogin(){
		boolean isLogin;
		try {
			isLogin = PreferencesTools.getBoolean(CONFIG_SHARED_PREFERENCES_ENTITY_KEY, CONFIG_LOGIN_KEY);
		} catch (PreferencesException e) {
			e.printStackTrace();
			isLogin=false;
		}
		return isLogin;
	}
}
