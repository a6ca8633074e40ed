/*
 * A FrameLayout that carries its icon as child views. Both constructors make it clickable, so it
 * takes touch events on its own, even without a click listener.
 */
package com.welberel.highway2.app.customview.view.menu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 悬浮在内容上方的圆形按钮，内容（图标）作为子View放入；点开后由FloatingActionMenu展开子按钮。
 */
public class FloatingActionButton extends FrameLayout {

    public FloatingActionButton(Context context) {
        super(context);
        setClickable(true);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
