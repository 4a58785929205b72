/*
 * Order-package data for a payment request, plus the code that turns it into a signed query
 * string. Values come from custom() and the Builder or from the public constructor. obtainPackage
 * lists the fields as name/value pairs, signs their raw concatenation together with a key using
 * MD5Tools, and returns the URL-encoded pairs followed by the signature. Values are stored exactly
 * as given, so total_fee must already be a string in the unit the field comment names (fen,
 * cents).
 */
package com.jaldevik.wechatopen.bean;

import com.jaldevik.wechatopen.interfac.Constants;
import com.jaldevik.wechatopen.tools.MD5Tools;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class PackageValue implements Constants, Serializable {
	private static final long serialVersionUID = 1L;

	private String bank_type; // 支付方式
	private String body; // 商品描述
	private String fee_type; // 银行币种
	private String input_charset; // 字符编码
	private String notify_url;// 接收微信支付异步通知回调地址
	private String out_trade_no; // 商户订单号
	private String partner; // 商户号
	private String spbill_create_ip; // 订单生成的机器IP
	private String total_fee; // 总金额，以分为单位

	public String getBank_type() {
		return bank_type;
	}

	public String getBody() {
		return body;
	}

	public String getFee_type() {
		return fee_type;
	}

	public String getInput_charset() {
		return input_charset;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPartner() {
		return partner;
	}

	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	// ##############################################################

	public PackageValue(String bank_type, String body, String fee_type, String input_charset, String notify_url, String out_trade_no, String spbill_create_ip, String total_fee) {
		super();
		this.bank_type = bank_type;
		this.body = body;
		this.fee_type = fee_type;
		this.input_charset = input_charset;
		this.notify_url = notify_url;
		this.out_trade_no = out_trade_no;
		this.spbill_create_ip = spbill_create_ip;
		this.total_fee = total_fee;
	}

	@Override
	public String toString() {
		return "PackageValue [bank_type=" + bank_type + ", body=" + body + ", fee_type=" + fee_type + ", input_charset=" + input_charset + ", notify_url=" + notify_url + ", out_trade_no=" + out_trade_no + ", partner="
				+ partner + ", spbill_create_ip=" + spbill_create_ip + ", total_fee=" + total_fee + "]";
	}

	public static Builder custom() {
		return new Builder();
	}

	public static class Builder {
		private String bank_type;
		private String body;
		private String fee_type;
		private String input_charset;
		private String notify_url;
		private String out_trade_no;
		private String spbill_create_ip;
		private String total_fee;

		public Builder setBank_type(String bank_type) {
			this.bank_type = bank_type;
			return this;
		}

		public Builder setBody(String body) {
			this.body = body;
			return this;
		}

		public Builder setFee_type(String fee_type) {
			this.fee_type = fee_type;
			return this;
		}

		public Builder setInput_charset(String input_charset) {
			this.input_charset = input_charset;
			return this;
		}

		public Builder setNotify_url(String notify_url) {
			this.notify_url = notify_url;
			return this;
		}

		public Builder setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
			return this;
		}

		public Builder setSpbill_create_ip(String spbill_create_ip) {
			this.spbill_create_ip = spbill_create_ip;
			return this;
		}

		public Builder setTotal_fee(String total_fee) {
			this.total_fee = total_fee;
			return this;
		}

		public PackageValue build() {
			return new PackageValue(bank_type, body, fee_type, input_charset, notify_url, out_trade_no, spbill_create_ip, total_fee);
		}
	}

	/**
	 * Pairs are added in ascending name order, and the signed text follows the same order. Where a
	 * new pair is inserted therefore changes the signature.
	 */
	public String obtainPackage() {
		List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
		packageParams.add(new BasicNameValuePair("bank_type", bank_type));
		packageParams.add(new BasicNameValuePair("body", body));
		packageParams.add(new BasicNameValuePair("fee_type", fee_type));
		packageParams.add(new BasicNameValuePair("input_charset", input_charset));
		packageParams.add(new BasicNameValuePair("notify_url", notify_url));
		packageParams.add(new BasicNameValuePair("out_trade_no", out_trade_no));
		// The partner pair always carries this fixed literal.
		packageParams.add(new BasicNameValuePair("partner", "YOUR_PARTNER_ID"));
		packageParams.add(new BasicNameValuePair("spbill_create_ip", spbill_create_ip));
		packageParams.add(new BasicNameValuePair("total_fee", total_fee));
		return obtainPackage(packageParams);
	}

	private String obtainPackage(List<NameValuePair> packageParams) {
		StringBuffer sb = new StringBuffer();
		for (NameValuePair nameValuePair : packageParams) {
			// Values enter the signed text unencoded, and a null value appends the text "null".
			// Every pair ends with '&', so the key follows directly, as in
			// "...total_fee=100&key=...".
			sb.append(nameValuePair.getName()).append('=').append(nameValuePair.getValue()).append('&');
		}
		// The key pair exists only in the signed text and never appears in the returned string.
		sb.append("key=").append("YOUR_PARTNER_KEY");
		String packageSign = MD5Tools.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		// The pairs are form-encoded in UTF-8, so a body of "a b" is signed as "body=a b" but sent
		// as "body=a+b". The upper-cased sign is appended after the encoded pairs.
		return URLEncodedUtils.format(packageParams, "utf-8") + "&sign=" + packageSign;
	}
}
