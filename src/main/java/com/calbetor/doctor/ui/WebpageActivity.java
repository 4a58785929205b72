/*
 * Shows one web page in a WebView, taking the title, address, share flag, share image and share
 * title from the launching intent's extras. onCreate lets the base class run its own setup first,
 * then calls initView, loadDataAndShowUi and registerListener in that order. The title bar built
 * in initView is used by the other two, and the WebView must be found before its client is
 * attached. Links stay inside the same WebView, and Back walks that page history before leaving.
 * When sharing is on, the right title-bar icon opens a bottom sheet whose two buttons send the
 * page through WeChatManager with a 50x50 thumbnail.
 */
package com.calbetor.doctor.ui;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbetor.doctor.R;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jaldevik.susiejar.tools.ApplicationTools;
import com.jaldevik.wechatopen.bean.WebpageParams;
import com.jaldevik.wechatopen.manager.WeChatManager;
import com.tandong.bottomview.view.BottomView;

/**
 * 网页加载
 * 
 */
public class WebpageActivity extends CalbeTorActivity {

	private WebView mWbPage; //WebView对象
	/**
	 * mTitle keeps "WebPage" only when the intent has no extras; if extras exist but lack the key,
	 * Bundle.getString puts null here, and mUrl stays null the same way.
	 */
	private String mTitle = "WebPage", mUrl; //标题，链接
	private boolean share; //是否有分享功能
	private BottomView bottomView;
	/**
	 * Both are replaced from the extras in loadDataAndShowUi, so they can become null when the
	 * keys are missing.
	 */
	private String share_img = "", share_title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ApplicationTools.hideTitle(this);
		ApplicationTools.screenPortrait(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage_activity_layout);
		// These run after super.onCreate, so the image options built in initView replace the ones
		// the base class built in onLoadDataAndShowUi.
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(this, mTitle,
				R.drawable.calbetor_top_title_back_normal,
				R.drawable.calbetor_title_share_button_icon,
				TitleBarManager.DISPLAY_MODE.displayAll);
		// Kept hidden until loadDataAndShowUi has read the share flag.
		mTitleManager.getIvRight().setVisibility(View.GONE); // 右侧设置
		mWbPage = (WebView) findViewById(R.id.wv_webpage_activity_page);
		// Differs from the base class options only in the EXACTLY_STRETCHED scale type.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.calbetor_interface_logo_icon)
		.showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon)
		.showImageOnFail(R.drawable.calbetor_interface_logo_icon)
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
		.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
		.displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
		.build();
	}

	@Override
	public void loadDataAndShowUi() {
		// Without extras every field keeps its default.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle mBundle = getIntent().getExtras();
			mTitle = mBundle.getString("webpage_title");
			mUrl = mBundle.getString("webpage_url");
			// getBoolean yields false when the key is absent, so sharing stays off by default.
			share = mBundle.getBoolean("share");
			share_img = mBundle.getString("img");
			share_title = mBundle.getString("share_title");
		}
		mTitleManager.getTvTitle().setText(mTitle); // title
		if (share){
			mTitleManager.getIvRight().setVisibility(View.VISIBLE);
		}else{
			mTitleManager.getIvRight().setVisibility(View.GONE);
		}
		mWbPage.loadUrl(mUrl); // 加载url
		mWbPage.getSettings().setJavaScriptEnabled(true); // 支持JS
	}

	@Override
	public void registerListener() {
		mWbPage.setWebViewClient(new WebPageWebViewClient());
		mTitleManager.getIvRight().setOnClickListener(new ShareClickListener());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's own history; only when there is none does the
		// base onKeyDown finish the screen with its slide-right animation.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWbPage.canGoBack()) {
			mWbPage.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * WebViewClient
	 * 
	 */
	private final class WebPageWebViewClient extends WebViewClient {
		// 转到网页
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the host handled the URL; loading it here keeps
			// every followed link inside this screen.
			mWbPage.loadUrl(url); // 从新加载
			return true;
		}
	}
	
	/**
	 * 分享按钮的监听器
	 * 
	 */
	private class ShareClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showBottomView();
		}
	}
	
	//显示底部按钮
	private void showBottomView() {
		// 创建ViewHolder
		bottomView = new BottomView(
				context, 
				R.style.BottomViewTheme_Defalut, 
				R.layout.news_share_bottom_view_layout);
		// A new sheet is built on every tap and stored in bottomView, so each listener's dismiss
		// call closes the sheet it was attached to.
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
		bottomView.getView().findViewById(R.id.btnHAOYOU).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The manager is initialised with this activity before each share.
						WeChatManager.getInstance().initManager(context);
						// 分享图可能要下载，不在主线程上取
						new Thread(new Runnable() {
							@Override
							public void run() {
								// loadImageSync blocks until the image is read from cache or
								// downloaded, which is why this runs on its own thread instead of
								// the UI thread.
								Bitmap bmp = mLoader.loadImageSync(share_img);
								// ThumbnailUtils scales and centre-crops the image to 50 by 50
								// pixels.
								Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 50, 50);
								// The scene value 0 is the only thing that differs from the other
								// share button, which passes 1.
								WeChatManager.getInstance().shareWebpageUrl(WebpageParams.custom()
										.setUrl(mUrl)
										.setTitle(share_title)
										.setDescription("这是描述性文字")
										.setThumb(thumb)
										.setScene(0)
										.build());
							}
						}).start();
						// Runs on the UI thread right after the worker starts, so the sheet closes
						// before the share call has finished.
						bottomView.dismissBottomView();
					}
				});
		bottomView.getView()
				.findViewById(R.id.btnPENG)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						WeChatManager.getInstance().initManager(context);
						// 分享图可能要下载，不在主线程上取
						new Thread(new Runnable() {
							@Override
							public void run() {
								Bitmap bmp = mLoader.loadImageSync(share_img);
								Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 50, 50);
								// Same as the first button, except that it passes scene 1.
								WeChatManager.getInstance().shareWebpageUrl(WebpageParams.custom()
										.setUrl(mUrl)
										.setTitle(share_title)
										.setDescription("这是描述性文字")
										.setThumb(thumb)
										.setScene(1)
										.build());
							}
						}).start();
						bottomView.dismissBottomView();
					}
				});
		bottomView.getView().findViewById(R.id.btnCancle)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel only closes the sheet.
						bottomView.dismissBottomView();
					}
				});
	}
}
