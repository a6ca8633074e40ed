/*
 * Holds one row of the T_ZHIFA_Project_Location table, with the text fields Id, LCName and
 * Type3Id. Rows enter through fromJson or fromCursor and leave through toContentValues, using the
 * same three column names as the static create and clear statements.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectLocation implements IFromCursor, IJsonAble , IContentValueAble {
	/**
	 * The table has no primary key or unique constraint, so inserting the same Id twice stores two
	 * rows. Clear_TABLE removes every row.
	 */
	public static final String CREAT_TABLE = "create table T_ZHIFA_Project_Location (Id text,LCName text,Type3Id text);";
	public static final String TABLE_NAME = "T_ZHIFA_Project_Location";
	public static final String Clear_TABLE = "delete from T_ZHIFA_Project_Location";
	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}
	/**
	 * @return the lCName
	 */
	public String getLCName() {
		return LCName;
	}
	/**
	 * @param lCName the lCName to set
	 */
	public void setLCName(String lCName) {
		LCName = lCName;
	}
	/**
	 * @return the type3Id
	 */
	public String getType3Id() {
		return Type3Id;
	}
	/**
	 * @param type3Id the type3Id to set
	 */
	public void setType3Id(String type3Id) {
		Type3Id = type3Id;
	}
	private String Id;
	private String LCName;
	private String Type3Id;
	@Override
	public ContentValues toContentValues() {
		ContentValues content=new ContentValues();
		// Keys equal the CREAT_TABLE columns, so the result is a complete row for TABLE_NAME.
		content.put("Id", Id);
		content.put("LCName", LCName);
		content.put("Type3Id", Type3Id);
		return content;
	}
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString turns any missing key into "", e.g. {"Id":"3"} leaves LCName and Type3Id empty
		// rather than null.
		Id=json.optString("Id");
		LCName=json.optString("LCName");
		Type3Id=json.optString("Type3Id");
		return this;
		
	}
	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must be positioned on a row that includes all three columns, because they are
		// found by name.
		Id=cursor.getString(cursor.getColumnIndex("Id"));
		LCName=cursor.getString(cursor.getColumnIndex("LCName"));
		Type3Id=cursor.getString(cursor.getColumnIndex("Type3Id"));
		return this;
		
	}
	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
