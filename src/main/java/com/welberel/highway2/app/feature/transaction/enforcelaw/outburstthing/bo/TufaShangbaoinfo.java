/*
 * Holds one report on an incident, with its content, method, time and reporter details, and SQL to
 * create and clear its local table. fromJson fills it from a server object and returns the same
 * object.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class TufaShangbaoinfo implements IJsonAble {
	public static String TABLE_NAME = "T_critical_Thing_SbInfo";
	public static String CLEAR_TABLE = "delete from "+TABLE_NAME;
	/**
	 * The table stores only MainId, ThingID, SbContent, SbMethod and SbDatetime; the reporter
	 * fields and type have no column.
	 */
	public static String CREATE_TABLE ="create table "+TABLE_NAME
			+" (_id integer primary key autoincrement,MainId text,ThingID text,SbContent text,SbMethod text,SbDatetime text,UploadState Integer"+
			");";
	private String reportuserID;


	public String getReportuserID() {
		return reportuserID;
	}

	public void setReportuserID(String reportuserID) {
		this.reportuserID = reportuserID;
	}

	public String getReportuserName() {
		return reportuserName;
	}

	public void setReportuserName(String reportuserName) {
		this.reportuserName = reportuserName;
	}

	public String getReportuserTel() {
		return reportuserTel;
	}

	public void setReportuserTel(String reportuserTel) {
		this.reportuserTel = reportuserTel;
	}

	public String getReportorganname() {
		return reportorganname;
	}

	public void setReportorganname(String reportorganname) {
		this.reportorganname = reportorganname;
	}

	private String reportuserName;
	private String reportuserTel;
	private String reportorganname;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String type;
	private String MainId;
	private String ThingID;//突发事件id
	private String SbContent;//上报内容
	private String SbMethod;//上报方式
	private String SbDatetime;//上报时间

	public String getMainId() {
		return MainId;
	}

	public void setMainId(String mainId) {
		MainId = mainId;
	}

	public String getThingID() {
		return ThingID;
	}

	public void setThingID(String thingID) {
		ThingID = thingID;
	}

	public String getSbContent() {
		return SbContent;
	}

	public void setSbContent(String sbContent) {
		SbContent = sbContent;
	}

	public String getSbMethod() {
		return SbMethod;
	}

	public void setSbMethod(String sbMethod) {
		SbMethod = sbMethod;
	}

	public String getSbDatetime() {
		return SbDatetime;
	}

	public void setSbDatetime(String sbDatetime) {
		SbDatetime = sbDatetime;
	}

	/**
	 * Returns this same object, narrowed to TufaShangbaoinfo, so callers can use the result
	 * without a cast.
	 */
	@Override
	public TufaShangbaoinfo fromJson(JSONObject jo) throws JSONException {
		// Keys map to fields as note to SbContent and time to SbDatetime; absent keys give empty
		// strings, and MainId, ThingID and SbMethod keep their previous values.
		SbContent = jo.optString("note");
		reportuserID=jo.optString("reportuserid");
		// The test searches the whole serialized object, so any key or value containing
		// reportusername passes; when it fails, reportuserName keeps its previous value instead of
		// becoming empty.
		if(jo.toString().contains("reportusername")){
			reportuserName=jo.optString("reportusername");
		}
		reportuserTel=jo.optString("reportusertel");
		reportorganname=jo.optString("reportorganname");
		SbDatetime = jo.optString("time");
		// Reads the "type" key; when it is absent, type
		// becomes "".
		type=jo.optString("type");
		return this;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

}
