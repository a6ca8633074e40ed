/*
 * Holds one material or machinery list entry as strings, filled from server JSON by fromJson.
 * Every field becomes an empty string when its key is missing, so callers never see null after
 * parsing. Unitprice and OrderNo stay text; nothing here converts them to numbers.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 材料/机械机具清单中的一项（T_SYS_WXSet_CY_CLJX）。SetID 为清单行的 ID。
 */
public class RWDCl implements IJsonAble {

	// 清单项ID
	private String SetID = null;
	// 类别（材料、机械机具）
	private String SetType = null;
	// 名称
	private String CLName = null;
	// 单位
	private String CLUnit = null;
	// 规格型号
	private String GGXH = null;
	// 单价
	private String Unitprice = null;
	// 状态
	private String ZT = null;
	// 适用范围
	private String SYFWTypeName = null;
	// 功能类型
	private String GNTypeName = null;
	// 项目编号
	private String XMBH = null;
	// 备注
	private String Notes = null;
	// 序号
	private String OrderNo = null;

	public String getSetID() {
		return SetID;
	}

	public void setSetID(String setID) {
		SetID = setID;
	}

	public String getSetType() {
		return SetType;
	}

	public void setSetType(String setType) {
		SetType = setType;
	}

	public String getCLName() {
		return CLName;
	}

	public void setCLName(String cLName) {
		CLName = cLName;
	}

	public String getCLUnit() {
		return CLUnit;
	}

	public void setCLUnit(String cLUnit) {
		CLUnit = cLUnit;
	}

	public String getGGXH() {
		return GGXH;
	}

	public void setGGXH(String gGXH) {
		GGXH = gGXH;
	}

	public String getUnitprice() {
		return Unitprice;
	}

	public void setUnitprice(String unitprice) {
		Unitprice = unitprice;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	public String getSYFWTypeName() {
		return SYFWTypeName;
	}

	public void setSYFWTypeName(String sYFWTypeName) {
		SYFWTypeName = sYFWTypeName;
	}

	public String getGNTypeName() {
		return GNTypeName;
	}

	public void setGNTypeName(String gNTypeName) {
		GNTypeName = gNTypeName;
	}

	public String getXMBH() {
		return XMBH;
	}

	public void setXMBH(String xMBH) {
		XMBH = xMBH;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// SetID is taken from SetID, and only when that key is absent from ID. For example,
		// {"ID":"a1"} gives "a1", and {"SetID":"s9","ID":"a1"} gives "s9". With neither key, the
		// inner optString supplies an empty string.
		SetID = json.optString("SetID", json.optString("ID"));
		SetType = json.optString("SetType");
		CLName = json.optString("CLName");
		CLUnit = json.optString("CLUnit");
		GGXH = json.optString("GGXH");
		// The price is kept as the raw string; any arithmetic must parse it and handle an empty or
		// non-numeric value.
		Unitprice = json.optString("Unitprice");
		ZT = json.optString("ZT");
		SYFWTypeName = json.optString("SYFWTypeName");
		GNTypeName = json.optString("GNTypeName");
		XMBH = json.optString("XMBH");
		Notes = json.optString("Notes");
		// Returns the same instance so a caller can create and fill the object in one expression.
		OrderNo = json.optString("OrderNo");
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
}
