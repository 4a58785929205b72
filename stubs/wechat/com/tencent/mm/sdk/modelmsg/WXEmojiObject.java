// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXEmojiObject (not served).
package com.tencent.mm.sdk.modelmsg;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {

	public String emojiPath;
	public byte[] emojiData;
}
