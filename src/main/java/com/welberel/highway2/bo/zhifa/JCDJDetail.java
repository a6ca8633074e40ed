/*
 * Models one inspection event row that moves between three forms: a SQLite row read by fromCursor,
 * ContentValues written by toContentValues, and JSON. fromJson reads a flat object keyed by field
 * name, while toJson builds an upload payload with the table name, a field-name array and a single
 * value row. The _id and UploadState columns travel through the inherited accessors in the cursor
 * and ContentValues paths but are left out of both JSON forms. After a cursor read, photoURLs
 * gains the absolute paths of the files that the inherited _getUploadFiles returns.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 稽查登记事件表
 */
public class JCDJDetail extends CommonUploadableObject implements IFromCursor,IJsonAble,IContentValueAble{

	public static final String TABLE_NAME = "T_ZHIFA_Project_JCDJ_Detail";
	/**
	 * Longitude and Latitude are stored as real and the two flag fields as integer, matching the
	 * boxed Double and Integer fields. Every column name here must stay identical to the keys used
	 * in toContentValues and fromCursor.
	 */
	public static final String CREAT_TABLE = "create table "+ TABLE_NAME +" (_id integer primary key autoincrement,"
			+"Id text,"
			+"Type1Id text,"
			+"Type2Id text,"
			+"Type3Id text,"
			+"RoadName text,"
			+"RoadId text,"
			+"LXDirection text,"
			+"Location text,"
			+"Longitude real,"
			+"Latitude real,"
			+"HaveProblem integer,"
			+"IsReform integer,"
			+"JCDate text,"
			+"FCDate text,"
			+"xcContent text,"
			+"OrgStructCode text,"
			+"UserId text,"
			+"RecodeAddress text,"
			+"UploadState integer);";
	public static final String Clear_TABLE = "delete from "+TABLE_NAME;
	
	
	/**
	 * Each new instance gets a fresh random UUID string, so an unsaved record already has a key.
	 * fromCursor and fromJson overwrite it.
	 */
	private String Id = UUID.randomUUID().toString();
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
	
	public String getRecodeAddress() {
		return RecodeAddress;
	}
	public void setRecodeAddress(String recodeAddress) {
		RecodeAddress = recodeAddress;
	}
	/**
	 *图片路径
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	public String getXcContent() {
		return xcContent;
	}
	public void setXcContent(String xcContent) {
		this.xcContent = xcContent;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getType1Id() {
		return Type1Id;
	}
	public void setType1Id(String type1Id) {
		Type1Id = type1Id;
	}
	public String getType2Id() {
		return Type2Id;
	}
	public void setType2Id(String type2Id) {
		Type2Id = type2Id;
	}
	public String getType3Id() {
		return Type3Id;
	}
	public void setType3Id(String type3Id) {
		Type3Id = type3Id;
	}
	public String getRoadName() {
		return RoadName;
	}
	public void setRoadName(String roadName) {
		RoadName = roadName;
	}
	public String getRoadId() {
		return RoadId;
	}
	public void setRoadId(String roadId) {
		RoadId = roadId;
	}
	public String getLXDirection() {
		return LXDirection;
	}
	public void setLXDirection(String lXDirection) {
		LXDirection = lXDirection;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public Double getLongitude() {
		return Longitude;
	}
	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}
	public Double getLatitude() {
		return Latitude;
	}
	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}
	public Integer getHaveProblem() {
		return HaveProblem;
	}
	public void setHaveProblem(Integer haveProblem) {
		HaveProblem = haveProblem;
	}
	public Integer getIsReform() {
		return IsReform;
	}
	public void setIsReform(Integer isReform) {
		IsReform = isReform;
	}
	public String getJCDate() {
		return JCDate;
	}
	public void setJCDate(String jCDate) {
		JCDate = jCDate;
	}
	public String getFCDate() {
		return FCDate;
	}
	public void setFCDate(String fCDate) {
		FCDate = fCDate;
	}
	public String getOrgStructCode() {
		return OrgStructCode;
	}
	public void setOrgStructCode(String orgStructCode) {
		OrgStructCode = orgStructCode;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	/**
	 * This replaces the set object itself, so a later fromCursor adds photo paths into the set
	 * given here.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	@Override
	public String _getMainKeyFieldName() {
		// Names the column that holds the record's key; it must stay paired with the Id value
		// returned by _getMainKeyFieldValue.
		return "Id";
	}
	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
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
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}
	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();
		// _id and UploadState come from the inherited get_id and getUploadState, so the written
		// row carries those two values alongside the event fields.
		contentValues.put(BaseColumns._ID, get_id());
		contentValues.put("UploadState", getUploadState());
		contentValues.put("Id", Id);
		contentValues.put("Type1Id", Type1Id);
		contentValues.put("Type2Id", Type2Id);
		contentValues.put("Type3Id", Type3Id);
		contentValues.put("RoadName", RoadName);
		contentValues.put("RoadId", RoadId);
		contentValues.put("LXDirection", LXDirection);
		contentValues.put("Location", Location);
		// A null boxed value is stored as SQL NULL, which fromCursor turns back into null through
		// its isNull checks.
		contentValues.put("Longitude", Longitude);
		contentValues.put("Latitude", Latitude);
		contentValues.put("HaveProblem", HaveProblem);
		contentValues.put("IsReform", IsReform);
		contentValues.put("JCDate", JCDate);
		contentValues.put("FCDate", FCDate);
		contentValues.put("xcContent", xcContent);
		contentValues.put("OrgStructCode", OrgStructCode);
		
		contentValues.put("UserId", UserId);
		contentValues.put("RecodeAddress", RecodeAddress);
		
		
		return contentValues;
	
	}
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table",TABLE_NAME);
		jObject.put("Action", 0);
		
		
		// The two arrays are filled in step: the name at index i in jArrayKey labels the value at
		// index i in jArray. Adding a field means putting both at the same new index, here 18 for
		// a nineteenth field.
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		
		jArrayKey.put(0,"Id");
		jArray.put(0, Id);
		
		jArrayKey.put(1,"Type1Id");
		jArray.put(1, Type1Id);
		
		jArrayKey.put(2,"Type2Id");
		jArray.put(2, Type2Id);
		
		jArrayKey.put(3,"Type3Id");
		jArray.put(3, Type3Id);
		
		jArrayKey.put(4,"RoadName");
		jArray.put(4, RoadName);
		
		jArrayKey.put(5,"RoadId");
		jArray.put(5, RoadId);
		
		jArrayKey.put(6,"LXDirection");
		jArray.put(6, LXDirection);
		
		jArrayKey.put(7,"Location");
		jArray.put(7, Location);
		
		jArrayKey.put(8,"Longitude");
		jArray.put(8, Longitude);
		
		jArrayKey.put(9,"Latitude");
		jArray.put(9, Latitude);
		
		jArrayKey.put(10,"HaveProblem");
		jArray.put(10, HaveProblem);
		
		jArrayKey.put(11,"IsReform");
		jArray.put(11, IsReform);
		
		jArrayKey.put(12,"JCDate");
		jArray.put(12, JCDate);
		
		jArrayKey.put(13,"FCDate");
		jArray.put(13, FCDate);
		
		jArrayKey.put(14,"xcContent");
		jArray.put(14, xcContent);
		
		jArrayKey.put(15,"OrgStructCode");
		jArray.put(15, OrgStructCode);
		
		jArrayKey.put(16,"UserId");
		jArray.put(16, UserId);
		
		jArrayKey.put(17,"RecodeAddress");
		jArray.put(17, RecodeAddress);
		
		
		jObject.put("FieldEngName", jArrayKey);
		
		JSONArray jArrayValue = new JSONArray();
		// The single row is wrapped in an outer array, giving the shape {"FieldEngName":[18
		// names],"FieldValue":[[18 values]]}.
		jArrayValue.put(jArray);
		
		jObject.put("FieldValue", jArrayValue);
		
		return jObject;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// Falls back to the lower-case "id" key when "Id" is absent, and to an empty string when
		// neither is present. The UUID from the field initializer is replaced either way.
		Id = jObject.optString("Id", jObject.optString("id"));
		Type1Id = jObject.optString("Type1Id");
		Type2Id = jObject.optString("Type2Id");
		Type3Id = jObject.optString("Type3Id");
		RoadName = jObject.optString("RoadName");
		RoadId = jObject.optString("RoadId");
		LXDirection = jObject.optString("LXDirection");
		Location = jObject.optString("Location");
		// These lines parse the value's string form, so a missing key gives "" and parseDouble or
		// parseInt throws NumberFormatException, an unchecked exception outside the declared
		// JSONException. For example, "HaveProblem":1 reads as "1" and parses to 1.
		Longitude = Double.parseDouble(jObject.optString("Longitude"));
		Latitude = Double.parseDouble(jObject.optString("Latitude"));
		HaveProblem = Integer.parseInt(jObject.optString("HaveProblem"));
		IsReform = Integer.parseInt(jObject.optString("IsReform"));
		JCDate = jObject.optString("JCDate");
		FCDate = jObject.optString("FCDate");
		xcContent = jObject.optString("xcContent");
		OrgStructCode = jObject.optString("OrgStructCode");
		UserId = jObject.optString("UserId");
		RecodeAddress = jObject.optString("RecodeAddress");
		return this;
	}
	@Override
	public Object fromCursor(Cursor c) {
	// getColumnIndex returns -1 when a column is not in the query, so the cursor must select every
	// column named here, including _id and UploadState.
	set_id(c.getInt(c.getColumnIndex(BaseColumns._ID)));
	setUploadState(c.getInt(c.getColumnIndex("UploadState")));
	Id = c.getString(c.getColumnIndex("Id"));
	Type1Id = c.getString(c.getColumnIndex("Type1Id"));
	Type2Id = c.getString(c.getColumnIndex("Type2Id"));
	Type3Id = c.getString(c.getColumnIndex("Type3Id"));
	RoadName = c.getString(c.getColumnIndex("RoadName"));
	RoadId = c.getString(c.getColumnIndex("RoadId"));
	LXDirection = c.getString(c.getColumnIndex("LXDirection"));
	Location = c.getString(c.getColumnIndex("Location"));
	// The isNull checks keep a SQL NULL as a null field instead of a number read by getDouble or
	// getInt, so an unset coordinate or flag stays null after a save and reload.
	Longitude = c.isNull(c.getColumnIndex("Longitude")) ? null : c.getDouble(c.getColumnIndex("Longitude"));
	Latitude = c.isNull(c.getColumnIndex("Latitude")) ? null : c.getDouble(c.getColumnIndex("Latitude"));
	HaveProblem = c.isNull(c.getColumnIndex("HaveProblem")) ? null : c.getInt(c.getColumnIndex("HaveProblem"));
	IsReform = c.isNull(c.getColumnIndex("IsReform")) ? null : c.getInt(c.getColumnIndex("IsReform"));
	JCDate = c.getString(c.getColumnIndex("JCDate"));
	FCDate = c.getString(c.getColumnIndex("FCDate"));
	xcContent = c.getString(c.getColumnIndex("xcContent"));
	OrgStructCode = c.getString(c.getColumnIndex("OrgStructCode"));
	UserId = c.getString(c.getColumnIndex("UserId"));
	RecodeAddress = c.getString(c.getColumnIndex("RecodeAddress"));
	
	// Paths are added to the existing set, so entries already there are kept and a duplicate path
	// is not added twice. A null array leaves photoURLs unchanged.
	File[] files = _getUploadFiles();
	if(files == null)
		return this;
	
	for(File f:files){
		photoURLs.add(f.getAbsolutePath());
	}
	return this;
		
	}

}
