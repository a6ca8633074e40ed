/*
 * Wraps a response whose status is in code, where zero means success and any other value means
 * failure. Setters chain by returning this, and setMsg ignores null, so msg always holds a String
 * and starts as "". getData does not return the stored data: it serializes code, msg, data and the
 * computed success flag into one JSON string and hands that back.
 */
package com.welberel.highway2.app.base.subscriber.result;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xhttp2.model.ApiResult;

/**
 * 所有的请求结果都封装在此
 */
public class CustomApiAllResult<T> extends ApiResult<T> {
    /** 状态码 非0：失败 */
    private int code;
    /**  提示信息 */
    private String msg = "";
    /**  数据 */
    private T data;
    public CustomApiAllResult() {
    }

    @Override
    public CustomApiAllResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    @Override
    public CustomApiAllResult<T> setMsg(String msg) {
        if (msg != null) {
            this.msg = msg;
        }
        return this;
    }

    @Override
    public CustomApiAllResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public boolean isSuccess() {
        return this.code == 0;
    }

    /**
     * 这里覆盖系统的getData方法，返回整个结果的JSON字符串
     */
    @Override
    public T getData() {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        json.put("success", isSuccess());
        return (T) json.toJSONString();
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
