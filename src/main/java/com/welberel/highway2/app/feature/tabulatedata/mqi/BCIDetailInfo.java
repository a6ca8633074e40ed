/*
 * Names the BCI detail table and builds its create statement from the shared detail column layout.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

public class BCIDetailInfo extends DetailRecordInfo {
    public static final String TABLE_NAME="CHK_Mqi_BCI_Detail";

    public static final String SQL_CREATE_TABLE=
            InitialCreateTableSQL(TABLE_NAME);
}
