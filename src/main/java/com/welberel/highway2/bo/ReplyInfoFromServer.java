/*
 * Holds one reply record received from a server and fills it from a JSON object. Every key is
 * treated as optional. Several fields accept two spellings: a primary key is read, with an
 * alternative key as the fallback when the primary is absent. Photo URLs come from an optional
 * Pictures array.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyInfoFromServer  implements IJsonAble{
	private String ID;
	private String replyOrganName;
	private String userName;
	private String PublishOrganName;
	private String UserID;
	private String time;
	private String Content;
	private String incidence;
	private String Title;
	/**
	 * Publish and RecordAddress start as empty strings, so their getters return "" before fromJson
	 * runs. The other text fields stay null until then.
	 */
	private String Publish="";
	private String RecDateTime;
	private String RecordAddress="";
	
	public String getRecordAddress() {
		return RecordAddress;
	}

	public void setRecordAddress(String recordAddress) {
		RecordAddress = recordAddress;
	}

	public String getRecDateTime() {
		return RecDateTime;
	}

	public void setRecDateTime(String recDateTime) {
		RecDateTime = recDateTime;
	}

	public String getPublish() {
		return Publish;
	}

	public void setPublish(String publish) {
		Publish = publish;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getReplyOrganName() {
		return replyOrganName;
	}

	public void setReplyOrganName(String replyOrganName) {
		this.replyOrganName = replyOrganName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPublishOrganName() {
		return PublishOrganName;
	}

	public void setPublishOrganName(String publishOrganName) {
		PublishOrganName = publishOrganName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getIncidence() {
		return incidence;
	}

	public void setIncidence(String incidence) {
		this.incidence = incidence;
	}

	private Set<String> photoURLs = new HashSet<String>();
	
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// optString does not throw here; a missing key gives the empty string instead of an
		// exception.
		ID = jObject.optString("ID");
		replyOrganName = jObject.optString("OrganName");
		// The fallback is read first. With {"PubUser":"A"} and no UserName, userName becomes "A";
		// with neither key, it becomes "". time (RecordDate, then Time) and Content (NR, then
		// CONTENT) follow the same pattern.
		userName = jObject.optString("UserName",jObject.optString("PubUser") );
		PublishOrganName = jObject.optString("PubOrg");
		UserID = jObject.optString("UserID");
		time = jObject.optString("RecordDate",jObject.optString("Time"));
		Content = jObject.optString("NR",jObject.optString("CONTENT"));
		incidence = jObject.optString("incidence");
		Title=jObject.optString("Title");
		Publish=jObject.optString("Publish");
		this.RecDateTime= jObject.optString("RecDateTime");
		this.RecordAddress=jObject.optString("RecordAddress");
		// URLs are added to the existing set, which drops duplicates; optString converts a
		// non-string element to text.
		JSONArray array = jObject.optJSONArray("Pictures");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				photoURLs.add(array.optString(i));
			}
			return this;
		}else
			return this;
	}
}
