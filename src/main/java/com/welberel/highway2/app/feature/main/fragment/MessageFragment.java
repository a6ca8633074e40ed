/*
 * A deprecated page that only inflates a fixed layout. initContent does nothing and getTitleBarId
 * returns 0, so the page adds no behaviour beyond showing that layout.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;

@Deprecated
public class MessageFragment extends BaseQMUIFragmentPlus {
    @Override
    protected View onCreateViewPlus() {
        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.message_test, null);
        return mRootView;
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }
}
