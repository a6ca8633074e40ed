/*
 * Holds one row of the T_Project_BHDJ SQLite table as an uploadable object. CREATE_TABLE defines
 * the columns, toContentValues writes the fields under those column names, and fromCursor reads
 * them back and then adds the absolute paths of the files returned by the base class's
 * _getUploadFiles to photoURLs. toJson packs the same fields, except BHBH, BHPhotos, _id and
 * UploadState, into a table/Action/FieldEngName/FieldValue object whose two arrays are paired by
 * index. A new instance stamps DJDatetime with the current local time and gets a brace-wrapped
 * random UUID as BHDJID, which the base class receives as the main key through
 * _getMainKeyFieldName and _getMainKeyFieldValue. Column names appear as literal strings in the
 * schema, both copy methods and toJson, so renaming or adding a column means changing all four
 * places.
 */
package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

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
     * Column names here must match the keys used in toContentValues and fromCursor exactly,
     * because both look columns up by name. BHLYBS is declared integer while the field is a
     * String. SQLite's integer affinity stores numeric text as an integer, and getString later
     * returns it as text again. The field is public and not final, so code elsewhere can replace
     * the schema string before the table is created.
     */
    public static String CREATE_TABLE = "create table T_Project_BHDJ (_id integer primary key autoincrement,"
            + "BHDJID text not null," + "BHBH text," + "StartLocation float," + "BHType text,"
            + "BHName text," + "RoadID text," + "RoadCode text," + "LXName text," + "LXDirection text,"
            + "NumLongitude real," + "NumLatitude real," + "BHPosition text," + "BHNumber text,"
            + "Unit text," + "BHDegree text," + "BHJGW text," + "BHDJ integer," + "BHPhotos integer,"
            + "BHXCYY text," + "DJPerson text," + "DJDatetime text," + "UserID text," + "CCZH text,"
            + "QSLX text," + "WXCategory text," + "OrganID text," + "OrgStrucCode text,"
            + "BHLYBS integer," + "Completedby text," + "WXTypeName text," + "DUICEID text,"
            + "Notes text," + "CZState text," + "BHLY text," + "CFWXBS text," + "Reportedpeople text,"
            + "XDZTBS text," + "WXZTBS text," + "BHGSZJ real," + "BHMS text," + "ProjectType text,"
            + "UploadState integer);";
    public static final String TABLE_NAME = "T_Project_BHDJ";
    /**
     * Has no WHERE clause, so it removes every row of the table, including rows not yet uploaded.
     */
    public static final String Clear_TABLE = "delete from T_Project_BHDJ";

    /**
     * Five distinct codes, 0 through 4. The value in use lives in the base class: toContentValues
     * writes getUploadState() into the UploadState column, and fromCursor restores it with
     * setUploadState.
     */
    public static final int US_NOT_IN_UPLOADING = 0;
    public static final int US_UPLOADING_TEXT = 1;
    public static final int US_UPLOADED_TEXT = 2;
    public static final int US_UPLOADING_PHOTOS = 3;
    public static final int US_UPLOADED_PHOTOS = 4;

    private String ProjectType;

    public String getProjectType() {
        return ProjectType;
    }

    public void setProjectType(String projectType) {
        this.ProjectType = projectType;
    }

    private String BHDJID = null;
    private String BHBH = null;
    private Float StartLocation = null;
    private String BHType = null;
    private String BHName = null;
    private String BHNumber;
    private String LXDirection = null;
    private String RoadID = null;
    private String RoadCode = null;
    private String LXName = null;
    private String BHPosition = null;
    private String Unit = null;
    private String BHDegree = null;
    private String BHJGW = null;
    /**
     * Starts at 1 rather than null, so a record that is never given a value still stores and sends
     * 1.
     */
    private Integer BHDJ = 1;
    private Integer BHPhotos = null;
    private String BHXCYY = null;
    private String DJPerson = null;
    private String DJDatetime = null;
    private Double NumLongitude = null;
    private Double NumLatitude = null;
    private String OrganID = null;
    private String OrgStrucCode = null;
    private String BHLYBS = null;
    private String UserID;
    /**
     * Public and changed only through setType here. It is written neither to the table nor to the
     * JSON, so it does not survive a save and reload.
     */
    public int type = 0;
    /**
     * The fields from here to Notes and BHLY start as empty strings, unlike the null-initialised
     * fields above. toContentValues therefore stores '' for them rather than SQL NULL until a
     * setter or fromCursor changes them.
     */
    private String CCZH = "";
    private String QSLX = "";
    private String WXCategory = "";
    private String XDZTBS = "";
    private String WXZTBS = "";
    private String WXTypeName = "";
    private String DUICEID = "";
    private String Notes = "";
    private String CZState = "";
    private String BHLY = "";
    /**
     * Defaults to the text "0" and is stored in a text column, so it compares as a string, not as
     * a number.
     */
    private String CFWXBS = "0";
    private String Reportedpeople;
    private Double BHGSZJ;
    private String BHMS;
    /**
     * A fixed default label that every new record carries unless setCompletedby replaces it.
     * fromCursor overwrites it with whatever the row holds, including null.
     */
    private String Completedby = "来源于移动APP";

    public String getCompletedby() {
        return Completedby;
    }

    public void setCompletedby(String completedby) {
        Completedby = completedby;
    }

    public String getQSLX() {
        return QSLX;
    }

    public void setQSLX(String QSLX) {
        this.QSLX = QSLX;
    }

    public String getWXCategory() {
        return WXCategory;
    }

    public void setWXCategory(String WXCategory) {
        this.WXCategory = WXCategory;
    }

    public String getCCZH() {
        return CCZH;
    }

    public void setCCZH(String CCZH) {
        this.CCZH = CCZH;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public Double getBHGSZJ() {
        return BHGSZJ;
    }

    public void setBHGSZJ(Double BHGSZJ) {
        this.BHGSZJ = BHGSZJ;
    }

    public String getBHMS() {
        return BHMS;
    }

    public void setBHMS(String BHMS) {
        this.BHMS = BHMS;
    }

    public String getBHBH() {
        return BHBH;
    }

    public void setBHBH(String BHBH) {
        this.BHBH = BHBH;
    }

    public Float getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(Float StartLocation) {
        this.StartLocation = StartLocation;
    }

    public String getBHType() {
        return BHType;
    }

    public void setBHType(String BHType) {
        this.BHType = BHType;
    }

    public String getBHName() {
        return BHName;
    }

    public void setBHName(String BHName) {
        this.BHName = BHName;
    }

    public String getBHLYBS() {
        return BHLYBS;
    }

    public void setBHLYBS(String BHLYBS) {
        this.BHLYBS = BHLYBS;
    }

    public String getLXDirection() {
        return LXDirection;
    }

    public void setLXDirection(String LXDirection) {
        this.LXDirection = LXDirection;
    }

    public String getBHPosition() {
        return BHPosition;
    }

    public void setBHPosition(String BHPosition) {
        this.BHPosition = BHPosition;
    }

    public String getBHNumber() {
        return BHNumber;
    }

    public void setBHNumber(String BHNumber) {
        this.BHNumber = BHNumber;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getBHDegree() {
        return BHDegree;
    }

    public void setBHDegree(String BHDegree) {
        this.BHDegree = BHDegree;
    }

    public String getBHJGW() {
        return BHJGW;
    }

    public void setBHJGW(String BHJGW) {
        this.BHJGW = BHJGW;
    }

    public Integer getBHDJ() {
        return BHDJ;
    }

    public void setBHDJ(Integer BHDJ) {
        this.BHDJ = BHDJ;
    }

    public Integer getBHPhotos() {
        return BHPhotos;
    }

    public void setBHPhotos(Integer BHPhotos) {
        this.BHPhotos = BHPhotos;
    }

    public String getBHXCYY() {
        return BHXCYY;
    }

    public void setBHXCYY(String BHXCYY) {
        this.BHXCYY = BHXCYY;
    }

    public String getDJPerson() {
        return DJPerson;
    }

    public void setDJPerson(String DJPerson) {
        this.DJPerson = DJPerson;
    }

    public String getDJDatetime() {
        return DJDatetime;
    }

    public void setDJDatetime(String DJDatetime) {
        this.DJDatetime = DJDatetime;
    }

    public String getBHDJID() {
        return BHDJID;
    }

    public void setBHDJID(String BHDJID) {
        this.BHDJID = BHDJID;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String RoadID) {
        this.RoadID = RoadID;
    }

    public String getLXName() {
        return LXName;
    }

    public void setLXName(String LXName) {
        this.LXName = LXName;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public void setRoadCode(String RoadCode) {
        this.RoadCode = RoadCode;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String OrganID) {
        this.OrganID = OrganID;
    }

    public String getOrgStrucCode() {
        return OrgStrucCode;
    }

    public void setOrgStrucCode(String OrgStrucCode) {
        this.OrgStrucCode = OrgStrucCode;
    }

    public Double getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(Double NumLongitude) {
        this.NumLongitude = NumLongitude;
    }

    public Double getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(Double NumLatitude) {
        this.NumLatitude = NumLatitude;
    }

    /**
     * A HashSet, so adding the same absolute path twice, for example when fromCursor runs again on
     * the same instance, keeps just one entry. The getter returns this live set, so callers'
     * additions and removals change the record itself.
     */
    private Set<String> photoURLs = new HashSet<String>();

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    /**
     * Each construction creates a fresh key and timestamp. The key is "{" + a 36-character UUID +
     * "}", 38 characters in all. The timestamp follows the pattern yyyy-MM-dd HH:mm:ss in the
     * device's default time zone, 19 characters. fromCursor overwrites both with the stored
     * values, so a reloaded record keeps its original key.
     */
    public DiseaseInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DJDatetime = sdf.format(new Date());
        BHDJID = "{" + UUID.randomUUID().toString() + "}";
    }

    /**
     * Replaces the set reference instead of copying into it. A null argument makes the next
     * fromCursor call throw when it adds a photo path.
     */
    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        // Returns null, not an empty list. This agrees with hasChildObjects returning false, so
        // the base class has no child records to handle.
        return null;
    }

    @Override
    public boolean hasChildObjects() {
        return false;
    }

    @Override
    public boolean _deleteOnAfterUploaded() {
        // Returns true to the base class's after-upload handling, which decides what happens to
        // the local row.
        return true;
    }

    @Override
    public String _getMainKeyFieldName() {
        // Must name the same column that _getMainKeyFieldValue reads, and the same name used in
        // CREATE_TABLE and as entry 0 of toJson's FieldEngName, or key lookups will not line up.
        return "BHDJID";
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return this.BHDJID;
    }

    public void setType(int i) {
        this.type = i;
    }

    public String getCFWXBS() {
        return CFWXBS;
    }

    public void setCFWXBS(String CFWXBS) {
        this.CFWXBS = CFWXBS;
    }

    public String getBHLY() {
        return BHLY;
    }

    public void setBHLY(String BHLY) {
        this.BHLY = BHLY;
    }

    public String getCZState() {
        return CZState;
    }

    public void setCZState(String CZState) {
        this.CZState = CZState;
    }

    public String getDUICEID() {
        return DUICEID;
    }

    public void setDUICEID(String DUICEID) {
        this.DUICEID = DUICEID;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getWXTypeName() {
        return WXTypeName;
    }

    public void setWXTypeName(String WXTypeName) {
        this.WXTypeName = WXTypeName;
    }

    public String getXDZTBS() {
        return XDZTBS;
    }

    public void setXDZTBS(String XDZTBS) {
        this.XDZTBS = XDZTBS;
    }

    public String getWXZTBS() {
        return WXZTBS;
    }

    public void setWXZTBS(String WXZTBS) {
        this.WXZTBS = WXZTBS;
    }

    public String getReportedpeople() {
        return Reportedpeople;
    }

    public void setReportedpeople(String reportedpeople) {
        Reportedpeople = reportedpeople;
    }

    public static String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Every key must be a column in CREATE_TABLE, or SQLite rejects the insert or update. Null
     * fields such as an unset BHGSZJ are stored as SQL NULL, while the empty-string defaults are
     * stored as ''. _id and UploadState come from the base class through get_id and
     * getUploadState.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", get_id());
        values.put("UploadState", getUploadState());
        values.put("BHDJID", BHDJID);
        values.put("BHBH", BHBH);
        values.put("StartLocation", StartLocation);
        values.put("BHType", BHType);
        values.put("BHName", BHName);
        values.put("LXDirection", LXDirection);
        values.put("RoadID", RoadID);
        values.put("RoadCode", RoadCode);
        values.put("LXName", LXName);
        values.put("BHPosition", BHPosition);
        values.put("BHNumber", BHNumber);
        values.put("Unit", Unit);
        values.put("BHDegree", BHDegree);
        values.put("BHJGW", BHJGW);
        values.put("BHDJ", BHDJ);
        values.put("BHPhotos", BHPhotos);
        values.put("BHXCYY", BHXCYY);
        values.put("DJPerson", DJPerson);
        values.put("DJDatetime", DJDatetime);
        values.put("NumLongitude", NumLongitude);
        values.put("NumLatitude", NumLatitude);
        values.put("OrganID", OrganID);
        values.put("OrgStrucCode", OrgStrucCode);
        values.put("BHLYBS", BHLYBS);
        values.put("UserID", UserID);
        values.put("CCZH", CCZH);
        values.put("QSLX", QSLX);
        values.put("WXCategory", WXCategory);
        values.put("Completedby", Completedby);
        values.put("WXTypeName", WXTypeName);
        values.put("DUICEID", DUICEID);
        values.put("Notes", Notes);
        values.put("CZState", CZState);
        values.put("BHLY", BHLY);
        values.put("CFWXBS", CFWXBS);
        values.put("Reportedpeople", Reportedpeople);
        values.put("XDZTBS", XDZTBS);
        values.put("WXZTBS", WXZTBS);
        values.put("BHGSZJ", BHGSZJ);
        values.put("BHMS", BHMS);
        values.put("ProjectType", ProjectType);
        return values;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // getColumnIndex returns -1 for a column missing from the query's projection, and reading
        // index -1 throws, so the cursor must include every column listed here.
        set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
        BHDJID = cursor.getString(cursor.getColumnIndex("BHDJID"));
        BHBH = cursor.getString(cursor.getColumnIndex("BHBH"));
        // getFloat, getInt and getDouble return 0 for a NULL column. A record saved with a null
        // StartLocation, BHPhotos, coordinates or BHGSZJ therefore reads back as 0 rather than
        // null.
        StartLocation = cursor.getFloat(cursor.getColumnIndex("StartLocation"));
        BHType = cursor.getString(cursor.getColumnIndex("BHType"));
        BHName = cursor.getString(cursor.getColumnIndex("BHName"));
        LXDirection = cursor.getString(cursor.getColumnIndex("LXDirection"));
        RoadID = cursor.getString(cursor.getColumnIndex("RoadID"));
        RoadCode = cursor.getString(cursor.getColumnIndex("RoadCode"));
        LXName = cursor.getString(cursor.getColumnIndex("LXName"));
        BHPosition = cursor.getString(cursor.getColumnIndex("BHPosition"));
        BHNumber = cursor.getString(cursor.getColumnIndex("BHNumber"));
        Unit = cursor.getString(cursor.getColumnIndex("Unit"));
        BHDegree = cursor.getString(cursor.getColumnIndex("BHDegree"));
        BHJGW = cursor.getString(cursor.getColumnIndex("BHJGW"));
        BHXCYY = cursor.getString(cursor.getColumnIndex("BHXCYY"));
        BHDJ = cursor.getInt(cursor.getColumnIndex("BHDJ"));
        BHPhotos = cursor.getInt(cursor.getColumnIndex("BHPhotos"));
        DJPerson = cursor.getString(cursor.getColumnIndex("DJPerson"));
        DJDatetime = cursor.getString(cursor.getColumnIndex("DJDatetime"));
        NumLongitude = cursor.getDouble(cursor.getColumnIndex("NumLongitude"));
        NumLatitude = cursor.getDouble(cursor.getColumnIndex("NumLatitude"));
        OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
        OrgStrucCode = cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
        BHLYBS = cursor.getString(cursor.getColumnIndex("BHLYBS"));
        UserID = cursor.getString(cursor.getColumnIndex("UserID"));
        CCZH = cursor.getString(cursor.getColumnIndex("CCZH"));
        QSLX = cursor.getString(cursor.getColumnIndex("QSLX"));
        WXCategory = cursor.getString(cursor.getColumnIndex("WXCategory"));
        // A NULL column yields a null String here, replacing any default set by the field
        // initialisers or the constructor.
        Completedby = cursor.getString(cursor.getColumnIndex("Completedby"));
        WXTypeName = cursor.getString(cursor.getColumnIndex("WXTypeName"));
        DUICEID = cursor.getString(cursor.getColumnIndex("DUICEID"));
        Notes = cursor.getString(cursor.getColumnIndex("Notes"));
        CZState = cursor.getString(cursor.getColumnIndex("CZState"));
        BHLY = cursor.getString(cursor.getColumnIndex("BHLY"));
        CFWXBS = cursor.getString(cursor.getColumnIndex("CFWXBS"));
        Reportedpeople = cursor.getString(cursor.getColumnIndex("Reportedpeople"));
        XDZTBS = cursor.getString(cursor.getColumnIndex("XDZTBS"));
        WXZTBS = cursor.getString(cursor.getColumnIndex("WXZTBS"));
        BHGSZJ = cursor.getDouble(cursor.getColumnIndex("BHGSZJ"));
        BHMS = cursor.getString(cursor.getColumnIndex("BHMS"));
        ProjectType = cursor.getString(cursor.getColumnIndex("ProjectType"));
        // Collect the local paths of the photos attached to this record
        File[] files = _getUploadFiles();
        // _getUploadFiles may return null when there are no files, which is why it is checked
        // before the loop. Paths are added to the existing set without clearing it first.
        if (files != null) {
            for (File file : files) {
                photoURLs.add(file.getAbsolutePath());
            }
        }
        // Returns this same instance after filling it, so callers can cast the result or keep
        // using their own reference.
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Action is always 0 and the record is sent as a single row. FieldValue is an array
        // holding one inner array, for example
        // {"table":"T_Project_BHDJ","Action":0,"FieldEngName":[38 names],"FieldValue":[[38
        // values]]}.
        JSONObject object = new JSONObject();
        object.put("table", TABLE_NAME);
        object.put("Action", 0);
        JSONArray fieldNames = new JSONArray();
        JSONArray fieldValues = new JSONArray();
        // Each name and its value go to the same explicit index, so the server pairs
        // FieldEngName[i] with FieldValue[0][i]. Indices run 0 to 37 with each used exactly once,
        // so both arrays end up with 38 entries. The order in which the lines run does not matter:
        // JSONArray.put(index, value) pads any gap until a later line fills it.
        fieldNames.put(0, "BHDJID");
        fieldValues.put(0, BHDJID);
        fieldNames.put(2, "StartLocation");
        fieldValues.put(2, StartLocation);
        fieldNames.put(3, "BHType");
        fieldValues.put(3, BHType);
        fieldNames.put(4, "BHName");
        fieldValues.put(4, BHName);
        fieldNames.put(5, "LXDirection");
        fieldValues.put(5, LXDirection);
        fieldNames.put(6, "RoadID");
        fieldValues.put(6, RoadID);
        fieldNames.put(8, "LXName");
        fieldValues.put(8, LXName);
        fieldNames.put(9, "BHPosition");
        fieldValues.put(9, BHPosition);
        fieldNames.put(10, "BHNumber");
        fieldValues.put(10, BHNumber);
        fieldNames.put(11, "Unit");
        fieldValues.put(11, Unit);
        fieldNames.put(12, "BHDegree");
        fieldValues.put(12, BHDegree);
        fieldNames.put(13, "BHJGW");
        fieldValues.put(13, BHJGW);
        fieldNames.put(14, "BHXCYY");
        fieldValues.put(14, BHXCYY);
        fieldNames.put(15, "BHDJ");
        fieldValues.put(15, BHDJ);
        fieldNames.put(17, "DJPerson");
        fieldValues.put(17, DJPerson);
        fieldNames.put(18, "DJDatetime");
        fieldValues.put(18, DJDatetime);
        fieldNames.put(19, "NumLongitude");
        fieldValues.put(19, NumLongitude);
        // NumLatitude takes index 1, OrganID index 7 and OrgStrucCode index 16. These slots are
        // filled out of order, so when adding a field, choose an index above 37 rather than
        // reusing one. A null field still takes its slot, which keeps the positions aligned. A NaN
        // or infinite Double such as NumLongitude or BHGSZJ makes org.json throw JSONException.
        fieldNames.put(1, "NumLatitude");
        fieldValues.put(1, NumLatitude);
        fieldNames.put(7, "OrganID");
        fieldValues.put(7, OrganID);
        fieldNames.put(16, "OrgStrucCode");
        fieldValues.put(16, OrgStrucCode);
        fieldNames.put(20, "BHLYBS");
        fieldValues.put(20, BHLYBS);
        fieldNames.put(21, "UserID");
        fieldValues.put(21, UserID);
        fieldNames.put(22, "CCZH");
        fieldValues.put(22, CCZH);
        fieldNames.put(23, "QSLX");
        fieldValues.put(23, QSLX);
        fieldNames.put(24, "WXCategory");
        fieldValues.put(24, WXCategory);
        fieldNames.put(25, "Completedby");
        fieldValues.put(25, Completedby);
        fieldNames.put(26, "WXTypeName");
        fieldValues.put(26, WXTypeName);
        fieldNames.put(27, "DUICEID");
        fieldValues.put(27, DUICEID);
        fieldNames.put(28, "Notes");
        fieldValues.put(28, Notes);
        fieldNames.put(29, "CZState");
        fieldValues.put(29, CZState);
        fieldNames.put(30, "BHLY");
        fieldValues.put(30, BHLY);
        fieldNames.put(31, "CFWXBS");
        fieldValues.put(31, CFWXBS);
        fieldNames.put(32, "Reportedpeople");
        fieldValues.put(32, Reportedpeople);
        fieldNames.put(33, "XDZTBS");
        fieldValues.put(33, XDZTBS);
        fieldNames.put(34, "WXZTBS");
        fieldValues.put(34, WXZTBS);
        fieldNames.put(35, "BHGSZJ");
        fieldValues.put(35, BHGSZJ);
        fieldNames.put(36, "BHMS");
        fieldValues.put(36, BHMS);
        fieldNames.put(37, "ProjectType");
        fieldValues.put(37, ProjectType);
        // Only the names array is stored flat. The values array is wrapped in rows first, which
        // gives the single-row shape described above.
        object.put("FieldEngName", fieldNames);
        JSONArray rows = new JSONArray();
        rows.put(fieldValues);
        object.put("FieldValue", rows);
        return object;
    }

    @Override
    public Object fromContentValues(ContentValues values) {
        // Builds nothing and returns null. Records are rebuilt from storage only through
        // fromCursor in this class.
        return null;
    }

    @Override
    public Object fromJson(JSONObject object) throws JSONException {
        return null;
    }
}
