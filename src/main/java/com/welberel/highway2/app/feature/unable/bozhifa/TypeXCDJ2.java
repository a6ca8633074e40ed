/*
 * Holds one row of the T_ZHIFA_TYPE_XCDJ2 table: the Id, DJName, XH and Score columns also used by
 * TypeXCDJ1, plus a Type1Id string. fromJson fills the fields from a JSON object, toContentValues
 * turns them into a row for insertion, and fromCursor rebuilds them from a query. All three use
 * identical column names, so a renamed column must change in each of them and in CREAT_TABLE.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeXCDJ2 implements IFromCursor,IJsonAble,IContentValueAble{
    public static final String TABLE_NAME = "T_ZHIFA_TYPE_XCDJ2";
	
	/**
	 * No primary key or uniqueness is declared. Type1Id is plain text with no foreign key, so the
	 * schema checks it against no other table.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (Id text," 
			+"DJName text,"
			+"XH integer,"
			+"Score float,"
			+"Type1Id text);";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    
	
	/**
	 * XH, Score and Type1Id start as null, and toContentValues writes NULL for any that are still
	 * unset.
	 */
	private String Id;
	private String DJName="";
	private Integer XH;
	private Float Score;
	private String Type1Id;
	
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * XH and Score must be numeric strings in the JSON: optString returns "" for a missing key,
	 * and parsing "" throws NumberFormatException. Type1Id is taken as text and becomes "" when
	 * absent.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.Id = json.optString("Id");
		this.DJName = json.optString("DJName");
		this.XH = Integer.parseInt(json.optString("XH"));
		this.Score = Float.parseFloat(json.optString("Score"));
		this.Type1Id = json.optString("Type1Id");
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
		cv.put("Type1Id",this.Type1Id);
		return cv;
	}

	

	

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
	public Object fromCursor(Cursor cursor) {
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.DJName = cursor.getString(cursor.getColumnIndex("DJName"));
		this.XH = cursor.getInt(cursor.getColumnIndex("XH"));
		this.Score = cursor.getFloat(cursor.getColumnIndex("Score"));
		this.Type1Id = cursor.getString(cursor.getColumnIndex("Type1Id"));
		return this;
	}
 
}
