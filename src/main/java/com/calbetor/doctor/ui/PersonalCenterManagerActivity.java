/*
 * Runs the doctor's personal-center menu. Most rows open another screen when the user is logged in
 * and open LoginActivity otherwise. Two rows open bundled HTML pages in WebpageActivity. One row
 * shows a reusable phone-consult dialog. The logout button tears down the instant-messaging
 * session, clears the stored login, resets the cached notification counters and sends broadcasts
 * so that other screens refresh. onResume requests the doctor's revenue by user id each time the
 * screen returns, and the response handler writes it into mTv003. changeNotifyNumber shows or
 * hides the topic badge from a count, and MyBroadCastReceiver feeds it counts taken from broadcast
 * intents.
 */
package com.calbetor.doctor.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.XMPPServiceManager;
import com.calbetor.doctor.service.ReceiveImMsgService;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.base.CalbeTorFragmentActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.fragment.CirlcleMyTopicFragmentActivity;
import com.calbetor.doctor.widget.RoundImageView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.privateDoctor.DoctorRevenueView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.ApplicationTools;
import com.jaldevik.susiejar.tools.PreferencesTools;

import org.apache.http.Header;
import org.jivesoftware.smack.packet.Presence;

public class PersonalCenterManagerActivity extends CalbeTorFragmentActivity
		implements View.OnClickListener, Constants {

	private RelativeLayout mRl001;
	private RelativeLayout mRl002;
	private RelativeLayout mRl003;
	private RelativeLayout mRl004;
	private RelativeLayout mRl005;
	private RelativeLayout mRl006;
	private RelativeLayout mRl007;
	private RelativeLayout mRl008;
	private RelativeLayout mRl009;
	private TextView mTv001;
	private TextView mTv002;
	private TextView mTv003;
	private TextView mTv004;
	private TextView mTvNotify;
	private TextView mTvPhone;
	private RoundImageView mRI001;
	private Button mBtnCancle;
	private LinearLayout mLL001;
	/**
	 * Set only in transferDataForAll from the application's current user, and stays null until
	 * that runs.
	 */
	private UserInfo mUserInfo;

	private View mConsultView;
	private Button mBtnCall;
	private Button mBtnCancels;
	/**
	 * Built once in initView around mConsultView and reused by toCall and both dialog buttons.
	 */
	private AlertDialog mConsultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_manager_layout);
		mApplication.addAct(this);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	/**
	 * 填充数据
	 */
	public void transferDataForAll() {
		// Logged in: shows name, place, avatar and the revenue block, then requests revenue.
		// Logged out: blanks those fields, hides the revenue views and the logout button, and
		// shows the default logo.
		if (isLogin()) {
			this.mUserInfo = mApplication.getUserInfo();
			String username = this.mUserInfo.getUsername();
			this.mTv001.setText(username);
			String place = this.mUserInfo.getPlace();
			this.mTv002.setText(place);
			mLoader.displayImage(mUserInfo.getAvatar(), mRI001, options);
			mLL001.setVisibility(View.VISIBLE);
			
			// The id is appended as text, so user id 42 gives SERVER_URL followed by
			// "/myh/doctor/revenue?id=42".
			mClient.get(String.format(SERVER_URL + "/myh/doctor/revenue?id=%s",this.mUserInfo.getId()+""),
					new GetDoctorRevenueRespomseHandler());
			mBtnCancle.setVisibility(View.VISIBLE);
		} else {
			this.mTv001.setText("");
			this.mTv002.setText("");
			this.mLL001.setVisibility(View.GONE);
			this.mTv004.setVisibility(View.GONE);
			this.mRI001.setImageResource(R.drawable.calbetor_interface_logo_icon);
			this.mBtnCancle.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		mRl001 = (RelativeLayout) findViewById(R.id.personal_center_rl_001);
		mTv001 = (TextView) findViewById(R.id.personal_center_textview001);
		mTv002 = (TextView) findViewById(R.id.personal_center_textview002);
		mTv003 = (TextView) findViewById(R.id.personal_center_textview003);
		mTv004 = (TextView) findViewById(R.id.personal_center_textview004);
		mRI001 = (RoundImageView) findViewById(R.id.personal_center_ri_001);
		mLL001 = (LinearLayout) findViewById(R.id.personal_center_ll_001);
		mRl002 = (RelativeLayout) findViewById(R.id.personal_center_rl_002);
		mRl003 = (RelativeLayout) findViewById(R.id.personal_center_rl_003);
		mRl004 = (RelativeLayout) findViewById(R.id.personal_center_rl_004);
		mRl005 = (RelativeLayout) findViewById(R.id.personal_center_rl_005);
		mRl006 = (RelativeLayout) findViewById(R.id.personal_center_rl_006);
		mRl007 = (RelativeLayout) findViewById(R.id.personal_center_rl_007);
		mRl008 = (RelativeLayout) findViewById(R.id.personal_center_rl_008);
		mRl009 = (RelativeLayout) findViewById(R.id.personal_center_rl_009);
		mTvNotify = (TextView) findViewById(R.id.personal_center_textview005);
		mBtnCancle = (Button) findViewById(R.id.personal_center_btn_cancle);
		// The dialog view is inflated with no parent because AlertDialog.setView attaches it.
		mConsultView = getLayoutInflater().inflate(
				R.layout.triage_mininurse_phone_consult_dialog_layout, null);
		mTvPhone = (TextView) mConsultView
				.findViewById(R.id.tv_triage_mininurse_phone_consult_dialog_phone);
		mBtnCall = (Button) mConsultView
				.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_call);
		mBtnCancels = (Button) mConsultView
				.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_cancel);
		mConsultDialog = new AlertDialog.Builder(context)
				.setView(mConsultView).setCancelable(false).create();

	}

	@Override
	public void loadDataAndShowUi() {

	}

	@Override
	public void registerListener() {
		// Every menu row and the logout button share this activity's onClick, which switches on
		// the view id; the two dialog buttons use their own listener classes.
		mRl001.setOnClickListener(this);
		mRl002.setOnClickListener(this);
		mRl003.setOnClickListener(this);
		mRl004.setOnClickListener(this);
		mRl005.setOnClickListener(this);
		mRl006.setOnClickListener(this);
		mRl007.setOnClickListener(this);
		mRl008.setOnClickListener(this);
		mRl009.setOnClickListener(this);
		mBtnCancle.setOnClickListener(this);
		mBtnCall.setOnClickListener(new CallClickListener());
		mBtnCancels.setOnClickListener(new CancelClickListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_center_rl_001:
			if (isLogin()) {
				Intent intent1 = new Intent(context, PersonalDataActivity.class);
				startActivity(intent1);
			} else {
				Intent intent1 = new Intent(context, LoginActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.personal_center_rl_002:
			if (isLogin()) {
				Intent intent2 = new Intent(context,
						PersonalCenterBankAccountActivity.class);
				startActivity(intent2);
			} else {
				Intent intent2 = new Intent(context, LoginActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.personal_center_rl_003:
			if (isLogin()) {
				Intent intent3 = new Intent(context,
						PersonalCenterIncomeActivity.class);
				startActivity(intent3);
			} else {
				Intent intent3 = new Intent(context, LoginActivity.class);
				startActivity(intent3);
			}
			break;
		case R.id.personal_center_rl_004:
			if (isLogin()) {
				// Sends "number" = -10 before opening the topic screen; any receiver that passes
				// this to changeNotifyNumber hides the badge, because counts of 0 or less hide it.
				Intent mIntent = new Intent("mytopic_notify_number");
				mIntent.putExtra("number", -10);
				PersonalCenterManagerActivity.this.sendBroadcast(mIntent);
				Intent intent4 = new Intent(context,
						CirlcleMyTopicFragmentActivity.class);
				startActivity(intent4);
			} else {
				Intent intent4 = new Intent(context, LoginActivity.class);
				startActivity(intent4);
			}
			break;
		case R.id.personal_center_rl_005:
			if (isLogin()) {
				Intent intent5 = new Intent(context, ChangePwdActivity.class);
				startActivity(intent5);
			} else {
				Intent intent5 = new Intent(context, LoginActivity.class);
				startActivity(intent5);
			}
			break;
		case R.id.personal_center_rl_006:
			if (isLogin()) {
				Intent intent6 = new Intent(context, FeedbackActivity.class);
				startActivity(intent6);
			} else {
				Intent intent6 = new Intent(context, LoginActivity.class);
				startActivity(intent6);
			}
			break;
		case R.id.personal_center_rl_007:
			Intent intent7 = new Intent(context, WebpageActivity.class);
			intent7.putExtra("webpage_title",
					getResources().getString(R.string.personal_center_textview_008));
			intent7.putExtra("webpage_url",
					"file:///android_asset/html/docprotocol.html");
			startActivity(intent7);
			break;
		case R.id.personal_center_rl_008:
			toCall();
			break;
		case R.id.personal_center_rl_009:
			Intent intent9 = new Intent(context, WebpageActivity.class);
			intent9.putExtra("webpage_title",
					getResources().getString(R.string.personal_center_textview_008));
			intent9.putExtra(
					"webpage_url",
					"file:///android_asset/html/aboutdoctor.html");
			startActivity(intent9);
			break;
		case R.id.personal_center_btn_cancle:
			// Logout asks for confirmation first; only the positive button calls unLogin, and the
			// negative one just cancels the dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(getString(R.string.user_setting_string_001));
			dialog.setMessage(getString(R.string.user_setting_string_002));
			dialog.setPositiveButton(getString(R.string.user_setting_string_003), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					unLogin();
				}
			});
			dialog.setNegativeButton(getString(R.string.user_setting_string_004), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			dialog.create().show();

			break;
		}
	}

	private void unLogin() {
		// Each teardown step is wrapped in its own try, so a failed IM disconnect does not stop
		// the local session from being cleared.
		try {
			try {
				unLoginByUserName();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Any exception from marking the connection unavailable is swallowed silently,
				// even when the connection is already closed or null.
				XMPPServiceManager.getInstance().updateStateToUnAvailable(mApplication.getConnection());
			} catch (Exception e) {
			}
			// Drops the application's connection reference so no later code reuses the
			// disconnected session.
			mApplication.setmConnection(null);
			PreferencesTools.clear("UserInfoEntity");
			PreferencesTools.remove("ConfigEntity", "isLogin");
			mApplication.setUserInfo(null);			
			ACache acache = ACache.get(context);
			// Resets the cached badge counters to "0" so that a newly logged-in account starts
			// with no counts.
			acache.put("mytopic_notify_number","0");
			acache.put("special_manager_treatment_number","0");
			acache.put("number","0");
			// This intent has no "number" extra, so MyBroadCastReceiver reads the default 0 and
			// hides the badge.
			PersonalCenterManagerActivity.this.sendBroadcast(new Intent("mytopic_notify_number"));
			PersonalCenterManagerActivity.this.sendBroadcast(new Intent("AccountChange"));
			((CalbeTorApplication)this.getApplication()).sendAccountChangeBroadcast();
			// Stops the background IM receiver so that no messages arrive for the account that
			// logged out.
			stopService(new Intent(context, ReceiveImMsgService.class));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside every try, so LoginActivity is opened even when a teardown step threw.
		startActivity(new Intent(context, LoginActivity.class));
	}

	private void toCall() {
		// The isShowing check keeps repeated taps from calling show again on a dialog that is
		// already open.
		if (!mConsultDialog.isShowing()) {
			mConsultDialog.show();
		}
	}

	private final class CallClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Dials whatever text the dialog's phone TextView holds, then closes the dialog.
			ApplicationTools.callPhone(context, mTvPhone.getText().toString());
			if (mConsultDialog.isShowing()) {
				mConsultDialog.dismiss();
			}
		}

	}
	public void changeNotifyNumber(Context context,int number){
		// Zero or negative counts hide the badge and clear its text; for example 3 shows "3" and
		// -10 hides it.
		if (number<=0){
			this.mTvNotify.setVisibility(View.GONE);
			this.mTvNotify.setText("");
		}else{
			this.mTvNotify.setVisibility(View.VISIBLE);
			this.mTvNotify.setText(number+"");
		}
		
	}

	private final class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (mConsultDialog.isShowing()) {
				mConsultDialog.dismiss();
			}
		}

	}
	
	/**
	 * 注销即时通讯账号
	 */
	public boolean unLoginByUserName() {
		boolean res = false;
		try {
			// Sending an unavailable presence as part of disconnect tells the server the user went
			// offline, not just that the socket dropped.
			Presence presence = new Presence(Presence.Type.unavailable);

			mApplication.getConnection().disconnect(presence);
			System.out.println(mApplication.getConnection() + "退出即时通讯服务器成功！");
			res = true;
		} catch (Exception e) {
			System.out.println("退出即时通讯服务器失败！");
			res = false;
		}

		return res;
	}
	private class GetDoctorRevenueRespomseHandler extends
	TextHttpResponseHandler {

@Override
public void onFailure(int statusCode, Header[] headers,
		String responseString, Throwable throwable) {

}

@Override
public void onSuccess(int statusCode, Header[] headers,
		String responseString) {
	ResponseModel<DoctorRevenueView> responseModel = mGson
			.fromJson(
					responseString,
					new TypeToken<ResponseModel<DoctorRevenueView>>() {
					}.getType());
	// The revenue is only shown when the model's own status field is 200.
	if (200 == responseModel.getStatus()) {
		DoctorRevenueView doctorView = responseModel
				.getBody();
		
		// A null body or a null revenue value throws inside this try and is ignored, leaving
		// mTv003 unchanged.
		try{
		
		mTv003.setText(String.format(
				getString(R.string.personal_center_string_001),
				doctorView.getRevenue()+""));
		}catch(Exception e){
			
		}
	}
}
}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Before mUserInfo is set, this.mUserInfo.getId() throws and the empty catch skips the
			// request; otherwise revenue is fetched again on every resume.
			mClient.get(String.format(SERVER_URL + "/myh/doctor/revenue?id=%s",this.mUserInfo.getId()+""),
					new GetDoctorRevenueRespomseHandler());
			
		} catch (Exception e) {
		}
		
		try {
			// Re-enables the application's edit flags each time a logged-in user returns;
			// MyBroadCastReceiver checks isCanEditForMyTopic before it updates the badge.
			if (isLogin()) {
				mApplication.isCaneEdit=true;
				mApplication.isCanEditForExperTreatment=true;
				mApplication.isCanEditForMyTopic=true;
				
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(mApplication.isCanEditForMyTopic){
				// A missing "number" extra reads as 0, which hides the badge.
				int number = intent.getIntExtra("number", 0);
				changeNotifyNumber(context, number);
			}
			

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so the default back handling in onKeyDown is
		// skipped for this screen; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
