/*
 * Describes one SRI detail row: static column-name constants, a Chinese label map, a hidden-field
 * list and the CREATE TABLE statement for CHK_Mqi_SRI_Detail, plus a bean whose nullable Float
 * fields hold a row's measured values. The record key reported to the base class is the text ID
 * column, not the autoincrement _id. FID holds the owning master record's key, and SRIMasterInfo
 * selects detail rows by matching it.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SRI 子表数据类
 */
public class SRIDetailInfo extends CommonUploadableObject {
	/**表名*/
	public static final String TABLE_NAME = "CHK_Mqi_SRI_Detail";
	/**记录ID字段名*/
	public static final String SRI_INFO_ID = "ID";

	/**起始桩号的字段名*/
	public static final String SRI_START_LOCATION = "StartLocation";
	/**SFC值字段名*/
	public static final String SRI_SFC= "SFC";
	/**SRI值字段名*/
	public static final String SRI_VALUE = "SRI";

	/**检查长度的字段名*/
	public static final String SRI_CHK_LENGTH = "ChkLength";
	/**外键名值ID*/
	public static final String SRI_FID = "FID";

	/**上传状态值的字段名*/
	public static final String SRI_UPLOAD_STATE = "UploadState";

	/**主键值的字段名*/
	public static final String SRI_ID = "_id";
	/** key-value-map 字段名与中文名映射表 */
	public final static Map<String, String> ChineseFieldNames = new HashMap<String, String>();
	
	static {
		// FID gets no Chinese label here. Like _id, ID and UploadState, it is listed in
		// HideFields, so only the start location, check length, SFC and SRI columns are meant for
		// display.
		ChineseFieldNames.put(SRI_ID, "记录号");
		ChineseFieldNames.put(SRI_INFO_ID, "记录ID");
		ChineseFieldNames.put(SRI_START_LOCATION, "开始桩号");
		ChineseFieldNames.put(SRI_CHK_LENGTH, "检查长度");
		ChineseFieldNames.put(SRI_SFC, "SFC值");
		ChineseFieldNames.put(SRI_VALUE, "SRI值");
		ChineseFieldNames.put(SRI_UPLOAD_STATE, "上传状态");
	}

	/**隐藏字段，不显示在属性框中*/
	public static List<String> HideFields = new ArrayList<String>();
	static {
		HideFields.add(SRI_ID);
		HideFields.add(SRI_INFO_ID);
		HideFields.add(SRI_FID);
		HideFields.add(SRI_UPLOAD_STATE);
	}


	/**创建表的 SQL 语句*/
	public static final String SQL_CREATE_TABLE = "create table " + TABLE_NAME + " (" +
						SRI_ID + " integer primary key autoincrement," +
						SRI_INFO_ID + " text not null," +
						SRI_FID + " text," +
						SRI_START_LOCATION + " real," +
						SRI_CHK_LENGTH + " real," +
						SRI_SFC + " real," +
						SRI_VALUE + " real," +
						SRI_UPLOAD_STATE + " integer" +
						");";

	/**Info 的主键值*/
	private String ID = null;
	/**外键ID*/
	private String FID = null;
	/**桩号起点*/
	private Float StartLocation = null;
	/**检查长度*/
	private Float ChkLength = null;
	/**SFC值*/
	private Float SFC = null;
	/**SRI值*/
	private Float SRI = null;

	public SRIDetailInfo() {
		super();
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public Float getStartLocation() {
		return StartLocation;
	}

	public void setStartLocation(Float startLocation) {
		StartLocation = startLocation;
	}

	public Float getChkLength() {
		return ChkLength;
	}

	public void setChkLength(Float chkLength) {
		ChkLength = chkLength;
	}

	public Float getSRI() {
		return SRI;
	}

	public void setSFC(Float SFC) {
		this.SFC = SFC;
	}

	public Float getSFC() {
		return SFC;
	}

	public void setSRI(Float SRI) {
		this.SRI = SRI;
	}

	/**
	 * Returns the text ID rather than the integer _id. This key value and the column name from
	 * _getMainKeyFieldName both refer to the ID column, so the two methods must be changed
	 * together.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return SRI_INFO_ID;
	}

}
