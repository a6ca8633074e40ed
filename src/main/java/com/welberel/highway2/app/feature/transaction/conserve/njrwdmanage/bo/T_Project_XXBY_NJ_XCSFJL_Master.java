/*
 * Holds the master row of an on-site measurement record, including its state and the two sign-off
 * parties. The constructor assigns a braced UUID row key. Detail rows refer to this key through
 * their MasterID. toJson(action) builds one upload row from thirteen columns, using the action
 * code the caller passes. PhotoURLs lives alongside the row but is never written into the
 * envelope.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小修保养现场收方记录主表（T_Project_XXBY_NJ_XCSFJL_Master）。
 * SFState：0 未提交，1 已提交，2 已审核。
 */
public class T_Project_XXBY_NJ_XCSFJL_Master implements Serializable {

	/**
	 * Used as the "table" entry of the upload envelope.
	 */
	public static final String TABLE_NAME = "T_Project_XXBY_NJ_XCSFJL_Master";

	// 记录ID
	private String ID;
	// 任务单ID
	private String FID;
	// 收方部位
	private String SFBW;
	// 收方内容
	private String SFNR;
	// 收方日期
	private String SFDate;
	// 状态
	private int SFState;
	// 确认人ID
	private String EnsureUserID;
	// 施工单位签字人
	private String SGDWQZR;
	// 施工单位签字人ID
	private String SGDWQZRID;
	// 施工单位签字时间
	private String SGDWQDate;
	// 业主单位签字人
	private String YZDWQZR;
	// 业主单位签字人ID
	private String YZDWQZRID;
	// 业主单位签字时间
	private String YZDWQDate;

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

	public String getSFBW() {
		return SFBW;
	}

	public void setSFBW(String sFBW) {
		SFBW = sFBW;
	}

	public String getSFNR() {
		return SFNR;
	}

	public void setSFNR(String sFNR) {
		SFNR = sFNR;
	}

	public String getSFDate() {
		return SFDate;
	}

	public void setSFDate(String sFDate) {
		SFDate = sFDate;
	}

	/**
	 * SFState is a primitive int, so a new instance starts at 0.
	 */
	public int getSFState() {
		return SFState;
	}

	public void setSFState(int sFState) {
		SFState = sFState;
	}

	public String getEnsureUserID() {
		return EnsureUserID;
	}

	public void setEnsureUserID(String ensureUserID) {
		EnsureUserID = ensureUserID;
	}

	public String getSGDWQZR() {
		return SGDWQZR;
	}

	public void setSGDWQZR(String sGDWQZR) {
		SGDWQZR = sGDWQZR;
	}

	public String getSGDWQZRID() {
		return SGDWQZRID;
	}

	public void setSGDWQZRID(String sGDWQZRID) {
		SGDWQZRID = sGDWQZRID;
	}

	public String getSGDWQDate() {
		return SGDWQDate;
	}

	public void setSGDWQDate(String sGDWQDate) {
		SGDWQDate = sGDWQDate;
	}

	public String getYZDWQZR() {
		return YZDWQZR;
	}

	public void setYZDWQZR(String yZDWQZR) {
		YZDWQZR = yZDWQZR;
	}

	public String getYZDWQZRID() {
		return YZDWQZRID;
	}

	public void setYZDWQZRID(String yZDWQZRID) {
		YZDWQZRID = yZDWQZRID;
	}

	public String getYZDWQDate() {
		return YZDWQDate;
	}

	public void setYZDWQDate(String yZDWQDate) {
		YZDWQDate = yZDWQDate;
	}

	// 照片地址（服务器端）
	private List<String> PhotoURLs = new ArrayList<String>();

	/**
	 * A new random braced UUID per instance. Detail rows created for this master should copy it
	 * into their MasterID.
	 */
	public T_Project_XXBY_NJ_XCSFJL_Master() {
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * Returns the live list rather than a copy, so callers add or remove photo addresses on it
	 * directly. A new instance starts with an empty list, never null.
	 */
	public List<String> getPhotoURLs() {
		return PhotoURLs;
	}

	/**
	 * 一行主表记录：action 0 新增，1 修改；第一列 ID 为行键
	 */
	public JSONObject toJson(int action) throws JSONException {
		// fields and values are parallel arrays. Entry i in one must describe entry i in the
		// other, for example fields[5] "SFState" with values[5] SFState. Adding a column means
		// inserting into both at the same index.
		String[] fields = { "ID", "FID", "SFBW", "SFNR", "SFDate", "SFState", "EnsureUserID", "SGDWQZR", "SGDWQZRID",
				"SGDWQDate", "YZDWQZR", "YZDWQZRID", "YZDWQDate" };
		// SFState is boxed to an Integer here, so it is uploaded as a number. Null Strings stay
		// null in the array.
		Object[] values = { ID, FID, SFBW, SFNR, SFDate, SFState, EnsureUserID, SGDWQZR, SGDWQZRID, SGDWQDate,
				YZDWQZR, YZDWQZRID, YZDWQDate };
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", action);
		JSONArray fieldArr = new JSONArray();
		JSONArray valuesArr = new JSONArray();
		// Walks both arrays with one index, which keeps names and values aligned. It relies on the
		// two arrays having the same length.
		for (int i = 0; i < fields.length; i++) {
			fieldArr.put(fields[i]);
			valuesArr.put(values[i]);
		}
		json.put("FieldEngName", fieldArr);
		JSONArray rows = new JSONArray();
		rows.put(valuesArr);
		json.put("FieldValue", rows);
		return json;
	}
}
