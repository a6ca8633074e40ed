/*
 * Holds one maintenance consultation entry and the static tables used to label and hide its
 * fields. The static block fills ChineseFieldNames from field name to Chinese label, and
 * FieldNameMapping as its exact inverse over the same eight fields. Adding or renaming a field
 * therefore means editing both maps, and also HideFields if it should not be shown.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenanceConsultationInfo {
	/**
	 * Final only as a reference, so entries can still be added or changed at run time. Its eight
	 * labels are all distinct, which is what lets FieldNameMapping invert it without losing an
	 * entry.
	 */
	public static final Map<String,String> ChineseFieldNames =new HashMap<String,String>(); 

	/**
	 * Holds field names, not labels; each entry is also a key of ChineseFieldNames.
	 */
	public static List<String> HideFields;
	public static Map<String,String> FieldNameMapping;
	public static List<String> FieldDisplayIndex;
	static {
		ChineseFieldNames.put("_id", "记录号");
		ChineseFieldNames.put("id", "记录ID");
		ChineseFieldNames.put("Title", "标题");
		ChineseFieldNames.put("Content", "内容");
		ChineseFieldNames.put("PubDate", "发布时间");
		ChineseFieldNames.put("UserName", "发布人");
		ChineseFieldNames.put("OrgStruc", "发布机构");
		ChineseFieldNames.put("UserID", "发布人ID");
		
		HideFields = new ArrayList<String>();
		HideFields.add("_id");
		HideFields.add("id");
		HideFields.add("UserID");
		
		FieldNameMapping = new HashMap<String,String>();
		FieldNameMapping.put("记录号", "_id");
		FieldNameMapping.put("记录ID", "id");
		FieldNameMapping.put("标题", "Title");
		FieldNameMapping.put("内容", "Content");
		FieldNameMapping.put("发布时间", "PubDate");
		FieldNameMapping.put("发布人", "UserName");
		FieldNameMapping.put("发布机构", "OrgStruc");
		FieldNameMapping.put("发布人ID", "UserID");
		
		// Left empty: nothing in this class adds to it.
		FieldDisplayIndex = new ArrayList<String>();
	}

	private Integer _id = null; 
	private String id = null;
	private String Title = null;
	private String Content = null;
	private String PubDate = null;
	private String UserName = null;
	private String OrgStruc = null;
	private String UserID = null;

	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getid() {
		return id;
	}
	public void setid(String id) {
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
	public String getPubDate() {
		return PubDate;
	}
	public void setPubDate(String pubDate) {
		PubDate = pubDate;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getOrgStruc() {
		return OrgStruc;
	}
	public void setOrgStruc(String orgStruc) {
		OrgStruc = orgStruc;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	
}
