/*
 * Volley request that sends an optional JSON body and turns the reply into a string according to a
 * protocol type. A null data argument makes it a GET; any other value makes it a POST with a UTF-8
 * JSON body. parseNetworkResponse picks a parser by protocolType: the raw body for the update
 * type, status plus contents or results for the two Baidu types, and a
 * stateCode/stateMessage/result envelope for everything else. deliverResponse hands JSON strings
 * to the listener unchanged and runs any other string through EncryptUtils.DecryptData first. The
 * protocol type must be set before the response is parsed, so setProtocolType belongs before the
 * request is queued.
 */
package com.welberel.highway2.app.base.network;

import android.text.TextUtils;

import cn.hutool.json.JSONUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.welberel.highway2.app.util.EncryptUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequest extends Request<String> {

    public static final int PROTOCOL_TYPE_UPDATE_APP = 1;
    public static final int PROTOCOL_TYPE_BAIDU_LBS = 2;
    public static final int PROTOCOL_TYPE_BAIDU_SEARCH = 3;

    private final String mRequestBody;

    private final Response.Listener<String> mListener;

    /**
     * 0 matches no constant, so by default the envelope parser in the switch's default branch is
     * used.
     */
    private int protocolType = 0;

    /**
     * data 为空会执行get 默认set 30s自动重试
     *
     * @param url
     * @param data          数据都是json字符串
     * @param listener
     * @param errorListener
     */
    public CustomRequest(String url, String data,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // An empty string still makes this a POST, but getBody then returns null, so the POST
        // carries no body.
        super(data == null ? Method.GET : Method.POST, url, errorListener);
        mRequestBody = data;
        mListener = listener;
        // 30 s timeout with one retry; a backoff multiplier of 1 keeps the second attempt at 30 s
        // as well.
        setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000,
                1,
                1f));
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return TextUtils.isEmpty(mRequestBody) ? null : mRequestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "utf-8");
            int stateCode;
            String stateMsg;
            String result = "";

            // Every branch returns, so nothing falls through; the default branch sits between the
            // cases, but matching is by value, so its position has no effect.
            switch (protocolType) {
                case PROTOCOL_TYPE_UPDATE_APP:
                    return Response.success(jsonString,
                            HttpHeaderParser.parseCacheHeaders(response));

                default:
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getInt and getString throw when the key is missing, which ends in a
                    // ParseError; stateMessage must be present even on success.
                    stateCode = jsonObject.getInt("stateCode");
                    stateMsg = jsonObject.getString("stateMessage");
                    if (jsonObject.has("result")) {
                        result = jsonObject.getString("result");
                    }
                    // For {"stateCode":1,"stateMessage":"ok","result":"abc"} the listener gets
                    // "abc"; without a result key it gets "". Any other code fails with
                    // stateMessage as the error text.
                    if (stateCode == 1) {
                        return Response.success(result,
                                HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        return Response.error(new VolleyError(stateMsg));
                    }

                case PROTOCOL_TYPE_BAIDU_LBS:
                    JSONObject jsonObject1 = new JSONObject(jsonString);
                    // A status of 0 yields the "contents" value; any other status fails with an
                    // empty error message.
                    if (jsonObject1.getInt("status") == 0) {
                        return Response.success(jsonObject1.getString("contents"),
                                HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        return Response.error(new VolleyError(""));
                    }
                case PROTOCOL_TYPE_BAIDU_SEARCH:
                    JSONObject jsonObject2 = new JSONObject(jsonString);
                    if (jsonObject2.getInt("status") == 0) {
                        return Response.success(jsonObject2.getString("results"),
                                HttpHeaderParser.parseCacheHeaders(response));

                    } else {
                        return Response.error(new VolleyError(""));
                    }
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            // A result that is itself JSON passes through unchanged; any other string, such as
            // encrypted text, is decrypted before delivery.
            if (JSONUtil.isJson(response)) {
                mListener.onResponse(response);
            } else {
                mListener.onResponse(EncryptUtils.DecryptData(response));
            }
        }

    }
}
