/*
 * Binds the cement pavement damage detail table to its base adapter and keeps a static map from
 * column names to display labels, covering identity, damage type, degree, the ten checkpoint
 * counts Check1 to Check10, the total and the submit status. getLabels turns a cursor's column
 * list into labels in column order, and getFieldLabel looks up one label.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseRoadCheckDetailAdpater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类说明：水泥路面损坏详细记录
 */
public class CementRoadCheckDetailAdpater extends BaseRoadCheckDetailAdpater {
	/**
	 * Passed to the superclass constructor, which binds this adapter to that table.
	 */
	public static final String TABLE_NAME = "CHK_Mqi_PciCement_Detail";
	
	public CementRoadCheckDetailAdpater(Context ctx) {
		super(ctx, TABLE_NAME);
	}

	/**
	 * Filled once by the static block below and shared by all instances; keys must match the
	 * cursor's column names exactly, because HashMap lookups are case-sensitive.
	 */
	private static final Map<String, String> fieldLabels = new HashMap<String, String>();
	static {
		fieldLabels.put("_id", "水泥路面损坏序号");
		fieldLabels.put("ID", "水泥路面损坏ID");
		fieldLabels.put("FID", "水泥路面损坏主记录ID");
		fieldLabels.put("OrderNo", "排序");
		fieldLabels.put("CheckObject", "路线损坏类型");
		fieldLabels.put("Degress", "损坏程度");
		fieldLabels.put("Check1", "检查点1损坏数量");
		fieldLabels.put("Check2", "检查点2损坏数量");
		fieldLabels.put("Check3", "检查点3损坏数量");
		fieldLabels.put("Check4", "检查点4损坏数量");
		fieldLabels.put("Check5", "检查点5损坏数量");
		fieldLabels.put("Check6", "检查点6损坏数量");
		fieldLabels.put("Check7", "检查点7损坏数量");
		fieldLabels.put("Check8", "检查点8损坏数量");
		fieldLabels.put("Check9", "检查点9损坏数量");
		fieldLabels.put("Check10", "检查点10损坏数量");
		fieldLabels.put("SumCheck", "损坏总数");
		fieldLabels.put("status", "提交状态");
	}
	/**
	 * Returns an empty list when the cursor is null or has no rows, even if it has columns;
	 * otherwise one entry per column in cursor order, with null for a column not in the map.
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
