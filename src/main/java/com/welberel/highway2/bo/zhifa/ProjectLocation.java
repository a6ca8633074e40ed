/*
 * Maps a three-column SQLite table of Id, LCName and Type3Id rows. fromJson reads the fields from
 * a JSON object, fromCursor reads them from the current row, and toContentValues writes them under
 * the same column names.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 稽查项目路段
 */

public class ProjectLocation implements IFromCursor, IJsonAble, IContentValueAble{
	
	public static final String TABLE_NAME = "T_ZHIFA_Project_Location";
	
	/**
	 * The table has no _id column, and each column here must match the keys used in
	 * toContentValues and fromCursor.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (" 	
			+ "Id text,"
			+ "LCName text,"
			+ "Type3Id text);";
	
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	private String Id;
	private String LCName;
	private String Type3Id;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getLCName() {
		return LCName;
	}
	public void setLCName(String lCName) {
		LCName = lCName;
	}
	public String getType3Id() {
		return Type3Id;
	}
	public void setType3Id(String type3Id) {
		Type3Id = type3Id;
	}
	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}
	
	@Override
	public ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("Id", Id);
		contentValues.put("LCName", LCName);
		contentValues.put("Type3Id", Type3Id);
		return contentValues;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// optString turns an absent key into an empty string, so a partial JSON object still fills
		// every field.
		Id = jObject.optString("Id");
		LCName = jObject.optString("LCName");
		Type3Id = jObject.optString("Type3Id");
		return this;
	}
	
	@Override
	public Object fromCursor(Cursor c) {
		// getColumnIndex returns -1 for a column the query did not select, so the cursor must
		// include all three columns.
		Id = c.getString(c.getColumnIndex("Id"));
		LCName = c.getString(c.getColumnIndex("LCName"));
		Type3Id = c.getString(c.getColumnIndex("Type3Id"));
		return this;
	}

}
