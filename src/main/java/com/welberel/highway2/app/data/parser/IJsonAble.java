package com.welberel.highway2.app.data.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts an object to a JSONObject and back; either direction may throw JSONException.
 */
public interface IJsonAble {

	public JSONObject toJson() throws JSONException;
	
	public Object fromJson(JSONObject o) throws JSONException;

}
