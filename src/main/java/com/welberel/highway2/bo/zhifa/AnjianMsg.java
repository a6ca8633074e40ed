/*
 * Declares the JSON contract without any fields; both conversions return null and read or write
 * nothing.
 */
package com.welberel.highway2.bo.zhifa;

import com.welberel.highway2.db.IJsonAble;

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
