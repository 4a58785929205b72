/*
 * Builds a request signature. It joins name=value pairs with & in the order given, without sorting
 * or URL-encoding, and returns the SHA-1 of the UTF-8 text as 40 lowercase hex characters.
 */
package com.jaldevik.wechatopen.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 微信支付相关工具
 */
public class WeChatTools {

	private WeChatTools() {
	}

	/**
	 * 生成签名：参数按给定顺序（调用方已按key升序排好）拼成k1=v1&k2=v2...，取SHA1的小写十六进制串
	 */
	public static String genSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : params) {
			// The & goes only between pairs, so pairs a=1 and b=2 give a=1&b=2.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(pair.getName()).append('=').append(pair.getValue());
		}
		try {
			return Util.toHex(MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
}
