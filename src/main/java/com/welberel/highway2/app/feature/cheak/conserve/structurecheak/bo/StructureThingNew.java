/*
 * Holds one structure record for the T_Sys_Structurenew table. A record is filled from a server
 * JSON object or a Cursor row and written out as ContentValues or an upload JSON payload. Its key
 * is the braced UUID in id, which fromJson replaces with the server's StrucID. fromCursor turns
 * NULL numeric columns back into null. RoadName is kept only in memory, because no column or
 * payload entry holds it.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StructureThingNew extends CommonUploadableObject implements IContentValueAble,IJsonAble,IFromCursor{

	public final static String TABLE_NAME="T_Sys_Structurenew";
	/**
	 * There is no StrucID column; the key is stored in the id text column. The table also has no
	 * RoadName column.
	 */
	public final static String CREAT_TABLE="create table "+TABLE_NAME+" (_id integer primary key autoincrement, "+
	"id text, OrgStrucCode text,RoadID text,RoadCode text,StructureName text,StructureType text,"+
	"Stake real,NumLongitude real,NumLatitude real,UploadState integer,Location text,Note text);";
	public final static String Clear_TABLE="delete from "+TABLE_NAME;
	private String OrgStrucCode=null;
	private String RoadID=null;
	private String RoadCode=null;
	private String StructureName=null;
	
	private String StructureType=null;
	private Float Stake=null;
	private Double NumLongitude=null;
	private Double NumLatitude=null;
	private String Location;
	private String Note;
	private String id = null;

	/**
	 * Starts as an empty string rather than null, so getRoadName gives "" until fromJson or
	 * setRoadName sets it.
	 */
	private String RoadName = "";

	public StructureThingNew(){
		// A random braced UUID keeps a new record unique until fromJson or fromCursor overwrites
		// the id.
		id="{"+UUID.randomUUID().toString()+"}";
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getOrgStrucCode() {
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode) {
		OrgStrucCode = orgStrucCode;
	}

	public String getRoadID() {
		return RoadID;
	}

	public void setRoadID(String roadID) {
		RoadID = roadID;
	}

	public String getStructureName() {
		return StructureName;
	}

	public void setStructureName(String structureName) {
		StructureName = structureName;
	}

	public String getStructureType() {
		return StructureType;
	}

	public void setStructureType(String structureType) {
		StructureType = structureType;
	}

	public Float getStake() {
		return Stake;
	}

	public void setStake(Float stake) {
		Stake = stake;
	}

	public Double getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(Double numLongitude) {
		NumLongitude = numLongitude;
	}

	public Double getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(Double numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getRoadCode() {
		return RoadCode;
	}

	public void setRoadCode(String roadCode) {
		RoadCode = roadCode;
	}

	@Override
	public String _getTableName() {
		return TABLE_NAME;
	}

	@Override
	public boolean hasChildObjects() {
		return false;
	}

	@Override
	public Object _getMainKeyFieldValue() {
		// Paired with _getMainKeyFieldName, which returns "id", the text column, not the
		// autoincrement _id.
		return this.id;
	}

	@Override
	public ContentValues toContentValues() {
		// Writes every table column, including _id and UploadState from the base class. RoadName
		// has no column here.
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("OrgStrucCode", OrgStrucCode);
		cv.put("RoadID", RoadID);
		cv.put("RoadCode", RoadCode);
		cv.put("StructureName", StructureName);
		cv.put("StructureType", StructureType);
		cv.put("Stake", Stake);
		cv.put("NumLongitude", NumLongitude);
		cv.put("NumLatitude", NumLatitude);
		cv.put("Location", Location);
		cv.put("Note", Note);
		cv.put("id",this.id);
		return cv;
	}

	@Override
	public Object fromContentValues(ContentValues values) {
		return null;
	}

	@Override
	public Object fromJson(JSONObject jsonObject) throws JSONException {
		// getString throws JSONException when a key is absent. StrucID, StructureName,
		// StructureType, RoadCode, RoadName and Stake are therefore all required.
		this.id = jsonObject.getString("StrucID");
		this.StructureName = jsonObject.getString("StructureName");
		this.StructureType = jsonObject.getString("StructureType");
		this.RoadCode = jsonObject.getString("RoadCode");
		this.RoadName = jsonObject.getString("RoadName");
		// Stake is parsed from its string form, so "12.5" becomes 12.5f. Text that is not a number
		// throws NumberFormatException.
		this.Stake = Float.parseFloat(jsonObject.getString("Stake"));
		// Loc is optional and read as [longitude, latitude]. ["113.2","23.1"] sets both. A
		// one-element array sets only longitude, and a missing Loc leaves both unchanged.
		JSONArray pcfm = jsonObject.optJSONArray("Loc");
		if(pcfm != null){
			if(pcfm.length() >= 1){
				this.NumLongitude = Double.parseDouble(pcfm.getString(0));
			}
			if(pcfm.length() >= 2){
				this.NumLatitude = Double.parseDouble(pcfm.getString(1));
			}
		}
		// OrgStrucCode, RoadID, Location and Note are not set here and keep their previous values.
		return this;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json=new JSONObject();
		json.put("table",TABLE_NAME);
		// Action is always 0 here, because this class has no actions field.
		json.put("Action", 0);
		
		JSONArray pArrayName=new JSONArray();
		JSONArray pArryValue=new JSONArray();
		
		pArrayName.put(0, "OrgStrucCode");
		pArryValue.put(0,OrgStrucCode);
		
		pArrayName.put(1, "RoadID");
		pArryValue.put(1,RoadID);
		
		pArrayName.put(2, "RoadCode");
		pArryValue.put(2,RoadCode);
		
		// The key goes out under the name "id" at index 3, the same position StructureThing uses
		// for StrucID.
		pArrayName.put(3, "id");
		pArryValue.put(3,id);
		
		pArrayName.put(4, "StructureName");
		pArryValue.put(4,StructureName);
		
		pArrayName.put(5, "StructureType");
		pArryValue.put(5,StructureType);
		
		pArrayName.put(6, "Stake");
		pArryValue.put(6,Stake);
		
		pArrayName.put(7, "NumLongitude");
		pArryValue.put(7,NumLongitude);
		
		pArrayName.put(8, "NumLatitude");
		pArryValue.put(8,NumLatitude);
		
		pArrayName.put(9, "Location");
		pArryValue.put(9,Location);
		
		pArrayName.put(10, "Note");
		pArryValue.put(10,Note);
		
		json.put("FieldEngName", pArrayName);
		JSONArray pArray=new JSONArray();
		// As in the other payloads, FieldValue is a list that holds a single row.
		pArray.put(pArryValue);
		json.put("FieldValue", pArray);
		return json;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.RoadID=cursor.getString(cursor.getColumnIndex("RoadID"));
		this.RoadCode=cursor.getString(cursor.getColumnIndex("RoadCode"));
		this.OrgStrucCode=cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
		this.StructureName=cursor.getString(cursor.getColumnIndex("StructureName"));
		this.StructureType=cursor.getString(cursor.getColumnIndex("StructureType"));
		// Each numeric column is checked with isNull first, so a stored NULL comes back as null
		// instead of a number.
		this.Stake=cursor.isNull(cursor.getColumnIndex("Stake"))?null:cursor.getFloat(cursor.getColumnIndex("Stake"));
		this.NumLongitude=cursor.isNull(cursor.getColumnIndex("NumLongitude"))?null:cursor.getDouble(cursor.getColumnIndex("NumLongitude"));
		this.NumLatitude=cursor.isNull(cursor.getColumnIndex("NumLatitude"))?null:cursor.getDouble(cursor.getColumnIndex("NumLatitude"));
		this.id = cursor.getString(cursor.getColumnIndex("id"));
		this.Location=cursor.getString(cursor.getColumnIndex("Location"));
		this.Note=cursor.getString(cursor.getColumnIndex("Note"));
		return this;
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

	@Override
	public String _getMainKeyFieldName() {
		return "id";
	}
	
	
}
