/*
 * Holds one notice sent from a user to a receiver, with static tables for its field labels and
 * hidden fields. FieldNameMapping goes from Chinese label to field name over all twelve instance
 * fields, and this class has no reverse map. HideFields is initialised at its declaration, ahead
 * of the static block that appends to it, so that order must be kept.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyInfo {
	public static List<String> HideFields = new ArrayList<String>();
	public static Map<String,String> FieldNameMapping;
	public static List<String> FieldDisplayIndex;

	static {
		// The six hidden entries are the ID and structure-code fields, all mapped in the first
		// group below; the remaining six labels are the visible ones.
		HideFields.add("_id");
		HideFields.add("NoticeID");
		HideFields.add("UserID");
		HideFields.add("OrganID");
		HideFields.add("OrganStruc");
		HideFields.add("RUserID");
		
		FieldNameMapping = new HashMap<String,String>();
		FieldNameMapping.put("记录序号", "_id"); // key为中文显示名，value为字段名
		FieldNameMapping.put("记录ID", "NoticeID");
		FieldNameMapping.put("用户ID", "UserID");
		FieldNameMapping.put("机构ID", "OrganID");
		FieldNameMapping.put("机构结构码", "OrganStruc");
		FieldNameMapping.put("接收者ID", "RUserID");

		FieldNameMapping.put("标题", "Title");
		FieldNameMapping.put("内容", "Content");
		FieldNameMapping.put("用户名称", "UserName");
		
		FieldNameMapping.put("机构名称", "OrganName");
		FieldNameMapping.put("接收者名称", "RUserName");
		// Each label maps to exactly one field, so two fields must never share a label: a repeated
		// key would overwrite the earlier entry.
		FieldNameMapping.put("发布时间", "CreateDate");
		
		// Created empty and never filled in this class.
		FieldDisplayIndex = new ArrayList<String>();
	}

	/**
	 * All fields start null and are set only through the accessors below; _id is the only Integer.
	 */
	private Integer _id = null; 
	private String NoticeID = null;
	private String Title = null;
	private String Content = null;
	private String UserID = null;
	private String UserName = null;
	private String OrganID = null;
	private String OrganStruc = null;
	private String OrganName = null;
	private String RUserID = null;
	private String RUserName = null;
	private String CreateDate = null;
	
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getNoticeID() {
		return NoticeID;
	}
	public void setNoticeID(String noticeID) {
		NoticeID = noticeID;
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
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getOrganID() {
		return OrganID;
	}
	public void setOrganID(String organID) {
		OrganID = organID;
	}
	public String getOrganStruc() {
		return OrganStruc;
	}
	public void setOrganStruc(String organStruc) {
		OrganStruc = organStruc;
	}
	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	public String getRUserID() {
		return RUserID;
	}
	public void setRUserID(String rUserID) {
		RUserID = rUserID;
	}
	public String getRUserName() {
		return RUserName;
	}
	public void setRUserName(String rUserName) {
		RUserName = rUserName;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	
}
