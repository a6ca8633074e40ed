// Stand-in for XHttp2's ApiException (com.github.xuexiangjys:XHttp2, not served): a failed request with a code and a message to show.
package com.xuexiang.xhttp2.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 请求失败：错误码、给用户看的提示（getDisplayMessage）和详细原因（getDetailMessage）
 */
public class ApiException extends Exception {

    /** 未知错误 */
    public static final int UNKNOWN_ERROR = 5000;
    /** 网络连接失败或超时 */
    public static final int NETWORK_ERROR = 5001;
    /** 返回的数据无法解析 */
    public static final int PARSE_ERROR = 5002;

    private final int code;
    private String displayMessage;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
        this.displayMessage = message;
    }

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.displayMessage = cause.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage == null ? "" : displayMessage;
    }

    public ApiException setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
        return this;
    }

    /**
     * 详细原因：有底层异常时为它的说明，否则为提示本身
     */
    public String getDetailMessage() {
        Throwable cause = getCause();
        return cause != null ? cause.toString() : getDisplayMessage();
    }

    /**
     * 把请求过程中的任意异常归为 ApiException
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException || e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR).setDisplayMessage("网络连接异常，请稍后再试");
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof IllegalStateException) {
            return new ApiException(e, PARSE_ERROR).setDisplayMessage("数据解析错误");
        }
        ApiException ex = new ApiException(e, UNKNOWN_ERROR);
        if (e.getMessage() == null) {
            ex.setDisplayMessage("未知错误");
        }
        return ex;
    }
}
