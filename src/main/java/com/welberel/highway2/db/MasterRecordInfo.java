/*
 * Describes one uploadable inspection master record: its column names as constants, Chinese labels
 * keyed by those names, a hidden-field list, and a helper that builds the table's create
 * statement. The constants feed only the label map. HideFields, the key overrides and
 * InitialCreateTableSQL repeat the same names as literals, so renaming a column means changing
 * each of those places. The overrides name ID as the main key and report that the record has child
 * objects.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterRecordInfo extends CommonUploadableObject {
	
	public static final String MRI_ID = "_id";
	public static final String MRI_INFO_ID = "ID";
	public static final String MRI_CHK_ID = "ChkID";
	public static final String MRI_CHK_DIRECTION = "ChkDirection";
	public static final String MRI_START_LOCATION = "StartLocation";
	public static final String MRI_END_LOCATION = "EndLocation";
	public static final String MRI_CHK_LENGTH = "ChkLength";
	public static final String MRI_CHECKER = "Checker";
	public static final String MRI_CHK_DATE = "ChkDate";
	public static final String MRI_ROAD_WIDTH = "RoadWidth";
	public static final String MRI_UPLOAD_STATE = "UploadState";
	
	/**
	 * Covers all eleven constants, including _id and UploadState, which have no instance field in
	 * this class.
	 */
	public static final Map<String,String> ChineseFieldNames =new HashMap<String,String>(); 
	public static List<String> HideFields;
	static {
		ChineseFieldNames.put(MRI_ID, "记录号");
		ChineseFieldNames.put(MRI_INFO_ID, "记录ID");
		ChineseFieldNames.put(MRI_CHK_ID, "检查ID");
		ChineseFieldNames.put(MRI_CHK_DIRECTION, "检查方向");
		ChineseFieldNames.put(MRI_START_LOCATION, "开始桩号");
		ChineseFieldNames.put(MRI_END_LOCATION, "截止桩号");
		ChineseFieldNames.put(MRI_CHK_LENGTH, "检查长度");
		ChineseFieldNames.put(MRI_CHECKER, "检查人");
		ChineseFieldNames.put(MRI_CHK_DATE, "检查时间");
		ChineseFieldNames.put(MRI_ROAD_WIDTH, "道路宽度");
		ChineseFieldNames.put(MRI_UPLOAD_STATE, "上传状态");
		

		HideFields = new ArrayList<String>();
		HideFields.add("_id"); // 将要隐藏的字段名添加至此，字段名称可以从ChineseFieldNames中获取
		HideFields.add("ID");
		HideFields.add("UploadState");
	}
	
	private String ID = null;
	private String ChkID = null;
	private String ChkDirection = null;
	/**
	 * The four Float fields match the real columns in InitialCreateTableSQL. ChkLength is stored
	 * as given and is not derived from the two locations here.
	 */
	private Float StartLocation = null;
	private Float EndLocation = null;
	private Float ChkLength = null;
	private String Checker = null;
	private String ChkDate = null;
	private Float RoadWidth = null;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getChkID() {
		return ChkID;
	}
	public void setChkID(String chkID) {
		ChkID = chkID;
	}
	public String getChkDirection() {
		return ChkDirection;
	}
	public void setChkDirection(String chkDirection) {
		ChkDirection = chkDirection;
	}
	public Float getStartLocation() {
		return StartLocation;
	}
	public void setStartLocation(Float startLocation) {
		StartLocation = startLocation;
	}
	public Float getEndLocation() {
		return EndLocation;
	}
	public void setEndLocation(Float endLocation) {
		EndLocation = endLocation;
	}
	public Float getChkLength() {
		return ChkLength;
	}
	public void setChkLength(Float chkLength) {
		ChkLength = chkLength;
	}
	public String getChecker() {
		return Checker;
	}
	public void setChecker(String checker) {
		Checker = checker;
	}
	public String getChkDate() {
		return ChkDate;
	}
	public void setChkDate(String chkDate) {
		ChkDate = chkDate;
	}
	public Float getRoadWidth() {
		return RoadWidth;
	}
	public void setRoadWidth(Float roadWidth) {
		RoadWidth = roadWidth;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}
	
	/**
	 * Builds the create statement for a table of this shape under any name, adding one extra real
	 * column named by strKey just before UploadState. For example, ("T_A", "RoadID") ends with
	 * "RoadWidth real,RoadID real,UploadState integer);". Both arguments are pasted in unquoted,
	 * and a null one appears as the text null.
	 */
	protected static String InitialCreateTableSQL(String strTableName, String strKey) {
		StringBuilder str = new StringBuilder();
		str.append("create table ");
		str.append(strTableName);
		str.append(" (");
		// Only _id gets a generated value and only ID is declared not null, so every other column
		// may be omitted or null on insert.
		str.append("_id integer primary key autoincrement,");
		str.append("ID text not null,");
		str.append("ChkID text,");
		str.append("ChkDirection text,");
		str.append("StartLocation real,");
		str.append("EndLocation real,");
		str.append("ChkLength real,");
		str.append("Checker text,");
		str.append("ChkDate text,");
		str.append("RoadWidth real,");
		str.append(strKey + " real,"); // 调用方指定的额外字段
		str.append("UploadState integer");
		str.append(");");
		return str.toString();
	}
}
