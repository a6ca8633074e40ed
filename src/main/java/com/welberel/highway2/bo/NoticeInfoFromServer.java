/*
 * Carries one notice downloaded from the server. fromJson reads its ID, title, content, creation
 * date, publisher head URL and picture list. toJson writes the same fields back under the key
 * constants, except the head URL. Picture URLs are held in a set, so duplicates collapse and their
 * order is not kept.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于存储从服务器下载到的通知公告内容
 * 
 * @see IJsonAble
 * 
 */
public class NoticeInfoFromServer implements IJsonAble {
	/**
	 * toJson and fromJson both use these keys, so renaming one changes both the written JSON and
	 * the JSON that is expected.
	 */
	public static final String DATE = "CreateDate";
	public static final String ID = "NoticeID";
	public static final String TITLE = "Title";
	public static final String CONTENT = "Content";
	public static final String PICTURES = "Pictures";

	private String PublishHeadURL;
	public String getPublishHeadURL() {
		return PublishHeadURL;
	}

	public void setPublishHeadURL(String publishHeadURL) {
		PublishHeadURL = publishHeadURL;
	}

	private String mDate;
	private String mTitle;
	private String mID;
	private String mContent;
	private Set<String> mPictureURLs;

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		this.mDate = date;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		this.mID = id;
	}

	public Set<String> getPictureURLs() {
		return mPictureURLs;
	}

	public void setPictureURLs(Set<String> pictureURLs) {
		this.mPictureURLs = pictureURLs;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		// In org.json, putting a null value removes the key, so unset fields are left out;
		// Pictures is always written, as an empty array when there are no URLs.
		jObject.put(DATE, mDate);
		jObject.put(ID, mID);
		jObject.put(TITLE, mTitle);
		jObject.put(CONTENT, mContent);
		JSONArray pictures = new JSONArray();
		if (mPictureURLs != null) {
			for (String url : mPictureURLs) {
				pictures.put(url);
			}
		}
		jObject.put(PICTURES, pictures);
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// getString throws JSONException when any of these keys or PublishHeadURL is missing, so
		// only Pictures may be absent; each call replaces the picture set rather than merging into
		// it.
		mID = jObject.getString(ID);
		mTitle = jObject.getString(TITLE);
		mContent = jObject.getString(CONTENT);
		mDate = jObject.getString(DATE);
		mPictureURLs = new HashSet<String>();
		PublishHeadURL = jObject.getString("PublishHeadURL");
		JSONArray pictures = jObject.optJSONArray(PICTURES);
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				mPictureURLs.add(pictures.getString(i));
			}
		}

		return this;
	}
}
