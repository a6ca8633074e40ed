/*
 * Maps one detail line of a construction-section inspection between a SQLite row in
 * T_InsCons_Detail (CREAT_TABLE, toContentValues, fromCursor) and a JSON upload payload (toJson).
 * Each row points to its parent InsCons_Main through MainId. The inherited upload code finds the
 * row by the "Id" column and, as _deleteOnAfterUploaded returns false, keeps it after upload. When
 * a row is loaded from the database, the photo set is rebuilt from the files that _getUploadFiles
 * returns.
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

/**
 * 施工路段详情
 *
 */
public class InsCons_Detail extends CommonUploadableObject implements IContentValueAble, IJsonAble, IFromCursor {

	public static final String TABLE_NAME = "T_InsCons_Detail";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	/**
	 * Column names here must match the keys that toContentValues writes and fromCursor reads.
	 * getColumnIndex returns -1 for an unknown name, and reading column -1 fails.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement," + "Id text,"
			+ "MainId text,"
			+ "InsTime text," + "Item text," + "Result text,"
			+ "Problem text," + "UploadState integer" + ");";
	
	
	
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	private void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * Filled only by fromCursor, with absolute file paths. As a set it keeps each path once, and
	 * only this class can replace it, since setPhotoURLs is private.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	private String Id = null;
	private String MainId = null;
	private String InsTime = null;
	private String Item = null;
	private String Result = null;
	private String Problem = null;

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
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

	@Override
	public ContentValues toContentValues() {
		// The map carries the local _id and UploadState from the base class as well as the six own
		// fields. OrganName has no column and is not stored.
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

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	/**
	 * Kept in memory only: neither the table, toContentValues, toJson nor fromCursor uses it.
	 */
	private String OrganName ;

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		// The payload has four parts. "table" names the target table, "Action" is 0,
		// "FieldEngName" lists column names, and "FieldValue" wraps a single row array whose
		// entries line up by index. For example, position 3 pairs "Item" with this object's Item
		// value. _id, UploadState and OrganName are not sent.
		JSONObject jObject = new JSONObject();
        jObject.put("table", TABLE_NAME);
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
    public Object fromCursor(Cursor c) {
		
		// Every column read here exists in CREAT_TABLE, and the cursor must already be positioned
		// on a row.
		this.set_id( c.getInt(c.getColumnIndex("_id")));
		this.setUploadState( c.getInt(c.getColumnIndex("UploadState")));
		this.Id =  c.getString(c.getColumnIndex("Id"));
		this.MainId =  c.getString(c.getColumnIndex("MainId"));
		this.InsTime =  c.getString(c.getColumnIndex("InsTime"));
		this.Item =  c.getString(c.getColumnIndex("Item"));
		this.Result =  c.getString(c.getColumnIndex("Result"));
		this.Problem =  c.getString(c.getColumnIndex("Problem"));
		
		// _getUploadFiles comes from the base class. A null result means no photos; otherwise each
		// file's absolute path is added to photoURLs alongside any paths already there.
		File[] files = this._getUploadFiles();
		if(files != null)
		{
			for(File f: files)
			{
				photoURLs.add(f.getAbsolutePath());
			}
		}

		return this;
	}

}
