/*
 * Shows a welcome screen with a fixed image and, 1.5 s later, opens MainActivity through a Handler
 * message and finishes itself; onDestroy removes a pending message so a splash that is already
 * gone does not start the main screen. A four-page ViewPager guide can post the same entry message
 * once its last page comes to rest, after saving isFirst=false. A server path posts a JSON body to
 * the start-app endpoint. On status 200 it compares the returned online time with the one saved in
 * preferences and, when that time is newer or none is saved, downloads a density-matched image on
 * a background thread into private app storage. The new time and file name are saved only after
 * that copy completes. JPush is initialised and told of each resume and pause.
 */
package com.calbetor.doctor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.manager.InterfaceManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.common.SplashView;
import com.jaldevik.susiejar.bean.WinInfos;
import com.jaldevik.susiejar.exception.PreferencesException;
import com.jaldevik.susiejar.http.AsyncHttpClient;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.interfac.Constants;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.ApplicationTools;
import com.jaldevik.susiejar.tools.Logger;
import com.jaldevik.susiejar.tools.PreferencesTools;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 欢迎界面的Activity
 */
public class SplashActivity extends CalbeTorActivity implements TrilogyInterface,
		Constants, PreferencesConstant {
	/**
	 * Value of the message that opens MainActivity. Both the onCreate timer and the guide listener
	 * post it, and onDestroy removes pending ones by this value.
	 */
	private static final int SPLASH_DELAYED_ENTER_MAIN = 0; // 延迟进入主界面
	/**
	 * 当前Activity的上下文
	 */
	private Context context = SplashActivity.this;
	/**
	 * 启动页的图片名称
	 */
	private String mStartPageName = "start_page";

	private AsyncHttpClient mClient;
	private Gson mGson;
	/**
	 * Lets the last-page check fire once: the first IDLE on the last page clears it, so isFirst is
	 * written and entry is scheduled at most once.
	 */
	private boolean isCanScroo = true;// 是否允许滑动
	/**
	 * A Handler built with no Looper binds to the constructing thread, which is the main thread
	 * for an activity, so handleMessage runs where startActivity and view calls are allowed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SPLASH_DELAYED_ENTER_MAIN:
				startActivity(new Intent(context, MainActivity.class)); // 开始显示
				finishNotAnim();
				break;
			}
		}
	};
	private ImageView mIvStartPage;
	SharedPreferences sp;
	boolean isFirst;
	private WinInfos mWinInfos;
	private LayoutInflater mLi;
	private ArrayList<View> topviews;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** 隐藏title */
		ApplicationTools.hideTitle(SplashActivity.this);
		/** 锁定竖屏 */
		ApplicationTools.screenPortrait(SplashActivity.this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_layout);
		initView();
		loadDataAndShowUi();
		// The entry message is posted 1500 ms after onCreate, so the splash image stays for about
		// 1.5 s; onDestroy removes it when the activity is left earlier.
		registerListener();
		/** 延迟进入主界面 */
		handler.sendMessageDelayed(handler.obtainMessage(SPLASH_DELAYED_ENTER_MAIN), 1500);
	}

	@Override
	public void initView() {
		mIvStartPage = (ImageView) findViewById(R.id.iv_splash_start_page);

		mViewPager = (ViewPager) findViewById(R.id.tabpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The static image is shown and the pager hidden, so the guide pages stay off screen until
		// something shows the pager and gives it an adapter.
		mIvStartPage.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.GONE);
		mIvStartPage.setImageResource(R.drawable.splash_zero);
	}

	/**
	 * Each of the four pages decodes its own Bitmap of the same resource, so the guide holds four
	 * separate decoded images.
	 */
	private void initViewPager() {

		mLi = LayoutInflater.from(this);
		topviews = new ArrayList<View>();
		View view1 = mLi.inflate(R.layout.splash_item, null);
		View view2 = mLi.inflate(R.layout.splash_item, null);
		View view3 = mLi.inflate(R.layout.splash_item, null);
		View view4 = mLi.inflate(R.layout.splash_item, null);

		ImageView iv1 = (ImageView) view1.findViewById(R.id.image);
		iv1.setImageBitmap(readBitMap(context,
				R.drawable.calbetor_default_start_page));
		ImageView iv2 = (ImageView) view2.findViewById(R.id.image);
		iv2.setImageBitmap(readBitMap(context,
				R.drawable.calbetor_default_start_page));
		ImageView iv3 = (ImageView) view3.findViewById(R.id.image);
		iv3.setImageBitmap(readBitMap(context,
				R.drawable.calbetor_default_start_page));
		ImageView iv4 = (ImageView) view4.findViewById(R.id.image);
		iv4.setImageBitmap(readBitMap(context,
				R.drawable.calbetor_default_start_page));

		topviews.add(view1);
		topviews.add(view2);
		topviews.add(view3);
		topviews.add(view4);

		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page View itself as the key, so an identity check is
				// enough to match a key to its page.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return topviews.size();
			}

			// Removes the same stored View that instantiateItem added, so the pager can add it
			// back when the page returns into range.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(topviews.get(position));

			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(topviews.get(position));
				return topviews.get(position);
			}
		};
		mViewPager.setAdapter(mPagerAdapter);

	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, so a 1080x1920
	 * image needs about 4 MB instead of 8 MB. A failed close is only logged and the decoded bitmap
	 * is still returned.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		android.graphics.BitmapFactory.Options opt = new android.graphics.BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void loadDataAndShowUi() {

	}

	// 远程请求启动页接口
	private void appStart() {
		try {
			// The request body comes from InterfaceManager and is sent as UTF-8 JSON. If building
			// the StringEntity throws, the error is only logged and no request is made.
			String requestJson = InterfaceManager.getInstance().appStart();

			mClient.post(context,
					SERVER_URL + "/myh/startApp",
					new StringEntity(requestJson, "UTF-8"),
					"application/json;charset=UTF-8", new AppStartResponseHandler());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void registerListener() {

	}

	/**
	 * 异步请求启动页成功或失败的回调
	 */
	private final class AppStartResponseHandler extends
			TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String res, Throwable throwable) {
			Logger.e("AppLog",
					"应用启动请求失败" + statusCode + throwable.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String res) {
			Logger.e("AppLog", res);
			// The anonymous TypeToken subclass keeps the generic ResponseModel<SplashView> type at
			// runtime, so Gson can build the body as a SplashView.
			ResponseModel<SplashView> responseModel = mGson.fromJson(res,
					new TypeToken<ResponseModel<SplashView>>() {
					}.getType());

			int status = responseModel.getStatus();
			if (status == 200) {
				final SplashView splash = responseModel.getBody();
				try {
					// The saved time is a string, and an empty value means no start page has been
					// downloaded yet.
					String onlineTime = PreferencesTools
							.getString(
									"ConfigEntity",
									"onlineTime");
					Logger.i("AppLog",onlineTime);
					if (TextUtils.isEmpty(onlineTime)) {
						updateStartPage(splash,
								String.valueOf(splash.getOnlineTime()));
						Logger.i("AppLog", "首次下载");
					} else {
						// With "1000" saved, a response time of 1500 starts a download, while a
						// time of 1000 or lower is skipped.
						if (splash.getOnlineTime() > Long.parseLong(onlineTime)) {
							updateStartPage(splash,
									String.valueOf(splash.getOnlineTime()));
							Logger.i("AppLog", "再次下载");
						} else {
							Logger.i("AppLog", "不再下载");
						}
					}
				} catch (PreferencesException e) {
					e.printStackTrace();
				}

			} else {
				Logger.i("AppLog", responseModel.getMessage());
			}
		}

		/**
		 * 更新启动页方法
		 * 
		 * @param splash
		 * @param onlineTime
		 */
		private void updateStartPage(SplashView splash, final String onlineTime) {
			String imgPath = "";
			// Picks the image by screen density: 120 or below gives small, 121–160 middle, 161–240
			// big, 241–320 bigger and above that biggest. A 480 dpi screen therefore gets
			// getImgBiggest.
			if (mWinInfos.getDensityDPI() <= 120) {
				imgPath = splash.getImgSmall();
			} else if (mWinInfos.getDensityDPI() <= 160) {
				imgPath = splash.getImgMiddle();
			} else if (mWinInfos.getDensityDPI() <= 240) {
				imgPath = splash.getImgBig();
			} else if (mWinInfos.getDensityDPI() <= 320) {
				imgPath = splash.getImgBigger();
			} else {
				imgPath = splash.getImgBiggest();
			}
			if (!TextUtils.isEmpty(imgPath)) {
				// The suffix runs from the last dot to the end and keeps the dot, so
				// "img/splash.jpg" gives ".jpg" and the saved file is "start_page.jpg".
				String postfix = imgPath.substring(imgPath.lastIndexOf("."),
						imgPath.length());
				if (!TextUtils.isEmpty(postfix)) {
					// Network reads cannot run on the main thread, so the download goes to a new
					// thread.
					new Thread(new WriteInStartPageRunnable(imgPath,
							mStartPageName + postfix, onlineTime)).start();

				}
			}

		}

		private class WriteInStartPageRunnable implements Runnable {

			private String targetUri;
			private String FileName;

			private String onlineTime;

			public WriteInStartPageRunnable(String targetUri, String FileName,
					String onlineTime) {
				this.targetUri = targetUri;
				this.FileName = FileName;
				this.onlineTime = onlineTime;
			}

			@Override
			public void run() {
				InputStream is = null;
				FileOutputStream out = null;
				try {
					URL url = new URL(targetUri);
					URLConnection connection = url.openConnection();
					is = connection.getInputStream();
					// MODE_PRIVATE replaces any existing file with this name, so a newer image
					// with the same extension overwrites the old one.
					out = context.openFileOutput(FileName, Context.MODE_PRIVATE);
					byte[] buffer = new byte[1024];
					int len = 0;
					// Reads until read returns -1 and writes only len bytes each pass, because the
					// final chunk is usually shorter than 1024.
					while (-1 != (len = is.read(buffer))) {
						out.write(buffer, 0, len);
						out.flush();
					}
					// These writes come after the full copy. If anything above throws, the saved
					// time stays old and the next successful response downloads again.
					PreferencesTools
							.putString(
									"ConfigEntity",
									"onlineTime",
									onlineTime);
					PreferencesTools
							.putString(
									"ConfigEntity",
									"start_page_name",
									FileName);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Both streams are closed whether or not the copy succeeded, and each is
					// closed only if it was opened.
					try {
						if (null != is) {
							is.close();
						}
						if (null != out) {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	// 自定义监听器
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			boolean isScrolled = false;
			switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
				break;
			case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
				// 当前为最后一页时才会响应此处代码
				if (mViewPager.getCurrentItem() == mViewPager.getAdapter()
						.getCount() - 1 && !isScrolled && isCanScroo) {
					// Cleared before scheduling so later IDLE events on the last page do nothing.
					// commit writes the flag synchronously before entry is scheduled.
					isCanScroo = false;
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("isFirst", false);
					editor.commit();
					mViewPager.setFocusable(false);
					mViewPager.setClickable(false);
					// Same 1.5 s entry message as onCreate, counted from when the last guide page
					// settles.
					handler.sendMessageDelayed(handler.obtainMessage(SPLASH_DELAYED_ENTER_MAIN), 1500);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// init runs on every resume before onResume is reported to JPush.
		JPushInterface.init(SplashActivity.this);
		JPushInterface.onResume(SplashActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(SplashActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending entry message so a destroyed splash cannot later start MainActivity
		// from the handler.
		handler.removeMessages(SPLASH_DELAYED_ENTER_MAIN);
	}

}
