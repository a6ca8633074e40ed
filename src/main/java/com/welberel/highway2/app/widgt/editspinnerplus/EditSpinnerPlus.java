/*
 * Combines an EditText with an arrow that opens a ListPopupWindow of string choices. mItems is the
 * single list behind the adapter; setItems replaces its contents in place and notifies the
 * adapter. Picking an entry copies it into the text box, closes the popup and forwards the click.
 * The text stays freely editable, so getDefaultSelectPos works out the position by matching the
 * text against the choices.
 */
package com.welberel.highway2.app.widgt.editspinnerplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可输入的下拉框：左边是输入框，点右边的箭头弹出选项列表，选中的选项填进输入框。
 * 控件在代码里创建。
 */
public class EditSpinnerPlus extends LinearLayout {

	private EditText mEditText;
	private ImageView mArrowView;
	private ListPopupWindow mPopupWindow;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Final and shared with mAdapter, which holds this same list, so always change it in place and
	 * then call notifyDataSetChanged.
	 */
	private final List<String> mItems = new ArrayList<String>();
	private AdapterView.OnItemClickListener mOnItemClickListener;

	public EditSpinnerPlus(Context context) {
		this(context, null);
	}

	public EditSpinnerPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		mEditText = new EditText(context);
		mEditText.setSingleLine(true);
		mEditText.setBackground(null);
		// Width 0 with weight 1 lets the text box take all the space the arrow leaves.
		addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		mArrowView = new ImageView(context);
		mArrowView.setImageResource(android.R.drawable.arrow_down_float);
		addView(mArrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mItems);
		mPopupWindow = new ListPopupWindow(context);
		mPopupWindow.setAdapter(mAdapter);
		// Anchored to the whole control, so the popup opens under both the text box and the arrow.
		mPopupWindow.setAnchorView(this);
		mPopupWindow.setModal(true);
		mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setText(mItems.get(position));
				mPopupWindow.dismiss();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
		mArrowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty list would open a blank popup, so nothing opens then, nor while the
				// control is disabled.
				if (isEnabled() && !mItems.isEmpty()) {
					mPopupWindow.show();
				}
			}
		});
	}

	/** 选项取自字符串数组资源 */
	public void setItems(int arrayResId) {
		// Arrays.asList gives a fixed-size list, but setItems copies its entries into mItems, so
		// that list is not kept.
		setItems(Arrays.asList(getResources().getStringArray(arrayResId)));
	}

	public void setItems(List<String> items) {
		// Passing null just clears the choices.
		mItems.clear();
		if (items != null) {
			mItems.addAll(items);
		}
		mAdapter.notifyDataSetChanged();
	}

	/** 把第pos个选项填进输入框，超出范围时不变 */
	public void setDefaultSelectPos(int pos) {
		if (pos >= 0 && pos < mItems.size()) {
			setText(mItems.get(pos));
		}
	}

	/** 输入框文字在选项中的位置，没有时为-1（Kotlin 的 defaultSelectPos 属性要有取值方法） */
	public int getDefaultSelectPos() {
		// Exact, case-sensitive match; with duplicate choices the first position wins.
		return mItems.indexOf(getText());
	}

	/** 第position个选项 */
	public String getSelectedItem(int position) {
		// Throws IndexOutOfBoundsException for positions outside 0 to size-1.
		return mItems.get(position);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public String getText() {
		return mEditText.getText().toString();
	}

	public void setText(String text) {
		mEditText.setText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// View.setEnabled does not reach child views, so both children are set too.
		super.setEnabled(enabled);
		mEditText.setEnabled(enabled);
		mArrowView.setEnabled(enabled);
	}
}
