/*
 * Result of requesting a prepay id, parsed from a JSON reply by custom(String). It carries the
 * prepay id, a ResultCode for the parse outcome, and the error code and message from the reply.
 * custom(ResultCode) builds a result holding only a code.
 */
package com.jaldevik.wechatopen.bean;

import android.text.TextUtils;

import com.jaldevik.wechatopen.enumeration.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepayIdResult {

	private String prepayId;// 获得的prepayId
	private ResultCode code;// 错误代码
	private int errCode; // 微信返回错误代码
	private String errMsg; // 错误信息

	public String getPrepayId() {
		return this.prepayId;
	}

	public ResultCode getCode() {
		return this.code;
	}

	public int getErrCode() {
		return this.errCode;
	}

	public String getErrMsg() {
		return this.errMsg;
	}

	PrepayIdResult(String prepayId, ResultCode code, int errCode, String errMsg) {
		super();
		this.prepayId = prepayId;
		this.code = code;
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	@Override
	public String toString() {
		return "PrepayIdResult [prepayId=" + prepayId + ", code=" + code + ", errCode=" + errCode + ", errMsg=" + errMsg + "]";
	}

	public static PrepayIdResult custom(ResultCode code) {
		return new Builder(code).build();
	}

	public static PrepayIdResult custom(String content) {
		PrepayIdResult prepayIdResult;
		// Null or empty content never reaches the JSON parser and yields ERR_JSON with no id.
		if (TextUtils.isEmpty(content) || content.length() <= 0) {
			prepayIdResult = custom(ResultCode.ERR_JSON);
		} else {
			try {
				JSONObject jObj = new JSONObject(content);
				ResultCode code;
				String prepayId = null;
				// A reply without prepayid is still read for errcode and errmsg. For example,
				// {"errcode":1,"errmsg":"x"} gives ERR_JSON with errCode 1 and errMsg x.
				if (jObj.has("prepayid")) {
					prepayId = jObj.getString("prepayid");
					code = ResultCode.ERR_OK;
				} else {
					code = ResultCode.ERR_JSON;
				}
				// getInt and getString throw JSONException when a key is missing. A reply that has
				// a prepayid but no errcode therefore falls into the catch, leaving ERR_JSON, a
				// null id and errCode 0.
				int errCode = jObj.getInt("errcode");
				String errMsg = jObj.getString("errmsg");
				prepayIdResult = new Builder(prepayId, code, errCode, errMsg).build();
			} catch (JSONException e) {
				e.printStackTrace();
				prepayIdResult = custom(ResultCode.ERR_JSON);
			}
		}
		return prepayIdResult;
	}

	/**
	 * The Builder constructors are package-private, so code outside this package gets results only
	 * from the static custom factories.
	 */
	public static class Builder {
		private String prepayId;
		private ResultCode code;// 错误代码
		private int errCode; // 微信返回错误代码
		private String errMsg; // 错误信息

		public Builder setPrepayId(String prepayId) {
			this.prepayId = prepayId;
			return this;
		}

		public Builder setCode(ResultCode code) {
			this.code = code;
			return this;
		}

		public Builder setErrCode(int errCode) {
			this.errCode = errCode;
			return this;
		}

		public Builder setErrMsg(String errMsg) {
			this.errMsg = errMsg;
			return this;
		}

		Builder(ResultCode code) {
			super();
			this.code = code;
		}

		Builder(String prepayId, ResultCode code, int errCode, String errMsg) {
			this(code);
			this.prepayId = prepayId;
			this.errCode = errCode;
			this.errMsg = errMsg;
		}

		public PrepayIdResult build() {
			return new PrepayIdResult(prepayId, code, errCode, errMsg);
		}
	}

}
