/*
 * Holds the settings of one HTTP request: URL, method, a Bundle of parameters, a JSON string, a
 * parameter name, a loop-back flag, a tag and an identity code. toBundle flattens the URL, method,
 * parameters, JSON, parameter name and loop-back flag into an Android Bundle under the private
 * OB_HR_ keys, and fromBundle rebuilds a request from such a Bundle. The tag and identity code are
 * not written by toBundle, so a round trip leaves them at null and 0. fromBundle returns null for
 * a non-loop-back Bundle that lacks a URL or a method.
 */
package com.welberel.highway2.app.base.service.httpservice;

import android.os.Bundle;

/**
 * Request Bean类。<br/>
 *
 */
public class OBHttpRequest {

	/**
	 * Public key names for other code's Bundles; toBundle and fromBundle here neither write nor
	 * read them.
	 */
	public static final String PARAM_IS_ASYNC = "isAsync";
	public static final String PARAM_TAG = "tag";
	public static final String PARAM_START_DOWNLOAD_POSITION = "StartDownloadPosition";//继续下载进度
	public static final String PARAM_FILE_NAME_TO_SAVING_DOWNLOADED_FILE="FileNameToSavingDownloadedFile"; //指定下载文件名称
	public static final String PARAM_FILE_NAME_TO_BE_UPLOADING="FileNameToBeUploading"; //指定上传文件名称
	public static final String PARAM_PAGE_INDEX = "OB_HR_PageIndex";//页码

	/** 指定请求对应标识码 */
	private int identityHashCode;
	/**指定请求的URL地址*/
	private String serverURL = null;
	/**指定请求参数的Bundle对象*/
	private Bundle requestParams = null;
	/**
	 * JSON text carried with the request; copied through toBundle and fromBundle unchanged, and
	 * null if never set.
	 */
	private String jsonString;
	/**指定请求的方式，如Get、POST等方式*/
	private HttpMethod methodType = null;
	/**是否为确定回环接口 默认是false*/
	private boolean isLoopBack = false;
	/**参数的名称 默认为空*/
	private String paramName = "";
	/**指定对应TAG*/
	private String tag;

	/**
	 * Identity code of the request; it lives only in this object, since toBundle does not write
	 * it.
	 */
	public int getIdentityHashCode() {
		return identityHashCode;
	}

	public void setIdentityHashCode(int identityHashCode) {
		this.identityHashCode = identityHashCode;
	}

	/********************************************************
	 * <b>功能：</b>获取参数名称<br/>
	 * <br/>
	 * @return
	 *******************************************************/
	public String getParamName() {
		return paramName;
	}

	/********************************************************
	 * <b>功能：</b>设置参数名称<br/>
	 * <br/>
	 * @param paramName
	 *******************************************************/
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	/**
	 * <b>功能:</b>获取请求的URL地址<br/>
	 * 
	 * @return String
	 */
	public String getServerURL() {
		return serverURL;
	}

	/**
	 * <b>功能:</b>设置请求的URL地址<br/>
	 * 
	 * @param serverURL
	 */
	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}

	/**
	 * <b>功能:</b>获取请求参数的Bundle对象<br/>
	 * 
	 * @return Bundle
	 */
	public Bundle getRequestParams() {
		return requestParams;
	}

	/***
	 * 获取json
	 * @return
     */
	public String getJsonString() {
		return jsonString;
	}

	/**
	 * 设置json
	 * @param jsonString
     */
	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}

	/***************************************************************
	 * <b>功能:</b>设置请求参数的Bundle对象<br />
	 * 
	 * @param requestParams
	 **************************************************************/
	public void setRequestParams(Bundle requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * <b>功能:</b>获取请求的方式<br/>
	 * 
	 * @return HttpMethod
	 */
	public HttpMethod getMethodType() {
		return methodType;
	}

	/**
	 * <b>功能:</b>设置请求的方式<br/>
	 * 
	 * @param methodType
	 */
	public void setMethodType(HttpMethod methodType) {
		this.methodType = methodType;
	}

	/**
	 * <b>功能:</b>获取tag值<br/>
	 * @return
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * <b>功能:</b>设置tag值<br/>
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the isLoopBack
	 */
	public boolean isLoopBack() {
		return isLoopBack;
	}

	/**
	 * @param isLoopBack
	 *            the isLoopBack to set
	 */
	public void setLoopBack(boolean isLoopBack) {
		this.isLoopBack = isLoopBack;
	}

	/**
	 * <b>功能:</b>将请求对象转换成Bundle<br/>
	 * 
	 * @return Bundle
	 */
	public Bundle toBundle() {
		Bundle reqBundle = new Bundle();
		reqBundle.putString(PARAM_OBHTTP_SERVERURL, serverURL);
		reqBundle.putBundle(PARAM_OBHTTP_REQUESTPARAMS, requestParams);
		// The method travels as its enum ordinal, with -1 standing for no method; for example POST
		// is stored as 2. Reordering HttpMethod changes what a stored number means.
		reqBundle.putInt(PARAM_OBHTTP_METHODTYPE, null == methodType ? -1 : methodType.ordinal());
		reqBundle.putBoolean(PARAM_OBHTTP_ISLOOPBACK, isLoopBack);
		reqBundle.putString(PARAM_OBHTTP_JSONSTRING, jsonString);
        reqBundle.putString(PARAM_OBHTTP_PARAMNAME, paramName);
		return reqBundle;
	}

	/**
	 * <b>功能:</b>从Bundle中解析出请求对象<br/>
	 * 
	 * @param reqBundle
	 * @return OBHttpRequest
	 */
	public static OBHttpRequest fromBundle(Bundle reqBundle) {
		if (null == reqBundle) {
			return null;
		}
		String serverURL = reqBundle.getString(PARAM_OBHTTP_SERVERURL);
		Bundle requestParams = reqBundle.getBundle(PARAM_OBHTTP_REQUESTPARAMS);
		// A missing key and a stored -1 both give null; any other number indexes
		// HttpMethod.values(), so a stored 2 comes back as POST.
		HttpMethod methodType = -1 == reqBundle.getInt(PARAM_OBHTTP_METHODTYPE, -1) ? null : HttpMethod.values()[reqBundle.getInt(
				PARAM_OBHTTP_METHODTYPE)];
		boolean isLoopBack = reqBundle.getBoolean(PARAM_OBHTTP_ISLOOPBACK, false);
		String jsonString = reqBundle.getString(PARAM_OBHTTP_JSONSTRING);
        String paramName = reqBundle.getString(PARAM_OBHTTP_PARAMNAME);
		// Loop-back requests may lack a URL and a method; any other request needs both, or the
		// whole result is null.
		if (!isLoopBack) {
			if (null == serverURL || null == methodType) {
				return null;
			}
		}
		// The new object is filled from the values read above; paramName becomes null here when
		// its key is absent, replacing the empty-string default.
		OBHttpRequest request = new OBHttpRequest();
		request.setServerURL(serverURL);
		request.setRequestParams(requestParams);
		request.setMethodType(methodType);
		request.setLoopBack(isLoopBack);
		request.setJsonString(jsonString);
        request.setParamName(paramName);
		return request;
	}

	/** HTTP请求方式 */
	public enum HttpMethod {
		/** GET方式 */
		GET,
		/** PUT方式 */
		PUT,
		/** POST方式 */
		POST,
		/** DELETE方式 */
		DELETE,
		/** DOWNLOAD_FILE方式 */
		DOWNLOAD_FILE,

		//upload
		UPLOAD_FILE;
	}

	/**
	 * Private keys shared by toBundle and fromBundle; both methods must use the same string for
	 * each field, or values written by one are not found by the other.
	 */
	private static final String PARAM_OBHTTP_SERVERURL = "OB_HR_ServerURL";

	private static final String PARAM_OBHTTP_JSONSTRING = "OB_HR_JsonSring";

	private static final String PARAM_OBHTTP_PARAMNAME = "OB_HR_ParamName";

	private static final String PARAM_OBHTTP_REQUESTPARAMS = "OB_HR_RequestParams";

	private static final String PARAM_OBHTTP_METHODTYPE = "OB_HR_MethodType";

	private static final String PARAM_OBHTTP_ISLOOPBACK = "OB_HR_IsLoopBack";

}
