/*
 * Holds one work-log record as mutable fields: an Integer _id and six String fields, all starting
 * null. It also keeps static tables that describe how those fields are presented. Each display
 * label constant maps to a field name in FieldNameMapping, and HideFields lists the field names
 * that are marked hidden. All three static collections are shared by every instance and can be
 * changed by any caller.
 */
package com.welberel.highway2.app.feature.cheak.conserve.log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkLogInfo {

    /**
     * Boxed Integer, so the id stays null until set_id is called rather than defaulting to 0.
     */
    private Integer _id;

	
	private String WorkNotesID = null;
	private String NoteType =null;
	private String RecordDate = null;
	private String RecordPreson = null;
	private String Content = null;
    private String UserID = null;

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer f_id) {
        this._id = f_id;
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
	
	
	/**
	 * Display labels. Each label is used as a key in FieldNameMapping to find its field.
	 */
	public final static String WORK_LOG_INFO_ID_TEXT="记录ID";
	public final static String WORK_LOG_ID_TEXT="记录序号";
	public final static String WORK_LOG_DATE_TEXT="创建时间";
	public final static String WORK_LOG_PERSON_TEXT="创建人";
	public final static String WORK_LOG_USER_ID_TEXT="创建人ID";
	public final static String WORK_LOG_CONTENT_TEXT="内容";
	public final static String WORK_LOG_TYPE_TEXT="日志类型";
	/**
	 * Entries are the exact private field names, with their case, so they only match code that
	 * compares against those spellings.
	 */
	public static List<String>  HideFields=new ArrayList<String>();
	
	static{
		HideFields.add("_id");
		HideFields.add("WorkNotesID");
		HideFields.add("NoteType");
		HideFields.add("UserID");
	}

	public static Map<String,String> FieldNameMapping= new HashMap<String,String>();
	static{
		// Two different identifiers: this label resolves to _id, while WORK_LOG_INFO_ID_TEXT
		// resolves to WorkNotesID.
		FieldNameMapping.put(WORK_LOG_ID_TEXT, "_id");
		FieldNameMapping.put(WORK_LOG_INFO_ID_TEXT, "WorkNotesID");
		FieldNameMapping.put(WORK_LOG_TYPE_TEXT, "NoteType");
		FieldNameMapping.put(WORK_LOG_USER_ID_TEXT, "UserID");
		FieldNameMapping.put(WORK_LOG_DATE_TEXT, "RecordDate");
		FieldNameMapping.put(WORK_LOG_PERSON_TEXT, "RecordPreson");
		FieldNameMapping.put(WORK_LOG_CONTENT_TEXT, "Content");
	}
	
	public static List<String>  FieldDisplayIndex=new ArrayList<String>();
    

}
