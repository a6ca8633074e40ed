/*
 * Carries bridge details received from the server and converts them to and from JSON using the
 * short key names held in the constants. fromJson reads the eight text fields with getString and
 * gathers picture entries from an optional "Pictures" array into a set. toJson writes the same
 * eight fields back under the same keys, without the pictures.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeInfoFromServer implements IJsonAble {

	/**
	 * A set, so duplicate picture entries from the server collapse to one; fromJson adds to it
	 * without clearing, so a second call on the same object keeps the pictures from the first
	 * call.
	 */
	private Set<String> Pictures = new HashSet<String>();

	public Set<String> getPictures() {
		return Pictures;
	}

	public void setPictures(Set<String> pictures) {
		Pictures = pictures;
	}

	private String partCode; // 构件代码
	private String roadName; // 路线名称
	private String roadCode; // 路线编码
	private String roadDir; // 路线方向
	private String bridgeName; // 桥梁名称
	private String centerStack;// 桩号
	private String bridgeType;// 桥梁类别
	private String technicalEvaluation;// 技术状况评定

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

	/**
	 * Server key names used by both fromJson and toJson, so changing one constant changes both
	 * directions.
	 */
	public final static String PART_CODE = "PartDM";
	public final static String ROAD_NAME = "lxmc";
	public final static String ROAD_CODE = "RoadCode";
	public final static String ROAD_DIR = "lxfx";
	public final static String BRIDGE_NAME = "qlmc";
	public final static String CENTER_STACK = "zxzh";
	public final static String BRIDGE_TYPE = "qllb";
	public final static String TECHNICAL_EVALUATION = "jszkpd";

	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();

		// Android's JSONObject.put removes the key when the value is null, so fields never set are
		// absent from the output rather than written as null.
		jObject.put(PART_CODE, partCode);
		jObject.put(ROAD_NAME, roadName);
		jObject.put(ROAD_CODE, roadCode);
		jObject.put(ROAD_DIR, roadDir);
		jObject.put(BRIDGE_NAME, bridgeName);
		jObject.put(CENTER_STACK, centerStack);
		jObject.put(BRIDGE_TYPE, bridgeType);
		jObject.put(TECHNICAL_EVALUATION, technicalEvaluation);

		return jObject;
	}

	public BridgeInfoFromServer fromJson(JSONObject jObject)
			throws JSONException {
		// getString throws JSONException when a key is missing, leaving the fields set so far
		// already changed; all eight keys must be present, while Pictures may be absent.
		setPartCode(jObject.getString(PART_CODE));
		setRoadName(jObject.getString(ROAD_NAME));
		setRoadCode(jObject.getString(ROAD_CODE));
		setRoadDir(jObject.getString(ROAD_DIR));
		setBridgeName(jObject.getString(BRIDGE_NAME));
		setCenterStack(jObject.getString(CENTER_STACK));
		setBridgeType(jObject.getString(BRIDGE_TYPE));
		setTechnicalEvaluation(jObject.getString(TECHNICAL_EVALUATION));
		// optJSONArray gives null when Pictures is missing or is not an array, and then the set
		// stays as it was.
		JSONArray array = jObject.optJSONArray("Pictures");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Pictures.add(array.optString(i));
			}
		}
		setPictures(Pictures);
		return this;
	}

}
