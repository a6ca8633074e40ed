/*
 * Holds one road direction record, filled from a server JSON object by fromJson, along with the
 * statements that create and empty its local table. toJson returns null, so the class only reads
 * JSON and never produces it.
 */
package com.welberel.highway2.app.feature.common.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadDirectionInfo implements IJsonAble{
	/**
	 * Not final, but CREATE_TABLE and CLEAR_TABLE are built from it once when the class loads, so
	 * reassigning it later does not change them.
	 */
	public static String TABLE_NAME = "RoadDirectionInfo";
	/**
	 * The table also has an autoincrement _id and an UploadState column, neither of which has a
	 * field in this class.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ("
			+ "_id integer primary key autoincrement," + "ID text,"
			+ "Direction text," + "RoadId text," + "Type text,"
			+ "UploadState Integer" + ");";
	public static final String CLEAR_TABLE = "delete from " + TABLE_NAME;
	private String ID;
	private String Direction;
	private String RoadId;
	private String Type;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}

	public String getRoadId() {
		return RoadId;
	}

	public void setRoadId(String RoadId) {
		this.RoadId = RoadId;
	}
	
	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jObj) throws JSONException {
		// optString returns an empty string, not null, for any missing key.
		Type = jObj.optString("Type");
		ID = jObj.optString("ID");
		Direction = jObj.optString("Direction");
		// The JSON key is "RoadID" with a capital D, and the lookup is case-sensitive.
		RoadId = jObj.optString("RoadID");
		return this;
	}
}
