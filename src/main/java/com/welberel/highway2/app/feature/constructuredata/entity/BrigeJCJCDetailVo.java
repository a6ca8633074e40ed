/*
 * Holds one detail row tied to a check record through jcjcid, with descriptive text, an ordering
 * number, coordinates and reporting fields. All are set and read through plain accessors that
 * neither check nor derive anything. Unlike the sibling classes, it implements only Serializable.
 */
package com.welberel.highway2.app.feature.constructuredata.entity;

import java.io.Serializable;

public class BrigeJCJCDetailVo  implements Serializable {
    private String id;
    private String jcjcid;
    private String PartsName;

    /**
     * OrderNo is a boxed Integer that starts as null. Unboxing it, as in int n = getOrderNo(),
     * throws NullPointerException until a value has been set.
     */
    private Integer OrderNo;

    private String Area;
    private String Idea;

    private String sbdate;

    private String TypeStr;

    /**
     * Coordinates are kept as strings, so no range check or number parsing happens here. A caller
     * that needs numbers must parse them and handle empty or malformed text.
     */
    private String NumLongitude;

    private String NumLatitude;

    private String SubmitToG;

    private String Reportedpeople;

    private String Completedby;

    private String SYSDataComeFrom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(Integer orderNo) {
        OrderNo = orderNo;
    }

    public String getPartsName() {
        return PartsName;
    }

    public void setPartsName(String partsName) {
        PartsName = partsName;
    }

    public String getTypeStr() {
        return TypeStr;
    }

    public void setTypeStr(String typeStr) {
        TypeStr = typeStr;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getIdea() {
        return Idea;
    }

    public void setIdea(String idea) {
        Idea = idea;
    }

    public String getJcjcid() {
        return jcjcid;
    }

    public void setJcjcid(String jcjcid) {
        this.jcjcid = jcjcid;
    }

    public String getSubmitToG() {
        return SubmitToG;
    }

    public void setSubmitToG(String submitToG) {
        SubmitToG = submitToG;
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
    public String getSbdate() {
        return sbdate;
    }

    public void setSbdate(String sbdate) {
        this.sbdate = sbdate;
    }

    public String getReportedpeople() {
        return Reportedpeople;
    }

    public void setReportedpeople(String reportedpeople) {
        Reportedpeople = reportedpeople;
    }

    public String getCompletedby() {
        return Completedby;
    }

    public void setCompletedby(String completedby) {
        Completedby = completedby;
    }

    /**
     * Java serialization keys on exact field names such as SYSDataComeFrom, so renaming a field
     * drops its value from streams written under the old name.
     */
    public String getSYSDataComeFrom() {
        return SYSDataComeFrom;
    }

    public void setSYSDataComeFrom(String SYSDataComeFrom) {
        this.SYSDataComeFrom = SYSDataComeFrom;
    }
}
