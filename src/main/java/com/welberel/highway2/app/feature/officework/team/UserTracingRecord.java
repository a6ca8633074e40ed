/*
 * Models one timed position point tied to a parent attendance record through FID. It converts
 * itself to ContentValues for the local table, reads back from a Cursor, and builds the JSON
 * upload body for the same table name that _getTableName returns. The column-name constants are
 * shared by toJson, toContentValues, fromCursor and the key-name methods, so renaming one changes
 * all of them together. Static maps give display labels for the columns and list which ones are
 * hidden.
 */
package com.welberel.highway2.app.feature.officework.team;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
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

public class UserTracingRecord extends CommonUploadableObject implements Serializable, IJsonAble,
        IContentValueAble, IFromCursor {

    private static final long serialVersionUID = -4166313889974303881L;

    /**
     * Display labels per column: record number, record time, attendance record ID, longitude,
     * latitude.
     */
    public final static Map<String, String> ChineseFieldNames = new HashMap<String, String>();
    /**
     * ID and FID are listed here, so only time and coordinates are meant for display.
     */
    public static List<String> HideFields = new ArrayList<String>();
    public static final String UT_INFO_ID = "ID";
    public static final String UT_WORKING_ID = "FID";
    public static final String UT_CREATE_DATE = "RecordDate";
    public static final String UT_LONGITUDE = "NumLongitude";
    public static final String UT_LATITUDE = "NumLatitude";
    private String ID = null;
    private String FID = null;
    private String RecordDate = null;
    private Float NumLongitude = null;
    private Float NumLatitude = null;

    static {
        ChineseFieldNames.put(UT_INFO_ID, "记录号");
        ChineseFieldNames.put(UT_CREATE_DATE, "记录时间");
        ChineseFieldNames.put(UT_WORKING_ID, "出勤记录ID");
        ChineseFieldNames.put(UT_LONGITUDE, "经度");
        ChineseFieldNames.put(UT_LATITUDE, "纬度");
        HideFields.add(UT_INFO_ID);
        HideFields.add(UT_WORKING_ID);
    }

    public UserTracingRecord() {
        super();
        // New records get a braced random UUID such as "{xxxxxxxx-...}"; fromCursor overwrites it
        // for stored rows.
        ID = "{" + UUID.randomUUID().toString() + "}";
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        RecordDate = recordDate;
    }

    public Float getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(Float numLongitude) {
        NumLongitude = numLongitude;
    }

    public Float getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(Float numLatitude) {
        NumLatitude = numLatitude;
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
    public JSONObject toJson() throws JSONException {
        // Builds {"table": T_CDS_YXGJB, "Action": 0, "FieldEngName": [ID, FID, RecordDate,
        // NumLongitude, NumLatitude], "FieldValue": [[values]]}. Names and values share indices
        // 0–4, and FieldValue wraps the one row in an outer array.
        JSONObject json = new JSONObject();
        json.put("table", "T_CDS_YXGJB");
        json.put("Action", 0);
        JSONArray fi = new JSONArray();
        JSONArray fv = new JSONArray();
        fv.put(0, ID);
        fi.put(0, UT_INFO_ID);
        fv.put(1, FID);
        fi.put(1, UT_WORKING_ID);
        fv.put(2, RecordDate);
        fi.put(2, UT_CREATE_DATE);
        fv.put(3, NumLongitude);
        fi.put(3, UT_LONGITUDE);
        fv.put(4, NumLatitude);
        fi.put(4, UT_LATITUDE);
        json.put("FieldEngName", fi);

        JSONArray field = new JSONArray();
        field.put(fv);
        json.put("FieldValue", field);
        return json;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues values = new ContentValues();
        // _id and UploadState come from CommonUploadableObject and are stored with the record's
        // own columns.
        values.put("_id", get_id());
        values.put("UploadState", getUploadState());
        values.put(UT_INFO_ID, ID);
        values.put(UT_WORKING_ID, FID);
        values.put(UT_CREATE_DATE, RecordDate);
        values.put(UT_LONGITUDE, NumLongitude);
        values.put(UT_LATITUDE, NumLatitude);
        return values;

    }

    @Override
    public Object fromCursor(Cursor c) {
        // Every column, including _id and UploadState, must be in the cursor's projection, because
        // getColumnIndex gives -1 for a missing name.
        set_id(c.getInt(c.getColumnIndex("_id")));
        setUploadState(c.getInt(c.getColumnIndex("UploadState")));
        ID = c.getString(c.getColumnIndex(UT_INFO_ID));
        RecordDate = c.getString(c.getColumnIndex(UT_CREATE_DATE));
        NumLongitude = c.getFloat(c.getColumnIndex(UT_LONGITUDE));
        NumLatitude = c.getFloat(c.getColumnIndex(UT_LATITUDE));
        FID = c.getString(c.getColumnIndex(UT_WORKING_ID));
        return this;
    }

    @Override
    public String _getForeignKeyFieldName() {
        // FID links each point to its parent attendance record.
        return UT_WORKING_ID;
    }

    @Override
    public String _getMainKeyFieldName() {
        return UT_INFO_ID;
    }

    @Override
    public String _getTableName() {
        return "T_CDS_YXGJB";
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public Object fromContentValues(ContentValues values) {
        return null;
    }

}
