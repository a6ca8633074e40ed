// Stand-in for XHttp2's BaseSubscriber (com.github.xuexiangjys:XHttp2, not served): an Rx observer that reports ApiException.
package com.xuexiang.xhttp2.subsciber;

import com.xuexiang.xhttp2.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * 订阅请求结果：数据交给 onSuccess，任何错误都归为 ApiException 交给 onError(ApiException)
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    public BaseSubscriber() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onError(ApiException e);

    protected abstract void onSuccess(T t);
}
