/*
 * Represents an SCI master record, adding an SCI value and its display label to MasterRecordInfo
 * and building its table SQL with that extra column. Its children are the SCIDetailInfo rows whose
 * FID matches this record's main key.
 */
package com.welberel.highway2.db;

import android.content.Context;

import java.util.List;

public class SCIMasterInfo extends MasterRecordInfo {

    public static final String TABLE_NAME = "CHK_Mqi_SCI_MASTER";

    public static final String SCI_VALUE = "SCI";

    private Float SCI = null;

    static {
        ChineseFieldNames.put(SCI_VALUE, "SCI值");
    }

    public Float getSCI() {
        return SCI;
    }

    public void setSCI(Float sCI) {
        SCI = sCI;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        List<Object> childs = null;
        BasicTable t = new BasicTable(context, SCIDetailInfo.TABLE_NAME);
        if (t.open()) {
            try {
                // The result stays null if the table fails to open; close runs in finally even if
                // select or toObjectList throws.
                childs = t.toObjectList(t.select("FID='" + _getMainKeyFieldValue() + "'", null, null, null, false),
                        SCIDetailInfo.class);
            } finally {
                t.close();
            }
        }
        return childs;
    }

    /**
     * Static initializers run in textual order, so the SCI label is already registered when this
     * runs.
     */
    public static final String SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME, SCI_VALUE);

}
