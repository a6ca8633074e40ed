/*
 * Extends RightInfo with a row key, a user link and a power ID that every new instance receives
 * automatically.
 */
package com.welberel.highway2.db;

import java.util.UUID;

public class UserRightInfo extends RightInfo{
	private Integer _id = null;
	private String UserPowerID = null;
	private String UserID = null;
	
	public UserRightInfo(){
		// A fresh random UUID wrapped in braces, so no two new instances share one; setUserPowerID
		// can overwrite it.
		UserPowerID = "{" + UUID.randomUUID().toString() + "}";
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
		UserPowerID = userPowerID;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
}
