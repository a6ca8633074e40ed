package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadInfoSpinnerAdapterX extends InfoSpinnerAdapterX<RoadInfo> {

	final BasicActivity basicActivity;

	RoadInfoSpinnerAdapterX(BasicActivity paramBasicActivity, Context paramContext,
			List<RoadInfo> paramList, int paramInt) {
		super(paramContext, paramList, paramInt);
		basicActivity = paramBasicActivity;
	}

	/**
	 * The label is built from getItem(paramInt) rather than the roadInfo argument, in the form
	 * "name (start-end)". Items are cast to RoadInfo without a check.
	 */
	@Override
	protected void setText(TextView paramTextView, int paramInt, RoadInfo roadInfo) {
		

			String txtStr = ((RoadInfo) getItem(paramInt)).getRoadName() + " (" + ((RoadInfo) getItem(paramInt)).getStartLocation() + "-"
					+ ((RoadInfo) getItem(paramInt)).getEndLocation() + ")";

			paramTextView.setText(txtStr);
		} 
	 
}
