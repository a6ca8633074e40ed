/*
 * Holds a vehicle record received as JSON, with every value kept as an unparsed string. Apart from
 * the setters, fromJson is the only way shown to fill it: it copies 21 keys, each spelled exactly
 * like its field, into the matching fields and returns the same instance. toJson returns null, so
 * no JSON is produced from this object.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfo implements IJsonAble {
	
	/**
	 * Every field starts null and stays null until fromJson or its setter assigns it.
	 */
	private String ID;
	
	// 车辆种类
	private String CLZL;
	// 车辆牌照号
	private String CLPZH;

	// 车牌颜色
	private String CPYS;

	// 车牌颜色代码
	private String CPYSDM;
	// 车型
	private String CX;

	// 车辆类型代码
	private String CLLXDM;

	/**
	 * This and the other uncommented fields are filled the same way as the commented ones, from
	 * the JSON key with the identical name.
	 */
	private String CSYS;

	private String CLKW;

	private String CLDW;

	private String CLZJ;

	private String CC;

	private String CG;

	private String CK;

	private String CLCZS;

	private String ZQYZZL;

	private String SSXS;
	// 所在地区
	private String SSDQ;

	private String YYZT;

	private String CREATE_DATE;

	private String YY_DLYSZH;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCLZL() {
		return CLZL;
	}

	public void setCLZL(String cLZL) {
		CLZL = cLZL;
	}

	public String getCLPZH() {
		return CLPZH;
	}

	public void setCLPZH(String cLPZH) {
		CLPZH = cLPZH;
	}

	public String getCPYS() {
		return CPYS;
	}

	public void setCPYS(String cPYS) {
		CPYS = cPYS;
	}

	public String getCPYSDM() {
		return CPYSDM;
	}

	public void setCPYSDM(String cPYSDM) {
		CPYSDM = cPYSDM;
	}

	public String getCX() {
		return CX;
	}

	public void setCX(String cX) {
		CX = cX;
	}

	public String getCLLXDM() {
		return CLLXDM;
	}

	public void setCLLXDM(String cLLXDM) {
		CLLXDM = cLLXDM;
	}

	public String getCSYS() {
		return CSYS;
	}

	public void setCSYS(String cSYS) {
		CSYS = cSYS;
	}

	public String getCLKW() {
		return CLKW;
	}

	public void setCLKW(String cLKW) {
		CLKW = cLKW;
	}

	public String getCLDW() {
		return CLDW;
	}

	public void setCLDW(String cLDW) {
		CLDW = cLDW;
	}

	public String getCLZJ() {
		return CLZJ;
	}

	public void setCLZJ(String cLZJ) {
		CLZJ = cLZJ;
	}

	public String getCC() {
		return CC;
	}

	public void setCC(String cC) {
		CC = cC;
	}

	public String getCG() {
		return CG;
	}

	public void setCG(String cG) {
		CG = cG;
	}

	public String getCK() {
		return CK;
	}

	public void setCK(String cK) {
		CK = cK;
	}

	public String getCLCZS() {
		return CLCZS;
	}

	public void setCLCZS(String cLCZS) {
		CLCZS = cLCZS;
	}

	public String getZQYZZL() {
		return ZQYZZL;
	}

	public void setZQYZZL(String zQYZZL) {
		ZQYZZL = zQYZZL;
	}

	public String getSSXS() {
		return SSXS;
	}

	public void setSSXS(String sSXS) {
		SSXS = sSXS;
	}

	public String getSSDQ() {
		return SSDQ;
	}

	public void setSSDQ(String sSDQ) {
		SSDQ = sSDQ;
	}

	public String getYYZT() {
		return YYZT;
	}

	public void setYYZT(String yYZT) {
		YYZT = yYZT;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getYY_DLYSZH() {
		return YY_DLYSZH;
	}

	public void setYY_DLYSZH(String yY_DLYSZH) {
		YY_DLYSZH = yY_DLYSZH;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Keys are case-sensitive, so "ID" is read and "id" is not. optString returns an empty
		// string for a missing key, so after this method no field is null and an absent key looks
		// the same as one sent empty.
		this.ID = (json.optString("ID"));
		this.CLZL = (json.optString("CLZL"));
		this.CLPZH = (json.optString("CLPZH"));
		this.CPYS = (json.optString("CPYS"));
		this.CPYSDM = (json.optString("CPYSDM"));
		this.CX = (json.optString("CX"));
		this.CLLXDM = (json.optString("CLLXDM"));
		this.CSYS = (json.optString("CSYS"));
		this.CLKW = (json.optString("CLKW"));
		this.CLDW = (json.optString("CLDW"));
		this.CLZJ = (json.optString("CLZJ"));
		this.CC = (json.optString("CC"));
		this.CG = (json.optString("CG"));
		this.CK = (json.optString("CK"));
		this.CLCZS = (json.optString("CLCZS"));
		this.ZQYZZL = (json.optString("ZQYZZL"));
		this.SSXS = (json.optString("SSXS"));
		this.SSDQ = (json.optString("SSDQ"));
		this.YYZT = (json.optString("YYZT"));
		// CREATE_DATE is copied as text with no date parsing, so its format is whatever the sender
		// used.
		this.CREATE_DATE = (json.optString("CREATE_DATE"));
		this.YY_DLYSZH = (json.optString("YY_DLYSZH"));
		return this;
	}

}
