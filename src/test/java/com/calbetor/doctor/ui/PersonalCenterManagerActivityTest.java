/*
 * Tests the center tab that MainActivity hosts. For a logged-in doctor it shows name, place, total
 * income and avatar, each row starts its own screen, and the hotline dialog places a call. When
 * logged out, every row starts the login instead. Logging out clears the app's user, the saved
 * preferences and the shown name. clickAndStarted pairs each click with the next started intent,
 * so the rows' targets are checked one at a time.
 */
package com.calbetor.doctor.ui;

import static com.calbetor.doctor.Screens.DOCTOR_7;
import static com.calbetor.doctor.Screens.click;
import static com.calbetor.doctor.Screens.nextStarted;
import static com.calbetor.doctor.Screens.openCenter;
import static com.calbetor.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.fragment.CirlcleMyTopicFragmentActivity;
import com.jaldevik.susiejar.tools.PreferencesTools;

/** J14: the center tab MainActivity hosts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterManagerActivityTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Each call takes the next started intent, so the rows must be clicked one at a time for the
	 * class names to match.
	 */
	private static String clickAndStarted(Activity main, int id) {
		click(main, id);
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void showsTheDoctorOpensItsRowsAndCallsTheHotline() {
		Screens.logIn(DOCTOR_7);
		final Activity main = openCenter(Robolectric.buildActivity(MainActivity.class).setup().get());
		// The total comes from the server, so the test waits for it before reading the other
		// texts.
		Backend.waitFor(() -> text(main, R.id.personal_center_textview003).equals("累计收入：850元"));
		assertEquals("张明", text(main, R.id.personal_center_textview001));
		assertEquals("北京", text(main, R.id.personal_center_textview002));// from doctor/info: the login keeps no place
		final ImageView avatar = (ImageView) Screens.find(main, R.id.personal_center_ri_001);
		// The avatar loads on its own, and the bitmap's width tells the server's image apart from
		// any other drawable.
		Backend.waitFor(() -> {
			Drawable d = avatar.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;// the server's d7.png
		});

		assertEquals(PersonalDataActivity.class.getName(), clickAndStarted(main, R.id.personal_center_rl_001));
		assertEquals(PersonalCenterBankAccountActivity.class.getName(), clickAndStarted(main, R.id.personal_center_rl_002));
		assertEquals(PersonalCenterIncomeActivity.class.getName(), clickAndStarted(main, R.id.personal_center_rl_003));
		assertEquals(CirlcleMyTopicFragmentActivity.class.getName(), clickAndStarted(main, R.id.personal_center_rl_004));
		assertEquals(ChangePwdActivity.class.getName(), clickAndStarted(main, R.id.personal_center_rl_005));
		assertEquals(FeedbackActivity.class.getName(), clickAndStarted(main, R.id.personal_center_rl_006));

		// The hotline row opens a dialog instead of starting a screen.
		click(main, R.id.personal_center_rl_008);
		Dialog hotline = ShadowDialog.getLatestDialog();
		assertTrue(hotline.isShowing());
		hotline.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_call).performClick();
		// The dialog's call button must start a direct call to the hotline number and close the
		// dialog.
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		assertFalse(hotline.isShowing());
	}

	@Test
	public void loggedOutTheRowsOpenTheLoginAndNoDoctorIsShown() {
		Activity main = openCenter(Robolectric.buildActivity(MainActivity.class).setup().get());
		// With no login, no name is shown and the log-out button is hidden.
		assertEquals("", text(main, R.id.personal_center_textview001));
		assertEquals(View.GONE, Screens.find(main, R.id.personal_center_btn_cancle).getVisibility());
		for (int id : new int[] { R.id.personal_center_rl_001, R.id.personal_center_rl_002, R.id.personal_center_rl_003,
				R.id.personal_center_rl_004, R.id.personal_center_rl_005, R.id.personal_center_rl_006 }) {
			// Each row needs a login, so each one starts the login screen.
			assertEquals(LoginActivity.class.getName(), clickAndStarted(main, id));
		}
	}

	@Test
	public void logOutClearsTheDoctorAndOpensTheLogin() throws Exception {
		Screens.logIn(DOCTOR_7);
		final Activity main = openCenter(Robolectric.buildActivity(MainActivity.class).setup().get());
		Backend.waitFor(() -> text(main, R.id.personal_center_textview001).equals("张明"));
		click(main, R.id.personal_center_btn_cancle);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.user_setting_string_002), Shadows.shadowOf(confirm).getMessage().toString());
		// The positive button confirms the log-out, and idling the main looper runs the work
		// posted to the main thread before the checks.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// The login screen is started, the app holds no user, and the saved user preferences are
		// empty.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		CalbeTorApplication app = (CalbeTorApplication) main.getApplication();
		assertFalse(app.isLogin());
		assertNull(app.getUserInfo());
		assertTrue(PreferencesTools.getPreferences("UserInfoEntity").getAll().isEmpty());
		// The shown name may clear later, hence the wait. The log-out button is then hidden again.
		Backend.waitFor(() -> text(main, R.id.personal_center_textview001).isEmpty());
		assertEquals(View.GONE, Screens.find(main, R.id.personal_center_btn_cancle).getVisibility());
	}
}
