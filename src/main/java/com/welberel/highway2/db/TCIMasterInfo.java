/*
 * Represents a TCI master record, adding a TCI value and its display label to MasterRecordInfo and
 * building its table SQL with that extra column. Child rows are read from the TCI detail table by
 * matching FID to this record's key.
 */
package com.welberel.highway2.db;

import android.content.Context;

import java.util.List;

public class TCIMasterInfo extends MasterRecordInfo {

    public static final String TABLE_NAME = "CHK_Mqi_TCI_MASTER";

    public static final String TCI_VALUE = "TCI";

    private Float TCI = null;

    static {
        ChineseFieldNames.put(TCI_VALUE, "TCI值");
    }

    public Float getTCI() {
        return TCI;
    }

    public void setTCI(Float tCI) {
        TCI = tCI;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        List<Object> childs = null;
        BasicTable t = new BasicTable(context, TCIDetailInfo.TABLE_NAME);
        // If open fails the method returns null; close runs in finally even when the query throws.
        if (t.open()) {
            try {
                childs = t.toObjectList(t.select("FID='" + _getMainKeyFieldValue() + "'", null, null, null, false),
                        DetailRecordInfo.class);
            } finally {
                t.close();
            }
        }
        return childs;
    }

    public static final String SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME, TCI_VALUE);

}
