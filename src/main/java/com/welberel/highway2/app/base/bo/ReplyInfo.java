/*
 * Models one reply record and moves it between three forms: a local SQLite row, a server JSON
 * object and an upload JSON payload. toContentValues and fromCursor use the column names declared
 * in CREATE_TABLE, so a rename has to change all three places. toJson builds a payload of parallel
 * name and value arrays for the upload path. fromJson reads a differently named set of server
 * keys. The row id and upload state come from the parent class, and photo paths are rebuilt from
 * the files the parent reports on each cursor read.
 */
package com.welberel.highway2.app.base.bo;

import android.content.ContentValues;
import android.database.Cursor;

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

public class ReplyInfo extends CommonUploadableObject implements IFromCursor,
		IJsonAble, IContentValueAble {

	public static final String TABLE_NAME = "T_Project_SJHF";
	/**
	 * Every column is text except _id and UploadState. The column names here must match the keys
	 * used in toContentValues and fromCursor.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY," + "ID text," + "FID text,"
			+ "NR text," + "UserName text," + "UserID text,"
			+ "ToUserID text," + "RecordDate text," + "OrganID text,"
			+ "OrganName text," + "JSR text," + "RecordAddress text,"
			+ "NumLatitude text," + "NumLongitude text,"
			+ "UploadState INTEGER);";

	/**
	 * Removes every row of the table but keeps the table itself.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	private String ID;
	private String FID;
	private String content;
	private String userName;
	private String userID;
	private String ToUserID;
	private String date;
	private String organID;
	private String organName;
	private String JSR;
	private String RecordAddress;
	private String NumLatitude;
	private String NumLongitude;

	/**
	 * Starts empty, so a new instance never returns null from getPhotoURLs unless setPhotoURLs is
	 * given null.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public ReplyInfo() {
		super();
		// 生成ID
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getRecordAddress() {
		return RecordAddress;
	}

	public void setRecordAddress(String recordAddress) {
		RecordAddress = recordAddress;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getJSR() {
		return JSR;
	}

	public void setJSR(String jSR) {
		JSR = jSR;
	}

	public String getToUserID() {
		return ToUserID;
	}

	public void setToUserID(String toUserID) {
		ToUserID = toUserID;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrganID() {
		return organID;
	}

	public void setOrganID(String organID) {
		this.organID = organID;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Both _id and UploadState come from the parent class and are written with the business
		// fields, so an update keeps the row's upload status.
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("ID", ID);
		values.put("FID", FID);
		// The content field is stored under the column name NR, and date is stored under
		// RecordDate.
		values.put("NR", content);
		values.put("UserName", userName);
		values.put("UserID", userID);
		values.put("ToUserID", ToUserID);
		values.put("RecordDate", date);
		values.put("OrganID", organID);
		values.put("OrganName", organName);
		values.put("JSR", JSR);
		values.put("RecordAddress", RecordAddress);
		values.put("NumLatitude", NumLatitude);
		values.put("NumLongitude", NumLongitude);
		return values;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The payload has four keys: the table name, Action 0, FieldEngName holding eleven column
		// names in order, and FieldValue holding a single inner array. Position i of that inner
		// array is the value for name i. For example, index 2 pairs "NR" with content. ToUserID
		// and JSR are absent from both arrays.
		JSONObject obj = new JSONObject();
		obj.put("table", _getTableName());
		obj.put("Action", 0);
		JSONArray fee = new JSONArray();
		JSONArray fev = new JSONArray();
		int i = 0;
		fee.put(i, "ID");
		fev.put(i, ID);
		i++;
		fee.put(i, "FID");
		fev.put(i, FID);
		i++;
		fee.put(i, "NR");
		fev.put(i, content);
		i++;
		fee.put(i, "UserName");
		fev.put(i, userName);
		i++;
		fee.put(i, "UserID");
		fev.put(i, userID);
		i++;
		fee.put(i, "RecordDate");
		fev.put(i, date);
		i++;
		fee.put(i, "OrganID");
		fev.put(i, organID);
		i++;
		fee.put(i, "OrganName");
		fev.put(i, organName);
		i++;
		fee.put(i, "RecordAddress");
		fev.put(i, RecordAddress);
		i++;
		fee.put(i, "NumLatitude");
		fev.put(i, NumLatitude);
		i++;
		fee.put(i, "NumLongitude");
		fev.put(i, NumLongitude);
		i++;
		// FieldValue wraps the value row in an outer array, so the payload shape can carry more
		// than one row.
		obj.put("FieldEngName", fee);
		JSONArray alevt = new JSONArray();
		alevt.put(fev);
		obj.put("FieldValue", alevt);
		return obj;
	}

	@Override
	public Object fromJson(JSONObject obj) throws JSONException {
		// getString throws JSONException when any of these six keys is missing. Server keys map to
		// different fields: RecDateTime becomes date, Publish becomes userName, and Title becomes
		// content. Fields not read here keep their earlier values.
		ID = obj.getString("ID");
		date = obj.getString("RecDateTime");
		userID = obj.getString("UserID");
		userName = obj.getString("Publish");
		organName = obj.getString("OrganName");
		content = obj.getString("Title");
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must already sit on a row that has every column from CREATE_TABLE. A missing
		// column gives index -1, and reading index -1 fails.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		ID = cursor.getString(cursor.getColumnIndex("ID"));
		FID = cursor.getString(cursor.getColumnIndex("FID"));
		content = cursor.getString(cursor.getColumnIndex("NR"));
		userName = cursor.getString(cursor.getColumnIndex("UserName"));
		userID = cursor.getString(cursor.getColumnIndex("UserID"));
		ToUserID = cursor.getString(cursor.getColumnIndex("ToUserID"));
		date = cursor.getString(cursor.getColumnIndex("RecordDate"));
		organID = cursor.getString(cursor.getColumnIndex("OrganID"));
		organName = cursor.getString(cursor.getColumnIndex("OrganName"));
		JSR = cursor.getString(cursor.getColumnIndex("JSR"));
		RecordAddress = cursor.getString(cursor.getColumnIndex("RecordAddress"));
		NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
		NumLongitude = cursor.getString(cursor.getColumnIndex("NumLongitude"));
		// The photo set is replaced, not merged, so each read reflects only the files that
		// _getUploadFiles reports now. A null result leaves the set empty.
		photoURLs = new HashSet<String>();
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		return this;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		// The key name "ID" pairs with the braced UUID from _getMainKeyFieldValue and identifies
		// the record, separate from the numeric _id.
		return "ID";
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

}
