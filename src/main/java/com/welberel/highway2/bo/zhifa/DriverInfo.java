/*
 * Maps one driver record among a SQLite row of T_LawOpt_DriverInfo, Android ContentValues and a
 * JSON upload payload. toContentValues and fromCursor meet the table by column name, carrying the
 * inherited _id and UploadState alongside 37 text fields, while toJson sends only the text fields
 * as parallel name and value arrays. The string Id, a UUID set at construction, is the main key,
 * and _getChildObjects uses it to load linked CarDriver rows from another table. fromCursor also
 * gathers the paths of inherited upload files into photoURLs.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶人信息
 */
public class DriverInfo extends CommonUploadableObject implements IJsonAble,
        IFromCursor, IContentValueAble {
    // 表名
    public static final String TABLE_NAME = "T_LawOpt_DriverInfo";
    /**
     * Schema of the local table: _id is the SQLite row key, Id the UUID business key, and
     * UploadState the only integer column. Every column name here must match the keys written in
     * toContentValues and read in fromCursor; renaming one side alone makes the insert or the
     * cursor lookup miss that column.
     */
    public static final String CREAT_TABLE = "create table " + TABLE_NAME
            + " (_id integer primary key autoincrement,Id text,OrganID text,UserId text,Name text,Sex text,Nat text,Prov text,City text,Area text,Addr text,Birthday text,IdCode text,IdUnit text,LicDate text,LicType text,LicNum text,LicUnit text,LicStart text,LicEnd text,CertNum text,CertType text,CertFirst text,CertUnit text,CertStart text,CertEnd text,WorkUnit text,WorkAddr text,WorkTel text,FingerPic text,FingerData text,State text,AddTime text,AddUser text,UpTime text,UpUser text,IsDel text,OrderId text,UploadState integer);";

    /**
     * Removes every row but keeps the table; with AUTOINCREMENT, SQLite does not reset the _id
     * counter on DELETE, so new rows continue numbering after the old maximum.
     */
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    // 图片类型
    public enum PictureType {
        /**
         * The constant names are the labels themselves, so name() and toString() return the
         * Chinese text directly, and renaming a constant changes that text.
         */
        车牌照片, 行驶证照片, 车辆外照片, 车辆内照片, 车主照片, 驾驶员照片, 驾驶证照片, 资格证照片, 现场照片, 指纹照片
    }

    /**
     * Business key, filled with a random UUID by the constructor and overwritten whenever
     * fromCursor or fromJson loads a record.
     */
    private String Id;
    private String OrganID; // 组织机构
    private String UserId; // 人员ID
    private String Name;
    private String Sex; // 性别
    private String Nat;
    private String Prov;
    private String City;
    private String Area;
    private String Addr;
    private String Birthday;
    private String IdCode; // 身份证号
    private String IdUnit; // 身份证签发机关
    private String LicDate;
    private String LicType; // 驾驶证类型
    private String LicNum; // 驾驶证号
    private String LicUnit;
    private String LicStart;
    private String LicEnd;
    private String CertNum; // 从业资格证号
    private String CertType; // 从业资格证类型
    private String CertFirst;
    private String CertUnit;
    private String CertStart;
    private String CertEnd;
    private String WorkUnit; // 工作单位
    private String WorkAddr;
    private String WorkTel; // 工作单位电话
    private String OrderId;
    private String FingerPic; // 指纹图片
    private String FingerData; // 指纹数据
    private String State; // 状态
    private String AddTime;
    private String AddUser;
    private String UpTime;
    private String UpUser;
    private String IsDel;

    /**
     * Absolute paths of attached files; as a HashSet it keeps a path added twice only once and
     * gives no fixed iteration order.
     */
    private Set<String> photoURLs = new HashSet<String>();

    /**
     * Returns the live set, not a copy, so a caller that adds or removes paths changes this
     * object.
     */
    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    /**
     * Stores the given reference as is; if it is null, the add calls in fromCursor throw once any
     * upload file is found.
     */
    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    /**
     * Gives each new instance a distinct Id before any setter runs, so a record built in code
     * already has a key for toContentValues, toJson and _getChildObjects.
     */
    public DriverInfo() {
        Id = UUID.randomUUID().toString();
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getNat() {
        return Nat;
    }

    public void setNat(String nat) {
        Nat = nat;
    }

    public String getProv() {
        return Prov;
    }

    public void setProv(String prov) {
        Prov = prov;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getIdCode() {
        return IdCode;
    }

    public void setIdCode(String idCode) {
        IdCode = idCode;
    }

    public String getIdUnit() {
        return IdUnit;
    }

    public void setIdUnit(String idUnit) {
        IdUnit = idUnit;
    }

    public String getLicDate() {
        return LicDate;
    }

    public void setLicDate(String licDate) {
        LicDate = licDate;
    }

    public String getLicType() {
        return LicType;
    }

    public void setLicType(String licType) {
        LicType = licType;
    }

    public String getLicNum() {
        return LicNum;
    }

    public void setLicNum(String licNum) {
        LicNum = licNum;
    }

    public String getLicUnit() {
        return LicUnit;
    }

    public void setLicUnit(String licUnit) {
        LicUnit = licUnit;
    }

    public String getLicStart() {
        return LicStart;
    }

    public void setLicStart(String licStart) {
        LicStart = licStart;
    }

    public String getLicEnd() {
        return LicEnd;
    }

    public void setLicEnd(String licEnd) {
        LicEnd = licEnd;
    }

    public String getCertNum() {
        return CertNum;
    }

    public void setCertNum(String certNum) {
        CertNum = certNum;
    }

    public String getCertType() {
        return CertType;
    }

    public void setCertType(String certType) {
        CertType = certType;
    }

    public String getCertFirst() {
        return CertFirst;
    }

    public void setCertFirst(String certFirst) {
        CertFirst = certFirst;
    }

    public String getCertUnit() {
        return CertUnit;
    }

    public void setCertUnit(String certUnit) {
        CertUnit = certUnit;
    }

    public String getCertStart() {
        return CertStart;
    }

    public void setCertStart(String certStart) {
        CertStart = certStart;
    }

    public String getCertEnd() {
        return CertEnd;
    }

    public void setCertEnd(String certEnd) {
        CertEnd = certEnd;
    }

    public String getWorkUnit() {
        return WorkUnit;
    }

    public void setWorkUnit(String workUnit) {
        WorkUnit = workUnit;
    }

    public String getWorkAddr() {
        return WorkAddr;
    }

    public void setWorkAddr(String workAddr) {
        WorkAddr = workAddr;
    }

    public String getWorkTel() {
        return WorkTel;
    }

    public void setWorkTel(String workTel) {
        WorkTel = workTel;
    }

    public String getFingerPic() {
        return FingerPic;
    }

    public void setFingerPic(String fingerPic) {
        FingerPic = fingerPic;
    }

    public String getFingerData() {
        return FingerData;
    }

    public void setFingerData(String fingerData) {
        FingerData = fingerData;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    public String getUpTime() {
        return UpTime;
    }

    public void setUpTime(String upTime) {
        UpTime = upTime;
    }

    public String getUpUser() {
        return UpUser;
    }

    public void setUpUser(String upUser) {
        UpUser = upUser;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    /**
     * Builds one row for T_LawOpt_DriverInfo: the inherited _id and UploadState, then the 37
     * business fields under their column names. Fields that are null are put as null, so an update
     * made with these values clears those columns rather than leaving their old contents.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", get_id());
        values.put("UploadState", getUploadState());
        values.put("Id", Id);
        values.put("OrganID", OrganID);
        values.put("UserId", UserId);
        values.put("Name", Name);
        values.put("Sex", Sex);
        values.put("Nat", Nat);
        values.put("Prov", Prov);
        values.put("City", City);
        values.put("Area", Area);
        values.put("Addr", Addr);
        values.put("Birthday", Birthday);
        values.put("IdCode", IdCode);
        values.put("IdUnit", IdUnit);
        values.put("LicDate", LicDate);
        values.put("LicType", LicType);
        values.put("LicNum", LicNum);
        values.put("LicUnit", LicUnit);
        values.put("LicStart", LicStart);
        values.put("LicEnd", LicEnd);
        values.put("CertNum", CertNum);
        values.put("CertType", CertType);
        values.put("CertFirst", CertFirst);
        values.put("CertUnit", CertUnit);
        values.put("CertStart", CertStart);
        values.put("CertEnd", CertEnd);
        values.put("WorkUnit", WorkUnit);
        values.put("WorkAddr", WorkAddr);
        values.put("WorkTel", WorkTel);
        values.put("FingerPic", FingerPic);
        values.put("FingerData", FingerData);
        values.put("State", State);
        values.put("AddTime", AddTime);
        values.put("AddUser", AddUser);
        values.put("UpTime", UpTime);
        values.put("UpUser", UpUser);
        values.put("IsDel", IsDel);
        values.put("OrderId", OrderId);
        return values;
    }

    @Override
    public Object fromContentValues(ContentValues values) {
        return null;
    }

    /**
     * Copies the row the cursor currently sits on into this object and returns this. The cursor
     * must already be positioned on a row and include every column named in CREAT_TABLE. A SQL
     * NULL in a text column becomes a null field, unlike fromJson, which yields empty strings for
     * missing keys.
     */
    @Override
    public Object fromCursor(Cursor cur) {
        // 通用字段 即时上传状态
        set_id(cur.getInt(cur.getColumnIndex("_id")));
        setUploadState(cur.getInt(cur.getColumnIndex("UploadState")));
        // 业务字段
        Id = cur.getString(cur.getColumnIndex("Id"));
        OrganID = cur.getString(cur.getColumnIndex("OrganID"));
        UserId = cur.getString(cur.getColumnIndex("UserId"));
        Name = cur.getString(cur.getColumnIndex("Name"));
        Sex = cur.getString(cur.getColumnIndex("Sex"));
        Nat = cur.getString(cur.getColumnIndex("Nat"));
        Prov = cur.getString(cur.getColumnIndex("Prov"));
        City = cur.getString(cur.getColumnIndex("City"));
        Area = cur.getString(cur.getColumnIndex("Area"));
        Addr = cur.getString(cur.getColumnIndex("Addr"));
        Birthday = cur.getString(cur.getColumnIndex("Birthday"));
        IdCode = cur.getString(cur.getColumnIndex("IdCode"));
        IdUnit = cur.getString(cur.getColumnIndex("IdUnit"));
        LicDate = cur.getString(cur.getColumnIndex("LicDate"));
        LicType = cur.getString(cur.getColumnIndex("LicType"));
        LicNum = cur.getString(cur.getColumnIndex("LicNum"));
        LicUnit = cur.getString(cur.getColumnIndex("LicUnit"));
        LicStart = cur.getString(cur.getColumnIndex("LicStart"));
        LicEnd = cur.getString(cur.getColumnIndex("LicEnd"));
        CertNum = cur.getString(cur.getColumnIndex("CertNum"));
        CertType = cur.getString(cur.getColumnIndex("CertType"));
        CertFirst = cur.getString(cur.getColumnIndex("CertFirst"));
        CertUnit = cur.getString(cur.getColumnIndex("CertUnit"));
        CertStart = cur.getString(cur.getColumnIndex("CertStart"));
        CertEnd = cur.getString(cur.getColumnIndex("CertEnd"));
        WorkUnit = cur.getString(cur.getColumnIndex("WorkUnit"));
        WorkAddr = cur.getString(cur.getColumnIndex("WorkAddr"));
        WorkTel = cur.getString(cur.getColumnIndex("WorkTel"));
        FingerPic = cur.getString(cur.getColumnIndex("FingerPic"));
        FingerData = cur.getString(cur.getColumnIndex("FingerData"));
        State = cur.getString(cur.getColumnIndex("State"));
        AddTime = cur.getString(cur.getColumnIndex("AddTime"));
        AddUser = cur.getString(cur.getColumnIndex("AddUser"));
        UpTime = cur.getString(cur.getColumnIndex("UpTime"));
        UpUser = cur.getString(cur.getColumnIndex("UpUser"));
        IsDel = cur.getString(cur.getColumnIndex("IsDel"));
        OrderId = cur.getString(cur.getColumnIndex("OrderId"));
        // Adds the absolute paths of the inherited upload files to the existing set without
        // clearing it first, so loading a second row into the same instance keeps the earlier
        // paths too; a null array adds nothing.
        File[] files = _getUploadFiles();
        if (files != null) {
            for (File f : files) {
                photoURLs.add(f.getAbsolutePath());
            }
        }
        this.setPhotoURLs(photoURLs);

        return this;
    }

    /**
     * Produces the upload payload: table names the target, Action is 0, FieldEngName lists 37
     * column names and FieldValue holds the values. Position k in both arrays refers to the same
     * field, e.g. index 3 is Name in the key array and the Name value in the row, so inserting a
     * field means shifting every later index in both arrays. _id, UploadState and photoURLs are
     * not sent.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("table", TABLE_NAME);
        jObject.put("Action", 0);
        JSONArray jArrayKey = new JSONArray();
        JSONArray jArray = new JSONArray();
        jArrayKey.put(0, "Id");
        jArray.put(0, Id);
        jArrayKey.put(1, "OrganID");
        jArray.put(1, OrganID);
        jArrayKey.put(2, "UserId");
        jArray.put(2, UserId);
        jArrayKey.put(3, "Name");
        jArray.put(3, Name);
        jArrayKey.put(4, "Sex");
        jArray.put(4, Sex);
        jArrayKey.put(5, "Nat");
        jArray.put(5, Nat);
        jArrayKey.put(6, "Prov");
        jArray.put(6, Prov);
        jArrayKey.put(7, "City");
        jArray.put(7, City);
        jArrayKey.put(8, "Area");
        jArray.put(8, Area);
        jArrayKey.put(9, "Addr");
        jArray.put(9, Addr);
        jArrayKey.put(10, "Birthday");
        jArray.put(10, Birthday);
        jArrayKey.put(11, "IdCode");
        jArray.put(11, IdCode);
        jArrayKey.put(12, "IdUnit");
        jArray.put(12, IdUnit);
        jArrayKey.put(13, "LicDate");
        jArray.put(13, LicDate);
        jArrayKey.put(14, "LicType");
        jArray.put(14, LicType);
        jArrayKey.put(15, "LicNum");
        jArray.put(15, LicNum);
        jArrayKey.put(16, "LicUnit");
        jArray.put(16, LicUnit);
        jArrayKey.put(17, "LicStart");
        jArray.put(17, LicStart);
        jArrayKey.put(18, "LicEnd");
        jArray.put(18, LicEnd);
        jArrayKey.put(19, "CertNum");
        jArray.put(19, CertNum);
        jArrayKey.put(20, "CertType");
        jArray.put(20, CertType);
        jArrayKey.put(21, "CertFirst");
        jArray.put(21, CertFirst);
        jArrayKey.put(22, "CertUnit");
        jArray.put(22, CertUnit);
        jArrayKey.put(23, "CertStart");
        jArray.put(23, CertStart);
        jArrayKey.put(24, "CertEnd");
        jArray.put(24, CertEnd);
        jArrayKey.put(25, "WorkUnit");
        jArray.put(25, WorkUnit);
        jArrayKey.put(26, "WorkAddr");
        jArray.put(26, WorkAddr);
        jArrayKey.put(27, "WorkTel");
        jArray.put(27, WorkTel);
        jArrayKey.put(28, "FingerPic");
        jArray.put(28, FingerPic);
        jArrayKey.put(29, "FingerData");
        jArray.put(29, FingerData);
        jArrayKey.put(30, "State");
        jArray.put(30, State);
        jArrayKey.put(31, "AddTime");
        jArray.put(31, AddTime);
        jArrayKey.put(32, "AddUser");
        jArray.put(32, AddUser);
        jArrayKey.put(33, "UpTime");
        jArray.put(33, UpTime);
        jArrayKey.put(34, "UpUser");
        jArray.put(34, UpUser);
        jArrayKey.put(35, "IsDel");
        jArray.put(35, IsDel);
        jArrayKey.put(36, "OrderId");
        jArray.put(36, OrderId);
        jObject.put("FieldEngName", jArrayKey);
        // FieldValue is an array of rows; wrapping the single row keeps that shape even though
        // only one record is sent.
        JSONArray jArrayValue = new JSONArray();
        jArrayValue.put(jArray);
        jObject.put("FieldValue", jArrayValue);
        return jObject;
    }

    /**
     * Reads a flat object keyed by field name, not the FieldEngName/FieldValue layout that toJson
     * writes. optString returns an empty string for a missing key, so absent fields become ""
     * rather than null; _id, UploadState and photoURLs are left as they were.
     */
    @Override
    public Object fromJson(JSONObject jObject) throws JSONException {
        // 业务字段
        Id = jObject.optString("Id");
        OrganID = jObject.optString("OrganID");
        UserId = jObject.optString("UserId");
        Name = jObject.optString("Name");
        Sex = jObject.optString("Sex");
        Nat = jObject.optString("Nat");
        Prov = jObject.optString("Prov");
        City = jObject.optString("City");
        Area = jObject.optString("Area");
        Addr = jObject.optString("Addr");
        Birthday = jObject.optString("Birthday");
        IdCode = jObject.optString("IdCode");
        IdUnit = jObject.optString("IdUnit");
        LicDate = jObject.optString("LicDate");
        LicType = jObject.optString("LicType");
        LicNum = jObject.optString("LicNum");
        LicUnit = jObject.optString("LicUnit");
        LicStart = jObject.optString("LicStart");
        LicEnd = jObject.optString("LicEnd");
        CertNum = jObject.optString("CertNum");
        CertType = jObject.optString("CertType");
        CertFirst = jObject.optString("CertFirst");
        CertUnit = jObject.optString("CertUnit");
        CertStart = jObject.optString("CertStart");
        CertEnd = jObject.optString("CertEnd");
        WorkUnit = jObject.optString("WorkUnit");
        WorkAddr = jObject.optString("WorkAddr");
        WorkTel = jObject.optString("WorkTel");
        FingerPic = jObject.optString("FingerPic");
        FingerData = jObject.optString("FingerData");
        State = jObject.optString("State");
        AddTime = jObject.optString("AddTime");
        AddUser = jObject.optString("AddUser");
        UpTime = jObject.optString("UpTime");
        UpUser = jObject.optString("UpUser");
        IsDel = jObject.optString("IsDel");
        OrderId = jObject.optString("OrderId");
        return this;
    }

    /**
     * Returns the same constant that CREAT_TABLE and toJson use, so storage and upload name one
     * table.
     */
    @Override
    public String _getTableName() {
        return TABLE_NAME;
    }

    /**
     * The UUID column Id, not the autoincrement _id, is the key; _getMainKeyFieldValue must return
     * this same field for the pair to agree.
     */
    @Override
    public String _getMainKeyFieldName() {
        return "Id";
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return Id;
    }

    /**
     * Returns true for every driver; whether any linked rows exist is known only after
     * _getChildObjects runs, which may give an empty list or null.
     */
    @Override
    public boolean hasChildObjects() {
        return true;
    }

    /**
     * Loads the CarDriver rows whose DriverId equals this driver's Id, or returns null when the
     * table cannot be opened. The return inside try still runs the finally block before the caller
     * gets the list, so toObjectList must finish reading the cursor before the table is closed.
     */
    @Override
    public List<Object> _getChildObjects(Context ctx) {
        // 查询与该驾驶人关联的车辆-驾驶人记录
        BasicTable bt = new BasicTable(ctx, "T_LawOpt_CarDriver");
        try {
            if (bt.open()) {
                bt.beginTransaction();
                // Single quotes in the key are doubled for the SQL literal: an Id of ab'c gives
                // DriverId='ab''c'. A null Id becomes the text null through String.valueOf and
                // matches only a row storing that text.
                Cursor cursor = bt.select("DriverId='"
                        + String.valueOf(this._getMainKeyFieldValue()).replace("'", "''") + "'");
                return bt.toObjectList(cursor, CarDriver.class);
            }
        } finally {
            // Runs on every exit: after a normal return, after an exception from select or
            // toObjectList, and also when open() failed and no transaction was begun.
            bt.endTransaction();
            bt.close();
        }
        return null;
    }
}
