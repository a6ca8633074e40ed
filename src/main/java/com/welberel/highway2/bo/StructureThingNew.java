/*
 * Models a road structure record stored in T_Sys_Structurenew and keyed by a text id column.
 * Records arrive either from a server JSON object through fromJson, which reads StrucID into id
 * and a Loc array into longitude and latitude, or from a local row through fromCursor;
 * toContentValues writes the same columns back. toJson sends eleven named fields with the Action
 * flag fixed at 0. RoadName is filled only by fromJson and its setter and has no column in the
 * table.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 路内构造物
 */
public class StructureThingNew extends CommonUploadableObject
	implements IContentValueAble, IJsonAble, IFromCursor
{
	/***
	 * 机构代码
	 */
	private String OrgStrucCode = null;
	
	/***
	 * 所属路线编号
	 */
	private String RoadID = null;
	
	/**
	 * Read from JSON by fromJson, whereas RoadID and OrgStrucCode are set only from rows or
	 * setters.
	 */
	private String RoadCode = null;
	
	/***
	 * 构造物名称
	 */
	private String StructureName = null;
	
	/***
	 * 构造物类型(桥梁、涵洞、隧道)
	 */
	private String StructureType = null;
	
	/***
	 * 桩号
	 */
	private Float Stake = null;
	
	/***
	 * 经度
	 */
	private Double NumLongitude = null;
	
	/***
	 * 纬度
	 */
	private Double NumLatitude = null;
	
	
	private String Location;
	private String Note;
	/**
	 * Holds the record key: the constructor assigns a brace-wrapped UUID, which fromJson or
	 * fromCursor then replaces.
	 */
	private String id = null;
	
	 /**
	  * Starts as an empty string rather than null and is written to neither ContentValues, the
	  * table nor toJson, so a record rebuilt from a row keeps the empty default.
	  */
	 private String RoadName = "";
	
	public StructureThingNew()
	{
		id = "{" + UUID.randomUUID().toString() + "}";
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

	
	public String getLocation()
	{
		return Location;
	}

	public void setLocation(String location)
	{
		Location = location;
	}

	public String getNote()
	{
		return Note;
	}

	public void setNote(String note)
	{
		Note = note;
	}

	public String getOrgStrucCode()
	{
		return OrgStrucCode;
	}

	public void setOrgStrucCode(String orgStrucCode)
	{
		OrgStrucCode = orgStrucCode;
	}

	public String getRoadID()
	{
		return RoadID;
	}

	public void setRoadID(String roadID)
	{
		RoadID = roadID;
	}

	public String getStructureName()
	{
		return StructureName;
	}

	public void setStructureName(String structureName)
	{
		StructureName = structureName;
	}

	public String getStructureType()
	{
		return StructureType;
	}

	public void setStructureType(String structureType)
	{
		StructureType = structureType;
	}

	public Float getStake()
	{
		return Stake;
	}

	public void setStake(Float stake)
	{
		Stake = stake;
	}

	public Double getNumLongitude()
	{
		return NumLongitude;
	}

	public void setNumLongitude(Double numLongitude)
	{
		NumLongitude = numLongitude;
	}

	public Double getNumLatitude()
	{
		return NumLatitude;
	}

	public void setNumLatitude(Double numLatitude)
	{
		NumLatitude = numLatitude;
	}
	
	public String getRoadCode()
	{
		return RoadCode;
	}

	public void setRoadCode(String roadCode)
	{
		RoadCode = roadCode;
	}


	@Override
	public String _getMainKeyFieldName()
	{
		// Names the id column that pairs with _getMainKeyFieldValue, rather than the autoincrement
		// _id.
		return "id";
	}

	
	@Override
	public JSONObject toJson() throws JSONException
	{
		// Uses the same parallel-array scheme as StructureThing, with names and values at matching
		// indexes 0 to 10.
		JSONObject jObject = new JSONObject();//生成一个json对象
		jObject.put("table",
				TABLE_NAME);//将表的名字
		jObject.put("Action",0);//编辑的标志
		JSONArray jArrayKey = new JSONArray();//存字段名字的json数组
		JSONArray jArray = new JSONArray();//存字段的有值
		
		jArrayKey.put(0, "OrgStrucCode");
		jArray.put(0, this.OrgStrucCode);
		
		jArrayKey.put(1, "RoadID");
		jArray.put(1, this.RoadID);
		
		jArrayKey.put(2, "RoadCode");
		jArray.put(2, this.RoadCode);
		
		jArrayKey.put(3, "id");
		jArray.put(3, this.id);
		
		jArrayKey.put(4, "StructureName");
		jArray.put(4, this.StructureName);
		
		jArrayKey.put(5, "StructureType");
		jArray.put(5, this.StructureType);
		
		jArrayKey.put(6, "Stake");
		jArray.put(6, this.Stake);
		
		jArrayKey.put(7, "NumLongitude");
		jArray.put(7, this.NumLongitude);
		
		jArrayKey.put(8, "NumLatitude");
		jArray.put(8, this.NumLatitude);
		
		jArrayKey.put(9, "Location");
		jArray.put(9, this.Location);
		
		jArrayKey.put(10, "Note");
		jArray.put(10, this.Note);
		
		jObject.put("FieldEngName", jArrayKey);
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		
		return jObject;
	}
	
	@Override
	public Object fromJson(JSONObject jObject) throws JSONException
	{
		// getString throws JSONException when a key is absent, so StrucID, StructureName,
		// StructureType, RoadCode, RoadName and Stake are all required, while Loc is optional. The
		// server's StrucID becomes the local id and replaces the constructor's UUID.
		this.id = jObject.getString("StrucID");
		this.StructureName= jObject.getString("StructureName");
		this.StructureType= jObject.getString("StructureType");
		this.RoadCode=jObject.getString("RoadCode");
		this.RoadName=jObject.getString("RoadName");
		// Stake is read as text and then parsed, so a JSON value of 12.5 or "12.5" both yield
		// 12.5f, and a value that is not a number throws NumberFormatException.
		this.Stake= Float.parseFloat(jObject.getString("Stake"));
		
        // Loc is read by position as longitude then latitude. For ["116.3", "39.9"] both are set;
        // a one-element array sets only longitude; an empty or missing array leaves both
        // unchanged.
        JSONArray arrayPic = jObject.optJSONArray("Loc");
        if (arrayPic != null)
        {
            if (arrayPic.length() >= 1)
                NumLongitude = Double.parseDouble(arrayPic.getString(0));
            if (arrayPic.length() >= 2)
            	NumLatitude = Double.parseDouble(arrayPic.getString(1));
        }
        
        return this;
    }
	

	@Override
	public Object _getMainKeyFieldValue()
	{
		return this.id;
	}

	@Override
	public boolean _deleteOnAfterUploaded()
	{
		return false;
	}

	@Override
	public boolean hasChildObjects()
	{
		return false;
	}

	@Override
	public String _getTableName()
	{
		return TABLE_NAME;
	}

	@Override
	public Object fromCursor(Cursor c)
	{
		// Reads the same columns that toContentValues writes, including id, and leaves RoadName at
		// its current value.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.RoadID=c.getString(c.getColumnIndex("RoadID"));
		this.RoadCode=c.getString(c.getColumnIndex("RoadCode"));
		this.OrgStrucCode=c.getString(c.getColumnIndex("OrgStrucCode"));
		this.StructureName=c.getString(c.getColumnIndex("StructureName"));
		this.StructureType=c.getString(c.getColumnIndex("StructureType"));
		this.Stake=c.getFloat(c.getColumnIndex("Stake"));
		this.NumLongitude=c.getDouble(c.getColumnIndex("NumLongitude"));
		this.NumLatitude=c.getDouble(c.getColumnIndex("NumLatitude"));
		this.id=c.getString(c.getColumnIndex("id"));
		this.Location=c.getString(c.getColumnIndex("Location"));
		this.Note=c.getString(c.getColumnIndex("Note"));
		return this;
	}

	@Override
	public Object fromContentValues(ContentValues contentValues)
	{
		return null;
	}

	@Override
	public ContentValues toContentValues()
	{
		ContentValues valuse=new ContentValues();		
	 // Keys must match the column names in CREAT_TABLE below; the order of the puts does not
	 // matter, since ContentValues is keyed by name.
	 valuse.put("_id", this.get_id());
	 valuse.put("UploadState", this.getUploadState());
	 valuse.put("OrgStrucCode", this.OrgStrucCode);
	 valuse.put("RoadID", this.RoadID);
	 valuse.put("RoadCode", this.RoadCode);
	 valuse.put("StructureName", this.StructureName);
	 valuse.put("StructureType", this.StructureType);
	 valuse.put("Stake", this.Stake);
	 valuse.put("NumLongitude", this.NumLongitude);
	 valuse.put("NumLatitude", this.NumLatitude);
	 valuse.put("Location", this.Location);
	 valuse.put("Note", this.Note);
	 valuse.put("id", this.id);
	
		return valuse;
	}
	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "T_Sys_Structurenew";
	/**
	 * 创建表SQL
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (" +
			"_id integer primary key autoincrement," +
			" id text," + //数据表id
			" OrgStrucCode text,RoadID text,RoadCode text," +
			"StructureName text,StructureType text,Stake real,NumLongitude real," +
			"NumLatitude real,UploadState integer,Location text," +
			"Note text" +
			");";
	/**
	 * Removes every row but keeps the table.
	 */
	public static final String Clear_TABLE="delete from "+TABLE_NAME;
}
