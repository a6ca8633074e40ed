/*
 * Callback for a finished image download, handing over the bitmap, a string and the target
 * ImageView.
 */
package com.welberel.highway2.app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
    void onDownloadSucc(Bitmap bitmap, String w, ImageView imageView);
}
