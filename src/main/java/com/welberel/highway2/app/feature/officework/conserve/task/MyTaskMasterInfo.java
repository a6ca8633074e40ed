/*
 * Task master row that plugs into CommonUploadableObject's upload handling. It names its table and
 * its key column TaskID, whose value is taskID, reports that it has child rows and loads them from
 * MyTaskDetailInfo's table by taskID. Photos come from _getUploadFiles as absolute paths. toJson
 * wraps this one record in a list for Converter.toCommJSONObject2 under the table name.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.util.Converter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的任务 主表信息（T_Business_TaskManage_Master），备选单位在 MyTaskDetailInfo 中
 * 
 */
public class MyTaskMasterInfo extends CommonUploadableObject implements IJsonAble {

	public final static String TABLE_NAME = "T_Business_TaskManage_Master";

	// 任务编号
	private String taskID = null;

	// 任务名称
	private String taskName = null;

	// 任务内容
	private String taskCotent = null;

	// 创建时间
	private String taskCreateDate = null;

	// 开始时间
	private String taskStartDate = null;

	// 结束时间
	private String taskEndDate = null;

	// 单位ID
	private String organID = null;

	// 单位名称
	private String organName = null;

	// 创建人ID
	private String userID = null;

	// 创建人名称
	private String userName = null;

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskCotent() {
		return taskCotent;
	}

	public void setTaskCotent(String taskCotent) {
		this.taskCotent = taskCotent;
	}

	public String getTaskCreateDate() {
		return taskCreateDate;
	}

	public void setTaskCreateDate(String taskCreateDate) {
		this.taskCreateDate = taskCreateDate;
	}

	public String getTaskStartDate() {
		return taskStartDate;
	}

	public void setTaskStartDate(String taskStartDate) {
		this.taskStartDate = taskStartDate;
	}

	public String getTaskEndDate() {
		return taskEndDate;
	}

	public void setTaskEndDate(String taskEndDate) {
		this.taskEndDate = taskEndDate;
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

	/**
	 * 任务的照片：照片目录中以任务编号开头的文件
	 */
	public Set<String> getPhotoURLs() {
		// A HashSet drops duplicate paths and keeps no order; with no files, or a null array, the
		// set is empty.
		Set<String> photoURLs = new HashSet<String>();
		File[] files = this._getUploadFiles();
		if (files != null) {
			for (File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		return photoURLs;
	}

	@Override
	public boolean hasChildObjects() {
		// Always true, whether or not any detail rows exist for this task.
		return true;
	}

	/**
	 * 子表：T_Business_TaskManage_Organ 中本任务的备选单位
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		BasicTable detailSource = new BasicTable(context, MyTaskDetailInfo.TABLE_NAME);
		List<Object> detailList = new ArrayList<Object>();
		// If the table cannot be opened, the result is an empty list, not null.
		if (detailSource.open()) {
			try {
				Cursor cursor = detailSource.selectArgs(MyTaskDetailInfo.MASTER_ID + "=?",
						new String[] { taskID }, null);
				List<Object> list = detailSource.toObjectList(cursor, MyTaskDetailInfo.class);
				// A null list from toObjectList also leaves the empty list in place.
				if (list != null)
					detailList = list;
			} finally {
				// The table is closed even when the query throws; that exception still propagates,
				// since nothing here catches it.
				detailSource.close();
			}
		}
		return detailList;
	}

	public Object _getMainKeyFieldValue() {
		return taskID;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Column name as the table uses it, paired with the taskID value returned by
		// _getMainKeyFieldValue.
		return "TaskID";
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		List<Object> list = new ArrayList<Object>();
		// The converter takes a list, so the single record is wrapped in one.
		list.add(this);

		return Converter.toCommJSONObject2(TABLE_NAME, 0, list);
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}
}
