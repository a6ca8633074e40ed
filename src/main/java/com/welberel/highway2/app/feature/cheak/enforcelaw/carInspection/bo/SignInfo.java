/*
 * Holds one row of the T_LawOpt_SignInfo table, mostly text fields plus an integer flag and a set
 * of photo paths. It is written to SQLite as ContentValues, read back from a Cursor, and loaded
 * from a JSON object. For upload it is turned into a JSON object whose field names and values sit
 * in parallel arrays. The string Id is the record's main key, while the base class supplies _id,
 * UploadState and the attached files used when loading from a cursor.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo;

import android.content.ContentValues;
import android.database.Cursor;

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

public class SignInfo extends CommonUploadableObject implements IJsonAble,IFromCursor,IContentValueAble {
	/**
	 * Column names here must match the keys used in toContentValues and fromCursor; only
	 * IsImportant and UploadState are integer columns, and _id is assigned by SQLite through
	 * autoincrement.
	 */
	public static final String CREAT_TABLE = "create table T_LawOpt_SignInfo (_id integer primary key autoincrement,Id text,OrganID text,UserId text,SignDate text,SignAddr text,SignUnit text,Captain text,SignPerson text,SignTime text,CarId text,DriverId text,RoadStart text,RoadEnd text,FromSite text,FromCount text,SignCount text,IsPeccancy text,Peccancy text,ForceOpt text,SubOpt text,IsInst text,SignType text,OrgStrucCode text,IsImportant integer,UploadState integer);";
	public static final String TABLE_NAME = "T_LawOpt_SignInfo";
	/**
	 * Removes every row but keeps the table and its schema.
	 */
	public static final String Clear_TABLE ="delete from T_LawOpt_SignInfo";
	private String Id;
	private String OrganID;
	private String UserId;
	private String SignDate;
	private String SignAddr;
	private String SignUnit;
	private String Captain;
	private String SignPerson;
	private String SignTime;
	private String CarId;
	private String DriverId;
	private String RoadStart;
	private String RoadEnd;
	private String FromSite;
	private String FromCount;
	private String SignCount;
	private String IsPeccancy;
	private String Peccancy;

	private String ForceOpt;
	private String SubOpt;
	private String IsInst;
	private String SignType;
	private String OrgStrucCode;

	/**
	 * Null until set or loaded; fromJson always leaves it as an int, and a null stored by
	 * toContentValues comes back from fromCursor as 0.
	 */
	private Integer IsImportant;//是否重要案件

	/**
	 * Paths are kept only in memory and are not part of the table columns or the upload JSON;
	 * fromCursor and fromJson add to this set, so reusing one instance gathers paths from every
	 * load, and duplicates collapse.
	 */
	private Set<String> photoURLs = new HashSet<>();//拍的照片路径

	public SignInfo() {
        // Gives each new record a unique key of 38 characters, a 36-character UUID wrapped in
        // braces; setId, fromCursor and fromJson overwrite it.
        Id = "{" + UUID.randomUUID().toString() + "}";
    }

	public void setIsImportant(Integer isImportant) {
		this.IsImportant = isImportant;
	}

	/**
	 * Keeps the caller's set object itself, so later changes made through either reference show in
	 * both.
	 */
	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}
	public Integer getIsImportant() {
		return IsImportant;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setId(String id) {
        this.Id = id;
    }

	public void setOrganID(String organID) {
        this.OrganID = organID;
    }

	public void setUserId(String userId) {
        this.UserId = userId;
    }

	public void setSignDate(String signDate) {
        this.SignDate = signDate;
    }

	public void setSignAddr(String signAddr) {
        this.SignAddr = signAddr;
    }

	public void setSignUnit(String signUnit) {
        this.SignUnit = signUnit;
    }

	public void setCaptain(String captain) {
        this.Captain = captain;
    }

	public void setSignPerson(String signPerson) {
        this.SignPerson = signPerson;
    }

	public void setSignTime(String signTime) {
        this.SignTime = signTime;
    }

	public void setCarId(String carId) {
        this.CarId = carId;
    }

	public void setDriverId(String driverId) {
        this.DriverId = driverId;
    }

	public void setRoadStart(String roadStart) {
        this.RoadStart = roadStart;
    }

	public void setRoadEnd(String roadEnd) {
        this.RoadEnd = roadEnd;
    }

	public void setFromSite(String fromSite) {
        this.FromSite = fromSite;
    }

	public void setFromCount(String fromCount) {
        this.FromCount = fromCount;
    }

	public void setSignCount(String signCount) {
        this.SignCount = signCount;
    }

	public void setIsPeccancy(String isPeccancy) {
        this.IsPeccancy = isPeccancy;
    }

	public void setPeccancy(String peccancy) {
        this.Peccancy = peccancy;
    }

	public void setForceOpt(String forceOpt) {
        this.ForceOpt = forceOpt;
    }

	public void setSubOpt(String subOpt) {
        this.SubOpt = subOpt;
    }

	public void setIsInst(String isInst) {
        this.IsInst = isInst;
    }

	public void setSignType(String signType) {
        this.SignType = signType;
    }

	public void setOrgStrucCode(String orgStrucCode) {
        this.OrgStrucCode = orgStrucCode;
    }

	public String getId() {
		return Id;
	}

	public String getOrganID() {
		return OrganID;
	}

	public String getUserId() {
		return UserId;
	}

	public String getSignDate() {
		return SignDate;
	}

	public String getSignAddr() {
		return SignAddr;
	}

	public String getSignUnit() {
		return SignUnit;
	}

	public String getCaptain() {
		return Captain;
	}

	public String getSignPerson() {
		return SignPerson;
	}

	public String getSignTime() {
		return SignTime;
	}

	public String getCarId() {
		return CarId;
	}

	public String getDriverId() {
		return DriverId;
	}

	public String getRoadStart() {
		return RoadStart;
	}

	public String getRoadEnd() {
		return RoadEnd;
	}

	public String getFromSite() {
		return FromSite;
	}

	public String getFromCount() {
		return FromCount;
	}

	public String getSignCount() {
		return SignCount;
	}

	public String getIsPeccancy() {
		return IsPeccancy;
	}

	public String getPeccancy() {
		return Peccancy;
	}

	public String getForceOpt() {
		return ForceOpt;
	}

	public String getSubOpt() {
		return SubOpt;
	}

	public String getIsInst() {
		return IsInst;
	}

	public String getSignType() {
		return SignType;
	}

	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	@Override
	public ContentValues toContentValues() {
		// Writes _id and UploadState from the base class along with every column; photoURLs has no
		// column and is left out.
		ContentValues cv = new ContentValues();

		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("Id", Id);
		cv.put("OrganID", OrganID);
		cv.put("UserId", UserId);
		cv.put("SignDate", SignDate);
		cv.put("SignAddr", SignAddr);
		cv.put("SignUnit", SignUnit);
		cv.put("Captain", Captain);
		cv.put("SignPerson", SignPerson);
		cv.put("SignTime", SignTime);
		cv.put("CarId", CarId);
		cv.put("DriverId", DriverId);
		cv.put("RoadStart", RoadStart);
		cv.put("RoadEnd", RoadEnd);
		cv.put("FromSite", FromSite);
		cv.put("FromCount", FromCount);
		cv.put("SignCount", SignCount);
		cv.put("IsPeccancy", IsPeccancy);
		cv.put("Peccancy", Peccancy);
		cv.put("ForceOpt", ForceOpt);
		cv.put("SubOpt", SubOpt);
		cv.put("IsInst", IsInst);
		cv.put("SignType", SignType);
		cv.put("OrgStrucCode", OrgStrucCode);
		cv.put("IsImportant", IsImportant);
		return cv;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object fromContentValues(ContentValues cv) {

		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must sit on a row that has every column listed in CREAT_TABLE; getColumnIndex
		// returns -1 for a missing name and the read then fails.
		set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		setUploadState(cursor.getInt(cursor
				.getColumnIndex("UploadState")));

		 Id=cursor.getString(cursor.getColumnIndex("Id"));
		OrganID=cursor.getString(cursor.getColumnIndex("OrganID"));
		UserId=cursor.getString(cursor.getColumnIndex("UserId"));
		SignDate=cursor.getString(cursor.getColumnIndex("SignDate"));
		SignAddr=cursor.getString(cursor.getColumnIndex("SignAddr"));
		SignUnit=cursor.getString(cursor.getColumnIndex("SignUnit"));
		Captain=cursor.getString(cursor.getColumnIndex("Captain"));
		SignPerson=cursor.getString(cursor.getColumnIndex("SignPerson"));
		SignTime=cursor.getString(cursor.getColumnIndex("SignTime"));
		CarId=cursor.getString(cursor.getColumnIndex("CarId"));
		DriverId=cursor.getString(cursor.getColumnIndex("DriverId"));
		RoadStart=cursor.getString(cursor.getColumnIndex("RoadStart"));
		RoadEnd=cursor.getString(cursor.getColumnIndex("RoadEnd"));
		FromSite=cursor.getString(cursor.getColumnIndex("FromSite"));
		FromCount=cursor.getString(cursor.getColumnIndex("FromCount"));
		SignCount=cursor.getString(cursor.getColumnIndex("SignCount"));
		IsPeccancy=cursor.getString(cursor.getColumnIndex("IsPeccancy"));
		Peccancy=cursor.getString(cursor.getColumnIndex("Peccancy"));
		ForceOpt=cursor.getString(cursor.getColumnIndex("ForceOpt"));
		SubOpt=cursor.getString(cursor.getColumnIndex("SubOpt"));
		IsInst=cursor.getString(cursor.getColumnIndex("IsInst"));
		SignType=cursor.getString(cursor.getColumnIndex("SignType"));
		OrgStrucCode=cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
		// SQLite cursors return 0 from getInt for a NULL cell, so a record saved with a null
		// IsImportant reloads as 0.
		IsImportant=cursor.getInt(cursor.getColumnIndex("IsImportant"));
		// Photo paths come from the files the base class reports for this record, not from the
		// row, and are stored as absolute paths.
		File[] photoURL = _getUploadFiles();
		if (photoURL != null) {
			for (File url : photoURL) {
				photoURLs.add(url.getAbsolutePath());
			}
		}
		// Passes back the same set it just filled, so the field already held these paths.
		setPhotoURLs(photoURLs);
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Produces {"table", "Action", "FieldEngName": [24 names], "FieldValue": [[24 values]]};
		// _id, UploadState and photo paths are not sent.
		JSONObject json = new JSONObject();

		json.put("table", "T_LawOpt_SignInfo");
		json.put("Action", 0);

		JSONArray fieldKeys = new JSONArray();
		JSONArray fieldValues = new JSONArray();
		// Each name and its value share one index, so inserting or removing a field means
		// renumbering every later pair in both arrays.
		fieldKeys.put(0,"Id");
		fieldValues.put(0,Id);
		fieldKeys.put(1,"OrganID");
		fieldValues.put(1,OrganID);
		fieldKeys.put(2,"UserId");
		fieldValues.put(2,UserId);
		fieldKeys.put(3,"SignDate");
		fieldValues.put(3,SignDate);
		fieldKeys.put(4,"SignAddr");
		fieldValues.put(4,SignAddr);
		fieldKeys.put(5,"SignUnit");
		fieldValues.put(5,SignUnit);
		fieldKeys.put(6,"Captain");
		fieldValues.put(6,Captain);
		fieldKeys.put(7,"SignPerson");
		fieldValues.put(7,SignPerson);
		fieldKeys.put(8,"SignTime");
		fieldValues.put(8,SignTime);
		fieldKeys.put(9,"CarId");
		fieldValues.put(9,CarId);
		fieldKeys.put(10,"DriverId");
		fieldValues.put(10,DriverId);
		fieldKeys.put(11,"RoadStart");
		fieldValues.put(11,RoadStart);
		fieldKeys.put(12,"RoadEnd");
		fieldValues.put(12,RoadEnd);
		fieldKeys.put(13,"FromSite");
		fieldValues.put(13,FromSite);
		fieldKeys.put(14,"FromCount");
		fieldValues.put(14,FromCount);
		fieldKeys.put(15,"SignCount");
		fieldValues.put(15,SignCount);
		fieldKeys.put(16,"IsPeccancy");
		fieldValues.put(16,IsPeccancy);
		fieldKeys.put(17,"Peccancy");
		fieldValues.put(17,Peccancy);
		fieldKeys.put(18,"ForceOpt");
		fieldValues.put(18,ForceOpt);
		fieldKeys.put(19,"SubOpt");
		fieldValues.put(19,SubOpt);
		fieldKeys.put(20,"IsInst");
		fieldValues.put(20,IsInst);
		fieldKeys.put(21,"SignType");
		fieldValues.put(21,SignType);
		fieldKeys.put(22,"OrgStrucCode");
		fieldValues.put(22,OrgStrucCode);
		fieldKeys.put(23,"IsImportant");
		// Index 23 is the last pair, giving 24 entries in each array, matching the 24 data columns
		// of the table.
		fieldValues.put(23,IsImportant);

		// Field names are sent once, while the values go in an outer array as a single row, so the
		// receiver pairs FieldEngName[i] with FieldValue[0][i].
		json.put("FieldEngName",fieldKeys);

		JSONArray fieldVs = new JSONArray();
		fieldVs.put(fieldValues);
		json.put("FieldValue",fieldVs);

		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {

		 // optString yields an empty string for a missing key, so absent fields become empty
		 // strings rather than null. SignUnit, Captain, SignTime, RoadStart, RoadEnd, FromSite,
		 // FromCount and OrgStrucCode are not read here and keep their current values.
		 Id = json.optString("Id");
		 OrganID = json.optString("OrganID");
		 UserId = json.optString("UserId");
		 CarId = json.optString("CarId");
		 // Any casing of "true" gives 1; a missing key gives an empty string and so 0, for example
		 // {"IsImportant":"TRUE"} becomes 1 and {} becomes 0.
		 IsImportant = json.optString("IsImportant").toLowerCase().equals("true")?1:0;
		 DriverId = json.optString("DriverId");
		 SignDate = json.optString("SignDate");
		 SignAddr = json.optString("SignAddr");
		 SignPerson = json.optString("SignPerson");
		 SignAddr = json.optString("SignAddr");
		 // Stored lowercased, so "True" and "TRUE" both become "true".
		 IsPeccancy = json.optString("IsPeccancy").toLowerCase();
		 SignType = json.optString("SignType");
		 Peccancy = json.optString("Peccancy");

		// The test searches the whole JSON text, so it passes when "ForceOpt" appears anywhere,
		// even inside another key or a value; when it fails, ForceOpt keeps its earlier value
		// instead of becoming empty.
		if (json.toString().contains("ForceOpt")){
			ForceOpt = json.optString("ForceOpt");
		}
		// Whenever the key is present and not "true", this replaces the value set from the "true"
		// string check above.
		if (json.toString().contains("IsImportant") && !json.optString("IsImportant").equalsIgnoreCase("true")){
			// optInt converts numeric strings and numbers and gives 0 otherwise: {"IsImportant":1}
			// first gets 0 from the string check and then 1 here, while {"IsImportant":"false"}
			// ends as 0.
			IsImportant = json.optInt("IsImportant");
		}
		// Same whole-text search as ForceOpt; without a match, SubOpt is left unchanged.
		if (json.toString().contains("SubOpt")){
			SubOpt = json.optString("SubOpt");
		}

		// Each entry of the "Pictures" array is read as a string and added to the existing set;
		// when the key is missing or not an array, nothing is added.
		JSONArray photoURL = json.optJSONArray("Pictures");
		if (photoURL != null) {
			for (int i = 0; i < photoURL.length(); i++) {
				photoURLs.add(photoURL.optString(i));
			}
		}
		setPhotoURLs(photoURLs);

		return this;
	}

	@Override
	public Object _getMainKeyFieldValue() {

		// Returns the braced UUID made by the constructor unless setId, fromCursor or fromJson
		// replaced it; the matching column name comes from _getMainKeyFieldName.
		return Id;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Names the text column holding the main key, not the integer _id column.
		return "Id";
	}

	@Override
	public String _getTableName() {
		// The same table name appears in CREAT_TABLE, Clear_TABLE and the "table" entry written by
		// toJson, so a rename has to change all four.
		return TABLE_NAME;
	}

}
