/*
 * Parses one server JSON object describing a previously recorded report into string fields plus a
 * set of picture URLs. fromJson is the only conversion used: it maps renamed keys onto fields,
 * requires nine keys, and treats the rest as optional. Unlike DiseaseInfo, every value is kept as
 * text, including the coordinates and start location, and nothing here is saved to SQLite.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseSimpleInfoFromServer implements IJsonAble {

    /**
     * Filled from the server's "BHDJID" key, so it holds the same kind of key that DiseaseInfo
     * generates locally.
     */
    private String ID;
    private String DJPerson;
    private String UserID;
    private String diseaseType;
    private String diseaseName;
    private String DJDatetime;

    private String roadID;
    private String roadCode;
    private String roadName;
    private String roadDir;
    /**
     * Kept as the raw text of the server's "StartLocation" value, with no conversion to a number.
     */
    private String startPosition;

    private String gz;
    private String hf;
    private String zf;
    private String BHNote;
    private String Notes;
    private String RWDID;
    /**
     * Latitude and longitude stay strings; a missing key leaves them as "" rather than null.
     */
    private String NumLongitude;
    private String NumLatitude;
    private String WXZTBS;
    private String XDZTBS;
    private String Unit;
    private String BHNumber;
    private String BHDegree;
    private String BHJGW;
    private String BHXCYY;

    /**
     * Filled by fromJson from the "Pictures" array; the HashSet stores a URL listed twice only
     * once.
     */
    private Set<String> photoURLs = new HashSet<>();

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getDJPerson() {
        return DJPerson;
    }

    public void setDJPerson(String dJPerson) {
        DJPerson = dJPerson;
    }

    public String getBHNote() {
        return BHNote;
    }

    public void setBHNote(String bHNote) {
        BHNote = bHNote;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String rWDID) {
        RWDID = rWDID;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getWXZTBS() {
        return WXZTBS;
    }

    public void setWXZTBS(String wXZTBS) {
        WXZTBS = wXZTBS;
    }

    public String getXDZTBS() {
        return XDZTBS;
    }

    public void setXDZTBS(String xDZTBS) {
        XDZTBS = xDZTBS;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getBHNumber() {
        return BHNumber;
    }

    public void setBHNumber(String bHNumber) {
        BHNumber = bHNumber;
    }

    public String getBHDegree() {
        return BHDegree;
    }

    public void setBHDegree(String bHDegree) {
        BHDegree = bHDegree;
    }

    public String getBHJGW() {
        return BHJGW;
    }

    public void setBHJGW(String bHJGW) {
        BHJGW = bHJGW;
    }

    public String getBHXCYY() {
        return BHXCYY;
    }

    public void setBHXCYY(String bHXCYY) {
        BHXCYY = bHXCYY;
    }

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

    public String getHf() {
        return hf;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    public String getDJDatetime() {
        return DJDatetime;
    }

    public void setDJDatetime(String dJDatetime) {
        DJDatetime = dJDatetime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getRoadID() {
        return roadID;
    }

    public void setRoadID(String roadID) {
        this.roadID = roadID;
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

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public Object fromJson(JSONObject jsonObject) throws JSONException {
        // Server keys are renamed here: BHDJID becomes ID, LXDirection becomes roadDir,
        // StartLocation becomes startPosition, BHType becomes diseaseType and BHName becomes
        // diseaseName.
        this.setID(jsonObject.getString("BHDJID"));
        this.setRoadID(jsonObject.getString("RoadID"));
        this.setRoadCode(jsonObject.getString("RoadCode"));
        this.setRoadName(jsonObject.getString("RoadName"));
        this.setRoadDir(jsonObject.getString("LXDirection"));
        this.setStartPosition(jsonObject.getString("StartLocation"));
        // optString returns "" for an absent key, so optional fields are never left null after a
        // successful parse.
        this.DJPerson = jsonObject.optString("DJPerson");
        this.UserID = jsonObject.optString("UserID");
        this.setDiseaseType(jsonObject.getString("BHType"));
        this.setDiseaseName(jsonObject.getString("BHName"));
        this.setDJDatetime(jsonObject.getString("DJDatetime"));
        this.gz = jsonObject.optString("gz");
        this.hf = jsonObject.optString("hf");
        this.zf = jsonObject.optString("zf");
        this.WXZTBS = jsonObject.optString("WXZTBS");
        this.XDZTBS = jsonObject.optString("XDZTBS");
        this.Unit = jsonObject.optString("Unit");
        this.BHNumber = jsonObject.optString("BHNumber");
        this.BHDegree = jsonObject.optString("BHDegree");
        this.BHJGW = jsonObject.optString("BHJGW");
        this.BHXCYY = jsonObject.optString("BHXCYY");
        this.NumLongitude = jsonObject.optString("NumLongitude");
        this.NumLatitude = jsonObject.optString("NumLatitude");
        this.RWDID = jsonObject.optString("RWDID");
        this.Notes = jsonObject.optString("Notes");
        this.BHNote = jsonObject.optString("BHNote");

        // optJSONArray gives null when "Pictures" is missing or not an array, and then the set is
        // left unchanged. Each entry is read with optString, so a number such as 12 is stored as
        // "12".
        JSONArray arrayPic = jsonObject.optJSONArray("Pictures");
        if (null != arrayPic) {
            for (int i = 0; i < arrayPic.length(); i++) {
                // URLs are added to the set without clearing it first, so parsing a second object
                // into the same instance merges both picture lists.
                this.photoURLs.add(arrayPic.optString(i));
            }
        }

        setPhotoURLs(photoURLs);
        return this;
    }
}
