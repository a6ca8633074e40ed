/*
 * Holds one detail row of an on-site measurement record, read from the server and displayed or
 * edited field by field through plain getters and setters. There is no JSON method or ID generator
 * here, so the row's identity comes entirely from the data it was filled with. Serializable lets
 * instances be passed whole between Android components. Most quantities are Strings, so callers
 * parse them before doing arithmetic.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.bo;

import java.io.Serializable;

/**
 * 小修保养现场收方记录明细（T_Project_XXBY_NJ_XCSFJL），一条对应一处病害。
 * Gson 按字段名取服务器行；MasterID 为所属收方主记录的 ID。
 */
public class T_Project_XXBY_NJ_XCSFJL implements Serializable {

	// 记录ID
	private String ID;
	// 收方主记录ID
	private String MasterID;
	// 单位ID
	private String OrganID;
	// 病害时间
	private String CreateDate;
	// 病害类型
	private String BHType;
	// 病害名称
	private String BHName;
	// 桩号
	private String StartLocation;
	// 病害数量
	private String BHNumber;
	// 预估金额
	private String Bhgszj;
	// 对策名称
	private String Notes;
	// 实际对策ID
	private String NewDUICID;
	// 实际对策名称
	private String SJWCFA;
	// 实际维修数量
	private Double WXSL;
	// 实际维修金额
	private String WXJE;
	// 长
	private String CD;
	// 宽
	private String KD;
	// 高（厚）
	private String GD;

	/**
	 * Unlike the master record, nothing here generates an ID, so a row built locally keeps a null
	 * ID until setID is called.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Must equal the ID of the master row this detail belongs to for the two to be matched.
	 */
	public String getMasterID() {
		return MasterID;
	}

	public void setMasterID(String masterID) {
		MasterID = masterID;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getBHType() {
		return BHType;
	}

	public void setBHType(String bHType) {
		BHType = bHType;
	}

	public String getBHName() {
		return BHName;
	}

	public void setBHName(String bHName) {
		BHName = bHName;
	}

	public String getStartLocation() {
		return StartLocation;
	}

	public void setStartLocation(String startLocation) {
		StartLocation = startLocation;
	}

	/**
	 * The disease quantity is a String, so it needs parsing before any calculation. An empty or
	 * non-numeric value would make Double.parseDouble throw.
	 */
	public String getBHNumber() {
		return BHNumber;
	}

	public void setBHNumber(String bHNumber) {
		BHNumber = bHNumber;
	}

	public String getBhgszj() {
		return Bhgszj;
	}

	public void setBhgszj(String bhgszj) {
		Bhgszj = bhgszj;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getNewDUICID() {
		return NewDUICID;
	}

	public void setNewDUICID(String newDUICID) {
		NewDUICID = newDUICID;
	}

	public String getSJWCFA() {
		return SJWCFA;
	}

	public void setSJWCFA(String sJWCFA) {
		SJWCFA = sJWCFA;
	}

	/**
	 * The only numeric field here. It is a boxed Double, so it can be null when no actual repair
	 * quantity was given.
	 */
	public Double getWXSL() {
		return WXSL;
	}

	public void setWXSL(Double wXSL) {
		WXSL = wXSL;
	}

	/**
	 * The repair amount is stored as text, unlike WXSL.
	 */
	public String getWXJE() {
		return WXJE;
	}

	public void setWXJE(String wXJE) {
		WXJE = wXJE;
	}

	/**
	 * Length, width and height are all kept as text, so a caller computing an area or volume must
	 * parse each one.
	 */
	public String getCD() {
		return CD;
	}

	public void setCD(String cD) {
		CD = cD;
	}

	public String getKD() {
		return KD;
	}

	public void setKD(String kD) {
		KD = kD;
	}

	public String getGD() {
		return GD;
	}

	public void setGD(String gD) {
		GD = gD;
	}

}
