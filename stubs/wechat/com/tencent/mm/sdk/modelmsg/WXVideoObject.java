// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXVideoObject (not served).
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {

	public String videoUrl;
	public String videoLowBandUrl;
}
