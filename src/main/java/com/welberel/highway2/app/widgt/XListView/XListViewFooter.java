/*
 * List footer that inflates a single-line text layout and lets callers change its text.
 */
package com.welberel.highway2.app.widgt.XListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;

/**
 * 列表底部view，只显示一行文字
 */
public class XListViewFooter extends LinearLayout {

	private TextView textView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		// Inflated without a parent, so the layout's root params are dropped; they are replaced
		// with full width and wrapped height just after adding.
		View view = LayoutInflater.from(context).inflate(
				R.layout.xxlistview_footer, null);

		addView(view);

		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

		textView = (TextView) view.findViewById(R.id.xlistview_footer_content);

	}

	/**
	 * Valid only after construction, since initView sets textView.
	 */
	public void setContentText(String str){
		textView.setText(str);
	}

}
