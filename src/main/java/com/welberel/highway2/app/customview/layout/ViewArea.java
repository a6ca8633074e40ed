/*
 * Hosts one TouchView in a frame sized from the display. The constructor reads the window's width
 * and height, builds the child with them and shows an optional first image. changeImage later
 * swaps the picture, sizing the child to the full display width with a height that keeps the
 * bitmap's aspect ratio, centered.
 */
package com.welberel.highway2.app.customview.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.welberel.highway2.app.customview.view.TouchView;

public class ViewArea extends FrameLayout {

	private TouchView touchView;
	private int imgW, imgH,imgDisplayW,imgDisplayH;
	private int imgwidth = 0;
	private DisplayMetrics dm;
	/**
	 * The context must be an Activity, since it is cast to reach the window manager; a null image
	 * skips changeImage, so no size or drawable is set here.
	 */
	public ViewArea(Context context, Drawable image) {
		super(context);
		imgDisplayW=((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		imgDisplayH=((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		touchView = new TouchView(context,imgDisplayW,imgDisplayH);
		if (image != null) {
			changeImage(image);
		}
		touchView.setImgwidth(imgDisplayW);
		this.addView(touchView);
	}
	public void changeImage(Drawable image) {
		// Only a BitmapDrawable is accepted; any other Drawable makes this cast throw
		// ClassCastException.
		Bitmap bm = ((BitmapDrawable) image).getBitmap();
		imgwidth = bm.getWidth();
		this.imgW = bm.getWidth();
		this.imgH = bm.getHeight();
		int layout_w = imgDisplayW;
		int layout_h = imgH;
		if (layout_w == imgDisplayW) {
			// Always taken, since layout_w was just set to the display width; e.g. an 800x600
			// bitmap on a 480-wide display gives 600 * 0.6 = 360.
			layout_h = (int) (imgH * ((float) imgDisplayW / imgW));
		}
		FrameLayout.LayoutParams paramas = new FrameLayout.LayoutParams(
				(int) (layout_w ), (int) (layout_h ));
		paramas.gravity = Gravity.CENTER;
		touchView.setLayoutParams(paramas);
		touchView.setImageDrawable(image);
		touchView.invalidate();
		this.invalidate();
	}
}
