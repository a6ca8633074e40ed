/*
 * Holds one office notice parsed from a server JSON object. fromJson fills the four fields and
 * returns this. The object is meant to be read only.
 */
package com.welberel.highway2.app.feature.unable;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办公通知（服务器端）
 */
public class OAMessageInfoFromServer implements IJsonAble {

	// 通知ID
	private String ID = null;
	// 标题
	private String Title = null;
	// 内容
	private String Content = null;
	// 发布时间
	private String Date = null;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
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

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * 缺少的键取空串
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Each key is read on its own, so a partly filled object still yields an instance whose
		// other fields are "". Returning this lets the caller use the parse result directly.
		ID = json.optString("ID");
		Title = json.optString("Title");
		Content = json.optString("Content");
		Date = json.optString("Date");
		return this;
	}
}
