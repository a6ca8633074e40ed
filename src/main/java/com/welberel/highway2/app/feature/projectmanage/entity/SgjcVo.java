/*
 * Holds one record as plain string properties, each with a getter and setter that store and return
 * the value unchanged, with no validation or conversion; identifiers, names and dates alike are
 * kept as text. It extends PicturesBaseVo and implements Serializable, so an instance can go
 * through Java serialization, for example as a Bundle extra.
 */
package com.welberel.highway2.app.feature.projectmanage.entity;

import com.welberel.highway2.app.feature.safetymanage.entity.PicturesBaseVo;

import java.io.Serializable;

public class SgjcVo extends PicturesBaseVo implements Serializable {
    /**
     * Fields keep the capitalised names they are declared with, so the accessors read getID,
     * getProjectID and so on, while the three lowercase fields at the end give getJdqk, getZljcqk
     * and getJcr.
     */
    private String ID;
    private String ProjectID;
    private String ProjectName;
    private String RoadName;
    private String RoadID;
    private String OrganID;
    private String OrganName;
    private String DJDate;
    private String UserID;
    private String UserName;
    private String jdqk;
    private String zljcqk;
    private String jcr;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String RoadName) {
        this.RoadName = RoadName;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String RoadID) {
        this.RoadID = RoadID;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String OrganID) {
        this.OrganID = OrganID;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String OrganName) {
        this.OrganName = OrganName;
    }

    public String getDJDate() {
        return DJDate;
    }

    /**
     * DJDate is held as text; the setter does no parsing or format check, so any string, including
     * empty or null, is stored as given.
     */
    public void setDJDate(String DJDate) {
        this.DJDate = DJDate;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }


    /**
     * These three accessors follow the same pattern as the ones above: plain reads and writes,
     * with nothing derived from other fields.
     */
    public String getJdqk() {
        return jdqk;
    }

    public void setJdqk(String jdqk) {
        this.jdqk = jdqk;
    }

    public String getZljcqk() {
        return zljcqk;
    }

    public void setZljcqk(String zljcqk) {
        this.zljcqk = zljcqk;
    }

    public String getJcr() {
        return jcr;
    }

    public void setJcr(String jcr) {
        this.jcr = jcr;
    }
}
