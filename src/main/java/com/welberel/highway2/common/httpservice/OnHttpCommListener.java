/*
 * Callbacks for a provider's client; the providers here call onReceivedResponse with the request
 * looked up by id, which is null when no entry matched.
 */
package com.welberel.highway2.common.httpservice;

import android.os.Bundle;

/**
 * 网络请求-响应监听器
 */
public interface OnHttpCommListener {
	
	public OBHttpRequest onSendRequest(OBHttpRequest request, Bundle httpRequestParams);
	
	/**
	 * 接收网络服务返回的HTTP请求的回应数据
	 * @param request
	 * @param response
	 */
	public void onReceivedResponse(OBHttpRequest request, OBHttpResponse response);
	
}
