/*
 * Master record for a PSSI inspection, adding one Float column, PSSI, to the MasterRecordInfo
 * base. The static block registers the column's display name and builds the CREATE TABLE statement
 * from the table name and that column. _getChildObjects loads the matching detail rows from
 * CHK_Mqi_Pssi_Detail, linked by FID to this record's main key.
 */
package com.welberel.highway2.app.feature.unable;

import android.content.Context;

import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.tabulatedata.mqi.MasterRecordInfo;
import com.welberel.highway2.app.feature.tabulatedata.mqi.PSSIDetailInfo;

import java.util.List;

public class PSSIMasterInfo extends MasterRecordInfo {

    public static final String TABLE_NAME = "CHK_Mqi_Pssi_Master";

    public static final String PSSI_VALUE = "PSSI";

    public static final String SQL_CREATE_TABLE;

    static {
        ChineseFieldNames.put(PSSI_VALUE, "PSSI值");

        // Built once at class load from TABLE_NAME and the single PSSI column.
        SQL_CREATE_TABLE = InitialCreateTableSQL(TABLE_NAME, PSSI_VALUE);
    }

    private Float PSSI = null;

    public PSSIMasterInfo() {

    }

    public Float getPSSI() {
        return PSSI;
    }

    /**
     * Despite its name, this is the setter for the PSSI value read by getPSSI.
     */
    public void setMRI(Float PSSI) {
        this.PSSI = PSSI;
    }

    /**
     * 覆盖该方法，获取PSSI信息对应的明细信息
     */
    @Override
    public List<Object> _getChildObjects(Context context) {
        List rcs = null;

        // Detail rows live in a separate table and are matched on FID equal to this master's main
        // key value.
        BasicTable btb = new BasicTable(context, "CHK_Mqi_Pssi_Detail");
        if (btb.open()) {
            try {
                rcs = btb.toObjectList(btb.select("FID='"
                        + _getMainKeyFieldValue() + "'", null, null, null,
                        false), PSSIDetailInfo.class);
            } finally {
                // The finally block closes the table even when select or toObjectList throws.
                btb.close();
            }
        }

        // Null when the detail table cannot be opened, as opposed to an empty list when no rows
        // match.
        return rcs;
    }
}
