/*
 * POST request that sends the caller's string as it is and accepts only a reply that parses as a
 * JSON object, handing the raw text to the listener. Nothing is encrypted or decrypted in either
 * direction. The retry policy gives a 60 s timeout with one retry. Any reply that fails to parse,
 * including a JSON array, ends in a VolleyError with a fixed message.
 */
package com.welberel.highway2.app.base.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

public class CustomStringRequestxin extends Request<String> {
    private final Response.Listener<String> mListener;
    private String data = null;

    /**
     * 只支持 POST 方法 请求
     * 60s自动重试
     */
    public CustomStringRequestxin(String url, String data, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        // No Base64 decoding or encryption; the string is stored as given.
        this.data = data;
        mListener = listener;
        setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1f));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String result = "";

        try {
            String jsonString = new String(response.data, "utf-8");
            // 校验响应是否为合法 JSON
            new JSONObject(jsonString);
            // The raw body is passed on to deliverResponse, which runs on the main thread.
            result = jsonString;
            // Only the check's success matters; the parsed object is discarded and the original
            // text is delivered.
            return Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));


        } catch (Exception e) {
            e.printStackTrace();
            // Non-UTF-8 decoding issues and invalid JSON both end in this message.
            return Response.error(new VolleyError("服务器异常,请稍后再试!"));
        }

    }


    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body becomes an empty POST; getBytes() uses the platform default charset, which
        // is UTF-8 on Android.
        if (data == null) {
            data = "";
        }
        return data.getBytes();
    }
}
