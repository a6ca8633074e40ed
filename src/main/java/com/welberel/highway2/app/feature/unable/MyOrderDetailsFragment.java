/*
 * Task detail screen that inflates the order-add layout and ignores the bundle it is given. On
 * activity creation it sets the title, wires the navigation button to back(), and shows a menu
 * icon whose click does nothing.
 */
package com.welberel.highway2.app.feature.unable;

import android.os.Bundle;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.customview.bar.TitleBar;

public class MyOrderDetailsFragment extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("任务详情");

		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});

		setMenuButtonIconResource(R.drawable.homepage_set_btn);
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
			}
		});
		// Passing null clears any listener for clicks the title bar does not handle itself.
		setOnUnhandleClickListener(null);
	}

	@Override
	protected void initContent() {

	}

	public MyOrderDetailsFragment(Bundle bundle) {
		super(R.layout.my_order_add_fragment);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
