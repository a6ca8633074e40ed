/*
 * Extends the shared master record with an SRI value, adds its Chinese label to the inherited
 * label map and builds the CHK_Mqi_SRI_MASTER table SQL with the inherited helper. Its child
 * lookup opens the SRI detail table, selects the rows whose FID equals this record's key and maps
 * them to SRIDetailInfo objects.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.data.db.BasicTable;

import java.util.List;

public class SRIMasterInfo extends MasterRecordInfo{
	/**表名*/
	public static final String TABLE_NAME = "CHK_Mqi_SRI_MASTER";
	/**SRI值字段名*/
	public static final String SRI_VALUE = "SRI";
	private Float SRI = null;
	static {
		ChineseFieldNames.put(SRI_VALUE, "SRI值");
	}

	/**创建表的 SQL 语句*/
	public static final String SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME, SRI_VALUE);
	
	/**SRI 值*/
	public Float getSRI() {
		return SRI;
	}
	/**SRI 值*/
	public void setSRI(Float sRI) {
		SRI = sRI;
	}
	
	@Override
	public List<Object> _getChildObjects(Context ctx) {
		BasicTable dt = new BasicTable(ctx, SRIDetailInfo.TABLE_NAME);
		// Returns null rather than an empty list when the table cannot be opened. Once it is open,
		// the finally block closes it even if the select or the mapping throws.
		if (!dt.open()) {
			return null;
		}

		List<Object> detailList = null;
		try {
			Cursor c = dt.select(
							SRIDetailInfo.SRI_FID + "='" + _getMainKeyFieldValue() + "'",
							null, null, null, false);
			detailList = dt.toObjectList(c, SRIDetailInfo.class);
		}
		finally {
			dt.close();
		}

		return detailList;
	}



}
