/*
 * Holds one detail row of a tunnel check in T_Tunnel_OftenCheck_Detail. The row is linked to its
 * parent through JCJCID, which _getForeignKeyFieldName names as the foreign key. Rows are read
 * with fromCursor and written as ContentValues or an upload JSON payload. They are keyed by ID, a
 * braced UUID created at construction. fromContentValues, fromJson and _getChildObjects all return
 * null.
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

public class TunnelCheckingDetailInfo extends CommonUploadableObject implements IJsonAble,
	IFromCursor, IContentValueAble{
	private String ID, ProjectName, CheckContent, StatusDescribe, Conclusion, JCJCID, Sdmc;
	public static final String TABLE_NAME="T_Tunnel_OftenCheck_Detail";
	/**
	 * A boxed Float, so an unset value stays null in ContentValues and in the JSON payload instead
	 * of becoming 0.
	 */
	private Float lczh;
	
	public TunnelCheckingDetailInfo(){
		super();
		// Every field apart from the generated ID starts as null, so callers must set JCJCID to
		// link the row to its parent.
		ID = "{" + UUID.randomUUID().toString() + "}";
		lczh = null;
		ProjectName = null;
		CheckContent = null;
		StatusDescribe = null;
		Conclusion = null;
		JCJCID = null;
		Sdmc = null;
	}
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public Float getlczh() {
		return lczh;
	}

	public void setlczh(Float lczh) {
		this.lczh = lczh;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getCheckContent() {
		return CheckContent;
	}

	public void setCheckContent(String checkContent) {
		CheckContent = checkContent;
	}

	public String getStatusDescribe() {
		return StatusDescribe;
	}

	public void setStatusDescribe(String statusDescribe) {
		StatusDescribe = statusDescribe;
	}

	public String getConclusion() {
		return Conclusion;
	}

	public void setConclusion(String conclusion) {
		Conclusion = conclusion;
	}

	public String getJCJCID() {
		return JCJCID;
	}

	public void setJCJCID(String jCJCID) {
		JCJCID = jCJCID;
	}

	public String getSdmc() {
		return Sdmc;
	}

	public void setSdmc(String sdmc) {
		Sdmc = sdmc;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Paired with _getMainKeyFieldValue, which returns this same ID text.
		return "ID";
	}

	@Override
	public Object _getMainKeyFieldValue() {
		return ID;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public String _getForeignKeyFieldName() {
		// Names the column that holds the parent check's key. The setter for JCJCID is the only
		// way to set it outside fromCursor.
		return "JCJCID";
	}

	@Override
	public ContentValues toContentValues() {
		// Writes all eight data columns, including Sdmc, plus _id and UploadState from the base
		// class.
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("ID", ID);
		cv.put("lczh", lczh);
		cv.put("ProjectName", ProjectName);
		cv.put("CheckContent", CheckContent);
		cv.put("StatusDescribe", StatusDescribe);
		cv.put("Conclusion", Conclusion);
		cv.put("JCJCID", JCJCID);
		cv.put("Sdmc", Sdmc);
		return cv;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jsonObject) throws JSONException {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json=new JSONObject();
		json.put("table",TABLE_NAME);	
		// Action is fixed at 0 for every detail row.
		json.put("Action", 0);

		JSONArray pArrayName=new JSONArray();
		JSONArray pArryValue=new JSONArray();
		
		// Only seven fields are sent, at indexes 0 to 6. Sdmc is stored locally but is not part of
		// the payload.
		pArrayName.put(0, "ID");
		pArryValue.put(0, ID);
		
		pArrayName.put(1, "lczh");
		pArryValue.put(1, lczh);
		
		pArrayName.put(2, "ProjectName");
		pArryValue.put(2, ProjectName);
		
		pArrayName.put(3, "CheckContent");
		pArryValue.put(3, CheckContent);
		
		pArrayName.put(4, "StatusDescribe");
		pArryValue.put(4, StatusDescribe);
		
		pArrayName.put(5, "Conclusion");
		pArryValue.put(5, Conclusion);

		pArrayName.put(6, "JCJCID");
		pArryValue.put(6, JCJCID);
		
		json.put("FieldEngName", pArrayName);
		
		JSONArray pArray=new JSONArray();
		// FieldValue holds a list containing this single row.
		pArray.put(pArryValue);
		json.put("FieldValue", pArray);
		return json;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		
			this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
			this.ID = cursor.getString(cursor.getColumnIndex("ID"));
			// lczh is checked with isNull first, so a NULL column comes back as null. The text
			// columns come back as whatever getString returns.
			this.lczh = cursor.isNull(cursor.getColumnIndex("lczh")) ? null : cursor.getFloat(cursor.getColumnIndex("lczh"));
			this.ProjectName = cursor.getString(cursor.getColumnIndex("ProjectName"));
			this.CheckContent=cursor.getString(cursor.getColumnIndex("CheckContent"));
			this.StatusDescribe=cursor.getString(cursor.getColumnIndex("StatusDescribe"));
			this.Conclusion=cursor.getString(cursor.getColumnIndex("Conclusion"));
			this.JCJCID = cursor.getString(cursor.getColumnIndex("JCJCID"));
			this.Sdmc=cursor.getString(cursor.getColumnIndex("Sdmc"));
			return this;
	}

	@Override
	public List<Object> _getChildObjects(Context context) {
		// Returns null rather than an empty list, in line with hasChildObjects returning false.
		return null;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

}
