/*
 * Carries one row of the check list as parsed by Gson in CheckListView and shown by its adapter.
 * Every field is a String except xh, an Integer that stays null when its key is missing, so
 * numeric values arrive and are displayed as text without conversion. Being Serializable, an
 * instance can be put in an Intent or Bundle extra.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckListVo implements Serializable {
    private String masterid;
    private Integer xh;
    /**
     * The JSON key is WXSubType. The annotation is needed because Gson otherwise matches the field
     * name wXSubType exactly, and the other fields here rely on that exact-name match.
     */
    @SerializedName("WXSubType")
    private String wXSubType;
    private String lczh;
    private String dw;
    private String wcgzl;
    private String jggr;
    private String jgdj;
    private String pggr;
    private String pgdj;
    /**
     * gggr, ggdj and ggfy are the values CheckListView shows in its jggr, jgdj and mgfy text
     * views.
     */
    private String gggr;
    private String ggdj;
    private String ggfy;
    private String zggr;
    private String clxh;
    private String clfy;
    /**
     * hj is the value the adapter shows in its xjfy text view.
     */
    private String hj;
    private String wzjxfy;

    public String getGggr() {
        return gggr;
    }

    public void setGggr(String gggr) {
        this.gggr = gggr;
    }

    public String getGgdj() {
        return ggdj;
    }

    public void setGgdj(String ggdj) {
        this.ggdj = ggdj;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }


    /**
     * The getter name keeps the field's lower-case first letter; CheckListView calls it to fill
     * the first column.
     */
    public String getwXSubType() {
        return wXSubType;
    }

    public void setwXSubType(String wXSubType) {
        this.wXSubType = wXSubType;
    }

    public String getLczh() {
        return lczh;
    }

    public void setLczh(String lczh) {
        this.lczh = lczh;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getWcgzl() {
        return wcgzl;
    }

    public void setWcgzl(String wcgzl) {
        this.wcgzl = wcgzl;
    }

    public String getPggr() {
        return pggr;
    }

    public void setPggr(String pggr) {
        this.pggr = pggr;
    }

    public String getPgdj() {
        return pgdj;
    }

    public void setPgdj(String pgdj) {
        this.pgdj = pgdj;
    }

    public String getJggr() {
        return jggr;
    }

    public void setJggr(String jggr) {
        this.jggr = jggr;
    }

    public String getJgdj() {
        return jgdj;
    }

    public void setJgdj(String jgdj) {
        this.jgdj = jgdj;
    }

    public String getGgfy() {
        return ggfy;
    }

    public void setGgfy(String ggfy) {
        this.ggfy = ggfy;
    }

    public String getZggr() {
        return zggr;
    }

    public void setZggr(String zggr) {
        this.zggr = zggr;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public String getClfy() {
        return clfy;
    }

    public void setClfy(String clfy) {
        this.clfy = clfy;
    }

    public String getWzjxfy() {
        return wzjxfy;
    }

    public void setWzjxfy(String wzjxfy) {
        this.wzjxfy = wzjxfy;
    }

    public String getHj() {
        return hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }
}
