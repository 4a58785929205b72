/*
 * Hooks for one quick-pay attempt: start, then success or error with a Result, then stop.
 */
package com.jaldevik.wechatopen.callback;

import com.jaldevik.wechatopen.bean.Result;

public interface OnWeChatQuickPayCallBack {
	void onStart();
	
	void onSucceed(Result result);
	
	void onError(Result result);
	
	void onStop();
}
