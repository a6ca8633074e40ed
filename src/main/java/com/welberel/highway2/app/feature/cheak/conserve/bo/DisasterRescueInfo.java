/*
 * Holds one disease registration record as 43 nullable fields with plain getters and setters,
 * along with three static tables used for display. HideFields lists column names to keep out of
 * view, FieldNameMapping maps a display label to a column name, and FieldDisplayIndex is created
 * empty. Each value in FieldNameMapping matches a field name here exactly, one entry per field, so
 * a column name taken from the mapping can be matched against this class's fields. The static
 * tables are public and mutable and are shared by every user of the class.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisasterRescueInfo {
    //隐藏字段
    public static List<String> HideFields = new ArrayList<String>();
    //字段描述映射
    public static Map<String, String> FieldNameMapping;
    //正常显示的字段和顺序
    public static List<String> FieldDisplayIndex;

    static {
        // Hidden names include the record keys _id and BHDJID, plus every name that
        // FieldNameMapping maps to itself.
        HideFields.add("_id");
        HideFields.add("BHDJID");
        HideFields.add("RoadID");
        HideFields.add("RWDID");
        HideFields.add("OrganID");
        HideFields.add("ZBID");
        HideFields.add("TYWXCLMXBZBID");
        HideFields.add("CHK");
        HideFields.add("IsAccidental");
        HideFields.add("OrgStrucCode");
        HideFields.add("BHLYBS");
        HideFields.add("HappeningTime");
        HideFields.add("ReportedTime");
        HideFields.add("Reported");
        HideFields.add("Longitude");
        HideFields.add("Latitude");
        HideFields.add("NumLongitude");
        HideFields.add("NumLatitude");
        HideFields.add("IsRWDbg");
        HideFields.add("OriginalDJPerson");
        HideFields.add("CFDJ");

        // Labels are the keys, and each put here uses a distinct label, giving 43 entries.
        FieldNameMapping = new HashMap<String, String>();
        FieldNameMapping.put("记录号", "_id");
        FieldNameMapping.put("记录ID", "BHDJID");
        FieldNameMapping.put("病害编号", "BHBH");
        FieldNameMapping.put("登记人", "DJPerson");
        FieldNameMapping.put("所在桩号", "StartLocation");
        FieldNameMapping.put("登记时间", "DJDatetime");
        FieldNameMapping.put("病害类型", "BHType");
        FieldNameMapping.put("病害名称", "BHName");
        FieldNameMapping.put("路线方向", "LXDirection");
        FieldNameMapping.put("病害位置", "BHPosition");
        FieldNameMapping.put("养护单位", "Unit");
        FieldNameMapping.put("病害数量", "BHNumber");
        FieldNameMapping.put("病害程度", "BHDegree");
        FieldNameMapping.put("病害说明", "BHNote");
        FieldNameMapping.put("病害构造物", "BHJGW");
        FieldNameMapping.put("病害等级", "BHDJ");
        FieldNameMapping.put("形成原因", "BHXCYY");
        FieldNameMapping.put("备注", "Notes");
        FieldNameMapping.put("路线ID", "RoadID");
        FieldNameMapping.put("路线名称", "LXName");
        FieldNameMapping.put("重复维修标识", "CFWXBS");
        FieldNameMapping.put("偶然病害处理", "ORBHBS");
        FieldNameMapping.put("下单状态标识", "XDZTBS");
        FieldNameMapping.put("维修状态标识", "WXZTBS");
        FieldNameMapping.put("保修时间", "BXDate");
        FieldNameMapping.put("任务单ID", "RWDID");
        FieldNameMapping.put("机构ID", "OrganID");
        // From here on the label is the column name itself; all 16 of these names are also in
        // HideFields.
        FieldNameMapping.put("ZBID", "ZBID");
        FieldNameMapping.put("TYWXCLMXBZBID", "TYWXCLMXBZBID");
        FieldNameMapping.put("CHK", "CHK");
        FieldNameMapping.put("IsAccidental", "IsAccidental");
        FieldNameMapping.put("OrgStrucCode", "OrgStrucCode");
        FieldNameMapping.put("BHLYBS", "BHLYBS");
        FieldNameMapping.put("HappeningTime", "HappeningTime");
        FieldNameMapping.put("ReportedTime", "ReportedTime");
        FieldNameMapping.put("Reported", "Reported");
        FieldNameMapping.put("Longitude", "Longitude");
        FieldNameMapping.put("Latitude", "Latitude");
        FieldNameMapping.put("NumLongitude", "NumLongitude");
        FieldNameMapping.put("NumLatitude", "NumLatitude");
        FieldNameMapping.put("IsRWDbg", "IsRWDbg");
        FieldNameMapping.put("OriginalDJPerson", "OriginalDJPerson");
        FieldNameMapping.put("CFDJ", "CFDJ");

        FieldDisplayIndex = new ArrayList<String>();
    }

    /**
     * Every field is a boxed type set to null, so an unset value stays distinct from 0 or false
     * until a setter runs.
     */
    private Integer _id = null;
    private String BHDJID = null;
    private String BHBH = null;
    private String DJPerson = null;
    /**
     * StartLocation is the only Float field; the mapping labels it 所在桩号.
     */
    private Float StartLocation = null;
    /**
     * Date and time values such as DJDatetime, BXDate, HappeningTime and ReportedTime are kept as
     * String, so no format is checked here.
     */
    private String DJDatetime = null;
    private String BHType = null;
    private String BHName = null;
    private String LXDirection = null;
    private String BHPosition = null;
    private String Unit = null;
    /**
     * BHNumber is the only Integer field besides _id.
     */
    private Integer BHNumber = null;
    private String BHDegree = null;
    private String BHNote = null;
    private String BHJGW = null;
    private String BHDJ = null;
    private String BHXCYY = null;
    private String Notes = null;
    private String RoadID = null;
    private String LXName = null;
    /**
     * CFWXBS, CHK, IsAccidental, BHLYBS, IsRWDbg and CFDJ are Boolean, while ORBHBS, XDZTBS and
     * WXZTBS are kept as String.
     */
    private Boolean CFWXBS = null;
    private String ORBHBS = null;
    private String XDZTBS = null;
    private String WXZTBS = null;
    private String BXDate = null;
    private String RWDID = null;
    private String OrganID = null;
    private String ZBID = null;
    private String TYWXCLMXBZBID = null;
    private Boolean CHK = null;
    private Boolean IsAccidental = null;
    private String OrgStrucCode = null;
    private Boolean BHLYBS = null;
    private String HappeningTime = null;
    private String ReportedTime = null;
    private String Reported = null;
    /**
     * Coordinates, including NumLongitude and NumLatitude, are stored as String with no parsing.
     */
    private String Longitude = null;
    private String Latitude = null;
    private String NumLongitude = null;
    private String NumLatitude = null;
    private Boolean IsRWDbg = null;
    private String OriginalDJPerson = null;
    private Boolean CFDJ = null;

    /**
     * Getters return the stored reference as is, which is null when the setter was never called.
     */
    public Integer get_id() {
        return _id;
    }

    /**
     * Setters assign the argument directly with no check, so storing null clears a value.
     */
    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getBHDJID() {
        return BHDJID;
    }

    public void setBHDJID(String bHDJID) {
        BHDJID = bHDJID;
    }

    public String getBHBH() {
        return BHBH;
    }

    public void setBHBH(String bHBH) {
        BHBH = bHBH;
    }

    public String getDJPerson() {
        return DJPerson;
    }

    public void setDJPerson(String dJPerson) {
        DJPerson = dJPerson;
    }

    /**
     * Unboxing the result into a float throws NullPointerException while StartLocation is still
     * null.
     */
    public Float getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(Float startLocation) {
        StartLocation = startLocation;
    }

    public String getDJDatetime() {
        return DJDatetime;
    }

    public void setDJDatetime(String dJDatetime) {
        DJDatetime = dJDatetime;
    }

    public String getBHType() {
        return BHType;
    }

    public void setBHType(String bHType) {
        BHType = bHType;
    }

    public String getBHName() {
        return BHName;
    }

    public void setBHName(String bHName) {
        BHName = bHName;
    }

    public String getLXDirection() {
        return LXDirection;
    }

    public void setLXDirection(String lXDirection) {
        LXDirection = lXDirection;
    }

    public String getBHPosition() {
        return BHPosition;
    }

    public void setBHPosition(String bHPosition) {
        BHPosition = bHPosition;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    /**
     * The same holds for BHNumber: assigning the result to an int throws NullPointerException when
     * the value is unset.
     */
    public Integer getBHNumber() {
        return BHNumber;
    }

    public void setBHNumber(Integer bHNumber) {
        BHNumber = bHNumber;
    }

    public String getBHDegree() {
        return BHDegree;
    }

    public void setBHDegree(String bHDegree) {
        BHDegree = bHDegree;
    }

    public String getBHNote() {
        return BHNote;
    }

    public void setBHNote(String bHNote) {
        BHNote = bHNote;
    }

    public String getBHJGW() {
        return BHJGW;
    }

    public void setBHJGW(String bHJGW) {
        BHJGW = bHJGW;
    }

    public String getBHDJ() {
        return BHDJ;
    }

    public void setBHDJ(String bHDJ) {
        BHDJ = bHDJ;
    }

    public String getBHXCYY() {
        return BHXCYY;
    }

    public void setBHXCYY(String bHXCYY) {
        BHXCYY = bHXCYY;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getLXName() {
        return LXName;
    }

    public void setLXName(String lXName) {
        LXName = lXName;
    }

    /**
     * Returns the Boolean as stored. An unset flag is null, so a test like if (getCFWXBS()) throws
     * NullPointerException rather than reading as false.
     */
    public Boolean getCFWXBS() {
        return CFWXBS;
    }

    public void setCFWXBS(Boolean cFWXBS) {
        CFWXBS = cFWXBS;
    }

    public String getORBHBS() {
        return ORBHBS;
    }

    public void setORBHBS(String oRBHBS) {
        ORBHBS = oRBHBS;
    }

    public String getXDZTBS() {
        return XDZTBS;
    }

    public void setXDZTBS(String xDZTBS) {
        XDZTBS = xDZTBS;
    }

    public String getWXZTBS() {
        return WXZTBS;
    }

    public void setWXZTBS(String wXZTBS) {
        WXZTBS = wXZTBS;
    }

    /**
     * BXDate comes back exactly as set; callers that need a date must parse the text themselves.
     */
    public String getBXDate() {
        return BXDate;
    }

    public void setBXDate(String bXDate) {
        BXDate = bXDate;
    }

    public String getRWDID() {
        return RWDID;
    }

    public void setRWDID(String rWDID) {
        RWDID = rWDID;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String organID) {
        OrganID = organID;
    }

    public String getZBID() {
        return ZBID;
    }

    public void setZBID(String zBID) {
        ZBID = zBID;
    }

    public String getTYWXCLMXBZBID() {
        return TYWXCLMXBZBID;
    }

    public void setTYWXCLMXBZBID(String tYWXCLMXBZBID) {
        TYWXCLMXBZBID = tYWXCLMXBZBID;
    }

    /**
     * CHK is listed in HideFields, which does not change how these accessors read or write it.
     */
    public Boolean getCHK() {
        return CHK;
    }

    public void setCHK(Boolean cHK) {
        CHK = cHK;
    }

    public Boolean getIsAccidental() {
        return IsAccidental;
    }

    public void setIsAccidental(Boolean isAccidental) {
        IsAccidental = isAccidental;
    }

    public String getOrgStrucCode() {
        return OrgStrucCode;
    }

    public void setOrgStrucCode(String orgStrucCode) {
        OrgStrucCode = orgStrucCode;
    }

    public Boolean getBHLYBS() {
        return BHLYBS;
    }

    public void setBHLYBS(Boolean bHLYBS) {
        BHLYBS = bHLYBS;
    }

    /**
     * HappeningTime is held as plain text and is also listed in HideFields.
     */
    public String getHappeningTime() {
        return HappeningTime;
    }

    public void setHappeningTime(String happeningTime) {
        HappeningTime = happeningTime;
    }

    public String getReportedTime() {
        return ReportedTime;
    }

    public void setReportedTime(String reportedTime) {
        ReportedTime = reportedTime;
    }

    public String getReported() {
        return Reported;
    }

    public void setReported(String reported) {
        Reported = reported;
    }

    /**
     * Longitude and Latitude are String, so numeric use needs parsing by the caller, which can
     * fail on malformed text.
     */
    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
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

    public Boolean getIsRWDbg() {
        return IsRWDbg;
    }

    public void setIsRWDbg(Boolean isRWDbg) {
        IsRWDbg = isRWDbg;
    }

    public String getOriginalDJPerson() {
        return OriginalDJPerson;
    }

    public void setOriginalDJPerson(String originalDJPerson) {
        OriginalDJPerson = originalDJPerson;
    }

    /**
     * CFDJ is the last field and, like the other Boolean flags, may return null.
     */
    public Boolean getCFDJ() {
        return CFDJ;
    }

    /**
     * Takes a Boolean, so passing null is allowed and returns the flag to its unset state.
     */
    public void setCFDJ(Boolean cFDJ) {
        CFDJ = cFDJ;
    }
}
