// Stand-in for XUI's EasyIndicator (com.github.xuexiangjys:XUI, not served): a row of tab titles that reports clicks.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向的标签栏：每个标题一个等宽的标签，点击时选中它并通知监听
 */
public class EasyIndicator extends LinearLayout {

    /**
     * 标签点击监听
     */
    public interface OnTabClickListener {
        void onTabClick(String title, int position);
    }

    private OnTabClickListener mOnTabClickListener;
    private TextView[] mTabs = new TextView[0];

    public EasyIndicator(Context context) {
        this(context, null);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        mTabs = new TextView[titles == null ? 0 : titles.length];
        for (int i = 0; i < mTabs.length; i++) {
            final int position = i;
            final String title = titles[i];
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> {
                select(position);
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(title, position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs[i] = tab;
        }
        select(0);
    }

    /**
     * Selection only sets the selected state and bold type of the tabs; XUI's EasyIndicator also
     * draws an indicator line under the chosen tab.
     */
    private void select(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
            mTabs[i].setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }
}
