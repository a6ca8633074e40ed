/*
 * Carries one record fetched from the server as strings: its IDs, content, uploader, organisation,
 * coordinates, address and date, plus a set of picture URLs. fromJson fills each string field from
 * the JSON key of the same name, adds every Pictures entry to photoURLs, and returns this object
 * for the caller to read through the getters.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicGetData implements IJsonAble {

	/**
	 * ID	String	唯一表示巡查的ID	
	 * FID	String	物件ID/表面病害ID	
	 * NR	String	内容	
	 * UserName	String	上传人员的名字	
	 * UserID	String	上传人员的ID	
	 * OrganID	String	上传人员所在机构的ID	
	 * OrganName	String	机构名称
	 * NumLongitude	String	上传点位的经度	
	 * NumLatitude	String	上传点位的纬度
	 * RecordAddress	String	上传点位的位置	
	 * RecordDate	String	巡查的时间	
	 * photoURLs	Set 	照片的位置	
	 */
	private String ID;
	private String FID;
	private String NR;
	private String UserName;
	private String UserID;
	private String RecordDate;
	private String OrganID;
	private String OrganName;
	/**
	 * Longitude and latitude stay as the strings received; nothing here parses them into numbers.
	 */
	private String NumLongitude;
	private String NumLatitude;
	private String RecordAddress;

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * A HashSet that starts empty, so duplicate URLs in Pictures are kept once and their order is
	 * not kept.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public String getNR() {
		return NR;
	}

	public void setNR(String nR) {
		NR = nR;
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

	public String getRecordDate() {
		return RecordDate;
	}

	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getRecordAddress() {
		return RecordAddress;
	}

	public void setRecordAddress(String recordAddress) {
		RecordAddress = recordAddress;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// Each key is read with optString, so a missing key gives a string value rather than
		// throwing, as getString would.
		this.setID(jObject.optString("ID"));
		this.setFID(jObject.optString("FID"));
		this.setNR(jObject.optString("NR"));
		this.setUserName(jObject.optString("UserName"));
		this.setUserID(jObject.optString("UserID"));
		this.setRecordDate(jObject.optString("RecordDate"));
		this.setOrganID(jObject.optString("OrganID"));
		this.setOrganName(jObject.optString("OrganName"));
		this.setNumLongitude(jObject.optString("NumLongitude"));
		this.setNumLatitude(jObject.optString("NumLatitude"));
		this.setRecordAddress(jObject.optString("RecordAddress"));

		// optJSONArray returns null when Pictures is absent or not an array, and the check then
		// leaves photoURLs unchanged.
		JSONArray photos = jObject.optJSONArray("Pictures");
		if (photos != null) {
			for (int j = 0; j < photos.length(); j++) {
				// Entries go into the existing set, so a second fromJson call on the same object
				// merges the pictures from both calls.
				photoURLs.add(photos.optString(j));
			}
		}
		return this;
	}

}
