/*
 * Holds one DQJC bridge record as string fields, plus a linked ProjectVo, a nested BrigeTSJCVo and
 * an untyped picture list. Callers fill it through the setters and read it back through the
 * getters. No method derives, parses or checks a value, so every field stays null until its setter
 * runs. Java serialization carries the nested objects along in the same stream.
 */
package com.welberel.highway2.app.feature.constructuredata.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;

import java.io.Serializable;
import java.util.List;

/**
 * The class implements both Serializable and Parcelable, so an overloaded call such as
 * Intent.putExtra(String, x) cannot pick a signature by itself; cast to one interface to choose
 * how the object travels.
 */
public class BrigeDQJCVo implements Serializable, Parcelable {
    /**
     * Field names keep their own case, such as JCDW, BYXXPF and Notes beside lower-case ones. Java
     * serialization matches fields by exact name, so renaming one drops its value when a stream
     * written before the rename is read.
     */
    private String JCDW;
    private String jcbyxx;
    //资料ID
    private String queryId;
    private String czdc;
    private String BYXXPF;
    private String ifwlq;
    private String qmx;
    private String qmxdf;
    //项目信息
    private ProjectVo projectVo;
    //特殊检查
    private BrigeTSJCVo tsjcVo;
    //检测次数
    private String djcs;

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public ProjectVo getProjectVo() {
        return projectVo;
    }

    /**
     * The reference is stored as given, so later changes made to the same ProjectVo through
     * another reference show here too, and serializing this record also needs that object to be
     * serializable.
     */
    public void setProjectVo(ProjectVo projectVo) {
        this.projectVo = projectVo;
    }

    public BrigeTSJCVo getTsjcVo() {
        return tsjcVo;
    }

    public void setTsjcVo(BrigeTSJCVo tsjcVo) {
        this.tsjcVo = tsjcVo;
    }

    //计划月
    private String jcny;

    public String getJcny() {
        return jcny;
    }

    public void setJcny(String jcny) {
        this.jcny = jcny;
    }

    //结构型式
    private String JGType;
    //总体评分
    private String ztpf;
    private String qqpddj;
    private String sbjgdf;
    private String sbjg;
    private String xbjgdf;
    private String Notes;
    //下部病害
    private String xbjg;
    //总评等级
    private String zz;
    private String ifwlq1;
    //负责人
    private String fzr;
    private String xcjcny;
    //其它异常
    private String qtyjc;
    private String qdyjc;
    private String jlr;
    /**
     * A wildcard list returns its elements only as Object, so readers must cast them. Serializing
     * this record succeeds only if every element is itself serializable.
     */
    private List<?> Pictures;

    public String getBYXXPF() {
        return BYXXPF;
    }

    public void setBYXXPF(String BYXXPF) {
        this.BYXXPF = BYXXPF;
    }

    /**
     * The getter reads JCYHJY, which is declared further down. Java resolves fields across the
     * whole class body, so declaration order has no effect.
     */
    public String getJCYHJY() {
        return JCYHJY;
    }

    public void setJCYHJY(String JCYHJY) {
        this.JCYHJY = JCYHJY;
    }

    //检查意见及养护建议
    private String JCYHJY;

    private String QQZKPDDJ;

    public String getQQZKPDDJ() {
        return QQZKPDDJ;
    }

    public void setQQZKPDDJ(String QQZKPDDJ) {
        this.QQZKPDDJ = QQZKPDDJ;
    }

    public String getJCDW() {
        return JCDW;
    }

    public void setJCDW(String JCDW) {
        this.JCDW = JCDW;
    }

    public String getJlr() {
        return jlr;
    }

    public void setJlr(String jlr) {
        this.jlr = jlr;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getZz() {
        return zz;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    public String getIfwlq1() {
        return ifwlq1;
    }

    public void setIfwlq1(String ifwlq1) {
        this.ifwlq1 = ifwlq1;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getXcjcny() {
        return xcjcny;
    }

    public void setXcjcny(String xcjcny) {
        this.xcjcny = xcjcny;
    }

    public String getQtyjc() {
        return qtyjc;
    }

    public void setQtyjc(String qtyjc) {
        this.qtyjc = qtyjc;
    }

    public String getQdyjc() {
        return qdyjc;
    }

    public void setQdyjc(String qdyjc) {
        this.qdyjc = qdyjc;
    }

    public String getDjcs() {
        return djcs;
    }

    public void setDjcs(String djcs) {
        this.djcs = djcs;
    }

    public String getJcbyxx() {
        return jcbyxx;
    }

    public void setJcbyxx(String jcbyxx) {
        this.jcbyxx = jcbyxx;
    }

    public List<?> getPictures() {
        return Pictures;
    }

    /**
     * Keeps the caller's list object itself, so adding to or clearing that list afterwards changes
     * what getPictures returns.
     */
    public void setPictures(List<?> pictures) {
        Pictures = pictures;
    }

    /**
     * Leaves every field null; all state comes from the setters afterwards.
     */
    public BrigeDQJCVo() {
    }

    public String getQmxdf() {
        return qmxdf;
    }

    public void setQmxdf(String qmxdf) {
        this.qmxdf = qmxdf;
    }

    public String getQmx() {
        return qmx;
    }

    public void setQmx(String qmx) {
        this.qmx = qmx;
    }

    public String getIfwlq() {
        return ifwlq;
    }

    public void setIfwlq(String ifwlq) {
        this.ifwlq = ifwlq;
    }

    public String getCzdc() {
        return czdc;
    }

    public void setCzdc(String czdc) {
        this.czdc = czdc;
    }

    public void setJGType(String JGType) {
        this.JGType = JGType;
    }

    public String getJGType() {
        return JGType;
    }

    /**
     * Values such as ztpf, marked as an overall score, and djcs, marked as a count, are held as
     * text. An empty or non-numeric string is stored unchanged, and parsing is left to whoever
     * reads it.
     */
    public String getZtpf() {
        return ztpf;
    }

    public void setZtpf(String ztpf) {
        this.ztpf = ztpf;
    }

    public String getQqpddj() {
        return qqpddj;
    }

    public void setQqpddj(String qqpddj) {
        this.qqpddj = qqpddj;
    }

    public String getSbjgdf() {
        return sbjgdf;
    }

    public void setSbjgdf(String sbjgdf) {
        this.sbjgdf = sbjgdf;
    }

    public String getSbjg() {
        return sbjg;
    }

    public void setSbjg(String sbjg) {
        this.sbjg = sbjg;
    }

    public String getXbjgdf() {
        return xbjgdf;
    }

    public void setXbjgdf(String xbjgdf) {
        this.xbjgdf = xbjgdf;
    }

    public String getXbjg() {
        return xbjg;
    }

    public void setXbjg(String xbjg) {
        this.xbjg = xbjg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
