/*
 * Holds one detail row as plain String fields and fills it from a JSONObject through Gson.
 * fromJson turns the JSONObject back into text and lets Gson match each key to the field of the
 * same name, so keys must match the field names letter for letter, including case.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoufangDetaile implements IJsonAble{
    /**
     * Gson fills this from the key "DetailID"; with no naming policy set, a key spelled "detailID"
     * would leave it null.
     */
    private String DetailID;
    private String XMMC;
    private String LXMC;
    private String CD;
    private String KD;
    private String HD;
    private String SL;
    private String BZ;
    /**
     * SFJLID has the same name as the field in ShoufangInfo, so a detail and its record both read
     * it from a key spelled exactly SFJLID.
     */
    private String SFJLID;
    private String RWDID;

    public String getDetailID() {
        return DetailID;
    }

    public void setDetailID(String detailID) {
        DetailID = detailID;
    }

    public String getXMMC() {
        return XMMC;
    }

    public void setXMMC(String XMMC) {
        this.XMMC = XMMC;
    }

    public String getLXMC() {
        return LXMC;
    }

    public void setLXMC(String LXMC) {
        this.LXMC = LXMC;
    }

    public String getCD() {
        return CD;
    }

    public void setCD(String CD) {
        this.CD = CD;
    }

    public String getKD() {
        return KD;
    }

    public void setKD(String KD) {
        this.KD = KD;
    }

    public String getHD() {
        return HD;
    }

    public void setHD(String HD) {
        this.HD = HD;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }

    public String getSFJLID() {
        return SFJLID;
    }

    public void setSFJLID(String SFJLID) {
        this.SFJLID = SFJLID;
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String RWDID) {
        this.RWDID = RWDID;
    }

    @Override
    public Object fromJson(JSONObject o) throws JSONException {
        // Builds a new instance instead of filling this one, so callers must keep the returned
        // object; keys missing from the JSON leave their fields null and unknown keys are ignored.
        return new Gson().fromJson(o.toString(),ShoufangDetaile.class);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
