/*
 * Holds one structure record for the T_Sys_Structure table and converts it between a Cursor row,
 * ContentValues, an upload JSON payload and raw SQL insert and delete strings. fromCursor copies
 * every column into the fields and then adds photo paths from _getUploadFiles. It adds either all
 * of those paths or only the last one, depending on the type given at construction. toJson writes
 * field names and values as two parallel arrays whose indexes must match. fromContentValues and
 * fromJson build nothing and return null.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.parser.ISQLString;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StructureThing extends CommonUploadableObject implements IContentValueAble,IJsonAble,IFromCursor,ISQLString{

	public final static String TABLE_NAME="T_Sys_Structure";
	/**
	 * Besides the columns that INSERT_SQL writes, the table also has Notes and actions. Rows added
	 * through getInsertSQLString leave those two columns NULL, while toContentValues fills them.
	 */
	public final static String CREAT_TABLE="create table "+TABLE_NAME+" (_id integer primary key autoincrement,"+
	"OrgStrucCode text,RoadID text,RoadCode text,StrucID text,StructureName text,StructureType text,"+
	"Stake real,NumLongitude real,NumLatitude real,UploadState integer,Location text,OrganName text,Notes text,actions integer,date text,direction text" +
			");";
	public final static String Clear_CREAT_TABLE="delete from "+TABLE_NAME;
	/**
	 * The placeholders follow the column list in order. UploadState is the literal 3 rather than a
	 * placeholder, so getInsertSQLString must pass exactly thirteen arguments in this same order:
	 * six text, three numbers, then four text.
	 */
	private final static String INSERT_SQL="insert into "+TABLE_NAME+" (OrgStrucCode, RoadID, RoadCode, StrucID, StructureName, StructureType, "+
	"Stake, NumLongitude, NumLatitude,Location, UploadState,OrganName,date,direction) "+
	"values(%s,%s,%s,%s,%s,%s,%f,%f,%f,%s,3,%s,%s,%s)";
	
	/**
	 * The %s takes a further condition, so any delete built from this fragment never touches rows
	 * whose UploadState is 0.
	 */
	private final static String DELETE_SQL_BY_ROADID=" UploadState != 0 and %s "; 
	private String OrgStrucCode=null;
	private String RoadID=null;
	private String RoadCode=null;
	private String StrucID=null;
	private String StructureName=null;
	
	private String StructureType=null;
	private Float Stake=null;
	private Double NumLongitude=null;
	private Double NumLatitude=null;
	private String Location;
	private String Notes;
	private String OrganName;
	/**
	 * With 0, fromCursor adds every upload file path to photoURLs. Any other value adds only the
	 * last path.
	 */
	private int type = 0;
	private String date,direction;
	
	/**
	 * Because this is a set, a path that fromCursor adds twice is kept once. fromCursor adds to
	 * whatever the set already holds and never clears it.
	 */
	private Set<String> photoURLs;
	private Integer actions;
	
	public StructureThing(){
		photoURLs=new HashSet<String>();
		// The main key is a braced random UUID string. It stays until setStrucID or fromCursor
		// replaces it with a stored value.
		StrucID="{"+UUID.randomUUID().toString()+"}";
		actions = 0;
	}
	
	public StructureThing(int type){
		this.photoURLs = new HashSet<String>();
		StrucID="{"+UUID.randomUUID().toString()+"}";
		actions = 0;
		this.type = type;
	}
	
	public Set<String> getPhotoURLs() {
		return this.photoURLs;
	}

	/**
	 * Keeps the given set itself. If it is null, a later fromCursor throws NullPointerException as
	 * soon as there is a file path to add.
	 */
	public void setPhotoURLs(Set<String> urls) {
		this.photoURLs = urls;
	}
	
	public void setDate(String date){
		this.date = date;
	}
	public String getDate(){
		return this.date;
	}
	public String getLocation() {
		return Location;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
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

	public String getStrucID() {
		return StrucID;
	}

	public void setStrucID(String strucID) {
		StrucID = strucID;
	}

	public String getOrganName() {
		return OrganName;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public Integer getActions() {
		return actions;
	}

	public void setActions(Integer actions) {
		this.actions = actions;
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
		// Paired with _getMainKeyFieldName, which returns "StrucID", so this record is identified
		// by the UUID text and not by _id.
		return StrucID;
	}

	@Override
	public ContentValues toContentValues() {
		// Puts _id and UploadState from the base class next to every table column. Null fields are
		// stored as null values, and photo paths are not included.
		ContentValues cv = new ContentValues();
		cv.put("_id", get_id());
		cv.put("UploadState", getUploadState());
		cv.put("OrgStrucCode", OrgStrucCode);
		cv.put("RoadID", RoadID);
		cv.put("RoadCode", RoadCode);
		cv.put("StrucID", StrucID);
		cv.put("StructureName", StructureName);
		cv.put("StructureType", StructureType);
		cv.put("Stake", Stake);
		cv.put("NumLongitude", NumLongitude);
		cv.put("NumLatitude", NumLatitude);
		cv.put("Location", Location);
		cv.put("Notes", Notes);
		cv.put("OrganName", OrganName);
		cv.put("actions", actions);
		cv.put("date", date);
		cv.put("direction", direction);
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
		// Action is taken from the actions field. The value array is wrapped in an outer array
		// below, so FieldValue holds a list with a single row.
		json.put("table",TABLE_NAME);	
		json.put("Action", this.getActions());
		JSONArray pArrayName=new JSONArray();
		JSONArray pArryValue=new JSONArray();
		
		pArrayName.put(0, "OrgStrucCode");
		pArryValue.put(0,OrgStrucCode);
		
		pArrayName.put(1, "RoadID");
		pArryValue.put(1,RoadID);
		
		pArrayName.put(2, "RoadCode");
		pArryValue.put(2,RoadCode);
		
		pArrayName.put(3, "StrucID");
		pArryValue.put(3,StrucID);
		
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
		
		pArrayName.put(9, "OrganName");
		pArryValue.put(9,OrganName);
		
		pArrayName.put(10, "date");
		pArryValue.put(10,date);
		
		pArrayName.put(11, "direction");
		pArryValue.put(11,direction);
		
		// Location is the one stored text column that is not sent. Notes is the last entry, at
		// index 12.
		pArrayName.put(12, "Notes");
		pArryValue.put(12,Notes);
		
		json.put("FieldEngName", pArrayName);
		JSONArray pArray=new JSONArray();
		pArray.put(pArryValue);
		json.put("FieldValue", pArray);
		return json;
	}

	@Override
	public Object fromCursor(Cursor cursor) {
		// Reads columns by name, so the cursor must come from a query that selects all of these
		// columns and already sits on a row.
		this.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		this.setUploadState(cursor.getInt(cursor.getColumnIndex("UploadState")));
		this.RoadID=cursor.getString(cursor.getColumnIndex("RoadID"));
		this.RoadCode=cursor.getString(cursor.getColumnIndex("RoadCode"));
		this.OrgStrucCode=cursor.getString(cursor.getColumnIndex("OrgStrucCode"));
		this.StrucID=cursor.getString(cursor.getColumnIndex("StrucID"));
		this.StructureName=cursor.getString(cursor.getColumnIndex("StructureName"));
		this.StructureType=cursor.getString(cursor.getColumnIndex("StructureType"));
		this.Stake=cursor.getFloat(cursor.getColumnIndex("Stake"));
		this.NumLongitude=cursor.getDouble(cursor.getColumnIndex("NumLongitude"));
		this.NumLatitude=cursor.getDouble(cursor.getColumnIndex("NumLatitude"));
		this.Location=cursor.getString(cursor.getColumnIndex("Location"));
		this.Notes=cursor.getString(cursor.getColumnIndex("Notes"));
		this.OrganName = cursor.getString(cursor.getColumnIndex("OrganName"));
		this.actions = cursor.getInt(cursor.getColumnIndex("actions"));
		this.direction = cursor.getString(cursor.getColumnIndex("direction"));
		this.date = cursor.getString(cursor.getColumnIndex("date"));
		
		// With type 0, every file's absolute path is added. Otherwise only the last element is
		// added, and nothing at all when the array is null or empty.
		File[] uploadableFiles = _getUploadFiles();
		if(this.type == 0){
			if (uploadableFiles != null) {
				for (File uplodableFile : uploadableFiles) {
					this.photoURLs.add(uplodableFile.getAbsolutePath());
				}
			}
		}else if (uploadableFiles != null && uploadableFiles.length > 0){
			photoURLs.add(uploadableFiles[uploadableFiles.length - 1].getAbsolutePath());
		}
		this.setPhotoURLs(photoURLs);
		return this;
	}

	// Doubles single quotes so the value can sit inside a SQL string literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// Quotes an escaped text value for SQL, or gives the bare word null when unset.
	private static String sqlText(String value) {
		return value == null ? "null" : "'" + escapeSql(value) + "'";
	}

	@Override
	public String getInsertSQLString() {
		// Text values are quote-escaped and wrapped in single quotes, or written as null when unset. Numbers use %f, so a stake
		// of 12.5 is written as 12.500000. A null number prints as the bare word null, which SQL
		// reads as NULL.
		return String.format(
				INSERT_SQL, 
				sqlText(getOrgStrucCode()),
				sqlText(getRoadID()),
				sqlText(getRoadCode()),
				sqlText(getStrucID()),
				sqlText(getStructureName()),
				sqlText(getStructureType()),
				getStake(),
				getNumLongitude(),
				getNumLatitude(),
				sqlText(getLocation()),
				sqlText(getOrganName()),
				sqlText(getDate()),
				sqlText(getDirection())
				);
	}

	@Override
	public String getDeleteSQLByRoadId(String RoadId) {
		// Any quote in the road id is doubled first: "A'1" gives " UploadState != 0 and
		// RoadID='A''1'  ". A null id yields RoadID='null'.
		return String.format(DELETE_SQL_BY_ROADID, String.format(" RoadID='%s' ",escapeSql(RoadId)));
	}

	@Override
	public boolean _deleteOnAfterUploaded() {
		return false;
	}

	@Override
	public String _getMainKeyFieldName() {
		// Must match the column whose value _getMainKeyFieldValue returns.
		return "StrucID";
	}
	
	
}
