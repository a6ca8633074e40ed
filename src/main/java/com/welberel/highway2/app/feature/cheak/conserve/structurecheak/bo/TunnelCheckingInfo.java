/*
 * Holds one tunnel routine-check master record and moves it between a local table row, an upload
 * JSON payload and its detail rows. The constructor gives each new record a braced random UUID
 * key. toContentValues and fromCursor map the same column names in both directions, plus the base
 * class's _id and UploadState. toJson builds a one-row payload for TABLE_NAME, and
 * _getChildObjects uses the key to load matching rows from the detail table.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TunnelCheckingInfo extends CommonUploadableObject 
implements IJsonAble,IFromCursor, IContentValueAble {
	private String JCJCID = null;	//经常检查id
	private String TunnelCode = null;		// 隧道编码
	private String MaintainOrgan = null;		// 维护机构
	private String CheckDate = null;		// 检查日期
	private String Weather = null;		// 天气
	private String Note = null;		// 备注
	private String Register = null;		// 登记人
	private String Checker = null;		// 检查人
	private String CheckNumber = null;		// 检查人数
	private String SDID = null;
	private String Sdmc = null;

	/**
	 * Starts empty and is filled only by fromCursor with absolute paths of the upload files; being
	 * a set, the same path is kept once.
	 */
	private Set<String> photoURLs = new HashSet<String>();//图片存放地址
		
	public Set<String>getPhotoURLs(){
		return photoURLs;
	}
	public void setPhotoURLs(Set<String> value){
		photoURLs = value;
	}
	
	public String getJCJCID() {
		return JCJCID;
	}
	public void setJCJCID(String value) {
		JCJCID = value;
	}
	public String getTunnelCode() {
		return TunnelCode;
	}
	public void setTunnelCode(String value) {
		TunnelCode = value;
	}
	public String getMaintainOrgan() {
		return MaintainOrgan;
	}
	public void setMaintainOrgan(String value) {
		MaintainOrgan = value;
	}
	public String getCheckDate() {
		return CheckDate;
	}
	public void setCheckDate(String value) {
		CheckDate = value;
	}
	public String getWeather() {
		return Weather;
	}
	public void setWeather(String value) {
		Weather = value;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String value) {
		Note = value;
	}
	public String getRegister() {
		return Register;
	}
	public void setRegister(String value) {
		Register = value;
	}
	public String getChecker() {
		return Checker;
	}
	public void setChecker(String value) {
		Checker = value;
	}
	public String getCheckNumber() {
		return CheckNumber;
	}
	public void setCheckNumber(String value) {
		CheckNumber = value;
	}
	

	public static final String TABLE_NAME = "T_Tunnel_OftenCheck_Master";

	/**
	 * Every fresh instance gets a key such as "{" + random UUID + "}" before it is ever saved;
	 * fromCursor later overwrites it with the stored key.
	 */
	public TunnelCheckingInfo(){
		JCJCID = "{"+UUID.randomUUID().toString()+"}";
	}
	
	/**
	 * Writes _id and UploadState from the base class, then each field under a column of the same
	 * name; null fields go in as null values.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("JCJCID",JCJCID);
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

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	/**
	 * Produces {"table": TABLE_NAME, "Action": 0, "FieldEngName": [names], "FieldValue":
	 * [[values]]}, where names and values are parallel arrays.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		// table name
		json.put("table", TABLE_NAME);
		
		// action 
		json.put("Action", 0);
		
		// fields info
		JSONArray fieldNames = new JSONArray();
		JSONArray fieldValues = new JSONArray();
		// The name is put at fldIndex and the value at fldIndex++ so each pair shares one
		// position; for example JCJCID sits at 0 in both arrays and TunnelCode at 1.
		int fldIndex = 0;
		
		fieldNames.put(fldIndex,"JCJCID");
		fieldValues.put(fldIndex++, JCJCID);
		
		fieldNames.put(fldIndex,"TunnelCode");
		fieldValues.put(fldIndex++, TunnelCode);

		fieldNames.put(fldIndex,"MaintainOrgan");
		fieldValues.put(fldIndex++, MaintainOrgan);

		fieldNames.put(fldIndex,"CheckDate");
		fieldValues.put(fldIndex++, CheckDate);

		fieldNames.put(fldIndex,"Weather");
		fieldValues.put(fldIndex++, Weather);

		fieldNames.put(fldIndex,"Note");
		fieldValues.put(fldIndex++, Note);

		fieldNames.put(fldIndex,"Register");
		fieldValues.put(fldIndex++, Register);

		fieldNames.put(fldIndex,"Checker");
		fieldValues.put(fldIndex++, Checker);

		fieldNames.put(fldIndex,"CheckNumber");
		fieldValues.put(fldIndex++, CheckNumber);

		fieldNames.put(fldIndex,"SDID");
		fieldValues.put(fldIndex++, SDID);
		
		json.put("FieldEngName", fieldNames);
		
		// FieldValue is an array of rows, and this record adds exactly one row.
		JSONArray allrowsJsonArray = new JSONArray();
		allrowsJsonArray.put(fieldValues);
		json.put("FieldValue",allrowsJsonArray );
		
		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}

	
	/**
	 * The key column name and value reported here are the same JCJCID that _getChildObjects uses
	 * to find detail rows.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return JCJCID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "JCJCID";
	}
	@Override
	public boolean hasChildObjects() {
		return true;
	}
	
	/**
	 * Selects detail rows whose JCJCID equals this record's key and converts each one to
	 * TunnelCheckingDetailInfo. It returns null when the table cannot be opened, and the finally
	 * block closes the table even if the select or the conversion throws.
	 */
	@Override
	public List<Object> _getChildObjects(Context ctx) {
		List<Object> result = null;
		BasicTable db = new BasicTable(ctx,"T_Tunnel_OftenCheck_Detail");
		if (db.open()) {
			try {
				Cursor cur = db.select("JCJCID='"+this._getMainKeyFieldValue()+"'", null, null, null, false);
				result = db.toObjectList(cur, TunnelCheckingDetailInfo.class);
			} finally {
				db.close();
			}
		}
		return result;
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
	/**
	 * The cursor must be positioned on a row that has every column named below; the method fills
	 * this instance in place and returns it.
	 */
	@Override
	public Object fromCursor(Cursor cur) {
		set_id(cur.getInt(cur.getColumnIndex("_id")));

		setUploadState(cur.getInt(cur.getColumnIndex("UploadState")));

		JCJCID = cur.getString(cur.getColumnIndex("JCJCID"));
		TunnelCode = cur.getString(cur.getColumnIndex("TunnelCode"));
		MaintainOrgan = cur.getString(cur.getColumnIndex("MaintainOrgan"));
		CheckDate = cur.getString(cur.getColumnIndex("CheckDate"));
		Weather = cur.getString(cur.getColumnIndex("Weather"));
		Note = cur.getString(cur.getColumnIndex("Note"));
		Register = cur.getString(cur.getColumnIndex("Register"));
		Checker = cur.getString(cur.getColumnIndex("Checker"));
		CheckNumber = cur.getString(cur.getColumnIndex("CheckNumber"));
		SDID = cur.getString(cur.getColumnIndex("SDID"));
		Sdmc = cur.getString(cur.getColumnIndex("Sdmc"));
		
		// Paths are added to the existing set rather than replacing it, so reading twice into the
		// same instance accumulates paths; a null file array leaves the set unchanged.
		File[] uploadFiles = _getUploadFiles();
		if (uploadFiles != null) {
			for (File fs : uploadFiles) {
				photoURLs.add(fs.getAbsolutePath());
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}
}
