/*
 * Represents one culvert check record that is kept in a local SQLite table and sent for upload as
 * JSON. The constructor assigns a new brace-wrapped UUID as the key. toContentValues and
 * fromCursor move the fields to and from a row of T_Culvert_OftenCheck, and _id and UploadState
 * come from the CommonUploadableObject base. toJson builds an upload payload of parallel name and
 * value arrays. Photo paths are not stored in the table; fromCursor rebuilds them from the base
 * class's upload files.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CulvertOftenCheck extends CommonUploadableObject implements Serializable, IJsonAble, IContentValueAble, IFromCursor{

	private static final long serialVersionUID = -1315768042947195052L;

	public static final String TABLE_NAME = "T_Culvert_OftenCheck";

	/**
	 * The column names here must match the keys used in toContentValues and fromCursor. _id
	 * autoincrements, and JCJCID is the only column declared not null.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + " (" + "_id integer primary key autoincrement,"
			+ "JCJCID text not null," + "hddm text," + "CheckDate text," + "Principal text,"
			+ "Checker text," + "weather text," + "CheckCircs text," + "CheckContent text," + "HDGKID text," + "type text," + "UploadState integer" + ");";
	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	private String JCJCID;
	private String hddm;
	private String CheckDate;
	private String Principal;
	private String Checker;
	private String weather;
	private String CheckCircs;
	private String CheckContent;
	private String HDGKID;
	private String type;
	/**
	 * Absolute photo paths go in a set, so the same file added twice is stored once.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * Each new instance gets a fresh key of 38 characters: the 36-character UUID plus the two
	 * braces. fromCursor later overwrites it with the stored key.
	 */
	public CulvertOftenCheck() {
		JCJCID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getJCJCID() {
		return JCJCID;
	}

	public void setJCJCID(String JCJCID) {
		this.JCJCID = JCJCID;
	}

	public String getHddm() {
		return hddm;
	}

	public void setHddm(String hddm) {
		this.hddm = hddm;
	}

	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	public String getPrincipal() {
		return Principal;
	}

	public void setPrincipal(String principal) {
		Principal = principal;
	}

	public String getChecker() {
		return Checker;
	}

	public void setChecker(String checker) {
		Checker = checker;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getCheckCircs() {
		return CheckCircs;
	}

	public void setCheckCircs(String checkCircs) {
		CheckCircs = checkCircs;
	}

	public String getCheckContent() {
		return CheckContent;
	}

	public void setCheckContent(String checkContent) {
		CheckContent = checkContent;
	}

	public String getHDGKID() {
		return HDGKID;
	}

	public void setHDGKID(String HDGKID) {
		this.HDGKID = HDGKID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * These three overrides tell the base class which table and which column and value identify
	 * this row. The key name must match the JCJCID column in CREATE_TABLE.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return JCJCID;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "JCJCID";
	}

	@Override
	public Object fromCursor(Cursor fCursor) {
		this.set_id(fCursor.getInt(fCursor.getColumnIndex("_id")));
		this.setUploadState(fCursor.getInt(fCursor.getColumnIndex("UploadState")));

		this.JCJCID = fCursor.getString(fCursor.getColumnIndex("JCJCID"));
		this.hddm = fCursor.getString(fCursor.getColumnIndex("hddm"));
		this.CheckDate = fCursor.getString(fCursor.getColumnIndex("CheckDate"));
		this.Principal = fCursor.getString(fCursor.getColumnIndex("Principal"));
		this.Checker = fCursor.getString(fCursor.getColumnIndex("Checker"));
		this.weather = fCursor.getString(fCursor.getColumnIndex("weather"));
		this.CheckCircs = fCursor.getString(fCursor.getColumnIndex("CheckCircs"));
		this.CheckContent = fCursor.getString(fCursor.getColumnIndex("CheckContent"));
		this.HDGKID = fCursor.getString(fCursor.getColumnIndex("HDGKID"));
		this.type = fCursor.getString(fCursor.getColumnIndex("type"));
		// A null result leaves photoURLs as it was. Otherwise each file's absolute path is added
		// to the set the object already holds.
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		this.setPhotoURLs(photoURLs);
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues fValue) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		// _id is included too, so an insert or update with these values writes the object's
		// current id into the _id column instead of leaving it to autoincrement.
		ContentValues values = new ContentValues();

		values.put("_id", this.get_id());
		values.put("UploadState", this.getUploadState());

		values.put("JCJCID", this.JCJCID);
		values.put("hddm", this.hddm);
		values.put("CheckDate", this.CheckDate);
		values.put("Principal", this.Principal);
		values.put("Checker", this.Checker);
		values.put("weather", this.weather);
		values.put("CheckCircs", this.CheckCircs);
		values.put("CheckContent", this.CheckContent);
		values.put("HDGKID", this.HDGKID);
		values.put("type", this.type);
		return values;
	}

	@Override
	public Object fromJson(JSONObject fObject) throws JSONException {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("table", TABLE_NAME);
		jsonObject.put("Action", 0);
		JSONArray fields = new JSONArray();
		JSONArray fieldToBeUploads = new JSONArray();
		fields.put(0, "JCJCID");
		fieldToBeUploads.put(0, this.JCJCID);
		fields.put(1, "hddm");
		fieldToBeUploads.put(1, hddm);
		fields.put(2, "CheckDate");
		fieldToBeUploads.put(2, CheckDate);
		fields.put(3, "Principal");
		fieldToBeUploads.put(3, Principal);
		fields.put(4, "Checker");
		fieldToBeUploads.put(4, Checker);
		fields.put(5, "weather");
		fieldToBeUploads.put(5, weather);
		fields.put(6, "CheckCircs");
		fieldToBeUploads.put(6, CheckCircs);
		fields.put(7, "CheckContent");
		fieldToBeUploads.put(7, CheckContent);
		fields.put(8, "HDGKID");
		fieldToBeUploads.put(8, HDGKID);
		jsonObject.put("FieldEngName", fields);
		JSONArray JsonArrayfieldToBeUploads = new JSONArray();
		JsonArrayfieldToBeUploads.put(fieldToBeUploads);
		jsonObject.put("FieldValue", JsonArrayfieldToBeUploads);

		return jsonObject;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public List<Object> _getChildObjects(Context fContext) {
		return null;
	}

}
