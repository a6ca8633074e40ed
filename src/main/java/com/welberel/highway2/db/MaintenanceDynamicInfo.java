/*
 * Holds one road-linked maintenance notice, with static tables describing how its fields are
 * labelled and which stay hidden. There is no field-to-label map here; FieldNameMapping alone goes
 * from Chinese label to field name and covers all fifteen instance fields. HideFields is
 * initialised at its declaration, which runs before the static block appends to it, so that
 * initialiser has to stay above the block.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenanceDynamicInfo {
	public static List<String> HideFields = new ArrayList<String>();
	public static Map<String,String> FieldNameMapping;
	public static List<String> FieldDisplayIndex;

	static {
		// The six hidden names are exactly the six fields mapped in the first group below, which
		// leaves the second group as the visible ones.
		HideFields.add("_id");
		HideFields.add("id");
		HideFields.add("PubUser");
		HideFields.add("RoadID");
		HideFields.add("OrgStruc");
		HideFields.add("MType");
		
		FieldNameMapping = new HashMap<String,String>();
		FieldNameMapping.put("记录序号", "_id"); // key为中文显示名，value为字段名
		FieldNameMapping.put("记录ID", "id");
		FieldNameMapping.put("发布者ID", "PubUser");
		FieldNameMapping.put("道路ID", "RoadID");
		FieldNameMapping.put("机构结构码", "OrgStruc");
		FieldNameMapping.put("公告类型", "MType");

		FieldNameMapping.put("发布机构", "PubOrg");
		FieldNameMapping.put("起效时间", "PubDate");
		// The value is spelled EendDate to match the field and its accessors; any other spelling
		// here would no longer name a field of this class.
		FieldNameMapping.put("失效时间", "EendDate");
		FieldNameMapping.put("位置", "Location");
		FieldNameMapping.put("影响范围", "Incidence");
		FieldNameMapping.put("标题", "Title");
		FieldNameMapping.put("内容", "Content");
		FieldNameMapping.put("道路名称", "RoadName");
		FieldNameMapping.put("进度", "Progress");
		
		// Created empty and never filled in this class.
		FieldDisplayIndex = new ArrayList<String>();
	}

	private Integer _id = null; 
	private String id = null;
	private String PubUser = null;
	private String PubOrg = null;
	private String PubDate = null;
	private String EendDate = null;
	private String Location = null;
	private String Incidence = null;
	private String Title = null;
	private String Content = null;
	private String OrgStruc = null;
	/**
	 * MType and Progress are the only boxed Integer fields besides _id. All start null, so
	 * unboxing one into an int on an unset record throws NullPointerException.
	 */
	private Integer MType = null;
	
	private String RoadID = null;
	private String RoadName = null;
	private Integer Progress = null;

	public String getRoadID() {
		return RoadID;
	}
	public void setRoadID(String roadID) {
		RoadID = roadID;
	}
	public String getRoadName() {
		return RoadName;
	}
	public void setRoadName(String roadName) {
		RoadName = roadName;
	}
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
	public String getPubUser() {
		return PubUser;
	}
	public void setPubUser(String pubUser) {
		PubUser = pubUser;
	}
	public String getPubOrg() {
		return PubOrg;
	}
	public void setPubOrg(String pubOrg) {
		PubOrg = pubOrg;
	}
	public String getPubDate() {
		return PubDate;
	}
	public void setPubDate(String pubDate) {
		PubDate = pubDate;
	}
	public String getEendDate() {
		return EendDate;
	}
	public void setEendDate(String eendDate) {
		EendDate = eendDate;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getIncidence() {
		return Incidence;
	}
	public void setIncidence(String incidence) {
		Incidence = incidence;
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
	public String getOrgStruc() {
		return OrgStruc;
	}
	public void setOrgStruc(String orgStruc) {
		OrgStruc = orgStruc;
	}
	public Integer getMType() {
		return MType;
	}
	public void setMType(Integer mType) {
		MType = mType;
	}
	public Integer getProgress() {
		return Progress;
	}
	public void setProgress(Integer progress) {
		Progress = progress;
	}
}
