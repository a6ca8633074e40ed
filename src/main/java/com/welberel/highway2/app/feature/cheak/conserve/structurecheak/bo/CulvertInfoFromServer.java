/*
 * Holds one culvert record read from a server JSON object. fromJson fills the fields from short
 * keys and an optional "Pictures" array, then returns the same instance. toJson returns null, so
 * this type is only ever filled from JSON and never written back to it.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CulvertInfoFromServer implements IJsonAble {

	private String partCode;
	private String roadName;
	private String roadCode;
	private String roadDir;
	private String centerStack;
	private String technicalEvaluation;
	/**
	 * culvertUsage starts as an empty string. fromJson never sets it, so it stays empty unless
	 * setCulvertUsage is called.
	 */
	private String culvertUsage = "";
	private String culvertType;

	private String CheckDate;


	/**
	 * A HashSet collapses duplicate picture names, and it gives no fixed order.
	 */
	private Set<String> Pictures = new HashSet<String>();

	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	public Set<String> getPictures() {
		return Pictures;
	}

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

	@Override
	public CulvertInfoFromServer fromJson(JSONObject fObject) throws JSONException {
		this.setPartCode(fObject.getString("PartDM"));
		this.setRoadName(fObject.getString("lxmc"));
		this.setRoadCode(fObject.getString("RoadCode"));
		this.setRoadDir(fObject.getString("lxfx"));
		this.setCenterStack(fObject.getString("lcz"));
		this.setCulvertType(fObject.getString("hdlx"));
		this.setTechnicalEvaluation(fObject.getString("jszk"));
		this.setCheckDate(fObject.getString("CheckDate"));
		// When "Pictures" is absent, the set is left untouched. Otherwise each element is added to
		// the current set, so repeated calls accumulate entries.
		JSONArray res = fObject.optJSONArray("Pictures");
		if (res != null) {
			for(int i = 0; i< res.length();i++) {
				Pictures.add(res.optString(i));
			}
		}
		this.setPictures(Pictures);
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}


}
