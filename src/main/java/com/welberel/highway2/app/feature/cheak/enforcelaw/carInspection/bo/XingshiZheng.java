/*
 * Holds one vehicle record as plain string fields and moves it between three forms: a JSON object
 * read by fromJson, a row in the local SQLite table whose schema is CREAT_TABLE (written by
 * toContentValues, read by fromCursor), and an upload payload built by toJson. Every new object
 * gets a braced random UUID in Id, and Id is reported as the main key through _getMainKeyFieldName
 * and _getMainKeyFieldValue. The local row id and UploadState come from CommonUploadableObject and
 * travel only through the SQLite path. Photo locations build up in photoURLs, where fromJson adds
 * entries from a "Pictures" array and fromCursor adds absolute paths of the files from
 * _getUploadFiles. A column name must match exactly across CREAT_TABLE, toContentValues and
 * fromCursor, so adding a field means editing all three, plus fromJson and toJson if it should
 * cross those paths too.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three parser interfaces by hand, field by field, with no reflection, so each
 * method's key list is the only mapping between a field and its column or JSON key.
 */
public class XingshiZheng extends CommonUploadableObject implements IJsonAble, IFromCursor, IContentValueAble {

	private String Owner;
	/**
	 * The String field declared below shares this enum's name; inside expressions the simple name
	 * CarType resolves to the field, so the stored and serialized car type is free text, not one
	 * of these constants.
	 */
	public static enum CarType {
		班线客运车辆,旅游客运车辆,包车客运车辆,超长班线客运车辆,超长旅游客运车辆,超长包车客运车辆,货运车辆,面包车,轿车
	}
	private String CarNum;
	private String CarNum1;
	private String CarNum2;
	private String CarNum3;
	private String CarType;
	private String CarTypeId;
	private String CarUnit;

	/**
	 * Unlike the other fields, these two start as empty strings, but fromJson and fromCursor
	 * overwrite them, and fromCursor can leave them null when the column holds SQL NULL.
	 */
	private String cpys = "";
	private String gcCarNum = "";
	private String Person;
	private String Nature;
	private String Brand;
	private String CarCode;
	private String EngineCode;
	private String RegDate;
	private String TotalWeight;
	private String Weight;
	private String Size;
	private String SizeX;
	private String SizeY;
	private String SizeZ;
	private String TestDate;
	private String ScrapDate;
	private String RoadStart;
	private String RoadEnd;
	private String CertNum;
	private String CertUnit;
	/**
	 * A HashSet, so repeated paths collapse into one entry and no insertion order is kept.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	public static enum CarUseType {
		营运, 非营运
	}

	public String getCpys() {
		return cpys;
	}

	public void setCpys(String cpys) {
		this.cpys = cpys;
	}

	public String getGcCarNum() {
		return gcCarNum;
	}

	public void setGcCarNum(String gcCarNum) {
		this.gcCarNum = gcCarNum;
	}

	/**
	 * Returns the live set, not a copy, so callers that add or remove entries change this object's
	 * photos directly.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * Replaces the reference that fromJson and fromCursor later add into; passing null would make
	 * either of them throw NullPointerException once it has a photo to add.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * Record key used for syncing, separate from the autoincrement BaseColumns._ID row id kept in
	 * the superclass.
	 */
	private String Id;
	private String OrganID;
	private String UserId;
	public String getXlp() {
		return Xlp;
	}

	public void setXlp(String xlp) {
		Xlp = xlp;
	}

	public String getHdlxq() {
		return Hdlxq;
	}

	public void setHdlxq(String hdlxq) {
		Hdlxq = hdlxq;
	}

	public String getHdlxz() {
		return Hdlxz;
	}

	public void setHdlxz(String hdlxz) {
		Hdlxz = hdlxz;
	}

	/**
	 * These three are read from JSON and stored in SQLite, but toJson does not include them in the
	 * upload payload.
	 */
	private String Xlp;
	private String Hdlxq;
	private String Hdlxz;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getOrganID() {
		return OrganID;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getCarNum() {
		return CarNum;
	}

	public void setCarNum(String carNum) {
		CarNum = carNum;
	}

	public String getCarNum1() {
		return CarNum1;
	}

	public void setCarNum1(String carNum1) {
		CarNum1 = carNum1;
	}

	public String getCarNum2() {
		return CarNum2;
	}

	public void setCarNum2(String carNum2) {
		CarNum2 = carNum2;
	}

	public String getCarNum3() {
		return CarNum3;
	}

	public void setCarNum3(String carNum3) {
		CarNum3 = carNum3;
	}

	public String getCarUnit() {
		return CarUnit;
	}

	public void setCarUnit(String carUnit) {
		CarUnit = carUnit;
	}

	public String getFromSite() {
		return FromSite;
	}

	public void setFromSite(String fromSite) {
		FromSite = fromSite;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

	public String getCarTypeId() {
		return CarTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		CarTypeId = carTypeId;
	}

	public String getPerson() {
		return Person;
	}

	public void setPerson(String person) {
		Person = person;
	}

	public String getOwner() {
		return Owner;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String addr) {
		Addr = addr;
	}

	public String getNature() {
		return Nature;
	}

	public void setNature(String nature) {
		Nature = nature;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getCarCode() {
		return CarCode;
	}

	public void setCarCode(String carCode) {
		CarCode = carCode;
	}

	public String getEngineCode() {
		return EngineCode;
	}

	public void setEngineCode(String engineCode) {
		EngineCode = engineCode;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

	public String getTotalWeight() {
		return TotalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		TotalWeight = totalWeight;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getSizeX() {
		return SizeX;
	}

	public void setSizeX(String sizeX) {
		SizeX = sizeX;
	}

	public String getSizeY() {
		return SizeY;
	}

	public void setSizeY(String sizeY) {
		SizeY = sizeY;
	}

	public String getSizeZ() {
		return SizeZ;
	}

	public void setSizeZ(String sizeZ) {
		SizeZ = sizeZ;
	}

	public String getTestDate() {
		return TestDate;
	}

	public void setTestDate(String testDate) {
		TestDate = testDate;
	}

	public String getScrapDate() {
		return ScrapDate;
	}

	public void setScrapDate(String scrapDate) {
		ScrapDate = scrapDate;
	}

	public String getRoadStart() {
		return RoadStart;
	}

	public void setRoadStart(String roadStart) {
		RoadStart = roadStart;
	}

	public String getRoadEnd() {
		return RoadEnd;
	}

	public void setRoadEnd(String roadEnd) {
		RoadEnd = roadEnd;
	}

	public String getCertNum() {
		return CertNum;
	}

	public void setCertNum(String certNum) {
		CertNum = certNum;
	}

	public String getCertUnit() {
		return CertUnit;
	}

	public void setCertUnit(String certUnit) {
		CertUnit = certUnit;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	public String getUpTime() {
		return UpTime;
	}

	public void setUpTime(String upTime) {
		UpTime = upTime;
	}

	public String getUpUser() {
		return UpUser;
	}

	public void setUpUser(String upUser) {
		UpUser = upUser;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getTransportCert() {
		return transportCert;
	}

	public void setTransportCert(String transportCert) {
		this.transportCert = transportCert;
	}


	/**
	 * Declared late but still part of every mapping below; the declaration position has no effect
	 * on column order, since fromCursor looks up each column by name.
	 */
	private String FromSite;
	private String Addr;
	private String AddTime;
	private String AddUser;
	private String UpTime;
	private String UpUser;
	private String IsDel;
	private String OrderId;
	private String transportCert;

	/**
	 * Produces an Id of 38 characters, the 36-character UUID text inside one pair of braces;
	 * fromJson and fromCursor replace it with the stored value.
	 */
	public XingshiZheng() {
		this.Id = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * Shared by the schema, the clear statement, the "table" key in toJson and _getTableName, so
	 * renaming it here moves all four together.
	 */
	public static final String TABLE_NAME = "T_LawOpt_CarInfo";
	/**
	 * Every field column is text except cpys and gcCarNum, which are declared with no type and so
	 * get no text affinity in SQLite, and UploadState, which is integer; column order does not
	 * matter because fromCursor reads by name.
	 */
	public static final String CREAT_TABLE = "create table "
			+ TABLE_NAME
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key autoincrement,"
			+ "Id text,"
			+ "OrganID text,"
			+ "UserId text,"
			+ "CarNum text,"
			+ "CarNum1 text,"
			+ "CarNum2 text,"
			+ "CarNum3 text,"
			+ "CarUnit text,"
			+ "FromSite text,"
			+ "CarType text,"
			+ "CarTypeId text,"
			+ "Person text,"
			+ "Owner text,"
			+ "Addr text,"
			+ "Nature text,"
			+ "Brand text,"
			+ "CarCode text,"
			+ "EngineCode text,"
			+ "RegDate text,"
			+ "TotalWeight text,"
			+ "Weight text,"
			+ "Size text,"
			+ "SizeX text,"
			+ "SizeY text,"
			+ "SizeZ text,"
			+ "TestDate text,"
			+ "ScrapDate text,"
			+ "RoadStart text,"
			+ "RoadEnd text,"
			+ "CertNum text,"
			+ "CertUnit text,"
			+ "AddTime text,"
			+ "AddUser text,"
			+ "UpTime text,"
			+ "UpUser text,"
			+ "IsDel text,"
			+ "OrderId text,"
			+ "transportCert text,"
			+ "Xlp text," 
			+ "Hdlxq text,"
			+ "Hdlxz text,"
			+ "cpys," + "gcCarNum,"
			+ "UploadState integer"
			+ ");";
	/**
	 * Removes all rows but keeps the table; with an AUTOINCREMENT key SQLite keeps the stored
	 * sequence, so new rows continue numbering after the highest id ever used.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.Id = json.optString("Id");
		this.OrganID = json.optString("OrganID");
		this.UserId = json.optString("UserId");
		this.CarNum = json.optString("CarNum");
		this.CarNum1 = json.optString("CarNum1");
		this.CarNum2 = json.optString("CarNum2");
		this.CarNum3 = json.optString("CarNum3");
		this.CarUnit = json.optString("CarUnit");
		this.FromSite = json.optString("FromSite");
		this.CarType = json.optString("CarType");
		this.CarTypeId = json.optString("CarTypeId");
		this.Person = json.optString("Person");
		this.Owner = json.optString("Owner");
		this.Addr = json.optString("Addr");
		this.Nature = json.optString("Nature");
		this.Brand = json.optString("Brand");
		this.CarCode = json.optString("CarCode");
		this.EngineCode = json.optString("EngineCode");
		this.RegDate = json.optString("RegDate");
		this.TotalWeight = json.optString("TotalWeight");
		this.Weight = json.optString("Weight");
		this.Size = json.optString("Size");
		this.SizeX = json.optString("SizeX");
		this.SizeY = json.optString("SizeY");
		this.SizeZ = json.optString("SizeZ");
		this.TestDate = json.optString("TestDate");
		this.ScrapDate = json.optString("ScrapDate");
		this.RoadStart = json.optString("RoadStart");
		this.RoadEnd = json.optString("RoadEnd");
		this.CertNum = json.optString("CertNum");
		this.CertUnit = json.optString("CertUnit");
		this.AddTime = json.optString("AddTime");
		this.AddUser = json.optString("AddUser");
		this.UpTime = json.optString("UpTime");
		this.UpUser = json.optString("UpUser");
		this.IsDel = json.optString("IsDel");
		this.OrderId = json.optString("OrderId");
		this.transportCert = json.optString("transportCert");
		this.Xlp = json.optString("Xlp");
		this.Hdlxq = json.optString("Hdlxq");
		this.Hdlxz = json.optString("Hdlxz");
		this.cpys = json.optString("cpys");
		this.gcCarNum = json.optString("gcCarNum");

		// "Pictures" is optional, and its entries are added to the existing set instead of
		// replacing it, so with photoURLs {a} and Pictures ["a","b"] the result is {a, b}.
		JSONArray photos = json.optJSONArray("Pictures");
		if (photos != null) {
			for (int i = 0; i < photos.length(); i++) {
				this.photoURLs.add(photos.optString(i));
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Must equal the column and JSON key that hold Id, because it is returned as the name of
		// the main key.
		return "Id";
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(BaseColumns._ID, get_id());
		cv.put("UploadState", getUploadState());
		cv.put("Id", this.Id);
		cv.put("OrganID", this.OrganID);
		cv.put("UserId", this.UserId);
		cv.put("CarNum", this.CarNum);
		cv.put("CarNum1", this.CarNum1);
		cv.put("CarNum2", this.CarNum2);
		cv.put("CarNum3", this.CarNum3);
		cv.put("CarUnit", this.CarUnit);
		cv.put("FromSite", this.FromSite);
		cv.put("CarType", this.CarType);
		cv.put("CarTypeId", this.CarTypeId);
		cv.put("Person", this.Person);
		cv.put("Owner", this.Owner);
		cv.put("Addr", this.Addr);
		cv.put("Nature", this.Nature);
		cv.put("Brand", this.Brand);
		cv.put("CarCode", this.CarCode);
		cv.put("EngineCode", this.EngineCode);
		cv.put("RegDate", this.RegDate);
		cv.put("TotalWeight", this.TotalWeight);
		cv.put("Weight", this.Weight);
		cv.put("Size", this.Size);
		cv.put("SizeX", this.SizeX);
		cv.put("SizeY", this.SizeY);
		cv.put("SizeZ", this.SizeZ);
		cv.put("TestDate", this.TestDate);
		cv.put("ScrapDate", this.ScrapDate);
		cv.put("RoadStart", this.RoadStart);
		cv.put("RoadEnd", this.RoadEnd);
		cv.put("CertNum", this.CertNum);
		cv.put("CertUnit", this.CertUnit);
		cv.put("AddTime", this.AddTime);
		cv.put("AddUser", this.AddUser);
		cv.put("UpTime", this.UpTime);
		cv.put("UpUser", this.UpUser);
		cv.put("IsDel", this.IsDel);
		cv.put("OrderId", this.OrderId);
		cv.put("transportCert", this.transportCert);
		cv.put("Xlp", this.Xlp);
		cv.put("Hdlxq", this.Hdlxq);
		cv.put("Hdlxz", this.Hdlxz);
		cv.put("cpys", this.cpys);
		cv.put("gcCarNum", this.gcCarNum);

		return cv;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must already sit on a row and contain every column named here; a missing
		// column makes getColumnIndex return -1, and reading index -1 fails.
		set_id(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
		this.UserId = cursor.getString(cursor.getColumnIndex("UserId"));
		this.CarNum = cursor.getString(cursor.getColumnIndex("CarNum"));
		this.CarNum1 = cursor.getString(cursor.getColumnIndex("CarNum1"));
		this.CarNum2 = cursor.getString(cursor.getColumnIndex("CarNum2"));
		this.CarNum3 = cursor.getString(cursor.getColumnIndex("CarNum3"));
		this.CarUnit = cursor.getString(cursor.getColumnIndex("CarUnit"));
		this.FromSite = cursor.getString(cursor.getColumnIndex("FromSite"));
		this.CarType = cursor.getString(cursor.getColumnIndex("CarType"));
		this.CarTypeId = cursor.getString(cursor.getColumnIndex("CarTypeId"));
		this.Person = cursor.getString(cursor.getColumnIndex("Person"));
		this.Owner = cursor.getString(cursor.getColumnIndex("Owner"));
		this.Addr = cursor.getString(cursor.getColumnIndex("Addr"));
		this.Nature = cursor.getString(cursor.getColumnIndex("Nature"));
		this.Brand = cursor.getString(cursor.getColumnIndex("Brand"));
		this.CarCode = cursor.getString(cursor.getColumnIndex("CarCode"));
		this.EngineCode = cursor.getString(cursor.getColumnIndex("EngineCode"));
		this.RegDate = cursor.getString(cursor.getColumnIndex("RegDate"));
		this.TotalWeight = cursor.getString(cursor.getColumnIndex("TotalWeight"));
		this.Weight = cursor.getString(cursor.getColumnIndex("Weight"));
		this.Size = cursor.getString(cursor.getColumnIndex("Size"));
		this.SizeX = cursor.getString(cursor.getColumnIndex("SizeX"));
		this.SizeY = cursor.getString(cursor.getColumnIndex("SizeY"));
		this.SizeZ = cursor.getString(cursor.getColumnIndex("SizeZ"));
		this.TestDate = cursor.getString(cursor.getColumnIndex("TestDate"));
		this.ScrapDate = cursor.getString(cursor.getColumnIndex("ScrapDate"));
		this.RoadStart = cursor.getString(cursor.getColumnIndex("RoadStart"));
		this.RoadEnd = cursor.getString(cursor.getColumnIndex("RoadEnd"));
		this.CertNum = cursor.getString(cursor.getColumnIndex("CertNum"));
		this.CertUnit = cursor.getString(cursor.getColumnIndex("CertUnit"));
		this.AddTime = cursor.getString(cursor.getColumnIndex("AddTime"));
		this.AddUser = cursor.getString(cursor.getColumnIndex("AddUser"));
		this.UpTime = cursor.getString(cursor.getColumnIndex("UpTime"));
		this.UpUser = cursor.getString(cursor.getColumnIndex("UpUser"));
		this.IsDel = cursor.getString(cursor.getColumnIndex("IsDel"));
		this.OrderId = cursor.getString(cursor.getColumnIndex("OrderId"));
		this.transportCert = cursor.getString(cursor.getColumnIndex("transportCert"));
		this.Xlp = cursor.getString(cursor.getColumnIndex("Xlp"));
		this.Hdlxq = cursor.getString(cursor.getColumnIndex("Hdlxq"));
		this.Hdlxz = cursor.getString(cursor.getColumnIndex("Hdlxz"));

		// Read as strings whatever was stored, because these two columns have no declared type.
		this.cpys = cursor.getString(cursor.getColumnIndex("cpys"));
		this.gcCarNum = cursor.getString(cursor.getColumnIndex("gcCarNum"));

		// Local files from _getUploadFiles are added as absolute paths to the same set, so paths
		// already placed there stay alongside them; a null array adds nothing.
		File[] files = _getUploadFiles();
		if (files != null) {
			for (File f : files) {
				photoURLs.add(f.getAbsolutePath());
			}
		}
		setPhotoURLs(photoURLs);
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", TABLE_NAME);
		json.put("Action", 0);
		// Both arrays are filled with explicit indexes, so inserting a new pair anywhere needs the
		// name put at index before the value put with index++.
		JSONArray fieldEngName = new JSONArray();
		JSONArray fieldValue = new JSONArray();
		int index = 0;
		fieldEngName.put(index, "Id");
		fieldValue.put(index++, this.Id);
		fieldEngName.put(index, "OrganID");
		fieldValue.put(index++, this.OrganID);
		fieldEngName.put(index, "UserId");
		fieldValue.put(index++, this.UserId);
		fieldEngName.put(index, "CarNum");
		fieldValue.put(index++, this.CarNum);
		fieldEngName.put(index, "CarNum1");
		fieldValue.put(index++, this.CarNum1);
		fieldEngName.put(index, "CarNum2");
		fieldValue.put(index++, this.CarNum2);
		fieldEngName.put(index, "CarNum3");
		fieldValue.put(index++, this.CarNum3);
		fieldEngName.put(index, "CarUnit");
		fieldValue.put(index++, this.CarUnit);
		fieldEngName.put(index, "FromSite");
		fieldValue.put(index++, this.FromSite);
		fieldEngName.put(index, "CarType");
		fieldValue.put(index++, this.CarType);
		fieldEngName.put(index, "CarTypeId");
		fieldValue.put(index++, this.CarTypeId);
		fieldEngName.put(index, "Person");
		fieldValue.put(index++, this.Person);
		fieldEngName.put(index, "Owner");
		fieldValue.put(index++, this.Owner);
		fieldEngName.put(index, "Addr");
		fieldValue.put(index++, this.Addr);
		fieldEngName.put(index, "Nature");
		fieldValue.put(index++, this.Nature);
		fieldEngName.put(index, "Brand");
		fieldValue.put(index++, this.Brand);
		fieldEngName.put(index, "CarCode");
		fieldValue.put(index++, this.CarCode);
		fieldEngName.put(index, "EngineCode");
		fieldValue.put(index++, this.EngineCode);
		fieldEngName.put(index, "RegDate");
		fieldValue.put(index++, this.RegDate);
		fieldEngName.put(index, "TotalWeight");
		fieldValue.put(index++, this.TotalWeight);
		fieldEngName.put(index, "Weight");
		fieldValue.put(index++, this.Weight);
		fieldEngName.put(index, "Size");
		fieldValue.put(index++, this.Size);
		fieldEngName.put(index, "SizeX");
		fieldValue.put(index++, this.SizeX);
		fieldEngName.put(index, "SizeY");
		fieldValue.put(index++, this.SizeY);
		fieldEngName.put(index, "SizeZ");
		fieldValue.put(index++, this.SizeZ);
		fieldEngName.put(index, "TestDate");
		fieldValue.put(index++, this.TestDate);
		fieldEngName.put(index, "ScrapDate");
		fieldValue.put(index++, this.ScrapDate);
		fieldEngName.put(index, "RoadStart");
		fieldValue.put(index++, this.RoadStart);
		fieldEngName.put(index, "RoadEnd");
		fieldValue.put(index++, this.RoadEnd);
		fieldEngName.put(index, "CertNum");
		fieldValue.put(index++, this.CertNum);
		fieldEngName.put(index, "CertUnit");
		fieldValue.put(index++, this.CertUnit);
		fieldEngName.put(index, "AddTime");
		fieldValue.put(index++, this.AddTime);
		fieldEngName.put(index, "AddUser");
		fieldValue.put(index++, this.AddUser);
		fieldEngName.put(index, "UpTime");
		fieldValue.put(index++, this.UpTime);
		fieldEngName.put(index, "UpUser");
		fieldValue.put(index++, this.UpUser);
		fieldEngName.put(index, "IsDel");
		fieldValue.put(index++, this.IsDel);
		fieldEngName.put(index, "OrderId");
		fieldValue.put(index++, this.OrderId);
		fieldEngName.put(index, "transportCert");
		fieldValue.put(index++, this.transportCert);
		json.put("FieldEngName", fieldEngName);
		// Values are wrapped in an outer array holding this one row, so the payload carries
		// FieldValue[0] as the value list matching FieldEngName.
		JSONArray f = new JSONArray();
		f.put(fieldValue);
		json.put("FieldValue", f);
		return json;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}
}
