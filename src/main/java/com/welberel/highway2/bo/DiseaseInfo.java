/*
 * Holds one locally recorded report row for table T_Project_BHDJ and converts it between three
 * forms: a SQLite row (CREATE_TABLE, toContentValues, fromCursor), an upload payload (toJson), and
 * the key and child hooks required by CommonUploadableObject. The constructor gives each new
 * instance a braced random UUID key and a registration timestamp. Callers fill the other fields
 * through setters, save with toContentValues, and reload with fromCursor, which also collects
 * photo file paths. The schema, the ContentValues keys and the cursor reads use the same
 * column-name strings, so a new field must be added to all three, and also to toJson if it is to
 * be sent.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseInfo extends CommonUploadableObject implements IJsonAble, IFromCursor, IContentValueAble {
    /**
     * Record key, set by the constructor and overwritten by fromCursor with the stored value;
     * _getMainKeyFieldValue returns it, and it is always slot 0 of the toJson payload.
     */
    private String BHDJID = null;
    private String BHBH = null;
    private Float StartLocation = null;
    private String BHType = null; //故障类型

    private String BHName = null;
    private String LXDirection = null;
    private String RoadID = null;
    private String RoadCode = null;
    private String LXName = null; // 路线名称冗余字段存本地库
    private String BHPosition = null;
    private String BHNumber;
    private String Unit = null;
    private String BHDegree = null;
    private String BHJGW = null;
    /**
     * New instances start at 1 rather than null, so toContentValues writes 1 unless a setter
     * changes it; fromCursor replaces it with the stored integer.
     */
    private Integer BHDJ = 1;
    private Integer BHPhotos = null;
    private String BHXCYY = null;
    private String DJPerson = null;
    private String DJDatetime = null;
    private String UserID;
    /**
     * Stored in real columns. In toJson the longitude goes to slot 19 and the latitude to slot 1,
     * so the two coordinates are not adjacent in the payload.
     */
    private Double NumLongitude = null;
    private Double NumLatitude = null;
    private String OrganID = null;  //组织机构ID
    private String OrgStrucCode = null;
    private String BHLYBS = null;       //隐患来源标识

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getBHBH() {
        return BHBH;
    }

    public void setBHBH(String bHBH) {
        BHBH = bHBH;
    }

    public Float getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(Float startLocation) {
        StartLocation = startLocation;
    }

    public String getBHType() {
        return BHType;
    }

    public void setBHType(String bHType) {
        BHType = bHType;
    }

    public String getBHName() {
        return BHName;
    }

    public void setBHName(String bHName) {
        BHName = bHName;
    }

    public String getBHLYBS() {
        return BHLYBS;
    }

    public void setBHLYBS(String bHLYBS) {
        BHLYBS = bHLYBS;
    }

    public String getLXDirection() {
        return LXDirection;
    }

    public void setLXDirection(String lXDirection) {
        LXDirection = lXDirection;
    }

    public String getBHPosition() {
        return BHPosition;
    }

    public void setBHPosition(String bHPosition) {
        BHPosition = bHPosition;
    }

    public String getBHNumber() {
        return BHNumber;
    }

    public void setBHNumber(String bHNumber) {
        BHNumber = bHNumber;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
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

    public Integer getBHDJ() {
        return BHDJ;
    }

    public void setBHDJ(Integer bHDJ) {
        BHDJ = bHDJ;
    }

    public Integer getBHPhotos() {
        return BHPhotos;
    }

    public void setBHPhotos(Integer bHPhotos) {
        BHPhotos = bHPhotos;
    }

    public String getBHXCYY() {
        return BHXCYY;
    }

    public void setBHXCYY(String bHXCYY) {
        BHXCYY = bHXCYY;
    }

    public String getDJPerson() {
        return DJPerson;
    }

    public void setDJPerson(String dJPerson) {
        DJPerson = dJPerson;
    }

    public String getDJDatetime() {
        return DJDatetime;
    }

    public void setDJDatetime(String dJDatetime) {
        DJDatetime = dJDatetime;
    }

    public String getBHDJID() {
        return BHDJID;
    }

    public void setBHDJID(String bHDJID) {
        BHDJID = bHDJID;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getLXName() {
        return LXName;
    }

    public void setLXName(String lXName) {
        LXName = lXName;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public void setRoadCode(String roadCode) {
        RoadCode = roadCode;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getOrgStrucCode() {
        return OrgStrucCode;
    }

    public void setOrgStrucCode(String orgStrucCode) {
        OrgStrucCode = orgStrucCode;
    }

    public Double getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(Double numLongitude) {
        NumLongitude = numLongitude;
    }

    public Double getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(Double numLatitude) {
        NumLatitude = numLatitude;
    }

    /**
     * Starts empty and is filled only by fromCursor or replaced by setPhotoURLs. The getter
     * returns this same set object, so a caller's changes alter this record. Being a HashSet, it
     * keeps a path once even if it is added again.
     */
    private Set<String> photoURLs = new HashSet<>();

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    /**
     * Runs for every instance, including ones about to be filled by fromCursor, which then
     * overwrites both generated values with the stored ones.
     */
    public DiseaseInfo() {
        // Formats the current time in the default time zone as 19 characters, for example
        // "yyyy-MM-dd HH:mm:ss" with digits filled in.
        DJDatetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // A 36-character UUID wrapped in braces gives a 38-character key, so each newly built
        // record gets its own key before it is first saved.
        BHDJID = "{" + UUID.randomUUID().toString() + "}";
    }

    public static final String TABLE_NAME = "T_Project_BHDJ";

    /**
     * _id is the SQLite autoincrement row id, while BHDJID is the key named by
     * _getMainKeyFieldName and must be non-null on insert; UploadState holds the inherited upload
     * state written by toContentValues.
     */
    public static final String CREATE_TABLE =
            // 此处定义表名
            "create table " + TABLE_NAME + " ("
                    // 此处定义主关键字字段，并加上AutoIncrement标志，无须修改_id的字段名
                    + "_id integer primary key autoincrement,"
                    // 此处定义主关键字字段名称
                    + "BHDJID text not null,"
                    // 此处定义其他字段，包括字段名称、类型等
                    + "BHBH text,"
                    + "StartLocation float,"
                    + "BHType text,"
                    + "BHName text,"
                    + "RoadID text,"
                    + "RoadCode text,"
                    + "LXName text,"
                    + "LXDirection text,"
                    + "NumLongitude real,"
                    + "NumLatitude real,"
                    + "BHPosition text,"
                    + "BHNumber text,"
                    + "Unit text,"
                    + "BHDegree text,"
                    + "BHJGW text,"
                    + "BHDJ integer,"
                    + "BHPhotos integer,"
                    + "BHXCYY text,"
                    + "DJPerson text,"
                    + "DJDatetime text,"
                    + "UserID text,"
                    + "OrganID text,"
                    + "OrgStrucCode text,"
                    + "BHLYBS integer,"
                    + "UploadState integer"

                    + ");";

    /**
     * Deletes every row but keeps the table; SQLite does not reset the AUTOINCREMENT counter for
     * _id on delete, so later rows continue from the highest id used.
     */
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    /**
     * Five upload stages numbered 0 to 4 for the UploadState column; this class only copies that
     * column through get/setUploadState and never compares it against these values.
     */
    public static final int US_NOT_IN_UPLOADING = 0;
    public static final int US_UPLOADING_TEXT = 1;
    public static final int US_UPLOADED_TEXT = 2;
    public static final int US_UPLOADING_PHOTOS = 3;
    public static final int US_UPLOADED_PHOTOS = 4;

    /**
     * Together with _getMainKeyFieldName this pairs the column name "BHDJID" with this record's
     * key value.
     */
    @Override
    public Object _getMainKeyFieldValue() {
        return this.BHDJID;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        return null;
    }

    @Override
    public String _getMainKeyFieldName() {
        return "BHDJID";
    }

    @Override
    public boolean _deleteOnAfterUploaded() {
        return true;
    }

    @Override
    public boolean hasChildObjects() {
        return false;
    }

    // IContentValueAble implements --begin

    @Override
    public Object fromContentValues(ContentValues values) {

        return null;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // _id and UploadState come from state inherited from CommonUploadableObject, not from
        // fields declared here.
        values.put("_id", this.get_id());
        values.put("UploadState", this.getUploadState());
        values.put("BHDJID", this.BHDJID);
        values.put("BHBH", this.BHBH);
        values.put("StartLocation", this.StartLocation);
        values.put("BHType", this.BHType);
        values.put("BHName", this.BHName);
        values.put("LXDirection", this.LXDirection);
        values.put("RoadID", this.RoadID);
        values.put("RoadCode", this.RoadCode);
        values.put("LXName", this.LXName);
        values.put("BHPosition", this.BHPosition);
        values.put("BHNumber", this.BHNumber);
        values.put("Unit", this.Unit);
        values.put("BHDegree", this.BHDegree);
        values.put("BHJGW", this.BHJGW);
        values.put("BHDJ", this.BHDJ);
        values.put("BHPhotos", this.BHPhotos);
        values.put("BHXCYY", this.BHXCYY);
        values.put("DJPerson", this.DJPerson);
        values.put("DJDatetime", this.DJDatetime);
        values.put("NumLongitude", this.NumLongitude);
        values.put("NumLatitude", this.NumLatitude);
        values.put("OrganID", this.OrganID);
        values.put("OrgStrucCode", this.OrgStrucCode);
        // BHLYBS is a String here but the column is declared integer; SQLite integer affinity
        // stores numeric-looking text as a number and other text unchanged.
        values.put("BHLYBS", this.BHLYBS);
        values.put("UserID", this.UserID);
        return values;
    }

    // IContentValueAble implements --end

    // IFromCursor impements --begin

    @Override
    public Object fromCursor(Cursor cursor) {
        this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
        this.BHDJID = cursor.getString(cursor.getColumnIndex("BHDJID"));
        this.BHBH = cursor.getString(cursor.getColumnIndex("BHBH"));
        // StartLocation, BHDJ, BHPhotos and the coordinates are read through primitive getters, so
        // the boxed fields always end up with a value after this method.
        this.StartLocation = cursor.getFloat(cursor.getColumnIndex("StartLocation"));
        this.BHType = cursor.getString(cursor.getColumnIndex("BHType"));
        this.BHName = cursor.getString(cursor.getColumnIndex("BHName"));
        this.LXDirection = cursor.getString(cursor.getColumnIndex("LXDirection"));
        this.RoadID = cursor.getString(cursor.getColumnIndex("RoadID"));
        this.RoadCode = cursor.getString(cursor.getColumnIndex("RoadCode"));
        this.LXName = cursor.getString(cursor.getColumnIndex("LXName"));
        this.BHPosition = cursor.getString(cursor.getColumnIndex("BHPosition"));
        this.BHNumber = cursor.getString(cursor.getColumnIndex("BHNumber"));
        this.Unit = cursor.getString(cursor.getColumnIndex("Unit"));
        this.BHDegree = cursor.getString(cursor.getColumnIndex("BHDegree"));
        this.BHJGW = cursor.getString(cursor.getColumnIndex("BHJGW"));
        this.BHXCYY = cursor.getString(cursor.getColumnIndex("BHXCYY"));
        this.BHDJ = cursor.getInt(cursor.getColumnIndex("BHDJ"));
        this.BHPhotos = cursor.getInt(cursor.getColumnIndex("BHPhotos"));
        this.DJPerson = cursor.getString(cursor.getColumnIndex("DJPerson"));
        this.DJDatetime = cursor.getString(cursor.getColumnIndex("DJDatetime"));
        this.NumLongitude = cursor.getDouble(cursor.getColumnIndex("NumLongitude"));
        this.NumLatitude = cursor.getDouble(cursor.getColumnIndex("NumLatitude"));
        this.OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
        this.OrgStrucCode = cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
        this.BHLYBS = cursor.getString(cursor.getColumnIndex("BHLYBS"));
        this.UserID = cursor.getString(cursor.getColumnIndex("UserID"));

        // Photo paths come from the inherited _getUploadFiles. They are added to the existing set
        // without clearing it, so calling fromCursor twice on one instance keeps the paths from
        // both calls.
        File[] photos = this._getUploadFiles();
        // A null array leaves photoURLs as it was; both branches return this.
        if (null != photos) {
            for (File photo : photos) {
                photoURLs.add(photo.getAbsolutePath());
            }
            return this;
        } else {
            return this;
        }
    }

    // IFromCursor impements --end

    // IJsonAble implements --begin
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("table", TABLE_NAME);

        // The same Action value, 0, is sent for every record.
        jObject.put("Action", 0);

        JSONArray jArrayKey = new JSONArray();
        JSONArray jArray = new JSONArray();

        // Keys and values are placed with explicit indexes, so their order in the output follows
        // the numbers and not the order of these statements.
        jArrayKey.put(0, "BHDJID");
        jArray.put(0, this.BHDJID);

        // org.json pads a JSONArray with nulls when put reaches past its end: writing index 2
        // while only index 0 exists leaves a null at 1 until NumLatitude fills it below.
        jArrayKey.put(2, "StartLocation");
        jArray.put(2, this.StartLocation);

        jArrayKey.put(3, "BHType");
        jArray.put(3, this.BHType);

        jArrayKey.put(4, "BHName");
        jArray.put(4, this.BHName);

        jArrayKey.put(5, "LXDirection");
        jArray.put(5, this.LXDirection);

        jArrayKey.put(6, "RoadID");
        jArray.put(6, this.RoadID);


        jArrayKey.put(8, "LXName");
        jArray.put(8, this.LXName);

        jArrayKey.put(9, "BHPosition");
        jArray.put(9, this.BHPosition);

        jArrayKey.put(10, "BHNumber");
        jArray.put(10, this.BHNumber);

        jArrayKey.put(11, "Unit");
        jArray.put(11, this.Unit);

        jArrayKey.put(12, "BHDegree");
        jArray.put(12, this.BHDegree);

        jArrayKey.put(13, "BHJGW");
        jArray.put(13, this.BHJGW);

        jArrayKey.put(14, "BHXCYY");
        jArray.put(14, this.BHXCYY);

        jArrayKey.put(15, "BHDJ");
        jArray.put(15, this.BHDJ);

        jArrayKey.put(17, "DJPerson");
        jArray.put(17, this.DJPerson);

        jArrayKey.put(18, "DJDatetime");
        jArray.put(18, this.DJDatetime);

        jArrayKey.put(19, "NumLongitude");
        jArray.put(19, this.NumLongitude);
        // Fills slot 1, which was padded earlier; slots 7 and 16 are filled the same way, so
        // indexes 0 through 21 end up with no gaps.
        jArrayKey.put(1, "NumLatitude");
        jArray.put(1, this.NumLatitude);
        jArrayKey.put(7, "OrganID");
        jArray.put(7, this.OrganID);
        jArrayKey.put(16, "OrgStrucCode");
        jArray.put(16, this.OrgStrucCode);
        jArrayKey.put(20, "BHLYBS");
        jArray.put(20, this.BHLYBS);
        jArrayKey.put(21, "UserID");
        jArray.put(21, this.UserID);
        jObject.put("FieldEngName", jArrayKey);
        JSONArray jArrayValue = new JSONArray();
        // The row is wrapped in an outer array, so FieldValue holds exactly one row whose entries
        // line up with FieldEngName.
        jArrayValue.put(jArray);
        jObject.put("FieldValue", jArrayValue);
        return jObject;
    }

    @Override
    public Object fromJson(JSONObject jsonObject) throws JSONException {
        return null;
    }

    // IJsonAble implements --end

}
