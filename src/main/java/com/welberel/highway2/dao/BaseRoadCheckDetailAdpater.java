/*
 * Maps a road check detail record between SQLite rows, ContentValues and JSON, for BaseDbAdapter's
 * generic insert, update, fetch and JSON wrapping. All three directions use the same column-name
 * constants, so changing one constant changes the stored column, the read column and the JSON key
 * together. Subclasses supply only the table name through the constructor. Reads tolerate absent
 * optional columns by substituting defaults, but the row id and status columns must be present in
 * the cursor.
 */
package com.welberel.highway2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.RoadCheckDetail;

import org.json.JSONObject;

/**
 * Declares no abstract methods of its own; a concrete subclass only has to pass a table name to
 * the constructor.
 */
public abstract class BaseRoadCheckDetailAdpater extends BaseDbAdapter<RoadCheckDetail> {
	/**
	 * These column names double as the JSON keys in toJO, and they must match the table schema.
	 */
	public static final String ORDER_NO = "OrderNo";
	public static final String CHECK_POINT_ONE = "Check1";
	public static final String CHECK_POINT_TWO = "Check2";
	public static final String CHECK_POINT_THREE = "Check3";
	public static final String CHECK_POINT_FOUR = "Check4";
	public static final String CHECK_POINT_FIVE = "Check5";
	public static final String CHECK_POINT_SIX = "Check6";
	public static final String CHECK_POINT_SEVEN = "Check7";
	public static final String CHECK_POINT_EIGHT = "Check8";
	public static final String CHECK_POINT_NINE = "Check9";
	public static final String CHECK_POINT_TEN = "Check10";	
	public static final String CHECK_SUM = "SumCheck";
	/**
	 * Stored in a column named ID, which is separate from the SQLite _id row key.
	 */
	public static final String UUID = "ID";
	/**
	 * String key that links this detail to its master record.
	 */
	public static final String MASTER_ID = "FID";
	public static final String DAMAGE_TYPE = "CheckObject";
	public static final String DAMAGE_DEGREE = "Degress";
	
	public BaseRoadCheckDetailAdpater(Context context, String tableName) {
		super(context, tableName);
	}
	@Override
	public ContentValues toContentValues(RoadCheckDetail roadCheckDetail) {
		ContentValues cv;
		// A null detail yields null ContentValues, not an empty set.
		if (roadCheckDetail == null) {
			cv = null;
		} else {
			cv = new ContentValues();
			// The row id is written too, so insert and update both send whatever id the object
			// holds.
			cv.put(ROW_ID, roadCheckDetail.getId());
			cv.put(UUID, roadCheckDetail.getUuid());
			cv.put(MASTER_ID, roadCheckDetail.getMasterId());
			cv.put(ORDER_NO, roadCheckDetail.getOrderNO());
			cv.put(DAMAGE_TYPE, roadCheckDetail.getDamageType());
			cv.put(DAMAGE_DEGREE, roadCheckDetail.getDamageDegree());
			cv.put(CHECK_POINT_ONE, roadCheckDetail.getCheckOne());
			cv.put(CHECK_POINT_TWO, roadCheckDetail.getCheckTwo());
			cv.put(CHECK_POINT_THREE, roadCheckDetail.getCheckThree());
			cv.put(CHECK_POINT_FOUR, roadCheckDetail.getCheckFour());
			cv.put(CHECK_POINT_FIVE, roadCheckDetail.getCheckFive());
			cv.put(CHECK_POINT_SIX, roadCheckDetail.getCheckSix());
			cv.put(CHECK_POINT_SEVEN, roadCheckDetail.getCheckSeven());
			cv.put(CHECK_POINT_EIGHT, roadCheckDetail.getCheckEight());
			cv.put(CHECK_POINT_NINE, roadCheckDetail.getCheckNine());
			cv.put(CHECK_POINT_TEN, roadCheckDetail.getCheckTen());
			cv.put(CHECK_SUM, roadCheckDetail.getCheckSum());
			cv.put(RECORD_STATUS, roadCheckDetail.getStatus());
		}
		return cv;		
	}
	@Override
	public RoadCheckDetail toObject(Cursor c) {
		RoadCheckDetail o;
		// Returns null unless the cursor is on a row; BaseDbAdapter.read leaves such nulls out of
		// its list.
		if (c == null || c.isBeforeFirst() || c.isAfterLast()) {
			o = null;
		}else {
			o = new RoadCheckDetail();
			// _id and status are read without a column check, so every query that feeds this
			// method must select both columns.
			o.setId(c.getLong(c.getColumnIndex(ROW_ID)));
			// Optional columns missing from the cursor fall back to defaults: an empty string for
			// text and 0 for numbers. For example, a projection without Check5 gives checkFive 0.
			o.setUuid(c.getColumnIndex(UUID)==-1? "":c.getString(c.getColumnIndex(UUID)));
			o.setMasterId(c.getColumnIndex(MASTER_ID)==-1? "":c.getString(c.getColumnIndex(MASTER_ID)));
			o.setOrderNO(c.getColumnIndex(ORDER_NO)==-1? 0:c.getInt(c.getColumnIndex(ORDER_NO)));
			o.setDamageType(c.getColumnIndex(DAMAGE_TYPE)==-1? "":c.getString(c.getColumnIndex(DAMAGE_TYPE)));
			o.setDamageDegree(c.getColumnIndex(DAMAGE_DEGREE)==-1? "":c.getString(c.getColumnIndex(DAMAGE_DEGREE)));
			o.setCheckOne(c.getColumnIndex(CHECK_POINT_ONE)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_ONE)));
			o.setCheckTwo(c.getColumnIndex(CHECK_POINT_TWO)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_TWO)));
			o.setCheckThree(c.getColumnIndex(CHECK_POINT_THREE)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_THREE)));
			o.setCheckFour(c.getColumnIndex(CHECK_POINT_FOUR)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_FOUR)));
			o.setCheckFive(c.getColumnIndex(CHECK_POINT_FIVE)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_FIVE)));
			o.setCheckSix(c.getColumnIndex(CHECK_POINT_SIX)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_SIX)));
			o.setCheckSeven(c.getColumnIndex(CHECK_POINT_SEVEN)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_SEVEN)));	
			o.setCheckEight(c.getColumnIndex(CHECK_POINT_EIGHT)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_EIGHT)));
			o.setCheckNine(c.getColumnIndex(CHECK_POINT_NINE)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_NINE)));
			o.setCheckTen(c.getColumnIndex(CHECK_POINT_TEN)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_POINT_TEN)));
			// The sum is read from its own column and is not recomputed from the ten check points.
			o.setCheckSum(c.getColumnIndex(CHECK_SUM)==-1? 0:c.getFloat(c.getColumnIndex(CHECK_SUM)));
			o.setStatus(c.getInt(c.getColumnIndex(RECORD_STATUS)));
		}
		return o;
	}

	@Override
	public JSONObject toJO(RoadCheckDetail roadCheckDetail) {
		JSONObject ja = new JSONObject();
		// Any exception during put is swallowed, so the caller may receive a partly filled object;
		// a null detail gives an empty object, because the first getter throws.
		try {
			ja.put(ROW_ID, roadCheckDetail.getId());
			ja.put(UUID, roadCheckDetail.getUuid());
			ja.put(MASTER_ID, roadCheckDetail.getMasterId());
			ja.put(ORDER_NO, roadCheckDetail.getOrderNO());
			ja.put(DAMAGE_TYPE, roadCheckDetail.getDamageType());
			ja.put(DAMAGE_DEGREE, roadCheckDetail.getDamageDegree());
			ja.put(CHECK_POINT_ONE, roadCheckDetail.getCheckOne());
			ja.put(CHECK_POINT_TWO, roadCheckDetail.getCheckTwo());
			ja.put(CHECK_POINT_THREE, roadCheckDetail.getCheckThree());
			ja.put(CHECK_POINT_FOUR, roadCheckDetail.getCheckFour());
			ja.put(CHECK_POINT_FIVE, roadCheckDetail.getCheckFive());
			ja.put(CHECK_POINT_SIX, roadCheckDetail.getCheckSix());
			ja.put(CHECK_POINT_SEVEN, roadCheckDetail.getCheckSeven());
			ja.put(CHECK_POINT_EIGHT, roadCheckDetail.getCheckEight());
			ja.put(CHECK_POINT_NINE, roadCheckDetail.getCheckNine());
			ja.put(CHECK_POINT_TEN, roadCheckDetail.getCheckTen());
			ja.put(CHECK_SUM, roadCheckDetail.getCheckSum());
			ja.put(RECORD_STATUS, roadCheckDetail.getStatus());
		} catch (Exception e) {
		}
		return ja;
	}
}
