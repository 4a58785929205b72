package com.calbetor.doctor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
	public static final String DOCTOR_7 = "{\"id\":7,\"username\":\"张明\",\"phone\":\"13800000001\",\"email\":\"zhangming@example.com\","
			+ "\"uuid\":\"ca9c3082-cf05-3633-ae55-fa8bde3719f1\",\"avatar\":\"http://127.0.0.1:8066/files/d7.png\",\"status\":1,"
			+ "\"place\":\"北京\",\"imAccount\":7}";

	@Rule(order = 0)
	public Backend backend = new Backend();
	@Rule(order = 1)
	public Xmpp xmpp = new Xmpp(backend);

	/** Logged in, MainActivity connected, the consultation opened with the extra ExpertTreatmentActivity passes. */
	private Activity open(int consultId) {
		Screens.logIn(DOCTOR_7);
		Xmpp.startMain();
		Gson gson = new Gson();
		Intent intent = new Intent().putExtra(ExpertTreatmentDetailsActivity.EXPERTTREATMENTDETAILS_SERIALIZABLE_KEY,
				gson.fromJson(gson.toJson(backend.store().consult(consultId)), DoctorAdvisoryMsgVeiw.class));
		return Robolectric.buildActivity(ExpertTreatmentDetailsActivity.class, intent).setup().get();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.clv_expert_treatment_details_consult_view);
	}

	private static int rows(Activity a) {
		return list(a).getAdapter().getCount();
	}

	private Msg lastMessage() {
		return backend.store().questionMsgs.get(backend.store().questionMsgs.size() - 1);
	}

	/** Holds the record view down for 3 s of the device's clock; the host has no recorder, so the test writes its file. */
	static byte[] record(Activity a, View recordView) throws Exception {
		byte[] amr = "#!AMR\n|||||||||||".getBytes();
		long t0 = SystemClock.uptimeMillis();
		recordView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Files.write(new File(a.getCacheDir(), "messageVoice.amr").toPath(), amr);
		while (SystemClock.uptimeMillis() - t0 < 3000) {
			Thread.sleep(1);// the recording thread moves the clock on
		}
		recordView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return amr;
	}

	/** Taps the picture button, "album" in its dialog, and returns a picture from the album. */
	static void pickFromAlbum(Activity a, View pictureButton) throws Exception {
		pictureButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_switcher_dialog_content_album).performClick();
		File png = new File(a.getCacheDir(), "album.png");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
		Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	@Test
	public void historyThenTextToThePatientAndTheReply() throws Exception {
		final Activity a = open(1);
		Backend.waitFor(() -> rows(a) == 2);
		assertTrue(Screens.visibleTexts(a).contains("刘洋(45、男)"));
		assertTrue(Screens.visibleTexts(a).contains("最近胸闷气短，需要做什么检查？"));

		((EditText) a.findViewById(R.id.et_expert_treatment_details_consult_content)).setText("请先做个心电图");
		a.findViewById(R.id.tv_expert_treatment_details_consult_send).performClick();
		Backend.waitFor(() -> "请先做个心电图".equals(lastMessage().body));
		assertEquals("7", lastMessage().fromUserId);
		assertEquals("1001", lastMessage().toUserId);
		assertEquals(1, backend.store().consult(1).msgStatus);

		xmpp.send("1001", 7, "1", "text", "好的，明天去做");
		Backend.waitFor(() -> Screens.visibleTexts(a).contains("好的，明天去做"));
		xmpp.send("1001", 7, "1", "voice", backend.server().baseUrl() + "/files/v1x8.amr");
		Backend.waitFor(() -> rows(a) == 5);
		assertTrue(Screens.visibleTexts(a).contains("8\""));
		assertEquals("http://127.0.0.1:8066/files/v1x8.amr", ((MessageEntity) list(a).getAdapter().getItem(4)).getVoice());
		xmpp.send("1002", 7, "2", "text", "别的咨询");// 另一个咨询的消息不显示
		xmpp.send("1001", 7, "1", "text", "还有一个问题");
		Backend.waitFor(() -> rows(a) == 6);
		assertTrue(Screens.visibleTexts(a).contains("还有一个问题"));
		assertFalse(Screens.visibleTexts(a).contains("别的咨询"));
	}

	@Test
	public void recordedVoiceAndAlbumPictureAreUploadedThenSent() throws Exception {
		final Activity a = open(1);
		Backend.waitFor(() -> rows(a) == 2);
		a.findViewById(R.id.iv_expert_treatment_details_consult_mic).performClick();
		View speak = a.findViewById(R.id.iv_expert_treatment_details_consult_speak);
		assertEquals(View.VISIBLE, speak.getVisibility());
		byte[] amr = record(a, speak);
		Backend.waitFor(() -> "voice".equals(lastMessage().type));
		String name = lastMessage().body.substring(lastMessage().body.lastIndexOf('/') + 1);
		assertTrue(lastMessage().body, lastMessage().body.startsWith("http://127.0.0.1:8066/files/") && name.matches("s\\d+x\\d+\\.amr"));
		assertArrayEquals(amr, backend.store().files.get(name));
		assertEquals("1001", lastMessage().toUserId);

		pickFromAlbum(a, a.findViewById(R.id.iv_expert_treatment_details_consult_picture));
		Backend.waitFor(() -> "image".equals(lastMessage().type));
		name = lastMessage().body.substring(lastMessage().body.lastIndexOf('/') + 1);
		assertTrue(lastMessage().body, name.matches("p\\d+\\.png") && backend.store().files.containsKey(name));
		assertEquals(4, rows(a));
	}

	@Test
	public void voiceRowPlaysPictureRowOpensBigPersonRowOpensPatientData() {
		final Activity a = open(2);
		Backend.waitFor(() -> rows(a) == 3);
		String voice = "http://127.0.0.1:8066/files/q2x20.amr";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(20000, 0));
		ShadowLooper.idleMainLooper();
		View row = list(a).getChildAt(0);
		list(a).performItemClick(row, 0, 0);
		final View anim = row.findViewById(R.id.iv_expert_treatment_details_consult_item_receive_voice_anim);
		Backend.waitFor(() -> Shadows.shadowOf(anim.getBackground()).getCreatedFromResId() == R.drawable.calbetor_video_play_status_one);

		final Activity b = open(1);
		Backend.waitFor(() -> rows(b) == 2);
		ShadowLooper.idleMainLooper();
		list(b).performItemClick(list(b).getChildAt(1), 1, 1);
		Intent big = Shadows.shadowOf(b).getNextStartedActivity();
		assertEquals(CheckBigPictureActivity.class.getName(), big.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8066/files/q1.png", big.getStringExtra("path"));

		b.findViewById(R.id.rl_expert_treatment_details_consult_person_layout).performClick();
		Intent data = Shadows.shadowOf(b).getNextStartedActivity();
		Activity patient = Robolectric.buildActivity(ExpertTreatmentPatientDataActivity.class, data).setup().get();
		assertTrue(Screens.visibleTexts(patient).toString(), Screens.visibleTexts(patient).toString().contains("刘洋"));
	}

	@Test
	public void endingTheConsultationSetsItsStatusAndAnEndedOneHasNoInputBar() {
		Activity a = open(1);
		a.findViewById(R.id.tv_interface_top_title_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor(() -> backend.store().consult(1).msgStatus == 2);

		Activity ended = open(3);
		assertEquals(View.GONE, ended.findViewById(R.id.rl_expert_treatment_details_consult_bottom_open_layout).getVisibility());
		assertEquals(View.VISIBLE, ended.findViewById(R.id.ll_expert_treatment_details_consult_bottom_close_layout).getVisibility());
		assertEquals(View.GONE, ended.findViewById(R.id.tv_interface_top_title_right).getVisibility());
	}
}
