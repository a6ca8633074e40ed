/*
 * A header cell for a table whose data rows live in a separate TableLayout; it sizes itself and
 * the matching column of data cells to fit text. The widest text is tracked in mNeededMaxWidth as
 * setText is called, or measured from every data row in the same column when nothing is recorded.
 * completeDisplay widens the whole column to that width with the focused background, or restores
 * the dynamic width and normal background; isSelected reads which background was chosen.
 * setTableRow and setDataTable must be called before any method that looks up the column index.
 * onDraw adds a three-layer bevelled border.
 */
package com.welberel.highway2.common.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welberel.highway2.R;

/**
 * 表格的标题（表头）中的每一个单元格中显示的文本控件，
 * 可根据数据表格中本列的文本调整本列单元格的宽度。
 */
public class TableHeadTextView extends TextView {

	/** 这个控件在XML布局配置中定义的宽度 */
	private int mConfigWidth = 0;
	/** 包括该TextView的行 */
	private TableRow mTableRow = null;
	/** 包括该TableRow的数据表格 */
	private TableLayout mDataTable = null;
	
	/** 设置文本后所需单元格的最大宽度 */
	private Integer mNeededMaxWidth = 0;
	
	/** 当前背景图资源ID */
	private int bgIamgeId = R.drawable.table_col_head_bg;
	/** 单元格普通显示时的宽度（动态宽度） */
	private int mDynamicWidth = 0;
	/** 表格视图第一排表头中，此单元格的列属性名（如：Date,Price,Amount） */
	private String mColName = "";
	
	/** 默认颜色 */
	private int mDefaultColor = 0;
	
	/** 上下文 */
	private Context mContext = null;
	
	/**
	 * 自定义控件，解析XML时使用的构造方法。
	 * @param context：上下文
	 * @param attrs：自定义XML属性
	 */
	public TableHeadTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		//获取自定义定义属性及其默认值的方法
		int widthResId = attrs.getAttributeResourceValue(null, "width", -1);
		// Reads the "width" attribute with no namespace as a dimension resource; a value that is
		// not a resource reference yields -1, and the width then falls back to 120 pixels.
		mConfigWidth = (widthResId == -1) ? -1 : context.getResources().getDimensionPixelSize(widthResId);
		if(mConfigWidth == -1){mConfigWidth = 120;}
		// Dynamic width starts equal to the configured width, so normal display restores this
		// value until setDynamicWidth changes it.
		mDynamicWidth = mConfigWidth;
		this.setWidth(mConfigWidth);
	}
	
	/**
	 * 得到这个控件在XML布局配置中定义的宽度
	 * @return 这个控件在XML布局配置中定义的宽度
	 */
	public int getConfigWidth() {
		return mConfigWidth;
	}
	/**
	 * 设置这个控件在XML布局配置中定义的宽度（只会增大，不会减小）
	 * @param configWidth：这个控件在XML布局配置中定义的宽度
	 */
	public void setConfigWidth(int configWidth) {
		// Width only grows: a configured 120 with a request of 90 stays 120; dynamic width is
		// reset to the result either way.
		mConfigWidth = Math.max(configWidth, mConfigWidth);
		mDynamicWidth = mConfigWidth;
		this.setWidth(mConfigWidth);
	}
	/**
	 * 设置这个控件在XML布局配置中定义的宽度
	 * @param configWidth：这个控件在XML布局配置中定义的宽度
	 * @param isForced：是否忽略旧的宽度
	 */
	public void setConfigWidth(int configWidth, boolean isForced) {
		// isForced allows shrinking, e.g. 120 forced to 90 becomes 90; without it the grow-only
		// rule applies.
		if(isForced)
			mConfigWidth = configWidth;
		else
			mConfigWidth = Math.max(configWidth, mConfigWidth);
		mDynamicWidth = mConfigWidth;
		this.setWidth(mConfigWidth);
	}

	/**
	 * 设置文本后所需单元格的最大宽度；
	 * 未记录时按数据表格中本列各单元格的文本计算
	 * @return 设置文本后所需单元格的最大宽度
	 */
	public int getNeededMaxWidth() {
		synchronized (mNeededMaxWidth) {
			// Zero or less means nothing was recorded since construction or clearNeededMaxWidth,
			// so the column is measured now; that measured result is returned without being
			// stored.
			if(mNeededMaxWidth<=0){
				
				int needWidth = 0;
				int rows = mDataTable.getChildCount();
				for (int i = 0; i < rows; i++) {
					TableRow line = (TableRow)mDataTable.getChildAt(i);
					// Each data cell is taken at this header cell's index in its own row, so
					// header and data rows must share column order and each such child must be a
					// TextView.
					TextView item = (TextView)line.getChildAt(mTableRow.indexOfChild(this));
					
					int cellNeededWidth = (int)Math.ceil(
											item.getPaint().measureText(item.getText().toString())
											);
					needWidth = Math.max(needWidth, cellNeededWidth);
				}
				// This view's padding, not the data cell's, is added once to the widest text:
				// widest text 57.2 px rounds up to 58, plus 4 + 4 padding gives 66.
				needWidth += this.getPaddingLeft() + this.getPaddingRight();
				return needWidth;
			}else{
				return mNeededMaxWidth;
			}
		}
	}	
	/**
	 * 更新所需单元格的最大宽度
	 * @param textView：要测量的文本控件
	 * @param txt：将要添加的文本
	 * @return 更新后所需单元格的最大宽度
	 */
	public int refreshNeededMaxWidth(TextView textView, String txt) {
		// Width of txt in textView's paint, rounded up, plus that view's left and right padding.
		int needWidth = (int)Math.ceil(
							textView.getPaint().measureText(txt)
							);
		//加上单元格左右边距
		needWidth += (textView.getPaddingLeft() + textView.getPaddingRight());
		
		// Running maximum, so a shorter text never lowers the recorded width until
		// clearNeededMaxWidth.
		mNeededMaxWidth = (int)Math.max(mNeededMaxWidth, needWidth); 
		return mNeededMaxWidth;
	}

	/**
	 * 清空所需单元格的最大宽度
	 */
	public void clearNeededMaxWidth() {
		mNeededMaxWidth = 0;
	}
	
	/**
	 * 设置表头表格控件的文本，并按文本调整宽度
	 * @param txt：文本
	 */
	public void setText(String txt) {
		// Text is measured before being set and the width passes through the grow-only
		// setConfigWidth, so a header never shrinks when its text gets shorter. Only String
		// arguments reach this overload; CharSequence calls go straight to TextView.
		int w = refreshNeededMaxWidth(this, txt);
		this.setConfigWidth(w);
		this.forceLayout();
		super.setText(txt);
	}

	/**
	 * 获得包括该TextView的行
	 * @return 包括该TextView的行
	 */
	public TableRow getTableRow() {
		return mTableRow;
	}
	/**
	 * 设置包括该TextView的行
	 * @param tableRow：包括该TextView的行
	 */
	public void setTableRow(TableRow tableRow) {
		this.mTableRow = tableRow;
	}
	
	/**
	 * 得到包括该TableRow的数据表格（前提：已设置表格数据）
	 * @return mDataTable：包括该TableRow的数据表格
	 */
	public TableLayout getDataTable() {
		return mDataTable;
	}
	/**
	 * 设置包括该TableRow的数据表格
	 * @param dataTable：包括该TableRow的数据表格
	 */
	public void setDataTable(TableLayout dataTable) {
		this.mDataTable = dataTable;
	}
	
	/**
	 * 获取表头表格视图第一排，此单元格的列属性名（如：Date,Price,Amount）
	 * @return mColName：列属性名（如：Date,Price,Amount）
	 */
	public String getColName() {
		return mColName;
	}
	/**
	 * 设置表头表格视图第一排，此单元格的列属性名
	 * @param mColName：列属性名（如：Date,Price,Amount）
	 */
	public void setColName(String mColName) {
		this.mColName = mColName;
	}

	/**
	 * 完整显示表格，使数据表格单元格能显示完整数据
	 * @param isCompleteDisplay：是否需要完整显示表格；true,完整显示；false,普通显示
	 */
	public void completeDisplay(boolean isCompleteDisplay) {
		int col = mTableRow.indexOfChild(this);
		int row = mDataTable.getChildCount();
		int needW = getNeededMaxWidth();
		
		//设置本列单元格宽度及表头背景
		if(this.getWidth() <= needW) {
			if(isCompleteDisplay){
				//完整显示文本
				if(needW > mConfigWidth){
					// Data cells and header get the same width, e.g. needed 150 with configured
					// 120 sets all rows and the header to 150.
					display(row, col, needW);
					this.setWidth(needW);
					this.setBackgroundDrawable(
							mContext.getResources().getDrawable(R.drawable.table_col_head_bg_focused) );
					bgIamgeId = R.drawable.table_col_head_bg_focused;
				}
			}else{
				display(row, col, mDynamicWidth);
				//表头单元格
				this.setWidth(mDynamicWidth);
				this.setBackgroundDrawable(
						mContext.getResources().getDrawable(R.drawable.table_col_head_bg) );
				bgIamgeId = R.drawable.table_col_head_bg;
			}
		}
	}
	
	/**
	 * 得到单元是否已设置选中
	 * @return 是否已设置选中
	 */
	@Override
	public boolean isSelected() {
		// Selection comes from which background was last applied, not from View's own selected
		// state.
		return ( bgIamgeId == R.drawable.table_col_head_bg_focused );
	}
	/**
	 * 切换选中与未选中的背景
	 */
	public void changeBackground() {
		// Toggles the same field completeDisplay sets, so a later toggle continues from whatever
		// it chose.
		if(bgIamgeId == R.drawable.table_col_head_bg_focused)
			bgIamgeId = R.drawable.table_col_head_bg;
		else 
			bgIamgeId = R.drawable.table_col_head_bg_focused;

		this.setBackgroundDrawable(
				mContext.getResources().getDrawable(bgIamgeId) );
	}

	
	/**
	 * 更新表格单元宽度
	 */
	public void display(int row, int col, int w) {
		TableLayout table = this.mDataTable;
		// row is a count of data rows starting at index zero, so callers pass the data table's
		// child count.
		for (int i = 0; i < row; i++) {
			TableRow line = (TableRow)table.getChildAt(i);
			TextView item = (TextView)line.getChildAt(col);
			
			//设置本列单元格宽度
			item.setWidth(w);
		}
		// The new widths take effect on the next layout pass.
		table.forceLayout();
	}

	/**
	 * 设置本单元格动态宽度
	 * @param dynamicWidth
	 */
	public void setDynamicWidth(int dynamicWidth) {
		mDynamicWidth = dynamicWidth;
	}
	/**
	 * 获取本单元格动态宽度
	 * @return mDynamicWidth：本单元格动态宽度
	 */
	public int getDynamicWidth() {
		return mDynamicWidth;
	}

	/**
	 * 是否已完整显示表格
	 * @return 是否已完整显示表格
	 */
	public boolean isCompleteDisplay() {
		// Compares the laid-out width, which is zero before the first layout pass.
		return this.getWidth() >= getNeededMaxWidth();
	}

	/**
	 * 获取列序号（索引号）
	 * @return 获取列序号（索引号）
	 */
	public int getColIndex(){
		int index = this.mTableRow.indexOfChild(this);
		return index;
	}
	
	
	/**
	 * 绘制三层边框线；最后一列右边线内移一个像素
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		// Three nested rectangles: white at inset 0, light gray at inset 1, dark gray at inset 2;
		// bottom edges sit at height minus 1, 2 and 3.
		paint.setColor(Color.WHITE);//第一行
		// offset is 1 only for the last cell in the header row, moving each right-hand line one
		// pixel left.
		int offset = (mTableRow.indexOfChild(this)+1 == mTableRow.getChildCount()) ? 1 : 0;
		canvas.drawLine(0, 0, this.getWidth()-offset, 0, paint);
		canvas.drawLine(0, 0, 0, this.getHeight()-1, paint);
		canvas.drawLine(0, this.getHeight()-1, this.getWidth()-offset, this.getHeight()-1, paint);
		canvas.drawLine(this.getWidth()-offset, 0, this.getWidth()-offset, this.getHeight(), paint);
		
		paint.setColor(Color.LTGRAY);//第二行
		canvas.drawLine(1, 1, this.getWidth()-1-offset, 1, paint);
		canvas.drawLine(1, 1, 1, this.getHeight()-2, paint);
		canvas.drawLine(1, this.getHeight()-2, this.getWidth()-1-offset, this.getHeight()-2, paint);
		canvas.drawLine(this.getWidth()-1-offset, 1, this.getWidth()-1-offset, this.getHeight()-1, paint);
		
		paint.setColor(Color.DKGRAY);//第三行
		canvas.drawLine(2, 2, this.getWidth()-2-offset, 2, paint);
		canvas.drawLine(2, 2, 2, this.getHeight()-3, paint);
		canvas.drawLine(2, this.getHeight()-3, this.getWidth()-2-offset, this.getHeight()-3, paint);
		canvas.drawLine(this.getWidth()-2-offset, 2, this.getWidth()-2-offset, this.getHeight()-2, paint);
	}
	
}
