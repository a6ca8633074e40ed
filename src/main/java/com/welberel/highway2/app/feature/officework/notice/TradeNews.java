/*
 * Holds one trade-news entry built from a server JSON object. fromJson copies each string field
 * from the key of the same name, adds the URLs from the Pictures array to photoURLs, and returns
 * the same instance. The getters and setters give plain access to the fields that fromJson fills.
 */
package com.welberel.highway2.app.feature.officework.notice;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeNews implements IJsonAble {
	/**
	 * 交易动态对应的实体类
	 */
    private String Title;
    private String Content;
    /**
     * Read from the lower-case "id" key, while most other fields use keys that start with a
     * capital letter.
     */
    private String id;//服务器的id

    private String zf;
    private String gz;
    private String hf;

    private String UserName;//用户名称
    private String NumLongitude;//经度
    private String OrgStruc;
    private String NumLatitude;//纬度
    private String UserID;//用户Id
    private String PubDate;
    private String NewsType;

    /**
     * Starts empty and is never cleared, so each fromJson call adds to any URLs already present.
     * Being a HashSet, it drops duplicate URLs and does not keep the order of the Pictures array.
     */
    private Set<String> photoURLs = new HashSet<String>();

    public String getNewsType() {
        return NewsType;
    }

    public void setNewsType(String newsType) {
        NewsType = newsType;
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
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getHf() {
        return hf;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    /**
     * Replaces the set reference itself, so later fromJson calls add into the caller's set.
     */
    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public Object fromJson(JSONObject object) throws JSONException {
        // optString gives an empty string rather than null for a missing key. For example, an
        // object without "OrgStruc" leaves getOrgStruc() returning an empty string after parsing.
        id = object.optString("id");
        Title = object.optString("Title");
        Content = object.optString("Content");
        UserName = object.optString("UserName");
        NumLongitude = object.optString("NumLongitude");
        OrgStruc = object.optString("OrgStruc");
        NumLatitude = object.optString("NumLatitude");
        UserID = object.optString("UserID");
        PubDate = object.optString("PubDate");
        NewsType = object.optString("NewsType");
        // gz, zf and hf are filled from JSON keys of the same names, in the same way as the fields
        // above.
        gz = object.optString("gz");
		zf = object.optString("zf");
		hf = object.optString("hf");
		// optJSONArray yields null when Pictures is absent or is not an array, and the loop is
		// then skipped. For example, ["a.jpg","a.jpg","b.jpg"] adds two entries to the set.
		JSONArray ptJson = object.optJSONArray("Pictures");
		if (ptJson != null){
			for (int i = 0; i < ptJson.length(); i++) {
				photoURLs.add(ptJson.optString(i));
			}
		}
        // Returns this instance, so callers can cast the parse result back to TradeNews.
        return this;
    }

}
