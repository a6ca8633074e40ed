/*
 * Uploadable detail row linking a task to a user, together with the table it is stored in and a
 * JSON form of itself. The main key is DetailID and the foreign key is TaskID, the same column
 * MASTER_ID names, so each row points at a parent task. hasChildObjects reports none below it.
 */
package com.welberel.highway2.db;

import com.welberel.highway2.common.Converter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskDetailInfo extends CommonUploadableObject implements IJsonAble{
	public static final String TABLE_NAME = "T_Business_TaskManage_Organ";
	public static final String MASTER_ID = "TaskID";
	/**
	 * _id is an INTEGER PRIMARY KEY without autoincrement, and no column is declared not null.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + 
			"(_id INTEGER PRIMARY KEY," +
			"TaskID text," +
			"DetailID text," +
			"UserID text," +
			"UserName text," +		
			"UploadState INTEGER" +
			");";
	/**
	 * Removes every row but keeps the table.
	 */
	public static final String Clear_TABLE = "delete from "+TABLE_NAME;
	private String taskID;
	private String detailID;
	private String userID;
	private String userName;
	public String getTaskID() {
		return taskID;
	}
	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
	public String getDetailID() {
		return detailID;
	}
	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public String _getMainKeyFieldName() {
		return "DetailID";
	}
	@Override
	public boolean hasChildObjects() {
		return false;
	}
	@Override
	public Object _getMainKeyFieldValue() {
		return detailID;
	}
	@Override
	public Object _getForeignKeyFieldValue() {
		return taskID;
	}
	@Override
	public String _getForeignKeyFieldName() {
		return "TaskID";
	}
	@Override
	public String _getUploadMode() {
		return "up";
	}
	
	/**
	 * Wraps this object in a one-element list so that the list-based converter emits a JSON object
	 * for just this record under TABLE_NAME.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		List<Object> objList = new ArrayList<Object>();
		objList.add(this);
		JSONObject jo = Converter.toCommJSONObject2(TABLE_NAME,0,objList);
		return jo;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}
}
