/*
 * Opens the my-topics screen for doctor 7 and checks its two pager pages, latest replies and my
 * topics, each a list filled from the backend store. The before step logs in and sets up the
 * screen through a controller kept in a field, so a test can later pause, stop and destroy it. The
 * row helpers lay a list out before reading it, because only laid-out children exist. Long presses
 * go straight to the list's listener and must open the shared delete dialog.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.ui.fragment.CirlcleMyTopicFragmentActivity;

/** J18: the center tab's my-topics row: latest replies to me and my topics, each deleted after a dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyTopicsTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Kept so a test can end the host screen's lifecycle and check that the page screens end with
	 * it.
	 */
	private ActivityController<CirlcleMyTopicFragmentActivity> controller;
	private Activity screen;

	@Before
	public void open() {
		Screens.logIn(Screens.DOCTOR_7);
		controller = Robolectric.buildActivity(CirlcleMyTopicFragmentActivity.class).setup();
		screen = controller.get();
	}

	/** The child screen whose list the pager shows. */
	private Activity owner(int listId) {
		// Each list's context is the child activity hosting that page, which lets tests check
		// whether the page screens are live or destroyed.
		return (Activity) Screens.find(screen, listId).getContext();
	}

	/** The given text of each row the list shows. */
	private static List<String> rows(ListView list, int textId) {
		// Only the children the list has laid out are read, so the result holds the visible rows,
		// not the adapter's whole count.
		Screens.layOut(list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(Screens.text(list.getChildAt(i), textId));
		}
		return texts;
	}

	/** A long press on the row, then the delete dialog it opens. */
	private static Dialog longPress(ListView list, int position) {
		// Calls the listener directly and passes the position as the row id too. It then checks
		// that the latest dialog shows the delete prompt.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确认删除当前内容", Screens.text(dialog.getWindow().getDecorView(), R.id.tv_content));
		return dialog;
	}

	@Test
	public void latestRepliesListAndDeleteAfterConfirming() {
		final ListView replies = (ListView) Screens.find(screen, R.id.clv_circle_latestreply_visits_view);
		Backend.waitFor(() -> replies.getAdapter().getCount() == 6);
		// The replies are listed newest first by time, and their authors follow the same order.
		assertEquals(Arrays.asList("2024-06-03 11:00:00", "2024-06-03 09:00:00", "2024-06-02 10:00:00",
				"2024-06-02 09:00:00", "2024-06-01 11:00:00", "2024-06-01 10:00:00"), rows(replies, R.id.tv_time));
		assertEquals(Arrays.asList("赵强", "赵强", "王芳", "赵强", "赵强", "王芳"), rows(replies, R.id.tv_username));
		assertEquals("回复了你：高血压运动建议", rows(replies, R.id.tv_reply_content).get(0));

		// Position 2 is the 2024-06-02 10:00:00 reply. Cancel must close the dialog without
		// deleting it. Only the second long press, answered with OK, removes the reply and leaves
		// five rows in the same order.
		Dialog dialog = longPress(replies, 2);
		dialog.findViewById(R.id.btnCancle).performClick();
		assertFalse(dialog.isShowing());
		dialog = longPress(replies, 2);
		dialog.findViewById(R.id.btnOK).performClick();
		Backend.waitFor(() -> replies.getAdapter().getCount() == 5);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("2024-06-03 11:00:00", "2024-06-03 09:00:00",
				"2024-06-02 09:00:00", "2024-06-01 11:00:00", "2024-06-01 10:00:00"), rows(replies, R.id.tv_time));
	}

	@Test
	public void tappingARowDuringARefreshIsSafe() {
		final ListView replies = (ListView) Screens.find(screen, R.id.clv_circle_latestreply_visits_view);
		final ListView topics = (ListView) Screens.find(screen, R.id.clv_circle_visits_view);
		// Both lists must finish their first load before the refreshes start, so that the taps
		// land on rows from that load.
		Backend.waitFor(() -> replies.getAdapter().getCount() == 6 && topics.getAdapter().getCount() == 7);
		// Laying out the replies list creates row 1 so it can be tapped.
		Screens.layOut(replies);
		synchronized (backend.store()) {// 回答来之前点旧的一行
			((PullToRefreshBase<?>) Screens.find(screen, R.id.prsv_reserve_latestreply_visits_view)).setRefreshing(true);
			Screens.tapRow(replies, 1);
			((PullToRefreshBase<?>) Screens.find(screen, R.id.prsv_reserve_visits_view)).setRefreshing(true);
			Screens.tapRow(topics, 1);
		}
		// After the lock is released the refreshes finish, and both lists come back with their
		// full counts. This shows that tapping stale rows did not break either list.
		Backend.waitFor(() -> replies.getAdapter().getCount() == 6 && topics.getAdapter().getCount() == 7);
	}

	@Test
	public void myTopicsListAndDeleteAfterConfirming() {
		// Clicking the my-topics radio button must move the pager to page 1.
		Screens.click(screen, R.id.rb_circle_mytopic_fragment_navigation_mytopic);
		assertEquals(1, ((ViewPager) Screens.find(screen, R.id.vp_mytop_fragment_pager)).getCurrentItem());
		final ListView topics = (ListView) Screens.find(screen, R.id.clv_circle_visits_view);
		Backend.waitFor(() -> topics.getAdapter().getCount() == 7);
		assertEquals(Arrays.asList("老年高血压", "血脂管理", "儿童哮喘", "高血压急症处理", "胸痛鉴别诊断", "查房心得", "冠心病二级预防"),
				rows(topics, R.id.circle_item_tv_title));

		// Position 1 is 血脂管理, topic 16 in the store. Cancel leaves it stored; OK deletes it from
		// both the store and the list, and the other titles keep their order.
		Dialog dialog = longPress(topics, 1);
		dialog.findViewById(R.id.btnCancle).performClick();
		assertFalse(dialog.isShowing());
		assertNotNull(backend.store().topic(16));
		dialog = longPress(topics, 1);
		dialog.findViewById(R.id.btnOK).performClick();
		Backend.waitFor(() -> topics.getAdapter().getCount() == 6);
		assertNull(backend.store().topic(16));
		assertEquals(Arrays.asList("老年高血压", "儿童哮喘", "高血压急症处理", "胸痛鉴别诊断", "查房心得", "冠心病二级预防"),
				rows(topics, R.id.circle_item_tv_title));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pagesShowLiveScreensFollowSwipesAndCloseWithTheScreen() {
		ViewPager pager = (ViewPager) Screens.find(screen, R.id.vp_mytop_fragment_pager);
		Screens.layOut(pager);
		// Right after layout, both pages are live child screens.
		assertFalse(owner(R.id.clv_circle_latestreply_visits_view).isDestroyed());
		assertFalse(owner(R.id.clv_circle_visits_view).isDestroyed());
		// 滑到“我的话题”，再点仍显示为选中的“最新回复”
		pager.setCurrentItem(1);
		// The latest-replies button still shows as checked after the swipe, yet clicking it must
		// still bring the pager back to page 0.
		Screens.click(screen, R.id.rb_circle_mytopic_fragment_navigation_latestreply);
		assertEquals(0, pager.getCurrentItem());
		Screens.layOut(pager);
		Activity replies = owner(R.id.clv_circle_latestreply_visits_view);
		Activity topics = owner(R.id.clv_circle_visits_view);
		assertFalse(replies.isDestroyed());
		assertFalse(topics.isDestroyed());
		// Ending the host screen must also destroy both page screens.
		controller.pause().stop().destroy();
		assertTrue(replies.isDestroyed() && topics.isDestroyed());
	}
}
