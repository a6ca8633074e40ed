/*
 * Represents one row of the SQLite table T_InsService_Item. Static SQL strings create and empty
 * the table, and the instance fields mirror its columns one to one through getters and setters.
 * Each new instance gets its own random Id, so code that loads an existing row has to call setId
 * to overwrite it. OrderNum and IsShow default to 1, and the other text fields default to empty
 * strings.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FuwuquXiangmuInfo implements IJsonAble {
    public static final String TABLE_NAME = "T_InsService_Item";
    /**
     * Removes every row but keeps the table and its schema.
     */
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;
    /**
     * Id is the primary key, so inserting a second row with the same Id breaks the key constraint.
     * OrderNum and IsShow are integer columns, and the rest are text.
     */
    public static final String CREAT_TABLE = "create table " + TABLE_NAME +
            " (" +
            "Id text primary key," +
            "ItenName text," +
            "Fid text," +
            "OrderNum integer," +
            "Bewrite text," +
            "IsShow integer," +
            "UpdateUser text," +
            "UpdateTime text" +
            ");";

    private String Id = "";
    private String ItenName = "";
    private String Fid = "";
    /**
     * These are boxed Integers, so a setter can store null even though they start at 1.
     */
    private Integer OrderNum = 1;
    private String Bewrite = "";
    private Integer IsShow = 1;
    private String UpdateUser = "";
    private String UpdateTime = "";

    public FuwuquXiangmuInfo() {
        // Wraps a random UUID in braces: 36 UUID characters plus 2 braces gives a 38-character Id.
        Id = "{" + UUID.randomUUID().toString() + "}";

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
    public Object fromJson(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
