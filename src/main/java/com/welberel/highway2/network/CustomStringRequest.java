/*
 * POST request that expects a JSON envelope with stateCode, stateMessage and an optional result.
 * Only stateCode 1 passes result, or "" when result is absent, to the listener. Any other code
 * yields a VolleyError carrying stateMessage. The 60000 ms timeout, one retry and 1.0 backoff give
 * the retry 120000 ms.
 */
package com.welberel.highway2.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * 自定义Volley请求数据类
 * 根据返回Json中的stateCode判断请求是否成功
 */
public class CustomStringRequest extends Request<String> {
	// 正确响应监听
	private final Response.Listener<String> mListener;
	// 请求参数
	private String data = null;

	/**
	 * 构造请求
	 *
	 * @param url           请求地址
	 * @param requestBody   请求参,null时发送空请求体
	 * @param listener      正确响应监听
	 * @param errorListener 错误响应监听
	 */
	public CustomStringRequest(String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// 使用 POST 请求方式
		super(Method.POST, url, errorListener);
		data = requestBody;
		mListener = listener;
		VolleyLog.d("\n接口：%s\n参数：%s", url, data);
		// 设置超时重连
		setRetryPolicy(new DefaultRetryPolicy(
				60000, // 超时毫秒
				1, //重试次数
				1.0F));
	}
	/**
	 * 判断接口是否成功,不成功构造VolleyError
	 * 将返回的Json中result或stateMessage返回给监听
	 *
	 * @param response 接口响应
	 * @return 构造的Response
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> r;
		try {
			String json = new String(response.data, "utf-8");
			JSONObject o = new JSONObject(json);
			int res_code = o.getInt("stateCode");//必选
			// For example, {"stateCode":1,"result":"[1,2]"} delivers "[1,2]".
			if (res_code == 1) {
				String data = "";
				if (o.has("result")) {
					data = o.getString("result");
				}
				VolleyLog.d("\n服务器响应数据：%s", data);
				r = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// If a failure reply lacks stateMessage, getString throws here and the catch below
				// supplies the generic message instead.
				r = Response.error(new VolleyError(o.getString("stateMessage")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Malformed JSON or a missing stateCode produces the same generic message, so the real
			// cause appears only in the printed stack trace.
			r = Response.error(new VolleyError("服务器异常,请稍后再试!"));
		}
		return r;
	}

	/**
	 * 请求成功时调用
	 * 把返回的Json传给监听
	 *
	 * @param response 服务器响应
	 */
	@Override
	protected void deliverResponse(String response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// A null body becomes a zero-length POST body, encoded in the platform default charset.
		return (data == null ? "" : data).getBytes();
	}
}
