/*
 * Returns the detail rows whose FID equals this record's uuid, read through the stone detail
 * adapter and handed back as a plain Object list.
 */
package com.welberel.highway2.bo;

import android.content.Context;

import com.welberel.highway2.dao.StoneRoadCheckDetailAdpater;

import java.util.ArrayList;
import java.util.List;

public class StoneRoadCheckMaster extends BaseRoadCheckMaster {
	private static final long serialVersionUID = -7996057725662665749L;

	@Override
	public List<Object> _getChildObjects(Context context) {
		List<RoadCheckDetail> rcdList = new ArrayList<RoadCheckDetail>();
		StoneRoadCheckDetailAdpater scda = new StoneRoadCheckDetailAdpater(
				context);
		// Any exception is swallowed; if it comes from open or fetch, an empty list is returned
		// and close is skipped.
		try {
			scda.open();
			String select = ("FID='" + this.getUuid() + "'");
			rcdList = scda.read(scda.fetch(select, null, null, null, false));
			scda.close();
		} catch (Exception e) {
		}

		List<Object> list = new ArrayList<Object>();
		for (RoadCheckDetail srcd : rcdList) {
			list.add(srcd);
		}

		return list;
	}

}
