/*
 * Represents one row of the t_lcpc table in the same shape as the other uploadable records. A new
 * instance takes a random UUID as AJSL_ID, which serves as the main key. The object is written as
 * ContentValues for the local table or as an upload payload through toJson, and it is read back
 * from a cursor row or a JSON object. The coordinates are primitive doubles that start at 0, so
 * they are never null, and loading from a cursor also collects the base class's upload file paths
 * into photoURLs.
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

public class Luchan extends CommonUploadableObject  implements IFromCursor, IJsonAble, IContentValueAble {

	/**
	 * The coordinate column is spelled "longtitude", and toContentValues, toJson, fromJson and
	 * fromCursor all use that exact key, so renaming it means changing every one of them. _id is
	 * the local autoincrement key, and AJSL_ID is the main key.
	 */
	public static final String CREAT_TABLE = "create table t_lcpc (_id integer primary key autoincrement, " +
			"AJSL_ID text, " +
			"AJFSSJ text, " +
			"SAAJDATE text, " +
			"KYSJ text, "+
			"KYSJ2 text, "+
			"KYDD text, "+
			"USERID text, "+
			"longtitude double, "+//经度
			"latitude double,"+ //纬度
			"UploadState integer"+
		");";

	public static final String TABLE_NAME = "t_lcpc";

	
	public static final String Clear_TABLE = "delete from t_lcpc";
	//照片
		private Set<String> photoURLs=new HashSet<String>();
		
	 // 坐标
	private double longtitude =0;
	/**
	 * Both coordinates start at 0, so a record saved without a position stores 0 and 0.
	 */
	private double latitude =0;
	
		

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

		/**
		 * @return the photoURLs
		 */
		public Set<String> getPhotoURLs() {
			return photoURLs;
		}
		/**
		 * @param photoURLs the photoURLs to set
		 */
		public void setPhotoURLs(Set<String> photoURLs) {
			this.photoURLs = photoURLs;
		}
		 private String AJSL_ID;
		 private String AJFSSJ;
		 private String SAAJDATE;
		 private String KYSJ;
		 private String KYSJ2;
		 private String KYDD;
		 private String USERID;
		 
		public String getAJSL_ID() {
			return AJSL_ID;
		}

		public void setAJSL_ID(String aJSL_ID) {
			AJSL_ID = aJSL_ID;
		}

		public String getAJFSSJ() {
			return AJFSSJ;
		}

		public void setAJFSSJ(String aJFSSJ) {
			AJFSSJ = aJFSSJ;
		}

		public String getSAAJDATE() {
			return SAAJDATE;
		}

		public void setSAAJDATE(String sAAJDATE) {
			SAAJDATE = sAAJDATE;
		}

		public String getKYSJ() {
			return KYSJ;
		}

		public void setKYSJ(String kYSJ) {
			KYSJ = kYSJ;
		}

		public String getKYSJ2() {
			return KYSJ2;
		}

		public void setKYSJ2(String kYSJ2) {
			KYSJ2 = kYSJ2;
		}

		public String getKYDD() {
			return KYDD;
		}

		public void setKYDD(String kYDD) {
			KYDD = kYDD;
		}

		public String getUSERID() {
			return USERID;
		}

		public void setUSERID(String uSERID) {
			USERID = uSERID;
		}

		
		

		/**
		 * Gives each new record a distinct AJSL_ID before it is saved. fromJson and fromCursor
		 * replace it.
		 */
		public Luchan() {
			 AJSL_ID=(UUID.randomUUID()).toString();
		}

	@Override
	public ContentValues toContentValues() {
		ContentValues content = new ContentValues();

		// The base-class _id and UploadState are stored together with the record fields, and all
		// keys match the CREAT_TABLE columns.
		content.put("_id", this.get_id());
		content.put("UploadState", this.getUploadState());
		
		content.put("AJSL_ID",AJSL_ID);
		content.put("AJFSSJ",AJFSSJ);
		content.put("SAAJDATE",SAAJDATE);
		content.put("KYSJ",KYSJ);
		content.put("KYSJ2",KYSJ2);
		content.put("KYDD",KYDD);
		content.put("USERID",USERID);
		content.put("longtitude",longtitude);
		content.put("latitude",latitude);
		
		return content;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table", Luchan.TABLE_NAME);
		json.put("Action", 0);
		JSONArray fieldName = new JSONArray();
		JSONArray fieldValue = new JSONArray();
		// Names and values share each index: AJSL_ID is at 0, then AJFSSJ, SAAJDATE, KYSJ, KYSJ2,
		// KYDD and USERID, then longtitude at 7 and latitude at 8, giving nine pairs. The local
		// _id and UploadState are not sent.
		int i = 0;
		fieldName.put(i,"AJSL_ID");
        fieldValue.put(i, AJSL_ID);
        fieldName.put(++i,"AJFSSJ");
        fieldValue.put(i, AJFSSJ);
        fieldName.put(++i,"SAAJDATE");
        fieldValue.put(i, SAAJDATE);
        fieldName.put(++i,"KYSJ");
        fieldValue.put(i, KYSJ);
        fieldName.put(++i,"KYSJ2");
        fieldValue.put(i, KYSJ2);
        fieldName.put(++i,"KYDD");
        fieldValue.put(i, KYDD);
        fieldName.put(++i,"USERID");
        fieldValue.put(i, USERID);
        
        fieldName.put(++i,"longtitude");
        fieldValue.put(i, longtitude);
        fieldName.put(++i,"latitude");
        fieldValue.put(i, latitude);
        json.put("FieldEngName", fieldName);

		JSONArray ja = new JSONArray();
		ja.put(fieldValue);

		json.put("FieldValue", ja);

		return json;
	}

	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		// optString gives "" for a missing key, so a JSON object without AJSL_ID replaces the
		// constructor's UUID with "".
		AJSL_ID = json.optString("AJSL_ID");
		AJFSSJ = json.optString("AJFSSJ");
		SAAJDATE = json.optString("SAAJDATE");
		KYSJ = json.optString("KYSJ");
		KYSJ2 = json.optString("KYSJ2");
		KYDD = json.optString("KYDD");
		USERID = json.optString("USERID");
		// A missing, null or non-numeric longtitude or latitude leaves the current value in place.
		longtitude = json.optDouble("longtitude", longtitude);
		latitude = json.optDouble("latitude", latitude);
		
		
		return this;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// The cursor must be on a row that has every column of CREAT_TABLE, because each one is
		// found by name.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		AJSL_ID=cursor.getString(cursor.getColumnIndex("AJSL_ID"));
		AJFSSJ=cursor.getString(cursor.getColumnIndex("AJFSSJ"));
		SAAJDATE=cursor.getString(cursor.getColumnIndex("SAAJDATE"));
		KYSJ=cursor.getString(cursor.getColumnIndex("KYSJ"));
		KYSJ2=cursor.getString(cursor.getColumnIndex("KYSJ2"));
		KYDD=cursor.getString(cursor.getColumnIndex("KYDD"));
		USERID=cursor.getString(cursor.getColumnIndex("USERID"));
		longtitude=cursor.getDouble(cursor.getColumnIndex("longtitude"));
		latitude=cursor.getDouble(cursor.getColumnIndex("latitude"));
		
		// A null file list leaves photoURLs unchanged. Otherwise each file's absolute path is
		// added to the existing set, which is not cleared, so repeated loads accumulate distinct
		// paths.
		File[] fs = this._getUploadFiles();
		if (fs != null) {
			for (File f : fs) {
				photoURLs.add(f.getAbsolutePath());
			}
		}
		this.setPhotoURLs(photoURLs);
		
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		// AJSL_ID, rather than the local _id, identifies the record to the base class, paired with
		// the key name returned by _getMainKeyFieldName.
		return this.AJSL_ID;
	}

	/**
	 * A static accessor for TABLE_NAME that needs no instance.
	 */
	public static String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "AJSL_ID";
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}
}
