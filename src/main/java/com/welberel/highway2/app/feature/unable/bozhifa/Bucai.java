/*
 * Maps a JSON record onto four string fields plus a set of CheckItemNature_Detail objects parsed
 * from its "info" array. fromJson is the only filling path shown here; the register field is set
 * only through its setter, and toJson returns null, so the object is read from JSON but not
 * written back.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bucai implements IJsonAble {

	private String ajsl_id;
	private String ajlx_id;
	private String ajay;
	private String type;
	
	private Register register;
	
	/**
	 * Starts empty and fromJson adds to this same set rather than replacing it, so a second
	 * fromJson call on one instance keeps the details from the first.
	 */
	private Set<CheckItemNature_Detail> details = new HashSet<CheckItemNature_Detail>();

	public Register getRegister() {
		return register;
	}

	public void setRegister(Register register) {
		this.register = register;
	}

	public Set<CheckItemNature_Detail> getDetails() {
		return details;
	}

	public void setDetails(Set<CheckItemNature_Detail> details) {
		this.details = details;
	}

	public String getAjsl_id() {
		return ajsl_id;
	}

	public void setAjsl_id(String ajsl_id) {
		this.ajsl_id = ajsl_id;
	}

	public String getAjlx_id() {
		return ajlx_id;
	}

	public void setAjlx_id(String ajlx_id) {
		this.ajlx_id = ajlx_id;
	}

	public String getAjay() {
		return ajay;
	}

	public void setAjay(String ajay) {
		this.ajay = ajay;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString yields an empty string for a missing key, so absent top-level fields never
		// throw here.
		this.ajsl_id = json.optString("ajsl_id");
		this.ajlx_id = json.optString("ajlx_id");
		this.ajay = json.optString("ajay");
		this.type = json.optString("type");
		// A missing or non-array "info" leaves details unchanged. Each element goes to
		// CheckItemNature_Detail.fromJson, which needs Id, NatureValue, CkNatureId and RegisterId
		// and throws JSONException if one is absent, stopping the loop after earlier details were
		// already added.
		JSONArray infos = json.optJSONArray("info");
		if(infos!=null){
			for(int i=0;i<infos.length();i++){
				CheckItemNature_Detail detail = new CheckItemNature_Detail();
				detail.fromJson(infos.optJSONObject(i));
				details.add(detail);
			}
		}
		this.setDetails(details);
		return this;
	}
	
	
}
