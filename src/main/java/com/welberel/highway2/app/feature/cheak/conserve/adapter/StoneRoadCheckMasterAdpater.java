/*
 * Supplies the table name, a row-to-object conversion and Chinese display labels for the
 * stone-road survey master table CHK_Mqi_PciStone_Master. toObject reads the cursor's current row
 * into a StoneRoadCheckMaster and fills defaults for columns left out of the query. getLabels and
 * getFieldLabel read a static label map in the same way as the detail adapter.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseRoadCheckMasterAdpater;
import com.welberel.highway2.app.feature.cheak.conserve.bo.StoneRoadCheckMaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沙石路面调查主表
 */
public class StoneRoadCheckMasterAdpater extends BaseRoadCheckMasterAdpater {
    public static final String TABLE_NAME = "CHK_Mqi_PciStone_Master";

    private static final Map<String, String> fieldLabels = new HashMap<>();

    static {
        //主键
        fieldLabels.put("_id", "沙石路面损坏主记录序号");
        //业务主键
        fieldLabels.put("ID", "沙石路面损坏主记录ID");
        //检查ID
        fieldLabels.put("ChkID", "道路检查ID");
        //调查方向
        fieldLabels.put("ChkDirection", "调查方向");
        //起点桩号
        fieldLabels.put("StartLocation", "起点桩号");
        //止点桩号
        fieldLabels.put("EndLocation", "止点桩号");
        //调查长度
        fieldLabels.put("ChkLength", "调查长度");
        //调查人
        fieldLabels.put("Checker", "调查人");
        //调查时间
        fieldLabels.put("ChkDate", "调查时间");
        //路面宽度
        fieldLabels.put("RoadWidth", "路面宽度");
        //路面破损率
        fieldLabels.put("DR", "路面破损率");
        //沙石路面状况指数
        fieldLabels.put("PCI", "沙石路面状况指数");
        //提交状态
        fieldLabels.put("status", "提交状态");
    }

    public StoneRoadCheckMasterAdpater(final Context context) {
        super(context, TABLE_NAME);
    }

    /**
     * 将Cursor类型的数据转化成数据对象。
     *
     * @param cursor 要转化的数据游标。
     * @return 转化得到的数据对象。
     */
    @Override
    public StoneRoadCheckMaster toObject(Cursor cursor) {
        // Converts only when the cursor sits on a row; a null cursor, or one positioned before the
        // first or after the last row, returns null.
        if (cursor != null && !cursor.isBeforeFirst() && !cursor.isAfterLast()) {
            StoneRoadCheckMaster checkMaster = new StoneRoadCheckMaster();
            // _id and status are read without the -1 check used for the other columns, so the
            // query must select both.
            checkMaster.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            // For optional columns, getColumnIndex returns -1 when the column is not in the query.
            // The field then gets "" for text or 0 for numbers instead of reading the cursor.
            checkMaster.setUuid(cursor.getColumnIndex("ID") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ID")));
            checkMaster.setRoadCheckId(cursor.getColumnIndex("ChkID") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ChkID")));
            checkMaster.setDirection(cursor.getColumnIndex("ChkDirection") == -1 ? "" : cursor.getString(cursor.getColumnIndex("ChkDirection")));
            checkMaster.setStartLocation(cursor.getColumnIndex("StartLocation") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("StartLocation")));
            checkMaster.setEndLocation(cursor.getColumnIndex("EndLocation") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("EndLocation")));
            checkMaster.setCheckLength(cursor.getColumnIndex("ChkLength") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("ChkLength")));
            checkMaster.setChecker(cursor.getColumnIndex("Checker") == -1 ? "" : cursor.getString(cursor.getColumnIndex("Checker")));
            try {
                // A missing or SQL NULL ChkDate becomes the current date. Otherwise the text is
                // parsed as year-month-day, and parse reads from the start of the string, so any
                // text after the day part is ignored.
                checkMaster.setCheckDate(cursor.getColumnIndex("ChkDate") == -1 || cursor.isNull(cursor.getColumnIndex("ChkDate")) ? new Date() :
                        new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(cursor.getColumnIndex("ChkDate"))));
            } catch (ParseException e) {
                // Text that does not parse with that pattern also falls back to the current date
                // rather than failing the whole row.
                checkMaster.setCheckDate(new Date());
            }
            checkMaster.setRoadWidth(cursor.getColumnIndex("RoadWidth") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("RoadWidth")));
            checkMaster.setDr(cursor.getColumnIndex("DR") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("DR")));
            checkMaster.setPci(cursor.getColumnIndex("PCI") == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex("PCI")));
            checkMaster.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            return checkMaster;
        }
        return null;
    }

    /**
     * 获取所有字段的标签。
     *
     * @param cursor 要获取数据列的游标。
     * @return 所获取到的所有字段的标签。
     */
    public static List<String> getLabels(Cursor cursor) {
        List<String> result = new ArrayList<>();
        // Follows the same rules as the detail adapter: an empty list for a null or row-less
        // cursor, and null entries for columns missing from the map.
        if (cursor != null && cursor.getCount() > 0) {
            for (String columName : cursor.getColumnNames()) {
                result.add(fieldLabels.get(columName));
            }
        }
        return result;
    }

    /**
     * 获取指定的字段的标签。
     *
     * @param fieldName 要获取字段标签的字段名。
     * @return 字段的标签。
     */
    public static String getFieldLabel(String fieldName) {
        return fieldLabels.get(fieldName);
    }
}
