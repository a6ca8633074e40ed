/*
 * Carries one descriptive record as a Serializable bean of fourteen private String fields, each
 * read and written only through its own get/set pair. No method derives, checks or converts a
 * value, so each getter returns exactly what its setter last stored, or null if it was never set.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to the class's current members.
 */
public class MachineDetailVo implements Serializable {
    private String ID;
    private String JXMC;
    private String JXType;
    private String JXXH;
    private String JXGG;
    private String JXUnit;
    /**
     * The field and its accessors are spelled Postion, and name-based lookups such as JavaBean
     * introspection see the property under that spelling.
     */
    private String Postion;
    private String OrganName;
    private String Manager;
    private String OrganID;
    private String UserName;
    private String UserID;
    /**
     * CreateDate stays plain text; unlike DJDatetime in MachineBHVo, nothing here parses or
     * reformats it.
     */
    private String CreateDate;
    private String category;

    /**
     * Leaves all fields null; values are filled in afterwards with the setters.
     */
    public MachineDetailVo() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getJXMC() {
        return JXMC;
    }

    public void setJXMC(String value) {
        this.JXMC = value;
    }

    public String getJXType() {
        return JXType;
    }

    public void setJXType(String value) {
        this.JXType = value;
    }

    public String getJXXH() {
        return JXXH;
    }

    public void setJXXH(String value) {
        this.JXXH = value;
    }

    public String getJXGG() {
        return JXGG;
    }

    public void setJXGG(String value) {
        this.JXGG = value;
    }

    public String getJXUnit() {
        return JXUnit;
    }

    public void setJXUnit(String value) {
        this.JXUnit = value;
    }

    public String getPostion() {
        return Postion;
    }

    public void setPostion(String value) {
        this.Postion = value;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String value) {
        this.OrganName = value;
    }

    public String getManager() {
        return Manager;
    }

    public void setManager(String value) {
        this.Manager = value;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String value) {
        this.OrganID = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
