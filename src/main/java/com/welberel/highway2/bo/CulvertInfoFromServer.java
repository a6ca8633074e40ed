/*
 * Carries culvert details received from the server. fromJson reads eight text fields by short key
 * names with getString, collects entries from an optional Pictures array into a set, and returns
 * the same object.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CulvertInfoFromServer implements IJsonAble {

	/**
	 * fromJson adds to this set without clearing it, so repeated calls on one object merge picture
	 * lists and drop duplicates.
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
	private String centerStack;// 桩号
	private String technicalEvaluation;// 技术状况评定
	private String culvertUsage;//涵洞用途
	private String culvertType;//涵洞类型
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


	public String getCenterStack() {
		return centerStack;
	}

	public void setCenterStack(String centerStack) {
		this.centerStack = centerStack;
	}

	public String getTechnicalEvaluation() {
		return technicalEvaluation;
	}

	public void setTechnicalEvaluation(String technicalEvaluation) {
		this.technicalEvaluation = technicalEvaluation;
	}
	
	public String getCulvertUsage() {
		return culvertUsage;
	}

	public void setCulvertUsage(String culvertUsage) {
		this.culvertUsage = culvertUsage;
	}
	
	public String getCulvertType() {
		return culvertType;
	}

	public void setCulvertType(String culvertType) {
		this.culvertType = culvertType;
	}

	public JSONObject toJson() throws JSONException {

		return null;
	}

	public CulvertInfoFromServer fromJson(JSONObject jObject)
			throws JSONException {
		// Some keys differ from BridgeInfoFromServer: the stake comes from lcz and the technical
		// state from jszk. Any missing key throws JSONException after the earlier fields are
		// already set.
		setPartCode(jObject.getString("PartDM"));
		setRoadName(jObject.getString("lxmc"));
		setRoadCode(jObject.getString("RoadCode"));
		setRoadDir(jObject.getString("lxfx"));	
		setCulvertUsage(jObject.getString("hdyt"));
		setCenterStack(jObject.getString("lcz"));
		setCulvertType(jObject.getString("hdlx"));
		setTechnicalEvaluation(jObject.getString("jszk"));
		// When Pictures is absent or not an array, optJSONArray gives null and the set is left
		// unchanged.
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
