/*
 * Base activity that prepares the window, then runs three setup hooks in a fixed order during
 * creation: onInitView, onLoadDataAndShowUi, onRegisterListener. onInitView takes the shared Gson
 * and HTTP client from the application object. onLoadDataAndShowUi initializes the interface and
 * WeChat managers, stores screen info, and builds a spinner dialog and image display options for
 * subclasses. The navigation overrides pair each forward start and each finish with a slide
 * animation, and isLogin reads a stored login flag.
 */
package com.calbetor.doctor.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.InterfaceManager;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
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
import com.jaldevik.wechatopen.manager.WeChatManager;

/**
 * 基于自定义的FragmentActivity的一些基本的模板定义格式
 */
public abstract class CalbeTorFragmentActivity extends FragmentActivity implements TrilogyInterface, Constants, PreferencesConstant
{

	/**
	 * Assigned at construction, so the dialog and manager calls below can use it as their Context.
	 */
	protected Context context = this;
	protected ImageLoader mLoader = ImageLoader.getInstance();
	protected Gson mGson;
	protected AsyncHttpClient mClient;
	protected CalbeTorApplication mApplication;
	protected ProgressDialog mDialog;
	protected TitleBarManager mTitleManager;
	protected DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both calls run before super.onCreate and before any hook, so they take effect before a
		// subclass builds its views.
		ApplicationTools.hideTitle(this);
		ApplicationTools.screenPortrait(this);
		super.onCreate(savedInstanceState);
		// mApplication, mDialog and options stay null until onLoadDataAndShowUi runs, so a
		// subclass's onInitView cannot use them yet; overrides should call super to keep these
		// fields set.
		onInitView();
		onLoadDataAndShowUi();
		onRegisterListener();
	}

	public void onInitView()
	{
		// Each lookup casts getApplication() to CalbeTorApplication; any other Application class
		// would throw ClassCastException here.
		mGson = ((CalbeTorApplication) getApplication()).getGson();
		mClient = ((CalbeTorApplication) getApplication()).getClient();
	}

	public void onLoadDataAndShowUi()
	{
		// Runs before mApplication is assigned, which is why initApplyData casts getApplication()
		// itself.
		initApplyData();
		mApplication = (CalbeTorApplication) getApplication();
		mDialog = new ProgressDialog(context);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog cannot be dismissed with the back key; code must dismiss it.
		mDialog.setCancelable(false);
		mDialog.setIcon(R.drawable.ic_launcher);
		// The same logo shows while loading, for an empty URI and on failure; images are cached in
		// memory and on disk and are not scaled. RGB_565 uses 2 bytes per pixel instead of 4, and
		// images fade in over 100 ms.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.calbetor_interface_logo_icon).showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon)
				.showImageOnFail(R.drawable.calbetor_interface_logo_icon).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * Empty hook for subclasses, called last in onCreate, after views and data are set up.
	 */
	public void onRegisterListener()
	{

	}

	@Override
	public void startActivity(Intent intent)
	{
		// overridePendingTransition only takes effect when called right after the start or finish
		// call, so the order matters.
		super.startActivity(intent);
		startAnim();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		startAnim();
	}

	protected void startAnim()
	{
		// Forward navigation slides left; finish uses the matching right-slide pair for the
		// reverse direction.
		overridePendingTransition(R.anim.animation_push_left_in, R.anim.animation_push_left_out);

	}

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.animation_push_right_in, R.anim.animation_push_right_out);
	}

	/**
	 * 中文加粗
	 * 
	 * @param tv
	 */
	protected void ChineseBold(TextView tv)
	{
		// A null view is ignored.
		if (tv != null)
		{
			TextPaint tp = tv.getPaint();
			// Fake bold is drawn by the view's paint, so it applies to all of that TextView's
			// text, Chinese glyphs included.
			tp.setFakeBoldText(true);
		}
	}

	/**
	 * 初始化函数体
	 */
	private void initApplyData()
	{
		Logger.i("Susie", "初始化咯FragmentActivity");
		// These initializations run each time any subclass activity is created, not once per
		// process.
		InterfaceManager.getInstance().initManager(this);
		((CalbeTorApplication) getApplication()).setWinInofs(ApplicationTools.getWinInfos(this));//保存屏幕信息
		/*初始化微信*/
		WeChatManager.getInstance().initManager(context);
	}

	/**
	 * 判断登录情况
	 * 
	 * @return
	 */
	public boolean isLogin()
	{
		// Stays false when reading the preference throws PreferencesException, so a read failure
		// counts as not logged in.
		boolean flag = false;
		try
		{
			flag = PreferencesTools.getBoolean("ConfigEntity", "isLogin");
		} catch (PreferencesException e)
		{
			e.printStackTrace();
		}
		return flag;
	}
}
