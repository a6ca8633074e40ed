/*
 * Describes one check item as a row of T_ZHIFA_CheckItem, built from JSON or a cursor and turned
 * into ContentValues for storage. Unlike the uploadable classes beside it, it has no _id or
 * UploadState, and its schema declares no primary key, so the table accepts rows with duplicate Id
 * values. The ISQLString methods and toJson return null.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.parser.ISQLString;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckItem implements ISQLString, IFromCursor, IJsonAble,
		IContentValueAble {

	public static final String TABLE_NAME = "T_ZHIFA_CheckItem";

	public static final String CREAT_TABLE = "create table " + TABLE_NAME + "" +
			" (Id text," +
			"ItemName text," +
			"Viewid integer," +
			"CheckTypeId text);";
	
	
	public static final String Clear_TABLE = "delete from "+TABLE_NAME;

	private String Id;
	private String ItemName = "";
	/**
	 * Stored in an integer column but read back from the cursor as a string and parsed.
	 */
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
	public String getDeleteSQLByRoadId(String roadId) {
		return null;
	}

	@Override
	public String getInsertSQLString() {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {

		// getString throws JSONException when any of the four keys is missing, leaving earlier
		// fields already assigned. Viewid may arrive as a number or a numeric string: getString
		// turns 3 into "3", which parseInt returns as 3, while a non-numeric value throws
		// NumberFormatException.
		this.Id = json.getString("Id");
		this.ItemName = json.getString("ItemName");
		this.Viewid = Integer.parseInt(json.getString("Viewid"));
		this.CheckTypeId = json.getString("CheckTypeId");
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.ItemName = cursor.getString(cursor.getColumnIndex("ItemName"));
		// A null or non-numeric Viewid cell makes parseInt throw NumberFormatException.
		this.Viewid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Viewid")));
		this.CheckTypeId = cursor.getString(cursor.getColumnIndex("CheckTypeId"));
		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("Id", Id);
		values.put("ItemName", ItemName);
		values.put("Viewid", this.Viewid);
		values.put("CheckTypeId", this.CheckTypeId);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

}
