/*
 * A signature pad view. Finished finger strokes are drawn into an off-screen bitmap sized to the
 * view, and the stroke in progress lives in mPath and is drawn over it on each redraw.
 * hasSignature tracks whether anything has been drawn since the last resize or clear.
 * toolClearCanvas wipes both, and toolSaveSignatureFile writes the bitmap on white as a PNG only
 * when hasSignature is set.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.widgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名画布：手指画出黑色笔画，toolSaveSignatureFile把画布存成PNG，toolClearCanvas清空。
 */
public class CustomSignatureView extends View {

    /**
     * Created in onSizeChanged; before the first layout it is null and strokes are not kept.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();
    /**
     * The previous touch point, used as the control point for smoothing on the next move.
     */
    private float mLastX, mLastY;
    /** 画布上有没有笔画 */
    private boolean hasSignature = false;

    public CustomSignatureView(Context context) {
        this(context, null);
    }

    public CustomSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size leaves the old bitmap, which may be null, in place.
        if (w <= 0 || h <= 0) return;
        // A new bitmap replaces the old one on every resize, so earlier strokes are dropped and
        // hasSignature is reset to match.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        hasSignature = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            // The committed strokes are drawn first, and the live path on top of them.
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 签名时不让外层滚动布局抢走事件
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves from the midpoint to the next midpoint with the last point as control.
                // Last (10,10) and now (20,30) gives control (10,10) and end (15,20), which
                // smooths jagged moves.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                hasSignature = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the stroke at the lift point, so a tap with no move still leaves a round
                // dot thanks to the round cap.
                mPath.lineTo(x, y);
                if (mCanvas != null) mCanvas.drawPath(mPath, mPaint);
                // The path is cleared after being baked into the bitmap, so onDraw does not draw
                // it a second time.
                mPath.reset();
                hasSignature = true;
                break;
        }
        // Updated after the switch, so each move case still sees the point from the previous
        // event.
        mLastX = x;
        mLastY = y;
        invalidate();
        // Returning true for every action keeps this view receiving the move and up events that
        // follow a down.
        return true;
    }

    /**
     * 清空画布
     */
    public void toolClearCanvas() {
        if (mCanvas != null) {
            // CLEAR mode makes every pixel transparent, unlike drawing a transparent color over
            // them, which would leave them unchanged.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        mPath.reset();
        hasSignature = false;
        invalidate();
    }

    /**
     * 把签名存成PNG（白底）。没有签名或写文件失败时返回false。
     */
    public boolean toolSaveSignatureFile(File file) {
        // Nothing is written and false is returned when no stroke exists or the view has not been
        // sized yet.
        if (mBitmap == null || !hasSignature) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        Bitmap out = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The stroke bitmap has a transparent background, so it is composited onto white to get a
        // white PNG.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            Log.e("CustomSignatureView", "save signature failed: " + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    // Runs on both the success and the failure path; a close error is only printed
                    // and does not change the return value.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
