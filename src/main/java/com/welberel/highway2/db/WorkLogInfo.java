/*
 * Holds one work-log entry and, in static tables shared by every instance, describes how its
 * fields are shown. FieldNameMapping links each display label constant to the property name it
 * stands for, and HideFields names the properties to keep out of view, so a caller can go from a
 * label to a field and then test whether to hide it.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkLogInfo {
	private Integer _id;
	private String WorkNotesID = null;
	private String NoteType = null;
	private String RecordDate = null;
	private String RecordPreson = null;
	private String Content = null;
	private String UserID = null;
	/**
	 * Public, mutable and static, so a change made by any caller is seen everywhere; its four
	 * entries must match property names exactly.
	 */
	public static List<String> HideFields = new ArrayList<String>();
	public static final String WORK_LOG_ID_TEXT = "记录序号";
	public static final String WORK_LOG_INFO_ID_TEXT = "记录ID";
	public static final String WORK_LOG_USER_ID_TEXT = "创建人ID";
	public static final String WORK_LOG_TYPE_TEXT = "日志类型";
	public static final String WORK_LOG_DATE_TEXT = "创建时间";
	public static final String WORK_LOG_PERSON_TEXT = "创建人";
	public static final String WORK_LOG_CONTENT_TEXT = "内容";
	static {
		HideFields.add("_id");
		HideFields.add("WorkNotesID");
		HideFields.add("NoteType");
		HideFields.add("UserID");
	}
	public static Map<String, String> FieldNameMapping = new HashMap<String, String>();
	public static List<String> FieldDisplayIndex = new ArrayList<String>();

	static {

		// Values are property names spelled exactly as the fields are, including RecordPreson, so
		// renaming a field breaks the lookup for its label without any error here.
		FieldNameMapping.put(WORK_LOG_ID_TEXT, "_id");
		FieldNameMapping.put(WORK_LOG_INFO_ID_TEXT, "WorkNotesID");
		FieldNameMapping.put(WORK_LOG_TYPE_TEXT, "NoteType");
		FieldNameMapping.put(WORK_LOG_USER_ID_TEXT, "UserID");	
		
		FieldNameMapping.put(WORK_LOG_DATE_TEXT, "RecordDate");	
		FieldNameMapping.put(WORK_LOG_PERSON_TEXT, "RecordPreson");
		FieldNameMapping.put(WORK_LOG_CONTENT_TEXT, "Content");
	}
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getWorkNotesID() {
		return WorkNotesID;
	}
	public void setWorkNotesID(String workNotesID) {
		WorkNotesID = workNotesID;
	}
	public String getRecordDate() {
		return RecordDate;
	}
	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}
	public String getRecordPreson() {
		return RecordPreson;
	}
	public void setRecordPreson(String recordPreson) {
		RecordPreson = recordPreson;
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
	public String getNoteType() {
		return NoteType;
	}
	public void setNoteType(String noteType) {
		NoteType = noteType;
	}
	
}
