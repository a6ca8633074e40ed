/*
 * Represents one stake point, a latitude and longitude with a stake value for a road, kept in the
 * temporary table sys_CoordinatesStake_Tmp. CREAT_TABLE defines the table, toContentValues and
 * fromCursor map the same nine columns, and toJson packs seven fields into an upload message with
 * parallel name and value arrays. The overrides report xh as the key column, "up" as the upload
 * mode and true from _deleteOnAfterUploaded. Latitude and longitude stay strings throughout, while
 * Stake is the only numeric field besides Isup.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoordinatesStake extends CommonUploadableObject implements
		IContentValueAble, IFromCursor, IJsonAble {
	/**
	 * Record key; the constructor fills it with a braced random UUID and fromCursor replaces it
	 * with the stored one.
	 */
	private String xh;
	private String NumLatitude;
	private String NumLongitude;
	private String roadid;
	/**
	 * Primitive, so it is 0.0 until set and can never be null, unlike Isup.
	 */
	private double Stake;
	private Integer Isup;
	private String RoadCode;

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		this.NumLatitude = numLatitude;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		this.NumLongitude = numLongitude;
	}

	public String getRoadid() {
		return roadid;
	}

	public void setRoadid(String roadid) {
		this.roadid = roadid;
	}

	public double getStake() {
		return Stake;
	}

	public void setStake(double stake) {
		this.Stake = stake;
	}

	public Integer getIsup() {
		return Isup;
	}

	public void setIsup(Integer isup) {
		this.Isup = isup;
	}

	public String getRoadCode() {
		return RoadCode;
	}

	public void setRoadCode(String roadCode) {
		RoadCode = roadCode;
	}

	public CoordinatesStake() {
		// A 36-character UUID wrapped in braces, 38 characters in all.
		xh = "{" + UUID.randomUUID().toString() + "}";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welberel.highway2.db.IFromCursor#fromCursor(android.database
	 * .Cursor)
	 */
	@Override
	public Object fromCursor(Cursor c) {
		// The cursor must already point at a row containing all nine columns; the object is filled
		// in place and returned.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		xh = c.getString(c.getColumnIndex("xh"));
		NumLatitude = c.getString(c.getColumnIndex("NumLatitude"));
		NumLongitude = c.getString(c.getColumnIndex("NumLongitude"));
		roadid = c.getString(c.getColumnIndex("roadid"));
		// Stake and Isup are parsed from text, so every stored row needs a Stake. A NULL Stake throws
		// NullPointerException, a NULL Isup reads back as null, and a non-numeric Isup throws
		// NumberFormatException.
		Stake = Double.parseDouble(c.getString(c.getColumnIndex("Stake")));
		Isup = c.isNull(c.getColumnIndex("Isup")) ? null : Integer.parseInt(c.getString(c.getColumnIndex("Isup")));
		RoadCode = c.getString(c.getColumnIndex("RoadCode"));
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welberel.highway2.db.IContentValueAble#fromContentValues(android
	 * .content.ContentValues)
	 */
	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welberel.highway2.db.IContentValueAble#toContentValues()
	 */
	@Override
	public ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", get_id());
		contentValues.put("UploadState", this.getUploadState());
		contentValues.put("xh", xh);
		contentValues.put("NumLatitude", NumLatitude);
		contentValues.put("NumLongitude", NumLongitude);
		contentValues.put("roadid", roadid);
		// Stake is stored as a double and Isup as an Integer that may be null; fromCursor reads
		// both back as text and parses them, so a stored 12.5 returns as "12.5" and parses to
		// 12.5.
		contentValues.put("Stake", Stake);
		contentValues.put("Isup", Isup);
		contentValues.put("RoadCode", RoadCode);
		return contentValues;
	}

	public String _getUploadMode() {
		return "up";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welberel.highway2.db.CommonUploadableObject#_getMainKeyFieldName()
	 */
	@Override
	public String _getMainKeyFieldName() {
		return "xh";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welberel.highway2.db.CommonUploadableObject#_getMainKeyFieldValue()
	 */
	@Override
	public Object _getMainKeyFieldValue() {
		return xh;
	}

	public static final String TABLE_NAME = "sys_CoordinatesStake_Tmp";
	/**
	 * Removes every row of the temporary table, since the statement has no WHERE clause.
	 */
	public static final String Clear_TABLE = "delete from " + "sys_CoordinatesStake_Tmp";
	/**
	 * Column names match the keys used by toContentValues and fromCursor, nine in all; _id
	 * autoincrements and UploadState holds the base class's upload state.
	 */
	public static final String CREAT_TABLE = "create table "
			+ TABLE_NAME
			+ "(_id integer primary key autoincrement,"
			+ "xh text,"
			+ "NumLatitude text,"
			+ "NumLongitude text,"
			+ "roadid text,"
			+ "Stake double,"
			+ "Isup int,"
			+ "RoadCode text,"
			+ "UploadState integer);";

	public static String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public boolean hasChildObjects() {

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welberel.highway2.db.CommonUploadableObject#_deleteOnAfterUploaded
	 * ()
	 */
	@Override
	public boolean _deleteOnAfterUploaded() {
		return true;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Stake is placed last at index 6, unlike the table's column order; names and values only
		// need to share indices. Android's JSONArray.put with a double throws JSONException for
		// NaN or infinite values, so such a Stake stops the message from being built.
		JSONObject jObject = new JSONObject();
		jObject.put("table", CoordinatesStake.TABLE_NAME);
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();

		jArrayKey.put(0, "xh");
		jArray.put(0, xh);
		jArrayKey.put(1, "NumLatitude");
		jArray.put(1, NumLatitude);
		jArrayKey.put(2, "NumLongitude");
		jArray.put(2, NumLongitude);
		jArrayKey.put(3, "roadid");
		jArray.put(3, roadid);
		jArrayKey.put(4, "Isup");
		jArray.put(4, Isup);
		jArrayKey.put(5, "RoadCode");
		jArray.put(5, RoadCode);
		jArrayKey.put(6, "Stake");
		jArray.put(6, Stake);

		jObject.put("FieldEngName", jArrayKey);

		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);

		jObject.put("FieldValue", jArrayValue);

		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}
}
