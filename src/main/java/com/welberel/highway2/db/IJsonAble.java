/*
 * Contract for converting an object to and from an org.json JSONObject.
 */
package com.welberel.highway2.db;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJsonAble {
	JSONObject toJson() throws JSONException;
	Object fromJson(JSONObject jObject) throws JSONException;
}
