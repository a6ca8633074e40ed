/*
 * Maps the columns of the asphalt pavement damage detail table to display labels for screens that
 * list cursor data. All reading and writing of rows is handled by the base class through the table
 * name passed to it.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沥青路面检测明细记录
 */
public class PitchRoadCheckDetailAdpater extends BaseRoadCheckDetailAdpater {

    public static final String TABLE_NAME = "CHK_Mqi_PciPitch_Detail";
    /**
     * Keyed by exact column name, so lookups are case-sensitive; "Degress" must match the column
     * spelling as it stands.
     */
    private static final Map<String, String> fieldLabels = new HashMap<>();
    static {
        fieldLabels.put("_id", "沥青路面损坏序号");
        fieldLabels.put("ID", "沥青路面损坏ID");
        fieldLabels.put("FID", "沥青路面损坏主记录ID");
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

    public PitchRoadCheckDetailAdpater(Context context) {
        super(context, TABLE_NAME);
    }

    /**
     * Returns one label per cursor column, in column order, with null for any column that has no
     * entry. A null cursor, or one with zero rows, gives an empty list even though its column
     * names are known. For example, columns _id and CheckObject give two labels.
     */
    public static List<String> getLabels(Cursor cursor) {
        List<String> labels = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            String[] columns = cursor.getColumnNames();
            for(String column : columns) {
                labels.add(fieldLabels.get(column));
            }
        }
        return labels;
    }

    /**
     * Returns null for a field with no label.
     */
    public static String getFieldLabel(String field) {
        return fieldLabels.get(field);
    }
}
