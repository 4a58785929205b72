/*
 * Wraps the WeChat open SDK behind one shared instance that holds a single IWXAPI handle, created
 * and registered by initManager. Every other method that sends anything depends on initManager
 * having run first. Each share method fills a WXMediaMessage with one media object and optional
 * thumbnail bytes, and getMessageRequest wraps it with a transaction tag and the target scene.
 * Payment runs in steps: obtainToken fetches an access token, obtainPrepayId trades it for a
 * prepay id, and SendPayRequest builds a PayReq from that id, signs it through getPaySign and
 * sends it.
 */
package com.jaldevik.wechatopen.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldevik.wechatopen.bean.MusicParams;
import com.jaldevik.wechatopen.bean.ProductArgs;
import com.jaldevik.wechatopen.bean.VideoParams;
import com.jaldevik.wechatopen.bean.WebpageParams;
import com.jaldevik.wechatopen.callback.OnGetAccessTokenCallBack;
import com.jaldevik.wechatopen.callback.OnGetPrepayIdCallBack;
import com.jaldevik.wechatopen.callback.OnWeChatQuickPayCallBack;
import com.jaldevik.wechatopen.engine.WeChatQuickPayEngine;
import com.jaldevik.wechatopen.interfac.Constants;
import com.jaldevik.wechatopen.task.GetAccessTokenTask;
import com.jaldevik.wechatopen.task.GetPrepayIdTask;
import com.jaldevik.wechatopen.tools.Util;
import com.jaldevik.wechatopen.tools.WeChatTools;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 微信开放平台管理类，对一些重要接口的封装，方便调用
 */
public class WeChatManager implements Constants {
	
	/** 请求状态码 **/
	private static final String REQUEST_STATE = "wechat_state";
	/** 缩略图的大小 **/
	private static final int THUMB_SIZE = 150;
	/** 单例 **/
	private static WeChatManager mManager = new WeChatManager();
	/** 上下文 **/
	private Context context;
	/** IWXAPI是第三方app和微信通信的openapi接口 **/
	private IWXAPI mApi;

	/**
	 * 私有构造函数
	 */
	private WeChatManager(){}
	
	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static WeChatManager getInstance(){
		// The instance is created eagerly in a static initializer, so every caller gets the same
		// object with no locking. All callers therefore share one context and one mApi.
		return mManager;
	}
	
	/**
	 * 初始化管理对象
	 * 
	 * @param context
	 */
	public void initManager(Context context){
		// Calling this again replaces both the stored context and the API handle. Any method that
		// touches mApi before the first call throws a NullPointerException.
		this.context = context;
		mApi = WXAPIFactory.createWXAPI(context, APP_ID);
		// Registration uses the same APP_ID the handle was created with.
		registerApp();
	}
	
	/**
	 * 判断微信版本是否支持API
	 * 
	 * @return true:支持，false:不支持
	 */
	public boolean checkSupportAPI(){
		int wxSdkVersion = mApi.getWXAppSupportAPI();
		// Returns true only when the installed WeChat reports a supported API level at or above
		// this threshold.
		return wxSdkVersion >= 0x22000001;
	}
	
	/**
	 * 微信支付
	 * 
	 * @param context
	 * @param params
	 * @param callBack
	 */
	public void quickPay(Context context, String params, OnWeChatQuickPayCallBack callBack){
		// The engine is constructed and then dropped. The manager keeps no reference to it, so any
		// result can only reach the caller through callBack.
		new WeChatQuickPayEngine(context, params, callBack);
	}
	
	/**
	 * 获取微信平台的access_token
	 */
	public void obtainToken(OnGetAccessTokenCallBack callBack){
		// A new task is built on each call, and callBack is handed straight to it.
		new GetAccessTokenTask(callBack).execute();
	}
	
	/**
	 * 获取微信平台的prepayid
	 * 
	 * @param params
	 * @param callBack
	 * @param token
	 */
	public void obtainPrepayId(String params, OnGetPrepayIdCallBack callBack, String token){
		GetPrepayIdTask task = new GetPrepayIdTask(params, callBack);
		// The token is passed to execute rather than to the constructor. OBTAIN_PREPAYID_PATH has
		// exactly one %s slot for it.
		task.execute(token);
	}
	
	/**
	 * 向微信发送支付请求
	 * 
	 * @param prepayId
	 * @param pa
	 * @return
	 */
	public boolean SendPayRequest(String prepayId, ProductArgs pa){
		PayReq request = new PayReq();
		request.appId = APP_ID;
		request.partnerId = PARTNER_ID;
		request.prepayId = prepayId;
		request.nonceStr = pa.getNonceStr();
		// ProductArgs supplies the timestamp as a number, and it is converted to a string here
		// because that string form is what gets signed.
		request.timeStamp = String.valueOf(pa.getTimestamp());
		// This fixed package value is included in the signature as well.
		request.packageValue = "Sign=WXPay";
		// getPaySign reads nonceStr, packageValue, partnerId, prepayId and timeStamp back from the
		// request, so it must run only after all of them are assigned.
		request.sign = getPaySign(request);
		return mApi.sendReq(request);
	}
	
	/**
	 * 生成支付请求的签名
	 * 
	 * @param request
	 * @return
	 */
	private String getPaySign(PayReq request) {
		// The pairs are added in ascending key order. APP_KEY takes part in the signed list but is
		// never set on the PayReq itself.
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", APP_ID));
		params.add(new BasicNameValuePair("appkey", APP_KEY));
		params.add(new BasicNameValuePair("noncestr", request.nonceStr));
		params.add(new BasicNameValuePair("package", request.packageValue));
		params.add(new BasicNameValuePair("partnerid", request.partnerId));
		params.add(new BasicNameValuePair("prepayid", request.prepayId));
		params.add(new BasicNameValuePair("timestamp", request.timeStamp));
		return WeChatTools.genSign(params);
	}
	
	/**
	 * 将该app注册到微信
	 * 
	 * @return true:成功
	 */
	public boolean registerApp() {
	    return mApi.registerApp(APP_ID);
	}
	
	/**
	 * 分享文本
	 * 
	 * @param text 分享内容
	 * @param scene 分享至：好友，朋友圈，收藏
	 * @return ture:成功
	 */
	public boolean shareText(String text, int scene){
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObject;
		// The text is used both as the content and as the description.
		msg.description = text;
		return mApi.sendReq(getMessageRequest("text", msg, scene));
	}
	
	/**
	 * 分享封装图片
	 * 
	 * @param bitmap
	 * @param scene
	 * @return
	 */
	public boolean shareBinImage(Bitmap bitmap, int scene){
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The thumbnail is forced to 150×150 whatever the source's aspect ratio.
		Bitmap thumbBmp= Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		// The caller's bitmap is recycled here, so the caller must not draw or reuse it after this
		// call.
		bitmap.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		return mApi.sendReq(getMessageRequest("img", msg, scene));
	}
	
	/**
	 * 通过图片路径分享图片
	 * 
	 * @param imagePath 图片路径
	 * @param scene 分享至：好友，朋友圈，收藏
	 * @return ture:成功
	 */
	public boolean shareImagePath(String imagePath, int scene){
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(imagePath);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// If the file can't be decoded, decodeFile returns null and the scaling step on the next
		// line fails.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		Bitmap thumbBmp= Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		bitmap.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		return mApi.sendReq(getMessageRequest("img", msg, scene));
	}
	
	/**
	 * 通过图片Url分享图片
	 * 
	 * @param url 图片Url
	 * @param scene 分享至：好友，朋友圈，收藏
	 * @return ture:成功
	 */
	public boolean shareImageUrl(String url, int scene)
			throws MalformedURLException, IOException{
		WXImageObject imgObj = new WXImageObject();
		imgObj.imageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap bitmap;
		// The image is downloaded synchronously on the calling thread, so this must not run on
		// Android's main thread. The stream is closed in finally even if decoding throws.
		InputStream in = new URL(url).openStream();
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		Bitmap thumbBmp= Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		bitmap.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		return mApi.sendReq(getMessageRequest("img", msg, scene));
	}
	
	/**
	 * 分享音乐
	 * 
	 * @param params 封装好的MusicParams对象
	 * @return ture:成功
	 */
	public boolean shareMusicUrl(MusicParams params){
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = params.getUrl();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = params.getTitle();
		msg.description = params.getDescription();
		// The thumbnail is optional. Without one, thumbData stays unset.
		if(params.getThumb() != null){
			msg.thumbData = Util.bmpToByteArray(params.getThumb(), true);
		}
		return mApi.sendReq(getMessageRequest("music", msg, params.getScene()));
	}
	
	/**
	 * 
	 * 分享低数据流量的音乐
	 * @param params 封装好的MusicParams对象
	 * @return ture:成功
	 */
	public boolean shareLowBandUrl(MusicParams params){
		WXMusicObject music = new WXMusicObject();
		// This is identical to shareMusicUrl except that the URL goes into musicLowBandUrl instead
		// of musicUrl.
		music.musicLowBandUrl = params.getUrl();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = params.getTitle();
		msg.description = params.getDescription();
		if(params.getThumb() != null){
			msg.thumbData = Util.bmpToByteArray(params.getThumb(), true);
		}
		return mApi.sendReq(getMessageRequest("music", msg, params.getScene()));
	}
	
	/**
	 * 授权
	 */
	public void SendOauthRequest() {
	    SendAuth.Req req = new SendAuth.Req();
	    // The scope asks for user profile access. The fixed state value is echoed back in the
	    // authorization response, so the receiver can match it.
	    req.scope = "snsapi_userinfo";
	    req.state = REQUEST_STATE;
	    req.getType();
	    // Unlike the share methods, this discards sendReq's result, so the caller cannot learn
	    // whether the request was sent.
	    mApi.sendReq(req);
	}
	
	/**
	 * 分享视频
	 * 
	 * @param params 封装好的VideoParams对象
	 * @return ture:成功
	 */
	public boolean shareVideoUrl(VideoParams params){
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = params.getUrl();
		// This constructor sets the media object directly, instead of assigning msg.mediaObject
		// afterwards.
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = params.getTitle();
		msg.description = params.getDescription();
		if(params.getThumb() != null){
			msg.thumbData = Util.bmpToByteArray(params.getThumb(), true);
		}
		return mApi.sendReq(getMessageRequest("video", msg, params.getScene()));
	}
	
	/**
	 * 
	 * 分享低数据流量的视频
	 * @param params 封装好的VideoParams对象
	 * @return ture:成功
	 */
	public boolean shareVideoLowBandUrl(VideoParams params){
		WXVideoObject video = new WXVideoObject();
		// Same as shareVideoUrl, but the URL goes into videoLowBandUrl.
		video.videoLowBandUrl = params.getUrl();
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = params.getTitle();
		msg.description = params.getDescription();
		if(params.getThumb() != null){
			msg.thumbData = Util.bmpToByteArray(params.getThumb(), true);
		}
		return mApi.sendReq(getMessageRequest("video", msg, params.getScene()));
	}
	
	/**
	 * 分享网页
	 * @param params 封装好的WebpageParams对象
	 * @return ture:成功
	 */
	public boolean shareWebpageUrl(WebpageParams params){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = params.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = params.getTitle();
		msg.description = params.getDescription();
		if(params.getThumb() != null){
			msg.thumbData = Util.bmpToByteArray(params.getThumb(), true);
		}
		return mApi.sendReq(getMessageRequest("webpage", msg, params.getScene()));
	}
	
	/**
	 * 分享应用数据
	 * 
	 * @param extInfo
	 * @param title
	 * @param description
	 * @param scene
	 * @return ture:成功
	 */
	private boolean shareAppDataPath(String filePath, String extInfo, String title, String description, int scene){
		WXAppExtendObject appdata = new WXAppExtendObject();
		// Only the path is handed to WeChat here. The thumbnail is extracted from the same file
		// and scaled to THUMB_SIZE.
		appdata.filePath = filePath;
		appdata.extInfo = extInfo;
		WXMediaMessage msg = new WXMediaMessage();
		msg.setThumbImage(Util.extractThumbNail(filePath, THUMB_SIZE, THUMB_SIZE, true));
		msg.title = title;
		msg.description = description;
		msg.mediaObject = appdata;
		return mApi.sendReq(getMessageRequest("appdata", msg, scene));
	}
	
	/**
	 * 分享应用数据
	 * 
	 * @param extInfo
	 * @param title
	 * @param description
	 * @param scene
	 * @return ture:成功
	 */
	private boolean shareAppDataBin(String filePath, String extInfo, String title, String description, int scene){
		WXAppExtendObject appdata = new WXAppExtendObject();
		// Unlike shareAppDataPath, the file's contents are embedded in fileData and no path is
		// passed.
		appdata.fileData = Util.readFromFile(filePath, 0, -1);
		appdata.extInfo = extInfo;
		WXMediaMessage msg = new WXMediaMessage();
		msg.setThumbImage(Util.extractThumbNail(filePath, THUMB_SIZE, THUMB_SIZE, true));
		msg.title = title;
		msg.description = description;
		msg.mediaObject = appdata;
		return mApi.sendReq(getMessageRequest("appdata", msg, scene));
	}
	
	/**
	 * 传递信息给微信终端处理
	 * @param extInfo
	 * @param title
	 * @param description
	 * @param scene
	 * @return ture:成功
	 */
	private boolean shareAppData(String extInfo, String title, String description, int scene){
		WXAppExtendObject appdata = new WXAppExtendObject();
		// Only extInfo is carried: there is no file and no thumbnail.
		appdata.extInfo = extInfo;
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = description;
		msg.mediaObject = appdata;
		return mApi.sendReq(getMessageRequest("appdata", msg, scene));
	}
	
	/**
	 * 通过文件路径发送Emoji图片到微信终端
	 * @param emojiPath
	 * @param title
	 * @param description
	 * @param thumbPath
	 * @param scene
	 * @return ture:成功
	 */
	private boolean shareEmojiPath(String emojiPath, String title, String description, String thumbPath, int scene){
		WXEmojiObject emoji = new WXEmojiObject();
		emoji.emojiPath = emojiPath;
		WXMediaMessage msg = new WXMediaMessage(emoji);
		msg.title = title;
		msg.description = description;
		// The whole thumbnail file is read. Its length from File.length is cast to int to set the
		// read size.
		msg.thumbData = Util.readFromFile(thumbPath, 0, (int)new File(thumbPath).length());
		return mApi.sendReq(getMessageRequest("emoji", msg, scene));
	}
	
	/**
	 * 读取文件数据并发送Emoji图片到微信终端
	 * @param emojiData
	 * @param title
	 * @param description
	 * @param thumbPath
	 * @param scene
	 * @return ture:成功
	 */
	private boolean shareEmojiData(String emojiData, String title, String description, String thumbPath, int scene){
		WXEmojiObject emoji = new WXEmojiObject();
		// The emojiData argument is treated as a file path, and the file's bytes become the emoji
		// payload.
		emoji.emojiData = Util.readFromFile(emojiData, 0, (int)new File(emojiData).length());
		WXMediaMessage msg = new WXMediaMessage(emoji);
		msg.title = title;
		msg.description = description;
		msg.thumbData = Util.readFromFile(thumbPath, 0, (int)new File(thumbPath).length());
		return mApi.sendReq(getMessageRequest("emoji", msg, scene));
	}
	
	/**
	 * Every share method goes through here. The scene is passed through unchanged, and each
	 * request gets a fresh transaction tag.
	 */
	private SendMessageToWX.Req getMessageRequest(String type, WXMediaMessage msg, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction(type);
		req.message = msg;
		req.scene = scene;
		return req;
	}

	private String buildTransaction(final String type) {
		// The tag is the type followed by the current time in milliseconds: "text" at 1234 ms
		// gives "text1234", and a null type gives just "1234". Two requests of the same type in
		// the same millisecond get equal tags.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type	+ System.currentTimeMillis();
	}
	
	/**
	 * 获取IWXAPI对象
	 * 
	 * @return
	 */
	public IWXAPI getApi(){
		// Returns null until initManager has been called.
		return mApi;
	}
	
}
