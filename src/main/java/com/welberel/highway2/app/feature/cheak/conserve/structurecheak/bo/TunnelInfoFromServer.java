/*
 * Holds tunnel details received from the server and fills them from a JSON object whose short keys
 * map onto the fields. Only the parsing direction does work here: fromJson reads every field and
 * collects picture strings into a set, then returns the same instance.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TunnelInfoFromServer implements IJsonAble {
	
	private String CheckDate;
	private String partCode;		// 部门代码
	private String roadName;		// 路线名称
	private String roadCode;		// 路线编码
	private String roadDir;	
	private String tunnelName;		// 隧道名称
	private String centerStack;		// 中心桩号
	private String tunnelType;		// 隧道类型
	private String technicalEvaluation;
	/**
	 * Starts empty; fromJson appends to this same set, so repeated parsing into one instance
	 * accumulates pictures.
	 */
	private Set<String> Pictures = new HashSet<String>();
	
	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String value) {
		CheckDate = value;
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

	public String getTunnelName() {
		return tunnelName;
	}

	public void setTunnelName(String tunnelName) {
		this.tunnelName = tunnelName;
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

	public void setTunnelType(String tunnelType) {
		this.tunnelType = tunnelType;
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
	 * getString throws JSONException when a key is missing, so PartDM, lxmc, RoadCode, lxfx, sdmc,
	 * lcz, sdfl, mqjszk and CheckDate are required. Setters that ran before the failing key keep
	 * their values, leaving a partly filled object.
	 */
	@Override
	public TunnelInfoFromServer fromJson(JSONObject json) throws JSONException {
		setPartCode(json.getString("PartDM"));
		setRoadName(json.getString("lxmc"));
		setRoadCode(json.getString("RoadCode"));
		setRoadDir(json.getString("lxfx"));
		setTunnelName(json.getString("sdmc"));
		setCenterStack(json.getString("lcz"));
		setTunnelType(json.getString("sdfl"));
		setTechnicalEvaluation(json.getString("mqjszk"));
		// optJSONArray gives null when Pictures is absent or not an array, so pictures are
		// optional; each element is added as its string form, and duplicates collapse in the set.
		JSONArray jsonArray = json.optJSONArray("Pictures");
		if(jsonArray !=null){
			for(int i=0;i<jsonArray.length();i++){
			Pictures.add(jsonArray.optString(i));
			}
		}
		setPictures(Pictures);
		// CheckDate is read last, so when it is missing the exception comes after every other
		// field and the pictures are already set.
		setCheckDate(json.getString("CheckDate"));
		return this;
	}
}
