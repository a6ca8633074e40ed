/*
 * POST request that prepares its body the same way as the JSON variant: it Base64-decodes the
 * caller's text, then encrypts it with the session ID added. parseNetworkResponse decrypts the
 * reply, logs it and sorts it by shape. An object with a stateCode is unwrapped as an envelope, an
 * object without one is returned whole, and arrays or plain text are returned as they are.
 * deliverResponse decrypts a second time any result that is not JSON. Any exception during parsing
 * becomes a VolleyError with one fixed message.
 */
package com.welberel.highway2.app.base.network;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.welberel.highway2.app.util.EncryptUtils;

import org.json.JSONObject;

/*
 * 该类将传入的 Base64 字符串解码成原始字符串，加密后再进行网络请求
 */
public class CustomStringRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    private String data = null;

    /**
     * 只支持 POST 方法 请求
     * 60s自动重试
     */
    public CustomStringRequest(String url, String data, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);

        if (!TextUtils.isEmpty(data)) {

            byte[] base64decodedBytes = null;
            // If decoding throws, data keeps the caller's original string, and that undecoded text
            // is what gets encrypted.
            try {
                // 将传入的base64字符串，转换成 byte 数组
                base64decodedBytes = Base64.decode(data, Base64.DEFAULT);
                // 将传入的 byte 数组，转换成原始格式的字符串
                data = StrUtil.str(base64decodedBytes, CharsetUtil.CHARSET_UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Null or empty input goes to encryption unchanged; getBody turns a null result into an
        // empty body.
        this.data = EncryptUtils.EncryptDataAddSessionID(data);

        mListener = listener;
        setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1f));
    }

    /**
     * Builds the body and retry policy exactly as the four-argument constructor does.
     */
    public CustomStringRequest(String url, String data, Response.Listener<String> listener, Response.ErrorListener errorListener, int timeout) {
        super(Method.POST, url, errorListener);
        if (!TextUtils.isEmpty(data)) {
            byte[] base64decodedBytes = null;
            try {
                // 将传入的base64字符串，转换成 byte 数组
                base64decodedBytes = Base64.decode(data, Base64.DEFAULT);
                // 将传入的 byte 数组，转换成原始格式的字符串
                data = StrUtil.str(base64decodedBytes, CharsetUtil.CHARSET_UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.data = EncryptUtils.EncryptDataAddSessionID(data);

        this.mListener = listener;
        setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1f));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        JSONObject jsonObject;
        String result = "";

        try {
            String jsonString = new String(response.data, "UTF-8");
            // The reply is expected to be encrypted, so it is decrypted before any shape checks.
            jsonString = EncryptUtils.DecryptData(jsonString);
            Log.e("parseNetworkResponse", jsonString);
            // Only a substring test: for text like "abc{" the JSONObject constructor throws, and
            // the caller gets the fixed error message.
            if (jsonString.contains("{")) {
                jsonObject = new JSONObject(jsonString);
                // Searches the serialized text, so "stateCode" found only in a nested key or a
                // value still takes this branch. The top-level getInt then throws, which becomes
                // the fixed error.
                if (jsonObject.toString().indexOf("stateCode") > -1) {
                    if (jsonObject.getInt("stateCode") == 1) {
                        if (jsonObject.has("result")) {
                            result = jsonObject.getString("result");
                        } else {
                            result = jsonObject.toString();
                        }
                        // An empty result falls back to the whole object:
                        // {"stateCode":1,"result":""} delivers the full JSON text.
                        if ("".equals(result)) {
                            result = jsonObject.toString();
                        }
                        VolleyLog.d("\n" + "服务器响应数据：%s", result);
                        return Response.success(result,
                                HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        // A missing stateMessage throws here and becomes the fixed error message.
                        return Response.error(new VolleyError(jsonObject.getString("stateMessage")));
                    }
                } else {
                    // The object is re-serialized by JSONObject rather than passed on as received.
                    result = jsonObject.toString();
                    VolleyLog.d("\n" + "服务器响应数据：%s", result);
                    return Response.success(result,
                            HttpHeaderParser.parseCacheHeaders(response));
                }

            } else if (jsonString.contains("[")) {
                VolleyLog.d("\n" + "服务器响应数据：%s", jsonString);
                return Response.success(jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                VolleyLog.d("\n" + "服务器响应数据：%s", jsonString);
                return Response.success(jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new VolleyError("服务器异常,请稍后再试!"));
        }

    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            // A plain-text result, for example the unwrapped value of result, goes through
            // DecryptData a second time.
            if (JSONUtil.isJson(response)) {
                mListener.onResponse(response);
            } else {
                mListener.onResponse(EncryptUtils.DecryptData(response));
            }
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (data == null) {
            data = "";
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        return data.getBytes();
    }
}
