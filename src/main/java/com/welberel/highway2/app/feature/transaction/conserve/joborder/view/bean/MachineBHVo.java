/*
 * Holds one record as a serializable bean in which almost every value is a String, plus one int,
 * PeriodV, and one boolean selection flag. Most fields are private behind matching get/set pairs,
 * while ID, JXBH, JXPP, GYS and JXType are public and also have accessors over the same storage.
 * Only getDJDatetimeFormat computes anything: it reformats the DJDatetime text through Hutool's
 * DateUtil. Every other method stores or returns a field unchanged, and nothing validates input.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean;

import android.text.TextUtils;

import cn.hutool.core.date.DateUtil;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so the computed stream id follows the
 * class shape and changes when members are added or removed. Previously serialized instances then
 * no longer load.
 */
public class MachineBHVo implements Serializable {
    /**
     * ID, JXBH and JXPP are public and also exposed through getID/setID, getJXBH/setJXBH and
     * getJXPP/setJXPP. Both routes touch the same field, so a direct write is seen by the getter
     * and vice versa.
     */
    public String ID;
    public String JXBH;
    public String JXPP;
    /**
     * The private String fields start as null and stay null until a setter assigns them. Every
     * getter returns that null as is, not an empty string.
     */
    private String CJ;
    private String BuyUser;
    private String BuyDate;
    private String BuyFY;
    private String BFYear;
    private String RKDate;
    private String UserName;
    private String DJDatetime;
    private String FHUser;
    private String FHDate;
    private String OrganName;
    private String UserID;
    private String OrganID;
    private String JXState;
    private String TypeID;
    private String RKNotes;
    private String CKDate;
    private String GHDate;
    private String cphm;
    private String njqk;
    private String bxqk;
    private String bxfy;
    private String yt;
    private String lylpj;
    private String ifgps;
    private String wxjzpj;
    private String CLType;
    private String SavePosition;
    private String SCDate;
    private String YYCJ;
    /**
     * PeriodV is the only primitive numeric field, so it reads 0 until set and cannot hold null as
     * the String fields can. A caller cannot tell an unset value from a real zero.
     */
    private int PeriodV;
    /**
     * GYS and JXType below are public too; direct assignment and their setters write the same
     * storage.
     */
    public String GYS;
    private String UseUnit;
    public String JXType;
    private String ifxxjx;
    private String jyOrganName;
    private String jyid;
    private String jyOrganID;

    /**
     * Several private fields, such as yzts, dgts, kzjc and gzts, are declared after or between
     * their accessors. Java resolves fields wherever they sit in the class body, so this placement
     * has no effect.
     */
    public String getYzts() {
        return yzts;
    }

    public void setYzts(String yzts) {
        this.yzts = yzts;
    }

    private String yzts;

    public String getDgts() {
        return dgts;
    }

    public void setDgts(String dgts) {
        this.dgts = dgts;
    }
    private String dgts;
    public String getKzjc() {
        return kzjc;
    }

    public void setKzjc(String kzjc) {
        this.kzjc = kzjc;
    }
    private String kzjc;
    private String lasthlcl;
    private String sgry;
    private String jydbid;
    private String zrr;

    public String getGzts() {
        return gzts;
    }

    public void setGzts(String gzts) {
        this.gzts = gzts;
    }

    private String gzts;

    public String getGHDate() {
        return GHDate;
    }
    public void setGHDate(String value) {
        this.GHDate = value;
    }
    public String getCKDate() {
        return CKDate;
    }
    public void setCKDate(String value) {
        this.CKDate = value;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public void setUseUserName(String useUserName) {
        this.useUserName = useUserName;
    }

    private String useUserName;
    public String getCKNotes() {
        return CKNotes;
    }
    public void setCKNotes(String value) {
        this.CKNotes = value;
    }
    private String CKNotes;
    public String getWgjc() {
        return wgjc;
    }

    public void setWgjc(String wgjc) {
        this.wgjc = wgjc;
    }
    public String getGznr() {
        return gznr;
    }
    public void setGznr(String gznr) {
        this.gznr = gznr;
    }
    public String getCclc() {
        return cclc;
    }
    public void setCclc(String cclc) {
        this.cclc = cclc;
    }
    public String getHllc() {
        return hllc;
    }
    public void setHllc(String hllc) {
        this.hllc = hllc;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    private String wgjc;
    private String gznr;
    private String cclc;
    private String hllc;
    private String category;

    /**
     * Returns the selection flag, which is false for a new instance and changes only through
     * setChecked. Because the getter is isChecked, the JavaBean property is named checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * As an ordinary non-transient field, the flag is serialized and restored with the rest of the
     * record rather than reset.
     */
    private boolean isChecked;

    /**
     * Leaves every field at its Java default: String fields null, PeriodV 0 and isChecked false.
     * All data arrives afterwards through setters or the public fields.
     */
    public MachineBHVo() {
    }

    public String getID() {
        return ID;
    }

    public String getJXType() {
        return JXType;
    }

    public void setJXType(String value) {
        this.JXType = value;
    }

    public String getLasthlcl() {
        return lasthlcl;
    }

    public void setLasthlcl(String lasthlcl) {
        this.lasthlcl = lasthlcl;
    }

    public String getSgry() {
        return sgry;
    }

    public void setSgry(String sgry) {
        this.sgry = sgry;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getJXBH() {
        return JXBH;
    }

    public void setJXBH(String value) {
        this.JXBH = value;
    }

    public String getJXPP() {
        return JXPP;
    }

    public void setJXPP(String value) {
        this.JXPP = value;
    }

    public String getCJ() {
        return CJ;
    }

    public void setCJ(String value) {
        this.CJ = value;
    }

    public String getBuyUser() {
        return BuyUser;
    }

    public void setBuyUser(String value) {
        this.BuyUser = value;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String value) {
        this.BuyDate = value;
    }

    public String getBuyFY() {
        return BuyFY;
    }

    public void setBuyFY(String value) {
        this.BuyFY = value;
    }

    public String getBFYear() {
        return BFYear;
    }

    public void setBFYear(String value) {
        this.BFYear = value;
    }

    public String getRKDate() {
        return RKDate;
    }

    public void setRKDate(String value) {
        this.RKDate = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    /**
     * Returns DJDatetime rendered as yyyy-MM-dd HH:mm:ss, or the raw value when there is nothing
     * to parse. The stored field is never modified, so getDJDatetime still returns the original
     * text.
     */
    public String getDJDatetimeFormat() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so those two cases
        // skip parsing. A string of only spaces is not empty and goes on to
        // DateUtil.parseDateTime.
        if (!TextUtils.isEmpty(DJDatetime))
            return DateUtil.format(DateUtil.parseDateTime(DJDatetime), "yyyy-MM-dd HH:mm:ss");
        // This line is reached only when DJDatetime is null or empty, so callers may get null
        // back. No try/catch surrounds the parse above, so text DateUtil cannot read surfaces as
        // an exception instead of falling back to the raw string.
        return DJDatetime;
    }

    public String getDJDatetime() {
        return DJDatetime;
    }

    public void setDJDatetime(String value) {
        this.DJDatetime = value;
    }

    public String getFHUser() {
        return FHUser;
    }

    public void setFHUser(String value) {
        this.FHUser = value;
    }

    public String getFHDate() {
        return FHDate;
    }

    public void setFHDate(String value) {
        this.FHDate = value;
    }

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String value) {
        this.OrganName = value;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    public String getOrganID() {
        return OrganID;
    }

    public void setOrganID(String value) {
        this.OrganID = value;
    }

    public String getJXState() {
        return JXState;
    }

    public void setJXState(String value) {
        this.JXState = value;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String value) {
        this.TypeID = value;
    }

    public String getRKNotes() {
        return RKNotes;
    }

    public void setRKNotes(String value) {
        this.RKNotes = value;
    }


    public String getCphm() {
        return cphm;
    }

    public void setCphm(String cphm) {
        this.cphm = cphm;
    }

    public String getNjqk() {
        return njqk;
    }

    public void setNjqk(String njqk) {
        this.njqk = njqk;
    }

    public String getBxqk() {
        return bxqk;
    }

    public void setBxqk(String bxqk) {
        this.bxqk = bxqk;
    }

    public String getBxfy() {
        return bxfy;
    }

    public void setBxfy(String bxfy) {
        this.bxfy = bxfy;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getLylpj() {
        return lylpj;
    }

    public void setLylpj(String lylpj) {
        this.lylpj = lylpj;
    }

    public String getIfgps() {
        return ifgps;
    }

    public void setIfgps(String ifgps) {
        this.ifgps = ifgps;
    }

    public String getWxjzpj() {
        return wxjzpj;
    }

    public void setWxjzpj(String wxjzpj) {
        this.wxjzpj = wxjzpj;
    }

    public String getCLType() {
        return CLType;
    }

    public void setCLType(String value) {
        this.CLType = value;
    }

    public String getSavePosition() {
        return SavePosition;
    }

    public void setSavePosition(String value) {
        this.SavePosition = value;
    }

    public String getSCDate() {
        return SCDate;
    }

    public void setSCDate(String value) {
        this.SCDate = value;
    }

    public String getYYCJ() {
        return YYCJ;
    }

    public void setYYCJ(String value) {
        this.YYCJ = value;
    }

    public int getPeriodV() {
        return PeriodV;
    }

    /**
     * The parameter shares the field's name, so this.PeriodV is needed to assign the field rather
     * than the parameter to itself.
     */
    public void setPeriodV(int PeriodV) {
        this.PeriodV = PeriodV;
    }

    public String getGYS() {
        return GYS;
    }

    public void setGYS(String value) {
        this.GYS = value;
    }

    public String getUseUnit() {
        return UseUnit;
    }

    public void setUseUnit(String value) {
        this.UseUnit = value;
    }

    public String getIfxxjx() {
        return ifxxjx;
    }

    public void setIfxxjx(String ifxxjx) {
        this.ifxxjx = ifxxjx;
    }

    public String getJyOrganName() {
        return jyOrganName;
    }

    public void setJyOrganName(String jyOrganName) {
        this.jyOrganName = jyOrganName;
    }

    public String getSbdh() {
        return sbdh;
    }

    public void setSbdh(String sbdh) {
        this.sbdh = sbdh;
    }

    private String sbdh;

    public String getJydbid() {
        return jydbid;
    }

    public void setJydbid(String jydbid) {
        this.jydbid = jydbid;
    }

    public String getZrr() {
        return zrr;
    }

    public void setZrr(String zrr) {
        this.zrr = zrr;
    }

    public String getJyid() {
        return jyid;
    }

    public void setJyid(String jyid) {
        this.jyid = jyid;
    }

    public String getJyOrganID() {
        return jyOrganID;
    }

    public void setJyOrganID(String jyOrganID) {
        this.jyOrganID = jyOrganID;
    }
}
