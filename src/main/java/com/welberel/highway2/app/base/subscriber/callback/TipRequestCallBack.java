/*
 * Callback for xhttp2 requests that reports failures through the Android log. onError always logs
 * mUrl and the display message at info level. When a URL is known, it then shows a toast and logs
 * the detail message under the URL tag; otherwise it logs only the detail message.
 */
package com.welberel.highway2.app.base.subscriber.callback;

import android.util.Log;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.annotations.NonNull;

/**
 * 带有提示的请求回调
 *
 */
public abstract class TipRequestCallBack<T> extends SimpleCallBack<T> {
    private String mUrl;

    public TipRequestCallBack() {
    }

    public TipRequestCallBack(@NonNull XHttpRequest xHttpRequest) {
        this(xHttpRequest.getUrl());
    }

    public TipRequestCallBack(String url) {
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        Log.i("xhttperror","mUrl"+mUrl+"---"+e.getDisplayMessage());
        // Without a URL no toast is shown, so a callback built with the no-argument constructor
        // gives the user no message on failure.
        if (!StringUtils.isEmpty(mUrl)) {
            ToastUtils.toast(e.getDisplayMessage());
            Log.e("网络请求的url:" + mUrl, e.getDetailMessage());
        } else {
            Log.e("",  e.getDetailMessage());
        }
        if (!e.getDisplayMessage().contains("已过期") && !e.getDisplayMessage().contains("网络连接异常，请稍后再试")) {
            e.getCode();
        }
    }
}
