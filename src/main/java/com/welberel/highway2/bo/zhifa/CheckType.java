/*
 * Converts check types between JSON, cursors and ContentValues for the local table
 * T_ZHIFA_CheckType. The columns Id, TypeName and LmId are used under the same names in all three.
 * fromJson is lenient here, unlike in CheckItem and CheckItemNature.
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
 * 检查类型
 * 
 */
public class CheckType implements IFromCursor, IJsonAble, IContentValueAble {
	public static final String TABLE_NAME = "T_ZHIFA_CheckType";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (Id text,TypeName text,LmId text);";

	private String Id;
	private String TypeName = "";
	/**
	 * LmId starts as null while TypeName starts empty. An unfilled instance therefore stores NULL
	 * for LmId but an empty string for TypeName.
	 */
	private String LmId;

	/**
	 * A nested enum of three constants, not tied to any column of the table.
	 */
	public static enum CarTypes {
		货车, 客车, 挂车
	}

	public String getLmId() {
		return LmId;
	}

	public void setLmId(String lmId) {
		LmId = lmId;
	}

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
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * optString turns any missing key into an empty string and never throws, so partial JSON still
	 * yields an instance with every field set.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		Id = jObject.optString("Id");
		TypeName = jObject.optString("TypeName");
		LmId = jObject.optString("LmId");

		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("Id", Id);
		cv.put("TypeName", TypeName);
		cv.put("LmId", LmId);
		return cv;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must include all three columns.
		Id = c.getString(c.getColumnIndex("Id"));
		TypeName = c.getString(c.getColumnIndex("TypeName"));
		LmId = c.getString(c.getColumnIndex("LmId"));
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

}
