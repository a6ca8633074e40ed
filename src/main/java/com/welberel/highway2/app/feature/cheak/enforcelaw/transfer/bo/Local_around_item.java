/*
 * Holds one record kept in the local Local_around_item table and uploaded as a row of the remote
 * transfer_thing table. The constructor and field initializers give each new instance a braced
 * random id and a creation timestamp. toJson maps the local fields onto remote column names and
 * fills the columns it does not hold with fixed defaults. The key getters name L_id as the
 * record's key.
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

public class Local_around_item extends CommonUploadableObject implements IJsonAble {
	public static String TABLE_NAME="Local_around_item";
	/**
	 * Built once when the class loads, so reassigning TABLE_NAME later changes neither this
	 * statement nor CLEAR_TABLE. _id is a local autoincrement row number, separate from the L_id
	 * key.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ("
			+ "_id integer primary key autoincrement,"
			+ "L_id text,"
			+ "L_bewrite text,"//2
			+ "L_itemTable text,"//3
			+ "L_itemID text,"//4
			+ "L_logID text,"//5
			+ "L_createDate text,"//6
			+ "L_ischeaked integer,"//7
			+ "UploadState Integer"
			+ ");";
	public static final String CLEAR_TABLE = "delete from "
			+ TABLE_NAME;
	

	public Local_around_item() {
		// The body runs after the field initializers, so every new item starts with an id of the
		// form {random UUID}. setL_id can replace it.
		L_id = "{"+UUID.randomUUID().toString()+"}";
	}
	private String L_id;
	private String L_bewrite = "";
	private String L_itemTable;
	private String L_itemID;
	private String L_logID;
	private int L_ischeaked = 0;
	/**
	 * Fixed when the object is created, using the pattern yyyy-MM-dd HH:mm:ss with a 24-hour clock
	 * in the default time zone.
	 */
	private String L_createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	
	public int getL_ischeaked() {
		return L_ischeaked;
	}
	public void setL_ischeaked(int l_ischeaked) {
		L_ischeaked = l_ischeaked;
	}
	public String getL_id() {
		return L_id;
	}
	public void setL_id(String l_id) {
		L_id = l_id;
	}
	public String getL_bewrite() {
		return L_bewrite;
	}
	public void setL_bewrite(String l_bewrite) {
		L_bewrite = l_bewrite;
	}
	public String getL_itemTable() {
		return L_itemTable;
	}
	public void setL_itemTable(String l_itemTable) {
		L_itemTable = l_itemTable;
	}
	public String getL_itemID() {
		return L_itemID;
	}
	public void setL_itemID(String l_itemID) {
		L_itemID = l_itemID;
	}
	public String getL_logID() {
		return L_logID;
	}
	public void setL_logID(String l_logID) {
		L_logID = l_logID;
	}
	public String getL_createDate() {
		return L_createDate;
	}
	public void setL_createDate(String l_createDate) {
		L_createDate = l_createDate;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return getL_id();
	}
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("table", "transfer_thing");
		jsonObject.put("Action", 0);
		// Names and values go into two parallel arrays by index, so slot i of FieldEngName names
		// slot i of the value row. L_createDate and L_ischeaked are not sent.
		JSONArray FieldEngNames = new JSONArray();
		JSONArray FieldValueArray = new JSONArray();
		FieldEngNames.put(0, "t_id");
		FieldValueArray.put(0, getL_id());
		FieldEngNames.put(1, "fid");
		FieldValueArray.put(1, this.getL_logID());
		FieldEngNames.put(2, "t_note");
		FieldValueArray.put(2, this.getL_bewrite());
		FieldEngNames.put(3, "t_dataFromTable");
		FieldValueArray.put(3, this.getL_itemTable());
		FieldEngNames.put(4, "d_dataID");
		FieldValueArray.put(4, this.getL_itemID());
		FieldEngNames.put(5, "transfer_bewrite");
		FieldValueArray.put(5, "");
		FieldEngNames.put(6, "is_handle");
		FieldValueArray.put(6, 0);
		FieldEngNames.put(7, "transfer_details");
		FieldValueArray.put(7, "");
		jsonObject.put("FieldEngName", FieldEngNames);
		JSONArray FieldValues = new JSONArray();
		// The single value row is wrapped in an outer array, so FieldValue is a list holding
		// exactly one row.
		FieldValues.put(FieldValueArray);
		jsonObject.put("FieldValue",FieldValues);
		return jsonObject;
	}
	@Override
	public Object fromJson(JSONObject jsonObject) throws JSONException {
		return null;
	}
	@Override
	public String _getMainKeyFieldName() {
		// Matches the L_id column in CREATE_TABLE and pairs with _getMainKeyFieldValue, which
		// returns that column's value.
		return "L_id";
	}


}
