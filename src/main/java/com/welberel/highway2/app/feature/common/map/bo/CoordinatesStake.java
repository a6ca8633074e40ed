/*
 * Holds one coordinate-to-stake record (latitude and longitude as text, road id, stake value,
 * direction flag and road code) that is kept in a local SQLite table and then uploaded. fromCursor
 * fills the fields from a row and toContentValues writes them back under the same column names, so
 * both depend on the column list in CREAT_TABLE. toJson builds the upload payload: the table name,
 * an Action of 0, a list of field names and a single row of values in matching order. The record's
 * key for upload is the xh string rather than the autoincrement _id, and _deleteOnAfterUploaded
 * reports that the local copy is to be removed once uploaded.
 */
package com.welberel.highway2.app.feature.common.map.bo;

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

public class CoordinatesStake extends CommonUploadableObject implements
        IContentValueAble, IFromCursor, IJsonAble {
    /**
     * Each new instance gets a fresh UUID wrapped in braces, so records created on the device have
     * distinct keys; fromCursor replaces it with the stored value, so a reloaded row keeps its
     * original key.
     */
    private String xh = "{" + UUID.randomUUID().toString() + "}";  //生成32位随机数
    private String NumLatitude;
    private String NumLongitude;
    private String roadid;
    private double Stake;//里程
    private Integer Isup;//上下行
    private String RoadCode;//路段编码
    public static final String TABLE_NAME = "sys_CoordinatesStake_Transfer";
    /**
     * Column names must match the keys used in fromCursor and toContentValues; UploadState holds
     * the base-class upload state, and _id is assigned by SQLite when no value is given.
     */
    public static final String CREAT_TABLE = "create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
            + "xh text,NumLatitude text,NumLongitude text,roadid text,Stake double,Isup int,RoadCode text,UploadState integer" +
            ");";
    /**
     * Removes every row but keeps the table and its schema.
     */
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;


    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }


    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getRoadid() {
        return roadid;
    }

    public void setRoadid(String roadid) {
        this.roadid = roadid;
    }

    public double getStake() {
        return Stake;
    }

    public void setStake(double stake) {
        Stake = stake;
    }

    public Integer getIsup() {
        return Isup;
    }

    public void setIsup(Integer isup) {
        Isup = isup;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public void setRoadCode(String roadCode) {
        RoadCode = roadCode;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // Every column named below must be present in the cursor, because each lookup is by name;
        // the base-class id and upload state are restored along with this class's fields.
        this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
        xh = cursor.getString(cursor.getColumnIndex("xh"));
        NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
        NumLongitude = cursor.getString(cursor.getColumnIndex("NumLongitude"));
        roadid = cursor.getString(cursor.getColumnIndex("roadid"));
        // Stake and Isup are read as text and parsed; a NULL column gives 0 for Stake
        // and null for Isup.
        Stake = cursor.isNull(cursor.getColumnIndex("Stake")) ? 0 : Double.parseDouble(cursor.getString(cursor.getColumnIndex("Stake")));
        Isup = cursor.isNull(cursor.getColumnIndex("Isup")) ? null : Integer.valueOf(cursor.getString(cursor.getColumnIndex("Isup")));
        RoadCode = cursor.getString(cursor.getColumnIndex("RoadCode"));
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // _id and UploadState are included so a record loaded by fromCursor keeps its row id and
        // upload state when it is written back.
        cv.put("_id", get_id());
        cv.put("UploadState", getUploadState());
        cv.put("xh", xh);
        cv.put("NumLatitude", NumLatitude);
        cv.put("NumLongitude", NumLongitude);
        cv.put("roadid", roadid);
        cv.put("Stake", Stake);
        // A null Isup is stored as SQL NULL, which fromCursor reads back as null.
        cv.put("Isup", Isup);
        cv.put("RoadCode", RoadCode);
        return cv;
    }

    @Override
    public Object fromContentValues(ContentValues values) {
        return null;
    }

    @Override
    public String _getMainKeyFieldName() {
        // Upload matching uses xh, so two rows with the same xh are treated as the same record
        // even though their _id values differ.
        return "xh";
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return xh;
    }

    @Override
    public Object fromJson(JSONObject jSon) throws JSONException {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The two arrays are index-aligned: position 4 pairs the name "Isup" with the Isup value,
        // and position 6 pairs "Stake" with the stake. This order is not the table's column order,
        // so a new field must go at the same index in both arrays. FieldValue is an array of rows,
        // and here it holds exactly one row.
        JSONObject json = new JSONObject();
        json.put("table", TABLE_NAME);
        json.put("Action", 0);
        JSONArray fieldnameArray = new JSONArray();      //要更新的字段
        JSONArray fieldvalueArray = new JSONArray();      //要更新的数据
        fieldnameArray.put(0, "xh");
        fieldvalueArray.put(0, xh);
        fieldnameArray.put(1, "NumLatitude");
        fieldvalueArray.put(1, NumLatitude);
        fieldnameArray.put(2, "NumLongitude");
        fieldvalueArray.put(2, NumLongitude);
        fieldnameArray.put(3, "roadid");
        fieldvalueArray.put(3, roadid);
        fieldnameArray.put(4, "Isup");
        fieldvalueArray.put(4, Isup);
        fieldnameArray.put(5, "RoadCode");
        fieldvalueArray.put(5, RoadCode);
        fieldnameArray.put(6, "Stake");
        fieldvalueArray.put(6, Stake);
        json.put("FieldEngName", fieldnameArray);
        JSONArray fieldValArray = new JSONArray(); //总的
        fieldValArray.put(fieldvalueArray);  //第一组数据
        json.put("FieldValue", fieldValArray);
        return json;
    }

    @Override
    public String _getUploadMode() {
        // Upload mode string reported to the upload machinery for this record type.
        return "up";
    }

    @Override
    public boolean hasChildObjects() {
        return false;
    }

    @Override
    public boolean _deleteOnAfterUploaded() {
        return true;
    }

    public static String getTableName() {
        return TABLE_NAME;
    }

}
