/*
 * Holds one row of the t_xzxk table and converts it between three forms: a SQLite row through
 * toContentValues and fromCursor, an upload payload through toJson, and a flat JSON object through
 * fromJson. AJSL_ID is the key field, as reported by _getMainKeyFieldName and
 * _getMainKeyFieldValue. The row form carries the inherited _id and UploadState, but the upload
 * payload sends only the domain columns.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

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

public class XZXK extends CommonUploadableObject implements IFromCursor,
		IJsonAble, IContentValueAble {

	private String AJSL_ID; 
	private String KYSJQ;
	private String KYSJZ;
	private String KYCS;
	private String KYJCJJG;
	private String USERID;
	/**
	 * Coordinates start at 0.0, and fromJson falls back to 0.0 when a key is absent.
	 */
	private double longtitude = 0.0;
	private double latitude = 0.0;
	
	
	/**
	 * Not stored in the table or in either JSON form; only fromCursor fills it, from the inherited
	 * upload files.
	 */
	private Set<String> photoURLs = new HashSet<String>();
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

	public Set<String> getPhotoURLs() {
		return photoURLs;
	}

	public void setPhotoURLs(Set<String> photoURLs) {
		this.photoURLs = photoURLs;
	}

	public String getAJSL_ID() {
		return AJSL_ID;
	}

	public void setAJSL_ID(String aJSL_ID) {
		AJSL_ID = aJSL_ID;
	}

	public String getKYSJQ() {
		return KYSJQ;
	}

	public void setKYSJQ(String kYSJQ) {
		KYSJQ = kYSJQ;
	}

	public String getKYSJZ() {
		return KYSJZ;
	}

	public void setKYSJZ(String kYSJZ) {
		KYSJZ = kYSJZ;
	}

	public String getKYCS() {
		return KYCS;
	}

	public void setKYCS(String kYCS) {
		KYCS = kYCS;
	}

	public String getKYJCJJG() {
		return KYJCJJG;
	}

	public void setKYJCJJG(String kYJCJJG) {
		KYJCJJG = kYJCJJG;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public static final String TABLE_NAME = "t_xzxk";
	/**
	 * Column names here must match the keys used by toContentValues and fromCursor, including the
	 * spelling longtitude.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (_id integer primary key autoincrement, AJSL_ID text, "
			+ "KYSJQ text, KYSJZ text, KYCS text, KYJCJJG text, "
			+ "USERID text, longtitude double, latitude double,UploadState integer);";
	/**
	 * Deletes every row but keeps the table itself.
	 */
	public static final String Clear_TABLE = "delete from t_xzxk" ;
	
	public XZXK(){
	    super();
		// Each new instance gets a fresh random key; fromJson and fromCursor later overwrite it.
		this.AJSL_ID = UUID.randomUUID().toString();
	
	}
	
	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();

			cv.put("_id", this.get_id());
			cv.put("UploadState", this.getUploadState());
			cv.put("AJSL_ID", AJSL_ID) ;
			cv.put("KYSJQ", KYSJQ);
			cv.put("KYSJZ", KYSJZ);
			cv.put("KYCS", KYCS);
			cv.put("KYJCJJG", KYJCJJG);
			cv.put("USERID", USERID);
			cv.put("longtitude", longtitude);
			cv.put("latitude", latitude);
			

		return cv;
	}


	@Override
	public JSONObject toJson() throws JSONException {
		// Builds a payload with the table name, Action 0, a FieldEngName array of column names and
		// a FieldValue array of rows.
		JSONObject jObject = new JSONObject();
		jObject.put("table", XZXK.getTableName());
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();

			// Names and values are written at the same explicit indexes so position i of each
			// array describes one column; for example, index 6 pairs "longtitude" with its value.
			jArrayKey.put(0, "AJSL_ID") ;
			jArray.put(0, AJSL_ID);
			jArrayKey.put(1, "KYSJQ");
			jArray.put(1, KYSJQ);
			jArrayKey.put(2, "KYSJZ");
			jArray.put(2, KYSJZ);
			jArrayKey.put(3, "KYCS");
			jArray.put(3, KYCS);
			jArrayKey.put(4, "KYJCJJG");
			jArray.put(4, KYJCJJG);
			jArrayKey.put(5, "USERID");
			jArray.put(5, USERID);
			jArrayKey.put(6, "longtitude");
			jArray.put(6, longtitude);
			jArrayKey.put(7, "latitude");
			jArray.put(7, latitude);
		jObject.put("FieldEngName", jArrayKey);
		JSONArray jArrayValue = new JSONArray();
		// FieldValue is a list of rows, so the single row array is wrapped in an outer array.
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {
			// optString yields an empty string for a missing key, so absent text fields become ""
			// rather than keeping their previous values.
			AJSL_ID = jObject.optString("AJSL_ID");
			KYSJQ = jObject.optString("KYSJQ");
			KYSJZ = jObject.optString("KYSJZ");
			KYCS = jObject.optString("KYCS");
			KYJCJJG = jObject.optString("KYJCJJG");
			USERID = jObject.optString("USERID");
			longtitude = jObject.optDouble("longtitude", 0.0);
			latitude = jObject.optDouble("latitude", 0.0);
	
		return this;
	}

	@Override
	public Object fromCursor(Cursor c) {
			// Each lookup uses a column name from CREAT_TABLE, and the cursor must already be
			// positioned on a row.
			set_id(c.getInt(c.getColumnIndex("_id")));
			setUploadState(c.getInt(c.getColumnIndex("UploadState")));
			AJSL_ID =   c.getString(c.getColumnIndex("AJSL_ID"));
			KYSJQ = c.getString(c.getColumnIndex("KYSJQ"));
			KYSJZ = c.getString(c.getColumnIndex("KYSJZ"));
			KYCS = c.getString(c.getColumnIndex("KYCS"));
			KYJCJJG = c.getString(c.getColumnIndex("KYJCJJG"));
			USERID = c.getString(c.getColumnIndex("USERID"));
			longtitude =c.getDouble(c.getColumnIndex("longtitude"));
			latitude =c.getDouble(c.getColumnIndex("latitude"));
			// Paths are added to the existing set without clearing it. Because it is a set,
			// repeated calls do not duplicate a path, but earlier entries remain.
			File[] files = this._getUploadFiles();
			if(files != null)
			{
				for (File f :files)
				{
					photoURLs.add(f.getAbsolutePath());
				}
			}
		setPhotoURLs(photoURLs);
        return this;
	}
	
	public static String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "AJSL_ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return AJSL_ID;
	}

}
