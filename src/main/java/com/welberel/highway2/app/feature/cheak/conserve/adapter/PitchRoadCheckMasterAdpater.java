/*
 * Binds the asphalt pavement damage master table to its base adapter, turns the cursor's current
 * row into a PitchRoadCheckMaster, and maps column names to display labels. The caller must move
 * the cursor onto a row before toObject. Optional columns that are absent fall back to "" or 0,
 * while _id and status must be selected. The static label map backs both getLabels and
 * getFieldLabel.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseRoadCheckMasterAdpater;
import com.welberel.highway2.app.base.bo.PitchRoadCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类说明：沥青路面损坏主记录
 */
public class PitchRoadCheckMasterAdpater extends BaseRoadCheckMasterAdpater {
	public static final String TABLE_NAME = "CHK_Mqi_PciPitch_Master";
	
	public PitchRoadCheckMasterAdpater(Context ctx) {
		super(ctx, TABLE_NAME);
	}
	
	/**
	 * Filled once by the static block; keys must match column names exactly.
	 */
	private static final Map<String, String> fieldLabels = new HashMap<String, String>();
	static {
		fieldLabels.put("_id", "沥青路面损坏主记录序号");
		fieldLabels.put("ID", "沥青路面损坏主记录ID");
		fieldLabels.put("ChkID", "道路检查ID");
		fieldLabels.put("ChkDirection", "调查方向");
		fieldLabels.put("StartLocation", "起点桩号");
		fieldLabels.put("EndLocation", "止点桩号");
		fieldLabels.put("ChkLength", "调查长度");
		fieldLabels.put("Checker", "调查人");
		fieldLabels.put("ChkDate", "调查时间");
		fieldLabels.put("RoadWidth", "路面宽度");
		fieldLabels.put("DR", "路面破损率");
		fieldLabels.put("PCI", "沥青路面状况指数");
		fieldLabels.put("status", "提交状态");
	}
	
	/**
	 * Returns null if the cursor is null, before its first row or past its last. Each optional
	 * column is read only when getColumnIndex finds it; a result of -1 yields "" for text and 0
	 * for numbers.
	 */
	@Override
	public PitchRoadCheckMaster toObject(Cursor cursor) {
		if(cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast())
			return null;
		PitchRoadCheckMaster result = new PitchRoadCheckMaster();
		// _id is read without a -1 check, so it must be in the projection.
		result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		result.setUuid(cursor.getColumnIndex("ID") == -1?"":cursor.getString(cursor.getColumnIndex("ID")));
		result.setRoadCheckId(cursor.getColumnIndex("ChkID") == -1?"":cursor.getString(cursor.getColumnIndex("ChkID")));
		result.setDirection(cursor.getColumnIndex("ChkDirection") == -1? "":cursor.getString(cursor.getColumnIndex("ChkDirection")));
		result.setStartLocation(cursor.getColumnIndex("StartLocation") == -1?0:cursor.getFloat(cursor.getColumnIndex("StartLocation")));
		result.setEndLocation(cursor.getColumnIndex("EndLocation") == -1?0:cursor.getFloat(cursor.getColumnIndex("EndLocation")));
		result.setCheckLength(cursor.getColumnIndex("ChkLength") == -1?0:cursor.getFloat(cursor.getColumnIndex("ChkLength")));
		result.setChecker(cursor.getColumnIndex("Checker") == -1?"":cursor.getString(cursor.getColumnIndex("Checker")));
		// A missing or NULL ChkDate becomes the current time. Other text is parsed as yyyy-MM-dd
		// in the default time zone, and since parsing may stop early, any text after the date is
		// ignored.
		try {
			result.setCheckDate(cursor.getColumnIndex("ChkDate") == -1 || cursor.isNull(cursor.getColumnIndex("ChkDate"))?new Date():(new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(cursor.getColumnIndex("ChkDate")))));
		} catch (ParseException e) {
			// Unparseable date text also falls back to the current time instead of failing the
			// whole read.
			result.setCheckDate(new Date());
		}
		result.setRoadWidth(cursor.getColumnIndex("RoadWidth") == -1?0:cursor.getFloat(cursor.getColumnIndex("RoadWidth")));
		result.setDr(cursor.getColumnIndex("DR") == -1?0:cursor.getFloat(cursor.getColumnIndex("DR")));
		result.setPci(cursor.getColumnIndex("PCI") == -1?0:cursor.getFloat(cursor.getColumnIndex("PCI")));
		// Unguarded like _id: status must be selected.
		result.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		return result;
	}

	/**
	 * Returns an empty list for a null or row-less cursor; otherwise one label per column in
	 * cursor order, with null for unmapped columns.
	 */
	public static List<String> getLabels(Cursor cursor){
		List<String> labels = new ArrayList<String>();
		if(cursor != null && cursor.getCount() > 0){
			for(String columnName : cursor.getColumnNames()){
				labels.add(fieldLabels.get(columnName));
			}
		}
		return labels;
	}
	/**
	 * Returns null for any key not in the map.
	 */
	public static String getFieldLabel(String key){
		return fieldLabels.get(key);
	}
}
