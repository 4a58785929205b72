package com.gardetro.vo;

/**
 * 响应实体类
 */
public class ResponseModel<T> {

	private int status;// 状态码，200为成功
	private String message;// 提示信息
	private T body;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getBody() {
		return body;
	}

}
