/*
 * Represents one material-consumption line of a task order, read from server JSON and written to
 * three local tables through parallel key and value arrays. A new instance gets fresh braced UUIDs
 * for RecordID and ID, and fromJson keeps them only when the JSON lacks those keys. RecordID keys
 * the line in the consumption table, while ID identifies the same line in the detail and quantity
 * tables.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 材料消耗。同一条材料写入三张表：
 * getKey/getObj 为 T_Project_CYRWD_CLXH（日志的材料消耗），
 * getKey1/getObj1 为 T_Project_CYRWD_GLJXH_Detail（工料机明细），
 * getKey2/getObj2 为 T_Project_CYRWD_GCLRecord（任务单的工程量）。
 * 各 getKey 的列名与对应 getObj 的值按位置一一对应。
 */
public class CLXH implements IJsonAble {

	// 记录ID
	private String RecordID = null;
	// 明细ID
	private String ID = null;
	// 日志ID
	private String FID = null;
	// 任务单ID
	private String RWDID = null;
	// 材料设置ID
	private String SetID = null;
	// 材料名称
	private String CLMC = null;
	// 项目名称
	private String XMMC = null;
	// 规格型号
	private String GGXH = null;
	// 单位
	private String Unit = null;
	// 单价
	private String UnitPrice = null;
	// 数量
	private String CLNumber = null;
	// 位置
	private String WZ = null;
	// 材料备注
	private String CLNotes = null;
	// 备注
	private String Notes = null;
	// 维修数量
	private String WXSL = "0";
	// 维修金额
	private String WXJE = "0";
	// 长
	private String CD = "0";
	// 宽
	private String KD = "0";
	// 厚
	private String HD = "0";

	public String getRecordID() {
		return RecordID;
	}

	public void setRecordID(String recordID) {
		RecordID = recordID;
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

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getSetID() {
		return SetID;
	}

	public void setSetID(String setID) {
		SetID = setID;
	}

	public String getCLMC() {
		return CLMC;
	}

	public void setCLMC(String cLMC) {
		CLMC = cLMC;
	}

	public String getXMMC() {
		return XMMC;
	}

	public void setXMMC(String xMMC) {
		XMMC = xMMC;
	}

	public String getGGXH() {
		return GGXH;
	}

	public void setGGXH(String gGXH) {
		GGXH = gGXH;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}

	public String getCLNumber() {
		return CLNumber;
	}

	public void setCLNumber(String cLNumber) {
		CLNumber = cLNumber;
	}

	public String getWZ() {
		return WZ;
	}

	public void setWZ(String wZ) {
		WZ = wZ;
	}

	public String getCLNotes() {
		return CLNotes;
	}

	public void setCLNotes(String cLNotes) {
		CLNotes = cLNotes;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getWXSL() {
		return WXSL;
	}

	public void setWXSL(String wXSL) {
		WXSL = wXSL;
	}

	public String getWXJE() {
		return WXJE;
	}

	public void setWXJE(String wXJE) {
		WXJE = wXJE;
	}

	public String getCD() {
		return CD;
	}

	public void setCD(String cD) {
		CD = cD;
	}

	public String getKD() {
		return KD;
	}

	public void setKD(String kD) {
		KD = kD;
	}

	public String getHD() {
		return HD;
	}

	public void setHD(String hD) {
		HD = hD;
	}

	public CLXH() {
		// RecordID feeds getObj and ID feeds getObj1 and getObj2, so rows in the consumption table
		// and in the other two tables get different keys.
		RecordID = "{" + UUID.randomUUID().toString() + "}";
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * 缺少的键取空串；材料名称在明细表中为 XMMC
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Passing the current value as the fallback keeps the constructor's UUID when the key is
		// missing.
		RecordID = json.optString("RecordID", RecordID);
		ID = json.optString("ID", ID);
		FID = json.optString("FID");
		RWDID = json.optString("RWDID");
		SetID = json.optString("SetID");
		// XMMC must be read before CLMC because CLMC falls back to it. A record carrying only XMMC
		// therefore ends up with the same name in both fields.
		XMMC = json.optString("XMMC");
		CLMC = json.optString("CLMC", XMMC);
		GGXH = json.optString("GGXH");
		Unit = json.optString("Unit");
		UnitPrice = json.optString("UnitPrice");
		// The JSON key is ClNumber with a lower-case l, matching the column name in getKey, while
		// the field itself is CLNumber.
		CLNumber = json.optString("ClNumber");
		WZ = json.optString("WZ");
		CLNotes = json.optString("CLNotes");
		Notes = json.optString("Notes");
		// The repair quantity, repair amount and the three dimensions default to "0". Every other
		// missing key gives an empty string.
		WXSL = json.optString("WXSL", "0");
		WXJE = json.optString("WXJE", "0");
		CD = json.optString("CD", "0");
		KD = json.optString("KD", "0");
		HD = json.optString("HD", "0");
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Ten column names, and getObj must return values in the same ten positions: position 4 is
	 * CLMC and position 7 is ClNumber. Note that Unit comes before GGXH here.
	 */
	public String[] getKey() {
		return new String[] { "RecordID", "FID", "RWDID", "SetID", "CLMC", "Unit", "GGXH", "ClNumber", "WZ", "CLNotes" };
	}

	/**
	 * Reads the given clxh rather than this instance, so one CLXH can supply the names and another
	 * the values.
	 */
	public Object getObj(CLXH clxh) {
		return new String[] { clxh.getRecordID(), clxh.getFID(), clxh.getRWDID(), clxh.getSetID(), clxh.getCLMC(),
				clxh.getUnit(), clxh.getGGXH(), clxh.getCLNumber(), clxh.getWZ(), clxh.getCLNotes() };
	}

	/**
	 * 明细表的列名，以逗号连接
	 */
	public String getKey1() {
		// Unlike getKey and getKey2, this is a single comma-joined string. Its fourteen names
		// match getObj1's fourteen values, with GGXH before Unit here.
		return "ID,FID,RWDID,SetID,XMMC,GGXH,Unit,UnitPrice,Notes,WXSL,WXJE,CD,KD,HD";
	}

	public Object getObj1(CLXH clxh) {
		return new String[] { clxh.getID(), clxh.getFID(), clxh.getRWDID(), clxh.getSetID(), clxh.getXMMC(),
				clxh.getGGXH(), clxh.getUnit(), clxh.getUnitPrice(), clxh.getNotes(), clxh.getWXSL(), clxh.getWXJE(),
				clxh.getCD(), clxh.getKD(), clxh.getHD() };
	}

	public String[] getKey2() {
		// Ten columns, leaving out FID, CD, KD and HD; getObj2 supplies values in this same order.
		return new String[] { "ID", "RWDID", "SetID", "XMMC", "GGXH", "Unit", "UnitPrice", "Notes", "WXSL", "WXJE" };
	}

	public Object getObj2(CLXH clxh) {
		return new String[] { clxh.getID(), clxh.getRWDID(), clxh.getSetID(), clxh.getXMMC(), clxh.getGGXH(),
				clxh.getUnit(), clxh.getUnitPrice(), clxh.getNotes(), clxh.getWXSL(), clxh.getWXJE() };
	}
}
