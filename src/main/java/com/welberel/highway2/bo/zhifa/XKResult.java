/*
 * Holds one result record read from JSON by fromJson, which copies five lowercase keys into
 * matching string fields. The getters and setters give plain access to those fields.
 */
package com.welberel.highway2.bo.zhifa;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class XKResult implements IJsonAble {

	private String ajsl_id;
	private String frdwmc;
	private String xkqx;
	private String sqrq;
	private String sqxknr;
	
	
	public String getAjsl_id() {
		return ajsl_id;
	}


	public void setAjsl_id(String ajsl_id) {
		this.ajsl_id = ajsl_id;
	}


	public String getFrdwmc() {
		return frdwmc;
	}


	public void setFrdwmc(String frdwmc) {
		this.frdwmc = frdwmc;
	}


	public String getXkqx() {
		return xkqx;
	}


	public void setXkqx(String xkqx) {
		this.xkqx = xkqx;
	}


	public String getSqrq() {
		return sqrq;
	}


	public void setSqrq(String sqrq) {
		this.sqrq = sqrq;
	}


	public String getSqxknr() {
		return sqxknr;
	}


	public void setSqxknr(String sqxknr) {
		this.sqxknr = sqxknr;
	}


	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {

			// Keys are matched case-sensitively. A missing key gives an empty string through
			// optString, so no field is left null after parsing.
			ajsl_id = jObject.optString("ajsl_id");
			frdwmc = jObject.optString("frdwmc");
			xkqx = jObject.optString("xkqx");
			sqrq = jObject.optString("sqrq");
			sqxknr = jObject.optString("sqxknr");
		
		return this;
	}


}
