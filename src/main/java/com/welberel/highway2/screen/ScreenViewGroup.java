/*
 * A base list screen that pairs an XListView with a notice TextView, both found lazily among its
 * inflated children. The expected flow is prepareInitial to show a loading message, then
 * setAdapter to store data, then initialContentView to either attach the adapter or show the
 * no-data string. Nearly every public method first calls findView when a lookup is still null, so
 * they can be called in any order once inflation is done.
 */
package com.welberel.highway2.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.widgt.XListView.XListView;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

public class ScreenViewGroup extends LinearLayout implements
		OnInitialContentViewListener {

	/**
	 * Replaced by any non-null text passed to prepareInitial, so a later call with null reuses
	 * that text.
	 */
	protected String defaultDisplayText = "正在请求数据......";

	private XListView lvContent = null;

	private TextView tvNotice = null;

	private ListAdapter mAdapter = null;

	protected Context mContext = null;

	public ScreenViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 获得中间显示内容的XListView
	 */
	public XListView getLvContent() {
		if (lvContent == null) {
			findView();
		}
		return lvContent;
	}

	/**
	 * 设置滑动事件的监听
	 * 
	 * @param l
	 */
	public void setIXListViewListener(XListView.IXListViewListener l) {
		if (lvContent == null) {
			findView();
		}
		lvContent.setXListViewListener(l);
	}

	/**
	 * 获取数据准备显示，显示正在请求数据 拥有一个string类型的参数，可以方便今后的扩展
	 */
	@Override
	public void prepareInitial(String displayText) {
		if (tvNotice == null || lvContent == null) {
			findView();
		}

		// E.g. prepareInitial("A") then prepareInitial(null) shows "A" both times.
		if (displayText != null) {
			defaultDisplayText = displayText;
		} else {
			displayText = defaultDisplayText;
		}

		showMessage(displayText);
	}

	/**
	 * 获取数据完毕后，调用此方法，设置Adapter，以及显示内容。
	 */
	@Override
	public void initialContentView() {
		if (tvNotice == null || lvContent == null) {
			findView();
		}
		// A null adapter or one with zero rows shows the no-data message and leaves the list's
		// current adapter in place.
		if (mAdapter != null && mAdapter.getCount() != 0) {
			tvNotice.setVisibility(View.GONE);
			lvContent.setAdapter(mAdapter);
		} else {
			showMessage(mContext.getString(R.string.message_center_no_data));
		}
	}

	/**
	 * 显示一些相关的提示信息。
	 * 
	 * @param msg
	 */
	public void showMessage(String msg) {
		if (tvNotice == null || lvContent == null) {
			findView();
		}
		tvNotice.setVisibility(View.VISIBLE);
		tvNotice.setText(msg);
	}

	/**
	 * 隐藏掉显示的信息。
	 */
	public void hideMessage() {
		if (tvNotice == null || lvContent == null) {
			findView();
		}
		tvNotice.setVisibility(View.GONE);
	}

	/**
	 * 停止刷新或者loadMore
	 */
	public void stopLoadNotice() {
		if (tvNotice == null || lvContent == null) {
			findView();
		}
		lvContent.stopLoadMore();
		lvContent.stopRefresh();
	}

	/**
	 * 设置loadmore，一般用于最后一页停止加载使用。
	 * 
	 * @param isEnabled
	 */
	public void setMoreEnabled(boolean isEnabled) {
		if (tvNotice == null || lvContent == null) {
			findView();
		}
		lvContent.setPullLoadEnable(isEnabled);
	}

	/**
	 * 设置单击事件
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		if (tvNotice == null || lvContent == null) {
			findView();
		}
		lvContent.setOnItemClickListener(listener);
	}

	/**
	 * 为lvContent设置Adapter
	 * 
	 * @param adapter
	 */
	public void setAdapter(ListAdapter adapter) {
		if (tvNotice == null || lvContent == null) {
			findView();
		}
		// Only stores the adapter; nothing appears until initialContentView attaches it.
		mAdapter = adapter;
	}
	/**
	 * 单击listview 的效果等
	 * */
	public void setselectIndex(int i,boolean isloadmore){
		// No null check here, but hideMessage and setMoreEnabled resolve lvContent before
		// setSelection uses it.
		hideMessage();
		setMoreEnabled(isloadmore);
		lvContent.setSelection(i);
	}

	/**
	 * 寻找布局中包含的View
	 */
	private void findView() {
		// If the layout lacks either id, the field stays null and later calls throw
		// NullPointerException.
		tvNotice = (TextView) findViewById(R.id.tv_notice);
		lvContent = (XListView) findViewById(R.id.lv_content);
	}

}
