/*
 * Plain record for a road dynamic entry with id, name, type, content, user and organ fields, plus
 * static tables about how those fields are presented. HideFields lists five of the field names,
 * and FieldNameMapping maps Chinese display labels to field names. FieldDisplayIndex starts empty
 * and nothing in this class fills it.
 */
package com.welberel.highway2.app.feature.unable.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadDynamicInfo {
	private Integer _id =null;
	private String DLJSDTID = null;
	private String DLJSDTName = null;
	private Integer Type =null;
	private String Content = null;
	private String UserID = null;
	private String OrganName = null;
	private String OrgStruc = null;

	//公共字段名称设置
	public static List<String> HideFields = new ArrayList<String>();
	static {
		HideFields.add("_id");
		HideFields.add("DLJSDTID");
		HideFields.add("Type");
		HideFields.add("UserID");
		HideFields.add("OrgStruc");
	}
	/**
	 * Keys are display labels and values are field names; all eight fields appear, including the
	 * five in HideFields, so a lookup by label also reaches hidden fields.
	 */
	public  static Map<String, String> FieldNameMapping = new HashMap<>();
	static {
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
	 * Empty when the class loads; nothing in this class adds to it, so any order must come from
	 * callers.
	 */
	public static List<String> FieldDisplayIndex=new ArrayList<String>();
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getDLJSDTID() {
		return DLJSDTID;
	}
	public void setDLJSDTID(String dLJSDTID) {
		DLJSDTID = dLJSDTID;
	}
	public String getDLJSDTName() {
		return DLJSDTName;
	}
	public void setDLJSDTName(String dLJSDTName) {
		DLJSDTName = dLJSDTName;
	}
	public Integer getType() {
		return Type;
	}
	public void setType(Integer type) {
		Type = type;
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
	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	public String getOrgStruc() {
		return OrgStruc;
	}
	public void setOrgStruc(String orgStruc) {
		OrgStruc = orgStruc;
	}
}
