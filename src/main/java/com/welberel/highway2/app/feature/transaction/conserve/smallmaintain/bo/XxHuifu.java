/*
 * Holds one row of T_Project_WXRWD_UserSee together with a set of photo paths, and converts it
 * between SQLite, server JSON and an upload payload. toContentValues writes the fifteen text
 * columns plus _id and UploadState, and fromCursor reads the same columns back. toJson sends only
 * the fifteen text fields. The photo paths are kept in no column: fromCursor collects them from
 * the files returned by the base class's _getUploadFiles, and fromJson collects them from a
 * Pictures array. Both methods add to the current set rather than starting a new one.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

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

/**
 * 实体类
 */
public class XxHuifu extends CommonUploadableObject implements IJsonAble, IFromCursor, IContentValueAble{
	
	public static final String TABLE_NAME = "T_Project_WXRWD_UserSee";
	/**
	 * The column names must match the keys used in toContentValues and fromCursor exactly, because
	 * getColumnIndex returns -1 for a column the table lacks.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,"
			+ "ID text,UserID text,OrgStrucCode text,OrganID text,"
			+ "Notes text,SeeDate text,RWDID text,"
			+ "UserName text,OrganName text,SubmitToG text,"
			+ "NumLongitude text,NumLatitude text,sbdate text,Reportedpeople text,Completedby text,"
			+ "UploadState INTEGER);";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	private String ID;
	private String UserID;
	private String OrgStrucCode;
	private String OrganID;
	private String Notes;
	private String SeeDate;
	private String RWDID;
	private String UserName;
	private String OrganName;
	private String SubmitToG;
	private String NumLongitude;
	private String NumLatitude;
	private String sbdate;
	private String Reportedpeople;
	/**
	 * Completedby starts as an empty string, unlike the other fields, which start null. Until it
	 * is set, toContentValues and toJson write "" for it.
	 */
	private String Completedby ="";
	/**
	 * A HashSet, so adding the same path twice keeps only one entry. The set belongs to no table
	 * column.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	
	/**
	 * Assigns a braced random UUID, 38 characters long, as the key. fromCursor, fromJson and setID
	 * overwrite it.
	 */
	public XxHuifu() {
		this.ID ="{" + UUID.randomUUID().toString() + "}";
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		this.OrgStrucCode = orgStrucCode;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		this.OrganID = organID;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		this.Notes = notes;
	}

	public String getSeeDate() {
		return SeeDate;
	}

	public void setSeeDate(String seeDate) {
		this.SeeDate = seeDate;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		this.RWDID = rWDID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		this.OrganName = organName;
	}

	public String getSubmitToG() {
		return SubmitToG;
	}

	public void setSubmitToG(String submitToG) {
		this.SubmitToG = submitToG;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		this.NumLongitude = numLongitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		this.NumLatitude = numLatitude;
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
		this.Reportedpeople = reportedpeople;
	}

	public String getCompletedby() {
		return Completedby;
	}

	public void setCompletedby(String completedby) {
		Completedby = completedby;
	}

	/**
	 * Returns the field itself, so changes a caller makes to the set show up in this object.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * Replaces the set reference, and later calls to fromCursor or fromJson add their paths to the
	 * set passed in here.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	
	/**
	 * Includes _id and UploadState from the base class along with the fifteen text columns,
	 * seventeen values in all.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("ID", ID);
		values.put("UserID", UserID);
		values.put("OrgStrucCode", OrgStrucCode);
		values.put("OrganID", OrganID);
		values.put("Notes", Notes);
		values.put("SeeDate", SeeDate);
		values.put("RWDID", RWDID);
		values.put("UserName", UserName);
		values.put("OrganName", OrganName);
		values.put("SubmitToG", SubmitToG);
		values.put("NumLongitude", NumLongitude);
		values.put("NumLatitude", NumLatitude);
		values.put("sbdate", sbdate);
		values.put("Reportedpeople", Reportedpeople);
		values.put("Completedby", Completedby);
		return values;
	}

	/**
	 * Expects a cursor already on a row that has all seventeen columns. The text fields are
	 * overwritten, but the photo set only grows.
	 */
	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		
		ID=cursor.getString(cursor.getColumnIndex("ID"));
		UserID=cursor.getString(cursor.getColumnIndex("UserID"));
		OrgStrucCode=cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
		OrganID=cursor.getString(cursor.getColumnIndex("OrganID"));
		Notes=cursor.getString(cursor.getColumnIndex("Notes"));
		SeeDate=cursor.getString(cursor.getColumnIndex("SeeDate"));
		RWDID=cursor.getString(cursor.getColumnIndex("RWDID"));
		UserName=cursor.getString(cursor.getColumnIndex("UserName"));
		OrganName=cursor.getString(cursor.getColumnIndex("OrganName"));
		SubmitToG=cursor.getString(cursor.getColumnIndex("SubmitToG"));
		NumLongitude=cursor.getString(cursor.getColumnIndex("NumLongitude"));
		NumLatitude=cursor.getString(cursor.getColumnIndex("NumLatitude"));
		sbdate=cursor.getString(cursor.getColumnIndex("sbdate"));
		Reportedpeople=cursor.getString(cursor.getColumnIndex("Reportedpeople"));
		Completedby=cursor.getString(cursor.getColumnIndex("Completedby"));
		// Collects the files from the base class as absolute paths. When _getUploadFiles returns
		// null, no paths are added and the set stays as it was.
		File[] mFiles =_getUploadFiles();
		if(mFiles!=null){
			for (File file:mFiles) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}

	/**
	 * Builds parallel arrays in which index i of FieldEngName names the field whose value is at
	 * index i of the row. Indices 0 to 14 must stay aligned when a field is added.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray keys = new JSONArray();
		JSONArray values = new JSONArray();
		keys.put(0, "ID");
		values.put(0, ID);
		keys.put(1, "UserID");
		values.put(1, UserID);
		keys.put(2, "OrgStrucCode");
		values.put(2, OrgStrucCode);
		keys.put(3, "OrganID");
		values.put(3, OrganID);
		keys.put(4, "Notes");
		values.put(4, Notes);
		keys.put(5, "SeeDate");
		values.put(5, SeeDate);
		keys.put(6, "RWDID");
		values.put(6, RWDID);
		keys.put(7, "UserName");
		values.put(7, UserName);
		keys.put(8, "OrganName");
		values.put(8, OrganName);
		keys.put(9, "SubmitToG");
		values.put(9, SubmitToG);
		keys.put(10, "NumLongitude");
		values.put(10, NumLongitude);
		keys.put(11, "NumLatitude");
		values.put(11, NumLatitude);
		keys.put(12, "sbdate");
		values.put(12, sbdate);
		keys.put(13, "Reportedpeople");
		values.put(13, Reportedpeople);
		keys.put(14, "Completedby");
		values.put(14, Completedby);
		
		json.put("FieldEngName", keys);
		// Wraps the single row in an outer array, so FieldValue is a list of rows with one entry.
		JSONArray jValues = new JSONArray();
		jValues.put(values);
		json.put("FieldValue", jValues);
		return json;
	}

	/**
	 * getString throws JSONException for a missing key. Fields read before that key have already
	 * changed, so if Notes is absent, ID, UserID, OrgStrucCode and OrganID have already been
	 * overwritten.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.ID=json.getString("ID");
		this.UserID=json.getString("UserID");
		this.OrgStrucCode=json.getString("OrgStrucCode");
		this.OrganID=json.getString("OrganID");
		this.Notes=json.getString("Notes");
		this.SeeDate=json.getString("SeeDate");
		this.RWDID=json.getString("RWDID");
		this.UserName=json.getString("UserName");
		this.OrganName=json.getString("OrganName");
		this.SubmitToG=json.getString("SubmitToG");
		this.NumLongitude=json.getString("NumLongitude");
		this.NumLatitude=json.getString("NumLatitude");
		this.sbdate=json.getString("sbdate");
		this.Reportedpeople=json.getString("Reportedpeople");
		this.Completedby=json.getString("Completedby");
		// optJSONArray returns null when Pictures is absent or is not an array, so a record
		// without photos leaves the set unchanged.
		JSONArray jPictures = json.optJSONArray("Pictures");
		if(jPictures!=null){
			for (int i = 0; i < jPictures.length(); i++) {
				photoURLs.add(jPictures.optString(i));
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}
	
	/**
	 * Pairs with _getMainKeyFieldName, which returns "ID", so the main key is the braced UUID
	 * column and not _id.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}
	
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}
	
	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}
}
