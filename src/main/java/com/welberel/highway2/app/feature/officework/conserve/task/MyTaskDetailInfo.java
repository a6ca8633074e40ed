/*
 * Holds one candidate-unit row for a task, stored in T_Business_TaskManage_Organ. The row is
 * linked to its master task through TaskID and keyed by DetailID. For upload, toJson wraps the
 * object in a one-element list and hands it to Converter with action 0.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.util.Converter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务备选单位信息详情
 * 
 */
public class MyTaskDetailInfo extends CommonUploadableObject implements IJsonAble {

	// 任务编号
	private String taskID = null;

	// 分配明细ID
	private String detailID = null;

	// 备选单位ID
	private String userID = null;

	// 备选单位名称
	private String userName = null;

	/**
	 * Local table name; toJson also passes it to Converter as the target table name.
	 */
	public final static String TABLE_NAME = "T_Business_TaskManage_Organ";
	/**
	 * Column name returned as the foreign key name; it pairs with taskID as the foreign key value.
	 */
	public final static String MASTER_ID = "TaskID";
	/**
	 * Column names here should stay in step with the key names returned by _getMainKeyFieldName
	 * and _getForeignKeyFieldName.
	 */
	public final static String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,TaskID text,DetailID text,UserID text,UserName text,"
			+ "UploadState INTEGER);";
	public final static String Clear_TABLE = "delete from " + TABLE_NAME;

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
	public boolean hasChildObjects() {
		return false;
	}

	/**
	 * The main key is detailID, matched to the column name DetailID from _getMainKeyFieldName.
	 */
	public Object _getMainKeyFieldValue() {
		return detailID;
	}

	@Override
	public Object _getForeignKeyFieldValue() {
		return taskID;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Converter takes a list of rows, so this single object is wrapped in a one-element list.
		List<Object> subList = new ArrayList<Object>();
		subList.add(this);

		return Converter.toCommJSONObject2(TABLE_NAME,
				0, subList);
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}

	/**
	 * Used together with _getForeignKeyFieldValue, so the row is tied to its master by TaskID =
	 * taskID.
	 */
	@Override
	public String _getForeignKeyFieldName() {
		return MASTER_ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "DetailID";
	}

	@Override
	public String _getUploadMode() {
		return "up";
	}
}
