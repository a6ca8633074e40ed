/*
 * A serializable record of many text fields, a few float measures and a set of integer counts,
 * each exposed through a plain getter and setter that reads or assigns the field with no checks or
 * conversion. Photo URLs are kept in a separate string set that setPic fills from a JSON array.
 * getPhotoURLs hands out that set directly, so callers share the live set rather than a copy. The
 * object has no behaviour beyond this, so any validation or formatting must happen in the code
 * that fills or reads it.
 */
package com.welberel.highway2.app.feature.constructuredata.servicearea;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class Fwqinfo implements Serializable {
	/**
	 * Fixed serial version so instances written with ObjectOutputStream can still be read after
	 * compatible edits to the class; changing it makes previously serialized objects fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8016444750626057683L;
	/**
	 * The fields have no access modifier, so code in the same package can read or assign them
	 * directly, bypassing the setters below; String fields stay null until set.
	 */
	String lxdm;
	String lxmc;
	String xh;
	String FWQMC;
	/**
	 * Float fields without an initialiser, such as this one and JZMJ, start at 0.0 by language
	 * default, so an unset value cannot be told apart from a real zero.
	 */
	float ZXZH;
	String YDGM;
	String FWQLX;
	String BZ;
	String JBQK;
	String Road_ID;
	String WZFX;
	String QZDDMFX;
	String BZFS;
	float JZMJ;
	String JCZJ;
	String FWQXZ;
	String JTXXGSP;
	String CQJKSS;
	String JTDXBSP;
	String CQZMSS;
	String JYZMC;
	String JYZLXDH;
	/**
	 * These explicit zero initialisers match the language default, so a count of 0 means either
	 * never set or genuinely zero.
	 */
	int JYQ1 = 0;
	int JYQ2 = 0;
	int JYQ3 = 0;
	int JYQ4 = 0;
	int JYQ5 = 0;
	int CCZW = 0;
	int KCW = 0;
	int HCW = 0;
	int XCW = 0;
	int NCXBW = 0;
	int NCDBDW = 0;
	int NCCJRDW = 0;
	int NCDW = 0;
	int NVCJRWD = 0;
	int CW = 0;
	String TGZSFW;
	String CYFWLX;
	String YCJDQK;
	String TGCSFW;
	String ATMQKJFW;
	String TGQCXLFW;
	String QCXLPP;
	String QCXLFW;
	String GSJSXC;
	String DZXSP;
	String JKSXJ;
	String XXCXXT;
	String GYDH;
	String HLW;
	String YLJH;
	String JWS;
	String JSCDSZ;
	/**
	 * These two floats also start at 0 and, being primitives, can never hold null, unlike the
	 * String fields around them.
	 */
	float JSCDCD=0;
	float JIASCDCD=0;
	String GLYF;
	String YGSS;
	String FZSBYF;
	String WSCLSS;
	String LJCLSS;
	String LYXXYL;
	String RWLSZRWCZS;
	String CCWLFW;
	String ZYNMXSQ;
	String DFTCXSQ;
	String QT;
	String DWMC;
	String DWFZR;
	String ZRRDH;
	String DWMC2;
	String DWFZR2;
	String ZRRDH2;
	String TBSJ;
	String TBR;
	String GXSJ;
	String GXR;
	/**
	 * Kept as Strings rather than numbers, so nothing is parsed or range-checked when they are
	 * set; a caller needing numeric values must parse them and handle malformed text itself.
	 */
	String JD;
	String WD;
	String RecordDate;
	String Notes;
	/** 图片的URL地址 */
	private Set<String> photoURLs = new HashSet<String>();
	
	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getFWQMC() {
		return FWQMC;
	}

	public void setFWQMC(String fWQMC) {
		FWQMC = fWQMC;
	}

	public float getZXZH() {
		return ZXZH;
	}

	public void setZXZH(float zXZH) {
		ZXZH = zXZH;
	}

	public String getYDGM() {
		return YDGM;
	}

	public void setYDGM(String yDGM) {
		YDGM = yDGM;
	}

	public String getFWQLX() {
		return FWQLX;
	}

	public void setFWQLX(String fWQLX) {
		FWQLX = fWQLX;
	}

	public String getBZ() {
		return BZ;
	}

	public void setBZ(String bZ) {
		BZ = bZ;
	}

	public String getJBQK() {
		return JBQK;
	}

	public void setJBQK(String jBQK) {
		JBQK = jBQK;
	}

	public String getRoad_ID() {
		return Road_ID;
	}

	public void setRoad_ID(String road_ID) {
		Road_ID = road_ID;
	}

	public String getWZFX() {
		return WZFX;
	}

	public void setWZFX(String wZFX) {
		WZFX = wZFX;
	}

	public String getQZDDMFX() {
		return QZDDMFX;
	}

	public void setQZDDMFX(String qZDDMFX) {
		QZDDMFX = qZDDMFX;
	}

	public String getBZFS() {
		return BZFS;
	}

	public void setBZFS(String bZFS) {
		BZFS = bZFS;
	}

	public float getJZMJ() {
		return JZMJ;
	}

	public void setJZMJ(float jZMJ) {
		JZMJ = jZMJ;
	}

	public String getJCZJ() {
		return JCZJ;
	}

	public void setJCZJ(String jCZJ) {
		JCZJ = jCZJ;
	}

	public String getFWQXZ() {
		return FWQXZ;
	}

	public void setFWQXZ(String fWQXZ) {
		FWQXZ = fWQXZ;
	}

	public String getJTXXGSP() {
		return JTXXGSP;
	}

	public void setJTXXGSP(String jTXXGSP) {
		JTXXGSP = jTXXGSP;
	}

	public String getCQJKSS() {
		return CQJKSS;
	}

	public void setCQJKSS(String cQJKSS) {
		CQJKSS = cQJKSS;
	}

	public String getJTDXBSP() {
		return JTDXBSP;
	}

	public void setJTDXBSP(String jTDXBSP) {
		JTDXBSP = jTDXBSP;
	}

	public String getCQZMSS() {
		return CQZMSS;
	}

	public void setCQZMSS(String cQZMSS) {
		CQZMSS = cQZMSS;
	}

	public String getJYZMC() {
		return JYZMC;
	}

	public void setJYZMC(String jYZMC) {
		JYZMC = jYZMC;
	}

	public String getJYZLXDH() {
		return JYZLXDH;
	}

	public void setJYZLXDH(String jYZLXDH) {
		JYZLXDH = jYZLXDH;
	}

	/**
	 * The counts are plain ints with no bounds check, so a negative value passed to any of these
	 * setters is stored as given.
	 */
	public int getJYQ1() {
		return JYQ1;
	}

	public void setJYQ1(int jYQ1) {
		JYQ1 = jYQ1;
	}

	public int getJYQ2() {
		return JYQ2;
	}

	public void setJYQ2(int jYQ2) {
		JYQ2 = jYQ2;
	}

	public int getJYQ3() {
		return JYQ3;
	}

	public void setJYQ3(int jYQ3) {
		JYQ3 = jYQ3;
	}

	public int getJYQ4() {
		return JYQ4;
	}

	public void setJYQ4(int jYQ4) {
		JYQ4 = jYQ4;
	}

	public int getJYQ5() {
		return JYQ5;
	}

	public void setJYQ5(int jYQ5) {
		JYQ5 = jYQ5;
	}

	public int getCCZW() {
		return CCZW;
	}

	public void setCCZW(int cCZW) {
		CCZW = cCZW;
	}

	public int getKCW() {
		return KCW;
	}

	public void setKCW(int kCW) {
		KCW = kCW;
	}

	public int getHCW() {
		return HCW;
	}

	public void setHCW(int hCW) {
		HCW = hCW;
	}

	public int getXCW() {
		return XCW;
	}

	public void setXCW(int xCW) {
		XCW = xCW;
	}

	public int getNCXBW() {
		return NCXBW;
	}

	public void setNCXBW(int nCXBW) {
		NCXBW = nCXBW;
	}

	public int getNCDBDW() {
		return NCDBDW;
	}

	public void setNCDBDW(int nCDBDW) {
		NCDBDW = nCDBDW;
	}

	public int getNCCJRDW() {
		return NCCJRDW;
	}

	public void setNCCJRDW(int nCCJRDW) {
		NCCJRDW = nCCJRDW;
	}

	public int getNCDW() {
		return NCDW;
	}

	public void setNCDW(int nCDW) {
		NCDW = nCDW;
	}

	public int getNVCJRWD() {
		return NVCJRWD;
	}

	public void setNVCJRWD(int nVCJRWD) {
		NVCJRWD = nVCJRWD;
	}

	public String getTGZSFW() {
		return TGZSFW;
	}

	public void setTGZSFW(String tGZSFW) {
		TGZSFW = tGZSFW;
	}

	public int getCW() {
		return CW;
	}

	public void setCW(int cW) {
		CW = cW;
	}

	public String getCYFWLX() {
		return CYFWLX;
	}

	public void setCYFWLX(String cYFWLX) {
		CYFWLX = cYFWLX;
	}

	public String getYCJDQK() {
		return YCJDQK;
	}

	public void setYCJDQK(String yCJDQK) {
		YCJDQK = yCJDQK;
	}

	public String getTGCSFW() {
		return TGCSFW;
	}

	public void setTGCSFW(String tGCSFW) {
		TGCSFW = tGCSFW;
	}

	public String getATMQKJFW() {
		return ATMQKJFW;
	}

	public void setATMQKJFW(String aTMQKJFW) {
		ATMQKJFW = aTMQKJFW;
	}

	public String getTGQCXLFW() {
		return TGQCXLFW;
	}

	public void setTGQCXLFW(String tGQCXLFW) {
		TGQCXLFW = tGQCXLFW;
	}

	public String getQCXLPP() {
		return QCXLPP;
	}

	public void setQCXLPP(String qCXLPP) {
		QCXLPP = qCXLPP;
	}

	public String getQCXLFW() {
		return QCXLFW;
	}

	public void setQCXLFW(String qCXLFW) {
		QCXLFW = qCXLFW;
	}

	public String getGSJSXC() {
		return GSJSXC;
	}

	public void setGSJSXC(String gSJSXC) {
		GSJSXC = gSJSXC;
	}

	public String getDZXSP() {
		return DZXSP;
	}

	public void setDZXSP(String dZXSP) {
		DZXSP = dZXSP;
	}

	public String getJKSXJ() {
		return JKSXJ;
	}

	public void setJKSXJ(String jKSXJ) {
		JKSXJ = jKSXJ;
	}

	public String getXXCXXT() {
		return XXCXXT;
	}

	public void setXXCXXT(String xXCXXT) {
		XXCXXT = xXCXXT;
	}

	public String getGYDH() {
		return GYDH;
	}

	public void setGYDH(String gYDH) {
		GYDH = gYDH;
	}

	public String getHLW() {
		return HLW;
	}

	public void setHLW(String hLW) {
		HLW = hLW;
	}

	public String getYLJH() {
		return YLJH;
	}

	public void setYLJH(String yLJH) {
		YLJH = yLJH;
	}

	public String getJWS() {
		return JWS;
	}

	public void setJWS(String jWS) {
		JWS = jWS;
	}

	public String getJSCDSZ() {
		return JSCDSZ;
	}

	public void setJSCDSZ(String jSCDSZ) {
		JSCDSZ = jSCDSZ;
	}

	public float getJSCDCD() {
		return JSCDCD;
	}

	public void setJSCDCD(float jSCDCD) {
		JSCDCD = jSCDCD;
	}

	public float getJIASCDCD() {
		return JIASCDCD;
	}

	public void setJIASCDCD(float jIASCDCD) {
		JIASCDCD = jIASCDCD;
	}

	public String getGLYF() {
		return GLYF;
	}

	public void setGLYF(String gLYF) {
		GLYF = gLYF;
	}

	public String getYGSS() {
		return YGSS;
	}

	public void setYGSS(String yGSS) {
		YGSS = yGSS;
	}

	public String getFZSBYF() {
		return FZSBYF;
	}

	public void setFZSBYF(String fZSBYF) {
		FZSBYF = fZSBYF;
	}

	public String getWSCLSS() {
		return WSCLSS;
	}

	public void setWSCLSS(String wSCLSS) {
		WSCLSS = wSCLSS;
	}

	public String getLJCLSS() {
		return LJCLSS;
	}

	public void setLJCLSS(String lJCLSS) {
		LJCLSS = lJCLSS;
	}

	public String getLYXXYL() {
		return LYXXYL;
	}

	public void setLYXXYL(String lYXXYL) {
		LYXXYL = lYXXYL;
	}

	public String getRWLSZRWCZS() {
		return RWLSZRWCZS;
	}

	public void setRWLSZRWCZS(String rWLSZRWCZS) {
		RWLSZRWCZS = rWLSZRWCZS;
	}

	public String getCCWLFW() {
		return CCWLFW;
	}

	public void setCCWLFW(String cCWLFW) {
		CCWLFW = cCWLFW;
	}

	public String getZYNMXSQ() {
		return ZYNMXSQ;
	}

	public void setZYNMXSQ(String zYNMXSQ) {
		ZYNMXSQ = zYNMXSQ;
	}

	public String getDFTCXSQ() {
		return DFTCXSQ;
	}

	public void setDFTCXSQ(String dFTCXSQ) {
		DFTCXSQ = dFTCXSQ;
	}

	public String getQT() {
		return QT;
	}

	public void setQT(String qT) {
		QT = qT;
	}

	public String getDWMC() {
		return DWMC;
	}

	public void setDWMC(String dWMC) {
		DWMC = dWMC;
	}

	public String getDWFZR() {
		return DWFZR;
	}

	public void setDWFZR(String dWFZR) {
		DWFZR = dWFZR;
	}

	public String getZRRDH() {
		return ZRRDH;
	}

	public void setZRRDH(String zRRDH) {
		ZRRDH = zRRDH;
	}

	public String getDWMC2() {
		return DWMC2;
	}

	public void setDWMC2(String dWMC2) {
		DWMC2 = dWMC2;
	}

	public String getDWFZR2() {
		return DWFZR2;
	}

	public void setDWFZR2(String dWFZR2) {
		DWFZR2 = dWFZR2;
	}

	public String getZRRDH2() {
		return ZRRDH2;
	}

	public void setZRRDH2(String zRRDH2) {
		ZRRDH2 = zRRDH2;
	}

	public String getTBSJ() {
		return TBSJ;
	}

	public void setTBSJ(String tBSJ) {
		TBSJ = tBSJ;
	}

	public String getTBR() {
		return TBR;
	}

	public void setTBR(String tBR) {
		TBR = tBR;
	}

	public String getGXSJ() {
		return GXSJ;
	}

	public void setGXSJ(String gXSJ) {
		GXSJ = gXSJ;
	}

	public String getGXR() {
		return GXR;
	}

	public void setGXR(String gXR) {
		GXR = gXR;
	}

	public String getLxdm() {
		return lxdm;
	}

	public void setLxdm(String lxdm) {
		this.lxdm = lxdm;
	}

	public String getLxmc() {
		return lxmc;
	}

	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wD) {
		WD = wD;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}
	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	/**
	 * Stores the given set by reference without copying, so later edits by the caller show up
	 * here. Passing null makes a later setPic call throw NullPointerException, and a Set that is
	 * not Serializable makes serializing this object fail.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * Returns the live set, not a copy, so adding or removing entries through the result changes
	 * this object's photo list.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}
	// 遍历URL地址，将每个地址都添加到photoURLs中
	public void setPic(JSONArray jsonArray) {
		// A null array leaves the set as it was. Entries are added to whatever the set already
		// holds, so calling setPic twice accumulates URLs from both arrays rather than replacing
		// them.
		if (jsonArray != null) {
			// Reads by index from 0 to length() - 1; for a three-entry array the loop runs with i
			// = 0, 1, 2.
			for (int i = 0; i < jsonArray.length(); i++) {
				// optString turns each entry into a String without throwing. Because the set is a
				// HashSet, a repeated URL is stored once and iteration order does not follow the
				// array; for example ["a","b","a"] leaves two entries.
				photoURLs.add(jsonArray.optString(i));
			}
		}
		// Hands the same set back to the setter, so the field still refers to the set just filled
		// and nothing is replaced.
		setPhotoURLs(photoURLs);
	}
}
