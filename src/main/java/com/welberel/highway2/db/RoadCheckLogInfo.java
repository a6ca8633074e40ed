/*
 * Represents one road inspection log row in T_Project_XCRZ and converts it between four forms:
 * Android ContentValues, a Cursor row from the local SQLite table, an upload JSON message, and an
 * incoming JSON object. Every form except the incoming JSON is keyed by the column-name constants.
 * The create SQL spells the column names as literals, so any change to a constant must be mirrored
 * there. A new instance gets a fresh braced UUID as its XCRZID, which the upload methods report as
 * the main key. The record declares no child records.
 */
package com.welberel.highway2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadCheckLogInfo extends CommonUploadableObject implements IJsonAble, IContentValueAble, IFromCursor{
	public static final String TABLE_NAME = "T_Project_XCRZ";
	/**
	 * Plain string fields with no validation. mRoadCode has no table column and is filled only by
	 * fromJson, so toContentValues, toJson and fromCursor never carry it.
	 */
	private String mID;
	private String mRoadID;
	private String mRoadCode;
	private String mCheckNuber;
	private String mCheckRoad;
	private String mRoadDir;
	private String mChecker;
	private String mProblem;
	private String mHandlingMethod;
	private String mOrganName;
	private String mDate;
	private String mWeather;
	private String mDayOrNight;
	private String mDailyOrSpecial;
	private String mCheckType;
	private String mOrganID;
	
	public String getmOrganID() {
		return mOrganID;
	}
	public void setmOrganID(String mOrganID) {
		this.mOrganID = mOrganID;
	}
	public String getmRecordUser() {
		return mRecordUser;
	}
	public void setmRecordUser(String mRecordUser) {
		this.mRecordUser = mRecordUser;
	}
	private String mRecordUser;
	/**
	 * Removes every row of the table but leaves the table itself in place.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	/**
	 * Column names here must match the key constants below. RoadCode has no column, and the
	 * organisation name is stored in ManageC.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + " (" +
			"_id integer primary key autoincrement," +
			"XCRZID text," +
			"RoadID text," +

			"XCDirection text," +
			"XCBH text," +
			"xclx text," +
			"XCR text," +
			"CHBF text," +
			"ManageC text," +
			"XCDate text," +
			"Weather text," +
			"RXOrYX text," +
			"ZXOrRC text," +
			"Typestr text," +
			"UploadState integer," +
			"FXWT text," +
			"OrganID text," +
			"RecordUser text" +
			");";
	/**
	 * Every new log starts with an ID of the form {xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}. fromJson
	 * and fromCursor always overwrite it, and fromJson sets an empty string when XCRZID is absent.
	 */
	public RoadCheckLogInfo(){
		mID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	/**
	 * Table column names. fromContentValues, toContentValues, fromCursor and toJson all use them
	 * as keys, while fromJson reads some keys spelled differently.
	 */
	public static final String ID = "XCRZID";
	public static final String ROAD_ID = "RoadID";
	public static final String CHECK_NUMBER = "XCBH";
	public static final String CHECK_ROAD = "xclx";
	public static final String ROAD_DIR = "XCDirection";
	public static final String CHECHER = "XCR";
	public static final String PROBLEM = "FXWT";
	public static final String HANDLING_METHOD = "CHBF";
	public static final String ORGAN = "ManageC";
	public static final String DATE = "XCDate";
	public static final String WEATHER = "Weather";
	public static final String DAY_OR_NIGHT = "RXOrYX";
	public static final String DAILY_OR_SPECIAL = "ZXOrRC";
	public static final String CHECK_TPYE = "Typestr";
	public static final String OrganID = "OrganID";
	 public static final String RecordUser = "RecordUser";
	
	public String getID() {
		return mID;
	}
	public void setID(String ID) {
		this.mID = ID;
	}
	public String getRoadID() {
		return mRoadID;
	}
	public void setRoadID(String RoadID) {
		this.mRoadID = RoadID;
	}
	public String getRoadCode() {
		return mRoadCode;
	}
	public void setRoadCode(String roadCode) {
		this.mRoadCode = roadCode;
	}
	public String getCheckNuber() {
		return mCheckNuber;
	}
	public void setCheckNuber(String checkNuber) {
		this.mCheckNuber = checkNuber;
	}
	public String getCheckRoad() {
		return mCheckRoad;
	}
	public void setCheckRoad(String checkRoad) {
		this.mCheckRoad = checkRoad;
	}
	public String getRoadDir() {
		return mRoadDir;
	}
	public void setRoadDir(String mRoadDir) {
		this.mRoadDir = mRoadDir;
	}
	public String getChecker() {
		return mChecker;
	}
	public void setChecker(String checker) {
		this.mChecker = checker;
	}
	public String getProblem() {
		return mProblem;
	}
	public void setProblem(String problem) {
		this.mProblem = problem;
	}
	public String getHandlingMethod() {
		return mHandlingMethod;
	}
	public void setHandlingMethod(String handlingMethod) {
		this.mHandlingMethod = handlingMethod;
	}
	public String getOrganName() {
		return mOrganName;
	}
	public void setOrganName(String organName) {
		this.mOrganName = organName;
	}
	public String getDate() {
		return mDate;
	}
	public void setDate(String date) {
		this.mDate = date;
	}
	public String getWeather() {
		return mWeather;
	}
	public void setWeather(String mWeather) {
		this.mWeather = mWeather;
	}
	public String getDayOrNight() {
		return mDayOrNight;
	}
	public void setDayOrNight(String mDayOrNight) {
		this.mDayOrNight = mDayOrNight;
	}
	public String getDailyOrSpecial() {
		return mDailyOrSpecial;
	}
	public void setDailyOrSpecial(String mDailyOrSpecial) {
		this.mDailyOrSpecial = mDailyOrSpecial;
	}
	public String getCheckType() {
		return mCheckType;
	}
	public void setCheckType(String checkType) {
		this.mCheckType = checkType;
	}
	@Override
	public JSONObject toJson() throws JSONException {
 JSONObject jObject = new JSONObject();
		
		// 所操作的表
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		
		JSONArray FieldEngName = new JSONArray();
		JSONArray FieldValue = new JSONArray();
		
		//XCRZID
		FieldEngName.put(0,ID);
		FieldValue.put(0,getID());		
		
		FieldEngName.put(1,CHECK_NUMBER);
		FieldValue.put(1,getCheckNuber());
				
		FieldEngName.put(2,CHECK_ROAD);
		FieldValue.put(2,getCheckRoad());
		
		//XCR
		FieldEngName.put(3,CHECHER);
		FieldValue.put(3,getChecker());
		
		//FXWT
		FieldEngName.put(4,PROBLEM);
		FieldValue.put(4,getProblem());
		
		//CHBF
		FieldEngName.put(5,HANDLING_METHOD);
		FieldValue.put(5,getHandlingMethod());
		
		//ManageC
		FieldEngName.put(6,ORGAN);
		FieldValue.put(6,getOrganName());
		
		//XCDate
		FieldEngName.put(7,DATE);
		FieldValue.put(7,getDate());
		
		//Weather
		FieldEngName.put(8,WEATHER);
		FieldValue.put(8,getWeather());
				

		//ZXOrRC
		FieldEngName.put(9,DAILY_OR_SPECIAL);
		FieldValue.put(9,getDailyOrSpecial());
		
		//RXOrYX
		FieldEngName.put(10,DAY_OR_NIGHT);
		FieldValue.put(10,getDayOrNight());
			
		//Typestr
		FieldEngName.put(11,CHECK_TPYE);
		FieldValue.put(11,getCheckType());
		
		//XCDirection
		FieldEngName.put(12,ROAD_DIR);
		FieldValue.put(12,getRoadDir());
		
		//RoadID
		FieldEngName.put(13,ROAD_ID);
		FieldValue.put(13,getRoadID());
		
		//OrganID
		FieldEngName.put(14,OrganID);
		FieldValue.put(14,getmOrganID());
		
		//RecordUser
		FieldEngName.put(15,RecordUser);
		FieldValue.put(15,getmRecordUser());
		
		
		jObject.put("FieldEngName", FieldEngName);
		
		// The single row is wrapped in an outer array, so FieldValue is a list of rows that here
		// holds exactly one.
		JSONArray tValues = new JSONArray();
		tValues.put(FieldValue);
		jObject.put("FieldValue", tValues);
		
		return jObject;

	}
	/**
	 * Reads keys that differ from the column names in places: XCLX, CLBF, OrganName and RoadCode.
	 * optString yields an empty string for a missing key, so absent fields become "" rather than
	 * null. RoadID, RoadDir, OrganID, RecordUser, _id and UploadState are left unchanged.
	 */
	@Override
	public Object fromJson(JSONObject cjo) throws JSONException {
		//XCRZID
		setID(cjo.optString("XCRZID"));
		
		setRoadCode(cjo.optString("RoadCode"));
		
		setCheckNuber(cjo.optString("XCBH"));
		
		setCheckRoad(cjo.optString("XCLX"));
		
		//XCR
		setChecker(cjo.optString("XCR"));
		
		//FXWT
		setProblem(cjo.optString("FXWT"));
		
		setHandlingMethod(cjo.optString("CLBF"));
		
		setOrganName(cjo.optString("OrganName"));
		//XCDate
		setDate(cjo.optString("XCDate"));
		//Weather
		setWeather(cjo.optString("Weather"));
		//ZXOrRC
		setDailyOrSpecial(cjo.optString("ZXOrRC"));
		//RXOrYX
		setDayOrNight(cjo.optString("RXOrYX"));
		//Typestr
		setCheckType(cjo.optString("Typestr"));

		return this;
		
	}
	
	/**
	 * Returns false, consistent with _getChildObjects returning null.
	 */
	@Override
	public boolean hasChildObjects() {
		return false;
	}
	@Override
	public String _getMainKeyFieldName() {
		return ID;
	}
	@Override
	public Object _getMainKeyFieldValue() {
		return getID();
	}
	/**
	 * Returns true, the opposite of RoadDynamicInfo2.
	 */
	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}
	/**
	 * Defers unchanged to CommonUploadableObject, as does _getUploadFiles below.
	 */
	@Override
	public String _getUploadMode() {
		return super._getUploadMode();
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}
	@Override
	public File[] _getUploadFiles() {
		return super._getUploadFiles();
		
	}
	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}
	/**
	 * Restores every key written by toContentValues, so a round trip keeps each persisted column.
	 * A string key missing from cv leaves that field null.
	 */
	@Override
	public Object fromContentValues(ContentValues cv) {
		set_id(cv.getAsInteger("_id"));
		
		setID(cv.getAsString(ID));
		setRoadDir(cv.getAsString(ROAD_DIR));
		setRoadID(cv.getAsString(ROAD_ID));
		
		setCheckNuber(cv.getAsString(CHECK_NUMBER));
		
		setCheckRoad(cv.getAsString(CHECK_ROAD));
		
		setChecker(cv.getAsString(CHECHER));
		
		setProblem(cv.getAsString(PROBLEM));
		
		setHandlingMethod(cv.getAsString(HANDLING_METHOD));
		
		setOrganName(cv.getAsString(ORGAN));
		
		setDate(cv.getAsString(DATE));
		
		setWeather(cv.getAsString(WEATHER));
		
		setDailyOrSpecial(cv.getAsString(DAILY_OR_SPECIAL));
		
		setDayOrNight(cv.getAsString(DAY_OR_NIGHT));
		
		setCheckType(cv.getAsString(CHECK_TPYE));
		
		setUploadState(cv.getAsInteger("UploadState"));
		
		//OrganID
		setmOrganID(cv.getAsString(OrganID));
		
		//RecordUser
		setmRecordUser(cv.getAsString(RecordUser));
		
		return this;
		
	}
	
	@Override
	public ContentValues toContentValues() {
		ContentValues jObject = new ContentValues();
		
		//_id
		jObject.put("_id",get_id());
		
		//XCDirection
		jObject.put(ROAD_DIR,getRoadDir());
		
		//RoadID
		jObject.put(ROAD_ID,getRoadID());
		
		jObject.put(ID,getID());
		
		jObject.put(CHECK_NUMBER,getCheckNuber());
				
		jObject.put(CHECK_ROAD,getCheckRoad());
		
		//XCR
		jObject.put(CHECHER,getChecker());
		
		//FXWT
		jObject.put(PROBLEM,getProblem());
		
		//CHBF
		jObject.put(HANDLING_METHOD,getHandlingMethod());
		
		//ManageC
		jObject.put(ORGAN,getOrganName());
		
		//XCDate
		jObject.put(DATE,getDate());
		
		//RXOrYX
		jObject.put(DAY_OR_NIGHT,getDayOrNight());
				
		//Weather
		jObject.put(WEATHER,getWeather());
		
		//ZXOrRC
		jObject.put(DAILY_OR_SPECIAL,getDailyOrSpecial());
		
		//RXOrYX
		jObject.put(DAY_OR_NIGHT,getDayOrNight());
	
		//Typestr
		jObject.put(CHECK_TPYE,getCheckType());
		
	    jObject.put("UploadState",getUploadState());
			
		//OrganID
		jObject.put(OrganID,getmOrganID());
			
		//RecordUser
		jObject.put(RecordUser,getmRecordUser());		
		
		return jObject;
	}

	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		
		//XCRZID
		setID(c.getString(c.getColumnIndex(ID)));
		setRoadDir(c.getString(c.getColumnIndex(ROAD_DIR)));
		
		//RoadID
		setRoadID(c.getString(c.getColumnIndex(ROAD_ID)));
		
		//XCBH
		setCheckNuber(c.getString(c.getColumnIndex(CHECK_NUMBER)));
		
		//xclx
		setCheckRoad(c.getString(c.getColumnIndex(CHECK_ROAD)));
		
		//XCR
		setChecker(c.getString(c.getColumnIndex(CHECHER)));
		
		//FXWT
		setProblem(c.getString(c.getColumnIndex(PROBLEM)));
		
		//CHBF
		setHandlingMethod(c.getString(c.getColumnIndex(HANDLING_METHOD)));
		
		//ManageC
		setOrganName(c.getString(c.getColumnIndex(ORGAN)));
		
		//XCDate
		setDate(c.getString(c.getColumnIndex(DATE)));
		
		//Weather
		setWeather(c.getString(c.getColumnIndex(WEATHER)));
		
		//ZXOrRC
		setDailyOrSpecial(c.getString(c.getColumnIndex(DAILY_OR_SPECIAL)));
		
		//RXOrYX
		setDayOrNight(c.getString(c.getColumnIndex(DAY_OR_NIGHT)));
		
		//Typestr
		setCheckType(c.getString(c.getColumnIndex(CHECK_TPYE)));
		
		// Read with getInt, so a NULL UploadState in the row becomes 0.
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		
		//OrganID
		setmOrganID(c.getString(c.getColumnIndex(OrganID)));
		
		//RecordUser
				setmRecordUser(c.getString(c.getColumnIndex(RecordUser)));
		
		
		return this;
	}
	

}
