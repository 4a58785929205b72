/*
 * Hashes bytes with MD5 and hex-encodes them through Util.toHex, so 16 digest bytes give 32
 * lowercase characters; returns null if the algorithm is missing.
 */
package com.jaldevik.wechatopen.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class MD5Tools {

	private MD5Tools() {
	}

	/**
	 * 计算MD5，返回小写十六进制串
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			return Util.toHex(MessageDigest.getInstance("MD5").digest(buffer));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
