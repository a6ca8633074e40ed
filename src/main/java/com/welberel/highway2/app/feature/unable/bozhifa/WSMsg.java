/*
 * WSMsg maps a case message between a JSON payload, a row of T_ZHIFA_WS and an in-memory object.
 * fromJson fills every scalar field and appends one WSInfo per entry of the "wsInfo" array.
 * toContentValues writes the scalar columns, and fromCursor reads most of them back by column
 * name. The SQL strings are built from TABLE_NAME, so they follow its value at class load.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Case message row for table T_ZHIFA_WS. It is filled from JSON or a cursor and written through
 * ContentValues; the wsinfos list lives only in memory and is neither stored nor read back.
 */
public class WSMsg implements IJsonAble, IFromCursor, IContentValueAble {

	private String id;
	private String ajbh;
	private String ajlx;
	private String wfqj;
	private String ay;
	/**
	 * Stays "0" on a new object until set. fromCursor never reads it, so a row loaded from the
	 * database keeps this default.
	 */
	private String jjcd = "0"; //紧急程度
	private String sj;
	private String cph;
	private String dsrxm;
	private String frdwmc;
	private String state;
	/**
	 * Starts empty rather than null so fromJson can append to it at once; after setWsinfos(null),
	 * a non-empty "wsInfo" array would make fromJson throw.
	 */
	private List<WSInfo> wsinfos = new ArrayList<WSInfo>();
	
	/**
	 * Not final, but CREAT_TABLE and Clear_TABLE are built from it once at class load, so
	 * reassigning it later leaves them unchanged.
	 */
	public static String TABLE_NAME = "T_ZHIFA_WS";
	/**
	 * fromCursor looks columns up by name, and getColumnIndex returns -1 for a name not declared
	 * here.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (id text,"
			+ "ajbh text," + "ajlx text," + "wfqj text," + "ay text,"+ "wsid text,"+ "wsname text,"+ "wsurl text,"+ "jjcd text,"
			+ "uid text," + "spyj text," + "sj text," + "sfty text," + "cph text," + "dsrxm text," + "frdwmc text,state text);";
	/**
	 * Removes every row but keeps the table and its columns.
	 */
	public static final String Clear_TABLE = "delete from " +TABLE_NAME ;
	
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCph() {
		return cph;
	}

	public void setCph(String cph) {
		this.cph = cph;
	}

	public String getDsrxm() {
		return dsrxm;
	}

	public void setDsrxm(String dsrxm) {
		this.dsrxm = dsrxm;
	}

	public String getFrdwmc() {
		return frdwmc;
	}

	public void setFrdwmc(String frdwmc) {
		this.frdwmc = frdwmc;
	}

	public List<WSInfo> getWsinfos() {
		return wsinfos;
	}

	public void setWsinfos(List<WSInfo> wsinfos) {
		this.wsinfos = wsinfos;
	}

	public String getAjbh() {
		return ajbh;
	}

	public void setAjbh(String ajbh) {
		this.ajbh = ajbh;
	}

	public String getAjlx() {
		return ajlx;
	}

	public void setAjlx(String ajlx) {
		this.ajlx = ajlx;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWfqj() {
		return wfqj;
	}

	public void setWfqj(String wfqj) {
		this.wfqj = wfqj;
	}

	public String getAy() {
		return ay;
	}

	public void setAy(String ay) {
		this.ay = ay;
	}

	public String getJjcd() {
		return jjcd;
	}

	public void setJjcd(String jjcd) {
		this.jjcd = jjcd;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException {

			// optString returns an empty string for an absent key, so a missing field becomes ""
			// rather than null, and a missing "jjcd" replaces the "0" default with "".
			id = jObject.optString("id");
			ajbh = jObject.optString("ajbh");
			ajlx = jObject.optString("ajlx");
			wfqj = jObject.optString("wfqj");
			ay = jObject.optString("ay");
			jjcd = jObject.optString("jjcd");
			sj = jObject.optString("sj");
			cph = jObject.optString("cph");
			dsrxm = jObject.optString("dsrxm");
			frdwmc = jObject.optString("frdwmc");
			state = jObject.optString("state");
		
			// The JSON key is "wsInfo", not the field name. If the array is absent or empty, the
			// list is left as it is.
			JSONArray array = jObject.optJSONArray("wsInfo");
			
			if(array != null && array.length() > 0){
			
					// Children are appended to the current list, so a second fromJson call on the
					// same object adds to the entries already there. getJSONObject throws
					// JSONException if an element is not an object, which leaves the list partly
					// filled.
					for(int i = 0 ; i <array.length();i++){
						wsinfos.add((WSInfo)(new WSInfo()).fromJson(array.getJSONObject(i)));
					}
			}

		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		// Only these eleven columns are written. wsid, wsname, wsurl, uid, spyj and sfty from
		// CREAT_TABLE get no value here, so an insert leaves them null.
		ContentValues cv = new ContentValues();
			
				cv.put("id", id);
				cv.put("ajbh", ajbh);
				cv.put("ajlx", ajlx);
				cv.put("wfqj",wfqj);
				cv.put("ay", ay);
				cv.put("jjcd",jjcd);
				cv.put("sj",sj);
				cv.put("cph",cph);
				cv.put("dsrxm",dsrxm);
				cv.put("frdwmc",frdwmc);
				cv.put("state", state);
		return cv;
	}
	@Override
	public Object fromCursor(Cursor c) {
		
		// Each column is found by name, so the order of the reads does not matter. The cursor must
		// already be on a row and must include all ten of these columns.
		id= c.getString(c.getColumnIndex("id"));
		ajbh= c.getString(c.getColumnIndex("ajbh"));
		ajlx= c.getString(c.getColumnIndex("ajlx"));
		wfqj= c.getString(c.getColumnIndex("wfqj"));
		ay= c.getString(c.getColumnIndex("ay"));
		sj=c.getString(c.getColumnIndex("sj"));
		cph=c.getString(c.getColumnIndex("cph"));
		dsrxm=c.getString(c.getColumnIndex("dsrxm"));
		frdwmc=c.getString(c.getColumnIndex("frdwmc"));
		state = c.getString(c.getColumnIndex("state"));
        return this;
	}

}
