/*
 * Converts CulvertOverview beans to and from rows of the Original_zxhd_hdgk table for the shared
 * BaseDbAdapter machinery, and supplies Chinese display labels for its columns. toContentValues
 * writes "_id" plus every column constant from the bean's getters. toObject reads the same columns
 * back from a positioned Cursor, filling in an empty string or zero for any column the cursor's
 * projection lacks. The column-name constants are the one vocabulary shared by these two methods
 * and the static fieldLabels map, so a new column has to be added in all three places to
 * round-trip and get a label.
 */
package com.welberel.highway2.app.feature.constructuredata.curvert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.adapter.BaseDbAdapter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertOverview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 涵洞概况
 */
public class CulvertOverviewAdapter extends BaseDbAdapter<CulvertOverview> {
    /**
     * Table name passed to the BaseDbAdapter constructor as the table this adapter reads and
     * writes.
     */
    public final static String TABLE_NAME = "Original_zxhd_hdgk";

    /**
     * 涵洞序号
     */
    public final static String SERIAL_NO = "xh";

    /**
     * 涵洞代码
     */
    public final static String CODE = "hddm";

    /**
     * 里程桩
     */
    public final static String MILESTONE = "lcz";

    /**
     * 路线方向
     */
    public final static String ROAD_ORIENTATION = "lxfx";


    /**
     * Culvert type column, stored and read back as a string; its display label comes from
     * fieldLabels.
     */
    public final static String TYPE = "hdlx";

    /**
     * 涵洞跨径
     */
    public final static String SPAN = "hdkj";


    /**
     * Hole count column; toObject reads it with getInt, so only whole numbers come back, and a
     * missing column gives 0.
     */
    public final static String HOLES = "hdks";

    /**
     * 涵洞净高
     */
    public final static String NET_HEIGHT = "hdjg";

    /**
     * 洞身材料
     */
    public final static String BODY_MATERIAL = "dscl";

    /**
     * 洞顶材料
     */
    public final static String ROOF_MATERIAL = "ddcl";

    /**
     * 铺底形式
     */
    public final static String CAVE_FORM = "pdxs";

    /**
     * 洞底坡度
     */
    public final static String CAVE_SLOPE = "ddpd";

    /**
     * 洞底材料
     */
    public final static String CAVE_MATERIAL = "ddicl";

    /**
     * 进洞口形式
     */
    public final static String GATE_IN_FORM = "jdkxs";

    /**
     * 进洞口材料
     */
    public final static String GATE_IN_MATERIAL = "jdkcl";

    /**
     * 出洞口形式
     */
    public final static String GATE_OUT_FORM = "cdkxs";

    /**
     * 出洞口材料
     */
    public final static String GATE_OUT_MATERIAL = "cdkcl";

    /**
     * 洞身长度
     */
    public final static String BODY_LENGTH = "dscd";

    /**
     * 涵洞与主线交角
     */
    public final static String ANGLE_WITH_MAINLINE = "hdyzxjj";

    /**
     * 涵洞用途
     */
    public final static String USAGE = "hdyt";

    /**
     * 技术状况
     */
    public final static String TECHNICAL_SITUATION = "jszk";

    /**
     * SFDLCL
     */
    public final static String SFDLCL = "sfdlcl";

    /**
     * 参照路线编号
     */
    public final static String REFER_LINE_CODE = "czlxbh";

    /**
     * Reference milestone column, read back as a float in toObject with 0 as the default when the
     * column is absent.
     */
    public final static String REFER_MILESTONE = "czlcz";

    /**
     * Unlike most columns here this name starts with a capital letter, and toObject and
     * fieldLabels both look it up by this exact string.
     */
    public final static String NOTES = "Notes";
    
    /**
     * 单位ID
     */
    public final static String UNIT_ID = "unit_id";
    
    /**
     * 公司ID
     */
    public final static String COMPANY_ID = "company_id";
    
    /**
     * 路线ID
     */
    public final static String ROAD_ID = "Road_ID";

    /**
     * Read back with getInt; fieldLabels shows it as 合同号.
     */
    public final static String ORDER_NO = "orderNo";

    /**
     * Read back as a float; fieldLabels shows the raw name "SGZH" because it has no Chinese label.
     */
    public final static String SGZH = "sgzh";
    /**
     * Default inspection content text listing check items; the doubled backslashes in the literal
     * become single backslash characters in the resulting string.
     */
    public static final String DEFAULT_CHECK_CONTENT = "洞身结构、八字墙变形情况、洞内积水\\淤积\\杂物情况进出口排水情况、涵洞辅砌情况、涵背跳车情况";

    /**
     * Binds the adapter to TABLE_NAME through the base class and hands the context on unchanged.
     */
    public CulvertOverviewAdapter(Context context) {

        super(context, TABLE_NAME);

    }

    /**
     * Builds one ContentValues entry per column, keyed by the same constants toObject reads, so a
     * field left out here is never persisted even if toObject reads it.
     */
    @Override
    public ContentValues toContentValues(CulvertOverview ele) {
        // A null bean yields null rather than an empty ContentValues, so callers must check before
        // inserting or updating.
        if (ele == null) {
            return null;
        }

        ContentValues cv = new ContentValues();

        // "_id" is taken from the bean as-is, so whatever getId returns is written into the key
        // column.
        cv.put("_id", ele.getId());
        cv.put(SERIAL_NO, ele.getSerialNO());
        cv.put(CODE, ele.getCode());
        cv.put(MILESTONE, ele.getMilestone());
        cv.put(ROAD_ORIENTATION, ele.getRoadOrientation());
        cv.put(TYPE, ele.getType());
        cv.put(SPAN, ele.getSpan());
        cv.put(HOLES, ele.getHoles());
        cv.put(NET_HEIGHT, ele.getNetHeight());
        cv.put(BODY_MATERIAL, ele.getBodyMaterial());
        cv.put(ROOF_MATERIAL, ele.getRoofMaterial());
        cv.put(CAVE_FORM, ele.getCaveForm());
        cv.put(CAVE_SLOPE, ele.getCaveSlope());
        cv.put(CAVE_MATERIAL, ele.getCaveMaterial());
        cv.put(GATE_IN_FORM, ele.getGateInForm());
        cv.put(GATE_IN_MATERIAL, ele.getGateInMaterial());
        cv.put(GATE_OUT_FORM, ele.getGateOutForm());
        cv.put(GATE_OUT_MATERIAL, ele.getGateOutMaterial());
        cv.put(BODY_LENGTH, ele.getBodyLength());
        // The angle with the main line is stored as a string, not a number, and toObject reads it
        // back with getString.
        cv.put(ANGLE_WITH_MAINLINE, ele.getAngleWithMainLine());
        cv.put(USAGE, ele.getUsage());
        cv.put(TECHNICAL_SITUATION, ele.getTechnicalSituation());
        cv.put(SFDLCL, ele.getSfdlcl());
        cv.put(REFER_LINE_CODE, ele.getReferLineCode());
        cv.put(REFER_MILESTONE, ele.getReferMilestone());
        cv.put(NOTES, ele.getNotes());
        cv.put(UNIT_ID, ele.getUnitId());
        cv.put(COMPANY_ID, ele.getCompanyId());
        cv.put(ROAD_ID, ele.getRoadId());
        cv.put(ORDER_NO, ele.getOrderNO());
        cv.put(SGZH, ele.getSgzh());
        return cv;

    }

    @Override
    public CulvertOverview toObject(Cursor cursor) {
        // Returns null unless the cursor sits on a row. A fresh query that was never moved is
        // before-first, and a finished iteration is after-last; in both cases there is no current
        // row to read.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }

        CulvertOverview e = new CulvertOverview();

        // "_id" is read without the -1 guard the other columns get, so any projection handed to
        // this method must include "_id". Every other column is optional.
        e.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        // Each field follows the same pattern: getColumnIndex returns -1 when the projection lacks
        // the column, and the field then gets a default (empty string for text, 0 for numbers)
        // instead of a failed read. For example, a cursor selecting only _id and hddm yields a
        // bean with that code, a milestone of 0 and an empty road orientation.
        e.setSerialNO(cursor.getColumnIndex(SERIAL_NO) == -1 ? "" : cursor.getString(cursor.getColumnIndex(SERIAL_NO)));
        e.setCode(cursor.getColumnIndex(CODE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(CODE)));
        // Milestone, span, net height, slope and body length are read as floats, so values stored
        // with more precision come back rounded to float precision.
        e.setMilestone(cursor.getColumnIndex(MILESTONE) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(MILESTONE)));
        e.setRoadOrientation(cursor.getColumnIndex(ROAD_ORIENTATION) == -1 ? "" : cursor.getString(cursor.getColumnIndex(ROAD_ORIENTATION)));
        e.setType(cursor.getColumnIndex(TYPE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(TYPE)));
        e.setSpan(cursor.getColumnIndex(SPAN) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(SPAN)));
        // Hole count uses getInt, matching the HOLES column comment; a fractional stored value
        // would be truncated by the cursor.
        e.setHoles(cursor.getColumnIndex(HOLES) == -1 ? 0 : cursor.getInt(cursor.getColumnIndex(HOLES)));
        e.setNetHeight(cursor.getColumnIndex(NET_HEIGHT) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(NET_HEIGHT)));
        e.setBodyMaterial(cursor.getColumnIndex(BODY_MATERIAL) == -1 ? "" : cursor.getString(cursor.getColumnIndex(BODY_MATERIAL)) );
        e.setRoofMaterial(cursor.getColumnIndex(ROOF_MATERIAL) == -1 ? "" : cursor.getString(cursor.getColumnIndex(ROOF_MATERIAL)));
        e.setCaveForm(cursor.getColumnIndex(CAVE_FORM) == -1 ? "" : cursor.getString(cursor.getColumnIndex(CAVE_FORM)));
        e.setCaveSlope(cursor.getColumnIndex(CAVE_SLOPE) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(CAVE_SLOPE)));
        e.setCaveMaterial(cursor.getColumnIndex(CAVE_MATERIAL) == -1 ? "" : cursor.getString(cursor.getColumnIndex(CAVE_MATERIAL)));
        e.setGateInForm(cursor.getColumnIndex(GATE_IN_FORM) == -1 ? "" : cursor.getString(cursor.getColumnIndex(GATE_IN_FORM)));
        e.setGateInMaterial(cursor.getColumnIndex(GATE_IN_MATERIAL) == -1 ? "" : cursor.getString(cursor
                .getColumnIndex(GATE_IN_MATERIAL)));
        e.setGateOutForm(cursor.getColumnIndex(GATE_OUT_FORM) == -1 ? "" : cursor.getString(cursor.getColumnIndex(GATE_OUT_FORM)));
        e.setGateOutMaterial(cursor.getColumnIndex(GATE_OUT_MATERIAL) == -1 ? "" : cursor.getString(cursor.getColumnIndex(GATE_OUT_MATERIAL)));
        e.setBodyLength(cursor.getColumnIndex(BODY_LENGTH) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(BODY_LENGTH)));
        e.setAngleWithMainLine(cursor.getColumnIndex(ANGLE_WITH_MAINLINE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(ANGLE_WITH_MAINLINE)));
        e.setUsage(cursor.getColumnIndex(USAGE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(USAGE)));
        e.setTechnicalSituation(cursor.getColumnIndex(TECHNICAL_SITUATION) == -1 ? "" : cursor.getString(cursor.getColumnIndex(TECHNICAL_SITUATION)));
        e.setSfdlcl(cursor.getColumnIndex(SFDLCL) == -1 ? "" : cursor.getString(cursor.getColumnIndex(SFDLCL)));
        e.setReferLineCode(cursor.getColumnIndex(REFER_LINE_CODE) == -1 ? "" : cursor.getString(cursor.getColumnIndex(REFER_LINE_CODE)));
        e.setReferMilestone(cursor.getColumnIndex(REFER_MILESTONE) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(REFER_MILESTONE)));
        e.setNotes(cursor.getColumnIndex(NOTES) == -1 ? "" : cursor.getString(cursor.getColumnIndex(NOTES)));
        e.setUnitId(cursor.getColumnIndex(UNIT_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(UNIT_ID)));
        e.setCompanyId(cursor.getColumnIndex(COMPANY_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
        e.setRoadId(cursor.getColumnIndex(ROAD_ID) == -1 ? "" : cursor.getString(cursor.getColumnIndex(ROAD_ID)));
        // Order number is read as an int, while SGZH on the next line is read as a float.
        e.setOrderNO(cursor.getColumnIndex(ORDER_NO) == -1 ? 0 : cursor.getInt(cursor.getColumnIndex(ORDER_NO)));
        e.setSgzh(cursor.getColumnIndex(SGZH) == -1 ? 0 : cursor.getFloat(cursor.getColumnIndex(SGZH)));
        return e;
    }

    @Override
    public JSONObject toJO(CulvertOverview ele) {
        return null;
    }


    /**
     * Static lookup from column name to Chinese display label. The static block below fills it
     * once at class load, and it also labels "_id", which has no constant of its own.
     */
    private final static Map<String, String> fieldLabels = new HashMap<>();

    static {
        // "_id" gets its own label, so a UI listing every column of a row can show a caption for
        // the key as well.
        fieldLabels.put("_id", "涵洞概况序号");
        fieldLabels.put(SERIAL_NO, "涵洞序号");
        fieldLabels.put(CODE, "涵洞代码");
        fieldLabels.put(MILESTONE, "里程桩");
        fieldLabels.put(ROAD_ORIENTATION, "路线方向");
        fieldLabels.put(TYPE, "涵洞类型");
        fieldLabels.put(SPAN, "涵洞跨径");
        fieldLabels.put(HOLES, "涵洞孔数");
        fieldLabels.put(NET_HEIGHT, "涵洞净高");
        fieldLabels.put(BODY_MATERIAL, "洞身材料");
        fieldLabels.put(ROOF_MATERIAL, "洞顶材料");
        fieldLabels.put(CAVE_FORM, "铺底形式");
        fieldLabels.put(CAVE_SLOPE, "洞底坡度");
        fieldLabels.put(CAVE_MATERIAL, "洞底材料");
        fieldLabels.put(GATE_IN_FORM, "进洞口形式");
        fieldLabels.put(GATE_IN_MATERIAL, "进洞口材料");
        fieldLabels.put(GATE_OUT_FORM, "出洞口形式");
        fieldLabels.put(GATE_OUT_MATERIAL, "出洞口材料");
        fieldLabels.put(BODY_LENGTH, "洞身长度");
        fieldLabels.put(ANGLE_WITH_MAINLINE, "涵洞与主线交角");
        fieldLabels.put(USAGE, "涵洞用途");
        fieldLabels.put(TECHNICAL_SITUATION, "技术状况");
        // SFDLCL and SGZH are mapped to their raw uppercase names rather than Chinese captions.
        fieldLabels.put(SFDLCL, "SFDLCL");
        fieldLabels.put(REFER_LINE_CODE, "参照路线编号");
        fieldLabels.put(REFER_MILESTONE, "参照里程桩");
        fieldLabels.put(NOTES, "备注");
        fieldLabels.put(UNIT_ID, "单位ID");
        fieldLabels.put(COMPANY_ID, "公司ID");
        fieldLabels.put(ROAD_ID, "路线ID");
        fieldLabels.put(ORDER_NO, "合同号");
        fieldLabels.put(SGZH, "SGZH");
    }


    /**
     * Returns the label for a column name, or null for any name not in fieldLabels, for example
     * TABLE_NAME or a misspelled column; callers must handle null before displaying it.
     */
    public static String getFieldLabel(String fieldName) {
        return fieldLabels.get(fieldName);
    }
}
