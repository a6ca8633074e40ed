/*
 * Holds one record's header fields, all Strings except the int SFJLState, and fills them from a
 * JSONObject through Gson. fromJson turns the JSONObject back into text and has Gson match each
 * key to the field with exactly the same name. It returns a new ShoufangInfo and leaves the
 * receiver unchanged.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoufangInfo implements IJsonAble {

    /**
     * The same key name as ShoufangDetaile.SFJLID, so both classes read this value from a JSON key
     * spelled exactly SFJLID.
     */
    private String SFJLID;
    private String GCMC;
    private String OrganName;
    private String DJStartDate;
    private String UserName;
    private String OrganID;
    private String UserID;
    /**
     * The only field that is not a String: Gson reads a JSON number into it, and an absent key
     * keeps the int default 0, which looks the same as a 0 that was sent.
     */
    private int SFJLState;
    private String RoadName;
    private String RoadID;



    public String getSFJLID() {
        return SFJLID;
    }

    public void setSFJLID(String SFJLID) {
        this.SFJLID = SFJLID;
    }

    public String getGCMC() {
        return GCMC;
    }

    public void setGCMC(String GCMC) {
        this.GCMC = GCMC;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String OrganName) {
        this.OrganName = OrganName;
    }

    public String getDJStartDate() {
        return DJStartDate;
    }

    public void setDJStartDate(String DJStartDate) {
        this.DJStartDate = DJStartDate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String OrganID) {
        this.OrganID = OrganID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public int getSFJLState() {
        return SFJLState;
    }

    public void setSFJLState(int SFJLState) {
        this.SFJLState = SFJLState;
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


    @Override
    public ShoufangInfo fromJson(JSONObject o) throws JSONException {
        return new Gson().fromJson(o.toString(), ShoufangInfo.class);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
