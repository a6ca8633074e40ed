/*
 * An abstract activity base that renders HTTP responses as a paged, scrollable TableLayout under a
 * header row of TableHeadTextView cells. ParserAndProcessData clears mRecordData and asks
 * parserDataTable for the page count, filling column names only while none are known. It then
 * builds the table once through initialTableView or reuses existing rows through refreshTableView,
 * and updates the page bar. Header cells, keyed by column name, decide which columns get data
 * cells and collect the width each column needs. Tapping a header toggles its full width, and
 * dynamicShow spreads spare screen width over weighted columns.
 */
package com.welberel.highway2.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.httpservice.OBHttpCommActivity;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OBTableListActivity extends OBHttpCommActivity implements AbsListView.OnScrollListener, View.OnClickListener {
	/**
	 * Alternating row backgrounds, opaque dark gray for even rows and black for odd rows, chosen
	 * by row index modulo 2.
	 */
	private static final int RowColors[] = { 0xFF2F2F2F, 0xFF000000 };

	protected List<String> mColNames = new ArrayList<String>();
	protected List<Map<String, Object>> mRecordData = new ArrayList<Map<String, Object>>();

	/**
	 * -1 until the first response; afterwards the count returned by parserDataTable.
	 */
	private int mPageCount = -1;
	protected int mCurPageIndex = -1;
	private int mPositionOfItemAtTop = 0;
	protected TableLayout mTable = null;
	protected TableRow mTitleRow = null;
	private ScrollView mScrollView = null;
	private HorizontalScrollView mHorizontalScrollView = null;
	
	/**
	 * One header cell per column name; a column with no entry here gets no data cells.
	 */
	protected HashMap<String, TableHeadTextView> mColTextViewHash = new HashMap<String, TableHeadTextView>();
	/**
	 * Keyed by stretch weight, so a column stored under a weight already present replaces the
	 * earlier one.
	 */
	protected Map<Float, TableHeadTextView> mStretchColumns = new HashMap<Float, TableHeadTextView>();
	
	/**
	 * Set once the header fits on screen and never cleared, so stretching stays enabled
	 * afterwards.
	 */
	private boolean mAllowStretchColumn = false;
	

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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			mPositionOfItemAtTop = view.getFirstVisiblePosition();
		}
	}

	private TableLayout initialTableView(List<String> colNames, List<Map<String, Object>> colData) {
		// Builds from mRecordData and mColNames, which the caller passes in as these arguments.
		setContentView(R.layout.ob_table_list_activity);

		TextView titleLabel = (TextView) findViewById(R.id.activity_title_label);
		if (titleLabel != null) {
			titleLabel.setText(getTitle());
		}

		mScrollView = (ScrollView) findViewById(R.id.ob_table_scrollview);
		mHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.ob_table_horizontalscrollview);
		
		// The header must exist before data rows, because createDataRowView skips columns missing
		// from mColTextViewHash.
		mTitleRow = initialTitleRowView(colNames);

		TableLayout pTable = (TableLayout) findViewById(R.id.ob_table_list);

		TableRow rowView = null;
		int rowIndex = 0;
		for (int index = 0; index < mRecordData.size(); index++) {
			Map<String, Object> recordData = mRecordData.get(index);

			rowView = createDataRowView(index, mColNames, recordData);

			rowView.setBackgroundColor(RowColors[index % 2]);
			// Row ids run 0, 1, 2 in display order, matching the ids refreshTableView gives rows
			// it appends.
			rowView.setId(rowIndex++);

			pTable.addView(rowView);
		}

		return pTable;
	}

	protected TableRow initialTitleRowView(List<String> colNames) {
		TableRow rowView = (TableRow) findViewById(R.id.ob_table_list_field_row);

		for (int index = 0; index < colNames.size(); index++) {
			// The header row comes from the layout, so its parent is the table these cells belong
			// to.
			TableHeadTextView cellView = createTitleCellView((TableLayout) rowView.getParent(), index, colNames.get(index));
			if (cellView != null) {
				cellView.setColName(colNames.get(index));
				cellView.setTableRow(rowView);
				rowView.addView(cellView);

				cellView.setOnClickListener(this);
				
				// With duplicate column names both cells join the row, but only the later one
				// stays in the map.
				mColTextViewHash.put(cellView.getColName(), cellView);
			}
		}

		return rowView;
	}

	protected TableHeadTextView createTitleCellView(TableLayout pTable, int colIndex, String colName) {
		TableHeadTextView cellView = (TableHeadTextView)LayoutInflater.from(this).inflate(R.layout.ob_table_list_field_item_layout, null);
		cellView.setText(colName);

		return cellView;
	}

	protected TableRow createDataRowView(int rowIndex, List<String> colNames, Map<String, Object> dataRecord) {
		TableRow rowView = (TableRow) LayoutInflater.from(this).inflate(R.layout.ob_table_list_data_row_layout, null);

		// Cell ids start at (row + 1) * 1000, e.g. row 0 uses 1000, 1001 and row 2 uses 3000,
		// 3001, so ids stay distinct while a row has fewer than 1000 cells.
		int cellIndex = (rowIndex + 1) * 1000;
		TextView cellView = null;
		for (int colIndex = 0; colIndex < colNames.size(); colIndex++) {
			if (!mColTextViewHash.containsKey(colNames.get(colIndex))) {
				continue;
			}
			
			// Record values must be Strings or null; any other type fails this cast.
			cellView = createDataCellView(rowIndex, colIndex, colNames.get(colIndex), (String) dataRecord.get(colNames.get(colIndex)));
			if (cellView != null) {
				// Each cell starts at its header's configured width so the columns line up.
				cellView.setWidth(mColTextViewHash.get(colNames.get(colIndex)).getConfigWidth());
				
				cellView.setId(cellIndex++);
				
				// Lets the header track the widest text seen in its column.
				mColTextViewHash.get(colNames.get(colIndex)).refreshNeededMaxWidth(cellView, cellView.getText().toString());
				
				rowView.addView(cellView);
				
				
			}
		}

		return rowView;
	}

	protected TextView createDataCellView(int rowIndex, int colIndex, String colName, String colValue) {
		TextView cellView = (TextView)LayoutInflater.from(this).inflate(R.layout.ob_table_list_data_item_layout, null);
		cellView.setText(refreshDataCellText(rowIndex, colIndex, colName, colValue));
		
		return cellView;
	}

	/**
	 * Hook for subclasses to reformat a value before display; the default shows it unchanged.
	 */
	protected String refreshDataCellText(int rowIndex, int colIndex, String colName, String colValue) {
		return colValue;
	}
	

	public void refreshTableView(List<String> colNames, List<Map<String, Object>> colData) {
		
		// E.g. 20 existing rows and 12 records: rows 0..11 shown and 12..19 hidden; with 25
		// records the first 20 are reused and 5 appended.
		int iShareViewCount = Math.min(mTable.getChildCount(), colData.size());
		
		for (int rowIndex = 0; rowIndex < iShareViewCount; rowIndex++) {
			mTable.getChildAt(rowIndex).setVisibility(View.VISIBLE);
		}
		
		int iExtendViewCount = colData.size() - mTable.getChildCount(); 
		if (iExtendViewCount > 0) {
			// 扩充显示
			for (int rowIndex = iShareViewCount; rowIndex < colData.size(); rowIndex++) {
				// Reads mRecordData while bounds come from colData; ParserAndProcessData passes
				// mRecordData, so both are the same list.
				Map<String, Object> recordData = mRecordData.get(rowIndex);

				TableRow rowView = createDataRowView(rowIndex, mColNames, recordData);

				rowView.setBackgroundColor(RowColors[rowIndex % 2]);
				rowView.setId(rowIndex);

				mTable.addView(rowView);
			}
		}
		else {
			// 直接隐藏无关数据
			for (int rowIndex = colData.size(); rowIndex < mTable.getChildCount(); rowIndex++) {
				mTable.getChildAt(rowIndex).setVisibility(View.GONE);
			}
		}
		
		Map<String, Object> dataRecord = null;
		TableRow rowView = null;
		int cellIndex = 0; 
		for (int rowIndex = 0; rowIndex < colData.size(); rowIndex++) {
			dataRecord = colData.get(rowIndex);
			rowView = (TableRow)mTable.getChildAt(rowIndex);
			
			// Counts only cells actually created, so it stays aligned with the row's children when
			// columns are skipped.
			cellIndex = 0;
			for (int colIndex = 0; colIndex < colNames.size(); colIndex++) {
				if (!mColTextViewHash.containsKey(colNames.get(colIndex))) {
					continue;
				}
				
				
				if (rowIndex == 0) {
					// Cleared on the first row so needed widths reflect only the current page.
					mColTextViewHash.get(colNames.get(colIndex)).clearNeededMaxWidth();
				}
				
				String colName = colNames.get(colIndex);
				// An exact class-name match: only plain TextView cells get new text, while
				// subclasses and other views go to refreshSpecialView.
				if (rowView.getChildAt(cellIndex).getClass().getName().equals("android.widget.TextView")) {
					((TextView) rowView.getChildAt(cellIndex)).setText(refreshDataCellText(rowIndex, cellIndex, colName, (String) dataRecord.get(colName)));
					
					mColTextViewHash.get(colNames.get(colIndex)).refreshNeededMaxWidth((TextView)rowView.getChildAt(cellIndex), (String) dataRecord.get(colName));
				}
				else {
					refreshSpecialView(rowView.getChildAt(cellIndex), rowIndex, cellIndex, colName, (String) dataRecord.get(colName));
				}
				
				cellIndex += 1;
			}
		}
		
		mTable.forceLayout();
	}

	protected void refreshSpecialView(View cellView, int rowIndex, int colIndex, String colName, String colValue) {
		
	}

	protected void initialToolControlBar(List<String> colNames, List<Map<String, Object>> colData) {
		View v = findViewById(R.id.ob_list_tool_btn_bar);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}
	
	public void refreshToolControlBar(int groupPosition, int childPosition, List<String> colNames, List<Map<String, Object>> dataRecords) {
		
	}
	
	/**
	 * The default returns 0, which ParserAndProcessData treats as an empty result.
	 */
	public int parserDataTable(OBHttpRequest request, OBHttpResponse response, List<String> colNames, List<Map<String, Object>> recordData) {
		
		return 0;
	}

	@Override
	protected final DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
		DataResult iResult = DataResult.DR_NORMAL_DATA;

		mRecordData.clear();
		
		// 如果已经设置了列名，则此处只更新记录
		if (mColNames.size() > 0) {
			// Overrides must accept a null column list here and then leave names alone.
			mPageCount = parserDataTable(request, response, null, mRecordData);
		}
		else {
			mPageCount = parserDataTable(request, response, mColNames, mRecordData);
		}

		// A negative count marks an unreadable response.
		if (mPageCount < 0) {
			iResult = DataResult.DR_INVALID_DATA_FRORMAT;
		}
		else if (mPageCount == 0 || mRecordData.size() <= 0) {
			// An empty answer to any request other than the first shows a "no matching records"
			// dialog whose button re-sends the first request. The result stays normal, so no empty
			// state is shown.
			if (request != getFirstRequest()) {
				
				new AlertDialog.Builder(this).setTitle("查询结果").setMessage("未找到匹配的记录！").setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
						} catch (Exception e) {
						}						
					}
				}).create().show();
				
				iResult = DataResult.DR_NORMAL_DATA;
			}
			else {
				iResult = DataResult.DR_EMPTY_DATA_RECORD;
			}
		}
		else {
			// Uses the page index of the request that produced this response.
			int iPageIndex = request.getRequestParams().getInt("OB_HR_PageIndex");

			// && binds tighter: rebuild when no table exists, or when the page changed and this
			// request hashes like the first request.
			if (mTable == null || mCurPageIndex != iPageIndex && getFirstRequest().hashCode() == request.hashCode()) {
				if (mTable == null) {
					// First build: the table, then column sizing once the header exists, then the
					// tool bar.
					mTable = initialTableView(mColNames, mRecordData);
					dynamicShow();
					initialToolControlBar(mColNames, mRecordData);
				} else {
					refreshTableView(mColNames, mRecordData);
				}

				mCurPageIndex = iPageIndex;

				refreshPageControlBar();
			}
			else {
				refreshTableView(mColNames, mRecordData);
				mCurPageIndex = iPageIndex;
				refreshPageControlBar();
			}
			
		}

		return iResult;
	}

	public void priorPage(View v) {
		int pageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");

		// Clamped at 1, so page 1 re-sends page 1; request failures are dropped silently.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.max(pageIndex - 1, 1));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch (Exception e) {
		}
	}

	public void nextPage(View v) {
		int pageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");

		// Clamped at the page count: on page 3 of 3 it re-sends page 3.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.min(pageIndex + 1, mPageCount));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch (Exception e) {
		}
	}

	public void refreshCurrentPage() {
		int pageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");

		// Clamped into 1..page count, e.g. page 5 with 3 pages re-sends 3; with 0 pages max(0, 1)
		// gives 1.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.max(Math.min(pageIndex, mPageCount), 1));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch (Exception e) {
		}
	}
	
	private void refreshPageControlBar() {
		// One page or none hides the bar and resets the index to -1, which makes the next
		// first-request response rebuild.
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
					nextButton.setEnabled(mCurPageIndex < mPageCount);
				}
				
				TextView priorButton = (TextView)buttonbar.findViewById(R.id.ob_list_prior_page_btn);
				if (priorButton != null) {
					priorButton.setEnabled(mCurPageIndex > 1);
				}
				
				TextView pageInfoView = (TextView)buttonbar.findViewById(R.id.ob_list_page_info_label);
				if (pageInfoView != null) {
					// Shows "current/total", e.g. "2/5".
					pageInfoView.setText("" + mCurPageIndex + "/" + mPageCount);
				}
			}
			
		}
	}

	public boolean clickDataRow(View arg0) {
		return true;
	}

	@Override
	public final void onClick(View v) {
		// Only header cells register this listener, so the cast holds for views wired up in
		// initialTitleRowView.
		TableHeadTextView titleTextView = (TableHeadTextView)v;
		titleTextView.setDataTable(mTable);
		
		titleTextView.completeDisplay(!titleTextView.isCompleteDisplay());
		
		// Scroll the column into view when its full width runs past the visible area
		int scrollX = mHorizontalScrollView.getScrollX();
    	scrollX += getWindowManager().getDefaultDisplay().getWidth();
    	int left = v.getLeft();
    	
    	// E.g. scrolled to 0 on a 720-pixel screen, a column at left 600 needing 200: 720 < 800,
    	// so it scrolls to 600.
    	if (scrollX < ((TableHeadTextView)v).getNeededMaxWidth() + left) {
    		mHorizontalScrollView.scrollTo(v.getLeft(), mScrollView.getScrollY());
    	}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Screen width changes on rotation, so stretched widths are recomputed.
		dynamicShow();
		
	}

	private void dynamicShow() {
		if (mTitleRow == null || mTitleRow.getChildCount() <= 0) {
			return;
		}
		
		// Spare width is the screen width minus the sum of header widths; negative when the header
		// overflows.
		int currentWidth = getWindowManager().getDefaultDisplay().getWidth();
    	int fixWidth = 0;
    	for (int i = 0; i < mTitleRow.getChildCount(); i++) {
    		fixWidth += ((TableHeadTextView)mTitleRow.getChildAt(i)).getDynamicWidth();
    	}
    	currentWidth -= fixWidth;
    	
    	// A positive spare turns stretching on; once on, later calls also run with zero or
    	// negative spare.
    	if (currentWidth > 0) {
    		mAllowStretchColumn = true;
    	}
    	
    	if (!mAllowStretchColumn || mStretchColumns.size() <= 0) {
			return;
		}
    	
    	TableHeadTextView view = null;
    	Float fTotle = (float)0;
    	int iCount = 0;
    	for (Float pFloat : mStretchColumns.keySet()) { 
    		fTotle += pFloat;
    		
    		iCount += 1;
    	}
    	int iTemp = 0;
    	fixWidth = 0;
    	// Share the remaining width by weight; the last column takes what is left over
    	for (Float pFloat : mStretchColumns.keySet()) { 
    		view = mStretchColumns.get(pFloat);
    		
    		// E.g. weights 1 and 3 with 400 spare: the first visited gets (1/4)*400 = 100 and the
    		// last gets 400 - 100 = 300, absorbing truncation. HashMap order decides which column
    		// is last.
    		iTemp = new Float((pFloat / fTotle) * currentWidth).intValue();
    	
    		iCount -= 1;
    		if (iCount == 0) {
    			iTemp = currentWidth - fixWidth;
    		}
    		else {
    			fixWidth += iTemp;
    		}
    		
    		// The share is added to the column's current width, so a negative spare shrinks it.
    		iTemp += ((TableHeadTextView)view).getDynamicWidth();
    		
    		if (currentWidth < 0) {
    			// Shrinking never goes below the configured width.
    			iTemp = Math.max(iTemp, ((TableHeadTextView)view).getConfigWidth());
    		}
    		
    		((TableHeadTextView)view).setDynamicWidth(iTemp);
    		
    		if (view.isSelected()) {
    			// A selected column keeps at least the width its widest text needs.
    			iTemp = Math.max(iTemp, ((TableHeadTextView)view).getNeededMaxWidth());
    			if (iTemp >= ((TableHeadTextView)view).getNeededMaxWidth()) {
					view.changeBackground();
				}
    		}
    		
    		view.setWidth(iTemp);
     		
			view.setDataTable(mTable);
			// Applies the final width across all rows of the table for this column.
			view.display(mTable.getChildCount(), view.getColIndex(), iTemp);
    	}
	}
}
