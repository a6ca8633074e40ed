/*
 * Models the parent engineering-inspection record and its place in the upload flow. Each new
 * instance creates its own key in the constructor. The record is stored in T_InsCons_Main through
 * toContentValues and fromCursor, serialized for upload by toJson, and can be filled from server
 * JSON by fromJson. hasChildObjects returns true, and _getChildObjects loads the InsCons_Detail
 * rows whose MainId equals this record's Id. A detail row is therefore found only if it was saved
 * with MainId set to the parent's Id.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 工程检查记录
public class InsCons_Main extends CommonUploadableObject implements IContentValueAble, IJsonAble, IFromCursor {
    public static final String Clear_TABLE = "delete from T_InsCons_Main";
    public static final String TABLE_NAME = "T_InsCons_Main";
    /**
     * The columns are in a different order here than in toJson. Each writer and reader matches
     * columns by name, so only the names must stay in step with toContentValues and fromCursor.
     * OrganName has no column, so it is neither stored nor uploaded.
     */
    public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (" + "_id integer primary key autoincrement,"
            + "Id text,UserId text,OrganID text,OrgStrucCode text,RoadId text,RoadName text,Direction text,StartLocation text,JD text,WD text,LicNum text,UploadState integer,InsTime text,"
            + "Project text,ProjectId text,UserName text,CompanyId text,Company text,"
            + "IsImportant integer);";

    /**
     * LicNum and InsTime have no initializer, but as fields they still start as null like the
     * others.
     */
    private String Id = null, UserId = null, OrganID = null, OrgStrucCode = null, RoadId = null,
            RoadName = null, Direction = null, StartLocation = null, JD = null, WD = null,
            LicNum, InsTime;
    private String Project = null;
    private String ProjectId = null;

    private String OrganName;
    private Integer IsImportant;

    public InsCons_Main() {
        // The key is "{" plus a 36-character random UUID plus "}", 38 characters in all, so every
        // new instance gets a distinct key. fromCursor and fromJson overwrite it when an existing
        // record is loaded.
        Id = "{" + UUID.randomUUID().toString() + "}";
    }

    public void setIsImportant(Integer isImportant) {
        IsImportant = isImportant;
    }

    public Integer getIsImportant() {
        return IsImportant;
    }

    /**
     * These three start as empty strings rather than null, so a record that never sets them stores
     * and uploads "".
     */
    private String UserName = "", CompanyId = "", Company = "";

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getLicNum() {
        return LicNum;
    }

    public void setLicNum(String licNum) {
        LicNum = licNum;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProject() {
        return Project;
    }

    public void setProject(String project) {
        Project = project;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getRoadId() {
        return RoadId;
    }

    public void setRoadId(String roadId) {
        RoadId = roadId;
    }

    public String getDirection() {
        return Direction;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(String startLocation) {
        StartLocation = startLocation;
    }

    public String getJD() {
        return JD;
    }

    public void setJD(String jD) {
        JD = jD;
    }

    public String getWD() {
        return WD;
    }

    public void setWD(String wD) {
        WD = wD;
    }

    public String getInsTime() {
        return InsTime;
    }

    public void setInsTime(String insTime) {
        InsTime = insTime;
    }

    public String getOrgStrucCode() {
        return OrgStrucCode;
    }

    public void setOrgStrucCode(String orgStrucCode) {
        OrgStrucCode = orgStrucCode;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // _id and UploadState come from the inherited state. Every key put here must match a
        // column name in CREAT_TABLE.
        values.put("_id", get_id());
        values.put("UploadState", getUploadState());
        values.put("Id", Id);
        values.put("UserId", UserId);
        values.put("OrganID", OrganID);
        values.put("OrgStrucCode", OrgStrucCode);
        values.put("RoadId", RoadId);
        values.put("RoadName", RoadName);
        values.put("Direction", Direction);
        values.put("StartLocation", StartLocation);
        values.put("JD", JD);
        values.put("WD", WD);
        values.put("LicNum", LicNum);
        values.put("InsTime", InsTime);
        values.put("Project", Project);
        values.put("ProjectId", ProjectId);
        values.put("UserName", UserName);
        values.put("CompanyId", CompanyId);
        values.put("Company", Company);
        values.put("IsImportant", IsImportant);
        return values;
    }

    public Object fromContentValues(ContentValues values) {
        return null;
    }

    /**
     * Returns null, not an empty list, when the detail table cannot be opened, so callers must
     * handle both null and an empty result. The finally block closes the table even if the select
     * or the conversion throws.
     */
    public List<Object> _getChildObjects(Context context) {

        List<Object> result = null;
        BasicTable datatable = new BasicTable(context, InsCons_Detail.TABLE_NAME);

        if (datatable.open()) {
            try {
                // sqlEscapeString wraps the key in single quotes and doubles any quote inside it.
                // For example, Id {ab'c} becomes the condition MainId='{ab''c}'. If the key were
                // null, String.valueOf would turn it into the text 'null'.
                Cursor cursor = datatable.select("MainId" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(_getMainKeyFieldValue())), null, null, null, false);
                // The cursor rows are turned into InsCons_Detail objects here, before the finally
                // block closes the table.
                result = datatable.toObjectList(cursor, InsCons_Detail.class);
            } finally {
                datatable.close();
            }
        }

        return result;
    }

    /**
     * Uses the same envelope as the detail classes, with 18 name/value pairs at indices 0 to 17.
     * _id, UploadState and OrganName are not sent.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject j = new JSONObject();
        j.put("table", TABLE_NAME);
        j.put("Action", 0);
        JSONArray names = new JSONArray();
        JSONArray values = new JSONArray();
        int i = 0;
        names.put(i, "Id");
        values.put(i, Id);
        i++;
        names.put(i, "UserId");
        values.put(i, UserId);
        i++;
        names.put(i, "OrganID");
        values.put(i, OrganID);
        i++;
        names.put(i, "OrgStrucCode");
        values.put(i, OrgStrucCode);
        i++;
        names.put(i, "RoadId");
        values.put(i, RoadId);
        i++;
        names.put(i, "Direction");
        values.put(i, Direction);
        i++;
        names.put(i, "StartLocation");
        values.put(i, StartLocation);
        i++;
        names.put(i, "JD");
        values.put(i, JD);
        i++;
        names.put(i, "WD");
        values.put(i, WD);
        i++;
        // For LicNum and InsTime the value is put before the name. Both still land at the same
        // index i, and the shared index is what pairs them, so the order of the two puts does not
        // matter.
        values.put(i, LicNum);
        names.put(i, "LicNum");
        i++;
        values.put(i, InsTime);
        names.put(i, "InsTime");
        i++;
        // RoadName comes after InsTime in the upload arrays even though it follows RoadId in the
        // schema. A reader must pair names and values by index, not by schema position.
        names.put(i, "RoadName");
        values.put(i, RoadName);
        i++;
        names.put(i, "Project");
        values.put(i, Project);
        i++;
        names.put(i, "ProjectId");
        values.put(i, ProjectId);
        i++;
        names.put(i, "UserName");
        values.put(i, UserName);
        i++;
        names.put(i, "CompanyId");
        values.put(i, CompanyId);
        i++;
        names.put(i, "Company");
        values.put(i, Company);
        i++;
        names.put(i, "IsImportant");
        values.put(i, IsImportant);

        j.put("FieldEngName", names);
        JSONArray jas = new JSONArray();
        jas.put(values);
        j.put("FieldValue", jas);
        return j;
    }

    /**
     * Only fields whose key is detected are overwritten. All other fields keep their current
     * values, including ProjectId, LicNum, IsImportant and OrganName. Id, Project and Company are
     * checked with json.has, which tests for the key itself.
     */
    public Object fromJson(JSONObject json) throws JSONException {
        if (json.has("Id")) {
            Id = json.optString("Id");
        }
        // This and most of the following checks search the whole serialized JSON text for the
        // name, so the name appearing anywhere passes, even inside a value. optString then returns
        // "" for a key that is absent. For example, {"Note":"JD"} passes the JD check and sets JD
        // to "".
        if (json.toString().contains("UserId")) {
            UserId = json.optString("UserId");
        }
        if (json.toString().contains("OrganID")) {
            OrganID = json.optString("OrganID");
        }
        if (json.toString().contains("OrgStrucCode")) {
            OrgStrucCode = json.optString("OrgStrucCode");
        }
        if (json.toString().contains("RoadId")) {
            RoadId = json.optString("RoadId");
        }
        if (json.toString().contains("Direction")) {
            Direction = json.optString("Direction");
        }
        if (json.toString().contains("StartLocation")) {
            StartLocation = json.optString("StartLocation");
        }
        if (json.toString().contains("JD")) {
            JD = json.optString("JD");
        }
        if (json.toString().contains("WD")) {
            WD = json.optString("WD");
        }
        if (json.has("Project")) {
            Project = json.optString("Project");
        }
        if (json.toString().contains("InsTime")) {
            InsTime = json.optString("InsTime");
        }
        if (json.toString().contains("UserName")) {
            UserName = json.optString("UserName");
        }
        if (json.toString().contains("RoadName")) {
            RoadName = json.optString("RoadName");
        }
        if (json.toString().contains("CompanyId")) {
            CompanyId = json.optString("CompanyId");
        }
        if (json.has("Company")) {
            Company = json.optString("Company");
        }
        if (json.toString().contains("UserName")) {
            UserName = json.optString("UserName");

        }

        return this;
    }

    @Override
    public String _getTableName() {

        return TABLE_NAME;
    }

    @Override
    public String _getUploadMode() {

        // Returns the constant mode string "up" to the upload base class, which is where the
        // string is interpreted.
        return "up";
    }

    @Override
    public String _getMainKeyFieldName() {
        return "Id";
    }

    /**
     * Unlike the detail classes, this method gathers no upload files; only the columns are read.
     */
    @Override
    public Object fromCursor(Cursor cursor) {
        set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
        Id = cursor.getString(cursor.getColumnIndex("Id"));
        UserId = cursor.getString(cursor.getColumnIndex("UserId"));
        OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
        OrgStrucCode = cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
        RoadId = cursor.getString(cursor.getColumnIndex("RoadId"));
        RoadName = cursor.getString(cursor.getColumnIndex("RoadName"));
        Direction = cursor.getString(cursor.getColumnIndex("Direction"));
        StartLocation = cursor.getString(cursor.getColumnIndex("StartLocation"));
        JD = cursor.getString(cursor.getColumnIndex("JD"));
        WD = cursor.getString(cursor.getColumnIndex("WD"));
        LicNum = cursor.getString(cursor.getColumnIndex("LicNum"));
        InsTime = cursor.getString(cursor.getColumnIndex("InsTime"));
        Project = cursor.getString(cursor.getColumnIndex("Project"));
        ProjectId = cursor.getString(cursor.getColumnIndex("ProjectId"));
        UserName = cursor.getString(cursor.getColumnIndex("UserName"));
        CompanyId = cursor.getString(cursor.getColumnIndex("CompanyId"));
        Company = cursor.getString(cursor.getColumnIndex("Company"));
        IsImportant = cursor.getInt(cursor.getColumnIndex("IsImportant"));
        return this;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return Id;
    }

    @Override
    public boolean _deleteOnAfterUploaded() {
        // The record is marked for deletion after upload, the same as InsCons_Detail.
        return true;
    }

    @Override
    public boolean hasChildObjects() {
        // Matches _getChildObjects, which supplies the detail rows. Both detail classes return
        // false here.
        return true;
    }
}
