/*
 * Holds the arguments of a payment call: app id, trace id, nonce, package string, timestamp,
 * signature and signature method. The outer class has only getters and a package-private
 * constructor. Values are therefore set through custom() and the Builder and are fixed once build
 * returns.
 */
package com.jaldevik.wechatopen.bean;

/**
 * 支付参数类
 */
public class ProductArgs {

	private String appid;// 应用ID
	private String traceId;// traceId
	private String nonceStr;// 随机串
	private String packageValue;// 订单详情
	/**
	 * Stored as given, with no unit conversion; if the builder never sets it, the value is 0.
	 */
	private long timestamp;// 时间戳
	private String app_signature;// 签名
	private String sign_method; // 签名类型

	public String getAppid() {
		return this.appid;
	}

	public String getTraceId() {
		return this.traceId;
	}

	public String getNonceStr() {
		return this.nonceStr;
	}

	public String getPackageValue() {
		return this.packageValue;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getApp_signature() {
		return this.app_signature;
	}

	public String getSign_method() {
		return this.sign_method;
	}

	ProductArgs(String appid, String traceId, String nonceStr, String packageValue, long timestamp, String app_signature, String sign_method) {
		super();
		this.appid = appid;
		this.traceId = traceId;
		this.nonceStr = nonceStr;
		this.packageValue = packageValue;
		this.timestamp = timestamp;
		this.app_signature = app_signature;
		this.sign_method = sign_method;
	}

	@Override
	public String toString() {
		return "ProductArgs [appid=" + appid + ", traceId=" + traceId + ", nonceStr=" + nonceStr + ", packageValue=" + packageValue + ", timestamp=" + timestamp + ", app_signature=" + app_signature + ", sign_method="
				+ sign_method + "]";
	}

	public static Builder custom() {
		return new Builder();
	}

	/**
	 * Every setter returns the same Builder for chaining. build passes the current values to a new
	 * ProductArgs, so the builder can be reused, and later setter calls do not change objects
	 * already built. Unset strings stay null.
	 */
	public static class Builder {
		private String appid;
		private String traceId;
		private String nonceStr;
		private String packageValue;
		private long timestamp;
		private String app_signature;
		private String sign_method;

		public Builder setAppid(String appid) {
			this.appid = appid;
			return this;
		}

		public Builder setTraceId(String traceId) {
			this.traceId = traceId;
			return this;
		}

		public Builder setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
			return this;
		}

		public Builder setPackageValue(String packageValue) {
			this.packageValue = packageValue;
			return this;
		}

		public Builder setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder setApp_signature(String app_signature) {
			this.app_signature = app_signature;
			return this;
		}

		public Builder setSign_method(String sign_method) {
			this.sign_method = sign_method;
			return this;
		}

		public ProductArgs build() {
			return new ProductArgs(appid, traceId, nonceStr, packageValue, timestamp, app_signature, sign_method);
		}
	}
}
