// Stand-in for XHttp2's PostRequest (com.github.xuexiangjys:XHttp2, not served): a POST with a json or text body.
package com.xuexiang.xhttp2.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求，请求体由 upJson/upString 给出（没有时为空体）
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private RequestBody mBody;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * 以 json 文本作为请求体
     */
    public PostRequest upJson(String json) {
        mBody = RequestBody.create(JSON, json == null ? "" : json);
        return this;
    }

    /**
     * 以普通文本作为请求体
     */
    public PostRequest upString(String string) {
        mBody = RequestBody.create(TEXT, string == null ? "" : string);
        return this;
    }

    @Override
    protected void onBuildRequest(Request.Builder builder) {
        builder.post(mBody != null ? mBody : RequestBody.create(null, new byte[0]));
    }
}
