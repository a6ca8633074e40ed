/*
 * A subclass that only passes the ImageView on to the library attacher and adds no behaviour of
 * its own, so callers can take it from this package.
 */
package com.welberel.highway2.external.photoview;

import android.widget.ImageView;

/**
 * 图片的手势缩放：即 PhotoView 库的 PhotoViewAttacher（点击回调 OnPhotoTapListener 同库）
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

	public PhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}
}
