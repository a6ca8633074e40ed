/*
 * Carries an ID and an IncludeSubOrgan flag for sending as JSON. toJson writes both keys, but
 * org.json's put drops a key whose value is null, so an unset field is left out. fromJson returns
 * its argument unchanged.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class Toorgan implements IJsonAble 
{
	private String ID;
	
	private Integer IncludeSubOrgan;
	
	public Toorgan() {
		
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public Integer getIncludeSubOrgan() {
		return IncludeSubOrgan;
	}

	public void setIncludeSubOrgan(Integer includeSubOrgan) {
		IncludeSubOrgan = includeSubOrgan;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("ID", ID);		
		jsonObject.put("IncludeSubOrgan", IncludeSubOrgan);
		return jsonObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return jObject;
	}
}
