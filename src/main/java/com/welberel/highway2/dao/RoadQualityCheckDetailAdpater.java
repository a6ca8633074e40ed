/*
 * Translates RoadQualityCheckDetail records to and from rows of the CHK_Mqi_Rqi_Detail table, and
 * into JSON, with the column constants naming the fields in every form. Each detail holds a master
 * id, a start location, a check length, and IRI and RQI values; the two ids are text and the other
 * values are floats. Unlike the master adapters, this one has no date field. Its label lookups are
 * instance methods, so callers need an adapter object to use them.
 */
package com.welberel.highway2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.RoadQualityCheckDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoadQualityCheckDetailAdpater extends BaseDbAdapter<RoadQualityCheckDetail> {

    public static final String TABLE_NAME = "CHK_Mqi_Rqi_Detail";

    public static final String UUID = "ID";
    public static final String MASTER_ID = "FID";
    public static final String START_LOCATION = "StartLocation";
    public static final String CHECK_LENGTH = "ChkLength";
    public static final String IRI = "IRI";
    public static final String RQI = "RQI";

    /**
     * Filled once at class load and shared by all instances. _id and status are labelled even
     * though they have no constants.
     */
    private static final Map<String, String> fieldLabels = new HashMap<>();

    static {
        fieldLabels.put("_id", "路面行驶质量序号");
        fieldLabels.put(UUID, "路面行驶质量ID");
        fieldLabels.put(MASTER_ID, "路面行驶质量主记录ID");
        fieldLabels.put(START_LOCATION, "起点桩号");
        fieldLabels.put(CHECK_LENGTH, "检查长度");
        fieldLabels.put(IRI, "国际平整度指数");
        fieldLabels.put(RQI, "行驶质量指数");
        fieldLabels.put("status", "提交状态");
    }

    public RoadQualityCheckDetailAdpater(Context context) {
        super(context, TABLE_NAME);
    }

    @Override
    public ContentValues toContentValues(RoadQualityCheckDetail roadQualityCheckDetail) {
        // A null record gives null, not an empty set of values.
        ContentValues contentValues = null;
        if (roadQualityCheckDetail == null) {
            return contentValues;
        }
        contentValues = new ContentValues();

        contentValues.put("_id", roadQualityCheckDetail.getId());
        contentValues.put(UUID, roadQualityCheckDetail.getUuid());
        contentValues.put(MASTER_ID, roadQualityCheckDetail.getMasterId());
        contentValues.put(START_LOCATION, roadQualityCheckDetail.getStartLocation());
        contentValues.put(CHECK_LENGTH, roadQualityCheckDetail.getCheckLength());
        contentValues.put(IRI, roadQualityCheckDetail.getIri());
        contentValues.put(RQI, roadQualityCheckDetail.getRqi());
        contentValues.put("status", roadQualityCheckDetail.getStatus());

        return contentValues;
    }

    @Override
    public RoadQualityCheckDetail toObject(Cursor result) {
        RoadQualityCheckDetail object = null;
        // Returns null unless the cursor is positioned on a row.
        if (result == null || result.isBeforeFirst() || result.isAfterLast()) {
            return object;
        }
        object = new RoadQualityCheckDetail();

        // _id and status are read without a presence check, so the query must include them. The
        // other columns fall back to an empty string or 0 when they are missing.
        object.setId(result.getLong(result.getColumnIndex("_id")));
        object.setUuid(result.getColumnIndex(UUID) == -1 ? "" : result.getString(result.getColumnIndex(UUID)));
        object.setMasterId(result.getColumnIndex(MASTER_ID) == -1 ? "" : result.getString(result.getColumnIndex(MASTER_ID)));
        object.setStartLocation(result.getColumnIndex(START_LOCATION) == -1 ? 0 : result.getFloat(result.getColumnIndex(START_LOCATION)));
        object.setCheckLength(result.getColumnIndex(CHECK_LENGTH) == -1 ? 0 : result.getFloat(result.getColumnIndex(CHECK_LENGTH)));
        object.setIri(result.getColumnIndex(IRI) == -1 ? 0 : result.getFloat(result.getColumnIndex(IRI)));
        object.setRqi(result.getColumnIndex(RQI) == -1 ? 0 : result.getFloat(result.getColumnIndex(RQI)));
        object.setStatus(result.getInt(result.getColumnIndex("status")));

        return object;
    }

    @Override
    public JSONObject toJO(RoadQualityCheckDetail roadQualityCheckDetail) {

        // Any exception is swallowed, including the one a null record raises on its first getter.
        // The object then keeps only the keys put before the exception, so a null record yields an
        // empty object.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("_id", roadQualityCheckDetail.getId());
            jsonObject.put(UUID, roadQualityCheckDetail.getUuid());
            jsonObject.put(MASTER_ID, roadQualityCheckDetail.getMasterId());
            jsonObject.put(MASTER_ID, roadQualityCheckDetail.getMasterId());
            jsonObject.put(START_LOCATION, roadQualityCheckDetail.getStartLocation());
            jsonObject.put(CHECK_LENGTH, roadQualityCheckDetail.getCheckLength());
            // A NaN or infinite IRI or RQI makes put throw here, and the keys after it are then
            // missing.
            jsonObject.put(IRI, roadQualityCheckDetail.getIri());
            jsonObject.put(RQI, roadQualityCheckDetail.getRqi());

            jsonObject.put("status", roadQualityCheckDetail.getStatus());
        } catch (Exception e) {
        }

        return jsonObject;

    }

    /**
     * Gives one label per cursor column, in column order, and null for unknown names. A null
     * cursor, or one with no rows, gives an empty list. For example, columns _id and IRI give two
     * labels.
     */
    public List<String> getLabels(Cursor cursor) {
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
     * Returns null for names outside the map.
     */
    public String getFieldLabel(String fieldName) {
        return fieldLabels.get(fieldName);
    }
}
