/*
 * Drives the circle screens through Robolectric against the data of the Backend rule. A logged-in
 * doctor's main screen shows the circle tab with each circle's name, count and description. A row
 * tap starts CircleActivity with the whole list and the tapped position, and each banner tap
 * starts CircleTopicActivity with its own topic. A second test reads the tab's private executor
 * reflectively and checks that destroying the activity shuts it down.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.gardetro.vo.medicalCircle.MedicalCircleVeiwList;

@RunWith(RobolectricTestRunner.class)
public class CircleManagerActivityTest {

	@Rule
	public Backend backend = new Backend();

	@Test
	public void circleTabListsCirclesAndItsRowsAndBannersOpenThem() {
		Screens.logIn(Screens.DOCTOR_7);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView circles = Screens.circleTab(main);
		// The list is laid out before its texts are read, so its row views are present when
		// visibleTexts collects them.
		Screens.layOut(circles);
		List<String> texts = Screens.visibleTexts(main);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
				"心血管圈", "(22)", "心血管疾病病例交流", "儿科圈", "(3)", "骨科圈", "(2)", "骨科手术与康复")));

		// 点圈子行：进入该圈子，带着圈子列表与位置
		circles.performItemClick(circles.getChildAt(1), 1, 1);
		Intent intent = Screens.nextStarted();
		assertEquals(CircleActivity.class.getName(), intent.getComponent().getClassName());
		// The position extra indexes into the serialized list, so row 1 must resolve to the second
		// circle; the -1 default would make get(-1) throw if the extra were absent.
		int position = intent.getIntExtra("circle_itme_positon", -1);
		MedicalCircleVeiwList list = (MedicalCircleVeiwList) intent.getSerializableExtra("circle_serializable_key");
		assertEquals("儿科圈", list.getItems().get(position).getName());

		// 轮播图：两张广告各打开自己的话题，带着作者
		final Gallery gallery = (Gallery) Screens.find(main, R.id.cg_circle_manager_gallery);
		// The banner adapter fills after setup, so the test polls until both banners are in before
		// clicking.
		Backend.waitFor(() -> gallery.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, Screens.find(main, R.id.top_linerlayout).getVisibility());
		Set<String> opened = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			// The first pass clicks the selected banner and the second pass clicks the one after
			// it. The opened topics go into a set, so the assertion holds whichever banner is
			// selected at the start.
			int p = gallery.getSelectedItemPosition() + i;
			gallery.performItemClick(gallery.getSelectedView(), p, p);
			intent = Screens.nextStarted();
			assertEquals(CircleTopicActivity.class.getName(), intent.getComponent().getClassName());
			MedicalCircleTitleView topic = (MedicalCircleTitleView) intent.getSerializableExtra("circletopic_serializable_key");
			opened.add(topic.getId() + " " + topic.getTitle() + " " + topic.getMessageType() + " " + topic.getUserName());
		}
		assertEquals(new HashSet<String>(Arrays.asList("22 老年高血压 text 张明", "5 支架术后复查 tp 赵强")), opened);
	}

	@Test
	public void bannerTimerStopsWhenTheTabCloses() throws Exception {
		ActivityController<CircleManagerActivity> tab = Robolectric.buildActivity(CircleManagerActivity.class).setup();
		// mExecutorService is assigned some time after setup, so the test waits for it before
		// reading it.
		Backend.waitFor(() -> Screens.field(tab.get(), "mExecutorService") != null);
		ScheduledExecutorService timer = (ScheduledExecutorService) Screens.field(tab.get(), "mExecutorService");
		assertFalse(timer.isShutdown());
		// Running pause, stop and destroy in that order closes the tab; the same executor instance
		// must then report it is shut down.
		tab.pause().stop().destroy();
		assertTrue(timer.isShutdown());
	}
}
