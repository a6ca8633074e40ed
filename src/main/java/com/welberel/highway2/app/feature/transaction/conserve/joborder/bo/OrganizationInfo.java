/*
 * Holds one organization record parsed from a JSON object by fromJson, with plain getters and
 * setters for later reads and edits. fromJson fills twelve string fields and returns the same
 * instance. The phone list is set only through its setter. toString yields the organization name,
 * so anything that shows this object through toString shows that name.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationInfo implements IJsonAble {
	private String LXR;
	private String LXTel;
	/**
	 * OrganName, OrganID and OrgStrucCode start as empty strings, so their getters return ""
	 * rather than null before anything is set. The other string fields start null.
	 */
	private String OrganName = "";
	private String OrganID = "";
	private String OrgType;
	private String UpOrganID;
	private String NumLatitude;
	private String JGFZR;
	private String JGCode;
	private String OrgStrucCode = "";
	private String JGAddress;
	private String NumLongitude;
	/**
	 * fromJson does not read this field, so it stays null unless setSmsphoneList is called.
	 */
	private String [] smsphoneList;
	
	@Override
	public String toString(){
		// Has no fallback, so this returns null if setOrganName was given null.
		return OrganName;
	}
	
	public void setLXR(String LXR) {
		this.LXR = LXR;
	}
	
	public String getLXR() {
		return LXR;
	}
	
	public void setLXTel(String LXTel) {
		this.LXTel = LXTel;
	}
	
	public String getLXTel() {
		return LXTel;
	}
	
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	
	public String getOrganName() {
		return OrganName;
	}
	
	public void setOrganID(String organID) {
		OrganID = organID;
	}
	
	public String getOrganID() {
		return OrganID;
	}
	
	public void setOrgType(String orgType) {
		OrgType = orgType;
	}
	
	public String getOrgType() {
		return OrgType;
	}
	
	public void setUpOrganID(String upOrganID) {
		UpOrganID = upOrganID;
	}
	
	public String getUpOrganID() {
		return UpOrganID;
	}
	
	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}
	
	public String getNumLatitude() {
		return NumLatitude;
	}
	
	public void setJGFZR(String jGFZR) {
		JGFZR = jGFZR;
	}
	
	public String getJGFZR() {
		return JGFZR;
	}
	
	public void setJGCode(String jGCode) {
		JGCode = jGCode;
	}
	
	public String getJGCode() {
		return JGCode;
	}
	
	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}
	
	public String getOrgStrucCode() {
		return OrgStrucCode;
	}
	
	public void setJGAddress(String jGAddress) {
		JGAddress = jGAddress;
	}
	
	public String getJGAddress() {
		return JGAddress;
	}
	
	public void setSmsphoneList(String[] smsphoneList) {
		this.smsphoneList = smsphoneList;
	}
	
	public String[] getSmsphoneList() {
		return smsphoneList;
	}
	
	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}
	
	public String getNumLongitude() {
		return NumLongitude;
	}

	@Override
	public Object fromJson(JSONObject object) throws JSONException {
		// optString yields an empty string for a missing key, so after this method none of these
		// twelve fields is null, even those that started null.
		LXR = object.optString("LXR");
		LXTel = object.optString("LXTel");
		OrganName = object.optString("OrganName");
		OrganID = object.optString("OrganID");
		OrgType = object.optString("OrgType");
		UpOrganID = object.optString("UpOrganID");
		NumLatitude = object.optString("NumLatitude");
		JGFZR = object.optString("JGFZR");
		JGCode = object.optString("JGCode");
		OrgStrucCode = object.optString("OrgStrucCode");
		JGAddress = object.optString("JGAddress");
		NumLongitude = object.optString("NumLongitude");
		// Returns this instance, so callers can cast the Object result back to OrganizationInfo.
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
