package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.interfaces.Constants;

/** J19: the center tab's change-password row. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

	@Rule
	public Backend backend = new Backend();

	@Before
	public void logIn() {
		Screens.logIn("{\"id\":7,\"username\":\"张明\",\"phone\":\"13800000001\",\"email\":\"zhangming@example.com\","
				+ "\"uuid\":\"ca9c3082-cf05-3633-ae55-fa8bde3719f1\",\"avatar\":\"" + Constants.SERVER_URL + "/files/d7.png\","
				+ "\"status\":1,\"place\":\"北京\",\"imAccount\":7}");
	}

	private Activity change(String oldPwd, String newPwd, String affirm) {
		Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		((EditText) change.findViewById(R.id.et_change_pwd_old)).setText(oldPwd);
		((EditText) change.findViewById(R.id.et_change_pwd_new)).setText(newPwd);
		((EditText) change.findViewById(R.id.et_change_pwd_affirm_new)).setText(affirm);
		change.findViewById(R.id.btn_change_pwd_affirm_change).performClick();
		return change;
	}

	private Activity logInAs(String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_layout_et_001)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_layout_et_002)).setText(password);
		login.findViewById(R.id.login_layout_btn_001).performClick();
		return login;
	}

	@Test
	public void rightOldPasswordChangesTheLogin() {
		final Activity wrong = change("111111", "abc123", "abc123");
		Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		assertEquals("123456", backend.store().doctor(7).password);

		final Activity right = change("123456", "abc123", "abc123");
		Backend.waitFor(() -> right.isFinishing());
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

		final Activity oldLogin = logInAs("123456");
		Backend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(oldLogin.isFinishing());
		final Activity newLogin = logInAs("abc123");
		Backend.waitFor(() -> newLogin.isFinishing());
	}

	@Test
	public void emptyOrMismatchedFieldsShowTheCodesMessages() {
		Activity change = change("", "abc123", "abc123");
		assertEquals(change.getString(R.string.change_pwd_old_is_empty), ShadowToast.getTextOfLatestToast());
		change("123456", "", "abc123");
		assertEquals(change.getString(R.string.change_pwd_new_is_empty), ShadowToast.getTextOfLatestToast());
		change("123456", "abc123", "");
		assertEquals(change.getString(R.string.change_pwd_affirm_new_is_empty), ShadowToast.getTextOfLatestToast());
		change("123456", "abc123", "abc124");
		assertEquals(change.getString(R.string.change_pwd_affirm_new_and_new_inconformity), ShadowToast.getTextOfLatestToast());
		assertEquals("123456", backend.store().doctor(7).password);
	}
}
