/*
 * Holds one vehicle permit record built from JSON, with every value, including times, weights and
 * sizes, kept as an unparsed string. fromJson copies 19 lowercase keys into the fields of the same
 * name and returns this instance; toJson returns null. Nothing here checks that values agree with
 * each other, such as the start time preceding the end time or the cargo weight fitting within the
 * total.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOutLimit implements IJsonAble {

	/**
	 * Filled from the "txzh" key; like every field here it is null until fromJson or its setter
	 * runs.
	 */
	private String txzh;

	// 有效起始时间
	private String yssjq;

	// 有效结束时间
	private String yssjz;

	// 填表单位
	private String tbdw;

	// 车辆类型
	private String cllx;

	// 车辆总重
	private String clzz;

	// 货物总重
	private String hwzz;

	// 车辆整备质量
	private String clzzl;

	// 货物名称
	private String hwmc;

	// 车货总尺寸
	private String chzcc;

	private String zhfb;

	private String cltglx;

	// 车辆轴数
	private String clzs;

	// 车货总质量
	private String chzzz;

	// 车辆车牌号
	private String clph;

	// 审批状态
	private String spzt;
	
	// 车辆长
	private String cc;
	
	// 车辆高
	private String cg;
	
	// 车辆宽
	private String ck;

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

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Each optString call is independent, so a missing key only blanks its own field to an
		// empty string and the rest are still read.
		this.txzh = json.optString("txzh");
		this.yssjq = json.optString("yssjq");
		this.yssjz = json.optString("yssjz");
		this.tbdw = json.optString("tbdw");
		this.cllx = json.optString("cllx");
		// Weights stay text, so "49" is stored as the string "49"; callers needing arithmetic or
		// comparison must parse them themselves.
		this.clzz = json.optString("clzz");
		this.hwzz = json.optString("hwzz");
		this.clzzl = json.optString("clzzl");
		this.hwmc = json.optString("hwmc");
		this.chzcc = json.optString("chzcc");
		this.zhfb = json.optString("zhfb");
		this.cltglx = json.optString("cltglx");
		this.clzs = json.optString("clzs");
		this.chzzz = json.optString("chzzz");
		this.clph = json.optString("clph");
		this.spzt = json.optString("spzt");
		// The last three keys fill separate length, height and width fields, independent of the
		// combined size string read into chzcc.
		this.cc = json.optString("cc");
		this.cg = json.optString("cg");
		this.ck = json.optString("ck");
		return this;
	}

}
