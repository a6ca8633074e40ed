/*
 * Supervised-task record that is stored in T_Business_TaskManage_Master, read back from a cursor
 * and turned into upload JSON. Its key ID defaults to a brace-wrapped random UUID and is
 * overwritten by fromCursor or setID. Reply rows from T_Project_SJHF whose FID equals ID are
 * loaded as child objects. The column names in CREATE_TABLE, toContentValues, fromCursor and
 * toJson must match, including the TaskCotent spelling.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the JSON, ContentValues and cursor conversions directly, while upload state and _id
 * come from CommonUploadableObject.
 */
public class TaskInfo extends CommonUploadableObject implements IJsonAble,
		IContentValueAble, IFromCursor {

	public final static String TABLE_NAME = "T_Business_TaskManage_Master";
	/**
	 * Renaming a column here requires the same change in toContentValues, fromCursor and toJson,
	 * which all use these literal names.
	 */
	public final static String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,TaskID text,TaskName text,TaskCotent text,TaskCreateDate text,OrganID text,OrganName text,"
			+ "ifFinish text,UserName text,UserID text,TaskDegree text,sbdate text,Reportedpeople text,"
			+ "Completedby text,UploadState INTEGER);";

	// 督办任务ID UUID
	private String ID = "{" + UUID.randomUUID().toString() + "}";

	// 任务名称
	private String taskName = null;

	// 任务内容
	private String taskContent = null;

	// 创建时间
	private String taskCreateDate = null;

	// 上报单位ID
	private String organID = null;

	// 上报单位名称
	private String organName = null;

	// 是否完成
	private String ifFinish = null;

	// 负责人名称
	private String userName = null;

	// 负责人ID
	private String userID = null;

	// 紧急程度
	private String taskDegree = null;

	// 上报日期：
	private String sbDate = null;

	// 上报人：
	private String reportedPeople = null;

	// 完成人：
	private String completedBy = null;

	/**
	 * Despite the name, fromCursor fills this set with absolute local file paths from
	 * _getUploadFiles; it starts empty.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		// Stores the given set itself, so later changes by the caller are seen here.
		this.photoURLs = photoURLs;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		// Returns ID, which _getMainKeyFieldName pairs with column TaskID.
		return this.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasChildObjects() {
		// Returning true pairs with _getChildObjects, which loads reply rows tied to this task.
		return true;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskContent() {
		return taskContent;
	}

	public void setTaskContent(String taskContent) {
		this.taskContent = taskContent;
	}

	public String getTaskCreateDate() {
		return taskCreateDate;
	}

	public void setTaskCreateDate(String taskCreateDate) {
		this.taskCreateDate = taskCreateDate;
	}

	public String getOrganID() {
		return organID;
	}

	public void setOrganID(String organID) {
		this.organID = organID;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getIfFinish() {
		return ifFinish;
	}

	public void setIfFinish(String ifFinish) {
		this.ifFinish = ifFinish;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getTaskDegree() {
		return taskDegree;
	}

	public void setTaskDegree(String taskDegree) {
		this.taskDegree = taskDegree;
	}

	public String getSbDate() {
		return sbDate;
	}

	public void setSbDate(String sbDate) {
		this.sbDate = sbDate;
	}

	public String getReportedPeople() {
		return reportedPeople;
	}

	public void setReportedPeople(String reportedPeople) {
		this.reportedPeople = reportedPeople;
	}

	public String getCompletedBy() {
		return completedBy;
	}

	public void setCompletedBy(String completedBy) {
		this.completedBy = completedBy;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		// Reply rows are matched by FID equal to this task's ID. For example, ID "{abc}" selects
		// FID='{abc}'.
		BasicTable replySource = new BasicTable(context, "T_Project_SJHF");
		// Starts as an empty list, so the result is empty when the table cannot be opened.
		List replyInfoList = new ArrayList<Object>();

		if (replySource.open()) {
			try {
				Cursor replyInfoCursor = replySource.select("FID='" + ID + "'",
						null, null, null, true);
				replyInfoList = replySource.toObjectList(
						replyInfoCursor, ReplyInfo.class);
			} finally {
				// Closing in finally releases the table even if select or toObjectList throws.
				replySource.close();
			}
		}

		return replyInfoList;
	}

	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();

		// _id and UploadState come from the base class and are written alongside the task columns;
		// photoURLs are not stored.
		cv.put("_id", this.get_id());
		cv.put("UploadState", this.getUploadState());

		// 督办任务ID UUID
		cv.put("TaskID", ID);

		// 任务名称
		cv.put("TaskName", taskName);

		// 任务内容
		cv.put("TaskCotent", taskContent);

		// 创建时间
		cv.put("TaskCreateDate", taskCreateDate);

		// 上报单位ID
		cv.put("OrganID", organID);

		// 上报单位名称
		cv.put("OrganName", organName);

		// 是否完成
		cv.put("ifFinish", ifFinish);

		// 负责人名称
		cv.put("UserName", userName);

		// 负责人ID
		cv.put("UserID", userID);

		// 紧急程度
		cv.put("TaskDegree", taskDegree);

		// 上报日期：
		cv.put("sbdate", sbDate);

		// 上报人：
		cv.put("Reportedpeople", reportedPeople);

		// 完成人：
		cv.put("Completedby", completedBy);

		return cv;
	}

	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	public Object fromCursor(Cursor cursor) {
		// The cursor must contain every column named here; this object is filled in place and
		// returned.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor
				.getColumnIndex("UploadState")));
		// 督办任务ID UUID
		ID = cursor.getString(cursor.getColumnIndex("TaskID"));

		// 任务名称
		taskName = cursor.getString(cursor.getColumnIndex("TaskName"));

		// 任务内容
		taskContent = cursor.getString(cursor.getColumnIndex("TaskCotent"));

		// 创建时间
		taskCreateDate = cursor.getString(cursor
				.getColumnIndex("TaskCreateDate"));

		// 上报单位ID
		organID = cursor.getString(cursor.getColumnIndex("OrganID"));

		// 上报单位名称
		organName = cursor.getString(cursor.getColumnIndex("OrganName"));

		// 是否完成
		ifFinish = cursor.getString(cursor.getColumnIndex("ifFinish"));

		// 负责人名称
		userName = cursor.getString(cursor.getColumnIndex("UserName"));

		// 负责人ID
		userID = cursor.getString(cursor.getColumnIndex("UserID"));

		// 紧急程度
		taskDegree = cursor.getString(cursor.getColumnIndex("TaskDegree"));

		// 上报日期：
		sbDate = cursor.getString(cursor.getColumnIndex("sbdate"));

		// 上报人：
		reportedPeople = cursor.getString(cursor
				.getColumnIndex("Reportedpeople"));

		// 完成人：
		completedBy = cursor.getString(cursor.getColumnIndex("Completedby"));

		// Replaces the set, so paths from an earlier state are dropped. If _getUploadFiles returns
		// null, the set stays empty.
		photoURLs = new HashSet<String>();
		File[] files = this._getUploadFiles();

		if (files != null) {
			for (File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}

		return this;
	}

	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Action is always 0 here; the JSON carries a single row for table TABLE_NAME.
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);

		JSONArray fieldArr = new JSONArray();
		JSONArray valuesArr = new JSONArray();
		// Column names and values go in at the same index, so position i of FieldEngName describes
		// position i of the value row. For example, index 1 pairs TaskName with taskName.
		fieldArr.put(0, "TaskID");
		valuesArr.put(0, ID);
		fieldArr.put(1, "TaskName");
		valuesArr.put(1, taskName);
		fieldArr.put(2, "TaskCotent");
		valuesArr.put(2, taskContent);
		fieldArr.put(3, "TaskCreateDate");
		valuesArr.put(3, taskCreateDate);
		fieldArr.put(4, "OrganID");
		valuesArr.put(4, organID);
		fieldArr.put(5, "OrganName");
		valuesArr.put(5, organName);
		fieldArr.put(6, "ifFinish");
		valuesArr.put(6, ifFinish);
		fieldArr.put(7, "UserName");
		valuesArr.put(7, userName);
		fieldArr.put(8, "UserID");
		valuesArr.put(8, userID);
		fieldArr.put(9, "TaskDegree");
		valuesArr.put(9, taskDegree);
		fieldArr.put(10, "sbdate");
		valuesArr.put(10, sbDate);
		fieldArr.put(11, "Reportedpeople");
		valuesArr.put(11, reportedPeople);
		fieldArr.put(12, "Completedby");
		valuesArr.put(12, completedBy);

		json.put("FieldEngName", fieldArr);

		JSONArray condition = new JSONArray();
		// FieldValue is an array of rows, here holding exactly one row.
		condition.put(valuesArr);
		json.put("FieldValue", condition);
		return json;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Must match the column that holds ID in CREATE_TABLE and toJson.
		return "TaskID";
	}
}
