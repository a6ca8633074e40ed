/*
 * Callback through which image-loading code hands back the finished bitmap together with the
 * ImageView it was loaded for.
 */
package com.welberel.highway2.app.util.FileChoose;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** 
 * 说明：图片加载回调接口
 */
public interface ImgCallBack {
    void resultImgCall(ImageView imgview, Bitmap bitmap);
}
