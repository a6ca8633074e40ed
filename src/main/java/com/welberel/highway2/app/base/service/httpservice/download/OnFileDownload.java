/*
 * Callbacks a download reports through: the finished file with its URL, an error code with
 * message, and progress.
 */
package com.welberel.highway2.app.base.service.httpservice.download;

import java.io.File;

public interface OnFileDownload {

    void onDownloadSucc(File file,String url);     //下载成功回调

    void onDownloadError(int position, String msg);        //下载失败回调

    void onProgress(int downLoadProgress, String contentLengthString);  //下载进度回调
}
