/*
 * Bean for one detail record, holding ID, FID, order number and check object, with ID as its
 * upload main key. Static tables give each column a Chinese display label and list the columns to
 * keep out of view.
 */
package com.welberel.highway2.app.base.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDetailRecordInfo extends CommonUploadableObject {
	
	public static final String DRI_ID = "_id";
	public static final String DRI_INFO_ID = "ID";
	public static final String DRI_FID = "FID";
	public static final String DRI_ORDER_NO = "OrderNo";
	public static final String DRI_CHECK_OBJECT = "CheckObject";
	public static final String DRI_UPLOAD_STATE = "UploadState";
	
	/**
	 * Keyed by the column-name constants above; a field without an entry has no label.
	 */
	public static final Map<String, String> ChineseFieldNames =  new HashMap<String, String>();
	/**
	 * Holds the internal key, parent and upload-state columns. It is a public mutable static, so
	 * changes affect every caller.
	 */
	public static List<String> HideFields;
	
	static {
		ChineseFieldNames.put(DRI_ID, "记录号");		
		ChineseFieldNames.put(DRI_INFO_ID, "记录ID");
		ChineseFieldNames.put(DRI_FID, "检查ID");
		ChineseFieldNames.put(DRI_ORDER_NO, "序号");
		ChineseFieldNames.put(DRI_CHECK_OBJECT, "开始桩号");
		ChineseFieldNames.put(DRI_UPLOAD_STATE, "上传状态");
		
		HideFields = new ArrayList<String>();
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
	public void setID(String id) {
		ID = id;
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

	/**
	 * Because the main key is ID rather than _id, _getUploadFiles matches photo files whose names
	 * start with the ID followed by "_".
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}
	
	/**
	 * Must name the field whose value _getMainKeyFieldValue returns.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

}
