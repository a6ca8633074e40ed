/*
 * Holds one safety-facility placement line of a task sheet: where it is set, the sign name, the
 * distance from the work zone and notes. RWDID links it to the sheet. The constructor gives each
 * line a braced UUID row key. toJson writes the table name, the six column names and one matching
 * value row, with no Action key.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大修任务单 作业区安全设施设置（T_Project_DSJRWD_ZYQSSSZ）。Gson 按字段名取服务器行，toJson 以同样的列名上传，第一列 ID 为行键。
 */
public class T_Project_DSJRWD_ZYQSSSZ implements IJsonAble {

	/**
	 * Used as the "table" entry of the upload envelope.
	 */
	public static final String TABLE_NAME = "T_Project_DSJRWD_ZYQSSSZ";

	// 记录ID
	private String ID;
	// 任务单ID
	private String RWDID;
	// 设置位置
	private String szwz;
	// 标志名称
	private String bzmc;
	// 距作业区距离
	private String jzyjl;
	// 备注
	private String notes;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getSzwz() {
		return szwz;
	}

	public void setSzwz(String szwz) {
		this.szwz = szwz;
	}

	public String getBzmc() {
		return bzmc;
	}

	public void setBzmc(String bzmc) {
		this.bzmc = bzmc;
	}

	/**
	 * The distance is kept and uploaded as text, so any unit or formatting the user enters goes to
	 * the server unchanged.
	 */
	public String getJzyjl() {
		return jzyjl;
	}

	public void setJzyjl(String jzyjl) {
		this.jzyjl = jzyjl;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public T_Project_DSJRWD_ZYQSSSZ() {
		// A random braced UUID per new instance keeps locally created lines distinct before
		// upload.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * 一行：{"table","FieldEngName":[列名],"FieldValue":[[值]]}
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Only "table", "FieldEngName" and "FieldValue" are written; there is no "Action" key.
		json.put("table", TABLE_NAME);
		JSONArray fieldArr = new JSONArray();
		JSONArray valuesArr = new JSONArray();
		fieldArr.put("ID");
		valuesArr.put(ID);
		fieldArr.put("RWDID");
		valuesArr.put(RWDID);
		fieldArr.put("szwz");
		valuesArr.put(szwz);
		fieldArr.put("bzmc");
		valuesArr.put(bzmc);
		fieldArr.put("jzyjl");
		valuesArr.put(jzyjl);
		fieldArr.put("notes");
		valuesArr.put(notes);
		// Names and values were appended in the same order, so "notes" at the last index pairs
		// with the notes value at the last index.
		json.put("FieldEngName", fieldArr);
		JSONArray rows = new JSONArray();
		rows.put(valuesArr);
		json.put("FieldValue", rows);
		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}
}
