/*
 * Holds one disease record read from a server JSON object. fromJson copies each known key into its
 * field through the setters, and the getters expose the values afterwards. Every string field ends
 * up non-null after parsing, because absent keys read as empty strings. The name field can come
 * from either of two keys, and the price keeps its default unless the JSON text mentions it.
 */
package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseDuice implements IJsonAble {

    private String ID;
    private String DUIMC;
    private String BHType;
    private String BHMC;
    private String BHCD;
    private String OrganID;
    private String RoadType;
    private String GZCX;
    private String GZBZ;
    private String SGGLRY;
    private String AQGLY;
    private String SBCZS;
    private String YHG;
    /**
     * Starts at 0.0, so a record parsed from JSON without the text UnitPrice reports 0.0 rather
     * than null.
     */
    private Double UnitPrice = 0.0;
    private String Unit;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDUIMC() {
        return DUIMC;
    }

    public void setDUIMC(String DUIMC) {
        this.DUIMC = DUIMC;
    }
   public String getBHType() {
        return BHType;
    }

    public void setBHType(String BHType) {
        this.BHType = BHType;
    }
    public String getBHMC() {
        return BHMC;
    }

    public void setBHMC(String BHMC) {
        this.BHMC = BHMC;
    }

    public String getBHCD() {
        return BHCD;
    }

    public void setBHCD(String BHCD) {
        this.BHCD = BHCD;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getRoadType() {
        return RoadType;
    }

    public void setRoadType(String roadType) {
        RoadType = roadType;
    }

    public String getGZCX() {
        return GZCX;
    }

    public void setGZCX(String GZCX) {
        this.GZCX = GZCX;
    }

    public String getGZBZ() {
        return GZBZ;
    }

    public void setGZBZ(String GZBZ) {
        this.GZBZ = GZBZ;
    }

    public String getSGGLRY() {
        return SGGLRY;
    }

    public void setSGGLRY(String SGGLRY) {
        this.SGGLRY = SGGLRY;
    }

    public String getAQGLY() {
        return AQGLY;
    }

    public void setAQGLY(String aQGLY) {
        AQGLY = aQGLY;
    }

    public String getSBCZS() {
        return SBCZS;
    }

    public void setSBCZS(String SBCZS) {
        this.SBCZS = SBCZS;
    }

    public String getYHG() {
        return YHG;
    }

    public void setYHG(String YHG) {
        this.YHG = YHG;
    }



    /**
     * Returns null only if setUnitPrice(null) was called; parsing always stores a number, possibly
     * NaN.
     */
    public Double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.UnitPrice = unitPrice;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    /**
     * Overwrites every string field on each call; optString gives "" for a missing key, so
     * {"ID":"7"} leaves BHMC as "" and not null.
     */
    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        this.setID(json.optString("ID"));
        this.setDUIMC(json.optString("DUIMC"));
        // DCMC takes priority over DUIMC. The test searches the serialized JSON text rather than
        // the key set, so the value comes from optString("DCMC"), which returns "" if no such key
        // exists.
        if (json.toString().contains("DCMC")){
            this.setDUIMC(json.optString("DCMC"));
        }
        // For example, "UnitPrice":12.5 stores 12.5, a non-numeric value stores NaN from
        // optDouble, and JSON without the text leaves the previous value, 0.0 for a new object.
        if (json.toString().contains("UnitPrice")){
            this.setUnitPrice(json.optDouble("UnitPrice"));
        }
        this.setBHType(json.optString("BHType"));
        this.setBHMC(json.optString("BHMC"));
        this.setBHCD(json.optString("BHCD"));
        this.setOrganID(json.optString("OrganID"));
        this.setRoadType(json.optString("RoadType"));
        this.setGZCX(json.optString("GZCX"));
        this.setGZBZ(json.optString("GZBZ"));
        this.setSGGLRY(json.optString("SGGLRY"));
        this.setAQGLY(json.optString("AQGLY"));
        this.setSBCZS(json.optString("SBCZS"));
        this.setYHG(json.optString("YHG"));
        this.setUnit(json.optString("Unit"));
        // Returns the same instance, so callers cast the result back to DiseaseDuice.
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
