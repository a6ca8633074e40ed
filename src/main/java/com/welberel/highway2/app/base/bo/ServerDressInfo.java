/*
 * Stores server addresses in a small local table and shapes one address as an upload payload. The
 * address is the business key, and the row id comes from the parent. toContentValues and
 * fromCursor use only the _id and ServerAdress columns. The record reports no children and asks
 * not to be deleted after upload.
 */
package com.welberel.highway2.app.base.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerDressInfo extends CommonUploadableObject implements
		IContentValueAble,IJsonAble,IFromCursor {
	
	public static final String TABLE_NAME = "T_Sys_ServerDressInfo";
	/**
	 * _id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row.
	 */
	public static final String CREAT_TABLE = "create table "+TABLE_NAME+" (_id integer primary key autoincrement,ServerAdress text);";
	//服务器地址
	private String ServerAdress = null;
	
	public ServerDressInfo(){
		super();	
	}

	/**
	 * @return the serverAdress
	 */
	public String getServerAdress() {
		return ServerAdress;
	}

	/**
	 * @param ServerAdress the serverAdress to set
	 */
	public void setServerAdress(String ServerAdress) {
		this.ServerAdress = ServerAdress;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Uses the same table, Action, FieldEngName and FieldValue layout as the other uploadable
		// records, with a single column: index 0 pairs "ServerAdress" with the address.
		JSONObject obj = new JSONObject();
		obj.put("table", _getTableName());
		obj.put("Action", 0);
		JSONArray fee = new JSONArray();
		JSONArray fev = new JSONArray();
		int i=0;
		
			fee.put(i,"ServerAdress");
			fev.put(i,ServerAdress);
			i++;
		obj.put("FieldEngName",fee);
		JSONArray alevt = new JSONArray();
		alevt.put(fev);
		obj.put("FieldValue",alevt);
		
		return obj;
	}

	@Override
	public Object fromJson(JSONObject obj) throws JSONException {
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		// The address itself is the key, so two records with the same address count as one record.
		return ServerAdress;
	}
	
	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ServerAdress";
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// _id comes from the parent class. Whether a null _id lets SQLite assign one depends on
		// how the caller uses these values.
		values.put("_id", get_id());
		values.put("ServerAdress",ServerAdress);
		return values;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must be positioned on a row that has both the _id and ServerAdress columns.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		ServerAdress = cursor.getString(cursor.getColumnIndex("ServerAdress"));
		return this;
	}
}
