/*
 * Draws an A to Z index plus '#' as equal horizontal slots down its height and turns touches into
 * letters. dispatchTouchEvent maps the touch y to a slot. When the slot changes, it remembers the
 * slot, redraws it highlighted, calls the listener and shows the letter in the optional TextView;
 * releasing clears all of that. The '#' slot matches the group ContactAdapter uses for names
 * without a Latin first letter.
 */
package com.welberel.highway2.external.contacts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的A-Z字母索引条。手指按住或滑动时回调当前字母，并在setTextView给的TextView里放大显示。
 */
public class SideBar extends View {

    /**
     * 触摸的字母变化时回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * This order sets both the drawing slots and the touch mapping; index 26 is '#'.
     */
    public static final String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /** 当前选中的字母，-1为没有 */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 屏幕中间放大显示字母的TextView */
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float singleHeight = height / (float) b.length;
        // Text is 80% of a slot but at most 12 sp, so short views shrink the letters.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float xPos = width / 2f - paint.measureText(b[i]) / 2;
            // The baseline sits at the bottom of each slot, so letter i is drawn inside slot i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // 点击位置对应的字母
        final int c = (int) (y / getHeight() * b.length);

        // Example: a height of 810 and y of 100 give 100/810*27 = 3.3, so c is 3, which is 'D'.
        // The cast truncates toward zero, so a point just above the top still gives 0, 'A'. Points
        // below the bottom give 27 or more and are ignored.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Clearing choose lets the same letter fire again on the next touch.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                // The listener fires only when the slot changes, not on every move within one
                // letter.
                if (oldChoose != c && c >= 0 && c < b.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(b[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Returning true takes the whole gesture, so the view receives every move and the release.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
}
