/*
 * Immutable outcome of a request. It pairs the network status code and message with the ResultCode
 * from parsing and a flag for whether sending succeeded. It is created through custom() and the
 * Builder, whose unset fields default to 0, null and false.
 */
package com.jaldevik.wechatopen.bean;

import com.jaldevik.wechatopen.enumeration.ResultCode;

public class Result {
	private int statusCode;// 网络请求的产生的状态码
	private String statusMsg;// 状态码相对应的状态信息
	private ResultCode code;// 服务解析过程产生的状态码
	private boolean sendResult;// 向微信服务器请求，是否成功

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public ResultCode getCode() {
		return code;
	}

	public boolean isSendResult() {
		return sendResult;
	}

	/**
	 * Package-private, so code outside this package has to go through the Builder.
	 */
	Result(int statusCode, String statusMsg, ResultCode code, boolean sendResult) {
		this.statusCode = statusCode;
		this.statusMsg = statusMsg;
		this.code = code;
		this.sendResult = sendResult;
	}

	@Override
	public String toString() {
		return "Result [statusCode=" + statusCode + ", statusMsg=" + statusMsg + ", code=" + code + ", sendResult=" + sendResult + "]";
	}

	public static Builder custom() {
		return new Builder();
	}

	public static class Builder {
		private int statusCode;// 网络请求的产生的状态码
		private String statusMsg;// 状态码相对应的状态信息
		private ResultCode code;// 服务解析过程产生的状态码
		private boolean sendResult;// 向微信服务器请求，是否成功

		public Builder setStatusCode(int statusCode) {
			this.statusCode = statusCode;
			return this;
		}

		public Builder setStatusMsg(String statusMsg) {
			this.statusMsg = statusMsg;
			return this;
		}

		public Builder setCode(ResultCode code) {
			this.code = code;
			return this;
		}

		public Builder setSendResult(boolean sendResult) {
			this.sendResult = sendResult;
			return this;
		}

		public Result build() {
			return new Result(statusCode, statusMsg, code, sendResult);
		}
	}
}
