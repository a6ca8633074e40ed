// Stand-in for the cjt2325 camera library's JCameraListener: results of a photo or a video taken.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void cancelTake();

    void startCapture();

    void startRecord();
}
