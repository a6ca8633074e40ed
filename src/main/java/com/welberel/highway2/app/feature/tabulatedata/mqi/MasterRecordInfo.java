/*
 * Base model for inspection master rows. It holds the record and check IDs, direction, start and
 * end stake positions, checked length, checker, date and road width, and it reports ID as its main
 * key. The static label map and hidden-column list are shared by every subclass, and subclasses
 * add their own entries in their own static blocks. InitialCreateTableSQL builds the SQLite table
 * from the common columns plus one real column named by the caller, as BCIMasterInfo does with
 * BCI.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterRecordInfo extends CommonUploadableObject {
	public static final String MRI_ID="_id";
	public static final String MRI_INFO_ID="ID";
	public static final String MRI_CHK_ID="ChkID";
	public static final String MRI_CHK_DIRECTION="ChkDirection";
	public static final String MRI_START_LOCATION="StartLocation";
	public static final String MRI_END_LOCATION="EndLocation";
	public static final String MRI_CHK_LENGTH="ChkLength";
	public static final String MRI_CHECKER="Checker";
	public static final String MRI_CHK_DATE="ChkDate";
	public static final String MRI_ROAD_WIDTH="RoadWidth";
	public static final String MRI_UPLOAD_STATE="UploadState";
	
	/**
	 * There is one map for all subclasses, so a label added by any subclass lands here too. A
	 * repeated key keeps the last label put.
	 */
	public static final Map<String, String> ChineseFieldNames=new HashMap<String, String>();
	
	/**
	 * The static block below fills this list. That block must stay after this declaration, because
	 * field initializers and static blocks run in text order and this null would otherwise wipe
	 * the list.
	 */
	public static List<String> HideFields=null;
	
	/**
	 * sumColumn becomes a real column between RoadWidth and UploadState. For example, BCI gives
	 * "…,RoadWidth real,BCI real,UploadState integer);". A null sumColumn would produce a column
	 * named null.
	 */
	protected static String InitialCreateTableSQL(String tableName,String sumColumn){
		StringBuilder sql=new StringBuilder();
		
    	sql.append("create ").append("table ").append(tableName)
    	.append(" (_id integer primary key autoincrement,")
    	.append(MasterRecordInfo.MRI_INFO_ID).append(" text not null,")
    	.append(MasterRecordInfo.MRI_CHK_ID).append(" text,")
    	.append(MasterRecordInfo.MRI_CHK_DIRECTION).append(" text,")
    	.append(MasterRecordInfo.MRI_START_LOCATION).append(" real,")
    	.append(MasterRecordInfo.MRI_END_LOCATION).append(" real,")
    	.append(MasterRecordInfo.MRI_CHK_LENGTH).append(" real,")
    	.append(MasterRecordInfo.MRI_CHECKER).append(" text,")
    	.append(MasterRecordInfo.MRI_CHK_DATE).append(" text,")
    	.append(MasterRecordInfo.MRI_ROAD_WIDTH).append(" real,")
    	.append(sumColumn).append(" real,")
    	.append(MasterRecordInfo.MRI_UPLOAD_STATE).append(" integer);");
    	return sql.toString();
    }	
	
	private String ID=null;
	private String ChkID=null;
	private String ChkDirection=null;
	private Float StartLocation=null;
	private Float EndLocation=null;
	private Float ChkLength=null;
	private String Checker=null;
	private String ChkDate=null;
	private Float RoadWidth=null;

	public String getID() {
		return ID;
	}
	public void setID(String value) {
		this.ID=value;
	}

	public String getChkID() {
		return ChkID;
	}
	public void setChkID(String value) {
		this.ChkID=value;
	}

	public String getChkDirection() {
		return ChkDirection;
	}
	public void setChkDirection(String value) {
		this.ChkDirection=value;
	}

	public Float getStartLocation() {
		return StartLocation;
	}
	public void setStartLocation(Float value) {
		this.StartLocation=value;
	}

	public Float getEndLocation() {
		return EndLocation;
	}
	public void setEndLocation(Float value) {
		this.EndLocation=value;
	}

	public Float getChkLength() {
		return ChkLength;
	}
	public void setChkLength(Float value) {
		this.ChkLength=value;
	}

	public String getChecker() {
		return Checker;
	}
	public void setChecker(String value) {
		this.Checker=value;
	}

	public String getChkDate() {
		return ChkDate;
	}
	public void setChkDate(String value) {
		this.ChkDate=value;
	}

	public Float getRoadWidth() {
		return RoadWidth;
	}
	public void setRoadWidth(Float value) {
		this.RoadWidth=value;
	}
	
	/**
	 * The key is the text ID, not the autoincrement _id, so child lookups compare the detail FID
	 * with this value.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}
	
	@Override
	public String _getMainKeyFieldName() {
		return MasterRecordInfo.MRI_INFO_ID;
	}
	
	/**
	 * This returns true for every instance, whether or not any detail rows exist. The subclass's
	 * _getChildObjects does the actual fetch.
	 */
	@Override
	public boolean hasChildObjects() {
		return true;
	}
	
	static {
		// _id gets a label even though this class has no matching field, because it is the table's
		// autoincrement column.
		ChineseFieldNames.put(MasterRecordInfo.MRI_ID,"记录号");
		ChineseFieldNames.put(MasterRecordInfo.MRI_INFO_ID,"记录ID");
		ChineseFieldNames.put(MasterRecordInfo.MRI_CHK_ID,"检查ID");
		ChineseFieldNames.put(MasterRecordInfo.MRI_CHK_DIRECTION,"检查方向");
		ChineseFieldNames.put(MasterRecordInfo.MRI_START_LOCATION,"开始桩号");
		ChineseFieldNames.put(MasterRecordInfo.MRI_END_LOCATION,"截止桩号");
		ChineseFieldNames.put(MasterRecordInfo.MRI_CHK_LENGTH,"检查长度");
		ChineseFieldNames.put(MasterRecordInfo.MRI_CHECKER,"检查人");
		ChineseFieldNames.put(MasterRecordInfo.MRI_CHK_DATE,"检查时间");
		ChineseFieldNames.put(MasterRecordInfo.MRI_ROAD_WIDTH,"道路宽度");
		ChineseFieldNames.put(MasterRecordInfo.MRI_UPLOAD_STATE,"上传状态");

		HideFields=new  ArrayList<String>();
		HideFields.add(MasterRecordInfo.MRI_ID);
		HideFields.add(MasterRecordInfo.MRI_INFO_ID);
		HideFields.add(MasterRecordInfo.MRI_UPLOAD_STATE);
	}
	
}
