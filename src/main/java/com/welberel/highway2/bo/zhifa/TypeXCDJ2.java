/*
 * Holds one row of the T_ZHIFA_TYPE_XCDJ2 table: the same Id, DJName, XH and Score as TypeXCDJ1
 * plus a Type1Id text column. It is read from a cursor or JSON and written back as ContentValues.
 * The five fields map one to one onto the five CREAT_TABLE columns.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeXCDJ2 implements IFromCursor, IJsonAble ,IContentValueAble{
	public static final String TABLE_NAME="T_ZHIFA_TYPE_XCDJ2";
	public static final String CREAT_TABLE = "create table "
		+ TABLE_NAME
		+" ("
		+ "Id"+" text"+","
		+ "DJName"+" text"+","
		+ "XH"+" integer"+","
		+ "Score"+" float"+","
		+ "Type1Id"+" text"
		+ ");";
	
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	private String Id;
	private String DJName="";
	/**
	 * XH and Score are boxed, so an instance that was never loaded writes NULL for them in
	 * toContentValues.
	 */
	private Integer XH;
	private Float Score;
	private String Type1Id;
	
	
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
	public String getType1Id() {
		return Type1Id;
	}
	public void setType1Id(String type1Id) {
		Type1Id = type1Id;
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
		values.put("Type1Id", Type1Id);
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
		Type1Id = jObject.optString("Type1Id");
		return this;
	}
	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must include all five columns under these names, as a query over the whole
		// table gives.
		Id = c.getString(c.getColumnIndex("Id"));
		DJName =c.getString(c.getColumnIndex("DJName"));
		XH = c.getInt(c.getColumnIndex("XH"));
		Score =c.getFloat(c.getColumnIndex("Score"));
		Type1Id = c.getString(c.getColumnIndex("Type1Id"));		
		return this;
	}
}
