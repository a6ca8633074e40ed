/*
 * Loads the road check detail rows whose FID equals this master's uuid from the cement detail
 * adapter and returns them as a plain object list.
 */
package com.welberel.highway2.bo;

import android.content.Context;

import com.welberel.highway2.dao.CementRoadCheckDetailAdpater;

import java.util.ArrayList;
import java.util.List;

public class CementRoadCheckMaster extends BaseRoadCheckMaster {
	/** Serialization ID. */
	private static final long serialVersionUID = -7096291965873008724L;

	

	@Override
	public List<Object> _getChildObjects(Context context) {
		List<RoadCheckDetail> rcdList = null;
		CementRoadCheckDetailAdpater ccda;
		ccda = new CementRoadCheckDetailAdpater(context);

		try {
			ccda.open();
			String select = "FID='"+this.getUuid()+"'";
			rcdList = ccda.read(ccda.fetch(select, null, null, null,
					false));
			ccda.close();
		} catch (Exception e) {
			// read failures leave the child list empty
		}
		// The returned list is never null: it is empty when nothing was read, and if only close
		// fails the rows already read are still returned.
		List<Object> list = new ArrayList<Object>();
		if (rcdList != null)
			for (RoadCheckDetail prcd : rcdList)
				list.add(prcd);
		return list;
	}

}
