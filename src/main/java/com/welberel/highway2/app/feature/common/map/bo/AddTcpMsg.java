package com.welberel.highway2.app.feature.common.map.bo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发给位置服务的消息(考勤、位置):动作、用户、经纬度
 */
public class AddTcpMsg {

	/** 动作: 3 位置, 4 考勤签退 */
	private String Action;
	private String UserID;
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

	public void setJD(double jD) {
		JD = jD;
	}

	public void setWD(double wD) {
		WD = wD;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("Action", Action);
		json.put("UserID", UserID);
		json.put("JD", JD);
		json.put("WD", WD);
		return json;
	}
}
