/*
 * Tests the consultation chat screen against the Backend store and an Xmpp rule that connects
 * MainActivity and injects patient messages. open logs in and starts the main screen, then show
 * builds the details screen from the stored consultation. The cases cover loading history and
 * sending text, voice and pictures to the patient's account. They also cover receiving live
 * messages for the open consultation only, paging older history, playing voice, opening pictures
 * and the patient data, and ending a consultation.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.Xmpp;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.stub.server.Store.Msg;
import com.gardetro.vo.expertDiagnosis.DoctorAdvisoryMsgVeiw;
import com.google.gson.Gson;

@RunWith(RobolectricTestRunner.class)
public class ExpertTreatmentDetailsActivityTest {
	/**
	 * Backend is ordered first because the Xmpp rule is built with it.
	 */
	@Rule(order = 0)
	public Backend backend = new Backend();
	@Rule(order = 1)
	public Xmpp xmpp = new Xmpp(backend);

	/** Logged in, MainActivity connected, the consultation opened with the extra ExpertTreatmentActivity passes. */
	private Activity open(int consultId) {
		Screens.logIn(Screens.DOCTOR_7);
		Xmpp.startMain();
		return show(consultId);
	}

	private Activity show(int consultId) {
		Gson gson = new Gson();
		// The stored consultation is turned into JSON and back into DoctorAdvisoryMsgVeiw, so the
		// extra holds the same type the list screen passes.
		Intent intent = new Intent().putExtra(ExpertTreatmentDetailsActivity.EXPERTTREATMENTDETAILS_SERIALIZABLE_KEY,
				gson.fromJson(gson.toJson(backend.store().consult(consultId)), DoctorAdvisoryMsgVeiw.class));
		return Robolectric.buildActivity(ExpertTreatmentDetailsActivity.class, intent).setup().get();
	}

	private static final int LIST = R.id.clv_expert_treatment_details_consult_view;
	private static final int PULL = R.id.prsv_reserve_visits_view;

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(LIST);
	}

	private Msg lastMessage() {
		// The newest message is the last one added to questionMsgs.
		return backend.store().questionMsgs.get(backend.store().questionMsgs.size() - 1);
	}

	@Test
	public void historyThenTextToThePatientAndTheReply() throws Exception {
		final Activity a = open(1);
		// Consultation 1 starts with two history rows.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 2);
		assertTrue(Screens.visibleTexts(a).contains("刘洋(45、男)"));
		assertTrue(Screens.visibleTexts(a).contains("最近胸闷气短，需要做什么检查？"));

		Screens.type(a, R.id.et_expert_treatment_details_consult_content, "请先做个心电图");
		Screens.click(a, R.id.tv_expert_treatment_details_consult_send);
		// The send completes asynchronously, so the test waits for its body; it goes from doctor 7
		// to the patient's account 1001 and moves msgStatus to 1.
		Backend.waitFor(() -> "请先做个心电图".equals(lastMessage().body));
		assertEquals("7", lastMessage().fromUserId);
		assertEquals("1001", lastMessage().toUserId);
		assertEquals(1, backend.store().consult(1).msgStatus);

		// Arguments are the sender's account, the doctor, the consultation id, the type and the
		// body.
		xmpp.send("1001", 7, "1", "text", "好的，明天去做");
		Backend.waitFor(() -> Screens.visibleTexts(a).contains("好的，明天去做"));
		xmpp.send("1001", 7, "1", "voice", backend.server().baseUrl() + "/files/v1x8.amr");
		// Five rows: two of history, the sent one and the two received.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 5);
		assertTrue(Screens.visibleTexts(a).contains("8\""));
		// The voice row keeps the full URL for playback, while its length shows as 8 seconds,
		// matching the x8 in the file name.
		assertEquals("http://127.0.0.1:8066/files/v1x8.amr", ((MessageEntity) list(a).getAdapter().getItem(4)).getVoice());
		xmpp.send("1002", 7, "2", "text", "别的咨询");// 另一个咨询的消息不显示
		xmpp.send("1001", 7, "1", "text", "还有一个问题");
		// Only the message for consultation 1 adds a row, giving six.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 6);
		assertTrue(Screens.visibleTexts(a).contains("还有一个问题"));
		assertFalse(Screens.visibleTexts(a).contains("别的咨询"));

		Xmpp.connection().disconnect();// 断线时发送，告诉用户没发出去
		Screens.type(a, R.id.et_expert_treatment_details_consult_content, "收到请回复");
		Screens.click(a, R.id.tv_expert_treatment_details_consult_send);
		// After disconnecting, the failure toast is shown at once, with no waiting.
		assertEquals("发送失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHistoryVoiceWithoutItsLengthInTheNameStillShowsTheHistory() {
		Msg voice = new Msg();
		// A voice history entry for consultation 3 whose file name has no xN length part.
		voice.groupId = 3;
		voice.fromUserId = "1003";
		voice.toUserId = "7";
		voice.type = "voice";
		voice.body = backend.server().baseUrl() + "/files/voice.amr";
		voice.createTime = "2024-06-03 10:00:00";
		backend.store().questionMsgs.add(voice);
		final Activity a = open(3);
		// Three rows appear even though no length can be read from the name, so the history is not
		// dropped.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 3);
		assertFalse(Screens.visibleTexts(a).toString().contains("voice"));// its length is not the address
	}

	@Test
	public void aPatientWhoWroteBeforeTheScreenOpenedIsShownLive() throws Exception {
		Screens.logIn(Screens.DOCTOR_7);
		Xmpp.startMain();
		// The patient writes before the details screen exists; show then opens it without logging
		// in again.
		xmpp.sendBeforeOpening("1001", 7, "1", "在吗？");
		final Activity a = show(1);
		// The early message is among the three rows, and the next live one makes four.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 3);
		xmpp.send("1001", 7, "1", "text", "检查结果出来了");
		Backend.waitFor(() -> Screens.rows(a, LIST) == 4);
		assertTrue(Screens.visibleTexts(a).contains("检查结果出来了"));
	}

	@Test
	public void olderHistoryComesOnceAfterAFailedPullAndAfterANewMessage() throws Exception {
		for (int i = 0; i < 23; i++) {
			// 23 more history messages join the two seeded ones, 25 in all, so the first page
			// shows 20.
			backend.server().addQuestionMessage(1, "1001", "7", "text", "第" + i + "条");
		}
		final Activity a = open(1);
		Backend.waitFor(() -> Screens.rows(a, LIST) == 20);
		Screens.type(a, R.id.et_expert_treatment_details_consult_content, "请先做个心电图");
		Screens.click(a, R.id.tv_expert_treatment_details_consult_send);
		// The sent message adds the 21st row.
		Backend.waitFor(() -> Screens.rows(a, LIST) == 21 && "请先做个心电图".equals(lastMessage().body));

		// A pull is made to fail first. The next pull down must bring the older five exactly once,
		// even though a new message was added after the first page.
		backend.failedPull(a, PULL, true);
		Screens.pullDown(a, PULL);
		Screens.waitAnswered(a, PULL);
		assertEquals(26, Screens.rows(a, LIST));// the 25 of the history and the new one, each once
	}

	@Test
	@Config(shadows = Screens.DeviceClock.class)
	public void recordedVoiceAndAlbumPictureAreUploadedThenSent() throws Exception {
		final Activity a = open(1);
		Backend.waitFor(() -> Screens.rows(a, LIST) == 2);
		// The mic swaps in the press-to-talk button, and the recording lasts 3 seconds.
		Screens.click(a, R.id.iv_expert_treatment_details_consult_mic);
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_expert_treatment_details_consult_speak).getVisibility());
		byte[] amr = Screens.record(a, R.id.iv_expert_treatment_details_consult_speak, "messageVoice.amr", 3);
		Backend.waitFor(() -> "voice".equals(lastMessage().type));
		String name = lastMessage().body.substring(lastMessage().body.lastIndexOf('/') + 1);
		// The body is a server file URL named s, digits, x, digits, .amr, and the stored bytes
		// equal the recording.
		assertTrue(lastMessage().body, lastMessage().body.startsWith("http://127.0.0.1:8066/files/") && name.matches("s\\d+x\\d+\\.amr"));
		assertArrayEquals(amr, backend.store().files.get(name));
		assertEquals("1001", lastMessage().toUserId);

		Screens.pickFromAlbum(a, R.id.iv_expert_treatment_details_consult_picture);
		Backend.waitFor(() -> "image".equals(lastMessage().type));
		name = lastMessage().body.substring(lastMessage().body.lastIndexOf('/') + 1);
		// Album pictures are stored as p followed by digits and .png.
		assertTrue(lastMessage().body, name.matches("p\\d+\\.png") && backend.store().files.containsKey(name));
		// Four rows: the two of history, the voice and the picture.
		assertEquals(4, Screens.rows(a, LIST));
	}

	@Test
	public void voiceRowPlaysPictureRowOpensBigPersonRowOpensPatientData() throws Exception {
		final Activity a = open(2);
		Backend.waitFor(() -> Screens.rows(a, LIST) == 3);
		String voice = "http://127.0.0.1:8066/files/q2x20.amr";
		// A 20000 ms media info lets the shadow player prepare the voice URL of consultation 2's
		// first row.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(20000, 0));
		View row = Screens.row(list(a), 0);
		list(a).performItemClick(row, 0, 0);
		final View anim = row.findViewById(R.id.iv_expert_treatment_details_consult_item_receive_voice_anim);
		// The receive animation switching to its first play frame shows that playback began.
		Backend.waitFor(() -> Shadows.shadowOf(anim.getBackground()).getCreatedFromResId() == R.drawable.calbetor_video_play_status_one);

		final Activity b = open(1);
		Backend.waitFor(() -> Screens.rows(b, LIST) == 2);
		// Row 1 of consultation 1 is a picture; tapping it opens the big-picture screen with its
		// URL.
		list(b).performItemClick(Screens.row(list(b), 1), 1, 1);
		Intent big = Shadows.shadowOf(b).getNextStartedActivity();
		assertEquals(CheckBigPictureActivity.class.getName(), big.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8066/files/q1.png", big.getStringExtra("path"));

		// a camera-sized photo is decoded at the size the list can show, not at its own
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4000 by 3000 PNG is stored and then sent as a live image message.
		ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "png", png);
		backend.store().files.put("photo.png", png.toByteArray());
		xmpp.send("1001", 7, "1", "image", backend.server().baseUrl() + "/files/photo.png");
		Backend.waitFor(() -> Screens.rows(b, LIST) == 3);
		final ImageView photo = (ImageView) Screens.row(list(b), 2).findViewById(R.id.iv_expert_treatment_details_consult_item_receive_picture);
		// Waits for a real bitmap instead of the default logo before reading its width.
		Backend.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && Shadows.shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.calbetor_interface_logo_icon);
		int width = ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
		// The decoded width must be at most 1000 pixels, against the source's 4000.
		assertTrue(String.valueOf(width), width <= 1000);

		// The person bar opens the patient data screen for this consultation's patient.
		Screens.click(b, R.id.rl_expert_treatment_details_consult_person_layout);
		Activity patient = Screens.started(ExpertTreatmentPatientDataActivity.class);
		assertTrue(Screens.visibleTexts(patient).toString(), Screens.visibleTexts(patient).toString().contains("刘洋"));
	}

	private static void assertEnded(Activity ended) {
		// An ended consultation hides the input bar and the title's right action, and shows the
		// closed bar instead.
		assertEquals(View.GONE, ended.findViewById(R.id.rl_expert_treatment_details_consult_bottom_open_layout).getVisibility());
		assertEquals(View.VISIBLE, ended.findViewById(R.id.ll_expert_treatment_details_consult_bottom_close_layout).getVisibility());
		assertEquals(View.GONE, ended.findViewById(R.id.tv_interface_top_title_right).getVisibility());
	}

	@Test
	public void endingTheConsultationSetsItsStatusAndAnEndedOneHasNoInputBar() {
		Activity a = open(1);
		// The title bar's right action asks for confirmation; the positive button ends the
		// consultation and sets msgStatus 2.
		Screens.clickTitleRight(a);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor(() -> backend.store().consult(1).msgStatus == 2);
		Backend.waitFor(() -> a.findViewById(R.id.rl_expert_treatment_details_consult_bottom_open_layout).getVisibility() == View.GONE);
		assertEnded(a);

		// Consultation 3 is already ended, so it opens straight into the ended layout.
		assertEnded(open(3));
	}
}
