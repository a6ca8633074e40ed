/*
 * Stores one log record as a row in a local SQLite table and converts it between a `Cursor`,
 * `ContentValues` and two JSON shapes for upload. The record holds road position, weather, module
 * names and creator details. Each new instance gets its text key `Id` and `CreateDate` in the
 * constructor, so it can be saved without further setup. `fromCursor` and `toContentValues` move
 * the same columns in and out of `CREAT_TABLE`'s schema. Child rows live in the `T_Log_subLevel`
 * table and are linked by their `Fid` column; `_getChildObjects` loads them by matching `Fid` to
 * this record's `Id`.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T_Log_Main extends CommonUploadableObject implements IJsonAble,IContentValueAble,IFromCursor {
	public static final String TABLE_NAME = "T_Log_Main";
	/**
	 * SQL that removes every row from the table while leaving the table and its schema in place.
	 */
	public static final String Clear_TABLE = "delete from "+TABLE_NAME;
	/**
	 * Column names here must match the literal names used in `fromCursor`, `toContentValues` and
	 * `toJson`. `_ID` is the local autoincrement key, while `Id` is the text key used to link
	 * child rows.
	 */
	public static final String CREAT_TABLE = "create table "+

	TABLE_NAME+  "("+
			BaseColumns._ID + " integer primary key autoincrement,"+
	
				"Id text,"+
				"CreateDate text,"+
				"EndDate text,"+
				"RoadName text,"+
				"RoadId text,"+
				"Direction text,"+
				"Stake real,"+
				"Numlongitude text,"+
				"Numlatitude text,"+
				"Weather text," +
				"BigModelName text," +
				"SmallModelName text," +
				"CreateUser text," +
				"UploadState integer,"+
				"CreateUserID text,"+
				"OrgCode text"+");";
	
	/**
	 * Text key in the form `"{" + UUID + "}"`; child rows store this exact string, braces
	 * included, in their `Fid` column.
	 */
	private String Id = null;
	private String CreateDate = null;
	private String EndDate = null;
	private String RoadName = null;
	private String RoadId = null;
	private String Direction = null;
	/**
	 * A primitive, so an unset stake reads and saves as 0 rather than null.
	 */
	private float Stake;
	private String Numlongitude = null;
	private String Numlatitude = null;
	private String Weather;
	private String BigModelName;
	private String SmallModelName;
	private String CreateUser;
	private String CreateUserID;
	private String OrgCode;
	/**
	 * `Id` gets a random UUID wrapped in braces, 36 + 2 = 38 characters in total. `CreateDate` is
	 * the current time formatted with `Constants.zDateFormat`. `fromCursor` later overwrites both
	 * when a stored row is loaded.
	 */
	public T_Log_Main(){
		Id = "{"+ UUID.randomUUID().toString() + "}";
		CreateDate = Constants.zDateFormat.format(new Date());
	}
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getRoadName() {
		return RoadName;
	}
	public void setRoadName(String roadName) {
		RoadName = roadName;
	}
	public String getRoadId() {
		return RoadId;
	}
	public void setRoadId(String roadId) {
		RoadId = roadId;
	}
	public String getDirection() {
		return Direction;
	}
	public void setDirection(String direction) {
		Direction = direction;
	}
	public float getStake() {
		return Stake;
	}
	public void setStake(float stake) {
		Stake = stake;
	}
	public String getNumlongitude() {
		return Numlongitude;
	}
	public void setNumlongitude(String numlongitude) {
		Numlongitude = numlongitude;
	}
	public String getNumlatitude() {
		return Numlatitude;
	}
	public void setNumlatitude(String numlatitude) {
		Numlatitude = numlatitude;
	}
	public String getWeather() {
		return Weather;
	}
	public void setWeather(String weather) {
		Weather = weather;
	}
	public String getBigModelName() {
		return BigModelName;
	}
	public void setBigModelName(String bigModelName) {
		BigModelName = bigModelName;
	}
	public String getSmallModelName() {
		return SmallModelName;
	}
	public void setSmallModelName(String smallModelName) {
		SmallModelName = smallModelName;
	}
	public String getCreateUser() {
		return CreateUser;
	}
	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}
	public String getCreateUserID() {
		return CreateUserID;
	}
	public void setCreateUserID(String createUserID) {
		CreateUserID = createUserID;
	}
	
	public String getOrgCode() {
		return OrgCode;
	}
	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject itemJsonObj = new JSONObject();
		JSONArray tempfieldJson;
		JSONArray tempdataJson;
		JSONArray dataJsonAry;
		itemJsonObj.put("table", TABLE_NAME);
		itemJsonObj.put("Action", 0);

		tempfieldJson = new JSONArray();
		tempdataJson = new JSONArray();
		tempfieldJson.put(0, "Id");
		tempdataJson.put(0, this.Id);

		tempfieldJson.put(1, "CreateDate");
		tempdataJson.put(1, this.CreateDate);
		
		tempfieldJson.put(2, "EndDate");
		tempdataJson.put(2, this.EndDate);
		
		tempfieldJson.put(3, "RoadName");
		tempdataJson.put(3, this.RoadName);
		
		tempfieldJson.put(4, "RoadId");
		tempdataJson.put(4, this.RoadId);
		
		tempfieldJson.put(5, "Direction");
		tempdataJson.put(5, this.Direction);
		
		
		tempfieldJson.put(6, "Stake");
		// The float widens to a double in JSON, so a stake of 12.3f is sent as 12.300000190734863.
		tempdataJson.put(6, this.Stake);
		
		tempfieldJson.put(7, "Numlongitude");
		tempdataJson.put(7, this.Numlongitude);
		
		tempfieldJson.put(8, "Numlatitude");
		tempdataJson.put(8, this.Numlatitude);
		
		tempfieldJson.put(9, "Weather");
		tempdataJson.put(9, this.Weather);
		
		tempfieldJson.put(10, "BigModelName");
		tempdataJson.put(10, this.BigModelName);
		
		tempfieldJson.put(11, "SmallModelName");
		tempdataJson.put(11, this.SmallModelName);
		
		tempfieldJson.put(12, "CreateUser");
		tempdataJson.put(12, this.CreateUser);
		
		tempfieldJson.put(13, "CreateUserID");
		tempdataJson.put(13, this.CreateUserID);
		
		tempfieldJson.put(14, "OrgCode");
		tempdataJson.put(14, this.OrgCode);

		itemJsonObj.put("FieldEngName", tempfieldJson);

		// `FieldValue` is a list of rows, so this single record is wrapped as a one-element outer
		// array.
		dataJsonAry = new JSONArray();
		dataJsonAry.put(tempdataJson);

		itemJsonObj.put("FieldValue", dataJsonAry);
		return itemJsonObj;
	}
	/**
	 * Produces `{"businesslog": [{moduleid, label, time, userid}]}`, taking `moduleid` from
	 * `SmallModelName` and `label` from `BigModelName`. Any exception is printed and the object
	 * built so far is returned, so callers never get an exception and may receive an object
	 * without `businesslog`.
	 */
	public JSONObject tohttpjson() {
		JSONObject itemJsonObj = new JSONObject();
		JSONArray dataJsonAry;
		JSONObject tempdataJson;
		try {
			dataJsonAry = new JSONArray();
			
			tempdataJson = new JSONObject();
			tempdataJson.put("moduleid", this.getSmallModelName());
			tempdataJson.put("label", this.getBigModelName());
			tempdataJson.put("time", this.getCreateDate());
			tempdataJson.put("userid", this.getCreateUserID());
			dataJsonAry.put(tempdataJson);


			itemJsonObj.put("businesslog", dataJsonAry);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemJsonObj;
	}
	@Override
	public Object fromJson(JSONObject jsonObj) throws JSONException{
		
		return null;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		set_id(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		Id = cursor.getString(cursor.getColumnIndex("Id"));
		CreateDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
		EndDate = cursor.getString(cursor.getColumnIndex("EndDate"));
		RoadName = cursor.getString(cursor.getColumnIndex("RoadName"));
		RoadId = cursor.getString(cursor.getColumnIndex("RoadId"));
		Direction = cursor.getString(cursor.getColumnIndex("Direction"));
		Direction = cursor.getString(cursor.getColumnIndex("Direction"));
		Stake = cursor.getFloat(cursor.getColumnIndex("Stake"));
		Numlongitude = cursor.getString(cursor.getColumnIndex("Numlongitude"));
		Numlatitude = cursor.getString(cursor.getColumnIndex("Numlatitude"));
		Weather = cursor.getString(cursor.getColumnIndex("Weather"));
		BigModelName = cursor.getString(cursor.getColumnIndex("BigModelName"));
		SmallModelName = cursor.getString(cursor.getColumnIndex("SmallModelName"));
		CreateUser = cursor.getString(cursor.getColumnIndex("CreateUser"));
		CreateUserID = cursor.getString(cursor.getColumnIndex("CreateUserID"));
		OrgCode = cursor.getString(cursor.getColumnIndex("OrgCode"));
		return this;
	}
	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(BaseColumns._ID, get_id());
		values.put("UploadState", this.getUploadState());
		values.put("Id", this.Id);
		values.put("CreateDate", this.CreateDate);
		
		values.put("EndDate", this.EndDate);
		values.put("RoadName", this.RoadName);
		values.put("RoadId", this.RoadId);
		values.put("Direction", this.Direction);
		
		// Stored as a `Float` into the `real` `Stake` column.
		values.put("Stake", this.Stake);
		values.put("Numlongitude", this.Numlongitude);
		values.put("Numlatitude", this.Numlatitude);
		
		values.put("Weather", this.Weather);
		values.put("BigModelName", this.BigModelName);
		values.put("SmallModelName", this.SmallModelName);
		values.put("CreateUser", this.CreateUser);
		values.put("CreateUserID", this.CreateUserID);
		values.put("OrgCode", this.OrgCode);
		return values;
	}
	@Override
	public String _getTableName() {
		return TABLE_NAME ;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "Id";
	}

	@Override
	public String _getUploadMode() {
		// Reports upload mode `"up"`, the same value `T_Log_subLevel` returns.
		return "up";
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		List<Object> childlist;
		BasicTable tempTable = new BasicTable(context, T_Log_subLevel.TABLE_NAME);
		if (tempTable.open()) {
			try {
				// The `Id` is placed in single quotes directly inside the where text, giving for
				// example `Fid='{…}'`.
				Cursor c = tempTable.select("Fid='"+_getMainKeyFieldValue()+"'", null, null, null,
						false);
				childlist = tempTable.toObjectList(c, T_Log_subLevel.class);
			} finally {
				tempTable.close();
			}
		} else {
			childlist = null;
		}
		return childlist;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		// Returns true, so the record is marked for deletion once uploaded.
		return true;
	}
	@Override
	public boolean hasChildObjects() {
		// Declares that children exist, which directs callers to `_getChildObjects` above.
		return true;
	}
	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

}
