/*
 * An abstract activity base that turns HTTP responses into a paged ListView. ParserAndProcessData
 * is the entry point: when the page index differs from the one shown, it refills mDataRecords
 * through the subclass's parserListData, builds the list once via initialContentView, restores the
 * saved top position and updates the tool and page bars. priorPage and nextPage rewrite the
 * page-index parameter of the first request and re-send it, which leads back into
 * ParserAndProcessData. The top visible position survives instance-state saves under one bundle
 * key.
 */
package com.welberel.highway2.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.httpservice.OBHttpCommActivity;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class OBSimpleListActivity extends OBHttpCommActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	protected int mPageCount = 0;
	/**
	 * -1 means nothing shown yet, so the first response always differs from it and is parsed.
	 */
	protected int mCurPageIndex = -1;
	/**
	 * First visible list position, updated only when scrolling stops and restored after each load.
	 */
	private int mPositionOfItemAtTop = 0;
	protected List<Map<String, Object>> mDataRecords = new ArrayList<Map<String, Object>>();
	private ListView mListView = null;
	
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	    outState.putInt("ScrollPositionY", mPositionOfItemAtTop); 
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("ScrollPositionY")) {
			mPositionOfItemAtTop = savedInstanceState.getInt("ScrollPositionY");
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	
	public abstract ListView initialContentView(OBHttpRequest request, OBHttpResponse response, List<Map<String, Object>> colData);

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter items must be record maps; anything else fails this cast.
		Map<String, Object> map = (Map<String, Object>) ((Adapter) parent.getAdapter()).getItem(position);
		onItemClick(map);
	}
	
	public abstract int parserListData(OBHttpRequest request, OBHttpResponse response, List<Map<String, Object>> colData);

	public void refreshToolControlBar(OBHttpRequest request, OBHttpResponse response, List<Map<String, Object>> colData) {
		View v = findViewById(R.id.ob_list_tool_btn_bar);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
 	}
	
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only an idle list is sampled, so flings in progress do not overwrite the saved position.
		if (scrollState == SCROLL_STATE_IDLE) {
			mPositionOfItemAtTop = view.getFirstVisiblePosition();
		}
	}

	@Override
	public final DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		int iRequestPageIndex = 0;
		if (request != null) {
			// The index comes from the first request's parameters, not from the request passed in;
			// a null request keeps index 0.
			iRequestPageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");
		}
		
		
		if (mCurPageIndex != iRequestPageIndex) {
			mDataRecords.clear();
			
			// The subclass fills the cleared list and returns the page count; a negative count
			// means the response was unreadable.
			mPageCount = parserListData(request, response, mDataRecords);
			// The adapter is notified before the error checks, so the view drops stale rows even
			// when the parse fails or yields nothing.
			if (mListView != null) {
				ListAdapter adapter = mListView.getAdapter();
				// Unwrapping reaches the real adapter when the list wraps it, as it does with
				// header or footer views.
				if (adapter instanceof WrapperListAdapter)
					adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
				if (adapter instanceof BaseAdapter)
					((BaseAdapter) adapter).notifyDataSetChanged();
			}
			if (mPageCount < 0) {
				return DataResult.DR_INVALID_DATA_FRORMAT;
			}

			// A positive page count with zero records still reports an empty result.
			if (mPageCount < 0 || mDataRecords.size() <= 0) {
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
			
			
			if (mListView == null) {
				// The list view is built once; later pages notify its adapter, so the adapter has
				// to be backed by mDataRecords for new records to appear.
				mListView = initialContentView(request, response, mDataRecords);
				mListView.setOnItemClickListener(this);
			}
			else {
				mListView.invalidateViews();
			}
			
			// Reapplies the position saved by onScrollStateChanged or restored from the bundle.
			mListView.setSelection(mPositionOfItemAtTop);
			
			refreshToolControlBar(request, response, mDataRecords);
			
			mCurPageIndex = iRequestPageIndex;

			// May reset mCurPageIndex to -1 just set above when there is one page or fewer.
			refreshPageControlBar();
		}
		
		// Reached unchanged when the page index matches the one already shown, so repeat responses
		// do no work.
		return DataResult.DR_NORMAL_DATA;
	}

	public abstract void onItemClick(Map<String, Object> map);

	public final void priorPage(View v) {
		int pageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");
		
		// Clamped at 1: on page 1, max(0, 1) re-sends page 1. Request failures are dropped
		// silently.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.max(pageIndex - 1, 1));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch (Exception e) {
		}
	}

	public final void nextPage(View v) {
		int pageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");
		
		// Clamped at the page count: on page 3 of 3, min(4, 3) re-sends page 3.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.min(pageIndex + 1, mPageCount));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch (Exception e) {
		}
	}

	
	private void refreshPageControlBar() {
		// With one page or none the bar is hidden and the index reset to -1, so any later response
		// is parsed again.
		if (mPageCount <= 1) {
			mCurPageIndex = -1;
			View buttonbar = findViewById(R.id.ob_list_page_btn_bar);
			
			if (buttonbar != null) {
				buttonbar.setVisibility(View.GONE);
			}
		}
		else {
			
			View buttonbar = findViewById(R.id.ob_list_page_btn_bar);
			
			if (buttonbar != null) {
				buttonbar.setVisibility(View.VISIBLE);

				TextView nextButton = (TextView)buttonbar.findViewById(R.id.ob_list_next_page_btn);
				if (nextButton != null) {
					// E.g. page 2 of 3 enables both buttons; page 3 of 3 disables next; page 1
					// disables prior.
					nextButton.setEnabled(mCurPageIndex < mPageCount);
				}
				
				TextView priorButton = (TextView)buttonbar.findViewById(R.id.ob_list_prior_page_btn);
				if (priorButton != null) {
					priorButton.setEnabled(mCurPageIndex > 1);
				}
				
				TextView pageInfoView = (TextView)buttonbar.findViewById(R.id.ob_list_page_info_label);
				if (pageInfoView != null) {
					// Label reads "page X (of Y pages)" in Chinese.
					pageInfoView.setText("第" + mCurPageIndex + "页（共" + mPageCount + "页）");
				}
			}
			
		}
	}

	
}
