/*
 * Carries one outgoing message request: database name, session, action, device type, sender,
 * recipient users and organisations, text, message type and message id. toJson turns it into a
 * JSON object, writing each field under a key spelled exactly like the field, so the receiving
 * side sees these names.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMsg implements IJsonAble {
	private String DBName;
	private String SessionID;
	private String Action;
	private String DeviceType;
	/**
	 * Recipient lists are kept as ready-made JSON arrays, so toJson places them in the output as
	 * nested arrays rather than as strings.
	 */
	private JSONArray ToUserID;
	private JSONArray ToOrganID;
	private String FromUserID;
	private String Message;

	private String MType;
	private String MsgId;

	public JSONArray getToUserID() {
		return ToUserID;
	}

	public void setToUserID(JSONArray toUserID) {
		ToUserID = toUserID;
	}

	public JSONArray getToOrganID() {
		return ToOrganID;
	}

	public void setToOrganID(JSONArray toOrganID) {
		ToOrganID = toOrganID;
	}

	public String getMType() {
		return MType;
	}

	public void setMType(String mType) {
		MType = mType;
	}

	public String getMsgId() {
		return MsgId;
	}

	public void setMsgId(String msgId) {
		MsgId = msgId;
	}

	public String getDBName() {
		return DBName;
	}

	public void setDBName(String dBName) {
		DBName = dBName;
	}

	public String getSessionID() {
		return SessionID;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public String getAction() {
		return Action;
	}

	public void setAction(String action) {
		Action = action;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public String getFromUserID() {
		return FromUserID;
	}

	public void setFromUserID(String fromUserID) {
		FromUserID = fromUserID;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// With org.json, putting a null value removes the key. Any field left unset is therefore
		// absent from the produced object rather than written as null.
		JSONObject jObject = new JSONObject();
		jObject.put("DBName", DBName);
		jObject.put("SessionID", SessionID);
		jObject.put("Action", Action);
		jObject.put("DeviceType", DeviceType);
		jObject.put("ToUserID", ToUserID);
		jObject.put("ToOrganID", ToOrganID);
		jObject.put("FromUserID", FromUserID);
		jObject.put("Message", Message);
		jObject.put("MType", MType);
		jObject.put("MsgId", MsgId);
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}

}
