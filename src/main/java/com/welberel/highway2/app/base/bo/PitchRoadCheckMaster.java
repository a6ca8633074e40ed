/*
 * Loads a pitch-road check master's detail rows, which are rows whose FID equals this master's
 * uuid, and returns them as a List<Object> for upload.
 */
package com.welberel.highway2.app.base.bo;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.welberel.highway2.app.feature.cheak.conserve.adapter.PitchRoadCheckDetailAdpater;
import com.welberel.highway2.app.feature.cheak.quickcheak.BaseRoadCheckMaster;

import java.util.ArrayList;
import java.util.List;

public class PitchRoadCheckMaster extends BaseRoadCheckMaster {

	private static final long serialVersionUID = -1069547682793778792L;

	
	@Override
	public List<Object> _getChildObjects(Context context) {
		PitchRoadCheckDetailAdpater adpater = new PitchRoadCheckDetailAdpater(context);
		
		List<RoadCheckDetail> list = null;

		try {
			adpater.open();
			// The uuid is quoted directly into the selection string.
			Cursor mCursor = adpater.fetch("FID='" + this.getUuid() + "'",
					null, null, null, false);		
			list = (List<RoadCheckDetail>) adpater.read(mCursor);
			adpater.close();	
		} catch (Exception e) {
			Log.e("PitchRoadCheckMaster", "Failed to read child records", e);
		}
		
		// The result is never null; it is empty when nothing was read or the read failed.
		List<Object> result = new ArrayList<Object>();
		
		if (list != null) {
			for (RoadCheckDetail item : list) {
				result.add(item);
			}
		}
		
		return result;
	}	
	
	
}
