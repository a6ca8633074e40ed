/*
 * Holds one driver's or passenger's record from a vehicle inspection, kept as a row of a local
 * SQLite table and sent onward as JSON. CREAT_TABLE fixes the row layout. toContentValues and
 * fromCursor map the same 37 text columns plus the inherited _id and UploadState; fromJson reads
 * those 37 keys from a flat object, and toJson writes them as parallel name and value arrays. Id
 * holds a braced UUID that serves as the main key and links child rows, which _getChildObjects
 * loads from T_LawOpt_CarDriver through their DriverId column. When a row is loaded, the files
 * returned by the inherited _getUploadFiles become absolute paths in photoURLs.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.feature.unable.bozhifa.CarDriver;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 司机或乘车人信息
*/
public class DriverInfo extends CommonUploadableObject implements IJsonAble,
		IFromCursor, IContentValueAble {

	/** 常量表名. */
	public static final String TABLE_NAME = "T_LawOpt_DriverInfo";

	/** 建数据库的表SQL语句. */
	public static final String CREAT_TABLE = "create table "
			+ TABLE_NAME
			+ " (_id integer primary key autoincrement,"
			+ "Id text,OrganID text,UserId text,Name text,Sex text,"+//5
			"Nat text,Prov text,City text,Area text,Addr text,"+//5
			"Birthday text,IdCode text,IdUnit text,LicDate text,LicType text,"+//5
			"LicNum text,LicUnit text,LicStart text,LicEnd text,CertNum text,"+//5
			"CertType text,CertFirst text,CertUnit text,CertStart text,CertEnd text,"+//5
			"WorkUnit text,WorkAddr text,WorkTel text,FingerPic text,FingerData text,"+//5
			"State text,AddTime text,AddUser text,UpTime text,UpUser text,IsDel text,"+//6
			"OrderId text,"+
			"UploadState integer);";// 创建表格

	/** 清掉表数据的sql语句. */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	
	/** 照片路径. */
	private Set<String> photoURLs = new HashSet<String>();

	/**
	 * @return the photoURLs
	 */
	public Set<String> getPhotoURLs() {
		// Returns the set itself rather than a copy, so a caller that adds or removes paths
		// changes this object's state, and fromCursor adds to this same set.
		return photoURLs;
	}
	/**
	 * @param photoURLs the photoURLs to set
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		// The set given here is the one fromCursor later adds file paths to, so it must be
		// non-null and writable before a row with upload files is loaded.
		this.photoURLs = photoURLs;
	}
	/** 照片类型. */
	public enum PictureType { 
		/**
		 * Each constant's name() is its label text, and ordinal() follows the order written here,
		 * so reordering the constants changes any stored ordinal.
		 */
		车牌照片,行驶证照片,车辆外照片,车辆内照片,车主照片,驾驶员照片,驾驶证照片,资格证照片,现场照片,指纹照片
	};
	/*主键*/
	private String Id;
	/*机构代码*/
	private String OrganID;
	/*用户账号*/
	private String UserId;
	/*姓名*/
	private String Name;
	/*性别*/
	private String Sex;
	/*民族*/
	private String Nat;
	/*省*/
	private String Prov;
	/*市*/
	private String City;
	/*区*/
	private String Area;
	/*地址*/
	private String Addr;
	/*出生日期*/
	private String Birthday;
	/*身份证号码*/
	private String IdCode;
	/*身份证发证机关*/
	private String IdUnit;
	/*驾驶证发证日期*/
	private String LicDate;
	/*准驾类型*/
	private String LicType;
	/*驾驶证号码*/
	private String LicNum;
	/*驾驶证发证机关*/
	private String LicUnit;
	/*驾驶证初次领取日期*/
	private String LicStart;
	/*驾驶证有效期*/
	private String LicEnd;
	/*从业资格证编号*/
	private String CertNum;
	/*从业资格证类别*/
	private String CertType;
	/*从业资格证初次领取日期*/
	private String CertFirst;
	/*从业资格证发证单位*/
	private String CertUnit;
	/*从业资格证有效起始日期*/
	private String CertStart;
	/*从业资格证有效截止日期*/
	private String CertEnd;
	/*工作单位*/
	private String WorkUnit;
	/*工作地址*/
	private String WorkAddr;
	/*工作电话*/
	private String WorkTel;
	/*指纹图*/
	private String FingerPic;
	/*指纹文件数据*/
	private String FingerData;
	/*状态*/
	private String State;
	/*创建时间*/
	private String AddTime;
	/*创建用户*/
	private String AddUser;
	/*更新时间*/
	private String UpTime;
	/*更新用户*/
	private String UpUser;
	/*删除标识*/
	private String IsDel;

	/*订单编号*/
	private String OrderId;
	/**
	 * The constructor only sets the key; every other column stays null until a setter, fromCursor
	 * or fromJson fills it.
	 */
	public DriverInfo() {
		// Produces a 38-character key: the 36-character UUID text plus the two braces. fromCursor
		// and fromJson overwrite it, so the generated value survives only for records built fresh
		// in memory.
		Id="{"+UUID.randomUUID().toString()+"}";
	}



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
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	
	public String getNat() {
		return Nat;
	}
	public void setNat(String nat) {
		Nat = nat;
	}
	
	public String getProv() {
		return Prov;
	}
	public void setProv(String prov) {
		Prov = prov;
	}
	
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	
	public String getAddr() {
		return Addr;
	}
	public void setAddr(String addr) {
		Addr = addr;
	}
	
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	
	public String getIdCode() {
		return IdCode;
	}
	public void setIdCode(String idCode) {
		IdCode = idCode;
	}
	
	public String getIdUnit() {
		return IdUnit;
	}
	public void setIdUnit(String idUnit) {
		IdUnit = idUnit;
	}
	
	public String getLicDate() {
		return LicDate;
	}
	public void setLicDate(String licDate) {
		LicDate = licDate;
	}
	
	public String getLicType() {
		return LicType;
	}
	public void setLicType(String licType) {
		LicType = licType;
	}
	
	public String getLicNum() {
		return LicNum;
	}
	public void setLicNum(String licNum) {
		LicNum = licNum;
	}
	
	public String getLicUnit() {
		return LicUnit;
	}
	public void setLicUnit(String licUnit) {
		LicUnit = licUnit;
	}
	
	public String getLicStart() {
		return LicStart;
	}
	public void setLicStart(String licStart) {
		LicStart = licStart;
	}
	
	public String getLicEnd() {
		return LicEnd;
	}
	public void setLicEnd(String licEnd) {
		LicEnd = licEnd;
	}
	
	public String getCertNum() {
		return CertNum;
	}
	public void setCertNum(String certNum) {
		CertNum = certNum;
	}
	
	public String getCertType() {
		return CertType;
	}
	public void setCertType(String certType) {
		CertType = certType;
	}
	
	public String getCertFirst() {
		return CertFirst;
	}
	public void setCertFirst(String certFirst) {
		CertFirst = certFirst;
	}
	
	public String getCertUnit() {
		return CertUnit;
	}
	public void setCertUnit(String certUnit) {
		CertUnit = certUnit;
	}
	
	public String getCertStart() {
		return CertStart;
	}
	public void setCertStart(String certStart) {
		CertStart = certStart;
	}
	
	public String getCertEnd() {
		return CertEnd;
	}
	public void setCertEnd(String certEnd) {
		CertEnd = certEnd;
	}
	
	public String getWorkUnit() {
		return WorkUnit;
	}
	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}
	
	public String getWorkAddr() {
		return WorkAddr;
	}
	public void setWorkAddr(String workAddr) {
		WorkAddr = workAddr;
	}
	
	public String getWorkTel() {
		return WorkTel;
	}
	public void setWorkTel(String workTel) {
		WorkTel = workTel;
	}
	
	public String getFingerPic() {
		return FingerPic;
	}
	public void setFingerPic(String fingerPic) {
		FingerPic = fingerPic;
	}
	
	public String getFingerData() {
		return FingerData;
	}
	public void setFingerData(String fingerData) {
		FingerData = fingerData;
	}
	
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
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


	/**
	 * Keys must match the column names in CREAT_TABLE exactly. Renaming a column means changing
	 * this method, fromCursor, fromJson and toJson together, since each lists the names
	 * separately. photoURLs is not stored; it is rebuilt from the upload files on load.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues result = new ContentValues();
		// The _id held by the base is written too, so values taken from a loaded object still
		// carry that row's id.
		result.put("_id", get_id());
		result.put("UploadState", getUploadState());
		result.put("Id", Id);
		result.put("OrganID", OrganID);
		result.put("UserId", UserId);
		result.put("Name", Name);
		result.put("Sex", Sex);
		result.put("Nat", Nat);
		result.put("Prov", Prov);
		result.put("City", City);
		result.put("Area", Area);
		result.put("Addr", Addr);
		result.put("Birthday", Birthday);
		result.put("IdCode", IdCode);
		result.put("IdUnit", IdUnit);
		result.put("LicDate", LicDate);
		result.put("LicType", LicType);
		result.put("LicNum", LicNum);
		result.put("LicUnit", LicUnit);
		result.put("LicStart", LicStart);
		result.put("LicEnd", LicEnd);
		result.put("CertNum", CertNum);
		result.put("CertType", CertType);
		result.put("CertFirst", CertFirst);
		result.put("CertUnit", CertUnit);
		result.put("CertStart", CertStart);
		result.put("CertEnd", CertEnd);
		result.put("WorkUnit", WorkUnit);
		result.put("WorkAddr", WorkAddr);
		result.put("WorkTel", WorkTel);
		result.put("FingerPic", FingerPic);
		result.put("FingerData", FingerData);
		result.put("State", State);
		result.put("AddTime", AddTime);
		result.put("AddUser", AddUser);
		result.put("UpTime", UpTime);
		result.put("UpUser", UpUser);
		result.put("IsDel", IsDel);
		result.put("OrderId", OrderId);
		return result;
	}

	@Override
	public Object fromContentValues(ContentValues contentvalues) {
		// Returns null without reading the values, so only fromCursor and fromJson can rebuild a
		// DriverInfo.
		return null;
	}

	/**
	 * Fills this same instance and returns it, so reusing an instance overwrites every column. The
	 * cursor must already sit on a row and include every column read below, because getColumnIndex
	 * gives -1 for a missing column and reading index -1 fails.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		// _id and UploadState are inherited state, so they go through the base setters rather than
		// fields of this class.
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		// Replaces the UUID from the constructor with the stored key.
		Id = c.getString(c.getColumnIndex("Id"));
		OrganID = c.getString(c.getColumnIndex("OrganID"));
		UserId = c.getString(c.getColumnIndex("UserId"));
		Name = c.getString(c.getColumnIndex("Name"));
		Sex = c.getString(c.getColumnIndex("Sex"));
		Nat = c.getString(c.getColumnIndex("Nat"));
		Prov = c.getString(c.getColumnIndex("Prov"));
		City = c.getString(c.getColumnIndex("City"));
		Area = c.getString(c.getColumnIndex("Area"));
		Addr = c.getString(c.getColumnIndex("Addr"));
		Birthday = c.getString(c.getColumnIndex("Birthday"));
		IdCode = c.getString(c.getColumnIndex("IdCode"));
		IdUnit = c.getString(c.getColumnIndex("IdUnit"));
		LicDate = c.getString(c.getColumnIndex("LicDate"));
		LicType = c.getString(c.getColumnIndex("LicType"));
		LicNum = c.getString(c.getColumnIndex("LicNum"));
		LicUnit = c.getString(c.getColumnIndex("LicUnit"));
		LicStart = c.getString(c.getColumnIndex("LicStart"));
		LicEnd = c.getString(c.getColumnIndex("LicEnd"));
		CertNum = c.getString(c.getColumnIndex("CertNum"));
		CertType = c.getString(c.getColumnIndex("CertType"));
		CertFirst = c.getString(c.getColumnIndex("CertFirst"));
		CertUnit = c.getString(c.getColumnIndex("CertUnit"));
		CertStart = c.getString(c.getColumnIndex("CertStart"));
		CertEnd = c.getString(c.getColumnIndex("CertEnd"));
		WorkUnit = c.getString(c.getColumnIndex("WorkUnit"));
		WorkAddr = c.getString(c.getColumnIndex("WorkAddr"));
		WorkTel = c.getString(c.getColumnIndex("WorkTel"));
		FingerPic = c.getString(c.getColumnIndex("FingerPic"));
		FingerData = c.getString(c.getColumnIndex("FingerData"));
		State = c.getString(c.getColumnIndex("State"));
		AddTime = c.getString(c.getColumnIndex("AddTime"));
		AddUser = c.getString(c.getColumnIndex("AddUser"));
		UpTime = c.getString(c.getColumnIndex("UpTime"));
		UpUser = c.getString(c.getColumnIndex("UpUser"));
		IsDel = c.getString(c.getColumnIndex("IsDel"));
		OrderId = c.getString(c.getColumnIndex("OrderId"));
		
		// Runs after every column is read, so whatever state the inherited lookup uses already
		// reflects the loaded row. Paths are added to the existing set: loading twice into one
		// instance keeps earlier paths, and the HashSet drops an identical path. A null array adds
		// nothing.
		File[] files = this._getUploadFiles();
		if(files != null) {
			for(File file : files) {
				photoURLs.add(file.getAbsolutePath());
			}
		}
		this.setPhotoURLs(photoURLs);
		return this;
	}

	/**
	 * optString returns an empty string for a missing key, so absent fields become "" instead of
	 * the null a cursor gives for an empty column. _id, UploadState and photoURLs are left as they
	 * were, and nothing here throws the declared JSONException.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// A JSON object without "Id" leaves the main key as "", which _getChildObjects then
		// searches for as DriverId=''.
		Id = json.optString("Id");
		OrganID = json.optString("OrganID");
		UserId = json.optString("UserId");
		Name = json.optString("Name");
		Sex = json.optString("Sex");
		Nat = json.optString("Nat");
		Prov = json.optString("Prov");
		City = json.optString("City");
		Area = json.optString("Area");
		Addr = json.optString("Addr");
		Birthday = json.optString("Birthday");
		IdCode = json.optString("IdCode");
		IdUnit = json.optString("IdUnit");
		LicDate = json.optString("LicDate");
		LicType = json.optString("LicType");
		LicNum = json.optString("LicNum");
		LicUnit = json.optString("LicUnit");
		LicStart = json.optString("LicStart");
		LicEnd = json.optString("LicEnd");
		CertNum = json.optString("CertNum");
		CertType = json.optString("CertType");
		CertFirst = json.optString("CertFirst");
		CertUnit = json.optString("CertUnit");
		CertStart = json.optString("CertStart");
		CertEnd = json.optString("CertEnd");
		WorkUnit = json.optString("WorkUnit");
		WorkAddr = json.optString("WorkAddr");
		WorkTel = json.optString("WorkTel");
		FingerPic = json.optString("FingerPic");
		FingerData = json.optString("FingerData");
		State = json.optString("State");
		AddTime = json.optString("AddTime");
		AddUser = json.optString("AddUser");
		UpTime = json.optString("UpTime");
		UpUser = json.optString("UpUser");
		IsDel = json.optString("IsDel");
		OrderId = json.optString("OrderId");
		return this;
	}

	/**
	 * Builds
	 * {"table":"T_LawOpt_DriverInfo","Action":0,"FieldEngName":["Id",…,"OrderId"],"FieldValue":[["{uuid}",…,orderId]]},
	 * where the name at index i describes the value at index i, from 0 through 36.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("table", TABLE_NAME);
		result.put("Action", 0);
		JSONArray json1 = new JSONArray();
		JSONArray json2 = new JSONArray();
		// Each name and its value are written at the same index in their two arrays, so inserting
		// a field means shifting every later index in both arrays.
		json1.put(0, "Id");
		json2.put(0, this.Id);
		json1.put(1, "OrganID");
		json2.put(1, this.OrganID);
		json1.put(2, "UserId");
		json2.put(2, this.UserId);
		json1.put(3, "Name");
		json2.put(3, this.Name);
		json1.put(4, "Sex");
		json2.put(4, this.Sex);
		json1.put(5, "Nat");
		json2.put(5, this.Nat);
		json1.put(6, "Prov");
		json2.put(6, this.Prov);
		json1.put(7, "City");
		json2.put(7, this.City);
		json1.put(8, "Area");
		json2.put(8, this.Area);
		json1.put(9, "Addr");
		json2.put(9, this.Addr);
		json1.put(10, "Birthday");
		json2.put(10, this.Birthday);
		json1.put(11, "IdCode");
		json2.put(11, this.IdCode);
		json1.put(12, "IdUnit");
		json2.put(12, this.IdUnit);
		json1.put(13, "LicDate");
		json2.put(13, this.LicDate);
		json1.put(14, "LicType");
		json2.put(14, this.LicType);
		json1.put(15, "LicNum");
		json2.put(15, this.LicNum);
		json1.put(16, "LicUnit");
		json2.put(16, this.LicUnit);
		json1.put(17, "LicStart");
		json2.put(17, this.LicStart);
		json1.put(18, "LicEnd");
		json2.put(18, this.LicEnd);
		json1.put(19, "CertNum");
		json2.put(19, this.CertNum);
		json1.put(20, "CertType");
		json2.put(20, this.CertType);
		json1.put(21, "CertFirst");
		json2.put(21, this.CertFirst);
		json1.put(22, "CertUnit");
		json2.put(22, this.CertUnit);
		json1.put(23, "CertStart");
		json2.put(23, this.CertStart);
		json1.put(24, "CertEnd");
		json2.put(24, this.CertEnd);
		json1.put(25, "WorkUnit");
		json2.put(25, this.WorkUnit);
		json1.put(26, "WorkAddr");
		json2.put(26, this.WorkAddr);
		json1.put(27, "WorkTel");
		json2.put(27, this.WorkTel);
		json1.put(28, "FingerPic");
		json2.put(28, this.FingerPic);
		json1.put(29, "FingerData");
		json2.put(29, this.FingerData);
		json1.put(30, "State");
		json2.put(30, this.State);
		json1.put(31, "AddTime");
		json2.put(31, this.AddTime);
		json1.put(32, "AddUser");
		json2.put(32, this.AddUser);
		json1.put(33, "UpTime");
		json2.put(33, this.UpTime);
		json1.put(34, "UpUser");
		json2.put(34, this.UpUser);
		json1.put(35, "IsDel");
		json2.put(35, this.IsDel);
		json1.put(36, "OrderId");
		json2.put(36, this.OrderId);
		result.put("FieldEngName", json1);
		JSONArray json3 = new JSONArray();
		// FieldValue holds a list of value rows; this object contributes exactly one row, wrapped
		// in the outer array.
		json3.put(json2);
		result.put("FieldValue", json3);
		return result;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		// The main key name equals the Id column name, so the key can be matched both in the local
		// table and in the FieldEngName list sent by toJson.
		return "Id";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return Id;
	}
	
	/** 有子对象返回true. */
	@Override
	public boolean hasChildObjects() {
		// Answers true for every record, whether or not any child rows exist.
		return true;
	}
	
	/**
	 * 获取子节点列表
	 */
	@Override
	public List<Object> _getChildObjects(Context context) {
		// Opens a second table by name; each child row refers to this record through its DriverId
		// column.
		BasicTable db = new BasicTable(context, "T_LawOpt_CarDriver");
		List<Object> retObjectList = null;
		try {
			if (db.open()) {
				db.beginTransaction();
				// 单引号转义后拼入查询条件
				Cursor c = db.select("DriverId='"+String.valueOf(_getMainKeyFieldValue()).replace("'", "''") + "'");
				// Each matching row becomes a CarDriver through the table's cursor-to-object
				// mapping.
				retObjectList = db.toObjectList(c, CarDriver.class);
			}
		} finally {
			// Runs whether the select succeeded or threw, so the table is closed on every path.
			db.endTransaction();
			db.close();
		}	
		// Null when the table could not be opened; otherwise the list of children, which may be
		// empty.
		return retObjectList;
	}
	
}
