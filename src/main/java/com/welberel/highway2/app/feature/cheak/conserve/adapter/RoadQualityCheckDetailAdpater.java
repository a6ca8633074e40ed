/*
 * Maps riding-quality detail records (RoadQualityCheckDetail) to and from rows of
 * CHK_Mqi_Rqi_Detail and to JSON, and supplies Chinese labels for the columns. Each row holds a
 * FID naming its master record, plus one segment's start location, length, IRI and RQI. The three
 * conversions share the same eight keys, so a new column has to be added to each of them and to
 * fieldLabels.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseDbAdapter;
import com.welberel.highway2.app.feature.unable.RoadQualityCheckDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoadQualityCheckDetailAdpater extends BaseDbAdapter<RoadQualityCheckDetail> {
    public final static String TABLE_NAME = "CHK_Mqi_Rqi_Detail";
    // 字段
    // 行驶质量UUID
    public final static String UUID = "ID";
    // 行驶质量主记录UUID
    public final static String MASTER_ID = "FID";
    // 桩号
    public final static String START_LOCATION = "StartLocation";
    // 检查长度
    public final static String CHECK_LENGTH = "ChkLength";
    // 国际平整度指数
    public final static String IRI = "IRI";
    // 行驶质量指数
    public final static String RQI = "RQI";

    
    // 添加字段时请更新 fieldLabels
    private static final Map<String, String> fieldLabels = new HashMap<String, String>();
    static {
        fieldLabels.put("_id", "路面行驶质量序号");
        fieldLabels.put(UUID, "路面行驶质量ID");
        fieldLabels.put(MASTER_ID, "路面行驶质量主记录ID");
        fieldLabels.put(START_LOCATION, "起点桩号");
        fieldLabels.put(CHECK_LENGTH, "检查长度");
        fieldLabels.put(IRI, "国际平整度指数");
        fieldLabels.put(RQI, "行驶质量指数"); 
        // status has no constant but every conversion writes or reads it; any column without an
        // entry here gets a null label.
        fieldLabels.put("status", "提交状态");
    }
    public RoadQualityCheckDetailAdpater(Context context) {
        super(context, TABLE_NAME);
    }

    @Override
    public ContentValues toContentValues(RoadQualityCheckDetail object) {
        // A null record yields null, not empty values.
        if (object == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("_id", object.getId());
        values.put(UUID, object.getUuid());
        values.put(MASTER_ID, object.getMasterId());
        values.put(START_LOCATION, object.getStartLocation());
        values.put(CHECK_LENGTH, object.getCheckLength());
        values.put(IRI, object.getIri());
        values.put(RQI, object.getRqi());
        values.put("status", object.getStatus());
        return values;
    }

    @Override
    public RoadQualityCheckDetail toObject(Cursor cursor) {
        // Only a cursor on a row converts; null, or a cursor before the first or past the last
        // row, yields null.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return  null;
        }
        RoadQualityCheckDetail work = new RoadQualityCheckDetail();
        // _id and status are read unguarded, so the cursor must include both; the other columns
        // fall back to an empty string or 0f when getColumnIndex returns -1.
        work.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        work.setUuid(cursor.getColumnIndex(UUID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(UUID)));
        work.setMasterId(cursor.getColumnIndex(MASTER_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(MASTER_ID)));
        work.setStartLocation(cursor.getColumnIndex(START_LOCATION) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(START_LOCATION)));
        work.setCheckLength(cursor.getColumnIndex(CHECK_LENGTH) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(CHECK_LENGTH)));
        work.setIri(cursor.getColumnIndex(IRI) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(IRI)));
        work.setRqi(cursor.getColumnIndex(RQI) == -1 ? 0f : cursor.getFloat(cursor.getColumnIndex(RQI)));
        work.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        return work;
    }

    @Override
    public JSONObject toJO(RoadQualityCheckDetail object) {
        JSONObject jsonObject = new JSONObject();
       try {
            // One try covers every put, so an exception such as JSONException for a NaN or
            // infinite IRI or RQI stops the later keys and returns the object as filled so far.
            jsonObject.put("_id", object.getId());
           jsonObject.put(UUID, object.getUuid());
           jsonObject.put(MASTER_ID, object.getMasterId());
           jsonObject.put(MASTER_ID, object.getMasterId());
           jsonObject.put(START_LOCATION, object.getStartLocation());
           jsonObject.put(CHECK_LENGTH, object.getCheckLength());
           jsonObject.put(IRI, object.getIri());
           jsonObject.put(RQI, object.getRqi());
           jsonObject.put("status", object.getStatus());
        } catch (Exception e) {
        }
        return jsonObject;
    }
    
    /**
     * 根据Cursor返回字段名的中文含义
     */
    public List<String> getLabels(Cursor cursor) {
        // Unlike the master adapters these are instance methods, so a caller needs an adapter
        // object. Labels follow the cursor's column order with null for unknown names, and a null
        // or row-less cursor gives an empty list.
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
     * Returns null for a name not in fieldLabels.
     */
    public String getFieldLabel(String filedName){
    	 return fieldLabels.get(filedName);
    }
}
