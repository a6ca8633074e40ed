/*
 * Holds one defect entry from a daily bridge inspection, stored in T_Bridge_RCXC_Detail, and
 * converts it to a database row, ContentValues and an upload JSON payload. Each entry gets its own
 * braced UUID in ID. It points to its parent daily inspection through RCXCID, the column that
 * BridgeDailyCheckingInfo._getChildObjects filters on. The entry reports no child rows of its own.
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
 * 日常检查病害
 * 
 * 
 */
public class BridgeDailyDefectInfo extends CommonUploadableObject implements IJsonAble, IContentValueAble, IFromCursor {

	public static final String TABLE_NAME = "T_Bridge_RCXC_Detail";

	private String ID = null;
	/**
	 * Declared as Integer rather than int, so it can stay null until a value is set or loaded.
	 */
	private Integer OrderNo = null;
	private String PartsName = null;
	private String qslx = null;
	private String qsms = null;
	private String wxjpd = null;
	private String clyj = null;
	/**
	 * Foreign key holding the parent daily inspection's RCXCID, braces included, so the parent's
	 * query can find this row.
	 */
	private String RCXCID = null;
	
	public BridgeDailyDefectInfo() {
		// New entries get a 38-character braced key, the format that the setID note requires.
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

	public String getQslx() {
		return qslx;
	}

	public void setQslx(String qslx) {
		this.qslx = qslx;
	}

	public String getQsms() {
		return qsms;
	}

	public void setQsms(String qsms) {
		this.qsms = qsms;
	}

	public String getWxjpd() {
		return wxjpd;
	}

	public void setWxjpd(String wxjpd) {
		this.wxjpd = wxjpd;
	}

	public String getClyj() {
		return clyj;
	}

	public void setClyj(String clyj) {
		this.clyj = clyj;
	}

	public String getRCXCID() {
		return RCXCID;
	}

	public void setRCXCID(String rCXCID) {
		RCXCID = rCXCID;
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
		// Names the column that links this entry to its parent; the parent's child query matches
		// on the same column.
		return "RCXCID";
	}


	@Override
	public Object fromCursor(Cursor c) {
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		ID = c.getString(c.getColumnIndex("ID"));
		// getInt returns a primitive that is boxed into OrderNo, so an entry read from a row
		// always has a non-null OrderNo.
		OrderNo = c.getInt(c.getColumnIndex("OrderNo"));
		PartsName = c.getString(c.getColumnIndex("PartsName"));
		qslx = c.getString(c.getColumnIndex("qslx"));
		qsms = c.getString(c.getColumnIndex("qsms"));
		wxjpd= c.getString(c.getColumnIndex("wxjpd"));
		clyj = c.getString(c.getColumnIndex("clyj"));
		RCXCID = c.getString(c.getColumnIndex("RCXCID"));
		return this;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Writes the base class's _id and UploadState alongside the eight entry columns.
		values.put("_id", this.get_id());
		values.put("UploadState", this.getUploadState());
		values.put("ID", ID);
		values.put("OrderNo", OrderNo);
		values.put("PartsName", PartsName);
		values.put("qslx", qslx);
		values.put("qsms", qsms);
		values.put("wxjpd", wxjpd);
		values.put("clyj", clyj);
		values.put("RCXCID", RCXCID);
		return values;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Builds table, Action 0, a FieldEngName list of eight names and a FieldValue with one row
		// of eight values, paired by index.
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
				
				engNames.put(3, "qslx");
				values.put(3,qslx );
				
				engNames.put(4, "qsms");
				values.put(4,qsms );
				
				engNames.put(5, "wxjpd");
				values.put(5,wxjpd );
				
				engNames.put(6, "clyj");
				values.put(6,clyj );
				
				// RCXCID is the last field, so the uploaded row carries its link to the parent
				// inspection.
				engNames.put(7, "RCXCID");
				values.put(7,RCXCID );
		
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
		// There are no child rows; hasChildObjects returns false to match.
		return null;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

}
