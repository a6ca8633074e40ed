package com.welberel.highway2.fragment;

/**
 * initContent adds nothing to the layout chosen by the caller.
 */
public class MyOrderAddFragment extends BaseFragment {

	public MyOrderAddFragment(int layoutID) {
		super(layoutID);
	}

	@Override
	protected void initContent() {

	}

}
