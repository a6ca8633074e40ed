/*
 * Plain serializable holder for one record: every field is free text except Pictures, and the
 * getters and setters store and return values unchanged.
 */
package com.welberel.highway2.entity;

import java.io.Serializable;

/**
 * 巡查记录/任务主体
 */
public class Record implements Serializable{
	/**
	 * A fixed stream identifier, so adding or removing fields does not by itself stop older
	 * serialized forms from loading.
	 */
	private static final long serialVersionUID = 1L;

	private String JLSJ;
	
	private String JLR;
	
	private String JLNR;
	
	private String ID;
	
	private String JD;
	
	private String WD;
	
	private String UserID;
	
	private String BT;
	
	/**
	 * Typed Object, so any shape fits, but whatever is stored must itself be serializable or
	 * serializing the Record fails; callers must cast on read.
	 */
	private Object Pictures;
	
	private String PublishHeadURL;
	private String FL;
	public String getWZ() {
		return WZ;
	}

	public void setWZ(String wZ) {
		WZ = wZ;
	}

	/**
	 * Declared after its accessors; where a field sits in the class has no effect on behaviour.
	 */
	private String WZ;

	public String getFL() {
		return FL;
	}

	public void setFL(String fL) {
		FL = fL;
	}

	public String getPublishHeadURL() {
		return PublishHeadURL;
	}

	public void setPublishHeadURL(String publishHeadURL) {
		PublishHeadURL = publishHeadURL;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getJLSJ() {
		return JLSJ;
	}

	public void setJLSJ(String jLSJ) {
		JLSJ = jLSJ;
	}

	public String getJLR() {
		return JLR;
	}

	public void setJLR(String jLR) {
		JLR = jLR;
	}

	public String getJLNR() {
		return JLNR;
	}

	public void setJLNR(String jLNR) {
		JLNR = jLNR;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wD) {
		WD = wD;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getBT() {
		return BT;
	}

	public void setBT(String bT) {
		BT = bT;
	}

	public Object getPictures() {
		return Pictures;
	}

	public void setPictures(Object pictures) {
		Pictures = pictures;
	}

	
}
