/*
 * Holds one construction record parsed from a server JSON object and exposes each value through
 * plain getters and setters. fromJson fills the fields and returns the same instance. It requires
 * thirteen keys, and reads the remaining ones only when their names appear in the object's text.
 * Photo URLs and the reply object are never touched by parsing; callers attach them through their
 * setters.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工信息的类
 */
public class ConstructInfo implements IJsonAble {
    private String id;
    private String RoadID;
    private String StartLocation;
    private String EndLocation;
    private String Direction;
    private String State;
    private String StartDate;
    private String EendDate;
    private String Title;
    private String AcceptNo;
    private String LicNum;
    private String NumLongitude;
    private String NumLatitude;
    private String PubOrg;
    private String PubOrgCode;
    private String FinishDate;
    private String wxlb;
    private ReplyConstructInfo replyConstructInfo;
    /**
     * Starts as an empty string, so getIfqr returns "" rather than null when the server object
     * lacks the key; submitToGo below follows the same rule.
     */
    private String ifqr = "";
    private String submitToGo = "";
    /**
     * Starts as an empty set, so getPhotoURLs returns a non-null set unless a caller passes null
     * to setPhotoURLs. The set drops duplicate URLs and keeps no order.
     */
    private Set<String> photoURLs = new HashSet<String>();

    public void setIfqr(String ifqr) {
        this.ifqr = ifqr;
    }

    public void setSubmitToGo(String submitToGo) {
        this.submitToGo = submitToGo;
    }

    public String getIfqr() {
        return ifqr;
    }

    public String getSubmitToGo() {
        return submitToGo;
    }

    public void setWxlb(String wxlb) {
        this.wxlb = wxlb;
    }

    public String getWxlb() {
        return wxlb;
    }

    public void setState(String state) {
        State = state;
    }

    public String getState() {
        return State;
    }

    public String getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(String endLocation) {
        EndLocation = endLocation;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    public void setReplyConstructInfo(ReplyConstructInfo replyConstructInfo) {
        this.replyConstructInfo = replyConstructInfo;
    }

    public ReplyConstructInfo getReplyConstructInfo() {
        return replyConstructInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setStartLocation(String startLocation) {
        StartLocation = startLocation;
    }

    public String getStartLocation() {
        return StartLocation;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getDirection() {
        return Direction;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEendDate(String eendDate) {
        EendDate = eendDate;
    }

    public String getEendDate() {
        return EendDate;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setAcceptNo(String acceptNo) {
        AcceptNo = acceptNo;
    }

    public String getAcceptNo() {
        return AcceptNo;
    }

    public void setLicNum(String licNum) {
        LicNum = licNum;
    }

    public String getLicNum() {
        return LicNum;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setPubOrg(String pubOrg) {
        PubOrg = pubOrg;
    }

    public String getPubOrg() {
        return PubOrg;
    }

    public void setPubOrgCode(String pubOrgCode) {
        PubOrgCode = pubOrgCode;
    }

    public String getPubOrgCode() {
        return PubOrgCode;
    }

    public void setFinishDate(String finishDate) {
        FinishDate = finishDate;
    }

    public String getFinishDate() {
        return FinishDate;
    }
    @Override
    public Object fromJson(JSONObject obj) throws JSONException {
        setAcceptNo(obj.getString("AcceptNo"));
        setDirection(obj.getString("Direction"));
        setEendDate(obj.getString("EendDate"));
        setFinishDate(obj.getString("FinishDate"));
        setId(obj.getString("id"));
        setLicNum(obj.getString("LicNum"));
        setNumLatitude(obj.getString("NumLatitude"));
        setNumLongitude(obj.getString("NumLongitude"));
        setPubOrg(obj.getString("PubOrg"));
        setPubOrgCode(obj.getString("PubOrgCode"));
        setRoadID(obj.getString("RoadID"));
        setStartDate(obj.getString("StartDate"));
        setStartLocation(obj.getString("StartLocation"));
        // The test searches the whole serialized object, so it also passes when the word sits only
        // inside another key or a value. In that case getString throws, because the key itself is
        // absent.
        if(obj.toString().indexOf("EndLocation")>-1){
            setEndLocation(obj.getString("EndLocation"));
        }
        // State and wxlb are written straight to the fields, with the same effect as their
        // setters. When the text matched but the key does not exist, optString gives "".
        if (obj.toString().contains("State")) {
            State = obj.optString("State");
        }
        if (obj.toString().contains("wxlb")) {
            wxlb = obj.optString("wxlb");
        }
        // Title uses optString, so a missing Title becomes "" instead of failing the parse.
        setTitle(obj.optString("Title"));

        // The key read is SubmitToG, stored in submitToGo. When the text has no match, the earlier
        // value stays, which is "" for a new object.
        if (obj.toString().contains("SubmitToG")) {
            setSubmitToGo(obj.optString("SubmitToG"));
        }
        if (obj.toString().contains("ifqr")) {
            setIfqr(obj.optString("ifqr"));
        }
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
