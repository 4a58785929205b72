/*
 * Outcome kinds of a request; callers check for ERR_OK to detect success.
 */
package com.jaldevik.wechatopen.enumeration;

public enum ResultCode {
	ERR_OK, ERR_HTTP, ERR_JSON, ERR_OTHER
}
