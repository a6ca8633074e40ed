/*
 * Callbacks for a download's outcome: local path on success, error text on failure, progress
 * values.
 */
package com.welberel.highway2.app.util.onDownloginterface;

/**
 * 下载接口
 */
public interface OnDownLoad {
    void onDownloadSucc(String localUrl);
    void onDownkoadFail(String err);
    void onDownloadProgress(Integer... values);
}
