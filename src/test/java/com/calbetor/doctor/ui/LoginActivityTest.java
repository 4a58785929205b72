package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;

import com.calbetor.doctor.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
