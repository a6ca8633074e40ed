/*
 * Gives list screens a single-line text row built entirely in code. getView reuses a recycled
 * TextView or creates one with 12dp padding and 15sp text. It then calls the subclass's setText to
 * fill that row. Subclasses only decide the text per position.
 */
package com.welberel.highway2.app.feature.unable.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.CommonListAdapter;

import java.util.List;

/**
 * 举报、补采等只显示一行文字的列表，每行的文字由调用者在 setText 里填。行控件在代码里创建。
 */
public abstract class JuBaosAdapter extends CommonListAdapter {

	public JuBaosAdapter(Context context, List<Object> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Reuses the recycled view only if it is a TextView. Any other view is discarded and a new
		// TextView is built.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(mContext);
			// Converts 12dp to pixels for the screen density, for example 24 px at density 2.0.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					mContext.getResources().getDisplayMetrics());
			textView.setPadding(padding, padding, padding, padding);
			// SP units follow both density and the user's font size setting.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
		setText(textView, position);
		return textView;
	}

	/** 填第position行的文字 */
	protected abstract void setText(TextView textView, int position);
}
