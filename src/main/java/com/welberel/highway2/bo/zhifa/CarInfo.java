/*
 * Holds one vehicle record as twenty-one string fields filled from a JSON object. fromJson copies
 * each field from the key of the same upper-case name and returns the same instance, so a caller
 * can create and fill an object in one expression. The getters and setters then read or replace
 * single values. Nothing is converted or checked, so every value stays a string. toJson gives back
 * null, so in the shown code the type is only ever read from JSON.
 */
package com.welberel.highway2.bo.zhifa;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息
 * 
 */
public class CarInfo implements IJsonAble {
	/**
	 * All fields start as null and stay null until a setter or fromJson assigns them.
	 */
	private String ID, CLZL, CLPZH, CPYS, CPYSDM, CX, CLLXDM, CSYS, CLKW,
			CLDW, CLZJ, CC, CG, CK, CLCZS, ZQYZZL, SSXS, SSDQ, YYZT,
			CREATE_DATE, YY_DLYSZH;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getCLZL() {
		return CLZL;
	}

	public void setCLZL(String cLZL) {
		this.CLZL = cLZL;
	}

	public String getCLPZH() {
		return CLPZH;
	}

	public void setCLPZH(String cLPZH) {
		this.CLPZH = cLPZH;
	}

	public String getCPYS() {
		return CPYS;
	}

	public void setCPYS(String cPYS) {
		this.CPYS = cPYS;
	}

	public String getCPYSDM() {
		return CPYSDM;
	}

	public void setCPYSDM(String cPYSDM) {
		this.CPYSDM = cPYSDM;
	}

	public String getCX() {
		return CX;
	}

	public void setCX(String cX) {
		this.CX = cX;
	}

	public String getCLLXDM() {
		return CLLXDM;
	}

	public void setCLLXDM(String cLLXDM) {
		this.CLLXDM = cLLXDM;
	}

	public String getCSYS() {
		return CSYS;
	}

	public void setCSYS(String cSYS) {
		this.CSYS = cSYS;
	}

	public String getCLKW() {
		return CLKW;
	}

	public void setCLKW(String cLKW) {
		this.CLKW = cLKW;
	}

	public String getCLDW() {
		return CLDW;
	}

	public void setCLDW(String cLDW) {
		this.CLDW = cLDW;
	}

	public String getCLZJ() {
		return CLZJ;
	}

	public void setCLZJ(String cLZJ) {
		this.CLZJ = cLZJ;
	}

	public String getCC() {
		return CC;
	}

	public void setCC(String cC) {
		this.CC = cC;
	}

	public String getCG() {
		return CG;
	}

	public void setCG(String cG) {
		this.CG = cG;
	}

	public String getCK() {
		return CK;
	}

	public void setCK(String cK) {
		this.CK = cK;
	}

	public String getCLCZS() {
		return CLCZS;
	}

	public void setCLCZS(String cLCZS) {
		this.CLCZS = cLCZS;
	}

	public String getZQYZZL() {
		return ZQYZZL;
	}

	public void setZQYZZL(String zQYZZL) {
		this.ZQYZZL = zQYZZL;
	}

	public String getSSXS() {
		return SSXS;
	}

	public void setSSXS(String sSXS) {
		this.SSXS = sSXS;
	}

	public String getSSDQ() {
		return SSDQ;
	}

	public void setSSDQ(String sSDQ) {
		this.SSDQ = sSDQ;
	}

	public String getYYZT() {
		return YYZT;
	}

	public void setYYZT(String yYZT) {
		this.YYZT = yYZT;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		this.CREATE_DATE = cREATE_DATE;
	}

	public String getYY_DLYSZH() {
		return YY_DLYSZH;
	}

	public void setYY_DLYSZH(String yY_DLYSZH) {
		this.YY_DLYSZH = yY_DLYSZH;
	}

	/**
	 * Yields null rather than a JSON object, so serialising an instance through this interface
	 * produces nothing.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Uses optString for every key, so a missing key leaves the field as an empty string instead
	 * of throwing, and these reads never raise the declared JSONException. Keys are case-sensitive
	 * and must match the field names exactly, e.g. "CREATE_DATE". Every field is overwritten,
	 * including any set earlier through a setter.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		ID = jObject.optString("ID");
		CLZL = jObject.optString("CLZL");
		CLPZH = jObject.optString("CLPZH");
		CPYS = jObject.optString("CPYS");
		CPYSDM = jObject.optString("CPYSDM");
		CX = jObject.optString("CX");
		CLLXDM = jObject.optString("CLLXDM");
		CSYS = jObject.optString("CSYS");
		CLKW = jObject.optString("CLKW");
		CLDW = jObject.optString("CLDW");
		CLZJ = jObject.optString("CLZJ");
		CC = jObject.optString("CC");
		CG = jObject.optString("CG");
		CK = jObject.optString("CK");
		CLCZS = jObject.optString("CLCZS");
		ZQYZZL = jObject.optString("ZQYZZL");
		SSXS = jObject.optString("SSXS");
		SSDQ = jObject.optString("SSDQ");
		YYZT = jObject.optString("YYZT");
		CREATE_DATE = jObject.optString("CREATE_DATE");
		YY_DLYSZH = jObject.optString("YY_DLYSZH");
		// Returns this instance, not a copy, so the result is the receiver itself.
		return this;
	}
}
