/*
 * Serializable holder for one task sheet: twenty-two text fields and a Pictures value, each with a
 * getter and setter that pass values through unchanged. Nothing validates or converts, so even
 * RWDDate, whose name suggests a date, accepts any text, and every field stays null until set. The
 * class keeps no relation between fields, so the order of setter calls does not matter.
 */
package com.welberel.highway2.entity;

import java.io.Serializable;

/**
 * 任务单
 */
public class TaskReceipts implements Serializable{
	
	/**
	 * Held constant so compatible field edits do not change the identifier of the serialized form.
	 */
	private static final long serialVersionUID = 1L;
	
	private String RWDNumber;
	
	private String XMName;
	
	private String RWDDate;
	
	private String RWDID;
	
	private String JBR;
	
	private String YQKGSJ;
	
	private String YQWGSJ;
	
	private String QFRQZ;
	
	private String SHRQZ;
	
	private String JLDWYQSJ;
	
	private String JLDWHZ;
	
	private String SGDWYQSJ;
	
	private String SGDHZ;
	
	private String GLCYJ;
	
	private String WXNR;
	
	private String JLUnit;
	
	private String SGUnit;
	
	private String XDR;
	
	private String XDSJ;
	
	private String DOState;
	
	/**
	 * Declared as Object, so any value fits; it must be serializable for the whole sheet to
	 * serialize, and readers have to cast what getPictures returns.
	 */
	private Object Pictures;
	
	private String JLDWQS;

	private String SGDWQS;
	
	

	/**
	 * The accessors are ordered differently from the fields; the order carries no meaning.
	 */
	public String getSGDWQS() {
		return SGDWQS;
	}

	public void setSGDWQS(String sGDWQS) {
		SGDWQS = sGDWQS;
	}

	public String getJLDWQS() {
		return JLDWQS;
	}

	public void setJLDWQS(String jLDWQS) {
		JLDWQS = jLDWQS;
	}

	public String getXDSJ() {
		return XDSJ;
	}

	public void setXDSJ(String xDSJ) {
		XDSJ = xDSJ;
	}

	public String getXDR() {
		return XDR;
	}

	public void setXDR(String xDR) {
		XDR = xDR;
	}

	public String getSGUnit() {
		return SGUnit;
	}

	public void setSGUnit(String sGUnit) {
		SGUnit = sGUnit;
	}

	public String getJLUnit() {
		return JLUnit;
	}

	public void setJLUnit(String jLUnit) {
		JLUnit = jLUnit;
	}

	public String getWXNR() {
		return WXNR;
	}

	public void setWXNR(String wXNR) {
		WXNR = wXNR;
	}

	public String getGLCYJ() {
		return GLCYJ;
	}

	public void setGLCYJ(String gLCYJ) {
		GLCYJ = gLCYJ;
	}

	public String getSGDHZ() {
		return SGDHZ;
	}

	public void setSGDHZ(String sGDHZ) {
		SGDHZ = sGDHZ;
	}

	public String getSGDWYQSJ() {
		return SGDWYQSJ;
	}

	public void setSGDWYQSJ(String sGDWYQSJ) {
		SGDWYQSJ = sGDWYQSJ;
	}

	public String getJLDWHZ() {
		return JLDWHZ;
	}

	public void setJLDWHZ(String jLDWHZ) {
		JLDWHZ = jLDWHZ;
	}

	public String getJLDWYQSJ() {
		return JLDWYQSJ;
	}

	public void setJLDWYQSJ(String jLDWYQSJ) {
		JLDWYQSJ = jLDWYQSJ;
	}

	public String getSHRQZ() {
		return SHRQZ;
	}

	public void setSHRQZ(String sHRQZ) {
		SHRQZ = sHRQZ;
	}

	public String getQFRQZ() {
		return QFRQZ;
	}

	public void setQFRQZ(String qFRQZ) {
		QFRQZ = qFRQZ;
	}

	public String getYQKGSJ() {
		return YQKGSJ;
	}

	public void setYQKGSJ(String yQKGSJ) {
		YQKGSJ = yQKGSJ;
	}

	public String getYQWGSJ() {
		return YQWGSJ;
	}

	public void setYQWGSJ(String yQWGSJ) {
		YQWGSJ = yQWGSJ;
	}

	public String getJBR() {
		return JBR;
	}

	public void setJBR(String jBR) {
		JBR = jBR;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getRWDNumber() {
		return RWDNumber;
	}

	public void setRWDNumber(String rWDNumber) {
		RWDNumber = rWDNumber;
	}

	public String getXMName() {
		return XMName;
	}

	public void setXMName(String xMName) {
		XMName = xMName;
	}

	public String getRWDDate() {
		return RWDDate;
	}

	public void setRWDDate(String rWDDate) {
		RWDDate = rWDDate;
	}

	public String getDOState() {
		return DOState;
	}

	public void setDOState(String dOState) {
		DOState = dOState;
	}

	public Object getPictures() {
		return Pictures;
	}

	/**
	 * Stores the reference as given, so a later change the caller makes to that object shows
	 * through this sheet.
	 */
	public void setPictures(Object pictures) {
		Pictures = pictures;
	}
}
