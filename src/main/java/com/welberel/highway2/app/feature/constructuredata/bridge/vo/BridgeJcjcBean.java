/*
 * Holds one record for BridgeJcjcRvAdapter: jcjcId, two attached objects, and three date strings,
 * each paired with a text field (jcsj with jlr, PubDate with PubUser, ThisCheckDate with
 * QQZKPDDJ). The adapter shows the first pair whose date is non-null. Every field is private and
 * reached only through plain getters and setters.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.welberel.highway2.app.feature.constructuredata.entity.BrigeTSJCVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;

import java.io.Serializable;

/**
 * Because the bean is Serializable, any BrigeTSJCVo or ProjectVo set on it must itself be
 * Serializable for Java serialization of the bean to succeed.
 */
public class BridgeJcjcBean implements Serializable, Parcelable {
    private BrigeTSJCVo brigeTSJCVo;
    private ProjectVo projectVo;

    private String jcjcId;
    private String ThisCheckDate;
    private String QQZKPDDJ;
    private String jcsj;
    private String PubDate;
    private String jlr;
    private String PubUser;

    public String getJcjcId() {
        return jcjcId;
    }

    public void setJcjcId(String jcjcId) {
        this.jcjcId = jcjcId;
    }

    public String getThisCheckDate() {
        return ThisCheckDate;
    }

    /**
     * The parameter differs from the field only in case, so the bare ThisCheckDate names the
     * field; setPubDate and setPubUser rely on the same rule.
     */
    public void setThisCheckDate(String thisCheckDate) {
        ThisCheckDate = thisCheckDate;
    }

    public String getQQZKPDDJ() {
        return QQZKPDDJ;
    }

    public void setQQZKPDDJ(String QQZKPDDJ) {
        this.QQZKPDDJ = QQZKPDDJ;
    }

    public String getJcsj() {
        return jcsj;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public String getJlr() {
        return jlr;
    }

    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public String getPubUser() {
        return PubUser;
    }

    public void setPubUser(String pubUser) {
        PubUser = pubUser;
    }

    public void setJlr(String jlr) {
        this.jlr = jlr;
    }

    public BrigeTSJCVo getBrigeTSJCVo() {
        return brigeTSJCVo;
    }

    public void setBrigeTSJCVo(BrigeTSJCVo brigeTSJCVo) {
        this.brigeTSJCVo = brigeTSJCVo;
    }

    public ProjectVo getProjectVo() {
        return projectVo;
    }

    public void setProjectVo(ProjectVo projectVo) {
        this.projectVo = projectVo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
