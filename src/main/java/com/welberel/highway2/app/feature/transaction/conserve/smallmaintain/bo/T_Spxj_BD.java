/*
 * Holds one row of the T_Spxj_BD table and converts it between SQLite, server JSON and an upload
 * payload. fromCursor and toContentValues use the same eight columns, including _id and
 * UploadState from the base class, so a row read and then written back keeps every column.
 * fromJson fills only four fields, from keys named differently from the columns. toJson sends six
 * fields but leaves out _id and UploadState.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体类
 */
public class T_Spxj_BD extends CommonUploadableObject implements
		IContentValueAble, IJsonAble, IFromCursor {

	public static final String TABLE_NAME = "T_Spxj_BD";
	/**
	 * 创建表
	 */
	public static final String CREAT_TABLE = "create table "
			+ TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY,"
			+ "id text,rpi_name text,rpi_code text,videortsp text,State text,ProjectID text,UploadState integer);";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	/**
	 * Each new instance gets its own key: a 36-character random UUID wrapped in braces, 38
	 * characters in all. setId and fromCursor overwrite it.
	 */
	private String id = "{" + UUID.randomUUID().toString() + "}";

	private String rpi_name;

	private String rpi_code;

	private String videortsp;

	private String State;

	private String ProjectID;

	public void setId(String id) {
		this.id = id;
	}

	public void setRpi_name(String rpi_name) {
		this.rpi_name = rpi_name;
	}

	public void setRpi_code(String rpi_code) {
		this.rpi_code = rpi_code;
	}

	public void setVideortsp(String videortsp) {
		this.videortsp = videortsp;
	}

	public void setState(String state) {
		State = state;
	}

	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}

	public String getId() {
		return id;
	}

	public String getRpi_name() {
		return rpi_name;
	}

	public String getRpi_code() {
		return rpi_code;
	}

	public String getVideortsp() {
		return videortsp;
	}

	public String getState() {
		return State;
	}

	public String getProjectID() {
		return ProjectID;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Pairs with _getMainKeyFieldValue, which returns the id field, so the main key is the braced
	 * UUID column and not _id.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "id";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return id;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {

		return null;
	}

	@Override
	public boolean hasChildObjects() {

		return false;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Builds two parallel arrays in which position i of FieldEngName names the column whose
		// value sits at position i of the row. Indices 0 to 5 must stay aligned if a field is
		// added.
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);

		JSONArray FieldEngName = new JSONArray();
		JSONArray FieldValue = new JSONArray();
		FieldEngName.put(0, "id");
		FieldValue.put(0, id);
		FieldEngName.put(1, "rpi_name");
		FieldValue.put(1, rpi_name);
		FieldEngName.put(2, "rpi_code");
		FieldValue.put(2, rpi_code);
		FieldEngName.put(3, "videortsp");
		FieldValue.put(3, videortsp);
		FieldEngName.put(4, "State");
		FieldValue.put(4, State);
		FieldEngName.put(5, "ProjectID");
		FieldValue.put(5, ProjectID);
		json.put("FieldEngName", FieldEngName);
		// The row is wrapped in an outer array, so FieldValue is a list of rows that holds exactly
		// one row here.
		JSONArray FieldValues = new JSONArray();
		FieldValues.put(FieldValue); // 只有一个对象，所以只有一个结果
		json.put("FieldValue", FieldValues);

		return json;
	}

	/**
	 * Reads the keys name, code, state and videortsp with optString, which yields an empty string
	 * for a missing key. id keeps its generated or set value, and ProjectID is left unchanged.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		rpi_name = json.optString("name");
		rpi_code = json.optString("code");
		State = json.optString("state");
		videortsp = json.optString("videortsp");
		return this;
	}

	/**
	 * The cursor must already be on a row. The base-class _id and UploadState are set first, then
	 * the six text columns.
	 */
	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		id = cursor.getString(cursor.getColumnIndex("id"));
		rpi_name = cursor.getString(cursor.getColumnIndex("rpi_name"));
		rpi_code = cursor.getString(cursor.getColumnIndex("rpi_code"));
		videortsp = cursor.getString(cursor.getColumnIndex("videortsp"));
		State = cursor.getString(cursor.getColumnIndex("State"));
		ProjectID = cursor.getString(cursor.getColumnIndex("ProjectID"));

		return this;
	}

	/**
	 * Includes _id, so an insert or update writes the object's own _id value.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("id", id);
		cv.put("rpi_name", rpi_name);
		cv.put("rpi_code", rpi_code);
		cv.put("videortsp", videortsp);
		cv.put("State", State);
		cv.put("ProjectID", ProjectID);

		return cv;
	}
}
