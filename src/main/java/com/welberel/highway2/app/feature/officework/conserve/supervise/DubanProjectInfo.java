/*
 * Holds one project record as it moves between the local SQLite table, the form code and the
 * upload request. A new instance stamps itself with a creation time and a braced random key.
 * toContentValues writes the fields into a row of the table defined by CREATE_TABLE, and
 * fromCursor reads such a row back and gathers the record's upload files. toJson builds the
 * parallel name and value arrays sent to the server. Upload progress is kept in the inherited
 * UploadState column, whose values are the US_ constants. fromContentValues and fromJson return
 * null, so a stored record can only be rebuilt through fromCursor.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DubanProjectInfo extends CommonUploadableObject implements IJsonAble, IFromCursor, IContentValueAble {
	public static final String TABLE_NAME = "T_Bussiness_GPDB_Master";
		
	/**
	 * Each column name here matches a key used in toContentValues and fromCursor, so a rename has
	 * to be made in all three places. OrgStrucCode and photoURLs have no column and are not
	 * persisted in this table.
	 */
	public static final String CREATE_TABLE = "create table "+TABLE_NAME+" (_id integer primary key autoincrement,MasterID text,Direction text,"
            + "ProjectName text,ProjectType text,Notes text,Location float,PlanFinishDate text,DBDate text,SjFinishDate text,OrganName text,"
            + "OrganID text,RoadID text,RoadName text,UserName text,UserID text,sbdate text,Reportedpeople text,"
            + "Completedby text,CType integer,JDR text,NumLongitude real,NumLatitude real,RecordAddress text,UploadState Integer,GZLX text);";
	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public static final String Clear_TABLE = "delete from "+TABLE_NAME;
	
	// UploadState
    public static final int US_NOT_IN_UPLOADING = 0; // 未上传
    public static final int US_UPLOADING_TEXT = 1; // 正在上传文本
    public static final int US_UPLOADED_TEXT = 2; // 文本已成功上传
    public static final int US_UPLOADING_PHOTOS = 3; // 正在上传照片
    public static final int US_UPLOADED_PHOTOS = 4; // 照片已成功上传
	
	/**
	 * Key value for uploads and JSON. The constructor replaces it with a braced UUID, and
	 * fromCursor replaces it with the stored value.
	 */
	private String MasterID=null;
	private String ProjectName=null;
	private String ProjectType="";
	private String Notes=null;
	private String PlanFinishDate="";
	private String DBDate=null;
	private String SjFinishDate="";
	private String OrganName = null;
	private String OrganID = null;
	private String RoadID = null;
	private String RoadName = null;
	private String UserName = null;
	private String UserID = null;
	private String sbdate = "";
	private String Reportedpeople = "";
	private String Completedby = "";
	/**
	 * Left null until it is set or loaded, so toContentValues writes SQL NULL into the CType
	 * column for a new record that never had it set.
	 */
	private Integer CType ;
	private String JDR= "";
	private String GZLX= "";
	/**
	 * Defaults to 0.0, so a new record writes 0 rather than NULL into the float column.
	 */
	private Float Location = 0.0f;
	private String RecordAddress = null;
	/**
	 * Kept only in memory: it has no column, is not put into ContentValues or JSON, and is not
	 * read back by fromCursor.
	 */
	private String OrgStrucCode = "";
	
    /**
     * Absolute paths of the record's files, filled by fromCursor from _getUploadFiles and not
     * stored in the table.
     */
    private Set<String> photoURLs = new HashSet<String>();
    
    /**
     * Both stay null until set, so a record without coordinates writes NULL into the real columns.
     */
    private Double NumLongitude = null;
    private Double NumLatitude=null;
    
    private String Direction = null;
	
	/**
	 * Stamps DBDate with the device's local time in the pattern yyyy-MM-dd HH:mm:ss, so 2 p.m.
	 * prints as 14:00:00. MasterID gets a fresh random UUID wrapped in braces, 38 characters in
	 * all. fromCursor overwrites both values when a stored row is loaded.
	 */
	public DubanProjectInfo(){
		 SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String nowTime = sdfNow.format(new Date());
		 this.DBDate=nowTime;
		 this.MasterID = "{"+UUID.randomUUID().toString()+"}";
		}
	
	public void setMasterID(String MasterID){
		 this.MasterID=MasterID;
	}
	
	public String getMasterID(){
		return MasterID;
	}
	public String getOrgStrucCode() {
		return OrgStrucCode;
	}
	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}
	public void setDirection(String Direction){
		this.Direction = Direction;
	}
	public String getDirection(){
		return Direction;
	}
	
	public void setProjectName(String ProjectName){
		this.ProjectName = ProjectName;
	}
	public String getProjectName(){
		return ProjectName;
	}
	
	
	public void setProjectType(String ProjectType){
		this.ProjectType=ProjectType;
	}	
	public String getProjectType(){
		return ProjectType;
	}
	
	public void setPlanFinishDate(String PlanFinishDate){
		this.PlanFinishDate = PlanFinishDate;
	}
	public String getPlanFinishDate(){
		return PlanFinishDate;
	}
	
	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getDBDate() {
		return DBDate;
	}

	public void setDBDate(String DBDate) {
		this.DBDate = DBDate;
	}
	
	public String getCompletedby(){
		return Completedby;
	}
	public void setCompletedby(String Completedby){
        this.Completedby = Completedby;
	}
	public String getSjFinishDate(){
		return SjFinishDate;
	}
	public void setSjFinishDate(String SjFinishDate){
        this.SjFinishDate=SjFinishDate;
	}
	
	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}
	public String getRoadName(){
		return RoadName;
	}
	public void setRoadName(String RoadName){
        this.RoadName=RoadName;
	}
	public String getUserID(){
		return UserID;
	}
	public void setUserID(String UserID){
        this.UserID=UserID;
	}
	
	public String getUserName(){
		return UserName;
	}
	public void setUserName(String UserName){
        this.UserName=UserName;
	}
	
	public Float getLocation() {
		return Location;
	}

	public void setLocation(Float location) {
		Location = location;
	}
	
	public String getsbdate() {
		return sbdate;
	}

	public void setsbdate(String sbdate) {
		this.sbdate = sbdate;
	}
	public String getReportedpeople() {
		return Reportedpeople;
	}

	public void setReportedpeople(String Reportedpeople) {
		this.Reportedpeople = Reportedpeople;
	}
	public Integer getCType() {
		return CType;
	}

	public void setCType(Integer CType) {
		this.CType = CType;
	}	
	public String getJDR(){
		return JDR;
	}
	public void setJDR(String JDR) {
		this.JDR = JDR;
	}
	public String getGZLX(){
		return GZLX;
	}
	public void setGZLX(String GZLX) {
		this.GZLX = GZLX;
	}

	public String getRoadID() {
		return RoadID;
	}

	public void setRoadID(String RoadID) {
		this.RoadID = RoadID;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String OrganID) {
		this.OrganID = OrganID;
	}

	public String getRecordAddress() {
		return RecordAddress;
	}

	public void setRecordAddress(String RecordAddress) {
		this.RecordAddress = RecordAddress;
	}

	public Double getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(Double numLongitude) {
		NumLongitude = numLongitude;
	}

	public Double getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(Double numLatitude) {
		NumLatitude = numLatitude;
	}
	
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
		
	/**
	 * Returns MasterID as this record's key value.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return this.MasterID;
	}

	/**
	 * Returns the table name constant rather than the name of the MasterID column.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return TABLE_NAME;
	}

	/**
	 * Reports no child records: this returns null, and hasChildObjects returns false.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public ContentValues toContentValues() {
		
		// Builds one row keyed by the schema's column names. _id and UploadState come from the
		// inherited state. Null fields such as Notes, Direction or the coordinates are stored as
		// SQL NULL.
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("MasterID", MasterID);
		cv.put("ProjectName", ProjectName);
		cv.put("ProjectType", ProjectType);
		cv.put("Notes", Notes);
		cv.put("Direction", Direction);
		cv.put("PlanFinishDate", PlanFinishDate);
		
		cv.put("DBDate", DBDate);
		cv.put("RoadID", RoadID);		
		cv.put("SjFinishDate", SjFinishDate);
		cv.put("OrganName", OrganName);
		cv.put("OrganID", OrganID);
		cv.put("RoadID", RoadID);
		cv.put("RoadName", RoadName);		
		cv.put("UserName", UserName);		
		cv.put("UserID", UserID); 
		cv.put("sbdate", sbdate);
		cv.put("Reportedpeople", Reportedpeople);
		cv.put("Completedby", Completedby);
		cv.put("CType", CType);
		cv.put("JDR", JDR);		
		cv.put("GZLX", GZLX);	
		cv.put("Location", Location);
		cv.put("NumLongitude", NumLongitude);
		cv.put("NumLatitude", NumLatitude);
		cv.put("RecordAddress", RecordAddress);
		
		return cv;
	}

	/**
	 * Returns null; stored rows are rebuilt with fromCursor instead.
	 */
	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Reads each column by name, so column order in the schema does not matter. Every name
		// used here must be present in the cursor's projection.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.MasterID=cursor.getString(cursor.getColumnIndex("MasterID"));
		
		this.ProjectName=cursor.getString(cursor.getColumnIndex("ProjectName"));
		this.ProjectType=cursor.getString(cursor.getColumnIndex("ProjectType"));		
		this.PlanFinishDate= cursor.getString(cursor.getColumnIndex("PlanFinishDate"));		
		this.DBDate=cursor.getString(cursor.getColumnIndex("DBDate"));
		this.SjFinishDate= cursor.getString(cursor.getColumnIndex("SjFinishDate"));
		this.RoadID=cursor.getString(cursor.getColumnIndex("RoadID"));		
		this.OrganName=cursor.getString(cursor.getColumnIndex("OrganName"));
		this.OrganID=cursor.getString(cursor.getColumnIndex("OrganID"));
		this.Direction = cursor.getString(cursor.getColumnIndex("Direction"));
		this.RoadName = cursor.getString(cursor.getColumnIndex("RoadName"));
		this.UserName = cursor.getString(cursor.getColumnIndex("UserName"));
		this.UserID = cursor.getString(cursor.getColumnIndex("UserID"));
		this.sbdate = cursor.getString(cursor.getColumnIndex("sbdate"));
		this.Reportedpeople = cursor.getString(cursor.getColumnIndex("Reportedpeople"));
		this.Completedby=cursor.getString(cursor.getColumnIndex("Completedby"));
		// CType and the coordinates are filled from primitive getters, so after this method they
		// are never null, unlike on a freshly constructed record.
		this.CType = cursor.getInt(cursor.getColumnIndex("CType"));
		this.JDR = cursor.getString(cursor.getColumnIndex("JDR"));
		this.GZLX = cursor.getString(cursor.getColumnIndex("GZLX"));
		this.Location = cursor.getFloat(cursor.getColumnIndex("Location"));
		this.NumLongitude= cursor.getDouble(cursor.getColumnIndex("NumLongitude"));
		this.NumLatitude = cursor.getDouble(cursor.getColumnIndex("NumLatitude"));
		this.RecordAddress = cursor.getString(cursor.getColumnIndex("RecordAddress"));
		this.Notes=cursor.getString(cursor.getColumnIndex("Notes"));
		
		// Collects the record's files from the inherited _getUploadFiles as absolute paths. A null
		// or empty result adds nothing. The set is not cleared first, so loading the same instance
		// twice keeps paths from the earlier load.
		File[] photos = _getUploadFiles();
		if(photos!=null && photos.length>0){
			for(File f:photos){
				photoURLs.add(f.getAbsolutePath());
			}
		}
		
		// Returns this same instance, so a caller can write new DubanProjectInfo().fromCursor(c).
		return this;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		// The payload carries the table name, Action 0, FieldEngName as the list of field names,
		// and FieldValue as an array holding one array of values. The value at each index belongs
		// to the name at the same index.
		JSONObject j = new JSONObject();
		j.put("table", TABLE_NAME);
		j.put("Action", 0);
		JSONArray fieldsArray = new JSONArray();
		JSONArray valuesArray = new JSONArray();
		// Indices are set explicitly rather than appended. JSONArray.put(index, value) pads any
		// gap with nulls, so writing index 2 before index 1 works, and a later put fills the gap.
		// Each index from 0 to 23 is used once in both arrays; for example, JDR lands at 1 and
		// Direction at 22.
		fieldsArray.put(0, "MasterID");
		valuesArray.put(0, MasterID);
		fieldsArray.put(2, "ProjectName");
		valuesArray.put(2, ProjectName);
		fieldsArray.put(3, "ProjectType");
		valuesArray.put(3, ProjectType);		
		fieldsArray.put(4, "Notes");
		valuesArray.put(4, Notes);		
		fieldsArray.put(5, "PlanFinishDate");
		valuesArray.put(5, PlanFinishDate);
		
		fieldsArray.put(6, "DBDate");
		valuesArray.put(6, DBDate);
		fieldsArray.put(8, "SjFinishDate");
		valuesArray.put(8, SjFinishDate);
		fieldsArray.put(9, "OrganName");
		valuesArray.put(9, OrganName);
		fieldsArray.put(10, "OrganID");
		valuesArray.put(10, OrganID);
		fieldsArray.put(11, "RoadID");
		valuesArray.put(11, RoadID);
		fieldsArray.put(12, "RoadName");
		valuesArray.put(12, RoadName);
		fieldsArray.put(13, "UserName");
		valuesArray.put(13, UserName);
		fieldsArray.put(14, "UserID");
		valuesArray.put(14, UserID);
		fieldsArray.put(15, "sbdate");
		valuesArray.put(15, sbdate);
		fieldsArray.put(17, "Reportedpeople");
		valuesArray.put(17, Reportedpeople);
		fieldsArray.put(18, "Completedby");
		valuesArray.put(18, Completedby);
		fieldsArray.put(19, "CType");
		valuesArray.put(19, CType);
		fieldsArray.put(1, "JDR");
		valuesArray.put(1, JDR);
		fieldsArray.put(7, "GZLX");
		valuesArray.put(7, GZLX);
		fieldsArray.put(16, "Location");
		valuesArray.put(16, Location);
		fieldsArray.put(21, "NumLongitude");
		valuesArray.put(21, NumLongitude);
		fieldsArray.put(23, "NumLatitude");
		valuesArray.put(23, NumLatitude);
		fieldsArray.put(20, "RecordAddress");
		valuesArray.put(20, RecordAddress);
		
		fieldsArray.put(22,"Direction");
		valuesArray.put(22,Direction);	
		
		j.put("FieldEngName", fieldsArray);
		
		JSONArray fieldsArray1 = new JSONArray();		
		// Wraps the values in an outer array, which gives FieldValue the shape [[v0, v1, ...,
		// v23]] for this single row.
		fieldsArray1.put(valuesArray);
		j.put("FieldValue", fieldsArray1);
		
		return j;
	}

	/**
	 * Returns null; this type is never rebuilt from JSON.
	 */
	@Override
	public Object fromJson(JSONObject j) throws JSONException {
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

}
