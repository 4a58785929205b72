/*
 * Tests doctor 7's chat with the triage nurse, user "120". History comes from the stub Backend,
 * and each message sent or received is also stored in the store's nurseMsgs. The nurse's messages
 * arrive through the Xmpp rule, and open() logs in and starts MainActivity before building the
 * screen. Row counts are read from the chat list with Screens.rows, and most steps wait with
 * Backend.waitFor because sending and loading run off the test thread.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.Xmpp;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.stub.server.Store.Msg;

@RunWith(RobolectricTestRunner.class)
public class TriageMininurseActivityTest {
	/**
	 * Rule order 0 then 1: Xmpp is built with the backend, so the Backend rule is applied first.
	 */
	@Rule(order = 0)
	public Backend backend = new Backend();
	@Rule(order = 1)
	public Xmpp xmpp = new Xmpp(backend);

	/** Logged in, MainActivity connected, the screen opened as the special tab's first row opens it. */
	private Activity open() {
		Screens.logIn(Screens.DOCTOR_7);
		Xmpp.startMain();
		return Robolectric.buildActivity(TriageMininurseActivity.class).setup().get();
	}

	/**
	 * LIST is the chat list; PULL is the pull-to-refresh view used to load older history.
	 */
	private static final int LIST = R.id.clv_triage_mininurse_view;
	private static final int PULL = R.id.prsv_reserve_visits_view;

	private Msg lastMessage() {
		// The newest stored nurse message; it throws if nurseMsgs is empty.
		return backend.store().nurseMsgs.get(backend.store().nurseMsgs.size() - 1);
	}

	@Test
	public void historyThenTextToTheNurseAndHerReplies() throws Exception {
		final Activity a = open();
		// The store's default history for doctor 7 gives four rows.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 4);
		assertTrue(Screens.visibleTexts(a).contains("张医生您好，有一位患者需要分诊"));
		assertTrue(Screens.visibleTexts(a).contains("好的，请发来病历"));

		Screens.type(a, R.id.et_triage_mininurse_content, "请把化验单发来");
		Screens.click(a, R.id.tv_triage_mininurse_send);
		Backend.waitFor(() -> "请把化验单发来".equals(lastMessage().body));
		// Sent messages are stored from "7" to "120", which is doctor to nurse.
		assertEquals("7", lastMessage().fromUserId);
		assertEquals("120", lastMessage().toUserId);

		xmpp.send("120", 7, null, "text", "好的，马上发");
		Backend.waitFor(() -> Screens.visibleTexts(a).contains("好的，马上发"));
		xmpp.send("120", 7, null, "image", backend.server().baseUrl() + "/files/lab.png");
		// Seven rows are the 4 history rows, the sent text and the two replies; index 6 is the
		// image, whose picture is its URL.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 7);
		assertEquals("http://127.0.0.1:8066/files/lab.png", ((MessageEntity) ((ListView) a.findViewById(LIST)).getAdapter().getItem(6)).getPicture());
		// Received messages are recorded in the store too, here with the nurse as sender.
		assertEquals("120", lastMessage().fromUserId);

		Xmpp.connection().disconnect();// 断线时发送，提示失败，不显示为已发送
		Screens.type(a, R.id.et_triage_mininurse_content, "收到请回复");
		Screens.click(a, R.id.tv_triage_mininurse_send);
		assertEquals("发送失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(7, Screens.rows(a, LIST));
	}

	@Test
	public void theNurseWhoWroteBeforeTheScreenOpenedIsShownLive() throws Exception {
		Screens.logIn(Screens.DOCTOR_7);
		Xmpp.startMain();
		xmpp.sendBeforeOpening("120", 7, null, "有一位新患者");
		final Activity a = Robolectric.buildActivity(TriageMininurseActivity.class).setup().get();
		Backend.waitFor(() -> Screens.rows(a, LIST) == 5);
		xmpp.send("120", 7, null, "text", "患者已到诊室");
		Backend.waitFor(() -> Screens.rows(a, LIST) == 6);
		assertTrue(Screens.visibleTexts(a).contains("患者已到诊室"));
	}

	@Test
	public void olderHistoryComesOnceAfterAFailedPullAndAfterANewMessage() throws Exception {
		// 23 added messages plus the 4 default ones make 27 in history, of which only 20 appear at
		// first.
		for (int i = 0; i < 23; i++) {
			backend.server().addNurseMessage(7, "120", "7", "text", "第" + i + "条");
		}
		final Activity a = open();
		Backend.waitFor(() -> Screens.rows(a, LIST) == 20);
		Screens.type(a, R.id.et_triage_mininurse_content, "请把化验单发来");
		Screens.click(a, R.id.tv_triage_mininurse_send);
		// The sent message makes 21 rows, and the wait also checks it was stored.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 21 && "请把化验单发来".equals(lastMessage().body));

		// By the test's name, failedPull with PULL makes a pull fail before the pullDown that
		// follows, which must then load the 7 older messages without repeating the ones already
		// shown.
		backend.failedPull(a, PULL, true);
		Screens.pullDown(a, PULL);
		Screens.waitAnswered(a, PULL);
		assertEquals(28, Screens.rows(a, LIST));// the 27 of the history and the new one, each once
	}

	@Test
	@Config(shadows = Screens.DeviceClock.class)
	public void recordedVoiceAndAlbumPictureGoToTheNurse() throws Exception {
		final Activity a = open();
		Backend.waitFor(() -> Screens.rows(a, LIST) == 4);
		// Holds the mic for 3 seconds and returns the AMR bytes the recording produced.
		byte[] amr = Screens.record(a, R.id.iv_triage_mininurse_mic, "messageVoice.amr", 3);
		Backend.waitFor(() -> "voice".equals(lastMessage().type) && "7".equals(lastMessage().fromUserId));
		String name = lastMessage().body.substring(lastMessage().body.lastIndexOf('/') + 1);
		// Voice uploads are named s<digits>x<digits>.amr and are served from the stub server's
		// files path.
		assertTrue(lastMessage().body, lastMessage().body.startsWith("http://127.0.0.1:8066/files/") && name.matches("s\\d+x\\d+\\.amr"));
		// The stored file must be byte-for-byte the recorded AMR.
		assertArrayEquals(amr, backend.store().files.get(name));

		Screens.pickFromAlbum(a, R.id.iv_triage_mininurse_picture);
		Backend.waitFor(() -> "image".equals(lastMessage().type) && "7".equals(lastMessage().fromUserId));
		name = lastMessage().body.substring(lastMessage().body.lastIndexOf('/') + 1);
		// Album pictures are uploaded as p<digits>.png.
		assertTrue(lastMessage().body, name.matches("p\\d+\\.png") && backend.store().files.containsKey(name));
		// Six rows are the 4 history rows, the voice message and the picture.
		assertEquals(6, Screens.rows(a, LIST));
	}

	@Test
	public void phoneConsultDialogCallsAndCancels() {
		Activity a = open();
		Screens.click(a, R.id.iv_interface_top_title_right);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The phone number is read from the dialog's own view, so the call URI is checked against
		// what the user saw.
		String phone = Screens.text(dialog.getWindow().getDecorView(), R.id.tv_triage_mininurse_phone_consult_dialog_phone);
		dialog.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_call).performClick();
		Intent call = Screens.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());
		// Calling also closes the dialog.
		assertFalse(dialog.isShowing());

		Screens.click(a, R.id.iv_interface_top_title_right);
		dialog.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noHistoryShowsTheNursesGreeting() {
		// With no stored history, the only row is the nurse's greeting string.
		backend.store().nurseMsgs.clear();
		final Activity a = open();
		Backend.waitFor(() -> Screens.rows(a, LIST) == 1);
		assertTrue(Screens.visibleTexts(a).contains(a.getString(R.string.triage_mininurse_normal_info)));
	}
}
