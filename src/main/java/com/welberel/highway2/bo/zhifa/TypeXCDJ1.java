/*
 * Holds one row of the T_ZHIFA_TYPE_XCDJ1 table, with Id, DJName, XH and Score, loaded from a
 * cursor or a JSON object and written back as ContentValues. Only the four CREAT_TABLE columns are
 * mapped; there is no _ID or UploadState column here.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeXCDJ1 implements IFromCursor, IJsonAble,IContentValueAble {
	public static final String TABLE_NAME="T_ZHIFA_TYPE_XCDJ1";
	public static final String CREAT_TABLE = "create table "
		+ TABLE_NAME
		+" ("
		+ "Id"+" text"+","
		+ "DJName"+" text"+","
		+ "XH"+" integer"+","
		+ "Score"+" float"
		+ ");";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	private String Id;
	private String DJName="";
	/**
	 * XH and Score are boxed, so they stay null until loaded, and toContentValues then writes SQL
	 * NULL for them.
	 */
	private Integer XH;
	private Float Score;
	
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
		return this;
	}
	@Override
	public Object fromCursor(Cursor c) {
		Id = c.getString(c.getColumnIndex("Id"));
		
		DJName =c.getString(c.getColumnIndex("DJName"));
		
		XH = c.getInt(c.getColumnIndex("XH"));
		
		Score =c.getFloat(c.getColumnIndex("Score"));
		
		return this;
	}
}
