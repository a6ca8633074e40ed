/*
 * Maps a road check detail record between three forms: a RoadCheckDetail object, a database row
 * (ContentValues going in, a Cursor coming out) and a JSONObject. All three methods use the same
 * column-name constants plus the literal "_id" and "status" keys. So a row written by
 * toContentValues is read back by toObject and exported by toJO under identical keys.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.RoadCheckDetail;

import org.json.JSONObject;

/**
 * Abstract only so a subclass can choose the table. Every column mapping lives here, so adding a
 * field means changing the constants and all three methods together.
 */
public abstract class BaseRoadCheckDetailAdpater extends BaseDbAdapter<RoadCheckDetail> {
	/**
	 * The string identifier column, kept apart from the numeric "_id" row key that each method
	 * also handles.
	 */
	public static final String UUID = "ID";
	public static final String MASTER_ID = "FID";
	public static final String ORDER_NO = "OrderNo";
	public static final String DAMAGE_TYPE = "CheckObject";  //缺陷类型
	public static final String DAMAGE_DEGREE = "Degress";	//缺陷等级
	public static final String CHECK_POINT_ONE = "Check1";	//检查点，测量值
	public static final String CHECK_POINT_TWO = "Check2";	//检查点，测量值
	public static final String CHECK_POINT_THREE = "Check3";	//检查点，测量值
	public static final String CHECK_POINT_FOUR = "Check4";	//检查点，测量值
	public static final String CHECK_POINT_FIVE = "Check5";	//检查点，测量值
	public static final String CHECK_POINT_SIX = "Check6";	//检查点，测量值
	public static final String CHECK_POINT_SEVEN = "Check7";	//检查点，测量值
	public static final String CHECK_POINT_EIGHT = "Check8"; //检查点，测量值
	public static final String CHECK_POINT_NINE = "Check9"; //检查点，测量值
	public static final String CHECK_POINT_TEN = "Check10"; //检查点，测量值
	public static final String CHECK_SUM = "SumCheck";		//实测数值
	
	/**
	 * The table name goes straight to BaseDbAdapter, so one subclass per table can share these
	 * column names.
	 */
	public BaseRoadCheckDetailAdpater(Context con, String tableName) {
		super(con, tableName);
	}

	@Override
	public ContentValues toContentValues(RoadCheckDetail object) {
		// A null object gives null rather than an empty ContentValues.
		if (object==null)
			return null;
		
		ContentValues cv = new ContentValues();
		// "_id" and "status" use literal names, not constants; toObject and toJO must use the same
		// literals or the round trip stops matching.
		cv.put("_id", object.getId());
		cv.put(UUID, object.getUuid());
		cv.put(MASTER_ID, object.getMasterId());
		cv.put(ORDER_NO, object.getOrderNO());
		cv.put(DAMAGE_TYPE, object.getDamageType());
		cv.put(DAMAGE_DEGREE, object.getDamageDegree());
		cv.put(CHECK_POINT_ONE, object.getCheckOne());
		cv.put(CHECK_POINT_TWO, object.getCheckTwo());
		cv.put(CHECK_POINT_THREE, object.getCheckThree());
		cv.put(CHECK_POINT_FOUR, object.getCheckFour());
		cv.put(CHECK_POINT_FIVE, object.getCheckFive());
		cv.put(CHECK_POINT_SIX, object.getCheckSix());
		cv.put(CHECK_POINT_SEVEN, object.getCheckSeven());
		cv.put(CHECK_POINT_EIGHT, object.getCheckEight());
		cv.put(CHECK_POINT_NINE, object.getCheckNine());
		cv.put(CHECK_POINT_TEN, object.getCheckTen());
		cv.put(CHECK_SUM, object.getCheckSum());
		cv.put("status", object.getStatus());
		return cv;
	}

	@Override
	public RoadCheckDetail toObject(Cursor cursor) {
		// A record is built only when the cursor sits on a row; a cursor not yet moved with
		// moveToFirst or moveToNext is before the first row and gives null.
		if (cursor != null && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
			RoadCheckDetail object = new RoadCheckDetail();
			// "_id" here and "status" below are read without the -1 check, so the query behind the
			// cursor has to select both columns.
			object.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			// Each other column falls back when the cursor lacks it: text gets "" and numbers get
			// 0. For example, a query selecting only "_id", "status" and "FID" yields empty UUID
			// and damage text and every check value at 0.
			object.setUuid(cursor.getColumnIndex(UUID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(UUID)));
			object.setMasterId(cursor.getColumnIndex(MASTER_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(MASTER_ID)));
			object.setOrderNO(cursor.getColumnIndex(ORDER_NO) == -1 ? 0 : cursor.getInt(cursor.getColumnIndex(ORDER_NO)));
			object.setDamageType(cursor.getColumnIndex(DAMAGE_TYPE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(DAMAGE_TYPE)));
			object.setDamageDegree(cursor.getColumnIndex(DAMAGE_DEGREE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(DAMAGE_DEGREE)));
			// The ten check point values and the sum are all read as floats.
			object.setCheckOne(cursor.getColumnIndex(CHECK_POINT_ONE) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_ONE)));
			object.setCheckTwo(cursor.getColumnIndex(CHECK_POINT_TWO) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_TWO)));
			object.setCheckThree(cursor.getColumnIndex(CHECK_POINT_THREE) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_THREE)));
			object.setCheckFour(cursor.getColumnIndex(CHECK_POINT_FOUR) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_FOUR)));
			object.setCheckFive(cursor.getColumnIndex(CHECK_POINT_FIVE) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_FIVE)));
			object.setCheckSix(cursor.getColumnIndex(CHECK_POINT_SIX) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_SIX)));
			object.setCheckSeven(cursor.getColumnIndex(CHECK_POINT_SEVEN) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_SEVEN)));
			object.setCheckEight(cursor.getColumnIndex(CHECK_POINT_EIGHT) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_EIGHT)));
			object.setCheckNine(cursor.getColumnIndex(CHECK_POINT_NINE) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_NINE)));
			object.setCheckTen(cursor.getColumnIndex(CHECK_POINT_TEN) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_POINT_TEN)));
			object.setCheckSum(cursor.getColumnIndex(CHECK_SUM) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CHECK_SUM)));
			object.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			return object;
			
		}
		
		// Reached for a null cursor or one positioned before the first or after the last row.
		return null;
	}

	@Override
	public JSONObject toJO(RoadCheckDetail object) {
		JSONObject jo = new JSONObject();
		// JSONObject.put declares a checked exception, and a throw here skips the keys not yet
		// added while the partly filled object is still returned. A null record gives an empty
		// object, because the first getter call throws.
		try {
			jo.put("_id", object.getId());
			jo.put(UUID, object.getUuid());
			jo.put(MASTER_ID, object.getMasterId());
			jo.put(ORDER_NO, object.getOrderNO());
			jo.put(DAMAGE_TYPE, object.getDamageType());
			jo.put(DAMAGE_DEGREE, object.getDamageDegree());
			jo.put(CHECK_POINT_ONE, object.getCheckOne());
			jo.put(CHECK_POINT_TWO, object.getCheckTwo());
			jo.put(CHECK_POINT_THREE, object.getCheckThree());
			jo.put(CHECK_POINT_FOUR, object.getCheckFour());
			jo.put(CHECK_POINT_FIVE, object.getCheckFive());
			jo.put(CHECK_POINT_SIX, object.getCheckSix());
			jo.put(CHECK_POINT_SEVEN, object.getCheckSeven());
			jo.put(CHECK_POINT_EIGHT, object.getCheckEight());
			jo.put(CHECK_POINT_NINE, object.getCheckNine());
			jo.put(CHECK_POINT_TEN, object.getCheckTen());
			jo.put(CHECK_SUM, object.getCheckSum());
			jo.put("status", object.getStatus());
		} catch (Exception e) {}
		
		return jo;
	}
}
