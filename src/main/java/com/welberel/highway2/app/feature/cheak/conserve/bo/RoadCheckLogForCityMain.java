/*
 * Maps one patrol log record between a row of T_Project_XCRZ_ForCity_Main, a ContentValues insert
 * and upload JSON, keyed by XCRZID. toContentValues and fromCursor move ten text columns plus the
 * inherited _id and UploadState. toJson sends the ten columns as fixed-position name and value
 * arrays, and fromJson reads them from a flat object. The isSelect flag is kept alongside them but
 * goes to neither the table nor JSON.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadCheckLogForCityMain extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble, Serializable {
    public static final String TABLE_NAME = "T_Project_XCRZ_ForCity_Main";
    /**
     * Column names must match the keys in toContentValues, fromCursor and toJson. _id is the local
     * primary key, while XCRZID, a text column, is the one _getMainKeyFieldName reports.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(_id INTEGER PRIMARY KEY"
            + ",ManageC text"
            + ",xcbh text"
            + ",XCDate text" //巡查日期
            + ",Weather text" //天气情况
            + ",xcsd text" //巡查时段
            + ",XCR text" //巡查人员
            + ",RecordUser text" //记录人
            + ",xcbm text"
            + ",XCRZID text" //主键ID
            + ",OrganID text" //所属单位
            + ",UploadState INTEGER" + ");";
    /**
     * Deletes all rows and keeps the table.
     */
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    private String ManageC;
    private String xcbh;
    private String XCDate;
    private String Weather;
    private String xcsd;
    private String XCR;
    private String RecordUser;
    private String xcbm;
    private String XCRZID;
    private String OrganID;
    /**
     * Held in memory only, with no column and no JSON key, so every object built by fromCursor or
     * fromJson starts unselected. Since it is not transient, it does travel with Java
     * serialization.
     */
    private boolean isSelect = false;

    public String getManageC() {
        return ManageC;
    }

    public void setManageC(String manageC) {
        ManageC = manageC;
    }

    public String getXcbh() {
        return xcbh;
    }

    public void setXcbh(String xcbh) {
        this.xcbh = xcbh;
    }

    public String getXCDate() {
        return XCDate;
    }

    public void setXCDate(String XCDate) {
        this.XCDate = XCDate;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }

    public String getXcsd() {
        return xcsd;
    }

    public void setXcsd(String xcsd) {
        this.xcsd = xcsd;
    }

    public String getXCR() {
        return XCR;
    }

    public void setXCR(String XCR) {
        this.XCR = XCR;
    }

    public String getRecordUser() {
        return RecordUser;
    }

    public void setRecordUser(String recordUser) {
        RecordUser = recordUser;
    }

    public String getXcbm() {
        return xcbm;
    }

    public void setXcbm(String xcbm) {
        this.xcbm = xcbm;
    }

    public String getXCRZID() {
        return XCRZID;
    }

    public void setXCRZID(String XCRZID) {
        this.XCRZID = XCRZID;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", get_id());
        values.put("UploadState", this.getUploadState());
        values.put("ManageC", this.ManageC);
        values.put("xcbh", this.xcbh);
        values.put("XCDate", this.XCDate);
        values.put("Weather", this.Weather);
        values.put("xcsd", this.xcsd);
        values.put("XCR", this.XCR);
        values.put("RecordUser", this.RecordUser);
        values.put("xcbm", this.xcbm);
        values.put("XCRZID", this.XCRZID);
        values.put("OrganID", this.OrganID);
        return values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("table", TABLE_NAME);
        json.put("Action", 0);
        JSONArray jarr_keys = new JSONArray();
        JSONArray jarr_values = new JSONArray();
        jarr_keys.put(0, "ManageC");
        jarr_values.put(0, this.ManageC);
        jarr_keys.put(1, "xcbh");
        jarr_values.put(1, this.xcbh);
        jarr_keys.put(2, "XCDate");
        jarr_values.put(2, this.XCDate);
        jarr_keys.put(3, "Weather");
        jarr_values.put(3, this.Weather);
        jarr_keys.put(4, "xcsd");
        jarr_values.put(4, this.xcsd);
        jarr_keys.put(5, "XCR");
        jarr_values.put(5, this.XCR);
        jarr_keys.put(6, "RecordUser");
        jarr_values.put(6, this.RecordUser);
        jarr_keys.put(7, "xcbm");
        jarr_values.put(7, this.xcbm);
        jarr_keys.put(8, "XCRZID");
        jarr_values.put(8, this.XCRZID);
        jarr_keys.put(9, "OrganID");
        jarr_values.put(9, this.OrganID);

        json.put("FieldEngName", jarr_keys);
        JSONArray jarr_values_all = new JSONArray();
        jarr_values_all.put(jarr_values);
        json.put("FieldValue", jarr_values_all);
        return json;
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        this.ManageC = json.optString("ManageC");
        this.xcbh = json.optString("xcbh");
        this.XCDate = json.optString("XCDate");
        this.Weather = json.optString("Weather");
        this.xcsd = json.optString("xcsd");
        this.XCR = json.optString("XCR");
        this.RecordUser = json.optString("RecordUser");
        this.xcbm = json.optString("xcbm");
        this.XCRZID = json.optString("XCRZID");
        this.OrganID = json.optString("OrganID");
        return this;
    }

    @Override
    public Object fromCursor(Cursor c) {
        this.set_id(c.getInt(c.getColumnIndex("_id")));
        this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
        this.ManageC = c.getString(c.getColumnIndex("ManageC"));
        this.xcbh = c.getString(c.getColumnIndex("xcbh"));
        this.XCDate = c.getString(c.getColumnIndex("XCDate"));
        this.Weather = c.getString(c.getColumnIndex("Weather"));
        this.xcsd = c.getString(c.getColumnIndex("xcsd"));
        this.XCR = c.getString(c.getColumnIndex("XCR"));
        this.RecordUser = c.getString(c.getColumnIndex("RecordUser"));
        this.xcbm = c.getString(c.getColumnIndex("xcbm"));
        this.XCRZID = c.getString(c.getColumnIndex("XCRZID"));
        this.OrganID = c.getString(c.getColumnIndex("OrganID"));
        return this;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return this.XCRZID;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String _getMainKeyFieldName() {
        return "XCRZID";
    }

    @Override
    public String _getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Object fromContentValues(ContentValues value) {
        return null;
    }
}
