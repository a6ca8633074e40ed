/*
 * Holds one user record read from a JSON object, with getters and setters over ten string fields.
 * fromJson overwrites every field from the key of the same name and returns the same instance.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class PGYUser implements IJsonAble {
	/**
	 * All ten fields start as empty strings, so the getters return "" rather than null unless a
	 * setter is passed null.
	 */
	private String SetID = "";
	private String UserID = "";
	private String USerName = "";
	private String OrganName = "";
	private String PowerName = "";
	private String OrganID = "";
	private String sbdate = "";
	private String Reportedpeople = "";
	private String Completedby = "";
	private String SetOrganID = "";
	
	
	public String getSetID() {
		return SetID;
	}
	public void setSetID(String setID) {
		SetID = setID;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUSerName() {
		return USerName;
	}
	public void setUSerName(String uSerName) {
		USerName = uSerName;
	}
	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	public String getPowerName() {
		return PowerName;
	}
	public void setPowerName(String powerName) {
		PowerName = powerName;
	}
	public String getOrganID() {
		return OrganID;
	}
	public void setOrganID(String organID) {
		OrganID = organID;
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
	public String getSetOrganID() {
		return SetOrganID;
	}
	public void setSetOrganID(String setOrganID) {
		SetOrganID = setOrganID;
	}
	@Override
	public Object fromJson(JSONObject object) throws JSONException {
		// Keys are case-sensitive and must match exactly, such as "USerName" with its capital S. A
		// key spelled any other way counts as missing, and optString then sets the field to "".
		SetID = object.optString("SetID");
		UserID = object.optString("UserID");
		USerName = object.optString("USerName");
		OrganName = object.optString("OrganName");
		PowerName = object.optString("PowerName");
		OrganID = object.optString("OrganID");
		sbdate = object.optString("sbdate");
		Reportedpeople = object.optString("Reportedpeople");
		Completedby = object.optString("Completedby");
		SetOrganID = object.optString("SetOrganID");
		// Returning this lets a caller cast the result back to PGYUser after parsing.
		return this;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
