/*
 * Carries one organisation's contact, hierarchy, code and coordinate details. fromJson fills it
 * from a JSONObject, overwriting twelve of the thirteen fields and returning the same instance.
 * toString yields OrganName alone, so any text rendering of the object shows just the name, or
 * null before a name is set.
 */
package com.welberel.highway2.db;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationInfo implements IJsonAble{
	@Override
	public String toString(){
		return this.OrganName;
	}
	private String LXR;//*联系人名称
	private String LXTel;//*联系人电话
	private String OrganName;//*机构名称
	private String OrganID;//*机构ID号
	private String OrgType;//机构类型
	private String UpOrganID;//父机构ID
	private String NumLatitude;//纬度
	private String JGFZR;//机构负责人
	private String JGCode;//机构编码
	private String OrgStrucCode;//*机构结构码
	private String JGAddress;//机构地址
	/**
	 * The only field fromJson does not read, so it keeps whatever was set through setSmsphoneList.
	 */
	private String[] smsphoneList;
	private String NumLongitude;//经度
	public void setLXR(String lXR) {
		LXR = lXR;
	}
	public String getLXR() {
		return LXR;
	}
	public void setLXTel(String lXTel) {
		LXTel = lXTel;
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
	/**
	 * Stores the caller's array itself, not a copy, so later changes to that array show through
	 * getSmsphoneList.
	 */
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
	public JSONObject toJson() throws JSONException {
		return null;
	}
	/**
	 * Reads each key with optString, so a missing key yields an empty string rather than null and
	 * never throws. Latitude and longitude stay as text; nothing here parses or range-checks them.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		LXR = jObject.optString("LXR");
		LXTel = jObject.optString("LXTel");
		OrganName = jObject.optString("OrganName");
		OrganID = jObject.optString("OrganID");
		OrgType = jObject.optString("OrgType");
		UpOrganID = jObject.optString("UpOrganID");
		NumLatitude = jObject.optString("NumLatitude");
		JGFZR = jObject.optString("JGFZR");
		JGCode = jObject.optString("JGCode");
		OrgStrucCode = jObject.optString("OrgStrucCode");
		JGAddress = jObject.optString("JGAddress");
		NumLongitude = jObject.optString("NumLongitude");
		return this;
	}
}
