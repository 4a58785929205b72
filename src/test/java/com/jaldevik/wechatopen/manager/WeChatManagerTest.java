/*
 * Runs WeChatManager against a WXAPIFactory that records registered app ids and sent requests.
 * Before each test both records are cleared and the shared manager is initialized again, so the
 * sent list holds only that test's requests, in call order. The tests check the SendMessageToWX
 * requests built by the share calls, the scope and state of the OAuth request, and the SHA-1 sign
 * of a pay request. A last test checks that quick pay with no reachable token host ends in its
 * error callback without sending anything.
 */
package com.jaldevik.wechatopen.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;

import com.jaldevik.wechatopen.bean.MusicParams;
import com.jaldevik.wechatopen.bean.PackageValue;
import com.jaldevik.wechatopen.bean.ProductArgs;
import com.jaldevik.wechatopen.bean.Result;
import com.jaldevik.wechatopen.bean.VideoParams;
import com.jaldevik.wechatopen.bean.WebpageParams;
import com.jaldevik.wechatopen.callback.OnWeChatQuickPayCallBack;
import com.jaldevik.wechatopen.enumeration.ResultCode;
import com.jaldevik.wechatopen.interfac.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@RunWith(RobolectricTestRunner.class)
public class WeChatManagerTest {

	private final WeChatManager manager = WeChatManager.getInstance();
	/**
	 * The factory appends to this same list, as the clear in register and the later size check
	 * show, so one reference serves the whole test.
	 */
	private final List<BaseReq> sent = WXAPIFactory.getSentRequests();

	@Before
	public void register() {
		WXAPIFactory.getRegisteredApps().clear();
		sent.clear();
		// initManager runs after the clear because it registers Constants.APP_ID, which the first
		// test expects at index 0.
		manager.initManager(RuntimeEnvironment.getApplication());
	}

	/**
	 * Lowercase hex of the digest of the UTF-8 bytes; BigInteger with signum 1 reads the digest as
	 * unsigned, and the width of 32 digits for MD5 or 40 for others restores leading zeros.
	 */
	private static String hex(String algorithm, String text) throws Exception {
		return String.format("%0" + (algorithm.equals("MD5") ? 32 : 40) + "x",
				new BigInteger(1, MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))));
	}

	/**
	 * Casts the i-th recorded request; every share call records a SendMessageToWX.Req.
	 */
	private SendMessageToWX.Req share(int i) {
		return (SendMessageToWX.Req) sent.get(i);
	}

	@Test
	public void sharesAndOAuthReachWeChat() {
		assertEquals(Constants.APP_ID, WXAPIFactory.getRegisteredApps().get(0));
		// The API check is false here, yet every share below still returns true and is recorded.
		assertFalse(manager.checkSupportAPI());

		assertTrue(manager.shareText("今日健康提示", 0));
		assertTrue(manager.shareBinImage(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), 1));
		assertTrue(manager.shareMusicUrl(MusicParams.custom().setUrl("http://example.com/a.mp3").setTitle("放松音乐")
				.setDescription("助眠").setScene(0).build()));
		assertTrue(manager.shareVideoUrl(VideoParams.custom().setUrl("http://example.com/v.mp4").setTitle("讲座")
				.setThumb(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)).setScene(1).build()));
		assertTrue(manager.shareWebpageUrl(WebpageParams.custom().setUrl("http://example.com/p.html").setTitle("医生协议")
				.setDescription("说明").setScene(0).build()));
		manager.SendOauthRequest();

		// Five shares plus the OAuth request, so index i matches the i-th call above.
		assertEquals(6, sent.size());
		assertEquals("今日健康提示", ((WXTextObject) share(0).message.mediaObject).text);
		assertEquals("今日健康提示", share(0).message.description);
		// The transaction id starts with the kind of share: text here, img for the bitmap.
		assertTrue(share(0).transaction.startsWith("text"));
		assertEquals(1, share(1).scene);
		assertTrue(((WXImageObject) share(1).message.mediaObject).imageData.length > 0);
		// The bitmap share carries both image bytes and a thumbnail; the music share below sets no
		// thumb and leaves thumbData null.
		assertTrue(share(1).message.thumbData.length > 0);
		assertTrue(share(1).transaction.startsWith("img"));
		assertEquals("http://example.com/a.mp3", ((WXMusicObject) share(2).message.mediaObject).musicUrl);
		assertEquals("放松音乐", share(2).message.title);
		assertNull(share(2).message.thumbData);
		assertEquals("http://example.com/v.mp4", ((WXVideoObject) share(3).message.mediaObject).videoUrl);
		assertTrue(share(3).message.thumbData.length > 0);
		assertEquals(1, share(3).scene);
		assertEquals("http://example.com/p.html", ((WXWebpageObject) share(4).message.mediaObject).webpageUrl);
		assertEquals("医生协议", share(4).message.title);
		SendAuth.Req auth = (SendAuth.Req) sent.get(5);
		assertEquals("snsapi_userinfo", auth.scope);
		assertEquals("wechat_state", auth.state);
	}

	@Test
	public void payRequestIsSignedAndStaysUnpaid() throws Exception {
		ProductArgs product = ProductArgs.custom().setNonceStr("5d41402abc4b2a76b9719d911017c592").setTimestamp(1433124000L)
				.build();
		// SendPayRequest returns false here but still records the PayReq, which becomes sent index
		// 0.
		assertFalse(manager.SendPayRequest("wx201506011000", product));
		PayReq pay = (PayReq) sent.get(0);
		assertEquals("wx201506011000", pay.prepayId);
		assertEquals("1433124000", pay.timeStamp);
		// The expected sign is SHA-1 hex over key=value pairs in alphabetical key order: appid,
		// appkey, noncestr, package (fixed at Sign=WXPay), partnerid, prepayid and timestamp.
		assertEquals(hex("SHA-1", "appid=YOUR_APP_ID&appkey=YOUR_APP_KEY&noncestr=5d41402abc4b2a76b9719d911017c592"
				+ "&package=Sign=WXPay&partnerid=YOUR_PARTNER_ID&prepayid=wx201506011000&timestamp=1433124000"), pay.sign);
	}

	/**
	 * The token comes from the fixed outside host in Constants.OBTAIN_TOKEN_PATH (no setting names it).
	 * There is no network here, so the token request fails and quick pay ends unpaid through its callbacks.
	 */
	@Test
	public void quickPayWithoutATokenEndsInTheErrorCallback() throws Exception {
		String pkg = PackageValue.custom().setBank_type("WX").setBody("图文咨询").setFee_type("1").setInput_charset("UTF-8")
				.setNotify_url("http://example.com/notify").setOut_trade_no("20150601001").setSpbill_create_ip("127.0.0.1")
				.setTotal_fee("1000").build().obtainPackage();
		// The sign covers the fields unencoded in alphabetical key order, including a partner
		// entry that none of the setters above supplies, then &key= with the partner key; the MD5
		// hex is uppercased.
		String signed = "bank_type=WX&body=图文咨询&fee_type=1&input_charset=UTF-8&notify_url=http://example.com/notify"
				+ "&out_trade_no=20150601001&partner=YOUR_PARTNER_ID&spbill_create_ip=127.0.0.1&total_fee=1000";
		// In the package itself the body value is percent-encoded as UTF-8.
		assertTrue(pkg.startsWith("bank_type=WX&body=%E5%9B%BE%E6%96%87%E5%92%A8%E8%AF%A2&fee_type=1"));
		assertTrue(pkg.endsWith("&sign=" + hex("MD5", signed + "&key=YOUR_PARTNER_KEY").toUpperCase()));

		final List<String> calls = new ArrayList<String>();
		// A one-slot array lets the anonymous callback hand back its Result, since the local it
		// writes to must be final.
		final Result[] error = new Result[1];
		manager.quickPay(RuntimeEnvironment.getApplication(), pkg, new OnWeChatQuickPayCallBack() {
			public void onStart() {
				calls.add("start");
			}

			public void onSucceed(Result result) {
				calls.add("succeed");
			}

			public void onError(Result result) {
				calls.add("error");
				error[0] = result;
			}

			public void onStop() {
				calls.add("stop");
			}
		});
		// Quick pay ends later, so the loop keeps idling Robolectric's main looper to run posted
		// callbacks and sleeps briefly, until stop is recorded or 60 seconds pass.
		long end = System.currentTimeMillis() + 60000;
		while (!calls.contains("stop") && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Start, error and stop must come in that order with no succeed; the error carries
		// ERR_HTTP, and no pay request reaches WeChat.
		assertEquals("[start, error, stop]", calls.toString());
		assertEquals(ResultCode.ERR_HTTP, error[0].getCode());
		assertTrue(sent.isEmpty());
	}
}
