/*
 * Holds one organization entry as a Serializable bean. Its fields are OrganID, UpOrganID, two name
 * fields, a numeric type and a structure code, each with a plain getter and setter and no default
 * value.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean;

import java.io.Serializable;

public class OranUserVo implements Serializable {
    private String OrganID;
    private String UpOrganID;
    private String OrganName;
    /**
     * OrganType is a boxed Integer and stays null until set, so unboxing it without a check can
     * throw.
     */
    private Integer OrganType;
    private String OrgStrucCode;
    private String CurOrganName;

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getUpOrganID() {
        return UpOrganID;
    }

    public void setUpOrganID(String upOrganID) {
        UpOrganID = upOrganID;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public Integer getOrganType() {
        return OrganType;
    }

    public void setOrganType(Integer organType) {
        OrganType = organType;
    }

    public String getOrgStrucCode() {
        return OrgStrucCode;
    }

    public void setOrgStrucCode(String orgStrucCode) {
        OrgStrucCode = orgStrucCode;
    }

    public String getCurOrganName() {
        return CurOrganName;
    }

    public void setCurOrganName(String curOrganName) {
        CurOrganName = curOrganName;
    }
}
