package com.jaldevik.susiejar.http.handler;

/**
 * 以byte[]返回响应内容，即loopj的AsyncHttpResponseHandler
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
		implements ResponseHandlerInterface {

}
