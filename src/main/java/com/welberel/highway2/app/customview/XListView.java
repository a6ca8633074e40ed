/*
 * Adds one call that ends both the pull-to-refresh and the load-more states of the base list, so
 * callers need not track which request finished.
 */
package com.welberel.highway2.app.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 笔记列表用的XListView，请求结束时不分刷新还是加载更多，一并停止。
 */
public class XListView extends com.welberel.highway2.app.widgt.XListView.XListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 停止刷新和加载更多 */
	public void stopRefreshOrLoadMore() {
		stopRefresh();
		stopLoadMore();
	}
}
