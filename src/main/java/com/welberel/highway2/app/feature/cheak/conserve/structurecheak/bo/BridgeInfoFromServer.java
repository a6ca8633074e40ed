/*
 * Holds one bridge record taken from a server reply and converts it between a JSONObject and its
 * fields. fromJson reads eight string keys named by the public constants, plus "jcsj" and an
 * optional "Pictures" array, and returns the same instance. toJson writes back only the eight
 * constant-keyed fields, so jcsj and the picture set do not round-trip.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//桥梁信息
public class BridgeInfoFromServer implements IJsonAble {

	/**
	 * Both fromJson and toJson use these keys, so changing a constant changes the key that is read
	 * and the key that is written.
	 */
	public final static String CENTER_STACK = "zxzh";// 中心桩号
	public final static String TECHNICAL_EVALUATION = "jszkpd";// 技术状况评定
	public final static String BRIDGE_TYPE = "qllb";// 桥梁类别
	public final static String BRIDGE_NAME = "qlmc";// 桥梁名称
	public final static String ROAD_DIR = "lxfx";// 路线方向
	public final static String ROAD_NAME = "lxmc";// 路线名称
	public final static String ROAD_CODE = "RoadCode";// 路线代码
	public final static String PART_CODE = "PartDM";// 分部代码

	public BridgeInfoFromServer() {
		;
	}
	private String partCode;
	private String roadName;
	private String roadCode;
	private String roadDir;
	private String bridgeName;
	private String centerStack;
	private String bridgeType;
	private String technicalEvaluation;
	/**
	 * jcsj starts as an empty string rather than null, and fromJson replaces it with the server
	 * value.
	 */
	private String jcsj = "";

	/**
	 * The pictures are kept in a HashSet, so duplicate names collapse into one entry and iteration
	 * order need not follow the server's array order.
	 */
	private Set<String> Pictures = new HashSet<String>();
	public String getJcsj() {
		return jcsj;
	}

	public void setJcsj(String jcsj) {
		this.jcsj = jcsj;
	}

	public Set<String> getPictures() {
		return Pictures;
	}

	/**
	 * This replaces the set reference, so a later fromJson adds its entries to whichever set was
	 * installed here.
	 */
	public void setPictures(Set<String> pictures) {
		Pictures = pictures;
	}

	public String getPartCode() {
		return partCode;
	}

	public void setPartCode(String partCode) {
		this.partCode = partCode;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getRoadDir() {
		return roadDir;
	}

	public void setRoadDir(String roadDir) {
		this.roadDir = roadDir;
	}

	public String getBridgeName() {
		return bridgeName;
	}

	public void setBridgeName(String bridgeName) {
		this.bridgeName = bridgeName;
	}

	public String getCenterStack() {
		return centerStack;
	}

	public void setCenterStack(String centerStack) {
		this.centerStack = centerStack;
	}

	public String getBridgeType() {
		return bridgeType;
	}

	public void setBridgeType(String bridgeType) {
		this.bridgeType = bridgeType;
	}

	public String getTechnicalEvaluation() {
		return technicalEvaluation;
	}

	public void setTechnicalEvaluation(String technicalEvaluation) {
		this.technicalEvaluation = technicalEvaluation;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(PART_CODE, partCode);
		jsonObj.put(ROAD_NAME, roadName);
		jsonObj.put(ROAD_CODE, roadCode);
		jsonObj.put(ROAD_DIR, roadDir);
		jsonObj.put(BRIDGE_NAME, bridgeName);
		jsonObj.put(CENTER_STACK, centerStack);
		jsonObj.put(BRIDGE_TYPE, bridgeType);
		jsonObj.put(TECHNICAL_EVALUATION, this.technicalEvaluation);
		return jsonObj;
	}

	@Override
	public BridgeInfoFromServer fromJson(JSONObject fObject) throws JSONException {
		this.setPartCode(fObject.getString(PART_CODE));// 分部代码
		this.setRoadName(fObject.getString(ROAD_NAME));//路线名称
		this.setRoadCode(fObject.getString(ROAD_CODE));//路线代码
		this.setRoadDir(fObject.getString(ROAD_DIR));//路线方向
		this.setBridgeName(fObject.getString(BRIDGE_NAME));//桥梁名称
		this.setCenterStack(fObject.getString(CENTER_STACK));//中心桩号
		this.setBridgeType(fObject.getString(BRIDGE_TYPE));//桥梁类别
		this.setTechnicalEvaluation(fObject.getString(TECHNICAL_EVALUATION));//技术状况评定
		this.setJcsj(fObject.getString("jcsj"));
		// The array is optional: optJSONArray gives null when "Pictures" is absent, and the set is
		// then left unchanged. Entries are added to the existing set, so two fromJson calls on one
		// instance collect the pictures from both calls.
		JSONArray res = fObject.optJSONArray("Pictures");
		if (res != null) {
			for(int i = 0; i< res.length();i++) {
				Pictures.add(res.optString(i));
			}
		}
		this.setPictures(Pictures);
		return this;
	}

}
