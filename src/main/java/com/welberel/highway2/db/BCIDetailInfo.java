/*
 * Names the BCI detail table and builds its create-table SQL once, at class load.
 */
package com.welberel.highway2.db;

public class BCIDetailInfo extends DetailRecordInfo {
	
	public static final String TABLE_NAME = "CHK_Mqi_BCI_Detail";

	public static final String SQL_CREATE_TABLE;
	
	static {
		SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME);
	}
	
}
