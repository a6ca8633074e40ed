/*
 * Reads rows of the cement pavement damage master table into CementRoadCheckMaster objects and
 * supplies Chinese display labels for its columns. toObject converts only the row the cursor
 * currently points at, so callers position the cursor first. Optional columns absent from the
 * query's projection fall back to empty strings, zero or the current time instead of failing,
 * which lets partial projections be converted with the same method.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.CementRoadCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CementRoadCheckMasterAdpater extends BaseRoadCheckMasterAdpater {
	public static final String TABLE_NAME = "CHK_Mqi_PciCement_Master";

	/**
	 * Column-name-to-label table shared by the static lookups below; it is filled once when the
	 * class loads.
	 */
	private static final Map<String, String> fieldLabels = new HashMap<String, String>();
	static {
		fieldLabels.put("_id", "水泥路面损坏主记录序号");
		fieldLabels.put("ID", "水泥路面损坏主记录ID");
		fieldLabels.put("ChkID", "道路检查ID");
		fieldLabels.put("ChkDirection", "调查方向");
		fieldLabels.put("StartLocation", "起点桩号");
		fieldLabels.put("EndLocation", "止点桩号");
		fieldLabels.put("ChkLength", "调查长度");
		fieldLabels.put("Checker", "调查人");
		fieldLabels.put("ChkDate", "调查时间");
		fieldLabels.put("RoadWidth", "路面宽度");
		fieldLabels.put("DR", "路面破损率");
		fieldLabels.put("PCI", "水泥路面状况指数");
		fieldLabels.put("status", "提交状态");
	}

	/**
	 * Produces labels in the cursor's column order, null for unmapped columns, and an empty list
	 * when the cursor is null or holds no rows.
	 */
	public static List<String> getLabels(Cursor cursor) {
		List<String> fieldNames = new ArrayList<String>();
		if (cursor != null && cursor.getCount() > 0) {
			for (String field : cursor.getColumnNames()) {
				fieldNames.add(fieldLabels.get(field));
			}
		}
		return fieldNames;
	}

	public static String getFieldLabel(String field) {
		return fieldLabels.get(field);
	}

	public CementRoadCheckMasterAdpater(Context context) {
		super(context, TABLE_NAME);
	}

	@Override
	public CementRoadCheckMaster toObject(Cursor cursor) {
		CementRoadCheckMaster roadCheckMaster = null;
		// A cursor before the first row or past the last has no current row, and reading a column
		// there would throw, so null is returned instead.
		if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast())
			return null;
		roadCheckMaster = new CementRoadCheckMaster();

		// _id is read without the -1 check used for the other columns, so the projection has to
		// include it.
		roadCheckMaster.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		// getColumnIndex returns -1 when the projection omits a column; that case selects the
		// default value rather than reading.
		roadCheckMaster.setUuid(cursor.getColumnIndex("ID") == -1 ? "" : cursor
				.getString(cursor.getColumnIndex("ID")));
		roadCheckMaster
				.setRoadCheckId(cursor.getColumnIndex("ChkID") == -1 ? ""
						: cursor.getString(cursor.getColumnIndex("ChkID")));
		roadCheckMaster
				.setDirection(cursor.getColumnIndex("ChkDirection") == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex("ChkDirection")));
		roadCheckMaster
				.setStartLocation(cursor.getColumnIndex("StartLocation") == -1 ? 0
						: cursor.getFloat(cursor.getColumnIndex("StartLocation")));
		roadCheckMaster
				.setEndLocation(cursor.getColumnIndex("EndLocation") == -1 ? 0
						: cursor.getFloat(cursor.getColumnIndex("EndLocation")));
		roadCheckMaster
				.setCheckLength(cursor.getColumnIndex("ChkLength") == -1 ? 0
						: cursor.getFloat(cursor.getColumnIndex("ChkLength")));
		roadCheckMaster
				.setChecker(cursor.getColumnIndex("Checker") == -1 ? ""
						: cursor.getString(cursor.getColumnIndex("Checker")));
		// ChkDate is stored as text in yyyy-MM-dd form; a missing column or text that fails to
		// parse leaves the check date as the current time, so one bad date does not abort the
		// whole conversion.
		try {
			roadCheckMaster
					.setCheckDate(cursor.getColumnIndex("ChkDate") == -1 ? new Date()
							: new SimpleDateFormat("yyyy-MM-dd").parse(cursor
									.getString(cursor
											.getColumnIndex("ChkDate"))));
		} catch (ParseException e) {
			roadCheckMaster.setCheckDate(new Date());
		}
		roadCheckMaster
				.setRoadWidth(cursor.getColumnIndex("RoadWidth") == -1 ? 0
						: cursor.getFloat(cursor.getColumnIndex("RoadWidth")));
		roadCheckMaster.setDr(cursor.getColumnIndex("DR") == -1 ? 0 : cursor
				.getFloat(cursor.getColumnIndex("DR")));
		roadCheckMaster.setPci(cursor.getColumnIndex("PCI") == -1 ? 0 : cursor
				.getFloat(cursor.getColumnIndex("PCI")));
		// status, like _id, is read unguarded and must be in the projection.
		roadCheckMaster.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		return roadCheckMaster;
	}

}
