/*
 * Represents one GPS position reported by a phone, stored as a row of the local gpsls_Mobile_Msg
 * table and sent onward as JSON. toContentValues and fromCursor map six columns plus the inherited
 * _id and UploadState, and toJson writes the same six as parallel name and value arrays. The
 * braced UUID in gmm_ID is the main key. Both fromJson and fromContentValues return null, so among
 * the methods shown only fromCursor rebuilds an instance.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo;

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

public class GPSLS_Mobile_Msg extends CommonUploadableObject implements IFromCursor,IJsonAble,IContentValueAble{
	/** 常量表名. */
	public static final String TABLE_NAME = "gpsls_Mobile_Msg";
	/** 建数据库的表SQL语句. */
	public static final String CREAT_TABLE = "create table "+ TABLE_NAME+ "("
			+ "_id INTEGER PRIMARY KEY autoincrement,"
			+ "gmm_ID text," 		//GPS定位信息点的唯一ID
			+ "mi_IMEI text,"		//发送GPS定位信息点的手机IMEI码
			+ "gmm_PosTime text,"	//GPS定位时间
			+ "gmm_Brand text,"		//手机品牌 
			+ "gmm_longitude real,"	//经度
			+ "gmm_latitude real,"	//纬度
			+ "UploadState INTEGER);";// 创建表格

	/** 清掉表数据的sql语句. */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	
	/** 照片路径. */
	private Set<String> photoURLs = new HashSet<String>();
	/**经度*/
	private Double gmm_longitude;
	/**纬度*/
	private Double gmm_latitude;
	/**
	 * Coordinates are boxed Double values, so they can be null until set, and toContentValues then
	 * stores NULL for that column.
	 */
	public Double getGmm_longitude() {
		return gmm_longitude;
	}
	public void setGmm_longitude(Double gmm_longitude) {
		this.gmm_longitude = gmm_longitude;
	}
	public Double getGmm_latitude() {
		return gmm_latitude;
	}
	public void setGmm_latitude(Double gmm_latitude) {
		this.gmm_latitude = gmm_latitude;
	}
	public GPSLS_Mobile_Msg() {
		// The gmm_ID field is declared further down without an initializer, so field
		// initialization does not undo this assignment. The key is the UUID text in braces, 38
		// characters.
		gmm_ID="{"+UUID.randomUUID().toString()+"}";
	}
	
	//GPS定位信息点的唯一ID
	private String gmm_ID ;
	//发送GPS定位信息点的手机IMEI码
	private String mi_IMEI;
	//GPS定位时间
	private String gmm_PosTime;
	//手机品牌 
	private String gmm_Brand;
	
	public String getGmm_ID() {
		return gmm_ID;
	}
	public void setGmm_ID(String gmm_ID) {
		this.gmm_ID = gmm_ID;
	}
	public String getMi_IMEI() {
		return mi_IMEI;
	}
	public void setMi_IMEI(String mi_IMEI) {
		this.mi_IMEI = mi_IMEI;
	}
	public String getGmm_PosTime() {
		return gmm_PosTime;
	}
	public void setGmm_PosTime(String gmm_PosTime) {
		this.gmm_PosTime = gmm_PosTime;
	}
	public String getGmm_Brand() {
		return gmm_Brand;
	}
	public void setGmm_Brand(String gmm_Brand) {
		this.gmm_Brand = gmm_Brand;
	}
	/**
	 * @return the photoURLs
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	/**
	 * @param photoURLs the photoURLs to set
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	
	/**
	 * Column names must match CREAT_TABLE exactly, and photoURLs is not stored.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues result = new ContentValues();
		result.put("_id", get_id());
		result.put("UploadState", getUploadState());
		result.put("gmm_ID", gmm_ID);
		result.put("mi_IMEI", mi_IMEI);
		result.put("gmm_PosTime", gmm_PosTime);
		result.put("gmm_Brand", gmm_Brand);
		result.put("gmm_longitude", gmm_longitude);
		result.put("gmm_latitude", gmm_latitude);
		return result;
	}
	

	@Override
	public Object fromContentValues(ContentValues contentvalues) {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Returns null without reading the JSON, so this type cannot be rebuilt from a received
		// object.
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The layout is the same as in the other uploadable records: a table name, Action 0, a
		// FieldEngName list, and a FieldValue list holding one row of values.
		JSONObject result = new JSONObject();
		result.put("table", TABLE_NAME);
		result.put("Action", 0);
		JSONArray json1 = new JSONArray();
		JSONArray json2 = new JSONArray();
		json1.put(0, "gmm_ID");
		json2.put(0, this.gmm_ID);
		json1.put(1, "mi_IMEI");
		json2.put(1, this.mi_IMEI);
		json1.put(2, "gmm_PosTime");
		json2.put(2, this.gmm_PosTime);
		json1.put(3, "gmm_Brand");
		json2.put(3, this.gmm_Brand);
		// Latitude sits at index 4 and longitude at 5, the reverse of their order in CREAT_TABLE;
		// each value is still paired with the name at its own index.
		json1.put(4, "gmm_latitude");
		json2.put(4, this.gmm_latitude);
		json1.put(5, "gmm_longitude");
		json2.put(5, this.gmm_longitude);
		result.put("FieldEngName", json1);
		JSONArray json3 = new JSONArray();
		json3.put(json2);
		result.put("FieldValue", json3);
		return result;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must sit on a row and contain every column read here, since a missing column
		// yields index -1.
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		gmm_ID=c.getString(c.getColumnIndex("gmm_ID"));
		mi_IMEI=c.getString(c.getColumnIndex("mi_IMEI"));
		gmm_PosTime=c.getString(c.getColumnIndex("gmm_PosTime"));
		gmm_Brand=c.getString(c.getColumnIndex("gmm_Brand"));
		gmm_latitude=c.getDouble(c.getColumnIndex("gmm_latitude"));
		gmm_longitude=c.getDouble(c.getColumnIndex("gmm_longitude"));
		// Paths are added to the existing set, so loading twice into one instance keeps the
		// earlier paths.
		File[] files = this._getUploadFiles();
		if (files != null) {
			for (File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		return this;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return gmm_ID;
	}
	@Override
	public boolean _deleteOnAfterUploaded(){
		// Gives true for every message, whatever its fields hold.
		return true;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Names the same column as the first entry of FieldEngName, so the key can be matched
		// locally and in the uploaded JSON.
		return "gmm_ID";
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}
}
