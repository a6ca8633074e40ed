/*
 * Plain holder for one incident level: a type ID, minimum and maximum bounds for the wounded, dead
 * and missing counts and for the recovery time, and a label, with SQL to create and clear its
 * local table. It has no JSON or cursor mapping of its own.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo;

public class TufaLevelInfo {
	public static String TABLE_NAME = "T_critical_Thing_level";
	/**
	 * LevelID is the text primary key, so inserting two rows with the same LevelID fails on that
	 * constraint; column names, WountNumMax included, match the field names.
	 */
	public static String CREATE_TABLE = "create table "+TABLE_NAME
			+" (LevelID text primary key,TypeID text,WoundNumMin integer,WountNumMax integer" +
			",DeathNumMin integer,DeathNumMax integer,LossNumMin integer,LossNumMax integer,YJHFSJMin float,YJHFSJMax float,LevelStr text" +
			");";
	public static String CLEAR_TABLE = "delete from "+TABLE_NAME;

	private String TypeID;//事件类型ID
	/**
	 * The bounds are boxed, so an unset one stays null, and unboxing it into an int or float would
	 * throw.
	 */
	private Integer WoundNumMin;//负伤人数（最小值）
	private Integer WountNumMax;//负伤人数（最大值）
	private Integer DeathNumMin;//死亡人数（最小值）
	private Integer DeathNumMax;//死亡人数（最大值）
	private Integer LossNumMin;//失踪人数（最小值）
	private Integer LossNumMax;//失踪人数（最大值）
	private Float YJHFSJMin;//应急恢复时间（最小值）
	private Float YJHFSJMax;//应急恢复时间（最大值）

	private String LevelID;//事件等级ID


	public String getLevelID() {
		return LevelID;
	}

	public void setLevelID(String levelID) {
		LevelID = levelID;
	}
	public String getTypeID() {
		return TypeID;
	}

	public void setTypeID(String typeID) {
		TypeID = typeID;
	}

	public Integer getWoundNumMin() {
		return WoundNumMin;
	}

	public void setWoundNumMin(Integer woundNumMin) {
		WoundNumMin = woundNumMin;
	}

	public Integer getWountNumMax() {
		return WountNumMax;
	}

	public void setWountNumMax(Integer wountNumMax) {
		WountNumMax = wountNumMax;
	}

	public Integer getDeathNumMin() {
		return DeathNumMin;
	}

	public void setDeathNumMin(Integer deathNumMin) {
		DeathNumMin = deathNumMin;
	}

	public Integer getDeathNumMax() {
		return DeathNumMax;
	}

	public void setDeathNumMax(Integer deathNumMax) {
		DeathNumMax = deathNumMax;
	}

	public Integer getLossNumMin() {
		return LossNumMin;
	}

	public void setLossNumMin(Integer lossNumMin) {
		LossNumMin = lossNumMin;
	}

	public Integer getLossNumMax() {
		return LossNumMax;
	}

	public void setLossNumMax(Integer lossNumMax) {
		LossNumMax = lossNumMax;
	}

	public Float getYJHFSJMin() {
		return YJHFSJMin;
	}

	public void setYJHFSJMin(Float yJHFSJMin) {
		YJHFSJMin = yJHFSJMin;
	}

	public Float getYJHFSJMax() {
		return YJHFSJMax;
	}

	public void setYJHFSJMax(Float yJHFSJMax) {
		YJHFSJMax = yJHFSJMax;
	}



	/**
	 * Declared apart from the other fields but stored in the LevelStr column like them.
	 */
	private String LevelStr;



	public String getLevelStr() {
		return LevelStr;
	}

	public void setLevelStr(String levelStr) {
		LevelStr = levelStr;
	}
}
