/*
 * Measures a GridView either normally or, by default, at its full content height. The default
 * measure lets it sit inside another scrolling container with every row shown, and the flag
 * switches back to normal scrolling measurement.
 */
package com.welberel.highway2.app.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    private boolean mHaveScrollbar = false;//是否有滚动条

    public NoScrollGridView(Context context) {
        super(context);

    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置是否有滚动条
     */
    public void setmHaveScrollbar(boolean mHaveScrollbar) {
        this.mHaveScrollbar = mHaveScrollbar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mHaveScrollbar){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // 不滚动时按全部内容高度展开
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

}
