/*
 * Maps one detail row of table T_Tunnel_OftenCheck_Detail between three forms: an SQLite cursor
 * row, ContentValues for writing, and a JSON upload payload. The constructor gives every new
 * instance a braced random UUID as its key, and JCJCID ties the row to a master record, which
 * loads its details by that value. It reports no children of its own. Only fromCursor fills an
 * instance from stored data, since fromJson and fromContentValues return null without reading
 * their input.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TunnelCheckingDetailInfo extends CommonUploadableObject implements IJsonAble,
		IFromCursor, IContentValueAble {
	public final static String TABLE_NAME = "T_Tunnel_OftenCheck_Detail";
	
	private String ID = null;
	private Float lczh = null;
	private String ProjectName = null;
	private String CheckContent = null;
	private String StatusDescribe = null;
	private String Conclusion = null;
	private String JCJCID = null;
	private String Sdmc = null;


	public TunnelCheckingDetailInfo() {
		// The key is "{" plus a 36-character UUID plus "}", 38 characters in all. A row read from
		// the database replaces it in fromCursor.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	

	public Float getlczh() {
		return lczh;
	}

	public void setlczh(Float h) {
		this.lczh = h;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getCheckContent() {
		return CheckContent;
	}

	public void setCheckContent(String checkContent) {
		CheckContent = checkContent;
	}

	public String getStatusDescribe() {
		return StatusDescribe;
	}

	public void setStatusDescribe(String statusDescribe) {
		StatusDescribe = statusDescribe;
	}

	public String getConclusion() {
		return Conclusion;
	}

	public void setConclusion(String conclusion) {
		Conclusion = conclusion;
	}

	public String getJCJCID() {
		return JCJCID;
	}

	public void setJCJCID(String jCJCID) {
		JCJCID = jCJCID;
	}

	public String getSdmc() {
		return Sdmc;
	}

	public void setSdmc(String sdmc) {
		Sdmc = sdmc;
	}

	
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	/**
	 * This must stay the column that TunnelCheckingInfo._getChildObjects filters on, or a master
	 * record will find none of its details.
	 */
	@Override
	public String _getForeignKeyFieldName() {
		return "JCJCID";
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	/**
	 * _id and UploadState come from the CommonUploadableObject base and are written with the own
	 * fields, so a row written here reads back fully through fromCursor. Null fields, including a
	 * null lczh, become SQL NULL values.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("ID", ID);
		values.put("lczh", lczh);
		values.put("ProjectName", ProjectName);
		values.put("CheckContent", CheckContent);
		values.put("StatusDescribe", StatusDescribe);
		values.put("Conclusion", Conclusion);
		values.put("JCJCID", JCJCID);
		values.put("Sdmc", Sdmc);
		return values;
	}

	/**
	 * Builds {"table", "Action": 0, "FieldEngName": [names], "FieldValue": [[values]]}, where name
	 * i describes value i. The outer FieldValue array holds a single row. Only the seven columns
	 * at indexes 0 to 6 are sent, so a new column needs a matching pair of puts at the next index.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0, "ID");
		jArray.put(0, ID);
		jArrayKey.put(1, "lczh");
		jArray.put(1, lczh);
		jArrayKey.put(2, "ProjectName");
		jArray.put(2, ProjectName);
		jArrayKey.put(3, "CheckContent");
		jArray.put(3, CheckContent);
		jArrayKey.put(4, "StatusDescribe");
		jArray.put(4, StatusDescribe);
		jArrayKey.put(5, "Conclusion");
		jArray.put(5, Conclusion);
		jArrayKey.put(6, "JCJCID");
		jArray.put(6, JCJCID);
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
	 * Columns are looked up by name, so their order in the query does not matter. Each named
	 * column must be present, because getColumnIndex returns -1 for an absent one and the getter
	 * then fails. The method overwrites this instance and returns it.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		ID = c.getString(c.getColumnIndex("ID"));
		lczh = c.getFloat(c.getColumnIndex("lczh"));
		ProjectName = c.getString(c.getColumnIndex("ProjectName"));
		CheckContent = c.getString(c.getColumnIndex("CheckContent"));
		StatusDescribe = c.getString(c.getColumnIndex("StatusDescribe"));
		Conclusion = c.getString(c.getColumnIndex("Conclusion"));
		JCJCID = c.getString(c.getColumnIndex("JCJCID"));
		Sdmc = c.getString(c.getColumnIndex("Sdmc"));
		return this;
	}

	
}
