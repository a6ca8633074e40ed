/*
 * Keeps one road inspection record as a row of T_InsRoad_Main and converts it between an SQLite
 * cursor, ContentValues for writing and a JSON upload message. fromCursor and toContentValues map
 * the same sixteen text columns plus _id and UploadState, which come from the base class, while
 * toJson sends the sixteen text fields without _id or UploadState. Records are keyed by the text
 * Id rather than by _id, and _getChildObjects uses that Id to load the matching rows of
 * T_InsRoad_Detail as InsRoad_Detail objects.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsRoad_Main  extends CommonUploadableObject 
implements IContentValueAble, IJsonAble, IFromCursor {
	
	public final static String TABLE_NAME = "T_InsRoad_Main";
	
	/**
	 * _id is the SQLite row key, but the text Id column is what _getMainKeyFieldName reports as
	 * the record key. Column names here must match the strings in fromCursor and toContentValues,
	 * because the cursor lookups and ContentValues keys go by name.
	 */
	public final static String CREAT_TABLE = "create table "+TABLE_NAME+" (_id integer primary key autoincrement,"
			+ "Id text,"
			+ "UserId text,"
			+ "UserName text,"
			+ "OrganID text,"
			+ "OrgStrucCode text,"
			+ "RoadId text,"
			+ "Direction text,"
			+ "StartLocation text,"
			+ "JD text,"
			+ "WD text,"
			+ "Matter text,"
			+ "UploadState integer,"
			+"InsTime text,"
			+ "RoadName text,"
			+ "CompanyId text,"
			+ "Company text,"
			+ "InsPerson text"
			+");";
	
	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public final static String Clear_TABLE = "delete from "+TABLE_NAME;
	
	public InsRoad_Main(){
		
	}
	private String RoadName;
	private String CompanyId;
	private String Company;

	
	public void setRoadName(String roadName) {
		RoadName = roadName;
	}
	
	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}
	
	public void setCompany(String company) {
		Company = company;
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
	
	
	private String UserName=null;
	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}
	
	
	
	
	private String Matter=null;
	public String getMatter() {
		return Matter;
	}

	public void setMatter(String matter) {
		Matter = matter;
	}
	
	private String InsPerson=null;
    public String getInsPerson() {
		return InsPerson;
	}

	public void setInsPerson(String insPerson) {
		InsPerson = insPerson;
	}
	    
	
	private  String Id=null;
	private  String UserId=null;
	private  String OrganID=null;
	private  String RoadId=null;
	private  String Direction=null;
	private  String StartLocation=null;
	private  String JD=null;
	private  String WD=null;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	

	public String getUserId() {
		return UserId;
	}



	public void setUserId(String userId) {
		this.UserId = userId;
	}



	


	public String getOrganID() {
		return OrganID;
	}



	public void setOrganID(String organID) {
		this.OrganID = organID;
	}



	


	public String getRoadId() {
		return RoadId;
	}



	public void setRoadId(String roadId) {
		this.RoadId = roadId;
	}



	


	public String getDirection() {
		return this.Direction;
	}



	public void setDirection(String direction) {
		this.Direction = direction;
	}



	


	public String getStartLocation() {
		return this.StartLocation;
	}



	public void setStartLocation(String startLocation) {
		this.StartLocation = startLocation;
	}



	


	public String getJD() {
		return this.JD;
	}



	public void setJD(String jD) {
		this.JD = jD;
	}



	


	public String getWD() {
		return this.WD;
	}



	public void setWD(String wD) {
		this.WD = wD;
	}
	
	
	private  String InsTime=null;
	
	public String getInsTime() {
		return this.InsTime;
	}



	public void setInsTime(String insTime) {
		this.InsTime = insTime;
	}
	
	private  String OrgStrucCode=null;
	
	public String getOrgStrucCode() {
		return OrgStrucCode;
	}



	public void setOrgStrucCode(String orgStrucCode) {
		this.OrgStrucCode = orgStrucCode;
	}



	/**
	 * Held in memory only: OrganName has no column in CREAT_TABLE, and it is not written by
	 * toContentValues, read by fromCursor or sent by toJson.
	 */
	private String OrganName;
	

	public String getOrganName() {
		return OrganName;
	}



	public void setOrganName(String organName) {
		this.OrganName = organName;
	}



	/**
	 * Builds the upload message from two parallel arrays: FieldEngName holds the column names and
	 * FieldValue holds one row of values at the same indices, with Action fixed at 0 and table
	 * naming T_InsRoad_Main.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray fieldsJson =  new JSONArray();
		JSONArray valuesJson =  new JSONArray();
		fieldsJson.put(0, "Id");
		valuesJson.put(0, Id);
		fieldsJson.put(1, "UserId");
		valuesJson.put(1, UserId);
		fieldsJson.put(2, "OrganID");
		valuesJson.put(2, OrganID);
		fieldsJson.put(3, "OrgStrucCode");
		valuesJson.put(3, OrgStrucCode);
		fieldsJson.put(4, "RoadId");
		valuesJson.put(4, RoadId);
		fieldsJson.put(5, "Direction");
		valuesJson.put(5, Direction);	
		fieldsJson.put(6, "StartLocation");
		valuesJson.put(6, StartLocation);
		fieldsJson.put(7, "JD");
		valuesJson.put(7, JD);	
		fieldsJson.put(8, "WD");
		valuesJson.put(8, WD);
		// Values and names are placed at explicit indices, so the order of the two puts in a pair
		// does not matter. A new field needs the next free index, 16, in both arrays, or names and
		// values fall out of step.
		valuesJson.put(9, Matter);
		fieldsJson.put(9, "Matter");
		valuesJson.put(10, InsTime);
		fieldsJson.put(10, "InsTime");
		valuesJson.put(11, InsPerson);
		fieldsJson.put(11, "InsPerson");
		valuesJson.put(12, RoadName);
		fieldsJson.put(12, "RoadName");
		valuesJson.put(13, CompanyId);
		fieldsJson.put(13, "CompanyId");
		valuesJson.put(14, Company);
		fieldsJson.put(14, "Company");
		valuesJson.put(15, UserName);
		fieldsJson.put(15, "UserName");
		json.put("FieldEngName", fieldsJson);
		// FieldValue is an array of rows, and this record is its only row, giving {table,
		// Action:0, FieldEngName:[16 names], FieldValue:[[16 values]]}.
		JSONArray values =  new JSONArray();
		values.put(valuesJson);
		json.put("FieldValue", values);
		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Reads the row the cursor currently points at, so the caller must position it first.
		// Fills this object in place and returns the same instance, not a new one.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		
		setId(cursor.getString(cursor.getColumnIndex("Id")));
		setUserId(cursor.getString(cursor.getColumnIndex("UserId")));
		setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
		setOrganID(cursor.getString(cursor.getColumnIndex("OrganID")));
		setOrgStrucCode(cursor.getString(cursor.getColumnIndex("OrgStrucCode")));
		setRoadId(cursor.getString(cursor.getColumnIndex("RoadId")));
		setDirection(cursor.getString(cursor.getColumnIndex("Direction")));
		setStartLocation(cursor.getString(cursor.getColumnIndex("StartLocation")));
		setJD(cursor.getString(cursor.getColumnIndex("JD")));
		setWD(cursor.getString(cursor.getColumnIndex("WD")));
		setMatter(cursor.getString(cursor.getColumnIndex("Matter")));
		setInsTime(cursor.getString(cursor.getColumnIndex("InsTime")));
		setInsPerson(cursor.getString(cursor.getColumnIndex("InsPerson")));
		setRoadName(cursor.getString(cursor.getColumnIndex("RoadName")));
		setCompanyId(cursor.getString(cursor.getColumnIndex("CompanyId")));
		setCompany(cursor.getString(cursor.getColumnIndex("Company")));
		return this;
	}

	/**
	 * Id, not the local _id, is the record key, and _getChildObjects filters the detail rows by
	 * this value.
	 */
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

	/**
	 * Fixed answers to the base class's upload hooks: mode "up", and true for deleting the row
	 * after upload.
	 */
	@Override
	public String _getUploadMode() {
		return "up";
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public ContentValues toContentValues() {
		// Mirrors fromCursor column for column, including _id and UploadState from the base class,
		// so a row that is read and then written back keeps the same values.
		ContentValues values =  new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		
		values.put("Id", Id);
		values.put("UserId", UserId);
		values.put("UserName", UserName);
		values.put("OrganID", OrganID);
		values.put("OrgStrucCode", OrgStrucCode);
		values.put("RoadId", RoadId);
		values.put("Direction", Direction);
		values.put("StartLocation", StartLocation);
		values.put("JD", JD);
		values.put("WD", WD);
		values.put("Matter", Matter);
		values.put("InsTime", InsTime);
		values.put("InsPerson", InsPerson);
		values.put("RoadName", RoadName);
		values.put("CompanyId", CompanyId);
		values.put("Company", Company);
		
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	/**
	 * Pairs with _getChildObjects, which does the actual lookup of the detail rows.
	 */
	@Override
	public boolean hasChildObjects() {
		return true;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		// Opens the child table by its name string, so this text must match the table that
		// InsRoad_Detail is stored in.
		BasicTable childTable = new BasicTable(context, "T_InsRoad_Detail");
		List list = null;
		// If the table cannot be opened, list stays null and the method returns null, not an empty
		// list.
		if(childTable.open()){
			try {
				// sqlEscapeString wraps the value in single quotes and doubles any quote inside
				// it. For example, Id ab'c becomes MainId='ab''c'. A null Id turns into the text
				// "null" through String.valueOf.
				Cursor cursor = childTable.select("MainId="+DatabaseUtils.sqlEscapeString(String.valueOf(_getMainKeyFieldValue())), null, null, null, false);
				list = childTable.toObjectList(cursor, InsRoad_Detail.class);
			} finally{
				// Closing in finally releases the table even when select or toObjectList throws.
				childTable.close();
			}
		}
		return list;
	}
	
	 
}
