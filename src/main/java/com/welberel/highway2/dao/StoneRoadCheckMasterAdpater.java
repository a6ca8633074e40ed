/*
 * Reads rows of the stone road damage master table into StoneRoadCheckMaster objects and supplies
 * display labels for its columns. The constructor hands the table name to the shared master
 * adapter base. toObject turns the cursor's current row into one object, and the static lookups
 * read a label map filled once at class load. Callers must move the cursor onto a row before
 * calling toObject.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.welberel.highway2.bo.StoneRoadCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoneRoadCheckMasterAdpater extends BaseRoadCheckMasterAdpater {

	private static final Map<String, String> fieldLabels = new HashMap<String, String>();
	static {
		fieldLabels.put(BaseColumns._ID, "\u6c99\u77f3\u8def\u9762\u635f\u574f\u4e3b\u8bb0\u5f55\u5e8f\u53f7");
		fieldLabels.put("ID", "\u6c99\u77f3\u8def\u9762\u635f\u574f\u4e3b\u8bb0\u5f55ID");
		fieldLabels.put("ChkID", "\u9053\u8def\u68c0\u67e5ID");
		fieldLabels.put("ChkDirection", "\u8c03\u67e5\u65b9\u5411");
		fieldLabels.put("StartLocation", "\u8d77\u70b9\u6869\u53f7");
		fieldLabels.put("EndLocation", "\u6b62\u70b9\u6869\u53f7");
		fieldLabels.put("ChkLength", "\u8c03\u67e5\u957f\u5ea6");
		fieldLabels.put("Checker", "\u8c03\u67e5\u4eba");
		fieldLabels.put("ChkDate", "\u8c03\u67e5\u65f6\u95f4");
		fieldLabels.put("RoadWidth", "\u8def\u9762\u5bbd\u5ea6");
		fieldLabels.put("DR", "\u8def\u9762\u7834\u635f\u7387");
		fieldLabels.put("PCI", "\u6c99\u77f3\u8def\u9762\u72b6\u51b5\u6307\u6570");
		fieldLabels.put("status", "\u63d0\u4ea4\u72b6\u6001");
	}
    public static final String TABLE_NAME = "CHK_Mqi_PciStone_Master";
	public StoneRoadCheckMasterAdpater(Context context) {
		super(context, TABLE_NAME);
	}

	@Override
	public StoneRoadCheckMaster toObject(Cursor cursor) {
		StoneRoadCheckMaster result = null;
		// Only a cursor positioned on a row is read; a null cursor, or one before the first or
		// after the last row, gives null.
		if(cursor != null && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
			result = new StoneRoadCheckMaster();
			// _ID is read without a presence check, so the query must select it.
			result.setId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
			// Cursor.getColumnIndex returns -1 for a column the query did not select, so each
			// optional column falls back to an empty string for text or 0 for numbers.
			result.setUuid(cursor.getColumnIndex("ID") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ID")));
			result.setRoadCheckId(cursor.getColumnIndex("ChkID") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ChkID")));
			result.setDirection(cursor.getColumnIndex("ChkDirection") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ChkDirection")));
			result.setStartLocation(cursor.getColumnIndex("StartLocation") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("StartLocation")));
			result.setEndLocation(cursor.getColumnIndex("EndLocation") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("EndLocation")));
			result.setCheckLength(cursor.getColumnIndex("ChkLength") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("ChkLength")));
			result.setChecker(cursor.getColumnIndex("Checker") == -1 ? "" : cursor.getString(cursor.getColumnIndex("Checker")));
			try {
				// The date is parsed as year-month-day. A missing column, a SQL NULL or
				// unparseable text all fall back to the current time, so the check date is never
				// null.
				result.setCheckDate(cursor.getColumnIndex("ChkDate") == -1 || cursor.isNull(cursor.getColumnIndex("ChkDate")) ? new Date() : new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(cursor.getColumnIndex("ChkDate"))));
			} catch (ParseException e) {
				result.setCheckDate(new Date());
			}
			result.setRoadWidth(cursor.getColumnIndex("RoadWidth") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("RoadWidth")));
			result.setDr(cursor.getColumnIndex("DR") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("DR")));
			result.setPci(cursor.getColumnIndex("PCI") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("PCI")));
			// Like _ID, status has no presence check and must be selected.
			result.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		}
		
		return result;
	}
	
	/**
	 * One entry per column, null for an unlabelled column, and an empty list for a null or empty
	 * cursor.
	 */
	public static List<String> getLabels(Cursor cursor) {
		List<String> list = new ArrayList<String>();
		if(cursor != null && cursor.getCount() > 0){
			String[] names = cursor.getColumnNames();
			for(String name : names) {
				list.add(fieldLabels.get(name));
			}
		}
		return list;
	}
	
	public static String getFieldLabel(String fieldName) {
		return fieldLabels.get(fieldName);
	}
}
