/*
 * Describes one SRI detail row: the table name, column names, create-table SQL, Chinese display
 * labels, the columns to hide and a bean holding the row's values. The FID column is the one
 * SRIMasterInfo matches against its own key to load its children. The upload key is the text ID
 * column, not the autoincrement _id.
 */
package com.welberel.highway2.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SRIDetailInfo extends CommonUploadableObject {

    public static final String TABLE_NAME = "CHK_Mqi_SRI_Detail";
    public static final String SRI_ID = "_id";
    public static final String SRI_INFO_ID = "ID";
    public static final String SRI_FID = "FID";
    public static final String SRI_START_LOCATION = "StartLocation";
    public static final String SRI_CHK_LENGTH = "ChkLength";
    public static final String SRI_SFC = "SFC";
    public static final String SRI_VALUE = "SRI";
    public static final String SRI_UPLOAD_STATE = "UploadState";

    public static final Map<String, String> ChineseFieldNames = new HashMap<String, String>();

    /**
     * The column names come from the constants above, so renaming a constant changes the schema
     * and every lookup by that name together; ID is the only column declared not null apart from
     * the _id primary key.
     */
    public static final String SQL_CREATE_TABLE =
            "create table " + TABLE_NAME + " ("
                    + SRI_ID + " integer primary key autoincrement,"
                    + SRI_INFO_ID + " text not null,"
                    + SRI_FID + " text,"
                    + SRI_START_LOCATION + " real,"
                    + SRI_CHK_LENGTH + " real,"
                    + SRI_SFC + " real,"
                    + SRI_VALUE + " real,"
                    + SRI_UPLOAD_STATE + " integer"
                    + ");";

    static {
        // FID gets no label here; it is also listed in HideFields.
        ChineseFieldNames.put(SRI_ID, "记录号");
        ChineseFieldNames.put(SRI_INFO_ID, "记录ID");
        ChineseFieldNames.put(SRI_START_LOCATION, "开始桩号");
        ChineseFieldNames.put(SRI_CHK_LENGTH, "检查长度");
        ChineseFieldNames.put(SRI_SFC, "SFC值");
        ChineseFieldNames.put(SRI_VALUE, "SRI值");
        ChineseFieldNames.put(SRI_UPLOAD_STATE, "上传状态");
    }

    /**
     * The listed columns are the key, link and upload-state columns; StartLocation, ChkLength, SFC
     * and SRI are the only columns left visible.
     */
    public static List<String> HideFields = new ArrayList<String>();

    static {
        HideFields.add(SRI_ID);
        HideFields.add(SRI_INFO_ID);
        HideFields.add(SRI_FID);
        HideFields.add(SRI_UPLOAD_STATE);
    }

    /**
     * Field names match the column constants exactly; boxed Float lets a missing measurement stay
     * null instead of 0.
     */
    private String ID = null;
    private String FID = null;
    private Float StartLocation = null;
    private Float ChkLength = null;
    private Float SFC = null;
    private Float SRI = null;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String fID) {
        FID = fID;
    }

    public Float getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(Float startLocation) {
        StartLocation = startLocation;
    }

    public Float getChkLength() {
        return ChkLength;
    }

    public void setChkLength(Float chkLength) {
        ChkLength = chkLength;
    }

    public Float getSFC() {
        return SFC;
    }

    public void setSFC(Float sFC) {
        SFC = sFC;
    }

    public Float getSRI() {
        return SRI;
    }

    public void setSRI(Float sRI) {
        SRI = sRI;
    }

    @Override
    public String _getMainKeyFieldName() {
        // "ID" equals SRI_INFO_ID, so the key is the text column rather than the autoincrement
        // _id.
        return "ID";
    }

    @Override
    public Object _getMainKeyFieldValue() {
        return ID;
    }

}
