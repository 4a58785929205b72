package com.calbetor.doctor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;

/**
 * 特需服务（主界面第一个标签）：分诊护士、专家诊疗、电话预约、诊治预约
 */
public class SpecialManagerActivity extends CalbeTorActivity implements View.OnClickListener, Constants {

	private RelativeLayout mRl001, mRl002, mRl003, mRl004; // 四个入口
	private ImageView mIvStatus; // 医生未审核标志
	private TextView mTvTriageNumber; // 分诊护士未读数
	private TextView mTvTreatmentNumber; // 专家诊疗未读数
	private NotifyNumberReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_manager_layout);
		mApplication.addAct(this);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mRl001 = (RelativeLayout) findViewById(R.id.special_manager_rl_001);
		mRl002 = (RelativeLayout) findViewById(R.id.special_manager_rl_002);
		mRl003 = (RelativeLayout) findViewById(R.id.special_manager_rl_003);
		mRl004 = (RelativeLayout) findViewById(R.id.special_manager_rl_004);
		mIvStatus = (ImageView) findViewById(R.id.special_manager_doctor_status_img);
		mTvTriageNumber = (TextView) findViewById(R.id.special_manager_tv_001);
		mTvTreatmentNumber = (TextView) findViewById(R.id.special_manager_tv_002);
	}

	@Override
	public void loadDataAndShowUi() {
		transferDataForAll();
	}

	@Override
	public void registerListener() {
		mRl001.setOnClickListener(this);
		mRl002.setOnClickListener(this);
		mRl003.setOnClickListener(this);
		mRl004.setOnClickListener(this);
		// 注册未读消息广播
		mReceiver = new NotifyNumberReceiver();
		IntentFilter filter = new IntentFilter("special_triage_have_message");
		filter.addAction("IM_RECEIVE_EXPERT_TAG");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * 填充数据（登录、退出后由主界面调用）
	 */
	public void transferDataForAll() {
		UserInfo userInfo = isLogin() ? mApplication.getUserInfo() : null;
		if (userInfo != null && userInfo.getStatus() == 0) {
			// 未审核
			mIvStatus.setVisibility(View.VISIBLE);
		} else {
			mIvStatus.setVisibility(View.GONE);
		}
		changeNotifyNumber();
	}

	/**
	 * 刷新两个入口的未读数，并通知主界面更新底部标签
	 */
	private void changeNotifyNumber() {
		ACache aCache = ACache.get(context);
		if (isLogin()) {
			showNumber(mTvTriageNumber, readNumber(aCache, "number"));
			showNumber(mTvTreatmentNumber, readNumber(aCache, "special_manager_treatment_number"));
		} else {
			showNumber(mTvTriageNumber, 0);
			showNumber(mTvTreatmentNumber, 0);
		}
		sendBroadcast(new Intent("special_notifynumber_action"));
	}

	private int readNumber(ACache aCache, String key) {
		try {
			return Integer.parseInt(aCache.getAsString(key));
		} catch (Exception e) {
			return 0;
		}
	}

	private void showNumber(TextView tv, int number) {
		if (number <= 0) {
			tv.setVisibility(View.GONE);
			tv.setText("");
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(number + "");
		}
	}

	@Override
	public void onClick(View v) {
		if (!isLogin()) {
			startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		switch (v.getId()) {
		case R.id.special_manager_rl_001:
			startActivity(new Intent(context, TriageMininurseActivity.class));
			break;
		case R.id.special_manager_rl_002:
			// 进入专家诊疗后未读数清零
			ACache.get(context).put("special_manager_treatment_number", "0");
			changeNotifyNumber();
			startActivity(new Intent(context, ExpertTreatmentActivity.class));
			break;
		case R.id.special_manager_rl_003:
			startActivity(new Intent(context, TelephoneAppointmentManagerActivity.class));
			break;
		case R.id.special_manager_rl_004:
			startActivity(new Intent(context, TreatmentAppointmentActivity.class));
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (isLogin()) {
				mApplication.isCaneEdit = true;
				mApplication.isCanEditForExperTreatment = true;
				mApplication.isCanEditForMyTopic = true;
			}
			changeNotifyNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 分诊护士、专家诊疗有新消息时刷新未读数
	 */
	private class NotifyNumberReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			changeNotifyNumber();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键交给主界面处理（双击退出）
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
