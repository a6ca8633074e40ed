/*
 * Maps a work-note record between an object, a row of the T_Project_SSJ table and JSON. The
 * column-name constants tie the pieces together: CREATE_TABLE, toContentValues, toJson, fromJson
 * and fromCursor all use the same names. Photo paths have no column. fromJson reads them from a
 * "Pictures" array, and fromCursor rebuilds them from the absolute paths returned by
 * _getUploadFiles. A new instance gets a fresh braced UUID as its ID, and either fromJson or
 * fromCursor can overwrite it.
 */
package com.welberel.highway2.app.feature.officework.chart;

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

public class WorkNoteInfo extends CommonUploadableObject implements
        IJsonAble, IContentValueAble, IFromCursor {
	
	/**
	 * The column names here must match the constants below, because toContentValues and fromCursor
	 * look columns up by those names; a column added in one place but not the other is lost on
	 * save or load.
	 */
	public static String CREATE_TABLE = "CREATE TABLE T_Project_SSJ" 
			                          + " (_id INTEGER PRIMARY KEY , ID TEXT, UserID TEXT, JLR TEXT, JD TEXT, WD TEXT, JLNR TEXT, BT\tTEXT, JLSJ TEXT, UploadState INTEGER,"
			                          + "WZ text,FL text,LXFX text,LXMC text,ZH text);";
	public static String Clear_TABLE = "delete from T_Project_SSJ";
	public static final String TABLE_NAME  = "T_Project_SSJ"; 
	public static final String WORK_RECORD_INFO_ID        = "ID";
	public static final String WORK_RECORD_COMPLETEDBY     = "JLR";
	public static final String WORK_RECORD_COMPLETEDBYID   = "UserID";
	public static final String WORK_RECORD_TITLE           = "BT";
	public static final String WORK_RECORD_CONTENT         = "JLNR";
	public static final String WORK_RECORD_DATE            = "JLSJ";
	/**
	 * No column or toJson entry uses this key; only fromJson reads it, as an array of strings.
	 */
	public static final String WORK_RECORD_PHOTO_URLS        = "Pictures";
	public static final String WORK_RECORD_NumLatitude     = "WD";
	public static final String WORK_RECORD_NumLongitude    = "JD";
	public static final String WZ    = "WZ";
	public static final String FL    = "FL";
	public static final String LXFX    = "LXFX";
	public static final String LXMC    = "LXMC";
	public static final String ZH    = "ZH";
	
	/**
	 * Both coordinates stay 0.0 until set; fromJson can leave them NaN when the keys are absent.
	 */
	private double longtitud;
	private double latitude;
	public String ID = null;
	private String time       = null;
	private String userID     = null;
	private String title      = null;
	private String content    = null;
	private String userName   = null;
	private String wz   = null;
	private String fl   = null;
	private String lxfx   = null;
	private String lxmc   = null;
	private String zh   = null;
	/**
	 * Starts as an empty set rather than null, so callers of getPhotoURLs on a fresh object get a
	 * usable set.
	 */
	private Set<String> photoURLs =new HashSet<String>();
	public WorkNoteInfo() {
		// Gives every new record a unique key before any load; for example "{" + a 36-character
		// UUID + "}" gives a 38-character ID.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	public String getWz() {
		return wz;
	}

	public void setWz(String wz) {
		this.wz = wz;
	}

	public String getFl() {
		return fl;
	}

	public void setFl(String fl) {
		this.fl = fl;
	}

	public String getLxfx() {
		return lxfx;
	}

	public void setLxfx(String lxfx) {
		this.lxfx = lxfx;
	}

	public String getLxmc() {
		return lxmc;
	}

	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	public double getLongtitud() {
		return longtitud;
	}

	public void setLongtitud(double longtitud) {
		this.longtitud = longtitud;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return WORK_RECORD_INFO_ID;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	public String getID() {
		return ID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	@Override
	public ContentValues toContentValues() {
		// Holds the local _id, the upload state and all text and coordinate columns, but no photo
		// paths, since the table has no column for them.
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put(WORK_RECORD_INFO_ID, getID());
		cv.put(WORK_RECORD_COMPLETEDBY, getUserName());
		cv.put(WORK_RECORD_COMPLETEDBYID, getUserID());
		cv.put(WORK_RECORD_CONTENT, getContent());
		cv.put(WORK_RECORD_DATE, getTime());
		cv.put(WORK_RECORD_NumLatitude, getLatitude());
		cv.put(WORK_RECORD_NumLongitude, getLongtitud());
		cv.put(WORK_RECORD_TITLE, getTitle());
		cv.put("UploadState", getUploadState());
		cv.put(WZ, getWz());
		cv.put(FL, getFl());
		cv.put(LXFX, getLxfx());
		cv.put(LXMC, getLxmc());
		cv.put(ZH, getZh());
		return cv;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The payload names the table, sets Action to 0, and sends two parallel arrays.
		// FieldEngName[i] names the field whose value sits at index i of the row, so index 3 pairs
		// "JLSJ" with getTime(). _id, UploadState and photos are not sent.
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		
		JSONArray names = new JSONArray();
		JSONArray values = new JSONArray();

		names.put(0, WORK_RECORD_INFO_ID);
		values.put(0, getID());
		names.put(1, WORK_RECORD_NumLongitude);
		values.put(1, getLongtitud());
		names.put(2, WORK_RECORD_NumLatitude);
		values.put(2, getLatitude());
		names.put(3, WORK_RECORD_DATE);
		values.put(3, getTime());
		names.put(4, WORK_RECORD_COMPLETEDBY);
		values.put(4, getUserName());
		names.put(5, WORK_RECORD_COMPLETEDBYID);
		values.put(5, getUserID());
		names.put(6, WORK_RECORD_TITLE);
		values.put(6, getTitle());
		names.put(7, WORK_RECORD_CONTENT);
		values.put(7, getContent());
		names.put(8, WZ);
		values.put(8, getWz());
		names.put(9, FL);
		values.put(9, getFl());
		names.put(10, LXFX);
		values.put(10, getLxfx());
		names.put(11, LXMC);
		values.put(11, getLxmc());
		names.put(12, ZH);
		values.put(12, getZh());
		
		json.put("FieldEngName", names);
		JSONArray vs = new JSONArray();
		// The values array is wrapped once more, so FieldValue is a list of rows that holds a
		// single row here.
		vs.put(values);
		json.put("FieldValue", vs);

		return json;
	}

	@Override
	public Object fromJson(JSONObject source) throws JSONException {
		// ID is optional: when it is missing, the UUID made in the constructor or the ID already
		// set stays.
		if (source.has(WORK_RECORD_INFO_ID)) {
			setID(source.getString(WORK_RECORD_INFO_ID));
		}
		// getString throws JSONException when a key is missing, so every text field below must be
		// present, while optDouble gives NaN for a missing coordinate.
		setUserID(source.getString(WORK_RECORD_COMPLETEDBYID));
		setTitle(source.getString(WORK_RECORD_TITLE));
		setLongtitud(source.optDouble(WORK_RECORD_NumLongitude));
		setLatitude(source.optDouble(WORK_RECORD_NumLatitude));
		setContent(source.getString(WORK_RECORD_CONTENT));
		setUserName(source.getString(WORK_RECORD_COMPLETEDBY));
		setTime(source.getString(WORK_RECORD_DATE));
		setWz(source.getString(WZ));
		setFl(source.getString(FL));
		setLxfx(source.getString(LXFX));
		setLxmc(source.getString(LXMC));
		setZh(source.getString(ZH));
		Set<String> photoSet = new HashSet<String>();
		// Photos are replaced only when "Pictures" is present; without it the object keeps its
		// previous set.
		if (source.has(WORK_RECORD_PHOTO_URLS)) {
			JSONArray array = source.getJSONArray(WORK_RECORD_PHOTO_URLS);
			for (int i = 0; i < array.length(); i++) {
				photoSet.add(array.getString(i));
			}
			setPhotoURLs(photoSet);
		}

		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {	
		// Columns are found by name, so their order in the query does not matter, but the cursor
		// must already be on a row.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setID(cursor.getString(cursor.getColumnIndex(WORK_RECORD_INFO_ID)));
		setUserID(cursor
				.getString(cursor.getColumnIndex(WORK_RECORD_COMPLETEDBYID)));
		setTitle(cursor.getString(cursor.getColumnIndex(WORK_RECORD_TITLE)));
		setLongtitud(cursor.getDouble(cursor.getColumnIndex(WORK_RECORD_NumLongitude)));
		setLatitude(cursor.getDouble(cursor.getColumnIndex(WORK_RECORD_NumLatitude)));
		setContent(cursor.getString(cursor.getColumnIndex(WORK_RECORD_CONTENT)));
		setUserName(cursor.getString(cursor.getColumnIndex(WORK_RECORD_COMPLETEDBY)));
		setTime(cursor.getString(cursor.getColumnIndex(WORK_RECORD_DATE)));
		setWz(cursor.getString(cursor.getColumnIndex(WZ)));
		setFl(cursor.getString(cursor.getColumnIndex(FL)));
		setLxfx(cursor.getString(cursor.getColumnIndex(LXFX)));
		setLxmc(cursor.getString(cursor.getColumnIndex(LXMC)));
		setZh(cursor.getString(cursor.getColumnIndex(ZH)));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));

		// The photo set is rebuilt on every load, and it starts empty. When _getUploadFiles
		// returns null the result is an empty set, not the previous one; otherwise each file adds
		// its absolute path.
		Set<String> photoSet = new HashSet<String>();
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File file : files) {
				photoSet.add(file.getAbsolutePath());
			}
		}
		setPhotoURLs(photoSet);

		return this;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		// Returns true for every instance, whatever its state.
		return true;
	}

}
