/*
 * Converts between CulvertOverview objects and rows of the culvert overview table, and publishes
 * the table's column names and Chinese display labels. toObject reads the cursor's current row,
 * giving each column the projection lacks an empty string or zero, while toContentValues writes
 * the fields back under the same column constants, including _id. The constants are the shared
 * source of column names for the label map and both conversion directions, so a column renamed in
 * one place stays consistent in all three.
 */
package com.welberel.highway2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.bo.CulvertOverview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CulvertOverviewAdapter extends BaseDbAdapter<CulvertOverview> {

	public static final String TABLE_NAME = "Original_zxhd_hdgk";
	/**
	 * Column-name constants, used as keys by fieldLabels, toObject and toContentValues alike; the
	 * string values are the actual database column names and are case-sensitive in the lookups.
	 */
	public static final String SERIAL_NO = "xh";
	public static final String CODE = "hddm";
	public static final String MILESTONE = "lcz";
	public static final String ROAD_ORIENTATION = "lxfx";
	public static final String TYPE = "hdlx";
	public static final String SPAN = "hdkj";
	public static final String HOLES = "hdks";
	public static final String NET_HEIGHT = "hdjg";
	public static final String BODY_MATERIAL = "dscl";
	public static final String ROOF_MATERIAL = "ddcl";
	public static final String CAVE_FORM = "pdxs";
	public static final String CAVE_SLOPE = "ddpd";
	public static final String CAVE_MATERIAL = "ddicl";
	public static final String GATE_IN_FORM = "jdkxs";
	public static final String GATE_IN_MATERIAL = "jdkcl";
	public static final String GATE_OUT_FORM = "cdkxs";
	public static final String GATE_OUT_MATERIAL = "cdkcl";
	public static final String BODY_LENGTH = "dscd";
	public static final String ANGLE_WITH_MAINLINE = "hdyzxjj";
	public static final String USAGE = "hdyt";
	public static final String TECHNICAL_SITUATION = "jszk";
	public static final String SFDLCL = "sfdlcl";
	public static final String REFER_LINE_CODE = "czlxbh";
	public static final String REFER_MILESTONE = "czlcz";
	public static final String NOTES = "Notes";
	public static final String UNIT_ID = "unit_id";
	public static final String COMPANY_ID = "company_id";
	public static final String ROAD_ID = "Road_ID";
	public static final String ORDER_NO = "orderNo";
	public static final String SGZH = "sgzh";

	/**
	 * Preset check-content text; each doubled backslash in the literal yields one backslash
	 * character in the runtime string.
	 */
	public static final String DEFAULT_CHECK_CONTENT = "洞身结构、八字墙变形情况、洞内积水\\淤积\\杂物情况进出口排水情况、涵洞辅砌情况、涵背跳车情况";

	/**
	 * Label table keyed by the constants above plus "_id"; filled once at class load and only read
	 * afterwards.
	 */
	private static final Map<String, String> fieldLabels = new HashMap<String, String>();
	static {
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
	 * Exact-match lookup: "Road_ID" returns its label, while "road_id" returns null because
	 * HashMap keys are case-sensitive.
	 */
	public static String getFieldLabel(String field) {
		return fieldLabels.get(field);
	}

	/**
	 * Hands the table name to the base adapter, which holds the table this instance works on.
	 */
	public CulvertOverviewAdapter(Context context) {
		super(context, TABLE_NAME);
	}

	@Override
	public CulvertOverview toObject(Cursor cursor) {
		CulvertOverview culvertOverview = null;
		// Without a current row there is nothing to read, so null is returned rather than letting
		// a column read throw.
		if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast())
			return null;
		culvertOverview = new CulvertOverview();
		// _id is read unguarded, so any projection passed here must include it.
		culvertOverview.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		// Every other column follows one pattern: look the name up, and if getColumnIndex gives -1
		// use "" for text fields or 0 for numeric ones, so a query selecting only a few columns
		// still produces an object.
		culvertOverview.setSerialNO(cursor.getColumnIndex(SERIAL_NO) == -1 ? ""
				: cursor.getString(cursor.getColumnIndex(SERIAL_NO)));
		culvertOverview.setCode(cursor.getColumnIndex(CODE) == -1 ? "" : cursor
				.getString(cursor.getColumnIndex(CODE)));
		// The milestone is read as a float; with the column absent it becomes 0 rather than null.
		culvertOverview.setMilestone(cursor.getColumnIndex(MILESTONE) == -1 ? 0
				: cursor.getFloat(cursor.getColumnIndex(MILESTONE)));
		culvertOverview
				.setRoadOrientation(cursor.getColumnIndex(ROAD_ORIENTATION) == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex(ROAD_ORIENTATION)));
		culvertOverview.setType(cursor.getColumnIndex(TYPE) == -1 ? "" : cursor
				.getString(cursor.getColumnIndex(TYPE)));
		culvertOverview.setSpan(cursor.getColumnIndex(SPAN) == -1 ? 0 : cursor
				.getFloat(cursor.getColumnIndex(SPAN)));
		// The hole count is read as an int, unlike span, height and slope, which are floats,
		// matching the setter types.
		culvertOverview.setHoles(cursor.getColumnIndex(HOLES) == -1 ? 0 : cursor
				.getInt(cursor.getColumnIndex(HOLES)));
		culvertOverview
				.setNetHeight(cursor.getColumnIndex(NET_HEIGHT) == -1 ? 0 : cursor
						.getFloat(cursor.getColumnIndex(NET_HEIGHT)));
		culvertOverview
				.setBodyMaterial(cursor.getColumnIndex(BODY_MATERIAL) == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex(BODY_MATERIAL)));
		culvertOverview
				.setRoofMaterial(cursor.getColumnIndex(ROOF_MATERIAL) == -1 ? ""
						: cursor.getString(cursor.getColumnIndex(ROOF_MATERIAL)));
		culvertOverview
				.setCaveForm(cursor.getColumnIndex(CAVE_FORM) == -1 ? "" : cursor
						.getString(cursor.getColumnIndex(CAVE_FORM)));
		culvertOverview
				.setCaveSlope(cursor.getColumnIndex(CAVE_SLOPE) == -1 ? 0
						: cursor.getFloat(cursor.getColumnIndex(CAVE_SLOPE)));
		culvertOverview
				.setCaveMaterial(cursor.getColumnIndex(CAVE_MATERIAL) == -1 ? "" : cursor.getString(cursor
						.getColumnIndex(CAVE_MATERIAL)));
		culvertOverview
				.setGateInForm(cursor.getColumnIndex(GATE_IN_FORM) == -1 ? ""
						: cursor.getString(cursor.getColumnIndex(GATE_IN_FORM)));
		culvertOverview
				.setGateInMaterial(cursor.getColumnIndex(GATE_IN_MATERIAL) == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex(GATE_IN_MATERIAL)));
		culvertOverview
				.setGateOutForm(cursor.getColumnIndex(GATE_OUT_FORM) == -1 ? ""
						: cursor.getString(cursor.getColumnIndex(GATE_OUT_FORM)));
		culvertOverview
				.setGateOutMaterial(cursor.getColumnIndex(GATE_OUT_MATERIAL) == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex(GATE_OUT_MATERIAL)));
		culvertOverview
				.setBodyLength(cursor.getColumnIndex(BODY_LENGTH) == -1 ? 0 : cursor.getFloat(cursor
						.getColumnIndex(BODY_LENGTH)));
		// The angle with the main line is read as text, so whatever form it was stored in comes
		// back unchanged.
		culvertOverview
				.setAngleWithMainLine(cursor.getColumnIndex(ANGLE_WITH_MAINLINE) == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex(ANGLE_WITH_MAINLINE)));
		culvertOverview.setUsage(cursor.getColumnIndex(USAGE) == -1 ? "" : cursor
				.getString(cursor.getColumnIndex(USAGE)));
		culvertOverview
				.setTechnicalSituation(cursor.getColumnIndex(TECHNICAL_SITUATION) == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex(TECHNICAL_SITUATION)));
		culvertOverview
				.setSfdlcl(cursor.getColumnIndex(SFDLCL) == -1 ? "" : cursor
						.getString(cursor.getColumnIndex(SFDLCL)));
		culvertOverview
				.setReferLineCode(cursor.getColumnIndex(REFER_LINE_CODE) == -1 ? ""
						: cursor.getString(cursor
								.getColumnIndex(REFER_LINE_CODE)));
		// The reference milestone is numeric like the main milestone and likewise defaults to 0.
		culvertOverview
				.setReferMilestone(cursor.getColumnIndex(REFER_MILESTONE) == -1 ? 0
						: cursor.getFloat((cursor
								.getColumnIndex(REFER_MILESTONE))));
		culvertOverview.setNotes(cursor.getColumnIndex(NOTES) == -1 ? "" : cursor
				.getString(cursor.getColumnIndex(NOTES)));
		culvertOverview
				.setUnitId(cursor.getColumnIndex(UNIT_ID) == -1 ? "" : cursor
						.getString(cursor.getColumnIndex(UNIT_ID)));
		culvertOverview
				.setCompanyId(cursor.getColumnIndex(COMPANY_ID) == -1 ? ""
						: cursor.getString(cursor.getColumnIndex(COMPANY_ID)));
		culvertOverview.setRoadId(cursor.getColumnIndex(ROAD_ID) == -1 ? ""
				: cursor.getString(cursor.getColumnIndex(ROAD_ID)));
		// orderNo is read as an int and defaults to 0 when the projection omits it.
		culvertOverview.setOrderNO(cursor.getColumnIndex(ORDER_NO) == -1 ? 0 : cursor
				.getInt(cursor.getColumnIndex(ORDER_NO)));
		// sgzh is read as a float, so a stored integer such as 3 comes back as 3.0.
		culvertOverview.setSgzh(cursor.getColumnIndex(SGZH) == -1 ? 0 : cursor
				.getFloat(cursor.getColumnIndex(SGZH)));
		return culvertOverview;
	}

	@Override
	public JSONObject toJO(CulvertOverview t) {
		return null;
	}

	@Override
	public ContentValues toContentValues(CulvertOverview culvertOverview) {
		ContentValues contentValues = null;
		if (null != culvertOverview) {
			contentValues = new ContentValues();
			// _id is written from the object too, so the map carries the row's identity along with
			// its data.
			contentValues.put("_id", culvertOverview.getId());
			contentValues.put(SERIAL_NO, culvertOverview.getSerialNO());
			contentValues.put(CODE, culvertOverview.getCode());
			contentValues.put(MILESTONE, culvertOverview.getMilestone());
			contentValues.put(ROAD_ORIENTATION,
					culvertOverview.getRoadOrientation());
			contentValues.put(TYPE, culvertOverview.getType());
			contentValues.put(SPAN, culvertOverview.getSpan());
			contentValues.put(HOLES, culvertOverview.getHoles());
			contentValues.put(NET_HEIGHT, culvertOverview.getNetHeight());
			contentValues
					.put(BODY_MATERIAL, culvertOverview.getBodyMaterial());
			contentValues
					.put(ROOF_MATERIAL, culvertOverview.getRoofMaterial());
			contentValues.put(CAVE_FORM, culvertOverview.getCaveForm());
			contentValues.put(CAVE_SLOPE, culvertOverview.getCaveSlope());
			contentValues.put(CAVE_MATERIAL, culvertOverview.getCaveMaterial());
			contentValues.put(GATE_IN_FORM, culvertOverview.getGateInForm());
			contentValues.put(GATE_IN_MATERIAL,
					culvertOverview.getGateInMaterial());
			contentValues.put(GATE_OUT_FORM, culvertOverview.getGateOutForm());
			contentValues.put(GATE_OUT_MATERIAL,
					culvertOverview.getGateOutMaterial());
			contentValues.put(BODY_LENGTH, culvertOverview.getBodyLength());
			contentValues.put(ANGLE_WITH_MAINLINE,
					culvertOverview.getAngleWithMainLine());
			contentValues.put(USAGE, culvertOverview.getUsage());
			contentValues.put(TECHNICAL_SITUATION,
					culvertOverview.getTechnicalSituation());
			contentValues.put(SFDLCL, culvertOverview.getSfdlcl());
			contentValues.put(REFER_LINE_CODE,
					culvertOverview.getReferLineCode());
			contentValues
					.put(REFER_MILESTONE, culvertOverview.getReferMilestone());
			contentValues.put(NOTES, culvertOverview.getNotes());
			contentValues.put(UNIT_ID, culvertOverview.getUnitId());
			contentValues.put(COMPANY_ID, culvertOverview.getCompanyId());
			contentValues.put(ROAD_ID, culvertOverview.getRoadId());
			// orderNo and sgzh go out under the same constants toObject reads, so a value written
			// here is found again on the next read.
			contentValues.put(ORDER_NO, culvertOverview.getOrderNO());
			contentValues.put(SGZH, culvertOverview.getSgzh());
		}
		// Null only when the input was null.
		return contentValues;
	}

}
