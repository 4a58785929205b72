/*
 * Drives ChangePwdActivity through change(), which types the old, new and confirmed passwords and
 * presses confirm. The tests then check the toast, whether the screen finishes, and doctor 7's
 * password in Backend's store. The first test shows a wrong old password leaving the store
 * untouched and a right one changing it, so that only the new password logs in. The second shows
 * each empty or mismatched field rejected with its own string resource. Each test starts logged in
 * as doctor 7.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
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

/** J19: the center tab's change-password row. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

	@Rule
	public Backend backend = new Backend();

	@Before
	public void logIn() {
		Screens.logIn(Screens.DOCTOR_7);
	}

	private Activity change(String oldPwd, String newPwd, String affirm) {
		// Each call builds a new activity, so one test can make several attempts without clearing
		// fields.
		Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		Screens.type(change, R.id.et_change_pwd_old, oldPwd);
		Screens.type(change, R.id.et_change_pwd_new, newPwd);
		Screens.type(change, R.id.et_change_pwd_affirm_new, affirm);
		Screens.click(change, R.id.btn_change_pwd_affirm_change);
		return change;
	}

	@Test
	public void rightOldPasswordChangesTheLogin() {
		final Activity wrong = change("111111", "abc123", "abc123");
		// The server's answer arrives asynchronously, so the toast is polled rather than read at
		// once.
		Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		// The rejected attempt must not have changed the stored password.
		assertEquals("123456", backend.store().doctor(7).password);

		final Activity right = change("123456", "abc123", "abc123");
		Backend.waitFor(() -> right.isFinishing());
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

		// The old password on a fresh login screen must now fail with the server's message, and
		// that screen must stay open.
		final Activity oldLogin = Screens.logInOnScreen(null, "13800000001", "123456");
		Backend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(oldLogin.isFinishing());
		final Activity newLogin = Screens.logInOnScreen(null, "13800000001", "abc123");
		Backend.waitFor(() -> newLogin.isFinishing());
	}

	@Test
	public void emptyOrMismatchedFieldsShowTheCodesMessages() {
		// The four toasts are read right after the click with no waiting, so these checks happen
		// on the screen itself. The order tested is old empty, new empty, confirmation empty, then
		// the new and confirmed values differing.
		Activity change = change("", "abc123", "abc123");
		assertEquals(change.getString(R.string.change_pwd_old_is_empty), ShadowToast.getTextOfLatestToast());
		change("123456", "", "abc123");
		assertEquals(change.getString(R.string.change_pwd_new_is_empty), ShadowToast.getTextOfLatestToast());
		change("123456", "abc123", "");
		assertEquals(change.getString(R.string.change_pwd_affirm_new_is_empty), ShadowToast.getTextOfLatestToast());
		change("123456", "abc123", "abc124");
		assertEquals(change.getString(R.string.change_pwd_affirm_new_and_new_inconformity), ShadowToast.getTextOfLatestToast());
		// None of the four rejected attempts reached the store.
		assertEquals("123456", backend.store().doctor(7).password);
	}
}
