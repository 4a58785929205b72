// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (not served): the common
// supertype of the requests given to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * Has no checkArgs, unlike the SDK's, so requests are never validated.
 */
public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
