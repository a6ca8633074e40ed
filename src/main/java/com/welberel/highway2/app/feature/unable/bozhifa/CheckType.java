/*
 * Holds one row of the T_ZHIFA_CheckType table, with the three text fields Id, TypeName and LmId.
 * An instance is filled either from a JSON object (fromJson) or from the current row of a database
 * cursor (fromCursor), and is written back to the table through toContentValues. The static SQL
 * strings create the table and delete all of its rows, and they use the same column names as every
 * conversion method.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckType implements IFromCursor, IJsonAble , IContentValueAble {
	public static final String CREAT_TABLE = "create table T_ZHIFA_CheckType (Id text,TypeName text,LmId text);";
	public static final String TABLE_NAME = "T_ZHIFA_CheckType";
	public static final String Clear_TABLE = "delete from T_ZHIFA_CheckType";
	public static enum CarTypes
	{
		货车,
		客车,
		挂车;
	}
	private String LmId;
	public String getLmId() {
		return LmId;
	}
	public void setLmId(String lmId) {
		LmId = lmId;
	}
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
	 * @return the typeName
	 */
	public String getTypeName() {
		return TypeName;
	}
	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	private String Id;
	/**
	 * Starts as an empty string, so getTypeName returns "" rather than null on a fresh instance;
	 * fromJson or fromCursor then overwrite it.
	 */
	private String TypeName="";
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString returns "" for a missing key, so absent fields become empty strings rather
		// than null, e.g. {"Id":"7"} leaves TypeName and LmId as "".
		Id=json.optString("Id");
		TypeName=json.optString("TypeName");
		LmId=json.optString("LmId");
		return this;
	}
	@Override
	public Object fromCursor(Cursor cursor) {
		// Columns are looked up by name, so the cursor must be positioned on a row and must
		// include Id, TypeName and LmId.
		Id=cursor.getString(cursor.getColumnIndex("Id"));
		TypeName=cursor.getString(cursor.getColumnIndex("TypeName"));
		LmId=cursor.getString(cursor.getColumnIndex("LmId"));
		return this;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	@Override
	public ContentValues toContentValues() {
		ContentValues content=new ContentValues();
		// Keys equal the column names in CREAT_TABLE, so the result can be passed straight to an
		// insert or update on TABLE_NAME.
		content.put("Id", Id);
		content.put("TypeName", TypeName);
		content.put("LmId", LmId);
		return content;
	}
	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}
}
