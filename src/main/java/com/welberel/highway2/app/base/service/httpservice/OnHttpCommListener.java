package com.welberel.highway2.app.base.service.httpservice;

import android.os.Bundle;

/**
 * Hook around one exchange. onSendRequest returns an OBHttpRequest, so it may hand back a
 * different one. onReceivedResponse pairs a request with its response.
 */
public interface OnHttpCommListener {

	/*************************************************************
	 * <b>功能:</b>发送请求<br />
	 * 
	 * @param request
	 *            请求对象<br />
	 * @param message
	 *            附加信息<br />
	 * @return OBHttpRequest<br />
	 *************************************************************/
	public OBHttpRequest onSendRequest(OBHttpRequest request, Bundle message);

	/*************************************************************
	 * <b>功能:</b>接收请求结果<br />
	 * 
	 * @param request
	 *            OBHttpRequest <br />
	 * @param response
	 *            结果reponse<br />
	 *************************************************************/
	public void onReceivedResponse(OBHttpRequest request, OBHttpResponse response);
}
