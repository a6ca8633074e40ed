/*
 * An abstract QMUIFragmentActivity that only reports R.id.main_content as the fragment container,
 * so hosts that extend it inherit QMUI navigation into that view.
 */
package com.welberel.highway2.app.base.activity;

import com.welberel.highway2.R;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

/**
 * QMUI fragment host; BasicActivity is its one subclass, so every fragment of the app
 * (BaseFragment and BaseQMUIFragmentPlus alike) lives in the same container R.id.main_content.
 */
public abstract class BaseFragmentActivityPlus extends QMUIFragmentActivity {

    @Override
    protected int getContextViewId() {
        return R.id.main_content;
    }
}
