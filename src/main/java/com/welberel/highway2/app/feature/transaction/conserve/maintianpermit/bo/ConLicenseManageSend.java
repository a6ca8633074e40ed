/*
 * Holds one row of T_Project_ConLicenseManage_Send, pairing an FID with an OrganID and OrganName
 * under a braced random UUID key. CREATE_TABLE and Clear_TABLE give the SQL to create and empty
 * the table. _getMainKeyFieldName and _getMainKeyFieldValue report the Id column and its value,
 * and toJson defers to JsonUtils.touploadJson with the table name.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintianpermit.bo;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ConLicenseManageSend extends CommonUploadableObject implements IJsonAble {

    public static final String TABLE_NAME = "T_Project_ConLicenseManage_Send";
    /**
     * The doubled space in "OrganName  text" is harmless to SQL. Every data column is text except
     * UploadState, which has no field in this class.
     */
    public static final String CREATE_TABLE =
            "create table " + TABLE_NAME +
                    " (" +
                    "_id integer primary key autoincrement," +
                    "Id text not null," +
                    "FID text," +
                    "OrganID text," +
                    "OrganName  text," +
                    "UploadState integer" +
                    ");"
            ;


    public static final String Clear_TABLE = "delete from T_Project_ConLicenseManage_Send";

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String ID) {
        this.Id = ID;
    }


    private String FID;

    public String getFID() {
        return FID;
    }

    /**
     * FID
     *
     * @param FID the FID to set
     */
    public void setFID(String FID) {
        this.FID = FID;
    }

    private String OrganID;

    public String getOrganID() {
        return OrganID;
    }

    /**
     * OrganID
     *
     * @param organID the OrganID to set
     */
    public void setOrganID(String organID) {
        OrganID = organID;
    }

    private String OrganName;

    public String getOrganName() {
        return OrganName;
    }

    /**
     * OrganName
     *
     * @param organName the OrganName to set
     */
    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public ConLicenseManageSend() {
        // Each instance starts with its own key, "{" plus a 36-character UUID plus "}", so
        // separate objects get separate keys unless setId assigns one.
        Id = "{" + UUID.randomUUID().toString() + "}";
    }

    @Override
    public String _getMainKeyFieldName() {
        return "Id";
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return Id;
    }
    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        return JsonUtils.touploadJson(this, TABLE_NAME);

    }

}
