/*
 * Carries the outcome of one HTTP request as a result code and a Bundle of data, and converts both
 * to and from a Bundle under private OB_HR_ keys. A static table, filled once when the class
 * loads, maps several HttpURLConnection status codes to fixed error messages for getErrorMsg.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.os.Bundle;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Response 工具类<br/>
 *
 */
public class OBHttpResponse {

	public static final String PARAM_RESULT = "result";

	public static final String PARAM_RESULT_MSG = "ResponseMsg";

	public static final String PARAM_REQUEST_ID = "OBHttpRequestId";

	/** 请求返回结果码 */
	private int resultCode = -1;
	/** 返回的数据对象 */
	private Bundle responseData = null;

	/**
	 * <b>功能：</b>获取请求的返回码<br/>
	 * <br/>
	 * @return
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * <b>功能：</b>设置请求的返回码<br/>
	 * <br/>
	 * @param resultCode
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * <b>功能：</b>获取返回的数据对象<br/>
	 * <br/>
	 * @return
	 */
	public Bundle getResponseData() {
		return responseData;
	}

	/**
	 * <b>功能：</b>设置返回的数据对象<br/>
	 * <br/>
	 * @param responseData
	 */
	public void setResponseData(Bundle responseData) {
		this.responseData = responseData;
	}

	/**
	 * <b>功能：</b>将数据对象转换成Bundle对象<br/>
	 * <br/>
	 * @return
	 */
	public Bundle toBundle() {
		// responseData is stored as a nested Bundle, so a null responseData comes back as null
		// from fromBundle.
		Bundle OBHttpResponse = new Bundle();
		OBHttpResponse.putInt(PARAM_OBHTTP_RESULTCODE, resultCode);
		OBHttpResponse.putBundle(PARAM_OBHTTP_RESPONSEDATA, responseData);
		return OBHttpResponse;
	}

	/**
	 * <b>功能：</b>从Bundle对象中解析相应结果对象<br/>
	 * <br/>
	 * @param bundle
	 * @return
	 */
	public static OBHttpResponse fromBundle(Bundle bundle) {
		if (null == bundle) {
			return null;
		}
		OBHttpResponse response = new OBHttpResponse();
		// A Bundle without the code key yields -1, the same value as FAIL and as the field's
		// default.
		response.setResultCode(bundle.getInt(PARAM_OBHTTP_RESULTCODE, -1));
		response.setResponseData(bundle.getBundle(PARAM_OBHTTP_RESPONSEDATA));
		return response;
	}

	private static final String PARAM_OBHTTP_RESULTCODE = "OB_HR_ResultCode";

	private static final String PARAM_OBHTTP_RESPONSEDATA = "OB_HR_ResponseData";

	/** 请求成功结果码 */
	public static final int SUCCESS = 0;
	/** 请求失败结果码 */
	public static final int FAIL = -1;

	/**
	 * Filled only in the static block below; the shown code never changes it afterward.
	 */
	private static Map<Integer, String> errorMessageMaping = new HashMap<Integer, String>();
	private static String DEFAULT_ERROR_MESSAGE;

	static {
		errorMessageMaping.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, "通信连接超时！");
		errorMessageMaping.put(HttpURLConnection.HTTP_VERSION, "HTTP版本不兼容！");
		errorMessageMaping.put(HttpURLConnection.HTTP_INTERNAL_ERROR, "服务器处理异常！");
		errorMessageMaping.put(HttpURLConnection.HTTP_BAD_REQUEST, "HTTP请求无效！");
		errorMessageMaping.put(HttpURLConnection.HTTP_BAD_GATEWAY, "通信网关无效！");
		errorMessageMaping.put(HttpURLConnection.HTTP_UNAVAILABLE, "网络URL地址无效！");
		errorMessageMaping.put(HttpURLConnection.HTTP_NOT_FOUND, "访问的网页不存在！");
		errorMessageMaping.put(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "HTTP请求超时！");
		DEFAULT_ERROR_MESSAGE = "HTTP请求失败";
	}

	/**
	 * Looks the code up in the table; an unmapped or null code falls back to the default message
	 * with the code in parentheses.
	 */
	public static String getErrorMsg(Integer errorcode) {
		if (null != errorcode) {
			String msg = errorMessageMaping.get(errorcode);
			if (null != msg) {
				return msg;
			}
		}
		// For example 504 returns its mapped message, while 403 returns the default message
		// followed by "(403)", and null ends with "(null)".
		return DEFAULT_ERROR_MESSAGE + "(" + errorcode + ")";
	}
}
