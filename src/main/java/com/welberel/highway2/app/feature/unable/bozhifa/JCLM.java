/*
 * Maps a two-column SQLite table of Id and TypeName rows. fromJson fills the fields from a JSON
 * object, fromCursor reads them from the current cursor row, and toContentValues writes them back
 * under the same column names.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 稽查路名
 */
public class JCLM implements IFromCursor,IJsonAble,IContentValueAble{

	public static String TABLE_NAME = "T_ZHIFA_JCLM";
	
	/**
	 * This string is built once, when the class initializes, so reassigning the non-final
	 * TABLE_NAME later leaves this statement and Clear_TABLE naming the original table.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (Id text,TypeName text);";
	
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	private String Id;
	private String TypeName = "";
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// optString yields an empty string for an absent key, so missing fields become "" rather
		// than null.
		Id = jObject.optString("Id");
		TypeName = jObject.optString("TypeName");
		return this;
	}
	@Override
	public Object fromCursor(Cursor c) {
		Id = c.getString(c.getColumnIndex("Id"));
		TypeName = c.getString(c.getColumnIndex("TypeName"));
		return this;
	}
	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("Id", Id);
		cv.put("TypeName", TypeName);
		return cv;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
