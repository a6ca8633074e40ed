/*
 * Extends the RightInfo flags with a row _id, a UserID and a UserPowerID. The constructor sets
 * UserPowerID to "{" plus the 36-character UUID text plus "}", and setUserPowerID can replace it.
 */
package com.welberel.highway2.app.feature.unable.bo;

import java.util.UUID;

public class UserRightInfo extends RightInfo {
    private Integer _id = null;
    private String UserPowerID = null;
    private String UserID = null;
    public UserRightInfo(){
        this.UserPowerID = "{"+UUID.randomUUID().toString()+"}";
    }
    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getUserPowerID() {
        return UserPowerID;
    }
    public void setUserPowerID(String userPowerID) {
        this.UserPowerID = userPowerID;
    }
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }
}
