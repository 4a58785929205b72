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
import android.widget.EditText;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public Backend backend = new Backend();

	private Activity logIn(String userName, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_layout_et_001)).setText(userName);
		((EditText) login.findViewById(R.id.login_layout_et_002)).setText(password);
		login.findViewById(R.id.login_layout_btn_001).performClick();
		return login;
	}

	@Test
	public void rightPasswordLogsTheDoctorIn() {
		final Activity login = logIn("13800000001", "123456");
		Backend.waitFor(() -> login.isFinishing());
		UserInfo user = ((CalbeTorApplication) login.getApplication()).getUserInfo();
		assertEquals(7, user.getId());
		assertTrue(((CalbeTorApplication) login.getApplication()).isLogin());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		final Activity login = logIn("13800000001", "654321");
		Backend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyFieldsShowTheCodesMessages() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText pwd = (EditText) login.findViewById(R.id.login_layout_et_002);
		pwd.setText("123456");
		login.findViewById(R.id.login_layout_btn_001).performClick();
		assertEquals(login.getString(R.string.public_number_is_empty), ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_layout_et_001)).setText("13800000001");
		pwd.setText("");
		login.findViewById(R.id.login_layout_btn_001).performClick();
		assertEquals(login.getString(R.string.login_pwd_is_empty), ShadowToast.getTextOfLatestToast());
	}
}
