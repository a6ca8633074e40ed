/*
 * Maps one patrol item between a row of T_Project_XCRZ_XCXM, a ContentValues insert and upload
 * JSON. toContentValues and fromCursor share the eight text columns plus _id and UploadState, and
 * toJson emits the same eight as fixed-position name and value arrays. Each item carries XCRZID,
 * the key column name of the log tables in this package, and is itself keyed by ID.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadCheckLogDetail extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble {
    public static final String TABLE_NAME = "T_Project_XCRZ_XCXM";
    /**
     * Column names must match the keys in toContentValues, fromCursor and toJson. UploadState is
     * the only integer column besides _id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(_id INTEGER PRIMARY KEY"
            + ",ID text" //主键ID
            + ",XCXM text" //巡查项目
            + ",XCRZID text" //关联巡查ID
            + ",OrderNo text" //序号
            + ",XCQK text" //巡查情况
            + ",CLCS text" //处理措施
            + ",CLJG text" //处理结果
            + ",YSR text"
            + ",UploadState INTEGER" + ");";
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    /**
     * Every new instance gets a fresh random key in braces, a 36-character UUID plus two braces,
     * 38 characters in all. A new item therefore has an ID before it is saved; setID, fromCursor
     * and fromJson overwrite it.
     */
    private String ID = "{" + UUID.randomUUID().toString() + "}";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String XCXM;
    private String XCRZID;
    private String OrderNo;
    private String XCQK;
    private String CLCS;
    private String CLJG;
    private String YSR;

    public String getXCXM() {
        return XCXM;
    }

    public void setXCXM(String XCXM) {
        this.XCXM = XCXM;
    }

    public String getXCRZID() {
        return XCRZID;
    }

    public void setXCRZID(String XCRZID) {
        this.XCRZID = XCRZID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getXCQK() {
        return XCQK;
    }

    public void setXCQK(String XCQK) {
        this.XCQK = XCQK;
    }

    public String getCLCS() {
        return CLCS;
    }

    public void setCLCS(String CLCS) {
        this.CLCS = CLCS;
    }

    public String getCLJG() {
        return CLJG;
    }

    public void setCLJG(String CLJG) {
        this.CLJG = CLJG;
    }

    public String getYSR() {
        return YSR;
    }

    public void setYSR(String YSR) {
        this.YSR = YSR;
    }

    @Override
    public ContentValues toContentValues() {
        // Writes ID as held, so a row saved from a fresh object keeps its generated braced UUID.
        ContentValues values = new ContentValues();
        values.put("_id", get_id());
        values.put("UploadState", this.getUploadState());
        values.put("ID", this.ID);
        values.put("XCXM", this.XCXM);
        values.put("XCRZID", this.XCRZID);
        values.put("OrderNo", this.OrderNo);
        values.put("XCQK", this.XCQK);
        values.put("CLCS", this.CLCS);
        values.put("CLJG", this.CLJG);
        values.put("YSR", this.YSR);
        return values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("table", TABLE_NAME);
        json.put("Action", 0);
        JSONArray jarr_keys = new JSONArray();
        JSONArray jarr_values = new JSONArray();
        jarr_keys.put(0, "ID");
        jarr_values.put(0, this.ID);
        jarr_keys.put(1, "XCXM");
        jarr_values.put(1, this.XCXM);
        jarr_keys.put(2, "XCRZID");
        jarr_values.put(2, this.XCRZID);
        jarr_keys.put(3, "OrderNo");
        jarr_values.put(3, this.OrderNo);
        jarr_keys.put(4, "XCQK");
        jarr_values.put(4, this.XCQK);
        jarr_keys.put(5, "CLCS");
        jarr_values.put(5, this.CLCS);
        jarr_keys.put(6, "CLJG");
        jarr_values.put(6, this.CLJG);
        jarr_keys.put(7, "YSR");
        jarr_values.put(7, this.YSR);

        json.put("FieldEngName", jarr_keys);
        JSONArray jarr_values_all = new JSONArray();
        jarr_values_all.put(jarr_values);
        json.put("FieldValue", jarr_values_all);
        return json;
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        this.ID = json.optString("ID");
        this.XCXM = json.optString("XCXM");
        this.XCRZID = json.optString("XCRZID");
        this.OrderNo = json.optString("OrderNo");
        this.XCQK = json.optString("XCQK");
        this.CLCS = json.optString("CLCS");
        this.CLJG = json.optString("CLJG");
        this.YSR = json.optString("YSR");
        return this;
    }

    @Override
    public Object fromCursor(Cursor c) {
        this.set_id(c.getInt(c.getColumnIndex("_id")));
        this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
        this.ID = c.getString(c.getColumnIndex("ID"));
        this.XCXM = c.getString(c.getColumnIndex("XCXM"));
        this.XCRZID = c.getString(c.getColumnIndex("XCRZID"));
        this.OrderNo = c.getString(c.getColumnIndex("OrderNo"));
        this.XCQK = c.getString(c.getColumnIndex("XCQK"));
        this.CLCS = c.getString(c.getColumnIndex("CLCS"));
        this.CLJG = c.getString(c.getColumnIndex("CLJG"));
        this.YSR = c.getString(c.getColumnIndex("YSR"));
        return this;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return this.ID;
    }

    @Override
    public String _getMainKeyFieldName() {
        return "ID";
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
