/*
 * Holds one over-limit vehicle record as nineteen lower-case string fields read from a JSON
 * object. fromJson fills every field from the key of the same name and returns the receiver.
 * toJson returns null, so data moves one way only, from JSON into objects. The accessors get or
 * replace single strings without any validation.
 */
package com.welberel.highway2.bo.zhifa;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超限车辆信息
 * 
 */
public class CarOutLimit implements IJsonAble {
	/**
	 * The two declaration lines differ only in grouping; all nineteen fields are plain strings
	 * that default to null.
	 */
	private String txzh, yssjq, yssjz, tbdw, cllx, clzz, hwzz, clzzl, hwmc, cc, cg, ck;
	private String chzcc, zhfb, cltglx, clzs, chzzz, clph, spzt;

	public String getTxzh() {
		return txzh;
	}

	public void setTxzh(String txzh) {
		this.txzh = txzh;
	}

	public String getYssjq() {
		return yssjq;
	}

	public void setYssjq(String yssjq) {
		this.yssjq = yssjq;
	}

	public String getYssjz() {
		return yssjz;
	}

	public void setYssjz(String yssjz) {
		this.yssjz = yssjz;
	}

	public String getTbdw() {
		return tbdw;
	}

	public void setTbdw(String tbdw) {
		this.tbdw = tbdw;
	}

	public String getCllx() {
		return cllx;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public String getClzz() {
		return clzz;
	}

	public void setClzz(String clzz) {
		this.clzz = clzz;
	}

	public String getHwzz() {
		return hwzz;
	}

	public void setHwzz(String hwzz) {
		this.hwzz = hwzz;
	}

	public String getClzzl() {
		return clzzl;
	}

	public void setClzzl(String clzzl) {
		this.clzzl = clzzl;
	}

	public String getHwmc() {
		return hwmc;
	}

	public void setHwmc(String hwmc) {
		this.hwmc = hwmc;
	}

	public String getChzcc() {
		return chzcc;
	}

	public void setChzcc(String chzcc) {
		this.chzcc = chzcc;
	}

	public String getZhfb() {
		return zhfb;
	}

	public void setZhfb(String zhfb) {
		this.zhfb = zhfb;
	}

	public String getCltglx() {
		return cltglx;
	}

	public void setCltglx(String cltglx) {
		this.cltglx = cltglx;
	}

	public String getClzs() {
		return clzs;
	}

	public void setClzs(String clzs) {
		this.clzs = clzs;
	}

	public String getChzzz() {
		return chzzz;
	}

	public void setChzzz(String chzzz) {
		this.chzzz = chzzz;
	}

	public String getClph() {
		return clph;
	}

	public void setClph(String clph) {
		this.clph = clph;
	}

	public String getSpzt() {
		return spzt;
	}

	public void setSpzt(String spzt) {
		this.spzt = spzt;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getCg() {
		return cg;
	}

	public void setCg(String cg) {
		this.cg = cg;
	}

	public String getCk() {
		return ck;
	}

	public void setCk(String ck) {
		this.ck = ck;
	}

	/**
	 * Returns null instead of a JSON object.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Every read uses optString, so missing keys yield empty strings and nothing throws. Keys are
	 * lower-case here, unlike the upper-case keys that the vehicle record in this package reads.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		txzh = jObject.optString("txzh");
		yssjq = jObject.optString("yssjq");
		yssjz = jObject.optString("yssjz");
		tbdw = jObject.optString("tbdw");
		cllx = jObject.optString("cllx");
		clzz = jObject.optString("clzz");
		hwzz = jObject.optString("hwzz");
		clzzl = jObject.optString("clzzl");
		hwmc = jObject.optString("hwmc");
		chzcc = jObject.optString("chzcc");
		zhfb = jObject.optString("zhfb");
		cltglx = jObject.optString("cltglx");
		clzs = jObject.optString("clzs");
		chzzz = jObject.optString("chzzz");
		clph = jObject.optString("clph");
		spzt = jObject.optString("spzt");
		// cc, cg and ck are read last although they are declared first. Each assignment is
		// independent, so this order does not change the result.
		cc = jObject.optString("cc");
		cg = jObject.optString("cg");
		ck = jObject.optString("ck");
		return this;
	}

}
