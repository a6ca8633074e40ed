/*
 * Holds one repair task order as text fields, a map position, a head image and a set of picture
 * URLs. The fields are filled either through the setters or from a JSON object by fromJson.
 * fromJson always copies twenty-one fixed keys, and copies four further keys only when their name
 * occurs in the object's text. It then adds every entry of the "Pictures" array to the photo set
 * and returns this same instance, so callers can chain on the filled object.
 */
package com.welberel.highway2.bo;

import com.welberel.highway2.db.IJsonAble;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RwdDetail implements Serializable, IJsonAble {
	private static final long serialVersionUID = 1L;
	/**
	 * Like the other fixed fields, this stays null until it is set or read by fromJson; after
	 * fromJson it always holds a string, which is empty when the key is missing.
	 */
	private String RWDID;
	// 任务单号
	private String RWDNumber;
	// 项目名称
	private String XMName;
	// 维修任务
	private String WXXM;
	// 下达时间
	private String XDSJ;
	// 下达人
	private String XDR;
	// 施工单位
	private String SGUnit;
	// 监理单位
	private String JLUnit;
	// 维修内容
	private String WXNR;
	// 公司处意见
	private String GLCYJ;
	// 施工单位签字
	private String SGDHZ;
	// 施工单位验收时间
	private String SGDWYQSJ;
	// 监理单位签字
	private String JLDWHZ;
	// 监理单位验收时间
	private String JLDWYQSJ;
	// 维修单位部门ID
	private String OrganID;
	// 维修单状态
	private String DOState;
	// 审核人签字
	private String SHRQZ;
	// 签发人签字
	private String QFRQZ;
	// 要求开工时间
	private String YQKGSJ;
	// 要求完工时间
	private String YQWGSJ;
	// 经办人
	private String JBR;
	// 来自哪一个表单。
	private String FromTable = "";
	// 纬度
	private String NumLatitude = "";
	// 经度
	private String NumLongitude = "";

	/**
	 * Starts empty and, like FromTable and the two coordinates, keeps its current value through
	 * fromJson unless its key name is found in the input.
	 */
	private String HeadImage = "";

	/**
	 * A HashSet, so a URL that repeats is stored once and the order of URLs is not kept; fromJson
	 * adds to it without clearing it first.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	public String getFromTable() {
		return FromTable;
	}

	public void setFromTable(String fromTable) {
		FromTable = fromTable;
	}

	public String getRWDID() {
		return RWDID;
	}

	public void setRWDID(String rWDID) {
		RWDID = rWDID;
	}

	public String getRWDNumber() {
		return RWDNumber;
	}

	public void setRWDNumber(String rWDNumber) {
		RWDNumber = rWDNumber;
	}

	public String getXMName() {
		return XMName;
	}

	public void setXMName(String xMName) {
		XMName = xMName;
	}

	public String getWXXM() {
		return WXXM;
	}

	public void setWXXM(String wXXM) {
		WXXM = wXXM;
	}

	public String getXDSJ() {
		return XDSJ;
	}

	public void setXDSJ(String xDSJ) {
		XDSJ = xDSJ;
	}

	public String getXDR() {
		return XDR;
	}

	public void setXDR(String xDR) {
		XDR = xDR;
	}

	public String getSGUnit() {
		return SGUnit;
	}

	public void setSGUnit(String sGUnit) {
		SGUnit = sGUnit;
	}

	public String getJLUnit() {
		return JLUnit;
	}

	public void setJLUnit(String jLUnit) {
		JLUnit = jLUnit;
	}

	public String getWXNR() {
		return WXNR;
	}

	public void setWXNR(String wXNR) {
		WXNR = wXNR;
	}

	public String getGLCYJ() {
		return GLCYJ;
	}

	public void setGLCYJ(String gLCYJ) {
		GLCYJ = gLCYJ;
	}

	public String getSGDHZ() {
		return SGDHZ;
	}

	public void setSGDHZ(String sGDHZ) {
		SGDHZ = sGDHZ;
	}

	public String getSGDWYQSJ() {
		return SGDWYQSJ;
	}

	public void setSGDWYQSJ(String sGDWYQSJ) {
		SGDWYQSJ = sGDWYQSJ;
	}

	public String getJLDWHZ() {
		return JLDWHZ;
	}

	public void setJLDWHZ(String jLDWHZ) {
		JLDWHZ = jLDWHZ;
	}

	public String getJLDWYQSJ() {
		return JLDWYQSJ;
	}

	public void setJLDWYQSJ(String jLDWYQSJ) {
		JLDWYQSJ = jLDWYQSJ;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getDOState() {
		return DOState;
	}

	public void setDOState(String dOState) {
		DOState = dOState;
	}

	public String getSHRQZ() {
		return SHRQZ;
	}

	public void setSHRQZ(String sHRQZ) {
		SHRQZ = sHRQZ;
	}

	public String getQFRQZ() {
		return QFRQZ;
	}

	public void setQFRQZ(String qFRQZ) {
		QFRQZ = qFRQZ;
	}

	public String getYQKGSJ() {
		return YQKGSJ;
	}

	public void setYQKGSJ(String yQKGSJ) {
		YQKGSJ = yQKGSJ;
	}

	public String getYQWGSJ() {
		return YQWGSJ;
	}

	public void setYQWGSJ(String yQWGSJ) {
		YQWGSJ = yQWGSJ;
	}

	public String getJBR() {
		return JBR;
	}

	public void setJBR(String jBR) {
		JBR = jBR;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public JSONObject toJson() throws JSONException {

		return null;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// optString returns an empty string for a missing key, so these assignments overwrite any
		// earlier value even when the input lacks the field.
		RWDID = jObject.optString("RWDID");
		RWDNumber = jObject.optString("RWDNumber");
		XMName = jObject.optString("XMName");
		WXXM = jObject.optString("WXXM");
		XDSJ = jObject.optString("XDSJ");
		XDR = jObject.optString("XDR");
		SGUnit = jObject.optString("SGUnit");
		JLUnit = jObject.optString("JLUnit");
		WXNR = jObject.optString("WXNR");
		GLCYJ = jObject.optString("GLCYJ");
		SGDHZ = jObject.optString("SGDHZ");
		SGDWYQSJ = jObject.optString("SGDWYQSJ");
		JLDWHZ = jObject.optString("JLDWHZ");
		JLDWYQSJ = jObject.optString("JLDWYQSJ");
		OrganID = jObject.optString("OrganID");
		DOState = jObject.optString("DOState");
		SHRQZ = jObject.optString("SHRQZ");
		QFRQZ = jObject.optString("QFRQZ");
		YQKGSJ = jObject.optString("YQKGSJ");
		YQWGSJ = jObject.optString("YQWGSJ");
		JBR = jObject.optString("JBR");

		// The test searches the object's whole JSON text for the name rather than looking the key
		// up. When the name is not found, the field keeps its previous value, which is an empty
		// string on a fresh instance.
		if (jObject.toString().indexOf("FromTable") > -1) {
			FromTable = jObject.optString("FromTable");
		}
		if (jObject.toString().indexOf("NumLatitude") > -1) {
			NumLatitude = jObject.optString("NumLatitude");
		}
		if (jObject.toString().indexOf("NumLongitude") > -1) {
			NumLongitude = jObject.optString("NumLongitude");
		}
		if (jObject.toString().indexOf("HeadImage") > -1) {
			HeadImage = jObject.optString("HeadImage");
		}
		// A missing or non-array "Pictures" value gives null and leaves the set unchanged.
		// Otherwise each element is added as a string, so a second call on the same instance
		// merges both lists of URLs.
		JSONArray array2 = jObject.optJSONArray("Pictures");
		if (array2 != null) {
			for (int i = 0; i < array2.length(); i++) {
				photoURLs.add(array2.optString(i));
			}
		}
		// Stores back the same set object, so this call changes none of its contents.
		setPhotoURLs(photoURLs);
		return this;
	}

}
