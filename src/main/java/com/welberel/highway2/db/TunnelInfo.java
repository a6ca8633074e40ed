/*
 * Holds one tunnel's base-data row as plain fields, each with a getter and setter and no other
 * logic. Every field starts null, so a new instance has no values until setters fill it.
 * Measurements are boxed Float, the one count is Integer and the rest are String, so null can mark
 * an unset value in any field. Accessor names are get or set followed by the field name in its own
 * case, such as getxh or getRoad_id.
 */
package com.welberel.highway2.db;

/**
 * 基础数据管理隧道基本信息类
 */
public class TunnelInfo {

    /**
     * Null until set_id assigns it; nothing in this class generates it.
     */
    private Integer _id = null;
    private String xh = null;
    private String sddm = null;             //隧道代码
    private String czlxbh = null;
    private String sdmc = null;             //隧道名称
    /**
     * Float fields hold boxed values, so null and 0 are different states; unboxing a null one into
     * a float throws NullPointerException.
     */
    private Float lczh = null;             //里程桩号
    private Float czlczh = null;
    private String lxfx = null;             //路线方向
    private Float sdcd = null;             //隧道长度
    private Float sdjk = null;             //隧道净宽
    private Float sdjg = null;             //隧道净高
    private Float rxdk = null;
    private String jdkxs = null;             //进洞口形式
    private String cdkxs = null;
    private String dmxs = null;             //洞门形式
    private String cqcl = null;
    private String dscl = null;
    private String lmmclx = null;
    private String sdpslx = null;             //隧道排水类型
    /**
     * The only Integer field besides _id; it has no range check, so a negative count is stored as
     * given.
     */
    private Integer aqtdsl = null;             //安全通道数量
    private String sdzm = null;
    private String sdtf = null;
    private String sddzsb = null;
    private String xfss = null;
    private String sdxjrq = null;
    private String sjdwmc = null;
    private String sgdwmc = null;
    private String jldwmc = null;
    private String jgrq = null;
    private String gydw = null;
    private String mqjszk = null;
    private String sdfl = null;             //隧道分类
    private String sfdlcl = null;
    private String unit_id = null;             //单位编号
    private String company_id = null;             //公司编号
    private String tjnbdm = null;
    /**
     * The only field whose name starts with a capital; its accessors keep that spelling as
     * getRoad_id and setRoad_id.
     */
    private String Road_id = null;             //道路编号


    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    /**
     * The accessor keeps the field's lowercase spelling after get, so it is getxh, not getXh.
     */
    public String getxh() {
        return xh;
    }

    public void setxh(String _xh) {
        this.xh = _xh;
    }


    public String getsddm() {
        return sddm;
    }

    public void setsddm(String SDDM) {
        this.sddm = SDDM;
    }

    public String getczlxbh() {
        return czlxbh;
    }

    public void setczlxbh(String CZLXBH) {
        this.czlxbh = CZLXBH;
    }

    public String getsdmc() {
        return sdmc;
    }

    public void setsdmc(String SDMC) {
        this.sdmc = SDMC;
    }

    public Float getlczh() {
        return lczh;
    }

    /**
     * Setters store the argument as given, with no validation, conversion or null check.
     */
    public void setlczh(Float LCZH) {
        this.lczh = LCZH;
    }

    public Float getczlczh() {
        return czlczh;
    }

    public void setczlczh(Float CZLCZH) {
        this.czlczh = CZLCZH;
    }

    public String getlxfx() {
        return lxfx;
    }

    public void setlxfx(String LXFX) {
        this.lxfx = LXFX;
    }

    public Float getsdcd() {
        return sdcd;
    }

    /**
     * sdcd, sdjk and sdjg are independent; nothing here checks them against each other or against
     * lczh.
     */
    public void setsdcd(Float SDCD) {
        this.sdcd = SDCD;
    }

    public Float getsdjk() {
        return sdjk;
    }

    public void setsdjk(Float SDJK) {
        this.sdjk = SDJK;
    }

    public Float getsdjg() {
        return sdjg;
    }

    public void setsdjg(Float SDJG) {
        this.sdjg = SDJG;
    }

    public Float getrxdk() {
        return rxdk;
    }

    public void setrxdk(Float RXDK) {
        this.rxdk = RXDK;
    }

    public String getjdkxs() {
        return jdkxs;
    }

    public void setjdkxs(String JDKXS) {
        this.jdkxs = JDKXS;
    }

    public String getcdkxs() {
        return cdkxs;
    }

    public void setcdkxs(String CDKXS) {
        this.cdkxs = CDKXS;
    }

    public String getdmxs() {
        return dmxs;
    }

    public void setdmxs(String DMXS) {
        this.dmxs = DMXS;
    }

    public String getcqcl() {
        return cqcl;
    }

    public void setcqcl(String CQCL) {
        this.cqcl = CQCL;
    }

    public String getdscl() {
        return dscl;
    }

    public void setdscl(String DSCL) {
        this.dscl = DSCL;
    }

    public String getlmmclx() {
        return lmmclx;
    }

    public void setlmmclx(String LMMCLX) {
        this.lmmclx = LMMCLX;
    }

    public String getsdpslx() {
        return sdpslx;
    }

    public void setsdpslx(String SDPSLX) {
        this.sdpslx = SDPSLX;
    }

    public Integer getaqtdsl() {
        return aqtdsl;
    }

    public void setaqtdsl(Integer AQTDSL) {
        this.aqtdsl = AQTDSL;
    }

    public String getsdzm() {
        return sdzm;
    }

    public void setsdzm(String SDZM) {
        this.sdzm = SDZM;
    }

    public String getsdtf() {
        return sdtf;
    }

    public void setsdtf(String SDTF) {
        this.sdtf = SDTF;
    }

    public String getsddzsb() {
        return sddzsb;
    }

    public void setsddzsb(String SDDZSB) {
        this.sddzsb = SDDZSB;
    }

    public String getxfss() {
        return xfss;
    }

    public void setxfss(String XFSS) {
        this.xfss = XFSS;
    }

    public String getsdxjrq() {
        return sdxjrq;
    }

    public void setsdxjrq(String SDXJRQ) {
        this.sdxjrq = SDXJRQ;
    }

    public String getsjdwmc() {
        return sjdwmc;
    }

    public void setsjdwmc(String SJDWMC) {
        this.sjdwmc = SJDWMC;
    }

    public String getsgdwmc() {
        return sgdwmc;
    }

    public void setsgdwmc(String SGDWMC) {
        this.sgdwmc = SGDWMC;
    }

    public String getjldwmc() {
        return jldwmc;
    }

    public void setjldwmc(String JLDWMC) {
        this.jldwmc = JLDWMC;
    }

    public String getjgrq() {
        return jgrq;
    }

    public void setjgrq(String JGRQ) {
        this.jgrq = JGRQ;
    }

    public String getgydw() {
        return gydw;
    }

    public void setgydw(String GYDW) {
        this.gydw = GYDW;
    }

    public String getmqjszk() {
        return mqjszk;
    }

    public void setmqjszk(String MQJSZK) {
        this.mqjszk = MQJSZK;
    }

    public String getsdfl() {
        return sdfl;
    }

    public void setsdfl(String SDFL) {
        this.sdfl = SDFL;
    }

    public String getsfdlcl() {
        return sfdlcl;
    }

    public void setsfdlcl(String SFDLCL) {
        this.sfdlcl = SFDLCL;
    }

    public String getunit_id() {
        return unit_id;
    }

    public void setunit_id(String UNITID) {
        this.unit_id = UNITID;
    }

    public String getcompany_id() {
        return company_id;
    }

    public void setcompany_id(String COMPANYID) {
        this.company_id = COMPANYID;
    }

    public String gettjnbdm() {
        return tjnbdm;
    }

    public void settjnbdm(String TJNBDM) {
        this.tjnbdm = TJNBDM;
    }

    public String getRoad_id() {
        return Road_id;
    }

    public void setRoad_id(String ROADID) {
        this.Road_id = ROADID;
    }

}
