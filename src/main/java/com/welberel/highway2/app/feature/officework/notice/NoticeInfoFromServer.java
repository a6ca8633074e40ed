/*
 * Holds one notice as parsed from a server JSON object and can write a reduced form back out.
 * fromJson fills the required text fields and the publisher avatar URL, and reads the view,
 * forward and reply counts only when present. Picture URLs are gathered into a set. NoticeAdapter
 * reads the getters for display.
 */
package com.welberel.highway2.app.feature.officework.notice;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeInfoFromServer implements IJsonAble {
	
	/**
	 * JSON keys shared by toJson and fromJson.
	 */
	public static final String ID = "NoticeID";
	public static final String TITLE = "Title";
	public static final String CONTENT = "Content";
	public static final String DATE = "CreateDate";

	public static final String PICTURES = "Pictures";
	
	private String mID;
	private String mTitle;
	private String mContent;
	private String mDate;
	private Set<String> mPictureURLs;

	private String PublishHeadURL;

	/**
	 * Defaults to the empty string, so a notice without counts shows empty text rather than null.
	 */
	private String viewCount="";
	private String forwardCount="";
	private String replyCount="";

	/**
	 * getGz, getZf and getHf return viewCount, forwardCount and replyCount respectively.
	 */
	public String getGz() {
		return viewCount;
	}

	public void setGz(String viewCount) {
		this.viewCount = viewCount;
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

	public String getPublishHeadURL() {
		return PublishHeadURL;
	}

	public void setPublishHeadURL(String publishHeadURL) {
		PublishHeadURL = publishHeadURL;
	}

	public String getDate() {
		return mDate;
	}
	
	public void setDate(String date) {
		mDate = date;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public void setTitle(String title) {
		mTitle = title;
	}
	
	public String getContent() {
		return mContent;
	}
	
	public void setContent(String content) {
		mContent = content;
	}
	
	public String getID() {
		return mID;
	}
	
	public void setID(String id) {
		mID = id;
	}
	
	public Set<String> getPictureURLs() {
		return mPictureURLs;
	}
	
	public void setPictureURLs(Set<String> pictureURLs) {
		mPictureURLs = pictureURLs;
	}

	/**
	 * Writes date, id, title, content and the pictures as an array; counts and PublishHeadURL are
	 * not written, and a null picture set becomes an empty array.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put(DATE, mDate);
		object.put(ID, mID);
		object.put(TITLE, mTitle);
		object.put(CONTENT, mContent);
		JSONArray arr = new JSONArray();
		if(mPictureURLs != null) {
			Iterator<String> iter = mPictureURLs.iterator();
			while(iter.hasNext()) {
				arr.put(iter.next());
			}
		}
		object.put(PICTURES, arr);
		return object;
	}

	/**
	 * Any missing key read with getString, namely NoticeID, Title, Content, CreateDate or
	 * PublishHeadURL, throws JSONException and aborts the parse.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		mID = json.getString(ID);
		mTitle = json.getString(TITLE);
		mContent = json.getString(CONTENT);
		mDate = json.getString(DATE);
		// A new set is created before any optional read, so getPictureURLs returns a non-null set
		// after a successful parse.
		mPictureURLs = new HashSet<String>();

		String content="是="+json.toString();
		// The test searches the whole serialized object, so "gz" appearing in any key or value
		// enables the block; the three optString calls then yield the empty string for keys that
		// are absent.
		if(content.indexOf("gz")>-1){
			viewCount = json.optString("gz");
			forwardCount = json.optString("zf");
			replyCount = json.optString("hf");
		}
		PublishHeadURL = json.getString("PublishHeadURL");


		// Pictures is optional, and because it is stored in a HashSet, duplicate URLs collapse to
		// one entry.
		JSONArray picArr = json.optJSONArray(PICTURES);
		if(picArr != null) {
			for(int i = 0; i < picArr.length(); i++) {
				mPictureURLs.add(picArr.getString(i));
			}
		}
		return this;
	}

}
