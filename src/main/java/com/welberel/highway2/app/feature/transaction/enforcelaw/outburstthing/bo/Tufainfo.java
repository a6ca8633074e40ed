/*
 * Holds one road incident record and converts it between four forms: a SQLite row in table
 * T_critical_Thing, a sync JSON, a flat HTTP JSON and the server's JSON reply. toContentValues and
 * fromCursor use the column names of CREATE_TABLE, plus the _id and UploadState values kept by the
 * base class. toJson packs 37 core fields as parallel name and value arrays, toHttpJson renames
 * them to lower-case server keys, and fromJson reads server keys back, including nested vehicles,
 * attachment paths and the typenotes flags. closeTime, the two counts, crateOrganname, Enclosure
 * and partakeCarlist are filled only by fromJson or setters and never go into the table.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 文件说明：突发事件基本信息
 */
public class Tufainfo extends CommonUploadableObject implements IJsonAble,
		IFromCursor, IContentValueAble, Serializable {
	/**
	 * Fixed id, so serialized instances stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 6601113232886781489L;
	private String ThingID;
	private String RoadId;
	private String RoadName;
	private String Deriction;
	/**
	 * Boxed, so it can be null; fromJson sets it to 0 when the stake text does not look numeric.
	 */
	private Float Stake;
	private String Weather;
	private String CreateDate;
	private String CreateUserID;
	private String CreateUserName = "";
	private String District;
	/**
	 * Starts at 0.0 so that toHttpJson, which formats it to six decimals, has a number even when
	 * no location was ever set.
	 */
	private Double Numlatitude = 0.0;
	private Double Numlongitude = 0.0;
	private String Fromto;
	private String StructrueID;
	private String StructrueName;
	private String SHYX;
	private String JTYX;
	private Float YJHFSJMin;
	private String ThingTypeID;
	private String ThingTypeName;
	private Integer WoundNum;
	private Integer DeathNum;
	private Float LossNum;
	private Integer PartakeCarNum;
	/**
	 * Flags are kept as text. They start as "False", fromJson writes lower-case "true" or "false",
	 * and toHttpJson turns them into "0" or "1".
	 */
	private String IsXFWW = "False";
	private String IsYQSJ = "False";
	private String SWSituation;
	private String Bewrite;
	private String HandleStep;
	private String Level;
	private String IsSB;
	private String SbOrganCode;
	private String SbOrganName;
	private String SbUser;
	private String SbUserTele;
	private String SbDatetime;
	private String State;
	private String jsonstake;
	private String closeTime;
	
	/**
	 * Counts are kept as text and start at "0". fromJson replaces them with "" when the reply
	 * lacks the keys, because optString returns an empty string for a missing key.
	 */
	private String reportCount = "0";
	private String replyCount = "0";
   
	/**
	 * Attachment paths with forward slashes, collected by fromJson. Being a set, a path listed
	 * twice is kept once.
	 */
	private Set<String> Enclosure = new HashSet<String>();

    public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}
    
    public String getCloseTime() {
    	return closeTime;
    }
    /**
     * Vehicles parsed from "partakecar" in fromJson, which clears this list before refilling it.
     */
    private List<TufaCheliangInfo> partakeCarlist = new ArrayList<TufaCheliangInfo>();
    private String crateOrganname;
        
	public String getCrateOrganname() {
		return crateOrganname;
	}

	public void setCrateOrganname(String crateOrganname) {
		this.crateOrganname = crateOrganname;
	}

	public List<TufaCheliangInfo> getPartakeCarlist() {
		return partakeCarlist;
	}

	/**
	 * Stores the caller's list itself, so a later fromJson clears and refills that same list
	 * object.
	 */
	public void setPartakeCarlist(List<TufaCheliangInfo> partakeCarlist) {
		this.partakeCarlist = partakeCarlist;
	}
	
    public Set<String> getEnclosure() {
		return Enclosure;
	}

	/**
	 * Stores the caller's set itself, and fromJson then adds paths into it without clearing it
	 * first.
	 */
	public void setEnclosure(Set<String> enclosure) {
		Enclosure = enclosure;
	}

	public String getReportCount() {
		return reportCount;
	}

	public void setReportCount(String reportCount) {
		this.reportCount = reportCount;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
    
    

	public String getJsonstake() {
		return jsonstake;
	}

	public void setJsonstake(String jsonstake) {
		this.jsonstake = jsonstake;
	}

	public String getSbUser() {
		return SbUser;
	}

	public void setSbUser(String sbUser) {
		SbUser = sbUser;
	}

	// 基本信息
    public String getThingID() {
		return ThingID;
	}

	public void setThingID(String thingID) {
		ThingID = thingID;
	}

	public String getRoadId() {
		return RoadId;
	}

	public void setRoadId(String roadId) {
		RoadId = roadId;
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public String getDeriction() {
		return Deriction;
	}

	public void setDeriction(String deriction) {
		Deriction = deriction;
	}

	public Float getStake() {
		return Stake;
	}

	public void setStake(Float stake) {
		Stake = stake;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String weather) {
		Weather = weather;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(String createUserID) {
		CreateUserID = createUserID;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public Double getNumlatitude() {
		return Numlatitude;
	}

	public void setNumlatitude(Double numlatitude) {
		Numlatitude = numlatitude;
	}

	public Double getNumlongitude() {
		return Numlongitude;
	}

	public void setNumlongitude(Double numlongitude) {
		Numlongitude = numlongitude;
	}

	public String getFromto() {
		return Fromto;
	}

	public void setFromto(String fromto) {
		Fromto = fromto;
	}

	public String getStructrueID() {
		return StructrueID;
	}

	public void setStructrueID(String structrueID) {
		StructrueID = structrueID;
	}

	public String getStructrueName() {
		return StructrueName;
	}

	public void setStructrueName(String structrueName) {
		StructrueName = structrueName;
	}

	public String getSHYX() {
		return SHYX;
	}

	public void setSHYX(String shyx) {
		SHYX = shyx;
	}

	public String getJTYX() {
		return JTYX;
	}

	public void setJTYX(String jtyx) {
		JTYX = jtyx;
	}

	public Float getYJHFSJMin() {
		return YJHFSJMin;
	}

	public void setYJHFSJMin(Float yjhfsjMin) {
		YJHFSJMin = yjhfsjMin;
	}

	public String getThingTypeID() {
		return ThingTypeID;
	}

	public void setThingTypeID(String thingTypeID) {
		ThingTypeID = thingTypeID;
	}

	public String getThingTypeName() {
		return ThingTypeName;
	}

	public void setThingTypeName(String thingTypeName) {
		ThingTypeName = thingTypeName;
	}

	public Integer getWoundNum() {
		return WoundNum;
	}

	public void setWoundNum(Integer woundNum) {
		WoundNum = woundNum;
	}

	public Integer getDeathNum() {
		return DeathNum;
	}

	public void setDeathNum(Integer deathNum) {
		DeathNum = deathNum;
	}

	public Float getLossNum() {
		return LossNum;
	}

	public void setLossNum(Float lossNum) {
		LossNum = lossNum;
	}

	public Integer getPartakeCarNum() {
		return PartakeCarNum;
	}

	public void setPartakeCarNum(Integer partakeCarNum) {
		PartakeCarNum = partakeCarNum;
	}

	public String getIsXFWW() {
		return IsXFWW;
	}

	public void setIsXFWW(String isXFWW) {
		IsXFWW = isXFWW;
	}

	public String getIsYQSJ() {
		return IsYQSJ;
	}

	public void setIsYQSJ(String isYQSJ) {
		IsYQSJ = isYQSJ;
	}

	public String getSWSituation() {
		return SWSituation;
	}

	public void setSWSituation(String swSituation) {
		SWSituation = swSituation;
	}

	public String getBewrite() {
		return Bewrite;
	}

	public void setBewrite(String bewrite) {
		Bewrite = bewrite;
	}

	public String getHandleStep() {
		return HandleStep;
	}

	public void setHandleStep(String handleStep) {
		HandleStep = handleStep;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getIsSB() {
		return IsSB;
	}

	public void setIsSB(String isSB) {
		IsSB = isSB;
	}

	public String getSbOrganCode() {
		return SbOrganCode;
	}

	public void setSbOrganCode(String sbOrganCode) {
		SbOrganCode = sbOrganCode;
	}

	public String getSbOrganName() {
		return SbOrganName;
	}

	public void setSbOrganName(String sbOrganName) {
		SbOrganName = sbOrganName;
	}

	public String getSbUserTele() {
		return SbUserTele;
	}

	public void setSbUserTele(String sbUserTele) {
		SbUserTele = sbUserTele;
	}

	public String getSbDatetime() {
		return SbDatetime;
	}

	public void setSbDatetime(String sbDatetime) {
		SbDatetime = sbDatetime;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	/**
	 * In this file it is used only as the "table" value written by toJson. Local rows go to
	 * T_critical_Thing instead.
	 */
	public static String TABLE_NAME = "efm_book";
	/**
	 * Each column here must match a key in toContentValues and fromCursor, so renaming a field
	 * means changing all three places. _id is autoincremented by SQLite, and UploadState comes
	 * from the base class.
	 */
	public static String CREATE_TABLE = "create table T_critical_Thing"
			+ " (" + "_id integer primary key autoincrement,"
			+ "ThingID text," + "RoadId text," + "RoadName text,"
			+ "Deriction text," + "Stake float," + "Weather text,"
			+ "CreateDate text," + "CreateUserID text,"
			+ "CreateUserName text," + "District text," + "Numlatitude real,"
			+ "Numlongitude real," + "Fromto text," + "StructrueID text,"
			+ "StructrueName text," + "SHYX text," + "JTYX text,"
			+ "YJHFSJMin float," + "ThingTypeID text," + "ThingTypeName text,"
			+ "WoundNum integer," + "DeathNum integer," + "LossNum float,"
			+ "PartakeCarNum integer," + "IsXFWW text," + "IsYQSJ text,"
			+ "SWSituation text," + "Bewrite text," + "HandleStep text,"
			+ "Level text," + "IsSB text," + "SbOrganCode text,"
			+ "SbOrganName text," + "SbUser text," + "SbUserTele text,"
			+ "SbDatetime text," + "State text," + "UploadState Integer" + ");";
	/**
	 * Removes every row but keeps the table and its columns.
	 */
	public static String CLEAR_TABLE = "delete from T_critical_Thing";

	@Override
	public String _getTableName() {
		return "T_critical_Thing";
	}

	@Override
	public String _getMainKeyFieldName() {
		// Rows are identified by ThingID rather than by the autoincrement _id.
		return "ThingID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return this.ThingID;
	}

	/**
	 * Each new object gets a unique key of 38 characters: a 36-character UUID wrapped in braces.
	 * fromCursor or fromJson overwrite it when an existing record is loaded.
	 */
	public Tufainfo() {
		// 初始化uuid
		this.ThingID = "{" + UUID.randomUUID().toString() + "}";
	}

	@Override
	public ContentValues toContentValues() {
		// The keys are the column names of CREATE_TABLE, and a null boxed field goes in as a null
		// value. Fields outside the table, such as closeTime or Enclosure, are left out.
		ContentValues outV = new ContentValues();
		// _id and UploadState are read through base-class accessors, so this object must carry the
		// right _id before it is used to update an existing row.
		outV.put("_id", this.get_id());
		outV.put("UploadState", this.getUploadState());

		outV.put("ThingID", this.ThingID);
		outV.put("RoadId", this.RoadId);
		outV.put("RoadName", this.RoadName);
		outV.put("Deriction", this.Deriction);
		outV.put("Stake", this.Stake);
		outV.put("Weather", this.Weather);
		outV.put("CreateDate", this.CreateDate);
		outV.put("CreateUserID", this.CreateUserID);
		outV.put("CreateUserName", this.CreateUserName);
		outV.put("District", this.District);
		outV.put("Numlatitude", this.Numlatitude);
		outV.put("Numlongitude", this.Numlongitude);
		outV.put("Fromto", this.Fromto);
		outV.put("StructrueID", this.StructrueID);
		outV.put("StructrueName", this.StructrueName);
		outV.put("SHYX", this.SHYX);
		outV.put("JTYX", this.JTYX);
		outV.put("YJHFSJMin", this.YJHFSJMin);
		outV.put("ThingTypeID", this.ThingTypeID);
		outV.put("ThingTypeName", this.ThingTypeName);
		outV.put("WoundNum", this.WoundNum);
		outV.put("DeathNum", this.DeathNum);
		outV.put("LossNum", this.LossNum);
		outV.put("PartakeCarNum", this.PartakeCarNum);
		outV.put("IsXFWW", this.IsXFWW);
		outV.put("IsYQSJ", this.IsYQSJ);
		outV.put("SWSituation", this.SWSituation);
		outV.put("Bewrite", this.Bewrite);
		outV.put("HandleStep", this.HandleStep);
		outV.put("Level", this.Level);
		outV.put("IsSB", this.IsSB);
		outV.put("SbOrganCode", this.SbOrganCode);
		outV.put("SbOrganName", this.SbOrganName);
		outV.put("SbUser", this.SbUser);
		outV.put("SbUserTele", this.SbUserTele);
		outV.put("SbDatetime", this.SbDatetime);
		outV.put("State", this.State);
		
		return outV;
	}

	@Override
	public Object fromContentValues(ContentValues v) {
		return null;
	}

	@Override
	public Object fromCursor(Cursor c) {
		// Reads the row the cursor currently points at, so the caller must move it first. Every
		// column name used below must be in the query's projection. The numeric getters return
		// primitives, so boxed fields are never null after a load.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));

		this.ThingID = c.getString(c.getColumnIndex("ThingID"));
		this.RoadId = c.getString(c.getColumnIndex("RoadId"));
		this.RoadName = c.getString(c.getColumnIndex("RoadName"));
		this.Deriction = c.getString(c.getColumnIndex("Deriction"));
		this.Stake = c.getFloat(c.getColumnIndex("Stake"));
		this.Weather = c.getString(c.getColumnIndex("Weather"));
		this.CreateDate = c.getString(c.getColumnIndex("CreateDate"));
		this.CreateUserID = c.getString(c.getColumnIndex("CreateUserID"));
		this.CreateUserName = c.getString(c.getColumnIndex("CreateUserName"));
		this.District = c.getString(c.getColumnIndex("District"));
		// Coordinates are read as doubles, matching the real columns of CREATE_TABLE.
		this.Numlatitude = c.getDouble(c.getColumnIndex("Numlatitude"));
		this.Numlongitude = c.getDouble(c.getColumnIndex("Numlongitude"));
		this.Fromto = c.getString(c.getColumnIndex("Fromto"));
		this.StructrueID = c.getString(c.getColumnIndex("StructrueID"));
		this.StructrueName = c.getString(c.getColumnIndex("StructrueName"));
		this.SHYX = c.getString(c.getColumnIndex("SHYX"));
		this.JTYX = c.getString(c.getColumnIndex("JTYX"));
		this.YJHFSJMin = c.getFloat(c.getColumnIndex("YJHFSJMin"));
		this.ThingTypeID = c.getString(c.getColumnIndex("ThingTypeID"));
		this.ThingTypeName = c.getString(c.getColumnIndex("ThingTypeName"));
		this.WoundNum = c.getInt(c.getColumnIndex("WoundNum"));
		this.DeathNum = c.getInt(c.getColumnIndex("DeathNum"));
		this.LossNum = c.getFloat(c.getColumnIndex("LossNum"));
		this.PartakeCarNum = c.getInt(c.getColumnIndex("PartakeCarNum"));
		this.IsXFWW = c.getString(c.getColumnIndex("IsXFWW"));
		this.IsYQSJ = c.getString(c.getColumnIndex("IsYQSJ"));
		this.SWSituation = c.getString(c.getColumnIndex("SWSituation"));
		this.Bewrite = c.getString(c.getColumnIndex("Bewrite"));
		this.HandleStep = c.getString(c.getColumnIndex("HandleStep"));
		this.Level = c.getString(c.getColumnIndex("Level"));
		this.IsSB = c.getString(c.getColumnIndex("IsSB"));
		this.SbOrganCode = c.getString(c.getColumnIndex("SbOrganCode"));
		this.SbOrganName = c.getString(c.getColumnIndex("SbOrganName"));
		this.SbUser = c.getString(c.getColumnIndex("SbUser"));
		this.SbUserTele = c.getString(c.getColumnIndex("SbUserTele"));
		this.SbDatetime = c.getString(c.getColumnIndex("SbDatetime"));
		this.State = c.getString(c.getColumnIndex("State"));		
		// Returns this so the caller can fill and use a fresh instance in one expression.
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Action is always 0 here, and the "table" label is TABLE_NAME, not the local table name.
		JSONObject outV = new JSONObject();
		outV.put("table", Tufainfo.TABLE_NAME);
		outV.put("Action", 0);

		// The two arrays are parallel: the name at index i in FieldEngName describes the value at
		// index i in the row.
		JSONArray fieldNames = new JSONArray();
		JSONArray fieldValueArray = new JSONArray();

		// Indices 0 to 36 must stay contiguous and identical in both arrays. Inserting a field
		// means shifting every later index in both.
		fieldNames.put(0, "ThingID");
		fieldValueArray.put(0, this.ThingID);
		fieldNames.put(1, "RoadId");
		fieldValueArray.put(1, this.RoadId);
		fieldNames.put(2, "RoadName");
		fieldValueArray.put(2, this.RoadName);
		fieldNames.put(3, "Deriction");
		fieldValueArray.put(3, this.Deriction);
		fieldNames.put(4, "Stake");
		fieldValueArray.put(4, this.Stake);
		fieldNames.put(5, "Weather");
		fieldValueArray.put(5, this.Weather);
		fieldNames.put(6, "CreateDate");
		fieldValueArray.put(6, this.CreateDate);
		fieldNames.put(7, "CreateUserID");
		fieldValueArray.put(7, this.CreateUserID);
		fieldNames.put(8, "CreateUserName");
		fieldValueArray.put(8, this.CreateUserName);
		fieldNames.put(9, "District");
		fieldValueArray.put(9, this.District);
		fieldNames.put(10, "Numlatitude");
		fieldValueArray.put(10, this.Numlatitude);
		fieldNames.put(11, "Numlongitude");
		fieldValueArray.put(11, this.Numlongitude);
		fieldNames.put(12, "Fromto");
		fieldValueArray.put(12, this.Fromto);
		fieldNames.put(13, "StructrueID");
		fieldValueArray.put(13, this.StructrueID);
		fieldNames.put(14, "StructrueName");
		fieldValueArray.put(14, this.StructrueName);
		fieldNames.put(15, "SHYX");
		fieldValueArray.put(15, this.SHYX);
		fieldNames.put(16, "JTYX");
		fieldValueArray.put(16, this.JTYX);
		
		fieldNames.put(17, "YJHFSJMin");
		fieldValueArray.put(17, this.YJHFSJMin);
		fieldNames.put(18, "ThingTypeID");
		fieldValueArray.put(18, this.ThingTypeID);
		fieldNames.put(19, "ThingTypeName");
		fieldValueArray.put(19, this.ThingTypeName);
		fieldNames.put(20, "WoundNum");
		fieldValueArray.put(20, this.WoundNum);
		fieldNames.put(21, "DeathNum");
		fieldValueArray.put(21, this.DeathNum);
		fieldNames.put(22, "LossNum");
		fieldValueArray.put(22, this.LossNum);
		fieldNames.put(23, "PartakeCarNum");
		fieldValueArray.put(23, this.PartakeCarNum);
		fieldNames.put(24, "IsXFWW");
		fieldValueArray.put(24, this.IsXFWW);
		fieldNames.put(25, "IsYQSJ");
		fieldValueArray.put(25, this.IsYQSJ);
		fieldNames.put(26, "SWSituation");
		fieldValueArray.put(26, this.SWSituation);
		
		fieldNames.put(27, "Bewrite");
		fieldValueArray.put(27, this.Bewrite);
		fieldNames.put(28, "HandleStep");
		fieldValueArray.put(28, this.HandleStep);
		fieldNames.put(29, "Level");
		fieldValueArray.put(29, this.Level);
		fieldNames.put(30, "IsSB");
		fieldValueArray.put(30, this.IsSB);
		fieldNames.put(31, "SbOrganCode");
		fieldValueArray.put(31, this.SbOrganCode);
		fieldNames.put(32, "SbOrganName");
		fieldValueArray.put(32, this.SbOrganName);
		fieldNames.put(33, "SbUser");
		fieldValueArray.put(33, this.SbUser);
		fieldNames.put(34, "SbUserTele");
		fieldValueArray.put(34, this.SbUserTele);
		fieldNames.put(35, "SbDatetime");
		fieldValueArray.put(35, this.SbDatetime);
		fieldNames.put(36, "State");
		fieldValueArray.put(36, this.State);
		
		outV.put("FieldEngName", fieldNames);
		JSONArray fieldValues = new JSONArray();
		// FieldValue is an array of rows, and this record is its single row. The result therefore
		// looks like {"table":..., "Action":0, "FieldEngName":[37 names], "FieldValue":[[37
		// values]]}.
		fieldValues.put(fieldValueArray);
		outV.put("FieldValue", fieldValues);
		return outV;
	}

	public JSONObject toHttpJson() throws JSONException {
		// At least one integer digit and exactly six fraction digits, so 30.5 becomes "30.500000"
		// and 0.1234567 becomes "0.123457".
		DecimalFormat df = new DecimalFormat("0.000000");
		// Logs the two coordinates joined with no separator between them.
		Log.i("toHttpJson", "toHttpJson" + this.Numlatitude + this.Numlongitude);
         JSONObject jsobj = new JSONObject();
         jsobj.put("bookuserid", this.CreateUserID);
         jsobj.put("latitude", df.format(this.Numlatitude));
         jsobj.put("longitude", df.format(this.Numlongitude));
         jsobj.put("roadid", this.RoadId);
         jsobj.put("deriction", this.Deriction);
         // Numbers are sent as text through string concatenation: 12.5 becomes "12.5", and a null
         // Float becomes the text "null".
         jsobj.put("stake", this.Stake +"");
         jsobj.put("weather", this.Weather);
         // The booktime and maketime keys both carry CreateDate.
         jsobj.put("booktime", this.CreateDate);
         jsobj.put("maketime", this.CreateDate);
         jsobj.put("structrueid", this.StructrueID); 
         // On Android, putting null removes the mapping, so the output has no "partakecar" or
         // "enclosure" key.
         jsobj.put("partakecar", null);
         jsobj.put("typecode", this.ThingTypeID);
         // Uses the key spelling "wountnum", the same key that fromJson tests for when reading the
         // counts back.
         jsobj.put("wountnum", this.WoundNum + "");
         jsobj.put("deathnum", this.DeathNum + "");
         jsobj.put("moneyloss", this.LossNum + "");
         jsobj.put("traffictime", this.YJHFSJMin + "");
         jsobj.put("sociologylevel", this.SHYX);
         jsobj.put("process", this.Bewrite);
         jsobj.put("treatment", this.HandleStep);
         jsobj.put("enclosure", null);
         jsobj.put("infosource", this.Fromto);
         jsobj.put("district", this.District);
         
         // typenotes goes out as an array holding one object. fromJson reads it back from either
         // an object or a string containing an object.
         JSONArray typenotesarray = new JSONArray();
        	 JSONObject typenotesObj = new JSONObject();
        	 // The string "False" in any case, or null, gives "0", and any other value gives "1".
        	 typenotesObj.put("isxfww", IsXFWW == null || IsXFWW.equalsIgnoreCase("False") ? "0":"1");
        	 typenotesObj.put("isyqsj", IsYQSJ == null || IsYQSJ.equalsIgnoreCase("False") ? "0":"1");
        	 // Sent unchanged. After a fromJson load it holds "true" or "false" rather than the
        	 // server's original value.
        	 typenotesObj.put("swsituation", this.SWSituation);
        	 typenotesarray.put(typenotesObj);
        	 jsobj.put("typenotes", typenotesarray);               
         
           return jsobj;
	}
	@Override
	public Object fromJson(JSONObject inJSONObject) throws JSONException {
		// Replaces the constructor's generated key with the server's bookcode. If that key is
		// missing, ThingID becomes "".
		ThingID = inJSONObject.optString("bookcode");
		// 获取发生时间
		CreateDate = inJSONObject.optString("booktime");
		// --发生人
		CreateUserName = inJSONObject.optString("bookusername");
		// Only an explicit key overwrites the current value, so an existing CreateUserID survives
		// a reply without it.
		if (inJSONObject.toString().contains("bookuserid")) {
			CreateUserID = inJSONObject.optString("bookuserid");
		}
		// --道路编号
		if (inJSONObject.toString().contains("roadid")) {
			RoadId = inJSONObject.optString("roadid");
		}
		// --道路名称
		RoadName = inJSONObject.optString("roadname");
		Deriction = inJSONObject.optString("deriction");
		// --桩号
		if (inJSONObject.optString("stake").trim().indexOf(".") > -1
				|| inJSONObject.optString("stake").trim().matches("-?\\d+")) {
			Stake = Float.parseFloat(inJSONObject.optString("stake"));
		} else {
			Stake = 0f;
		}
		// --天气
		Weather = inJSONObject.optString("weather");
		District = inJSONObject.optString("district");
		ThingTypeName = inJSONObject.optString("typename");
		
		reportCount = inJSONObject.optString("reportcount");
		replyCount = inJSONObject.optString("replycount");
		//process
		Bewrite = inJSONObject.optString("process");
		State = inJSONObject.optString("state");
		Level = inJSONObject.optString("level");
		
		if(inJSONObject.toString().contains("bookorganname")){
			crateOrganname = inJSONObject.optString("bookorganname");
		}
		
		// Once "latitude" is found, both coordinates must hold numeric text. A missing longitude
		// makes parseDouble("") throw NumberFormatException, which is not a JSONException.
		if (inJSONObject.toString().contains("latitude")) {
				Numlatitude = Double.parseDouble(inJSONObject
						.optString("latitude").trim());
				Numlongitude = Double.parseDouble(inJSONObject
						.optString("longitude").trim());
		} 
		if(inJSONObject.toString().contains("infosource")){
			Fromto = inJSONObject.optString("infosource");
		}
		
		if(inJSONObject.toString().contains("closetime")){
			closeTime = inJSONObject.optString("closetime");
		}
		// --桥梁结构部位编号
		StructrueID = inJSONObject.optString("structrueid");
		
		// The quote and colon limit the match to the key itself. Inside this block all four
		// numbers must parse, so "wountnum":"2" gives 2, while a missing deathnum throws
		// NumberFormatException.
		if (inJSONObject.toString().contains("\"wountnum\":")) {
			WoundNum = Integer.parseInt(inJSONObject.optString("wountnum"));
			DeathNum = Integer.parseInt(inJSONObject.optString("deathnum"));
			LossNum = Float.parseFloat(inJSONObject.optString("moneyloss"));
			YJHFSJMin = Float.parseFloat(inJSONObject.optString("traffictime"));
			SHYX = inJSONObject.optString("sociologylevel");
			HandleStep = inJSONObject.optString("treatment");
			
			if(inJSONObject.toString().contains("\"partakecar\":")){
				// getJSONArray throws JSONException when the value is not an array. The clear runs
				// only after that call succeeds, so an earlier vehicle list is kept if it fails.
				JSONArray arr = inJSONObject
						.getJSONArray("partakecar");
				partakeCarlist.clear();
				try {
					for(int i=0;i<arr.length();i++){
						
						TufaCheliangInfo data = new TufaCheliangInfo();
						// fromJson returns Object, so its result is cast back to the element type
						// and replaces the empty instance.
						data = (TufaCheliangInfo) data.fromJson(arr
								.getJSONObject(i));
						partakeCarlist.add(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		 // optJSONArray gives null when the key is missing or not an array, and then the set is
		 // left as it is.
		 JSONArray arr = inJSONObject.optJSONArray("enclosure");
		     if (arr!= null) {
		    	  for(int i=0;i<arr.length();i++){
		    		  JSONObject encloObj = arr.getJSONObject(i);
		    		  // Each element needs a "path" key, or getString throws JSONException.
		    		  // Backslashes become slashes, so "a\b\c.jpg" becomes "a/b/c.jpg".
		    		  String filpath = encloObj.getString("path").replace("\\", "/");
		    		  Enclosure.add(filpath);
		    	  }
		      }
		    // Assigns the set to itself and changes nothing beyond what the loop already added.
		    setEnclosure(Enclosure);
		if (inJSONObject.toString().contains("\"typenotes\"")) {		
		
		// optString returns the value's JSON text, or the string itself when the value is a
		// string. Removing every backslash unescapes a string-encoded object, so
		// {\"isxfww\":\"1\"} becomes {"isxfww":"1"}, but it also removes backslashes inside the
		// values.
		String typeNotes =	inJSONObject.optString("typenotes");
		JSONObject  notesObj = new JSONObject(typeNotes.replace("\\", ""));
		if (notesObj!= null) {
		 // "1" gives "true", and any other value, including a missing one, gives "false". Sent
		 // back through toHttpJson, "true" becomes "1" again.
		 IsXFWW = notesObj.optString("isxfww").equals("1") ? "true": "false";
		 IsYQSJ = notesObj.optString("isyqsj").equals("1") ? "true": "false";
		 // SWSituation also becomes "true" or "false", and toHttpJson sends that text unchanged
		 // under swsituation.
		 SWSituation = notesObj.optString("swsituation").equals("1") ? "true": "false";
		}
		}		 
		
		// Returns this so the caller can cast and chain the result, as done for the vehicle
		// entries above.
		return this;
	}
	
}
