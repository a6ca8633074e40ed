/*
 * Spinner adapter that labels each entry with getTufaTypeName of its TufaTypeInfo. The list must
 * hold only TufaTypeInfo items, or the cast fails.
 */
package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.feature.unable.bo.TufaTypeInfo;

import java.util.List;

class TufaTypeSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	TufaTypeSpinnerAdapter(BasicActivity basicActivity, Context context, List<?> list, int layoutId) {
		super(context, list, layoutId);
		this.basicActivity = basicActivity;
	}

	@Override
	protected void setText(TextView textView, int position) {
		textView.setText(((TufaTypeInfo) getItem(position)).getTufaTypeName());
	}
}
