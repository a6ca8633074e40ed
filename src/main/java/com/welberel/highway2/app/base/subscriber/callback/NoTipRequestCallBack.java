/*
 * Callback for xhttp2 requests whose onError only logs: the ApiException is written through
 * Logger, with the request URL in the message when one was supplied, and no toast is shown.
 */
package com.welberel.highway2.app.base.subscriber.callback;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 不带提示的请求回调
 *
 */
public abstract class NoTipRequestCallBack<T> extends SimpleCallBack<T> {
    private String mUrl;

    /**
     * With this constructor mUrl stays null, and errors are logged without a URL.
     */
    public NoTipRequestCallBack() {
    }

    public NoTipRequestCallBack(XHttpRequest xHttpRequest) {
        this(xHttpRequest.getUrl());
    }

    public NoTipRequestCallBack(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e( e);
        }
    }
}
