/*
 * Subscriber for xhttp2 requests that warns the user and logs on failure: onError first toasts the
 * exception's display message, then logs it through Logger with the request URL when one was set.
 */
package com.welberel.highway2.app.base.subscriber;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.annotations.NonNull;

/**
 * 带有提示的请求订阅者
 *
 */
public abstract class TipRequestSubscriber<T> extends BaseSubscriber<T> {
    private String mUrl;

    public TipRequestSubscriber() {
    }

    /**
     * Takes the URL from the request so that error logs can name it.
     */
    public TipRequestSubscriber(@NonNull XHttpRequest xHttpRequest) {
        this(xHttpRequest.getUrl());
    }

    public TipRequestSubscriber(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        // 可以根据错误信息的错误码，定制错误提示的信息
        ToastUtils.toast(e.getDisplayMessage());

        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e( e);
        }
    }
}
