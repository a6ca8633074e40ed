/*
 * One trip record of table T_CDS_CQB, which can be turned into upload JSON, written to local
 * ContentValues and read back from a Cursor. Its track points, the T_CDS_YXGJB rows whose FID
 * equals this record's ID, are loaded as child objects. The UW_ and UM_ constants name the
 * columns, and the same names key the JSON field list, the ContentValues and the cursor lookups,
 * so changing one affects all three.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWorkingRecord extends CommonUploadableObject implements Serializable, IJsonAble, IContentValueAble,
        IFromCursor {

    private static final long serialVersionUID = 6734078990312113692L;

    public static final String UW_INFO_ID = "ID";
    public static final String UW_START_DATE = "StartDate";
    public static final String UW_END_DATE = "EndDate";
    public static final String UW_USER_ID = "UserID";
    public static final String UW_LC = "LC";
    public static final String UW_CAR_ID = "FID";
    public static final String UW_NOTES = "Notes";
    public static final String UM_RoadID = "RoadID";


    /**
     * Maps each column name to its Chinese label; HideFields collects the ID, UserID and FID
     * column names.
     */
    public static final Map<String, String> ChineseFieldNames = new HashMap<String, String>();
    public static List<String> HideFields = new ArrayList<String>();
    static {
        ChineseFieldNames.put(UW_INFO_ID, "出勤记录ID");
        ChineseFieldNames.put(UW_START_DATE, "开始时间");
        ChineseFieldNames.put(UW_END_DATE, "结束时间");
        ChineseFieldNames.put(UW_USER_ID, "用户ID");
        ChineseFieldNames.put(UW_LC, "里程");
        ChineseFieldNames.put(UW_CAR_ID, "洒水车ID");
        ChineseFieldNames.put(UW_NOTES, "备注");
        ChineseFieldNames.put(UM_RoadID, "车牌号");
        HideFields.add(UW_INFO_ID);
        HideFields.add(UW_USER_ID);
        HideFields.add(UW_CAR_ID);

    }

    private String ID = null;

    private String StartDate = null;

    private String EndDate = null;

    private String UserID = null;

    private Float LC = null;

    private String FID = null;
    private String Notes = "";
    private String RoadID = "";

    public UserWorkingRecord() {
        super();
        // Each new record gets a random UUID wrapped in braces as its ID; fromCursor overwrites it
        // for stored rows.
        ID = "{" + UUID.randomUUID().toString() + "}";
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public Float getLC() {
        return LC;
    }

    public void setLC(Float lC) {
        LC = lC;
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String fID) {
        FID = fID;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return ID;
    }

    @Override
    public String _getMainKeyFieldName() {
        return UW_INFO_ID;
    }

    @Override
    public Object fromJson(JSONObject jsonObj) throws JSONException {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Produces {"table":"T_CDS_CQB","Action":0,"FieldEngName":[8 names],"FieldValue":[[8
        // values]]}. Name i pairs with value i, so the two arrays must keep the same order, and
        // FieldValue is an array of rows holding one row.
        JSONObject userWorkJson = new JSONObject();
        userWorkJson.put("table", "T_CDS_CQB");
        userWorkJson.put("Action", 0);
        JSONArray key = new JSONArray();
        JSONArray val = new JSONArray();
        key.put(0, UW_INFO_ID);
        val.put(0, ID);
        key.put(1, UW_START_DATE);
        val.put(1, StartDate);
        key.put(2, UW_END_DATE);
        val.put(2, EndDate);
        key.put(3, UW_USER_ID);
        val.put(3, UserID);
        key.put(4, UW_LC);
        val.put(4, LC);
        key.put(5, UW_CAR_ID);
        val.put(5, FID);
        key.put(6, UW_NOTES);
        val.put(6, Notes);
        key.put(7, UM_RoadID);
        val.put(7, RoadID);

        userWorkJson.put("FieldEngName", key);
        JSONArray JsonArray = new JSONArray();
        JsonArray.put(val);
        userWorkJson.put("FieldValue", JsonArray);
        return userWorkJson;
    }

    @Override
    public Object fromContentValues(ContentValues cv) {
        return null;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // The _id and UploadState kept by CommonUploadableObject are stored next to the table
        // columns so that fromCursor can restore them.
        cv.put("_id", get_id());
        cv.put("UploadState", this.getUploadState());

        cv.put(UW_INFO_ID, ID);
        cv.put(UW_START_DATE, StartDate);
        cv.put(UW_END_DATE, EndDate);
        cv.put(UW_USER_ID, UserID);
        cv.put(UW_LC, LC);
        cv.put(UW_CAR_ID, FID);
        cv.put(UW_NOTES, Notes);
        cv.put(UM_RoadID, RoadID);
        return cv;
    }

    @Override
    public Object fromCursor(Cursor c) {
        set_id(c.getInt(c.getColumnIndex("_id")));
        this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));

        // Reads back the same column names that toContentValues writes, then returns this.
        ID = c.getString(c.getColumnIndex(UW_INFO_ID));
        StartDate = c.getString(c.getColumnIndex(UW_START_DATE));
        EndDate = c.getString(c.getColumnIndex(UW_END_DATE));
        UserID = c.getString(c.getColumnIndex(UW_USER_ID));
        LC = c.getFloat(c.getColumnIndex(UW_LC));
        FID = c.getString(c.getColumnIndex(UW_CAR_ID));
        Notes = c.getString(c.getColumnIndex(UW_NOTES));
        RoadID = c.getString(c.getColumnIndex(UM_RoadID));
        return this;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        List objs = null;
        // Opens T_CDS_YXGJB and turns the rows whose FID equals this ID into UserTracingRecord
        // objects. The result is null if the table fails to open, and the table is closed in
        // finally even if select throws.
        BasicTable tblYXG = new BasicTable(context, "T_CDS_YXGJB");
        if (tblYXG.open()) {
            try{
                String where = "FID='" + this._getMainKeyFieldValue() + "'";
                Cursor c = tblYXG.select(where, null, null, null, false);
                objs = tblYXG.toObjectList(c,UserTracingRecord.class);
            }finally{
                tblYXG.close();
            }
        }

        return objs;
    }

    @Override
    public boolean hasChildObjects() {
        // Always true, even when _getChildObjects finds no rows.
        return true;
    }

}
