/*
 * Holds sixteen string fields that are filled from a JSON object and read back through plain
 * getters and setters. fromJson copies each field from the JSON key with exactly the same name, so
 * a renamed field must have its key renamed too. toJson produces no data.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class CXZ implements IJsonAble {

	/**
	 * All sixteen fields start as null and stay null until fromJson or a setter assigns them;
	 * after fromJson none of them is null, because optString yields an empty string for an absent
	 * key.
	 */
	private String cx_yssjq;
	private String cx_lxqd;
	private String cx_clph;
	private String cx_tbdw;
	private String cx_spzt;
	private String cx_yssjz;
	private String cx_hwmc;
	private String cx_ck;
	private String cx_cg;
	private String cx_cltglx;
	private String cx_gcph;
	private String cx_txzh;
	private String cx_cc;
	private String cx_clzs;
	private String cx_chzzz;
	private String cx_lxzd;

	public String getCx_yssjq() {
		return cx_yssjq;
	}

	public void setCx_yssjq(String cx_yssjq) {
		this.cx_yssjq = cx_yssjq;
	}

	public String getCx_lxqd() {
		return cx_lxqd;
	}

	public void setCx_lxqd(String cx_lxqd) {
		this.cx_lxqd = cx_lxqd;
	}

	public String getCx_clph() {
		return cx_clph;
	}

	public void setCx_clph(String cx_clph) {
		this.cx_clph = cx_clph;
	}

	public String getCx_tbdw() {
		return cx_tbdw;
	}

	public void setCx_tbdw(String cx_tbdw) {
		this.cx_tbdw = cx_tbdw;
	}

	public String getCx_spzt() {
		return cx_spzt;
	}

	public void setCx_spzt(String cx_spzt) {
		this.cx_spzt = cx_spzt;
	}

	public String getCx_yssjz() {
		return cx_yssjz;
	}

	public void setCx_yssjz(String cx_yssjz) {
		this.cx_yssjz = cx_yssjz;
	}

	public String getCx_hwmc() {
		return cx_hwmc;
	}

	public void setCx_hwmc(String cx_hwmc) {
		this.cx_hwmc = cx_hwmc;
	}

	public String getCx_ck() {
		return cx_ck;
	}

	public void setCx_ck(String cx_ck) {
		this.cx_ck = cx_ck;
	}

	public String getCx_cg() {
		return cx_cg;
	}

	public void setCx_cg(String cx_cg) {
		this.cx_cg = cx_cg;
	}

	public String getCx_cltglx() {
		return cx_cltglx;
	}

	public void setCx_cltglx(String cx_cltglx) {
		this.cx_cltglx = cx_cltglx;
	}

	public String getCx_gcph() {
		return cx_gcph;
	}

	public void setCx_gcph(String cx_gcph) {
		this.cx_gcph = cx_gcph;
	}

	public String getCx_txzh() {
		return cx_txzh;
	}

	public void setCx_txzh(String cx_txzh) {
		this.cx_txzh = cx_txzh;
	}

	public String getCx_cc() {
		return cx_cc;
	}

	public void setCx_cc(String cx_cc) {
		this.cx_cc = cx_cc;
	}

	public String getCx_clzs() {
		return cx_clzs;
	}

	public void setCx_clzs(String cx_clzs) {
		this.cx_clzs = cx_clzs;
	}

	public String getCx_chzzz() {
		return cx_chzzz;
	}

	public void setCx_chzzz(String cx_chzzz) {
		this.cx_chzzz = cx_chzzz;
	}

	public String getCx_lxzd() {
		return cx_lxzd;
	}

	public void setCx_lxzd(String cx_lxzd) {
		this.cx_lxzd = cx_lxzd;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Overwrites every field from its same-named key, replacing any value set earlier; for example
	 * {"cx_ck":"2.5"} leaves cx_ck as "2.5" and the other fifteen fields as empty strings. A
	 * missing key never raises an error here, so the input cannot be checked for completeness. The
	 * method returns this, so a caller can parse into a new instance and use the result in a
	 * single expression.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.cx_yssjq = json.optString("cx_yssjq");
		this.cx_lxqd = json.optString("cx_lxqd");
		this.cx_clph = json.optString("cx_clph");
		this.cx_tbdw = json.optString("cx_tbdw");
		this.cx_spzt = json.optString("cx_spzt");
		this.cx_yssjz = json.optString("cx_yssjz");
		this.cx_hwmc = json.optString("cx_hwmc");
		this.cx_ck = json.optString("cx_ck");
		this.cx_cg = json.optString("cx_cg");
		this.cx_cltglx = json.optString("cx_cltglx");
		this.cx_gcph = json.optString("cx_gcph");
		this.cx_txzh = json.optString("cx_txzh");
		this.cx_cc = json.optString("cx_cc");
		this.cx_clzs = json.optString("cx_clzs");
		this.cx_chzzz = json.optString("cx_chzzz");
		this.cx_lxzd = json.optString("cx_lxzd");
		return this;
	}

}
