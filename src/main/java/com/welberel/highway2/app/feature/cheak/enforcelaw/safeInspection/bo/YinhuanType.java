/*
 * Holds a hidden-danger type and its list of measures. fromJson fills code, name and measures from
 * a server reply. The name-only constructor stamps the current user's id and the current time for
 * a new type. toJson wraps name, pcode, user and time as {"type":[...]} without code or measures.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo;

import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YinhuanType implements IJsonAble{
	String code;
	String name;	//类型名称
	List<YhdMeasure> measures=new ArrayList<YhdMeasure>();//隐患整改措施
	String pcode="0";
	String createuserid;
	String time;

	public YinhuanType() {
		super();
	}

	/**
	 * Needs GlobalData to hold user info when called.
	 */
	public YinhuanType(String name) {
		super();
		this.name = name;
		this.createuserid = GlobalData.getInstance().getUserInfo().getUserID();
		this.time = Constants.dDateFormat.format(new Date());
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List getMeasures() {
		return measures;
	}
	public void setMeasures(List measures) {
		this.measures = measures;
	}
	@Override
	public YinhuanType fromJson(JSONObject json) throws JSONException {
		// getString throws JSONException when code or name is missing.
		this.code = json.getString("code");
		this.name = json.getString("name");
		JSONArray arr;
		// Matches measures anywhere in the text, and getJSONArray then throws if the top level
		// lacks a measures array. Parsed measures are appended, so calling fromJson twice on one
		// object doubles the list.
		if (json.toString().contains("measures")) {
		arr=json.getJSONArray("measures");
			for (int i = 0; i < arr.length(); i++) 
				measures.add(new YhdMeasure().fromJson(arr.getJSONObject(i)));
		}
		return  this;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject obj=new JSONObject();
		obj.put("name", name);
		obj.put("pcode", pcode);
		obj.put("createuserid", createuserid);
		obj.put("time", time);
		JSONArray arr=new JSONArray();
		JSONObject objs=new JSONObject();
		arr.put(obj);
		objs.put("type", arr);
		return objs;
	}

}
