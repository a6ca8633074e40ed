/*
 * Spinner adapter that labels each RoadInfo entry as "name (start-end)" without checking the item
 * first.
 */
package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapter;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadLocationSpinnerAdapter extends InfoSpinnerAdapter {

	final BasicActivity basicActivity;

	RoadLocationSpinnerAdapter(BasicActivity basicActivity, Context context,
			List<?> list, int layoutId) {
		super(context, list, layoutId);
		this.basicActivity = basicActivity;
	}

	@Override
	protected void setText(TextView textView, int position) { 
		// A null item throws NullPointerException and any other type throws ClassCastException, so
		// the list must hold only RoadInfo.
		String txtStr = ((RoadInfo) getItem(position)).getRoadName() + " (" + ((RoadInfo) getItem(position)).getStartLocation() + "-"
				+ ((RoadInfo) getItem(position)).getEndLocation() + ")";

		textView.setText(txtStr);	 
	}
}
