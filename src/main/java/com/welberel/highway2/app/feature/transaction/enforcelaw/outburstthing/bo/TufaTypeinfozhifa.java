/*
 * Maps one category record of table T_critical_Thing_Type between a SQLite cursor row, a JSON
 * object and Java fields, with SQL strings to create and empty the table. fromCursor and fromJson
 * each overwrite all four fields on this instance and return it, so an object can be built and
 * filled in one expression.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo;

import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/* 突发事件类别 zhifa
*/
public class TufaTypeinfozhifa implements IFromCursor,IJsonAble{
	
	private String TypeID;
	private String TypeName;
	private String Pid;
	private String IsShow;
	
	public static String TABLE_NAME = "T_critical_Thing_Type";
	
	public static String CLEAR_TABLE = "delete from " + TABLE_NAME;
	/**
	 * TypeID is the primary key, so a plain insert of an existing ID fails.
	 */
	public static String CREATE_TABLE = "create table " + TABLE_NAME + " ("
			+ "TypeID text primary key,"
			+ "TypeName text,"
			+ "Pid text,"
			+ "IsShow text);";
	
	public String getTypeID() {
		return TypeID;
	}
	public void setTypeID(String typeID) {
		TypeID = typeID;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getPid() {
		return Pid;
	}
	public void setPid(String pid) {
		Pid = pid;
	}
	public String getIsShow() {
		return IsShow;
	}
	public void setIsShow(String isShow) {
		IsShow = isShow;
	}
	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must already sit on a row; the column names read here match CREATE_TABLE.
		this.TypeID = cursor.getString(cursor.getColumnIndex("TypeID"));
		this.TypeName = cursor.getString(cursor.getColumnIndex("TypeName"));
		this.Pid = cursor.getString(cursor.getColumnIndex("Pid"));
		this.IsShow= cursor.getString(cursor.getColumnIndex("IsShow"));
		return this ;
	}
	@Override
	public Object fromJson(JSONObject obj) throws JSONException {
		// JSON keys differ from the column names, and optString yields an empty string, not null,
		// for a missing key.
		this.TypeID = obj.optString("code");
		this.TypeName = obj.optString("name");
		this.Pid = obj.optString("pcode");
		this.IsShow = obj.optString("isShow");
		return this ;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	
	

}
