/*
 * Wraps a LinearLayout that holds a notice TextView and an XListView, switching between a loading
 * or empty message and the list. Child views are found lazily by id on first use, so the layout
 * must already contain tv_notice and lv_content. Callers give the adapter through setAdapter, show
 * a notice with prepareInitial, and then call initialContentView to attach the adapter and show
 * the list when it has items.
 */
package com.welberel.highway2.app.feature.officework.conserve.task.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.util.List;

public class ScreenViewGroup extends LinearLayout implements OnInitialContentViewListener {

	/**
	 * Default notice text; prepareInitial overwrites it with any non-null text it receives, and
	 * that text then becomes the new default.
	 */
	protected String defaultDisplayText = "正在请求数据......";
	protected Context mContext = null;
	private TextView tvNotice;
	private XListView lvContent;
	private ListAdapter mAdapter;

	public ScreenViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Checks only lvContent, so tvNotice may still be unresolved after this call.
	 */
	public XListView getLvContent(){
		if(lvContent == null)
			findView();
		return lvContent;
	}

	public void setIXListViewListener(XListView.IXListViewListener listener){
		if(lvContent == null)
			findView();
		lvContent.setXListViewListener(listener);
	}
	
	@Override
	public void prepareInitial(String noticeText) {
		// Each public method below runs this lookup when either child is still null, so any of
		// them can be called first.
		if(tvNotice == null || lvContent == null){
			findView();
		}
		// A null argument falls back to the last stored text, so a later prepareInitial(null)
		// repeats the most recent non-null message.
		if(noticeText != null)
			defaultDisplayText = noticeText;
		else
			noticeText = defaultDisplayText;
		showMessage(noticeText);
	}
	
	@Override
	public void initialContentView() {
		if(tvNotice == null || lvContent == null){
			findView();
		}
		// A null adapter and one with zero items are treated alike as empty.
		boolean isEmpty = false;
		if(mAdapter != null){
			if(mAdapter.getCount() == 0){
				isEmpty = true;
			}
		}else{
			isEmpty = true;
		}
		if(isEmpty){
			// When empty, only the list is hidden; the notice keeps whatever visibility and text
			// showMessage last gave it.
			lvContent.setVisibility(View.GONE);
		}else{
			tvNotice.setVisibility(View.GONE);
			lvContent.setVisibility(View.VISIBLE);
			lvContent.setAdapter(mAdapter);
		}
	}

	@Override
	public void setRoadList(List<Object> list) {
	}
	
	public void showMessage(String text) {
		if(tvNotice == null || lvContent == null){
			findView();
		}
		tvNotice.setVisibility(View.VISIBLE);
		tvNotice.setText(text);
	}

	public void hideMessage(){
		if(tvNotice == null || lvContent == null){
			findView();
		}
		tvNotice.setVisibility(View.GONE);
	}
	public void stopLoadNotice() {
		if(tvNotice == null || lvContent == null){
			findView();
		}
		lvContent.stopLoadMore();
		lvContent.stopRefresh();
	}

	public void setMoreEnabled(boolean isMoreEnabled){
		if(tvNotice == null || lvContent == null){
			findView();
		}
		lvContent.setPullLoadEnable(isMoreEnabled);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		if(tvNotice == null || lvContent == null){
			findView();
		}
		lvContent.setOnItemClickListener(listener);
	}
	
	@Override
	public void setvisitRequest(boolean visitRequest) {
		
	}
	public void setAdapter(ListAdapter adapter){
		if(tvNotice == null || lvContent == null){
			findView();
		}
		// Only stores the adapter; the list shows it after initialContentView runs.
		mAdapter = adapter;
	}
	
	public void setselectIndex(int selectIndex,boolean isMoreEnabled){
		// hideMessage goes first because it resolves lvContent, which the setSelection below uses
		// without its own check.
		hideMessage();
		setMoreEnabled(isMoreEnabled);
		lvContent.setSelection(selectIndex);
	}
	
	private void findView(){
		// findViewById searches this view's children, so it returns null until the layout holding
		// these ids has been inflated into it.
		tvNotice = (TextView)findViewById(R.id.tv_notice);
		lvContent = (XListView)findViewById(R.id.lv_content);
	}

}
