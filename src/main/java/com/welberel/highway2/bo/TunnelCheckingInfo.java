/*
 * Holds one master record of table T_Tunnel_OftenCheck_Master and converts it to and from cursor
 * rows, ContentValues and the JSON upload payload. JCJCID is its primary key and is set to a
 * braced random UUID on construction. Detail rows in the detail table that carry the same JCJCID
 * are its children, and _getChildObjects loads them through BasicTable. When a row is read from a
 * cursor, the absolute paths of the files reported by the base class's _getUploadFiles are also
 * gathered into photoURLs.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*隧道日常养护检查主表*/
public class TunnelCheckingInfo extends CommonUploadableObject implements
		IJsonAble, IFromCursor, IContentValueAble {
	public final static String TABLE_NAME = "T_Tunnel_OftenCheck_Master";

	private String JCJCID = null;
	private String TunnelCode = null;
	private String MaintainOrgan = null;
	private String CheckDate = null;
	private String Weather = null;
	private String Note = null;
	private String Register = null;
	private String Checker = null;
	private String CheckNumber = null;
	private String SDID = null;
	private String Sdmc = null;
	/**
	 * Being a HashSet, the set drops duplicate paths and keeps no order. The setter replaces the
	 * whole set rather than copying into it.
	 */
	private Set<String> photoURLs = new HashSet<String>(); //附件列表
	public TunnelCheckingInfo() {
		JCJCID = "{" + UUID.randomUUID().toString() + "}";
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public String getJCJCID() {
		return JCJCID;
	}

	public void setJCJCID(String jCJCID) {
		JCJCID = jCJCID;
	}

	public String getTunnelCode() {
		return TunnelCode;
	}

	public void setTunnelCode(String tunnelCode) {
		TunnelCode = tunnelCode;
	}

	public String getMaintainOrgan() {
		return MaintainOrgan;
	}

	public void setMaintainOrgan(String maintainOrgan) {
		MaintainOrgan = maintainOrgan;
	}

	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String weather) {
		Weather = weather;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getRegister() {
		return Register;
	}

	public void setRegister(String register) {
		Register = register;
	}

	public String getChecker() {
		return Checker;
	}

	public void setChecker(String checker) {
		Checker = checker;
	}

	public String getCheckNumber() {
		return CheckNumber;
	}

	public void setCheckNumber(String checkNumber) {
		CheckNumber = checkNumber;
	}

	public String getSDID() {
		return SDID;
	}

	public void setSDID(String sDID) {
		SDID = sDID;
	}

	public String getSdmc() {
		return Sdmc;
	}

	public void setSdmc(String sdmc) {
		Sdmc = sdmc;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "JCJCID";
	}

	/**
	 * Pairs with _getChildObjects, which supplies the detail rows for this record.
	 */
	@Override
	public boolean hasChildObjects() {
		return true;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return JCJCID;
	}

	/**
	 * Opens the detail table, selects the rows whose JCJCID equals this record's key, and turns
	 * them into TunnelCheckingDetailInfo objects. For a key of {abc} the filter is JCJCID='{abc}'.
	 * If open() fails, the result stays null rather than becoming an empty list. The finally block
	 * closes the table even when the select or the conversion throws.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		List<Object> result = null;
		BasicTable bt = new BasicTable(context, TunnelCheckingDetailInfo.TABLE_NAME);
		if (bt.open()) {
			try {
				Cursor c = bt.select("JCJCID='"
						+ _getMainKeyFieldValue() + "'", null, null, null, false);
				result = bt.toObjectList(c, TunnelCheckingDetailInfo.class);
			} finally {
				bt.close();
			}
		}
		return result;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("JCJCID", JCJCID);
		values.put("TunnelCode", TunnelCode);
		values.put("MaintainOrgan", MaintainOrgan);
		values.put("CheckDate", CheckDate);
		values.put("Weather", Weather);
		values.put("Note", Note);
		values.put("Register", Register);
		values.put("Checker", Checker);
		values.put("CheckNumber", CheckNumber);
		values.put("SDID", SDID);
		values.put("Sdmc", Sdmc);
		return values;
	}

	/**
	 * Uses the same layout as the detail payload, with ten name/value pairs at indexes 0 to 9.
	 * Photo paths and Sdmc are not part of it.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0, "JCJCID");
		jArray.put(0, JCJCID);
		jArrayKey.put(1, "TunnelCode");
		jArray.put(1, TunnelCode);
		jArrayKey.put(2, "MaintainOrgan");
		jArray.put(2, MaintainOrgan);
		jArrayKey.put(3, "CheckDate");
		jArray.put(3, CheckDate);
		jArrayKey.put(4, "Weather");
		jArray.put(4, Weather);
		jArrayKey.put(5, "Note");
		jArray.put(5, Note);
		jArrayKey.put(6, "Register");
		jArray.put(6, Register);
		jArrayKey.put(7, "Checker");
		jArray.put(7, Checker);
		jArrayKey.put(8, "CheckNumber");
		jArray.put(8, CheckNumber);
		jArrayKey.put(9, "SDID");
		jArray.put(9, SDID);
		jObject.put("FieldEngName", jArrayKey);
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;

	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}

	/**
	 * Every named column must exist in the cursor. The scalar fields are overwritten before the
	 * attachment paths are collected.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));

		JCJCID = c.getString(c.getColumnIndex("JCJCID"));
		TunnelCode = c.getString(c.getColumnIndex("TunnelCode"));
		MaintainOrgan = c.getString(c.getColumnIndex("MaintainOrgan"));
		CheckDate = c.getString(c.getColumnIndex("CheckDate"));
		Weather = c.getString(c.getColumnIndex("Weather"));
		Note = c.getString(c.getColumnIndex("Note"));
		Register = c.getString(c.getColumnIndex("Register"));
		Checker = c.getString(c.getColumnIndex("Checker"));
		CheckNumber = c.getString(c.getColumnIndex("CheckNumber"));
		SDID = c.getString(c.getColumnIndex("SDID"));
		Sdmc = c.getString(c.getColumnIndex("Sdmc"));

		// A null result from the base class means there are no attachments, and the loop is
		// skipped.
		File[] urls = _getUploadFiles();
		if (urls != null) {
			for (File url : urls)
				photoURLs.add(url.getAbsolutePath());
		}
		setPhotoURLs(photoURLs);

		return this;
	}

}
