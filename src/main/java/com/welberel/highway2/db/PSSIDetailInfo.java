/*
 * Describes one row of the CHK_Mqi_Pssi_Detail table. It holds the curve rate, SSI and PSSI
 * readings as strings and supplies the SQL that creates the table. When the class is loaded, it
 * adds Chinese labels for the three columns to the inherited ChineseFieldNames map.
 */
package com.welberel.highway2.db;

public class PSSIDetailInfo extends BaseDetailRecordInfo {
	public static final String PSSI_CURVE = "Curve";
	public static final String PSSI_SSI = "SSI";
	public static final String PSSI_VALUE = "PSSI";
	
	public static final String TABLE_NAME = "CHK_Mqi_Pssi_Detail";
	/**
	 * FID holds the master record's key. PSSIMasterInfo loads its details by selecting rows whose
	 * FID equals its own main key value.
	 */
	public static final String SQL_CREATE_TABLE = 
		"create table " + TABLE_NAME + " (" +
		"_id integer primary key autoincrement," +
		"ID text not null," +
		"FID text," +
		"OrderNo integer," +
		"CheckObject text," +
		"Curve real," +
		"SSI real," +
		"PSSI real," +
		"UploadState integer);";
	
	static {
		ChineseFieldNames.put(PSSI_CURVE, "曲线率");
		ChineseFieldNames.put(PSSI_SSI, "SSI值");
		ChineseFieldNames.put(PSSI_VALUE, "PSSI值");
	}
	
	private String Curve = null;
	/**
	 * 曲线率
	 */
	public String getCurve() {
		return Curve;
	}
	public void setCurve(String curve) {
		Curve = curve;
	}

	private String SSI = null;
	/**
	 * SSI值
	 */
	public String getSSI() {
		return SSI;
	}
	public void setSSI(String sSI) {
		this.SSI = sSI;
	}
	
	private String PSSI = null;
	public String getPSSI() {
		return PSSI;
	}
	public void setPSSI(String pSSI) {
		PSSI = pSSI;
	}
}
