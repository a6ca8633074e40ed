/*
 * Holds one reply to a small-repair project and converts it between a row of
 * T_Project_MaintainInfo_Reply, an upload JSON payload and a server JSON object. Each new instance
 * starts with a braced random UUID as ID. fromCursor and fromJson overwrite fields on the same
 * instance and add photo paths to its set, while toContentValues and toJson write the stored
 * columns. Coordinates, counts and dates are all kept as strings. PublishHeadURL and the photo set
 * are never written to the table or to the outgoing payload.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**小修工程答复实体类
 */
public class ReplyConstructInfo extends CommonUploadableObject implements IFromCursor,IContentValueAble,IJsonAble {

	/**
	 * Used by _getTableName and CREATE_TABLE; toJson and Clear_TABLE repeat the name as literals.
	 */
	public static final String TABLE_NAME = "T_Project_MaintainInfo_Reply";
	
	/**
	 * A 38-character braced UUID, so an unsaved reply already has a key. fromCursor replaces it
	 * with the stored value, and fromJson replaces it with the JSON ID, or with an empty string if
	 * that key is absent.
	 */
	private String ID="{" + UUID.randomUUID().toString() + "}";    		// 本条记录的主键
	private String FID=null;
	private String RecordDate=null;	
	private String OrganID=null;	
	private String OrganName=null;	
	private String UserName=null;	
	private String UserID=null;
	/**
	 * Stored in the table but left out of toJson and not read by fromJson.
	 */
	private String ToUserID=null;	
	private String NR=null;
	private String RoadName=null; 
	private String RoadID=null;    
	private String Direction=null;	
	private String StartLocation=null;	
	private String ItemClass=null;	
	private String SizeExpr=null;    
	private String Num=null;    
	private String Unit=null;    
	private String State=null;
	/**
	 * Kept as text and passed through unparsed between cursor, JSON and ContentValues.
	 */
	private String NumLongitude=null;    
	private String NumLatitude=null;  
	private String TaskNo=null;  
	/**
	 * Filled only by fromJson or its setter; no column or payload slot carries it.
	 */
	private String PublishHeadURL=null;  
	/**
	 * Defaults to the empty string rather than null, so toJson and toContentValues never send null
	 * for an untouched instance.
	 */
	private String hftype = "";
	/**
	 * Photo paths or URLs. Duplicates collapse, and the iteration order is unspecified.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	

	// 继承自IFromCursor
    @Override
    public Object fromCursor(Cursor curData) {
        // Columns are looked up by name, so the query must return every column read here.
        // PublishHeadURL is not read and keeps whatever value the instance had.
        this.set_id(curData.getInt(curData.getColumnIndex("_id")));
        this.setUploadState(curData.getInt(curData.getColumnIndex("UploadState")));

        this.ID = curData.getString(curData.getColumnIndex("ID"));
        this.FID = curData.getString(curData.getColumnIndex("FID"));  
        this.RecordDate = curData.getString(curData.getColumnIndex("RecordDate"));   
        this.OrganID = curData.getString(curData.getColumnIndex("OrganID"));   
        this.OrganName = curData.getString(curData.getColumnIndex("OrganName"));
        this.UserName = curData.getString(curData.getColumnIndex("UserName"));   
        this.UserID = curData.getString(curData.getColumnIndex("UserID"));  
        this.ToUserID = curData.getString(curData.getColumnIndex("ToUserID"));
        this.NR = curData.getString(curData.getColumnIndex("NR"));   
        this.RoadName = curData.getString(curData.getColumnIndex("RoadName")); 
        this.RoadID = curData.getString(curData.getColumnIndex("RoadID"));   
        this.Direction = curData.getString(curData.getColumnIndex("Direction"));   
        this.StartLocation = curData.getString(curData.getColumnIndex("StartLocation")); 
        this.ItemClass = curData.getString(curData.getColumnIndex("ItemClass"));
        this.SizeExpr = curData.getString(curData.getColumnIndex("SizeExpr"));   
        this.Num = curData.getString(curData.getColumnIndex("Num")); 
        this.Unit = curData.getString(curData.getColumnIndex("Unit")); 
        this.State = curData.getString(curData.getColumnIndex("State"));   
        this.NumLongitude = curData.getString(curData.getColumnIndex("NumLongitude")); 
        this.NumLatitude = curData.getString(curData.getColumnIndex("NumLatitude")); 
        this.TaskNo = curData.getString(curData.getColumnIndex("TaskNo")); 
        this.hftype = curData.getString(curData.getColumnIndex("hftype")); 
      //3. 获取本地文件中的PhotoURLs
        File[] files = _getUploadFiles();
        
        // 如果有上传文件
        if (files != null) {
        	
        	// Local file paths from the inherited _getUploadFiles are added to the existing set,
        	// so entries already placed there by fromJson stay alongside them.
        	for(File f : files) {
        		this.photoURLs.add(f.getAbsolutePath());
        	}
        }
        
        // Returns this same instance, now filled in.
        return this;
    }
    
    public String getHftype() {
		return hftype;
	}

	public void setHftype(String hftype) {
		this.hftype = hftype;
	}

	public String getToUserID() {
		return ToUserID;
	}

	public void setToUserID(String toUserID) {
		ToUserID = toUserID;
	}

	/**
	 * @return PhotoURLs
	 */
	public Set<String> getPhotoURLs() {
		// Returns the live set, so changes made by callers alter this object.
		return this.photoURLs;
	}

	public List<String> getPhotoURLsList() {
		// Copies the set into a new list, so callers can index or modify it without touching the
		// set. The order follows the set's unspecified iteration order.
		return new ArrayList<String>(this.photoURLs);
	}
	/**
	 * @param setPhotoURLs 要设置的 PhotoURLs。
	 */
	private void setPhotoURLs(Set<String> setPhotoURLs) {
		this.photoURLs = setPhotoURLs;
	}
    
	public void setID(String id){
		this.ID = id;
	}
	
	public void setFID(String fid){
		this.FID = fid;
	}
	
	public void setRecordDate(String recorddate){
		this.RecordDate = recorddate;
	}
	public void setOrganID(String organid){
		this.OrganID = organid;
	}
	public void setOrganName(String organname){
		this.OrganName = organname;
	}
	public void setUserName(String username){
		this.UserName = username;
	}
	public void setUserID(String uesrid){
		this.UserID = uesrid;
	}
	public void setNR(String nr){
		this.NR = nr;
	}
	public void setRoadName(String roadname){
		this.RoadName = roadname;
	}
	public void setRoadID(String roadid){
		this.RoadID = roadid;
	}
	public void setDirection(String direction){
		this.Direction = direction;
	}
	public void setStartLocation(String startlocation){
		this.StartLocation = startlocation;
	}
	public void setItemClass(String itemclass){
		this.ItemClass = itemclass;
	}
	public void setSizeExpr(String sizeexpr){
		this.SizeExpr = sizeexpr;
	}
	public void setNum(String num){
		this.Num = num;
	}
	public void setUnit(String unit){
		this.Unit = unit;
	}
	public void setState(String state){
		this.State = state;
	}
	public void setNumLongitude(String numlongitude){
		this.NumLongitude = numlongitude;
	}
	public void setNumLatitude(String numlatitude){
		this.NumLatitude = numlatitude;
	}
	public void setTaskNo(String taskno){
		this.TaskNo = taskno;
	}

	public String getID(){
		return this.ID;
	}
	public String getFID(){
		return this.FID;
	}
	public String getRecordDate(){
		return this.RecordDate;
	}
	public String getOrganID(){
		return this.OrganID;
	}
	public String getOrganName(){
		return this.OrganName;
	}
	public String getUserName(){
		return this.UserName;
	}
	public String getUserID(){
		return this.UserID;
	}
	public String getNR(){
		return this.NR;
	}
	public String getRoadName(){
		return this.RoadName;
	}
	public String getRoadID(){
		return this.RoadID;
	}
	public String getDirection(){
		return this.Direction;
	}
	public String getStartLocation(){
		return this.StartLocation;
	}
	public String getItemClass(){
		return this.ItemClass;
		
	}
	public String getSizeExpr(){
		return this.SizeExpr;
	}
	public String getNum(){
		return this.Num;
	}
	public String getUnit(){
		return this.Unit;
	}
	public String getState(){
		return this.State;
	}
	public String getNumLongitude(){
		return this.NumLongitude;
	}
	public String getNumLatitude(){
		return this.NumLatitude;
	}
	public String getTaskNo(){
		return this.TaskNo;
	}
	
    @Override
    public Object _getMainKeyFieldValue() {
    	// Pairs with _getMainKeyFieldName, which names the same ID field.
    	return this.ID;
    }

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Writes every CREATE_TABLE column under the same name, including _id and UploadState from the
	 * inherited getters. A null _id lets SQLite assign a rowid on insert, because the column is
	 * INTEGER PRIMARY KEY.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("_id", this.get_id());
        cv.put("UploadState", this.getUploadState());
		cv.put("ID", this.ID);
	    cv.put("FID", this.FID);
	    cv.put("RecordDate", this.RecordDate);
	    cv.put("OrganID", this.OrganID);
	    cv.put("OrganName", this.OrganName);
	    cv.put("UserName", this.UserName);
	    cv.put("UserID", this.UserID);
	    cv.put("ToUserID", this.ToUserID);
	    cv.put("NR", this.NR);
	    cv.put("RoadName", this.RoadName);
	    cv.put("RoadID", this.RoadID);
	    cv.put("Direction", this.Direction);
	    cv.put("StartLocation", this.StartLocation);
	    cv.put("ItemClass", this.ItemClass);
	    cv.put("SizeExpr", this.SizeExpr);
	    cv.put("Num", this.Num);
	    cv.put("Unit", this.Unit);
	    cv.put("State", this.State);
	    cv.put("NumLongitude", this.NumLongitude);
	    cv.put("NumLatitude", this.NumLatitude);
	    cv.put("TaskNo", this.TaskNo);
	    cv.put("hftype", this.hftype);
		return cv;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	/**创建T_Project_MaintainInfo_Reply表
	 */
		public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + "_id INTEGER PRIMARY KEY," + "ID text,FID text,RecordDate text,OrganID text,OrganName text,UserName text,UserID text,ToUserID text,NR text,RoadName text," + 
												  "RoadID text,Direction text,StartLocation text,ItemClass text,SizeExpr text,Num text,Unit text,State text,NumLongitude text,NumLatitude text," +
												  "TaskNo text,hftype text,UploadState INTEGER);";
		
		/**
		 * Removes all rows but keeps the table and its schema.
		 */
		public static final String Clear_TABLE = "delete from T_Project_MaintainInfo_Reply";

		public void setPublishHeadURL(String PublishHeadURL){
			this.PublishHeadURL = PublishHeadURL;
		}
		public String getPublishHeadURL(){
			return this.PublishHeadURL;
		}
		@Override
		public JSONObject toJson() throws JSONException {
			// Builds parallel FieldEngName and value arrays over indices 0 to 20, with the value
			// row wrapped once more under FieldValue. ToUserID, PublishHeadURL and the photos are
			// not included.
			JSONObject obj = new JSONObject();
			obj.put("table", "T_Project_MaintainInfo_Reply");
			obj.put("Action", 0);				// 动作
			JSONArray FieldEngNameArray = new JSONArray(); 
			JSONArray fieldvalArray = new JSONArray();
	        FieldEngNameArray.put(0, "ID");
	        fieldvalArray.put(0, this.ID);
	        FieldEngNameArray.put(1, "FID");
	        fieldvalArray.put(1, this.FID);
	        FieldEngNameArray.put(2, "RecordDate");
	        fieldvalArray.put(2, this.RecordDate);
	        FieldEngNameArray.put(3, "OrganID");
	        fieldvalArray.put(3, this.OrganID);
	        FieldEngNameArray.put(4, "OrganName");
	        fieldvalArray.put(4, this.OrganName);
	        FieldEngNameArray.put(5, "UserName");
	        fieldvalArray.put(5, this.UserName);
	        FieldEngNameArray.put(6, "UserID");
	        fieldvalArray.put(6, this.UserID);
	        FieldEngNameArray.put(7, "NR");
	        fieldvalArray.put(7, this.NR);
	        FieldEngNameArray.put(8, "RoadName");
	        fieldvalArray.put(8, this.RoadName);
	        FieldEngNameArray.put(9, "RoadID");
	        fieldvalArray.put(9, this.RoadID);
	        // The outgoing key is spelled Derection, the same key fromJson reads for this field.
	        FieldEngNameArray.put(10, "Derection");
	        fieldvalArray.put(10, this.Direction);
	        FieldEngNameArray.put(11, "StartLocation");
	        fieldvalArray.put(11, this.StartLocation);
	        FieldEngNameArray.put(12, "ItemClass");
	        fieldvalArray.put(12, this.ItemClass);
	        FieldEngNameArray.put(13, "SizeExpr");
	        fieldvalArray.put(13, this.SizeExpr);
	        FieldEngNameArray.put(14, "Num");
	        fieldvalArray.put(14, this.Num);
	        FieldEngNameArray.put(15, "Unit");
	        fieldvalArray.put(15, this.Unit);
	        FieldEngNameArray.put(16, "State");
	        fieldvalArray.put(16, this.State);
	        FieldEngNameArray.put(17, "NumLongitude");
	        fieldvalArray.put(17, this.NumLongitude);
	        FieldEngNameArray.put(18, "NumLatitude");
	        fieldvalArray.put(18, this.NumLatitude);
	        FieldEngNameArray.put(19, "TaskNo");
	        fieldvalArray.put(19, this.TaskNo);
	        // Goes out as an empty string rather than null when unset, because of the field's
	        // default.
	        FieldEngNameArray.put(20, "hftype");
	        fieldvalArray.put(20, this.hftype);
	        
	        obj.put("FieldEngName", FieldEngNameArray);
	        JSONArray fieldValArray = new JSONArray();
	        fieldValArray.put(fieldvalArray);
	        obj.put("FieldValue", fieldValArray);

			return obj;
		}

		@Override
		public Object fromJson(JSONObject json) throws JSONException {
			// Reads a flat object of named keys, not the arrays toJson builds. optString returns
			// an empty string for a missing key, so every field read this way ends up non-null.
			this.ID = json.optString("ID");
			this.FID = json.optString("FID");
			this.RecordDate = json.optString("RecordDate");
			this.OrganID = json.optString("OrganID");
			this.OrganName = json.optString("OrganName");
			this.UserName = json.optString("UserName");
			// Any exception from these two reads is caught and ignored, which would leave the
			// field with its earlier value.
			try {
				this.UserID = json.optString("UserID");
			}catch (Exception e) {
				
			}
			try {
				this.PublishHeadURL = json.optString("PublishHeadURL");
			}catch (Exception e) {
				
			}
			this.NR = json.optString("NR");
			this.RoadName = json.optString("RoadName");
			// Keys are case-sensitive, so RoadId here and TaskNO below must arrive with exactly
			// this casing, or the fields become empty strings.
			this.RoadID = json.optString("RoadId");
			this.Direction = json.optString("Derection");
			this.StartLocation = json.optString("StartLocation");
			this.ItemClass = json.optString("ItemClass");
			this.SizeExpr = json.optString("SizeExpr");
			this.Num = json.optString("Num");
			this.Unit = json.optString("Unit");
			this.State = json.optString("State");
			this.NumLongitude = json.optString("NumLongitude");
			this.NumLatitude = json.optString("NumLatitude");
			this.TaskNo = json.optString("TaskNO");
			// The test searches the whole serialized object text, so it is also true when "hftype"
			// appears inside another key or a value. In that case optString still yields the empty
			// string for a missing key, so either branch leaves hftype non-null.
			if (json.toString().indexOf("hftype") > -1) {
				this.hftype = json.optString("hftype");
			} else {
				this.hftype = "";
			}
			
			// Pictures is optional. Each element is read with optString(i), so a non-string entry
			// is stored as its text form, and entries are added to the paths already in the set
			// rather than replacing them.
			JSONArray photos= json.optJSONArray("Pictures");
			if (photos != null) {
				for (int i = 0;i < photos.length();i++) {
					this.photoURLs.add(photos.optString(i));
				}
			}              
			// Returns this same instance, now filled in.
			return this;
		}
}
