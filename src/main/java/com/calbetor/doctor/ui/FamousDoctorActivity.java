/*
 * Tab screen with no views of its own. It registers itself with the application, and each time it
 * resumes while logged in it turns on three edit flags held by the application.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.ui.base.CalbeTorActivity;

/**
 * 名医列表页（主界面第二个标签）
 */
public class FamousDoctorActivity extends CalbeTorActivity implements Constants {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.famous_doctor_fragment_layout);
		mApplication.addAct(this);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
	}

	@Override
	public void loadDataAndShowUi() {
	}

	@Override
	public void registerListener() {
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// isLogin comes from the base class; any exception is logged so that resuming never
			// fails.
			if (isLogin()) {
				mApplication.isCaneEdit = true;
				mApplication.isCanEditForExperTreatment = true;
				mApplication.isCanEditForMyTopic = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键交给主界面处理（双击退出）
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super leaves the key unhandled and skips the default
			// finish.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
