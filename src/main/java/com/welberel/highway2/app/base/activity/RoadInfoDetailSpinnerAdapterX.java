package com.welberel.highway2.app.base.activity;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.bo.RoadInfo;

import java.util.List;

class RoadInfoDetailSpinnerAdapterX extends InfoSpinnerAdapterX<RoadInfo> {

	final BasicActivity basicActivity;

	RoadInfoDetailSpinnerAdapterX(BasicActivity basicActivity,
		Context context, List<RoadInfo> list, int layoutId) {
		super(context, list, layoutId);
		this.basicActivity = basicActivity;
	}

	/**
	 * The label is built from getItem(position) rather than the roadInfo argument, in the form
	 * "name (start-end)". The item is not checked for null.
	 */
	@Override
	protected void setText(TextView textView, int position, RoadInfo roadInfo) {

		String txtStr = getItem(position).getRoadName() + " ("
				+ getItem(position).getStartLocation() + "-"
				+ getItem(position).getEndLocation() + ")";

		textView.setText(txtStr);
	}

}
