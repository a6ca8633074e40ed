/*
 * Holds one vehicle entry of an incident record: a type, a count and two yes/no flags, with SQL to
 * create and clear its local table and conversion to and from JSON through IJsonAble.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TufaCheliangInfo implements IJsonAble,Serializable{

	private static final long serialVersionUID = -946702026650573912L;
	public static String TABLE_NAME = "T_critical_Thing_Cars";
	public static String CLEAR_TABLE = "delete from "+TABLE_NAME;
	/**
	 * Column names match the field names; the table's _id and UploadState columns have no field
	 * here.
	 */
	public static String CREATE_TABLE ="create table "+TABLE_NAME
			+" (_id integer primary key autoincrement,MainID text,Fid text,CarTypeName text,CarNums text,IsWFLZ text,IsWFYZ text,UploadState Integer"+
			");";

	private String MainID;
	/**
	 * Fid stays null until set and, like MainID, is not part of the JSON form.
	 */
	private String Fid;
	private String CarTypeName="";//车型
	private String CarNums="";//车辆数
	private String IsWFLZ="false";//是否违法驾驶证
	private String IsWFYZ="false";//是否违法运载
	public String getMainID() {
		return MainID;
	}
	public void setMainID(String mainID) {
		MainID = mainID;
	}
	public String getFid() {
		return Fid;
	}
	public void setFid(String fid) {
		Fid = fid;
	}
	public String getCarTypeName() {
		return CarTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		CarTypeName = carTypeName;
	}
	public String getCarNums() {
		return CarNums;
	}
	public void setCarNums(String carNums) {
		CarNums = carNums;
	}
	public String getIsWFLZ() {
		return IsWFLZ;
	}
	public void setIsWFLZ(String isWFLZ) {
		IsWFLZ = isWFLZ;
	}
	public String getIsWFYZ() {
		return IsWFYZ;
	}
	public void setIsWFYZ(String isWFYZ) {
		IsWFYZ = isWFYZ;
	}
	{
		// Each new object gets a fresh random UUID in braces as its MainID, which is never written
		// to or read from JSON.
		MainID="{"+UUID.randomUUID().toString()+"}";
	}
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("type", CarTypeName);
		jo.put("num", CarNums);
		// A flag goes out as "1" for "true" in any case or for "1"; anything else, null included, goes
		// out as "0".
		jo.put("fl", "true".equalsIgnoreCase(IsWFLZ)||"1".equals(IsWFLZ)?"1":"0");
		jo.put("fy", "true".equalsIgnoreCase(IsWFYZ)||"1".equals(IsWFYZ)?"1":"0");
		return jo;
	}
	@Override
	public Object fromJson(JSONObject jo) throws JSONException {
		// optString turns an absent key into an empty string, and the flags are kept as sent, so
		// an IsWFLZ of "true" comes back from a round trip as "1", which toJson again sends as
		// "1".
		CarTypeName = jo.optString("type");
		CarNums = jo.optString("num");
		IsWFLZ = jo.optString("fl");
		IsWFYZ = jo.optString("fy");
		return this;
	}
}
