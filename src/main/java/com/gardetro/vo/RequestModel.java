/*
 * Wraps a request body of any Body subtype with a client uuid and a request time in epoch
 * milliseconds. The static build methods stamp the current time; the constructors only store what
 * they are given.
 */
package com.gardetro.vo;

import com.gardetro.vo.common.EmptyBody;

/**
 * 请求装载类
 * 
 * <pre>
 * 前端统一使用RequestModel&lt;xxBody&gt;来进行传输
 * </pre>
 * 
 */
public class RequestModel<T extends Body> {

	protected long requestTimestamp;
	protected String uuid;

	protected T body;

	/**
	 * 默认创建方法
	 * 
	 * @param uuid
	 * @return 空主体的request实体
	 */
	public static RequestModel<EmptyBody> build(String uuid) {
		// A fresh EmptyBody is passed, so the result never carries a null body.
		return build(uuid, new EmptyBody());
	}

	/**
	 * 默认创建方法 <br>
	 * 会主动配置请求时间戳
	 * 
	 * <pre>
	 * 如果需要没有{uuid,timestamp}检查,请自行创建 {@link RequestModel#RequestModel(String, Body)}
	 * </pre>
	 * 
	 * @param uuid
	 * @param body
	 * 
	 * @return request实体
	 */
	public static <T extends Body> RequestModel<T> build(String uuid, T body) {
		RequestModel<T> request = new RequestModel<T>(uuid, body);
		// The constructor never sets the timestamp, so it is still 0 here and the current clock
		// time is always written.
		if (request.getRequestTimestamp() == 0) {
			request.setRequestTimestamp(System.currentTimeMillis());
		}
		return request;
	}

	/**
	 * 不做{uuid,timestamp},只做对象装载
	 * 
	 */
	public RequestModel(){}
	
	/**
	 * Leaves requestTimestamp at 0.
	 */
	public RequestModel(String uuid, T body) {
		this.uuid = uuid;
		this.body = body;
	}

	public T getBody() {
		return body;
	}

	public long getRequestTimestamp() {
		return requestTimestamp;
	}

	public String getUuid() {
		return uuid;
	}

	public void setBody(T body) {
		this.body = body;
	}

	public void setRequestTimestamp(long requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
