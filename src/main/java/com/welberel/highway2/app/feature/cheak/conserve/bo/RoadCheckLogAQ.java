/*
 * Maps one safety patrol log between three forms: a row of the SQLite table T_Project_AQXCRZ, an
 * upload JSON object, and plain fields. toContentValues and fromCursor move the same 19 text
 * columns, plus the inherited _id and UploadState, to and from the table whose schema is
 * CREATE_TABLE. toJson packs the fields into parallel name and value arrays, and fromJson fills
 * them from a flat object. XCRZID is the key reported to the CommonUploadableObject base through
 * _getMainKeyFieldName and _getMainKeyFieldValue.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全性巡查日志
 */
public class RoadCheckLogAQ extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble, Serializable {
    /**
     * Used only by toJson, which sends it as the first entry when it is non-empty. It has no table
     * column, so toContentValues and fromCursor skip it and a row read back leaves it null. The
     * Gson name "id" lets a Gson parse fill it, while fromJson never reads it.
     */
    @SerializedName("id")
    private String id;
    public static final String TABLE_NAME = "T_Project_AQXCRZ";
    /**
     * Every column is text except the _id primary key and UploadState. The names must stay in step
     * with the keys in toContentValues and fromCursor: a key with no matching column makes SQLite
     * reject the write, and a missing column breaks the cursor lookup.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(_id INTEGER PRIMARY KEY"
            + ",xcr text" //巡查人
            + ",XCRZID text" //巡查日志ID
            + ",XQ text" //巡查辖区
            + ",SWQH text"
            + ",XWQH text"
            + ",SWWD text" //上午温度
            + ",XWWD text" //下午温度
            + ",SWZYSJ text" //上午作业时间
            + ",XWZYSJ text" //下午作业时间
            + ",SGSB text" //施工设备
            + ",SGRY text" //施工人员
            + ",SGFW text" //施工范围
            + ",SGNR text" //施工内容
            + ",jtzzqk text" //交通组织情况
            + ",yhglzxzl text" //养护管理中心指令
            + ",aqxcqk text" //巡查情况
            + ",czwt text" // 存在问题
            + ",zgqk text" //整改情况
            + ",qtwt text" //其他问题
            + ",UploadState INTEGER" + ");";
    /**
     * Removes every row of the table but keeps the table itself.
     */
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    /**
     * Gson reads these annotated fields under the lowercase names given, such as "xcrzid", while
     * toJson and fromJson use the column spellings, such as "XCRZID".
     */
    @SerializedName("xcr")
    private String xcr;
    @SerializedName("xcrzid")
    private String XCRZID;
    @SerializedName("xq")
    private String XQ;
    @SerializedName("swqh")
    private String SWQH;
    @SerializedName("xwqh")
    private String XWQH;
    @SerializedName("swwd")
    private String SWWD;
    @SerializedName("xwwd")
    private String XWWD;
    @SerializedName("swzysj")
    private String SWZYSJ;
    @SerializedName("xwzysj")
    private String XWZYSJ;
    @SerializedName("sgsb")
    private String SGSB;
    @SerializedName("sgfw")
    private String SGFW;
    @SerializedName("sgry")
    private String SGRY;
    @SerializedName("sgnr")
    private String SGNR;
    /**
     * These six fields have no annotation, so Gson uses the field names, which here are the same
     * as the column names.
     */
    private String jtzzqk;
    private String yhglzxzl;
    private String aqxcqk;
    private String czwt;
    private String zgqk;
    private String qtwt;

    public String getXcr() {
        return xcr;
    }

    public void setXcr(String xcr) {
        this.xcr = xcr;
    }

    public String getXCRZID() {
        return XCRZID;
    }

    public void setXCRZID(String XCRZID) {
        this.XCRZID = XCRZID;
    }

    public String getXQ() {
        return XQ;
    }

    public void setXQ(String XQ) {
        this.XQ = XQ;
    }

    public String getSWQH() {
        return SWQH;
    }

    public void setSWQH(String SWQH) {
        this.SWQH = SWQH;
    }

    public String getXWQH() {
        return XWQH;
    }

    public void setXWQH(String XWQH) {
        this.XWQH = XWQH;
    }

    public String getSWWD() {
        return SWWD;
    }

    public void setSWWD(String SWWD) {
        this.SWWD = SWWD;
    }

    public String getXWWD() {
        return XWWD;
    }

    public void setXWWD(String XWWD) {
        this.XWWD = XWWD;
    }

    public String getSWZYSJ() {
        return SWZYSJ;
    }

    public void setSWZYSJ(String SWZYSJ) {
        this.SWZYSJ = SWZYSJ;
    }

    public String getXWZYSJ() {
        return XWZYSJ;
    }

    public void setXWZYSJ(String XWZYSJ) {
        this.XWZYSJ = XWZYSJ;
    }

    public String getSGSB() {
        return SGSB;
    }

    public void setSGSB(String SGSB) {
        this.SGSB = SGSB;
    }


    public String getSGFW() {
        return SGFW;
    }

    public void setSGFW(String SGFW) {
        this.SGFW = SGFW;
    }

    public String getSGRY() {
        return SGRY;
    }

    public void setSGRY(String SGRY) {
        this.SGRY = SGRY;
    }

    public String getSGNR() {
        return SGNR;
    }

    public void setSGNR(String SGNR) {
        this.SGNR = SGNR;
    }

    public String getJtzzqk() {
        return jtzzqk;
    }

    public void setJtzzqk(String jtzzqk) {
        this.jtzzqk = jtzzqk;
    }

    public String getYhglzxzl() {
        return yhglzxzl;
    }

    public void setYhglzxzl(String yhglzxzl) {
        this.yhglzxzl = yhglzxzl;
    }

    public String getAqxcqk() {
        return aqxcqk;
    }

    public void setAqxcqk(String aqxcqk) {
        this.aqxcqk = aqxcqk;
    }

    public String getCzwt() {
        return czwt;
    }

    public void setCzwt(String czwt) {
        this.czwt = czwt;
    }

    public String getZgqk() {
        return zgqk;
    }

    public void setZgqk(String zgqk) {
        this.zgqk = zgqk;
    }

    public String getQtwt() {
        return qtwt;
    }

    public void setQtwt(String qtwt) {
        this.qtwt = qtwt;
    }

    /**
     * Returns the log ID rather than the local _id, so the row is identified by XCRZID. This value
     * and the name from _getMainKeyFieldName must refer to the same column.
     */
    @Override
    public Object _getMainKeyFieldValue() {
        return this.XCRZID;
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
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", get_id());
        values.put("UploadState", this.getUploadState());
        values.put("xcr", this.xcr);
        values.put("XCRZID", this.XCRZID);
        values.put("XQ", this.XQ);
        values.put("SWQH", this.SWQH);
        values.put("SWWD", this.SWWD);
        values.put("SWZYSJ", this.SWZYSJ);
        values.put("XWQH", this.XWQH);
        values.put("XWWD", this.XWWD);
        values.put("XWZYSJ", this.XWZYSJ);
        values.put("SGFW", this.SGFW);
        values.put("SGNR", this.SGNR);
        values.put("SGRY", this.SGRY);
        values.put("SGSB", this.SGSB);
        values.put("jtzzqk", this.jtzzqk);
        values.put("yhglzxzl", this.yhglzxzl);
        values.put("aqxcqk", this.aqxcqk);
        values.put("czwt", this.czwt);
        values.put("zgqk", this.zgqk);
        values.put("qtwt", this.qtwt);
        return values;

    }

    @Override
    public Object fromCursor(Cursor c) {
        this.set_id(c.getInt(c.getColumnIndex("_id")));
        this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
        this.xcr = c.getString(c.getColumnIndex("xcr"));
        this.XCRZID = c.getString(c.getColumnIndex("XCRZID"));
        this.XQ = c.getString(c.getColumnIndex("XQ"));
        this.SWQH = c.getString(c.getColumnIndex("SWQH"));
        this.SWWD = c.getString(c.getColumnIndex("SWWD"));
        this.SWZYSJ = c.getString(c.getColumnIndex("SWZYSJ"));
        this.XWQH = c.getString(c.getColumnIndex("XWQH"));
        this.XWWD = c.getString(c.getColumnIndex("XWWD"));
        this.XWZYSJ = c.getString(c.getColumnIndex("XWZYSJ"));
        this.SGSB = c.getString(c.getColumnIndex("SGSB"));
        this.SGFW = c.getString(c.getColumnIndex("SGFW"));
        this.SGNR = c.getString(c.getColumnIndex("SGNR"));
        this.SGRY = c.getString(c.getColumnIndex("SGRY"));
        this.jtzzqk = c.getString(c.getColumnIndex("jtzzqk"));
        this.yhglzxzl = c.getString(c.getColumnIndex("yhglzxzl"));
        this.aqxcqk = c.getString(c.getColumnIndex("aqxcqk"));
        this.czwt = c.getString(c.getColumnIndex("czwt"));
        this.zgqk = c.getString(c.getColumnIndex("zgqk"));
        this.qtwt = c.getString(c.getColumnIndex("qtwt"));
        return this;
    }

    @Override
    public Object fromContentValues(ContentValues value) {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("table", TABLE_NAME);
        json.put("Action", 0);
        JSONArray jarr_keys = new JSONArray();
        JSONArray jarr_values = new JSONArray();
        // Worked example: with id empty, XCRZID goes to slot 0 and xcr to slot 18, giving 19
        // entries. With id set, id takes slot 0, XCRZID slot 1 and xcr slot 19, giving 20 entries.
        int posi = 0;
        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves id out.
        if (!TextUtils.isEmpty(this.id)) {
            jarr_keys.put(posi, "id");
            jarr_values.put(posi, this.id);
            posi++;
        }

        jarr_keys.put(posi, "XCRZID");
        jarr_values.put(posi, this.XCRZID);
        posi++;

        jarr_keys.put(posi, "XQ");
        jarr_values.put(posi, this.XQ);
        posi++;

        jarr_keys.put(posi, "SWQH");
        jarr_values.put(posi, this.SWQH);
        posi++;

        jarr_keys.put(posi, "SWWD");
        jarr_values.put(posi, this.SWWD);
        posi++;

        jarr_keys.put(posi, "SWZYSJ");
        jarr_values.put(posi, this.SWZYSJ);
        posi++;

        jarr_keys.put(posi, "XWQH");
        jarr_values.put(posi, this.XWQH);
        posi++;

        jarr_keys.put(posi, "XWWD");
        jarr_values.put(posi, this.XWWD);
        posi++;

        jarr_keys.put(posi, "XWZYSJ");
        jarr_values.put(posi, this.XWZYSJ);
        posi++;

        jarr_keys.put(posi, "SGSB");
        jarr_values.put(posi, this.SGSB);
        posi++;

        jarr_keys.put(posi, "SGFW");
        jarr_values.put(posi, this.SGFW);
        posi++;

        jarr_keys.put(posi, "SGRY");
        jarr_values.put(posi, this.SGRY);
        posi++;

        jarr_keys.put(posi, "SGNR");
        jarr_values.put(posi, this.SGNR);
        posi++;

        jarr_keys.put(posi, "jtzzqk");
        jarr_values.put(posi, this.jtzzqk);
        posi++;

        jarr_keys.put(posi, "yhglzxzl");
        jarr_values.put(posi, this.yhglzxzl);
        posi++;

        jarr_keys.put(posi, "aqxcqk");
        jarr_values.put(posi, this.aqxcqk);
        posi++;

        jarr_keys.put(posi, "czwt");
        jarr_values.put(posi, this.czwt);
        posi++;

        jarr_keys.put(posi, "zgqk");
        jarr_values.put(posi, this.zgqk);
        posi++;

        jarr_keys.put(posi, "qtwt");
        jarr_values.put(posi, this.qtwt);
        posi++;

        // xcr is the last entry, so posi is not advanced after it.
        jarr_keys.put(posi, "xcr");
        jarr_values.put(posi, this.xcr);

        // The values array is wrapped in an outer array so that FieldValue is a list of rows with
        // a single row in it. _id and UploadState are never sent.
        json.put("FieldEngName", jarr_keys);
        JSONArray jarr_values_all = new JSONArray();
        jarr_values_all.put(jarr_values);
        json.put("FieldValue", jarr_values_all);
        return json;
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        this.xcr = json.optString("xcr");
        this.XCRZID = json.optString("XCRZID");
        this.XQ = json.optString("XQ");
        this.SWQH = json.optString("SWQH");
        this.SWWD = json.optString("SWWD");
        this.SWZYSJ = json.optString("SWZYSJ");
        this.XWQH = json.optString("XWQH");
        this.XWWD = json.optString("XWWD");
        this.XWZYSJ = json.optString("XWZYSJ");
        this.SGSB = json.optString("SGSB");
        this.SGFW = json.optString("SGFW");
        this.SGRY = json.optString("SGRY");
        this.SGNR = json.optString("SGNR");
        this.jtzzqk = json.optString("jtzzqk");
        this.yhglzxzl = json.optString("yhglzxzl");
        this.aqxcqk = json.optString("aqxcqk");
        this.czwt = json.optString("czwt");
        this.zgqk = json.optString("zgqk");
        this.qtwt = json.optString("qtwt");
        return this;
    }
}
