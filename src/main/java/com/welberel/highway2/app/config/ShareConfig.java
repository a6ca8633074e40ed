/*
 * Holds share-platform settings as string constants for Sina Weibo, QQ Zone, QQ friends, WeChat
 * friends and WeChat Moments. Each platform gets its app id or key, secret where needed, an enable
 * switch, and options for sharing through the client app or bypassing approval. Flags are the
 * strings "true" and "false", not booleans.
 */
package com.welberel.highway2.app.config;

/**
 * 分享平台（ShareSDK）的配置参数
 */
public class ShareConfig {
    // 新浪微博
    public static final String APPKEY_SINA_WEIBO = "YOUR_SINA_WEIBO_APP_KEY";
    public static final String APPSECRET_SINA_WEIBO = "YOUR_SINA_WEIBO_APP_SECRET";
    public static final String ENABLE_SINA_WEIBO = "true";
    public static final String REDIRECTURL_SINA_WEIBO = "http://www.sharesdk.cn";
    public static final String SHAREBYAPPCLIENT_SINA_WEIBO = "false";

    // QQ空间
    public static final String APPID_QZONE = "YOUR_QQ_APP_ID";
    public static final String APPKEY_QZONE = "YOUR_QQ_APP_KEY";
    public static final String ENABLE_QZONE = "true";
    public static final String SHAREBYAPPCLIENT_QZONE = "true";
    public static final String BYPASSAPPROVAL_QZONE = "false";

    // QQ好友，与QQ空间使用同一组APPId和AppKey
    public static final String APPID_QQFRIEND = "YOUR_QQ_APP_ID";
    public static final String APPKEY_QQFRIEND = "YOUR_QQ_APP_KEY";
    public static final String ENABLE_QQFRIEND = "true";
    public static final String BYPASSAPPROVAL_QQ = "true";

    // 微信
    public static final String APPID_WXFRIEND = "YOUR_WECHAT_APP_ID";
    public static final String ENABLE_WXFRIEND = "YOUR_WECHAT_APP_SECRET";
    public static final String BYPASSAPPROVAL_WXFRIEND = "false";
    // 微信朋友圈
     public static final String ENABLE_CIRCLE_FRIEND = "true";
}
