// Stand-in for XHttp2's request base (com.github.xuexiangjys:XHttp2, not served): sends one request through OkHttp and delivers the result on the main thread.
package com.xuexiang.xhttp2.request;

import android.util.Log;

import com.google.gson.Gson;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一次请求：在 io 线程经 XHttp 的 OkHttpClient（含全局拦截器、公共请求头）发出，结果在主线程交付。
 * keepJson(true) 时响应体原样交出（要 String 时）或直接按类型解析；否则先按 CallBackProxy 的外壳规则取出数据。
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final String mUrl;
    private boolean mKeepJson;

    protected BaseRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 是否保持返回的 json 原样（不当作结果外壳解析）
     */
    public R keepJson(boolean keepJson) {
        mKeepJson = keepJson;
        return (R) this;
    }

    /**
     * 设置请求方法和请求体
     */
    protected abstract void onBuildRequest(Request.Builder builder);

    /**
     * 请求并把响应转为 clazz，订阅后在主线程收到结果
     */
    public <T> Observable<T> execute(final Class<T> clazz) {
        return Observable.fromCallable(() -> convert(call(), clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求并把外壳中的数据交给代理的回调（主线程）
     */
    public <T> Disposable execute(final CallBackProxy<? extends ApiResult<T>, T> proxy) {
        final SimpleCallBack<T> callBack = proxy.getCallBack();
        return Observable.fromCallable(() -> new Object[]{proxy.parse(call())})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object[]>() {
                    @Override
                    protected void onStart() {
                        callBack.onStart();
                    }

                    @Override
                    public void onNext(Object[] result) {
                        try {
                            callBack.onSuccess((T) result[0]);
                        } catch (Throwable t) {
                            Log.e("XHttp", "onSuccess failed: " + mUrl, t);
                            callBack.onError(ApiException.handleException(t));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(ApiException.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        callBack.onCompleted();
                    }
                });
    }

    private <T> T convert(String body, Class<T> clazz) throws ApiException {
        if (!mKeepJson) {
            return CallBackProxy.parseResult(body, clazz);
        }
        if (clazz == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, clazz);
    }

    /**
     * 同步发出请求，返回响应体文本；非 2xx 时抛出 ApiException
     */
    private String call() throws IOException, ApiException {
        XHttp http = XHttp.getInstance();
        Request.Builder builder = new Request.Builder().url(resolveUrl(http.getBaseUrl()));
        for (Map.Entry<String, String> header : http.getCommonHeaders().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        onBuildRequest(builder);
        Request request = builder.build();
        String tag = http.getDebugTag();
        if (tag != null) {
            Log.d(tag, request.method() + " " + request.url());
        }
        try (Response response = http.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException("网络错误(" + response.code() + ")", response.code());
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }

    private String resolveUrl(String baseUrl) {
        String url = mUrl == null ? "" : mUrl;
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null || baseUrl.isEmpty()) {
            return url;
        }
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
            return baseUrl + "/" + url;
        }
        return baseUrl + url;
    }
}
