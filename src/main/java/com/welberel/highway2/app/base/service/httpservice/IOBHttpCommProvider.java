/*
 * Declares what callers need from a request provider: sending one request or a list, bound state,
 * pending count, the last request sent, and releasing the service.
 */
package com.welberel.highway2.app.base.service.httpservice;

import java.util.List;
import java.util.Map;

public interface IOBHttpCommProvider {

	OBHttpResponse excuteHttpRequest(OBHttpRequest request, boolean isAsync,
			boolean showWaitingDialog) throws Exception;

	Map<Integer, OBHttpResponse> excuteHttpRequests(
			List<OBHttpRequest> requests, boolean isAsync,
			boolean showWaitingDialog) throws Exception;

	void dismissServiceProvider();

	int getPendingRequestCount();

	boolean isBound();

	OBHttpRequest getLastExcuteRequest();
	
	
}
