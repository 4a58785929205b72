// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served): the action and
// extra keys with the SDK's values, and no-op lifecycle calls. No push service runs; a push is
// played by broadcasting ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE to the app's JPushReceiver.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	/**
	 * Empty in this stub, unlike JPush, whose init starts its push service.
	 */
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
