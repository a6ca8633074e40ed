/*
 * Converts between RoadDepthCheckDetail objects and rows of the rut-depth detail table:
 * ContentValues for writing, a Cursor row for reading, and a JSONObject for export. The same
 * column-name constants drive all three conversions and the label map, so renaming a constant
 * changes every one of them together. Static helpers turn cursor columns into display labels.
 */
package com.welberel.highway2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.RoadDepthCheckDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 路面车辙深度检测明细记录
 * */
public class RoadDepthCheckDetailAdpater extends BaseDbAdapter<RoadDepthCheckDetail> {

	public static final String TABLE_NAME = "CHK_Mqi_Rdi_Detail";
    private static final Map<String, String> fieldLabels = new HashMap<>();
    static {
        fieldLabels.put("_id", "路面车辙深度序号");
        // These constants are declared further down but are compile-time String constants, so
        // their values are already there when this static block runs.
        fieldLabels.put(RoadDepthCheckDetailAdpater.UUID, "路面车辙深度ID");
        fieldLabels.put(RoadDepthCheckDetailAdpater.MASTER_ID, "路面车辙深度主记录ID");
        fieldLabels.put(RoadDepthCheckDetailAdpater.START_LOCATION, "起点桩号");
        fieldLabels.put(RoadDepthCheckDetailAdpater.CHECK_LENGTH, "检查长度");
        fieldLabels.put(RoadDepthCheckDetailAdpater.RUT_LENGTH, "车辙长度");
        fieldLabels.put(RoadDepthCheckDetailAdpater.DEGREE, "程度");
        fieldLabels.put(RoadDepthCheckDetailAdpater.RUT_DEPTH, "车辙深度");
        fieldLabels.put(RoadDepthCheckDetailAdpater.MEASURED_AREA, "实测面积");
        fieldLabels.put(RoadDepthCheckDetailAdpater.CONVERT_AREA, "折合面积");
        fieldLabels.put(RoadDepthCheckDetailAdpater.RDI, "车辙值");
        fieldLabels.put("status", "提交状态");
    }

	/**
	 * The detail row's link to its master record.
	 */
	public static final String MASTER_ID = "FID";
	public static final String UUID = "ID";
 	public static final String START_LOCATION = "StartLocation";
	public static final String CHECK_LENGTH = "ChkLength";
	public static final String RUT_LENGTH = "RDLength";
	/**
	 * Column holding the damage degree, read and written as a string.
	 */
	public static final String DEGREE = "cd";
	public static final String RUT_DEPTH = "RD";
	public static final String MEASURED_AREA = "scArea";
	public static final String CONVERT_AREA = "ConvertArea";
	public static final String RDI = "RDI";

	public RoadDepthCheckDetailAdpater(Context context) {
		super(context,TABLE_NAME);
	}

	/**
	 * Returns null for a null object. Otherwise every column, including _id and status, is taken
	 * from the object.
	 */
	@Override
	public ContentValues toContentValues(RoadDepthCheckDetail t) {
		ContentValues cv = null;
		if(t != null) {
			cv = new ContentValues();
			cv.put("_id", t.getId());
			cv.put(RoadDepthCheckDetailAdpater.UUID, t.getUuid());
            cv.put(RoadDepthCheckDetailAdpater.MASTER_ID, t.getMasterId());
			cv.put(RoadDepthCheckDetailAdpater.START_LOCATION, t.getStartLocation());
			cv.put(RoadDepthCheckDetailAdpater.CHECK_LENGTH, t.getCheckLength());
			cv.put(RoadDepthCheckDetailAdpater.RUT_LENGTH, t.getRutLength());
			cv.put(RoadDepthCheckDetailAdpater.DEGREE, t.getDegree());
			cv.put(RoadDepthCheckDetailAdpater.RUT_DEPTH, t.getRutDepth());
			cv.put(RoadDepthCheckDetailAdpater.MEASURED_AREA, t.getMeasuredArea());
			cv.put(RoadDepthCheckDetailAdpater.CONVERT_AREA, t.getConvertArea());
			cv.put(RoadDepthCheckDetailAdpater.RDI, t.getRdi());
			cv.put("status",t.getStatus());
		}
		return cv;
	}

	@Override
	public RoadDepthCheckDetail toObject(Cursor cursor) {
		RoadDepthCheckDetail t = null;
		// Returns null unless the cursor is on a row. _id and status must be present, while other
		// missing columns become "" or 0.0f.
		if(cursor != null && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
			t = new RoadDepthCheckDetail();
			t.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			t.setUuid(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.UUID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.UUID)));
            t.setMasterId(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.MASTER_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.MASTER_ID)));
			t.setStartLocation(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.START_LOCATION) == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.START_LOCATION)));
			t.setCheckLength(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.CHECK_LENGTH) == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.CHECK_LENGTH)));
			t.setRutLength(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.RUT_LENGTH) == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.RUT_LENGTH)));
			t.setDegree(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.DEGREE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.DEGREE)));
			t.setRutDepth(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.RUT_DEPTH) == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.RUT_DEPTH)));
			t.setMeasuredArea(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.MEASURED_AREA) == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.MEASURED_AREA)));
			t.setConvertArea(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.CONVERT_AREA) == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.CONVERT_AREA)));
			t.setRdi(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.RDI) == -1 ? 0.0f : cursor.getFloat(cursor.getColumnIndex(RoadDepthCheckDetailAdpater.RDI)));
			t.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		}
		return t;
	}

	/**
	 * Uses the column names as JSON keys. Any exception is swallowed and the object is returned as
	 * built so far. A null t therefore yields an empty object, and a NaN or infinite float ends
	 * the object at that key.
	 */
	@Override
	public JSONObject toJO(RoadDepthCheckDetail t) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("_id", t.getId());
			obj.put(RoadDepthCheckDetailAdpater.UUID, t.getUuid());
            obj.put(RoadDepthCheckDetailAdpater.MASTER_ID, t.getMasterId());
			obj.put(RoadDepthCheckDetailAdpater.START_LOCATION, t.getStartLocation());
			obj.put(RoadDepthCheckDetailAdpater.CHECK_LENGTH, t.getCheckLength());
			obj.put(RoadDepthCheckDetailAdpater.RUT_LENGTH, t.getRutLength());
			obj.put(RoadDepthCheckDetailAdpater.DEGREE, t.getDegree());
			obj.put(RoadDepthCheckDetailAdpater.RUT_DEPTH, t.getRutDepth());
			obj.put(RoadDepthCheckDetailAdpater.MEASURED_AREA, t.getMeasuredArea());
			obj.put(RoadDepthCheckDetailAdpater.CONVERT_AREA, t.getConvertArea());
			obj.put(RoadDepthCheckDetailAdpater.RDI, t.getRdi());
			obj.put("status",t.getStatus());
		} catch(Exception e) {}
		return obj;
	}

	/**
	 * Gives one label per column in cursor order, null for unknown columns, and an empty list for
	 * a null or zero-row cursor.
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
