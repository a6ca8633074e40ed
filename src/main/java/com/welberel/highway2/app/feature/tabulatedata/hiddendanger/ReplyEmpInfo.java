/*
 * Represents one reply note that moves between three forms: a local SQLite row in
 * Original_GSGL_dtNote, a JSON object received from the server, and a JSON upload payload.
 * toContentValues and fromCursor map the ten columns declared in CREATE_TABLE, including the _id
 * and UploadState values inherited from CommonUploadableObject. fromJson reads server data, while
 * toJson wraps the eight text fields into a table, field-name and field-value structure. Photo
 * entries come from the JSON Pictures array or, for local rows, from the files the base class
 * reports as upload files.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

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

public class ReplyEmpInfo extends CommonUploadableObject implements IFromCursor,
														IJsonAble,
														IContentValueAble
{
	private String ID;
	private String FID;		//附属从表的主表ID
	private String Topic;
	private String NoteContent;
	private String CreateDate;
	private String BZ;
	private String UserID;
	private String UserName;
	/**
	 * No table column stores these; fromJson fills them from Pictures and fromCursor from upload
	 * file paths, and duplicates collapse because this is a set.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	public static final String TABLE_NAME = "Original_GSGL_dtNote" ;
	
	/**
	 * Column names must match the keys written in toContentValues and read in fromCursor; _id is
	 * the integer primary key and UploadState the only other integer column.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ "(_id" + " INTEGER PRIMARY KEY,"
			+ "ID" + " text,"
			+ "FID" + " text,"
			+ "Topic" + " text,"
			+ "NoteContent" + " text,"
			+ "CreateDate" + " text,"
			+ "BZ" + " text,"
			+ "UserID" + " text,"
			+ "UserName" + " text,"
			+ "UploadState INTEGER" + ");";
	
	//数据库的表删掉数据 
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	/**
	 * Each new instance gets a fresh ID, a random UUID wrapped in curly braces; fromJson and
	 * fromCursor overwrite it with the stored value.
	 */
	public  ReplyEmpInfo() {
		super();
		this.ID = String.format("{%s}", UUID.randomUUID().toString());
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

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		// Includes the inherited _id and UploadState, so a row written from these values carries
		// its local key and upload status; photo paths are not part of the row.
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("ID", this.ID);
		cv.put("FID", this.FID);
		cv.put("Topic", this.Topic);
		cv.put("NoteContent", this.NoteContent);
		cv.put("CreateDate", this.CreateDate);
		cv.put("BZ", this.BZ);
		cv.put("UserID", this.UserID);
		cv.put("UserName", this.UserName);
		return cv;
	}
	
	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		// Payload shape: table names the target, Action is 0, FieldEngName lists the eight column
		// names, and FieldValue holds the matching values.
		jo.put("table", TABLE_NAME);
		jo.put("Action", 0);
		JSONArray fnames = new JSONArray();
		JSONArray fvalues = new JSONArray();
		// Each value sits at the same index as its column name, so changing one index without the
		// other misaligns name and value.
		fnames.put(0, "ID");
		fvalues.put(0, this.ID);
		
		fnames.put(1, "FID");
		fvalues.put(1, this.FID);
		
		fnames.put(2, "Topic");
		fvalues.put(2, this.Topic);
		
		fnames.put(3, "NoteContent");
		fvalues.put(3, this.NoteContent);
		
		fnames.put(4, "CreateDate");
		fvalues.put(4, this.CreateDate);
		
		fnames.put(5, "BZ");
		fvalues.put(5, this.BZ);
		
		fnames.put(6, "UserID");
		fvalues.put(6, this.UserID);
		
		fnames.put(7, "UserName");
		fvalues.put(7, this.UserName);
		
		
		jo.put("FieldEngName", fnames);
		
		JSONArray jafvalues = new JSONArray();
		// The values array is nested inside another array, so FieldValue holds exactly one row.
		jafvalues.put(fvalues);
		
		jo.put("FieldValue", jafvalues);
		System.out.println("EmpReplytoJson");
		return jo;
		
	}

	@Override
	public Object fromJson(JSONObject jo) throws JSONException {
		// getString throws JSONException if any of these eight keys is missing, leaving the fields
		// read before it already overwritten; only Pictures is optional.
		this.ID = jo.getString("ID");
		this.FID = jo.getString("FID");
		this.Topic = jo.getString("Topic");
		this.NoteContent =jo.getString("NoteContent");
		this.CreateDate = jo.getString("CreateDate");
		this.BZ = jo.getString("BZ");
		this.UserID = jo.getString("UserID");
		this.UserName = jo.getString("UserName");
		JSONArray photoURLs = jo.optJSONArray("Pictures");
		if (photoURLs != null) {
			for (int i = 0; i < photoURLs.length(); i++) {
				// Added to the existing set without clearing, so pictures from an earlier parse or
				// cursor load remain.
				this.photoURLs.add(photoURLs.optString(i));
			}
		}
		return this;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// getColumnIndex returns -1 for a column absent from the cursor, so the query must select
		// every column read here.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.ID = c.getString(c.getColumnIndex("ID"));
		this.FID = c.getString(c.getColumnIndex("FID"));
		this.Topic = c.getString(c.getColumnIndex("Topic"));
		this.NoteContent =c.getString(c.getColumnIndex("NoteContent"));
		this.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
		this.BZ = c.getString(c.getColumnIndex("BZ"));
		this.UserID = c.getString(c.getColumnIndex("UserID"));
		this.UserName = c.getString(c.getColumnIndex("UserName"));
		// For local rows the photo entries are absolute file paths from the base class's upload
		// files; a null result leaves the set unchanged.
		File[] uploadFiles = this._getUploadFiles();
		if (uploadFiles != null) {
			for(File f : uploadFiles) {
				photoURLs.add(f.getAbsolutePath());
			}
		}
		return this;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}	
	public static String getClearTable()
	{
		return Clear_TABLE;
	}
	public static String getCreateTable()
	{
		return CREATE_TABLE;
	}
	public static String getTableName()
	{
		return TABLE_NAME;
	}
}
