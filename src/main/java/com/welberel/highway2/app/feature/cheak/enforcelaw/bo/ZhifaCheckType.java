/*
 * Holds one check type (code, name and pcode) kept in inspect_cp_type. It is read from rows with
 * fromCursor, written with toContentValues and filled from downloaded JSON, where the key "name"
 * maps to typeName.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhifaCheckType implements IFromCursor, IJsonAble,
		IContentValueAble {

	public static final String TABLE_NAME = "inspect_cp_type";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ "(" + "_id INTEGER PRIMARY KEY," + "code text,"
			+ "typeName text," + "pcode text);";

	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	/**
	 * Null until it is set. In that case toContentValues writes a null _id, and SQLite picks the
	 * rowid on insert.
	 */
	private Integer _id;
	private String code = "";
	private String typeName = "";
	private String pcode = "";

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public Integer get_id() {
		return _id;
	}

	public String getCode() {
		return code;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getPcode() {
		return pcode;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("code", code);
		values.put("typeName", typeName);
		values.put("pcode", pcode);
		return values;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		code = cursor.getString(cursor.getColumnIndex("code"));
		typeName = cursor.getString(cursor.getColumnIndex("typeName"));
		pcode = cursor.getString(cursor.getColumnIndex("pcode"));
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		if (json.toString().indexOf("code") > -1) {
			code = json.optString("code");
		}
		if (json.toString().indexOf("name") > -1) {
			typeName = json.optString("name");
		}
		if (json.toString().indexOf("pcode") > -1) {
			pcode = json.optString("pcode");
		}
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

}
