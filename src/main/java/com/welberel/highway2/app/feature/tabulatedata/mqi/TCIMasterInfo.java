/*
 * Has the same shape as the SRI master record: it adds a TCI value and its label, builds the
 * CHK_Mqi_TCI_MASTER table SQL, and loads child rows from the TCI detail table by matching FID
 * against this record's key.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.data.db.BasicTable;

import java.util.List;

public class TCIMasterInfo extends MasterRecordInfo {
	/**表名*/
	public static final String TABLE_NAME = "CHK_Mqi_TCI_MASTER";
	/**TCI值字段名*/
	public static final String TCI_VALUE = "TCI";
	private Float TCI = null;
	static {
		ChineseFieldNames.put(TCI_VALUE, "TCI值");
	}

	/**创建表的 SQL 语句*/
	public static final String SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME, TCI_VALUE);
	
	/**TCI 值*/
	public Float getTCI() {
		return TCI;
	}
	/**TCI 值*/
	public void setTCI(Float tCI) {
		TCI = tCI;
	}
	
	@Override
	public List<Object> _getChildObjects(Context ctx) {
		BasicTable dt = new BasicTable(ctx, TCIDetailInfo.TABLE_NAME);
		if (!dt.open()) {
			return null;
		}

		List<Object> detailList = null;
		try {
			Cursor c = dt.select(
							"FID='" + _getMainKeyFieldValue() + "'",
							null, null, null, false);
			// Rows are mapped to DetailRecordInfo, so callers receive DetailRecordInfo objects. A
			// failed open returns null, and an opened table is closed in the finally block.
			detailList = dt.toObjectList(c, DetailRecordInfo.class);
		}
		finally {
			dt.close();
		}

		return detailList;
	}
}
