/*
 * Holds the error code, the message and the items array of a text-recognition JSON reply; fromJson
 * fills the fields in place and returns the same object, so it can follow new directly.
 */
package com.welberel.highway2.external.youtu;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用文字识别的回应：errormsg 为 "OK" 时 items 中每项的 itemstring 为一行文字
 */
public class CarNumEntity {
	private int errorcode;
	private String errormsg;
	private JSONArray items;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public JSONArray getItems() {
		return items;
	}

	public CarNumEntity fromJson(JSONObject json) {
		// The opt getters never throw: a missing errorcode gives 0, a missing errormsg an empty
		// string, and missing items leave null.
		errorcode = json.optInt("errorcode");
		errormsg = json.optString("errormsg");
		items = json.optJSONArray("items");
		return this;
	}
}
