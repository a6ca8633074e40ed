/*
 * Translates RoadQualityCheckMaster records to and from rows of the CHK_Mqi_Rqi_Master table, and
 * into JSON, with the column constants shared by all three forms. toContentValues builds the
 * values for a write, toObject reads the cursor's current row back into a record, and toJO mirrors
 * the same keys in JSON. The check date is stored as yyyy-MM-dd text, so only the day survives a
 * round trip. Display labels for the columns come from a static map, and query results use it to
 * label their columns.
 */
package com.welberel.highway2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.RoadQualityCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoadQualityCheckMasterAdpater extends BaseDbAdapter<RoadQualityCheckMaster> {

    public static final String TABLE_NAME = "CHK_Mqi_Rqi_Master";

    public static final String UUID = "ID";
    public static final String ROAD_CHECK_ID = "ChkID";
    public static final String DIRECTION = "ChkDirection";
    public static final String START_LOCATION = "StartLocation";
    public static final String END_LOCATION = "EndLocation";
    public static final String CHECK_LENGTH = "ChkLength";
    public static final String CHECKER = "Checker";
    public static final String CHECK_DATE = "ChkDate";
    public static final String ROAD_WIDTH = "RoadWidth";
    public static final String RQI = "RQI";

    /**
     * Built once when the class loads and shared by all instances. _id and status have labels but
     * no constants.
     */
    private static final Map<String, String> fieldLabels = new HashMap<>();

    static {
        fieldLabels.put("_id", "路面行驶质量主记录序号");
        fieldLabels.put(UUID, "路面行驶质量主记录ID");
        fieldLabels.put(ROAD_CHECK_ID, "道路检查ID");
        fieldLabels.put(DIRECTION, "调查方向");
        fieldLabels.put(START_LOCATION, "起点桩号");
        fieldLabels.put(END_LOCATION, "止点桩号");
        fieldLabels.put(CHECK_LENGTH, "调查长度");
        fieldLabels.put(CHECKER, "调查人");
        fieldLabels.put(CHECK_DATE, "调查时间");
        fieldLabels.put(ROAD_WIDTH, "路面宽度");
        fieldLabels.put(RQI, "行驶质量指数");
        fieldLabels.put("status", "提交状态");
    }

    public RoadQualityCheckMasterAdpater(Context context) {
        super(context, TABLE_NAME);
    }

    @Override
    public ContentValues toContentValues(RoadQualityCheckMaster roadQualityCheckMaster) {
        // Returns null for a null record instead of empty values.
        ContentValues contentValues = null;
        if (roadQualityCheckMaster == null) {
            return contentValues;
        }
        contentValues = new ContentValues();

        contentValues.put("_id", roadQualityCheckMaster.getId());
        contentValues.put(UUID, roadQualityCheckMaster.getUuid());
        contentValues.put(ROAD_CHECK_ID, roadQualityCheckMaster.getRoadCheckId());
        contentValues.put(DIRECTION, roadQualityCheckMaster.getDirection());
        contentValues.put(START_LOCATION, roadQualityCheckMaster.getStartLocation());
        contentValues.put(END_LOCATION, roadQualityCheckMaster.getEndLocation());
        contentValues.put(CHECK_LENGTH, roadQualityCheckMaster.getCheckLength());
        contentValues.put(CHECKER, roadQualityCheckMaster.getChecker());
        // The date is written as day-only text. A null check date cannot be formatted, so a record
        // needs a date before it is converted.
        contentValues.put(CHECK_DATE, new SimpleDateFormat("yyyy-MM-dd").format(roadQualityCheckMaster.getCheckDate()));
        contentValues.put(ROAD_WIDTH, roadQualityCheckMaster.getRoadWidth());
        contentValues.put(RQI, roadQualityCheckMaster.getRqi());
        contentValues.put("status", roadQualityCheckMaster.getStatus());

        return contentValues;
    }

    @Override
    public RoadQualityCheckMaster toObject(Cursor result) {
        RoadQualityCheckMaster object = null;
        // The cursor has to sit on a row. A null cursor, or one before the first row or after the
        // last, returns null.
        if (result == null || result.isBeforeFirst() || result.isAfterLast()) {
            return object;
        }
        object = new RoadQualityCheckMaster();
        // _id and status skip the presence check used for every other column, so the query must
        // select both of them.
        object.setId(result.getLong(result.getColumnIndex("_id")));
        // A column left out of the query falls back to an empty string for text fields and 0 for
        // numeric ones.
        object.setUuid(result.getColumnIndex(UUID) == -1 ? "" : result.getString(result.getColumnIndex(UUID)));
        object.setRoadCheckId(result.getColumnIndex(ROAD_CHECK_ID) == -1 ? "" : result.getString(result.getColumnIndex(ROAD_CHECK_ID)));
        object.setDirection(result.getColumnIndex(DIRECTION) == -1 ? "" : result.getString(result.getColumnIndex(DIRECTION)));
        object.setStartLocation(result.getColumnIndex(START_LOCATION) == -1 ? 0 : result.getFloat(result.getColumnIndex(START_LOCATION)));
        object.setEndLocation(result.getColumnIndex(END_LOCATION) == -1 ? 0 : result.getFloat(result.getColumnIndex(END_LOCATION)));
        object.setCheckLength(result.getColumnIndex(CHECK_LENGTH) == -1 ? 0 : result.getFloat(result.getColumnIndex(CHECK_LENGTH)));
        object.setChecker(result.getColumnIndex(CHECKER) == -1 ? "" : result.getString(result.getColumnIndex(CHECKER)));
        try {
            // A missing date column or date text that does not match the dash pattern gives the
            // current date. For example, text with slashes fails to parse and is replaced by now.
            object.setCheckDate(result.getColumnIndex(CHECK_DATE) == -1 ? new Date() : new SimpleDateFormat("yyyy-MM-dd").parse(result.getString(result.getColumnIndex(CHECK_DATE))));
        } catch (ParseException e) {
            object.setCheckDate(new Date());
        }
        object.setRoadWidth(result.getColumnIndex(ROAD_WIDTH) == -1 ? 0 : result.getFloat(result.getColumnIndex(ROAD_WIDTH)));
        object.setRqi(result.getColumnIndex(RQI) == -1 ? 0 : result.getFloat(result.getColumnIndex(RQI)));
        object.setStatus(result.getInt(result.getColumnIndex("status")));
        return object;
    }

    @Override
    public JSONObject toJO(RoadQualityCheckMaster object) {

        // A null record throws on the first getter inside the try, and the catch turns that into
        // an empty JSON object. A later failure keeps only the keys already put.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("_id", object.getId());
            jsonObject.put(UUID, object.getUuid());
            jsonObject.put(ROAD_CHECK_ID, object.getRoadCheckId());
            jsonObject.put(DIRECTION, object.getDirection());
            // Floats are widened to double. A NaN or infinite value makes put throw, so the fill
            // stops at that key.
            jsonObject.put(START_LOCATION, object.getStartLocation());
            jsonObject.put(END_LOCATION, object.getEndLocation());
            jsonObject.put(CHECK_LENGTH, object.getCheckLength());
            jsonObject.put(CHECKER, object.getChecker());
            jsonObject.put(CHECK_DATE, new SimpleDateFormat("yyyy-MM-dd").format(object.getCheckDate()));
            jsonObject.put(ROAD_WIDTH, object.getRoadWidth());
            jsonObject.put(RQI, object.getRqi());

            jsonObject.put("status", object.getStatus());
        } catch (Exception e) {
        }

        return jsonObject;

    }

    /**
     * Returns one label per cursor column in column order, with null where the map has no entry.
     * For example, columns _id, RQI and an unlabeled extra column give two labels and a null. A
     * null cursor, or one with no rows, gives an empty list.
     */
    public static List<String> getLabels(Cursor cursor) {
        List<String> labels = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            String[] fieldNames = cursor.getColumnNames();
            for (String fieldName : fieldNames) {
                labels.add(fieldLabels.get(fieldName));
            }
        }
        return labels;
    }

    /**
     * Returns null for a name that is not in the map.
     */
    public static String getFieldLabel(String fieldName) {
        return fieldLabels.get(fieldName);
    }
}
