/*
 * Holds one ConLicenseManage record as a plain bean whose fields mirror the columns of
 * T_Project_ConLicenseManage, keyed by a random UUID wrapped in braces. CREATE_TABLE and
 * Clear_TABLE give the SQL to build and empty that table, and _getMainKeyFieldName and
 * _getMainKeyFieldValue report the Id column and its value as the record key. fromJson builds a
 * new instance from a JSON object through Gson and gathers the "Pictures" array into photoURLs.
 * toJson passes the instance and table name to JsonUtils.touploadJson.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintianpermit.bo;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.util.JsonUtils;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConLicenseManage   extends CommonUploadableObject implements IJsonAble {

    public static final String TABLE_NAME = "T_Project_ConLicenseManage";
    /**
     * Column names repeat the field names letter for letter, and SQGQ is the only integer data
     * column, matching the int field. _id is a local autoincrement row number, separate from the
     * text Id used as the record key. UploadState has a column but no field in this class.
     */
    public static final String CREATE_TABLE =
            "create table " + TABLE_NAME +
                    " (" +
                    "_id integer primary key autoincrement," +
                    "Id text not null," +
                    "SQDW text," +
                    "SGXKZBH text," +
                    "SLRQ text," +
                    "SQGQ integer," +
                    "SQSX text," +
                    "SQR text," +
                    "SQRDH text," +
                    "RoadName text," +
                    "Notes text," +
                    "OrganID text," +
                    "OrganName text," +
                    "UserID text," +
                    "UserName text," +
                    "JD text," +
                    "WD text," +
                    "DJDatetime text," +
                    "RoadID text," +
                    "UploadState integer" +
                    ");"
            ;


    /**
     * Removes every row but keeps the table, so CREATE_TABLE need not run again afterwards.
     */
    public static final String Clear_TABLE = "delete from T_Project_ConLicenseManage";


    private String SQDW;
    private String SGXKZBH;
    private String SLRQ;
    private int SQGQ;
    private String SQSX;
    private String SQR;
    private String SQRDH;

    private String RoadName;

    private String Notes;
    private String OrganID;
    private String OrganName;
    private String UserID;
    private String UserName;
    /**
     * JD and WD start as the string "0" rather than null, so a record whose values were never set
     * still carries "0" for both.
     */
    private String JD = "0";
    private String WD = "0";
    private String DJDatetime;
    private String RoadID;

    private String Id ;

    /**
     * Starts as an empty HashSet, so a repeated URL is kept only once.
     */
    private Set<String> photoURLs = new HashSet<String>();

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        // Stores the given set itself rather than a copy, so later changes made through the
        // caller's reference show up here.
        this.photoURLs = photoURLs;
    }

    public String getId() {
        return Id;
    }

    public ConLicenseManage() {
        // Each new instance gets a 38-character key: the 36-character random UUID string between
        // "{" and "}". setId or Gson can replace it later.
        Id = "{" + UUID.randomUUID().toString() + "}";
    }

    /**
     * Id
     *
     * @param Id the Id to set
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSQDW() {
        return SQDW;
    }

    /**
     * SQDW
     *
     * @param SQDW the SQDW to set
     */
    public void setSQDW(String SQDW) {
        this.SQDW = SQDW;
    }

    public String getSGXKZBH() {
        return SGXKZBH;
    }

    /**
     * SGXKZBH
     *
     * @param SGXKZBH the SGXKZBH to set
     */
    public void setSGXKZBH(String SGXKZBH) {
        this.SGXKZBH = SGXKZBH;
    }

    public String getSLRQ() {
        return SLRQ;
    }

    /**
     * SLRQ
     *
     * @param SLRQ the SLRQ to set
     */
    public void setSLRQ(String SLRQ) {
        this.SLRQ = SLRQ;
    }

    public int getSQGQ() {
        return SQGQ;
    }

    /**
     * SQGQ
     *
     * @param i the SQGQ to set
     */
    public void setSQGQ(int i) {
        this.SQGQ = i;
    }

    public String getSQSX() {
        return SQSX;
    }

    /**
     * SQSX
     *
     * @param SQSX the SQSX to set
     */
    public void setSQSX(String SQSX) {
        this.SQSX = SQSX;
    }

    public String getSQR() {
        return SQR;
    }

    /**
     * SQR
     *
     * @param SQR the SQR to set
     */
    public void setSQR(String SQR) {
        this.SQR = SQR;
    }

    public String getSQRDH() {
        return SQRDH;
    }

    /**
     * SQRDH
     *
     * @param SQRDH the SQRDH to set
     */
    public void setSQRDH(String SQRDH) {
        this.SQRDH = SQRDH;
    }



    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getNotes() {
        return Notes;
    }

    /**
     * Notes
     *
     * @param mBZ the Notes to set
     */
    public void setNotes(String mBZ) {
        this.Notes = mBZ;
    }

    public String getOrganID() {
        return OrganID;
    }

    /**
     * OrganID
     *
     * @param organID the OrganID to set
     */
    public void setOrganID(String organID) {
        this.OrganID = organID;
    }

    public String getOrganName() {
        return OrganName;
    }

    /**
     * OrganName
     *
     * @param organName the OrganName to set
     */
    public void setOrganName(String organName) {
        this.OrganName = organName;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * UserID
     *
     * @param userID the UserID to set
     */
    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * UserName
     *
     * @param userName the UserName to set
     */
    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getJD() {
        return JD;
    }

    /**
     * JD
     *
     * @param mJD the JD to set
     */
    public void setJD(String mJD) {
        this.JD = mJD;
    }

    public String getWD() {
        return WD;
    }

    /**
     * WD
     *
     * @param mWD the WD to set
     */
    public void setWD(String mWD) {
        this.WD = mWD;
    }

    public String getDJDatetime() {
        return DJDatetime;
    }

    /**
     * DJDatetime
     *
     * @param mDJDatetime the DJDatetime to set
     */
    public void setDJDatetime(String mDJDatetime) {
        this.DJDatetime = mDJDatetime;
    }

    public String getRoadID() {
        return RoadID;
    }

    /**
     * RoadID
     *
     * @param mRoadID the RoadID to set
     */
    public void setRoadID(String mRoadID) {
        this.RoadID = mRoadID;
    }

    @Override
    public String _getMainKeyFieldName() {
        return "Id";
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return Id;
    }

    /**
     *
     * 从JSON转化为实体对象
     */

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        // Gson maps each JSON key to the field with the same name and case, such as SQDW or Id. A
        // JSON object without "Id" keeps the braced UUID generated by the no-argument constructor.
        ConLicenseManage ConLicenseManage = new Gson().fromJson(json.toString(), ConLicenseManage.class);
        // optJSONArray gives null when "Pictures" is missing or is not an array, and then the loop
        // is skipped.
        JSONArray jsonArray = json.optJSONArray("Pictures");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries are added to this receiver's set, not the new instance's set, and
                // duplicate entries collapse into one.
                photoURLs.add(jsonArray.optString(i));
            }
        }
        // The returned object receives the receiver's set itself, so both objects then share one
        // set.
        ConLicenseManage.setPhotoURLs(photoURLs);
        return ConLicenseManage;
    }
    /**
     *
     * 对象转成Json对象
     */

    @Override
    public JSONObject toJson() throws JSONException {
        // photoURLs is not added here; all serialization is left to JsonUtils.touploadJson, keyed
        // by TABLE_NAME.
        return JsonUtils.touploadJson(this, TABLE_NAME);

    }

}
