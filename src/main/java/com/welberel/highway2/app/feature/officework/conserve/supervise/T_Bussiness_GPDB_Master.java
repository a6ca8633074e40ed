/*
 * Models one record of the local T_Bussiness_GPDB_Master table, along with the SQL that creates
 * and empties it, and converts the record to and from its stored and upload forms. A new instance
 * gets a braced random UUID as MasterID and the current time as DBDate. fromCursor overwrites both
 * from a stored row and also collects the absolute paths of the record's upload files into
 * photoURLs. toContentValues builds the row to write, including the inherited _id and UploadState,
 * while toJson builds an upload payload of parallel field-name and field-value arrays.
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

public class T_Bussiness_GPDB_Master extends CommonUploadableObject implements IJsonAble,IFromCursor,IContentValueAble {
	public final static String TABLE_NAME = "T_Bussiness_GPDB_Master";
	/**
	 * Deletes every row but keeps the table itself.
	 */
	public final static String Clear_TABLE = "delete from "+TABLE_NAME;
	/**
	 * toContentValues and fromCursor address columns by these exact names, so renaming a column
	 * here means renaming it in both of them too.
	 */
	public final static String CREATE_TABLE = "create table "+TABLE_NAME+" ("
			+ "_id integer primary key autoincrement," 
			+ "MasterID text,"
			+ "ProjectName text," 
			+ "ProjectType text,"
			+ "Notes text,"
			+ "Location float,"
			+ "PlanFinishDate text,"
			+ "DBDate text,"
			+ "SjFinishDate text,"
			+ "OrganName text,"
			+ "OrganID text,"
			+ "RoadID text,"
			+ "RoadName text,"
			+ "UserName text,"
			+ "UserID text,"
			+ "sbdate text,"
			+ "Reportedpeople text,"
			+ "Completedby text,"
			+ "CType integer,"
			+ "JDR text,"
			+ "NumLongitude real,"
			+ "NumLatitude real,"
			+ "RecordAddress text,"
			+ "GZLX text);";
	private String MasterID=null;
	private String ProjectName=null;
	private String ProjectType=null;
	private String Notes=null;
	private String PlanFinishDate=null;
	private String DBDate=null;
	private String SjFinishDate=null;
	private String OrganName=null;
	private String OrganID=null;
	private String RoadID=null;
	private String RoadName=null;
	private String UserName=null;
	private String UserID=null;
	private String sbdate=null;
	private String Reportedpeople=null;
	private String Completedby=null;
	private Integer CType;
	private String JDR=null;
	private String GZLX=null;
	/**
	 * Location starts at 0.0f, unlike the other fields, so toContentValues and toJson send zero
	 * rather than null when it is never set.
	 */
	private Float Location=0.0f;
	private String RecordAddress=null;
	/**
	 * Being a set, a path added twice is kept once; fromCursor adds to it without clearing, so
	 * reading a second row into the same object keeps the first row's paths.
	 */
	private Set<String> photoURLs=new HashSet<String>();
	private Double NumLongitude=null;
	private Double NumLatitude=null;
	public T_Bussiness_GPDB_Master(){
		super();
		
		// SimpleDateFormat uses the device's default time zone, so DBDate is local clock time at
		// construction, to the second.
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.DBDate=s.format(new Date());
		// The UUID's 36 characters plus the two braces give a 38-character key, which fromCursor
		// replaces with the stored value.
		this.MasterID = "{"+UUID.randomUUID().toString()+"}";
	}
	public void setMasterID(String MasterID){
		this.MasterID=MasterID;
	}
	public String getMasterID(){
		return this.MasterID;
	}
	public void setProjectName(String projectname){
		this.ProjectName=projectname;
	}
	public String getProjectName(){
		 return this.ProjectName;
	}
	public void setProjectType(String prjecttype){
		this.ProjectType=prjecttype;
	}
	public String getProjectType(){
		 return this.ProjectType;
	}
	public void setPlanFinishDate(String planfinishdate){
		this.PlanFinishDate=planfinishdate;
	}
	public String getPlanFinishDate(){
		 return this.PlanFinishDate;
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
	public void setDBDate(String dBDate) {
		DBDate = dBDate;
	}
	public String getCompletedby() {
		return Completedby;
	}
	public void setCompletedby(String completedby) {
		Completedby = completedby;
	}
	public String getSjFinishDate() {
		return SjFinishDate;
	}
	public void setSjFinishDate(String sjFinishDate) {
		SjFinishDate = sjFinishDate;
	}
	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	public String getRoadName() {
		return RoadName;
	}
	public void setRoadName(String roadName) {
		RoadName = roadName;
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
	public void setReportedpeople(String reportedpeople) {
		Reportedpeople = reportedpeople;
	}
	public Integer getCType() {
		return CType;
	}
	public void setCType(Integer cType) {
		CType = cType;
	}
	public String getJDR() {
		return JDR;
	}
	public void setJDR(String jDR) {
		JDR = jDR;
	}
	public String getGZLX() {
		return GZLX;
	}
	public void setGZLX(String gZLX) {
		GZLX = gZLX;
	}
	public String getRoadID() {
		return RoadID;
	}
	public void setRoadID(String roadID) {
		RoadID = roadID;
	}
	public String getOrganID() {
		return OrganID;
	}
	public void setOrganID(String organID) {
		OrganID = organID;
	}
	public String getRecordAddress() {
		return RecordAddress;
	}
	public void setRecordAddress(String recordAddress) {
		RecordAddress = recordAddress;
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
	@Override
	public Object fromJson(JSONObject jo) throws JSONException {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values =new ContentValues();
		// _id and UploadState come from the inherited base object, so the written row carries the
		// local key and upload status next to the business fields.
		values.put("_id", this.get_id());
		values.put("UploadState", this.getUploadState());
		values.put("MasterID", this.MasterID);    //主键
		values.put("ProjectName", this.ProjectName);
		values.put("ProjectType", this.ProjectType);  //项目类型
		values.put("Notes", this.Notes);
		values.put("PlanFinishDate", this.PlanFinishDate);
		values.put("DBDate", this.DBDate);
		values.put("RoadID", this.RoadID);
		values.put("SjFinishDate", this.SjFinishDate);
		values.put("OrganName", this.OrganName);
		values.put("OrganID", this.OrganID);
		values.put("RoadID", this.RoadID);
		values.put("RoadName", this.RoadName);
		values.put("UserName", this.UserName);
		values.put("UserID", this.UserID);
		values.put("sbdate", this.sbdate);
		values.put("Reportedpeople", this.Reportedpeople);
		values.put("Completedby", this.Completedby);
		values.put("CType", this.CType);
		values.put("JDR", this.JDR);
		values.put("GZLX", this.GZLX);
		// The Float and Double wrappers are passed as they are, so unset coordinates go in as
		// null.
		values.put("Location", this.Location);
		values.put("NumLongitude", this.NumLongitude);
		values.put("NumLatitude", this.NumLatitude);
		values.put("RecordAddress", this.RecordAddress);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}


	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();

		obj.put("table", TABLE_NAME);
		obj.put("Action", 0);
		
		// Names and values are parallel arrays in which index i of FieldEngName labels index i of
		// the value row, so each pair must be written at the same index.
		JSONArray fieldEngNameArray = new JSONArray();
		JSONArray fieldValueArray = new JSONArray();
			
		fieldEngNameArray.put(0,"MasterID");
		fieldValueArray.put(0, this.MasterID);
		fieldEngNameArray.put(1,"NumLatitude");
		fieldValueArray.put(1, this.NumLatitude);
		fieldEngNameArray.put(2,"ProjectName");
		fieldValueArray.put(2, this.ProjectName);
		fieldEngNameArray.put(3,"ProjectType");
		fieldValueArray.put(3, this.ProjectType);
		fieldEngNameArray.put(4,"Notes");
		fieldValueArray.put(4, this.Notes);
		fieldEngNameArray.put(5,"PlanFinishDate");
		fieldValueArray.put(5, this.PlanFinishDate);

		fieldEngNameArray.put(6,"DBDate");
		fieldValueArray.put(6, this.DBDate);
		
		
		// JSONArray.put with an index past the end pads the gap with null, so index 7 stays null
		// here until GZLX fills it below; indexes 16, 20 and 21 are filled the same way later.
		fieldEngNameArray.put(8,"SjFinishDate");
		fieldValueArray.put(8, this.SjFinishDate);
		
		fieldEngNameArray.put(9,"OrganName");
		fieldValueArray.put(9, this.OrganName);
		fieldEngNameArray.put(10,"OrganID");
		fieldValueArray.put(10, this.OrganID);
		fieldEngNameArray.put(11,"RoadID");
		fieldValueArray.put(11, this.RoadID);
		fieldEngNameArray.put(12,"RoadName");
		fieldValueArray.put(12, this.RoadName);
		fieldEngNameArray.put(13,"UserName");
		fieldValueArray.put(13, this.UserName);
		fieldEngNameArray.put(14,"UserID");
		fieldValueArray.put(14, this.UserID);
		fieldEngNameArray.put(15,"sbdate");
		fieldValueArray.put(15, this.sbdate);
		
		fieldEngNameArray.put(17,"Reportedpeople");
		fieldValueArray.put(17, this.Reportedpeople);
		
		fieldEngNameArray.put(18,"Completedby");
		fieldValueArray.put(18, this.Completedby);
		fieldEngNameArray.put(19,"CType");
		fieldValueArray.put(19, this.CType);
		fieldEngNameArray.put(22,"JDR");
		fieldValueArray.put(22, this.JDR);
		fieldEngNameArray.put(7,"GZLX");
		fieldValueArray.put(7, this.GZLX);
		fieldEngNameArray.put(16,"Location");
		fieldValueArray.put(16, this.Location);
		fieldEngNameArray.put(20,"RecordAddress");
		fieldValueArray.put(20, this.RecordAddress);
		// The highest index is 22, so both arrays end up with 23 entries.
		fieldEngNameArray.put(21,"NumLongitude");
		fieldValueArray.put(21, this.NumLongitude);

		obj.put("FieldEngName", fieldEngNameArray);
		
		JSONArray fieldValues = new JSONArray();
		// FieldValue is an array of rows, and this record sends one row, so the single value array
		// is wrapped.
		fieldValues.put(fieldValueArray);
		obj.put("FieldValue", fieldValues);
		

		return obj;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	/**
	 * The key value is MasterID rather than the local _id, the same value toJson sends at index 0.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return this.MasterID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return TABLE_NAME;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// Columns are found by name, so their order in the query does not matter, but each named
		// column has to be present in the cursor.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.MasterID=c.getString(c.getColumnIndex("MasterID"));
		this.ProjectName=c.getString(c.getColumnIndex("ProjectName"));
		this.ProjectType=c.getString(c.getColumnIndex("ProjectType"));
		this.PlanFinishDate=c.getString(c.getColumnIndex("PlanFinishDate"));
		this.DBDate=c.getString(c.getColumnIndex("DBDate"));
		this.SjFinishDate=c.getString(c.getColumnIndex("SjFinishDate"));
		this.RoadID=c.getString(c.getColumnIndex("RoadID"));
		this.OrganName=c.getString(c.getColumnIndex("OrganName"));
		this.OrganID=c.getString(c.getColumnIndex("OrganID"));
		this.RoadName=c.getString(c.getColumnIndex("RoadName"));
		this.UserName=c.getString(c.getColumnIndex("UserName"));
		this.UserID=c.getString(c.getColumnIndex("UserID"));
		this.sbdate=c.getString(c.getColumnIndex("sbdate"));
		this.Reportedpeople=c.getString(c.getColumnIndex("Reportedpeople"));
		this.Completedby=c.getString(c.getColumnIndex("Completedby"));
		// getInt, getFloat and getDouble return primitives that are boxed here, so after
		// fromCursor these fields are never null, even though the constructor leaves CType and the
		// coordinates null.
		this.CType=c.getInt(c.getColumnIndex("CType"));
		this.JDR=c.getString(c.getColumnIndex("JDR"));
		this.GZLX=c.getString(c.getColumnIndex("GZLX"));
		this.Location=c.getFloat(c.getColumnIndex("Location"));
		this.NumLongitude=c.getDouble(c.getColumnIndex("NumLongitude"));
		this.NumLatitude=c.getDouble(c.getColumnIndex("NumLatitude"));
		this.RecordAddress=c.getString(c.getColumnIndex("RecordAddress"));
		// Photo paths come from the inherited _getUploadFiles; when it returns null, no path is
		// added.
		File[] photos=_getUploadFiles();
		if(photos!=null)
		{
			for(File file:photos){
				photoURLs.add(file.getAbsolutePath());
			}
		}
		return this;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}



}
