/*
 * Holds one construction record read from the server as text fields, together with a set of photo
 * URLs and a linked reply object. fromJson copies fourteen string keys into the matching fields
 * with getString and returns the same object. The photo set and the reply are not touched by
 * fromJson and change only through their setters. Coordinates and dates stay as the server's
 * strings and are not parsed here.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstructInfo  implements IJsonAble{
	private String RoadID;
	private String StartLocation;
	private String Direction;
	private String StartDate;
	private String FinishDate;
	/**
	 * Field and JSON key are both spelled EendDate; renaming one without the other breaks parsing.
	 */
	private String EendDate;
	private String Title;
	private String LicNum;
	private String NumLongitude;
	private String AcceptNo;
	private String NumLatitude;
	private String PubOrg;
	private String PubOrgCode;
	private String id;
	/**
	 * Starts as an empty set, so getPhotoURLs returns null only after setPhotoURLs(null); the
	 * getter hands out the set itself, so callers that add to it change this object.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	
	public void setReplyConstructInfo(ReplyConstructInfo replyConstructInfo) {
		this.replyConstructInfo = replyConstructInfo;
	}

	public ReplyConstructInfo getReplyConstructInfo() {
		return replyConstructInfo;
	}

	/**
	 * Stays null until setReplyConstructInfo is called.
	 */
	private ReplyConstructInfo replyConstructInfo;
	
	public ConstructInfo(){
		
	}
	
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return id;
	}
	
	public void setRoadID(String RoadID){
		this.RoadID = RoadID;
	}
	public String getRoadID(){
		return RoadID;
	}
	public void setStartLocation(String StartLocation){
		this.StartLocation = StartLocation;
	}
	public String getStartLocation(){
		return StartLocation;
	}
	public void setDirection(String Direction){
		this.Direction = Direction;
	}
	public String getDirection(){
		return Direction;
	}
	
	public void setStartDate(String StartDate){
		this.StartDate = StartDate;
	}
	public String getStartDate(){
		return StartDate;
	}
	
	public void setEendDate(String EendDate){
		this.EendDate = EendDate;
	}
	public String getEendDate(){
		return EendDate;
	}
	public void setTitle(String Title){
		this.Title = Title;
	}
	public String getTitle(){
		return Title;
	}
	public void setAcceptNo(String AcceptNo){
		this.AcceptNo = AcceptNo;
	}
	public String getAcceptNo(){
		return AcceptNo;
	}
	
	public void setLicNum(String LicNum){
		this.LicNum = LicNum;
	}
	public String getLicNum(){
		return LicNum;
	}
	public void setNumLongitude(String NumLongitude){
		this.NumLongitude = NumLongitude;
	}
	
	public String getNumLongitude(){
		return NumLongitude;
	}
	public void setNumLatitude(String NumLatitude){
		this.NumLatitude = NumLatitude;
	}
	public String getNumLatitude(){
		return NumLatitude;
	}
	public void setPubOrg(String PubOrg){
		this.PubOrg = PubOrg;
	}
	public String getPubOrg(){
		return PubOrg;
	}
	public void setPubOrgCode(String PubOrgCode){
		this.PubOrgCode = PubOrgCode;
	}
	public String getPubOrgCode(){
		return PubOrgCode;
	}
	public void setFinishDate(String FinishDate){
		this.FinishDate = FinishDate;
	}
	public String getFinishDate(){
		return FinishDate;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// A missing key throws JSONException at that call, leaving the earlier setters applied, so
		// all fourteen keys must be present; Android's getString turns numbers into text, so
		// numeric coordinates arrive as strings.
		this.setAcceptNo(jObject.getString("AcceptNo"));
		this.setDirection(jObject.getString("Direction"));
		this.setEendDate(jObject.getString("EendDate"));
		this.setFinishDate(jObject.getString("FinishDate"));
		// The identifier key is lowercase id, unlike the other keys.
		this.setId(jObject.getString("id"));
		this.setLicNum(jObject.getString("LicNum"));
		this.setNumLatitude(jObject.getString("NumLatitude"));
		this.setNumLongitude(jObject.getString("NumLongitude"));
		this.setPubOrg(jObject.getString("PubOrg"));
		this.setPubOrgCode(jObject.getString("PubOrgCode"));
		this.setRoadID(jObject.getString("RoadID"));
		this.setStartDate(jObject.getString("StartDate"));
		this.setStartLocation(jObject.getString("StartLocation"));
		this.setTitle(jObject.getString("Title"));
		return this;
	}

}
