/*
 * Links a car id to a driver id as one row of the T_LawOpt_CarDriver table and as an upload
 * payload. Rows come in through fromCursor or fromJson and go out through toContentValues for
 * local storage and toJson for sending. The inherited _id and UploadState travel only with the
 * database forms, and the text Id, not _id, is what the base class is given as the record key.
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

public class CarDriver extends CommonUploadableObject implements IJsonAble,
		IFromCursor ,IContentValueAble {

	public static final String TABLE_NAME = "T_LawOpt_CarDriver";

	/**
	 * _id is the local autoincrement key while Id holds the record's own identifier, so both
	 * columns exist side by side.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + "" +
			" (_id integer primary key autoincrement," +
			"Id text," +
			"CarId text," +
			"DriverId text," +
			"UploadState integer);";
	
	
	public static final String Clear_TABLE = "delete from "+TABLE_NAME;

	/**
	 * A new object gets a brace-wrapped random UUID, the 36-character UUID plus two braces, 38
	 * characters in all; fromJson and fromCursor overwrite it.
	 */
	private String Id = "{" + UUID.randomUUID().toString() + "}";
	private String CarId;
	private String DriverId;


	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCarId() {
		return CarId;
	}

	public void setCarId(String carId) {
		CarId = carId;
	}

	public String getDriverId() {
		return DriverId;
	}

	public void setDriverId(String driverId) {
		DriverId = driverId;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Builds a single-row payload whose name and value arrays are aligned by index, e.g.
		// {"table":"T_LawOpt_CarDriver","Action":0,"FieldEngName":["CarId","DriverId"],"FieldValue":[["c1","d1"]]};
		// Id is not part of it.
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);

		JSONArray fieldNames = new JSONArray();
		JSONArray fieldValues = new JSONArray();

		fieldNames.put(0, "CarId");
		fieldValues.put(0, this.CarId);
		fieldNames.put(1, "DriverId");
		fieldValues.put(1, this.DriverId);
		json.put("FieldEngName", fieldNames);
		JSONArray valueList = new JSONArray();
		valueList.put(fieldValues);
		json.put("FieldValue", valueList);

		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {

		// optString turns a missing key into an empty string, so JSON without "Id" replaces the
		// generated UUID with an empty string instead of keeping it.
		this.Id = json.optString("Id");
		this.CarId = json.optString("CarId");
		this.DriverId = json.optString("DriverId");
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {

		// The cursor must sit on a row that carries all five columns named in CREAT_TABLE;
		// getColumnIndex returns -1 for a column that is not there.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.CarId = cursor.getString(cursor.getColumnIndex("CarId"));
		this.DriverId = cursor.getString(cursor.getColumnIndex("DriverId"));
		
		return this;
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
		values.put("Id", this.Id);
		values.put("CarId", this.CarId);
		values.put("DriverId", this.DriverId);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

}
