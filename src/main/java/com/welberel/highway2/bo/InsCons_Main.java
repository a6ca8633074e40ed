/*
 * Represents the header record of a construction-section inspection, stored in the SQLite table
 * T_InsCons_Main and uploaded as one JSON row. toContentValues and fromCursor map the fields to
 * and from all eighteen columns besides _id, and toJson sends seventeen of them, leaving out
 * UploadState. _getChildObjects loads the InsCons_Detail rows whose MainId equals this record's
 * Id. Unlike the two detail classes, hasChildObjects returns true and _deleteOnAfterUploaded
 * returns true, and _getUploadMode is overridden with "up".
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

/**
 * 施工路段巡检主要信息
 *
 */
public class InsCons_Main extends CommonUploadableObject implements IContentValueAble, IJsonAble, IFromCursor {

	public static final String TABLE_NAME = "T_InsCons_Main";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	/**
	 * The column list must stay in step with toContentValues, which writes every column, and
	 * fromCursor, which reads every column. A new field means changing all three, plus toJson if
	 * the field is to be sent.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement," + "Id text,"
			+ "UserId text,"
			+ "OrganID text," + "OrgStrucCode text," + "RoadId text,"
			+ "RoadName text,"
			+ "Direction text," + "StartLocation text," + "JD text," + "WD text,"
			+ "LicNum text,"
			+ "UploadState integer," + "InsTime text," + "Project text," + "ProjectId text," +
			"UserName text," + "CompanyId text," + "Company text" +
			");";

	private String Id = null;
	private String UserId = null;
	private String OrganID = null;
	private String OrgStrucCode = null;
	private String RoadId = null;
	private String RoadName = null;
	private String Direction = null;
	private String StartLocation = null;
	private String JD = null;
	private String WD = null;
	private String Project = null;
	private String ProjectId = null;
	/**
	 * These three start as empty strings while the other fields start null, so a value that is
	 * never set is stored and sent as "" instead of null.
	 */
	private String UserName = "";
	private String CompanyId = "";
	private String Company = "";

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getLicNum() {
		return LicNum;
	}

	public void setLicNum(String licNum) {
		LicNum = licNum;
	}

	/**
	 * Declared apart from the other fields but persisted like them, and sent at JSON index 9.
	 */
	private String LicNum;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getProject() {
		return Project;
	}

	public void setProject(String project) {
		Project = project;
	}

	public String getProjectId() {
		return ProjectId;
	}

	public void setProjectId(String projectId) {
		ProjectId = projectId;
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

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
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

	/**
	 * Declared apart from the other fields but persisted like them, and sent at JSON index 10.
	 */
	private String InsTime;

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
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		// 是否自动删除
		return true;
	}
	@Override
	public String _getUploadMode() {
		return "up";
	}
	@Override
	public ContentValues toContentValues() {
		// Every column of CREAT_TABLE is written, including the local _id and UploadState;
		// OrganName is not.
		ContentValues valuse = new ContentValues();
		valuse.put("_id", get_id());
		valuse.put("UploadState", getUploadState());
		valuse.put("Id", Id);
		valuse.put("UserId", UserId);
		valuse.put("OrganID", OrganID);
		valuse.put("OrgStrucCode", OrgStrucCode);
		valuse.put("RoadId", RoadId);
		valuse.put("RoadName", RoadName);
		valuse.put("Direction", Direction);
		valuse.put("StartLocation", StartLocation);
		valuse.put("JD", JD);
		valuse.put("WD", WD);
		valuse.put("LicNum", LicNum);
		valuse.put("InsTime", InsTime);
		valuse.put("Project", Project);
		valuse.put("ProjectId", ProjectId);

		valuse.put("UserName", UserName);
		valuse.put("CompanyId", CompanyId);
		valuse.put("Company", Company);

		return valuse;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {

		return null;
	}

	@Override
	public boolean hasChildObjects() {

		return true;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		// Stays null when the detail table cannot be opened, so callers get null rather than an
		// empty list in that case.
		List<Object> datas = null;
		BasicTable bt = new BasicTable(context, InsCons_Detail.TABLE_NAME);
		if (bt.open()) {
			try {
				// quotes in the key are doubled so the value stays a single SQL literal
				Cursor c = bt.select("MainId='" + String.valueOf(this._getMainKeyFieldValue()).replace("'", "''")
						+ "'", null, null, null, false);
				// BasicTable.toObjectList converts the cursor's rows into InsCons_Detail
				// instances. The finally block closes the table even if select or the conversion
				// throws.
				datas = bt.toObjectList(c, InsCons_Detail.class);
			} finally {
				bt.close();
			}
		}
		return datas;

	}

	/**
	 * Not part of the table or the JSON payload; it lives in memory only.
	 */
	private String OrganName;

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The payload has the same shape as the detail classes, with seventeen name/value pairs at
		// indices 0 to 16: every column except _id and UploadState. Positions need not follow
		// table order; RoadName sits at 11 although it follows RoadId in the table. Only
		// FieldEngName and the row array have to agree at each index.
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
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
		// At indices 9 and 10 the value is written before its name. Call order does not matter
		// here because each call writes a fixed index.
		jArray.put(9, LicNum);
		jArrayKey.put(9, "LicNum");
		jArray.put(10, InsTime);
		jArrayKey.put(10, "InsTime");
		jArrayKey.put(11, "RoadName");
		jArray.put(11, RoadName);
		jArrayKey.put(12, "Project");
		jArray.put(12, Project);
		jArrayKey.put(13, "ProjectId");
		jArray.put(13, ProjectId);

		jArrayKey.put(14, "UserName");
		jArray.put(14, UserName);
		jArrayKey.put(15, "CompanyId");
		jArray.put(15, CompanyId);
		jArrayKey.put(16, "Company");
		jArray.put(16, Company);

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
	public Object fromCursor(Cursor c) {

		// Reads every CREAT_TABLE column back, including the _id and UploadState held by the base
		// class. OrganName is left unset, and the child details are not loaded here;
		// _getChildObjects does that separately.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.Id = c.getString(c.getColumnIndex("Id"));
		this.UserId = c.getString(c.getColumnIndex("UserId"));
		this.OrganID = c.getString(c.getColumnIndex("OrganID"));
		this.OrgStrucCode = c.getString(c.getColumnIndex("OrgStrucCode"));
		this.RoadId = c.getString(c.getColumnIndex("RoadId"));
		this.RoadName = c.getString(c.getColumnIndex("RoadName"));
		this.Direction = c.getString(c.getColumnIndex("Direction"));
		this.StartLocation = c.getString(c.getColumnIndex("StartLocation"));
		this.JD = c.getString(c.getColumnIndex("JD"));
		this.WD = c.getString(c.getColumnIndex("WD"));
		this.LicNum = c.getString(c.getColumnIndex("LicNum"));
		this.InsTime = c.getString(c.getColumnIndex("InsTime"));
		this.Project = c.getString(c.getColumnIndex("Project"));
		this.ProjectId = c.getString(c.getColumnIndex("ProjectId"));

		// These overwrite the "" defaults with whatever the row holds.
		this.UserName = c.getString(c.getColumnIndex("UserName"));
		this.CompanyId = c.getString(c.getColumnIndex("CompanyId"));
		this.Company = c.getString(c.getColumnIndex("Company"));

		return this;
	}
}
