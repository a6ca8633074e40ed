/*
 * Maps one service-inspection header record between an SQLite row, a Cursor, ContentValues and an
 * upload JSON message, and loads its detail lines. CREAT_TABLE and Clear_TABLE create and empty
 * the table, fromCursor and toContentValues copy every column by name, and toJson builds a message
 * of table name, field names and values. The text Id is the key reported to the base class, and
 * _getChildObjects uses it to select InsService_Detail rows whose MainId equals it, so header and
 * details are linked only by that string.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsService_Main extends CommonUploadableObject implements
		IContentValueAble, IJsonAble, IFromCursor {
	public static final String TABLE_NAME = "T_InsService_Main";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME + "";
	/**
	 * Unlike the road header, this table stores Area and OrganName; "OrganName text,UserName
	 * text," declares two columns in one piece. _id is the local autoincrement key and Id the text
	 * key.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement," + "Id text,"
			+ "UserId text," + "OrganID text," + "OrgStrucCode text,"
			+ "RoadId text," + "Direction text," + "StartLocation text,"
			+ "JD text," + "WD text," + "Area text,"
			+ "UploadState integer," + "InsTime text," + "OrganName text,UserName text,"
			+ "RoadName text," + "CompanyId text," + "Company text" + ");";

	private String Id = null;
	private String UserId = null;
	private String OrganID = null;
	private String OrgStrucCode = null;
	private String RoadId = null;
	private String Direction = null;
	private String StartLocation = null;
	private String JD = null;
	private String WD = null;
	private String Area;
	private String InsTime;
	private String OrganName;
	private String UserName;
	private String RoadName;
	private String CompanyId;
	private String Company;

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getUserName() {
		return UserName;
	}

	public String getRoadName() {
		return RoadName;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public String getCompany() {
		return Company;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getRoadId() {
		return RoadId;
	}

	public void setRoadId(String roadId) {
		RoadId = roadId;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}

	public String getStartLocation() {
		return StartLocation;
	}

	public void setStartLocation(String startLocation) {
		StartLocation = startLocation;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wD) {
		WD = wD;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getInsTime() {
		return InsTime;
	}

	public void setInsTime(String insTime) {
		InsTime = insTime;
	}

	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}

	/**
	 * Names the text Id column, not the local _id, as the record's key; _getMainKeyFieldValue
	 * returns the matching field.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The message holds table, Action 0, FieldEngName as an array of 16 column names, and
		// FieldValue as an array with one inner array whose entries line up with those names by
		// index.
		JSONObject jObject = new JSONObject();
		jObject.put("table", "T_InsService_Main");
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0, "Id");
		jArray.put(0, Id);
		jArrayKey.put(1, "UserId");
		jArray.put(1, UserId);
		jArrayKey.put(2, "OrganID");
		jArray.put(2, OrganID);
		jArrayKey.put(3, "OrgStrucCode");
		jArray.put(3, OrgStrucCode);
		jArrayKey.put(4, "RoadId");
		jArray.put(4, RoadId);
		jArrayKey.put(5, "Direction");
		jArray.put(5, Direction);
		jArrayKey.put(6, "StartLocation");
		jArray.put(6, StartLocation);
		jArrayKey.put(7, "JD");
		jArray.put(7, JD);
		jArrayKey.put(8, "WD");
		jArray.put(8, WD);
		// Every name and its value share one index, for example 9 for Area and 15 for OrganName; a
		// new field must take one new index, such as 16, in both arrays.
		jArrayKey.put(9, "Area");
		jArray.put(9, Area);
		jArrayKey.put(10, "InsTime");
		jArray.put(10, InsTime);
		jArrayKey.put(11, "UserName");
		jArray.put(11, UserName);
		jArrayKey.put(12, "RoadName");
		jArray.put(12, RoadName);
		jArrayKey.put(13, "CompanyId");
		jArray.put(13, CompanyId);
		jArrayKey.put(14, "Company");
		jArray.put(14, Company);
		jArrayKey.put(15, "OrganName");
		jArray.put(15, OrganName);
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
		return Id;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Each column is found by name, so the table's column order does not matter; _id and
	 * UploadState go through the inherited setters, and the filled object itself is returned.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		Id = c.getString(c.getColumnIndex("Id"));
		UserId = c.getString(c.getColumnIndex("UserId"));
		OrganID = c.getString(c.getColumnIndex("OrganID"));
		OrganName = c.getString(c.getColumnIndex("OrganName"));
		OrgStrucCode = c.getString(c.getColumnIndex("OrgStrucCode"));
		RoadId = c.getString(c.getColumnIndex("RoadId"));
		Direction = c.getString(c.getColumnIndex("Direction"));
		StartLocation = c.getString(c.getColumnIndex("StartLocation"));
		JD = c.getString(c.getColumnIndex("JD"));
		WD = c.getString(c.getColumnIndex("WD"));
		Area = c.getString(c.getColumnIndex("Area"));
		InsTime = c.getString(c.getColumnIndex("InsTime"));
		UserName = c.getString(c.getColumnIndex("UserName"));
		RoadName = c.getString(c.getColumnIndex("RoadName"));
		CompanyId = c.getString(c.getColumnIndex("CompanyId"));
		Company = c.getString(c.getColumnIndex("Company"));
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	/**
	 * Includes _id and UploadState as well as all 16 data columns, OrganName among them; every key
	 * must match a column in CREAT_TABLE.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues valuse = new ContentValues();
		valuse.put("_id", get_id());
		valuse.put("UploadState", getUploadState());
		valuse.put("Id", Id);
		valuse.put("UserId", UserId);
		valuse.put("OrganID", OrganID);
		valuse.put("OrganName", OrganName);
		valuse.put("OrgStrucCode", OrgStrucCode);
		valuse.put("RoadId", RoadId);
		valuse.put("Direction", Direction);
		valuse.put("StartLocation", StartLocation);
		valuse.put("JD", JD);
		valuse.put("WD", WD);
		valuse.put("Area", Area);
		valuse.put("InsTime", InsTime);
		valuse.put("UserName", UserName);
		valuse.put("RoadName", RoadName);
		valuse.put("CompanyId", CompanyId);
		valuse.put("Company", Company);
		return valuse;
	}

	/**
	 * Opens the InsService_Detail table, selects rows whose MainId equals this record's Id, and
	 * maps them to InsService_Detail objects, so each detail also collects its photo paths through
	 * its own fromCursor. The table is closed in finally even if the query or mapping throws. If
	 * open returns false, null is returned rather than an empty list.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		BasicTable bt = new BasicTable(context,
				InsService_Detail.TABLE_NAME);
		List<Object> list = null;
		if (bt.open()) {
			try {
				list = bt.toObjectList(
						bt.select("MainId='" + _getMainKeyFieldValue() + "'",
								null, null, null, false),
						InsService_Detail.class);
			} finally {
				bt.close();
			}
		}
		return list;
	}

	@Override
	public String _getUploadMode() {
		return "up";
	}
}
