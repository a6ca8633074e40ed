/*
 * Holds a set of string fields, filled partly from a JSON object and otherwise through setters. It
 * has no table, cursor or ContentValues mapping.
 */
package com.welberel.highway2.bo.zhifa;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class WSInfo implements IJsonAble{
	/**
	 * These twelve strings start as empty text, and sfty starts as "0", so their getters return
	 * non-null values before anything is set.
	 */
	private String 
	uid ="",sfty="0",spyj="",ajbh ="",ajlx="",wfqj ="",
	ay = "",cph = "",dsrxm= "",frdwmc= "",record="",wsstate="";
	/**
	 * These five start null and are filled only by fromJson or by their setters.
	 */
	private String parentid,wsid,wsname,wslj,state;
	
	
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

	/**
	 * Returns the state read from JSON, which is a separate field from wsstate.
	 */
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

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		this.parentid = jObject.optString("parentid");
		this.wsid = jObject.optString("wsid");
		this.wsname = jObject.optString("wsname");
		this.wslj = jObject.optString("wslj");
		this.state = jObject.optString("state");
		this.spyj = jObject.optString("spyj");
		this.record = jObject.optString("record");
		return this;
	}
	
	
	

}
