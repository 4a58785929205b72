package com.jaldevik.susiejar.http.handler;

/**
 * 以字符串返回响应内容，即loopj的TextHttpResponseHandler
 */
public abstract class TextHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler
		implements ResponseHandlerInterface {

}
