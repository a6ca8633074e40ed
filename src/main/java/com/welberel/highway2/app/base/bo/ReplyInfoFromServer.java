/*
 * Reads one item from a server JSON response into plain fields for display. fromJson uses
 * optString throughout, so missing keys give empty strings instead of errors. Several fields try a
 * primary key first and fall back to a second key, so one parser can read records whose field
 * names differ. Picture URLs are gathered into a set.
 */
package com.welberel.highway2.app.base.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器获取的数据
 * 
 */
public class ReplyInfoFromServer implements IJsonAble {

	private String ID;
	/**
	 * RecordAddress and Publish start as empty strings, so their getters return "" even before
	 * fromJson runs.
	 */
	private String RecordAddress = "";
	private String RecDateTime;
	private String Publish = "";
	private String PublishOrganName;
	private String Title;
	private String UserID;
	private String Content;
	private String incidence;
	private String replyOrganName;
	private String userName;
	private String time;

	/**
	 * A set, so the same URL listed twice is kept once. Order is not kept.
	 */
	private Set<String> photoURLs = new HashSet<String>();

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

	public void setID(String iD) {
		ID = iD;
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
	public ReplyInfoFromServer fromJson(JSONObject obj) throws JSONException {
		ID = obj.optString("ID");
		replyOrganName = obj.optString("OrganName");
		// The fallback is the second key's value. For example, if UserName is missing and PubUser
		// is "x", userName becomes "x". If both keys are missing, userName becomes "". time and
		// Content follow the same rule with their own pairs of keys.
		userName = obj.optString("UserName", // 文宣/领导
				obj.optString("PubUser")// 新闻
		);
		PublishOrganName = obj.optString("PubOrg");
		UserID = obj.optString("UserID");
		time = obj.optString("RecordDate", // 文宣/领导
				obj.optString("Time")// 新闻
		);
		Content = obj.optString("NR", //事件
				obj.optString("CONTENT") //文宣/领导
		);
		incidence = obj.optString("incidence");
		Title = obj.optString("Title");

		Publish = obj.optString("Publish");
		RecDateTime = obj.optString("RecDateTime");
		RecordAddress = obj.optString("RecordAddress");

		// optJSONArray gives null when Pictures is missing or is not an array, and the null check
		// skips the loop in that case.
		JSONArray photoJsonArray = obj.optJSONArray("Pictures");
		if (photoJsonArray != null) {
			for (int i = 0; i < photoJsonArray.length(); i++) {
				// URLs are added to the existing set without clearing it first, so calling
				// fromJson twice on one instance merges both pictures lists.
				photoURLs.add(photoJsonArray.optString(i));
			}
		}

		return this;
	}
}
