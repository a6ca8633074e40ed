/*
 * Holds one check item (code, name, type id and note) kept in the inspect_cp_list table and filled
 * from downloaded JSON. fromJson maps the JSON key "name" to itemName, while fromCursor and
 * toContentValues use the table's own column names.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhifaCheckItem implements IFromCursor, IJsonAble, IContentValueAble {

	/**
	 * Null until it is set. toContentValues then puts a null _id, and SQLite assigns a rowid when
	 * such a row is inserted into the INTEGER PRIMARY KEY column.
	 */
	private Integer _id;
	private String code = "";
	private String itemName = "";
	private String typeid = "";
	private String note = "";

	public Integer get_id() {
		return _id;
	}

	public String getCode() {
		return code;
	}

	public String getItemName() {
		return itemName;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getNote() {
		return note;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public static final String TABLE_NAME = "inspect_cp_list";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ "(" + "_id INTEGER PRIMARY KEY," + "code text,"
			+ "itemName text," + "typeid text," + "note text);";

	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("code", code);
		values.put("itemName", itemName);
		values.put("typeid", typeid);
		values.put("note", note);
		return values;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		code = cursor.getString(cursor.getColumnIndex("code"));
		itemName = cursor.getString(cursor.getColumnIndex("itemName"));
		typeid = cursor.getString(cursor.getColumnIndex("typeid"));
		note = cursor.getString(cursor.getColumnIndex("note"));
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// "code":"001010100","name":"被检查企业入口安排"
		if (json.toString().indexOf("code") > -1) {
			code = json.optString("code");
		}
		if (json.toString().indexOf("name") > -1) {
			itemName = json.optString("name");
		}
		if (json.toString().indexOf("typeid") > -1) {
			typeid = json.optString("typeid");
		}
		if (json.toString().indexOf("note") > -1) {
			note = json.optString("note");
		}
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

}
