/*
 * Represents one record of the T_ZHIFA_Project_JCDJ_Detail table and converts it between a SQLite
 * row (CREAT_TABLE, fromCursor, toContentValues), an upload payload (toJson) and an incoming JSON
 * object (fromJson). It extends CommonUploadableObject. The local _id and UploadState of that base
 * class are stored next to this class's own fields, and its upload files are read into photoURLs
 * when a row is loaded. A new instance gets a random UUID as Id, and the key hooks name Id as the
 * main key. Loading from JSON or a cursor replaces that Id.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCDJDetail extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble {
	/**
	 * _id is the autoincrement local row key, while the text column Id holds the UUID used as the
	 * main key. Every column here must keep the same name in toContentValues and fromCursor, and
	 * every column except _id and UploadState must also keep it in toJson. Longitude and Latitude
	 * are real, and HaveProblem and IsReform are integer.
	 */
	public static final String CREAT_TABLE = "create table T_ZHIFA_Project_JCDJ_Detail (_id integer primary key autoincrement,Id text,Type1Id text,Type2Id text,"
			+"Type3Id text,RoadName text,RoadId text,LXDirection text,Location text,Longitude real,Latitude real,HaveProblem integer,IsReform integer,"
			+"JCDate text,FCDate text,xcContent text,OrgStructCode text,UserId text,RecodeAddress text,"
			+"UploadState integer"
			+");";
	public static final String TABLE_NAME = "T_ZHIFA_Project_JCDJ_Detail";
	public static final String Clear_TABLE = "delete from T_ZHIFA_Project_JCDJ_Detail";
	/**
	 * @return the recodeAddress
	 */
	public String getRecodeAddress() {
		return RecodeAddress;
	}
	/**
	 * @param recodeAddress the recodeAddress to set
	 */
	public void setRecodeAddress(String recodeAddress) {
		RecodeAddress = recodeAddress;
	}
	/**
	 * @return the xcContent
	 */
	public String getXcContent() {
		return xcContent;
	}
	/**
	 * @param xcContent the xcContent to set
	 */
	public void setXcContent(String xcContent) {
		this.xcContent = xcContent;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}
	/**
	 * @return the type1Id
	 */
	public String getType1Id() {
		return Type1Id;
	}
	/**
	 * @param type1Id the type1Id to set
	 */
	public void setType1Id(String type1Id) {
		Type1Id = type1Id;
	}
	/**
	 * @return the type2Id
	 */
	public String getType2Id() {
		return Type2Id;
	}
	/**
	 * @param type2Id the type2Id to set
	 */
	public void setType2Id(String type2Id) {
		Type2Id = type2Id;
	}
	/**
	 * @return the type3Id
	 */
	public String getType3Id() {
		return Type3Id;
	}
	/**
	 * @param type3Id the type3Id to set
	 */
	public void setType3Id(String type3Id) {
		Type3Id = type3Id;
	}
	/**
	 * @return the roadName
	 */
	public String getRoadName() {
		return RoadName;
	}
	/**
	 * @param roadName the roadName to set
	 */
	public void setRoadName(String roadName) {
		RoadName = roadName;
	}
	/**
	 * @return the roadId
	 */
	public String getRoadId() {
		return RoadId;
	}
	/**
	 * @param roadId the roadId to set
	 */
	public void setRoadId(String roadId) {
		RoadId = roadId;
	}
	/**
	 * @return the lXDirection
	 */
	public String getLXDirection() {
		return LXDirection;
	}
	/**
	 * @param lXDirection the lXDirection to set
	 */
	public void setLXDirection(String lXDirection) {
		LXDirection = lXDirection;
	}
	/**
	 * @return the location
	 */
	public String getLocation() {
		return Location;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		Location = location;
	}
	/**
	 * @return the longitude
	 */
	public Double getLongitude() {
		return Longitude;
	}
	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}
	/**
	 * @return the latitude
	 */
	public Double getLatitude() {
		return Latitude;
	}
	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}
	/**
	 * @return the haveProblem
	 */
	public Integer getHaveProblem() {
		return HaveProblem;
	}
	/**
	 * @param haveProblem the haveProblem to set
	 */
	public void setHaveProblem(Integer haveProblem) {
		HaveProblem = haveProblem;
	}
	/**
	 * @return the isReform
	 */
	public Integer getIsReform() {
		return IsReform;
	}
	/**
	 * @param isReform the isReform to set
	 */
	public void setIsReform(Integer isReform) {
		IsReform = isReform;
	}
	/**
	 * @return the jCDate
	 */
	public String getJCDate() {
		return JCDate;
	}
	/**
	 * @param jCDate the jCDate to set
	 */
	public void setJCDate(String jCDate) {
		JCDate = jCDate;
	}
	/**
	 * @return the fCDate
	 */
	public String getFCDate() {
		return FCDate;
	}
	/**
	 * @param fCDate the fCDate to set
	 */
	public void setFCDate(String fCDate) {
		FCDate = fCDate;
	}
	/**
	 * @return the orgStructCode
	 */
	public String getOrgStructCode() {
		return OrgStructCode;
	}
	/**
	 * @param orgStructCode the orgStructCode to set
	 */
	public void setOrgStructCode(String orgStructCode) {
		OrgStructCode = orgStructCode;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return UserId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
	/**
	 * The fields follow the column order of CREAT_TABLE. The numeric ones are boxed, so they can
	 * be null until they are set or loaded.
	 */
	private String Id;
	private String Type1Id;
	private String Type2Id;
	private String Type3Id;
	private String RoadName;
	private String RoadId;
	private String LXDirection;
	private String Location;
	private Double Longitude;
	private Double Latitude;
	private Integer HaveProblem;
	private Integer IsReform;
	private String JCDate;
	private String FCDate;
	private String xcContent;
	private String OrgStructCode;
	private String UserId;
	private String RecodeAddress;
	//照片
	private Set<String> photoURLs=new HashSet<String>();
	  
	/**
	 * @return the photoURLs
	 */
	public Set<String> getPhotoURLs() {
		// Returns the set itself rather than a copy, so paths a caller adds or removes change this
		// record.
		return photoURLs;
	}
	/**
	 * @param photoURLs the photoURLs to set
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		// Replaces the set. fromCursor later adds upload file paths to whichever set is held at
		// that time.
		this.photoURLs = photoURLs;
	}
	  
	/**
	 * Each new record gets a distinct random Id before it is saved or uploaded. fromJson and
	 * fromCursor overwrite it with the stored value.
	 */
	public JCDJDetail(){
		  Id = UUID.randomUUID().toString();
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
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues content=new ContentValues();
		// The base-class _id and UploadState are written first. All keys match the CREAT_TABLE
		// columns, so the values form a complete row for TABLE_NAME.
		content.put("_id", get_id());
		content.put("UploadState", getUploadState());
		content.put("Id", Id);
        content.put("Type1Id", Type1Id);
        content.put("Type2Id", Type2Id);
        content.put("Type3Id", Type3Id);
        content.put("RoadName", RoadName);
        content.put("RoadId", RoadId);
        content.put("LXDirection", LXDirection);
        content.put("Location", Location);
        // Longitude, Latitude, HaveProblem and IsReform are boxed, so a null field is stored as
        // SQL NULL instead of a number.
        content.put("Longitude", Longitude);
        content.put("Latitude", Latitude);
        content.put("HaveProblem", HaveProblem);
        content.put("IsReform", IsReform);
        content.put("JCDate", JCDate);
        content.put("FCDate", FCDate);  
        content.put("xcContent", xcContent);
        content.put("OrgStructCode", OrgStructCode);
        content.put("UserId", UserId);
        content.put("RecodeAddress", RecodeAddress);
		return content;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json=new JSONObject();
		// The payload names the target table, has Action 0, and holds two arrays: FieldEngName
		// with the column names, and FieldValue with a single row of values in the same order. _id
		// and UploadState are not sent.
		json.put("table", "T_ZHIFA_Project_JCDJ_Detail");
		json.put("Action", 0);
		JSONArray fieldName=new JSONArray();
        JSONArray fieldValue=new JSONArray();
        // Each ++i moves to the next slot for the name, and the value goes into that same slot. Id
        // is at index 0, Type1Id at 1, and so on up to RecodeAddress at 17, giving 18 pairs. A new
        // field needs the same name-then-value pair, or the two arrays fall out of step.
        int i=0;
        fieldName.put(i,"Id");
        fieldValue.put(i, Id);
        fieldName.put(++i,"Type1Id");
        fieldValue.put(i, Type1Id);
        fieldName.put(++i,"Type2Id");
        fieldValue.put(i, Type2Id);
        fieldName.put(++i,"Type3Id");
        fieldValue.put(i, Type3Id);
        fieldName.put(++i,"RoadName");
        fieldValue.put(i, RoadName);
        fieldName.put(++i,"RoadId");
        fieldValue.put(i, RoadId);
        fieldName.put(++i,"LXDirection");
        fieldValue.put(i, LXDirection);
        fieldName.put(++i,"Location");
        fieldValue.put(i, Location);
        fieldName.put(++i,"Longitude");
        fieldValue.put(i, Longitude);
        fieldName.put(++i,"Latitude");
        fieldValue.put(i, Latitude);
        fieldName.put(++i,"HaveProblem");
        fieldValue.put(i, HaveProblem);
        fieldName.put(++i,"IsReform");
        fieldValue.put(i, IsReform);
        fieldName.put(++i,"JCDate");
        fieldValue.put(i, JCDate);
        fieldName.put(++i,"FCDate");
        fieldValue.put(i, FCDate);  
        fieldName.put(++i,"xcContent");
        fieldValue.put(i, xcContent);
        fieldName.put(++i,"OrgStructCode");
        fieldValue.put(i, OrgStructCode);
        fieldName.put(++i,"UserId");
        fieldValue.put(i, UserId);
        fieldName.put(++i,"RecodeAddress");
        fieldValue.put(i, RecodeAddress);
        json.put("FieldEngName", fieldName);
        // The single value array is wrapped in an outer array, so FieldValue is a list of rows
        // that holds one row.
        JSONArray ja=new JSONArray();
        ja.put(fieldValue);
        json.put("FieldValue", ja);
		return json;
	}
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Reads "Id" first and falls back to lowercase "id". For example, {"id":"a1"} gives Id
		// "a1", and if neither key is present Id becomes "".
		Id=json.optString("Id", json.optString("id"));
		Type1Id=json.optString("Type1Id");
		Type2Id=json.optString("Type2Id");
		Type3Id=json.optString("Type3Id");
		RoadName=json.optString("RoadName");
		RoadId=json.optString("RoadId");
		LXDirection=json.optString("LXDirection");
		Location=json.optString("Location");
		// These four values are parsed from strings. A missing key yields "", and parseDouble or
		// parseInt then throws NumberFormatException, so Longitude, Latitude, HaveProblem and
		// IsReform must be present and numeric. HaveProblem "1" gives 1, while "1.0" fails
		// parseInt. Fields assigned before the failure stay overwritten.
		Longitude=Double.parseDouble(json.optString("Longitude"));
		Latitude=Double.parseDouble(json.optString("Latitude"));
		HaveProblem=Integer.parseInt(json.optString("HaveProblem"));
		IsReform=Integer.parseInt(json.optString("IsReform"));
		JCDate=json.optString("JCDate");
		FCDate=json.optString("FCDate");
		xcContent=json.optString("xcContent");
		OrgStructCode=json.optString("OrgStructCode");
		UserId=json.optString("UserId");
		RecodeAddress=json.optString("RecodeAddress");
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must be positioned on a row of this table that includes _id and UploadState,
		// because every column is looked up by name.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		Id=cursor.getString(cursor.getColumnIndex("Id"));
		Type1Id=cursor.getString(cursor.getColumnIndex("Type1Id"));
		Type2Id=cursor.getString(cursor.getColumnIndex("Type2Id"));
		Type3Id=cursor.getString(cursor.getColumnIndex("Type3Id"));
		RoadName=cursor.getString(cursor.getColumnIndex("RoadName"));
		RoadId=cursor.getString(cursor.getColumnIndex("RoadId"));
		LXDirection=cursor.getString(cursor.getColumnIndex("LXDirection"));
		Location=cursor.getString(cursor.getColumnIndex("Location"));
		Longitude=cursor.getDouble(cursor.getColumnIndex("Longitude"));
		Latitude=cursor.getDouble(cursor.getColumnIndex("Latitude"));
		HaveProblem=cursor.getInt(cursor.getColumnIndex("HaveProblem"));
		IsReform=cursor.getInt(cursor.getColumnIndex("IsReform"));
		JCDate=cursor.getString(cursor.getColumnIndex("JCDate"));
		FCDate=cursor.getString(cursor.getColumnIndex("FCDate"));
		xcContent=cursor.getString(cursor.getColumnIndex("xcContent"));
		OrgStructCode=cursor.getString(cursor.getColumnIndex("OrgStructCode"));
		UserId=cursor.getString(cursor.getColumnIndex("UserId"));
		RecodeAddress=cursor.getString(cursor.getColumnIndex("RecodeAddress"));
		
		// The upload file list comes from the base class, and null means there are no files. Each
		// file's absolute path is added without clearing the set first, so loading twice into the
		// same object accumulates paths, although the HashSet keeps identical paths only once.
		File[] fs = this._getUploadFiles();

		if (fs != null) {
			for (File f : fs) {
				photoURLs.add(f.getAbsolutePath());
			}
		}

		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}
	

}
