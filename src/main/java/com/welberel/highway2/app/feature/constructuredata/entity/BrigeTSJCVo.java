/*
 * Holds one TSJC bridge inspection record as string fields with matching getters and setters, plus
 * an untyped picture list. BrigeDQJCVo carries one of these in its tsjcVo field, so serializing
 * that object writes this one as well. No method checks or derives a value; every field is stored
 * exactly as given and stays null until set.
 */
package com.welberel.highway2.app.feature.constructuredata.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing both Serializable and Parcelable makes overloaded calls such as
 * Intent.putExtra(String, x) ambiguous, so a cast to one interface is needed to pick the overload.
 */
public class BrigeTSJCVo implements Serializable, Parcelable {

    /**
     * Fields use mixed case, such as DQJCID, Weater and sbdate. Java serialization matches saved
     * fields by these exact names, so renaming one loses its value when a stream written under the
     * old name is read.
     */
    private String DQJCID;
    private String QLID;
    //类型
    private String TSJCType;
    //上次检查日期
    private String LastCheckDate;
    //本次检查日期
    private String ThisCheckDate;
    //下次检查日期
    private String NextCheckDate;
    //上次维修日期
    private String LastRepairDate;
    private String Weater;
    private String JCYHJY;
    //负责人
    private String FZR;
    /**
     * QQZKPDDJ, ZTZKPDDJ and BYXXPF hold text only. Any numeric meaning must be parsed by the
     * reader, and an empty string is stored unchanged.
     */
    private String JLR;
    private String QQZKPDDJ;
    private String ZTZKPDDJ;
    private String BYXXPF;
    //特殊检查记录
    private String TSJCJL;
    //检查编号
    private String CheckNumber;
    //上报日期
    private String sbdate;
    /**
     * Latitude and longitude are strings with no range check. Converting them to numbers and
     * handling bad text is left to the caller.
     */
    private String NumLatitude;
    private String NumLongitude;
    //是否上传G
    private String SubmitToG;

    private String Reportedpeople;

    private String Completedby;

    private String SYSDataComeFrom;

    /**
     * 是否审核
     */
    private String ifsh;

    /**
     * A wildcard list returns elements only as Object, and serializing this record requires every
     * element to be serializable.
     */
    private List<?> Pictures;

    /**
     * The check and repair dates are independent strings. Nothing keeps LastCheckDate before
     * ThisCheckDate or NextCheckDate after it, and nothing parses them, so a caller that relies on
     * that order must check it.
     */
    public String getThisCheckDate() {
        return ThisCheckDate;
    }

    public void setThisCheckDate(String thisCheckDate) {
        ThisCheckDate = thisCheckDate;
    }

    public String getLastCheckDate() {
        return LastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        LastCheckDate = lastCheckDate;
    }

    public String getLastRepairDate() {
        return LastRepairDate;
    }

    public void setLastRepairDate(String lastRepairDate) {
        LastRepairDate = lastRepairDate;
    }

    public String getWeater() {
        return Weater;
    }

    public void setWeater(String weater) {
        Weater = weater;
    }

    public String getNextCheckDate() {
        return NextCheckDate;
    }

    public void setNextCheckDate(String nextCheckDate) {
        NextCheckDate = nextCheckDate;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    public void setCheckNumber(String checkNumber) {
        CheckNumber = checkNumber;
    }

    public String getNumLongitude() {
        return NumLongitude;
    }

    public void setNumLongitude(String numLongitude) {
        NumLongitude = numLongitude;
    }

    public String getSubmitToG() {
        return SubmitToG;
    }

    public void setSubmitToG(String submitToG) {
        SubmitToG = submitToG;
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

    public String getCompletedby() {
        return Completedby;
    }

    public void setCompletedby(String completedby) {
        Completedby = completedby;
    }

    public String getReportedpeople() {
        return Reportedpeople;
    }

    public void setReportedpeople(String reportedpeople) {
        Reportedpeople = reportedpeople;
    }

    public String getSYSDataComeFrom() {
        return SYSDataComeFrom;
    }

    public void setSYSDataComeFrom(String SYSDataComeFrom) {
        this.SYSDataComeFrom = SYSDataComeFrom;
    }

    public String getTSJCType() {
        return TSJCType;
    }

    public void setTSJCType(String TSJCType) {
        this.TSJCType = TSJCType;
    }

    public String getDQJCID() {
        return DQJCID;
    }

    public void setDQJCID(String DQJCID) {
        this.DQJCID = DQJCID;
    }

    public String getZTZKPDDJ() {
        return ZTZKPDDJ;
    }

    public void setZTZKPDDJ(String ZTZKPDDJ) {
        this.ZTZKPDDJ = ZTZKPDDJ;
    }

    public String getQQZKPDDJ() {
        return QQZKPDDJ;
    }

    public void setQQZKPDDJ(String QQZKPDDJ) {
        this.QQZKPDDJ = QQZKPDDJ;
    }

    public String getBYXXPF() {
        return BYXXPF;
    }

    public void setBYXXPF(String BYXXPF) {
        this.BYXXPF = BYXXPF;
    }

    public String getJCYHJY() {
        return JCYHJY;
    }

    public void setJCYHJY(String JCYHJY) {
        this.JCYHJY = JCYHJY;
    }

    public String getJLR() {
        return JLR;
    }

    public void setJLR(String JLR) {
        this.JLR = JLR;
    }

    public String getFZR() {
        return FZR;
    }

    public void setFZR(String FZR) {
        this.FZR = FZR;
    }

    public String getQLID() {
        return QLID;
    }

    public void setQLID(String QLID) {
        this.QLID = QLID;
    }

    public String getTSJCJL() {
        return TSJCJL;
    }

    public void setTSJCJL(String TSJCJL) {
        this.TSJCJL = TSJCJL;
    }

    public String getIfsh() {
        return ifsh;
    }

    /**
     * Accepts any string, including null or empty. Nothing here maps the value to a boolean, so
     * readers must agree on the stored text.
     */
    public void setIfsh(String ifsh) {
        this.ifsh = ifsh;
    }

    public List<?> getPictures() {
        return Pictures;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show through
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
    public void writeToParcel(Parcel parcel, int i) {

    }
}
