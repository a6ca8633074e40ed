/*
 * Maps riding-quality master records (RoadQualityCheckMaster) to and from rows of
 * CHK_Mqi_Rqi_Master and to JSON, and gives Chinese labels for the columns. The same twelve keys
 * appear in toContentValues, toObject and toJO, so the three, together with fieldLabels, must
 * change together. The check date is the value that changes form, written as yyyy-MM-dd text and
 * parsed back from it.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseDbAdapter;
import com.welberel.highway2.app.feature.unable.RoadQualityCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoadQualityCheckMasterAdpater extends BaseDbAdapter<RoadQualityCheckMaster> {
    public final static String TABLE_NAME = "CHK_Mqi_Rqi_Master";
    // 字段
    // 行驶质量主记录UUID
    public final static String UUID = "ID";
    // 道路检查ID
    public final static String ROAD_CHECK_ID = "ChkID";
    // 调查方向
    public final static String DIRECTION = "ChkDirection";
    // 桩号（起点桩号）
    public final static String START_LOCATION = "StartLocation";
 // 桩号（终点桩号）
    public final static String END_LOCATION = "EndLocation";
    // 检查长度
    public final static String CHECK_LENGTH = "ChkLength";
    // 检查人
    public final static String CHECKER = "Checker";
    // 检查时间
    public final static String CHECK_DATE = "ChkDate";
    // 路面宽度
    public final static String ROAD_WIDTH = "RoadWidth";
    // 行驶质量指数
    public final static String RQI = "RQI";
    
    // 添加字段时请更新 fieldLabels
    private static final Map<String, String> fieldLabels = new HashMap<String, String>();
    static {
        // _id and status are keyed by literal names rather than constants, yet every conversion
        // uses them, so they carry labels as well; unlisted columns label as null.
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
    public ContentValues toContentValues(RoadQualityCheckMaster object) {
        // A null record gives null instead of an empty ContentValues.
        if (object == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("_id", object.getId());
        values.put(UUID, object.getUuid());
        values.put(ROAD_CHECK_ID, object.getRoadCheckId());
        values.put(DIRECTION, object.getDirection());
        values.put(START_LOCATION, object.getStartLocation());
        values.put(END_LOCATION, object.getEndLocation());
        values.put(CHECK_LENGTH, object.getCheckLength());
        values.put(CHECKER, object.getChecker());
        // Only the day survives as yyyy-MM-dd text in the default time zone; getCheckDate() must
        // be set, since it is formatted without a null check. A new formatter each call means no
        // SimpleDateFormat instance is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        values.put(CHECK_DATE,     sdf.format( object.getCheckDate()) );
        values.put(ROAD_WIDTH, object.getRoadWidth());
        values.put(RQI, object.getRqi());
        values.put("status", object.getStatus());
        return values;
    }

    @Override
    public RoadQualityCheckMaster toObject(Cursor cursor) {
        // A null cursor, or one not positioned on a row, gives null instead of a record.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return  null;
        }
        RoadQualityCheckMaster work = new RoadQualityCheckMaster();
        // The cursor must include _id and status, which are read with no column check; other
        // columns are optional, and a -1 from getColumnIndex gives an empty string or 0f.
        work.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        work.setUuid(cursor.getColumnIndex(UUID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(UUID)));
        work.setRoadCheckId(cursor.getColumnIndex(ROAD_CHECK_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(ROAD_CHECK_ID)));
        work.setDirection(cursor.getColumnIndex(DIRECTION) == -1 ? "" : cursor.getString(cursor.getColumnIndex(DIRECTION)));
        work.setStartLocation(cursor.getColumnIndex(START_LOCATION) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(START_LOCATION)));
        work.setEndLocation(cursor.getColumnIndex(END_LOCATION) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(END_LOCATION)));
        work.setCheckLength(cursor.getColumnIndex(CHECK_LENGTH) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(CHECK_LENGTH)));
        work.setChecker(cursor.getColumnIndex(CHECKER) == -1 ? "" : cursor.getString(cursor.getColumnIndex(CHECKER)));
       try {
            // With no date column, or text that does not parse as yyyy-MM-dd, the current time is
            // used. Valid text gives midnight of its day, so a date saved through toContentValues
            // reads back as the same day with no time of day.
            work.setCheckDate(cursor.getColumnIndex(CHECK_DATE) == -1 ? new Date( ) : new SimpleDateFormat("yyyy-MM-dd").parse( cursor.getString(cursor.getColumnIndex(CHECK_DATE) )));
        } catch (ParseException e) {
            work.setCheckDate(new Date()); 
        }
        work.setRoadWidth(cursor.getColumnIndex(ROAD_WIDTH) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(ROAD_WIDTH)));
        work.setRqi(cursor.getColumnIndex(RQI) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(RQI)));
        work.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        return work;
    }

    @Override
    public JSONObject toJO(RoadQualityCheckMaster object) {
        JSONObject jsonObject = new JSONObject();
       try {
            // Every put sits in a single try, so an exception such as JSONException for a NaN or
            // infinite RQI drops the keys after it and the object is returned partly filled.
            jsonObject.put("_id", object.getId());
           jsonObject.put(UUID, object.getUuid());
           jsonObject.put(ROAD_CHECK_ID, object.getRoadCheckId());
           jsonObject.put(DIRECTION, object.getDirection());
           jsonObject.put(START_LOCATION, object.getStartLocation());
           jsonObject.put(END_LOCATION, object.getEndLocation());
           jsonObject.put(CHECK_LENGTH, object.getCheckLength());
           jsonObject.put(CHECKER, object.getChecker());
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
            jsonObject.put(CHECK_DATE, sdf.format(object.getCheckDate()));
           jsonObject.put(ROAD_WIDTH, object.getRoadWidth());
           jsonObject.put(RQI, object.getRqi());
           jsonObject.put("status", object.getStatus());
        } catch (Exception e) {
        }
        return jsonObject;
    }
    
    /**
     * 根据Cursor返回字段名的中文含义
     */
    public static List<String> getLabels(Cursor cursor) {
        // Gives one label per column in cursor order, null for names not in fieldLabels, and an
        // empty list for a null cursor or one with no rows. Columns ChkDate, RQI and an unlisted
        // one give 调查时间, 行驶质量指数 and null.
        List<String> labels = new ArrayList<String>();
        if (cursor != null && cursor.getCount() > 0) {
            String[] columns  = cursor.getColumnNames();
            for (String col : columns) {
                labels.add(fieldLabels.get(col));
            }
        }
        return labels;
    }
    
    
    /**
     * Returns null when the column name has no label.
     */
    public static String getFieldLabel(String filedName){
    	 return fieldLabels.get(filedName);
    }
}
