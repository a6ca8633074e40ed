/*
 * Holds one basic record read from a JSON object: who entered it, their organisation, position and
 * address, and a set of picture URLs. fromJson fills every field from the matching keys and
 * returns the same instance.
 */
package com.welberel.highway2.app.feature.unable;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicGetData implements IJsonAble {
	
	private String ID;// 该记录的唯一ＩＤ
	private String FID;//所属大类ＩＤ
	private String NR;//记录名称
	private String UserName;//数据录入人员
	private String UserID;//数据录入人员
	private String RecordDate;//数据录入日期
	private String OrganID;//当事人所属机构ID
	private String OrganName;//当事人所属机构
	private String NumLongitude;//当事人经度
	private String NumLatitude;//当事人纬度
	private String RecordAddress;//详细地址
	/**
	 * Starts empty, and fromJson only adds to it, so calling fromJson twice on one instance merges
	 * both picture lists; because it is a HashSet, a URL repeated in the input is kept once.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * Replaces the set object itself, and later fromJson calls add into the set given here.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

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
	public Object fromJson(JSONObject obj) throws JSONException {

		// optString returns an empty string for a missing key, so absent fields become empty
		// strings rather than null.
		this.ID = obj.optString("ID");
		this.FID = obj.optString("FID");
		this.NR = obj.optString("NR");
		this.UserName = obj.optString("UserName");
		this.UserID = obj.optString("UserID");
		this.RecordDate = obj.optString("RecordDate");
		this.OrganID = obj.optString("OrganID");
		this.OrganName = obj.optString("OrganName");
		this.NumLongitude = obj.optString("NumLongitude");
		this.NumLatitude = obj.optString("NumLatitude");
		this.RecordAddress = obj.optString("RecordAddress");
		// A missing or non-array Pictures value gives null and leaves the set unchanged.
		JSONArray photoArray = obj.optJSONArray("Pictures");
		if (photoArray != null){
			for(int i = 0; i < photoArray.length(); i++){
				String url = photoArray.optString(i);
				this.photoURLs.add(url);
			}
		}
		
		// Returns this same instance, so callers can use the parsed object directly.
		return this;
	}
	
}
