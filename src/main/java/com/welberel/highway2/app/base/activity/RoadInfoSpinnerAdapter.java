/*
 * Spinner adapter that shows each RoadInfo as its road name followed by the start and end
 * locations in parentheses.
 */
package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadInfoSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	RoadInfoSpinnerAdapter(BasicActivity basicActivity, Context context,
			List<?> list, int layoutId) {
		super(context, list, layoutId);
		this.basicActivity = basicActivity;
	}

	@Override
	protected void setText(TextView textView, int position) {
		Object item = getItem(position);

		// Null entries and entries that are not RoadInfo get empty text rather than a cast
		// failure.
		if ((item == null) || (!(item instanceof RoadInfo))) {
			textView.setText("");

		} else {

			// For start K3 and end K8 the label reads "name (K3-K8)".
			String txtStr = ((RoadInfo) getItem(position)).getRoadName() + " (" + ((RoadInfo) getItem(position)).getStartLocation() + "-"
					+ ((RoadInfo) getItem(position)).getEndLocation() + ")";

			textView.setText(txtStr);
		}
	}
}
