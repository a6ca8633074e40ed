/*
 * Inflates a bar layout and resizes it to the device's status-bar height, so content placed below
 * it starts under the system status bar. All the work happens once, in construction.
 */
package com.welberel.highway2.app.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welberel.highway2.R;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * 状态栏view
 */
public class StatusBarView extends RelativeLayout {
    public StatusBarView(Context context) {
        super(context);
        initView(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this, so the height is fixed at creation and is not updated later.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_status_bar_view, this, true);
        LinearLayout linearLayoutStatusBar = findViewById(R.id.status_bar_view);
        try {
            //根据状态栏的高度设置view的高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            // A height of zero or less leaves the height from the XML layout unchanged.
            if(statusBarHeight > 0) {
                ViewGroup.LayoutParams layoutParams = linearLayoutStatusBar.getLayoutParams();
                layoutParams.height = statusBarHeight;
                // Setting the params back makes the view lay out again with the new height.
                linearLayoutStatusBar.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            // Any exception during the lookup or resize is logged and swallowed, leaving the XML
            // height in place.
            Log.d("tjl","设置状态栏错误");
        }
    }
}
