/*
 * Compound tab view that inflates a label and a flag view into itself and takes its initial text
 * and selected flag from the TabItem styleable attributes. Selection shows or hides the flag view.
 * Every setSelected call is also passed to an optional listener.
 */
package com.welberel.highway2.app.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

public class TabItem extends LinearLayout {

	private TextView tvText;
	private TextView tvSelectedFlag;
	private OnSelectedListener listener;

	public TabItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View v = layoutInflater.inflate(R.layout.tab_item, this, true);
		tvText = (TextView) v.findViewById(R.id.tv_text);
		tvSelectedFlag = (TextView) v.findViewById(R.id.tv_flag);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TabItem);

		CharSequence text = a.getText(0);

		// Index 2 of the TabItem styleable holds the selected flag; index 1 is not read by this
		// view.
		boolean selected = a.getBoolean(2,
				false);

		// Called before any listener can be set, so during construction it only toggles the flag.
		setSelected(selected);
		a.recycle();

		if (text != null) {
			setText(text);
		}
	}

	public void setText(int resID) {
		tvText.setText(resID);
	}

	public void setText(CharSequence text) {
		tvText.setText(text);

	}

	@Override
	public void setSelected(boolean selected) {
		if (selected == true) {
			tvSelectedFlag.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden flag takes no space in the layout.
			tvSelectedFlag.setVisibility(View.GONE);
		}
		if(listener!=null){
			listener.onselected(selected);
		}
	}

	public void setOnSelectedListener(OnSelectedListener l){
		this.listener = l;
	}

	public static interface OnSelectedListener{
		public void onselected(boolean selecte);
	}

}
