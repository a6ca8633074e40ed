/*
 * GridView whose measured height covers all its rows. It replaces the height spec with a very
 * large AT_MOST limit, so the grid can sit inside a scrolling parent and show every item.
 */
package com.welberel.highway2.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度随内容完全展开的GridView
 */
public class ExpandGridView extends GridView {
    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以AT_MOST模式和最大高度测量，使所有条目都被显示
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec without touching the two
        // mode bits, so AT_MOST survives; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
