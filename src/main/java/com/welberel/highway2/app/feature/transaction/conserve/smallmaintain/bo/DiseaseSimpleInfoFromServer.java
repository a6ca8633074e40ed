/*
 * Carries one disease registration record from the server: string fields, a Double field and a set
 * of photo URLs. It is Serializable, so an instance can go through Java serialization. fromJson
 * reads with optString and optDouble, so a missing key never makes it throw. Unguarded keys become
 * "" when missing, while guarded keys keep their previous value, which is null or "" for a new
 * object. TaskType, iskg and kgstate are never read from JSON and keep their defaults until a
 * setter changes them.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病害信息的实体类
 */
public class DiseaseSimpleInfoFromServer implements IJsonAble, Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -4425025584279115461L;
    private String ID;
    private String RWDID; //任务单ID
    private String UserID;
    private String DJPerson;
    private String ProjectType;
    private String roadID;//路线ID
    private String roadCode;//路线代码
    private String roadName;//路线名称
    private String roadDir;//路线方向
    private String BHLYBS;


    private String startPosition;//起始位置
    private String endLocation;//结束位置
    private String diseaseType;//病害类型
    private String diseaseName;//病害名称
    private String DJDatetime;//登记时间
    private String BHNote;//备注
    private String BHLY;//病害来源
    private String WXZTBS;//维修中状态标识
    private String XDZTBS;//销单状态标识
    private String Unit;//单位
    private String BHNumber;//数量
    private String BHDegree;//病害程度
    private String BHJGW;
    private String BHXCYY;//病害原因
    private String gz; //工资
    private String hf;
    private String zf; //总费
    private String Notes; //备注
    private String TJState;//提交状态
    private String CZState;//操作状态
    private String WXTypeName;//维修任务类型
    private String QSLX;
    private String WXCategory;//维修类型


    /**
     * These six start as "" and are replaced only when their key name appears in the JSON text, so
     * a record without these keys still reports "" rather than null.
     */
    private String RecordDate = "";//(字符串):记录时间
    private String DJOrganName = "";//(字符串):登记单位名称
    private String DJOrganID = "";//(字符串):登记单位ID
    private String ProjectName = "";//(字符串):工程名称
    private String NumLongitude = "";//(字符串)
    private String NumLatitude = "";//(字符串)

    /**
     * Starts empty. fromJson adds to the existing set instead of replacing it, so parsing twice
     * into one instance merges both picture lists. Duplicate URLs collapse into one entry.
     */
    private Set<String> photoURLs = new HashSet<String>();
    /**
     * Stays null when BHGSZJ is not found in the text. When the key is present but not numeric,
     * optDouble stores NaN.
     */
    private Double BHGSZJ;
    /**
     * Defaults to 0 and is never read from JSON here.
     */
    private Integer TaskType=0 ;//上报任务单类型

    /**
     * false by default, and kgstate below starts as "". fromJson sets neither.
     */
    private boolean iskg; //是否开工
    private String kgstate="";//开工参数状态

    public Integer getTaskType() {
        return TaskType;
    }

    public void setTaskType(Integer taskType) {
        TaskType = taskType;
    }

    public String getBHLYBS() {
        return BHLYBS;
    }

    public void setBHLYBS(String BHLYBS) {
        this.BHLYBS = BHLYBS;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getDJPerson() {
        return DJPerson;
    }

    public void setDJPerson(String DJPerson) {
        this.DJPerson = DJPerson;
    }

    public Double getBHGSZJ() {
        return BHGSZJ;
    }

    public void setBHGSZJ(Double bHGSZJ) {
        BHGSZJ = bHGSZJ;
    }

    public String getProjectType() {
        return ProjectType;
    }

    public void setProjectType(String projectType) {
        ProjectType = projectType;
    }

    public boolean isIskg() {
        return iskg;
    }

    public void setIskg(boolean iskg) {
        this.iskg = iskg;
    }

    public String getKgstate() {
        return kgstate;
    }

    public void setKgstate(String kgstate) {
        this.kgstate = kgstate;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        RecordDate = recordDate;
    }

    public String getDJOrganName() {
        return DJOrganName;
    }

    public void setDJOrganName(String dJOrganName) {
        DJOrganName = dJOrganName;
    }

    public String getDJOrganID() {
        return DJOrganID;
    }

    public void setDJOrganID(String dJOrganID) {
        DJOrganID = dJOrganID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getTJState() {
        return TJState;
    }

    public void setTJState(String tJState) {
        TJState = tJState;
    }

    public String getCZState() {
        return CZState;
    }

    public void setCZState(String cZState) {
        CZState = cZState;
    }

    public String getWXTypeName() {
        return WXTypeName;
    }

    public void setWXTypeName(String wXTypeName) {
        WXTypeName = wXTypeName;
    }

    public String getBHLY() {
        return BHLY;
    }

    public void setBHLY(String bHLY) {
        BHLY = bHLY;
    }

    public String getQSLX() {
        return QSLX;
    }

    public void setQSLX(String qSLX) {
        QSLX = qSLX;
    }

    public String getWXCategory() {
        return WXCategory;
    }

    public void setWXCategory(String wXCategory) {
        WXCategory = wXCategory;
    }

    public String getBHNote() {
        return BHNote;
    }

    public void setBHNote(String bHNote) {
        BHNote = bHNote;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String rWDID) {
        RWDID = rWDID;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
    }

    public String getWXZTBS() {
        return WXZTBS;
    }

    public void setWXZTBS(String wXZTBS) {
        WXZTBS = wXZTBS;
    }

    public String getXDZTBS() {
        return XDZTBS;
    }

    public void setXDZTBS(String xDZTBS) {
        XDZTBS = xDZTBS;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getBHNumber() {
        return BHNumber;
    }

    public void setBHNumber(String bHNumber) {
        BHNumber = bHNumber;
    }

    public String getBHDegree() {
        return BHDegree;
    }

    public void setBHDegree(String bHDegree) {
        BHDegree = bHDegree;
    }

    public String getBHJGW() {
        return BHJGW;
    }

    public void setBHJGW(String bHJGW) {
        BHJGW = bHJGW;
    }

    public String getBHXCYY() {
        return BHXCYY;
    }

    public void setBHXCYY(String bHXCYY) {
        BHXCYY = bHXCYY;
    }

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

    public String getHf() {
        return hf;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public String getZf() {
        return zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public Set<String> getPhotoURLs() {
        return photoURLs;
    }

    public void setPhotoURLs(Set<String> photoURLs) {
        this.photoURLs = photoURLs;
    }

    public String getDJDatetime() {
        return DJDatetime;
    }

    public void setDJDatetime(String dJDatetime) {
        DJDatetime = dJDatetime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getRoadID() {
        return roadID;
    }

    public void setRoadID(String roadID) {
        this.roadID = roadID;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadDir() {
        return roadDir;
    }

    public void setRoadDir(String roadDir) {
        this.roadDir = roadDir;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    @Override
    public Object fromJson(JSONObject obj) throws JSONException {
        setID(obj.optString("BHDJID"));
        setRoadID(obj.optString("RoadID"));
        // The guard matches the name anywhere in the serialized text, key or value. If only a
        // value matched, optString gives "", so roadCode becomes "" rather than staying null.
        if (obj.toString().indexOf("RoadCode") > -1) {
            setRoadCode(obj.optString("RoadCode"));
        }
        if (obj.toString().indexOf("RoadName") > -1) {
            setRoadName(obj.optString("RoadName"));
        }
        // LXName is checked after RoadName, so when both are present the LXName value wins. For
        // example, {"RoadName":"A","LXName":"B"} leaves roadName as "B".
        if(obj.toString().indexOf("LXName")>-1){
            setRoadName(obj.optString("LXName"));
        }
        // Unguarded reads from here on overwrite their field on every call, with "" for a missing
        // key.
        setRoadDir(obj.optString("LXDirection"));

        setStartPosition(obj.optString("StartLocation"));
        setEndLocation(obj.optString("EndLocation"));
        // DJPerson and UserID are assigned directly, with the same effect as their setters.
        this.DJPerson =obj.optString("DJPerson");
        this.UserID =obj.optString("UserID");
        setDiseaseType(obj.optString("BHType"));
        setDiseaseName(obj.optString("BHName"));
        setDJDatetime(obj.optString("DJDatetime"));
        gz = obj.optString("gz");
        hf = obj.optString("hf");
        zf = obj.optString("zf");

        WXZTBS = obj.optString("WXZTBS");
        XDZTBS = obj.optString("XDZTBS");
        Unit = obj.optString("Unit");
        BHNumber = obj.optString("BHNumber");
        BHDegree = obj.optString("BHDegree");

        BHJGW = obj.optString("BHJGW");
        BHXCYY = obj.optString("BHXCYY");
        NumLongitude = obj.optString("NumLongitude");
        NumLatitude = obj.optString("NumLatitude");
        RWDID = obj.optString("RWDID");
        BHNote = obj.optString("BHNote");
        BHLYBS = obj.optString("BHLYBS");

        // From here each guarded field keeps its prior value when the name is absent from the
        // text. Without an earlier value, CZState, WXTypeName, BHLY, Notes, QSLX, WXCategory,
        // TJState and ProjectType stay null.
        if (obj.toString().indexOf("CZState") > -1) {
            CZState = obj.optString("CZState");
        }
        if (obj.toString().indexOf("WXTypeName") > -1) {
        	WXTypeName = obj.optString("WXTypeName");
        }
            // The key BHLYBS also contains the text BHLY, so this branch runs whenever BHLYBS is
            // present. BHLY then becomes "" if its own key is missing.
            if (obj.toString().indexOf("BHLY") > -1) {
                BHLY = obj.optString("BHLY");
            }
            if (obj.toString().indexOf("Notes") > -1) {
                Notes = obj.optString("Notes");
            }
            if (obj.toString().indexOf("QSLX") > -1) {
                QSLX = obj.optString("QSLX");
            }
            if (obj.toString().indexOf("WXCategory") > -1) {
                WXCategory = obj.optString("WXCategory");
            }
            if (obj.toString().indexOf("TJState") > -1) {
                TJState = obj.optString("TJState");
            }
            if (obj.toString().indexOf("RecordDate") > -1) {
                RecordDate = obj.optString("RecordDate");
            }
            if (obj.toString().indexOf("DJOrganName") > -1) {
                DJOrganName = obj.optString("DJOrganName");
            }
            if (obj.toString().indexOf("DJOrganID") > -1) {
                DJOrganID = obj.optString("DJOrganID");
            }
            if (obj.toString().indexOf("ProjectName") > -1) {
                ProjectName = obj.optString("ProjectName");
            }
            // BHGSZJ is a Double rather than a double, so the absent case stays null and can be
            // told apart from any parsed value, NaN included.
            if (obj.toString().indexOf("BHGSZJ") > -1) {
                BHGSZJ = obj.optDouble("BHGSZJ");
            }
            if (obj.toString().indexOf("ProjectType") > -1) {
                ProjectType = obj.optString("ProjectType");
            }
        // optJSONArray returns null for a missing key or a non-array value. The null check then
        // skips the loop and leaves the set as it was.
        JSONArray pictureURLsArray = obj.optJSONArray("Pictures");
        if (pictureURLsArray != null) {
            for (int i = 0; i < pictureURLsArray.length(); i++) {
                // optString(i) turns number entries into their text form, for example 5 into "5",
                // before they go into the set.
                photoURLs.add(pictureURLsArray.optString(i));
            }
        }
        // Passes the same set back to the setter, so the field keeps pointing at the set that was
        // just filled.
        setPhotoURLs(photoURLs);
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
