/*
 * Copies one disease record sent by the server into an object with getters. fromJson maps each
 * server key to a field through the setters and returns the same object. Every text field is read
 * with getString, so a missing key throws JSONException and stops the copy, leaving the fields
 * read before it already set.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器上的病害详细信息
 */
public class DiseaseDetaileInfoFromServer implements IJsonAble {
	/** 病害登记号 */
	private String ID;
	/** 路线代码 */
	private String roadCode;
	/** 路线名称 */
	private String roadName;
	/** 路线方向 */
	private String roadDir;
	/** 上行或下行起点 */
	private String startPosition;
	/** 病害位置 */
	private String diseaePosition;
	/** 病害类型 */
	private String diseaseType;
	/** 病害名称 */
	private String diseaseName;
	/** 单位 */
	private String unit;
	/** 数量 */
	private double diseaseCount;
	/** 成因 */
	private String diseaseReson;
	/** 备注 */
	private String notes;
	/** 病害程度 */
	private String diseaseDegree;
	/** 登记时间 */
	private String recordTime;
	
	/**
	 * Filled from the server key BHJGW, the last key read by fromJson.
	 */
	private String diseasePart;
	

	public String getID() {
		return ID;
	}

	/**
	 * Receives the value of server key BHDJID in fromJson.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getRoadDir() {
		return roadDir;
	}

	public void setRoadDir(String roadDir) {
		this.roadDir = roadDir;
	}

	public String getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(String startPosition) {
		this.startPosition = startPosition;
	}

	public String getDiseaePosition() {
		return diseaePosition;
	}

	public void setDiseaePosition(String diseaePosition) {
		this.diseaePosition = diseaePosition;
	}

	public String getDiseaseType() {
		return diseaseType;
	}

	public void setDiseaseType(String diseaseType) {
		this.diseaseType = diseaseType;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * This is NaN when BHNumber was missing or not numeric, because optDouble falls back to NaN.
	 * Test it with Double.isNaN, since NaN == NaN is false.
	 */
	public double getDiseaseCount() {
		return diseaseCount;
	}

	public void setDiseaseCount(double diseaseCount) {
		this.diseaseCount = diseaseCount;
	}

	public String getDiseaseReson() {
		return diseaseReson;
	}

	public void setDiseaseReson(String diseaseReson) {
		this.diseaseReson = diseaseReson;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getDiseaseDegree() {
		return diseaseDegree;
	}

	public void setDiseaseDegree(String diseaseDegree) {
		this.diseaseDegree = diseaseDegree;
	}

	public String getDiseasePart() {
		return diseasePart;
	}

	public void setDiseasePart(String diseasePart) {
		this.diseasePart = diseasePart;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// Keys are read in this order. If BHType is absent, ID through diseaePosition are already
		// set when the JSONException is thrown, and the remaining fields keep their old values.
		setID(jObject.getString("BHDJID"));
		setRoadCode(jObject.getString("lxdm"));
		setRoadName(jObject.getString("lxmc"));
		setRoadDir(jObject.getString("lxfx"));
		setStartPosition(jObject.getString("StartLocation"));
		setDiseaePosition(jObject.getString("BHPosition"));
		setDiseaseType(jObject.getString("BHType"));
		setDiseaseName(jObject.getString("BHName"));
		setUnit(jObject.getString("Unit"));
		// optDouble tolerates a missing or non-numeric value, where getDouble
		// would throw a JSONException.
		setDiseaseCount(jObject.optDouble("BHNumber"));
		setDiseaseReson(jObject.getString("BHXCYY"));
		setNotes(jObject.getString("Notes"));
		setDiseaseDegree(jObject.getString("BHDegree"));
		setRecordTime(jObject.getString("DJDatetime"));
		setDiseasePart(jObject.getString("BHJGW"));
		// Returns this rather than a new object, so the filled instance is the one fromJson was
		// called on.
		return this;
	}

}
