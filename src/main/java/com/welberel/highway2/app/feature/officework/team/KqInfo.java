/*
 * Parses one location entry. fromJson reads DateTime, takes longitude and latitude from the first
 * two elements of the loc array, and returns itself.
 */
package com.welberel.highway2.app.feature.officework.team;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KqInfo implements IJsonAble {

	private String DateTime;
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

	private String Longitude;
	private String Latitude;

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject object) throws JSONException {
		DateTime = object.optString("DateTime");

		// 经度和纬度
		JSONArray arrAllPoints = object.optJSONArray("loc");
		// A missing loc leaves both coordinates unchanged, and a one-element array sets only
		// Longitude. For loc [116.4, 39.9], Longitude becomes "116.4" and Latitude becomes "39.9".
		if (arrAllPoints != null) {

			if (arrAllPoints.length() >= 1) {
				Longitude = arrAllPoints.getString(0);

			}
			if (arrAllPoints.length() >= 2) {
				Latitude = arrAllPoints.getString(1);

			}
		}

		return this;
	}


}
