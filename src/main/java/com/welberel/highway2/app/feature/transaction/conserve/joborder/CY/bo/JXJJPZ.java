/*
 * Holds one machinery-and-tool configuration row of a task order as plain strings. fromJson fills
 * it from server JSON, and getKey and getObj flatten it into two arrays matched by position, so
 * the column name at index i belongs to the value at index i. A new instance already carries a
 * generated RecordID, which fromJson keeps when the JSON has no RecordID key. Reordering or adding
 * a field means editing getKey and getObj together so the two arrays stay the same length and
 * order.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.CY.bo;

import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机械机具配置（T_Project_CYRWD_JXJJPZ）。getKey 的列名与 getObj 的值按位置一一对应。
 */
public class JXJJPZ implements IJsonAble {

	// 记录ID
	private String RecordID = null;
	// 日志ID
	private String FID = null;
	// 任务单ID
	private String RWDID = null;
	// 机械设置ID
	private String SetID = null;
	// 机械机具名称
	private String JXJJPZ = null;
	// 规格型号
	private String GGXH = null;
	// 单位
	private String CLUnit = null;
	// 状态
	private String ZT = null;
	// 运行时间
	private String YXSJ = null;
	// 备注
	private String JXQJNotes = null;

	public String getRecordID() {
		return RecordID;
	}

	public void setRecordID(String recordID) {
		RecordID = recordID;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getSetID() {
		return SetID;
	}

	public void setSetID(String setID) {
		SetID = setID;
	}

	public String getJXJJPZ() {
		return JXJJPZ;
	}

	public void setJXJJPZ(String jXJJPZ) {
		JXJJPZ = jXJJPZ;
	}

	public String getGGXH() {
		return GGXH;
	}

	public void setGGXH(String gGXH) {
		GGXH = gGXH;
	}

	public String getCLUnit() {
		return CLUnit;
	}

	public void setCLUnit(String cLUnit) {
		CLUnit = cLUnit;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	public String getYXSJ() {
		return YXSJ;
	}

	public void setYXSJ(String yXSJ) {
		YXSJ = yXSJ;
	}

	public String getJXQJNotes() {
		return JXQJNotes;
	}

	public void setJXQJNotes(String jXQJNotes) {
		JXQJNotes = jXQJNotes;
	}

	public JXJJPZ() {
		// The ID is a random UUID wrapped in braces, 38 characters in all (36 plus the two
		// braces), so every new object has a distinct RecordID before any JSON is read.
		RecordID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * 缺少的键取空串
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// Passing the current RecordID as the fallback keeps the generated ID when the key is
		// absent. Every other field below becomes an empty string, not null, when its key is
		// missing.
		RecordID = json.optString("RecordID", RecordID);
		FID = json.optString("FID");
		RWDID = json.optString("RWDID");
		SetID = json.optString("SetID");
		JXJJPZ = json.optString("JXJJPZ");
		GGXH = json.optString("GGXH");
		// The key is spelled CLUNit, the same spelling getKey uses, so a value read here goes back
		// out under the same column name.
		CLUnit = json.optString("CLUNit");
		ZT = json.optString("ZT");
		YXSJ = json.optString("YXSJ");
		// Read from the lowercase key jxqjNotes, which matches the last entry of getKey.
		JXQJNotes = json.optString("jxqjNotes");
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Builds a fresh array on each call; index order must match getObj exactly, ten entries each.
	 */
	public String[] getKey() {
		return new String[] { "RecordID", "FID", "RWDID", "SetID", "JXJJPZ", "GGXH", "CLUNit", "ZT", "YXSJ", "jxqjNotes" };
	}

	/**
	 * Reads from the passed object, not from this one, and returns a String array typed as Object
	 * in the same ten-slot order as getKey; fields left unset stay null in the array.
	 */
	public Object getObj(JXJJPZ jxjjpz) {
		return new String[] { jxjjpz.getRecordID(), jxjjpz.getFID(), jxjjpz.getRWDID(), jxjjpz.getSetID(),
				jxjjpz.getJXJJPZ(), jxjjpz.getGGXH(), jxjjpz.getCLUnit(), jxjjpz.getZT(), jxjjpz.getYXSJ(),
				jxjjpz.getJXQJNotes() };
	}
}
