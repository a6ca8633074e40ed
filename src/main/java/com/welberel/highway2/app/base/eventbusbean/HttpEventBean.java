/*
 * Event-bus payload that pairs an OBHttpRequest with the OBHttpResponse it produced, so one posted
 * object carries both sides of an exchange to subscribers.
 */
package com.welberel.highway2.app.base.eventbusbean;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

public class HttpEventBean {
    private OBHttpRequest request;
    private OBHttpResponse response;

    /**
     * Stores both references as given, with no null checks.
     */
    public HttpEventBean(OBHttpRequest request,OBHttpResponse response){
        this.request = request;
        this.response = response;
    }

    public OBHttpRequest getRequest() {
        return request;
    }

    public void setRequest(OBHttpRequest request) {
        this.request = request;
    }

    public OBHttpResponse getResponse() {
        return response;
    }

    public void setResponse(OBHttpResponse response) {
        this.response = response;
    }
}
