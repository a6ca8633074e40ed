/*
 * Holds one culvert check record and moves it between a SQLite row, an Android Cursor and an
 * upload JSON payload. The record is keyed by JCJCID, a brace-wrapped random UUID set in the
 * constructor and replaced when a stored row is read. CREATE_TABLE, toContentValues and fromCursor
 * use the same column names, so renaming a column means changing all three. toJson sends a subset
 * of the fields as parallel name and value arrays. Photo paths are not kept in the table; they are
 * gathered from files when a row is loaded.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涵洞 日常检查,日常检查和定期检查，都在这个里面。
 */
public class CulvertOftenCheck extends CommonUploadableObject implements
		Serializable, IJsonAble, IContentValueAble, IFromCursor {
	private static final long serialVersionUID = -1315768042947195052L;
	/* 数据表 */
	public final static String TABLE_NAME = "T_Culvert_OftenCheck";
	/**
	 * Absolute paths of this record's photo files. Because this is a HashSet, a path added twice
	 * is kept once. It has no table column, is not part of toJson, and fromCursor adds to it
	 * without clearing it first.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	/* 清除本地数据 */
	public final static String Clear_TABLE = "delete from " + TABLE_NAME;

	/* 建立一个T_Culvert_OftenCheck表 */
	public final static String CREATE_TABLE = "create table "
			+ TABLE_NAME
			+ " ("
			+ "_id integer primary key autoincrement,"
			+ "JCJCID text not null,"
			+ "hddm text,"
			+ "CheckDate text,"
			+ "Principal text,"
			+ "Checker text,"
			+ "weather text,"
			+ "CheckCircs text,"
			+ "CheckContent text," + "HDGKID text," + "type text,"
			+ "UploadState integer" + ");";

	/**
	 * UUID.toString gives 36 characters, so with the braces the key is 38 characters. JCJCID is
	 * declared not null in CREATE_TABLE, and this default gives it a value before any setter is
	 * called.
	 */
	public CulvertOftenCheck() {
		super();
		JCJCID = "{" + UUID.randomUUID().toString() + "}";
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * 定期检查(或日常检查)单号
	 */
	private String JCJCID;

	public String getJCJCID() {
		return JCJCID;
	}

	public void setJCJCID(String jCJCID) {
		JCJCID = jCJCID;
	}

	/**
	 * 涵洞代码
	 */
	private String hddm;

	public String getHddm() {
		return hddm;
	}

	public void setHddm(String hddm) {
		this.hddm = hddm;
	}

	/**
	 * 日期
	 */
	private String CheckDate;

	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	/**
	 * 负责人
	 */
	private String Principal;

	public String getPrincipal() {
		return Principal;
	}

	public void setPrincipal(String principal) {
		Principal = principal;
	}

	/**
	 * 检查人
	 */
	private String Checker;

	public String getChecker() {
		return Checker;
	}

	public void setChecker(String checker) {
		Checker = checker;
	}

	/**
	 * 天气
	 */
	private String weather;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	/**
	 * 检查情况
	 */
	private String CheckCircs;

	public String getCheckCircs() {
		return CheckCircs;
	}

	public void setCheckCircs(String checkCircs) {
		CheckCircs = checkCircs;
	}

	/**
	 * 检查内容
	 */
	private String CheckContent;

	public String getCheckContent() {
		return CheckContent;
	}

	public void setCheckContent(String checkContent) {
		CheckContent = checkContent;
	}

	/**
	 * 涵洞概况ID
	 */
	private String HDGKID;

	public String getHDGKID() {
		return HDGKID;
	}

	public void setHDGKID(String hDGKID) {
		HDGKID = hDGKID;
	}

	/**
	 * 类型
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Must name the same column that _getMainKeyFieldValue reads from. JCJCID is also the first
	 * entry of FieldEngName in toJson.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "JCJCID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return this.JCJCID;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cur) {
		// Reads the cursor's current row by column name. The cursor must already be moved onto a
		// row, and its query must include every column read here, since getColumnIndex returns -1
		// for a column it lacks.
		this.set_id(cur.getInt(cur.getColumnIndex("_id")));
		this.setUploadState(cur.getInt(cur.getColumnIndex("UploadState")));
		this.JCJCID = cur.getString(cur.getColumnIndex("JCJCID"));
		this.hddm = cur.getString(cur.getColumnIndex("hddm"));
		this.CheckDate = cur.getString(cur.getColumnIndex("CheckDate"));
		this.Principal = cur.getString(cur.getColumnIndex("Principal"));
		this.Checker = cur.getString(cur.getColumnIndex("Checker"));
		this.weather = cur.getString(cur.getColumnIndex("weather"));
		this.CheckCircs = cur.getString(cur.getColumnIndex("CheckCircs"));
		this.CheckContent = cur.getString(cur.getColumnIndex("CheckContent"));
		this.HDGKID = cur.getString(cur.getColumnIndex("HDGKID"));
		this.type = cur.getString(cur.getColumnIndex("type"));
		// Photo paths come from the inherited _getUploadFiles rather than from the row. A null
		// result leaves photoURLs as it was.
		File[] myPhotos = this._getUploadFiles();
		if (myPhotos != null) {
			for (File photo : myPhotos) {
				photoURLs.add(photo.getAbsolutePath());
			}
		}
		this.setPhotoURLs(photoURLs);
		return this;
	}

	@Override
	public List<Object> _getChildObjects(Context ctx) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();

		// Each key matches a CREATE_TABLE column, so the result can be passed to an insert or
		// update on TABLE_NAME; photoURLs has no column and is left out.
		cv.put("_id", this.get_id());
		cv.put("UploadState", this.getUploadState());
		cv.put("JCJCID", this.JCJCID);
		cv.put("hddm", this.hddm);
		cv.put("CheckDate", this.CheckDate);
		cv.put("Principal", this.Principal);
		cv.put("Checker", this.Checker);
		cv.put("weather", this.weather);
		cv.put("CheckCircs", this.CheckCircs);
		cv.put("CheckContent", this.CheckContent);
		cv.put("HDGKID", this.HDGKID);
		cv.put("type", this.type);

		return cv;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();

		// Action is the same fixed value for every record.
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);

		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();

		// The name at index i of jArrayKey pairs with the value at index i of jArray, giving nine
		// pairs from 0 to 8. _id, UploadState, type and the photo paths are not included, so a new
		// field has to be added to both arrays at the same index.
		jArrayKey.put(0, "JCJCID");
		jArray.put(0, this.JCJCID);

		jArrayKey.put(1, "hddm");
		jArray.put(1, this.hddm);

		jArrayKey.put(2, "CheckDate");
		jArray.put(2, this.CheckDate);

		jArrayKey.put(3, "Principal");
		jArray.put(3, this.Principal);

		jArrayKey.put(4, "Checker");
		jArray.put(4, this.Checker);

		jArrayKey.put(5, "weather");
		jArray.put(5, this.weather);

		jArrayKey.put(6, "CheckCircs");
		jArray.put(6, this.CheckCircs);

		jArrayKey.put(7, "CheckContent");
		jArray.put(7, this.CheckContent);

		jArrayKey.put(8, "HDGKID");
		jArray.put(8, this.HDGKID);

		jObject.put("FieldEngName", jArrayKey);

		JSONArray jArrayValue = new JSONArray();
		// FieldValue is an array of rows holding just this one row, as in [[JCJCID, hddm, ...,
		// HDGKID]], while FieldEngName stays flat.
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}
}
