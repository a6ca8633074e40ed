/*
 * Event-bus payload announcing an outgoing OBHttpRequest, with an Android Bundle of extra values
 * for the subscriber that handles it.
 */
package com.welberel.highway2.app.base.eventbusbean;

import android.os.Bundle;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;

public class OnSendRequestEvent {
    private OBHttpRequest request;
    private Bundle bundle;

    /**
     * Keeps both references as passed, and either may be null.
     */
    public OnSendRequestEvent(OBHttpRequest request,Bundle bundle){
        this.request = request;
        this.bundle = bundle;
    }

    public OBHttpRequest getRequest() {
        return request;
    }

    public void setRequest(OBHttpRequest request) {
        this.request = request;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

}
