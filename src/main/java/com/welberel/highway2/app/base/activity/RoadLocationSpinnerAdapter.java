package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadLocationSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	RoadLocationSpinnerAdapter(BasicActivity paramBasicActivity, Context paramContext,
			List<?> paramList, int paramInt) {
		super(paramContext, paramList, paramInt);
		basicActivity = paramBasicActivity;
	}

	/**
	 * Always shows "name (start-end)". There is no null or type check here, so every item must be
	 * a RoadInfo.
	 */
	@Override
	protected void setText(TextView paramTextView, int paramInt) { 
		String txtStr = ((RoadInfo) getItem(paramInt)).getRoadName() + " (" + ((RoadInfo) getItem(paramInt)).getStartLocation() + "-"
				+ ((RoadInfo) getItem(paramInt)).getEndLocation() + ")";

		paramTextView.setText(txtStr);	 
	}
}
