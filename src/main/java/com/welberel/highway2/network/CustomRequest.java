/*
 * Volley request that sends an optional UTF-8 JSON body and reduces the reply to a single string
 * according to protocolType. A null body makes it a GET; any other body makes it a POST. The 30000
 * ms timeout with one retry and a 1.0 backoff gives the retry a 60000 ms timeout. setProtocolType
 * must be called before the request is queued, because parseNetworkResponse reads that value.
 */
package com.welberel.highway2.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 自定义Volley请求数据类
 * 通过protocolType判断使用的不同的接口，实现各类解析的封装。
 */
public class CustomRequest extends Request<String> {
	// 正确响应监听
	private final Response.Listener<String> mListener;
	// 请求体
	private final String mRequestBody;
	// 请求接口协议类型
	public final static int PROTOCOL_TYPE_UPDATE_APP = 1;	// 应用更新接口
	public final static int PROTOCOL_TYPE_BAIDU_LBS = 2;	// 百度LBS接口
	public final static int PROTOCOL_TYPE_BAIDU_SEARCH = 3;	// 百度搜索接口
	/**
	 * 0, and any value other than 1, 2 or 3, selects the default parsing of the stateCode,
	 * stateMessage and result envelope.
	 */
	private int protocolType = 0;

	/**
	 * 构造请求
	 * @param url 请求地址
	 * @param requestBody 请求参,null为Get请求,否则为Post请求
	 * @param listener 正确响应监听
	 * @param errorListener 错误响应监听
	 */
	public CustomRequest(String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// 判断请求方式, 有请求参时使用 POST 请求方式
		super(requestBody == null ? Method.GET : Method.POST, url, errorListener);
		mRequestBody = requestBody;
		mListener = listener;
		VolleyLog.d("\n接口：%s\n参数：%s", url, mRequestBody);
		// 设置超时重连
		setRetryPolicy(new DefaultRetryPolicy(
				30000, // 超时毫秒
				1, //重试次数
				1.0F));
	}
	// 设置接口协议类型
	public void setProtocolType(int protocolType){
		// Set this before addRequest, because Volley parses the response on its own network
		// thread.
		this.protocolType = protocolType;
	}

	/**
	 * 请求参数类型
	 * 是带json的String参
	 */
	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	/**
	 * @return 返回参数
	 * @throws AuthFailureError
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// An empty string sends no body at all, yet the request still goes as a POST, because
			// only null selects GET.
			if (!TextUtils.isEmpty(mRequestBody))
				return mRequestBody.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断接口是否成功,不成功构造VolleyError
	 * 将返回的Json中result或stateMessage返回给监听
	 * @param response 接口响应
	 * @return 构造的Response
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "utf-8");
			Response<String> r;
			VolleyLog.d("\n响应：%s", json);

			switch (protocolType) {
			// Although default is listed first, it matches only values that no case names.
			default:
				JSONObject o = new JSONObject(json);
					// getInt and getString throw JSONException when a key is missing or of the
					// wrong type, and the outer catch turns that into a ParseError.
					int res_code = o.getInt("stateCode");//必选
					String res_msg = o.getString("stateMessage");//必选
					String data = "";
					if (o.has("result")) {
						data = o.getString("result");
					}
					// Only stateCode 1 succeeds. For example, {"stateCode":1,"stateMessage":"ok"}
					// with no result delivers "".
					if (res_code == 1) {//请求返回为 成功
						r = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
					} else {
						// The server's stateMessage becomes the VolleyError message passed to the
						// error listener.
						r = Response.error(new VolleyError(res_msg));
					}
				break;
			case PROTOCOL_TYPE_UPDATE_APP:
				// The body is not parsed, so the whole text is delivered even when it is not JSON.
				r = Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
				break;
			case PROTOCOL_TYPE_BAIDU_LBS:
				JSONObject baiduObject = new JSONObject(json);
				int baiduStatus = baiduObject.getInt("status");
				// Status 0 means success; any other status gives a VolleyError with an empty
				// message.
				if(baiduStatus == 0){
					// getString coerces a nested array or object to its JSON text, so the listener
					// receives that text.
					String contents = baiduObject.getString("contents");
					r = Response.success(contents, HttpHeaderParser.parseCacheHeaders(response));
				} else {
					r = Response.error(new VolleyError(""));
				}
				break;
			case PROTOCOL_TYPE_BAIDU_SEARCH: {
				JSONObject baiduSearchObject = new JSONObject(json);
				int baiduSearchStatus = baiduSearchObject.getInt("status");
				if (baiduSearchStatus == 0) { // 0表示返回成功
					String results = baiduSearchObject.getString("results");
					r = Response.success(results, HttpHeaderParser.parseCacheHeaders(response));
				} else {
					r = Response.error(new VolleyError(""));
				}
				break;
			}
			}

			return r;
		} catch (Exception e) {
			// Malformed JSON, a missing field, or a decoding failure is wrapped as a ParseError
			// that carries its cause.
			return Response.error(new ParseError(e));
		}
	}

	/**
	 * 请求成功时调用
	 * 把返回的Json传给监听
	 * @param response 服务器响应
	 */
	@Override
	protected void deliverResponse(String response) {
		// With a null listener, a successful result is silently dropped.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
