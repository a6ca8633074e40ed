/*
 * Declares one send method per HTTP operation, each taking the request, a response object to fill
 * and whether the call is asynchronous.
 */
package com.welberel.highway2.app.base.service.httpservice;

public interface IOBHttpSender {
	
	
	public final static String RESPONSE_INTENT_ACTION="android.intent.action.httpcomm";

	/**
	 * 直接通过请求参数获取响应内容
	 * 
	 * @param request
	 *            请求参数
	 */
	public void doGet(OBHttpRequest request, OBHttpResponse response,
			boolean isAsync);

	/**
	 * 获取完整的响应内容
	 * 
	 * @param request
	 *            获取数据的上下文参数
	 */
	public void doPost(OBHttpRequest request, OBHttpResponse response,
			boolean isAsync);

	/**
	 * PUT, DELETE and the file transfers share one signature, so a caller can pick the method from
	 * the request's method type alone.
	 */
	public void doPut(OBHttpRequest request, OBHttpResponse response,
			boolean isAsync);

	public void doDelete(OBHttpRequest request, OBHttpResponse response,
			boolean isAsync);

	public void doUploadFile(OBHttpRequest request, OBHttpResponse response,
			boolean isAsync);

	public void doDownloadFile(OBHttpRequest request, OBHttpResponse response,
			boolean isAsync);

}
