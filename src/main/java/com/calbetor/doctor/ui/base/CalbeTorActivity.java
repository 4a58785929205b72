/*
 * Base activity shared by the app's screens, holding common services and a fixed setup order.
 * onCreate calls onInitView, onLoadDataAndShowUi and onRegisterListener in turn. The first copies
 * the application's Gson and HTTP client. The second registers the activity with InterfaceManager,
 * stores window info, and builds the progress dialog, default image options and two rotation
 * animations. Starting another activity plays the push-left transition, finishing plays
 * push-right, and Back always finishes. Login state comes from the ConfigEntity preferences.
 */
package com.calbetor.doctor.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.InterfaceManager;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.widget.CustomProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jaldevik.susiejar.exception.PreferencesException;
import com.jaldevik.susiejar.http.AsyncHttpClient;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.ApplicationTools;
import com.jaldevik.susiejar.tools.Logger;
import com.jaldevik.susiejar.tools.PreferencesTools;

/**
 * 所有Activity的父类
 * 
 */
public abstract class CalbeTorActivity extends Activity implements TrilogyInterface, Constants, PreferencesConstant {

	/**
	 * Shared codes for startActivityForResult and setResult between screens.
	 */
	public static final int REQUEST_CODE = 100, RESULT_CODE_OK = 101, RESULT_CODE_CANCLE = 102; //启动Activity的代码,返回的代码
	/**
	 * The short strings are the actual extra keys, so renaming one breaks every screen that reads
	 * it.
	 */
	public static final String RESERVE_VISITS_DOCTORS_OBJECT_KEY = "R_V_D_O_K",
	BOOKING_VISITS_HOSPITAL_OBJECT_KEY = "B_V_H_O_K", BOOKING_VISITS_HOSPITAL_DEP_OBJECT_KEY = "B_V_H_D_O_K", BOOKING_VISITS_DETAILS_BOOKING_PAY_PARAMS_KEY = "B_V_D_B_P_P_K", DEDICATED_CONSULT_DOCTORS_OBJECT_KEY = "D_C_D_O";
	/**
	 * Points at the activity itself, for listeners and helpers that need a Context.
	 */
	protected Context context = this;
	protected AsyncHttpClient mClient;
	/**
	 * Process-wide loader; it can load images only after the application has initialised it.
	 */
	protected ImageLoader mLoader = ImageLoader.getInstance();
	protected CalbeTorApplication mApplication;
	protected Gson mGson;	//Json转化
	protected CustomProgressDialog mDialog;	//框框
	protected AnimationSet mDownToUpAnim, mUpToDownAnim;
	protected DisplayImageOptions options;
	protected TitleBarManager mTitleManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ApplicationTools.hideTitle(this);
		ApplicationTools.screenPortrait(this);
		super.onCreate(savedInstanceState);
		// Subclasses that override these hooks run inside super.onCreate, before their own
		// setContentView.
		onInitView();
		onLoadDataAndShowUi();
		onRegisterListener();
	}

	/**
	 * 初始化View空间
	 */
	public void onInitView() {
		mGson = ((CalbeTorApplication)getApplication()).getGson();
		mClient = ((CalbeTorApplication)getApplication()).getClient();
	}

	/**
	 * 载入数据并显示UI
	 */
	public void onLoadDataAndShowUi() {
		// Runs first, so InterfaceManager and the window info are ready before the rest of the
		// setup.
		initApplyData();
		mApplication = (CalbeTorApplication)getApplication();
		mDialog = CustomProgressDialog.createDialog(context);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.calbetor_interface_logo_icon)
		.showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon)
		.showImageOnFail(R.drawable.calbetor_interface_logo_icon)
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.NONE)// 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
		.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
		.displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
		.build();
		// mDownToUpAnim turns a view from 0 to 180 degrees about its centre in 200 ms, and
		// fillAfter holds the end angle. mUpToDownAnim continues from 180 to 360, so playing them
		// alternately flips a view half a turn and back.
		mDownToUpAnim = new AnimationSet(true);
		mDownToUpAnim.setFillAfter(true);
		RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(200);
		mDownToUpAnim.addAnimation(rotate);
		mUpToDownAnim = new AnimationSet(true);
		mUpToDownAnim.setFillAfter(true);
		rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(200);
		mUpToDownAnim.addAnimation(rotate);
	}

	/**
	 * 注册响应事件
	 */
	public void onRegisterListener() {
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// overridePendingTransition must follow the start call immediately to replace the default
		// transition.
		startAnim();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		startAnim();
	}

	/**
	 * Shared by both start overrides, so a subclass can change the opening transition in one
	 * place.
	 */
	protected void startAnim() {
		overridePendingTransition(R.anim.animation_push_left_in,
				R.anim.animation_push_left_out);
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including Back, plays the push-right pair.
		overridePendingTransition(R.anim.animation_push_right_in,
				R.anim.animation_push_right_out);
	}

	/**
	 * Calls Activity.finish directly, bypassing this class's override and its animation.
	 */
	public void finishNotAnim() {
		super.finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity through finish(); returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Fakes bold on the paint; a null view is ignored.
	 */
	protected void ChineseBold(TextView tv){
		if(tv != null){
			tv.getPaint().setFakeBoldText(true);
		}
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initApplyData() {
		Logger.i("Susie", "初始化咯Activity");
		// Runs for every activity created, so the stored window info is refreshed from the newest
		// activity each time.
		InterfaceManager.getInstance().initManager(this);
		((CalbeTorApplication)getApplication()).setWinInofs(ApplicationTools.getWinInfos(this));
	}
	
	public void toLogin(Activity act){
		
	}
	
	/**
	 * 判断用户是否登录
	 * @return
	 */
	public boolean isLogin(){
		// Stays false when the preference read throws.
		boolean isLogin = false;
		try {
			isLogin = PreferencesTools.getBoolean("ConfigEntity", "isLogin");
		} catch (PreferencesException e) {
			e.printStackTrace();
		}
		return isLogin;
	}

}
