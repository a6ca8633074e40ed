/*
 * Holds one stake-number coordinate record (latitude, longitude, road, stake value, up/down flag,
 * road code) and converts it to and from three forms: a row of the sys_CoordinatesStake_Transfer
 * SQLite table, ContentValues for writing that row, and a JSON upload payload. CREAT_TABLE defines
 * the columns that fromCursor and toContentValues read and write by name, so these three must
 * change together. The id and upload state come from CommonUploadableObject and travel with the
 * row but not with the JSON. Each record is keyed by xh, which starts as a new random UUID wrapped
 * in braces (36 characters plus 2 braces) until fromCursor or setXh replaces it.
 */
package com.welberel.highway2.app.data.db;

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

/**
 * 桩号坐标
 */
public class CoordinatesStake extends CommonUploadableObject implements
        IContentValueAble,  IFromCursor, IJsonAble{

    public static final String TABLE_NAME = "sys_CoordinatesStake_Transfer";
    /**
     * Column names here must match the string keys in fromCursor and toContentValues exactly.
     * Stake is the only numeric real column, and UploadState holds the inherited upload flag.
     */
    public static final String CREAT_TABLE =
            "create table " + TABLE_NAME + "(_id integer primary key autoincrement," +
                    "xh text," +
                    "NumLatitude text," +
                    "NumLongitude text," +
                    "roadid text," +
                    "Stake double," +
                    "Isup int," +
                    "RoadCode text," +
                    "UploadState integer);";

    /**
     * Removes every row but keeps the table and its schema.
     */
    public static final String Clear_TABLE = "delete from " + TABLE_NAME ;

    public static String getTableName() {
        return TABLE_NAME;
    }

    /**
     * 唯一标识
     */
    private String xh = '{' + UUID.randomUUID().toString() + '}';
    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    private String NumLatitude;//纬度

    private String NumLongitude;//经度

    private String roadid;

    private double Stake;//桩号

    /**
     * Boxed so that a missing up/down value can stay null rather than becoming 0.
     */
    private Integer Isup;//上下道路

    private String RoadCode;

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
        // Columns are looked up by name, so their order in the query does not matter. Every column
        // in CREAT_TABLE must be in the cursor, because otherwise getColumnIndex returns -1.
        super.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        super.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
        xh = cursor.getString(cursor.getColumnIndex("xh"));
        NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));
        NumLongitude = cursor.getString(cursor.getColumnIndex("NumLongitude"));
        roadid = cursor.getString(cursor.getColumnIndex("roadid"));
        // The double column is read as text and parsed, so every row needs a non-null Stake. For
        // example, a stored 12.5 comes back as "12.5" and parses to 12.5.
        Stake =Double.parseDouble(cursor.getString(cursor.getColumnIndex("Stake")));
        // Isup may be null in memory and is then stored as NULL; such a row reads back with a null
        // Isup.
        Isup = cursor.isNull(cursor.getColumnIndex("Isup")) ? null : Integer.parseInt(cursor.getString(cursor.getColumnIndex("Isup")));
        RoadCode = cursor.getString(cursor.getColumnIndex("RoadCode"));

        // Fills this instance in place and returns it, so a caller can call fromCursor on a fresh
        // object and cast the result.
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // _id is written along with the data, so the values carry the in-memory id.
        cv.put("_id", get_id());
        cv.put("UploadState", getUploadState());
        cv.put("xh", xh);
        cv.put("NumLatitude", NumLatitude);
        cv.put("NumLongitude", NumLongitude);
        cv.put("roadid", roadid);
        cv.put("Stake", Stake);
        cv.put("Isup", Isup);
        cv.put("RoadCode", RoadCode);
        return cv;
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return xh;
    }

    @Override
    public boolean hasChildObjects() {
        return false;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("table", TABLE_NAME);
        json.put("Action", 0);

        JSONArray ja_field_name = new JSONArray();
        JSONArray ja_field_value = new JSONArray();
        JSONArray ja_object_ = new JSONArray();
        // The row array is added before it is filled. Later puts into ja_field_value still reach
        // the payload, because the outer array holds that same object.
        ja_object_.put(ja_field_value);

        ja_field_name.put(0, "xh");
        ja_field_value.put(0, xh);

        ja_field_name.put(1,"NumLatitude");
        ja_field_value.put(1,NumLatitude);

        ja_field_name.put(2,"NumLongitude");
        ja_field_value.put(2,NumLongitude);

        ja_field_name.put(3,"roadid");
        ja_field_value.put(3,roadid);

        ja_field_name.put(4,"Isup");
        ja_field_value.put(4,Isup);

        ja_field_name.put(5,"RoadCode");
        ja_field_value.put(5,RoadCode);

        // Stake goes last at index 6 even though it comes before Isup in the table, since only the
        // index pairing with ja_field_value matters.
        ja_field_name.put(6,"Stake");
        ja_field_value.put(6,Stake);

        json.put("FieldEngName", ja_field_name);

        json.put("FieldValue", ja_object_);

        return json;
    }

    @Override
    public Object fromContentValues(ContentValues cv) {
        return null;
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public String _getMainKeyFieldName() {
        return "xh";
    }

    @Override
    public boolean _deleteOnAfterUploaded() {
        return true;
    }

    @Override
    public String _getUploadMode() {
        return "up";
    }

}
