/*
 * Converts rows of the asphalt pavement damage master table into PitchRoadCheckMaster objects and
 * supplies display labels for its columns. toObject reads only the cursor's current row, so
 * callers must move the cursor onto a row first.
 */
package com.welberel.highway2.dao;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.PitchRoadCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沥青路面检测主记录
 */
public class PitchRoadCheckMasterAdpater extends BaseRoadCheckMasterAdpater {

    public static final String TABLE_NAME = "CHK_Mqi_PciPitch_Master";
    /**
     * Keyed by exact column name. Any column missing here shows up as a null label.
     */
    private static final Map<String, String> fieldLabels = new HashMap<>();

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

    public PitchRoadCheckMasterAdpater(Context context) {
        super(context, TABLE_NAME);
    }

    @Override
    public PitchRoadCheckMaster toObject(Cursor cursor) {
        PitchRoadCheckMaster obj = null;
        // Returns null unless the cursor is positioned on an actual row; a fresh cursor that has
        // not been moved yet counts as before-first.
        if (cursor != null && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
            obj = new PitchRoadCheckMaster();
            // _id and status are read without the missing-column fallback, so the query must
            // include them. Every other column falls back to "" or 0.0f when absent.
            obj.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            obj.setUuid(cursor.getColumnIndex("ID") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ID")));
            obj.setRoadCheckId(cursor.getColumnIndex("ChkID") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ChkID")));
            obj.setDirection(cursor.getColumnIndex("ChkDirection") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ChkDirection")));
            obj.setStartLocation(cursor.getColumnIndex("StartLocation") == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex("StartLocation")));
            obj.setEndLocation(cursor.getColumnIndex("EndLocation") == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex("EndLocation")));
            obj.setCheckLength(cursor.getColumnIndex("ChkLength") == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex("ChkLength")));
            obj.setChecker(cursor.getColumnIndex("Checker") == -1 ? "" : cursor.getString(cursor.getColumnIndex("Checker")));
            try {
                // ChkDate is stored as text in yyyy-MM-dd form. If the column is absent or the
                // text cannot be parsed, the current time is used instead.
                obj.setCheckDate(cursor.getColumnIndex("ChkDate") == -1 ? new Date() : (new SimpleDateFormat("yyyy-MM-dd")).parse(cursor.getString(cursor.getColumnIndex("ChkDate"))));
            } catch (ParseException pe) {
                obj.setCheckDate(new Date());
            }
            obj.setRoadWidth(cursor.getColumnIndex("RoadWidth") == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex("RoadWidth")));
            obj.setDr(cursor.getColumnIndex("DR") == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex("DR")));
            obj.setPci(cursor.getColumnIndex("PCI") == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex("PCI")));
            obj.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
        return obj;
    }

    /**
     * Returns one label per column, in cursor order, with null for unknown columns. An empty or
     * null cursor gives an empty list.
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
     * Returns null when the field has no label.
     */
    public static String getFieldLabel(String field) {
        return fieldLabels.get(field);
    }
}
