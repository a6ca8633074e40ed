/*
 * Models one record keyed by AJSL_ID and converts it between a SQLite row, ContentValues and JSON.
 * The constructor assigns a random UUID key, fromJson and fromCursor overwrite the fields, and
 * toJson packs nine fields into a table/FieldEngName/FieldValue payload that leaves out _id and
 * UploadState. Coordinates are primitive doubles starting at 0.0, so unlike boxed fields they are
 * never null. fromCursor also adds the absolute paths of the inherited upload files to photoURLs.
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
 * 路产-案件受理单-稽查事件
 */
public class Luchan extends CommonUploadableObject implements IFromCursor,IJsonAble,IContentValueAble{
	
	public static final String TABLE_NAME = "t_lcpc";
	
	/**
	 * The coordinate columns are named longtitude and latitude here, in toContentValues, in
	 * fromCursor and in the JSON keys, so all four places must change together.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (" 
			+ "_id integer primary key autoincrement, "			
			+ "AJSL_ID text, "
			+ "AJFSSJ text, "
			+ "SAAJDATE text, "
			+ "KYSJ text, "
			+ "KYSJ2 text, "
			+ "KYDD text, "
			+ "USERID text, "
			+"longtitude double, "
			+"latitude double,"
			+"UploadState integer);";
	
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	private String AJSL_ID;
	
	private String AJFSSJ;
	
	private String SAAJDATE;
	
	private String KYSJ;
	
	private String KYSJ2;
	/**
	 *地点
	 */
	private String KYDD;
	
	private String USERID;
	/**
	 *图片路径
	 */
	private Set<String> photoURLs = new HashSet<String>();
	/**
	 * With primitive defaults of 0.0, a position that was never set is written out exactly like a
	 * real point at 0,0 in every output form.
	 */
	private double longtitude = 0.000;
	private double latitude = 0.000;
	
	public double getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	public Luchan() {
		super();
		// A fresh UUID per instance gives each new record a unique key before any field is set.
		// fromJson replaces it with "" if the JSON lacks AJSL_ID.
		AJSL_ID = UUID.randomUUID().toString();
		
	}
	public String getAJSL_ID() {
		return AJSL_ID;
	}
	public void setAJSL_ID(String aJSL_ID) {
		AJSL_ID = aJSL_ID;
	}
	public String getAJFSSJ() {
		return AJFSSJ;
	}
	public void setAJFSSJ(String aJFSSJ) {
		AJFSSJ = aJFSSJ;
	}
	public String getSAAJDATE() {
		return SAAJDATE;
	}
	public void setSAAJDATE(String sAAJDATE) {
		SAAJDATE = sAAJDATE;
	}
	public String getKYSJ() {
		return KYSJ;
	}
	public void setKYSJ(String kYSJ) {
		KYSJ = kYSJ;
	}
	public String getKYSJ2() {
		return KYSJ2;
	}
	public void setKYSJ2(String kYSJ2) {
		KYSJ2 = kYSJ2;
	}
	public String getKYDD() {
		return KYDD;
	}
	public void setKYDD(String kYDD) {
		KYDD = kYDD;
	}

	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}
	@Override
	public ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		contentValues.put(BaseColumns._ID, get_id());
		contentValues.put("UploadState", getUploadState());
		contentValues.put("AJSL_ID", AJSL_ID);
		contentValues.put("AJFSSJ", AJFSSJ);
		contentValues.put("SAAJDATE", SAAJDATE);
		contentValues.put("KYSJ",KYSJ);
		contentValues.put("KYSJ2",KYSJ2);
		contentValues.put("KYDD",KYDD);
		contentValues.put("USERID",USERID);
		// Coordinates are always written because a primitive cannot be null, so a new record
		// stores 0.0 for both.
		contentValues.put("longtitude", longtitude);
		contentValues.put("latitude", latitude);
		
		return contentValues;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table",TABLE_NAME);
		jObject.put("Action", 0);
		
		JSONArray jArrayKey = new JSONArray();
		// Index i of jArrayKey names index i of jArray, and both run from 0 to 8, so a new field
		// goes at index 9 in each.
		JSONArray jArray = new JSONArray();
		
		jArrayKey.put(0,"AJSL_ID");
		jArray.put(0, AJSL_ID);
		
		jArrayKey.put(1,"AJFSSJ");
		jArray.put(1, AJFSSJ);
		
		jArrayKey.put(2,"SAAJDATE");
		jArray.put(2, SAAJDATE);
		
		jArrayKey.put(3,"KYSJ");
		jArray.put(3, KYSJ);
		
		jArrayKey.put(4,"KYSJ2");
		jArray.put(4, KYSJ2);
		
		jArrayKey.put(5,"KYDD");
		jArray.put(5, KYDD);
		
		jArrayKey.put(6,"USERID");
		jArray.put(6, USERID);
		
		jArrayKey.put(7,"longtitude");
		// JSONArray rejects NaN and infinite doubles with a JSONException, so a coordinate set to
		// either value makes toJson throw.
		jArray.put(7, longtitude);
		
		jArrayKey.put(8,"latitude");	
		jArray.put(8, latitude);
		
		jObject.put("FieldEngName", jArrayKey);
		
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		
		//案件受理流水号
		AJSL_ID = jObject.optString("AJSL_ID");
		//案件发生时间
		AJFSSJ = jObject.optString("AJFSSJ");
		// Missing string keys become "" through optString, not null.
		SAAJDATE = jObject.optString("SAAJDATE");
		KYSJ = jObject.optString("KYSJ");
		KYSJ2 = jObject.optString("KYSJ2");
		KYDD = jObject.optString("KYDD");
		USERID = jObject.optString("USERID");
		// A missing or non-numeric coordinate keeps the current value.
		longtitude = jObject.optDouble("longtitude", longtitude);
		latitude = jObject.optDouble("latitude", latitude);
		return this;
	}
	@Override
	public Object fromCursor(Cursor c) {
		
		// The cursor must include _id and UploadState as well as the record columns, because a
		// missing column gives index -1 and the read fails.
		set_id(c.getInt(c.getColumnIndex(BaseColumns._ID)));
		setUploadState(c
				.getInt(c.getColumnIndex("UploadState")));
		AJSL_ID = c.getString(c.getColumnIndex("AJSL_ID"));
		AJFSSJ = c.getString(c.getColumnIndex("AJFSSJ"));
		SAAJDATE = c.getString(c.getColumnIndex("SAAJDATE"));
		KYSJ = c.getString(c.getColumnIndex("KYSJ"));
		KYSJ2 = c.getString(c.getColumnIndex("KYSJ2"));
		KYDD = c.getString(c.getColumnIndex("KYDD"));
		USERID = c.getString(c.getColumnIndex("USERID"));
		longtitude = c.getDouble(c.getColumnIndex("longtitude"));
		latitude = c.getDouble(c.getColumnIndex("latitude"));
		
		// Existing entries in photoURLs are kept, and a path already present is not added twice.
		File[] files = _getUploadFiles();
		if(files != null) {
			for(File f:files){
				photoURLs.add(f.getAbsolutePath());
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}
	@Override
	public boolean hasChildObjects() {
		return false;
	}
	public static String getTableName() {
		return TABLE_NAME;
	}
	@Override
	public String _getMainKeyFieldName() {
		
		// The key column is AJSL_ID rather than _id, matching the UUID set in the constructor.
		return "AJSL_ID";
	}
	@Override
	public Object _getMainKeyFieldValue() {
		return AJSL_ID;
	}

}
