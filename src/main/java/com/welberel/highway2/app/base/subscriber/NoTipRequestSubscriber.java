/*
 * Subscriber for xhttp2 requests whose onError only logs: the ApiException goes to Logger,
 * prefixed with the request URL when one was given, and the user is not shown anything.
 */
package com.welberel.highway2.app.base.subscriber;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 不带提示的请求订阅者，可自己扩展
 *
 */
public abstract class NoTipRequestSubscriber<T> extends BaseSubscriber<T> {
    private String mUrl;

    /**
     * With this constructor mUrl stays null, and errors are logged without a URL.
     */
    public NoTipRequestSubscriber() {
    }

    public NoTipRequestSubscriber(XHttpRequest xHttpRequest) {
        this(xHttpRequest.getUrl());
    }

    public NoTipRequestSubscriber(String url) {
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
