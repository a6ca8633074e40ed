/*
 * Builds an outgoing message request as JSON. The caller fills session, action, device, sender and
 * message fields through setters, and sets recipients as JSON arrays of user and organization IDs.
 * toJson then copies every field under the same key name, and the result is the request body.
 */
package com.welberel.highway2.app.base.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMsg implements IJsonAble {

    private String DBName;
    private String SessionID;
    private String Action;
    private String DeviceType;
    private String FromUserID;
    /**
     * The recipient lists are held as JSONArray objects, not Java lists, so toJson can nest them
     * directly as arrays.
     */
    private JSONArray ToUserID;
    private JSONArray ToOrganID;
    private String MType;
    private String Message;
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

    public void setMType(String MType) {
        this.MType = MType;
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
        JSONObject obj = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so any field left unset
        // is left out of the output instead of being sent as a null.
        obj.put("DBName", DBName);
        obj.put("SessionID", SessionID);
        obj.put("Action", Action);
        obj.put("DeviceType", DeviceType);
        // The arrays are put by reference, so changing them after toJson also changes the returned
        // object.
        obj.put("ToUserID", ToUserID);
        obj.put("ToOrganID", ToOrganID);
        obj.put("FromUserID", FromUserID);
        obj.put("Message", Message);
        obj.put("MType", MType);
        obj.put("MsgId", MsgId);
        return obj;
    }

    @Override
    public Object fromJson(JSONObject obj) throws JSONException {
        return null;
    }


}
