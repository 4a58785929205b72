// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXAppExtendObject (not served).
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
	public String filePath;
	public byte[] fileData;
}
