// Stand-in for XHttp2's GetRequest (com.github.xuexiangjys:XHttp2, not served): a GET request.
package com.xuexiang.xhttp2.request;

import okhttp3.Request;

/**
 * GET 请求
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void onBuildRequest(Request.Builder builder) {
        builder.get();
    }
}
