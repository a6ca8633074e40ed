/*
 * Keeps one inspection item result as a row of T_InsService_Detail, linked to its parent record
 * through MainId, and converts it to and from an SQLite cursor, ContentValues and JSON. fromJson
 * reads server data: it turns the "true"/"false" text of IsImportant and Result into 1 or 0 and
 * collects picture URLs. photoURLs gathers photo locations from two sources into one set: the
 * Pictures entries in fromJson, and the absolute paths of the files from _getUploadFiles in
 * fromCursor. The record reports no child objects.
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

public class InsService_Detail extends CommonUploadableObject 
implements IContentValueAble, IJsonAble, IFromCursor {
	
	public final static String TABLE_NAME = "T_InsService_Detail";
	
	/**
	 * Result and IsImportant are stored as integers that fromJson sets to 1 or 0.
	 */
	public final static String CREAT_TABLE = "create table "+TABLE_NAME+" (_id integer primary key autoincrement,"
			+ "Id text,"
			+ "MainId text,"
			+ "InsTime text,"
			+ "Item text,"
			+ "ItemId text,"
			+ "Result integer,"
			+ "Problem text,"
			+ "UploadState integer,"
			+"IsImportant integer"
			+");";
	
	public final static String Clear_TABLE = "delete from "+TABLE_NAME;
	
	public InsService_Detail(){
		
	}
	/**
	 * Because this is a HashSet, an entry added twice is kept only once. fromJson and fromCursor
	 * both add to the existing set rather than replacing it, so calling either of them again on
	 * the same object merges the entries. The set is not stored in the table or sent by toJson.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	
	
	private String Id=null;
	private String MainId=null;
	private String InsTime=null;
	private String Item=null;
	private Integer Result=null;
	private String Problem=null;
	private String ItemId;
	private Integer IsImportant;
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

	public Integer getResult() {
		return Result;
	}

	public void setResult(Integer result) {
		Result = result;
	}

	public String getProblem() {
		return Problem;
	}

	public void setProblem(String problem) {
		Problem = problem;
	}
	
	
	
	public int getIsImportant() {
		return IsImportant;
	}

	public void setIsImportant(int isImportant) {
		IsImportant = isImportant;
	}
	
	public String getItemId() {
		return ItemId;
	}

	public void setItemId(String itemId) {
		ItemId = itemId;
	}
	
	/**
	 * Links this detail to its parent: MainId holds the parent's Id, and _getForeignKeyFieldName
	 * names the column.
	 */
	@Override
	public Object _getForeignKeyFieldValue() {
		return MainId;
	}
	private String OrganName;
	

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		this.OrganName = organName;
	}
	
	/**
	 * Uses the same layout as the main record's message: names and values at matching indices 0 to
	 * 7, with one row in FieldValue. photoURLs and OrganName are left out.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray fieldsJson =  new JSONArray();
		JSONArray valuesJson =  new JSONArray();
		fieldsJson.put(0, "Id");
		valuesJson.put(0, Id);
		fieldsJson.put(1, "MainId");
		valuesJson.put(1, MainId);
		fieldsJson.put(2, "InsTime");
		valuesJson.put(2, InsTime);
		fieldsJson.put(3, "Item");
		valuesJson.put(3, Item);
		fieldsJson.put(4, "Result");
		valuesJson.put(4, Result);
		fieldsJson.put(5, "Problem");
		valuesJson.put(5, Problem);	
		fieldsJson.put(6, "ItemId");
		valuesJson.put(6, ItemId);	
		
		fieldsJson.put(7, "IsImportant");
		valuesJson.put(7, IsImportant);
		json.put("FieldEngName", fieldsJson);
		JSONArray values =  new JSONArray();
		values.put(valuesJson);
		json.put("FieldValue", values);
		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString returns an empty string, not null, for a missing key, so any absent text field
		// becomes "".
		setId(json.optString("Id"));
		setMainId(json.optString("MainId"));
		setOrganName(json.optString("OrganName"));
		setInsTime(json.optString("InsTime"));
		// Only the text true, in any letter case, maps to 1. For example, "True" gives 1, while
		// "false", "1" or a missing key give 0. A JSON boolean true also reads as "true" through
		// optString.
		String is= json.optString("IsImportant").toLowerCase();
		IsImportant=is.equals("true")?1:0;
		is=json.optString("Result").toLowerCase();
		setResult(is.equals("true")?1:0);
		setItemId(json.optString("ItemId"));
		setProblem(json.optString("Problem"));
		String item=json.optString("Item");
		setItem(item);
		
		// When there is no Pictures array, this step is skipped and photoURLs keeps whatever it
		// already held.
		JSONArray pictures=json.optJSONArray("Pictures");
		if(pictures!=null){
			for(int i=0;i<pictures.length();i++){
				photoURLs.add(pictures.optString(i));
			}
		}
		setPhotoURLs(photoURLs);
		
		
		
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Reads the row the cursor currently points at and fills this object in place.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		
		setId(cursor.getString(cursor.getColumnIndex("Id")));
		setMainId(cursor.getString(cursor.getColumnIndex("MainId")));
		setInsTime(cursor.getString(cursor.getColumnIndex("InsTime")));
		setItem(cursor.getString(cursor.getColumnIndex("Item")));
		setResult(cursor.getInt(cursor.getColumnIndex("Result")));
		setProblem(cursor.getString(cursor.getColumnIndex("Problem")));
		setItemId(cursor.getString(cursor.getColumnIndex("ItemId")));
		setIsImportant(cursor.getInt(cursor.getColumnIndex("IsImportant")));
		// _getUploadFiles may return null, and then no paths are added.
		File[] uploadFiles = _getUploadFiles();
		if(uploadFiles!=null){
			for(File file : uploadFiles) {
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
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getUploadMode() {
		return "up";
	}

	@Override
	public String _getForeignKeyFieldName() {
		return "MainId";
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	/**
	 * Writes the eight columns that fromCursor reads, plus _id and UploadState. photoURLs is not
	 * written, and fromCursor refills it from _getUploadFiles instead.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues values =  new ContentValues();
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
	 * Returns false, so this record has no child rows to load.
	 */
	@Override
	public boolean hasChildObjects() {
		return false;
	}
}
