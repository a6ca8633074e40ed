/*
 * Holds one signature record with seven text fields. fromJson reads each key without any presence
 * test, so every call replaces all seven values and a missing key becomes "" through optString. It
 * returns the same object it filled.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouxieQianzi implements IJsonAble{

	private String MID;
	private String SaveAddress;
	private String UserID;
	private String UserName;
	private String State;
	private String EditDate;
	private String SubmitToG;
	

	public void setMID(String value){
		this.MID = value;
	}
	
	public void setSaveAddress(String value){
		this.SaveAddress = value;
	}
	
	public void setUserID(String value){
		this.UserID = value;
	}
	
	public void setUserName(String value){
		this.UserName = value;
	}
	
	public void setState(String value){
		this.State = value;
	}
	
	public void setEditDate(String value){
		this.EditDate = value;
	}
	
	public void setSubmitToG(String value){
		this.SubmitToG = value;
	}
	
	public String getMID(){
		return this.MID;
	}
	
	public String getSaveAddress(){
		return this.SaveAddress;
	}
	
	public String getUserID(){
		return this.UserID;
	}
	
	public String getUserName(){
		return this.UserName;
	}
	
	public String getState(){
		return this.State;
	}
	
	public String getEditDate(){
		return this.EditDate;
	}
	
	public String getSubmitToG(){
		return this.SubmitToG;
	}
	
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.MID = json.optString("MID");
		// ShouxieAdapter appends this value to the picture base URL after turning backslashes into
		// slashes, so an empty address leaves just the base URL.
		this.SaveAddress = json.optString("SaveAddress");
		this.UserID = json.optString("UserID");
		this.UserName = json.optString("UserName");
		this.State = json.optString("State");
		this.EditDate = json.optString("EditDate");
		this.SubmitToG = json.optString("SubmitToG");
		
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
}
