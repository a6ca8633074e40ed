/*
 * Holds no state; both IJsonAble methods return null, so no data moves to or from JSON through it.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class AnjianMsg implements IJsonAble {

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}
	
	
}
