/*
 * Serializable holder for one task item with text fields and an array of picture strings, all set
 * and read without checks.
 */
package com.welberel.highway2.entity;

import java.io.Serializable;

/**
 * 综合任务
 */
public class SynthesisData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String ID;
	
	private String MC;
	
	private String ZH;
	
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	private String LXS;
	
	private String BM;
	
	/**
	 * getPictures returns this same array and setPictures keeps the caller's array, so edits on
	 * either side change what this object holds.
	 */
	private String[] Pictures;
	
	private String Type;

	public String[] getPictures() {
		return Pictures;
	}

	public void setPictures(String[] pictures) {
		Pictures = pictures;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMC() {
		return MC;
	}

	public void setMC(String mC) {
		MC = mC;
	}

	public String getZH() {
		return ZH;
	}

	public void setZH(String zH) {
		ZH = zH;
	}

	public String getLXS() {
		return LXS;
	}

	public void setLXS(String lXS) {
		LXS = lXS;
	}

	public String getBM() {
		return BM;
	}

	public void setBM(String bM) {
		BM = bM;
	}
	
}
