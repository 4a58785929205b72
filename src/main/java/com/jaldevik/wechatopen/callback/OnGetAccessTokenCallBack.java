/*
 * Told before an access-token request runs, and given the parsed TokenResult after it finishes.
 */
package com.jaldevik.wechatopen.callback;

import com.jaldevik.wechatopen.bean.TokenResult;

public interface OnGetAccessTokenCallBack {
	void onPreExecute();
	
	void onPostExecute(TokenResult result);
}
