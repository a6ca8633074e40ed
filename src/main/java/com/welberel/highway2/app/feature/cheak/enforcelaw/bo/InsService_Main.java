/*
 * Holds one inspection-service main record and moves it between SQLite, JSON and the upload
 * framework of CommonUploadableObject. Rows are read with fromCursor and written with
 * toContentValues, both keyed by the column names in CREAT_TABLE. toJson builds the upload payload
 * as parallel name and value arrays, and fromJson fills fields from a downloaded object. The key
 * reported to the base class is Id. _getChildObjects loads the rows of T_InsService_Detail whose
 * MainId equals that Id, so Id must be set before children are fetched.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsService_Main extends CommonUploadableObject implements IContentValueAble,IJsonAble,IFromCursor {

	public static final String TABLE_NAME = "T_InsService_Main";
	
	/**
	 * Besides the local _id, which autoincrements, the table holds 17 text columns and the integer
	 * UploadState. These column names must match the keys used by fromCursor and toContentValues,
	 * since getColumnIndex returns -1 for a name the result does not have.
	 */
	public static final String CREAT_TABLE = 
			"create table " + TABLE_NAME + " (" +
			"_id integer primary key autoincrement," +
			"Id text," +
			"UserId text," +
			"OrganID text," +
			"OrgStrucCode text," +
			"RoadId text," +
			"Direction text," +
			"StartLocation text," +
			"JD text," +
			"WD text," +
			"Area text," +
			"AreaID text," +
			"UploadState integer," +
			"InsTime text,"+
			"OrganName text,"+
			"UserName text,"+
			"RoadName text,"+
			"CompanyId text,"+
			"Company text"+
			");";

	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	/**
	 * Record key: _getMainKeyFieldValue returns it, and detail rows are matched on it through
	 * their MainId column.
	 */
	private String Id = null;
	private String UserId = null;
	private String OrganID = null;
	private String OrganName;
	private String OrgStrucCode = null;
	private String RoadId = null;
	private String Direction = null;
	private String StartLocation = null;
	private String JD = null;
	private String WD = null;
	private String Area;
	private String AreaID;
	public String getOrganName() {
		return OrganName;
	}

	public String getAreaID() {
		return AreaID;
	}

	public void setAreaID(String areaID) {
		AreaID = areaID;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}


	private String InsTime;
	private String UserName;
	private String RoadName;
	private String CompanyId;
	private String Company;
	
	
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

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getUploadMode() {
		return "up";
	}

	@Override
	public boolean hasChildObjects() {
		// Declares that child rows exist; _getChildObjects is what supplies them.
		return true;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		BasicTable bt = new BasicTable(context, "T_InsService_Detail");
		String sql;
		if(bt.open()) {
			try {
				// The where clause is built by quoting the key value, so Id "A1" gives
				// MainId='A1', and a null Id is concatenated as the text null.
				sql = "MainId='"+this._getMainKeyFieldValue()+"'";
				Cursor cursor = bt.select(sql, null, null, null,false );
				return bt.toObjectList(cursor, InsService_Detail.class);
			} finally {
				bt.close();
			}
		}
		return null;
	}
	

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray jname = new JSONArray();
		JSONArray jvalue = new JSONArray();

		jname.put(0, "Id");
		jvalue.put(0, Id);

		jname.put(1, "UserId");
		jvalue.put(1, UserId);

		jname.put(2, "OrganID");
		jvalue.put(2, OrganID);

		jname.put(3, "OrgStrucCode");
		jvalue.put(3, OrgStrucCode);

		jname.put(4, "RoadId");
		jvalue.put(4, RoadId);

		jname.put(5, "Direction");
		jvalue.put(5, Direction);

		jname.put(6, "StartLocation");
		jvalue.put(6, StartLocation);

		jname.put(7, "JD");
		jvalue.put(7, JD);

		jname.put(8, "WD");
		jvalue.put(8, WD);

		jname.put(9, "Area");
		jvalue.put(9, Area);

		jname.put(10, "AreaID");
		jvalue.put(10, AreaID);

		jname.put(11, "InsTime");		
		jvalue.put(11, InsTime);
	
		jname.put(12, "UserName");		
		jvalue.put(12, UserName);

		jname.put(13, "RoadName");		
		jvalue.put(13, RoadName);

		jname.put(14, "CompanyId");		
		jvalue.put(14, CompanyId);

		jname.put(15, "Company");		
		jvalue.put(15, Company);

		jname.put(16, "OrganName");		
		jvalue.put(16, OrganName);
		
		json.put("FieldEngName", jname);
		JSONArray jvalues = new JSONArray();
		jvalues.put(jvalue);
		json.put("FieldValue", jvalues);

		return json;
	}
	
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		if(json.toString().contains("Id"))
			Id = json.optString("Id");
		if(json.toString().contains("UserId"))
			UserId = json.optString("UserId");
		if(json.toString().contains("OrganID"))
			OrganID = json.optString("OrganID");
		if(json.toString().contains("OrgStrucCode"))
			OrgStrucCode = json.optString("OrgStrucCode");
		if(json.toString().contains("RoadId"))
			RoadId = json.optString("RoadId");
		if(json.toString().contains("Direction"))
			Direction = json.optString("Direction");
		if(json.toString().contains("StartLocation"))
			StartLocation = json.optString("StartLocation");
		if(json.toString().contains("JD"))
			JD = json.optString("JD");
		if(json.toString().contains("WD"))
			WD = json.optString("WD");
		if(json.toString().contains("Area"))
			Area = json.optString("Area");
		if(json.toString().contains("AreaID"))
			AreaID = json.optString("AreaID");
		if(json.toString().contains("OrganName"))
			OrganName = json.optString("OrganName");
		if(json.toString().contains("InsTime"))
			InsTime = json.optString("InsTime");
		if(json.toString().contains("UserName"))
			UserName = json.optString("UserName");
		if(json.toString().contains("RoadName"))
			RoadName = json.optString("RoadName");
		if(json.toString().contains("CompanyId"))
			CompanyId = json.optString("CompanyId");
		if(json.toString().contains("Company"))
			Company = json.optString("Company");
		if(json.toString().contains("UserName"))
			UserName = json.optString("UserName");
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		
		Id = cursor.getString(cursor.getColumnIndex("Id"));
		UserId = cursor.getString(cursor.getColumnIndex("UserId"));
		OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
		OrganName  =cursor.getString(cursor.getColumnIndex("OrganName")); 
		OrgStrucCode = cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
		RoadId = cursor.getString(cursor.getColumnIndex("RoadId"));
		Direction = cursor.getString(cursor.getColumnIndex("Direction"));
		StartLocation = cursor.getString(cursor.getColumnIndex("StartLocation"));
		JD = cursor.getString(cursor.getColumnIndex("JD"));
		WD = cursor.getString(cursor.getColumnIndex("WD"));
		Area = cursor.getString(cursor.getColumnIndex("Area"));
		AreaID = cursor.getString(cursor.getColumnIndex("AreaID"));
		InsTime = cursor.getString(cursor.getColumnIndex("InsTime"));
		UserName = cursor.getString(cursor.getColumnIndex("UserName"));
		RoadName = cursor.getString(cursor.getColumnIndex("RoadName"));
		CompanyId = cursor.getString(cursor.getColumnIndex("CompanyId"));
		Company = cursor.getString(cursor.getColumnIndex("Company"));
		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());

		values.put("Id", Id);
		values.put("UserId", UserId);
		values.put("OrganID", OrganID);
		values.put("OrganName", OrganName);
		values.put("OrgStrucCode", OrgStrucCode);
		values.put("RoadId", RoadId);
		values.put("Direction", Direction);
		values.put("StartLocation", StartLocation);
		values.put("JD", JD);
		values.put("WD", WD);
		values.put("Area", Area);
		values.put("AreaID", AreaID);
		values.put("InsTime", InsTime);
		values.put("UserName", UserName);
		values.put("RoadName", RoadName);
		values.put("CompanyId", CompanyId);
		values.put("Company", Company);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

}
