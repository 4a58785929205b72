/*
 * Exercises ReceiveImMsgService with the backend and XMPP server running. startWithService logs
 * doctor 7 in, starts MainActivity, builds the service from the intent MainActivity requested, and
 * waits for its chat listener. Tests then inject a patient message, a nurse message or a
 * circle-topic reply and poll the ACache counters, the tab badges, or the notifications posted
 * while the app is backgrounded. Two more tests cover reconnecting after a connectivity broadcast,
 * and the XMPP login and logout that follow the app's own login and logout. Rule orders 0 and 1
 * make Backend run before Xmpp checks the server.
 */
package com.calbetor.doctor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotification;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.Xmpp;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.LoginActivity;
import com.calbetor.doctor.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ReceiveImMsgServiceTest {
	@Rule(order = 0)
	public Backend backend = new Backend();
	@Rule(order = 1)
	public Xmpp xmpp = new Xmpp(backend);

	private final Application app = RuntimeEnvironment.getApplication();

	/** Logged in, MainActivity connected, and the service it starts then running on that connection. */
	private MainActivity startWithService() {
		Screens.logIn(Screens.DOCTOR_7);
		MainActivity main = Xmpp.startMain();
		Intent started = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(ReceiveImMsgService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records startService calls, so the service is built from the captured
		// intent and started by hand, with flags 0 and start id 1.
		Robolectric.buildService(ReceiveImMsgService.class, started).create().startCommand(0, 1);
		final XMPPConnection c = Xmpp.connection();
		// The service adds its chat listener asynchronously. A message sent before that would find
		// no listener, so the helper waits for one.
		Backend.waitFor(() -> !c.getChatManager().getChatListeners().isEmpty());
		return main;
	}

	private String cached(String key) {
		// Reads a counter or message stored in ACache under the key the app uses, as a String.
		return ACache.get(app).getAsString(key);
	}

	/** Doctor 9 replies to doctor 7's topic 3, as doctor 9's app posts it. */
	private void replyAsDoctor9() throws Exception {
		// Posts the reply straight to the backend's saveReplyMedcirMessage endpoint, so doctor 7,
		// the topic's publisher (publishUserId "7"), hears of it through the server without a
		// second app.
		HttpURLConnection c = (HttpURLConnection) new URL(Constants.SERVER_URL + "/myh/circle/saveReplyMedcirMessage").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("{\"replyUserId\":9,\"replyUserName\":\"王芳\",\"replyUserImg\":null,\"replyMessage\":\"同意\","
					+ "\"replyMessageType\":\"text\",\"titleId\":3,\"replyType\":\"0\",\"publishUserId\":\"7\"}").getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void eachChatTypeRaisesItsCountAndBadge() throws Exception {
		final MainActivity main = startWithService();
		xmpp.send("1001", 7, "1", "text", "医生您好");
		// A patient message (from 1001, group 1) raises special_manager_treatment_number. The
		// screen updates after the cache, so each is polled separately.
		Backend.waitFor(() -> "1".equals(cached("special_manager_treatment_number")));
		Backend.waitFor(() -> "1".equals(Screens.text(main, R.id.special_manager_tv_002)));

		xmpp.send("120", 7, null, "text", "有新的分诊");
		Backend.waitFor(() -> "1".equals(cached("number")));
		Backend.waitFor(() -> "1".equals(Screens.text(main, R.id.special_manager_tv_001)));
		assertEquals("有新的分诊", cached("msg"));
		// The special tab's badge sums both kinds: 1 consultation plus 1 nurse message shows as 2.
		assertEquals("2", Screens.text(main.findViewById(R.id.main_bottom_special), R.id.item_number));

		replyAsDoctor9();
		Backend.waitFor(() -> "1".equals(cached("mytopic_notify_number")));
		Backend.waitFor(() -> "1".equals(Screens.text(main.findViewById(R.id.main_bottom_center), R.id.item_number)));
	}

	@Test
	public void inTheBackgroundEachChatTypePostsANotification() throws Exception {
		startWithService();
		// Emptying the process list is how this test puts the app in the background. The service
		// is then expected to post notifications instead of updating screens.
		Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// A voice message carries a file URL as its content, yet the notification shows a fixed
		// text rather than the URL.
		xmpp.send("1001", 7, "1", "voice", backend.server().baseUrl() + "/files/v2x6.amr");
		Backend.waitFor(() -> nm.getActiveNotifications().length == 1);
		// Ids 1, 2 and 3 are looked up one per chat type. Each kind is expected to add its own
		// notification rather than replace the earlier one.
		ShadowNotification n = Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(1));
		assertEquals("专家咨询", n.getContentTitle());
		assertEquals("语音回复", n.getContentText());

		xmpp.send("120", 7, null, "text", "请回电话");
		Backend.waitFor(() -> nm.getActiveNotifications().length == 2);
		n = Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(2));
		assertEquals("小美护士", n.getContentTitle());
		// The [1条] prefix carries the number of nurse messages counted.
		assertEquals("[1条]请回电话", n.getContentText());

		replyAsDoctor9();
		Backend.waitFor(() -> nm.getActiveNotifications().length == 3);
		n = Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(3));
		assertEquals("医聊圈", n.getContentTitle());
		assertEquals("您有1条消息!", n.getContentText());
		assertTrue(Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(3).contentIntent).isActivityIntent());
	}

	@Test
	public void aNetworkChangeReconnects() {
		startWithService();
		final XMPPConnection lost = Xmpp.connection();
		// The current connection is dropped before the broadcast. The wait requires a different
		// connection object that is connected, so reconnecting the old one would not pass.
		lost.disconnect();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Backend.waitFor(() -> Xmpp.connection() != lost && Xmpp.connection().isConnected());
	}

	@Test
	public void loginLogsInToXmppAndLogoutLeavesIt() {
		// MainActivity starts before any login, so it is expected to connect without
		// authenticating and to send the user to the login screen.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Backend.waitFor(() -> Xmpp.connection() != null && Xmpp.connection().isConnected());
		assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
		main.pause().stop();
		Screens.logIn(Screens.DOCTOR_7);
		// Stopping and then restarting MainActivity plays the return from the login screen.
		// Resuming after Screens.logIn stored the user is what should lead to the XMPP login.
		main.restart().resume();// LoginActivity finished
		Backend.waitFor(() -> Xmpp.connection().isAuthenticated());
		final XMPPConnection c = Xmpp.connection();
		// The JID must be doctor 7's id at the server's domain, followed by a resource after the
		// slash; the message shows the actual user on failure.
		assertTrue(c.getUser(), c.getUser().startsWith("7@im.example/"));

		Screens.click(Screens.openCenter(main.get()), R.id.personal_center_btn_cancle);
		// Confirms the logout dialog through its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor(() -> !c.isConnected());
		// After logout the application's connection is cleared to null, not merely disconnected.
		assertNull(Xmpp.connection());
		assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
	}
}
