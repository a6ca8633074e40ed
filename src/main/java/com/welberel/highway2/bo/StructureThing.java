/*
 * Models one road structure record for local SQLite storage and upload, holding its identity,
 * road, type, stake, coordinates, notes, an action flag and a set of attachment paths. The
 * no-argument constructor gives each new record a brace-wrapped random UUID as StrucID, and
 * fromCursor overwrites it when the record is loaded from a row. Rows move through toContentValues
 * and fromCursor using the columns of CREAT_TABLE. toJson builds a payload for T_Sys_Structure
 * from parallel name and value arrays. getInsertSQLString and getDeleteSQLByRoadId build raw SQL
 * text by formatting escaped values into fixed templates.
 */
package com.welberel.highway2.bo;

import android.content.ContentValues;
import android.database.Cursor;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.IContentValueAble;
import com.welberel.highway2.db.IFromCursor;
import com.welberel.highway2.db.IJsonAble;
import com.welberel.highway2.db.ISQLString;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 路内构造物
 */
public class StructureThing extends CommonUploadableObject
	implements IContentValueAble, IJsonAble, IFromCursor, ISQLString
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
	 * Kept as its own column next to RoadID in the row mapping, the JSON payload and the insert
	 * statement.
	 */
	private String RoadCode = null;
	
	/***
	 * 构造物ID
	 */
	private String StrucID = null;
	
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
	
	private String OrganName;
	
	/**
	 * Location is stored in the table and sent in the insert statement, but neither Location nor
	 * Note is among the fields toJson sends.
	 */
	private String Location;
	private String Note;
	/**
	 * 附件列表
	 */
	private Set<String> photoURLs = new HashSet<String>();
	
	/***
	 * 添加/修改标志
	 */
	private Integer actions = 0;
	
	public StructureThing()
	{
		// Wrapping the UUID in braces gives a 38-character key; only records built in memory keep
		// it, since fromCursor replaces it with the stored StrucID.
		StrucID = "{" + UUID.randomUUID().toString() + "}";
	}
	
	public Set<String> getPhotoURLs()
	{
		return photoURLs;
	}
	/**
	 * Replaces the set reference itself, so fromCursor later adds attachment paths into whatever
	 * set was passed here.
	 */
	public void setPhotoURLs(Set<String> photoURLs)
	{
		this.photoURLs = photoURLs;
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

	public String getStrucID() {
		return StrucID;
	}

	public void setStrucID(String strucID) {
		StrucID = strucID;
	}

	@Override
	public String _getMainKeyFieldName()
	{
		// Pairs with _getMainKeyFieldValue, so the record is identified by StrucID rather than by
		// the autoincrement _id.
		return "StrucID";
	}

	public String getOrganName()
	{
		return OrganName;
	}

	public void setOrganName(String organName)
	{
		OrganName = organName;
	}

	
	public Integer getActions()
	{
		return actions;
	}

	public void setActions(Integer actions)
	{
		this.actions = actions;
	}

	@Override
	public JSONObject toJson() throws JSONException
	{
		// Builds two parallel arrays: FieldEngName holds column names and FieldValue holds a
		// single row whose entry at each index is the value for the name at that same index, so a
		// new field needs the same index in both.
		JSONObject jObject = new JSONObject();//生成一个json对象
		jObject.put("table",
				"T_Sys_Structure");//将表的名字
		// Action carries the actions field as it stands.
		jObject.put("Action",getActions());//编辑的标志
		JSONArray jArrayKey = new JSONArray();//存字段名字的json数组
		JSONArray jArray = new JSONArray();//存字段的有值
		
		jArrayKey.put(0, "OrgStrucCode");
		jArray.put(0, this.OrgStrucCode);
		
		jArrayKey.put(1, "RoadID");
		jArray.put(1, this.RoadID);
		
		jArrayKey.put(2, "RoadCode");
		jArray.put(2, this.RoadCode);
		
		jArrayKey.put(3, "StrucID");
		jArray.put(3, this.StrucID);
		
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
		
		// The value is written before its name here, but both use index 9, so the name and value
		// still line up.
		jArray.put(9, this.OrganName);
		jArrayKey.put(9,"OrganName");
		
		jObject.put("FieldEngName", jArrayKey);
		JSONArray jArrayValue = new JSONArray();
		jArrayValue.put(jArray);
		jObject.put("FieldValue", jArrayValue);
		
		return jObject;
	}

	@Override
	public Object fromJson(JSONObject jObject) throws JSONException
	{
		return null;
	}

	@Override
	public Object _getMainKeyFieldValue()
	{
		return this.StrucID;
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
		return "T_Sys_Structure";
	}

	@Override
	public Object fromCursor(Cursor c)
	{
		// Columns are looked up by name, so their order in the table does not matter, but each
		// named column must exist in the cursor's result.
		this.set_id(c.getInt(c.getColumnIndex("_id")));
		this.setUploadState(c.getInt(c.getColumnIndex("UploadState")));
		this.RoadID=c.getString(c.getColumnIndex("RoadID"));
		this.RoadCode=c.getString(c.getColumnIndex("RoadCode"));
		this.OrgStrucCode=c.getString(c.getColumnIndex("OrgStrucCode"));
		this.StrucID=c.getString(c.getColumnIndex("StrucID"));
		this.StructureName=c.getString(c.getColumnIndex("StructureName"));
		this.StructureType=c.getString(c.getColumnIndex("StructureType"));
		this.Stake=c.getFloat(c.getColumnIndex("Stake"));
		this.NumLongitude=c.getDouble(c.getColumnIndex("NumLongitude"));
		this.NumLatitude=c.getDouble(c.getColumnIndex("NumLatitude"));
		this.Location=c.getString(c.getColumnIndex("Location"));
		this.Note=c.getString(c.getColumnIndex("Note"));
		this.OrganName=c.getString(c.getColumnIndex("OrganName"));
		this.actions=c.getInt(c.getColumnIndex("actions"));
		
        // Attachment paths come from the base class's upload files rather than from a column; each
        // absolute path is added to the set, so a path that appears twice is kept once.
        File[] files = this._getUploadFiles();
        if (files != null)
        {
            for (File f : files)
               photoURLs.add(f.getAbsolutePath());
        }
        this.setPhotoURLs(photoURLs);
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
	 // _id and UploadState come from the base class, and actions is stored so the edit flag
	 // survives a round trip through fromCursor.
	 valuse.put("_id", this.get_id());
	 valuse.put("UploadState", this.getUploadState());
	 valuse.put("OrgStrucCode", this.OrgStrucCode);
	 valuse.put("RoadID", this.RoadID);
	 valuse.put("RoadCode", this.RoadCode);
	 valuse.put("StrucID", this.StrucID);
	 valuse.put("StructureName", this.StructureName);
	 valuse.put("StructureType", this.StructureType);
	 valuse.put("Stake", this.Stake);
	 valuse.put("NumLongitude", this.NumLongitude);
	 valuse.put("NumLatitude", this.NumLatitude);
	 valuse.put("Location", this.Location);
	
	 valuse.put("Note", this.Note);
	 valuse.put("OrganName", this.OrganName);
	 valuse.put("actions", this.actions);
	
		return valuse;
	}
	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "T_Sys_Structure";
	/**
	 * 创建表SQL
	 */
	public static final String CREAT_TABLE = "create table " + TABLE_NAME + " (" +
			"_id integer primary key autoincrement," +
			"OrgStrucCode text,RoadID text,RoadCode text,StrucID text," +
			"StructureName text,StructureType text,Stake real,NumLongitude real," +
			"NumLatitude real,UploadState integer,Location text," +
			"OrganName text,Note text,actions integer" +
			");";
	/**
	 * Removes every row but keeps the table.
	 */
	public static final String Clear_CREAT_TABLE="delete from "+TABLE_NAME;
	/**
	 * 插入语句
	 */
	private static final String INSERT_SQL = "insert into " + TABLE_NAME + " (" +
			"OrgStrucCode, RoadID, RoadCode, StrucID, StructureName, StructureType, Stake, NumLongitude, NumLatitude," +
			"Location, UploadState,OrganName) " +
			"values(%s,%s,%s,%s,%s,%s,%f,%f,%f,%s,3,%s)";
	
	/**
	 * The %s receives the road clause from getDeleteSQLByRoadId, and rows whose UploadState is 0
	 * are never matched.
	 */
	private static final String DELETE_SQL_BY_ROADID = " UploadState != 0 and %s ";

	/**
	 * 转义单引号，作为SQL字符串字面量
	 */
	private static String escapeSql(String value)
	{
		// Doubles each single quote so the value can sit inside '...' as a literal; for example
		// a'b becomes a''b. String.valueOf turns null into the text null, so a missing field is
		// written as the quoted text 'null' rather than SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public String getInsertSQLString()
	{
		// Strings fill the %s slots already quoted and escaped, and Stake and the coordinates fill
		// %f slots, which print six decimals, so a stake of 12.5 becomes 12.500000. The template
		// fixes UploadState at 3, does not insert Note or actions, and its column list order must
		// match the argument order.
		String sql = String.format(INSERT_SQL,
				"'" + escapeSql(this.getOrgStrucCode()) + "'", "'" + escapeSql(this.getRoadID()) + "'", "'" + escapeSql(this.getRoadCode()) + "'",
				"'" + escapeSql(this.getStrucID()) + "'", "'" + escapeSql(this.getStructureName()) + "'",
				"'" + escapeSql(this.getStructureType()) + "'", this.getStake(), this.getNumLongitude(), this.getNumLatitude(),
				"'" + escapeSql(this.getLocation()) + "'", "'" + escapeSql(this.getOrganName()) + "'");
		return sql;
	}

	@Override
	public String getDeleteSQLByRoadId(String roadId)
	{
		String sql = " RoadID='%s' ";
		// For roadId G1 the result is UploadState != 0 and RoadID='G1', a condition without the
		// WHERE keyword; a quote in the id is doubled by escapeSql first.
		sql = String.format(sql, escapeSql(roadId));
		return String.format(DELETE_SQL_BY_ROADID, sql);
	}
}
