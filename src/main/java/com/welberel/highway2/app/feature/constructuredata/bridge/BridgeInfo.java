/*
 * Holds one record of named values as a plain bean; each field is a String or a boxed number with
 * a get and set pair and no other logic. Every field starts null, so each getter returns null
 * until its setter runs. Unboxing a numeric field to a primitive before it is set throws
 * NullPointerException.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

public class BridgeInfo {
	//自增编号
	private Integer _id = null;
	private String xh =null;
	private String qldm =null; 
	/**
	 * zxzh is the only Float field while the other decimals are Double, so assigning between them
	 * needs an explicit conversion.
	 */
	private Float zxzh =null; 
	private String qlmc =null; 
	private String lxfx =null; 
	private String qllb =null; 
	private String kydwlb =null;
	private String kydwmc =null;
	private String lxdm =null; 
	private String lxmc =null; 
	private String lxdj =null; 
	private String gllx =null; 
	private String xctdm =null; 
	private Double xctdzh =null; 
	private String sjhz =null; 
	private String txzz =null; 
	private Double kzjmg =null; 
	/**
	 * zqks and orderNo are the Integer fields; code that sorts or adds by them must allow for
	 * null.
	 */
	private Integer zqks =null; 
	private Double zqzk =null; 
    private Double zqbk =null;
    private Double qyqc =null;
    private Double hyqc =null;
    private String wxpd =null; 
    private String qmpz =null; 
    private String gydw =null; 
    private String jcny =null; 
    private String qmzp =null; 
    private Double zzj =null; 
    private String jszkpd =null; 
    private String bz =null; 
    private String zgfzr =null; 
    private String tkr =null; 
    private String tkrq =null; 
    private String sjdw =null; 
    private String sgdw =null; 
    private String jldw =null; 
    private String czlxbh =null; 
    private Double czqwzh =null; 
    private String sfdlcl =null; 
	/**
	 * From here on several names are mixed-case or underscored, such as Road_id, Realzh and Dahh.
	 * Their accessors keep that exact spelling.
	 */
	private String unit_id =null;
	private String company_id =null;
	private String tjnbdm =null;
	private String Road_id =null;
	private Double qc =null;
	private String zkjg =null;
	private String zdkj =null;
	private String gljg =null;
	private Double Realzh =null;
	private Integer orderNo=null;
	private String Dahh=null;
	private Double sgzh =null; 
	//自增编号
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	/**
	 * Accessors append the field name unchanged after get or set, as in getxh for xh. Anything
	 * mapping by method name must use this spelling rather than a capitalised one.
	 */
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
	
	public String getRoad_id() {
		return Road_id;
	}
	public void setRoad_id(String Road_id) {
		this.Road_id = Road_id;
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
	public void setRealzh(Double Realzh) {
		this.Realzh = Realzh;
	}	
	
	public Integer getorderNo() {
		return orderNo;
	}
	
	public void setorderNo(Integer orderNo) {
		this.orderNo= orderNo;
	}	
	
	public String getDahh() {
		return Dahh;
	}
	public void setDahh(String Dahh) {
		this.Dahh = Dahh;
	}		

	public Double getsgzh() {
		return sgzh;
	}
	public void setsgzh(Double sgzh) {
		this.sgzh = sgzh;
	}
}
