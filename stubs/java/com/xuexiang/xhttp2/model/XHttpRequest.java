// Stand-in for XHttp2's XHttpRequest (com.github.xuexiangjys:XHttp2, not served): a request description holding its URL.
package com.xuexiang.xhttp2.model;

/**
 * 请求的描述，订阅者/回调用它的地址打印错误日志
 */
public class XHttpRequest {

    private String mUrl;

    public XHttpRequest() {
    }

    public XHttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
