/*
 * Serializes a query's root organ ID and its integer sub-organ flag to JSON for the IJsonAble
 * contract. fromJson hands back the JSONObject it is given and does not fill the fields from it.
 */
package com.welberel.highway2.app.base.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class Toorgan implements IJsonAble{
    private String ID; //查询根机构ID
    private Integer IncludeSubOrgan;//整型，查询是否包含下级机构


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public Integer getIncludeSubOrgan() {
        return IncludeSubOrgan;
    }

    public void setIncludeSubOrgan(Integer includeSubOrgan) {
        IncludeSubOrgan = includeSubOrgan;
    }


    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // With org.json, putting a null value drops the key, so a field left unset is absent from
        // the output rather than written as null.
        json.put("ID",ID);
        json.put("IncludeSubOrgan",IncludeSubOrgan);
        return json;
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
        return json;
    }
}
