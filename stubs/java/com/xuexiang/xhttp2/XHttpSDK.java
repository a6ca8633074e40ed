// Stand-in for XHttp2's XHttpSDK (com.github.xuexiangjys:XHttp2, not served): global setup of the XHttp client.
package com.xuexiang.xhttp2;

import android.app.Application;
import android.content.Context;

/**
 * 网络请求的全局设置：上下文、调试日志标签、基础地址。
 */
public final class XHttpSDK {

    private XHttpSDK() {
    }

    public static void init(Application application) {
        XHttp.reset(application);
    }

    public static void init(Context context) {
        XHttp.getInstance().setContext(context.getApplicationContext());
    }

    /**
     * 设置调试日志的标签，每个请求的方法与地址用它打印到日志
     */
    public static void debug(String tag) {
        XHttp.getInstance().setDebugTag(tag);
    }

    public static void setBaseUrl(String baseUrl) {
        XHttp.getInstance().setBaseUrl(baseUrl);
    }
}
