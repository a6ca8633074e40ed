/*
 * A locally stored map position: type, label, a JSON string, longitude and latitude, creation
 * time, icon, and road and name strings. toContentValues and fromCursor map these fields to the
 * table columns. toJson, fromJson and fromContentValues all return null. It does not implement the
 * upload contract.
 */
package com.welberel.highway2.app.base.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalMapPosition implements IFromCursor, IJsonAble,
		IContentValueAble {
	
	public static final String TABLE_NAME = "local_Map_Position";
	/**
	 * The namestr column is declared without a type, which SQLite accepts; its lowercase spelling
	 * differs from the field nameStr.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + "(_id INTEGER PRIMARY KEY autoincrement," +
											"type text," +
											"label text," +
											"jsonStr text," +
											"createTime text," +
											"Numlongitude real," +
											"Numlatitude real," +
											"icon INTEGER," +
											"roadStr text," +
											"namestr);";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	private Integer _id;	
	private String type;
	private String label;
	private String jsonStr;
	/**
	 * Both coordinates default to 0.0 until set or read.
	 */
	private double Numlongitude;
	private double Numlatitude;
	private String createTime;
	private Integer icon;
	/**
	 * Defaults to an empty string, but fromCursor can replace it with null.
	 */
	private String roadStr = "";
	private String nameStr;
	
	public String getNameStr() {
		return nameStr;
	}
	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}
	public void setRoadStr(String roadStr) {
		this.roadStr = roadStr;
	}
	public String getRoadStr() {
		return roadStr;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
	public void setNumlongitude(double numlongitude) {
		Numlongitude = numlongitude;
	}
	public void setNumlatitude(double numlatitude) {
		Numlatitude = numlatitude;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setIcon(Integer icon) {
		this.icon = icon;
	}
	public Integer get_id() {
		return _id;
	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public double getNumlongitude() {
		return Numlongitude;
	}

	public double getNumlatitude() {
		return Numlatitude;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Integer getIcon() {
		return icon;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Returns null, so callers get no JSON form of this object.
		return null;
	}

	@Override
	public Object fromJson(JSONObject obj) throws JSONException {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cvs = new ContentValues();
		// A null _id lets SQLite assign a new key on insert.
		cvs.put("_id", get_id());
		cvs.put("type", type);
		cvs.put("label", label);
		cvs.put("jsonStr", jsonStr);
		cvs.put("Numlongitude", Numlongitude);
		cvs.put("Numlatitude", Numlatitude);
		cvs.put("createTime", createTime);
		cvs.put("icon", icon);
		cvs.put("roadStr", roadStr);
		// The key must be the lowercase "namestr" to match the schema.
		cvs.put("namestr", nameStr);
		return cvs;
	}

	@Override
	public Object fromContentValues(ContentValues cvs) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cur) {
		// Every column must be in the cursor, since getColumnIndex returns -1 for a missing one.
		this._id = cur.getInt(cur.getColumnIndex("_id"));
		this.type = cur.getString(cur.getColumnIndex("type"));
		this.label = cur.getString(cur.getColumnIndex("label"));
		this.jsonStr = cur.getString(cur.getColumnIndex("jsonStr"));
		this.Numlongitude = cur.getDouble(cur.getColumnIndex("Numlongitude"));
		this.Numlatitude = cur.getDouble(cur.getColumnIndex("Numlatitude"));
		this.createTime = cur.getString(cur.getColumnIndex("createTime"));
		// A NULL icon reads back as 0 instead of null.
		this.icon = cur.getInt(cur.getColumnIndex("icon"));
		// A NULL roadStr overwrites the empty-string default with null.
		this.roadStr = cur.getString(cur.getColumnIndex("roadStr"));
		this.nameStr = cur.getString(cur.getColumnIndex("namestr"));
		return this;
	}
	@Override
	public String toString() {
		// Prints every field, including the full jsonStr, so the output can be long.
		return "LocalMapPosition{" +
				"_id=" + _id +
				", type='" + type + '\'' +
				", label='" + label + '\'' +
				", jsonStr='" + jsonStr + '\'' +
				", Numlongitude=" + Numlongitude +
				", Numlatitude=" + Numlatitude +
				", createTime='" + createTime + '\'' +
				", icon=" + icon +
				", roadStr='" + roadStr + '\'' +
				", nameStr='" + nameStr + '\'' +
				'}';
	}
}
