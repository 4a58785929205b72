/*
 * Drives app start-up under Robolectric with the Backend rule active. The splash screen is
 * created, and the main looper is advanced so that its delayed launch fires. The intent it starts
 * is fed into a fresh MainActivity, and the intent MainActivity starts is in turn fed to
 * LoginActivity. The second test presses back and destroys the splash before advancing the looper,
 * and expects that no activity was started.
 */
package com.calbetor.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.calbetor.doctor.ui.LoginActivity;
import com.calbetor.doctor.ui.MainActivity;
import com.calbetor.doctor.ui.SplashActivity;

/** J1, and the README's start (with the backend stand-in): the launcher activity, then the main tabs, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public Backend backend = new Backend();

	@Test
	public void splashThenMainThenLogin() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Screens.print(splash);
		// The main looper is paused under Robolectric, so anything the splash posted with a delay
		// runs only when the clock is advanced here. Without this, getNextStartedActivity returns
		// null and toMain.getComponent() throws.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent toMain = Shadows.shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

		Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		Screens.print(main);
		// All four tab labels, read from the app's own string resources, must be among the texts
		// on screen.
		assertTrue(Screens.visibleTexts(main).containsAll(java.util.Arrays.asList(
				main.getString(R.string.activity_main_textview001), main.getString(R.string.activity_main_textview002),
				main.getString(R.string.activity_main_textview003), main.getString(R.string.activity_main_textview004))));

		// No login happens in this test, so the intent MainActivity starts is expected to open the
		// login screen.
		Intent toLogin = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		Screens.print(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get());
	}

	@Test
	public void backDuringTheSplashOpensNothing() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// Back is pressed and the whole lifecycle torn down before the clock moves. A launch still
		// pending at that point would be run by the idle below and caught by the assertNull.
		splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
	}
}
