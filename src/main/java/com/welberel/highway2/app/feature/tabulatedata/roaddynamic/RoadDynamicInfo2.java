/*
 * Holds one road event record for the T_Project_LKDT table as string fields. The constants name
 * both the table columns and the JSON keys that convertJO reads. Each new instance gets a fresh
 * braced random UUID as its ID, which _getMainKeyFieldValue reports as the key under the column
 * named by _getMainKeyFieldName. convertJO builds an instance from a server JSON object, and
 * RoadDynamicAdapter reads the organisation, user, FBSJ, BT and ZH getters to fill list rows.
 */
package com.welberel.highway2.app.feature.tabulatedata.roaddynamic;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public class RoadDynamicInfo2 extends CommonUploadableObject implements Serializable {

    /**
     * Pins the serialized form's version so that Java serialization does not derive one from the
     * class shape. Change it only when previously serialized instances should be rejected.
     */
    private static final long serialVersionUID = 4191637093967844115L;

    public static final String ROAD_DYNAMIC_TABLE_NAME = "T_Project_LKDT";

    /**
     * Names the text ID column that serves as the record key, which is separate from the integer
     * _id field.
     */
    public static final String ROAD_DYNAMIC_INFO_ID = "ID";

    public static final String ROAD_DYNAMIC_LXMC = "LXMC";

    public static final String ROAD_DYNAMIC_ZH = "ZH";

    public static final String ROAD_DYNAMIC_WZ = "WZ";

    public static final String ROAD_DYNAMIC_FBSJ = "FBSJ";

    public static final String ROAD_DYNAMIC_BT = "BT";

    public static final String ROAD_DYNAMIC_NR = "NR";

    public static final String ROAD_DYNAMIC_USERID = "UserID";

    public static final String ROAD_DYNAMIC_USERNAME = "UserName";

    public static final String ROAD_DYNAMIC_ORGANID = "OrganID";

    public static final String ROAD_DYNAMIC_ORGANNAME = "OrganName";

    public static final String ROAD_DYNAMIC_ROADID = "RoadID";

    public static final String ROAD_DYNAMIC_SHBS = "SHBS";

    /**
     * _id is the integer row id exposed through the overridden get_id and set_id. ID below is the
     * separate text key.
     */
    private Integer _id = null;

    private String ID = null;

    private String LXMC = null;

    private String ZH = null;

    private String wz = null;

    private String FBSJ = null;

    private String BT = null;

    private String NR = null;

    private String OrganID = null;

    private String OrganName = null;

    private String UserName = null;

    private String UserID = null;

    private String RoadID = null;

    private String SHBS = null;

    public RoadDynamicInfo2() {
        super();
        // Each constructed instance gets a new random key. convertJO never overwrites it, so every
        // record built from JSON also gets a freshly generated ID.
        ID = "{" + UUID.randomUUID().toString() + "}";
    }

    @Override
    public Integer get_id() {
        return _id;
    }

    @Override
    public void set_id(Integer _id) {
        this._id = _id;
    }


    public String getID() {
        return ID;
    }


    public void setID(String iD) {
        ID = iD;
    }

    public String getLXMC() {
        return LXMC;
    }

    public void setLXMC(String lXMC) {
        LXMC = lXMC;
    }

    public String getZH() {
        return ZH;
    }

    public void setZH(String zH) {
        ZH = zH;
    }

	public String getWz() {
		return wz;
	}

	public void setWz(String wz) {
		this.wz = wz;
	}

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String fBSJ) {
        FBSJ = fBSJ;
    }

    public String getBT() {
        return BT;
    }

    public void setBT(String bT) {
        BT = bT;
    }

    public String getNR() {
        return NR;
    }

    public void setNR(String nR) {
        NR = nR;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getSHBS() {
        return SHBS;
    }

    public void setSHBS(String sHBS) {
        SHBS = sHBS;
    }

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

    @Override
    public boolean _deleteOnAfterUploaded() {
        return false;
    }

    @Override
    public String _getMainKeyFieldName() {
        return ROAD_DYNAMIC_INFO_ID;
    }

    /**
     * Copies each field with JSONObject.getString, which throws when a key is missing. The single
     * catch then ends the copy: the failing field and every later one stay null, while the fields
     * already set, including upload state 2, are kept. For example, with no LXMC key the user,
     * organisation, road, SHBS and upload state are set, but LXMC, BT, NR, ZH, WZ and FBSJ stay
     * null. The object is returned in either case, never null.
     */
    public static RoadDynamicInfo2 convertJO(JSONObject info) {
        RoadDynamicInfo2 info2 = new RoadDynamicInfo2();
        try {
            info2.setUserID(info.getString(ROAD_DYNAMIC_USERID));
            info2.setUserName(info.getString(ROAD_DYNAMIC_USERNAME));
            info2.setOrganID(info.getString(ROAD_DYNAMIC_ORGANID));
            info2.setOrganName(info.getString(ROAD_DYNAMIC_ORGANNAME));
            info2.setRoadID(info.getString(ROAD_DYNAMIC_ROADID));
            info2.setSHBS(info.getString(ROAD_DYNAMIC_SHBS));
            info2.setUploadState(2);
            info2.setLXMC(info.getString(ROAD_DYNAMIC_LXMC));
            info2.setBT(info.getString(ROAD_DYNAMIC_BT));
            info2.setNR(info.getString(ROAD_DYNAMIC_NR));
            info2.setZH(info.getString(ROAD_DYNAMIC_ZH));
		    info2.setWz(info.getString(ROAD_DYNAMIC_WZ));
            info2.setFBSJ(info.getString(ROAD_DYNAMIC_FBSJ));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info2;
    }
}
