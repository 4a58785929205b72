/*
 * Covers a circle topic's detail screen, whose reply list loads in pages of 20 under the topic
 * row. A logged-in, approved doctor replies with text, an at-reply, a recorded voice or an album
 * picture, and each send reloads the first page. openTopic opens the screen the way a user would,
 * from the first row of the first circle, and send pairs an action with the reply the store
 * received. Other cases check voice playback, the big-picture screen, that a reused row drops an
 * old avatar, the messages for failed sends, and the login and approval gates.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.stub.server.Store;
import com.gardetro.vo.medicalCircle.ReplyMedcirMessageView;

@RunWith(RobolectricTestRunner.class)
public class CircleTopicActivityTest {

	@Rule
	public Backend backend = new Backend();

	/** The circle's first row (topic 22, 老年高血压, by 张明), tapped as the user taps it. */
	private static Activity openTopic() {
		// Waits for the circle's first page of 20 topics before clicking, since a click on an
		// empty list would start nothing.
		Activity circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(0)).setup().get();
		final ListView titles = (ListView) circle.findViewById(R.id.clv_circle_visits_view);
		Backend.waitFor(() -> titles.getAdapter().getCount() == 20);
		// performItemClick with a null view at position 0 still reaches the list's item listener.
		titles.performItemClick(null, 0, 0);
		return Screens.started(CircleTopicActivity.class);
	}

	private static ReplyMedcirMessageView reply(ListView list, int i) {
		return (ReplyMedcirMessageView) list.getAdapter().getItem(i);
	}

	/** Sends as the action does; returns the reply the server stored, once the screen has reloaded its first page. */
	private Store.Reply send(final ListView list, Runnable action) {
		// Remembers the store size and the row object at position 1, so both a newly stored reply
		// and a reloaded first page can be detected.
		final int before = backend.store().replies.size();
		final Object shown = list.getAdapter().getItem(1);
		action.run();
		Backend.waitFor(() -> backend.store().replies.size() == before + 1);
		// Twenty-one rows with a different object at position 1 mean the first page was fetched
		// again. Waiting only on the store would let the assertions run before the screen updated.
		Backend.waitFor(() -> list.getAdapter().getCount() == 21 && list.getAdapter().getItem(1) != shown);
		return backend.store().replies.get(before);
	}

	@Test
	@Config(shadows = Screens.DeviceClock.class)
	public void repliesComePageByPageAndTheDoctorRepliesWithTextAtVoiceAndPicture() throws Exception {
		for (int i = 1; i <= 20; i++) {// 话题22再有20条回复：共25条，两页
			Store.Reply r = new Store.Reply();
			r.titleId = 22;
			// Alternates the author between users 10 and 9: i = 1 gives 9 + 1 = 10, and i = 2
			// gives 9 + 0 = 9.
			r.replyUserId = 9 + i % 2;
			r.replyMessageType = "text";
			r.replyMessage = "第" + i + "条回复";
			backend.store().addReply(r);
		}
		Screens.logIn(Screens.DOCTOR_7);
		final Activity topic = openTopic();
		final ListView list = (ListView) topic.findViewById(R.id.clv_circle_topic_view);
		Backend.waitFor(() -> list.getAdapter().getCount() == 21);// 话题本身 + 第一页20条
		Screens.layOut(list);
		List<String> texts = Screens.visibleTexts(topic);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("老年高血压", "张明", "王芳", "很实用，谢谢分享", "赵强", "8\"", "不客气")));
		// Row 3 is checked by view id, so the text is known to sit in the published-info field and
		// not merely somewhere on screen.
		assertEquals("很实用，谢谢分享", Screens.text(Screens.row(list, 3), R.id.circle_topic_listview_item_published_tv_info));

		// 文字回复话题
		final EditText content = (EditText) topic.findViewById(R.id.et_expert_treatment_details_consult_content);
		final View sendButton = topic.findViewById(R.id.tv_expert_treatment_details_consult_send);
		Store.Reply r = send(list, () -> {
			content.setText("谢谢大家");
			sendButton.performClick();
		});
		// A plain reply carries replyType 0, and its reply fields name the logged-in doctor 7.
		assertEquals(Arrays.asList(22, 7, "张明", "text", "谢谢大家", 0, 7),
				Arrays.asList(r.titleId, r.replyUserId, r.replyUserName, r.replyMessageType, r.replyMessage, r.replyType, r.publishUserId));
		// The input box is cleared after a successful send.
		assertEquals("", content.getText().toString());

		// "@"回复第1行(王芳)
		Screens.row(list, 1).findViewById(R.id.circle_topic_listview_item_tv_reply).performClick();
		// Tapping reply on row 1 puts @ and that row's author into the input hint.
		assertEquals("@王芳", content.getHint().toString());
		r = send(list, () -> {
			content.setText("您说得对");
			sendButton.performClick();
		});
		// An at-reply is stored with replyType 1 and copies the replied-to row's user id, name,
		// message and type; the hint is emptied afterwards.
		assertEquals(Arrays.asList("您说得对", 1, 9, "王芳", "很实用，谢谢分享", "text"),
				Arrays.asList(r.replyMessage, r.replyType, r.publishUserId, r.publishUserName, r.publishMessage, r.publishMessageType));
		assertEquals("", content.getHint().toString());

		// 语音回复：切到语音，按住说话4秒
		Screens.click(topic, R.id.iv_expert_treatment_details_consult_mic);
		// The mic button swaps the text box for the press-to-talk button.
		assertEquals(View.VISIBLE, topic.findViewById(R.id.iv_expert_treatment_details_consult_speak).getVisibility());
		// Holding for 4 seconds gives a file name ending in x4.amr and bytes equal to
		// Screens.amr(4).
		r = send(list, () -> Screens.record(topic, R.id.iv_expert_treatment_details_consult_speak, "messageVoice.amr", 4));
		assertEquals("voice", r.replyMessageType);
		assertTrue(r.replyMessage, r.replyMessage.startsWith(Constants.SERVER_URL + "/files/s") && r.replyMessage.endsWith("x4.amr"));
		assertTrue(Arrays.equals(Screens.amr(4), backend.store().files.get(r.replyMessage.substring(r.replyMessage.lastIndexOf('/') + 1))));

		// 图片回复：相册选一张
		r = send(list, () -> Screens.pickFromAlbum(topic, R.id.iv_expert_treatment_details_consult_picture));
		assertEquals("image", r.replyMessageType);
		assertTrue(r.replyMessage, r.replyMessage.startsWith(Constants.SERVER_URL + "/files/p"));

		// 上拉：第二页是其余5条和刚发的4条；再上拉：没有更多
		Screens.pullUp(topic, R.id.prsv_reserve_visits_view);
		// Thirty rows: the topic row plus 25 earlier replies and the 4 just sent, 20 of them from
		// the first page and 9 from the second.
		Backend.waitFor(() -> list.getAdapter().getCount() == 30);
		List<String> last = new ArrayList<String>();
		// Rows 25 to 29 are the last five; only text rows contribute their message, since voice
		// and image bodies are URLs.
		for (int i = 25; i < 30; i++) {
			last.add(reply(list, i).getReplyMessageType() + ":" + (reply(list, i).getReplyMessageType().equals("text") ? reply(list, i).getReplyMessage() : ""));
		}
		assertEquals(Arrays.asList("text:第20条回复", "text:谢谢大家", "text:您说得对", "voice:", "image:"), last);
		Screens.pullUp(topic, R.id.prsv_reserve_visits_view);
		// With every reply loaded, a further pull shows the no-more toast.
		assertEquals("没有更多了!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aVoiceRowPlaysItsUrlAndAPictureRowOpensBig() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer created is recorded, so the one the voice row creates is the last in
		// the list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		String voice = Constants.SERVER_URL + "/files/r4x8.amr";
		// Registering an 8000 ms media info for the URL lets the shadow player prepare and start
		// on it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(8000, 0));
		Screens.logIn(Screens.DOCTOR_7);
		Activity topic = openTopic();
		final ListView list = (ListView) topic.findViewById(R.id.clv_circle_topic_view);
		// Six rows: the topic and its five seeded replies, with the voice reply at row 4.
		Backend.waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals(voice, reply(list, 4).getReplyMessage());

		Screens.row(list, 4).findViewById(R.id.ll_circle_topic_listview_item_ll_voice).performClick();
		final ShadowMediaPlayer player = Shadows.shadowOf(players.get(players.size() - 1));
		// Playback may start asynchronously, so the test waits for the STARTED state.
		Backend.waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(DataSource.toDataSource(voice), player.getDataSource());

		Screens.row(list, 2).findViewById(R.id.circle_topic_listview_item_iv_img).performClick();
		Intent big = Screens.nextStarted();
		assertEquals(CheckBigPictureActivity.class.getName(), big.getComponent().getClassName());
		// The big-picture screen receives the image URL in its path extra.
		assertEquals(Constants.SERVER_URL + "/files/r2.png", big.getStringExtra("path"));
	}

	@Test
	public void aRecycledRowDropsItsAvatarForAReplyWithoutOne() {
		Store.Reply r = new Store.Reply();
		r.titleId = 22;
		r.replyUserId = 10;
		// An empty avatar field is the case under test.
		r.replyUserImg = "";
		r.replyMessageType = "text";
		r.replyMessage = "没有头像";
		backend.store().addReply(r);
		final ListView list = (ListView) openTopic().findViewById(R.id.clv_circle_topic_view);
		Backend.waitFor(() -> list.getAdapter().getCount() == 7);
		View row = Screens.row(list, 1);// 王芳's reply, once her avatar has come
		final ImageView head = (ImageView) row.findViewById(R.id.circle_topic_listview_item_ri_icon);
		// Waits until row 1 shows a downloaded avatar instead of the default logo, so the row has
		// an avatar to drop.
		Backend.waitFor(() -> head.getDrawable() != null && Shadows.shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.calbetor_interface_logo_icon);
		reply(list, 6).setReplyUserImg("");// as the server sent it (its bind on screen has put "http://" there)
		list.getAdapter().getView(6, row, list);// the row, recycled for the reply without an avatar
		// Binding the avatar-less reply into the reused row must reset the image to the default
		// logo; otherwise the earlier avatar would remain.
		assertEquals(R.drawable.calbetor_interface_logo_icon, Shadows.shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aFailedSendIsTold() {
		Screens.logIn(Screens.DOCTOR_7);
		Activity topic = openTopic();
		backend.store().delTopic(22, 7);// 话题已被删除
		Screens.type(topic, R.id.et_expert_treatment_details_consult_content, "谢谢");
		Screens.click(topic, R.id.tv_expert_treatment_details_consult_send);
		// Deleting the topic makes the server reject the reply, and the server's own message is
		// shown as the toast.
		Backend.waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
		// With the server failing outright, the screen shows its generic send-failed toast.
		backend.server().failing = true;
		Screens.type(topic, R.id.et_expert_treatment_details_consult_content, "谢谢");
		Screens.click(topic, R.id.tv_expert_treatment_details_consult_send);
		Backend.waitFor(() -> "发送失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void replyingNeedsALoginAndAnApprovedDoctor() {
		Activity topic = openTopic();
		Screens.type(topic, R.id.et_expert_treatment_details_consult_content, "你好");
		// Clears the activities started while opening the topic, so the next started activity must
		// come from the send click.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Screens.click(topic, R.id.tv_expert_treatment_details_consult_send);
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
		Screens.click(topic, R.id.iv_expert_treatment_details_consult_picture);
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(topic).getNextStartedActivity().getComponent().getClassName());

		Screens.logIn(Screens.DOCTOR_8);
		topic = openTopic();
		Screens.type(topic, R.id.et_expert_treatment_details_consult_content, "你好");
		Screens.click(topic, R.id.tv_expert_treatment_details_consult_send);
		// DOCTOR_8 is logged in but not approved, so the same actions give a toast instead.
		assertEquals("您当前还未审核通过！", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts means the mic assertion passes only if the mic itself raised the
		// toast.
		ShadowToast.reset();
		Screens.click(topic, R.id.iv_expert_treatment_details_consult_mic);
		assertEquals("您当前还未审核通过！", ShadowToast.getTextOfLatestToast());
		// The press-to-talk button stays hidden for an unapproved doctor.
		assertEquals(View.GONE, topic.findViewById(R.id.iv_expert_treatment_details_consult_speak).getVisibility());
		// The reply count stays at the seeded 8, so none of the attempts reached the store.
		assertEquals(8, backend.store().replies.size());
	}
}
