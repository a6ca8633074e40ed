/*
 * Models one detail row of 18 string fields, filled from JSON or from setters and then turned into
 * the shapes a table insert consumes. fromJson copies each field from its same-named key.
 * getToinsertMap packs the table name, the column names and one row of values into a map, while
 * getKey and getObj return the column names and a row of values as separate arrays. The column
 * order is written out in getToinsertMap, getKey and getObj, so adding or reordering a field means
 * changing all three together.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.bo;

import android.text.TextUtils;
import android.util.Log;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RWDGLJXHDetail implements IJsonAble{
	
	private String ID;
	private String FID;
	private String RWDID;
	private String SetID;
	private String XMMC;
	private String GGXH;
	private String Unit;
	private String UnitPrice;
	private String SL;
	private String JE;
	private String Notes;
	private String OrderNo;
	private String QDBH;
	private String YGSL;
	private String YGJE;
	private String WXSL;
	private String WXJE;
	private String GCLType;
	
	/**
	 * Sent as the "table" entry of getToinsertMap.
	 */
	private String TableName="T_Project_CYRWD_GLJXH_Detail";
	
	public RWDGLJXHDetail() {
		// Gives each new row an ID of the form "{" + random UUID + "}" so it has a key before any
		// setter runs. fromJson replaces it, with "" if the JSON has no ID.
		this.ID = "{"+UUID.randomUUID().toString()+"}";
	}
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getSetID() {
		return SetID;
	}

	public void setSetID(String setID) {
		SetID = setID;
	}

	public String getXMMC() {
		return XMMC;
	}

	public void setXMMC(String xMMC) {
		XMMC = xMMC;
	}

	public String getGGXH() {
		return GGXH;
	}

	public void setGGXH(String gGXH) {
		GGXH = gGXH;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getUnitPrice() {
		// Replaces a null or empty price with "0.0" and stores it, so this getter changes the
		// field. getToinsertMap and getObj both call it, so a row with no price is written as
		// "0.0" and keeps that value afterwards.
		if(TextUtils.isEmpty(UnitPrice))
			UnitPrice = "0.0";
		return UnitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}

	public String getSL() {
		return SL;
	}

	public void setSL(String sL) {
		SL = sL;
	}

	public String getJE() {
		return JE;
	}

	public void setJE(String jE) {
		JE = jE;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}
	
	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getQDBH() {
		return QDBH;
	}
 
	public void setQDBH(String qDBH) {
		QDBH = qDBH;
	}

	public String getYGSL() {
		return YGSL;
	}

	public void setYGSL(String yGSL) {
		YGSL = yGSL;
	}

	public String getYGJE() {
		return YGJE;
	}

	public void setYGJE(String yGJE) {
		YGJE = yGJE;
	}

	public String getWXSL() {
		return WXSL;
	}

	public void setWXSL(String wXSL) {
		WXSL = wXSL;
	}

	public String getWXJE() {
		return WXJE;
	}

	public void setWXJE(String wXJE) {
		WXJE = wXJE;
	}
	
	public String getGCLType() {
		return GCLType;
	}

	public void setGCLType(String gCLType) {
		GCLType = gCLType;
	}

	@Override
	public Object fromJson(JSONObject object) throws JSONException {
		// optString gives "" for any missing key, so parsing a JSON object that lacks ID discards
		// the generated UUID.
		ID = object.optString("ID");
		FID = object.optString("FID");
		RWDID = object.optString("RWDID");
		SetID = object.optString("SetID");
		XMMC = object.optString("XMMC");
		GGXH = object.optString("GGXH");
		Unit = object.optString("Unit");
		UnitPrice = object.optString("UnitPrice");
		SL = object.optString("SL");
		JE = object.optString("JE");
		Notes = object.optString("Notes");
		OrderNo = object.optString("OrderNo");
		QDBH = object.optString("QDBH");
		YGSL = object.optString("YGSL");
		YGJE = object.optString("YGJE");
		WXSL = object.optString("WXSL");
		WXJE = object.optString("WXJE");
		GCLType = object.optString("GCLType");
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}
	public HashMap<String, Object> getToinsertMap(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Map layout: "table" names the target table, "FieldEngName" lists the 18 columns,
		// "FieldValue" is an Object array holding exactly one String array of values in the same
		// order, and "Action" is the integer 0.
		map.put("table", TableName);
		map.put("FieldEngName", new String[]{"ID","FID","RWDID","SetID","XMMC",
				"GGXH","Unit","UnitPrice","SL","JE","Notes","OrderNo","QDBH",
				"YGSL","YGJE","WXSL","WXJE","GCLType"});
		// The values sit in an outer Object array of length one, meaning a single row. Index i of
		// the inner array pairs with name i of FieldEngName; for example, index 7 is UnitPrice.
		map.put("FieldValue", new Object[]{new String[]{getID(),getFID(),getRWDID(),
				getSetID(),getXMMC(),getGGXH(),getUnit(),getUnitPrice(),getSL(),getJE(),
				getNotes(),getOrderNo(),getQDBH(),getYGSL(),getYGJE(),getWXSL(),getWXJE(),getGCLType()}});
		map.put("Action", 0);
		return map;
	}
	/**
	 * Builds a fresh array on each call, in the same order as the values from getObj.
	 */
	public String[] getKey(){
		return new String[]{"ID","FID","RWDID","SetID","XMMC",
				"GGXH","Unit","UnitPrice","SL","JE","Notes","OrderNo","QDBH",
				"YGSL","YGJE","WXSL","WXJE","GCLType"};
	}
	
	/**
	 * Reads the passed detail rather than this instance, so it can be called on any RWDGLJXHDetail
	 * to convert another one.
	 */
	public String[] getObj(RWDGLJXHDetail detail){
		// Logs field values joined without separators, at error level, before building the array.
		Log.e("转换",detail.getID()+detail.getFID()+detail.getRWDID()+
				detail.getSetID()+detail.getXMMC()+detail.getGGXH()+detail.getUnit()+detail.getUnitPrice()+
				detail.getSL()+detail.getJE()+detail.getNotes()+detail.getOrderNo()+
				detail.getQDBH()+detail.getYGSL()+detail.getYGJE()+detail.getWXSL()+detail.getGCLType());
		// The value order here must match getKey: position 0 is ID, 7 is UnitPrice, 16 is WXJE and
		// 17 is GCLType.
		return new String[]{detail.getID(),detail.getFID(),detail.getRWDID(),
				detail.getSetID(),detail.getXMMC(),detail.getGGXH(),detail.getUnit(),detail.getUnitPrice(),
				detail.getSL(),detail.getJE(),detail.getNotes(),detail.getOrderNo(),
				detail.getQDBH(),detail.getYGSL(),detail.getYGJE(),detail.getWXSL(),detail.getWXJE(),detail.getGCLType()};
	}
}
