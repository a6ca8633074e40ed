/*
 * Converts check item attributes between JSON, cursors and ContentValues for the local table
 * T_ZHIFA_CheckItemNature. All three use the column names Id, NatureName and CheckItemId. Unlike
 * CheckItem it has no SQL-string interface and no numeric column, so every value passes through as
 * text.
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
 * 检查项属性表
 * 
 */
public class CheckItemNature implements IFromCursor, IJsonAble,
		IContentValueAble {
	public static final String TABLE_NAME = "T_ZHIFA_CheckItemNature";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (Id text,NatureName text,CheckItemId text);";

	private String Id;
	private String NatureName = "";
	private String CheckItemId = "";

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNatureName() {
		return NatureName;
	}

	public void setNatureName(String natureName) {
		NatureName = natureName;
	}

	public String getCheckItemId() {
		return CheckItemId;
	}

	public void setCheckItemId(String checkItemId) {
		CheckItemId = checkItemId;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Strict reads: getString throws JSONException on the first missing key, after the earlier
	 * fields have already been overwritten.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		Id = jObject.getString("Id");
		NatureName = jObject.getString("NatureName");
		CheckItemId = jObject.getString("CheckItemId");
		return this;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must include all three columns.
		Id = c.getString(c.getColumnIndex("Id"));
		NatureName = c.getString(c.getColumnIndex("NatureName"));
		CheckItemId = c.getString(c.getColumnIndex("CheckItemId"));
		return this;
	}

	@Override
	public ContentValues toContentValues() {
		// Every field is written, so an Id that is still null is stored as NULL.
		ContentValues cv = new ContentValues();
		cv.put("Id", Id);
		cv.put("NatureName", NatureName);
		cv.put("CheckItemId", CheckItemId);
		return cv;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

}
