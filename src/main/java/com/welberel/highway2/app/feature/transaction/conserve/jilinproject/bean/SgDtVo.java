/*
 * Carries one construction-progress entry as parsed by Gson: its text, who recorded it, when, for
 * which organisation, and its picture addresses.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 施工动态（处置历史）一条。Gson 按字段名取 JSON 键，照片在 Pictures 中。
 */
public class SgDtVo implements Serializable {
	// 记录ID
	private String ID;
	// 内容
	private String NR;
	// 填报人
	private String UserName;
	// 填报时间
	private String RecordDate;
	// 单位名称
	private String OrganName;
	// 照片地址
	private List<String> Pictures;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNR() {
		return NR;
	}

	public void setNR(String nR) {
		NR = nR;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	/**
	 * Gson leaves this null when the JSON has no Pictures key, so callers should not assume an
	 * empty list.
	 */
	public List<String> getPictures() {
		return Pictures;
	}

	public void setPictures(List<String> pictures) {
		Pictures = pictures;
	}

}
