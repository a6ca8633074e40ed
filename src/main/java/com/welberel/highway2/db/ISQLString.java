/*
 * Contract for building insert SQL and road-ID-filtered delete SQL strings.
 */
package com.welberel.highway2.db;

public interface ISQLString {
	
	String getInsertSQLString();
	
	/**
	 * 获取按道路ID删除记录的SQL
	 */
	String getDeleteSQLByRoadId(String strRoadId);
}
