/*
 * Holds one incoming message decoded from JSON. fromJson copies only the message type, text and
 * MType fields. MsgId and ImageUrl change only through their setters.
 */
package com.welberel.highway2.app.base.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadMsg implements IJsonAble {

    private String MsgType;
    private String Message;
    private String MsgId;
    private String MType;
    private List<String> ImageUrl;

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

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<String> getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        ImageUrl = imageUrl;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public Object fromJson(JSONObject obj) throws JSONException {
        // optString does not throw here: a missing key becomes an empty string, not null. The
        // method returns the JSON object it was given rather than this instance.
        MsgType = obj.optString("MsgType");
        Message = obj.optString("Message");
        MType = obj.optString("MType");
        return obj;
    }
}
