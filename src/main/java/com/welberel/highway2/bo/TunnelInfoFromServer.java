/*
 * Holds a tunnel description received from the server and filled only by fromJson. toJson returns
 * null, so the object is never sent back. fromJson copies eight required string fields from short
 * server keys into named properties and collects an optional list of picture entries.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TunnelInfoFromServer implements IJsonAble {
	private String partCode;
	private String roadName;
	private String roadCode;
	private String roadDir;
	private String tunnelName;
	private String centerStack;
	private String tunnelType;
	private String technicalEvaluation;
	private Set<String> Pictures = new HashSet<String>();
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

	public String getTunnelName() {
		return tunnelName;
	}

	public void setTunnelName(String bridgeName) {
		this.tunnelName = bridgeName;
	}

	public String getCenterStack() {
		return centerStack;
	}

	public void setCenterStack(String centerStack) {
		this.centerStack = centerStack;
	}

	public String getTunnelType() {
		return tunnelType;
	}

	public void setTunnelType(String bridgeType) {
		this.tunnelType = bridgeType;
	}

	public String getTechnicalEvaluation() {
		return technicalEvaluation;
	}

	public void setTechnicalEvaluation(String technicalEvaluation) {
		this.technicalEvaluation = technicalEvaluation;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * getString throws JSONException when any of the eight keys is missing, and that aborts the
	 * whole parse. Pictures is optional: optJSONArray returns null when it is absent, and the loop
	 * is then skipped. Entries are added to the existing set, so duplicates collapse. The method
	 * returns this so a new instance can be built and filled in one expression.
	 */
	@Override
	public TunnelInfoFromServer fromJson(JSONObject jObject)
			throws JSONException {
		setPartCode(jObject.getString("PartDM"));
		setRoadName(jObject.getString("lxmc"));
		setRoadCode(jObject.getString("RoadCode"));
		setRoadDir(jObject.getString("lxfx"));
		setTunnelName(jObject.getString("sdmc"));
		setCenterStack(jObject.getString("lcz"));
		setTunnelType(jObject.getString("sdfl"));
		setTechnicalEvaluation(jObject.getString("mqjszk"));
		
		JSONArray array = jObject.optJSONArray("Pictures");
		if (array != null) {
			for (int i = 0; i < array.length(); ++i)
				Pictures.add(array.optString(i));
		}
		setPictures(Pictures);
		return this;
	}

}
