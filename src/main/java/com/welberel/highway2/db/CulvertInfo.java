package com.welberel.highway2.db;

/**
 * 涵洞信息类
 * 
 */
public class CulvertInfo {
	/**
	 * Plain data holder with boxed fields that are null until set; it is not uploadable through
	 * CommonUploadableObject. Accessors keep the field name's exact case after get or set, and
	 * name-based lookups must match that spelling.
	 */
	private Integer _id = null;//对象标识ID
	private String xh = null;//序号
	private String hddm = null;//涵洞代码
	/**
	 * Kept as text, while czlcz and sgzh are Double. Code that compares stakes across these fields
	 * has to convert between the two forms.
	 */
	private String lcz = null;//里程桩，字符串型
	private String lxfx = null;//路线分幅
	private String hdlx = null;//涵洞类型
	private String hdkj = null;//涵洞跨径
	private Integer hdks = null;//涵洞孔数
	private Double hdjg = null;//涵洞净高
	private String dscl = null;//洞室材料
	private String ddcl = null;//端墙材料
	private String pdxs = null;//铺底形式
	private Double ddpd = null;//铺底厚度
	private String ddicl = null;//帽石材料
	private String jdkcl = null;//进出水口材料
	private Double dscd = null;//洞室长度
	private String hdyzxjj = null;//涵洞与中心线夹角
	private String hdyt = null;//涵洞用途
	private String jszk = null;//基础嵌入岩层
	private String cdkxs = null;//长短孔性质
	private String cdkcl = null;//长短孔材料
	private String jdkxs = null;//加大孔性质
	private String sfdlcl = null;//是否登陆处理
	private String czlxbh = null;//车祸涵序号
	private Double czlcz = null;//车祸涵洞里程桩
	private String Notes = null;
	private String unit_id = null;//省份
	private String company_id = null;//路段分中心
	/**
	 * Spelled Road_ID here but Road_id in BridgeInfo, so the accessors are getRoad_ID and
	 * getRoad_id respectively.
	 */
	private String Road_ID = null;//路段省份自带代码
	private Integer orderNo = null;//涵洞序号
	private Double sgzh = null;//施工桩号
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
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
	public Integer getorderNo() {
		return orderNo;
	}
	public void setorderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}
	public Double getsgzh() {
		return sgzh;
	}
	public void setsgzh(Double sgzh) {
		this.sgzh = sgzh;
	}
	
}
