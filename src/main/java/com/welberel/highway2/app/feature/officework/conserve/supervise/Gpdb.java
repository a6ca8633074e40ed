/*
 * Holds one record parsed from a server reply, together with its replies and picture addresses.
 * fromJson fills every string field with optString, builds a GpdbReply for each object in the Note
 * array, and adds each Pictures entry to a set. toJson returns null, so this type is only read,
 * never sent.
 */
package com.welberel.highway2.app.feature.officework.conserve.supervise;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gpdb implements IJsonAble{
	
	private String MasterID;
	private String ProjectName;
	private String ProjectType;
	/**
	 * Starts as an empty string. After fromJson every string field is non-null, because optString
	 * gives "" for a missing key.
	 */
	private String Notes="";
	private String Location;
	private String PlanFinishDate;
	private String DBDate;
	private String SJFinishDate;
	private String OrganName;
	private String OrganID;
	private String RoadID;
	private String RoadName;
	private String UserName;
	private String UserID;
	private String sbdate;
	private String Reportedpeople;
	private String Completedby;
	private String CType;
	private String JDR;
	private String GZLX;
	private String Detail;
	/**
	 * fromJson appends to this list without clearing it, so parsing into the same instance twice
	 * keeps the earlier replies.
	 */
	private List<GpdbReply> replys=new ArrayList<GpdbReply>();
    /**
     * Being a set, it keeps a picture that is listed twice in Pictures only once.
     */
    private Set<String> photoURLs = new HashSet<String>();
	
	
	public String getMasterID() {
		return MasterID;
	}
	public void setMasterID(String masterID) {
		MasterID = masterID;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getProjectType() {
		return ProjectType;
	}
	public void setProjectType(String projectType) {
		ProjectType = projectType;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getPlanFinishDate() {
		return PlanFinishDate;
	}
	public void setPlanFinishDate(String planFinishDate) {
		PlanFinishDate = planFinishDate;
	}
	public String getDBDate() {
		return DBDate;
	}
	public void setDBDate(String dBDate) {
		DBDate = dBDate;
	}
	public String getSJFinishDate() {
		return SJFinishDate;
	}
	public void setSJFinishDate(String sJFinishDate) {
		SJFinishDate = sJFinishDate;
	}
	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	public String getOrganID() {
		return OrganID;
	}
	public void setOrganID(String organID) {
		OrganID = organID;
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
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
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
	public String getCType() {
		return CType;
	}
	public void setCType(String cType) {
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
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public List<GpdbReply> getReplys() {
		return replys;
	}
	public void setReplys(List<GpdbReply> replys) {
		this.replys = replys;
	}
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	@Override
	public Gpdb fromJson(JSONObject j) throws JSONException {
		
		// optString turns a number or boolean into its text, so Location or CType sent as numbers
		// still arrive as strings; 12.5 becomes "12.5".
		this.MasterID=j.optString("MasterID");
		this.ProjectName=j.optString("ProjectName");
		this.ProjectType=j.optString("ProjectType");
		this.Notes= j.optString("Notes");
		this.Location= j.optString("Location");
		this.PlanFinishDate= j.optString("PlanFinishDate");
		this.DBDate=j.optString("DBDate");
		this.SJFinishDate= j.optString("SJFinishDate");
		this.OrganName= j.optString("OrganName");
		this.OrganID= j.optString("OrganID");
		this.RoadID= j.optString("RoadID");
		this.RoadName= j.optString("RoadName");
		this.UserName= j.optString("UserName");
		this.UserID= j.optString("UserID");
		this.sbdate= j.optString("sbdate");
		this.Reportedpeople= j.optString("Reportedpeople");
		this.Completedby=j.optString("Completedby");
		this.CType= j.optString("CType");
		this.JDR= j.optString("JDR");
		this.GZLX= j.optString("GZLX");
		this.Detail= j.optString("Detail");
		
	// This text check matches "Note" anywhere in the serialized object, including the Notes key,
	// so optJSONArray decides in the end. A reply with only {"Notes":"x"} passes the check, gets
	// null from optJSONArray, and adds no replies.
	if(j.toString().indexOf("Note")>-1){
		JSONArray jr= j.optJSONArray("Note");
		if(jr!=null){
			for(int i=0;i<jr.length();i++){
				// getJSONObject throws JSONException if an element is not an object. That ends
				// parsing, keeps the replies added so far, and skips Pictures.
				JSONObject l = jr.getJSONObject(i);
				GpdbReply g = new GpdbReply();
				// Each reply object is parsed into its own GpdbReply and appended in array order.
				g.fromJson(l);
				this.replys.add(g);
			}
			this.setReplys(replys);
		}			
	}	
		
	// Pictures is optional: a missing key or a non-array value yields null and leaves the set as
	// it was.
	JSONArray array =j.optJSONArray("Pictures");
	if(array!=null){
	for(int i=0;i<array.length();i++){
		this.photoURLs.add(array.optString(i));
	   }
	}
		this.setPhotoURLs(photoURLs);
		// Returns this instance, so a caller can write new Gpdb().fromJson(obj).
		return this;
	}
}
