/*
 * Describes one road section read from server JSON, and gives road lists a fixed priority order.
 * Before parsing, the ID, name and code hold a placeholder string. fromJson overwrites them with
 * the server's values, or with empty strings when keys are missing. compareTo ranks by code and
 * name alone, so sorting a list puts one named G42 section first, other G42 sections next, and all
 * remaining roads last.
 */
package com.welberel.highway2.app.base.bo;

import android.text.TextUtils;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadInfo implements IJsonAble,Comparable<RoadInfo> {
	private Integer _id = null;
	
	private String RoadID = null;
	private String RoadName = null;
	private Float StartLocation = null;
	private Float EndLocation = null;
	private String RoadCode = "";
	private String StartName = null;
	private String EndName = null;
	private String BelongCity = null;
	private String OrganID = null;
	private String Notes = null;
	private String OrganName="";

	public RoadInfo() {
		RoadID = "未知";
		RoadName = "未知";
		RoadCode = "未知";
	}

	public String getOrganName() {
		return OrganName;
	}
	public void setOrganName(String organName) {
		OrganName = organName;
	}
	
	/**
	 * @return the _id
	 */
	public Integer get_id() {
		return _id;
	}

	/**
	 * @param _id the _id to set
	 */
	public void set_id(Integer _id) {
		this._id = _id;
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public Float getStartLocation() {
		return StartLocation;
	}
	
	public float getStartLocationFloat() {
		// Turns a null boxed location into 0, so callers doing arithmetic never unbox null.
		// getEndLocationFloat does the same for the end location.
		return StartLocation == null ? 0 : StartLocation.floatValue();
	}

	public void setStartLocation(Float startLocation) {
		StartLocation = startLocation;
	}

	public Float getEndLocation() {
		return EndLocation;
	}

	public float getEndLocationFloat() {
		return EndLocation == null ? 0 : EndLocation.floatValue();
	}
	
	public void setEndLocation(Float endLocation) {
		EndLocation = endLocation;
	}

	public String getRoadCode() {
		return RoadCode;
	}

	public void setRoadCode(String roadCode) {
		RoadCode = roadCode;
	}

	public String getStartName() {
		return StartName;
	}

	public void setStartName(String startName) {
		StartName = startName;
	}

	public String getEndName() {
		return EndName;
	}

	public void setEndName(String endName) {
		EndName = endName;
	}

	public String getBelongCity() {
		return BelongCity;
	}

	public void setBelongCity(String belongCity) {
		BelongCity = belongCity;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}
	
	public String getRoadID() {
		return RoadID;
	}

	public void setRoadID(String roadID) {
		RoadID = roadID;
	}


	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject obj) throws JSONException {
		RoadID = obj.optString("RoadID");
		RoadName = obj.optString("RoadName");
		// optDouble gives 0 when the key is missing or not numeric, so after parsing both
		// locations are never null. The narrowing cast to float can lose precision on large or
		// very precise values.
		StartLocation = Float.valueOf((float) obj.optDouble("StartLocation", 0));
		EndLocation = Float.valueOf((float) obj.optDouble("EndLocation", 0));
		RoadCode = obj.optString("RoadCode");
		StartName = obj.optString("StartName");
		EndName = obj.optString("EndName");
		OrganID = obj.optString("OrganID");
		OrganName = obj.optString("OrganName");
		return this;
	}

	/**
	 * Returns a rank where a lower number sorts earlier. Code "G42" with the exact full name gives
	 * 1. Any other G42 name gives 2. Every other code gives 999. Both comparisons are exact, so a
	 * name differing only in bracket width falls to rank 2.
	 */
	private int getSortInt() {
		// G42沪蓉高速（成南段）第一，其他G42路段第二，其余排最后.
		if (TextUtils.equals("G42", RoadCode) ) {
			if (TextUtils.equals("G42沪蓉高速（成南段）", RoadName)) {
				return 1;
			} else {
				return 2;
			}
		} else {
			return 999;
		}
		
	}
	
	@Override
	public int compareTo(RoadInfo another) {
		// Ranks are at most 999 apart, so the subtraction cannot overflow. For example, a G42
		// section of rank 2 against a non-G42 road gives 2 - 999 = -997, so the G42 section sorts
		// first. Equal ranks give 0, so the sort keeps the input order among them.
		return getSortInt() - another.getSortInt();
	}

}
