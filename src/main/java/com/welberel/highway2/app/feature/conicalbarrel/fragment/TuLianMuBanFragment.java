/*
 * Shows a static page over the fragment_tulianmuban layout: initContent sets the title, clears the
 * menu icon and makes the navigation button go back, and getTitleBarId names the title bar view.
 */
package com.welberel.highway2.app.feature.conicalbarrel.fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;

public class TuLianMuBanFragment extends BaseFragment {

    public TuLianMuBanFragment() {
        super(R.layout.fragment_tulianmuban);
    }

    @Override
    protected void initContent() {
        setTitle("锥形桶");
        setMenuButtonIconDrawable(null);
        setOnNavigationButtonClickListener(() -> onBackPressed());
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }
}
