/*
 * Holds one construction log record with project, road and location details, parsed from a JSON
 * object. The constructor assigns a random UUID in braces as ID, and fromJson overwrites the
 * fields it finds and adds each Pictures entry to photoURLs. Two layouts turn the record into
 * strings. keyNames pairs index by index with getObj, and keyNames1 pairs with getObj1, which adds
 * the road and location values. The two lists, BHDJID and SYSDataComeFrom are filled only through
 * their setters.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShigongRizhi implements IJsonAble{

	public String TableName = "T_Project_CYRWD_SGRZ_Master";
	
	private String ID;	
	private String RWDID;
	private String OrganName;
	private String OrganID;
	private String UserName;
	private String UserID;
	/**
	 * Fields with an initial "" come back as "" from getObj and getObj1 when never set; RecordDate
	 * and the fields declared above Notes start as null instead.
	 */
	private String Notes = "";
	private String RecordDate;
	private String TQ = "";
	private String RYPZ = "";
	private String WD = "";
	private String HTH = "";
	private String GCFZR = "";
	private String TFSJ = "";
	
	private String ProjectName = "";//工程项目名称

	private String SYSDataComeFrom = "";
	private String RoadID = "";
	private String BHDJID = "";
	private String RoadName = "";
	/**
	 * Primitive doubles start at 0.0, which getObj1 writes out as "0.0".
	 */
	private double StartLocation;
	private double EndLocation;

	public String getBHDJID() {
		return BHDJID;
	}
	public void setBHDJID(String bHDJID) {
		BHDJID = bHDJID;
	}
	public String getSYSDataComeFrom() {
		return SYSDataComeFrom;
	}
	public void setSYSDataComeFrom(String sYSDataComeFrom) {
		SYSDataComeFrom = sYSDataComeFrom;
	}
	public String getRoadID() {
		return RoadID;
	}
	public void setRoadID(String roadID) {
		RoadID = roadID;
	}
	public String getRoadName() {
		return RoadName;
	}
	public void setRoadName(String roadName) {
		RoadName = roadName;
	}
	public double getStartLocation() {
		return StartLocation;
	}
	public void setStartLocation(double startLocation) {
		StartLocation = startLocation;
	}
	public double getEndLocation() {
		return EndLocation;
	}
	public void setEndLocation(double endLocation) {
		EndLocation = endLocation;
	}
	public void setProjectName(String value){
		this.ProjectName = value;
	}
	public String getProjectName(){
		return this.ProjectName;
	}
	
	/**
	 * Both lists start empty and fromJson never fills them; they change only through the setters,
	 * which keep the caller's list itself.
	 */
	private List<JXJJPZ> jcjjpzlist = new ArrayList<JXJJPZ>();
	private List<CLXH> clxhlist = new ArrayList<CLXH>();
	
	
	public void setJcjjpzlist(List<JXJJPZ> list){
		this.jcjjpzlist = list;
	}
	public void setClxhlist(List<CLXH> list){
		this.clxhlist = list;
	}
	public List<JXJJPZ> getJcjjpzlist(){
		return this.jcjjpzlist;
	}
	public List<CLXH> getClxhlist(){
		return this.clxhlist;
	}
	
	
	/**
	 * A set, so duplicate picture entries collapse and order is lost; fromJson adds to it, so
	 * parsing twice merges both Pictures arrays.
	 */
	private  Set<String> photoURLs = new HashSet<String>();
	
	public ShigongRizhi(){
		this.ID = "{"+UUID.randomUUID().toString()+"}";
	}
	
	/**
	 * Fourteen names matching getObj position by position; RYPZ is read by fromJson but appears in
	 * neither layout.
	 */
	public String[] keyNames = { "ID", "RWDID", "OrganName", "OrganID", "UserName", "UserID", "Notes", "RecordDate"
			, "TQ", "WD", "HTH","GCFZR","TFSJ","ProjectName"};
	/**
	 * Sixteen names matching getObj1. Compared with keyNames it drops TQ, WD, HTH and TFSJ, adds
	 * BHDJID through EndLocation, and puts ProjectName before GCFZR.
	 */
	public String[] keyNames1 = { "ID", "RWDID", "OrganName", "OrganID", "UserName", "UserID", "Notes", "RecordDate"
			, "ProjectName","GCFZR","BHDJID","SYSDataComeFrom","RoadID"
			,"RoadName","StartLocation","EndLocation"};
	
	public void setID(String value){
		this.ID = value;
	}
	
	public void setRWDID(String value){
		this.RWDID = value;
	}
	
	public void setOrganName(String value){
		this.OrganName = value;
	}
	
	public void setOrganID(String value){
		this.OrganID = value;
	}
	
	public void setUserName(String value){
		this.UserName = value;
	}
	
	public void setUserID(String value){
		this.UserID = value;
	}
	
	public void setNotes(String value){
		this.Notes = value;
	}
	
	public void setRecordDate(String value){
		this.RecordDate = value;
	}
	
	public void setTQ(String value){
		this.TQ = value;
	}
	
	public void setRYPZ(String value){
		this.RYPZ = value;
	}
	
	public void setWD(String value){
		this.WD = value;
	}
	
	public void setHTH(String value){
		this.HTH = value;
	}
	
	public void setGCFZR(String value){
		this.GCFZR = value;
	}
	
	public void setTFSJ(String value){
		this.TFSJ = value;
	}
	
	public String getID(){
		return this.ID;
	}
	
	public String getRWDID(){
		return this.RWDID;
	}
	
	public String getOrganName(){
		return this.OrganName;
	}
	
	public String getOrganID(){
		return this.OrganID;
	}
	
	public String getUserName(){
		return this.UserName;
	}
	
	public String getUserID(){
		return this.UserID;
	}
	
	public String getNotes(){
		return this.Notes;
	}
	
	public String getRecordDate(){
		return this.RecordDate;
	}
	
	public String getTQ(){
		return this.TQ;
	}
	
	public String getRYPZ(){
		return this.RYPZ;
	}
	
	public String getWD(){
		return this.WD;
	}
	
	public String getHTH(){
		return this.HTH;
	}
	
	public String getGCFZR(){
		return this.GCFZR;
	}
	
	public String getTFSJ(){
		return this.TFSJ;
	}
	
	public void setPhotoURLs(Set<String> urls){
		this.photoURLs = urls;
	}
	
	public Set<String> getPhotoURLs(){
		return this.photoURLs;
	}
	
	/**
	 * Returns this record after filling it in place, and leaves BHDJID and SYSDataComeFrom
	 * untouched because no test below reads them.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Apart from ID, which needs its own key, every test below follows the same substring rule:
		// a name found anywhere in the JSON text passes, and an absent key then sets "". Short names
		// like "TQ" and "WD" can also match inside values.
		if(json.has("ID")){
			this.ID = json.optString("ID");
		}
		if(json.toString().contains("RWDID")){
			this.RWDID = json.optString("RWDID");
		}
		if(json.toString().contains("OrganName")){
			this.OrganName = json.optString("OrganName");
		}
		if(json.toString().contains("OrganID")){
			this.OrganID = json.optString("OrganID");
		}
		if(json.toString().contains("UserName")){
			this.UserName = json.optString("UserName");
		}
		if(json.toString().contains("UserID")){
			this.UserID = json.optString("UserID");
		}
		if(json.toString().contains("Notes")){
			this.Notes = json.optString("Notes");
		}
		if(json.toString().contains("RecordDate")){
			this.RecordDate = json.optString("RecordDate");
		}
		if(json.toString().contains("TQ")){
			this.TQ = json.optString("TQ");
		}
		if(json.toString().contains("RYPZ")){
			this.RYPZ = json.optString("RYPZ");
		}
		// Since "RWDID" contains "WD", this test passes for any JSON with an RWDID key; with no WD
		// key present, optString then sets WD to "".
		if(json.toString().contains("WD")){
			this.WD = json.optString("WD");
		}
		if(json.toString().contains("HTH")){
			this.HTH = json.optString("HTH");
		}
		if(json.toString().contains("GCFZR")){
			this.GCFZR = json.optString("GCFZR");
		}
		if(json.toString().contains("TFSJ")){
			this.TFSJ = json.optString("TFSJ");
		}
		if(json.toString().contains("ProjectName")){
			this.ProjectName = json.optString("ProjectName");
		}
		if(json.toString().contains("RoadID")){
			this.RoadID = json.optString("RoadID");
		}
		if(json.toString().contains("RoadName")){
			this.RoadName = json.optString("RoadName");
		}
		// optDouble gives NaN when the key is absent or its value cannot be read as a number,
		// while a numeric string such as "12.5" becomes 12.5.
		if(json.toString().contains("StartLocation")){
			this.StartLocation = json.optDouble("StartLocation");
		}
		if(json.toString().contains("EndLocation")){
			this.EndLocation = json.optDouble("EndLocation");
		}
		

		// Without a Pictures array, optJSONArray returns null and photoURLs keeps whatever it
		// already held.
		JSONArray pictures = json.optJSONArray("Pictures");

		if (null != pictures) {
			for (int len = 0; len < pictures.length(); ++len) {
				String id = pictures.optString(len);
				this.photoURLs.add(id);
			}
		}
		this.setPhotoURLs(photoURLs);
		return this;
	}
	
	/**
	 * Reads from the argument, not this, in the order of keyNames; the two must change together or
	 * names and values will pair wrongly.
	 */
	public String[] getObj(ShigongRizhi rizhi){
		String[] strArray = { 
				rizhi.getID(), 
				rizhi.getRWDID(), 
				rizhi.getOrganName(),
				rizhi.getOrganID(), 
				rizhi.getUserName(), 
				rizhi.getUserID(),
				rizhi.getNotes(),
				rizhi.getRecordDate(),
				rizhi.getTQ(),
				rizhi.getWD(),
				rizhi.getHTH(),
				rizhi.getGCFZR(),
				rizhi.getTFSJ(),
				rizhi.getProjectName()
				
			};
		return strArray;
	}
	/**
	 * Numbers become text through string concatenation, so 12.5 gives "12.5", 3 gives "3.0" and
	 * NaN gives "NaN". The order must match keyNames1.
	 */
	public String[] getObj1(ShigongRizhi rizhi){
		String[] strArray = { 
				rizhi.getID(), 
				rizhi.getRWDID(), 
				rizhi.getOrganName(),
				rizhi.getOrganID(), 
				rizhi.getUserName(), 
				rizhi.getUserID(),
				rizhi.getNotes(),
				rizhi.getRecordDate(),
				rizhi.getProjectName(),
				rizhi.getGCFZR(),
				rizhi.getBHDJID(), 
				rizhi.getSYSDataComeFrom(), 
				rizhi.getRoadID(),
				rizhi.getRoadName(),
				rizhi.getStartLocation()+"", 
				rizhi.getEndLocation()+"", 
				
				
			};
		return strArray;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
}
