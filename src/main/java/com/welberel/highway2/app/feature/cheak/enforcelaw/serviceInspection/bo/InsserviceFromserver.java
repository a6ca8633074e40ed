/*
 * Holds one inspection record: road name, direction, stake position, two flags, ID, user name,
 * inspection time, and a list of detail entries. The fields are package-private, so code in this
 * package can also read or write them directly, bypassing the accessors.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo;

import java.util.ArrayList;
import java.util.List;

public class InsserviceFromserver {
    /**
     * RoadName starts as an empty string, while Direction, ID, UserName and InsTime start as null.
     */
    String RoadName="";
    String Direction;
    double Stake;
    boolean isadd;
    boolean isshow;

    public void setStake(double stake) {
        Stake = stake;
    }
    String ID;

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public double getStake() {
        return Stake;
    }

    /**
     * This overload unboxes its argument, so passing a null Double throws NullPointerException. A
     * plain double literal such as 12.5 selects the primitive overload instead.
     */
    public void setStake(Double stake) {
        Stake = stake;
    }

    public boolean isadd() {
        return isadd;
    }

    public void setIsadd(boolean isadd) {
        this.isadd = isadd;
    }

    public boolean isshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getInsTime() {
        return InsTime;
    }

    public void setInsTime(String insTime) {
        InsTime = insTime;
    }

    String UserName;
    String InsTime;
    /**
     * Starts as an empty list, so the getter returns null only after setDitalilist(null). The
     * setter keeps the caller's list object itself, so later changes to that list show up here.
     */
    List<InsservicedetaileFromserver> ditalilist=new ArrayList<>();

    public List<InsservicedetaileFromserver> getDitalilist() {
        return ditalilist;
    }

    public void setDitalilist(List<InsservicedetaileFromserver> ditalilist) {
        this.ditalilist = ditalilist;
    }
}
