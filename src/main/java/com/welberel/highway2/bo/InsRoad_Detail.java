/*
 * Maps one road-section inspection detail between a SQLite row in T_InsRoad_Detail and a JSON
 * upload payload. Each row points to its parent through MainId and is located by the "Id" column.
 * The layout matches InsCons_Detail plus JD and WD text columns, which are stored, sent and read
 * back like the other fields. fromCursor rebuilds the photo set from _getUploadFiles. The row is
 * kept after upload (_deleteOnAfterUploaded returns false) and reports no child objects.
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
 * 路段详情
 *
 */
public class InsRoad_Detail extends CommonUploadableObject implements IContentValueAble, IJsonAble, IFromCursor {

	public static final String TABLE_NAME = "T_InsRoad_Detail";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	/**
	 * Column names here must match the keys used in toContentValues and fromCursor. An unknown
	 * name gives getColumnIndex -1, and reading column -1 fails.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement," + "Id text,"
			+ "MainId text,"
			+ "InsTime text," + "Item text," + "Result text,"
			+ "Problem text,"
			+ "JD text,"
			+ "WD text," + "UploadState integer" + ");";
	
	
	/**
	 * Filled by fromCursor with absolute file paths, or replaced wholesale through the public
	 * setPhotoURLs. As a set it keeps each path once.
	 */
	private Set<String> photoURLs = new HashSet<String>();

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	private String Id = null;
	private String MainId = null;
	private String InsTime = null;
	private String Item = null;
	private String Result = null;
	private String Problem = null;
	private String JD = null;
	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wD) {
		WD = wD;
	}

	/**
	 * Declared after its accessors, but persisted and sent right next to JD.
	 */
	private String WD = null;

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
		// Besides the eight own fields, the map carries the local _id and UploadState; OrganName
		// has no column and is not stored.
		ContentValues valuse = new ContentValues();
		valuse.put("_id", get_id());
		valuse.put("UploadState", getUploadState());

		valuse.put("Id", Id);
		valuse.put("MainId", MainId);
		valuse.put("InsTime", InsTime);
		valuse.put("Item", Item);
		valuse.put("Result", Result);
		valuse.put("Problem", Problem);
		valuse.put("JD", JD);
		valuse.put("WD", WD);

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
	 * Kept in memory only: the table, toContentValues, toJson and fromCursor all leave it out.
	 */
	private String OrganName;

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Eight name/value pairs at indices 0 to 7, with JD at 6 and WD at 7. They are wrapped as
		// a single row under "FieldValue", which must line up index by index with "FieldEngName".
		// _id, UploadState and OrganName are not sent.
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
        jArrayKey.put(6, "JD");
        jArray.put(6, JD);
        jArrayKey.put(7, "WD");
        jArray.put(7, WD);
        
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
		
		// The cursor must already sit on a row of a table built from CREAT_TABLE, or a missing
		// column yields index -1.
		this.set_id( c.getInt(c.getColumnIndex("_id")));
		this.setUploadState( c.getInt(c.getColumnIndex("UploadState")));
		this.Id =  c.getString(c.getColumnIndex("Id"));
		this.MainId =  c.getString(c.getColumnIndex("MainId"));
		this.InsTime =  c.getString(c.getColumnIndex("InsTime"));
		this.Item =  c.getString(c.getColumnIndex("Item"));
		this.Result =  c.getString(c.getColumnIndex("Result"));
		this.Problem =  c.getString(c.getColumnIndex("Problem"));
		this.JD =  c.getString(c.getColumnIndex("JD"));
		this.WD =  c.getString(c.getColumnIndex("WD"));
		// A null array from the inherited _getUploadFiles means no photos. Otherwise each absolute
		// path is added to any paths photoURLs already holds.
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
