// Stand-in for XHttp2's BaseRequestInterceptor (com.github.xuexiangjys:XHttp2, not served): an OkHttp interceptor with before/after hooks.
package com.xuexiang.xhttp2.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求前可改写请求（onBeforeRequest），拿到响应后可改写响应（onAfterRequest）
 */
public abstract class BaseRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = onBeforeRequest(chain.request(), chain);
        if (request == null) {
            request = chain.request();
        }
        Response response = chain.proceed(request);
        Response after = onAfterRequest(response, chain, request.url().toString());
        return after != null ? after : response;
    }

    protected abstract Request onBeforeRequest(Request request, Interceptor.Chain chain);

    protected abstract Response onAfterRequest(Response response, Interceptor.Chain chain, String url);
}
