/*
 * A news item filled from a server JSON object by fromJson; toJson returns null, so it is not
 * serialized back. The counts are kept as strings, exactly as received.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeNews implements IJsonAble 
{
	private String id;
	private String Title; 
	private String Content; 
	private String UserName; 
	private String NumLongitude; 
	private String OrgStruc;
	private String NumLatitude;
	private String UserID; 
	private String PubDate; 	
	/**
	 * Filled from the JSON keys gz, zf and hf and exposed through getGz/setGz, getZf/setZf and
	 * getHf/setHf, whose names follow those keys rather than the field names.
	 */
	private String followCount;
	private String forwardCount;
	private String replyCount;
	/**
	 * Picture URLs from the Pictures array; as a set it stores a URL repeated in the array only
	 * once.
	 */
	private Set<String> photoURLs;

	/**
	 * Starts with an empty set so that fromJson can add pictures without a null check.
	 */
	public TradeNews() {
		photoURLs = new HashSet<String> ();	
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getNumLongitude() {
		return NumLongitude;
	}
	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}
	public String getOrgStruc() {
		return OrgStruc;
	}
	public void setOrgStruc(String orgStruc) {
		OrgStruc = orgStruc;
	}
	public String getNumLatitude() {
		return NumLatitude;
	}
	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getPubDate() {
		return PubDate;
	}
	public void setPubDate(String pubDate) {
		PubDate = pubDate;
	}
	public String getGz() {
		return followCount;
	}
	public void setGz(String followCount) {
		this.followCount = followCount;
	}
	public String getZf() {
		return forwardCount;
	}
	public void setZf(String forwardCount) {
		this.forwardCount = forwardCount;
	}
	public String getHf() {
		return replyCount;
	}
	public void setHf(String replyCount) {
		this.replyCount = replyCount;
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
	

	/**
	 * optString never throws for a missing key and returns an empty string instead, so a partial
	 * object still yields an item with blank fields rather than failing.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		id = jObject.optString("id");
		Title = jObject.optString("Title");
		Content = jObject.optString("Content");
		UserName = jObject.optString("UserName");
		NumLongitude = jObject.optString("NumLongitude");
		OrgStruc = jObject.optString("OrgStruc");
		NumLatitude = jObject.optString("NumLatitude");
		UserID = jObject.optString("UserID");
		PubDate = jObject.optString("PubDate");
		followCount = jObject.optString("gz");
		forwardCount = jObject.optString("zf");
		replyCount = jObject.optString("hf");

		// Pictures is optional; its entries are added to the existing set, so calling fromJson
		// twice on one object merges both lists of URLs.
		JSONArray arrayPic = jObject.optJSONArray("Pictures");
		if (arrayPic != null) {
			for (int i = 0; i < arrayPic.length(); i++) {
				this.photoURLs.add(arrayPic.optString(i));
			}
		}
		return this;
	}
}
