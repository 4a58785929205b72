/*
 * Exercises the topic publishing screen opened from a circle's create button. Each case types a
 * title and content, and may pick an album picture or record a voice. It then presses the title
 * bar's right button and inspects the topic the backend store received. openPublish and publish
 * both rely on the circle field, so each test sets circle before opening the screen. Text,
 * picture, text-with-picture and voice topics are checked for their type and body, and the circle
 * list is then reloaded newest first. Other cases check that empty fields, an unapproved doctor
 * and the back key leave the store untouched.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.stub.server.Store;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

@RunWith(RobolectricTestRunner.class)
public class CirclePublishedTopicTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * The circle screen whose create button openPublish clicks; each test assigns it before
	 * calling openPublish.
	 */
	private Activity circle;

	/** The circle's "create" button, then the publish screen with the Intent it was started with. */
	private Activity openPublish() {
		Screens.click(circle, R.id.iv_circle_create);
		// The publish screen is built from the exact Intent the circle started for a result, so it
		// receives the same extras the app would pass.
		return Robolectric.buildActivity(CirclePublishedTopic.class,
				Shadows.shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
	}

	private Store.Topic publish(final Activity publish) {
		// The count is taken first, so exactly one new topic must appear, and it is read at the
		// old size; 27 topics before means index 27 is returned.
		int before = backend.store().topics.size();
		Screens.click(publish, R.id.iv_interface_top_title_right);
		// Waiting for the screen to finish lets the asynchronous send complete before the store is
		// read.
		Backend.waitFor(() -> publish.isFinishing());
		assertEquals(before + 1, backend.store().topics.size());
		return backend.store().topics.get(before);
	}

	private static void choosePicture(Activity publish) {
		Screens.pickFromAlbum(publish, R.id.iv_circle_published_topic_select_img);
		final View picture = publish.findViewById(R.id.ll_circle_published_topic_img);
		// The picture area turns visible only after the picked image is shown, so this wait keeps
		// the publish click from running ahead of the pick.
		Backend.waitFor(() -> picture.getVisibility() == View.VISIBLE);
	}

	/** The uploaded picture the URL names: served by the stand-in, the 40x30 picture that was picked. */
	private void assertUploadedPicture(String url) throws Exception {
		assertTrue(url, url.startsWith(Constants.SERVER_URL + "/files/p"));
		// Files are keyed by the URL's last path segment, so the name after the final slash
		// fetches the uploaded bytes.
		byte[] png = backend.store().files.get(url.substring(url.lastIndexOf('/') + 1));
		java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		// The decoded size must equal the 40 by 30 picture the album pick supplies.
		assertEquals(40, image.getWidth());
		assertEquals(30, image.getHeight());
	}

	@Test
	@Config(shadows = Screens.DeviceClock.class)
	public void textPictureTextAndPictureAndVoiceTopicsArePublishedAndShowInTheCircle() throws Exception {
		Screens.logIn(Screens.DOCTOR_7);
		// The controller is kept so the circle can be paused and resumed after publishing; row
		// index 2 is the circle that the first topic records as circleId 3.
		ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class,
				Screens.circleRowIntent(2)).setup();
		circle = controller.get();

		Activity publish = openPublish();
		Screens.type(publish, R.id.et_circle_published_topic_title, "术后早期活动");
		Screens.type(publish, R.id.et_circle_published_topic_content, "术后第一天即可下床");
		Store.Topic t = publish(publish);
		assertEquals(Arrays.asList(3, 7, "张明", "text", "术后第一天即可下床", "术后早期活动"),
				Arrays.asList(t.circleId, t.userId, t.userName, t.messageType, t.message, t.title));

		publish = openPublish();
		Screens.type(publish, R.id.et_circle_published_topic_title, "X光片一例");
		choosePicture(publish);
		t = publish(publish);
		// A picture with no content is stored as type image, and the message is just the file URL.
		assertEquals("image", t.messageType);
		assertUploadedPicture(t.message);

		publish = openPublish();
		Screens.type(publish, R.id.et_circle_published_topic_title, "康复训练图解");
		Screens.type(publish, R.id.et_circle_published_topic_content, "每天三组");
		choosePicture(publish);
		t = publish(publish);
		// Title, content and picture together give type tp, whose message is JSON carrying the
		// text and the picture URL.
		assertEquals("tp", t.messageType);
		JsonObject tp = JsonParser.parseString(t.message).getAsJsonObject();
		assertEquals("每天三组", tp.get("text").getAsString());
		assertUploadedPicture(tp.get("url").getAsString());

		publish = openPublish();
		Screens.type(publish, R.id.et_circle_published_topic_title, "查房语音");
		// Records for 3 seconds; the returned bytes are compared with the stored upload below.
		byte[] amr = Screens.record(publish, R.id.iv_circle_published_topic_mac, "phoneOrderVoice.amr", 3);
		assertEquals(View.VISIBLE, publish.findViewById(R.id.ll_circle_published_topic_voice_root_layout).getVisibility());
		assertTrue(Screens.text(publish, R.id.tv_circle_published_topic_voice_time).contains("3"));
		final Activity voice = publish;
		// Publishing only after mCutVoicePath is set makes the topic carry the uploaded voice.
		Backend.waitFor(() -> Screens.field(voice, "mCutVoicePath") != null);// 上传的回答到了
		t = publish(publish);
		assertEquals("voice", t.messageType);
		// The stored name ends with x3.amr, and the 3 is the recorded length in seconds.
		assertTrue(t.message, t.message.startsWith(Constants.SERVER_URL + "/files/s") && t.message.endsWith("x3.amr"));
		assertTrue(Arrays.equals(amr, backend.store().files.get(t.message.substring(t.message.lastIndexOf('/') + 1))));

		// 回到圈子：列表刷新，新话题在最上面
		controller.pause().resume();
		final ListView list = (ListView) circle.findViewById(R.id.clv_circle_visits_view);
		// Six rows: the circle's earlier topics plus the four just published.
		Backend.waitFor(() -> list.getAdapter().getCount() == 6);
		String[] titles = new String[4];
		for (int i = 0; i < 4; i++) {
			titles[i] = ((MedicalCircleTitleView) list.getAdapter().getItem(i)).getTitle();
		}
		// Only the first four rows are compared; they must be the new topics, the latest first.
		assertEquals(Arrays.asList("查房语音", "康复训练图解", "X光片一例", "术后早期活动"), Arrays.asList(titles));
	}

	@Test
	public void emptyTitleOrContentShowTheCodesMessages() {
		Screens.logIn(Screens.DOCTOR_7);
		circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(0)).setup().get();
		Activity publish = openPublish();
		Screens.type(publish, R.id.et_circle_published_topic_content, "内容");
		Screens.click(publish, R.id.iv_interface_top_title_right);
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		Screens.type(publish, R.id.et_circle_published_topic_title, "标题");
		// Content of only spaces counts as empty, so the second click gets the content message
		// even though a title is set.
		Screens.type(publish, R.id.et_circle_published_topic_content, "  ");
		Screens.click(publish, R.id.iv_interface_top_title_right);
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(!publish.isFinishing());
		// 27 is the seeded topic total (the circle tab counts 22, 3 and 2 added up), so nothing
		// was stored.
		assertEquals(27, backend.store().topics.size());
	}

	@Test
	public void aDoctorNotYetApprovedGetsTheCodesToast() {
		// DOCTOR_8 is not yet approved, so sending, picking a picture and touching the mic each
		// answer with a toast instead of acting.
		Screens.logIn(Screens.DOCTOR_8);
		circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(0)).setup().get();
		Activity publish = openPublish();
		Screens.type(publish, R.id.et_circle_published_topic_title, "标题");
		Screens.type(publish, R.id.et_circle_published_topic_content, "内容");
		Screens.click(publish, R.id.iv_interface_top_title_right);
		assertEquals("您当前还未审核通过！", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		Screens.click(publish, R.id.iv_circle_published_topic_select_img);
		// Exactly one more toast shows that the picture button raised its own toast, rather than
		// the earlier one simply still being the latest.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("您当前还未审核通过！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		// the mic: the toast, and no recording starts
		View mic = publish.findViewById(R.id.iv_circle_published_topic_mac);
		// A bare ACTION_DOWN is the start of a press-to-talk gesture; it must leave the recording
		// hint hidden.
		mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The mic's toast text ends in an ASCII exclamation mark, not the full-width one asserted
		// for the other two buttons.
		assertEquals("您当前还未审核通过!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, publish.findViewById(R.id.ll_circle_published_topic_record_hint_layout).getVisibility());
		assertTrue(!publish.isFinishing());
		assertEquals(27, backend.store().topics.size());
	}

	@Test
	public void theBackKeyAsksBeforeLeavingTheTopic() {
		Screens.logIn(Screens.DOCTOR_7);
		circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(0)).setup().get();
		Activity publish = openPublish();
		Screens.type(publish, R.id.et_circle_published_topic_title, "标题");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown is called directly, so the confirmation dialog is the latest one ShadowDialog
		// reports.
		publish.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确认放弃发布当前话题", Screens.text(dialog.getWindow().getDecorView(), R.id.tv_content));
		// Cancel closes the dialog and keeps the screen open. The second back press is confirmed
		// with OK, which finishes the screen without storing a topic.
		dialog.findViewById(R.id.btnCancle).performClick();
		assertTrue(!dialog.isShowing() && !publish.isFinishing());

		publish.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertTrue(publish.isFinishing());
		assertEquals(27, backend.store().topics.size());
	}
}
