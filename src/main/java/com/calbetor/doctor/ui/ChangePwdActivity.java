/*
 * Lets the logged-in doctor change the password. The three password fields share one show/hide
 * switch. Pressing confirm runs local checks, and only when all of them pass is a JSON request
 * posted to the server. The response handler shows the inherited progress dialog while the request
 * runs. It then finishes the screen on status 200, or shows the server's message or a generic
 * failure text.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.InterfaceManager;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.gardetro.vo.ResponseModel;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 修改密码
 */
public class ChangePwdActivity extends CalbeTorActivity implements View.OnClickListener, Constants {

	private EditText mEtOld, mEtNew, mEtAffirm; // 旧密码、新密码、确认新密码
	private Button mBtnAffirm; // 确认修改
	private CheckBox mCbSwitch; // 显示密码开关
	/**
	 * Taken from the application in loadDataAndShowUi; its id identifies the account in the
	 * request.
	 */
	private UserInfo mUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd_layout);
		initView();
		// Runs after initView because it reads the CheckBox and the three fields found there.
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(this, getString(R.string.change_pwd_text_title_info),
				TitleBarManager.DISPLAY_MODE.left);
		mEtOld = (EditText) findViewById(R.id.et_change_pwd_old);
		mEtNew = (EditText) findViewById(R.id.et_change_pwd_new);
		mEtAffirm = (EditText) findViewById(R.id.et_change_pwd_affirm_new);
		mBtnAffirm = (Button) findViewById(R.id.btn_change_pwd_affirm_change);
		mCbSwitch = (CheckBox) findViewById(R.id.sb_change_pwd_switch);
	}

	@Override
	public void loadDataAndShowUi() {
		mUserInfo = mApplication.getUserInfo();
		// Applies the CheckBox's initial state, so the fields match the switch before the user
		// touches it.
		showPassword(mCbSwitch.isChecked());
	}

	@Override
	public void registerListener() {
		mBtnAffirm.setOnClickListener(this);
		mCbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				showPassword(isChecked);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_pwd_affirm_change:
			submitPwd();
			break;
		}
	}

	/**
	 * 显示或隐藏三个密码框的内容
	 */
	private void showPassword(boolean isShow) {
		// HideReturnsTransformationMethod shows the text plainly; PasswordTransformationMethod
		// masks it.
		TransformationMethod method = isShow ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance();
		for (EditText et : new EditText[] { mEtOld, mEtNew, mEtAffirm }) {
			et.setTransformationMethod(method);
			// Puts the cursor at the end of each field after the switch.
			et.setSelection(et.getText().length());
		}
	}

	/**
	 * 检查输入并提交修改
	 */
	private void submitPwd() {
		String oldPwd = mEtOld.getText().toString();
		String newPwd = mEtNew.getText().toString();
		String affirmPwd = mEtAffirm.getText().toString();
		// The checks run in this order and only the first failure is shown. Inputs are not
		// trimmed, so spaces count as characters.
		if (oldPwd.equals("")) {
			ToastUtils.showToastLong(context, getString(R.string.change_pwd_old_is_empty));
		} else if (newPwd.equals("")) {
			ToastUtils.showToastLong(context, getString(R.string.change_pwd_new_is_empty));
		} else if (affirmPwd.equals("")) {
			ToastUtils.showToastLong(context, getString(R.string.change_pwd_affirm_new_is_empty));
		} else if (!newPwd.equals(affirmPwd)) {
			// The comparison is exact: "abc1" against "abc2" shows the mismatch message and sends
			// nothing.
			ToastUtils.showToastLong(context, getString(R.string.change_pwd_affirm_new_and_new_inconformity));
		} else {
			try {
				// The new password is passed before the old one, and the user id as a string.
				String requestJson = InterfaceManager.getInstance().changePwd(newPwd, oldPwd,
						String.valueOf(mUserInfo.getId()));
				// The JSON body is sent as UTF-8 to the updatePwd path under SERVER_URL, and
				// ChangePwdResponseHandler receives the reply.
				mClient.post(context, SERVER_URL + "/myh/doctor/updatePwd",
						new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
						new ChangePwdResponseHandler());
			} catch (Exception e) {
				// Errors while building the request are only logged; the user sees no message.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 修改密码请求的响应
	 */
	private class ChangePwdResponseHandler extends TextHttpResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
			// mDialog, mClient, mGson and context come from CalbeTorActivity. The dialog shown
			// here is dismissed in onFinish, which runs after both success and failure.
			if (mDialog != null) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			Logger.i("Susie", "修改密码出错了:" + throwable);
			ToastUtils.showToastLong(context, getString(R.string.change_pwd_fail));
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			ResponseModel<Object> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<Object>>() {
					}.getType());
			// Only status 200 in the body counts as success; an HTTP success carrying another
			// status keeps the screen open.
			if (responseModel.getStatus() == 200) {
				ToastUtils.showToastLong(context, "修改成功！");
				finish();
			} else if (responseModel.getMessage() != null && !responseModel.getMessage().equals("")) {
				ToastUtils.showToastLong(context, responseModel.getMessage());
			} else {
				ToastUtils.showToastLong(context, getString(R.string.change_pwd_fail));
			}
		}
	}
}
