/*
 * Converts rut-depth detail records between RoadDepthCheckDetail objects, ContentValues for
 * writing the table, cursor rows for reading it back, and JSONObjects. The public constants name
 * each column once, and toContentValues, toObject, toJO and the label map all use them, so
 * renaming a constant changes every form together. toContentValues and toJO write the same set of
 * keys that toObject reads, so a stored row reads back with the same fields. The static label map
 * and its two lookups turn column names into display labels.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseDbAdapter;
import com.welberel.highway2.app.feature.unable.RoadDepthCheckDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @类说明：路面车辙深度详细记录
 */
public class RoadDepthCheckDetailAdpater extends BaseDbAdapter<RoadDepthCheckDetail> {
	/**
	 * Passed to BaseDbAdapter; the constants below are the column names of this table.
	 */
	public static final String TABLE_NAME = "CHK_Mqi_Rdi_Detail";
	public static final String UUID = "ID";
	/**
	 * Holds a string key; its label marks it as the master record ID.
	 */
	public static final String MASTER_ID = "FID";
	public static final String START_LOCATION = "StartLocation";
	public static final String CHECK_LENGTH = "ChkLength";
	public static final String RUT_LENGTH = "RDLength";
	/**
	 * The column name differs from the constant name, and the value is stored and read as a
	 * string, not a number.
	 */
	public static final String DEGREE = "cd";
	public static final String RUT_DEPTH = "RD";
	public static final String MEASURED_AREA = "scArea";
	public static final String CONVERT_AREA = "ConvertArea";
	public static final String RDI = "RDI";
	
	public RoadDepthCheckDetailAdpater(Context ctx) {
		super(ctx, TABLE_NAME);
	}
	
	/**
	 * Returns null for a null object. _id is put with every other column, so the values carry the
	 * object's own id.
	 */
	@Override
	public ContentValues toContentValues(RoadDepthCheckDetail t) {
		if(t == null)
			return null;
		ContentValues cv = new ContentValues();
		cv.put("_id", t.getId());
		cv.put(UUID, t.getUuid());
		cv.put(MASTER_ID, t.getMasterId());
		cv.put(START_LOCATION, t.getStartLocation());
		cv.put(CHECK_LENGTH, t.getCheckLength());
		cv.put(RUT_LENGTH, t.getRutLength());
		cv.put(DEGREE, t.getDegree());
		cv.put(RUT_DEPTH, t.getRutDepth());
		cv.put(MEASURED_AREA, t.getMeasuredArea());
		cv.put(CONVERT_AREA, t.getConvertArea());
		cv.put(RDI, t.getRdi());
		cv.put("status", t.getStatus());
		return cv;
	}
	
	/**
	 * Returns null when the cursor is null or not on a row. Each optional column is read only if
	 * getColumnIndex finds it; -1 gives "" for the string columns (ID, FID, cd) and 0 for the
	 * float columns.
	 */
	@Override
	public RoadDepthCheckDetail toObject(Cursor cursor) {
		if(cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast())
			return null;
		RoadDepthCheckDetail result = new RoadDepthCheckDetail();
		// _id and status below are read without the -1 guard, so the query must select both.
		result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		result.setUuid(cursor.getColumnIndex(UUID) == -1?"":cursor.getString(cursor.getColumnIndex(UUID)));
		result.setMasterId(cursor.getColumnIndex(MASTER_ID) == -1?"":cursor.getString(cursor.getColumnIndex(MASTER_ID)));
		result.setStartLocation(cursor.getColumnIndex(START_LOCATION) == -1?0:cursor.getFloat(cursor.getColumnIndex(START_LOCATION)));
		result.setCheckLength(cursor.getColumnIndex(CHECK_LENGTH) == -1?0:cursor.getFloat(cursor.getColumnIndex(CHECK_LENGTH)));
		result.setRutLength(cursor.getColumnIndex(RUT_LENGTH) == -1?0:cursor.getFloat(cursor.getColumnIndex(RUT_LENGTH)));
		result.setDegree(cursor.getColumnIndex(DEGREE) == -1? "":cursor.getString(cursor.getColumnIndex(DEGREE)));
		result.setRutDepth(cursor.getColumnIndex(RUT_DEPTH) == -1?0:cursor.getFloat(cursor.getColumnIndex(RUT_DEPTH)));
		result.setMeasuredArea(cursor.getColumnIndex(MEASURED_AREA) == -1?0:cursor.getFloat(cursor.getColumnIndex(MEASURED_AREA)));
		result.setConvertArea(cursor.getColumnIndex(CONVERT_AREA) == -1?0:cursor.getFloat(cursor.getColumnIndex(CONVERT_AREA)));
		result.setRdi(cursor.getColumnIndex(RDI) == -1?0:cursor.getFloat(cursor.getColumnIndex(RDI)));
		result.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		return result;
	}

	/**
	 * Has no null check, unlike toContentValues: a null t throws inside the try, the exception is
	 * swallowed and an empty object is returned. A failure part-way returns only the keys put
	 * before it.
	 */
	@Override
	public JSONObject toJO(RoadDepthCheckDetail t) {
		JSONObject result = new JSONObject();
		try {
			result.put("_id", t.getId());
			result.put(UUID, t.getUuid());
			result.put(MASTER_ID, t.getMasterId());
			result.put(START_LOCATION, t.getStartLocation());
			result.put(CHECK_LENGTH, t.getCheckLength());
			result.put(RUT_LENGTH, t.getRutLength());
			result.put(DEGREE, t.getDegree());
			result.put(RUT_DEPTH, t.getRutDepth());
			result.put(MEASURED_AREA, t.getMeasuredArea());
			result.put(CONVERT_AREA, t.getConvertArea());
			result.put(RDI, t.getRdi());
			result.put("status", t.getStatus());
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * Keyed by the same column constants used for storage and JSON, so getLabels matches cursors
	 * over this table; filled once by the static block.
	 */
	private static final Map<String, String> fieldLabels = new HashMap<String, String>();
	static {
		fieldLabels.put("_id", "路面车辙深度序号");
		fieldLabels.put(UUID, "路面车辙深度ID");
		fieldLabels.put(MASTER_ID, "路面车辙深度主记录ID");
		fieldLabels.put(START_LOCATION, "起点桩号");
		fieldLabels.put(CHECK_LENGTH, "检查长度");
		fieldLabels.put(RUT_LENGTH, "车辙长度");
		fieldLabels.put(DEGREE, "程度");
		fieldLabels.put(RUT_DEPTH, "车辙深度");
		fieldLabels.put(MEASURED_AREA, "实测面积");
		fieldLabels.put(CONVERT_AREA, "折合面积");
		fieldLabels.put(RDI, "车辙值");
		fieldLabels.put("status", "提交状态");
	}
	/**
	 * Returns an empty list for a null cursor or one with no rows; otherwise one label per column
	 * in cursor order, with null for unmapped columns.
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
