/*
 * Fetches an access token in an AsyncTask. The callback's onPreExecute runs on the main thread,
 * the HTTP GET runs in the background, and the resulting TokenResult goes back to the callback on
 * the main thread. A null callback just skips both calls.
 */
package com.jaldevik.wechatopen.task;

import android.os.AsyncTask;

import com.jaldevik.wechatopen.bean.TokenResult;
import com.jaldevik.wechatopen.callback.OnGetAccessTokenCallBack;
import com.jaldevik.wechatopen.enumeration.ResultCode;
import com.jaldevik.wechatopen.interfac.Constants;
import com.jaldevik.wechatopen.tools.Util;

import java.nio.charset.Charset;

/**
 * 获取微信平台的access_token
 */
public class GetAccessTokenTask extends AsyncTask<Void, Void, TokenResult> implements Constants {

	private OnGetAccessTokenCallBack mCallBack;

	public GetAccessTokenTask(OnGetAccessTokenCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (mCallBack != null) {
			mCallBack.onPreExecute();
		}
	}

	@Override
	protected TokenResult doInBackground(Void... params) {
		// The token URL is filled from Constants with the app id and the secret, in that order.
		// httpGet returns null on any network error or non-200 status.
		byte[] content = Util.httpGet(String.format(OBTAIN_TOKEN_PATH, APP_ID, APP_SECRET));
		if (content == null) {
			// ERR_HTTP covers both transport failures and non-200 replies, since httpGet reports
			// both as null.
			return TokenResult.custom(ResultCode.ERR_HTTP);
		}
		// The reply is decoded as UTF-8 before TokenResult.custom receives it.
		return TokenResult.custom(new String(content, Charset.forName("UTF-8")));
	}

	@Override
	protected void onPostExecute(TokenResult result) {
		if (mCallBack != null) {
			mCallBack.onPostExecute(result);
		}
	}
}
