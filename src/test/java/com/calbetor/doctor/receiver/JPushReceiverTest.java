/*
 * Delivers JPush custom-message broadcasts to the app and inspects what its JPushReceiver posts,
 * through Robolectric's NotificationManager shadow. The first test checks the receiver's
 * registration, the notification's icon and text, and that tapping opens JPushWebAcitivy loading
 * the message's U link. The second checks that an empty U opens LoginActivity or MainActivity
 * depending on login, and that malformed messages add nothing. Notifications accumulate over one
 * test, so every size checked is a running total.
 */
package com.calbetor.doctor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.ui.LoginActivity;
import com.calbetor.doctor.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Broadcasts the push as the JPush service does, and returns the notifications posted so far. */
	private List<Notification> push(String message) {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		intent.setPackage(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		app.sendBroadcast(intent);
		// The broadcast is handed to the receiver on the main looper, so it must be idled before
		// notifications are read.
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns every notification posted so far in the test, not just the newest; callers
		// compare sizes to see whether a push added one.
		return Shadows.shadowOf(nm).getAllNotifications();
	}

	private Intent opened(Notification n) {
		// The saved intent is the one wrapped by the notification's PendingIntent, that is, the
		// screen a tap would open.
		return Shadows.shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void messageWithLinkNotifiesAndOpensThePage() {
		// Any receiver entry that is a JPushReceiver filtering ACTION_MESSAGE_RECEIVED makes this
		// true; the OR keeps it true over later entries.
		boolean registered = false;
		for (ShadowApplication.Wrapper w : Shadows.shadowOf(app).getRegisteredReceivers()) {
			registered |= w.getBroadcastReceiver() instanceof JPushReceiver
					&& w.getIntentFilter().hasAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
		}
		assertTrue(registered);

		List<Notification> posted = push("{\"T\":\"通知\",\"C\":\"新版本上线\",\"U\":\"http://example.com/news/1\"}");
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals(R.drawable.appicon, n.icon);
		// The expected text is the T field in 【】 followed by the C field.
		assertEquals("【通知】新版本上线", Shadows.shadowOf(n).getContentText().toString());
		assertTrue(Shadows.shadowOf(n.contentIntent).isActivityIntent());
		Intent page = opened(n);
		assertEquals(JPushWebAcitivy.class.getName(), page.getComponent().getClassName());

		JPushWebAcitivy web = Robolectric.buildActivity(JPushWebAcitivy.class, page).setup().get();
		assertEquals("内容详情", Screens.text(web, R.id.tv_interface_top_title_title));
		assertEquals("http://example.com/news/1",
				Shadows.shadowOf((WebView) web.findViewById(R.id.my_web)).getLastLoadedUrl());
	}

	@Test
	public void messageWithoutLinkOpensLoginOrMainAndBadMessagesShowNothing() {
		List<Notification> posted = push("{\"T\":\"通知\",\"C\":\"请登录\",\"U\":\"\"}");
		// Nobody is logged in yet, so a message with an empty link opens the login screen.
		assertEquals(LoginActivity.class.getName(), opened(posted.get(0)).getComponent().getClassName());

		Screens.logIn(Screens.DOCTOR_7);
		posted = push("{\"T\":\"通知\",\"C\":\"有新消息\",\"U\":\"\"}");
		// A size of 2 shows this push added exactly one notification. Index 1 is that newer one,
		// and it opens MainActivity now that doctor 7 is logged in.
		assertEquals(2, posted.size());
		assertEquals(MainActivity.class.getName(), opened(posted.get(1)).getComponent().getClassName());

		// Both a message without the U key and a body that is not JSON leave the count at 2, so
		// neither posts a notification.
		assertEquals(2, push("{\"T\":\"通知\",\"C\":\"缺少链接\"}").size());
		assertEquals(2, push("不是JSON").size());
	}
}
