/*
 * Loads the signed-in doctor's revenue summary and shows a formatted total plus three category
 * amounts. Each of the three rows opens PersonalCenterIncomeInfoFragmentActivity with an integer
 * "tag" extra of 0, 1 or 2, which identifies the row that was tapped.
 */
package com.calbetor.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.fragment.PersonalCenterIncomeInfoFragmentActivity;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.privateDoctor.DoctorRevenueView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * 个人中心 收入
 */
public class PersonalCenterIncomeActivity extends CalbeTorActivity
		implements Constants, PreferencesConstant, View.OnClickListener {

	/**
	 * mTv001 shows the formatted total, and mTv003 to mTv005 show the advisory, phone and reserve
	 * amounts.
	 */
	private TextView mTv001, mTv003, mTv004, mTv005;

	private RelativeLayout mRL001, mRL002, mRL003;

	private UserInfo mUserInfo;

	/**
	 * Holds the last summary returned by the server. It is set only when the body status is 200.
	 */
	private DoctorRevenueView doctorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_income_layout);
		// initView must come first because it sets mUserInfo, which loadDataAndShowUi reads to
		// build the URL.
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(this, getString(R.string.personal_more_string_007),
				TitleBarManager.DISPLAY_MODE.left);
		mUserInfo = mApplication.getUserInfo();

		mTv001 = (TextView) findViewById(R.id.personal_center_income_tv_001);
		mTv003 = (TextView) findViewById(R.id.personal_center_income_tv_003);
		mTv004 = (TextView) findViewById(R.id.personal_center_income_tv_004);
		mTv005 = (TextView) findViewById(R.id.personal_center_income_tv_005);

		mRL001 = (RelativeLayout) findViewById(R.id.personal_center_income_rl_001);
		mRL002 = (RelativeLayout) findViewById(R.id.personal_center_income_rl_002);
		mRL003 = (RelativeLayout) findViewById(R.id.personal_center_income_rl_003);
	}

	@Override
	public void loadDataAndShowUi() {
		// For user id 42 the request goes to SERVER_URL + "/myh/doctor/revenue?id=42".
		final String url = String.format(SERVER_URL + "/myh/doctor/revenue?id=%s",
				mUserInfo.getId() + "");
		mClient.get(url, new GetDoctorRevenueRespomseHandler());
	}

	@Override
	public void registerListener() {
		mRL001.setOnClickListener(this);
		mRL002.setOnClickListener(this);
		mRL003.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// The tag starts at 0, so a click from any view not matched below still opens the screen
		// with tag 0.
		Intent intent = new Intent(context, PersonalCenterIncomeInfoFragmentActivity.class);
		intent.putExtra("tag", 0);
		switch (v.getId()) {
		// The rows map in order to tags 0, 1 and 2.
		case R.id.personal_center_income_rl_001:
			intent.putExtra("tag", 0);
			break;
		case R.id.personal_center_income_rl_002:
			intent.putExtra("tag", 1);
			break;
		case R.id.personal_center_income_rl_003:
			intent.putExtra("tag", 2);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * 医生端查询当前收入
	 * 
	 *
	 */
	private class GetDoctorRevenueRespomseHandler extends TextHttpResponseHandler {

		/**
		 * Failures are ignored, so the views keep their layout text.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {

			ResponseModel<DoctorRevenueView> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<DoctorRevenueView>>() {
					}.getType());

			// This checks the status field in the JSON body, not the HTTP code.
			if (responseModel.getStatus() == HttpStatus.SC_OK) {// 查询成功
				doctorView = responseModel.getBody();

				try {
					// The revenue value is concatenated into a string and inserted into the format
					// resource. If the body is null, the getters throw, the empty catch swallows
					// the error and the views keep their previous text.
					mTv001.setText(String.format(getString(R.string.personal_center_income_string_001),
							doctorView.getRevenue() + ""));
					mTv003.setText(doctorView.getAdvisory() + "");
					mTv004.setText(doctorView.getPhoneAdv() + "");
					mTv005.setText(doctorView.getReserve() + "");
				} catch (Exception e) {

				}

			}

		}
	}

}
