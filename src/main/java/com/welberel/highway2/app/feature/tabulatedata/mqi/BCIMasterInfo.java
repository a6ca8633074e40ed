/*
 * Master record for the BCI table: it adds a nullable BCI value column and its label to the common
 * master layout. _getChildObjects loads the detail rows whose FID equals this record's ID.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.content.Context;
import android.database.DatabaseUtils;

import com.welberel.highway2.app.data.db.BasicTable;

import java.util.List;

public class BCIMasterInfo extends MasterRecordInfo {
	public static final String TABLE_NAME="CHK_Mqi_BCI_Master";
	
	public static final String BCI_VALUE="BCI";
	
	private Float BCI=null;
	
	public Float getBCI() {
		return BCI;
	}
	public void setBCI(Float value) {
		this.BCI=value;
	}

	static{
		// This goes into the one map declared in MasterRecordInfo, which Java initialises first,
		// so the map already exists here.
		ChineseFieldNames.put(BCI_VALUE, "BCI值");
	}
	
	public static final String SQL_CREATE_TABLE=
			InitialCreateTableSQL(TABLE_NAME,BCI_VALUE);
	
    // Detail rows are linked to this master record through their FID column
    @Override
    public List<Object> _getChildObjects(Context context) {
    	// This stays null if the table fails to open, so callers may get null rather than an empty
    	// list.
    	List result=null;
		BasicTable table=new BasicTable(context,BCIDetailInfo.TABLE_NAME);
    	if (table.open()){
    		try{
    			// sqlEscapeString quotes the key, so ID abc gives FID='abc'; a null ID becomes the
    			// text null.
    			result=table.toObjectList(table.select("FID="+DatabaseUtils.sqlEscapeString(String.valueOf(_getMainKeyFieldValue())), null, null,null,false), BCIDetailInfo.class);
    		}finally{
    			table.close();
    		}
    	}
    	return result;
    }		
}
