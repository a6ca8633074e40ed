/*
 * Models one engineering-inspection detail row that points to its parent record through MainId.
 * The row moves between three forms: a SQLite row following CREAT_TABLE, written by
 * toContentValues and read back by fromCursor; a JSON upload object built by toJson; and the
 * upload contract of CommonUploadableObject, which reports the table name, the key field and the
 * key value. Reading from a cursor also fills photoURLs with the absolute paths of the files
 * _getUploadFiles returns for the record. InsCons_Main loads these rows by selecting on MainId,
 * and _deleteOnAfterUploaded returns true.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 工程检查记录1
public class InsCons_Detail extends CommonUploadableObject implements IContentValueAble,
		IJsonAble, IFromCursor {
	public static final String Clear_TABLE = "delete from T_InsCons_Detail";
	public static final String TABLE_NAME = "T_InsCons_Detail";
	/**
	 * Result is a text column here, and _id is the local key that SQLite assigns. Id is the key
	 * reported through _getMainKeyFieldName and _getMainKeyFieldValue.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (" + "_id integer primary key autoincrement," +
			"Id text,MainId text,InsTime text," +
			"Item text,Result text,Problem text," +
			"ItemId text," +
			"IsImportant integer," +
			"UploadState integer);";

	private String Id = null, MainId = null, InsTime = null, Item = null,
			Result = null, Problem = null;
	private String OrganName;
	/**
	 * The set is created with the object, so fromCursor can add to it without a null check.
	 * Because it is a set, a path reported twice is kept once. Calling fromCursor again on the
	 * same instance adds to this set instead of replacing it.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	private Integer IsImportant;
	private String ItemId;

	public void setItemId(String itemId) {
		ItemId = itemId;
	}

	public void setIsImportant(Integer isImportant) {
		IsImportant = isImportant;
	}

	public String getItemId() {
		return ItemId;
	}

	public Integer getIsImportant() {
		return IsImportant;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	private void setPhotoURLs(Set<String> photoURLs) {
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

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// _id and UploadState come from the inherited state, so the written row carries both the
		// local key and the upload progress. Every key put here must match a column name in
		// CREAT_TABLE.
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("Id", Id);
		values.put("MainId", MainId);
		values.put("InsTime", InsTime);
		values.put("Item", Item);
		values.put("Result", Result);
		values.put("Problem", Problem);
		values.put("ItemId", ItemId);
		values.put("IsImportant", IsImportant);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	/**
	 * Builds {"table": T_InsCons_Detail, "Action": 0, "FieldEngName": [names], "FieldValue":
	 * [[values]]}. The counter i puts each name at the same index as its value, from index 0 "Id"
	 * up to index 7 "IsImportant". _id and UploadState are not included, so only the eight data
	 * columns are sent.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject j = new JSONObject();
		j.put("table", TABLE_NAME);
		j.put("Action", 0);
		JSONArray names = new JSONArray();
		JSONArray values = new JSONArray();
		int i = 0;
		names.put(i, "Id");
		values.put(i, Id);
		i++;
		names.put(i, "MainId");
		values.put(i, MainId);
		i++;
		names.put(i, "InsTime");
		values.put(i, InsTime);
		i++;
		names.put(i, "Item");
		values.put(i, Item);
		i++;
		names.put(i, "Result");
		values.put(i, Result);
		i++;
		names.put(i, "Problem");
		values.put(i, Problem);
		i++;
		names.put(i, "ItemId");
		values.put(i, ItemId);
		i++;
		names.put(i, "IsImportant");
		values.put(i, IsImportant);

		j.put("FieldEngName", names);
		JSONArray jas = new JSONArray();
		// FieldValue holds an array of rows, so wrapping the single values array makes a batch of
		// one row.
		jas.put(values);
		j.put("FieldValue", jas);
		return j;
	}

	public Object fromJson(JSONObject json) throws JSONException {
		return null;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Columns are looked up by name, so the cursor must come from a query that returns every
		// column listed in CREAT_TABLE.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		Id = cursor.getString(cursor.getColumnIndex("Id"));
		MainId = cursor.getString(cursor.getColumnIndex("MainId"));
		InsTime = cursor.getString(cursor.getColumnIndex("InsTime"));
		Item = cursor.getString(cursor.getColumnIndex("Item"));
		Result = cursor.getString(cursor.getColumnIndex("Result"));
		Problem = cursor.getString(cursor.getColumnIndex("Problem"));
		ItemId = cursor.getString(cursor.getColumnIndex("ItemId"));
		IsImportant = cursor.getInt(cursor.getColumnIndex("IsImportant"));
		// 处理上传文件
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		return this;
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
}
