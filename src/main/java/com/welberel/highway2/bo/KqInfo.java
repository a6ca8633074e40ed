/*
 * Holds one attendance record, a time and a longitude/latitude pair, that is only filled from JSON
 * through fromJson.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KqInfo implements
		IJsonAble {
	private String DateTime;
	private String Longitude;
	private String Latitude;

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * optString leaves DateTime as an empty string when the key is missing. A one-element loc sets
	 * only Longitude, so Latitude keeps its earlier value, and a missing loc changes neither.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		DateTime = jObject.optString("DateTime");
		// "loc" holds [longitude, latitude]
		JSONArray arrayPic = jObject.optJSONArray("loc");
		if (arrayPic != null) {
			if (arrayPic.length() >= 1) {
				Longitude = arrayPic.getString(0);
			}
			if (arrayPic.length() >= 2) {
				Latitude = arrayPic.getString(1);
			}
		}
		return this;
	}

}
