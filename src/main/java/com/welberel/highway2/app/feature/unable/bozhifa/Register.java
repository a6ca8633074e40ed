/*
 * Holds one registration record and moves it between three forms: a SQLite row in
 * T_ZHIFA_Register, a JSON upload payload, and the Java fields. toContentValues writes a row,
 * fromCursor reads one back, fromJson fills the fields from a flat JSON object, and toJson builds
 * a parallel name array and value array. Through the CommonUploadableObject hooks, the record
 * names Id as its key column. It also supplies, from _getChildObjects, the rows of
 * T_ZHIFA_CheckItemNature_Detail whose RegisterId equals that Id. Id starts as a random UUID and
 * is replaced whenever a row or JSON object is loaded.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends CommonUploadableObject implements  IFromCursor,IJsonAble,IContentValueAble{

	public static final String TABLE_NAME = "T_ZHIFA_Register";
	/**
	 * _id is a local autoincrement key, separate from the Id text column that is used as the main
	 * key for upload and for child lookups. The eight columns from carNum to gcCarNum have no
	 * declared type, so SQLite gives them no type affinity and stores each value as passed.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement," 
			+"Id text,"
			+"UserId text,"
			+"createDate text,"
			+"State integer,"
			+"CarType text,"
			+"rgtype text," // 登记类型
			+"longtitude double," // 经度
			+"latitude double,"   // 纬度
			+"carNum,"
			+"idCode,"
			+"congyeCode,"
			+"cxCode,"
			+"recodeAddress,"  //执法地点
			+"carTP,"  //车种
			+"cpys,"  //车牌颜色
			+"gcCarNum,"
			+ "UploadState integer);";
	
	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	private String UserId = "";

	private String createDate = "";

	private int State = 0;

	private String CarType = "";
	private String rgtype="00"; //车辆执法登记
	private double longtitude=0;//经度
	private double latitude=0;//纬度
	private String carNum="";//车牌号码
	private String idCode="";

	private String congyeCode=""; //从业资格编码
	private String cxCode=""; 
	private String recodeAddress=""; 
	private String carTP="";
	private String cpys=""; //车牌颜色
	private String  gcCarNum="";//轨道车号
	
	public String getGcCarNum() {
		return gcCarNum;
	}

	public void setGcCarNum(String gcCarNum) {
		this.gcCarNum = gcCarNum;
	}

	public String getCpys() {
		return cpys;
	}

	public void setCpys(String cpys) {
		this.cpys = cpys;
	}

	public String getCarTP() {
		return carTP;
	}

	public void setCarTP(String carTP) {
		this.carTP = carTP;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getCongyeCode() {
		return congyeCode;
	}

	public void setCongyeCode(String congyeCode) {
		this.congyeCode = congyeCode;
	}

	public String getCxCode() {
		return cxCode;
	}

	public void setCxCode(String cxCode) {
		this.cxCode = cxCode;
	}

	public String getRecodeAddress() {
		return recodeAddress;
	}

	public void setRecodeAddress(String recodeAddress) {
		this.recodeAddress = recodeAddress;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getRgtype() {
		return rgtype;
	}

	public void setRgtype(String rgtype) {
		this.rgtype = rgtype;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

	/**
	 * Each new instance gets a fresh random UUID, so a record made in the app has a unique main
	 * key before it is first saved. setId, fromCursor and fromJson replace it.
	 */
	private String Id = UUID.randomUUID().toString();

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

 

	/**
	 * Returns true in every case, so any caller that checks it goes on to _getChildObjects.
	 */
	@Override
	public boolean hasChildObjects() {
		return true;
	}
	/**
	 * Opens the detail table by name and loads, as CheckItemNature_Detail objects, the rows whose
	 * RegisterId equals this record's Id. Returns null when the table cannot be opened. A failure
	 * during the query is rethrown wrapped in RuntimeException after the finally block has ended
	 * the transaction and closed the table.
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		BasicTable enterTable = new BasicTable(context,
				"T_ZHIFA_CheckItemNature_Detail");
		boolean isOpen = enterTable.open();
		List data = null;
		if (isOpen) {
			try {
				enterTable.beginTransaction();

				// Single quotes in the key are doubled before it goes inside the quoted SQL
				// literal, so ab'c becomes 'ab''c' and the literal stays closed.
				Cursor cursor2 = enterTable.select(
						// 只上传 UploadState 为 1、2 的子记录
						"RegisterId='" + String.valueOf(this._getMainKeyFieldValue()).replace("'", "''")
						+ "' and UploadState in(1,2)",
						null, null, null, false);
				data = enterTable.toObjectList(cursor2,CheckItemNature_Detail.class);
				System.out.println("子表的长度"+data.size());

			} catch (Exception ex) {
				throw new RuntimeException(ex);
			} finally {
				enterTable.setTransactionSuccessful();
				enterTable.endTransaction();
				enterTable.close();
			}
		}
		return data;
	}

	/**
	 * FieldEngName lists 16 column names, and FieldValue holds one inner array whose entry at each
	 * index is the value for the name at the same index; for example, index 12 pairs "rgtype" with
	 * this.rgtype. A new column must go in at the same index in both arrays. _id and UploadState
	 * are not sent.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		JSONArray nameArray = new JSONArray();
		JSONArray valueArray = new JSONArray();
		nameArray.put(0, "Id");
		valueArray.put(0, this.Id);
		nameArray.put(1, "UserId");
		valueArray.put(1, this.UserId);
		nameArray.put(2, "createDate");
		valueArray.put(2, this.createDate);
		nameArray.put(3, "State");
		valueArray.put(3, this.State);
		nameArray.put(4, "CarType");
		valueArray.put(4, this.CarType);
		nameArray.put(5, "longtitude");
		valueArray.put(5, this.longtitude);
		nameArray.put(6, "latitude");
		valueArray.put(6, this.latitude);
		nameArray.put(7, "carNum");
		valueArray.put(7, this.carNum);
		nameArray.put(8, "idCode");
		valueArray.put(8, this.idCode);
		nameArray.put(9, "congyeCode");
		valueArray.put(9, this.congyeCode);
		nameArray.put(10, "cxCode");
		valueArray.put(10, this.cxCode); 
		nameArray.put(11, "recodeAddress");
		valueArray.put(11, this.recodeAddress); 
		nameArray.put(12, "rgtype");
		valueArray.put(12, this.rgtype); 
		nameArray.put(13, "carTP");
		valueArray.put(13, this.carTP);
		nameArray.put(14, "cpys");
		valueArray.put(14, this.cpys);
		nameArray.put(15, "gcCarNum");
		valueArray.put(15, this.gcCarNum);
		json.put("FieldEngName", nameArray);
		// The single value array is wrapped in an outer array, so FieldValue has the shape of a
		// list of rows holding one row.
		JSONArray array = new JSONArray();
		array.put(valueArray);

		json.put("FieldValue", array);
		return json;
	}

	/**
	 * Covers every column in CREAT_TABLE, including _id and UploadState from the base class, so
	 * each key here must match a schema column name exactly.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("_id", this.get_id());
		cv.put("UploadState", this.getUploadState());
		cv.put("Id", this.Id);
		cv.put("UserId", this.UserId);
		cv.put("createDate", this.createDate);
		cv.put("State", this.State);
		cv.put("CarType", this.CarType);
		cv.put("rgtype", this.rgtype);
		cv.put("longtitude", this.longtitude);
		cv.put("latitude", this.latitude);
		cv.put("carNum", this.carNum);
		cv.put("idCode", this.idCode);
		cv.put("congyeCode", this.congyeCode);
		cv.put("cxCode", this.cxCode); 
		cv.put("recodeAddress", this.recodeAddress); 
		cv.put("carTP", this.carTP);
		cv.put("cpys", this.cpys);
		cv.put("gcCarNum", this.gcCarNum);
		return cv;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	/**
	 * Looks up each column by name and returns this; the cursor must include every column named
	 * here, as a select of all columns does.
	 */
	@Override
	public Object fromCursor(Cursor cursor) {
		this.set_id(cursor.getInt(cursor
				.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor
				.getColumnIndex("UploadState")));

		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.UserId = cursor.getString(cursor.getColumnIndex("UserId"));
		this.createDate = cursor.getString(cursor.getColumnIndex("createDate"));
		this.State = cursor.getInt(cursor.getColumnIndex("State"));
		this.CarType = cursor.getString(cursor.getColumnIndex("CarType"));
		this.rgtype = cursor.getString(cursor.getColumnIndex("rgtype"));
		this.longtitude = cursor.getDouble(cursor.getColumnIndex("longtitude"));
		this.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
		this.carNum = cursor.getString(cursor.getColumnIndex("carNum"));
		this.idCode = cursor.getString(cursor.getColumnIndex("idCode"));
		this.congyeCode = cursor.getString(cursor.getColumnIndex("congyeCode"));
		this.cxCode = cursor.getString(cursor.getColumnIndex("cxCode")); 
		this.recodeAddress = cursor.getString(cursor.getColumnIndex("recodeAddress"));
		this.carTP = cursor.getString(cursor.getColumnIndex("carTP"));
		this.cpys = cursor.getString(cursor.getColumnIndex("cpys"));
		this.gcCarNum = cursor.getString(cursor.getColumnIndex("gcCarNum"));
		return this;
	}

	/**
	 * This value and _getMainKeyFieldName must agree: the value is the Id field and the name is
	 * its column. _getChildObjects also uses this value as the RegisterId filter.
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return this.Id;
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
	public String _getUploadMode() {
		return "up";
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	/**
	 * optString returns "" for a missing key. That leaves text fields empty, but Integer.parseInt
	 * on State and Double.parseDouble on longtitude and latitude then throw NumberFormatException,
	 * so those three keys must be present and numeric. _id and UploadState are not read.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.Id = json.optString("Id");
		this.UserId = json.optString("UserId");
		this.createDate = json.optString("createDate");
		this.State=Integer.parseInt(json.optString("State"));
		this.CarType=json.optString("CarType");
		this.carNum=json.optString("carNum");
		this.idCode=json.optString("idCode");
		this.congyeCode = json.optString("congyeCode");
		this.cxCode = json.optString("cxCode");
		this.recodeAddress = json.optString("recodeAddress");
		this.rgtype = json.optString("rgtype");
		this.longtitude = Double.parseDouble(json.optString("longtitude"));
		this.latitude = Double.parseDouble(json.optString("latitude"));
		this.carTP = json.optString("carTP");
		this.cpys  = json.optString("cpys");
		this.gcCarNum  = json.optString("gcCarNum");
	
	return this;
	
	}
}
