/*
 * Holds a NatureValue string linked to a CkNatureId and a RegisterId as an uploadable row of
 * T_ZHIFA_CheckItemNature_Detail. Instances come from JSON, such as each element of Bucai's info
 * array, or from a cursor, and leave as ContentValues for the local table or as a one-row upload
 * payload from toJson. The text Id is reported as the record key, while the inherited _id and
 * UploadState appear only in the database forms.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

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

public class CheckItemNature_Detail extends CommonUploadableObject implements
		IFromCursor, IJsonAble, IContentValueAble {

	public static final String TABLE_NAME = "T_ZHIFA_CheckItemNature_Detail";

	public static final String CREAT_TABLE = "create table " + TABLE_NAME + "" +
			" (_id integer primary key autoincrement," +
			"Id text," +
			"NatureValue text," +
			"CkNatureId text," +
			"RegisterId text," +
			"UploadState integer);";


	public static final String Clear_TABLE = "delete from "+TABLE_NAME;
	/**
	 * Unlike CarDriver, the random UUID here has no surrounding braces, so new ids are 36
	 * characters long.
	 */
	private String Id = UUID.randomUUID().toString();
	private String NatureValue;
	private String CkNatureId;
	private String RegisterId;


	public String getCkNatureId() {
		return CkNatureId;
	}

	public void setCkNatureId(String ckNatureId) {
		CkNatureId = ckNatureId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNatureValue() {
		return NatureValue;
	}

	public void setNatureValue(String natureValue) {
		NatureValue = natureValue;
	}


	public String getRegisterId() {
		return RegisterId;
	}

	public void setRegisterId(String registerId) {
		RegisterId = registerId;
	}

	/**
	 * Answers false for every instance; CarDriver does not override this method and so keeps the
	 * base class's answer.
	 */
	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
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
		return this.Id;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("Id", Id);
		values.put("NatureValue", NatureValue);
		values.put("CkNatureId", CkNatureId);
		values.put("RegisterId", RegisterId);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Reads back the same six columns toContentValues writes, so a stored row round-trips
		// through both methods.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.NatureValue = cursor.getString(cursor.getColumnIndex("NatureValue"));
		this.CkNatureId = cursor.getString(cursor.getColumnIndex("CkNatureId"));
		this.RegisterId = cursor.getString(cursor.getColumnIndex("RegisterId"));
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Unlike CarDriver's payload, Id is sent as the first column, e.g. FieldEngName
		// ["Id","NatureValue","CkNatureId","RegisterId"] with FieldValue [[id,"v","n1","r1"]], the
		// single value row aligned by index with the names.
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);

		JSONArray fieldNames = new JSONArray();
		JSONArray fieldValues = new JSONArray();

		fieldNames.put(0, "Id");
		fieldValues.put(0, this.Id);
		fieldNames.put(1, "NatureValue");
		fieldValues.put(1, this.NatureValue);
		fieldNames.put(2, "CkNatureId");
		fieldValues.put(2, this.CkNatureId);
		fieldNames.put(3, "RegisterId");
		fieldValues.put(3, this.RegisterId);
		json.put("FieldEngName", fieldNames);
		JSONArray valueList = new JSONArray();
		valueList.put(fieldValues);
		json.put("FieldValue", valueList);

		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// getString makes all four keys mandatory; a missing one throws JSONException after
		// earlier fields were overwritten, which also ends Bucai's loop at that element.
		this.Id = json.getString("Id");
		this.NatureValue = json.getString("NatureValue");
		this.CkNatureId = json.getString("CkNatureId");
		this.RegisterId = json.getString("RegisterId");

		return this;
	}


}
