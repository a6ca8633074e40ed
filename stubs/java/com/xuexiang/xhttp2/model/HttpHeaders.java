// Stand-in for XHttp2's HttpHeaders (com.github.xuexiangjys:XHttp2, not served): request headers as name/value pairs.
package com.xuexiang.xhttp2.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头，按放入的顺序保存
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    public void putAll(HttpHeaders headers) {
        if (headers != null) {
            mHeaders.putAll(headers.mHeaders);
        }
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
