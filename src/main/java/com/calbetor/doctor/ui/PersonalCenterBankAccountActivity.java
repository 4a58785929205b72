/*
 * Shows the signed-in doctor's bank account details and lets the doctor edit and save them. The
 * details are fetched from the server by user id and copied into six text views. The title bar's
 * right text switches the screen into edit mode, where six edit texts take the place of the text
 * views; a second tap checks that all six fields are filled and posts them as JSON. Only a
 * successful save returns the screen to display mode. The isEdit flag and the account last loaded
 * (whose id goes into the save request) are shared between the click listener and the two response
 * handlers.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.privateDoctor.DoctorAccountView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;

/**
 * 个人中心 银行帐号
 */
public class PersonalCenterBankAccountActivity extends CalbeTorActivity
		implements View.OnClickListener, Constants, PreferencesConstant {

	/**
	 * Display-mode views, one per field in index order: 001 name, 002 card number, 003 bank, 004
	 * account number, 005 branch, 006 address, as filled by setAccountInfo.
	 */
	private TextView mTv001, mTv002, mTv003, mTv004, mTv005, mTv006;

	/**
	 * Edit-mode fields with the same index order as the text views; setEditMode keeps only one of
	 * each pair visible.
	 */
	private EditText mEt001, mEt002, mEt003, mEt004, mEt005, mEt006;

	private UserInfo mUserInfo;

	/**
	 * False means display mode. EditClickListener sets it true on the first tap, and only a
	 * successful save sets it back to false, so it decides whether a title-bar tap enters edit
	 * mode or submits.
	 */
	private boolean isEdit = false;

	/**
	 * Last account returned by the GET request. Its id is sent with the save request, or 0 when
	 * nothing has been loaded.
	 */
	DoctorAccountView doctorAccountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_account_layout);
		// initView must run before loadDataAndShowUi and registerListener, because it sets
		// mUserInfo (used to build the URL) and mTitleManager (whose right text gets the
		// listener).
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {

		// The title bar uses the icon-and-text mode. Its right text acts as the edit/save button,
		// and its label is swapped between two strings as the mode changes.
		mTitleManager = new TitleBarManager(this,
				getString(R.string.personal_more_string_008),
				getString(R.string.telephone_appointment_view_string_005),
				TitleBarManager.DISPLAY_MODE.ivandtv);
		mUserInfo = mApplication.getUserInfo();
		mTv001 = (TextView) findViewById(R.id.bank_account_textview_001);
		mTv002 = (TextView) findViewById(R.id.bank_account_textview_002);
		mTv003 = (TextView) findViewById(R.id.bank_account_textview_003);
		mTv004 = (TextView) findViewById(R.id.bank_account_textview_004);
		mTv005 = (TextView) findViewById(R.id.bank_account_textview_005);
		mTv006 = (TextView) findViewById(R.id.bank_account_textview_006);

		mEt001 = (EditText) findViewById(R.id.bank_account_et_001);
		mEt002 = (EditText) findViewById(R.id.bank_account_et_002);
		mEt003 = (EditText) findViewById(R.id.bank_account_et_003);
		mEt004 = (EditText) findViewById(R.id.bank_account_et_004);
		mEt005 = (EditText) findViewById(R.id.bank_account_et_005);
		mEt006 = (EditText) findViewById(R.id.bank_account_et_006);
	}

	@Override
	public void loadDataAndShowUi() {
		// The id is turned into a string by concatenation; for example, user id 42 gives
		// SERVER_URL + "/myh/doctor/account?id=42".
		final String url = String.format(SERVER_URL + "/myh/doctor/account?id=%s",
				mUserInfo.getId() + "");
		// The response arrives asynchronously, and the fields are filled only when the body
		// reports status 200 and carries an account.
		mClient.get(url, new GetAccountInfoResponseHandler());
	}

	@Override
	public void registerListener() {
		mTitleManager.getTvRight().setOnClickListener(new EditClickListener());
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 显示帐号信息
	 * 
	 * @param model
	 */
	private void setAccountInfo(DoctorAccountView model) {
		try {
			// These displayed values later seed the edit fields, so what is shown here is what the
			// doctor starts editing from.
			mTv001.setText(model.getUserName());
			mTv002.setText(model.getCardNumber());
			mTv003.setText(model.getBank());
			mTv004.setText(model.getAccountNumber());
			mTv005.setText(model.getBranch());
			mTv006.setText(model.getAddress());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换编辑模式与显示模式
	 */
	private void setEditMode() {
		// Entering edit mode copies the text views into the edit texts. Leaving it copies the
		// trimmed edit text back, so after a save the display shows exactly what was submitted.
		if (isEdit) {
			mEt001.setVisibility(View.VISIBLE);
			mEt002.setVisibility(View.VISIBLE);
			mEt003.setVisibility(View.VISIBLE);
			mEt004.setVisibility(View.VISIBLE);
			mEt005.setVisibility(View.VISIBLE);
			mEt006.setVisibility(View.VISIBLE);

			mTv001.setVisibility(View.GONE);
			mTv002.setVisibility(View.GONE);
			mTv003.setVisibility(View.GONE);
			mTv004.setVisibility(View.GONE);
			mTv005.setVisibility(View.GONE);
			mTv006.setVisibility(View.GONE);

			// Values are trimmed on the way in, so leading or trailing spaces in the loaded data
			// are dropped.
			mEt001.setText(mTv001.getText().toString().trim());
			mEt002.setText(mTv002.getText().toString().trim());
			mEt003.setText(mTv003.getText().toString().trim());
			mEt004.setText(mTv004.getText().toString().trim());
			mEt005.setText(mTv005.getText().toString().trim());
			mEt006.setText(mTv006.getText().toString().trim());

		} else {
			mTv001.setVisibility(View.VISIBLE);
			mTv002.setVisibility(View.VISIBLE);
			mTv003.setVisibility(View.VISIBLE);
			mTv004.setVisibility(View.VISIBLE);
			mTv005.setVisibility(View.VISIBLE);
			mTv006.setVisibility(View.VISIBLE);

			mEt001.setVisibility(View.GONE);
			mEt002.setVisibility(View.GONE);
			mEt003.setVisibility(View.GONE);
			mEt004.setVisibility(View.GONE);
			mEt005.setVisibility(View.GONE);
			mEt006.setVisibility(View.GONE);

			// This runs only from the save success handler, after isEdit has been reset.
			mTv001.setText(mEt001.getText().toString().trim());
			mTv002.setText(mEt002.getText().toString().trim());
			mTv003.setText(mEt003.getText().toString().trim());
			mTv004.setText(mEt004.getText().toString().trim());
			mTv005.setText(mEt005.getText().toString().trim());
			mTv006.setText(mEt006.getText().toString().trim());
		}
	}

	/**
	 * 点编辑按钮后，提交银行帐号修改信息
	 */
	private void submitInfo() {
		try {
			String name = mEt001.getText().toString().trim();
			String cardNumber = mEt002.getText().toString().trim();
			String bank = mEt003.getText().toString().trim();
			String accountNumber = mEt004.getText().toString().trim();
			String branch = mEt005.getText().toString().trim();
			String address = mEt006.getText().toString().trim();

			// The fields are checked in a fixed order, and only the first empty one is reported,
			// with its own toast; nothing is sent until all six are non-empty. For example, a name
			// of "  " trims to "" and stops here.
			if (name.equals("")) {
				ToastUtils.showToastLong(context, getString(R.string.personal_data_string_001));
			} else if (cardNumber.equals("")) {
				ToastUtils.showToastLong(context, getString(R.string.bank_account_string_013));
			} else if (bank.equals("")) {
				ToastUtils.showToastLong(context, getString(R.string.bank_account_string_14));
			} else if (accountNumber.equals("")) {
				ToastUtils.showToastLong(context, getString(R.string.bank_account_string_016));
			} else if (branch.equals("")) {
				ToastUtils.showToastLong(context, getString(R.string.bank_account_string_015));
			} else if (address.equals("")) {
				ToastUtils.showToastLong(context, getString(R.string.bank_account_string_014));
			} else {
				// Builds the request object from the trimmed field values, not from the previously
				// loaded account.
				DoctorAccountView accountView = new DoctorAccountView();
				accountView.setUserName(name);
				accountView.setAccountNumber(accountNumber);
				accountView.setAddress(address);
				accountView.setBank(bank);
				accountView.setBranch(branch);
				accountView.setCardNumber(cardNumber);
				// An id of 0 is sent when no account was loaded by the GET request.
				accountView.setId(doctorAccountView != null ? doctorAccountView.getId() : 0);
				// The user id is round-tripped through a string. If it is not an integer, parseInt
				// throws, the outer catch prints the trace and no request is sent.
				accountView.setUserId(Integer.parseInt(mUserInfo.getId() + ""));

				// The object is serialized with Gson and posted as a UTF-8 JSON body.
				String requestJson = mGson.toJson(accountView);

				mClient.post(context, SERVER_URL + "/myh/doctor/saveOrUpdateAccount",
						new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
						new SaveOrUpdateAccountResponseHandler());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class EditClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The first tap switches to edit mode and relabels the button. Every later tap
			// submits, and the screen stays in edit mode until a save succeeds.
			if (!isEdit) {
				isEdit = true;
				mTitleManager.getTvRight().setText(getString(R.string.personal_more_string_002));
				setEditMode();
			} else {
				// 提交修改
				submitInfo();
			}
		}
	}

	/**
	 * 根据user查询银行账号信息
	 * 
	 *
	 */
	private class GetAccountInfoResponseHandler extends TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			Logger.i("Nimbus", "出错了:" + throwable.getMessage());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// A TypeToken is needed because ResponseModel is generic, and Gson needs the full
			// parameterized type to build the body as a DoctorAccountView.
			ResponseModel<DoctorAccountView> responseModel = mGson.fromJson(responseString,
					new TypeToken<ResponseModel<DoctorAccountView>>() {
					}.getType());

			// This compares the status field inside the JSON body, not the HTTP status code.
			if (responseModel.getStatus() == HttpStatus.SC_OK) {
				doctorAccountView = responseModel.getBody();
				if (doctorAccountView != null) {
					setAccountInfo(doctorAccountView);
				}
			}
		}
	}

	/**
	 * 保存或更新银行账号信息
	 * 
	 *
	 */
	private class SaveOrUpdateAccountResponseHandler extends TextHttpResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
			// mDialog is shown only if the base class provides one, and it is dismissed in
			// onFinish, which follows both success and failure.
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
			// On failure the screen stays in edit mode with the typed values intact, so tapping
			// again retries the submit.
			Logger.i("Nimbus", "出错了:" + throwable.getMessage());
			ToastUtils.showToastLong(context, "提交失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Any successful HTTP response counts as saved here, because the body is not parsed.
			// The handler then restores the button label and display mode.
			ToastUtils.showToastLong(context, "提交成功！");
			isEdit = false;
			mTitleManager.getTvRight().setText(getString(R.string.telephone_appointment_view_string_005));
			setEditMode();
		}
	}
}
