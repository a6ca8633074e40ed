/*
 * Row object for the gpsls_Car table, filled column by column from a cursor.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo;

import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IFromCursor;

/**
 * 移动终端车辆（基础数据表 gpsls_Car：gc_ID, gc_Brand）
 */
public class GPSLS_Car implements IFromCursor {
	/** 车辆ID */
	private Integer gc_ID;
	/** 车牌号 */
	private String gc_Brand;

	public Integer getGc_ID() {
		return gc_ID;
	}

	public void setGc_ID(Integer gc_ID) {
		this.gc_ID = gc_ID;
	}

	public String getGc_Brand() {
		return gc_Brand;
	}

	public void setGc_Brand(String gc_Brand) {
		this.gc_Brand = gc_Brand;
	}

	@Override
	public Object fromCursor(Cursor c) {
		this.gc_ID = c.getInt(c.getColumnIndex("gc_ID"));
		this.gc_Brand = c.getString(c.getColumnIndex("gc_Brand"));
		// Returns this same object after filling it from the cursor's current row, so the caller
		// creates one instance per row and collects the results.
		return this;
	}
}
