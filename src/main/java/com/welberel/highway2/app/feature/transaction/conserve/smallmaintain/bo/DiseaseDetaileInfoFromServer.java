/*
 * Maps one disease-detail JSON object from the server onto typed fields, renaming server keys such
 * as BHDJID, lxdm and BHName to the field names the getters expose. fromJson is the only place
 * values come from the server. It overwrites every field and returns the same instance, so a
 * reused object carries no value from an earlier parse.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病害信息的实体类
 */
public class DiseaseDetaileInfoFromServer implements IJsonAble{
    private String ID;
    private String roadCode;
    private String roadName;
    private String roadDir;
    private String startPosition;
    private String diseaePosition;
    private String  diseaseType;
    private String diseaseName;
    private String unit;
    /**
     * The one numeric field. It is 0.0 until fromJson runs.
     */
    private double diseaseCount;
    private String diseaseReson;
    private String notes;
    private String diseaseDegree;
    private String recordTime;
    private String diseasePart;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadDir() {
        return roadDir;
    }

    public void setRoadDir(String roadDir) {
        this.roadDir = roadDir;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getDiseaePosition() {
        return diseaePosition;
    }

    public void setDiseaePosition(String diseaePosition) {
        this.diseaePosition = diseaePosition;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getDiseaseCount() {
        return diseaseCount;
    }

    public void setDiseaseCount(double diseaseCount) {
        this.diseaseCount = diseaseCount;
    }

    public String getDiseaseReson() {
        return diseaseReson;
    }

    public void setDiseaseReson(String diseaseReson) {
        this.diseaseReson = diseaseReson;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDiseaseDegree() {
        return diseaseDegree;
    }

    public void setDiseaseDegree(String diseaseDegree) {
        this.diseaseDegree = diseaseDegree;
    }

    public String getDiseasePart() {
        return diseasePart;
    }

    public void setDiseasePart(String diseasePart) {
        this.diseasePart = diseasePart;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public Object fromJson(JSONObject obj) throws JSONException {
        setID(obj.getString("BHDJID"));
        setRoadCode(obj.getString("lxdm"));
        setRoadName(obj.getString("lxmc"));
        setRoadDir(obj.getString("lxfx"));
        setStartPosition(obj.getString("StartLocation"));
        setDiseaePosition(obj.getString("BHPosition"));
        setDiseaseType(obj.getString("BHType"));
        setDiseaseName(obj.getString("BHName"));
        setUnit(obj.getString("Unit"));
        // optDouble does not throw: a missing or non-numeric BHNumber gives NaN. Every comparison
        // with NaN is false, so for example getDiseaseCount() > 0 is false for such a record.
        setDiseaseCount(obj.optDouble("BHNumber"));
        setDiseaseReson(obj.getString("BHXCYY"));
        setNotes(obj.getString("Notes"));
        setDiseaseDegree(obj.getString("BHDegree"));
        // The record time is kept as the exact string sent; no date parsing happens here.
        setRecordTime(obj.getString("DJDatetime"));
        setDiseasePart(obj.getString("BHJGW"));
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
