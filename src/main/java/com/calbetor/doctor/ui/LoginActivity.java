package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.InterfaceManager;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.user.MemberView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 医生登录界面
 */
public class LoginActivity extends CalbeTorActivity implements View.OnClickListener, Constants {

	private EditText mEtUserName; // 用户名
	private EditText mEtPwd; // 密码
	private Button mBtnLogin; // 登录按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mEtUserName = (EditText) findViewById(R.id.login_layout_et_001);
		mEtPwd = (EditText) findViewById(R.id.login_layout_et_002);
		mBtnLogin = (Button) findViewById(R.id.login_layout_btn_001);
	}

	@Override
	public void loadDataAndShowUi() {
	}

	@Override
	public void registerListener() {
		mBtnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout_btn_001:
			toLogin();
			break;
		}
	}

	/**
	 * 检查输入并提交登录信息
	 */
	private void toLogin() {
		String userName = mEtUserName.getText().toString().trim();
		String password = mEtPwd.getText().toString();
		if (userName.equals("")) {
			ToastUtils.showToastLong(context, getString(R.string.public_number_is_empty));
		} else if (password.equals("")) {
			ToastUtils.showToastLong(context, getString(R.string.login_pwd_is_empty));
		} else {
			try {
				String requestJson = InterfaceManager.getInstance().login(userName, password);
				mClient.post(context, SERVER_URL + "/myh/doctor/login",
						new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
						new LoginResponseHandler());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 登录请求的响应
	 */
	private class LoginResponseHandler extends TextHttpResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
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
			Logger.i("Susie", "登录出错了:" + throwable);
			ToastUtils.showToastLong(context, "登录失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			ResponseModel<MemberView> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<MemberView>>() {
					}.getType());
			if (responseModel.getStatus() == 200 && responseModel.getBody() != null) {
				// 保存用户信息，通知界面更新并关闭登录界面
				mApplication.userLogin(responseModel.getBody(), LoginActivity.this,
						CalbeTorApplication.UserType.DOCTOR);
			} else {
				ToastUtils.showToastLong(context, responseModel.getMessage());
			}
		}
	}
}
