/*
 * Lets the user draw a signature by finger and writes it out as a JPEG. Finished strokes are baked
 * into cacheBitmap through cacheCanvas, while the stroke still being drawn lives in mPath and is
 * painted over the cache in onDraw. The cache is created in onSizeChanged, so before the view has
 * a positive size, strokes are not kept and save writes no file. isTouched records whether
 * anything was drawn since the last clear or resize.
 */
package com.welberel.highway2.app.feature.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板。笔画画在一张与View同样大小的缓存图上，save把它压成JPEG写到文件。
 */
public class LinePathView extends View {

    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();
    /**
     * Last touch point, used as the curve's control point on the next move.
     */
    private float mX, mY;
    /** 是否已经签过名 */
    private boolean isTouched = false;
    private int mPaintWidth = 10;
    private int mPenColor = Color.BLACK;
    private int mBackColor = Color.TRANSPARENT;

    public LinePathView(Context context) {
        super(context);
        init();
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(mPaintWidth);
        mPaint.setColor(mPenColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized layout keeps the previous cache, if there is one.
        if (w <= 0 || h <= 0) return;
        // 尺寸变化（如横竖屏切换）后重建画布，已画的笔画随之清空
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(mBackColor);
        isTouched = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // Drawn after the cache, so the stroke in progress shows on top until it is committed.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new stroke; earlier strokes are already in the cache.
                mPath.reset();
                mPath.moveTo(x, y);
                mX = x;
                mY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 用二次贝塞尔曲线连接两点，笔画更平滑
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                if (cacheCanvas != null) {
                    // The finished stroke is baked into the cache before mPath is reset; if there
                    // is no cache, the stroke is dropped.
                    cacheCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                isTouched = true;
                break;
        }
        invalidate();
        // Returning true for every event keeps the move and up events coming to this view after
        // the down.
        return true;
    }

    /**
     * 清除画板
     */
    public void clear() {
        if (cacheCanvas != null) {
            // CLEAR mode first wipes every pixel to transparent, so a translucent back colour is
            // not layered over old strokes.
            cacheCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
            cacheCanvas.drawColor(mBackColor);
        }
        mPath.reset();
        isTouched = false;
        invalidate();
    }

    /**
     * 保存画板为JPEG
     *
     * @param path       保存到的文件路径
     * @param clearBlank 是否裁掉四周的空白
     * @param blank      裁剪后四周保留的边距（像素）
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        if (cacheBitmap == null) return;
        Bitmap bitmap = cacheBitmap;
        if (clearBlank) {
            bitmap = clearBlank(cacheBitmap, blank);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // JPEG没有透明度，先铺上背景色
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(mBackColor == Color.TRANSPARENT ? Color.WHITE : mBackColor);
        canvas.drawBitmap(bitmap, 0, 0, null);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            out.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            // The stream is closed even if compress or flush throws, and the exception still
            // reaches the caller.
            bos.close();
        }
    }

    /**
     * 裁掉与背景色相同的四周空白，保留blank像素的边距
     */
    private Bitmap clearBlank(Bitmap bp, int blank) {
        int width = bp.getWidth();
        int height = bp.getHeight();
        int[] pixels = new int[width * height];
        bp.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel counts as ink if it differs in any way from the back colour, including
                // faint anti-aliased edges.
                if (pixels[y * width + x] != mBackColor) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // 没有笔画时不裁剪
        if (right < 0) return bp;
        // Margins are clamped to the bitmap. For example, ink from x 20 to 60 and y 30 to 50 with
        // blank 5 keeps x 15 to 65 and y 25 to 55, a 51 by 31 crop.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * 设置画笔宽度，默认10px
     */
    public void setPaintWidth(int mPaintWidth) {
        this.mPaintWidth = mPaintWidth;
        // Applies to the current and future strokes only; strokes already in the cache keep their
        // width.
        mPaint.setStrokeWidth(mPaintWidth);
    }

    /**
     * 设置背景颜色，已画的笔画会被清除
     */
    public void setBackColor(int backColor) {
        mBackColor = backColor;
        clear();
    }

    /**
     * 设置画笔颜色
     */
    public void setPenColor(int mPenColor) {
        this.mPenColor = mPenColor;
        mPaint.setColor(mPenColor);
    }

    /**
     * 是否有签名
     */
    public boolean getTouched() {
        return isTouched;
    }
}
