/*
 * Describes one row of the T_critical_Thing_Type_Version table: SQL strings to create and empty
 * it, plus a plain holder with getters and setters for its four columns.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo;

public class TufaTypeVersion {
	public static final String TABLE_NAME = "T_critical_Thing_Type_Version";
	/**
	 * Removes every row but leaves the table in place.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	/**
	 * No primary key is declared, so rows with the same Id can coexist.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME+ " ("+
			"Id text,"+
			"UpdateTime text,"+
			"UpdateUser text,"+
			"VersionCode int);";

	private String Id;
	private String UpdateTime;
	private String UpdateUser;
	private Integer VersionCode;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getUpdateUser() {
		return UpdateUser;
	}
	public void setUpdateUser(String updateUser) {
		UpdateUser = updateUser;
	}
	public Integer getVersionCode() {
		return VersionCode;
	}
	public void setVersionCode(Integer versionCode) {
		VersionCode = versionCode;
	}
	

}
