/*
 * A QMUIFragmentActivity that changes one thing: it names R.id.main_content as the view holding
 * its fragments.
 */
package com.welberel.highway2.app.base.activity;

import com.welberel.highway2.R;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

/**
 * 以 QMUI 片段容器为界面的 Activity：子类用 @DefaultFirstFragment 指定首个页面，
 * 或自己 setContentView
 */
public class BaseActivityPlus extends QMUIFragmentActivity {

	/**
	 * 片段容器的 id
	 */
	public int getContextViewId() {
		return R.id.main_content;
	}
}
