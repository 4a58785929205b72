// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served); the instances
// come from WXAPIFactory, which records what they receive.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
