/*
 * Holds one row of T_ZHIFA_TYPE_XCDJ3, which adds KouFen, XCPL, ZGQX and a Type2Id string to the
 * Id, DJName, XH and Score columns. Values come in through fromJson, go to SQLite through
 * toContentValues, and come back through fromCursor. The column list in CREAT_TABLE and the keys
 * used by those three methods must stay identical, because each looks columns up by name.
 */
package com.welberel.highway2.app.feature.unable.bozhifa;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeXCDJ3 implements IFromCursor,IJsonAble,IContentValueAble{
    public static final String TABLE_NAME = "T_ZHIFA_TYPE_XCDJ3";
	
	/**
	 * Score and KouFen are declared float; XH, XCPL and ZGQX integer; Id, DJName and Type2Id text.
	 * No key or constraint is declared.
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME
			+ " (Id text," 
			+"DJName text,"
			+"XH integer,"
			+"Score float,"
			+"KouFen float,"
			+"XCPL integer," 
			+"ZGQX integer," 
			+"Type2Id text);";
	public static final String Clear_TABLE = "delete from " + TABLE_NAME;

    
	
	/**
	 * The boxed numeric fields and Type2Id start as null until fromJson, fromCursor or a setter
	 * fills them, and toContentValues writes NULL for any still unset.
	 */
	private String Id;
	private String DJName="";
	private Integer XH;
	private Float Score;
	private Float KouFen;
	private Integer XCPL;
	private Integer ZGQX;//整改
	private String Type2Id;
	
	@Override
	public JSONObject toJson() throws JSONException {
		return null;
	}

	/**
	 * Five values are parsed from strings: XH, XCPL and ZGQX with Integer.parseInt, and Score and
	 * KouFen with Float.parseFloat. A missing key gives "" from optString, and the parse throws
	 * NumberFormatException, leaving any fields assigned before it already changed. A value of "7"
	 * for XCPL becomes the Integer 7.
	 */
	@Override
	public Object fromJson(JSONObject json) throws JSONException {
		this.Id = json.optString("Id");
		this.DJName = json.optString("DJName");
		this.XH = Integer.parseInt(json.optString("XH"));
		this.Score = Float.parseFloat(json.optString("Score"));
		this.KouFen = Float.parseFloat(json.optString("KouFen"));
		this.XCPL = Integer.parseInt(json.optString("XCPL"));
		this.ZGQX = Integer.parseInt(json.optString("ZGQX"));
		this.Type2Id = json.optString("Type2Id");
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues cv) {
		return null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("Id",this.Id);
		cv.put("DJName",this.DJName);
		cv.put("XH",this.XH);
		cv.put("Score",this.Score);
		cv.put("KouFen",this.KouFen);
		cv.put("XCPL",this.XCPL);
		cv.put("ZGQX",this.ZGQX);
		cv.put("Type2Id",this.Type2Id);
		return cv;
	}

	

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getDJName() {
		return DJName;
	}

	public void setDJName(String dJName) {
		DJName = dJName;
	}

	public Integer getXH() {
		return XH;
	}

	public void setXH(Integer xH) {
		XH = xH;
	}

	public Float getScore() {
		return Score;
	}

	public void setScore(Float score) {
		Score = score;
	}

	public Float getKouFen() {
		return KouFen;
	}

	public void setKouFen(Float kouFen) {
		KouFen = kouFen;
	}

	public Integer getXCPL() {
		return XCPL;
	}

	public void setXCPL(Integer xCPL) {
		XCPL = xCPL;
	}

	public Integer getZGQX() {
		return ZGQX;
	}

	public void setZGQX(Integer zGQX) {
		ZGQX = zGQX;
	}

	public String getType2Id() {
		return Type2Id;
	}

	public void setType2Id(String type2Id) {
		Type2Id = type2Id;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		this.Id = cursor.getString(cursor.getColumnIndex("Id"));
		this.DJName = cursor.getString(cursor.getColumnIndex("DJName"));
		this.XH = cursor.getInt(cursor.getColumnIndex("XH"));
		this.Score = cursor.getFloat(cursor.getColumnIndex("Score"));
		this.KouFen = cursor.getFloat(cursor.getColumnIndex("KouFen"));
		this.XCPL = cursor.getInt(cursor.getColumnIndex("XCPL"));
		this.ZGQX = cursor.getInt(cursor.getColumnIndex("ZGQX"));
		this.Type2Id = cursor.getString(cursor.getColumnIndex("Type2Id"));
		return this;
	}

}
