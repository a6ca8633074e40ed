// Stand-in for XHttp2's XHttp (com.github.xuexiangjys:XHttp2, not served): builds requests sent through OkHttp.
package com.xuexiang.xhttp2;

import android.content.Context;

import com.xuexiang.xhttp2.model.HttpHeaders;
import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 请求入口：XHttp.post(url)/XHttp.get(url) 生成请求，全局的超时、公共请求头和拦截器在这里保存，
 * 所有请求共用一个按这些设置生成的 OkHttpClient。
 */
public final class XHttp {

    private static final long DEFAULT_TIMEOUT = 15 * 1000;

    private static volatile XHttp sInstance;

    private Context mContext;
    private String mBaseUrl = "";
    private String mDebugTag;
    private long mConnectTimeout = DEFAULT_TIMEOUT;
    private long mReadTimeOut = DEFAULT_TIMEOUT;
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private OkHttpClient mOkHttpClient;

    private XHttp() {
    }

    public static XHttp getInstance() {
        if (sInstance == null) {
            synchronized (XHttp.class) {
                if (sInstance == null) {
                    sInstance = new XHttp();
                }
            }
        }
        return sInstance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    void setContext(Context context) {
        mContext = context;
    }

    /**
     * 初始化时从新的全局设置开始（同一进程里再次初始化时，之前加的拦截器与公共头不会重复）
     */
    static void reset(Context context) {
        synchronized (XHttp.class) {
            sInstance = new XHttp();
            sInstance.mContext = context;
        }
    }

    public Context getContext() {
        return mContext;
    }

    synchronized void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl == null ? "" : baseUrl;
    }

    public synchronized String getBaseUrl() {
        return mBaseUrl;
    }

    synchronized void setDebugTag(String tag) {
        mDebugTag = tag;
    }

    public synchronized String getDebugTag() {
        return mDebugTag;
    }

    /**
     * 读超时，单位毫秒
     */
    public synchronized XHttp setReadTimeOut(long readTimeOut) {
        mReadTimeOut = readTimeOut;
        mOkHttpClient = null;
        return this;
    }

    /**
     * 连接超时，单位毫秒
     */
    public synchronized XHttp setConnectTimeout(long connectTimeout) {
        mConnectTimeout = connectTimeout;
        mOkHttpClient = null;
        return this;
    }

    public synchronized XHttp addCommonHeaders(HttpHeaders headers) {
        mCommonHeaders.putAll(headers);
        return this;
    }

    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.putAll(mCommonHeaders);
        return copy;
    }

    public synchronized XHttp addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mInterceptors.add(interceptor);
            mOkHttpClient = null;
        }
        return this;
    }

    /**
     * 按当前设置生成（设置改动后重新生成）的客户端
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }
}
