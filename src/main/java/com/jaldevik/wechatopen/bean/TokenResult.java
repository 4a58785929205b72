/*
 * Holds the outcome of an access-token request and turns the raw JSON reply into it.
 * custom(String) yields one of three shapes: a token with its expiry and ERR_OK when the reply has
 * "access_token", an errcode and errmsg under ERR_JSON when it does not, and a bare ERR_JSON when
 * the text is empty or cannot be parsed. The fields have getters but no setters. The nested
 * Builder gathers values and build() copies them into a new TokenResult.
 */
package com.jaldevik.wechatopen.bean;

import android.text.TextUtils;

import com.jaldevik.wechatopen.enumeration.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResult {
	private String token;
	private int expiresIn;
	private ResultCode code;
	private int errCode;
	private String errMsg;
	
	public String getToken() {
		return token;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public ResultCode getCode() {
		return code;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public TokenResult(String token, int expiresIn, ResultCode code,
			int errCode, String errMsg) {
		super();
		this.token = token;
		this.expiresIn = expiresIn;
		this.code = code;
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	@Override
	public String toString() {
		return "TokenResult [token=" + token + ", expiresIn=" + expiresIn
				+ ", code=" + code + ", errCode=" + errCode + ", errMsg="
				+ errMsg + "]";
	}

	public static TokenResult custom(String content) {
		TokenResult result = null;
		// Null or empty content gives ERR_JSON with a null token, expiresIn and errCode of 0, and
		// a null errMsg.
		if (TextUtils.isEmpty(content) || content.length() <= 0) {
			result = new TokenResult.Builder(ResultCode.ERR_JSON).build();
		} else {
			try {
				JSONObject jObj = new JSONObject(content);
				// A reply with "access_token" must also carry an int "expires_in"; otherwise
				// getInt throws and the catch turns it into a bare ERR_JSON.
				if (jObj.has("access_token")) {
					result = new TokenResult.Builder(jObj.getString("access_token"), 
							jObj.getInt("expires_in"), ResultCode.ERR_OK).build();
				} else {
					// Error replies keep the code ERR_JSON, so callers tell failures apart by
					// errCode and errMsg, e.g. 42001.
					result = new TokenResult.Builder(ResultCode.ERR_JSON, 
							jObj.getInt("errcode"), jObj.getString("errmsg")).build();
				}
			} catch (JSONException e) {
				// Any JSONException, including a missing "errcode" or "errmsg", falls back to
				// ERR_JSON without error details.
				e.printStackTrace();
				result = new TokenResult.Builder(ResultCode.ERR_JSON).build();
			}
		} 
		return result;
	}
	
	/**
	 * Wraps just an outcome code, leaving the token and error fields at null or 0.
	 */
	public static TokenResult custom(ResultCode code) {
		return new TokenResult.Builder(code).build();
	}

	public static class Builder {
		private String token;
		private int expiresIn;
		private ResultCode code;
		private int errCode;
		private String errMsg;

		public Builder setToken(String token) {
			this.token = token;
			return this;
		}

		public Builder setExpiresIn(int expiresIn) {
			this.expiresIn = expiresIn;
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

		/**
		 * Package-private constructors, so outside callers get instances only through custom();
		 * fields a constructor does not set stay 0 or null.
		 */
		Builder(ResultCode code) {
			this.code = code;
		}

		Builder(String token, int expiresIn, ResultCode code) {
			this(code);
			this.token = token;
			this.expiresIn = expiresIn;
		}

		Builder(ResultCode code, int errCode, String errMsg) {
			this(code);
			this.errCode = errCode;
			this.errMsg = errMsg;
		}

		public TokenResult build() {
			return new TokenResult(token, expiresIn, code, errCode, errMsg);
		}
	}
}
