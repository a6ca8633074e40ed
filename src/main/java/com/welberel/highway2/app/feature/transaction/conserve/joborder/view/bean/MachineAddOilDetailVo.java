/*
 * Holds one detail record with identifiers, purchase data, owner and organisation fields, and the
 * jysl, unitPrice, jyfy and jyr values. Every field is a String, so dates and amounts are kept
 * exactly as received, and any arithmetic or date handling is left to callers. Most fields take
 * capitalised JSON keys through SerializedName. cphm, jysl, unitPrice, jyfy, jyr and notes have no
 * annotation, so Gson fills them only from keys with exactly those names.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MachineAddOilDetailVo implements Serializable {
    /**
     * Annotated because the field name iD differs in case from the ID key, and Gson matches names
     * case-sensitively.
     */
    @SerializedName("ID")
    private String iD;
    @SerializedName("TypeID")
    private String typeID;
    @SerializedName("RKID")
    private String rKID;
    @SerializedName("JXBH")
    private String jXBH;
    @SerializedName("JXPP")
    private String jXPP;
    /**
     * No annotation, so the key must be cphm exactly.
     */
    private String cphm;
    @SerializedName("CJ")
    private String cJ;
    @SerializedName("BuyUser")
    private String buyUser;
    /**
     * This date, like dJDatetime and jYDate, is a plain string; no format is checked on parse.
     */
    @SerializedName("BuyDate")
    private String buyDate;
    /**
     * BuyFY, like jyfy and unitPrice, is a string, so a value such as "12.50" stays text and a
     * missing key leaves null.
     */
    @SerializedName("BuyFY")
    private String buyFY;
    @SerializedName("BFYear")
    private String bFYear;
    @SerializedName("DJDatetime")
    private String dJDatetime;
    @SerializedName("UserID")
    private String userID;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("OrganID")
    private String organID;
    @SerializedName("OrganName")
    private String organName;
    private String jysl;
    /**
     * Matched under the key unitPrice, including the capital P.
     */
    private String unitPrice;
    private String jyfy;
    private String jyr;
    @SerializedName("JYDate")
    private String jYDate;
    private String notes;
    /**
     * Filled from the RWDID key and read through getrWDID.
     */
    @SerializedName("RWDID")
    private String rWDID;

    /**
     * Accessor names keep the field's lower-case first letter (getiD, getrKID, getjXBH and so on),
     * so callers must use these exact spellings.
     */
    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getrKID() {
        return rKID;
    }

    public void setrKID(String rKID) {
        this.rKID = rKID;
    }

    public String getjXBH() {
        return jXBH;
    }

    public void setjXBH(String jXBH) {
        this.jXBH = jXBH;
    }

    public String getjXPP() {
        return jXPP;
    }

    public void setjXPP(String jXPP) {
        this.jXPP = jXPP;
    }

    public String getCphm() {
        return cphm;
    }

    public void setCphm(String cphm) {
        this.cphm = cphm;
    }

    public String getcJ() {
        return cJ;
    }

    public void setcJ(String cJ) {
        this.cJ = cJ;
    }

    public String getBuyUser() {
        return buyUser;
    }

    public void setBuyUser(String buyUser) {
        this.buyUser = buyUser;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getBuyFY() {
        return buyFY;
    }

    public void setBuyFY(String buyFY) {
        this.buyFY = buyFY;
    }

    public String getbFYear() {
        return bFYear;
    }

    public void setbFYear(String bFYear) {
        this.bFYear = bFYear;
    }

    public String getdJDatetime() {
        return dJDatetime;
    }

    public void setdJDatetime(String dJDatetime) {
        this.dJDatetime = dJDatetime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrganID() {
        return organID;
    }

    public void setOrganID(String organID) {
        this.organID = organID;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getJysl() {
        return jysl;
    }

    public void setJysl(String jysl) {
        this.jysl = jysl;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getJyfy() {
        return jyfy;
    }

    public void setJyfy(String jyfy) {
        this.jyfy = jyfy;
    }

    public String getJyr() {
        return jyr;
    }

    public void setJyr(String jyr) {
        this.jyr = jyr;
    }

    public String getjYDate() {
        return jYDate;
    }

    public void setjYDate(String jYDate) {
        this.jYDate = jYDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getrWDID() {
        return rWDID;
    }

    public void setrWDID(String rWDID) {
        this.rWDID = rWDID;
    }
}
