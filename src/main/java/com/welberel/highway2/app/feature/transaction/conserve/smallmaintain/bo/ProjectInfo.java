/*
 * Holds one small-repair project record and converts it between an SQLite row, an upload JSON
 * payload and the in-memory object. A new instance stamps DBDate with the current time and takes a
 * braced random UUID as MasterID. fromCursor rebuilds the fields from a row of
 * T_Bussiness_GPDB_Master and then collects photo paths from the inherited _getUploadFiles.
 * toContentValues writes the columns that CREATE_TABLE declares, and toJson builds the
 * table-plus-parallel-arrays payload. Several inherited hooks are answered here with fixed values.
 */
package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.parser.IContentValueAble;
import com.welberel.highway2.app.data.parser.IFromCursor;
import com.welberel.highway2.app.data.parser.IJsonAble;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**小修工程
 */
public class ProjectInfo extends CommonUploadableObject implements IJsonAble,IFromCursor,IContentValueAble {
	// 上传状态：未上传
	public static final int US_NOT_IN_UPLOADING = 0;
	// 上传状态：正在上传文本
	public static final int US_UPLOADING_TEXT = 1;
	// 上传状态：正在上传照片
	public static final int US_UPLOADING_PHOTOS = 3;
	// 上传状态：文本已上传
	public static final int US_UPLOADED_TEXT = 2;
	// 上传状态：照片已上传
	public static final int US_UPLOADED_PHOTOS = 4;
	
    /**
     * Same table name that CREATE_TABLE, Clear_TABLE and toJson spell out as literals, so renaming
     * the table means changing all four places.
     */
    public static final String TABLE_NAME = "T_Bussiness_GPDB_Master";
    
    /**
     * Primary key reported by _getMainKeyFieldValue. The constructor fills it with a fresh value,
     * and fromCursor overwrites it with the stored one.
     */
    private String MasterID = null; 
    private String ProjectName = null; 
    private String ProjectType = null;
    private String Notes = null; 
    private String PlanFinishDate = null;  
    /**
     * Defaults to the creation time as fixed-width yyyy-MM-dd HH:mm:ss text, so within that format
     * a plain string comparison sorts these values in time order.
     */
    private String DBDate = null;   
    private String SjFinishDate = null; 
    private String OrganName = null; 
    private String OrganID = null; 
    private String RoadID = null; 
    private String RoadName = null;
    private String UserName = null; 
    private String UserID = null; 
    private String sbdate = null;
    private String Reportedpeople = null; 
    private String Completedby = null;
    private String JDR = null;
    private String GZLX = null;
    /**
     * The only field with a non-null default (0), so toJson and toContentValues send 0 rather than
     * null when no location was ever set.
     */
    private Float Location = 0F;
    private String RecordAddress = null;
    /**
     * Photo paths. Because this is a set, the same absolute path added twice by fromCursor is kept
     * once; the set is written neither to the table nor to the JSON payload.
     */
    private Set<String> photoURLs = new HashSet<String>();
    /**
     * Boxed, so the coordinates stay null until a setter or fromCursor supplies a value;
     * toContentValues and toJson pass a null through as an SQL NULL or a JSON null.
     */
    private Double NumLongitude = null;    
    private Double NumLatitude = null;  
    /**
     * Boxed integer with no default, so it is null on a new instance until set.
     */
    private Integer CType;
    
    /**
     * 构造函数
     */
    public ProjectInfo() {
        //1. 填入缺省值
        String strNowDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
        // A new SimpleDateFormat is built on each construction, so no formatter state is shared
        // between instances. The MasterID set next is "{" plus a 36-character UUID plus "}", 38
        // characters in all, drawn afresh per instance.
        this.setDBDate(strNowDate);

        //2. 为主键分配初始值
        this.setMasterID("{" + UUID.randomUUID().toString() + "}");
    }
    
	public void setMasterID(String masterID) {
		this.MasterID = masterID;
	}
	
	public String getMasterID() {
		return this.MasterID;
	}
	
	public void setProjectName(String projectName) {
		this.ProjectName = projectName;
	}
	
	public String getProjectName() {
		return this.ProjectName;
	}
	
	public void setProjectType(String projectType) {
		this.ProjectType = projectType;
	}
	
	public String getProjectType() {
		return this.ProjectType;
	}
	
	public void setPlanFinishDate(String planFinishDate) {
		this.PlanFinishDate = planFinishDate;
	}
	
	public String getPlanFinishDate() {
		return this.PlanFinishDate;
	}

	/**
	 * @return 返回 Notes。
	 */
	public String getNotes() {
		return Notes;
	}

	/**
	 * @param notes 要设置的 notes。
	 */
	public void setNotes(String notes) {
		Notes = notes;
	}

	/**
	 * @return 返回 dBDate。
	 */
	public String getDBDate() {
		return DBDate;
	}

	/**
	 * @param dBDate 要设置的 dBDate。
	 */
	public void setDBDate(String dBDate) {
		DBDate = dBDate;
	}

	/**
	 * @return 返回 completedby。
	 */
	public String getCompletedby() {
		return Completedby;
	}

	/**
	 * @param completedby 要设置的 completedby。
	 */
	public void setCompletedby(String completedby) {
		Completedby = completedby;
	}

	/**
	 * @return 返回 sjFinishDate。
	 */
	public String getSjFinishDate() {
		return SjFinishDate;
	}

	/**
	 * @param sjFinishDate 要设置的 sjFinishDate。
	 */
	public void setSjFinishDate(String sjFinishDate) {
		SjFinishDate = sjFinishDate;
	}

	/**
	 * @return 返回 organName。
	 */
	public String getOrganName() {
		return OrganName;
	}

	/**
	 * @param organName 要设置的 organName。
	 */
	public void setOrganName(String organName) {
		OrganName = organName;
	}

	/**
	 * @return 返回 roadName。
	 */
	public String getRoadName() {
		return RoadName;
	}

	/**
	 * @param roadName 要设置的 roadName。
	 */
	public void setRoadName(String roadName) {
		RoadName = roadName;
	}

	/**
	 * @return 返回 userID。
	 */
	public String getUserID() {
		return UserID;
	}

	/**
	 * @param userID 要设置的 userID。
	 */
	public void setUserID(String userID) {
		UserID = userID;
	}

	/**
	 * @return 返回 userName。
	 */
	public String getUserName() {
		return UserName;
	}

	/**
	 * @param userName 要设置的 userName。
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * @return 返回 location。
	 */
	public Float getLocation() {
		return Location;
	}

	/**
	 * @param location 要设置的 location。
	 */
	public void setLocation(Float location) {
		Location = location;
	}
	
	/**
	 * @return 返回 sbdate。
	 */
	public String getsbdate() {
		return sbdate;
	}

	/**
	 * @param sbdate 要设置的 sbdate。
	 */
	public void setsbdate(String sbdate) {
		this.sbdate = sbdate;
	}

	/**
	 * @return 返回 reportedpeople。
	 */
	public String getReportedpeople() {
		return Reportedpeople;
	}

	/**
	 * @param reportedpeople 要设置的 reportedpeople。
	 */
	public void setReportedpeople(String reportedpeople) {
		Reportedpeople = reportedpeople;
	}

	/**
	 * @return 返回 cType。
	 */
	public Integer getCType() {
		return CType;
	}

	/**
	 * @param type 要设置的 cType。
	 */
	public void setCType(Integer type) {
		CType = type;
	}

	/**
	 * @return 返回 JDR。
	 */
	public String getJDR() {
		return JDR;
	}

	/**
	 * @param jDR 要设置的 JDR。
	 */
	public void setJDR(String jDR) {
		JDR = jDR;
	}

	/**
	 * @return 返回 gZLX。
	 */
	public String getGZLX() {
		return GZLX;
	}

	/**
	 * @param form 要设置的 gZLX。
	 */
	public void setGZLX(String form) {
		GZLX = form;
	}
	
	/**
	 * @return 返回 RoadID。
	 */
	public String getRoadID() {
		return RoadID;
	}

	/**
	 * @param roadID 要设置的 RoadID。
	 */
	public void setRoadID(String roadID) {
		this.RoadID = roadID;
	}

	/**
	 * @return 返回 OrganID。
	 */
	public String getOrganID() {
		return OrganID;
	}

	/**
	 * @param organID 要设置的 OrganID。
	 */
	public void setOrganID(String organID) {
		this.OrganID = organID;
	}

	/**
	 * @return 返回 RecordAddress。
	 */
	public String getRecordAddress() {
		return RecordAddress;
	}

	/**
	 * @param recordAddress 要设置的 RecordAddress。
	 */
	public void setRecordAddress(String recordAddress) {
		this.RecordAddress = recordAddress;
	}
	
	/**
	 * @return 返回 NumLongitude。
	 */
	public Double getNumLongitude() {
		return NumLongitude;
	}

	/**
	 * @param numLongitude 要设置的 NumLongitude。
	 */
	public void setNumLongitude(Double numLongitude) {
		this.NumLongitude = numLongitude;
	}

	/**
	 * @return 返回 NumLatitude。
	 */
	public Double getNumLatitude() {
		return NumLatitude;
	}

	/**
	 * @param numLatitude 要设置的 NumLatitude。
	 */
	public void setNumLatitude(Double numLatitude) {
		this.NumLatitude = numLatitude;
	}
	
	/**
	 * @return PhotoURLs Set<String>
	 */
	public Set<String> getPhotoURLs() {
		// Returns the live set, not a copy, so callers that add or remove paths change this
		// object's state directly.
		return this.photoURLs;
	}

	/**
	 * @param setPhotoURLs 要设置的 PhotoURLs。
	 */
	public void setPhotoURLs(Set<String> setPhotoURLs) {
		// Replaces the set reference itself; passing null would make a later fromCursor fail when
		// it adds file paths.
		this.photoURLs = setPhotoURLs;
	}
    
    /**
     * 返回主键值。
     */
    @Override
    public Object _getMainKeyFieldValue() {
    	// Pairs with _getMainKeyFieldName, which names the same MasterID field.
    	return this.MasterID;
    }

    /**
     * 转换为Json对象。
     */
    @Override
	public JSONObject toJson() throws JSONException {
		// Payload shape is {table, Action: 0, FieldEngName: [names], FieldValue: [[values]]}. The
		// names and values are parallel arrays that are matched by index.
		JSONObject obj = new JSONObject();
		obj.put("table", "T_Bussiness_GPDB_Master");
		obj.put("Action", 0);				// 动作
		JSONArray FieldEngNameArray = new JSONArray(); 
		JSONArray fieldvalArray = new JSONArray();
        // put(index, value) pads the array when the index is beyond its current length, so the
        // out-of-order indices below still leave 0 to 22 each filled once. For example, put(2)
        // right after put(0) pads index 1, which the JDR pair later overwrites.
        FieldEngNameArray.put(0, "MasterID");
        fieldvalArray.put(0, this.MasterID);
        FieldEngNameArray.put(2, "ProjectName");
        fieldvalArray.put(2, this.ProjectName);
        FieldEngNameArray.put(3, "ProjectType");
        fieldvalArray.put(3, this.ProjectType);
        FieldEngNameArray.put(4, "Notes");
        fieldvalArray.put(4, this.Notes);
        FieldEngNameArray.put(5, "PlanFinishDate");
        fieldvalArray.put(5, this.PlanFinishDate);
        FieldEngNameArray.put(6, "DBDate");
        fieldvalArray.put(6, this.DBDate);
        FieldEngNameArray.put(8, "SjFinishDate");
        fieldvalArray.put(8, this.SjFinishDate);
        FieldEngNameArray.put(9, "OrganName");
        fieldvalArray.put(9, this.OrganName);
        FieldEngNameArray.put(10, "OrganID");
        fieldvalArray.put(10, this.OrganID);
        FieldEngNameArray.put(11, "RoadID");
        fieldvalArray.put(11, this.RoadID);
        FieldEngNameArray.put(12, "RoadName");
        fieldvalArray.put(12, this.RoadName);
        FieldEngNameArray.put(13, "UserName");
        fieldvalArray.put(13, this.UserName);
        FieldEngNameArray.put(14, "UserID");
        fieldvalArray.put(14, this.UserID);
        FieldEngNameArray.put(15, "sbdate");
        fieldvalArray.put(15, this.sbdate);
        FieldEngNameArray.put(17, "Reportedpeople");
        fieldvalArray.put(17, this.Reportedpeople);
        FieldEngNameArray.put(18, "Completedby");
        fieldvalArray.put(18, this.Completedby);
        FieldEngNameArray.put(19, "CType");
        fieldvalArray.put(19, this.CType);
        // JDR, GZLX and Location fill the slots 1, 7 and 16 left open above. A new field must take
        // an unused index in both arrays at once, or it will overwrite an existing name/value
        // pair.
        FieldEngNameArray.put(1, "JDR");
        fieldvalArray.put(1, this.JDR);
        FieldEngNameArray.put(7, "GZLX");
        fieldvalArray.put(7, this.GZLX);
        FieldEngNameArray.put(16, "Location");
        fieldvalArray.put(16, this.Location);
        // Indices 20 to 22 complete the arrays. Values keep their Java types, so Location, the
        // coordinates and CType go out as JSON numbers, or as null when unset.
        FieldEngNameArray.put(21, "NumLongitude");
        fieldvalArray.put(21, this.NumLongitude);
        FieldEngNameArray.put(22, "NumLatitude");
        fieldvalArray.put(22, this.NumLatitude);
        FieldEngNameArray.put(20, "RecordAddress");
        fieldvalArray.put(20, this.RecordAddress);
        obj.put("FieldEngName", FieldEngNameArray);
        JSONArray fieldValArray = new JSONArray();
        // Wrapping the single row array in another array gives FieldValue the form of a list of
        // rows, even though only one row is sent.
        fieldValArray.put(fieldvalArray);
        obj.put("FieldValue", fieldValArray);

		return obj;
	}

    /**
     * 从数据库记录转化为本对象。
     */
    @Override
    public Object fromCursor(Cursor curData) {
        // Columns are looked up by name, and getColumnIndex gives -1 for an absent name, so the
        // query must select every column read here. _id and UploadState go through the inherited
        // setters.
        this.set_id(curData.getInt(curData.getColumnIndex("_id")));
        this.setUploadState(curData.getInt(curData.getColumnIndex("UploadState")));
        this.Notes = curData.getString(curData.getColumnIndex("Notes"));
        this.MasterID = curData.getString(curData.getColumnIndex("MasterID"));  
        this.ProjectName = curData.getString(curData.getColumnIndex("ProjectName"));   
        this.ProjectType = curData.getString(curData.getColumnIndex("ProjectType"));   
        this.PlanFinishDate = curData.getString(curData.getColumnIndex("PlanFinishDate"));   
        this.DBDate = curData.getString(curData.getColumnIndex("DBDate"));   
        this.SjFinishDate = curData.getString(curData.getColumnIndex("SjFinishDate"));   
        this.RoadID = curData.getString(curData.getColumnIndex("RoadID"));  
        this.OrganName = curData.getString(curData.getColumnIndex("OrganName"));   
        this.OrganID = curData.getString(curData.getColumnIndex("OrganID"));     
        this.RoadName = curData.getString(curData.getColumnIndex("RoadName"));   
        this.UserName = curData.getString(curData.getColumnIndex("UserName"));   
        this.UserID = curData.getString(curData.getColumnIndex("UserID"));   
        this.sbdate = curData.getString(curData.getColumnIndex("sbdate"));   
        this.Reportedpeople = curData.getString(curData.getColumnIndex("Reportedpeople"));   
        this.Completedby = curData.getString(curData.getColumnIndex("Completedby"));      
        // getInt, getFloat and getDouble return primitives, so after these reads CType, Location
        // and both coordinates are boxed non-null values.
        this.CType = curData.getInt(curData.getColumnIndex("CType"));   
        this.JDR = curData.getString(curData.getColumnIndex("JDR"));   
        this.GZLX = curData.getString(curData.getColumnIndex("GZLX"));   
        this.Location = curData.getFloat(curData.getColumnIndex("Location"));     
        this.NumLongitude = curData.getDouble(curData.getColumnIndex("NumLongitude"));  
        this.NumLatitude = curData.getDouble(curData.getColumnIndex("NumLatitude"));  

        
        this.RecordAddress = curData.getString(curData.getColumnIndex("RecordAddress"));   
        
      //3. 获取本地文件中的PhotoURLs
        File[] files = _getUploadFiles();
        
        // 如果有上传文件
        if (files != null) {
        	
        	// Each file from _getUploadFiles is added by absolute path to the set already held, so
        	// paths present before this call are kept. A null array adds nothing.
        	for(File f : files) {
        		this.photoURLs.add(f.getAbsolutePath());
        	}
        }
        
        // Returns this same instance, now filled in, rather than a new object.
        return this;
    }

    /**
     * 获得主键字段的名字
     */
    @Override
    public String _getMainKeyFieldName() {
        return "MasterID";
    }

    @Override
    public String _getForeignKeyFieldName() {

        return null;
    }

    @Override
    public String _getTableName() {

        return null;
    }

    @Override
    public boolean hasChildObjects() {
        // Reports no children, in line with _getChildObjects returning null, so the record is
        // treated on its own with no dependent rows.
        return false;
    }

    @Override
    public Integer get_id() {
    	
        return null;
    }

    @Override
    public Integer getUploadState() {
        return null;
    }

    @Override
    public boolean _deleteOnAfterUploaded() {

        return true;
    }

    @Override
    public Object fromJson(JSONObject json) throws JSONException {
    	
    	return null;
    }

    /**
     * 表创建的SQL语句
     */
        public static final String CREATE_TABLE = "create table T_Bussiness_GPDB_Master"
            + " (_id integer primary key autoincrement,"
            + "MasterID text,"
            + "ProjectName text,"
            + "ProjectType text,"
            + "Notes text,"
            + "Location float," 
            + "PlanFinishDate text,"  
            + "DBDate text,"   
            + "SjFinishDate text," 
            + "OrganName text," 
            + "OrganID text," 
            + "RoadID text," 
            + "RoadName text,"
            + "UserName text," 
            + "UserID text," 
            + "sbdate text,"
            + "Reportedpeople text," 
            + "Completedby text,"
            + "CType integer,"
            + "JDR text,"
            + "NumLongitude real,"
            + "NumLatitude real,"
            + "RecordAddress text," 
            + "UploadState integer,"
            + "GZLX text);";
        
        /**
         * 清空表里面记录的SQL语句
         */
        public static final String Clear_TABLE = "delete from T_Bussiness_GPDB_Master";

        /**
         * Keys match the CREATE_TABLE column names one for one. photoURLs has no column and is
         * left out.
         */
        @Override
        public ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            // When _id is written as null, as the get_id override in this class supplies, SQLite
            // assigns the next AUTOINCREMENT value on insert.
            cv.put("_id", this.get_id());
            cv.put("UploadState", this.getUploadState());
            cv.put("MasterID", this.MasterID);
            cv.put("ProjectName", this.ProjectName);
            cv.put("ProjectType", this.ProjectType);
            cv.put("Notes", this.Notes);
            cv.put("PlanFinishDate", this.PlanFinishDate);
            cv.put("DBDate", this.DBDate);
            cv.put("RoadID", this.RoadID);
            cv.put("SjFinishDate", this.SjFinishDate);
            cv.put("OrganName", this.OrganName);
            cv.put("OrganID", this.OrganID);
            cv.put("RoadID", this.RoadID);
            cv.put("RoadName", this.RoadName);
            cv.put("UserName", this.UserName);
            cv.put("UserID", this.UserID);
            cv.put("sbdate", this.sbdate);
            cv.put("Reportedpeople", this.Reportedpeople);
            cv.put("Completedby", this.Completedby);
            cv.put("CType", this.CType);
            cv.put("JDR", this.JDR);
            cv.put("GZLX", this.GZLX);
            // Boxed Float and Double values go in as they are. A null coordinate becomes SQL NULL
            // in a REAL column.
            cv.put("Location", this.Location);
            cv.put("NumLongitude", this.NumLongitude);
            cv.put("NumLatitude", this.NumLatitude);
            cv.put("RecordAddress", this.RecordAddress);
            return cv;
        }

        @Override
        public Object fromContentValues(ContentValues cv) {
            return null;
        }

		@Override
		public String _getUploadMode() {
			return null;
		}
		
		@Override
	    public List<Object> _getChildObjects(Context context) {
	        return null;
	    }
		
}
