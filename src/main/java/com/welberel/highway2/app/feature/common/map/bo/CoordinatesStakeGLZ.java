/*
 * Plain holder for a stake record with coordinates, total length, road fields and reporting
 * details (submitted flag, report time, reporter, closer). It defines its own table schema and a
 * clear statement, but it has no cursor, content-value or JSON mapping of its own. The coordinates
 * are primitive doubles exposed through boxed Double accessors.
 */
package com.welberel.highway2.app.feature.common.map.bo;

public class CoordinatesStakeGLZ {
    /**
     * Unlike CoordinatesStake, xh has no generated default and stays null until set.
     */
    private String xh;//设备编号
    private double NumLatitude;
    private double NumLongitude;
    private double sumLen;
    private String roadid;
    private double Stake;//里程
    private Integer Isup;//上行、下行
    private String RoadCode;//路段编码
    private String SubmitToG;//是否上报 ，1已上报，2未上报
    private String sbdate;//上报时间
    private String Reportedpeople;//上报人
    private String Completedby;//办结人

    public static final String TABLE_NAME = "sys_CoordinatesStakeGLZ";
    /**
     * Declares coordinates, length and stake as real and Isup as boolean, which SQLite stores with
     * numeric affinity; the table has no UploadState column.
     */
    public static final String CREAT_TABLE = "create table " + TABLE_NAME + "(_id integer primary key autoincrement,"
            + "xh text,NumLatitude real,NumLongitude real,sumLen real,roadid text,Stake real,Isup boolean,RoadCode text,SubmitToG text,sbdate text,Reportedpeople text,Completedby text" +
            ");";
    public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    /**
     * The primitive value is boxed on return, so this never returns null; an unset field returns
     * 0.0.
     */
    public Double getNumLatitude() {
        return NumLatitude;
    }

    /**
     * The Double is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setNumLatitude(Double numLatitude) {
        NumLatitude = numLatitude;
    }

    public Double getNumLongitude() {
        return NumLongitude;
    }

    /**
     * As with latitude, a null argument throws a NullPointerException when it is unboxed.
     */
    public void setNumLongitude(Double numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getRoadid() {
        return roadid;
    }

    public void setRoadid(String roadid) {
        this.roadid = roadid;
    }

    public double getStake() {
        return Stake;
    }

    public void setStake(double stake) {
        Stake = stake;
    }

    public Integer getIsup() {
        return Isup;
    }

    public void setIsup(Integer isup) {
        Isup = isup;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public void setRoadCode(String roadCode) {
        RoadCode = roadCode;
    }

    public double getSumLen() {
        return sumLen;
    }

    public void setSumLen(double sumLen) {
        this.sumLen = sumLen;
    }

    public String getSubmitToG() {
        return SubmitToG;
    }

    public void setSubmitToG(String submitToG) {
        SubmitToG = submitToG;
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
}
