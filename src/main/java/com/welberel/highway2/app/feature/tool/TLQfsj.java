/*
 * Keeps one record of nine text fields plus a set of photo paths, and moves it between four forms:
 * a row of SQLite table T_TL_QFSJ, ContentValues for writing that row, an upload JSON object, and
 * a JSON object read with the same keys. The constructor gives each new record a random ID in
 * braces. The key-field hooks at the end return that ID as the main key under the column name
 * "ID". fromCursor and fromJson fill the same instance and add to photoURLs without clearing it,
 * so only on a fresh object does the set hold just the loaded paths. Photo paths are read by
 * fromJson and fromCursor but are not written by toJson or toContentValues.
 */
package com.welberel.highway2.app.feature.tool;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TLQfsj extends CommonUploadableObject implements IContentValueAble, IFromCursor, IJsonAble {

    /**
     * _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid alias. Every business column, the
     * coordinates included, is stored as text, and only UploadState is numeric. Column names must
     * match the keys used in fromCursor and toContentValues.
     */
    public static final String CREAT_TABLE = "create table T_TL_QFSJ " +
            "(_id INTEGER PRIMARY KEY," +
            "ID text," +
            "CreateDate text," +
            "RoadID text," +
            "RoadName text," +
            "RoadDirection text," +
            "Location text," +
            "NumLongitude text," +
            "NumLatitude text," +
            "SaveAddress text," +
            "UploadState INTEGER);";

    public static final String TABLE_NAME = "T_TL_QFSJ";
    /**
     * Removes every row but keeps the table and its schema.
     */
    public static final String Clear_TABLE = "delete from T_TL_QFSJ";
    private String ID;
    private String CreateDate;//：创建日期
    private String RoadID;//：路线代码
    private String RoadName;//：路线名称
    private String RoadDirection;// ：方向
    private String Location;//：里程桩号
    private String NumLongitude;//: 经度
    private String NumLatitude;//：纬度
    private String SaveAddress;//：详细地址

    /**
     * Filled by fromJson from "Pictures" and by fromCursor from the upload files; as a HashSet it
     * drops duplicate paths and keeps no order.
     */
    private Set<String> photoURLs = new HashSet<String>();

    /**
     * The ID is a random UUID wrapped in braces, so the 36-character UUID string becomes a
     * 38-character ID; fromCursor and fromJson overwrite it with the stored value.
     */
    public TLQfsj(){
        ID = "{"+ UUID.randomUUID().toString()+"}";
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getRoadDirection() {
        return RoadDirection;
    }

    public void setRoadDirection(String roadDirection) {
        RoadDirection = roadDirection;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getSaveAddress() {
        return SaveAddress;
    }

    public void setSaveAddress(String saveAddress) {
        SaveAddress = saveAddress;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    /**
     * Builds one upload object holding the table name, Action 0, FieldEngName listing nine column
     * names, and FieldValue holding a single row array. The row's entries line up with
     * FieldEngName by index, so index 3 pairs the name "RoadName" with the RoadName value.
     * Reordering one array without the other would pair names with the wrong values. _id,
     * UploadState and photoURLs are not included.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("table", TABLE_NAME);// 业务表表名
        root.put("Action", 0);

        JSONArray fieldName = new JSONArray();
        JSONArray values = new JSONArray();

        fieldName.put(0, "ID");
        values.put(0, ID);

        fieldName.put(1, "CreateDate");
        values.put(1, CreateDate);

        fieldName.put(2, "RoadID");
        values.put(2, RoadID);

        fieldName.put(3, "RoadName");
        values.put(3, RoadName);

        fieldName.put(4, "RoadDirection");
        values.put(4, RoadDirection);

        fieldName.put(5, "Location");
        values.put(5, Location);

        fieldName.put(6, "NumLongitude");
        values.put(6, NumLongitude);

        fieldName.put(7, "NumLatitude");
        values.put(7, NumLatitude);

        fieldName.put(8, "SaveAddress");
        values.put(8, SaveAddress);

        root.put("FieldEngName", fieldName);

        JSONArray fieldValue = new JSONArray();
        fieldValue.put(values);

        root.put("FieldValue", fieldValue);
        return root;

    }

    /**
     * Each of the nine keys is read with getString, which throws JSONException if a key is absent,
     * leaving the fields read before it already changed. "Pictures" is optional, and its entries
     * are added to photoURLs as strings.
     */
    @Override
    public Object fromJson(JSONObject jsonObject) throws JSONException {

        this.ID = jsonObject.getString("ID");
        this.CreateDate = jsonObject.getString("CreateDate");
        this.NumLongitude= jsonObject.getString("NumLongitude");//: 经度
        this.NumLatitude=jsonObject.getString("NumLatitude");//：纬度

        this.RoadID=jsonObject.getString("RoadID");
        this.RoadName=jsonObject.getString("RoadName");
        this.RoadDirection=jsonObject.getString("RoadDirection");
        this.Location=jsonObject.getString("Location");
        this.SaveAddress=jsonObject.getString("SaveAddress");

        //载入图片
        JSONArray jsonArray = jsonObject.optJSONArray("Pictures");
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                photoURLs.add(jsonArray.optString(index));
            }
        }
        return this;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // Columns are looked up by name, so the query must select every column of CREAT_TABLE; a
        // column missing from the cursor makes getColumnIndex return -1.
        this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));

        ID = cursor.getString(cursor.getColumnIndex("ID"));
        CreateDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
        NumLongitude = cursor.getString(cursor.getColumnIndex("NumLongitude"));//: 经度
        NumLatitude = cursor.getString(cursor.getColumnIndex("NumLatitude"));//：纬度

        RoadID = cursor.getString(cursor.getColumnIndex("RoadID"));
        RoadName = cursor.getString(cursor.getColumnIndex("RoadName"));
        RoadDirection = cursor.getString(cursor.getColumnIndex("RoadDirection"));
        Location = cursor.getString(cursor.getColumnIndex("Location"));
        SaveAddress = cursor.getString(cursor.getColumnIndex("SaveAddress"));

        // Photo paths come from the inherited _getUploadFiles(), not from the row; a null array
        // adds nothing, and each file is stored by its absolute path.
        File[] files = _getUploadFiles();

        if (files != null) {
            for (File file : files) {
                photoURLs.add(file.getAbsolutePath());
            }
        }

        return this;
    }

    @Override
    public Object fromContentValues(ContentValues contentValues) {
        return null;
    }

    @Override
    public ContentValues toContentValues() {
        // Holds _id and UploadState along with the nine fields, so the map covers every column in
        // CREAT_TABLE.
        ContentValues values = new ContentValues();
        values.put("_id", this.get_id());
        values.put("UploadState", this.getUploadState());

        values.put("ID", ID);
        values.put("CreateDate", CreateDate);
        values.put("NumLongitude", NumLongitude);//: 经度
        values.put("NumLatitude", NumLatitude);//：纬度

        values.put("RoadID", RoadID);
        values.put("RoadName", RoadName);
        values.put("RoadDirection", RoadDirection);
        values.put("Location", Location);
        values.put("SaveAddress", SaveAddress);
        return values;
    }

    /**
     * Together with _getMainKeyFieldName, identifies the record by the ID column, which the
     * constructor fills with the braced UUID.
     */
    @Override
    public Object _getMainKeyFieldValue() {
        return ID;
    }

    /**
     * Fixed to true for every record of this type.
     */
    @Override
    public boolean _deleteOnAfterUploaded() {
        return true;
    }

    @Override
    public String _getMainKeyFieldName() {
        return "ID";
    }

    @Override
    public String _getTableName() {
        return TABLE_NAME;
    }
}
