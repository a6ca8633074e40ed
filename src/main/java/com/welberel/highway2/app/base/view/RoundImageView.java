/*
 * Clips the image to a rounded rectangle the size of the view, with a corner radius in pixels set
 * by setRoundPx; a radius of 0 draws the image unclipped.
 */
package com.welberel.highway2.app.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：绘制时按圆角矩形裁剪，圆角半径由 setRoundPx 设置（像素），0 为直角。
 */
public class RoundImageView extends ImageView {

	private float roundPx = 0;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRoundPx(int roundPx) {
		this.roundPx = roundPx;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (roundPx > 0) {
			// The path is reused across draws, so it is reset first; otherwise addRoundRect would
			// keep appending shapes to the previous ones.
			clipPath.reset();
			rect.set(0, 0, getWidth(), getHeight());
			clipPath.addRoundRect(rect, roundPx, roundPx, Path.Direction.CW);
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
	}
}
