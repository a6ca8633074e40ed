/*
 * Supplies a road check master's child rows by querying the pitch detail table for rows whose FID
 * equals this record's uuid, and returns them as a plain object list.
 */
package com.welberel.highway2.bo;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.dao.PitchRoadCheckDetailAdpater;

import java.util.ArrayList;
import java.util.List;

public class PitchRoadCheckMaster extends BaseRoadCheckMaster {
	private static final long serialVersionUID = -1069547682793778792L;

	@Override
	public List<Object> _getChildObjects(Context context) {
		PitchRoadCheckDetailAdpater pcda = new PitchRoadCheckDetailAdpater(
				context);
		List<RoadCheckDetail> rcdList = null;
		// Any exception while opening, fetching or reading is caught and leaves rcdList null, so
		// the caller gets an empty list instead of an error.
		try {
			pcda.open();
			String whereClause = "FID='" + getUuid()
					+ "'";
			Cursor cursor = pcda.fetch(whereClause, null, null, null, Boolean.valueOf(false));
			rcdList = pcda.read(cursor);
			pcda.close();
		} catch (Exception e) {
		}
		List<Object> list = new ArrayList<Object>();
		if (rcdList != null) {
			for (RoadCheckDetail prcd : rcdList) {
				list.add(prcd);
			}
		}
		return list;
	}
}
