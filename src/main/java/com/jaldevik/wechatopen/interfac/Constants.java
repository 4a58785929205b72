/*
 * Gathers the app and merchant credentials plus the request URL templates used by the manager. The
 * base URL is read once from the system property "wechat.api" when the interface is initialized,
 * so setting that property later has no effect. Each path is a format template whose %s slots are
 * filled in order.
 */
package com.jaldevik.wechatopen.interfac;

/**
 * Classes implement this interface to use the constants without qualification, as WeChatManager
 * does. OBTAIN_TOKEN_PATH takes the app id, then the secret; OBTAIN_PREPAYID_PATH takes only the
 * access token.
 */
public interface Constants {

    /**
     * 微信开放平台申请到的app_id
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * 微信开放平台申请到的app_secret
     */
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * 微信开放平台和商户约定的支付密钥
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 微信商户平台申请到的partner_id
     */
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";

    /**
     * 微信商户平台和商户约定的密钥
     */
    public static final String PARTNER_KEY = "YOUR_PARTNER_KEY";

    /**
     * 微信平台接口地址（系统属性 wechat.api 可改）
     */
    public static final String WECHAT_API = System.getProperty("wechat.api", "https://api.weixin.qq.com");

    /**
     * 用以获取微信平台的access_token
     */
    public static final String OBTAIN_TOKEN_PATH = WECHAT_API + "/cgi-bin/token?" +
            "grant_type=client_credential&appid=%s&secret=%s";

    /**
     * 用以获取微信平台的prepay_id
     */
    public static final String OBTAIN_PREPAYID_PATH = WECHAT_API + "/pay/genprepay?" +
            "access_token=%s";

}
