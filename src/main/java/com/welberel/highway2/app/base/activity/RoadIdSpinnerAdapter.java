package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadIdSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	RoadIdSpinnerAdapter(BasicActivity paramBasicActivity, Context paramContext, List<?> paramList,
			int paramInt) {
		super(paramContext, paramList, paramInt);
		basicActivity = paramBasicActivity;
	}

	/**
	 * A road ID longer than 10 characters adds the location range, so an 11-character ID shows
	 * "name (start-end)". An ID of 10 characters or fewer shows the name alone.
	 */
	@Override
	protected void setText(TextView paramTextView, int paramInt) {
		if (((RoadInfo) getItem(paramInt)).getRoadID().length() > 10) {
 

			String txtStr = ((RoadInfo) getItem(paramInt)).getRoadName() + " ("
					+ ((RoadInfo) getItem(paramInt)).getStartLocation() + "-"
					+ ((RoadInfo) getItem(paramInt)).getEndLocation() + ")";

			paramTextView.setText(txtStr);
		} else {
			paramTextView.setText(((RoadInfo) getItem(paramInt))
					.getRoadName());
		}
	}
}
