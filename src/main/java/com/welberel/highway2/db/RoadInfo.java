/*
 * Holds one road route record and fills it from a JSON object through fromJson, its IJsonAble
 * implementation. A new instance starts with RoadID, RoadName and RoadCode set to the placeholder
 * "未知", OrganName empty and every other field null. fromJson overwrites the ID, name, code,
 * location, start and end name and organ fields in place and returns the same instance. _id,
 * BelongCity and Notes are not read from JSON, so they keep earlier values and can only change
 * through their setters.
 */
package com.welberel.highway2.db;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线信息类
 */
public class RoadInfo implements IJsonAble {
    /**
     * Never set by fromJson; it stays null until set_id is called.
     */
    private Integer _id = null;
    private String RoadID = null;
    private String RoadName = null;
    private Float StartLocation = null;
    private Float EndLocation = null;
    /**
     * This initializer runs first and the constructor then replaces it, so a new instance reports
     * "未知" here, not "".
     */
    private String RoadCode = "";
    private String StartName = null;
    private String EndName = null;
    private String BelongCity = null;
    private String OrganID = null;
    private String Notes = null;
    /**
     * Starts as an empty string rather than null, unlike the other optional text fields, so
     * reading it before any setter or fromJson gives "".
     */
    private String OrganName = "";

    /**
     * The placeholders remain only until fromJson runs; it replaces them, with an empty string
     * when a key is absent, because optString without a fallback does not throw on a missing key.
     */
    public RoadInfo() {
        RoadID = "未知";
        RoadName = "未知";
        RoadCode = "未知";
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String OrganName) {
        this.OrganName = OrganName;
    }

    /**
     * 导入系统生成的记录号
     *
     * @return
     */
    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _ID) {
        this._id = _ID;
    }

    /**
     * 获取导入系统生成的路线号
     *
     * @return
     */
    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String ROADIDString) {
        this.RoadID = ROADIDString;
    }

    /**
     * 获取路线名称
     *
     * @return
     */
    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String ROADNAME) {
        this.RoadName = ROADNAME;
    }

    /**
     * 获取路线起点桩号
     *
     * @return
     */
    public Float getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(Float STARTLOCATION) {
        this.StartLocation = STARTLOCATION;
    }

    /**
     * 获取路线终点桩号
     *
     * @return
     */
    public Float getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(Float ENDLOCATION) {
        this.EndLocation = ENDLOCATION;
    }

    /**
     * 路线编码
     *
     * @return
     */
    public String getRoadCode() {
        return RoadCode;
    }

    public void setRoadCode(String ROADPLAN) {
        this.RoadCode = ROADPLAN;
    }

    /**
     * 起点名称
     *
     * @return
     */
    public String getStartName() {
        return StartName;
    }

    public void setStartName(String STARTNAME) {
        this.StartName = STARTNAME;
    }

    /**
     * 终点名称
     *
     * @return
     */
    public String getEndName() {
        return EndName;
    }

    public void setEndName(String ENDNAME) {
        this.EndName = ENDNAME;
    }

    /**
     * 所属城市
     *
     * @return
     */
    public String getBelongCity() {
        return BelongCity;
    }

    public void setBelongCity(String BELONGCITY) {
        this.BelongCity = BELONGCITY;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String ORGANID) {
        this.OrganID = ORGANID;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String NOTES) {
        this.Notes = NOTES;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public Object fromJson(JSONObject jObject) throws JSONException {
        RoadID = jObject.optString("RoadID");
        RoadName = jObject.optString("RoadName");
        // A missing, null or non-numeric location is read as 0.
        StartLocation = Float.valueOf((float) jObject.optDouble("StartLocation", 0));
        // The double is narrowed to float, so values that need more than about seven significant
        // digits lose precision, e.g. 1234567.89 becomes 1234567.9.
        EndLocation = Float.valueOf((float) jObject.optDouble("EndLocation", 0));
        RoadCode = jObject.optString("RoadCode");
        StartName = jObject.optString("StartName");
        EndName = jObject.optString("EndName");
        OrganID = jObject.optString("OrganID");
        OrganName = jObject.optString("OrganName");
        // Returns this same object, not a copy, so the result can be cast back to RoadInfo and
        // used directly.
        return this;
    }

}
