/*
 * Holds one rectification measure as a note and a code. Built from a note, it gets a braced random
 * UUID as code. toJson sends only the note, wrapped as {"measures":[{"note":...}]}, and fromJson
 * fills code and note from m_ID and m_content, "" when absent.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YhdMeasure implements IJsonAble{

	String note;
	String code;
	String t_Id;

	public String getT_Id() {
		return t_Id;
	}

	public void setT_Id(String t_Id) {
		this.t_Id = t_Id;
	}

	public YhdMeasure(String note) {
		super();
		this.code = "{"+UUID.randomUUID().toString()+"}";
		this.note = note;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj=new JSONObject();
		obj.put("note", note);
		JSONArray arr=new JSONArray();
		JSONObject objs=new JSONObject();
		arr.put(obj);
		objs.put("measures", arr);
		return objs;
	}

	/**
	 * Leaves code null; YinhuanType.fromJson uses this and then fills both fields from the reply.
	 */
	public YhdMeasure() {
		super();
	}

	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	@Override
	public YhdMeasure fromJson(JSONObject json) throws JSONException {
		this.code = json.optString("m_ID");
		this.note = json.optString("m_content");
		return this;
	}

}
