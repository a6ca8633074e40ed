/*
 * Represents an SRI master record, adding an SRI value and its display label to MasterRecordInfo
 * and building its table SQL with that extra column. Its children are the SRIDetailInfo rows whose
 * FID equals this record's main key value.
 */
package com.welberel.highway2.db;

import android.content.Context;

import java.util.List;

public class SRIMasterInfo extends MasterRecordInfo {

    public static final String TABLE_NAME = "CHK_Mqi_SRI_MASTER";

    public static final String SRI_VALUE = "SRI";

    private Float SRI = null;

    static {
        // ChineseFieldNames is a static field from the base class, so this entry lands in the same
        // map the SCI and TCI masters add to; their keys differ, so none overwrite another.
        ChineseFieldNames.put(SRI_VALUE, "SRI值");
    }

    public Float getSRI() {
        return SRI;
    }

    public void setSRI(Float SRI) {
        this.SRI = SRI;
    }

    @Override
    public List<Object> _getChildObjects(Context context) {
        // Stays null when the table fails to open, so callers get null rather than an empty list
        // in that case.
        List<Object> childs = null;
        BasicTable t = new BasicTable(context, SRIDetailInfo.TABLE_NAME);
        if (t.open()) {
            try {
                childs = t.toObjectList(t.select("FID='" + _getMainKeyFieldValue() + "'", null, null, null, false),
                        SRIDetailInfo.class);
            } finally {
                t.close();
            }
        }
        return childs;
    }

    public static final String SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME, SRI_VALUE);

}
