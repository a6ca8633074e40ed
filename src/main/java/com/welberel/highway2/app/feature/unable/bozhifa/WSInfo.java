/*
 * Carries one entry received as JSON: wsid, wsname, wslj, state, parentid and a set of further
 * string fields. fromJson fills only parentid, wsid, wsname, wslj, state, spyj and record. The
 * other fields keep their initial values, "" or "0" for sfty, until a setter changes them. The
 * class implements only IJsonAble and maps to no table, so it exists only in memory.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class WSInfo implements IJsonAble {
	/**
	 * wsid, wsname, wslj, state and parentid have no initial value and stay null until fromJson or
	 * a setter sets them; fromJson turns a missing key into "".
	 */
	private String wsid;
	private String wsname;
	private String wslj;
	private String state;
	private String parentid;
	private String spyj = "";
	/**
	 * sfty starts as "0" rather than "", and fromJson does not read it, so that default survives
	 * parsing.
	 */
	private String sfty = "0";
	private String uid = "";
	private String record = "";
	private String cph = "";
	private String wfqj = "";
	private String ay = "";
	// 处罚决定书参数
	private String ajbh = "";
	private String ajlx = "";
	private String dsrxm = "";
	private String frdwmc = "";
	private String wsstate = "";

	public String getWsstate() {
		return wsstate;
	}

	public void setWsstate(String wsstate) {
		this.wsstate = wsstate;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getAjbh() {
		return ajbh;
	}

	public void setAjbh(String ajbh) {
		this.ajbh = ajbh;
	}

	public String getAjlx() {
		return ajlx;
	}

	public void setAjlx(String ajlx) {
		this.ajlx = ajlx;
	}

	public String getWfqj() {
		return wfqj;
	}

	public void setWfqj(String wfqj) {
		this.wfqj = wfqj;
	}

	public String getAy() {
		return ay;
	}

	public void setAy(String ay) {
		this.ay = ay;
	}

	public String getCph() {
		return cph;
	}

	public void setCph(String cph) {
		this.cph = cph;
	}

	public String getDsrxm() {
		return dsrxm;
	}

	public void setDsrxm(String dsrxm) {
		this.dsrxm = dsrxm;
	}

	public String getFrdwmc() {
		return frdwmc;
	}

	public void setFrdwmc(String frdwmc) {
		this.frdwmc = frdwmc;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSfty() {
		return sfty;
	}

	public void setSfty(String sfty) {
		this.sfty = sfty;
	}

	public String getSpyj() {
		return spyj;
	}

	public void setSpyj(String spyj) {
		this.spyj = spyj;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getWsid() {
		return wsid;
	}

	public void setWsid(String wsid) {
		this.wsid = wsid;
	}

	public String getWsname() {
		return wsname;
	}

	public void setWsname(String wsname) {
		this.wsname = wsname;
	}

	public String getWslj() {
		return wslj;
	}

	public void setWslj(String wslj) {
		this.wslj = wslj;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Each key is read with optString, so a missing key sets its field to "" rather than null and
	 * does not throw. Keys not listed here are ignored.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.parentid = json.optString("parentid");
		this.wsid = json.optString("wsid");
		this.wsname = json.optString("wsname");
		this.wslj = json.optString("wslj");
		this.state = json.optString("state");
		this.spyj = json.optString("spyj");
		this.record = json.optString("record");
		return this;
	}

}
