/*
 * Maps a road check master record between a BaseRoadCheckMaster object, a database row and a
 * JSONObject, using one set of column constants for all three. Text and numeric columns follow the
 * same missing-column fallbacks in toObject. The check date is carried as "yyyy-MM-dd" text in
 * both the row and the JSON.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.feature.cheak.quickcheak.BaseRoadCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * TABLE_NAME names the master table, but the constructor still uses whatever name the caller
 * passes.
 */
public class BaseRoadCheckMasterAdpater extends BaseDbAdapter<BaseRoadCheckMaster> {
	public static final String TABLE_NAME = "CHK_Mqi_PciPitch_Master";
	public static final String UUID = "ID";
	public static final String ROAD_CHECK_ID = "ChkID"; //小节标识ID
	public static final String DIRECTION = "ChkDirection";  //检测方向
	public static final String START_LOCATION = "StartLocation";
	public static final String END_LOCATION = "EndLocation";
	public static final String CHECK_LENGTH = "ChkLength";
	public static final String CHECKER = "Checker";
	public static final String CHECK_DATE = "ChkDate";
	public static final String ROAD_WIDTH = "RoadWidth";
	public static final String DR = "DR";
	public static final String PCI = "PCI";
	
	public BaseRoadCheckMasterAdpater(Context con, String tableName) {
		super(con, tableName);
	}

	@Override
	public ContentValues toContentValues(BaseRoadCheckMaster object) {
		// A null object gives null rather than an empty ContentValues.
		if (object==null)
			return null;
		
		ContentValues cv = new ContentValues();
		cv.put("_id", object.getId());
		cv.put(UUID, object.getUuid());
		cv.put(ROAD_CHECK_ID, object.getRoadCheckId());
		cv.put(DIRECTION, object.getDirection());
		cv.put(START_LOCATION, object.getStartLocation());
		cv.put(END_LOCATION, object.getEndLocation());
		cv.put(CHECK_LENGTH, object.getCheckLength());
		cv.put(CHECKER, object.getChecker());
		// Storing only the day drops the time: a check date at 14:30 comes back from toObject as
		// midnight of the same day.
		cv.put(CHECK_DATE, new SimpleDateFormat("yyyy-MM-dd").format(object.getCheckDate()));
		cv.put(ROAD_WIDTH, object.getRoadWidth());
		cv.put(DR, object.getDr());
		cv.put(PCI, object.getPci());
		cv.put("status", object.getStatus());
		return cv;
	}

	@Override
	public BaseRoadCheckMaster toObject(Cursor cursor) {
		// Only a cursor positioned on a row gives a record; null or before-first and after-last
		// positions give null.
		if (cursor != null && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
			BaseRoadCheckMaster object = new BaseRoadCheckMaster();
			// "_id" here and "status" below are read without the -1 check, so the query must
			// select them.
			object.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			// Missing text columns become "" and missing numeric columns (locations, length,
			// width, DR, PCI) become 0.
			object.setUuid(cursor.getColumnIndex(UUID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(UUID)));
			object.setRoadCheckId(cursor.getColumnIndex(ROAD_CHECK_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(ROAD_CHECK_ID)));
			object.setDirection(cursor.getColumnIndex(DIRECTION) == -1 ? "" : cursor.getString(cursor.getColumnIndex(DIRECTION)));
			object.setStartLocation(cursor.getColumnIndex(START_LOCATION) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(START_LOCATION)));
			object.setEndLocation(cursor.getColumnIndex(END_LOCATION) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(END_LOCATION)));
			object.setCheckLength(cursor.getColumnIndex(CHECK_LENGTH) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_LENGTH)));
			object.setChecker(cursor.getColumnIndex(CHECKER) == -1 ? "" : cursor.getString(cursor.getColumnIndex(CHECKER)));
			// Both a missing date column and text that does not parse as "yyyy-MM-dd" give the
			// current date and time.
			try {
				object.setCheckDate(cursor.getColumnIndex(CHECK_DATE) == -1 ? new Date() : new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(cursor.getColumnIndex(CHECK_DATE))));
			} catch (ParseException e) {
				object.setCheckDate(new Date());
			}
			object.setRoadWidth(cursor.getColumnIndex(ROAD_WIDTH) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(ROAD_WIDTH)));
			object.setDr(cursor.getColumnIndex(DR) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(DR)));
			object.setPci(cursor.getColumnIndex(PCI) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(PCI)));
			object.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			return object;
		}
		
		return null;
	}

	@Override
	public JSONObject toJO(BaseRoadCheckMaster object) {
		JSONObject jo = new JSONObject();
		// Any exception thrown by a put leaves the later keys out and still returns the object
		// built so far.
		try {
			jo.put("_id", object.getId());
			jo.put(UUID, object.getUuid());
			jo.put(ROAD_CHECK_ID, object.getRoadCheckId());
			jo.put(DIRECTION, object.getDirection());
			jo.put(START_LOCATION, object.getStartLocation());
			jo.put(END_LOCATION, object.getEndLocation());
			jo.put(CHECK_LENGTH, object.getCheckLength());
			jo.put(CHECKER, object.getChecker());
			// Same pattern as toContentValues, so JSON and database carry the date in identical
			// text.
			jo.put(CHECK_DATE, new SimpleDateFormat("yyyy-MM-dd").format(object.getCheckDate()));
			jo.put(ROAD_WIDTH, object.getRoadWidth());
			jo.put(DR, object.getDr());
			jo.put(PCI, object.getPci());
			jo.put("status", object.getStatus());
		} catch (Exception e) {}
		
		return jo;
	}
}
