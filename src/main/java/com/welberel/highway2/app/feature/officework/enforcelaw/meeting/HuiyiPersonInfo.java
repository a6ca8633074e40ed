/*
 * Holds one meeting participant's record id, the linked bID, a user type and a user id. Only the
 * user type and user id are written to JSON, under "type" and "id". fromJson reads nothing and
 * returns null.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.meeting;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiyiPersonInfo implements IJsonAble {

    private String ID;

    private String bID;

    private String Usertype;

    private String Userid;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getbID() {
        return bID;
    }

    public void setbID(String bID) {
        this.bID = bID;
    }

    public String getUsertype() {
        return Usertype;
    }

    public void setUsertype(String usertype) {
        Usertype = usertype;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        // Keys are lowercase and the ID and bID fields are left out, so only the type and user id
        // are sent.
        obj.put("type", getUsertype());
        obj.put("id", getUserid());

        return obj;
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        return null;
    }
}
