/*
 * Holds one record of the T_TL_QFSJ table and converts it between a SQLite row (CREAT_TABLE,
 * toContentValues, fromCursor), the upload JSON message built by toJson, and a flat incoming JSON
 * object read by fromJson. The string ID, not the integer _id, is the key reported through
 * _getMainKeyFieldName and _getMainKeyFieldValue. Photos never get a column: fromCursor fills
 * photoURLs from _getUploadFiles, fromJson fills it from the Pictures array, and toJson leaves
 * them out. Each column name must be spelled the same in the schema, fromCursor, toContentValues
 * and toJson.
 */
package com.welberel.highway2.bo;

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

public class TLQfsj extends CommonUploadableObject 
	implements IContentValueAble, IFromCursor, IJsonAble 
{
	/**
	 * Key written to the ID column; a new object gets a braced random UUID, so 36 UUID characters
	 * plus two braces give a 38-character value.
	 */
	private String ID;
	private String CreateDate;
	private String RoadID;
	private String RoadName;
	private String RoadDirection;
	private String Location;
	private String NumLongitude;
	private String NumLatitude;
	private String SaveAddress;
	/**
	 * Paths or URLs of attached pictures; as a HashSet it stores a repeated entry once and keeps
	 * no order.
	 */
	private Set<String> photoURLs;
	
	public TLQfsj() {
		photoURLs = new HashSet<String>();
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getRoadID() {
		return RoadID;
	}

	public void setRoadID(String roadID) {
		RoadID = roadID;
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public String getRoadDirection() {
		return RoadDirection;
	}

	public void setRoadDirection(String roadDirection) {
		RoadDirection = roadDirection;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getSaveAddress() {
		return SaveAddress;
	}

	public void setSaveAddress(String saveAddress) {
		SaveAddress = saveAddress;
	}

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	/**
	 * Declares one text column per string field, plus _id and UploadState for the inherited state;
	 * photoURLs has no column. TABLE_NAME is a compile-time constant, so naming it before its
	 * declaration still yields the final table name.
	 */
	public static final String CREAT_TABLE = "create table " + TLQfsj.TABLE_NAME  
			+ " (_id INTEGER PRIMARY KEY," + 
			"ID text," + 
			"CreateDate text," + 
			"RoadID text," + 
			"RoadName text," + 
			"RoadDirection text," + 
			"Location text," + 
			"NumLongitude text," + 
			"NumLatitude text," + 
			"SaveAddress text," + 
			"UploadState INTEGER" + 
			");";

	public static final String TABLE_NAME = "T_TL_QFSJ";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;
	
	/**
	 * Builds {table, Action: 0, FieldEngName: [nine column names], FieldValue: [[nine values]]};
	 * each value sits at the same index as its column name, so a new field needs the same position
	 * in both arrays.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		
		JSONArray jArrayKey =  new JSONArray();
		JSONArray jArray = new JSONArray();
		
		jArrayKey.put(0, "ID");
		jArray.put(0, ID);
		
		jArrayKey.put(1, "CreateDate");
		jArray.put(1, CreateDate);
		
		jArrayKey.put(2, "RoadID");
		jArray.put(2, RoadID);
		
		jArrayKey.put(3, "RoadName");
		jArray.put(3, RoadName);
		
		jArrayKey.put(4, "RoadDirection");
		jArray.put(4, RoadDirection);
		
		jArrayKey.put(5, "Location");
		jArray.put(5, Location);
		
		jArrayKey.put(6, "NumLongitude");
		jArray.put(6, NumLongitude);
		
		jArrayKey.put(7, "NumLatitude");
		jArray.put(7, NumLatitude);
		
		jArrayKey.put(8, "SaveAddress");
		jArray.put(8, SaveAddress);
		
		jObject.put("FieldEngName", jArrayKey);
		
		JSONArray jArrayValue = new JSONArray();
		// FieldValue is an array of rows, holding here only the single row of this object.
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	/**
	 * Reads a flat object keyed by column name, not the nested layout toJson writes; getString
	 * throws JSONException when any of the nine keys is missing, while Pictures is optional and
	 * its entries are added to the existing photo set.
	 */
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		ID = jObject.getString("ID");
		CreateDate = jObject.getString("CreateDate");
		NumLongitude = jObject.getString("NumLongitude");
		NumLatitude = jObject.getString("NumLatitude");
		
		RoadID = jObject.getString("RoadID");
		RoadName = jObject.getString("RoadName");
		RoadDirection = jObject.getString("RoadDirection");
		Location = jObject.getString("Location");
		SaveAddress = jObject.getString("SaveAddress");
		
		JSONArray array = jObject.optJSONArray("Pictures");
		if (array != null) {
			for (int i = 0; i< array.length(); i++) {
				this.photoURLs.add(array.optString(i));
			}
		}
		return this;
	}

	/**
	 * Expects the cursor to be positioned on a row of this table; it restores _id and UploadState
	 * through the base class, then the text columns, then adds the absolute path of each file from
	 * _getUploadFiles to the current photo set.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		
		ID = c.getString(c.getColumnIndex("ID"));
		CreateDate = c.getString(c.getColumnIndex("CreateDate"));
		NumLongitude = c.getString(c.getColumnIndex("NumLongitude"));
		NumLatitude = c.getString(c.getColumnIndex("NumLatitude"));
		
		RoadID = c.getString(c.getColumnIndex("RoadID"));
		RoadName = c.getString(c.getColumnIndex("RoadName"));
		RoadDirection = c.getString(c.getColumnIndex("RoadDirection"));
		Location = c.getString(c.getColumnIndex("Location"));
		SaveAddress = c.getString(c.getColumnIndex("SaveAddress"));
		
		File[] files = _getUploadFiles();
        if (files != null) {
        	for (File f : files) {
        		this.photoURLs.add(f.getAbsolutePath());
        	}
        }
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	/**
	 * Keys mirror the CREAT_TABLE column names, _id included, so the written row keeps this
	 * object's primary key.
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("ID", ID);
		cv.put("CreateDate", CreateDate);
		cv.put("NumLongitude", NumLongitude);
		cv.put("NumLatitude", NumLatitude);
		
		cv.put("RoadID", RoadID);
		cv.put("RoadName", RoadName);
		cv.put("RoadDirection", RoadDirection);
		cv.put("Location", Location);
		cv.put("SaveAddress", SaveAddress);
		return cv;
	}
	
	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}
}
