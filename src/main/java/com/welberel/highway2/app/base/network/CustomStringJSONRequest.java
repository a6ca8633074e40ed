/*
 * POST request whose body is built once, in the constructor: the caller's Base64 text is decoded
 * to UTF-8 and then passed through EncryptUtils.EncryptDataAddSessionID, and getBody sends those
 * bytes. parseNetworkResponse decrypts the whole reply and reports any failure as a VolleyError
 * with a fixed message. deliverResponse then decrypts once more when the decrypted text is not
 * JSON.
 */
package com.welberel.highway2.app.base.network;

import android.text.TextUtils;
import android.util.Base64;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.welberel.highway2.app.util.EncryptUtils;

/*
 * 该类将传入的 Base64 字符串解码成原始字符串，加密后再进行网络请求
 */
public class CustomStringJSONRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    private String data = null;

    /**
     * 只支持 POST 方法 请求
     */
    public CustomStringJSONRequest(String url, String data, Response.Listener<String> listener,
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

        // Null or empty input skips decoding and goes straight to encryption; getBody turns a null
        // result into an empty body.
        this.data = EncryptUtils.EncryptDataAddSessionID(data);

        mListener = listener;
        // 60 s timeout, one retry, and a multiplier of 1, so both attempts wait up to 60 s.
        setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1f));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = String.valueOf(new String(response.data, "utf-8"));
            // The raw reply is decrypted here without any JSON check.
            return Response.success(EncryptUtils.DecryptData(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a decryption failure, ends in this fixed message.
            return Response.error(new VolleyError("服务器异常,请稍后再试!"));
        }
    }


    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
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
