/*
 * Plain holder for one unhandled task record: a nullable Integer row id and task type plus string
 * fields for ids, title, content, form, user and date. Every field starts as null and is changed
 * only through its setter, so callers must handle null for anything not set. It does no parsing or
 * checks of its own.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

public class UnhandleTaskInfo {
	/**
	 * Integer rather than int, so null can stand for a record that has no row id yet.
	 */
	private Integer _id = null;
	private String TaskInforID = null;
	private String TaskID = null;
	/**
	 * Boxed, so unboxing getTaskType() into an int throws when it was never set.
	 */
	private Integer TaskType = null;
	private String TaskTypeName = null;
	private String TaskTitle = null;
	private String TaskContent = null;
	private String TaskForm = null;
	private String UserID = null;
	private String TaskDate = null;

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public String getTaskInforID() {
		return TaskInforID;
	}
	
	public void setTaskInforID(String taskInforID) {
		TaskInforID = taskInforID;
	}

	public String getTaskID() {
		return TaskID;
	}
	
	public void setTaskID(String taskID) {
		TaskID = taskID;
	}
	
	public Integer getTaskType() {
		return TaskType;
	}
	
	public void setTaskType(Integer taskType) {
		TaskType = taskType;
	}
	
	public String getTaskTypeName() {
		return TaskTypeName;
	}

	public void setTaskTypeName(String taskTypeName) {
		TaskTypeName = taskTypeName;
	}

	public String getTaskTitle() {
		return TaskTitle;
	}
	
	public void setTaskTitle(String taskTitle) {
		TaskTitle = taskTitle;
	}
	
	public String getTaskContent() {
		return TaskContent;
	}
	
	public void setTaskContent(String taskContent) {
		TaskContent = taskContent;
	}
	
	public String getTaskForm() {
		return TaskForm;
	}
	
	public void setTaskForm(String taskForm) {
		TaskForm = taskForm;
	}
	
	public String getUserID() {
		return UserID;
	}
	
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	public String getTaskDate() {
		return TaskDate;
	}
	
	public void setTaskDate(String taskDate) {
		TaskDate = taskDate;
	}

}
