/*
 * Shows the page whose link JPushReceiver left in ACache, with the cached title in the header.
 * Only http and https links are loaded, both on start and during navigation, and the WebViewClient
 * keeps navigation inside this view. The header back button opens MainActivity and finishes this
 * activity, and so does any key press except back while page history remains.
 */
package com.calbetor.doctor.receiver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.MainActivity;

public class JPushWebAcitivy extends Activity {
	private ImageView mIvBack;
	private TextView mTvTitle;
	WebView mWeb;
	ACache acache=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpush_webpage_layout);
		mIvBack = (ImageView) findViewById(R.id.iv_interface_top_title_left);
		mTvTitle = (TextView) findViewById(R.id.tv_interface_top_title_title);
		mIvBack.setOnClickListener(new backClickListener());
		acache = ACache.get(this);
		String url = acache.getAsString("url");
		String title = acache.getAsString("title");
		mTvTitle.setText(title);
		mWeb = (WebView) findViewById(R.id.my_web);
		if (isWebUrl(url)) {
			mWeb.loadUrl(url);
		}
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.setWebViewClient(new WebPageWebViewClient());
	}

	/**
	 * A null link, a relative link and any other scheme, such as file or javascript, all give
	 * false; the compare ignores case, so HTTPS passes.
	 */
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	/**
	 * 在当前WebView中打开链接
	 *
	 */
	private final class WebPageWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isWebUrl(url)) {
				mWeb.loadUrl(url);
			}
			return true;
		}
		
	}
	private class backClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(JPushWebAcitivy.this, MainActivity.class);
			startActivity(intent);
			finish();
			
		}
		
	}
	//设置回退键监听方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history steps back one page and consumes the key. Every other key, and
		// back with no history, starts MainActivity, finishes this activity and returns the
		// default key result.
		boolean flag = true;
		// 判断当前WebView是不是最后一个可用网页
		if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
			// 如果不是最后一个可用网页，直接返回上一个网页
			mWeb.goBack();
		} else {// 是最后一个可用界面
			Intent intent = new Intent(JPushWebAcitivy.this, MainActivity.class);
			startActivity(intent);
			finish();
			flag= super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
