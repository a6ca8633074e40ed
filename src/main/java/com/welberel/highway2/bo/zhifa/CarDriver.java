/*
 * Links a car key to a driver key, both as one row of a local table and as an upload JSON payload.
 * The constructor gives each new link a UUID key without braces. toContentValues and fromCursor
 * map the three key columns plus the inherited _id and UploadState, while toJson sends only the
 * three keys. fromJson fills the same three fields and accepts missing keys.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆司机
 */
public class CarDriver extends CommonUploadableObject implements IJsonAble,
		IFromCursor, IContentValueAble {
	/**
	 * 创建表
	 */
	public static final String CREAT_TABLE = "create table T_LawOpt_CarDriver (_id integer primary key autoincrement,Id text,CarId text,DriverId text,UploadState integer);";

	public static final String TABLE_NAME = "T_LawOpt_CarDriver";

	public static final String Clear_TABLE = "delete from T_LawOpt_CarDriver";

	/**
	 * 车辆司机主键
	 */
	private String Id;
	/**
	 * 车辆主键
	 */
	private String CarId;
	/**
	 * 司机主键
	 */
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

	/**
	 * The key is a plain 36-character UUID string, without the braces used by XxHuifu. Loading
	 * from a cursor or from JSON replaces it.
	 */
	public CarDriver() {
		Id = UUID.randomUUID().toString();
	}

	@Override
	public Object fromContentValues(ContentValues values) {

		return null;
	}

	/**
	 * Column names match CREAT_TABLE exactly, so renaming one also requires changing CREAT_TABLE,
	 * fromCursor and toJson.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues carDriver = new ContentValues();
		carDriver.put("_id", get_id());
		carDriver.put("UploadState", getUploadState());
		carDriver.put("Id", Id);
		carDriver.put("CarId", CarId);
		carDriver.put("DriverId", DriverId);
		return carDriver;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		Id = cursor.getString(cursor.getColumnIndex("Id"));
		CarId = cursor.getString(cursor.getColumnIndex("CarId"));
		DriverId = cursor.getString(cursor.getColumnIndex("DriverId"));
		return this;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Payload shape:
	 * {"table":"T_LawOpt_CarDriver","Action":0,"FieldEngName":["Id","CarId","DriverId"],"FieldValue":[[Id,CarId,DriverId]]}.
	 * Names and values are paired by index, and _id and UploadState stay local.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray fieldNames = new JSONArray();
		JSONArray fieldValues = new JSONArray();

		fieldNames.put(0, "Id");
		fieldValues.put(0, Id);
		fieldNames.put(1, "CarId");
		fieldValues.put(1, CarId);
		fieldNames.put(2, "DriverId");
		fieldValues.put(2, DriverId);

		json.put("FieldEngName", fieldNames);
		JSONArray fieldInfo = new JSONArray();
		fieldInfo.put(fieldValues);
		json.put("FieldValue", fieldInfo);

		return json;
	}

	/**
	 * Uses optString, so a missing key sets its field to an empty string instead of throwing. The
	 * constructor's UUID is overwritten even when Id is absent.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		Id = json.optString("Id");
		CarId = json.optString("CarId");
		DriverId = json.optString("DriverId");
		return this;
	}

	/**
	 * The name and value of the upload key must refer to the same field, Id.
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

}
