/*
 * Holds one record as string fields with matching getters and setters, plus a Pictures value of
 * any type. Implementing Serializable lets the object be written to and read from Java serialized
 * form. No field is validated or converted.
 */
package com.welberel.highway2.app.feature.tool;

import java.io.Serializable;

public class Record implements Serializable {
    /**
     * Fixed at 1L. Serialized data is only read back when its UID matches this value, so change it
     * only when stored forms must stop loading.
     */
    private static final long serialVersionUID = 1L;
    private String FL;
    private String ID;
    private String JD;
    private String JLNR;
    private String JLR;
    private String UserID;
    private String PublishHeadURL;
    private String JLSJ;
    private String WD;
    private String WZ;
    private String BT;
    /**
     * Declared as Object, so callers of getPictures must cast the value to whatever type they
     * stored.
     */
    private Object Pictures;
    /**
     * Starts as "" rather than null, so getMoreUserIDs returns an empty string until it is set.
     * Every other field starts as null.
     */
    private String MoreUserIDs = "";

    public String getMoreUserIDs() {
        return MoreUserIDs;
    }

    public void setMoreUserIDs(String moreUserIDs) {
        MoreUserIDs = moreUserIDs;
    }

    public String getWZ() {
        return WZ;
    }

    public void setWZ(String wZ) {
        this.WZ = wZ;
    }

    public String getFL() {
        return FL;
    }

    public void setFL(String fL) {
        this.FL = fL;
    }

    public String getPublishHeadURL() {
        return PublishHeadURL;
    }

    public void setPublishHeadURL(String publishHeadURL) {
        PublishHeadURL = publishHeadURL;
    }

    public String getID() {
        return this.ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * 获取 记录时间
     *
     * @return 记录时间
     */
    public String getJLSJ() {
        return this.JLSJ;
    }

    /**
     * 设置 记录时间
     *
     * @param JLSJ 记录时间
     */
    public void setJLSJ(String JLSJ) {
        this.JLSJ = JLSJ;
    }

    /**
     * 获取 JLR 记录人
     *
     * @return JLR 记录人
     */
    public String getJLR() {
        return this.JLR;
    }

    /**
     * 设置 JLR 记录人
     *
     * @param JLR 记录人
     */
    public void setJLR(String JLR) {
        this.JLR = JLR;
    }

    /**
     * 获取 JLNR 记录内容
     *
     * @return JLNR 记录内容
     */
    public String getJLNR() {
        return this.JLNR;
    }

    /**
     * 设置 JLNR 记录内容
     *
     * @param JLNR 记录内容
     */
    public void setJLNR(String JLNR) {
        this.JLNR = JLNR;
    }

    public String getJD() {
        return this.JD;
    }

    public void setJD(String JD) {
        this.JD = JD;
    }

    public String getWD() {
        return this.WD;
    }

    public void setWD(String WD) {
        this.WD = WD;
    }

    public String getUserID() {
        return this.UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getBT() {
        return this.BT;
    }

    public void setBT(String BT) {
        this.BT = BT;
    }

    /**
     * Returns the stored object itself, with no copy and no conversion.
     */
    public Object getPictures() {
        return this.Pictures;
    }

    public void setPictures(Object Pictures) {
        this.Pictures = Pictures;
    }

}
