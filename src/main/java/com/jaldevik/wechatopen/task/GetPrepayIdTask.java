/*
 * Requests a prepay id in an AsyncTask, with the access token passed as the single execute
 * argument. The background step builds a nonce, a timestamp in seconds and a trace id, and signs
 * them together with the app id, app key and order package through WeChatTools.genSign. It stores
 * the signed fields in mProduct, posts them as JSON and wraps the UTF-8 reply in a PrepayIdResult.
 * onPostExecute hands both the result and mProduct to the callback.
 */
package com.jaldevik.wechatopen.task;

import android.os.AsyncTask;

import com.jaldevik.wechatopen.bean.PrepayIdResult;
import com.jaldevik.wechatopen.bean.ProductArgs;
import com.jaldevik.wechatopen.callback.OnGetPrepayIdCallBack;
import com.jaldevik.wechatopen.enumeration.ResultCode;
import com.jaldevik.wechatopen.interfac.Constants;
import com.jaldevik.wechatopen.tools.MD5Tools;
import com.jaldevik.wechatopen.tools.Util;
import com.jaldevik.wechatopen.tools.WeChatTools;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信平台的prepay_id：execute(access_token)，把订单参数（ProductArgs）以JSON提交
 */
public class GetPrepayIdTask extends AsyncTask<String, Void, PrepayIdResult> implements Constants {

	private String mPackageValue;// 订单详情，来自PackageValue.obtainPackage()
	private OnGetPrepayIdCallBack mCallBack;
	/**
	 * Written on the background thread and read in onPostExecute, where AsyncTask makes the
	 * background writes visible. It is already set when the JSON step fails, so the callback
	 * receives it together with ERR_JSON.
	 */
	private ProductArgs mProduct;

	public GetPrepayIdTask(String packageValue, OnGetPrepayIdCallBack callBack) {
		mPackageValue = packageValue;
		mCallBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (mCallBack != null) {
			mCallBack.onPreExecute();
		}
	}

	@Override
	protected PrepayIdResult doInBackground(String... params) {
		// The nonce is the 32-character MD5 hex of a decimal number from 0 to 9999.
		String nonceStr = MD5Tools.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
		long timestamp = System.currentTimeMillis() / 1000;
		// The trace id reuses the seconds timestamp, so a timestamp T gives trace_T.
		String traceId = "trace_" + timestamp;
		// 签名参数按key升序
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		// genSign does not sort, so any new pair must go in at its alphabetical place or the
		// signature changes. appkey is signed but never sent in the JSON body.
		signParams.add(new BasicNameValuePair("appid", APP_ID));
		signParams.add(new BasicNameValuePair("appkey", APP_KEY));
		signParams.add(new BasicNameValuePair("noncestr", nonceStr));
		signParams.add(new BasicNameValuePair("package", mPackageValue));
		signParams.add(new BasicNameValuePair("timestamp", String.valueOf(timestamp)));
		signParams.add(new BasicNameValuePair("traceid", traceId));
		// sign_method says sha1 because genSign hashes with SHA-1.
		mProduct = ProductArgs.custom()
				.setAppid(APP_ID)
				.setTraceId(traceId)
				.setNonceStr(nonceStr)
				.setPackageValue(mPackageValue)
				.setTimestamp(timestamp)
				.setApp_signature(WeChatTools.genSign(signParams))
				.setSign_method("sha1")
				.build();
		String entity;
		try {
			JSONObject json = new JSONObject();
			json.put("appid", mProduct.getAppid());
			json.put("traceid", mProduct.getTraceId());
			json.put("noncestr", mProduct.getNonceStr());
			json.put("package", mProduct.getPackageValue());
			json.put("timestamp", mProduct.getTimestamp());
			json.put("app_signature", mProduct.getApp_signature());
			json.put("sign_method", mProduct.getSign_method());
			entity = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return PrepayIdResult.custom(ResultCode.ERR_JSON);
		}
		// params[0] is the access token; execute must get at least one argument, or this line
		// throws ArrayIndexOutOfBoundsException.
		byte[] content = Util.httpPost(String.format(OBTAIN_PREPAYID_PATH, params[0]), entity);
		if (content == null) {
			return PrepayIdResult.custom(ResultCode.ERR_HTTP);
		}
		return PrepayIdResult.custom(new String(content, Charset.forName("UTF-8")));
	}

	@Override
	protected void onPostExecute(PrepayIdResult result) {
		if (mCallBack != null) {
			mCallBack.onPostExecute(result, mProduct);
		}
	}
}
