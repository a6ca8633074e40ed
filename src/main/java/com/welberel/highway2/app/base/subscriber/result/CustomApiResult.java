package com.welberel.highway2.app.base.subscriber.result;

/**
 * 以stateCode为状态码、result为数据的结果（同 CustomApiResult2）
 */
public class CustomApiResult<T> extends CustomApiResult2<T> {
}
