/*
 * Base for detail records: each row carries its own ID, the FID of the record it belongs to, an
 * order number and a check object. Static tables shared by every subclass map column names to
 * display labels and list the columns to hide. The key used for upload and file matching is the ID
 * string, not the numeric _id.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDetailRecordInfo extends CommonUploadableObject {

	public static final Map<String, String> ChineseFieldNames = new HashMap<String, String>();
	public static final String DRI_ID = "_id";
	public static final String DRI_INFO_ID = "ID";
	public static final String DRI_FID = "FID";
	public static final String DRI_ORDER_NO = "OrderNo";
	public static final String DRI_CHECK_OBJECT = "CheckObject";
	public static final String DRI_UPLOAD_STATE = "UploadState";

	static {
		// _ID and DRI_ID are both "_id", so this label covers the same column that is hidden
		// below.
		ChineseFieldNames.put(_ID, "记录号");
		ChineseFieldNames.put(DRI_INFO_ID, "记录ID");
		ChineseFieldNames.put(DRI_FID, "检查ID");
		ChineseFieldNames.put(DRI_ORDER_NO, "序号");
		ChineseFieldNames.put(DRI_CHECK_OBJECT, "开始桩号");
		ChineseFieldNames.put(DRI_UPLOAD_STATE, "上传状态");

	}

	/**
	 * Public, mutable and shared by all instances, so an entry added anywhere hides that column
	 * for every reader of the list.
	 */
	public static List<String> HideFields = new ArrayList<String>();
	static {
		HideFields.add(DRI_ID);
		HideFields.add(DRI_INFO_ID);
		HideFields.add(DRI_FID);
		HideFields.add(DRI_UPLOAD_STATE);
	}

	private String ID = null;
	private String FID = null;
	private Integer OrderNo = null;
	private String CheckObject = null;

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

	public Integer getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(Integer orderNo) {
		OrderNo = orderNo;
	}

	public String getCheckObject() {
		return CheckObject;
	}

	public void setCheckObject(String checkObject) {
		CheckObject = checkObject;
	}

	@Override
	public String _getMainKeyFieldName() {
		return DRI_INFO_ID;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		// Returns null until setID is called.
		return ID;
	}

}
