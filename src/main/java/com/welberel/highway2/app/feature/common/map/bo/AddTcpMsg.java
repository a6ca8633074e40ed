/*
 * Gathers the fields of one position-service message through setters and turns them into a
 * JSONObject with toJson. There are no getters, so toJson is the only way the values leave.
 */
package com.welberel.highway2.app.feature.common.map.bo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发给位置服务的消息(登录、考勤、位置):动作、用户、经纬度等。没有设置的项不放入消息
 */
public class AddTcpMsg {

	/** 动作: 1 登录, 3 位置, 4 考勤签退 */
	private String Action;
	private String UserID;
	private String DBName;
	private String SessionID;
	/** 设备类型: 0 手机 */
	private String DeviceType;
	private String OrgStrucCode;
	private String AppVersion;
	private String OSVersion;
	/** 经度 */
	private double JD;
	/** 纬度 */
	private double WD;

	public void setAction(String action) {
		Action = action;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setDBName(String dBName) {
		DBName = dBName;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}

	public void setJD(double jD) {
		JD = jD;
	}

	public void setWD(double wD) {
		WD = wD;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// org.json's put drops the key when the value is null, so string fields that were never
		// set are left out of the message.
		json.put("Action", Action);
		json.put("UserID", UserID);
		json.put("DBName", DBName);
		json.put("SessionID", SessionID);
		json.put("DeviceType", DeviceType);
		json.put("OrgStrucCode", OrgStrucCode);
		json.put("AppVersion", AppVersion);
		json.put("OSVersion", OSVersion);
		// JD and WD are primitives and always written, as 0.0 when never set; put throws
		// JSONException for NaN or infinite values.
		json.put("JD", JD);
		json.put("WD", WD);
		return json;
	}
}
