/*
 * Master record for CHK_Mqi_Pssi_Master carrying one PSSI value. Its detail rows are loaded from
 * CHK_Mqi_Pssi_Detail by matching their FID to this record's main key.
 */
package com.welberel.highway2.db;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public class PSSIMasterInfo extends MasterRecordInfo {
	public static final String TABLE_NAME = "CHK_Mqi_Pssi_Master";
	public static final String PSSI_VALUE = "PSSI";
	public static final String SQL_CREATE_TABLE;
	
	static {
		ChineseFieldNames.put(PSSI_VALUE, "PSSI值");
		SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME, PSSI_VALUE);
	}
	
	private Float PSSI = null;
	public Float getPSSI() {
		return PSSI;
	}
	/**
	 * Setter for the PSSI field; the class has no method named setPSSI.
	 */
	public void setMRI(Float pSSI) {
		PSSI = pSSI;
	}
	@Override
	public List<Object> _getChildObjects(Context context) {
		List<Object> info = null;
		// Returns null if the detail table cannot be opened, and otherwise the matching rows
		// mapped to PSSIDetailInfo. The table is closed in finally even when the query or the
		// mapping throws.
		BasicTable t = new BasicTable(context, PSSIDetailInfo.TABLE_NAME);
		if (t.open()) {
			try {
				Cursor c = t.select("FID='" + this._getMainKeyFieldValue() + "'", null
						 , null, null, false);
				info = t.toObjectList(c, PSSIDetailInfo.class);
			}
			finally{
				t.close();
			}
		}
		return info;
	}
}
