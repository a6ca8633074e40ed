/*
 * Holds one quality-check line of a task sheet: a sequence number, a location, the problem found
 * and how it is handled. RWDID ties the line to its task sheet. The constructor assigns a braced
 * UUID as the row key, so a freshly built line can be uploaded at once. toJson emits table name,
 * column names and one matching value row. No Action key is written.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大修任务单 质量检查（T_Project_DSJRWD_ZLJC）。Gson 按字段名取服务器行，toJson 以同样的列名上传，第一列 ID 为行键。
 */
public class T_Project_DSJRWD_ZLJC implements IJsonAble {

	/**
	 * Used as the "table" entry of the upload envelope.
	 */
	public static final String TABLE_NAME = "T_Project_DSJRWD_ZLJC";

	// 记录ID
	private String ID;
	// 任务单ID
	private String RWDID;
	// 序号
	private int OrderNo;
	// 具体位置
	private String jtwz;
	// 存在问题
	private String czwt;
	// 处理意见
	private String clyj;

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

	/**
	 * OrderNo is a primitive int, so it is 0 until set and is uploaded as a number rather than a
	 * string.
	 */
	public int getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(int orderNo) {
		OrderNo = orderNo;
	}

	public String getJtwz() {
		return jtwz;
	}

	public void setJtwz(String jtwz) {
		this.jtwz = jtwz;
	}

	public String getCzwt() {
		return czwt;
	}

	public void setCzwt(String czwt) {
		this.czwt = czwt;
	}

	public String getClyj() {
		return clyj;
	}

	public void setClyj(String clyj) {
		this.clyj = clyj;
	}

	public T_Project_DSJRWD_ZLJC() {
		// A new braced UUID per instance. A row read from the server with Gson carries the
		// server's ID in this field instead.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * 一行：{"table","FieldEngName":[列名],"FieldValue":[[值]]}
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Unlike the picture and countermeasure records, no "Action" key is put here.
		json.put("table", TABLE_NAME);
		JSONArray fieldArr = new JSONArray();
		JSONArray valuesArr = new JSONArray();
		fieldArr.put("ID");
		valuesArr.put(ID);
		fieldArr.put("RWDID");
		valuesArr.put(RWDID);
		fieldArr.put("OrderNo");
		valuesArr.put(OrderNo);
		fieldArr.put("jtwz");
		valuesArr.put(jtwz);
		fieldArr.put("czwt");
		valuesArr.put(czwt);
		fieldArr.put("clyj");
		valuesArr.put(clyj);
		// Column names and values were appended pairwise, so index 2 is "OrderNo" in one array and
		// the OrderNo value in the other.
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
