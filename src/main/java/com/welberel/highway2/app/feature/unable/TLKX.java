/*
 * Maps one record between an SQLite row, an upload JSON payload and a JSON object from the server.
 * Rows are written through toContentValues using the columns of CREAT_TABLE, and are read back
 * through fromCursor, which also collects attachment paths from the base class's _getUploadFiles.
 * toJson builds the upload body as parallel name and value arrays, while fromJson reads flat keys
 * and takes attachments from Pictures. The ID text, not _id, is the key reported to the base
 * class.
 */
package com.welberel.highway2.app.feature.unable;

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

/**
 * This is an upload record keyed by a braced UUID in ID. Coordinates and direction are kept as
 * text even though their columns are declared real.
 */
public class TLKX extends CommonUploadableObject
	implements IJsonAble, IContentValueAble, IFromCursor
{
	/**
	 * The constructor sets this to a fresh braced UUID, 38 characters long; fromCursor and
	 * fromJson overwrite it.
	 */
	private String ID;
	
	private String RecordDate;
	
	private String UserID;
	
	private String UserName;
	
	private String NumLongitude;
	
	private String NumLatitude;
	
	private String RoadID;
	
	private String RoadName;
	
	/**
	 * The RoadDirection column has REAL affinity, so SQLite stores numeric text as a real. "1" is
	 * read back through getString as "1.0".
	 */
	private String RoadDirection;
	
	private String Location;
	
	private String RecordType;
	
	private String Notes;
	
	/**
	 * 附件列表
	 */
	private Set<String> fileURLs = new HashSet<String>();

	// 回复数、浏览数（服务器端）
	private String Hf;

	/**
	 * Hf and Gz are set only by fromJson, from the lowercase keys hf and gz, and are neither
	 * stored in a column nor sent by toJson; on records built any other way they stay null.
	 */
	private String Gz;
	
	/**
	 * Each new instance gets its own random key before any setter runs, so a record can be saved
	 * or uploaded without calling setID.
	 */
	public TLKX()
	{
		ID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public String getRecordDate()
	{
		return RecordDate;
	}

	public void setRecordDate(String recordDate)
	{
		RecordDate = recordDate;
	}

	public String getUserID()
	{
		return UserID;
	}

	public void setUserID(String userID)
	{
		UserID = userID;
	}

	public String getUserName()
	{
		return UserName;
	}

	public void setUserName(String userName)
	{
		UserName = userName;
	}

	public String getNumLongitude()
	{
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude)
	{
		NumLongitude = numLongitude;
	}

	public String getNumLatitude()
	{
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude)
	{
		NumLatitude = numLatitude;
	}

	public String getRoadID()
	{
		return RoadID;
	}

	public void setRoadID(String roadID)
	{
		RoadID = roadID;
	}

	public String getRoadName()
	{
		return RoadName;
	}

	public void setRoadName(String roadName)
	{
		RoadName = roadName;
	}

	public String getRoadDirection()
	{
		return RoadDirection;
	}

	public void setRoadDirection(String roadDirection)
	{
		RoadDirection = roadDirection;
	}

	public String getLocation()
	{
		return Location;
	}

	public void setLocation(String location)
	{
		Location = location;
	}

	public String getRecordType()
	{
		return RecordType;
	}

	public void setRecordType(String recordType)
	{
		RecordType = recordType;
	}

	public String getNotes()
	{
		return Notes;
	}

	public void setNotes(String notes)
	{
		Notes = notes;
	}

	public Set<String> getFileURLs()
	{
		return fileURLs;
	}

	/**
	 * This replaces the set by reference, so later changes made through getFileURLs or
	 * getPhotoURLs act on the caller's set.
	 */
	public void setFileURLs(Set<String> fileURLs)
	{
		this.fileURLs = fileURLs;
	}

	/**
	 * 照片或视频：本地记录为附件文件，服务器记录为 Pictures 中的地址
	 */
	public Set<String> getPhotoURLs()
	{
		// Returns the same live set as getFileURLs, so adding here changes fileURLs itself.
		return fileURLs;
	}

	public String getHf()
	{
		return Hf;
	}

	public String getGz()
	{
		return Gz;
	}

	@Override
	public Object fromCursor(Cursor c)
	{
		// The cursor must expose all fourteen CREAT_TABLE columns, because each one is looked up
		// by name; _id and UploadState go to the base-class fields.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.ID = c.getString(c.getColumnIndex("ID"));
		this.RecordDate = c.getString(c.getColumnIndex("RecordDate"));
		this.UserID = c.getString(c.getColumnIndex("UserID"));
		this.UserName=c.getString(c.getColumnIndex("UserName"));
		// Both coordinates come back as the text form of the stored real, so a longitude saved as
		// "120" reads back as "120.0".
		this.NumLongitude=c.getString(c.getColumnIndex("NumLongitude"));
		this.NumLatitude=c.getString(c.getColumnIndex("NumLatitude"));
		this.RoadID=c.getString(c.getColumnIndex("RoadID"));
		this.RoadName=c.getString(c.getColumnIndex("RoadName"));
		this.RoadDirection=c.getString(c.getColumnIndex("RoadDirection"));
		this.Location=c.getString(c.getColumnIndex("Location"));
		this.RecordType=c.getString(c.getColumnIndex("RecordType"));
		this.Notes=c.getString(c.getColumnIndex("Notes"));
		
		// Paths are appended to the existing set, so loading twice keeps earlier entries. Both
		// branches return this.
		File[] files = this._getUploadFiles();
        // A null from _getUploadFiles means there are no files, and the set is left as it was.
        if (files != null)
        {
            for (File f : files)
            	fileURLs.add(f.getAbsolutePath());
            return this;
        }
        else
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues)
	{
		// It ignores contentValues and returns null, so rows must be loaded with fromCursor.
		return null;
	}

	@Override
	public ContentValues toContentValues()
	{
		ContentValues contentValues = new ContentValues();
		// fileURLs has no column, so attachments survive only through _getUploadFiles.
		contentValues.put("_id", this.get_id());
		contentValues.put("UploadState", this.getUploadState());
		contentValues.put("ID", this.ID);
		contentValues.put("RecordDate", this.RecordDate);
		contentValues.put("UserID", this.UserID);
		contentValues.put("UserName",this.UserName);
		contentValues.put("NumLongitude",this.NumLongitude);
		contentValues.put("NumLatitude",this.NumLatitude);
		contentValues.put("RoadID",this.RoadID);
		contentValues.put("RoadName",this.RoadName);
		contentValues.put("RoadDirection",this.RoadDirection);
		contentValues.put("Location", this.Location);
		contentValues.put("RecordType",this.RecordType);
		contentValues.put("Notes",this.Notes);
		
		return contentValues;
	}

	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject jObject = new JSONObject();
		// The literal must stay equal to TABLE_NAME and _getTableName, since all three name the
		// same table.
		jObject.put("table", "T_TL_KX");
		// Action is always 0 for this table.
		jObject.put("Action", 0);
		
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		
		// Index i of FieldEngName must name index i of the single row in FieldValue. All twelve
		// fields are sent.
		jArrayKey.put(0, "ID");
		jArray.put(0, this.ID);
		
		jArrayKey.put(1,"RecordDate");
		jArray.put(1,this.RecordDate);
		
		jArrayKey.put(2, "UserID");
		jArray.put(2, this.UserID);
		
		jArrayKey.put(3, "UserName");
		jArray.put(3,this.UserName);
		
		jArrayKey.put(4, "NumLongitude");
		jArray.put(4,this.NumLongitude);
		
		jArrayKey.put(5,"NumLatitude");
		jArray.put(5,this.NumLatitude);
		
		jArrayKey.put(6,"RoadID");
		jArray.put(6,this.RoadID);
		
		jArrayKey.put(7,"RoadName");
		jArray.put(7,this.RoadName);
		
		jArrayKey.put(8,"RoadDirection");
		jArray.put(8,this.RoadDirection);
		
		jArrayKey.put(9,"Location");
		jArray.put(9,this.Location);
		
		jArrayKey.put(10,"RecordType");
		jArray.put(10,this.RecordType);
		
		jArrayKey.put(11,"Notes");
		jArray.put(11,this.Notes);
		
		jObject.put("FieldEngName",jArrayKey);
		// FieldValue is a list of rows holding one row, giving
		// {"table":"T_TL_KX","Action":0,"FieldEngName":["ID",…,"Notes"],"FieldValue":[[ID,…,Notes]]}.
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		
		jObject.put("FieldValue",jArrayValue);
		return jObject;
	}
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		// All twelve keys are required, and the first missing one throws JSONException with the
		// earlier fields already overwritten.
		this.ID = jObject.getString("ID");
		this.RecordDate = jObject.getString("RecordDate");
		this.UserID = jObject.getString("UserID");
		this.UserName=jObject.getString("UserName");
		this.NumLongitude=jObject.getString("NumLongitude");
		this.NumLatitude=jObject.getString("NumLatitude");
		this.RoadID=jObject.getString("RoadID");
		this.RoadName=jObject.getString("RoadName");
		this.RoadDirection=jObject.getString("RoadDirection");
		this.Location=jObject.getString("Location");
		this.RecordType=jObject.getString("RecordType");
		this.Notes=jObject.getString("Notes");
		// Unlike the twelve required keys, hf and gz are optional, and optString gives a value
		// even when they are missing.
		this.Hf = jObject.optString("hf");
		this.Gz = jObject.optString("gz");
		// Pictures is optional; its entries are added to any paths already in fileURLs, not put in
		// their place.
		JSONArray pictures = jObject.optJSONArray("Pictures");
		if (pictures != null)
		{
			for (int i = 0; i < pictures.length(); i++)
				fileURLs.add(pictures.optString(i));
		}
		return this;
	}

	@Override
	public String _getMainKeyFieldName() {
		// This must match the ID text column, not _id.
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue()
	{
		// This is the braced UUID from the constructor unless setID, fromCursor or fromJson
		// replaced it.
		return this.ID;
	}

	@Override
	public String _getTableName()
	{
		// This must match TABLE_NAME, the table created by CREAT_TABLE and emptied by Clear_TABLE.
		return "T_TL_KX";
	}
	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "T_TL_KX";
	
	/**
	 * 创建表SQL
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY,"
			+ "ID text,"
			+ "RecordDate text,"
			+ "UserID text,"
			+ "UserName text,"
			+ "NumLongitude real,"
			+ "NumLatitude real,"
			+ "RoadID text,"
			+ "RoadName text,"
			+ "RoadDirection real,"
			+ "Location text,"
			+ "RecordType text,"
			+ "Notes text,"
			+ "UploadState INTEGER"
			+ ");";
	

	/**
	 * This empties the table but keeps it.
	 */
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
}
