/*
 * Represents one GPS track point in table T_CDS_YXGJB, linked through FID to an attendance record.
 * Besides the cursor, ContentValues and JSON conversions shared with the other uploadable objects,
 * it holds static metadata: display labels keyed by column name, and the columns to hide. The
 * constructor assigns a braced random UUID as the key, and the class is Serializable so an
 * instance can be passed whole.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTracingRecord extends CommonUploadableObject implements
		Serializable, IJsonAble, IContentValueAble, IFromCursor {
	/**
	 * These constants equal the column names that toJson, toContentValues and fromCursor spell out
	 * as literals, so renaming a column means changing both places.
	 */
	public static final String UT_INFO_ID = "ID";
	public static final String UT_CREATE_DATE = "RecordDate";
	public static final String UT_LONGITUDE = "NumLongitude";
	public static final String UT_LATITUDE = "NumLatitude";
	public static final String UT_WORKING_ID = "FID";

	/**
	 * Shared by all instances and filled once in the static block below, keyed by the column
	 * constants.
	 */
	public static final Map<String, String> ChineseFieldNames = new HashMap<String, String>();
	/**
	 * Public and non-final, so any code can change the list. The static block puts ID and FID in
	 * it.
	 */
	public static List<String> HideFields = new ArrayList<String>();

	/**
	 * A fixed value keeps earlier serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -4166313889974303881L;
	static {
		ChineseFieldNames.put(UT_INFO_ID, "记录号");
		ChineseFieldNames.put(UT_CREATE_DATE, "记录时间");
		ChineseFieldNames.put(UT_WORKING_ID, "出勤记录ID");
		ChineseFieldNames.put(UT_LONGITUDE, "经度");
		ChineseFieldNames.put(UT_LATITUDE, "纬度");

		HideFields.add(UT_INFO_ID);
		HideFields.add(UT_WORKING_ID);
	}

	private String ID = null;
	private String FID = null;//出勤记录ID
	private String RecordDate = null;
	/**
	 * As single-precision floats, coordinates keep about seven significant digits. Near 116
	 * degrees the spacing between floats is about 7.6e-6, so 116.397128 is stored within roughly
	 * 4e-6 of its value.
	 */
	private Float NumLongitude = null;
	private Float NumLatitude = null;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}

	public Float getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(Float numLongitude) {
		NumLongitude = numLongitude;
	}

	public Float getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(Float numLatitude) {
		NumLatitude = numLatitude;
	}

	

	public UserTracingRecord() {
		super();
		ID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getFID() {
        return FID;
    }

    public void setFID(String workingId) {
        this.FID = workingId;
    }

    @Override
	public String _getForeignKeyFieldName() {
		return UT_WORKING_ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return UT_INFO_ID;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getTableName() {
		// The same literal is repeated in toJson, and the two must stay equal.
		return "T_CDS_YXGJB";
	}

	/**
	 * The payload has five name/value pairs at indexes 0 to 4, wrapped as a single row in
	 * FieldValue.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jObject = new JSONObject();
		jObject.put("table", "T_CDS_YXGJB");
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		jArrayKey.put(0, "ID");
		jArray.put(0, ID);
		jArrayKey.put(1, "FID");
        jArray.put(1, FID);
		jArrayKey.put(2, "RecordDate");
		jArray.put(2, RecordDate);
		jArrayKey.put(3, "NumLongitude");
		jArray.put(3, NumLongitude);
		jArrayKey.put(4, "NumLatitude");
		jArray.put(4, NumLatitude);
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

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("_id", get_id());
		values.put("UploadState", getUploadState());
		values.put("ID", ID);
		values.put("FID", FID);
		values.put("RecordDate", RecordDate);
		values.put("NumLongitude", NumLongitude);
		values.put("NumLatitude", NumLatitude);
		return values;
	}

	/**
	 * Columns are read by name in any order, and each one must exist in the cursor. The method
	 * overwrites this instance, replacing the constructor's UUID with the stored ID.
	 */
	@Override
	public Object fromCursor(Cursor c) {
		set_id(c.getInt(c.getColumnIndex("_id")));
		setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		ID = c.getString(c.getColumnIndex("ID"));
		RecordDate = c.getString(c.getColumnIndex("RecordDate"));
		NumLongitude = c.getFloat(c.getColumnIndex("NumLongitude"));
		NumLatitude = c.getFloat(c.getColumnIndex("NumLatitude"));
		FID = c.getString(c.getColumnIndex("FID"));
		return this;
	}

}
