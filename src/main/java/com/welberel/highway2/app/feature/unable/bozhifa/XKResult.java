/*
 * Holds one result parsed from JSON as five strings: ajsl_id, frdwmc, xkqx, sqrq and sqxknr. Apart
 * from the setters, fromJson is the only way the fields are filled.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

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

	/**
	 * optString gives "" for any missing key, so after parsing no field is null; keys other than
	 * these five are ignored.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.ajsl_id = json.optString("ajsl_id");
		this.frdwmc = json.optString("frdwmc");
		this.xkqx = json.optString("xkqx");
		this.sqrq = json.optString("sqrq");
		this.sqxknr = json.optString("sqxknr");
		return this;
	}

}
