package com.jaldevik.susiejar.http.handler;

/**
 * 响应处理接口，即loopj的ResponseHandlerInterface
 */
public interface ResponseHandlerInterface extends com.loopj.android.http.ResponseHandlerInterface {

}
