/*
 * Holds one task row of T_Business_TaskManage_Master and converts it between a SQLite row
 * (CREATE_TABLE, toContentValues, fromCursor) and the upload JSON message built by toJson;
 * fromJson and fromContentValues return null, so rows arrive only through the cursor path. The key
 * is the string ID, stored in the TaskID column and reported through _getMainKeyFieldName and
 * _getMainKeyFieldValue. hasChildObjects and _getChildObjects together expose the T_Project_SJHF
 * rows whose FID equals that key, loaded as ReplyInfo objects. Photo paths come from
 * _getUploadFiles and have no column.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfo extends CommonUploadableObject 
	implements IJsonAble, IContentValueAble, IFromCursor
{
	/**
	 * Column names are used verbatim, including TaskCotent, sbdate, Reportedpeople and
	 * Completedby; fromCursor, toContentValues and toJson repeat the same strings, so renaming a
	 * column means renaming it in all four places.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " +
			TaskInfo.TABLE_NAME + "(_id INTEGER PRIMARY KEY," + 
			"TaskID text," + 
			"TaskName text," + 
			"TaskCotent text," + 
			"TaskCreateDate text," + 
			"OrganID text," + 
			"OrganName text," + 
			"ifFinish text," + 
			"UserName text," + 
			"UserID text," + 
			"TaskDegree text," + 
			"sbdate text," + 
			"Reportedpeople text," + 
			"Completedby text," +	
			"UploadState INTEGER" + 
			");";
	
	//任务表
	public static final String TABLE_NAME = "T_Business_TaskManage_Master";
	/**
	 * Task key, written to the TaskID column; the constructor sets a braced random UUID, and
	 * fromCursor replaces it with the stored value.
	 */
	private String ID;
	private Set<String> photoURLs;
	private String taskName;
	private String taskContent;
	private String taskCreateDate;
	private String organID;
	private String organName;
	private String ifFinish;
	private String userName;
	private String userID;
	private String taskDegree;	//紧急度
	private String sbDate;	//上报时间
	private String reportedPeople;	//上报人
	private String completedBy;	//完成情况
	
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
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
	 * Every new task gets a 38-character key (36 UUID characters inside braces) and an empty photo
	 * set, so getPhotoURLs returns a set until setPhotoURLs changes it.
	 */
	public TaskInfo() {
		ID = "{" + UUID.randomUUID().toString() + "}";
		photoURLs = new HashSet<String>();
	}

	/**
	 * The cursor must be positioned on a row of this table; ID is the one field read from a column
	 * of another name, TaskID.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		ID = c.getString(c.getColumnIndex("TaskID"));
		taskName = c.getString(c.getColumnIndex("TaskName"));
		taskContent = c.getString(c.getColumnIndex("TaskCotent"));
		taskCreateDate = c.getString(c.getColumnIndex("TaskCreateDate"));
		organID = c.getString(c.getColumnIndex("OrganID"));
		organName = c.getString(c.getColumnIndex("OrganName"));
		ifFinish = c.getString(c.getColumnIndex("ifFinish"));
		userName = c.getString(c.getColumnIndex("UserName"));
		userID = c.getString(c.getColumnIndex("UserID"));
		taskDegree = c.getString(c.getColumnIndex("TaskDegree"));
		sbDate = c.getString(c.getColumnIndex("sbdate"));
		reportedPeople = c.getString(c.getColumnIndex("Reportedpeople"));
		completedBy = c.getString(c.getColumnIndex("Completedby"));

		// A fresh set replaces any earlier one, so loading a row into a reused object keeps no
		// photo paths from a previous row; each file from _getUploadFiles then adds its absolute
		// path.
		photoURLs = new HashSet<String>();
        File[] files = _getUploadFiles();
        if (files != null) {
        	for (File f : files) {
        		this.photoURLs.add(f.getAbsolutePath());
        	}
        }
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	/**
	 * Maps fields to columns in the reverse of fromCursor, with _id and UploadState taken from the
	 * base class.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("TaskID", ID);
		cv.put("TaskName", taskName);
		cv.put("TaskCotent", taskContent);
		cv.put("TaskCreateDate", taskCreateDate);
		cv.put("OrganID", organID);
		cv.put("OrganName", organName);
		cv.put("ifFinish", ifFinish);
		cv.put("UserName", userName);
		cv.put("UserID", userID);
		cv.put("TaskDegree", taskDegree);
		cv.put("sbdate", sbDate);
		cv.put("Reportedpeople", reportedPeople);
		cv.put("Completedby", completedBy);

		return cv;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "TaskID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	/**
	 * Paired with _getChildObjects below, which supplies the children this flag announces.
	 */
	@Override
	public boolean hasChildObjects() {
		return true;
	}
	
	/**
	 * Opens T_Project_SJHF, selects the rows whose FID equals this task's ID and maps them to
	 * ReplyInfo. sqlEscapeString wraps the value in single quotes and doubles any quote inside, so
	 * an ID such as {ab'c} becomes '{ab''c}'. If open fails, the empty list is returned; the
	 * finally block closes the table even when select or mapping throws.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		BasicTable bt = new BasicTable(context, "T_Project_SJHF");
		List<Object> list = new ArrayList<Object>();
		
		if( bt.open() ) {
			try {
				Cursor c = bt.select("FID=" + DatabaseUtils.sqlEscapeString(String.valueOf(ID)), null, null, null, true);	
				list = bt.toObjectList(c, ReplyInfo.class);		
			} finally {
				bt.close();
			}
		}
		return list;
	}
	
	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}
	
	/**
	 * Uses the same message layout as TLQfsj.toJson: FieldEngName holds thirteen column names and
	 * FieldValue a one-row array whose values sit at matching indexes, from 0 for TaskID to 12 for
	 * Completedby.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		
		JSONArray jArrayKey =  new JSONArray();
		JSONArray jArray = new JSONArray();
		
		jArrayKey.put(0, "TaskID");
		jArray.put(0, ID);
		
		jArrayKey.put(1, "TaskName");
		jArray.put(1, taskName);
		
		jArrayKey.put(2, "TaskCotent");
		jArray.put(2, taskContent);
		
		jArrayKey.put(3, "TaskCreateDate");
		jArray.put(3, taskCreateDate);
		
		jArrayKey.put(4, "OrganID");
		jArray.put(4, organID);
		
		jArrayKey.put(5, "OrganName");
		jArray.put(5, organName);
		
		jArrayKey.put(6, "ifFinish");
		jArray.put(6, ifFinish);
		
		jArrayKey.put(7, "UserName");
		jArray.put(7, userName);
		
		jArrayKey.put(8, "UserID");
		jArray.put(8, userID);
		
		jArrayKey.put(9, "TaskDegree");
		jArray.put(9, taskDegree);
		
		jArrayKey.put(10, "sbdate");
		jArray.put(10, sbDate);
		
		jArrayKey.put(11, "Reportedpeople");
		jArray.put(11, reportedPeople);
		
		jArrayKey.put(12, "Completedby");
		jArray.put(12, completedBy);
		
		jObject.put("FieldEngName", jArrayKey);
		
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}

}
