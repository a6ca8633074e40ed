/*
 * Holds one registration record and converts it between a SQLite row, an upload JSON payload and a
 * flat JSON object. The constructor stamps each new record with a braced random UUID and the
 * current time, and fromCursor and fromJson overwrite both when an existing record is loaded.
 * toContentValues and fromCursor use the same column names, so a row written by one reads back
 * through the other, including the inherited _id and UploadState. toJson builds parallel name and
 * value arrays for upload, while fromJson reads plain top-level keys, so the two do not
 * round-trip. Photo paths are collected only when loading from a cursor, and none of the
 * serializers writes them.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inherited _id and UploadState travel with the database row only; the JSON methods read and
 * write just the 28 string fields declared here.
 */
public class LuSunInfo extends CommonUploadableObject implements IFromCursor, IJsonAble, IContentValueAble
{
	// 路损登记
	public static final String TABLE_NAME = "T_Project_BHDJ_LSDJ";
	/**
	 * Declares 30 columns: the _id key, 28 text columns that match the string fields one for one,
	 * and an integer UploadState. Every column name here must also appear as a key in
	 * toContentValues and fromCursor, or rows will not store or load.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,"
			+ "ID text,"
			+ "OrganName text,"
			+ "OrganID text,"
			+ "UserName text,"
			+ "UserID text,"
			+ "RecordDate text,"
			+ " HappenDate text,"
			+ "HappenLocation text,"
			+ "CarNo text,"
			+ "CarType text,"
			+ "CarUser text,"
			+ "IDNo text,"
			+ "CarUserTel text,"
			+ "CarTypeName text,"
			+ "CarNoID text,"
			+ "CarDriver text,"
			+ "CarDriverIDNO text,"
			+ "CarDriverTel text,"
			+ "LSNR text,"
			+ "JE text,"
			+ "JBR text,"
			+ "JNLSSJ text,"
			+ "LSNotes text,"
			+ "FinishDate text,"
			+ "RoadID text,"
			+ "RoadName text,"
			+ "StartLocation text,"
			+ "Direction text,"
			+ "UploadState INTEGER"
			+ ");";
	/**
	 * Has no WHERE clause, so running it removes every row in the table, including rows whose
	 * UploadState has not yet reached the server.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	/**
	 * Not persisted by toContentValues or toJson; fromCursor refills it from the inherited
	 * upload-file list each time a row is loaded.
	 */
	private Set<String> photoURLs = new HashSet<String>();
	// 映射
	private String ID; // 基期模型载体Id
	private String OrganName; // 制单单位名称
	private String OrganID;// 制单单位ID
	private String UserName;// 操作人姓名
	private String UserID;// 操作人ID
	private String RecordDate;// 录入日期
	private String HappenLocation;
	private String CarNo;// 营运车辆牌号种类
	private String CarType;// 现用涉案车辆牌号种类
	private String CarUser;
	private String IDNo;// 身份证号
	private String CarUserTel;// 联系电话
	private String CarTypeName;// 车辆型号名称
	private String CarNoID;// 牌照号码
	private String CarDriver;// 驾驶员
	private String CarDriverIDNO;// 驾驶员身份证
	private String CarDriverTel;// 驾驶员联系电话
	private String LSNR;// 路损内容
	private String JE;// 金额
	private String JBR;// 经办人
	private String JNLSSJ;// 交纳路损时间
	private String LSNotes;// 路损备注
	private String FinishDate; // 完成日期
	private String RoadID;	// 路段编号
	private String RoadName;	//路段名称
	private String StartLocation;	// 起始点桩号
	private String Direction; 	//行车方向
	private String HappenDate;	//事故发生时间

	/**
	 * HappenDate is written last in toContentValues, fromCursor, toJson and fromJson, so a new
	 * field can be added after it in all four without shifting the existing JSON indices 0 to 27.
	 */
	public void setHappenDate(String happenDate){this.HappenDate = happenDate;}
	public String getHappenDate(){return this.HappenDate;}

	/**
	 * Returns the live set rather than a copy, so callers that add or remove paths change this
	 * record directly.
	 */
	public Set<String> getPhotoURLs()
	{
		return photoURLs;
	}

	/**
	 * Replaces the set wholesale; a later fromCursor call adds its file paths into whatever set
	 * was passed in here.
	 */
	public void setPhotoURLs(Set<String> photoURLs)
	{
		this.photoURLs = photoURLs;
	}

	public void setID(String ID)
	{
		this.ID = ID;
	}

	public void setOrganName(String organName)
	{
		this.OrganName = organName;
	}

	public void setOrganID(String organID)
	{
		this.OrganID = organID;
	}

	public void setUserName(String userName)
	{
		this.UserName = userName;
	}

	public void setUserID(String userID)
	{
		this.UserID = userID;
	}

	public void setRecordDate(String recordDate)
	{
		this.RecordDate = recordDate;
	}

	public void setHappenLocation(String happenLocation)
	{
		this.HappenLocation = happenLocation;
	}

	public void setCarNo(String carNo)
	{
		this.CarNo = carNo;
	}

	public void setCarType(String carType)
	{
		this.CarType = carType;
	}

	public void setCarUser(String carUser)
	{
		this.CarUser = carUser;
	}

	public void setIDNo(String IDNo)
	{
		this.IDNo = IDNo;
	}

	public void setCarUserTel(String carUserTel)
	{
		this.CarUserTel = carUserTel;
	}

	public void setCarTypeName(String carTypeName)
	{
		this.CarTypeName = carTypeName;
	}

	public void setCarNoID(String carNoID)
	{
		this.CarNoID = carNoID;
	}

	public void setCarDriver(String carDriver)
	{
		this.CarDriver = carDriver;
	}

	public void setCarDriverIDNO(String carDriverIDNO)
	{
		this.CarDriverIDNO = carDriverIDNO;
	}

	public void setCarDriverTel(String carDriverTel)
	{
		this.CarDriverTel = carDriverTel;
	}

	public void setLSNR(String lSNR)
	{
		this.LSNR = lSNR;
	}

	public void setJE(String jE)
	{
		this.JE = jE;
	}

	public void setJBR(String jBR)
	{
		this.JBR = jBR;
	}

	public void setJNLSSJ(String jNLSSJ)
	{
		this.JNLSSJ = jNLSSJ;
	}

	public void setLSNotes(String lSNotes)
	{
		this.LSNotes = lSNotes;
	}

	public void setFinishDate(String finishDate){this.FinishDate = finishDate;}

	public void setRoadID(String roadID){this.RoadID = roadID;}

	public void setRoadName(String roadName){this.RoadName = roadName;}

	public void setStartLocation(String startLocation){this.StartLocation = startLocation;}

	public void setDirection(String direction){this.Direction = direction;}

	public String getID() {return ID;}

	public String getOrganName() {return OrganName;}

	public String getOrganID() {return OrganID;}

	public String getUserName() {return UserName;}

	public String getUserID() {return UserID;}

	public String getRecordDate() {return RecordDate;}

	public String getHappenLocation() {return HappenLocation;}

	public String getCarNo() {return CarNo;}

	public String getCarType() {return CarType;}

	public String getCarUser() {return CarUser;}

	public String getIDNo() {return IDNo;}

	public String getCarUserTel() {return CarUserTel;}

	public String getCarTypeName() {return CarTypeName;}

	public String getCarNoID() {return CarNoID;}

	public String getCarDriver() {return CarDriver;}

	public String getCarDriverIDNO() {return CarDriverIDNO;}

	public String getCarDriverTel() {return CarDriverTel;}

	public String getLSNR() {return LSNR;}

	public String getJE() {return JE;}

	public String getJBR() {return JBR;}

	public String getJNLSSJ() {return JNLSSJ;}

	public String getLSNotes() {return LSNotes;}

	public String getFinishDate() {return FinishDate;}

	public String getRoadID() {return RoadID;}

	public String getRoadName() {return RoadName;}

	public String getStartLocation() {return StartLocation;}

	public String getDirection() {return Direction;}

	/**
	 * Every new instance gets a fresh key and timestamp, including instances created only to be
	 * filled by fromCursor or fromJson, which then overwrite both values.
	 */
	public LuSunInfo()
	{
		// Formats the device's current local time as a 19-character string with the pattern
		// yyyy-MM-dd HH:mm:ss.
		RecordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// A random UUID string is 36 characters, so wrapping it in braces gives a 38-character ID.
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	/**
	 * The key column named here is the text ID, not the integer _id, so lookups by main key match
	 * the braced UUID string.
	 */
	@Override
	public String _getMainKeyFieldName()
	{
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue()
	{
		return ID;
	}

	/**
	 * Builds a map for SQLite insert or update whose keys equal the CREATE_TABLE column names. It
	 * covers all 30 columns, inherited fields first.
	 */
	@Override
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		// Passes whatever _id the base class holds. On a record that was never loaded from a
		// cursor, that value comes from the unshown base-class default.
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("ID", ID);
		values.put("OrganName", OrganName);
		values.put("OrganID", OrganID);
		values.put("UserName", UserName);
		values.put("UserID", UserID);
		values.put("RecordDate", RecordDate);
		values.put("HappenLocation", HappenLocation);
		values.put("CarNo", CarNo);
		values.put("CarType", CarType);
		values.put("CarUser", CarUser);
		values.put("IDNo", IDNo);
		values.put("CarUserTel", CarUserTel);
		values.put("CarTypeName", CarTypeName);
		values.put("CarNoID", CarNoID);
		values.put("CarDriver", CarDriver);
		values.put("CarDriverIDNO", CarDriverIDNO);
		values.put("CarDriverTel", CarDriverTel);
		values.put("LSNR", LSNR);
		values.put("JE", JE);
		values.put("JBR", JBR);
		values.put("JNLSSJ", JNLSSJ);
		values.put("LSNotes", LSNotes);
		values.put("FinishDate", FinishDate);
		values.put("RoadID", RoadID);
		values.put("RoadName", RoadName);
		values.put("StartLocation", StartLocation);
		values.put("Direction", Direction);
		values.put("HappenDate", HappenDate);
		return values;
	}

	@Override
	public Object fromContentValues(ContentValues values)
	{
		return null;
	}

	/**
	 * Expects the cursor to be positioned on a row whose result includes every column listed in
	 * CREATE_TABLE. The method fills this same instance and returns it instead of creating a new
	 * object.
	 */
	@Override
	public Object fromCursor(Cursor cursor)
	{
		// Restores the two inherited fields first, so the base-class state reflects the stored row
		// before the upload-file lookup further down runs.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		ID = cursor.getString(cursor.getColumnIndex("ID"));
		OrganName = cursor.getString(cursor.getColumnIndex("OrganName"));
		OrganID = cursor.getString(cursor.getColumnIndex("OrganID"));
		UserName = cursor.getString(cursor.getColumnIndex("UserName"));
		UserID = cursor.getString(cursor.getColumnIndex("UserID"));
		RecordDate = cursor.getString(cursor.getColumnIndex("RecordDate"));
		HappenLocation = cursor.getString(cursor.getColumnIndex("HappenLocation"));
		CarNo = cursor.getString(cursor.getColumnIndex("CarNo"));
		CarType = cursor.getString(cursor.getColumnIndex("CarType"));
		CarUser = cursor.getString(cursor.getColumnIndex("CarUser"));
		IDNo = cursor.getString(cursor.getColumnIndex("IDNo"));
		CarUserTel = cursor.getString(cursor.getColumnIndex("CarUserTel"));
		CarTypeName = cursor.getString(cursor.getColumnIndex("CarTypeName"));
		CarNoID = cursor.getString(cursor.getColumnIndex("CarNoID"));
		CarDriver = cursor.getString(cursor.getColumnIndex("CarDriver"));
		CarDriverIDNO = cursor.getString(cursor.getColumnIndex("CarDriverIDNO"));
		CarDriverTel = cursor.getString(cursor.getColumnIndex("CarDriverTel"));
		LSNR = cursor.getString(cursor.getColumnIndex("LSNR"));
		JE = cursor.getString(cursor.getColumnIndex("JE"));
		JBR = cursor.getString(cursor.getColumnIndex("JBR"));
		JNLSSJ = cursor.getString(cursor.getColumnIndex("JNLSSJ"));
		LSNotes = cursor.getString(cursor.getColumnIndex("LSNotes"));
		FinishDate = cursor.getString(cursor.getColumnIndex("FinishDate"));
		RoadID = cursor.getString(cursor.getColumnIndex("RoadID"));
		RoadName = cursor.getString(cursor.getColumnIndex("RoadName"));
		StartLocation = cursor.getString(cursor.getColumnIndex("StartLocation"));
		Direction = cursor.getString(cursor.getColumnIndex("Direction"));
		HappenDate = cursor.getString(cursor.getColumnIndex("HappenDate"));
		// Adds the absolute path of each file the base class reports. It skips the loop when the
		// list is null, and existing entries in the set stay, because the set is never cleared.
		File[] files = _getUploadFiles();
		if (files != null)
		{
			for (File file : files)
				photoURLs.add(file.getAbsolutePath());
		}
		// Returning this lets a caller write new LuSunInfo().fromCursor(c) as one expression.
		return this;
	}

	/**
	 * Wraps one record in an upload envelope. FieldEngName lists 28 column names, and FieldValue
	 * is an array holding a single inner array of the matching values at the same indices. For
	 * example, index 18 pairs the name JE with the JE value.
	 */
	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject result = new JSONObject();
		// Uses the same literal as TABLE_NAME, so renaming the table means changing both places.
		result.put("table", "T_Project_BHDJ_LSDJ");
		result.put("Action", 0);
		JSONArray fieldEngName = new JSONArray();
		JSONArray fieldValue = new JSONArray();
		// Names and values are placed at explicit indices, so the two arrays stay aligned only if
		// every new field uses the same index in both.
		fieldEngName.put(0, "ID");
		fieldValue.put(0, ID);
		fieldEngName.put(1, "OrganName");
		fieldValue.put(1, OrganName);
		fieldEngName.put(2, "OrganID");
		fieldValue.put(2, OrganID);
		fieldEngName.put(3, "UserName");
		fieldValue.put(3, UserName);
		fieldEngName.put(4, "UserID");
		fieldValue.put(4, UserID);
		fieldEngName.put(5, "RecordDate");
		fieldValue.put(5, RecordDate);
		fieldEngName.put(6, "HappenLocation");
		fieldValue.put(6, HappenLocation);
		fieldEngName.put(7, "CarNo");
		fieldValue.put(7, CarNo);
		fieldEngName.put(8, "CarType");
		fieldValue.put(8, CarType);
		fieldEngName.put(9, "CarUser");
		fieldValue.put(9, CarUser);
		fieldEngName.put(10, "IDNo");
		fieldValue.put(10, IDNo);
		fieldEngName.put(11, "CarUserTel");
		fieldValue.put(11, CarUserTel);
		fieldEngName.put(12, "CarTypeName");
		fieldValue.put(12, CarTypeName);
		fieldEngName.put(13, "CarNoID");
		fieldValue.put(13, CarNoID);
		fieldEngName.put(14, "CarDriver");
		fieldValue.put(14, CarDriver);
		fieldEngName.put(15, "CarDriverIDNO");
		fieldValue.put(15, CarDriverIDNO);
		fieldEngName.put(16, "CarDriverTel");
		fieldValue.put(16, CarDriverTel);
		fieldEngName.put(17, "LSNR");
		fieldValue.put(17, LSNR);
		fieldEngName.put(18, "JE");
		fieldValue.put(18, JE);
		fieldEngName.put(19, "JBR");
		fieldValue.put(19, JBR);
		fieldEngName.put(20, "JNLSSJ");
		fieldValue.put(20, JNLSSJ);
		fieldEngName.put(21, "LSNotes");
		fieldValue.put(21, LSNotes);
		fieldEngName.put(22, "FinishDate");
		fieldValue.put(22, FinishDate);
		fieldEngName.put(23, "StartLocation");
		fieldValue.put(23, StartLocation);
		fieldEngName.put(24, "Direction");
		fieldValue.put(24, Direction);
		// 路段信息
		fieldEngName.put(25, "RoadID");
		fieldValue.put(25, RoadID);
		fieldEngName.put(26, "RoadName");
		fieldValue.put(26, RoadName);
		fieldEngName.put(27, "HappenDate");
		fieldValue.put(27, HappenDate);
		// The names go in once as a flat array, but the values are nested one level deeper below,
		// which allows a single set of names to describe several value rows.
		result.put("FieldEngName", fieldEngName);
		// This outer array holds exactly one row, the fieldValue array built above.
		JSONArray FieldValues = new JSONArray();
		FieldValues.put(fieldValue);
		result.put("FieldValue", FieldValues);
		return result;
	}

	/**
	 * Reads each field from a top-level key of the same name, not from the FieldEngName/FieldValue
	 * layout that toJson produces. It leaves _id, UploadState and photoURLs untouched.
	 */
	@Override
	public Object fromJson(JSONObject source) throws JSONException
	{
		// optString returns an empty string for an absent key, so a key missing from the source
		// replaces the constructor's generated ID with an empty string rather than keeping it.
		ID = source.optString("ID");
		OrganName = source.optString("OrganName");
		OrganID = source.optString("OrganID");
		UserName = source.optString("UserName");
		UserID = source.optString("UserID");
		RecordDate = source.optString("RecordDate");
		HappenLocation = source.optString("HappenLocation");
		CarNo = source.optString("CarNo");
		CarType = source.optString("CarType");
		CarUser = source.optString("CarUser");
		IDNo = source.optString("IDNo");
		CarUserTel = source.optString("CarUserTel");
		CarTypeName = source.optString("CarTypeName");
		CarNoID = source.optString("CarNoID");
		CarDriver = source.optString("CarDriver");
		CarDriverIDNO = source.optString("CarDriverIDNO");
		CarDriverTel = source.optString("CarDriverTel");
		LSNR = source.optString("LSNR");
		JE = source.optString("JE");
		JBR = source.optString("JBR");
		JNLSSJ = source.optString("JNLSSJ");
		LSNotes = source.optString("LSNotes");
		FinishDate = source.optString("FinishDate");
		RoadID = source.optString("RoadID");
		RoadName = source.optString("RoadName");
		StartLocation = source.optString("StartLocation");
		Direction = source.optString("Direction");
		HappenDate = source.optString("HappenDate");
		// Like fromCursor, it returns this same instance after filling it, so construction and
		// loading chain in one expression.
		return this;
	}
}
