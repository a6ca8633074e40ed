/*
 * Shows or hides optional edge shades and a more area for a horizontally scrolling tab row.
 * setParam must be called first; until then, or once the Activity is finishing, layout leaves
 * every view alone. After each layout and scroll the content width is compared with the given
 * screen width. Content that fits hides everything; wider content shows the more area and sets
 * each shade by the scroll position.
 */
package com.welberel.highway2.app.customview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 横向滚动的分类栏。内容比屏幕宽时，左右两侧的阴影图片提示还能往哪边滑动；阴影与“更多”栏都可为null。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    /** 滚动的内容（分类tab所在的LinearLayout） */
    private View ll_content;
    /** 分类栏右侧的“更多”按钮区，内容不超过屏幕时隐藏 */
    private View ll_more;
    /** 左阴影 */
    private ImageView leftImage;
    /** 右阴影 */
    private ImageView rightImage;
    /**
     * Width passed to setParam; it is the bound the content width is compared against.
     */
    private int mScreenWidth = 0;
    private Activity activity;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 传入Activity、屏幕宽度、滚动内容，以及可为null的左右阴影和“更多”栏。
     */
    public void setParam(Activity activity, int mScreenWidth, View content, ImageView leftShade,
                         ImageView rightShade, View more) {
        this.activity = activity;
        this.mScreenWidth = mScreenWidth;
        ll_content = content;
        leftImage = leftShade;
        rightImage = rightShade;
        ll_more = more;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        shade_ShowOrHide(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (activity == null || activity.isFinishing() || ll_content == null) {
            return;
        }
        // 内容不超过屏幕宽度时不需要阴影和“更多”
        if (ll_content.getWidth() <= mScreenWidth) {
            setVisible(leftImage, View.GONE);
            setVisible(rightImage, View.GONE);
            setVisible(ll_more, View.GONE);
        } else {
            setVisible(ll_more, View.VISIBLE);
            shade_ShowOrHide(getScrollX());
        }
    }

    /**
     * 按滚动位置显示阴影：在最左端只显示右阴影，在最右端只显示左阴影，中间两侧都显示。
     */
    private void shade_ShowOrHide(int scrollX) {
        if (ll_content == null || ll_content.getWidth() <= mScreenWidth) {
            return;
        }
        // Largest scroll offset: 1200 px of content in a 720 px view gives 480. At 0 only the
        // right shade shows, at 480 only the left, and both in between.
        int maxScroll = ll_content.getWidth() - getWidth();
        setVisible(leftImage, scrollX <= 0 ? View.GONE : View.VISIBLE);
        setVisible(rightImage, scrollX >= maxScroll ? View.GONE : View.VISIBLE);
    }

    private void setVisible(View view, int visibility) {
        // Null views are skipped, which is what makes the shades and the more area optional.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
