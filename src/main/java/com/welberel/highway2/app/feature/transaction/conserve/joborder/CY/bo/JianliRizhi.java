/*
 * Holds one log record parsed from a JSON object. The constructor gives each new record an ID made
 * of a random UUID inside braces. fromJson overwrites the fields it finds in the JSON and adds
 * every Pictures entry to photoURLs. getObj returns the field values in the same order as
 * keyNames, so entry i of one belongs to entry i of the other.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianliRizhi implements IJsonAble {
	private String ID;	
	private String RWDID;
	private String OrganID;
	private String OrganName;
	private String RecordUser;
	private String UserID;
	private String recordDate;
	private String TQ;
	private String SGXMJS;
	private String CLQKJS;
	
	/**
	 * A set, so repeated picture entries collapse and their order is not kept; fromJson adds to it
	 * rather than replacing it, so parsing twice merges both picture lists.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	public JianliRizhi(){
		// Gives a 38-character ID, the 36 UUID characters plus the two braces; fromJson replaces
		// it only when the JSON has an ID key.
		this.ID = "{"+UUID.randomUUID().toString()+"}";
	}
	
	/**
	 * Ten names, with OrganName before OrganID; getObj has to keep exactly this order.
	 */
	public String[] keyNames = { "ID", "RWDID", "OrganName", "OrganID", "RecordUser", "UserID", "recordDate", "TQ"
			, "SGXMJS", "CLQKJS"};
	
	public void setID(String value){
		this.ID = value;
	}
	
	public void setRWDID(String value){
		this.RWDID = value;
	}
	
	public void setOrganID(String value){
		this.OrganID = value;
	}
	
	public void setOrganName(String value){
		this.OrganName = value;
	}
	
	public void setRecordUser(String value){
		this.RecordUser = value;
	}
	
	public void setUserID(String value){
		this.UserID = value;
	}
	
	public void setRecordDate(String value){
		this.recordDate = value;
	}
	
	public void setTQ(String value){
		this.TQ = value;
	}
	
	public void setSGXMJS(String value){
		this.SGXMJS = value;
	}
	
	public void setCLQKJS(String value){
		this.CLQKJS = value;
	}
	
	/**
	 * Keeps the caller's set itself, so a later fromJson adds its pictures into that same set.
	 */
	public void setPhotoURLs(Set<String> urls){
		this.photoURLs = urls;
	}
	
	public String getID(){
		return this.ID;
	}
	
	public String getRWDID(){
		return this.RWDID;
	}
	
	public String getOrganID(){
		return this.OrganID;
	}
	
	public String getOrganName(){
		return this.OrganName;
	}
	
	public String getRecordUser(){
		return this.RecordUser;
	}
	
	public String getUserID(){
		return this.UserID;
	}
	
	public String getRecordDate(){
		return this.recordDate;
	}
	
	public String getTQ(){
		return this.TQ;
	}
	
	public String getSGXMJS(){
		return this.SGXMJS;
	}
	
	public String getCLQKJS(){
		return this.CLQKJS;
	}
	
	public Set<String> getPhotoURLs(){
		return this.photoURLs;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// The ID test checks for the key itself. Each other test is a substring search over the
		// whole JSON text, so it also passes when the name sits inside another key or a value.
		// optString then gives "" for a key that is absent.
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
		if(json.toString().contains("RecordUser")){
			this.RecordUser = json.optString("RecordUser");
		}
		if(json.toString().contains("UserID")){
			this.UserID = json.optString("UserID");
		}
		if(json.toString().contains("recordDate")){
			this.recordDate = json.optString("recordDate");
		}
		if(json.toString().contains("TQ")){
			this.TQ = json.optString("TQ");
		}
		if(json.toString().contains("SGXMJS")){
			this.SGXMJS = json.optString("SGXMJS");
		}
		if(json.toString().contains("CLQKJS")){
			this.CLQKJS = json.optString("CLQKJS");
		}


		// optJSONArray gives null when Pictures is missing or is not an array, and in that case no
		// URL is added.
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
	 * Reads from the argument, not from this. Fields with no default that were never assigned,
	 * such as RWDID, come back as null, while ID always has the constructor's value unless it was
	 * replaced.
	 */
	public String[] getObj(JianliRizhi rizhi){
		String[] strArray = { 
				rizhi.getID(), 
				rizhi.getRWDID(), 
				rizhi.getOrganName(),
				rizhi.getOrganID(), 
				rizhi.getRecordUser(), 
				rizhi.getUserID(),
				rizhi.getRecordDate(),
				rizhi.getTQ(),
				rizhi.getSGXMJS(),
				rizhi.getCLQKJS()
			};
		return strArray;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
}
