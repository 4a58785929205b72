// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not served). There is
// no WeChat app: the IWXAPI it makes records every registerApp (getRegisteredApps()) and every
// sendReq (getSentRequests()), reports supported API level 0, accepts share and auth requests
// (sendReq true) and never completes a payment (sendReq of a PayReq is false).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	private static final List<String> registeredApps = Collections.synchronizedList(new ArrayList<String>());
	private static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredApps.add(id);
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sentRequests.add(req);
				// The SDK reports whether the request reached WeChat; here every PayReq is refused
				// and every other request is accepted.
				return !(req instanceof PayReq);
			}
		};
	}

	/** app ids given to registerApp, in order (live list; clear() to reset) */
	public static List<String> getRegisteredApps() {
		return registeredApps;
	}

	/** requests given to sendReq, in order (live list; clear() to reset) */
	public static List<BaseReq> getSentRequests() {
		return sentRequests;
	}
}
