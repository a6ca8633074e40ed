/*
 * Maps the columns of the cement pavement damage detail table to Chinese display labels and binds
 * that table name to the inherited adapter. The label lookups are static, so callers can build
 * column headers from a query's cursor without creating an adapter.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CementRoadCheckDetailAdpater extends BaseRoadCheckDetailAdpater {

	public static final String TABLE_NAME = "CHK_Mqi_PciCement_Detail";

	/**
	 * Keys are raw column names exactly as a cursor reports them; a column not listed here has no
	 * label.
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
	 * Returns one label per column in the cursor's column order, with a null entry for any
	 * unmapped column; a null cursor or one with zero rows gives an empty list, so no headers
	 * appear when a query matches nothing.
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

	public CementRoadCheckDetailAdpater(Context context) {
		super(context, TABLE_NAME);
	}

}
