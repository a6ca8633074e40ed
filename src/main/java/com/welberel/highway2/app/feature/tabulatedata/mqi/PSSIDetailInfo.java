/*
 * Record type for rows of the CHK_Mqi_Pssi_Detail table. It holds the SQL that creates the table
 * and registers display labels for the Curve, SSI and PSSI columns in the base class's
 * ChineseFieldNames map. It stores the three values as strings even though the table declares them
 * real.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import com.welberel.highway2.app.base.bo.BaseDetailRecordInfo;

public class PSSIDetailInfo extends BaseDetailRecordInfo {
	public static final String SQL_CREATE_TABLE = "create table CHK_Mqi_Pssi_Detail (_id integer primary key autoincrement,ID text not null,FID text,OrderNo integer,CheckObject text,Curve real,SSI real,PSSI real,UploadState integer);";
	public static final String TABLE_NAME = "CHK_Mqi_Pssi_Detail";
	
	public static final String PSSI_CURVE = "Curve";
	public static final String PSSI_SSI = "SSI";
	public static final String PSSI_VALUE = "PSSI";
	
	static {
		ChineseFieldNames.put(PSSI_CURVE, "曲线率");
		ChineseFieldNames.put(PSSI_SSI, "SSI值");
		ChineseFieldNames.put(PSSI_VALUE, "PSSI值");
	}
	
	private String Curve = null;
	private String SSI = null;
	private String PSSI = null;
	
	public String getCurve() {
		return Curve;
	}
	public void setCurve(String curve) {
		Curve = curve;
	}
	public String getSSI() {
		return SSI;
	}
	public void setSSI(String ssi) {
		SSI = ssi;
	}
	public String getPSSI() {
		return PSSI;
	}
	public void setPSSI(String pssi) {
		PSSI = pssi;
	}
	
	
}
