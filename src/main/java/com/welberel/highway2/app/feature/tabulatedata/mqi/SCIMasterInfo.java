/*
 * Master record for CHK_Mqi_SCI_MASTER with one extra SCI column. _getChildObjects loads the
 * SCIDetailInfo rows whose FID equals this record's main key value.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.content.Context;

import com.welberel.highway2.app.data.db.BasicTable;

import java.util.List;

public class SCIMasterInfo extends MasterRecordInfo {
	public static final String SQL_CREATE_TABLE;
	public static final String TABLE_NAME = "CHK_Mqi_SCI_MASTER";
	
	public static final String SCI_VALUE = "SCI";
	
	static {
		ChineseFieldNames.put(SCI_VALUE, "SCI值");
		// Assigned in the static block, after the SCI label has been registered, with SCI as the
		// extra column.
		SQL_CREATE_TABLE = InitialCreateTableSQL("CHK_Mqi_SCI_MASTER", "SCI");
	}

	private Float SCI = null;

	public Float getSCI() {
		return SCI;
	}

	public void setSCI(Float sCI) {
		SCI = sCI;
	}

	/**
	 * Returns null when the table cannot be opened. The finally block closes the table even if the
	 * select throws.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		List<Object> list = null;
		
		BasicTable table = new BasicTable(context, SCIDetailInfo.TABLE_NAME);
		if (table.open()) {
			try {
				list = table.toObjectList(table.select("FID='" + _getMainKeyFieldValue() + "'", null, null, null, false),
						SCIDetailInfo.class);
			} finally {
				table.close();
			}
		}

		return list;
	}
}
