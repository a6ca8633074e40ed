// Stand-in for XHttp2's ApiResult (com.github.xuexiangjys:XHttp2, not served): the result envelope subclasses adapt.
package com.xuexiang.xhttp2.model;

/**
 * 返回结果的外壳：code 为 0 即成功，data 为数据。子类改写这些方法以适配别的字段。
 */
public class ApiResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public ApiResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ApiResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public T getData() {
        return data;
    }

    public ApiResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ApiResult{code='" + code + "', msg='" + msg + "', data=" + data + '}';
    }
}
