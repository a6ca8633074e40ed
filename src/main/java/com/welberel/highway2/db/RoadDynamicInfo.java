/*
 * Holds one road traffic dynamic record with plain accessors, plus three shared static collections
 * used for display. HideFields lists field names not to show, FieldNameMapping maps Chinese
 * display labels to field names, and FieldDisplayIndex starts empty. The static blocks fill the
 * first two once, when the class is loaded, and all three stay mutable.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadDynamicInfo {
	
	public static List<String> HideFields = new ArrayList<String>();
	public static Map<String, String> FieldNameMapping = new HashMap<String, String>();
	public static List<String> FieldDisplayIndex = new ArrayList<String>();
	
	/**
	 * 哪些字段不显示
	 */
	static {
		HideFields.add("_id");
		HideFields.add("DLJSDTID");
		HideFields.add("Type");
		HideFields.add("UserID");
		HideFields.add("OrgStruc");
	}

	static {
		// Keyed by label, not by field name. To find the label for a field such as "Content",
		// search the values and take the matching key, here 内容.
		FieldNameMapping.put("记录序号", "_id");
		FieldNameMapping.put("记录ID", "DLJSDTID");
		FieldNameMapping.put("类型", "Type");
		FieldNameMapping.put("用户ID", "UserID");
		FieldNameMapping.put("机构代码", "OrgStruc");
		
		FieldNameMapping.put("标题", "DLJSDTName");
		FieldNameMapping.put("内容", "Content");
		FieldNameMapping.put("机构名称", "OrganName");
	}
	
	/**
	 * Every field is boxed or a String and starts null, so an unset Type reads back as null, not
	 * 0.
	 */
	private Integer _id = null;
	/**
	 * 主键
	 */
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	private String DLJSDTID = null;
	/**
	 * 道路交通动态记录编号
	 */
	public String getDLJSDTID() {
		return DLJSDTID;
	}
	public void setDLJSDTID(String dLJSDTID) {
		DLJSDTID = dLJSDTID;
	}
	
	private String DLJSDTName = null;
	/**
	 * 道路交通动态名称
	 */
	public String getDLJSDTName() {
		return DLJSDTName;
	}
	public void setDLJSDTName(String dLJSDTName) {
		DLJSDTName = dLJSDTName;
	}
	
	private Integer Type = null;
	/**
	 * 类型
	 */
	public Integer getType() {
		return Type;
	}
	public void setType(Integer type) {
		Type = type;
	}
	
	private String Content = null;
	/**
	 * 内容
	 */
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	
	private String UserID = null;
	/**
	 * 用户编号
	 */
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	private String OrganName = null;
	/**
	 * 机构名称
	 */
	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	
	private String OrgStruc = null;
	/**
	 * 机构代码
	 */
	public String getOrgStruc() {
		return OrgStruc;
	}
	public void setOrgStruc(String orgStruc) {
		OrgStruc = orgStruc;
	}
}
