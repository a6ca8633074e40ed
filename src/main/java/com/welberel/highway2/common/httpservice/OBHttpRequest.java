/*
 * Value object for one HTTP request, flattened into a Bundle so it can cross the Messenger
 * boundary to OBHttpCommService and be rebuilt there. toBundle and fromBundle share one set of
 * OB_HR_ keys, and fromBundle rejects requests that could not be sent.
 */
package com.welberel.highway2.common.httpservice;

import android.os.Bundle;

/**
 * HTTP请求类
 *
 */
public class OBHttpRequest{

	/**
	 * HTTP请求方法类型枚举
	 */
	public enum HttpMethod { GET, PUT, POST, DELETE, DOWNLOAD_FILE, UPLOAD_FILE};
	
	/**HTTP请求参数中--业务标签（用于标识该请求的唯一业务属性）*/
	public static final String PARAM_TAG = "tag";
	/**HTTP请求参数中--分页参数用于指定业务请求要访问的表中的记录所在的页号*/
	public static final String PARAM_PAGE_INDEX = "OB_HR_PageIndex";
	
	/**是否异步参数标签*/
	public static final String PARAM_IS_ASYNC = "isAsync";
	
	/**需要上传的文件名*/
	public static final String PARAM_FILE_NAME_TO_BE_UPLOADING = "FileNameToBeUploading";
	/**需要存贮下载下来的文件名*/
	public static final String PARAM_FILE_NAME_TO_SAVING_DOWNLOADED_FILE = "FileNameToSavingDownloadedFile";
	/**下载文件的起始位置*/
	public static final String PARAM_START_DOWNLOAD_POSITION = "StartDownloadPosition";
	
	/**
	 * 唯一对应于请求的通信协议的URL地址
	 */
	private String serverURL = null;
	
	/**
	 * 请求参数
	 */
	private Bundle requestParams = null;
	/**
	 * HTTP请求方法类型
	 */
	private HttpMethod methodType = null;
	/**
	 * 是否为本机环回处理的请求。
	 * true为是   false为不是（默认）
	 */
	private boolean isLoopBack = false;
	
	/**
	 * Not written by toBundle, so a request rebuilt with fromBundle has a null tag.
	 */
	private String tag;
	private String jsonString;
	
	/**
	 * Starts as an empty string, but fromBundle sets it to null when the key is absent.
	 */
	private String paramName = "";
	
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	
	public String getServerURL() {
		return serverURL;
	}
	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}
	public Bundle getRequestParams() {
		return requestParams;
	}
	public String getJsonString() {
		return jsonString;
	}
	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}
	public void setRequestParams(Bundle requestParams) {
		this.requestParams = requestParams;
	}
	public HttpMethod getMethodType() {
		return methodType;
	}
	public void setMethodType(HttpMethod methodType) {
		this.methodType = methodType;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public boolean isLoopBack() {
		return isLoopBack;
	}
	public void setLoopBack(boolean isLoopBack){
		this.isLoopBack = isLoopBack;
	}
	public Bundle toBundle(){
		Bundle bundle = new Bundle();
		bundle.putString("OB_HR_ServerURL", serverURL);
		bundle.putBundle("OB_HR_RequestParams", requestParams);
		// The method is stored by enum ordinal, with -1 for null, so both ends must share the same
		// HttpMethod order; for example, POST is written as 2 and read back by values()[2].
		bundle.putInt("OB_HR_MethodType", methodType==null?-1:methodType.ordinal());
		bundle.putBoolean("OB_HR_IsLoopBack", isLoopBack);
		bundle.putString("OB_HR_JsonSring", jsonString);
		bundle.putString("OB_HR_ParamName", paramName);
		return bundle;
	}
	
	public static OBHttpRequest fromBundle(Bundle bundle){
		if(bundle != null){
			OBHttpRequest request = null;
			String serverURL = bundle.getString("OB_HR_ServerURL");
			Bundle requestParams = bundle.getBundle("OB_HR_RequestParams");
			HttpMethod methodType = null;
			if(bundle.getInt("OB_HR_MethodType", -1) == -1){
				methodType = null;
			}
			else{
				// An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException
				// here.
				methodType = OBHttpRequest.HttpMethod.values()[bundle.getInt("OB_HR_MethodType")];
			}
			boolean isLoopBack = bundle.getBoolean("OB_HR_IsLoopBack", false);
			String jsonString = bundle.getString("OB_HR_JsonSring");
			String paramName = bundle.getString("OB_HR_ParamName");
			// Loopback requests are accepted as they are, while others need both a URL and a
			// method; for example, a non-loopback bundle with a URL but method -1 yields null.
			if((isLoopBack) || (!isLoopBack && serverURL != null && methodType != null)){
				request = new OBHttpRequest();
				request.setServerURL(serverURL);
				request.setRequestParams(requestParams);
				request.setMethodType(methodType);
				request.setLoopBack(isLoopBack);
				request.setJsonString(jsonString);
				request.setParamName(paramName);
				return request;
			}
			return request;
		}
		return null;
	}
}
