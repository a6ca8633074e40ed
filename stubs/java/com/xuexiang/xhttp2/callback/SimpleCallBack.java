// Stand-in for XHttp2's SimpleCallBack (com.github.xuexiangjys:XHttp2, not served): the result callback run on the main thread.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

/**
 * 请求结果回调，全部在主线程调用：onStart，之后 onSuccess 或 onError，最后 onCompleted
 */
public abstract class SimpleCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);

    public void onCompleted() {
    }
}
