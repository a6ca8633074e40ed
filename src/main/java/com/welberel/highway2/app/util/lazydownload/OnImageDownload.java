/*
 * Callback receiving a loaded bitmap together with its URL and view.
 */
package com.welberel.highway2.app.util.lazydownload;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 封装图片下载完成的回调事件
 */
public interface OnImageDownload {
	void onDownloadSucc(Bitmap bitmap,String url,ImageView img);
}
