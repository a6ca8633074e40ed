/*
 * Holds one tunnel base-data record as a plain mutable bean. Every field starts as null and is
 * read or written only through its own get/set pair, with no validation, conversion or copying.
 * Numeric fields use boxed Integer and Float, so null can mean "not set", and most other values
 * are kept as raw String. Accessor names join get or set to the field name exactly as spelled, for
 * example getxh or getRoad_id.
 */
package com.welberel.highway2.app.feature.constructuredata.tunnel;

/**
 * 隧道基本信息
 */
public class TunnelInfo {
	/**
	 * Boxed Integer, so an unset record id stays null. get_id and set_id are its only accessors,
	 * and unboxing a null result into an int throws NullPointerException.
	 */
	private Integer _id = null;
	
	private String xh = null;

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer id) {
		_id = id;
	}

	private String sddm = null;

	private String czlxbh = null;

	private String sdmc = null;

	/**
	 * Float keeps about seven significant digits. Near 100000 it holds values in steps of
	 * 0.0078125, so 123456.789 is stored as 123456.7890625 and exact decimal comparisons can fail.
	 */
	private Float lczh = null;

	private Float czlczh = null;

	private String lxfx = null;

	private Float sdcd = null;

	private Float sdjk = null;

	private Float sdjg = null;

	private Float rxdk = null;

	private String jdkxs = null;

	private String cdkxs = null;

	private String dmxs = null;

	private String cqcl = null;

	private String dscl = null;

	private String lmmclx = null;

	private String sdpslx = null;

	/**
	 * Integer rather than int, so a count that was never set reads as null instead of 0.
	 */
	private Integer aqtdsl = null;

	private String sdzm = null;

	private String sdtf = null;

	private String sddzsb = null;

	private String xfss = null;

	/**
	 * Kept as free text: no format is parsed or checked here, so any parsing is left to the
	 * caller. The same holds for jgrq.
	 */
	private String sdxjrq = null;

	private String sjdwmc = null;

	private String sgdwmc = null;

	private String jldwmc = null;

	private String jgrq = null;

	private String gydw = null;

	private String tjnbdm = null;

	private String mqjszk = null;

	private String sdfl = null;

	private String sfdlcl = null;

	/**
	 * The three id fields below are Strings, so callers compare them as text, for example with
	 * equals.
	 */
	private String unit_id = null;

	private String company_id = null;

	/**
	 * Capitalised, unlike its neighbours. getRoad_id and setRoad_id keep that spelling, and the
	 * setter can leave out this because its parameter is named road_id.
	 */
	private String Road_id = null;

	public String getxh() {
		return xh;
	}

	/**
	 * Setters accept null, which returns a field to its initial state.
	 */
	public void setxh(String xh) {
		this.xh = xh;
	}

	public String getsddm() {
		return this.sddm;
	}

	public void setsddm(String sddm) {
		this.sddm = sddm;
	}

	public String getczlxbh() {
		return this.czlxbh;
	}

	public void setczlxbh(String czlxbh) {
		this.czlxbh = czlxbh;
	}

	public String getsdmc() {
		return this.sdmc;
	}

	public void setsdmc(String sdmc) {
		this.sdmc = sdmc;
	}

	public Float getlczh() {
		return this.lczh;
	}

	public void setlczh(Float lczh) {
		this.lczh = lczh;
	}

	public Float getczlczh() {
		return this.czlczh;
	}

	public void setczlczh(Float czlczh) {
		this.czlczh = czlczh;
	}

	public String getlxfx() {
		return this.lxfx;
	}

	public void setlxfx(String lxfx) {
		this.lxfx = lxfx;
	}

	public Float getsdcd() {
		return this.sdcd;
	}

	public void setsdcd(Float sdcd) {
		this.sdcd = sdcd;
	}

	public Float getsdjk() {
		return this.sdjk;
	}

	public void setsdjk(Float sdjk) {
		this.sdjk = sdjk;
	}

	public Float getsdjg() {
		return this.sdjg;
	}

	public void setsdjg(Float sdjg) {
		this.sdjg = sdjg;
	}

	public Float getrxdk() {
		return this.rxdk;
	}

	public void setrxdk(Float rxdk) {
		this.rxdk = rxdk;
	}

	public String getjdkxs() {
		return this.jdkxs;
	}

	public void setjdkxs(String jdkxs) {
		this.jdkxs = jdkxs;
	}

	public String getcdkxs() {
		return this.cdkxs;
	}

	public void setcdkxs(String cdkxs) {
		this.cdkxs = cdkxs;
	}

	public String getdmxs() {
		return this.dmxs;
	}

	public void setdmxs(String dmxs) {
		this.dmxs = dmxs;
	}

	public String getcqcl() {
		return this.cqcl;
	}

	public void setcqcl(String cqcl) {
		this.cqcl = cqcl;
	}

	public String getdscl() {
		return this.dscl;
	}

	public void setdscl(String dscl) {
		this.dscl = dscl;
	}

	public String getlmmclx() {
		return this.lmmclx;
	}

	public void setlmmclx(String lmmclx) {
		this.lmmclx = lmmclx;
	}

	public String getsdpslx() {
		return this.sdpslx;
	}

	public void setsdpslx(String sdpslx) {
		this.sdpslx = sdpslx;
	}

	public Integer getaqtdsl() {
		return this.aqtdsl;
	}

	public void setaqtdsl(Integer aqtdsl) {
		this.aqtdsl = aqtdsl;
	}

	public String getsdzm() {
		return this.sdzm;
	}

	public void setsdzm(String sdzm) {
		this.sdzm = sdzm;
	}

	public String getsdtf() {
		return this.sdtf;
	}

	public void setsdtf(String sdtf) {
		this.sdtf = sdtf;
	}

	public String getsddzsb() {
		return this.sddzsb;
	}

	public void setsddzsb(String sddzsb) {
		this.sddzsb = sddzsb;
	}

	public String getxfss() {
		return this.xfss;
	}

	public void setxfss(String xfss) {
		this.xfss = xfss;
	}

	public String getsdxjrq() {
		return this.sdxjrq;
	}

	public void setsdxjrq(String sdxjrq) {
		this.sdxjrq = sdxjrq;
	}

	public String getsjdwmc() {
		return this.sjdwmc;
	}

	public void setsjdwmc(String sjdwmc) {
		this.sjdwmc = sjdwmc;
	}

	public String getsgdwmc() {
		return this.sgdwmc;
	}

	public void setsgdwmc(String sgdwmc) {
		this.sgdwmc = sgdwmc;
	}

	public String getjldwmc() {
		return this.jldwmc;
	}

	public void setjldwmc(String jldwmc) {
		this.jldwmc = jldwmc;
	}

	public String getjgrq() {
		return this.jgrq;
	}

	public void setjgrq(String jgrq) {
		this.jgrq = jgrq;
	}

	public String getgydw() {
		return this.gydw;
	}

	public void setgydw(String gydw) {
		this.gydw = gydw;
	}

	public String getmqjszk() {
		return this.mqjszk;
	}

	public void setmqjszk(String mqjszk) {
		this.mqjszk = mqjszk;
	}

	public String getsdfl() {
		return this.sdfl;
	}

	public void setsdfl(String sdfl) {
		this.sdfl = sdfl;
	}

	public String getsfdlcl() {
		return this.sfdlcl;
	}

	public void setsfdlcl(String sfdlcl) {
		this.sfdlcl = sfdlcl;
	}

	public String getunit_id() {
		return this.unit_id;
	}

	public void setunit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public String getcompany_id() {
		return this.company_id;
	}

	public void setcompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String gettjnbdm() {
		return this.tjnbdm;
	}

	public void settjnbdm(String tjnbdm) {
		this.tjnbdm = tjnbdm;
	}

	public String getRoad_id() {
		return Road_id;
	}

	public void setRoad_id(String road_id) {
		Road_id = road_id;
	}

}
