/*
 * Records one countermeasure chosen for a disease registration and serializes it for upload. The
 * constructor gives every instance a fresh braced UUID as its row key. Callers fill FID, DUICID,
 * DCMC, Unit, UnitPrice and GSFY through the setters before calling toJson. toJson then emits an
 * envelope with one row of seven columns, ID first, with names and values paired by index.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病害登记选定的对策（T_Project_BHDJ_NJ_DUICESelect）：估算费用 = 病害数量 × 对策单价
 */
public class T_Project_BHDJ_NJ_DUICESelect implements IJsonAble {

	/**
	 * Sent as the "table" entry of the upload envelope.
	 */
	public static final String TABLE_NAME = "T_Project_BHDJ_NJ_DUICESelect";

	// 记录ID
	private String ID = null;
	// 病害登记ID
	private String FID = null;
	// 对策ID
	private String DUICID = null;
	// 对策名称
	private String DCMC = null;
	// 单位
	private String Unit = null;
	// 单价
	private Double UnitPrice = null;
	// 估算费用
	private double GSFY;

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

	public String getDUICID() {
		return DUICID;
	}

	public void setDUICID(String dUICID) {
		DUICID = dUICID;
	}

	public String getDCMC() {
		return DCMC;
	}

	public void setDCMC(String dCMC) {
		DCMC = dCMC;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	/**
	 * UnitPrice is a boxed Double and can be null, so unboxing it into arithmetic without a check
	 * would throw NullPointerException.
	 */
	public Double getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		UnitPrice = unitPrice;
	}

	public double getGSFY() {
		return GSFY;
	}

	/**
	 * GSFY is only stored here and nothing in this class multiplies quantity by price, so callers
	 * compute it first. For example, a quantity of 3 at a unit price of 120.0 gives
	 * setGSFY(360.0). If it is never set, the primitive stays at 0.0.
	 */
	public void setGSFY(double gSFY) {
		GSFY = gSFY;
	}

	public T_Project_BHDJ_NJ_DUICESelect() {
		// Every new instance gets a random UUID wrapped in braces, so rows created on the device
		// already have distinct keys before they are uploaded.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * 新增一行（Action 0），第一列 ID 为行键
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray fieldArr = new JSONArray();
		JSONArray valuesArr = new JSONArray();
		fieldArr.put("ID");
		valuesArr.put(ID);
		fieldArr.put("FID");
		valuesArr.put(FID);
		fieldArr.put("DUICID");
		valuesArr.put(DUICID);
		fieldArr.put("DCMC");
		valuesArr.put(DCMC);
		fieldArr.put("Unit");
		valuesArr.put(Unit);
		fieldArr.put("UnitPrice");
		// A null UnitPrice goes into the row as a JSON null. GSFY always goes in as a number.
		valuesArr.put(UnitPrice);
		fieldArr.put("GSFY");
		valuesArr.put(GSFY);
		json.put("FieldEngName", fieldArr);
		// The outer array wraps the single value row, which gives FieldValue the shape [[...]].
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
