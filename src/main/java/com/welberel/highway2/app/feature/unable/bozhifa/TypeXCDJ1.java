/*
 * Represents one row of the T_ZHIFA_TYPE_XCDJ1 table: an Id, a DJName, an integer XH and a float
 * Score. Rows arrive as JSON through fromJson, are stored with toContentValues and are read back
 * with fromCursor; all three use the same four column names.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeXCDJ1 implements IFromCursor,IJsonAble,IContentValueAble{
	
	public static final String TABLE_NAME = "T_ZHIFA_TYPE_XCDJ1";
	/**
	 * No primary key or constraint is declared, so inserting the same Id twice keeps both rows.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (Id text," 
			+"DJName text,"
			+"XH integer,"
			+"Score float);";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * XH and Score are parsed from their string form; {"XH":"3","Score":"2.5"} gives XH 3 and
	 * Score 2.5f. A missing key yields "", and the parse then throws NumberFormatException.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.Id = json.optString("Id");
		this.DJName = json.optString("DJName");
		this.XH = Integer.parseInt(json.optString("XH"));
		this.Score = Float.parseFloat(json.optString("Score"));
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("Id",this.Id);
		cv.put("DJName",this.DJName);
		cv.put("XH",this.XH);
		cv.put("Score",this.Score);
		return cv;
	}
	
	/**
	 * XH and Score are boxed and start as null, so toContentValues before they are set writes NULL
	 * into those columns.
	 */
	private String Id;
	private String DJName="";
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
	public Object fromCursor(Cursor cursor) {
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.DJName = cursor.getString(cursor.getColumnIndex("DJName"));
		this.XH = cursor.getInt(cursor.getColumnIndex("XH"));
		this.Score = cursor.getFloat(cursor.getColumnIndex("Score"));
		return this;
	}
	
}
