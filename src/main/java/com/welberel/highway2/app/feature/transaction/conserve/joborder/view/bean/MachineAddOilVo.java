/*
 * Holds a short record of identifiers, cphm, JXType, category and the jysl and jyfy values, all as
 * Strings. ID, JXBH, TypeID and JXType are upper-case field names. A mapper that matches keys to
 * field names, as Gson does without SerializedName, reads them under exactly those keys.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;

public class MachineAddOilVo implements Serializable {
	/**
	 * The accessors keep these spellings: getID, getJXBH, getTypeID and getJXType.
	 */
	private String ID;
	private String JXBH;
	private String TypeID;
	private String cphm;
	private String JXType;
	private String jysl;
	private String jyfy;
	private String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getJXBH() {
        return JXBH;
    }

    public void setJXBH(String value) {
        this.JXBH = value;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String value) {
        this.TypeID = value;
    }

    public String getCphm() {
        return cphm;
    }

    public void setCphm(String cphm) {
        this.cphm = cphm;
    }

    public String getJXType() {
        return JXType;
    }

    public void setJXType(String value) {
        this.JXType = value;
    }

    public String getJysl() {
        return jysl;
    }

    public void setJysl(String jysl) {
        this.jysl = jysl;
    }

    public String getJyfy() {
        return jyfy;
    }

    public void setJyfy(String jyfy) {
        this.jyfy = jyfy;
    }
}
