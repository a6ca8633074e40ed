/*
 * Placeholder fragment that inflates the layout id passed to its constructor, shows nothing, and
 * reports title_bar as its title bar.
 */
package com.welberel.highway2.app.feature.unable;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;

public class MyOrderAddFragment extends BaseFragment {

	public MyOrderAddFragment(int layoutID) {
		super(layoutID);
	}

	@Override
	protected void initContent() {

	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
