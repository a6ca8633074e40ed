/*
 * Carries one record of loosely typed values between layers: twenty-two String fields and one
 * untyped Pictures object. Each is reached only through a matching getter and setter that store
 * and return the value unchanged, with no validation, defaults or derived values. Because the
 * class is Serializable, an instance can be written to a Java object stream or passed in a Bundle
 * or Intent as a Serializable extra.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import java.io.Serializable;

public class TaskReceipts implements Serializable{
	/**
	 * Java compares this value when reading a serialized copy back; because it stays fixed, adding
	 * or removing fields keeps older copies readable (missing ones come back null), while changing
	 * a field's type makes reading them fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All fields start null and stay null until their setter runs; no getter substitutes an empty
	 * string.
	 */
	private String SGDWQS;
	private String JLDWQS;
	private String SGUnit;
	private String JLUnit;
	private String WXNR;
	private String GLCYJ;
	private String SGDHZ;
	private String SGDWYQSJ;
	private String JLDWHZ;
	private String JLDWYQSJ;
	private String SHRQZ;
	private String QFRQZ;
	private String YQKGSJ;//要求开工时间
	private String YQWGSJ;//要求完成时间
	private String JBR;
	private String XDR;
	private String XDSJ;
	private String RWDID;
	private String RWDNumber;
	private String XMName;
	private String RWDDate;
	private String DOState;
	/**
	 * Typed as Object, so any value can be stored, but serializing the bean throws
	 * NotSerializableException unless the stored value is null or itself serializable.
	 */
	private Object Pictures;
	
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
	 * Stores the reference as given, so later changes the caller makes to that object show through
	 * getPictures.
	 */
	public void setPictures(Object pictures) {
		Pictures = pictures;
	}
	

}
