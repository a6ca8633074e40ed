/*
 * Callback run on the UI thread after a bitmap is shown successfully.
 */
package com.welberel.highway2.common.util.lazydownload;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
    public void onDownloadSucc(Bitmap bitmap, String url, ImageView image);

}
