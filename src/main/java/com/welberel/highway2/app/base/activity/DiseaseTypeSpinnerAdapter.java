package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;

import java.util.List;

class DiseaseTypeSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	DiseaseTypeSpinnerAdapter(BasicActivity paramBasicActivity, Context paramContext, List<?> paramList, int paramInt) {
		super(paramContext, paramList, paramInt);
		basicActivity = paramBasicActivity;
	}

	/**
	 * Every list item must be a DiseaseTypeInfo, or the cast throws. The label is the
	 * getBHTypeName value only.
	 */
	@Override
	protected void setText(TextView paramTextView, int paramInt) {
		paramTextView.setText(((DiseaseTypeInfo) getItem(paramInt)).getBHTypeName());
	}
}
