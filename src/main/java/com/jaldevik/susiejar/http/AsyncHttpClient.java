package com.jaldevik.susiejar.http;

/**
 * 异步http客户端，直接使用loopj android-async-http 1.4.8的实现
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

}
