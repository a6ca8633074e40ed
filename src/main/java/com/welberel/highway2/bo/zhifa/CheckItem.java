/*
 * Stores check items in the local SQLite table T_ZHIFA_CheckItem and converts them between JSON,
 * database cursors and ContentValues. fromJson, fromCursor and toContentValues all use the four
 * column names of CREAT_TABLE. A value read from JSON can therefore be stored and read back under
 * the same names.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;
import com.welberel.highway2.db.ISQLString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查项表
 * 
 */
public class CheckItem implements ISQLString, IFromCursor, IJsonAble,
		IContentValueAble {
	public static final String TABLE_NAME = "T_ZHIFA_CheckItem";
	/**
	 * Removes every row but keeps the table.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (Id text,ItemName text,Viewid integer,CheckTypeId text);";

	private String Id;
	private String ItemName = "";
	private Integer Viewid;
	private String CheckTypeId = "";

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public Integer getViewid() {
		return Viewid;
	}

	public void setViewid(Integer viewid) {
		Viewid = viewid;
	}

	public String getCheckTypeId() {
		return CheckTypeId;
	}

	public void setCheckTypeId(String checkTypeId) {
		CheckTypeId = checkTypeId;
	}

	@Override
	public String getInsertSQLString() {
		return null;
	}

	@Override
	public String getDeleteSQLByRoadId(String RoadId) {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Uses getString, so any missing key throws JSONException and stops the parse partway, leaving
	 * the fields assigned before it already changed. Viewid arrives as a string and is parsed,
	 * e.g. "12" becomes 12; non-numeric text throws NumberFormatException.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		Id = jObject.getString("Id");
		ItemName = jObject.getString("ItemName");
		Viewid = Integer.parseInt(jObject.getString("Viewid"));
		CheckTypeId = jObject.getString("CheckTypeId");

		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must include all four columns; getColumnIndex returns -1 for any column that
		// is absent.
		Id = c.getString(c.getColumnIndex("Id"));
		ItemName = c.getString(c.getColumnIndex("ItemName"));
		// The value is read back as text and parsed, so a NULL Viewid in the row makes parseInt
		// throw.
		Viewid = Integer.parseInt(c.getString(c.getColumnIndex("Viewid")));
		CheckTypeId = c.getString(c.getColumnIndex("CheckTypeId"));

		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("Id", Id);
		cv.put("ItemName", ItemName);
		// A null Viewid is stored as SQL NULL.
		cv.put("Viewid", Viewid);
		cv.put("CheckTypeId", CheckTypeId);

		return cv;
	}

}
