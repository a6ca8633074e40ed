/*
 * Spinner adapter for RoadInfo items whose label depends on the length of the road id.
 */
package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadIdSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	RoadIdSpinnerAdapter(BasicActivity basicActivity, Context context, List<?> list,
			int layoutId) {
		super(context, list, layoutId);
		this.basicActivity = basicActivity;
	}

	@Override
	protected void setText(TextView textView, int position) {
		// Ids longer than 10 characters show "name (start-end)" and others only the name. An
		// 11-character id with start K0 and end K12 gives "name (K0-K12)", while a 10-character id
		// gives just the name.
		if (((RoadInfo) getItem(position)).getRoadID().length() > 10) {
 

			String txtStr = ((RoadInfo) getItem(position)).getRoadName() + " ("
					+ ((RoadInfo) getItem(position)).getStartLocation() + "-"
					+ ((RoadInfo) getItem(position)).getEndLocation() + ")";

			textView.setText(txtStr);
		} else {
			textView.setText(((RoadInfo) getItem(position))
					.getRoadName());
		}
	}
}
