/*
 * Holds one transfer header kept in the local transfer_main table and uploaded as a row of the
 * remote table of the same name. Each new instance gets a braced random T_id from the constructor
 * and a creation timestamp from its field initializer. toJson sends these together with
 * Reciveuser_id and Log_id, and the key getters name T_id as the key.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transfer_main extends CommonUploadableObject implements IJsonAble{
	public static String TABLE_NAME="transfer_main";
	/**
	 * Built once when the class loads, so later changes to the non-final TABLE_NAME do not reach
	 * this statement or CLEAR_TABLE.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ("
			+ "_id integer primary key autoincrement,"
			+ "T_id text,"
			+ "Reciveuser_id text,"//2
			+ "Log_id text,"//3
			+ "T_datetime text,"//4
			+ "UploadState Integer"
			+ ");";

	public static final String CLEAR_TABLE = "delete from "
			+ TABLE_NAME;
	

	public Transfer_main() {
		// Field initializers have already run here, so T_datetime is set before the id; setT_id
		// can replace the generated value.
		T_id = "{"+UUID.randomUUID().toString()+"}";
	}

	
	private String T_id;
	private String Reciveuser_id;
	private String Log_id;
	/**
	 * Formatted when the object is created, using the pattern yyyy-MM-dd HH:mm:ss with a 24-hour
	 * clock in the default time zone.
	 */
	private String T_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	
	public String getT_id() {
		return T_id;
	}
	public void setT_id(String t_id) {
		T_id = t_id;
	}
	public String getReciveuser_id() {
		return Reciveuser_id;
	}
	public void setReciveuser_id(String reciveuser_id) {
		Reciveuser_id = reciveuser_id;
	}
	public String getLog_id() {
		return Log_id;
	}
	public void setLog_id(String log_id) {
		Log_id = log_id;
	}
	public String getT_datetime() {
		return T_datetime;
	}
	public void setT_datetime(String t_datetime) {
		T_datetime = t_datetime;
	}


	@Override
	public Object _getMainKeyFieldValue() {
		return getT_id();
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("table", "transfer_main");
		jsonObject.put("Action", 0);
		JSONArray FieldEngNames = new JSONArray();
		// Parallel arrays: index i of FieldEngName names index i of the value row, and that row
		// becomes the only element of FieldValue.
		JSONArray FieldValueArray = new JSONArray();
		FieldEngNames.put(0, "t_id");
		FieldValueArray.put(0, getT_id());
		FieldEngNames.put(1, "t_datetime");
		FieldValueArray.put(1, getT_datetime());
		FieldEngNames.put(2, "reciveuser_id");
		FieldValueArray.put(2, getReciveuser_id());
		FieldEngNames.put(3, "log_id");
		FieldValueArray.put(3, getLog_id());
		
		jsonObject.put("FieldEngName", FieldEngNames);
		JSONArray FieldValues = new JSONArray();
		FieldValues.put(FieldValueArray);
		jsonObject.put("FieldValue",FieldValues);
		return jsonObject;
	}


	@Override
	public String _getMainKeyFieldName() {
		// Matches the T_id column in CREATE_TABLE and pairs with _getMainKeyFieldValue.
		return "T_id";
	}
	@Override
	public Object fromJson(JSONObject jsonObject) throws JSONException {
		return null;
	}


}
