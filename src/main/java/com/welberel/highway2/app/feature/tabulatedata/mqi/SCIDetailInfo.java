/*
 * Detail record type for CHK_Mqi_SCI_Detail, with its create SQL built by the base helper.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

public class SCIDetailInfo extends DetailRecordInfo {
	public static final String SQL_CREATE_TABLE = InitialCreateTableSQL("CHK_Mqi_SCI_Detail");
	public static final String TABLE_NAME = "CHK_Mqi_SCI_Detail";
}
