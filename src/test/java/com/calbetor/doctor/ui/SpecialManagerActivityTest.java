/*
 * Tests the special tab that MainActivity hosts. Before login, starting MainActivity and clicking
 * a row both open LoginActivity. After DOCTOR_8 logs in, the status image shows and each row
 * starts its own screen. A second test checks that destroying MainActivity also destroys its tab
 * activity, and that a later broadcast no longer shows a dialog.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;

import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;

@RunWith(RobolectricTestRunner.class)
public class SpecialManagerActivityTest {

	/**
	 * Compares started intents by the class name of their component.
	 */
	private String nextStarted() {
		return Screens.nextStarted().getComponent().getClassName();
	}

	@Test
	public void rowsOpenTheirScreensOnceLoggedIn() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no doctor logged in, MainActivity's setup itself starts the login screen.
		assertEquals(LoginActivity.class.getName(), nextStarted());
		Screens.click(main, R.id.special_manager_rl_003);
		assertEquals(LoginActivity.class.getName(), nextStarted());

		Screens.logIn(Screens.DOCTOR_8);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, Screens.find(main, R.id.special_manager_doctor_status_img).getVisibility());
		Screens.click(main, R.id.special_manager_rl_003);
		assertEquals(TelephoneAppointmentManagerActivity.class.getName(), nextStarted());
		Screens.click(main, R.id.special_manager_rl_001);
		assertEquals(TriageMininurseActivity.class.getName(), nextStarted());
	}

	@Test
	public void closedMainLetsGoOfItsTabsAndBroadcasts() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Reads MainActivity's LocalActivityManager from its field mManage, then fetches the tab
		// activity registered under the id "SpecialManagerActivity".
		Activity special = ((LocalActivityManager) Screens.field(main.get(), "mManage")).getActivity("SpecialManagerActivity");
		main.pause().stop().destroy();
		assertTrue(special.isDestroyed());
		// The broadcast is delivered by idling the main looper; no dialog afterwards shows the
		// destroyed screens no longer react to it.
		main.get().sendBroadcast(new Intent("register_success_tag"));
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
