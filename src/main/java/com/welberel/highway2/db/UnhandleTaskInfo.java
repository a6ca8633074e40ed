/*
 * Holds one pending task row: a record number, task identifiers, a type code with a separate type
 * name, title, content, form, user ID and date, each with a getter and setter and no other logic.
 */
package com.welberel.highway2.db;

/**
 * 待处理任务类
 */
public class UnhandleTaskInfo {

    /**
     * _id is declared here and the other fields at the end of the class; for instance fields the
     * position makes no difference, since all start null before any accessor can run.
     */
    private Integer _id = null;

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

    /**
     * The type code and TaskTypeName are set separately; nothing here keeps them consistent.
     */
    public void setTaskType(Integer tasKType) {
        TaskType = tasKType;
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

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    private String TaskInforID = null;
    private String TaskID = null;
    private Integer TaskType = null;
    private String TaskTypeName = null;
    private String TaskTitle = null;
    private String TaskContent = null;
    private String TaskForm = null;
    private String UserID = null;
    /**
     * TaskDate is kept as text, so no date format is checked or parsed.
     */
    private String TaskDate = null;

}
