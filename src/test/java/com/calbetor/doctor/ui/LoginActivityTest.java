/*
 * Logs in through the login screen against the backend and checks three things: the app's user
 * state, the server's failure message, and the screen's own checks on empty fields. The phone
 * 13800000001 belongs to doctor 7 in the backend's data, so the right password yields user id 7
 * and the screen finishes.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public Backend backend = new Backend();

	@Test
	public void rightPasswordLogsTheDoctorIn() {
		final Activity login = Screens.logInOnScreen(null, "13800000001", "123456");
		Backend.waitFor(() -> login.isFinishing());
		UserInfo user = ((CalbeTorApplication) login.getApplication()).getUserInfo();
		assertEquals(7, user.getId());
		assertTrue(((CalbeTorApplication) login.getApplication()).isLogin());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		final Activity login = Screens.logInOnScreen(null, "13800000001", "654321");
		// This message comes back in the server's answer, so the test waits for the toast instead
		// of reading it at once. The screen must stay open afterwards.
		Backend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyFieldsShowTheCodesMessages() {
		// Only the password is filled at first, so the phone check fails. The phone is then filled
		// and the password cleared on the same screen, which gives the password message.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.type(login, R.id.login_layout_et_002, "123456");
		Screens.click(login, R.id.login_layout_btn_001);
		assertEquals(login.getString(R.string.public_number_is_empty), ShadowToast.getTextOfLatestToast());

		Screens.type(login, R.id.login_layout_et_001, "13800000001");
		Screens.type(login, R.id.login_layout_et_002, "");
		Screens.click(login, R.id.login_layout_btn_001);
		assertEquals(login.getString(R.string.login_pwd_is_empty), ShadowToast.getTextOfLatestToast());
	}
}
