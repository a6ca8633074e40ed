/*
 * Holds one vehicle-licence record and converts it between three forms: a row of the SQLite table
 * T_LawOpt_CarInfo, a JSON upload message, and plain fields with getters and setters.
 * toContentValues and fromCursor map every table column, _id and UploadState included, one to one
 * onto fields. toJson packs 40 of the fields into parallel name and value arrays, while fromJson
 * reads flat keys back. The inherited hooks name Id as the main key; Id defaults to a random UUID
 * made for each new instance. fromCursor also collects the paths of the files returned by the
 * inherited _getUploadFiles into the photo set.
 */
package com.welberel.highway2.bo.zhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every stored or sent field is a String, including dates, weights and sizes, so nothing here
 * parses or range-checks them and callers decide their format.
 */
public class XingshiZheng extends CommonUploadableObject implements IJsonAble,
		IFromCursor, IContentValueAble {

	/**
	 * 车辆类型
	 */
	public enum CarType { 
		/**
		 * Seven constants. Inside this class, a bare CarType in an expression means the String
		 * field of the same name, because Java lets a variable obscure a type; there the enum has
		 * to be written as XingshiZheng.CarType.
		 */
		班线客运车辆, 旅游客运车辆,包车客运车辆, 超长班线客运车辆,超长旅游客运车辆,超长包车客运车辆, 货运车辆
	};
	
	/**
	 * 经营类别，可以帮助确定车辆类型
	 */
	public enum CarUseType { 
		营运, 非营运
	};
	
	/**
	 * Shared by Clear_TABLE, toJson's "table" entry and _getTableName, but CREAT_TABLE spells the
	 * name out literally, so a rename must change both places.
	 */
	public static final String TABLE_NAME = "T_LawOpt_CarInfo";
	private String RegDate,TotalWeight,Weight,Size,SizeX,SizeY,SizeZ;
	private String TestDate,ScrapDate;
	private String RoadStart,RoadEnd;
	private String CertNum,CertUnit;
	/**
	 * Audit columns; nothing in this class fills them, it only copies them between the row, JSON
	 * and field forms.
	 */
	private String AddUser,AddTime,UpTime,UpUser;
	/**
	 * 自定义字段
	 */
	private String transportCert;//经营资质证号：营运车必填
    private String Xlp;//行驶证照片  
    private String Hdlxq;//行驶证正页 
    private String Hdlxz;//行驶证副页
	/**
	 * Starts as an empty string rather than null, like gcCarNum. A new object therefore writes ""
	 * for these two, while other unset fields write null; a row read back can still set them to
	 * null.
	 */
	private String cpys="";//车牌颜色0黄1蓝
	private String gcCarNum = "";//公安交换过来的车牌号
	
	/**
	 * A HashSet, so photo paths are unordered and each path is kept once. It has no column or JSON
	 * entry and is filled only by fromCursor or the setter.
	 */
	private Set<String> photoURLs = new HashSet<String>();// 照片列表
   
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
	 * Returns the live set, not a copy, so changes made by the caller show up in this object.
	 */
	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	/**
	 * Replaces the set reference; fromCursor adds to whatever set is current, so a set passed in
	 * here receives the file paths too.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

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
	 * Columns appear in the same order as in toContentValues and fromCursor, 45 in all counting
	 * _id and UploadState. The // notes after each string are Java comments, not SQL, so the
	 * statement ends with "UploadState integer);". A new column must be added here and under the
	 * same key in both mapping methods, or the insert or the column lookup fails.
	 */
	public static final String CREAT_TABLE = "create table T_LawOpt_CarInfo ("
			+ "_id integer primary key autoincrement,"
			+ "Id text," 
			+ "OrganID text,"
			+ "UserId text," 
			+ "CarNum text,"// 车牌
			+ "CarNum1 text,"// 车牌第1位
			+ "CarNum2 text,"// 车牌第2位
			+ "CarNum3 text,"// 车牌第3--8位
			+ "CarUnit text,"// 车辆所属单位
			+ "FromSite text,"// 手动、系统读取
			+ "CarType text,"// 车辆类型: 班线客运 包车客运 旅游客运 货物运输
			+ "CarTypeId text,"//车辆类型对应数据字典id  2-班线 3-包车 4-旅游 9-杂类
			+ "Person text,"// 车主
			+ "Owner text,"// 车辆所有人
			+ "Addr text,"// 车辆所有人地址
			+ "Nature text,"// 车辆使用性质：非营运，营运，公路客运，公交客运
			+ "Brand text,"// 车辆品牌型号
			+ "CarCode text,"// 车辆识别代号VIN
			+ "EngineCode text,"// 发动机代号
			+ "RegDate text,"//注册日期：影响检验方式 60个月内由公安检
			+ "TotalWeight text,"// 总重
			+ "Weight text,"// 重量
			+ "Size text,"//非整车尺寸：长、宽、高 行李舱
			+ "SizeX text,"//车身长
			+ "SizeY text,"//车身宽
			+ "SizeZ text,"//车身高
			+ "TestDate text,"// 年检日期
			+ "ScrapDate text,"// 报废日期
			+ "RoadStart text,"//道路运输起始日期：公司相关的  前3字节有效
			+ "RoadEnd text,"//道路运输截止日期：年检完此期限延迟 前13字节有效
			+ "CertNum text,"//jy1 线路报备证件号
			+ "CertUnit text,"//jy2 线路报备单位 
			+ "AddTime text,"// 添加时间
			+ "AddUser text,"// 添加用户
			+ "UpTime text,"// 更新时间
			+ "UpUser text,"// 修改用户
			+ "IsDel text,"// 是否删除
			+ "OrderId text,"// 关联工单ID
			+ "transportCert text,"//经营资质证号：营运车必填
			+ "Xlp text,"//行驶证照片  
			+ "Hdlxq text,"//行驶证正页 
			+ "Hdlxz text,"//行驶证副页
			+ "cpys,"//车牌颜色0黄1蓝
			+ "gcCarNum,"//公安交换过来的车牌号
			
			+ "UploadState integer"// 0 - 待本地处理,
			// 1 - 等待上传,
			// 2 - 上传失败(服务器返回)
			// 3 - 上传成功(服务器返回,废弃)
			// 4 - 待申请上传
			// 6 - 上传中(废弃)
			+");";

	/**
	 * Deletes every row but keeps the table; because _id is AUTOINCREMENT, SQLite does not hand
	 * out earlier _id values again after this.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// _id comes from the inherited get_id(), so the map always carries an _id entry.
		values.put("_id", get_id());
		values.put("UploadState", this.getUploadState());
		values.put("Id", Id);
		values.put("OrganID", OrganID);
		values.put("UserId", UserId);
		values.put("CarNum", CarNum);
		values.put("CarNum1", CarNum1);
		values.put("CarNum2", CarNum2);
		values.put("CarNum3", CarNum3);
		values.put("CarUnit", CarUnit);
		values.put("FromSite", FromSite);
		values.put("CarType", CarType);
		values.put("CarTypeId", CarTypeId);
		values.put("Person", Person);
		values.put("Owner", Owner);
		values.put("Addr", Addr);
		values.put("Nature", Nature);
		values.put("Brand", Brand);
		values.put("CarCode", CarCode);
		values.put("EngineCode", EngineCode);
		values.put("RegDate", RegDate);
		values.put("TotalWeight", TotalWeight);
		values.put("Weight", Weight);
		values.put("Size", Size);
		values.put("SizeX", SizeX);
		values.put("SizeY", SizeY);
		values.put("SizeZ", SizeZ);
		values.put("TestDate", TestDate);
		values.put("ScrapDate", ScrapDate);
		values.put("RoadStart", RoadStart);
		values.put("RoadEnd", RoadEnd);
		values.put("CertNum", CertNum);
		values.put("CertUnit", CertUnit);
		values.put("AddTime", AddTime);
		values.put("AddUser", AddUser);
		values.put("UpTime", UpTime);
		values.put("UpUser", UpUser);
		values.put("IsDel", IsDel);
		values.put("OrderId", OrderId);
		values.put("transportCert", transportCert);
		values.put("Xlp", Xlp);
		values.put("Hdlxq", Hdlxq);
		values.put("Hdlxz", Hdlxz);
		values.put("cpys", cpys);
		values.put("gcCarNum", gcCarNum);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Reads only the current row, so the cursor must already be positioned. Its projection
		// must include every column named below, because getColumnIndex returns -1 for a missing
		// name and the read at that index then fails.
		this.set_id(cursor.getInt ( cursor.getColumnIndex ( "_id" ) ));
		// _id and UploadState are read as ints into the inherited state; every other column is
		// read as a string into this object's own fields.
		this.setUploadState(cursor.getInt ( cursor.getColumnIndex ( "UploadState" ) ));
		
		Id = cursor.getString(cursor.getColumnIndex("Id"));
		OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
		UserId = cursor.getString(cursor.getColumnIndex("UserId"));
		CarNum = cursor.getString(cursor.getColumnIndex("CarNum"));
		CarNum1 = cursor.getString(cursor.getColumnIndex("CarNum1"));
		CarNum2 = cursor.getString(cursor.getColumnIndex("CarNum2"));
		CarNum3 = cursor.getString(cursor.getColumnIndex("CarNum3"));
		CarUnit = cursor.getString(cursor.getColumnIndex("CarUnit"));
		FromSite = cursor.getString(cursor.getColumnIndex("FromSite"));
		CarType = cursor.getString(cursor.getColumnIndex("CarType"));
		CarTypeId = cursor.getString(cursor.getColumnIndex("CarTypeId"));
		Person = cursor.getString(cursor.getColumnIndex("Person"));
		Owner = cursor.getString(cursor.getColumnIndex("Owner"));
		Addr = cursor.getString(cursor.getColumnIndex("Addr"));
		Nature = cursor.getString(cursor.getColumnIndex("Nature"));
		Brand = cursor.getString(cursor.getColumnIndex("Brand"));
		CarCode = cursor.getString(cursor.getColumnIndex("CarCode"));
		EngineCode = cursor.getString(cursor.getColumnIndex("EngineCode"));
		RegDate = cursor.getString(cursor.getColumnIndex("RegDate"));
		TotalWeight = cursor.getString(cursor.getColumnIndex("TotalWeight"));
		Weight = cursor.getString(cursor.getColumnIndex("Weight"));
		Size = cursor.getString(cursor.getColumnIndex("Size"));
		SizeX = cursor.getString(cursor.getColumnIndex("SizeX"));
		SizeY = cursor.getString(cursor.getColumnIndex("SizeY"));
		SizeZ = cursor.getString(cursor.getColumnIndex("SizeZ"));
		TestDate = cursor.getString(cursor.getColumnIndex("TestDate"));
		ScrapDate = cursor.getString(cursor.getColumnIndex("ScrapDate"));
		RoadStart = cursor.getString(cursor.getColumnIndex("RoadStart"));
		RoadEnd = cursor.getString(cursor.getColumnIndex("RoadEnd"));
		CertNum = cursor.getString(cursor.getColumnIndex("CertNum"));
		CertUnit = cursor.getString(cursor.getColumnIndex("CertUnit"));
		AddTime = cursor.getString(cursor.getColumnIndex("AddTime"));
		AddUser = cursor.getString(cursor.getColumnIndex("AddUser"));
		UpTime = cursor.getString(cursor.getColumnIndex("UpTime"));
		UpUser = cursor.getString(cursor.getColumnIndex("UpUser"));
		IsDel = cursor.getString(cursor.getColumnIndex("IsDel"));
		OrderId = cursor.getString(cursor.getColumnIndex("OrderId"));
		transportCert = cursor.getString(cursor.getColumnIndex("transportCert"));
		Xlp = cursor.getString(cursor.getColumnIndex("Xlp"));
		Hdlxq = cursor.getString(cursor.getColumnIndex("Hdlxq"));
		Hdlxz = cursor.getString(cursor.getColumnIndex("Hdlxz"));
		cpys = cursor.getString(cursor.getColumnIndex("cpys"));
		gcCarNum = cursor.getString(cursor.getColumnIndex("gcCarNum"));
		
		// Photo paths come from the inherited _getUploadFiles, not from a column, and a null
		// result adds nothing. Each file's absolute path is added to the existing set, so paths
		// added earlier stay and duplicates collapse.
		File[] files = _getUploadFiles();
		if(files != null) {
			for(File f:files) {
				photoURLs.add(f.getAbsolutePath());
			}
		}
		// Hands the same set back to the setter, so the field keeps pointing at the set just
		// filled.
		this.setPhotoURLs(photoURLs);
		// Returns this object itself, filled in place, so a caller can create an instance and use
		// the call's result directly.
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		// Both arrays are filled in lockstep by explicit index rather than by appending, so a
		// field added here must take the same next index in both.
		JSONArray jArrayKey = new JSONArray(), jArray = new JSONArray();
		jArrayKey.put(0, "Id");
		jArray.put(0, Id);
		jArrayKey.put(1, "OrganID");
		jArray.put(1, OrganID);
		jArrayKey.put(2, "UserId");
		jArray.put(2, UserId);
		jArrayKey.put(3, "CarNum");
		jArray.put(3, CarNum);
		jArrayKey.put(4, "CarNum1");
		jArray.put(4, CarNum1);
		jArrayKey.put(5, "CarNum2");
		jArray.put(5, CarNum2);
		jArrayKey.put(6, "CarNum3");
		jArray.put(6, CarNum3);
		jArrayKey.put(7, "CarUnit");
		jArray.put(7, CarUnit);
		jArrayKey.put(8, "FromSite");
		jArray.put(8, FromSite);
		jArrayKey.put(9, "CarType");
		jArray.put(9, CarType);
		jArrayKey.put(10, "CarTypeId");
		jArray.put(10, CarTypeId);
		jArrayKey.put(11, "Person");
		jArray.put(11, Person);
		jArrayKey.put(12, "Owner");
		jArray.put(12, Owner);
		jArrayKey.put(13, "Addr");
		jArray.put(13, Addr);
		jArrayKey.put(14, "Nature");
		jArray.put(14, Nature);
		jArrayKey.put(15, "Brand");
		jArray.put(15, Brand);
		jArrayKey.put(16, "CarCode");
		jArray.put(16, CarCode);
		jArrayKey.put(17, "EngineCode");
		jArray.put(17, EngineCode);
		jArrayKey.put(18, "RegDate");
		jArray.put(18, RegDate);
		jArrayKey.put(19, "TotalWeight");
		jArray.put(19, TotalWeight);
		jArrayKey.put(20, "Weight");
		jArray.put(20, Weight);
		jArrayKey.put(21, "Size");
		jArray.put(21, Size);
		jArrayKey.put(22, "SizeX");
		jArray.put(22, SizeX);
		jArrayKey.put(23, "SizeY");
		jArray.put(23, SizeY);
		jArrayKey.put(24, "SizeZ");
		jArray.put(24, SizeZ);
		jArrayKey.put(25, "TestDate");
		jArray.put(25, TestDate);
		jArrayKey.put(26, "ScrapDate");
		jArray.put(26, ScrapDate);
		jArrayKey.put(27, "RoadStart");
		jArray.put(27, RoadStart);
		jArrayKey.put(28, "RoadEnd");
		jArray.put(28, RoadEnd);
		jArrayKey.put(29, "CertNum");   //客运货运线路预备证
		jArray.put(29, CertNum);
		jArrayKey.put(30, "CertUnit");  //对应客运货运线路预备证发放单位 
		jArray.put(30, CertUnit);
		jArrayKey.put(31, "AddTime");
		jArray.put(31, AddTime);
		jArrayKey.put(32, "AddUser");
		jArray.put(32, AddUser);
		jArrayKey.put(33, "UpTime");
		jArray.put(33, UpTime);
		jArrayKey.put(34, "UpUser");
		jArray.put(34, UpUser);
		jArrayKey.put(35, "IsDel");
		jArray.put(35, IsDel);
		jArrayKey.put(36, "OrderId");
		jArray.put(36, OrderId);
		jArrayKey.put(37, "transportCert");
		jArray.put(37, transportCert);
		jArrayKey.put(38, "cpys");
		jArray.put(38, cpys);
		jArrayKey.put(39, "gcCarNum");
		jArray.put(39, gcCarNum);
		jObject.put("FieldEngName", jArrayKey);
		// Wrapping the single row array in an outer array gives FieldValue the shape of a list of
		// rows, which here always holds exactly one row.
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jsonObject) throws JSONException {
		Id = jsonObject.optString("Id");
		OrganID = jsonObject.optString("OrganID");
		UserId = jsonObject.optString("UserId");
		CarNum = jsonObject.optString("CarNum");
		CarNum1 = jsonObject.optString("CarNum1");
		CarNum2 = jsonObject.optString("CarNum2");
		CarNum3 = jsonObject.optString("CarNum3");
		CarUnit = jsonObject.optString("CarUnit");
		FromSite = jsonObject.optString("FromSite");
		CarType = jsonObject.optString("CarType");
		CarTypeId = jsonObject.optString("CarTypeId");
		Person = jsonObject.optString("Person");
		Owner = jsonObject.optString("Owner");
		Addr = jsonObject.optString("Addr");
		Nature = jsonObject.optString("Nature");
		Brand = jsonObject.optString("Brand");
		CarCode = jsonObject.optString("CarCode");
		EngineCode = jsonObject.optString("EngineCode");
		RegDate = jsonObject.optString("RegDate");
		TotalWeight = jsonObject.optString("TotalWeight");
		Weight = jsonObject.optString("Weight");
		Size = jsonObject.optString("Size");
		SizeX = jsonObject.optString("SizeX");
		SizeY = jsonObject.optString("SizeY");
		SizeZ = jsonObject.optString("SizeZ");
		TestDate = jsonObject.optString("TestDate");
		ScrapDate = jsonObject.optString("ScrapDate");
		RoadStart = jsonObject.optString("RoadStart");
		RoadEnd = jsonObject.optString("RoadEnd");
		CertNum = jsonObject.optString("CertNum");
		CertUnit = jsonObject.optString("CertUnit");
		AddTime = jsonObject.optString("AddTime");
		AddUser = jsonObject.optString("AddUser");
		UpTime = jsonObject.optString("UpTime");
		UpUser = jsonObject.optString("UpUser");
		IsDel = jsonObject.optString("IsDel");
		OrderId = jsonObject.optString("OrderId");
		transportCert = jsonObject.optString("transportCert");
		// These three are set from JSON here but are not among the fields written by
		// toJson.
		Xlp = jsonObject.optString("Xlp");
		Hdlxq = jsonObject.optString("Hdlxq");
		Hdlxz = jsonObject.optString("Hdlxz");
		
		cpys = jsonObject.optString("cpys");
		gcCarNum = jsonObject.optString("gcCarNum");
		// Returns this object, filled in place.
		return this;
	}

	/**
	 * 车牌
	 */
	private String CarNum;

	/**
	 * 车牌第1位
	 */
	private String CarNum1;

	/**
	 * 车牌第2位
	 */
	private String CarNum2;

	/**
	 * 车牌第3--8位
	 */
	private String CarNum3;

	/**
	 * 车辆所属单位
	 */
	private String CarUnit;

	/**
	 * 从哪个位置 web,bluetooth,rfid
	 */
	private String FromSite;

	/**
	 * 车辆类型: 班线车辆     旅游车辆    包车车辆     货物车辆
	 */
	private String CarType;

	/**
	 * 对应数据字典id 2-班线 3-包车 4-旅游 9-杂类
	 */
	private String CarTypeId;

	/**
	 * 车主
	 */
	private String Person;

	/**
	 * 车辆所有人
	 */
	private String Owner;

	/**
	 * 车辆所有人地址
	 */
	private String Addr;

	/**
	 * 车辆使用性质：非营运，营运，公路客运，公交客运
	 */
	private String Nature;

	/**
	 * 车辆品牌型号
	 */
	private String Brand;

	/**
	 * 车辆识别代号
	 */
	private String CarCode;

	/**
	 * 发动机代号
	 */
	private String EngineCode;
	
	/**
	 * 关联工单ID
	 */
	private String OrderId;

	/**
	 * 是否删除
	 */
	private String IsDel;
	
	/**
	 *自定义ID，也是本地保存文件照片名字 
	 */
	private String Id = UUID.randomUUID().toString();
	
	/**
	 * 组织ID
	 */
	private String OrganID;
	
	/**
	 * 用户ID
	 */
	private String UserId;
	
	public String getId() {
		return Id;
	}

	/**
	 * Changes the value that _getMainKeyFieldValue reports; the UUID made at construction is
	 * replaced.
	 */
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

	public void setIsDel(String IsDel) {
		this.IsDel = IsDel;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String OrderId) {
		this.OrderId = OrderId;
	}

	public String getTransportCert() {
		return transportCert;
	}

	public void setTransportCert(String transportCert) {
		this.transportCert = transportCert;
	}

	@Override
	public String _getMainKeyFieldName() {
		// The key is the text Id column, not the integer _id, so its value is the
		// construction-time UUID or whatever setId, fromCursor or fromJson last stored there.
		return "Id";
	}
	
	@Override
	public Object _getMainKeyFieldValue() {
		// Returns the field as it is at call time, so a later setId, fromCursor or fromJson
		// changes the key reported for this object.
		return Id;
	}

	@Override
	public String _getTableName() {
		// Same table name that CREAT_TABLE creates and toJson sends as "table".
		return TABLE_NAME;
	}

}
