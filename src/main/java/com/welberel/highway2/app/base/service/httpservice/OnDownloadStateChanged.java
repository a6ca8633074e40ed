/*
 * Callback through which a download passes on a text describing its state.
 */
package com.welberel.highway2.app.base.service.httpservice;

public interface OnDownloadStateChanged {

     void    sendUpdateStateInfo(String stateInfo);

}
