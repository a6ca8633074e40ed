/*
 * Serializable record of four strings, TaskID, DetailID, UserID and UserName, with one getter and
 * one setter for each and no other behaviour.
 */
package com.welberel.highway2.app.feature.unable.bo;

import java.io.Serializable;

public class TaskManage_Organ implements Serializable {
    /**
     * A fixed version id lets serialized instances be read back as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String TaskID,DetailID,UserID,UserName;

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public String getDetailID() {
        return DetailID;
    }

    public void setDetailID(String detailID) {
        DetailID = detailID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

}
