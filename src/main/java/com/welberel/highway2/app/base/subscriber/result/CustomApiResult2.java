/*
 * Reads a response whose status sits in stateCode, where only 1 counts as success, unlike the
 * zero-is-success rule of CustomApiAllResult.
 */
package com.welberel.highway2.app.base.subscriber.result;

import com.xuexiang.xhttp2.model.ApiResult;

/**
 * 以stateCode为状态码的结果，1表示成功
 */
public class CustomApiResult2<T> extends ApiResult<T> {
    private int stateCode;
    private T result;

    /**
     * The parent's setCode writes into stateCode here, so getCode and isSuccess both see the value
     * set through it.
     */
    @Override
    public CustomApiResult2<T> setCode(int stateCode) {
        this.stateCode = stateCode;
        return this;
    }

    @Override
    public int getCode() {
        return this.stateCode;
    }

    @Override
    public boolean isSuccess() {
        return this.stateCode == 1;
    }

    /**
     * Returns result, not a value set through the parent's setData.
     */
    @Override
    public T getData() {
        return this.result;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "code='" + stateCode + '\'' +
                ", data=" + result +
                '}';
    }
}
