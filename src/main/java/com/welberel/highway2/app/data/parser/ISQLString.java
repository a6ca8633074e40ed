package com.welberel.highway2.app.data.parser;

/**
 * Supplies the SQL to insert an object and to delete by road id.
 */
public interface ISQLString {

	
	String getInsertSQLString();
	
	String getDeleteSQLByRoadId(String RoadId);
}
