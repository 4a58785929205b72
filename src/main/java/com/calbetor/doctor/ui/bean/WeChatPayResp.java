/*
 * Serializable result of a WeChat payment, built through the Builder from custom(). The
 * constructor is package-private and there are no setters, so fields are fixed after build().
 * Unset builder fields give errCode 0, checkArgs false, type 0 and null strings.
 */
package com.calbetor.doctor.ui.bean;

import java.io.Serializable;

/*
 * 微信支付返回的结果
 */
public class WeChatPayResp implements Serializable {
	/**
	 * Fixed at 1 so that Java serialization accepts saved objects while the field layout stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	private int errCode;
	private String errStr;
	private String openId;
	private String transaction;
	private boolean checkArgs;
	private int type;

	public int getErrCode() {
		return errCode;
	}

	public String getErrStr() {
		return errStr;
	}

	public String getOpenId() {
		return openId;
	}

	public String getTransaction() {
		return transaction;
	}

	public boolean isCheckArgs() {
		return checkArgs;
	}

	public int getType() {
		return type;
	}

	WeChatPayResp(int errCode, String errStr, String openId, String transaction, boolean checkArgs, int type) {
		super();
		this.errCode = errCode;
		this.errStr = errStr;
		this.openId = openId;
		this.transaction = transaction;
		this.checkArgs = checkArgs;
		this.type = type;
	}

	@Override
	public String toString() {
		return "WeChatPayResp [errCode=" + errCode + ", errStr=" + errStr + ", openId=" + openId + ", transaction="
				+ transaction + ", checkArgs=" + checkArgs + ", type=" + type + "]";
	}

	/**
	 * 获取构造对象
	 * 
	 * @return
	 */
	public static Builder custom() {
		// Each call returns a fresh builder, so results never share builder state.
		return new Builder();
	}

	public static class Builder {
		private int errCode;
		private String errStr;
		private String openId;
		private String transaction;
		private boolean checkArgs;
		private int type;

		public Builder setErrCode(int errCode) {
			this.errCode = errCode;
			return this;
		}

		public Builder setErrStr(String errStr) {
			this.errStr = errStr;
			return this;
		}

		public Builder setOpenId(String openId) {
			this.openId = openId;
			return this;
		}

		public Builder setTransaction(String transaction) {
			this.transaction = transaction;
			return this;
		}

		public Builder setCheckArgs(boolean checkArgs) {
			this.checkArgs = checkArgs;
			return this;
		}

		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public WeChatPayResp build() {
			// Copies the builder's current values, so the builder can be changed and reused after
			// building.
			return new WeChatPayResp(errCode, errStr, openId, transaction, checkArgs, type);
		}
	}

}
