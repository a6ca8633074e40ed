/*
 * Reply record tied by MasterID to a parent item, carried between three forms: a row in the table
 * built by CREATE_TABLE (toContentValues and fromCursor), an incoming JSON object (fromJson), and
 * an outgoing JSON payload of parallel field-name and field-value arrays (toJson). DetailID is the
 * main key and is created as a braced random UUID when an instance is constructed, so a new reply
 * has a key before it is ever stored. Loading from a cursor also rebuilds uploadFileUrls from the
 * files the base class reports through _getUploadFiles. Photo name/url pairs come only from JSON
 * and are neither stored nor sent.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpdbReply extends CommonUploadableObject implements
		IJsonAble, IFromCursor, IContentValueAble {

	public static final String TABLE_NAME = "T_Bussiness_GPDB_Notes";
	/**
	 * Column names here must match the keys written in toContentValues and read in fromCursor; _ID
	 * and UploadState carry the base class id and upload state rather than fields of this class.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ "("
			+ android.provider.BaseColumns._ID
			+ " INTEGER PRIMARY KEY,"
			+ "DetailID text,"
			+ "MasterID text,"
			+ "CreateDate text,"
			+ "NoteContent text,"
			+ "UserName text,"
			+ "UserID text,"
			+ "sbdate text,"
			+ "Reportedpeople text,"
			+"Completedby text,"
			+ "RecordAddress text,"
			+ "NumLatitude text,"
			+ "NumLongitude text,"
			+ "UploadState INTEGER);";
	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	private String DetailID; 		// 主键
	private String MasterID;		// 关联主表
	private String CreateDate; 		// 创建时间
	private String NoteContent; 	// 内容
	private String UserName;
	private String UserID;
	private String sbdate;
	private String Reportedpeople;
	private String Completedby;
	private String RecordAddress; // 地址
	/**
	 * Zero means no position yet; the reply screen fills coordinates from the current fix only
	 * while longitude is still 0.
	 */
	private double NumLatitude=0; // 纬度
	private double NumLongitude=0; // 经度
	/**
	 * Each element is a map with exactly the keys "name" and "url", filled by fromJson from the
	 * Pictures array; being a set of maps, two pictures with equal name and url collapse into one
	 * entry.
	 */
	private Set<HashMap<String, String>> photoURLs = new HashSet<HashMap<String,String>>();
	/**
	 * Absolute paths of local files attached to this reply; fromCursor replaces the whole set, and
	 * the reply screen shows a thumbnail only for entries ending in .jpg.
	 */
	private Set<String> uploadFileUrls=new HashSet<String>();//需要上传的文件
	
	/**
	 * The key is "{" + random UUID + "}", a 38-character string (36 plus the braces); fromJson and
	 * fromCursor overwrite it with the stored value.
	 */
	public GpdbReply() {
		DetailID = "{" + UUID.randomUUID().toString() + "}";
	}

	public Set<String> getUploadFileUrls() {
		return uploadFileUrls;
	}

	public void setUploadFileUrls(Set<String> uploadFileUrls) {
		this.uploadFileUrls = uploadFileUrls;
	}

	public double getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(double numLatitude) {
		NumLatitude = numLatitude;
	}

	public double getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(double numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getRecordAddress() {
		return RecordAddress;
	}

	public void setRecordAddress(String recordAddress) {
		RecordAddress = recordAddress;
	}

	public String getDetailID() {
		return DetailID;
	}

	public void setDetailID(String DetailID) {
		this.DetailID = DetailID;
	}

	public String getMasterID() {
		return MasterID;
	}

	public void setMasterID(String MasterID) {
		this.MasterID = MasterID;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String CreateDate) {
		this.CreateDate = CreateDate;
	}

	public String getNoteContent() {
		return NoteContent;
	}

	public void setNoteContent(String NoteContent) {
		this.NoteContent = NoteContent;
	}

	public String getUserName() {
		return UserName;		
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public String getSbdate() {
		return sbdate;
	}

	public void setSbdate(String sbdate) {
		this.sbdate = sbdate;
	}

	public String getReportedpeople() {
		return Reportedpeople;
	}

	public void setReportedpeople(String reportedpeople) {
		Reportedpeople = reportedpeople;
	}

	public String getCompletedby() {
		return Completedby;
	}

	public void setCompletedby(String completedby) {
		Completedby = completedby;
	}

	public Set<HashMap<String, String>> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<HashMap<String, String>> photoURLs) {
		this.photoURLs = photoURLs;
	}


	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString yields an empty string rather than null for a missing key, so absent text
		// fields become "".
		DetailID = json.optString("DetailID");
		MasterID = json.optString("MasterID");
		CreateDate = json.optString("CreateDate");
		NoteContent = json.optString("NoteContent");
		UserName = json.optString("UserName");
		UserID = json.optString("UserID");
		sbdate = json.optString("sbdate");
		Reportedpeople = json.optString("Reportedpeople");		
		Completedby = json.optString("Completedby");
		RecordAddress = json.optString("RecordAddress");
		// optDouble returns NaN when a key is missing or not numeric, replacing the 0 default; NaN
		// coordinates later make the puts in toJson throw JSONException.
		NumLatitude = json.optDouble("NumLatitude");
		NumLongitude = json.optDouble("NumLongitude");
		// The text search matches "Pictures" anywhere in the serialized object; optJSONArray then
		// returns null when the key is absent or not an array, which the next check handles.
		if (json.toString().indexOf("Pictures") > -1) {
			JSONArray photoes = (JSONArray) json.optJSONArray("Pictures");
			if (photoes != null) {
				// Entries are added to the existing set, so calling fromJson twice on one object
				// keeps the first call's pictures; getString throws if an entry lacks name or url,
				// stopping the parse partway.
				for (int i = 0; i < photoes.length(); i++) {
					JSONObject object = photoes.getJSONObject(i);
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("name", object.getString("name"));
					temp.put("url", object.getString("url"));
					photoURLs.add(temp);
				}
				setPhotoURLs(photoURLs);
			}

		}
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// Writes the base class id and upload state alongside the fields, so fromCursor can
		// restore both.
		cv.put(android.provider.BaseColumns._ID, get_id());
		cv.put("UploadState", getUploadState());
		cv.put("DetailID",DetailID);
		cv.put("MasterID",MasterID);
		cv.put("CreateDate", CreateDate);
		cv.put("NoteContent", NoteContent);
		cv.put("UserName", UserName);
		cv.put("UserID", UserID);
		cv.put("sbdate", sbdate);
		cv.put("Reportedpeople", Reportedpeople);
		cv.put("Completedby", Completedby);
		cv.put("RecordAddress", RecordAddress);
		cv.put("NumLatitude", NumLatitude);
		cv.put("NumLongitude", NumLongitude);
		return cv;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must include every column listed in CREATE_TABLE; getColumnIndex gives -1 for
		// a column it lacks.
		set_id(c.getInt(c.getColumnIndex(android.provider.BaseColumns._ID)));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		
		DetailID = c.getString(c.getColumnIndex("DetailID"));
		MasterID = c.getString(c.getColumnIndex("MasterID"));
		CreateDate = c.getString(c.getColumnIndex("CreateDate"));
		NoteContent = c.getString(c.getColumnIndex("NoteContent"));
		UserName = c.getString(c.getColumnIndex("UserName"));
		UserID = c.getString(c.getColumnIndex("UserID"));
		sbdate = c.getString(c.getColumnIndex("sbdate"));
		Reportedpeople = c.getString(c.getColumnIndex("Reportedpeople"));
		Completedby = c.getString(c.getColumnIndex("Completedby"));
		RecordAddress = c.getString(c.getColumnIndex("RecordAddress"));
		NumLatitude = c.getDouble(c.getColumnIndex("NumLatitude"));
		NumLongitude = c.getDouble(c.getColumnIndex("NumLongitude"));
		
		// The file set is rebuilt from scratch on each load instead of being read from the table;
		// a null array from _getUploadFiles leaves it empty.
		uploadFileUrls = new HashSet<String>();
		File[] files=_getUploadFiles();
		if(files!=null){
			for(File f:files){
				uploadFileUrls.add(f.getAbsolutePath());
			}
		}
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Builds {table, Action, FieldEngName: [names], FieldValue: [[values]]}, one row whose
		// values line up by index with the names: index 0 is DetailID, 9 RecordAddress, 11
		// NumLongitude, twelve pairs in all.
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		int action = 0;
		
		json.put("Action", action);
		JSONArray jFldName = new JSONArray();
		JSONArray jFldValue = new JSONArray();
		// Each name goes in at i and its value at i++, keeping both arrays the same length; a new
		// field must follow the same pair pattern.
		int i = 0;
		jFldName.put(i, "DetailID");
		jFldValue.put(i++, this.DetailID);
		jFldName.put(i, "MasterID");
		jFldValue.put(i++, this.MasterID);
		jFldName.put(i, "CreateDate");
		jFldValue.put(i++, this.CreateDate);
		jFldName.put(i, "NoteContent");
		jFldValue.put(i++, this.NoteContent);
		jFldName.put(i, "UserName");
		jFldValue.put(i++, this.UserName);
		jFldName.put(i, "UserID");
		jFldValue.put(i++, this.UserID);		
		jFldName.put(i, "sbdate");
		jFldValue.put(i++, this.sbdate);
		jFldName.put(i, "Reportedpeople");
		jFldValue.put(i++, this.Reportedpeople);
		jFldName.put(i, "Completedby");
		jFldValue.put(i++, this.Completedby);
		jFldName.put(i, "RecordAddress");
		jFldValue.put(i++, this.RecordAddress);
		jFldName.put(i, "NumLatitude");
		jFldValue.put(i++, this.NumLatitude);
		jFldName.put(i, "NumLongitude");
		jFldValue.put(i++, this.NumLongitude);
		
		json.put("FieldEngName", jFldName);
		// FieldValue is a list of rows and here holds exactly one.
		JSONArray jValues = new JSONArray();
		jValues.put(jFldValue);
		json.put("FieldValue", jValues);
		return json;
	}

	/**
	 * DetailID serves as both the main key value and, in _getMainKeyFieldName below, the main key
	 * name.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return this.DetailID;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "DetailID";
	}

	/**
	 * Used by the reply screen to open its BasicTable on this table.
	 */
	public static String getTableName() {
		return TABLE_NAME;
	}

}
