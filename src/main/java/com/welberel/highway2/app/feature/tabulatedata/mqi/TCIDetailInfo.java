/*
 * Names the TCI detail table and builds its CREATE statement with the inherited helper.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

public class TCIDetailInfo extends DetailRecordInfo {
	/**表名*/
	public static final String TABLE_NAME = "CHK_Mqi_TCI_Detail";
	/**创建表的 SQL 语句*/
	public static final String SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME);

}
