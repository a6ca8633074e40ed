package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadInfoDetailSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	RoadInfoDetailSpinnerAdapter(BasicActivity paramBasicActivity, Context paramContext,
			List<?> paramList, int paramInt) {
		super(paramContext, paramList, paramInt);
		basicActivity = paramBasicActivity;
	}

	/**
	 * Null items and items that are not RoadInfo get an empty label. Others read as "name
	 * (start-end)", joined from the road name and its start and end locations.
	 */
	@Override
	protected void setText(TextView paramTextView, int paramInt) {
		Object localObject = getItem(paramInt);

		if ((localObject == null) || (!(localObject instanceof RoadInfo))) {
			paramTextView.setText("");

		} else {

			String txtStr = ((RoadInfo) getItem(paramInt)).getRoadName() + " (" + ((RoadInfo) getItem(paramInt)).getStartLocation() + "-"
					+ ((RoadInfo) getItem(paramInt)).getEndLocation() + ")";

			paramTextView.setText(txtStr);
		}
	}
}
