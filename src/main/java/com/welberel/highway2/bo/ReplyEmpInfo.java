/*
 * Models a note row that is kept in a local SQLite table and sent to a server as JSON. A new
 * instance gets a braces-wrapped random UUID as its ID. fromCursor loads a stored row,
 * toContentValues writes one back, and toJson builds the upload payload from the same eight text
 * fields. Photo paths live only in memory: fromCursor fills them from _getUploadFiles and fromJson
 * fills them from a Pictures array, but neither the table nor the payload carries them.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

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

public class ReplyEmpInfo extends CommonUploadableObject implements IFromCursor, IJsonAble,IContentValueAble{
	public static final String TABLE_NAME = "Original_GSGL_dtNote";
	private String ID;
	private String FID;
	private String Topic;
	private String NoteContent;
	private String CreateDate;
	private String BZ;
	private String UserID;
	private String UserName;
	/**
	 * A set, so a path listed twice is kept once. fromJson and fromCursor add to it without
	 * clearing it, so calling either twice on one object merges both results.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	/**
	 * Column names here must match the keys used in fromCursor and toContentValues. _id and
	 * UploadState come from the inherited state, not from fields of this class.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ "(" + "_id INTEGER PRIMARY KEY," + "ID text,"+"FID text,"+"Topic text," + "NoteContent text,"
			+ "CreateDate text," + "BZ text,"+"UserID text,"+"UserName text,"
			+ "UploadState INTEGER" + ");";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	public ReplyEmpInfo() {
		super();
		// The braces are part of the stored key. fromCursor or fromJson replace this fresh value
		// with the stored one, and _getMainKeyFieldValue returns whichever is current.
		ID =  "{" + UUID.randomUUID().toString() + "}";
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

	public String getTopic() {
		return Topic;
	}

	public void setTopic(String topic) {
		Topic = topic;
	}

	public String getNoteContent() {
		return NoteContent;
	}

	public void setNoteContent(String noteContent) {
		NoteContent = noteContent;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getBZ() {
		return BZ;
	}

	public void setBZ(String bZ) {
		BZ = bZ;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	
	public static String getTableName() {
		return TABLE_NAME;
	}

	public static String getCreateTable() {
		return CREATE_TABLE;
	}

	public static String getClearTable() {
		return Clear_TABLE;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The payload has a header (the table name and Action 0) plus two arrays. FieldEngName
		// lists the column names and FieldValue lists rows. Each value sits at the same index as
		// its name, so index 2 pairs "Topic" with the Topic value. Adding a field means adding it
		// to both arrays at the same index.
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);

		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		
		jArrayKey.put(0, "ID");
		jArray.put(0, ID);
		jArrayKey.put(1, "FID");
		jArray.put(1, FID);
		jArrayKey.put(2, "Topic");
		jArray.put(2,Topic);
		jArrayKey.put(3, "NoteContent");
		jArray.put(3, NoteContent);
		jArrayKey.put(4, "CreateDate");
		jArray.put(4,CreateDate);
		jArrayKey.put(5, "BZ");
		jArray.put(5, BZ);
		jArrayKey.put(6, "UserID");
		jArray.put(6,UserID);
		jArrayKey.put(7, "UserName");
		jArray.put(7, UserName);
  
		jObject.put("FieldEngName", jArrayKey);
		JSONArray jArrayValue = new JSONArray();
		// The single row is nested inside another array, giving FieldValue the shape [[ID, FID,
		// ...]].
		jArrayValue.put(jArray);

		jObject.put("FieldValue", jArrayValue);
		
		System.out.println("EmpReplytoJson");
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// getString throws JSONException when any of these eight keys is absent, and by then the
		// fields before it have already been overwritten.
		ID = jObject.getString("ID");
		FID = jObject.getString("FID");
		Topic = jObject.getString("Topic");
		NoteContent = jObject.getString("NoteContent");
		CreateDate = jObject.getString("CreateDate");
		BZ = jObject.getString("BZ");
		UserID = jObject.getString("UserID");	
		UserName = jObject.getString("UserName");
		
		// Pictures is optional; when it is absent, the photo set is left unchanged.
		JSONArray array = jObject.optJSONArray("Pictures");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				photoURLs.add(array.optString(i));
			}
			return this;
		}else
			return this;
	}

	@Override
	public Object fromCursor(Cursor c) {
		
		// The cursor must contain every column named in CREATE_TABLE. getColumnIndex gives -1 for
		// a missing one, and the read then fails.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		
		ID=c.getString(c.getColumnIndex("ID"));
		FID=c.getString(c.getColumnIndex("FID"));
		Topic=c.getString(c.getColumnIndex("Topic"));
		NoteContent=c.getString(c.getColumnIndex("NoteContent"));
		CreateDate=c.getString(c.getColumnIndex("CreateDate"));
		BZ=c.getString(c.getColumnIndex("BZ"));
		UserID=c.getString(c.getColumnIndex("UserID"));
		UserName=c.getString(c.getColumnIndex("UserName"));
		
		// Photo paths come from _getUploadFiles, not from the row. A null result adds nothing, and
		// the object is still returned.
		File[] files = this._getUploadFiles();
		if (files != null) {
			for (File f : files) {
				photoURLs.add(f.getAbsolutePath());
			}
			return this;
		}else
			return this;
	}

	@Override
	public String _getMainKeyFieldName() {
		// The key pairs the ID column with the UUID string, not with the numeric _id.
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// _id and UploadState are included, so writing these values stores the key and upload
		// state exactly as this object holds them.
		values.put("_id", this.get_id());
		values.put("UploadState", this.getUploadState());
		values.put("ID", ID);
		values.put("FID", FID);
		values.put("Topic", Topic);
		values.put("NoteContent", NoteContent);
		values.put("CreateDate", CreateDate);
		values.put("BZ", BZ);
		values.put("UserID", UserID);
		values.put("UserName", UserName);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}
}
