/*
 * Plain record for one road-inspection item, with the SQLite table name, the create and clear
 * statements for that table, and a JSON reader that fills it from a server object. A new instance
 * gets a random braced UUID as Id, and fromJson then overwrites the Id together with the name,
 * type and note fields.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  表名:  T_InsRoad_Item
 *
 */
public class T_InsRoad_Item implements IJsonAble {
    public static final String TABLE_NAME = "T_InsRoad_Item";
    private String Id ="";
    private String ItenName = "";
    private String Fid = "";
    /**
     * Defaults to 1 until a setter or a database read changes it; fromJson leaves it unchanged.
     */
    private Integer OrderNum=1;
    private String Bewrite ="";
    private Integer IsShow =1;
    private String UpdateUser="";
    private String UpdateTime = "";
    /**
     * Unlike the other fields, Note has no default, so it stays null until it is set, and the
     * create statement below has no column for it.
     */
    private String Note;


    public T_InsRoad_Item(){
        // The id takes the form "{" + UUID + "}", for example "{xxxxxxxx-xxxx-...}"; fromJson
        // replaces it with the JSON "code" value.
        Id = "{"+ UUID.randomUUID().toString()+"}";

    }
    /**
     * Columns follow the fields except Note; Id is the primary key, so inserting two rows with the
     * same id fails.
     */
    public static final String CREAT_TABLE = "create table " + TABLE_NAME + " ("
            + "Id text primary key,"
            + "ItenName text,"
            + "Fid text,"
            + "OrderNum integer,"
            + "Bewrite text,"
            + "IsShow integer,"
            + "UpdateUser text,"
            + "UpdateTime text" + ");";

    public static final String Clear_TABLE = "delete from " + TABLE_NAME;


    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getItenName() {
        return ItenName;
    }

    public void setItenName(String itenName) {
        ItenName = itenName;
    }

    public String getFid() {
        return Fid;
    }

    public void setFid(String fid) {
        Fid = fid;
    }

    public Integer getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(Integer orderNum) {
        OrderNum = orderNum;
    }

    public String getBewrite() {
        return Bewrite;
    }

    public void setBewrite(String bewrite) {
        Bewrite = bewrite;
    }

    public Integer getIsShow() {
        return IsShow;
    }

    public void setIsShow(Integer isShow) {
        IsShow = isShow;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        UpdateUser = updateUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }


    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        // optString returns an empty string for a missing key, so an absent "code" sets Id to ""
        // and drops the generated UUID.
        this.ItenName = json.optString("name");
        this.Fid = json.optString("typeid");
        this.Note =json.optString("note");
        this.Id = json.optString("code");
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
