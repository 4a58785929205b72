// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMusicObject (not served).
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

	public String musicUrl;
	public String musicLowBandUrl;
}
