/*
 * Holds one defect found in a bridge inspection, stored in T_Bridge_jcjc_detail, and converts it
 * to a database row, ContentValues and an upload JSON payload. Each defect gets its own braced
 * UUID in ID. It links to its parent BridgeCheckingInfo through JCJCID, the column that the
 * parent's _getChildObjects selects on. The defect reports no children of its own.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥梁病害
 * 
 * 
 */
public class BridgeDefectInfo extends CommonUploadableObject implements IJsonAble, IContentValueAble, IFromCursor {

	public static final String TABLE_NAME = "T_Bridge_jcjc_detail";

	private String ID = null;
	private Integer OrderNo = null;
	private String PartsName = null;
	private String TypeStr = null;
	private String Area = null;
	private String Idea = null;
	private String JCJCID = null;
	/**
	 * Stored in the row and read back by fromCursor, but not included in toJson.
	 */
	private String Qlmc = null;

	public BridgeDefectInfo() {
		// The key is 38 characters: a 36-character UUID between an opening and a closing brace.
		this.ID = "{" + UUID.randomUUID().toString() + "}";
	}

	public String getID() {
		return ID;
	}

	/**
	 * 参数值必须是大括号全的UUID 例：{1e978759-3a8c-468a-b964-f55f2ef642ea}
	 * 
	 * @param iD
	 */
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

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "ID";
	}

	@Override
	public String _getForeignKeyFieldName() {
		// Links to the parent inspection's main key, so JCJCID must hold that parent's exact
		// braced UUID for the parent to find this row.
		return "JCJCID";
	}

	@Override
	public Object fromCursor(Cursor c) {
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		ID = c.getString(c.getColumnIndex("ID"));
		// Read as a primitive int and boxed, so OrderNo is non-null after loading.
		OrderNo = c.getInt(c.getColumnIndex("OrderNo"));
		PartsName = c.getString(c.getColumnIndex("PartsName"));
		TypeStr = c.getString(c.getColumnIndex("TypeStr"));
		Area = c.getString(c.getColumnIndex("Area"));
		Idea = c.getString(c.getColumnIndex("Idea"));
		JCJCID = c.getString(c.getColumnIndex("JCJCID"));
		Qlmc=c.getString(c.getColumnIndex("Qlmc"));
		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Writes the base class's _id and UploadState plus the eight defect columns, Qlmc
		// included.
		values.put("_id", this.get_id());
		values.put("UploadState", this.getUploadState());
		values.put("ID", ID);
		values.put("OrderNo", OrderNo);
		values.put("PartsName", PartsName);
		values.put("TypeStr", TypeStr);
		values.put("Area", Area);
		values.put("Idea", Idea);
		values.put("JCJCID", JCJCID);
		values.put("Qlmc", Qlmc);
		
		return values;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Produces table, Action 0, a FieldEngName list of seven names and a FieldValue with one
		// row of seven values; names and values pair by index.
		JSONObject o = new JSONObject();
	
			o.put("table", TABLE_NAME);
			o.put("Action", 0);
	
			JSONArray engNames = new JSONArray();
			JSONArray values = new JSONArray();
	
				engNames.put(0, "ID");
				values.put(0,ID );
		
				engNames.put(1, "OrderNo");
				values.put(1,OrderNo );
				
				engNames.put(2, "PartsName");
				values.put(2,PartsName );
				
				engNames.put(3, "TypeStr");
				values.put(3,TypeStr );
				
				engNames.put(4, "Area");
				values.put(4,Area );
				
				engNames.put(5, "Idea");
				values.put(5,Idea );
				
				// JCJCID closes the row, so the uploaded defect still refers to its parent
				// inspection.
				engNames.put(6, "JCJCID");
				values.put(6,JCJCID );
		
				o.put("FieldEngName", engNames);
		
				JSONArray fieldValue = new JSONArray();
				fieldValue.put(values);
				o.put("FieldValue", fieldValue);
	
			return o;
	

	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	@Override
	public Object fromJson(JSONObject o) throws JSONException {
		return null;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		// Returns false, matching _getChildObjects, which returns null.
		return false;
	}

}
