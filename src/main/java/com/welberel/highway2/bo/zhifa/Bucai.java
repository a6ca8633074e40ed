/*
 * Parses a case record from JSON: four strings read with optString and an info array turned into
 * detail objects collected in a set. The register field is not read from JSON and is filled only
 * through its setter. toJson produces no data.
 */
package com.welberel.highway2.bo.zhifa;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bucai implements IJsonAble {

	private String ajsl_id;// 案件受理ID
	private Register register;// 常用登记信息
	private String ajlx_id;// 案件类型ID
	private String ajay;// 案件案由
	private String type;// 1现场2服务区3市场4入口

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

	/**
	 * Missing string keys become empty strings, and a missing or non-array info leaves details as
	 * it was. Each element of info is parsed by CheckItemNature_Detail.fromJson and added to the
	 * existing set, so parsing twice into one object accumulates details.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.ajsl_id = json.optString("ajsl_id");
		this.ajlx_id = json.optString("ajlx_id");
		this.ajay = json.optString("ajay");
		this.type = json.optString("type");
		JSONArray info = json.optJSONArray("info");
		if (info != null) {
			for (int i = 0; i < info.length(); i++) {
				CheckItemNature_Detail c_d = new CheckItemNature_Detail();
				c_d.fromJson(info.optJSONObject(i));
				this.details.add(c_d);
			}
		}
		this.setDetails(this.details);
		return this;
	}

}
