/*
 * Maps one service-inspection detail line (item, result, problem) between an SQLite row, a Cursor,
 * ContentValues and an upload JSON message. MainId holds the Id of the InsService_Main header it
 * belongs to, which is how InsService_Main._getChildObjects finds it. When a row is read, the
 * paths of the files returned by the inherited _getUploadFiles are collected into photoURLs; those
 * paths are not part of the row or of the JSON message.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsService_Detail extends CommonUploadableObject implements
		IContentValueAble, IJsonAble, IFromCursor {
	public static final String TABLE_NAME = "T_InsService_Detail";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME + "";
	/**
	 * Each column name must match the strings used in fromCursor and toContentValues; _id is the
	 * local autoincrement key and Id the text key.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement," + "Id text,"
			+ "MainId text," + "InsTime text," + "Item text,"
			+ "Result text," + "Problem text,"
			+ "UploadState integer" +  ");";

	private String Id = null;
	private String MainId = null;
	private String InsTime = null;
	private String Item = null;
	private String Result = null;
	private String Problem = null;
	/**
	 * Absolute file paths gathered by fromCursor; being a HashSet, a path that appears twice is
	 * kept once. fromCursor only adds to the set and never clears it.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMainId() {
		return MainId;
	}

	public void setMainId(String mainId) {
		MainId = mainId;
	}

	public String getInsTime() {
		return InsTime;
	}

	public void setInsTime(String insTime) {
		InsTime = insTime;
	}

	public String getItem() {
		return Item;
	}

	public void setItem(String item) {
		Item = item;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getProblem() {
		return Problem;
	}

	public void setProblem(String problem) {
		Problem = problem;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	/**
	 * MainId links this line to the header row whose Id has the same value.
	 */
	@Override
	public String _getForeignKeyFieldName() {
		return "MainId";
	}

	@Override
	public Object _getForeignKeyFieldValue() {
		return MainId;
	}

	@Override
	public String _getUploadMode() {
		return "up";
	}

	private String OrganName;

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Six names and six values paired by index inside FieldEngName and one inner FieldValue
		// array; OrganName and photoURLs are not sent.
		JSONObject jObject = new JSONObject();
		jObject.put("table", "T_InsService_Detail");
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0, "Id");
		jArray.put(0, Id);
		jArrayKey.put(1, "MainId");
		jArray.put(1, MainId);
		jArrayKey.put(2, "InsTime");
		jArray.put(2, InsTime);
		jArrayKey.put(3, "Item");
		jArray.put(3, Item);
		jArrayKey.put(4, "Result");
		jArray.put(4, Result);
		jArrayKey.put(5, "Problem");
		jArray.put(5, Problem);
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

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Reads the columns by name, then adds the absolute path of each file from _getUploadFiles to
	 * photoURLs. A null file array leaves the set as it was; if setPhotoURLs was given null and
	 * files are found, the add fails.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		Id = c.getString(c.getColumnIndex("Id"));
		MainId = c.getString(c.getColumnIndex("MainId"));
		InsTime = c.getString(c.getColumnIndex("InsTime"));
		Item = c.getString(c.getColumnIndex("Item"));
		Result = c.getString(c.getColumnIndex("Result"));
		Problem = c.getString(c.getColumnIndex("Problem"));
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File f : files) {
				photoURLs.add(f.getAbsolutePath());
			}
			return this;
		}
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues valuse = new ContentValues();
		valuse.put("_id", get_id());
		valuse.put("UploadState", getUploadState());
		valuse.put("Id", Id);
		valuse.put("MainId", MainId);
		valuse.put("InsTime", InsTime);
		valuse.put("Item", Item);
		valuse.put("Result", Result);
		valuse.put("Problem", Problem);
		return valuse;
	}

}
