/*
 * Drives CircleActivity, the topic list opened from a circle row intent, against Backend's seeded
 * topics. Tests wait on the adapter count as pages of 20 arrive, pull up for the next page, and
 * tap rows and picture icons to check the intents started. They also switch circles through the
 * popup and check that publishing goes through the login screen when nobody is logged in. title()
 * reads a topic from the adapter item, so it works for rows with no view.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

	@Rule
	public Backend backend = new Backend();

	private static String title(ListView list, int row) {
		// Fails with ClassCastException if the adapter holds anything other than
		// MedicalCircleTitleView items.
		return ((MedicalCircleTitleView) list.getAdapter().getItem(row)).getTitle();
	}

	@Test
	public void topicsComePageByPageAndThePopupSwitchesCircle() {
		Screens.logIn(Screens.DOCTOR_7);
		Activity circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(0)).setup().get();
		final ListView list = (ListView) circle.findViewById(R.id.clv_circle_visits_view);
		// The first page holds 20 topics.
		Backend.waitFor(() -> list.getAdapter().getCount() == 20);
		assertEquals("心血管圈", Screens.text(circle, R.id.tv_circle_name));
		assertEquals("老年高血压", title(list, 0));
		// Rows are laid out first, since visibleTexts only sees views that exist.
		Screens.layOut(list);
		List<String> texts = Screens.visibleTexts(circle);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("老年高血压", "张明", "【语音话题】", "肺栓塞一例", "王芳")));

		// 上拉：第二页的两条接在后面；再上拉：没有更多
		Screens.pullUp(circle, R.id.prsv_reserve_visits_view);
		// The second page adds two topics, at positions 20 and 21.
		Backend.waitFor(() -> list.getAdapter().getCount() == 22);
		assertEquals("房颤抗凝选择", title(list, 20));
		assertEquals("高血压运动建议", title(list, 21));
		Screens.pullUp(circle, R.id.prsv_reserve_visits_view);
		assertEquals("没有更多心血管圈数据了", ShadowToast.getTextOfLatestToast());
		// With nothing left, a pull-up only shows the toast and the count stays at 22.
		assertEquals(22, list.getAdapter().getCount());

		// 点一行：进入该话题
		list.performItemClick(null, 21, 21);
		Intent topic = Shadows.shadowOf(circle).getNextStartedActivity();
		assertEquals(CircleTopicActivity.class.getName(), topic.getComponent().getClassName());
		// The topic is handed over whole as a serializable extra under
		// circletopic_serializable_key.
		assertEquals(1, ((MedicalCircleTitleView) topic.getSerializableExtra("circletopic_serializable_key")).getId());

		// 切换圈子的弹框：选儿科圈，列表换成儿科圈的话题，发布也发到儿科圈
		Screens.click(circle, R.id.ll_circle_select);
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView circles = (ListView) popup.getContentView().findViewById(R.id.lv_middle_popup_pull_down_box_view);
		assertEquals(3, circles.getAdapter().getCount());
		// Choosing position 1 of the three circles must close the popup, rename the header, and
		// reload the list with that circle's 3 topics.
		circles.performItemClick(null, 1, 1);
		assertTrue(!popup.isShowing());
		assertEquals("儿科圈", Screens.text(circle, R.id.tv_circle_name));
		Backend.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("手足口病", title(list, 0));
		Screens.click(circle, R.id.iv_circle_create);
		ShadowActivity.IntentForResult publish = Shadows.shadowOf(circle).getNextStartedActivityForResult();
		assertEquals(CirclePublishedTopic.class.getName(), publish.intent.getComponent().getClassName());
		// Publish is started for a result carrying the selected circle's id, 2 after the switch.
		assertEquals(2, publish.intent.getIntExtra("circleId", 0));
	}

	@Test
	public void aFailedPageComesWithTheNextPullUpAndTappingDuringARefreshIsSafe() {
		Activity circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(0)).setup().get();
		final ListView list = (ListView) circle.findViewById(R.id.clv_circle_visits_view);
		Backend.waitFor(() -> list.getAdapter().getCount() == 20);
		// A failed load-more must show the failure toast and leave no dialog showing; the next
		// pull-up then fetches the same page.
		backend.failedPull(circle, R.id.prsv_reserve_visits_view, false);
		assertEquals("操作失败，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Screens.pullUp(circle, R.id.prsv_reserve_visits_view);
		Backend.waitFor(() -> list.getAdapter().getCount() == 22);
		assertEquals("房颤抗凝选择", title(list, 20));

		// 下拉刷新，回答来之前点旧的一行
		Screens.layOut(list);
		// The pull-down and the tap on old row 1 run inside one synchronized block on the store.
		// Afterwards the refresh must still settle at 20 topics with no exception from the tap.
		synchronized (backend.store()) {
			Screens.pullDown(circle, R.id.prsv_reserve_visits_view);
			Screens.tapRow(list, 1);
		}
		Backend.waitFor(() -> list.getAdapter().getCount() == 20);
	}

	@Test
	public void eachPictureIconOpensItsOwnTopicsPicture() {
		Screens.logIn(Screens.DOCTOR_7);
		Activity circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(1)).setup().get();
		final ListView list = (ListView) circle.findViewById(R.id.clv_circle_visits_view);
		Backend.waitFor(() -> list.getAdapter().getCount() == 3);
		// 手足口病 is a picture with text ("tp"), 儿童哮喘 a picture alone ("image")
		String[] pictures = { "/files/t25.png", "/files/t24.png" };
		for (int row = 0; row < 2; row++) {
			// Clicks each row's own picture icon; each must open the big-picture screen with that
			// row's own path.
			Screens.row(list, row).findViewById(R.id.circle_item_iv_img).performClick();
			Intent big = Shadows.shadowOf(circle).getNextStartedActivity();
			assertEquals(CheckBigPictureActivity.class.getName(), big.getComponent().getClassName());
			assertEquals(backend.server().baseUrl() + pictures[row], big.getStringExtra("path"));
		}
	}

	@Test
	public void publishingAsksForALoginFirst() {
		// No login in this test, so the create button starts LoginActivity for a result instead of
		// the publish screen.
		Activity circle = Robolectric.buildActivity(CircleActivity.class, Screens.circleRowIntent(2)).setup().get();
		Screens.click(circle, R.id.iv_circle_create);
		ShadowActivity.IntentForResult login = Shadows.shadowOf(circle).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

		// 登录成功后回到圈子，接着打开发布话题
		final Activity loginActivity = Screens.logInOnScreen(login.intent, "13800000001", "123456");
		Backend.waitFor(() -> loginActivity.isFinishing());
		// The two activities were built separately, so LoginActivity's result code is delivered to
		// the circle by hand. The circle then starts publishing for circle 3, the one from row 2's
		// intent.
		Shadows.shadowOf(circle).receiveResult(login.intent, Shadows.shadowOf(loginActivity).getResultCode(), null);
		ShadowActivity.IntentForResult publish = Shadows.shadowOf(circle).getNextStartedActivityForResult();
		assertEquals(CirclePublishedTopic.class.getName(), publish.intent.getComponent().getClassName());
		assertEquals(3, publish.intent.getIntExtra("circleId", 0));
	}
}
