/*
 * Holds the header of one JCJC bridge check. Its ids, timing, people, position and reporting state
 * are strings filled and read through plain accessors, alongside an untyped picture list. Nothing
 * is validated or computed, so each field is null until its setter runs.
 */
package com.welberel.highway2.app.feature.constructuredata.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is both Serializable and Parcelable, overloaded calls such as
 * Intent.putExtra(String, x) are ambiguous without a cast to one of the two interfaces.
 */
public class BrigeJCJCVo implements Serializable, Parcelable {
    //检查ID
    private String JCJCID;
    //桥梁ID
    private String qlid;
    /**
     * ifsh is a string, not a boolean, and no set of allowed values is enforced here. Readers must
     * agree on its text form, and null means it was never set.
     */
    private String ifsh;
    //检查时间
    private String jcsj;
    //负责人
    private String fzr;
    //检查记录人
    private String jlr;
    //检查编号
    private String CheckNumber;
    //经度
    private String NumLongitude;
    //纬度
    private String NumLatitude;
    //上报日期
    private String sbdate;

    private String SubmitToG;

    private String Reportedpeople;

    private String Completedby;

    private String SYSDataComeFrom;

    /**
     * CreateDate and sbdate are plain strings with no format enforced. Sorting or comparing them
     * as dates needs the caller to parse them first.
     */
    private String CreateDate;

    /**
     * A wildcard list returns elements as Object, and serializing this record requires every
     * element to be serializable.
     */
    private List<?> Pictures;

    public String getJCJCID() {
        return JCJCID;
    }

    public void setJCJCID(String JCJCID) {
        this.JCJCID = JCJCID;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getJlr() {
        return jlr;
    }

    public void setJlr(String jlr) {
        this.jlr = jlr;
    }

    public String getJcsj() {
        return jcsj;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(String checkNumber) {
        CheckNumber = checkNumber;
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

    public String getSbdate() {
        return sbdate;
    }

    public void setSbdate(String sbdate) {
        this.sbdate = sbdate;
    }

    public String getNumLatitude() {
        return NumLatitude;
    }

    public void setNumLatitude(String numLatitude) {
        NumLatitude = numLatitude;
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

    public String getSYSDataComeFrom() {
        return SYSDataComeFrom;
    }

    public void setSYSDataComeFrom(String SYSDataComeFrom) {
        this.SYSDataComeFrom = SYSDataComeFrom;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getIfsh() {
        return ifsh;
    }

    public void setIfsh(String ifsh) {
        this.ifsh = ifsh;
    }

    public List<?> getPictures() {
        return Pictures;
    }

    /**
     * Stores the given list reference without copying it, so the caller's later edits show through
     * getPictures.
     */
    public void setPictures(List<?> pictures) {
        Pictures = pictures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
