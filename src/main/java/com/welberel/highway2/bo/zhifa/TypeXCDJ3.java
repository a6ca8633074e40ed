/*
 * Holds one row of the T_ZHIFA_TYPE_XCDJ3 table: Id, DJName, XH and Score together with KouFen,
 * XCPL, ZGQX and a Type2Id text column. fromCursor and fromJson fill all eight fields.
 * toContentValues writes them back under the same eight column names that CREAT_TABLE declares.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeXCDJ3 implements IFromCursor, IJsonAble,IContentValueAble {

	public static final String TABLE_NAME = "T_ZHIFA_TYPE_XCDJ3";
	/**
	 * KouFen is declared float, and XCPL and ZGQX integer, to match the Float and Integer fields
	 * below. A type change must be made in both places.
	 */
	public static final String CREAT_TABLE = "create table "
			+ TABLE_NAME
			+ " ("
			+ "Id"
			+ " text"
			+ ","
			+ "DJName"
			+ " text"
			+ ","
			+ "XH"
			+ " integer"
			+ ","
			+ "Score"
			+ " float"
			+ ","
			+ "KouFen" + " float" + ","
			+ "XCPL" + " integer" + ","
			+ "ZGQX" + " integer" + ","
			+ "Type2Id" + " text" + ");";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	private String Id;
	private String DJName = "";
	private Integer XH;
	/**
	 * Every numeric field is boxed and starts null, which toContentValues stores as SQL NULL.
	 */
	private Float Score, KouFen;
	private Integer XCPL, ZGQX;
	private String Type2Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getDJName() {
		return DJName;
	}

	public void setDJName(String dJName) {
		DJName = dJName;
	}

	public Integer getXH() {
		return XH;
	}

	public void setXH(Integer xH) {
		XH = xH;
	}

	public Float getScore() {
		return Score;
	}

	public void setScore(Float score) {
		Score = score;
	}

	public Float getKouFen() {
		return KouFen;
	}

	public void setKouFen(Float kouFen) {
		KouFen = kouFen;
	}

	public Integer getXCPL() {
		return XCPL;
	}

	public void setXCPL(Integer xCPL) {
		XCPL = xCPL;
	}

	public Integer getZGQX() {
		return ZGQX;
	}

	public void setZGQX(Integer zGQX) {
		ZGQX = zGQX;
	}

	public String getType2Id() {
		return Type2Id;
	}

	public void setType2Id(String type2Id) {
		Type2Id = type2Id;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		values.put("Id", Id);
		values.put("DJName", DJName);
		values.put("XH", XH);
		values.put("Score", Score);
		values.put("KouFen", KouFen);
		values.put("XCPL", XCPL);
		values.put("ZGQX", ZGQX);
		values.put("Type2Id", Type2Id);
		return values;
	}

	@Override
	public JSONObject toJson() throws JSONException {

		return null;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		Id = jObject.optString("Id");
		DJName = jObject.optString("DJName");
		XH = Integer.parseInt(jObject.optString("XH"));
		Score = Float.parseFloat(jObject.optString("Score"));
		KouFen = Float.parseFloat(jObject.optString("KouFen"));
		XCPL = Integer.parseInt(jObject.optString("XCPL"));
		ZGQX = Integer.parseInt(jObject.optString("ZGQX"));
		Type2Id = jObject.optString("Type2Id");

		return this;
	}

	@Override
	public Object fromCursor(Cursor c) {
		Id = c.getString(c.getColumnIndex("Id"));
		DJName = c.getString(c.getColumnIndex("DJName"));
		XH = c.getInt(c.getColumnIndex("XH"));
		Score = c.getFloat(c.getColumnIndex("Score"));
		KouFen = c.getFloat(c.getColumnIndex("KouFen"));
		XCPL = c.getInt(c.getColumnIndex("XCPL"));
		ZGQX = c.getInt(c.getColumnIndex("ZGQX"));
		Type2Id = c.getString(c.getColumnIndex("Type2Id"));
		return this;
	}

}
