/*
 * Abstract fragment base that only forwards a layout resource id to BaseFragment.
 */
package com.welberel.highway2.app.base.fragment;

public abstract class BaseXinFragment extends BaseFragment {

    public BaseXinFragment(int layoutResId) {
        super(layoutResId);
    }
}
