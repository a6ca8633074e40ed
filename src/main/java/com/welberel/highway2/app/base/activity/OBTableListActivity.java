/*
 * Builds and keeps a paged data table screen on top of an HTTP-driven activity. When a response
 * arrives, ParserAndProcessData has parserDataTable fill the record maps, and also the column
 * names if none are held yet. On the first valid page it builds the TableLayout from layout
 * resources; on later pages it reuses the existing rows through refreshTableView and then updates
 * the page buttons. Header cells are registered in mColTextViewHash by column name, and data cells
 * are made only for registered columns, so the header must be built before any row. Paging methods
 * change OB_HR_PageIndex on the first request and resend it, and dynamicShow spreads spare screen
 * width over weighted columns.
 */
package com.welberel.highway2.app.base.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommActivity;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.view.TableHeadTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// 数据表格列表页面基类
public abstract class OBTableListActivity extends OBHttpCommActivity implements AbsListView.OnScrollListener, View.OnClickListener{
	/**
	 * Filled by the parser only while empty; later responses pass null for the columns, so the
	 * column set stays fixed after the first successful parse.
	 */
	protected List<String> mColNames = new ArrayList<String>();
	/**
	 * Cleared and refilled on every response; table row i shows entry i.
	 */
	protected List<Map<String, Object>> mRecordData = new ArrayList<Map<String, Object>>();
	/**
	 * Stays -1 until the first parse, then holds the parser's page total; a negative value marks
	 * an invalid response.
	 */
	private int mPageCount = -1;
	/**
	 * One-based page index (the prior button is enabled only above 1), reset to -1 when there is
	 * one page or none.
	 */
	protected int mCurPageIndex = -1;
	/**
	 * First visible list position, captured when scrolling goes idle and carried through the saved
	 * instance state.
	 */
	private int mPositionOfItemAtTop = 0;
	protected TableLayout mTable = null;				//表格
	protected TableRow mTitleRow = null;              //表格标题记录
	private ScrollView mScrollView = null;
	private HorizontalScrollView mHorizontalScrollView = null;
	protected HashMap<String, TableHeadTextView> mColTextViewHash = new HashMap<String, TableHeadTextView>();
	/**
	 * Keyed by stretch weight, so a second column with an equal weight replaces the first one.
	 */
	protected Map<Float, TableHeadTextView> mStretchColumns = new HashMap<Float, TableHeadTextView>(); // 拉伸的列
	/**
	 * Becomes true once the display is wider than the summed column widths; nothing shown here
	 * sets it back to false.
	 */
	private boolean mAllowStretchColumn = false;	
	/**
	 * Row background alternates by index parity: even rows use the first color, odd rows the
	 * second.
	 */
	private static final int[] RowColors = new int[]{0xFF2F2F2F, 0xFF000000};
	
	// 列表页面类基类构造函数
	public OBTableListActivity(){
		super();
	}
	
	/**
	 * 在前台被清除时，保存UI的参数
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 参数实例
    	super.onSaveInstanceState(outState);
    	// The key must match the one read back in onRestoreInstanceState.
    	outState.putInt("ScrollPositionY",  mPositionOfItemAtTop);
	}

	/**
	 * 在前台新创建的时候，回复UI参数的状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// 恢复参数
    	if(savedInstanceState.containsKey("ScrollPositionY")){
    		// The key is checked first so a bundle saved without it leaves the default 0.
    		mPositionOfItemAtTop = savedInstanceState.getInt("ScrollPositionY");
    	}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * 当滚动状态改变的时候（比如上滚、下滚以及decelerating），ListView会调用这个方法。
	 * 开发者可以通过这个方法来实现创建列表状态改变的时候需要的相应动作。
	 * @param view The view whose scroll state is being reported
	 * @param scrollState The current scroll state. One of {@link #SCROLL_STATE_TOUCH_SCROLL} or
     *        {@link #SCROLL_STATE_IDLE}.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Only the idle state is recorded, so the position reflects where scrolling stopped rather
		// than every intermediate frame.
		if (scrollState == SCROLL_STATE_IDLE) {
			// 空闲状态的时候，保存现在的位置到一个成员变量
			// 以方便刮壳重新创建的时候，使用
			mPositionOfItemAtTop = view.getFirstVisiblePosition();
		}		
	}
	
	/**
	 * 初始化表格对象
	 * @param mColNames
	 * @param mRecordData
	 * @return
	 */
	private TableLayout initialTableView(List<String> mColNames, List<Map<String, Object>> mRecordData) {
		// 创建列表界面
		setContentView(R.layout.ob_table_list_activity);
		// The title label is optional in the layout; when present it shows the activity title.
		TextView activity_title_label = (TextView)findViewById(R.id.activity_title_label);
		if(activity_title_label != null) {
			activity_title_label.setText(this.getTitle());
		}
		// 获取纵向滚动的View
		mScrollView = (ScrollView) this.findViewById(R.id.ob_table_scrollview);
		// 获取横向滚动的View
		mHorizontalScrollView = (HorizontalScrollView)this.findViewById(R.id.ob_table_horizontalscrollview);
		// 首先，初始化标题栏
		mTitleRow = initialTitleRowView(mColNames);
		// 然后根据记录数据，创建每行
		TableLayout table = (TableLayout)findViewById(R.id.ob_table_list);
        // 初始化，逐行创建记录行
        for(int rowIndex = 0; rowIndex < mRecordData.size(); rowIndex++){
        	// 创建数据行视图
        	Map<String, Object> rowData = mRecordData.get(rowIndex);
        	// createDataRowView looks up mColTextViewHash, which initialTitleRowView filled just
        	// above, so this loop must run after the header is built.
        	TableRow dataRow = createDataRowView(rowIndex, mColNames, rowData);
        	dataRow.setBackgroundColor(RowColors[rowIndex%2]);
        	// The row id equals its index in mRecordData.
        	dataRow.setId(rowIndex);
        	// 添加到TableLayout中
           	table.addView(dataRow);
        }
        return table;
	}
	
	/**
	 * 初始化表格目标
	 * @param colNames
	 */
	protected TableRow initialTitleRowView(List<String> colNames){
    	// 创建表头
    	TableRow titleRow = (TableRow)findViewById(R.id.ob_table_list_field_row);
    	for(int colIndex = 0; colIndex < colNames.size(); colIndex++) {
    		// The title row's parent is cast to TableLayout, so the layout must nest it directly;
    		// an override returning null skips that column entirely.
    		TableHeadTextView colHeadView = createTitleCellView((TableLayout)titleRow.getParent(), colIndex, colNames.get(colIndex));
    		if(colHeadView != null) {
    			colHeadView.setColName(colNames.get(colIndex));
    			colHeadView.setTableRow(titleRow);
    			titleRow.addView(colHeadView);
    			// 为列名视图添加点击事件
    			colHeadView.setOnClickListener(this);
    			// 登记列名视图
    			mColTextViewHash.put(colHeadView.getColName(), colHeadView);
    		}
    	}
    	return titleRow;
	}
	
	protected TableHeadTextView createTitleCellView(TableLayout table, int colIndex, String mColName){
		TableHeadTextView colCellView = (TableHeadTextView)LayoutInflater.from(this).inflate(R.layout.ob_table_list_field_item_layout, null);
		colCellView.setText(mColName);
		return colCellView;
	}
	
	protected TableRow createDataRowView(int rowIndex, List<String> colNames, Map<String, Object> rowData){
		// 生成数据记录行
		TableRow dataRow = (TableRow)LayoutInflater.from(this).inflate(R.layout.ob_table_list_data_row_layout, null);
		// 遍历数据行数据
		int viewID = (rowIndex+1)*1000;
        // Cell ids run from (rowIndex+1)*1000 upward and advance only for cells actually added,
        // e.g. row 0 gets 1000, 1001, … and row 2 gets 3000, 3001, ….
        for(int colIndex = 0; colIndex < colNames.size(); colIndex++){
        	if(mColTextViewHash.containsKey(colNames.get(colIndex))){
            	// Record values are cast to String, so each map value must be a String or null.
            	TextView view = createDataCellView(rowIndex, colIndex, colNames.get(colIndex), (String)rowData.get(colNames.get(colIndex)));
            	if(view != null){
            		// The cell takes the header's configured width, and the header then widens its
            		// needed maximum to fit this cell's text.
            		view.setWidth(mColTextViewHash.get(colNames.get(colIndex)).getConfigWidth());
            		view.setId(viewID);
            		mColTextViewHash.get(colNames.get(colIndex)).refreshNeededMaxWidth(view, view.getText().toString());
	        		dataRow.addView(view);
	        		viewID += 1;
            	}
        	}
           
        }
        
        return dataRow;
	}
	
	/**
	 * 创建记录行对象中的单元格
	 * @param rowIndex
	 * @param colIndex
	 * @param colName
	 * @param cellText
	 */
	protected TextView createDataCellView(int rowIndex, int colIndex, String colName, String cellText){
		TextView view = (TextView)LayoutInflater.from(this).inflate(R.layout.ob_table_list_data_item_layout, null);
		view.setText(refreshDataCellText(rowIndex, colIndex, colName, cellText));
		return view;
	}
	
	/**
	 * 刷新列表视图
	 * @param columnNames
	 * @param tableData
	 */
	public void refreshTableView(List<String> columnNames, List<Map<String, Object>> tableData){
		// Existing rows are reused. With 20 rows and 12 records, rows 0–11 are shown and 12–19 set
		// GONE; with 25 records, 5 new rows are built.
		int line = Math.min(mTable.getChildCount(), tableData.size());
		for(int i = 0; i < line; i++) {
			mTable.getChildAt(i).setVisibility(View.VISIBLE);
		}
		if(tableData.size() - mTable.getChildCount() > 0) {
			for(int i = line; i < tableData.size(); i++) {
				// New rows are built from mRecordData and mColNames, the same lists the only
				// caller here passes in.
				Map<String, Object> rowData = mRecordData.get(i);
				TableRow dataRow = createDataRowView(i, mColNames, rowData);
	        	dataRow.setBackgroundColor(RowColors[i%2]);
	        	dataRow.setId(i);
	           	mTable.addView(dataRow);
			}
		} else {
			for(int i=tableData.size(); i < mTable.getChildCount(); i++) {
				mTable.getChildAt(i).setVisibility(View.GONE);
			}
		}
		
		// Second pass rewrites every row that should be visible, including reused rows that still
		// hold the previous page's text.
		for(int rowIndex = 0; rowIndex < tableData.size(); rowIndex++){
			Map<String, Object> rowData = tableData.get(rowIndex);
			TableRow rowView = (TableRow)mTable.getChildAt(rowIndex);
			int cell = 0;
			for(int colIndex = 0; colIndex < columnNames.size(); colIndex++){
				if(mColTextViewHash.containsKey(columnNames.get(colIndex))) {
					// Each header's needed maximum width is cleared once, while the first row is
					// handled, so it is recomputed from this page's data only.
					if(rowIndex == 0) {
						mColTextViewHash.get(columnNames.get(colIndex)).clearNeededMaxWidth();						
					}
					String colName = columnNames.get(colIndex);
					// The class name is compared exactly, so only plain TextView cells get their
					// text set; any other cell view, including TextView subclasses, goes to
					// refreshSpecialView.
					if(rowView.getChildAt(cell).getClass().getName().equals("android.widget.TextView")) {
						((TextView)rowView.getChildAt(cell)).setText(refreshDataCellText(rowIndex, cell, colName, (String)rowData.get(colName)));
						mColTextViewHash.get(colName).refreshNeededMaxWidth((TextView)rowView.getChildAt(cell), (String)rowData.get(colName));
					} else {
						refreshSpecialView(rowView.getChildAt(cell), rowIndex, cell, colName, (String)rowData.get(colName));
					}
					cell++;
				}
			}
		}
		// Marks the table for a new layout pass after the cell texts have changed.
		mTable.forceLayout();
	}
	
	/**
	 * 刷新工具栏状态
	 * @param pageIndex
	 * @param pageCount
	 */
	public void refreshToolControlBar(int pageIndex, int pageCount, List<String> columnNames, List<Map<String, Object>> tableData){
	}
	/**
	 * 初始化工具栏
	 * @param columnNames
	 * @param tableData
	 */
	protected void initialToolControlBar(List<String> columnNames, List<Map<String, Object>> tableData){
		// By default the tool bar is hidden; subclasses can override this to set it up.
		View toolBar = findViewById(R.id.ob_list_tool_btn_bar);
		if(toolBar != null){
			toolBar.setVisibility(View.GONE);
		}
	}
	// 该函数为OBHttpCommActivity类的抽象函数实现
	// 实现OBHttpCommActivity的数据回调接口函数，实现解析数据（可以在非主线程中完成）
	// 解析回来的数据创建页面。
	@Override
	final protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		mRecordData.clear();
		// Columns are requested only on the first parse; after that null is passed and the column
		// list is left as it is.
		if(mColNames.size() > 0){
			mPageCount = parserDataTable(request, response, null, mRecordData);
		} else {
			mPageCount = parserDataTable(request, response, mColNames, mRecordData);
		}
		// Negative page count means the parser rejected the response; zero pages or zero records
		// count as empty.
		if(mPageCount < 0){
			return DataResult.DR_INVALID_DATA_FRORMAT;
		} else if((mPageCount == 0) || (mRecordData.size() <= 0)){
			// An empty result for a request other than the first shows a dialog, and confirming it
			// resends the first request. DR_NORMAL_DATA is returned because the dialog already
			// reported the empty result.
			if(request != this.getFirstRequest()) {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			    alertDialog.show();
			    Window window = alertDialog.getWindow();
			    window.setContentView(R.layout.tl_baozhan_dialog);
			    TextView title = (TextView) window.findViewById(R.id.msg_title);
			    title.setText("查询结果");
			    TextView msg = (TextView) window.findViewById(R.id.show_msg_text);
			    Button fou = (Button) window.findViewById(R.id.fou_btn);
			    Button shi = (Button) window.findViewById(R.id.shi_btn);
			    msg.setText("未找到匹配的记录");
			    fou.setVisibility(View.GONE);
			    shi.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						alertDialog.dismiss();
						try {
							getOBHttpCommProvider().excuteHttpRequest(
									getFirstRequest(), true, true);
						} catch (Exception e) {
						}
					}
				});
			    return DataResult.DR_NORMAL_DATA;
			} else {
				// An empty result on the first request is reported as DR_EMPTY_DATA_RECORD.
				return DataResult.DR_EMPTY_DATA_RECORD;
			}
		} else { // 数据有效，刷新表格内容
			// The page index is read from the request that produced this response, not from the
			// stored field.
			int curPageIndex = request.getRequestParams().getInt("OB_HR_PageIndex");
			// The table is built once. Later responses take one of two branches, and both refresh
			// the rows in place, store the page and update the page bar.
			if(mTable == null || (mCurPageIndex != curPageIndex) && (getFirstRequest().hashCode() == request.hashCode())){
				if(mTable == null) {
					// initialTableView calls setContentView, so it must run before dynamicShow and
					// the tool bar lookup, which search the new layout.
					mTable = initialTableView(mColNames, mRecordData);
					dynamicShow();
					initialToolControlBar(mColNames, mRecordData);
				} else {
					refreshTableView(mColNames, mRecordData);
				}
				mCurPageIndex = curPageIndex;
				refreshPageControlBar();
			} else {
				refreshTableView(mColNames, mRecordData);
				mCurPageIndex = curPageIndex;
				refreshPageControlBar();
			}
			return DataResult.DR_NORMAL_DATA;
		}
	}

	/**
	 * 向前翻页
	 * @param v
	 */
	public void priorPage(View v) {
		int curPageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");
		// Clamped at 1, so on page 1 the same page is requested again.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.max(curPageIndex-1, 1));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch(Exception e){};
	}
	
	/**
	 * 向后翻页
	 * @param v
	 */
	public void nextPage(View v) {
		int curPageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");
		// Clamped at the page total, e.g. on page 5 of 5 page 5 is requested again.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.min(curPageIndex+1, mPageCount));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch(Exception e){};
	}
	
	/**
	 * 刷新当前页面
	 */
	public void refreshCurrentPage(){
		int curPageIndex = getFirstRequest().getRequestParams().getInt("OB_HR_PageIndex");
		// Clamped into 1..mPageCount, e.g. index 7 with 4 pages becomes 4 and index 0 becomes 1.
		getFirstRequest().getRequestParams().putInt("OB_HR_PageIndex", Math.max(Math.min(curPageIndex, mPageCount), 1));
		try {
			getOBHttpCommProvider().excuteHttpRequest(getFirstRequest(), true, true);
		} catch(Exception e){};
	}	

	/**
	 * 刷新页面控制按钮状态
	 */
	private void refreshPageControlBar(){
		// With one page or none, the page bar is hidden and mCurPageIndex becomes -1.
		if(mPageCount <= 1){
			mCurPageIndex = -1;
			View pageBar = findViewById(R.id.ob_list_page_btn_bar);
			if(pageBar != null){
				pageBar.setVisibility(View.GONE);
			}
		} else {
			View pageBar = findViewById(R.id.ob_list_page_btn_bar);
			if(pageBar != null){
				pageBar.setVisibility(View.VISIBLE);
			    TextView nextPageBtn = (TextView)pageBar.findViewById(R.id.ob_list_next_page_btn);
			    if(nextPageBtn != null){
			    	nextPageBtn.setEnabled(mCurPageIndex < mPageCount);
			    }
			    TextView priorPageBtn = (TextView)pageBar.findViewById(R.id.ob_list_prior_page_btn);
			    if(priorPageBtn != null){
			    	priorPageBtn.setEnabled(mCurPageIndex > 1);
			    }
			    TextView curPageInfoLabel = (TextView)pageBar.findViewById(R.id.ob_list_page_info_label);
			    if(curPageInfoLabel != null){
			    	// Label format is current/total, e.g. "3/10".
			    	curPageInfoLabel.setText(mCurPageIndex+"/"+mPageCount);
			    }
			}
		}
	}

	/**
	 * 点击标题栏，实现折叠和伸展
	 * @param v
	 */
	public final void onClick(View v) {
		// Only header cells register this activity as their click listener in the code shown,
		// which is what the cast relies on.
		TableHeadTextView tv = (TableHeadTextView) v;
		tv.setDataTable(mTable);
		tv.completeDisplay(!tv.isCompleteDisplay());
		// Scrolls when the column's right edge lies past the visible area. With scrollX 0, screen
		// width 720, column left 600 and needed width 200: 720 < 800, so the view scrolls to 600.
		if (mHorizontalScrollView.getScrollX()
				+ getWindowManager().getDefaultDisplay().getWidth() < v
				.getLeft() + tv.getNeededMaxWidth()) {
			mHorizontalScrollView.scrollTo(v.getLeft(), mScrollView
					.getScrollY());
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Column widths are recomputed for the new screen width after rotation.
		dynamicShow();
		// 屏幕发生旋转的时候
	}
	/**
	 * 根据屏幕旋转变化显示当前表格
	 */
	private void dynamicShow() {
		if (mTitleRow != null && mTitleRow.getChildCount() > 0) {

			int displayW = getWindowManager().getDefaultDisplay().getWidth();
			int configW = 0;
			for (int i = 0; i < mTitleRow.getChildCount(); i++) {
				configW += ((TableHeadTextView) mTitleRow.getChildAt(i)).getDynamicWidth();
			}

			// configW now holds the spare width, which is negative when the columns are wider than
			// the display.
			configW = displayW - configW;
			if (configW > 0) {
				mAllowStretchColumn = true;
			}

			if (mAllowStretchColumn && mStretchColumns.size() > 0) {
				Set<Float> keySet = mStretchColumns.keySet();
				Iterator<Float> it = keySet.iterator();
				Float rate = 0f;
				int allottedWidth = 0;
				int extraWidth = 0, columnsLeft = 0;
				while (it.hasNext()) {
					// Sums all weights so each column's share is its weight divided by the total.
					rate += it.next();
					columnsLeft++;
				}
				it = keySet.iterator();
				while (it.hasNext()) {
					Float key = it.next();
					TableHeadTextView tv = (TableHeadTextView) mStretchColumns.get(key);
					// Each share is truncated, and the last column visited gets the remainder.
					// With weights 1 and 3 and 101 spare pixels, the weight-1 column visited first
					// gets 25 and the other gets 76. HashMap visit order is not fixed.
					extraWidth = new Float(key / rate * configW).intValue();
					columnsLeft--;
					if (columnsLeft == 0) {
						// 最后一列分配剩余的宽度
						extraWidth = configW - allottedWidth;
					} else {
						allottedWidth += extraWidth;
					}
					int reW = tv.getDynamicWidth() + extraWidth;
					// Negative spare width can reach here only if stretching was allowed by an
					// earlier, wider layout; the column then shrinks but never below its
					// configured width.
					if (configW < 0) {
						reW = Math.max(reW, tv.getConfigWidth());
					}
					tv.setDynamicWidth(reW);
					// A selected column keeps at least its needed width, and its background is
					// changed.
					if (tv.isSelected()) {
						reW = Math.max(reW,
								tv.getNeededMaxWidth());
						if (reW >= tv.getNeededMaxWidth()) {
							tv.changeBackground();
						}
					}
					tv.setWidth(reW);
					tv.setDataTable(mTable);
					// Applies the new width to this column's cells in every table row.
					tv.display(mTable.getChildCount(), tv.getColIndex(), reW);
				}
			}
		}
	}
	
	/**
	 * 解析返回的数据包，获得数据表格内容
	 * @param response 数据包
	 * @param columns 返回的列定义
	 * @param data 返回的数据数组
	 * @return 返回数据包总页数
	 */
	public int parserDataTable(OBHttpRequest request, OBHttpResponse response, List<String> columns, List<Map<String, Object>> data){
		// Default reports zero pages, which ParserAndProcessData treats as empty; subclasses
		// override this to parse the response.
		return 0;
	}
	
	/**
	 * 刷新数据记录单元格内容
	 * @param rowIndex
	 * @param colIndex
	 * @param colName
	 * @param cellText
	 */
	protected String refreshDataCellText(int rowIndex, int colIndex, String colName, String cellText){
		// Default shows the raw value; subclasses may reformat per cell.
		return cellText;
	}
	
	/**
	 * 刷新自定义的视图
	 * @param cellView
	 * @param rowIndex
	 * @param colIndex
	 * @param colName
	 * @param cellText
	 */
	protected void refreshSpecialView(View cellView, int rowIndex, int colIndex, String colName, String cellText) {
		// Default leaves non-TextView cells unchanged.
		return;
	}
	
	/**
	 * 用户点击数据行事件
	 * @param v 点击数据行的视图
	 * @return true继续响应该事件，否则终止该事件向上传递
	 */
	public boolean clickDataRow(View v){
		// Default returns true.
		return true;
	}
	

}
