/*
 * Describes a BCI master record that holds a nullable BCI value and loads its own detail rows from
 * the BCI detail table. Its static block registers a display label for the BCI column and builds
 * the create-table SQL with that extra column.
 */
package com.welberel.highway2.db;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public class BCIMasterInfo extends MasterRecordInfo {
	public static final String BCI_VALUE = "BCI";
	
	public static final String TABLE_NAME = "CHK_Mqi_BCI_Master";

	public static final String SQL_CREATE_TABLE;

	static {
		ChineseFieldNames.put(BCI_VALUE, "BCI值");
		
		SQL_CREATE_TABLE = InitialCreateTableSQL( TABLE_NAME , BCI_VALUE );
		
	}
	
	private Float BCI = null;

	public Float getBCI() {
		return BCI;
	}

	public void setBCI(Float bCI) {
		BCI = bCI;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		List<Object> result = null;
		
		BasicTable table = new BasicTable(context, BCIDetailInfo.TABLE_NAME);
		if( table.open() ) {
			try {
				String where = DetailRecordInfo.DRI_FID + "='"+_getMainKeyFieldValue()+"'";
				
				Cursor c = table.select(where, null, null, null, false);
				result = table.toObjectList(c, BCIDetailInfo.class);
			}finally {
				table.close();
			}
		}
		
		return result;
	}

}
