/*
 * Holds one bridge record as a plain bean: each field starts null and is read and written only
 * through its own getter and setter, with no validation, conversion or cross-field checks. Numeric
 * fields are boxed, so null means a value was never supplied, while zero is a real value. Accessor
 * names repeat each field name exactly after get or set, lowercase first letter included, as in
 * getxh rather than getXh.
 */
package com.welberel.highway2.db;

/**
 * 桥梁信息类
 *
 */
public class BridgeInfo {
	/**
	 * Null until set_id is called; nothing in this class assigns it.
	 */
	private Integer _id = null;//标识序号
	private String xh = null;//序号
	private String qldm = null;//桥梁代码
	/**
	 * Float, while the other stake and length values below are Double, so it keeps only about
	 * seven significant digits: 123456.789 stored here reads back as 123456.79.
	 */
	private Float zxzh = null;//中心桩号
	private String qlmc = null;//桥梁名称
	private String lxfx = null;//路线分幅
	private String qllb = null;//桥梁类别
	private String kydwlb = null;//建管单位类别
	private String kydwmc = null;//建管单位名称
	private String lxdm = null;//路线
	private String lxmc = null;//路线名称
	private String lxdj = null;//路线等级
	private String gllx = null;//公路类型
	private String xctdm = null;//下穿通道代码
	private Double xctdzh = null;//下穿通道桩号
	private String sjhz = null;//设计荷载
	private String txzz = null;//通行
	private Double kzjmg = null;//控制净空
	/**
	 * Integer, so a count left empty stays null; unboxing it into an int while it is null throws
	 * NullPointerException.
	 */
	private Integer zqks = null;//中桥孔数
	private Double zqzk = null;//中桥跨径
	private Double zqbk = null;//中桥全长
	private Double qyqc = null;//全长
	private Double hyqc = null;
	private String wxpd = null;//危险评定
	private String qmpz = null;//曲线配置
	private String gydw = null;//管养单位
	/**
	 * Kept as free text and never parsed here, so any date format is stored exactly as given.
	 */
	private String jcny = null;//建成年月
	private String qmzp = null;//桥面铺装
	private Double zzj = null;//总造价
	private String jszkpd = null;//技术状况评定
	private String bz = null;//备注
	private String zgfzr = null;//主管负责人
	private String tkr = null;//填卡人
	/**
	 * Also free text, stored unparsed like jcny.
	 */
	private String tkrq = null;//填卡日期
	private String sjdw = null;//设计单位
	private String sgdw = null;//施工单位
	private String jldw = null;//监理单位
	private String czlxbh = null;//车祸桥序号
	private Double czqwzh = null;//车祸桥桩号
	private String sfdlcl = null;//是否登陆处理
	/**
	 * unit_id, company_id and Road_id are independent strings, and this class does not check that
	 * they agree with one another.
	 */
	private String unit_id = null;//省份
	private String company_id = null;//路段分中心
	private String tjnbdm = null;//统计内部代码
	private String Road_id = null;//路段省份自带代码
	/**
	 * qc and Realzh are set separately and nothing here converts one into the other, so callers
	 * have to keep them consistent.
	 */
	private Double qc = null;//桩号（km）
	private String zkjg = null;//左空结构
	private String zdkj = null;//中断孔径
	private String gljg = null;
	private Double Realzh = null;//实际桩号（m）
	private Integer orderNo = null;//桥梁序号
	private String Dahh = null;//大桥小桥序号
	private Double sgzh = null;//施工桩号

	/**
	 * Returns null for a bridge whose _id was never set.
	 */
	public Integer get_id() {
		return _id;
	}

	/**
	 * The parameter shares the field's name, so the this. prefix is what makes the assignment
	 * reach the field. Without it the parameter would be assigned to itself.
	 */
	public void set_id(Integer _id) {
		this._id = _id;
	}

	public String getxh() {
		return xh;
	}

	public void setxh(String xh) {
		this.xh = xh;
	}

	public String getqldm() {
		return qldm;
	}

	public void setqldm(String qldm) {
		this.qldm = qldm;
	}

	public Float getzxzh() {
		return zxzh;
	}

	public void setzxzh(Float zxzh) {
		this.zxzh = zxzh;
	}

	public String getqlmc() {
		return qlmc;
	}

	public void setqlmc(String qlmc) {
		this.qlmc = qlmc;
	}

	public String getlxfx() {
		return lxfx;
	}

	public void setlxfx(String lxfx) {
		this.lxfx = lxfx;
	}

	public String getqllb() {
		return qllb;
	}

	public void setqllb(String qllb) {
		this.qllb = qllb;
	}

	public String getkydwlb() {
		return kydwlb;
	}

	public void setkydwlb(String kydwlb) {
		this.kydwlb = kydwlb;
	}

	public String getkydwmc() {
		return kydwmc;
	}

	public void setkydwmc(String kydwmc) {
		this.kydwmc = kydwmc;
	}

	public String getlxdm() {
		return lxdm;
	}

	public void setlxdm(String lxdm) {
		this.lxdm = lxdm;
	}

	public String getlxmc() {
		return lxmc;
	}

	public void setlxmc(String lxmc) {
		this.lxmc = lxmc;
	}

	public String getlxdj() {
		return lxdj;
	}

	public void setlxdj(String lxdj) {
		this.lxdj = lxdj;
	}

	public String getgllx() {
		return gllx;
	}

	public void setgllx(String gllx) {
		this.gllx = gllx;
	}

	public String getxctdm() {
		return xctdm;
	}

	public void setxctdm(String xctdm) {
		this.xctdm = xctdm;
	}

	public Double getxctdzh() {
		return xctdzh;
	}

	public void setxctdzh(Double xctdzh) {
		this.xctdzh = xctdzh;
	}

	public String getsjhz() {
		return sjhz;
	}

	public void setsjhz(String sjhz) {
		this.sjhz = sjhz;
	}

	public String gettxzz() {
		return txzz;
	}

	public void settxzz(String txzz) {
		this.txzz = txzz;
	}

	public Double getkzjmg() {
		return kzjmg;
	}

	public void setkzjmg(Double kzjmg) {
		this.kzjmg = kzjmg;
	}

	public Integer getzqks() {
		return zqks;
	}

	public void setzqks(Integer zqks) {
		this.zqks = zqks;
	}

	public Double getzqzk() {
		return zqzk;
	}

	public void setzqzk(Double zqzk) {
		this.zqzk = zqzk;
	}

	public Double getzqbk() {
		return zqbk;
	}

	public void setzqbk(Double zqbk) {
		this.zqbk = zqbk;
	}

	public Double getqyqc() {
		return qyqc;
	}

	public void setqyqc(Double qyqc) {
		this.qyqc = qyqc;
	}

	public Double gethyqc() {
		return hyqc;
	}

	public void sethyqc(Double hyqc) {
		this.hyqc = hyqc;
	}

	public String getwxpd() {
		return wxpd;
	}

	public void setwxpd(String wxpd) {
		this.wxpd = wxpd;
	}

	public String getqmpz() {
		return qmpz;
	}

	public void setqmpz(String qmpz) {
		this.qmpz = qmpz;
	}

	public String getgydw() {
		return gydw;
	}

	public void setgydw(String gydw) {
		this.gydw = gydw;
	}

	public String getjcny() {
		return jcny;
	}

	public void setjcny(String jcny) {
		this.jcny = jcny;
	}

	public String getqmzp() {
		return qmzp;
	}

	public void setqmzp(String qmzp) {
		this.qmzp = qmzp;
	}

	public Double getzzj() {
		return zzj;
	}

	public void setzzj(Double zzj) {
		this.zzj = zzj;
	}

	public String getjszkpd() {
		return jszkpd;
	}

	public void setjszkpd(String jszkpd) {
		this.jszkpd = jszkpd;
	}

	public String getbz() {
		return bz;
	}

	public void setbz(String bz) {
		this.bz = bz;
	}

	public String getzgfzr() {
		return zgfzr;
	}

	public void setzgfzr(String zgfzr) {
		this.zgfzr = zgfzr;
	}

	public String gettkr() {
		return tkr;
	}

	public void settkr(String tkr) {
		this.tkr = tkr;
	}

	public String gettkrq() {
		return tkrq;
	}

	public void settkrq(String tkrq) {
		this.tkrq = tkrq;
	}

	public String getsjdw() {
		return sjdw;
	}

	public void setsjdw(String sjdw) {
		this.sjdw = sjdw;
	}

	public String getsgdw() {
		return sgdw;
	}

	public void setsgdw(String sgdw) {
		this.sgdw = sgdw;
	}

	public String getjldw() {
		return jldw;
	}

	public void setjldw(String jldw) {
		this.jldw = jldw;
	}

	public String getczlxbh() {
		return czlxbh;
	}

	public void setczlxbh(String czlxbh) {
		this.czlxbh = czlxbh;
	}

	public Double getczqwzh() {
		return czqwzh;
	}

	public void setczqwzh(Double czqwzh) {
		this.czqwzh = czqwzh;
	}

	public String getsfdlcl() {
		return sfdlcl;
	}

	public void setsfdlcl(String sfdlcl) {
		this.sfdlcl = sfdlcl;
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

	public String gettjnbdm() {
		return tjnbdm;
	}

	public void settjnbdm(String tjnbdm) {
		this.tjnbdm = tjnbdm;
	}

	/**
	 * Capital R in both the field and the accessor name, unlike the lowercase names around it.
	 * Outside the class, getRoad_id is the only way to read it.
	 */
	public String getRoad_id() {
		return Road_id;
	}

	/**
	 * The parameter road_id differs in case from the field Road_id, so the plain assignment
	 * already targets the field.
	 */
	public void setRoad_id(String road_id) {
		Road_id = road_id;
	}

	public Double getqc() {
		return qc;
	}

	public void setqc(Double qc) {
		this.qc = qc;
	}

	public String getzkjg() {
		return zkjg;
	}

	public void setzkjg(String zkjg) {
		this.zkjg = zkjg;
	}

	public String getzdkj() {
		return zdkj;
	}

	public void setzdkj(String zdkj) {
		this.zdkj = zdkj;
	}

	public String getgljg() {
		return gljg;
	}

	public void setgljg(String gljg) {
		this.gljg = gljg;
	}

	public Double getRealzh() {
		return Realzh;
	}

	/**
	 * Same pattern as setRoad_id: realzh and Realzh are different names, so no this. prefix is
	 * needed.
	 */
	public void setRealzh(Double realzh) {
		Realzh = realzh;
	}

	/**
	 * Returns null when no order number has been set, so comparing two such values by unboxing
	 * would throw.
	 */
	public Integer getorderNo() {
		return orderNo;
	}

	public void setorderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public String getDahh() {
		return Dahh;
	}

	/**
	 * Dahh is capitalized like Road_id and Realzh, and its setter uses the same case-based
	 * assignment.
	 */
	public void setDahh(String dahh) {
		Dahh = dahh;
	}

	/**
	 * Like the other Double getters, returns null when no value was set.
	 */
	public Double getsgzh() {
		return sgzh;
	}

	public void setsgzh(Double sgzh) {
		this.sgzh = sgzh;
	}

}
