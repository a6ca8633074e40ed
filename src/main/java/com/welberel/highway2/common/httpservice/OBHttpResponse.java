/*
 * Result of one HTTP request, holding a result code and a Bundle of response data. It converts to
 * and from a Bundle for transport. It also maps HTTP status codes to user-facing error messages.
 */
package com.welberel.highway2.common.httpservice;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP相应类
 *
 */
public class OBHttpResponse {
	
	/**HTTP请求参数中--唯一请求号*/
	public static final String PARAM_REQUEST_ID = "OBHttpRequestId";
	/**HTTP请求参数中--请求结果*/
	public static final String PARAM_RESULT = "result";
	/**HTTP请求参数中--请求结果信息*/
	public static final String PARAM_RESULT_MSG = "ResponseMsg";
	
	public static final int SUCCESS = 0;
	public static final int FAIL = -1;
	
	/**
	 * Filled once in the static block and afterwards only read by getErrorMsg.
	 */
	private static Map<Integer, String> errorMessageMaping;
	private static String DEFAULT_ERROR_MESSAGE = "HTTP请求失败";
	
	static{
		errorMessageMaping = new HashMap<Integer, String>();
		//系统错误代码
		errorMessageMaping.put(504, "通信连接超时！");
		errorMessageMaping.put(505, "HTTP版本不兼容！");
		errorMessageMaping.put(500, "服务器处理异常！");
		errorMessageMaping.put(400, "HTTP请求无效！");
		errorMessageMaping.put(502, "通信网关无效！");
		errorMessageMaping.put(503, "网络URL地址无效！");
		errorMessageMaping.put(404, "访问的网页不存在！");
		errorMessageMaping.put(408, "HTTP请求超时！");
	}
	
	/**
	 * 请求结果代码
	 * <p>返回0表示请求成功
	 * <p>返回-1表示请求失败
	 */
	private int resultCode = -1;
	
	/** 
	 * 服务器应答数据信息 
	 */
	private Bundle responseData = null;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Bundle getResponseData() {
		return responseData;
	}

	public void setResponseData(Bundle responseData) {
		this.responseData = responseData;
	}
	
	public Bundle toBundle(){
		Bundle bundle = new Bundle();
		bundle.putInt("OB_HR_ResultCode", resultCode);
		bundle.putBundle("OB_HR_ResponseData", responseData);
		return bundle;
	}
	
	public static OBHttpResponse fromBundle(Bundle bundle){
		if(bundle != null){
			OBHttpResponse response = new OBHttpResponse();
			// A bundle with no result code reads as -1, the same as FAIL.
			response.setResultCode(bundle.getInt("OB_HR_ResultCode", -1));
			response.setResponseData(bundle.getBundle("OB_HR_ResponseData"));
			return response;
		}
		return null;
	}
	
	/**
	 * 根据Http返回码，得到对应的错误提示信息
	 * @param errorcode
	 */
	public static String getErrorMsg(Integer errorcode){
		if(errorcode != null){
			String result = null;
			result = errorMessageMaping.get(errorcode);
			if(result != null){
				return result;
			}
		}
		// Null or unmapped codes fall back to the default message with the code in parentheses:
		// 401 gives HTTP请求失败(401), and null gives HTTP请求失败(null).
		return DEFAULT_ERROR_MESSAGE + ("(" + errorcode + ")");
	}
}
