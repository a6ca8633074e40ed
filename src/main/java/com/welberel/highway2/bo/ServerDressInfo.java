/*
 * Keeps a single server address both as a row of a local SQLite table and as an upload record.
 * CREAT_TABLE defines the table with an autoincrement "_id" and a text "ServerAdress" column.
 * fromCursor and toContentValues map the row by those two column names, and toJson wraps the
 * address in a table-and-field payload. The address string itself is returned as the record's main
 * key name and value.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器地址。
 * 
 */
public class ServerDressInfo extends CommonUploadableObject implements
		IContentValueAble, IJsonAble, IFromCursor {

	public static final String TABLE_NAME = "T_Sys_ServerDressInfo";
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement," + "ServerAdress text"
			+ ");";
	private String ServerAdress = null;

	public String getServerAdress() {
		return ServerAdress;
	}

	public void setServerAdress(String serverAdress) {
		ServerAdress = serverAdress;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ServerAdress";
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		// For address "a" the payload holds "table":"T_Sys_ServerDressInfo", "Action":0,
		// "FieldEngName":["ServerAdress"] and "FieldValue":[["a"]]. Names and values sit at
		// matching indexes, and the single value row is wrapped in an outer array.
		jObject.put("table", "T_Sys_ServerDressInfo");
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0, "ServerAdress");
		jArray.put(0, this.ServerAdress);
		jObject.put("FieldEngName", jArrayKey);
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return this.ServerAdress;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// Both columns are looked up by name, so the cursor must have been queried with "_id" and
		// "ServerAdress" among its columns.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.ServerAdress = c.getString(c.getColumnIndex("ServerAdress"));
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues valuse = new ContentValues();
		valuse.put("_id", this.get_id());
		valuse.put("ServerAdress", this.ServerAdress);
		return valuse;
	}

}
