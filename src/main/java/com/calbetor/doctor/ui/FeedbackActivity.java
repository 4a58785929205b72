/*
 * Collects a feedback text and posts it as JSON to the server, together with the doctor's id. The
 * inherited progress dialog covers the request. Status 200 in the reply shows a success text and
 * closes the screen; any other status shows the server's message.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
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
 * 意见反馈
 */
public class FeedbackActivity extends CalbeTorActivity implements View.OnClickListener, Constants {

	private EditText mEtContent; // 反馈内容
	private Button mBtnSubmit; // 提交按钮
	/**
	 * Set from the application in loadDataAndShowUi; its id becomes docId in the request.
	 */
	private UserInfo mUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(this, getString(R.string.feedback_text_title_info),
				TitleBarManager.DISPLAY_MODE.left);
		mEtContent = (EditText) findViewById(R.id.et_feedback_suggest_content);
		mBtnSubmit = (Button) findViewById(R.id.btn_feedback_submit);
	}

	@Override
	public void loadDataAndShowUi() {
		mUserInfo = mApplication.getUserInfo();
	}

	@Override
	public void registerListener() {
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback_submit:
			submitFeedback();
			break;
		}
	}

	/**
	 * 提交反馈内容
	 */
	private void submitFeedback() {
		// The text is trimmed, so input of only spaces or newlines counts as empty and nothing is
		// sent. The trimmed text is what gets submitted.
		String content = mEtContent.getText().toString().trim();
		if (content.equals("")) {
			ToastUtils.showToastLong(context, getString(R.string.feedback_content_is_empty));
			return;
		}
		try {
			JsonObject jso = new JsonObject();
			// Builds {"docId": id, "content": text}; Gson escapes any quotes and newlines in the
			// text.
			jso.addProperty("docId", mUserInfo.getId());
			jso.addProperty("content", content);
			mClient.post(context, SERVER_URL + "/myh/doctor/feedback",
					new StringEntity(jso.toString(), "UTF-8"), "application/json;charset=UTF-8",
					new FeedbackResponseHandler());
		} catch (Exception e) {
			// Errors while building the request are only logged; the user sees no message.
			e.printStackTrace();
		}
	}

	/**
	 * 提交反馈的响应
	 */
	private class FeedbackResponseHandler extends TextHttpResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
			// The dialog shown here is dismissed in onFinish, which runs after both outcomes.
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
			// Network and HTTP errors arrive here, and the user sees a fixed failure toast.
			Logger.i("Susie", "提交反馈出错了:" + throwable);
			ToastUtils.showToastLong(context, "提交失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			ResponseModel<Object> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<Object>>() {
					}.getType());
			// Success is judged by the status in the body, not by the HTTP code.
			if (responseModel.getStatus() == 200) {
				ToastUtils.showToastLong(context, getString(R.string.setting_suggest_save_success_text));
				finish();
			} else {
				ToastUtils.showToastLong(context, responseModel.getMessage());
			}
		}
	}
}
