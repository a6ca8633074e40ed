/*
 * Holds one assessed road segment: its start and end location, survey direction and survey length,
 * plus the MQI and its PQI, PCI, RDI and RQI values. Every value is kept as text exactly as it
 * arrives. fromJson fills the object by reading each value under the key that matches the field
 * name. The setters let callers overwrite single values afterwards, and nothing in the class
 * parses or checks the numbers.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公路技术状况评定结果一段：MQI 及其分项 PQI、PCI、RDI、RQI（数值文本）
 */
public class MQI implements IJsonAble {

	// 起点里程
	private String StartLocation = null;
	// 止点里程
	private String EndLocation = null;
	// 调查方向
	private String ChkDirection = null;
	// 调查长度
	private String ChkLength = null;
	// 公路技术状况指数
	private String MQI = null;
	// 路面使用性能指数
	private String PQI = null;
	// 路面损坏状况指数
	private String PCI = null;
	// 路面车辙深度指数
	private String RDI = null;
	// 路面行驶质量指数
	private String RQI = null;

	public String getStartLocation() {
		return StartLocation;
	}

	public void setStartLocation(String startLocation) {
		StartLocation = startLocation;
	}

	public String getEndLocation() {
		return EndLocation;
	}

	public void setEndLocation(String endLocation) {
		EndLocation = endLocation;
	}

	public String getChkDirection() {
		return ChkDirection;
	}

	public void setChkDirection(String chkDirection) {
		ChkDirection = chkDirection;
	}

	public String getChkLength() {
		return ChkLength;
	}

	public void setChkLength(String chkLength) {
		ChkLength = chkLength;
	}

	public String getMQI() {
		return MQI;
	}

	public void setMQI(String mQI) {
		MQI = mQI;
	}

	public String getPQI() {
		return PQI;
	}

	public void setPQI(String pQI) {
		PQI = pQI;
	}

	public String getPCI() {
		return PCI;
	}

	public void setPCI(String pCI) {
		PCI = pCI;
	}

	public String getRDI() {
		return RDI;
	}

	public void setRDI(String rDI) {
		RDI = rDI;
	}

	public String getRQI() {
		return RQI;
	}

	public void setRQI(String rQI) {
		RQI = rQI;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * 缺少的指数取 "0"，以便按数值分级
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// The four location and length fields use optString without a fallback, so a missing key
		// leaves an empty string rather than null. A caller testing these for null will never see
		// null after fromJson.
		StartLocation = json.optString("StartLocation");
		EndLocation = json.optString("EndLocation");
		ChkDirection = json.optString("ChkDirection");
		ChkLength = json.optString("ChkLength");
		MQI = json.optString("MQI", "0");
		PQI = json.optString("PQI", "0");
		PCI = json.optString("PCI", "0");
		RDI = json.optString("RDI", "0");
		RQI = json.optString("RQI", "0");
		// Returning this lets a caller write new MQI().fromJson(obj) and cast the result in one
		// expression.
		return this;
	}
}
