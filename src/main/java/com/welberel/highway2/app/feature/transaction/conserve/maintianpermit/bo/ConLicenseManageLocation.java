/*
 * Holds one row of T_Project_ConLicenseManage_Location: a braced random UUID key plus FID, RoadID,
 * and a start and end location stored as real numbers. CREATE_TABLE and Clear_TABLE build and
 * empty the table. The key methods name the Id column as the record key, and toJson passes the
 * object and table name to JsonUtils.touploadJson.
 */
package com.welberel.highway2.app.feature.transaction.conserve.maintianpermit.bo;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ConLicenseManageLocation extends CommonUploadableObject implements IJsonAble {

    public static final String TABLE_NAME = "T_Project_ConLicenseManage_Location";
    /**
     * StartLocation and EndLocation are real columns that receive the float fields. _id is only a
     * local autoincrement row number, separate from the text Id key, and UploadState has no field
     * in this class.
     */
    public static final String CREATE_TABLE =
            "create table " + TABLE_NAME +
                    " (" +
                    "_id integer primary key autoincrement," +
                    "Id text not null," +
                    "FID text," +
                    "RoadID text," +
                    "StartLocation real," +
                    "EndLocation real," +
                    "UploadState integer" +
                    ");"
            ;


    public static final String Clear_TABLE = "delete from T_Project_ConLicenseManage_Location";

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

    private String RoadID;

    public String getRoadID() {
        return RoadID;
    }

    /**
     * RoadID
     *
     * @param roadID the RoadID to set
     */
    public void setRoadID(String roadID) {
        this.RoadID = roadID;
    }

    /**
     * A float field starts at 0.0, so an unset location holds 0 rather than being empty. A float
     * keeps only about seven significant digits.
     */
    private float StartLocation;

    public float getStartLocation() {
        return StartLocation;
    }

    /**
     * StartLocation
     *
     * @param fStartLocation the StartLocation to set
     */
    public void setStartLocation(float fStartLocation) {
        this.StartLocation = fStartLocation;
    }

    private float EndLocation;

    public float getEndLocation() {
        return EndLocation;
    }

    /**
     * EndLocation
     * @param fEndLocation the EndLocation to set
     */
    public void setEndLocation(float fEndLocation) {
        this.EndLocation = fEndLocation;
    }
    public ConLicenseManageLocation() {
        // Builds the key the same way as ConLicenseManage: a random UUID between braces, which
        // setId can replace.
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
