/*
 * Represents one bridge check master row of T_Bridge_JCJC_Master and moves it between a SQLite
 * cursor, ContentValues and an upload JSON object. fromCursor and fromContentValues fill this
 * object in place, and toContentValues writes the same columns back. toJson builds a one-row
 * description holding the table name, Action 0, and field names and values in matching order.
 * Detail rows are found through _getChildObjects by the shared JCJCID key, and picture paths come
 * from the files the base class reports for upload.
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

public class BridgeCheckingInfo extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble{

	public static final String TABLE_NAME = "T_Bridge_JCJC_Master";

	/**
	 * JCJCID is the record key, and detail rows in T_Bridge_jcjc_detail carry it too.
	 */
	private String JCJCID = null;
	private String CheckNumber = null;
	private String fzr = null;
	private String jlr = null;
	private String jcsj = null;
	private String QLID = null;
	private String Qlmc = null;
	
	/**
	 * A HashSet, so a file path already present is not added a second time.
	 */
	private Set<String> photoURLs=new HashSet<String>();

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs=photoURLs;
	}
	public BridgeCheckingInfo() {
		// Every new object gets a braced random UUID as its key; loading from a cursor or from
		// ContentValues overwrites it.
		JCJCID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	
	public String getJCJCID() {
		return JCJCID;
	}
	public void setJCJCID(String jCJCID) {
		JCJCID = jCJCID;
	}
	public String getCheckNumber() {
		return CheckNumber;
	}
	public void setCheckNumber(String checkNumber) {
		CheckNumber = checkNumber;
	}
	public String getfzr() {
		return fzr;
	}
	public void setfzr(String fzr) {
		this.fzr = fzr;
	}
	public String getjlr() {
		return jlr;
	}
	public void setjlr(String jlr) {
		this.jlr = jlr;
	}
	public String getjcsj() {
		return jcsj;
	}
	public void setjcsj(String jcsj) {
		this.jcsj = jcsj;
	}
	public String getQLID() {
		return QLID;
	}
	public void setQLID(String qLID) {
		QLID = qLID;
	}
	public String getQlmc() {
		return Qlmc;
	}
	public void setQlmc(String qlmc) {
		Qlmc = qlmc;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "JCJCID";
	}

	@Override
	public boolean hasChildObjects() {
		return true;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return this.JCJCID;
	}

	@Override
	public List<Object> _getChildObjects(Context c) {
		BasicTable bt = new BasicTable(c, "T_Bridge_jcjc_detail");
		// When the table cannot be opened, the method returns null instead of an empty list.
		if (bt.open()) {
			try {
				// Selects the detail rows whose JCJCID equals this record's key and maps each row
				// to a BridgeDefectInfo.
				return bt.toObjectList(bt.select("JCJCID='" + _getMainKeyFieldValue() +"'", null, null, null, false ), BridgeDefectInfo.class);
			} finally {
				// Closing in finally shuts the table even when select or the mapping throws, and
				// it runs after the return value has been built.
				bt.close();
			}
		}
		return null;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		// The columns toContentValues writes; photoURLs has no column.
		set_id(contentValues.getAsInteger("_id"));
		setUploadState(contentValues.getAsInteger("UploadState"));
		this.JCJCID = contentValues.getAsString("JCJCID");
		this.CheckNumber = contentValues.getAsString("CheckNumber");
		this.fzr = contentValues.getAsString("fzr");
		this.jlr = contentValues.getAsString("jlr");
		this.jcsj = contentValues.getAsString("jcsj");
		this.QLID = contentValues.getAsString("QLID");
		this.Qlmc = contentValues.getAsString("Qlmc");
		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		// _id and UploadState come from the base class, so a round trip through fromContentValues
		// restores them as well.
		contentValues.put("_id", get_id());
		contentValues.put("UploadState", getUploadState());
		
		contentValues.put("JCJCID", this.JCJCID);
		contentValues.put("CheckNumber", this.CheckNumber);
		contentValues.put("fzr", this.fzr);
		contentValues.put("jlr", this.jlr);
		contentValues.put("jcsj", this.jcsj);
		contentValues.put("QLID", this.QLID);
		contentValues.put("Qlmc", this.Qlmc);
		return contentValues;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject JBridgeCheckingInfo = new JSONObject();

		JBridgeCheckingInfo.put("table", TABLE_NAME);
		JBridgeCheckingInfo.put("Action", 0);
		JSONArray JFieldArray = new JSONArray();
		JSONArray JValuesArray = new JSONArray();

		// fieldNum is the shared index, so name i in FieldEngName pairs with value i in the row;
		// for example, index 2 holds fzr in both arrays.
		int fieldNum = 0;

		JFieldArray.put(fieldNum, "JCJCID");
		JValuesArray.put(fieldNum, this.JCJCID);
		fieldNum++;

		JFieldArray.put(fieldNum, "CheckNumber");
		JValuesArray.put(fieldNum, this.CheckNumber);
		fieldNum++;

		JFieldArray.put(fieldNum, "fzr");
		JValuesArray.put(fieldNum, this.fzr);
		fieldNum++;

		JFieldArray.put(fieldNum, "jlr");
		JValuesArray.put(fieldNum, this.jlr);
		fieldNum++;

		JFieldArray.put(fieldNum, "jcsj");
		JValuesArray.put(fieldNum, this.jcsj);
		fieldNum++;

		JFieldArray.put(fieldNum, "QLID");
		// The six fields from JCJCID to QLID fill indexes 0 to 5, and Qlmc is not part of this
		// JSON.
		JValuesArray.put(fieldNum, this.QLID);

		JBridgeCheckingInfo.put("FieldEngName", JFieldArray);

		JSONArray JValuesArrayV = new JSONArray();
		// FieldValue is an array of rows that here holds just this single row.
		JValuesArrayV.put(JValuesArray);

		JBridgeCheckingInfo.put("FieldValue", JValuesArrayV);

		return JBridgeCheckingInfo;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// Fills this object rather than a new one, so the caller gets back the instance it called
		// on.
		BridgeCheckingInfo row = this;
		// Columns are looked up by name, so the cursor must include _id, UploadState and each of
		// the bridge columns read below.
		row.set_id(c.getInt(c.getColumnIndex("_id")));
		row.setUploadState(c.getInt(c.getColumnIndex("UploadState")));

		row.JCJCID = c.getString(c.getColumnIndex("JCJCID"));
		row.CheckNumber = c.getString(c.getColumnIndex("CheckNumber"));
		row.fzr = c.getString(c.getColumnIndex("fzr"));
		row.jlr = c.getString(c.getColumnIndex("jlr"));
		row.jcsj = c.getString(c.getColumnIndex("jcsj"));
		row.QLID = c.getString(c.getColumnIndex("QLID"));
		row.Qlmc = c.getString(c.getColumnIndex("Qlmc"));

		// _getUploadFiles comes from the base class; each file's absolute path is added to the
		// set, and a null result leaves the set unchanged.
		File[] uploadFiles = row._getUploadFiles();
		if (uploadFiles != null) {
			for(File file:uploadFiles){
				photoURLs.add(file.getAbsolutePath());
			}
			
		}
		row.setPhotoURLs(photoURLs);
		return row;
	}


}
