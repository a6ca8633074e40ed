/*
 * Holds one daily bridge inspection record for table T_Bridge_RCXC_Master and maps it to and from
 * database rows, ContentValues and an upload JSON payload. A braced random UUID in RCXCID is the
 * main key. _getChildObjects loads the BridgeDailyDefectInfo rows whose RCXCID equals that key.
 * fromCursor also collects into photoURLs the paths of the files that the inherited
 * _getUploadFiles returns; photoURLs has no column and no JSON entry. Unlike BridgeCheckingInfo,
 * this class stores CreateDate and has no Qlmc field.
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

/**
 * 桥梁日常检查
 *
 */
public class BridgeDailyCheckingInfo extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble {

	public static final String TABLE_NAME = "T_Bridge_RCXC_Master";

	private String RCXCID = null;
	private String CheckNumber = null;
	private String fzr = null;
	private String jlr = null;
	private String jcsj = null;
	private String QLID = null;
	/**
	 * Kept as a plain string; it is stored, read back and sent in the JSON as the seventh field.
	 */
	private String CreateDate = null;
	/**
	 * Absolute file paths filled by fromCursor; duplicates collapse because this is a set.
	 */
	private Set<String> photoURLs = new HashSet<String>();// 图片url

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public BridgeDailyCheckingInfo() {
		// The key format is an opening brace, a 36-character UUID and a closing brace, 38
		// characters in total.
		this.RCXCID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getCheckNumber() {
		return CheckNumber;
	}

	public void setCheckNumber(String checkNumber) {
		CheckNumber = checkNumber;
	}

	/**
	 * getfzr/setfzr and getFzr/setFzr read and write the same field, as do the jlr and jcsj pairs,
	 * so a change made through either spelling is seen by the other.
	 */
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

	public String getRCXCID() {
		return RCXCID;
	}

	public void setRCXCID(String rCXCID) {
		RCXCID = rCXCID;
	}

	public String getFzr() {
		return fzr;
	}

	public void setFzr(String fzr) {
		this.fzr = fzr;
	}

	public String getJlr() {
		return jlr;
	}

	public void setJlr(String jlr) {
		this.jlr = jlr;
	}

	public String getJcsj() {
		return jcsj;
	}

	public void setJcsj(String jcsj) {
		this.jcsj = jcsj;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		// This value is used both as the RCXCID column value and as the filter value for child
		// defect rows.
		return RCXCID;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		List<Object> r = null;

		// If the table does not open, the query is skipped and the method returns null.
		BasicTable bt = new BasicTable(context, BridgeDailyDefectInfo.TABLE_NAME);
		if (bt.open()) {
			try {
				// Matches children on the RCXCID column that BridgeDailyDefectInfo writes; the key
				// is quoted directly into the SQL text.
				Cursor c = bt.select("RCXCID='" + this._getMainKeyFieldValue() + "'", null, null, null, false);
				r = bt.toObjectList(c, BridgeDailyDefectInfo.class);
			} finally {
				// Released in finally, after the cursor has been turned into objects.
				bt.close();
			}
		}

		return r;
	}

	@Override
	public ContentValues toContentValues() {
		// Carries the base class's _id and UploadState plus every field except photoURLs.
		ContentValues values = new ContentValues();
		values.put("_id", this.get_id());
		values.put("UploadState", this.getUploadState());
		values.put("RCXCID", RCXCID);
		values.put("CheckNumber", CheckNumber);
		values.put("fzr", fzr);
		values.put("jlr", jlr);
		values.put("jcsj", jcsj);
		values.put("QLID", QLID);
		values.put("CreateDate", CreateDate);
		return values;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The payload holds the table name, Action 0, a FieldEngName list of seven column names,
		// and a FieldValue with one array of seven values in the same order.
		JSONObject o = new JSONObject();

		o.put("table", TABLE_NAME);
		o.put("Action", 0);

		JSONArray engNames = new JSONArray();
		JSONArray values = new JSONArray();

		engNames.put(0, "RCXCID");
		values.put(0, RCXCID);

		engNames.put(1, "CheckNumber");
		values.put(1, CheckNumber);

		engNames.put(2, "fzr");
		values.put(2, fzr);

		engNames.put(3, "jlr");
		values.put(3, jlr);

		engNames.put(4, "jcsj");
		values.put(4, jcsj);

		engNames.put(5, "QLID");
		values.put(5, QLID);

		engNames.put(6, "CreateDate");
		values.put(6, CreateDate);

		o.put("FieldEngName", engNames);

		JSONArray fieldValue = new JSONArray();
		// The wrapping gives FieldValue exactly one inner row, running from RCXCID first to
		// CreateDate last.
		fieldValue.put(values);
		o.put("FieldValue", fieldValue);

		return o;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// Requires a cursor positioned on a row that contains every column named here.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		RCXCID = c.getString(c.getColumnIndex("RCXCID"));
		CheckNumber = c.getString(c.getColumnIndex("CheckNumber"));
		fzr = c.getString(c.getColumnIndex("fzr"));
		jlr = c.getString(c.getColumnIndex("jlr"));
		jcsj = c.getString(c.getColumnIndex("jcsj"));
		QLID = c.getString(c.getColumnIndex("QLID"));
		CreateDate = c.getString(c.getColumnIndex("CreateDate"));

		// Appends to the current set without clearing it first; a null array leaves the set
		// unchanged.
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File f : files) {
				photoURLs.add(f.getAbsolutePath());
			}
		}
		this.setPhotoURLs(photoURLs);

		return this;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		// The columns toContentValues writes; photoURLs has no column.
		this.set_id(values.getAsInteger("_id"));
		this.setUploadState(values.getAsInteger("UploadState"));
		RCXCID = values.getAsString("RCXCID");
		CheckNumber = values.getAsString("CheckNumber");
		fzr = values.getAsString("fzr");
		jlr = values.getAsString("jlr");
		jcsj = values.getAsString("jcsj");
		QLID = values.getAsString("QLID");
		CreateDate = values.getAsString("CreateDate");
		return this;
	}

	@Override
	public Object fromJson(JSONObject o) throws JSONException {
		return null;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Returns the same column name that the child lookup filters on.
		return "RCXCID";
	}

	@Override
	public boolean hasChildObjects() {
		// Reports that defect rows can hang under this record; they are fetched through
		// _getChildObjects.
		return true;
	}

}
