/*
 * Holds the table name and the SQL that creates and empties the local hidden-danger process table.
 * It has no instance state.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo;

/**
 * 隐患点流程表
 */
public class T_Yinhuandian_liucheng {

	public static final String TABLE_NAME = "dp_liucheng";
	// 隐患点的每一步处理（登记、签收、处置、验收）
	public static final String CREATE_TABLE = "create table " + T_Yinhuandian_liucheng.TABLE_NAME
			+ " (_id integer primary key autoincrement,id text,Yhdid text,Lctype text,Lcperson text,Lcorganid text,Lcorganname text,LcDatetime text,notes text,UploadState Integer);";
	/**
	 * Deletes every row but keeps the table.
	 */
	public static final String CLEAR_TABLE = "delete from " + T_Yinhuandian_liucheng.TABLE_NAME;
}
