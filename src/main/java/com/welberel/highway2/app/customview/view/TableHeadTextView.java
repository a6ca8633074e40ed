/*
 * A TextView used as a column header that sizes both itself and the matching cells of a separate
 * data TableLayout. Its width starts from an XML "width" dimension resource, or 120 px, and
 * setText and the one-argument setConfigWidth only let it grow. setTableRow and setDataTable must
 * be called before getNeededMaxWidth, completeDisplay, getColIndex or onDraw, because those read
 * the column index from the row and the cells from the table. mNeededMaxWidth caches the widest
 * text plus padding. completeDisplay widens the column to that cached width and switches to the
 * focused background, or restores the column to mDynamicWidth.
 */
package com.welberel.highway2.app.customview.view;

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
 * 自定义表格头信息
 */
public class TableHeadTextView extends TextView {
	
	// 配置宽度
	private int mConfigWidth = 0;
	
	// 所属行
	private TableRow mTableRow = null;
	// 所属数据表
	private TableLayout mDataTable = null;
	// 所有值需要最大的宽度
	private Integer mNeededMaxWidth = 0;
	
	// 背景包裹图片
	private int bgIamgeId = R.drawable.table_col_head_bg;
	
	// 动态宽度
	private int mDynamicWidth = 0;
	
	// 字段名
	private String mColName = "";
	
	// 默认字体颜色
	private int mDefaultColor = 0;
	
	// 此类上下文对象
	private Context mContext = null;

	public TableHeadTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.mContext = context;
		
		// 根据配置文件设置宽度
		int widthResId = attrs.getAttributeResourceValue(null, "width", -1);
		// The attribute is looked up with a null namespace, and -1 marks it as absent or not a
		// resource reference.
		mConfigWidth = (widthResId == -1) ? -1 : context.getResources().getDimensionPixelSize(widthResId);
		if (mConfigWidth == -1) {
			mConfigWidth = 120;
		}
		// The dynamic width always starts equal to the configured width, and that becomes the
		// view's initial width.
		mDynamicWidth = mConfigWidth;
		setWidth(mDynamicWidth);
	}
	
	/**
	 * 获取此列配置宽度得大小
	 * @return
	 */
	public int getConfigWidth() {
		return this.mConfigWidth;
	}
	
	/**
	 * 设置配置宽度
	 */
	public void setConfigWidth(int configWidth) {
		// The width only grows: with 120 stored, a call with 80 keeps 120 and a call with 200
		// stores 200. The dynamic width is reset to match.
		this.mConfigWidth = Math.max(configWidth, mConfigWidth);
		mDynamicWidth = mConfigWidth;
		setWidth(mDynamicWidth);
	}
	
	/**
	 * 设置配置宽度
	 * @param configWidth 配置宽度大小
	 * @param isFocus 是否改变配置宽度
	 */
	public void setConfigWidth(int configWidth, boolean isFocus) {
		if (isFocus) {
			// Only the forced path can shrink the configured width below its current value.
			this.mConfigWidth = configWidth;
		} else {
			this.mConfigWidth = Math.max(configWidth, mConfigWidth);
		}
		mDynamicWidth = mConfigWidth;
		setWidth(mDynamicWidth);
	}

	/**
	 * 获取此列需要最大的显示宽度
	 * @return
	 */
	public int getNeededMaxWidth() {
		
		int maxWidth = 0;
		// When nothing is cached (zero or less), this measures every data cell in this column and
		// adds the header's own horizontal padding. When a width is cached, it returns the cached
		// value.
		synchronized (mNeededMaxWidth) {
			// 重整当前所需要最大的宽度
			if (mNeededMaxWidth <= 0) {
				// 获取数据行数
				int dataRow = mDataTable.getChildCount();
				// 列号
				int col = mTableRow.indexOfChild(this);
				
				// 循环改变每个值的宽度
				for (int i=0; i<dataRow; i++) {
					// Every child of the data table is cast to TableRow and its cell at this
					// column to TextView, so any other child type throws ClassCastException.
					TableRow dataTableRow = (TableRow) mDataTable.getChildAt(i);
					TextView data = (TextView) dataTableRow.getChildAt(col);
					
					// 计算当前控件所需显示文本的宽度，必须添加边距否则显示不完全
					int dataWidth = (int) Math.ceil(data.getPaint().measureText(data.getText().toString()));
					
					// 获取所有值最大的一个宽度
					maxWidth = Math.max(maxWidth, dataWidth);
				}
				// 获取头信息控件的边距大小
				int headPadding = getPaddingLeft() + getPaddingRight();
				
				// The measured result is returned but not stored, so the cells are measured again
				// on each call until refreshNeededMaxWidth stores a value.
				maxWidth += headPadding;
			} else {
				maxWidth = mNeededMaxWidth;
			}
			
		}
		
		return maxWidth;
	}
	
	/**
	 * 画所有值时重整 控件所需的最大宽度
	 */
	public int refreshNeededMaxWidth(TextView widthText, String widthString) {
		// 重整当前所需要最大的宽度
		
		// 计算当前控件所需显示文本的宽度，必须添加边距否则显示不完全
		int dataWidth = (int) Math.ceil(widthText.getPaint().measureText(widthString));
		// 获取头信息控件的边距大小
		int headPadding = widthText.getPaddingLeft() + widthText.getPaddingRight();
		// Text that measures 57.3 px rounds up to 58, and with padding of 5 + 5 the result is 68.
		// The cache keeps the larger of 68 and its previous value.
		int data = dataWidth + headPadding;
		
		// 获取所有值最大的一个宽度
		mNeededMaxWidth = Math.max(mNeededMaxWidth, data);
		
		return mNeededMaxWidth;
	}
	
	/**
	 * 控件所需要最大的显示宽度 清掉
	 */
	public void clearNeededMaxWidth() {
		// After this reset, the next getNeededMaxWidth call measures the data cells again.
		this.mNeededMaxWidth = 0;
	}
	
	public void setText(String text) {
		
		// This overloads setText(String) and does not override setText(CharSequence), so only
		// String arguments widen the header to fit.
		int width = refreshNeededMaxWidth(this, text);
		setConfigWidth(width);
		this.forceLayout();
		
		super.setText(text);
	}
	
	/**
	 * 获取 所属行
	 */
	public TableRow getTableRow() {
		return mTableRow;
	}

	/**
	 * 设置 所属行
	 */
	public void setTableRow(TableRow tableRow) {
		this.mTableRow = tableRow;
	}

	/**
	 * 获取 所属数据表
	 * @return
	 */
	public TableLayout getDataTable() {
		return mDataTable;
	}

	/**
	 * 设置 所属数据表
	 * @param dataTable
	 */
	public void setDataTable(TableLayout dataTable) {
		this.mDataTable = dataTable;
	}

	/**
	 * 获取 字段名
	 */
	public String getColName() {
		return mColName;
	}

	/**
	 * 设置 字段名
	 */
	public void setColName(String colName) {
		this.mColName = colName;
	}

	/**
	 * 让头信息完全显示
	 */
	public void completeDisplay(boolean isFocused) {
		
		// 列号
		int col = mTableRow.indexOfChild(this);
		
		// 获取数据行数
		int dataRow = mDataTable.getChildCount();
		
		// An unlaid-out header reports a width of 0, which never exceeds the needed width.
		int tableMaxWidth = this.getNeededMaxWidth();
		
		// 如果自身宽度已大于所需最大宽度则不改变
		if (this.getWidth() > tableMaxWidth) return ;
		
		// When focused, the column widens only if the needed width exceeds the configured width.
		// When unfocused, both the cells and the header always return to mDynamicWidth.
		if (isFocused) {
			
			// 只有控件所需宽度大于配置宽度时才改变
			if (tableMaxWidth > mConfigWidth) {
				display(dataRow, col, tableMaxWidth);
				this.setWidth(tableMaxWidth);
				this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.table_col_head_bg_focused));
				bgIamgeId = R.drawable.table_col_head_bg_focused;
			}
			
		} else {
			
			// 还原显示
			display(dataRow, col, mDynamicWidth);
			this.setWidth(mDynamicWidth);
			this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.table_col_head_bg));
			bgIamgeId = R.drawable.table_col_head_bg;
			
		}
		
	}
	
	/**
	 * 判断当前背景是否处于选中状态
	 * 
	 * @return true 选中，false 非选中
	 */
	public boolean isSelected() {
		
		// Selection state is taken from the stored background id, not from the View's own selected
		// flag.
		if (bgIamgeId == R.drawable.table_col_head_bg_focused) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 切换背景
	 */
	public void changeBackground() {
		// This toggles only the background and id; widths are left unchanged.
		if (bgIamgeId == R.drawable.table_col_head_bg_focused) {
			bgIamgeId = R.drawable.table_col_head_bg;
		} else {
			bgIamgeId = R.drawable.table_col_head_bg_focused;
		}
		this.setBackgroundDrawable(mContext.getResources().getDrawable(bgIamgeId));
		
	}
	
	/**
	 * 重新改变数据表中一列的宽度
	 * @param rows 数据表行数
	 * @param col 需要改变的列号
	 * @param width 新宽度
	 */
	public void display(int rows, int col, int width) {
		// The caller supplies rows, which must not exceed the table's child count, or getChildAt
		// returns null.
		TableLayout dataTable = mDataTable;

		// 循环改变每个值的宽度
		for (int i=0; i<rows; i++) {
			TableRow dataTableRow = (TableRow) dataTable.getChildAt(i);
			TextView data = (TextView) dataTableRow.getChildAt(col);
			data.setWidth(width);
		}
		
		// forceLayout only marks the table to be measured again on the next layout pass.
		dataTable.forceLayout();
	}
	
	/**
	 * 设置 动态宽度
	 */
	public void setDynamicWidth(int dynamicWidth) {
		// This does not call setWidth; the new value takes effect at the next
		// completeDisplay(false).
		this.mDynamicWidth = dynamicWidth;
	}
	
	/**
	 * 获取 动态宽度
	 */
	public int getDynamicWidth() {
		return this.mDynamicWidth;
	}
	
	/**
	 * 是否已经完全显示
	 * @return true 已经完全显示， false 未完全显示
	 */
	public boolean isCompleteDisplay() {
		
		int neededMaxWidth = getNeededMaxWidth();
		if (getWidth() >= neededMaxWidth) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 获取该列表对应于数据表上的列号
	 * @return
	 */
	public int getColIndex() {
		
		return mTableRow.indexOfChild(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		// 是否是最后一列
		int isMax = 0;
		// For the last column in the row, the right edge moves 1 px inward so the border is drawn
		// inside the view.
		if (mTableRow.indexOfChild(this) + 1 == mTableRow.getChildCount()) {
			isMax = 1;
		}
		
		// 白色
		canvas.drawLine(0, 0, this.getWidth() - isMax, 0, paint);
		canvas.drawLine(0, 0, 0, this.getHeight() -1, paint);
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - isMax, this.getHeight() - 1, paint);
		canvas.drawLine(this.getWidth() - isMax, 0, this.getWidth() - isMax, this.getHeight(), paint);
		
		// 灰色
		paint.setColor(Color.LTGRAY);
		// The light gray frame is inset 1 px inside the white one.
		canvas.drawLine(1, 1, this.getWidth() - 1 - isMax, 1, paint);
		canvas.drawLine(1, 1, 1, this.getHeight() - 2, paint);
		canvas.drawLine(1, this.getHeight() - 2, this.getWidth() - 1 - isMax, this.getHeight() - 2, paint);
		canvas.drawLine(this.getWidth() - 1 - isMax, 1, this.getWidth() - 1 - isMax, this.getHeight() - 1, paint);
		
		// 深灰色
		paint.setColor(Color.DKGRAY);
		// The dark gray frame is inset 2 px, which gives a three-line bevel.
		canvas.drawLine(2, 2, this.getWidth() - 2 - isMax, 2, paint);
		canvas.drawLine(2, 2, 2, this.getHeight() - 3, paint);
		canvas.drawLine(2, this.getHeight() - 3, this.getWidth() - 2 - isMax, this.getHeight() - 3, paint);
		canvas.drawLine(this.getWidth() - 2 - isMax, 2, this.getWidth() - 2 - isMax, this.getHeight() - 2, paint);
	}
	
}
