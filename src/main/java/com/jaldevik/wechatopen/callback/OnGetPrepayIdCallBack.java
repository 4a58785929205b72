/*
 * Told before a prepay-id request runs, then given its result together with the product it was
 * made for.
 */
package com.jaldevik.wechatopen.callback;

import com.jaldevik.wechatopen.bean.PrepayIdResult;
import com.jaldevik.wechatopen.bean.ProductArgs;

public interface OnGetPrepayIdCallBack {
	void onPreExecute();
	
	void onPostExecute(PrepayIdResult result, ProductArgs product);
}
