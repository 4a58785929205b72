/*
 * Starts a quick-pay attempt as soon as it is constructed. It reads a cached access token from
 * private SharedPreferences. Without one, it first fetches a token, saves it and then requests a
 * prepay id; with one, it requests the prepay id at once. A prepay id is passed to WeChatManager
 * to send the pay request and reported through onSucceed. Error 40001 or 42001 with its exact
 * message fetches a new token and retries, any other failure goes to onError, and onStop follows
 * each success or error report.
 */
package com.jaldevik.wechatopen.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaldevik.wechatopen.bean.PrepayIdResult;
import com.jaldevik.wechatopen.bean.ProductArgs;
import com.jaldevik.wechatopen.bean.Result;
import com.jaldevik.wechatopen.bean.TokenResult;
import com.jaldevik.wechatopen.callback.OnGetAccessTokenCallBack;
import com.jaldevik.wechatopen.callback.OnGetPrepayIdCallBack;
import com.jaldevik.wechatopen.callback.OnWeChatQuickPayCallBack;
import com.jaldevik.wechatopen.enumeration.ResultCode;
import com.jaldevik.wechatopen.manager.WeChatManager;
import com.jaldevik.wechatopen.task.GetAccessTokenTask;
import com.jaldevik.wechatopen.task.GetPrepayIdTask;

public class WeChatQuickPayEngine {
	private static final String TAG = "WeChatQuickPayEngine";

	private SharedPreferences mPreferences;
	private String WECHAT_QUICK_PAY_NAME_KEY = "WeChatQuick";
	private String WECHAT_QUICK_PAY_TOKE_KEY = "token";
	private String mToken;
	private OnWeChatQuickPayCallBack mPayCallBack;
	private String packageValue;

	public WeChatQuickPayEngine(Context context, String packageValue,
			OnWeChatQuickPayCallBack callback) {
		super();
		this.packageValue = packageValue;
		mPayCallBack = callback;
		mPreferences = context.getSharedPreferences(WECHAT_QUICK_PAY_NAME_KEY,
				Context.MODE_PRIVATE);
		// An empty stored string is treated like a missing token and triggers a fetch.
		mToken = mPreferences.getString(WECHAT_QUICK_PAY_TOKE_KEY, null);
		if (TextUtils.isEmpty(mToken)) {
			new GetAccessTokenTask(new WeChatQuickPayTokenCallBack()).execute();
		} else {
			GetPrepayIdTask prepay = new GetPrepayIdTask(packageValue,
					new WeChatQuickPayPrepayIdCallBack());
			prepay.execute(mToken);
		}
	}

	/**
	 * Inner class so it can share mToken, mPreferences and packageValue with the engine.
	 */
	private final class WeChatQuickPayTokenCallBack implements
			OnGetAccessTokenCallBack {

		@Override
		public void onPreExecute() {
			// This is the only place onStart fires, so a run that starts with a cached token
			// reports no start.
			if (mPayCallBack != null) {
				mPayCallBack.onStart();
			}
		}

		@Override
		public void onPostExecute(TokenResult result) {
			if (result.getCode() == ResultCode.ERR_OK) {
				mToken = result.getToken();
				// commit writes synchronously, and the new token overwrites the cached one for the
				// next engine.
				mPreferences.edit()
						.putString(WECHAT_QUICK_PAY_TOKE_KEY, mToken).commit();
				GetPrepayIdTask prepay = new GetPrepayIdTask(packageValue,
						new WeChatQuickPayPrepayIdCallBack());
				prepay.execute(mToken);
			}  else {
				if (mPayCallBack != null) {
					// Copies the TokenResult's errCode, errMsg and code into the Result given to
					// the app.
					mPayCallBack.onError(Result
							.custom()
							.setStatusCode(result.getErrCode())
							.setStatusMsg(result.getErrMsg())
							.setCode(result.getCode())
							.build());
					mPayCallBack.onStop();
				}
			}
		}

	}

	private final class WeChatQuickPayPrepayIdCallBack implements
			OnGetPrepayIdCallBack {

		/**
		 * No start is reported for the prepay step.
		 */
		@Override
		public void onPreExecute() {

		}

		@Override
		public void onPostExecute(PrepayIdResult result, ProductArgs product) {
			if (result.getCode() == ResultCode.ERR_OK) {
				// onSucceed fires whatever SendPayRequest returns, and that boolean reaches the
				// app as sendResult.
				boolean sendResult = WeChatManager.getInstance()
						.SendPayRequest(result.getPrepayId(), product);
				if (mPayCallBack != null) {
					mPayCallBack.onSucceed(Result
							.custom()
							.setStatusCode(result.getErrCode())
							.setStatusMsg(result.getErrMsg())
							.setCode(result.getCode())
							.setSendResult(sendResult)
							.build());
					mPayCallBack.onStop();
				}
			} else if (result.getErrCode() == 40001
					&& result.getErrMsg().equals("invalid credential")) {
				// For an invalid or expired token, a new one is fetched; its success path saves it
				// and reruns the prepay request with the same packageValue.
				new GetAccessTokenTask(new WeChatQuickPayTokenCallBack())
						.execute();
			} else if (result.getErrCode() == 42001
					&& result.getErrMsg().equals("access_token expired")) {
				new GetAccessTokenTask(new WeChatQuickPayTokenCallBack())
						.execute();
			} else {
				// Every other failure is reported once, followed by onStop.
				if (mPayCallBack != null) {
					mPayCallBack.onError(Result
							.custom()
							.setStatusCode(result.getErrCode())
							.setStatusMsg(result.getErrMsg())
							.setCode(result.getCode())
							.build());
					mPayCallBack.onStop();
				}
			}
		}
	}

}
