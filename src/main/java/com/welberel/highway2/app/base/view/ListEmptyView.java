/*
 * Shows an inflated empty-list layout with two notice texts, a refresh button and a root
 * container. Callers wire the refresh click, replace the first notice, hide the second notice or
 * the button, and push the content down with a top margin.
 */
package com.welberel.highway2.app.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class ListEmptyView extends RelativeLayout {
    private TextView mBtnRefresh;
    private TextView mTxtNotice1;
    private TextView mTxtNotice2;
    private LinearLayout linearLayout;

    public ListEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and can
     * be found right after; every constructor runs this first.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_list_empty_view, this, true);
        mBtnRefresh = findViewById(R.id.empty_list_refresh_btn);
        mTxtNotice1 = findViewById(R.id.empty_notice_1);
        mTxtNotice2 = findViewById(R.id.empty_notice_2);
        linearLayout = findViewById(R.id.empty_root);
    }

    private View.OnClickListener clickListener;
    private View.OnClickListener clickListener1;

    /**
     * 设置刷新按钮的点击
     */
    public void setRefreshClick(View.OnClickListener listener) {
        mBtnRefresh.setOnClickListener(listener);
    }

    /**
     * The cast uses RelativeLayout.LayoutParams, so empty_root must sit directly inside a
     * RelativeLayout; marginHei is in pixels, the other three margins are kept, and requestLayout
     * makes the new margin take effect.
     */
    public void setMarginTop(int marginHei) {
        LayoutParams linearLayoutParams = (LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.setMargins(linearLayoutParams.leftMargin, marginHei, linearLayoutParams.rightMargin, linearLayoutParams.bottomMargin);
        linearLayout.requestLayout();
    }

    /**
     * The null checks here and below make these calls do nothing when the layout has no view with
     * that id.
     */
    public void setNotice2Gone() {
        if(mTxtNotice2 != null)
            mTxtNotice2.setVisibility(View.GONE);
    }

    public void setNotice1Txt(String txt) {
        if(mTxtNotice1 != null)
            mTxtNotice1.setText(txt);
    }

    public void setRefreshBtnGone() {
        if(mBtnRefresh != null)
            mBtnRefresh.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
