/*
 * Maps the column names of the stone road damage detail table to display labels, and binds that
 * table name into the shared detail adapter base. The label map is filled once when the class
 * loads and is only read afterwards, by two static lookups that need no instance or database.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoneRoadCheckDetailAdpater extends BaseRoadCheckDetailAdpater {

	/**
	 * Keys are exact column names and are case-sensitive, so "status" and "Status" would be
	 * different keys. The _id key from BaseColumns has a label of its own.
	 */
	private static final Map<String, String> fieldLabels = new HashMap<String, String>();
	static {
		fieldLabels.put(BaseColumns._ID, "\u7802\u77f3\u8def\u9762\u635f\u574f\u5e8f\u53f7");
		fieldLabels.put("ID", "\u7802\u77f3\u8def\u9762\u635f\u574fID");
		fieldLabels.put("FID", "\u7802\u77f3\u8def\u9762\u635f\u574f\u4e3b\u8bb0\u5f55ID");
		fieldLabels.put("OrderNo", "\u6392\u5e8f");
		fieldLabels.put("CheckObject", "\u8def\u7ebf\u635f\u574f\u7c7b\u578b");
		fieldLabels.put("Degress", "\u635f\u574f\u7a0b\u5ea6");
		fieldLabels.put("Check1", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check2", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check3", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check4", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check5", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check6", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check7", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check8", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check9", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("Check10", "\u68c0\u67e5\u70b91\u635f\u574f\u6570\u91cf");
		fieldLabels.put("SumCheck", "\u635f\u574f\u603b\u6570");
		fieldLabels.put("status", "\u63d0\u4ea4\u72b6\u6001");
	}
    public static final String TABLE_NAME = "CHK_Mqi_PciStone_Detail";
	public StoneRoadCheckDetailAdpater(Context context) {
		super(context, TABLE_NAME);
	}

	/**
	 * Returns one entry per cursor column, in cursor order. A column with no entry in the map
	 * gives a null in that slot. A null or empty cursor gives an empty list, not null.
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
