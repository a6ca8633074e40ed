/*
 * Names the SCI detail table and builds its create-table SQL with the inherited helper.
 */
package com.welberel.highway2.db;

public class SCIDetailInfo extends DetailRecordInfo {

    public static final String TABLE_NAME = "CHK_Mqi_SCI_Detail";
    public static final String SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME);

}
