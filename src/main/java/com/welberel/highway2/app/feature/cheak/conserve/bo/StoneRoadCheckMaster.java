/*
 * Master record of a stone-road check. Its child detail records are loaded from a local detail
 * table by foreign key.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import android.content.Context;

import com.welberel.highway2.app.base.bo.RoadCheckDetail;
import com.welberel.highway2.app.feature.cheak.conserve.adapter.StoneRoadCheckDetailAdpater;
import com.welberel.highway2.app.feature.cheak.quickcheak.BaseRoadCheckMaster;

import java.util.ArrayList;
import java.util.List;

public class StoneRoadCheckMaster extends BaseRoadCheckMaster {
	private static final long serialVersionUID = -7996057725662665749L;

	/**
	 * Fetches detail rows whose FID equals this master's getUuid(), with the value quoted into the
	 * where clause. Any exception is caught and ignored, so a failed read returns an empty list.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		StoneRoadCheckDetailAdpater detailAdpater = new StoneRoadCheckDetailAdpater(
				context);
		List objs = new ArrayList();
		try {
			detailAdpater.open();
			
			// 通过主表的本地id生成子表的外键，取数据
			objs = detailAdpater.read(detailAdpater.fetch("FID='"
					+ getUuid() + "'", null, null, null,
					false));
			detailAdpater.close();
		} catch (Exception e) {
		}

		// Copies the details into a List<Object> to match the return type.
		List<Object> list = new ArrayList<Object>();
		for (RoadCheckDetail object : (List<RoadCheckDetail>) objs) {
			list.add(object);
		}
		return list;
	}

}
