/*
 * Plain holder for one culvert record: 31 fields, each with a getter and setter that store and
 * return the value unchanged, with no validation, derived values or shared state. Numbers use
 * boxed Integer and Double, so null can mark a missing value apart from zero.
 */
package com.welberel.highway2.app.feature.constructuredata.curvert;

/**
 * 涵洞信息类
 */
public class CulvertInfo {

    /**
     * Every field starts as null, so a new CulvertInfo reports each value as unset until its
     * setter runs; the explicit null matches the Java default.
     */
    private Integer _id = null;
    private String xh = null;
    private String hddm = null;
    private String lcz = null;
    private String lxfx = null;
    private String hdlx = null;
    private String hdkj = null;
    /**
     * hdks and the Double fields below are boxed: unboxing one into an int or double while it is
     * still null throws NullPointerException, so test for null first.
     */
    private Integer hdks = null;
    private Double hdjg = null;
    private String dscl = null;
    private String ddcl = null;
    private String pdxs = null;
    private Double ddpd = null;
    private String ddicl = null;
    private String jdkcl = null;
    private Double dscd = null;
    private String hdyzxjj = null;
    private String hdyt = null;
    private String jszk = null;
    private String cdkxs = null;
    private String cdkcl = null;
    private String jdkxs = null;
    private String sfdlcl = null;
    private String czlxbh = null;
    private Double czlcz = null;
    /**
     * Notes, unit_id, company_id and Road_ID keep their own casing and underscores, and their
     * accessors copy it, as getNotes, getunit_id, getcompany_id and getRoad_ID.
     */
    private String Notes = null;
    private String unit_id = null;
    private String company_id = null;
    private String Road_ID = null;
    private Integer orderNo = null;
    private Double sgzh = null;

    /**
     * Accessor names append the field name without capitalising it, as get_id, getxh and gethddm,
     * so callers must use these exact spellings rather than a getXh form.
     */
    public Integer get_id() {
        return _id;
    }

    /**
     * The parameter is paramsId, so this._id is set directly; nothing checks that the id is
     * non-null or positive.
     */
    public void set_id(Integer paramsId) {
        this._id = paramsId;
    }

    public String getxh() {
        return xh;
    }

    public void setxh(String xh) {
        this.xh = xh;
    }

    public String gethddm() {
        return hddm;
    }

    public void sethddm(String hddm) {
        this.hddm = hddm;
    }

    public String getlcz() {
        return lcz;
    }

    public void setlcz(String lcz) {
        this.lcz = lcz;
    }

    public String getlxfx() {
        return lxfx;
    }

    public void setlxfx(String lxfx) {
        this.lxfx = lxfx;
    }

    public String gethdlx() {
        return hdlx;
    }

    public void sethdlx(String hdlx) {
        this.hdlx = hdlx;
    }

    public String gethdkj() {
        return hdkj;
    }

    public void sethdkj(String hdkj) {
        this.hdkj = hdkj;
    }

    public Integer gethdks() {
        return hdks;
    }

    public void sethdks(Integer hdks) {
        this.hdks = hdks;
    }

    public Double gethdjg() {
        return hdjg;
    }

    public void sethdjg(Double hdjg) {
        this.hdjg = hdjg;
    }

    public String getdscl() {
        return dscl;
    }

    public void setdscl(String dscl) {
        this.dscl = dscl;
    }

    public String getddcl() {
        return ddcl;
    }

    public void setddcl(String ddcl) {
        this.ddcl = ddcl;
    }

    public String getpdxs() {
        return pdxs;
    }

    public void setpdxs(String pdxs) {
        this.pdxs = pdxs;
    }

    public Double getddpd() {
        return ddpd;
    }

    public void setddpd(Double ddpd) {
        this.ddpd = ddpd;
    }

    public String getddicl() {
        return ddicl;
    }

    public void setddicl(String ddicl) {
        this.ddicl = ddicl;
    }

    public String getjdkcl() {
        return jdkcl;
    }

    public void setjdkcl(String jdkcl) {
        this.jdkcl = jdkcl;
    }

    public Double getdscd() {
        return dscd;
    }

    public void setdscd(Double dscd) {
        this.dscd = dscd;
    }

    public String gethdyzxjj() {
        return hdyzxjj;
    }

    public void sethdyzxjj(String hdyzxjj) {
        this.hdyzxjj = hdyzxjj;
    }

    public String gethdyt() {
        return hdyt;
    }

    public void sethdyt(String hdyt) {
        this.hdyt = hdyt;
    }

    public String getjszk() {
        return jszk;
    }

    public void setjszk(String jszk) {
        this.jszk = jszk;
    }

    public String getcdkxs() {
        return cdkxs;
    }

    public void setcdkxs(String cdkxs) {
        this.cdkxs = cdkxs;
    }

    public String getcdkcl() {
        return cdkcl;
    }

    public void setcdkcl(String cdkcl) {
        this.cdkcl = cdkcl;
    }

    public String getjdkxs() {
        return jdkxs;
    }

    public void setjdkxs(String jdkxs) {
        this.jdkxs = jdkxs;
    }

    public String getsfdlcl() {
        return sfdlcl;
    }

    public void setsfdlcl(String sfdlcl) {
        this.sfdlcl = sfdlcl;
    }

    public String getczlxbh() {
        return czlxbh;
    }

    public void setczlxbh(String czlxbh) {
        this.czlxbh = czlxbh;
    }

    public Double getczlcz() {
        return czlcz;
    }

    public void setczlcz(Double czlcz) {
        this.czlcz = czlcz;
    }

    public String getNotes() {
        return Notes;
    }

    /**
     * The parameter notes differs from the field Notes only in case, so the bare Notes names the
     * field; setRoad_ID relies on the same rule.
     */
    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getunit_id() {
        return unit_id;
    }

    public void setunit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getcompany_id() {
        return company_id;
    }

    public void setcompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getRoad_ID() {
        return Road_ID;
    }

    public void setRoad_ID(String road_ID) {
        Road_ID = road_ID;
    }

    /**
     * orderNo is stored as given; nothing in this class keeps it unique or in sequence across
     * records.
     */
    public Integer getorderNo() {
        return orderNo;
    }

    public void setorderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * sgzh is returned exactly as set; no rounding or unit conversion happens here, and a null
     * stays null.
     */
    public Double getsgzh() {
        return sgzh;
    }

    public void setsgzh(Double sgzh) {
        this.sgzh = sgzh;
    }

}
