/*
 * Holds one defect row of a bridge inspection record and moves it between an SQLite row, Android
 * ContentValues and an upload JSON message. fromCursor fills every field from a cursor row,
 * toContentValues writes the same columns back, and toJson packs the upload fields into parallel
 * name and value arrays. The base class supplies the local _id and UploadState, which the two
 * database methods carry along with the fields. The ID key is created at construction and replaced
 * by the stored value when a row is read, while JCJCID is the column reported as the foreign key.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeDefectInfo extends CommonUploadableObject implements IJsonAble,
		IContentValueAble, IFromCursor {

	/**
	 * Table name sent in the "table" entry of the upload JSON.
	 */
	public final static String TABLE_NAME = "T_Bridge_jcjc_detail";
	
	/**
	 * Primary key; _getMainKeyFieldName names this column and _getMainKeyFieldValue returns its
	 * value.
	 */
	private String ID = null;
	private Integer OrderNo = null;
	private String PartsName = null;
	private String TypeStr = null;
	private String Area = null;
	private String Idea = null;
	private String JCJCID = null;
	private String Qlmc = null;
		
	public String getID() {

		return ID;
	}

	public void setID(String iD) {
		
		ID = iD;
	}
	
	public Integer getOrderNo() {
		return OrderNo;
	}
	
	public void setOrderNo(Integer orderNo) {
		OrderNo = orderNo;
	}
	
	public String getPartsName() {
		return PartsName;
	}
	
	public void setPartsName(String partsName) {
		PartsName = partsName;
	}
	
	public String getTypeStr() {
		return TypeStr;
	}
	
	public void setTypeStr(String typeStr) {
		TypeStr = typeStr;
	}
	
	public String getArea() {
		return Area;
	}
	
	public void setArea(String area) {
		Area = area;
	}
	
	public String getIdea() {
		return Idea;
	}
	
	public void setIdea(String idea) {
		Idea = idea;
	}
	
	public String getJCJCID() {
		return JCJCID;
	}
	
	public void setJCJCID(String jCJCID) {
		JCJCID = jCJCID;
	}
	
	public String getQlmc() {
		return Qlmc;
	}
	
	public void setQlmc(String qlmc) {
		Qlmc = qlmc;
	}

	/**
	 * A new object gets a random UUID wrapped in braces, 38 characters in all, so it has a key
	 * before it is first saved; fromCursor overwrites it with the stored key.
	 */
	public BridgeDefectInfo() {
		
		ID = "{" + UUID.randomUUID().toString() +"}";
	}
	
	public String _getMainKeyFieldName() {

		return "ID";
	}

	public boolean hasChildObjects() {

		return false;
	}

	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welberel.highway2.db.IFromCursor#fromCursor(android.database.Cursor)
	 */
	public Object fromCursor(Cursor c) {
		// The cursor must already be positioned on a row that has every column read below; the
		// object is filled in place and the same instance is returned.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));	
		ID = c.getString(c.getColumnIndex("ID"));
		OrderNo = c.getInt(c.getColumnIndex("OrderNo"));
		PartsName = c.getString(c.getColumnIndex("PartsName"));
		TypeStr = c.getString(c.getColumnIndex("TypeStr"));
		Area = c.getString(c.getColumnIndex("Area"));
		Idea = c.getString(c.getColumnIndex("Idea"));
		JCJCID = c.getString(c.getColumnIndex("JCJCID"));
		Qlmc = c.getString(c.getColumnIndex("Qlmc"));
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welberel.highway2.db.IContentValueAble#toContentValues()
	 */
	public ContentValues toContentValues() {

		ContentValues resultValues = new ContentValues();

		// The local _id and UploadState go into the stored row but are not part of the upload
		// JSON.
		resultValues.put("_id", get_id());
		resultValues.put("UploadState", this.getUploadState());	
				
		resultValues.put("ID", ID);
		resultValues.put("OrderNo", OrderNo);
		resultValues.put("PartsName", PartsName);
		resultValues.put("TypeStr", TypeStr);
		resultValues.put("Area", Area);
		resultValues.put("Idea", Idea);
		resultValues.put("JCJCID", JCJCID);
		resultValues.put("Qlmc", Qlmc);

		return resultValues;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welberel.highway2.db.IJsonAble#toJson()
	 */
	public JSONObject toJson() throws JSONException {
		// Builds {"table": TABLE_NAME, "Action": 0, "FieldEngName": [names], "FieldValue":
		// [[values]]}; FieldValue wraps the single value array so the message carries a list of
		// rows.
		JSONObject jObject = new JSONObject();
		jObject.put("table", TABLE_NAME);
		jObject.put("Action", 0);
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();

		// Each name and its value share an index, so position 3 in both arrays is TypeStr; seven
		// fields are sent, and Qlmc is kept in the local row only.
		jArrayKey.put(0, "ID");
		jArray.put(0, ID);
		jArrayKey.put(1, "OrderNo");
		jArray.put(1, OrderNo);
		jArrayKey.put(2, "PartsName");
		jArray.put(2, PartsName);
		jArrayKey.put(3, "TypeStr");
		jArray.put(3, TypeStr);
		jArrayKey.put(4, "Area");
		jArray.put(4, Area);
		jArrayKey.put(5, "Idea");
		jArray.put(5, Idea);
		jArrayKey.put(6, "JCJCID");
		jArray.put(6, JCJCID);
		
		jObject.put("FieldEngName", jArrayKey);

		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);

		jObject.put("FieldValue", jArrayValue);

		return jObject;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welberel.highway2.db.IJsonAble#fromJson(org.json.JSONObject)
	 */
	public Object fromJson(JSONObject jObject) throws JSONException {
		return null;
	}

	/**
	 * JCJCID is the column returned as the foreign key name, matching the JCJCID field written to
	 * the row and to the JSON.
	 */
	public String _getForeignKeyFieldName() {

		return "JCJCID";
	}

}
