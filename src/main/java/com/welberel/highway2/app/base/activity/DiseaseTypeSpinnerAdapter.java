/*
 * Spinner adapter that labels each entry with the getBHTypeName text of its DiseaseTypeInfo. Every
 * list item must be a DiseaseTypeInfo, or the cast throws ClassCastException.
 */
package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;

import java.util.List;

class DiseaseTypeSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	DiseaseTypeSpinnerAdapter(BasicActivity basicActivity, Context context, List<?> list, int layoutId) {
		super(context, list, layoutId);
		this.basicActivity = basicActivity;
	}

	@Override
	protected void setText(TextView textView, int position) {
		textView.setText(((DiseaseTypeInfo) getItem(position)).getBHTypeName());
	}
}
