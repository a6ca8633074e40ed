/*
 * Holds the ID, FAName and OrganID strings read from one JSON object, filled by fromJson through
 * the IJsonAble interface.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class WXProcess implements IJsonAble {
	private String ID;
	private String FAName;
	private String OrganID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFAName() {
		return FAName;
	}

	public void setFAName(String fAName) {
		FAName = fAName;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString gives an empty string for a missing key, so absent fields become "" rather
		// than null.
		ID = json.optString("ID");
		FAName = json.optString("FAName");
		OrganID = json.optString("OrganID");
		// Returns the same instance, letting a caller create, fill and use it in one expression.
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
