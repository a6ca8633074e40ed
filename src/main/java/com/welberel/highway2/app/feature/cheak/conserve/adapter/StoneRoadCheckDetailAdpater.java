/*
 * Supplies the table name and the Chinese display labels for the stone-road survey detail table
 * CHK_Mqi_PciStone_Detail. The constructor hands the table name to the base adapter. The two
 * static methods read a label map that is filled once when the class loads, either for every
 * column of a cursor or for a single field name.
 */
package com.welberel.highway2.app.feature.cheak.conserve.adapter;

import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseRoadCheckDetailAdpater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沙石路面调查明细表
 */
public class StoneRoadCheckDetailAdpater extends BaseRoadCheckDetailAdpater {
    public static final String TABLE_NAME = "CHK_Mqi_PciStone_Detail";

    /**
     * Keys are column names spelled exactly as the cursor reports them, and values are labels.
     * Only the static block below fills the map, and all instances share it.
     */
    private static final Map<String, String> fieldLabels = new HashMap<>();

    static {
        //主键
        fieldLabels.put("_id", "砂石路面损坏序号");
        //业务主键
        fieldLabels.put("ID", "砂石路面损坏ID");
        //父ID
        fieldLabels.put("FID", "砂石路面损坏主记录ID");
        //排序
        fieldLabels.put("OrderNo", "排序");
        //路线损坏类型
        fieldLabels.put("CheckObject", "路线损坏类型");
        //损坏程度
        fieldLabels.put("Degress", "损坏程度");
        //检查点1损坏数量
        fieldLabels.put("Check1", "检查点1损坏数量");
        //检查点2损坏数量
        fieldLabels.put("Check2", "检查点2损坏数量");
        //检查点3损坏数量
        fieldLabels.put("Check3", "检查点3损坏数量");
        //检查点4损坏数量
        fieldLabels.put("Check4", "检查点4损坏数量");
        //检查点5损坏数量
        fieldLabels.put("Check5", "检查点5损坏数量");
        //检查点6损坏数量
        fieldLabels.put("Check6", "检查点6损坏数量");
        //检查点7损坏数量
        fieldLabels.put("Check7", "检查点7损坏数量");
        //检查点8损坏数量
        fieldLabels.put("Check8", "检查点8损坏数量");
        //检查点9损坏数量
        fieldLabels.put("Check9", "检查点9损坏数量");
        //检查点10损坏数量
        fieldLabels.put("Check10", "检查点10损坏数量");
        //损坏总数
        fieldLabels.put("SumCheck", "损坏总数");
        //提交状态
        fieldLabels.put("status", "提交状态");
    }

    public StoneRoadCheckDetailAdpater(final Context context) {
        super(context, TABLE_NAME);
    }

    /**
     * 获取所有字段的标签。
     *
     * @param cursor 要获取数据列的游标。
     * @return 所获取到的所有字段的标签。
     */
    public static List<String> getLabels(Cursor cursor) {
        List<String> result = new ArrayList<>();
        // A null cursor, or one with zero rows, gives an empty list even when it has columns.
        // Otherwise the list has one entry per column in cursor order, and an unmapped column adds
        // null, so columns _id, Check1, Extra give label, label, null.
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
        // Returns null for a name that is not in the map.
        return fieldLabels.get(fieldName);
    }
}
