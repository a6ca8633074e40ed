package com.welberel.highway2.app.config;

/**
 * Constants for database schema statements, table names, column names and
 * clear-table queries.
 */
public class DBCommon{
	// database name
	public static final String DATABASE_NAME = "highway.db";
	// entity table
	public static final String ENTITY_TABLE_NAME = "T_Sys_organ";
	/**
	 * The name "_id" matches the row-id column that Android's CursorAdapter requires. Every table
	 * that is meant to back a list through a cursor needs a column with this exact name.
	 */
	public static final String ENTITY_ID = "_id";
	public static final String ENTITY_INFO_ID = "OrganID";
	public static final String ENTITY_CODE = "JGCode";
	public static final String ENTITY_TYPE = "OrgType";
	public static final String ENTITY_NAME = "OrganName";
	public static final String ENTITY_JG_ADDRESS = "JGAddress";
	public static final String ENTITY_ORGAN_LEVEL = "OrganLevel";
	public static final String ENTITY_UP_ORGAN_ID = "UpOrganID";
	public static final String ENTITY_CONTACT = "LXR";
	public static final String ENTITY_CONTACT_PHONE = "LXTel";
	public static final String ENTITY_MANAGER = "JGFZR";
	public static final String ENTITY_NOTES = "Notes";
	public static final String ENTITY_ORG_STRUC_CODE = "OrgStrucCode";
	// culvert table
	public static final String CULVERT_TABLE_NAME = "Original_zxhd_hdgk";
	// duban table
	public static final String DUBAN_TABLE_NAME = "T_Bussiness_GPDB_Master";
	// disaster rescue table
	public static final String DISASTER_RESCUE_TABLE_NAME = "T_Project_BHDJ_1";
	// disease type table
	public static final String DISEASE_TYPE_TABLE_NAME = "T_Project_BH_Type";
	
	// gps database
	// gps table
	public static final String GPS_ID = "_id";
	public static final String GPS_DIRECTION = "Isup";
	public static final String GPS_ROAD_ID = "RoadID";
	public static final String GPS_ROAD_CODE = "RoadCode";
	public static final String GPS_STAKE = "Stake";
	public static final String GPS_LONGITUDE = "NumLongitude";
	public static final String GPS_LATITUDE = "NumLatitude";
	public static final String GPS_SUM_LEN = "sumLen";
	
	// culvert database
	// culvert table
	public static final String CULVERT_ID = "_id";
	public static final String CULVERT_XH = "xh";
	public static final String CULVERT_SGZH = "sgzh";
	public static final String CULVERT_CZLXBH = "czlxbh";
	public static final String CULVERT_SFDLCL = "sfdlcl";
	public static final String CULVERT_LXFX = "lxfx";
	public static final String CULVERT_HDKS = "hdks";
	public static final String CULVERT_PDXS = "pdxs";
	public static final String CULVERT_HDYZXJJ = "hdyzxjj";
	public static final String CULVERT_JDKXS = "jdkxs";
	public static final String CULVERT_JDKCL = "jdkcl";
	public static final String CULVERT_CDKXS = "cdkxs";
	public static final String CULVERT_CDKCL = "cdkcl";
	public static final String CULVERT_DDPD = "ddpd";
	public static final String CULVERT_JSZK = "jszk";
	public static final String CULVERT_HDKJ = "hdkj";
	public static final String CULVERT_DDICL = "ddicl";
	public static final String CULVERT_DDCL = "ddcl";
	public static final String CULVERT_HDYT = "hdyt";
	public static final String CULVERT_HDLX = "hdlx";
	public static final String CULVERT_HDJG = "hdjg";
	public static final String CULVERT_DSCL = "dscl";
	public static final String CULVERT_DSCD = "dscd";
	public static final String CULVERT_HDDM = "hddm";
	public static final String CULVERT_CZLCZ = "czlcz";
	public static final String CULVERT_LCZ = "lcz";
	public static final String CULVERT_ROAD_ID = "Road_ID";
	public static final String CULVERT_NOTES = "Notes";
	public static final String CULVERT_ORDER_NO = "orderNo";
	public static final String CULVERT_UNIT_ID = "unit_id";
	public static final String CULVERT_COMPANY_ID = "company_id";
	
	// disaster database
	// disaster table
	public static final String DR_ID = "_id";
	public static final String DR_BHDJID = "BHDJID";
	public static final String DR_BHDJ = "BHDJ";
	public static final String DR_BHBH = "BHBH";
	public static final String DR_RoadID = "RoadID";
	public static final String DR_RWDID = "RWDID";
	public static final String DR_TYWXCLMXBZBID = "TYWXCLMXBZBID";
	public static final String DR_ZBID = "ZBID";
	public static final String DR_OrganID = "OrganID";
	public static final String DR_OrgStrucCode = "OrgStrucCode";
	public static final String DR_StartLocation = "StartLocation";
	public static final String DR_LXName = "LXName";
	public static final String DR_LXDirection = "LXDirection";
	public static final String DR_BHPosition = "BHPosition";
	public static final String DR_BHLYBS = "BHLYBS";
	public static final String DR_BHName = "BHName";
	public static final String DR_BHDegree = "BHDegree";
	public static final String DR_ORBHBS = "ORBHBS";
	public static final String DR_BHType = "BHType";
	public static final String DR_CHK = "CHK";
	public static final String DR_CFDJ = "CFDJ";
	public static final String DR_IsAccidental = "IsAccidental";
	public static final String DR_CFWXBS = "CFWXBS";
	public static final String DR_HappeningTime = "HappeningTime";
	public static final String DR_DJPerson = "DJPerson";
	public static final String DR_DJDatetime = "DJDatetime";
	public static final String DR_Reported = "Reported";
	public static final String DR_ReportedTime = "ReportedTime";
	public static final String DR_IsRWDbg = "IsRWDbg";
	public static final String DR_OriginalDJPerson = "OriginalDJPerson";
	public static final String DR_BXDate = "BXDate";
	public static final String DR_Notes = "Notes";
	public static final String DR_Longitude = "Longitude";
	public static final String DR_Latitude = "Latitude";
	public static final String DR_NumLongitude = "NumLongitude";
	public static final String DR_NumLatitude = "NumLatitude";
	public static final String DR_Unit = "Unit";
	public static final String DR_XDZTBS = "XDZTBS";
	public static final String DR_WXZTBS = "WXZTBS";
	public static final String DR_BHXCYY = "BHXCYY";
	public static final String DR_BHNumber = "BHNumber";
	public static final String DR_BHJGW = "BHJGW";
	public static final String DR_BHNote = "BHNote";
	
	// disease type columns
	public static final String DSS_TYPE_ID = "_id";
	public static final String DSS_TYPE_NAME = "BHTypeName";
	public static final String DSS_PARENT_TYPE_ID = "BHParentTypeId";
	
	// duban database
	// duban table
	public static final String DUBAN_ID = "_id";
	
	/**
	 * None of the create statements use IF NOT EXISTS, so each must run only once, against a
	 * database where that table is absent. Running one a second time throws. Every "_id integer
	 * primary key autoincrement" key keeps its counter in sqlite_sequence, so deleted ids are
	 * never reused.
	 */
	public static final String CREATE_USER_TABLE = "create table T_User_infor (_id integer primary key autoincrement," 
			+ "UserID text not null," 
			+ "UserName text," 
			+ "OperaterName text,"
			+ "PassWord text,"
			+ "CreateTime text,"
			+ "OrganID text,"
			+ "Phone text,"
			+ "Notes text" 
			+ ");";
	/**
	 * Columns declared not null (TaskInforID here, RoadID, DLJSDTID, RWDID and WorkNotesID in the
	 * tables below) must be present in every insert, or the insert fails with a constraint error.
	 */
	public static final String CREATE_UNHANDLE_TASK_TABLE = "create table Pro_hmpcs_MyTaskInfor (_id integer primary key autoincrement," 
			+ "TaskInforID text not null," 
			+ "TaskID text,"
			+ "TaskType integer,"
			+ "TaskTypeName text,"
			+ "TaskTitle text,"
			+ "TaskContent text,"
			+ "TaskForm text,"
			+ "UserID text,"
			+ "TaskDate text" 
			+ ");";
	public static final String CREATE_ROAD_INFO_TABLE = "create table T_Sys_RoadInfo (_id integer primary key autoincrement," 
			+ "RoadID text not null," 
			+ "RoadName text,"
			+ "StartLocation real,"
			+ "EndLocation real,"
			+ "RoadCode text,"
			+ "StartName text,"
			+ "EndName text,"
			+ "BelongCity text,"
			+ "OrganID text,"
			+ "Notes text,"
			+ "OrganName text" 
			+ ");";
	public static final String CREATE_ROAD_DYNAMIC_MSG_TABLE = "create table T_JSXX_DLJSDT (_id integer primary key autoincrement," 
			+ "DLJSDTID text not null," 
			+ "Type text,"
			+ "DLJSDTName text,"
			+ "Content text,"
			+ "UserID text,"
			+ "OrganName text,"
			+ "OrgStruc text" 
			+ ");";
	/**
	 * This table has no not-null column besides the key, so any field, including Road_id, may come
	 * back null in a cursor.
	 */
	public static final String CREATE_TUNNEL_TABLE = "create table Original_zxsd_sdgk (_id integer primary key autoincrement,"
			+ "xh text," 
			+ "sddm text," 
			+ "czlxbh text," 
			+ "sdmc text," 
			+ "lczh real," 
			+ "czlczh real," 
			+ "lxfx text," 
			+ "sdcd real," 
			+ "sdjk real," 
			+ "sdjg real," 
			+ "rxdk real," 
			+ "jdkxs text," 
			+ "cdkxs text," 
			+ "dmxs text," 
			+ "cqcl text," 
			+ "dscl text," 
			+ "lmmclx text," 
			+ "sdpslx text," 
			+ "aqtdsl integer," 
			+ "sdzm text," 
			+ "sdtf text," 
			+ "sddzsb text," 
			+ "xfss text," 
			+ "sdxjrq text," 
			+ "sjdwmc text," 
			+ "sgdwmc text," 
			+ "jldwmc text," 
			+ "jgrq text," 
			+ "gydw text," 
			+ "mqjszk text," 
			+ "sdfl text," 
			+ "sfdlcl text," 
			+ "unit_id text," 
			+ "company_id text," 
			+ "tjnbdm text,"
			+ "Road_id text"+ ");";
	public static final String CREATE_TASK_REPLY_TABLE = "create table T_Project_WXRWD_Master (_id integer primary key autoincrement," 
			+ "RWDID text not null," 
			+ "JLDWHZ text,"
			+ "SGDHZ text,"
			+ "UploadState integer,"
			+ "Time text" 
			+");";
	/**
	 * TFTypeName is required. TFParentTypeId has no constraint, so a row may have no parent value.
	 */
	public static final String CREATE_tufa_TYPE_TABLE = "create table T_Project_TF_Type (_id integer primary key autoincrement,"
			+ "TFTypeName text not null,"
			+ "TFParentTypeId integer" 
			+");";
	public static final String CREATE_WORK_LOG_TABLE =  "create table T_Worknotes_1 (_id integer primary key autoincrement," 
			+ "WorkNotesID text not null," 
			+ "NoteType text,"
			+ "RecordDate text,"
			+ "RecordPreson text,"
			+ "Content text,"
			+ "UserID text"
			+");";
	/**
	 * SQLite gives "float" columns REAL affinity, the same as "real" columns elsewhere in this
	 * file.
	 */
	public static final String CREATE_USER_WORKING_RECORD_TABLE =  "create table T_CDS_CQB (_id integer primary key autoincrement," 
			+ "ID text,"
			+ "StartDate text,"
			+ "EndDate text,"
			+ "UserID text,"
			+ "LC float,"
			+ "FID text,"
			+ "Notes text,"
			+ "RoadID text,"
			+ "UploadState integer"
			+");";
	public static final String CREATE_USER_TRACING_RECORD_TABLE =  "create table T_CDS_YXGJB (_id integer primary key autoincrement," 
			+ "ID text,"
			+ "FID text,"
			+ "RecordDate text,"
			+ "NumLongitude real,"
			+ "NumLatitude real,"
			+ "UploadState integer"
			+");";
	public static final String CREATE_WATERING_CAR_RECORD_TABLE =  "create table T_CDS_SSCManage (_id integer primary key autoincrement," 
			+ "ID text,"
			+ "SSCNumber text,"
			+ "SSCBH text,"
			+ "SSCSCRQ text,"
			+ "SSCMS text,"
			+ "UserID text,"
			+ "SSCSYNX integer,"
			+ "SSCState text,"
			+ "OrganID text"
			+");";
	// structure object table
	public static final String CREATE_STRUCTURE_THINGS_TABLE = "create table T_Sys_Structure (_id integer primary key autoincrement,"
			+ "OrgStrucCode text,"
			+ "RoadID text,"
			+ "RoadCode text,"
			+ "StrucID text,"
			+ "StructureName text,"
			+ "StructureType text,"
			+ "Stake real,"
			+ "NumLongitude real,"
			+ "NumLatitude real"
			+ ");";
	/**
	 * Run this only after CREATE_STRUCTURE_THINGS_TABLE, because the table must exist first. The
	 * column order matters. SQLite can use the index for lookups that constrain NumLongitude,
	 * optionally followed by NumLatitude and then Stake. A filter on NumLatitude or Stake alone
	 * cannot use it to seek.
	 */
	public static final String CREATE_STRUCTURE_THINGS_TABLE_INDEX = "CREATE INDEX StructureThingIndex ON T_Sys_Structure(NumLongitude,NumLatitude,Stake)";
	
	/**
	 * SQLite matches column names case-insensitively, so queries written with NumLatitude or
	 * NumLongitude also reach the Numlatitude and Numlongitude columns here.
	 */
	public static final String CREATE_Tufa_info_RECORD_TABLE = "create table T_critical_Thing (_id integer primary key autoincrement,"
			+ "ThingID text,"
			+ "RoadId text,"
			+ "RoadName text,"
			+ "Deriction text,"
			+ "Stake float,"
			+ "Weather text,"
			+ "CreateDate text,"
			+ "CreateUserID text,"
			+ "CreateUserName text,"
			+ "District text,"
			+ "Numlatitude real,"
			+ "Numlongitude real,"
			+ "Fromto text,"
			+ "StructrueID text,"
			+ "StructrueName text,"
			+ "SHYX text,"
			+ "JTYX text,"
			+ "YJHFSJMin float,"
			+ "ThingTypeID text,"
			+ "ThingTypeName text,"
			+ "WoundNum integer,"
			+ "DeathNum integer,"
			+ "LossNum float,"
			+ "PartakeCarNum integer,"
			+ "IsXFWW text,"
			+ "IsYQSJ text,"
			+ "SWSituation text,"
			+ "Bewrite text,"
			+ "HandleStep text,"
			+ "Level text,"
			+ "IsSB text,"
			+ "SbOrganCode text,"
			+ "SbOrganName text,"
			+ "SbUser text,"
			+ "SbUserTele text,"
			+ "SbDatetime text,"
			+ "State text,"
			+ "UploadState Integer"
			+ ");";
	
	/**
	 * This table is keyed by a caller-supplied text TypeID instead of an autoincrement _id. A
	 * second insert with the same TypeID hits the primary key constraint. With no _id column, it
	 * cannot feed a CursorAdapter unless a query aliases one in.
	 */
	public static final String CREATE_Tufa_type_RECORD_TABLE = "create table T_critical_Thing_Type (TypeID text primary key,"
			+ "TypeName text,"
			+ "Pid text,"
			+ "IsShow text"
			+ ");";
	
	/**
	 * This table is keyed by a caller-supplied text LevelID. The Min/Max column pairs are plain
	 * integer and float columns, and nothing here enforces that a Min value is at most its Max
	 * value.
	 */
	public static final String CREATE_Tufa_level_RECORD_TABLE = "create table T_critical_Thing_level (LevelID text primary key,"
			+ "TypeID text,"
			+ "WoundNumMin integer,"
			+ "WountNumMax integer,"
			+ "DeathNumMin integer,"
			+ "DeathNumMax integer,"
			+ "LossNumMin integer,"
			+ "LossNumMax integer,"
			+ "YJHFSJMin float,"
			+ "YJHFSJMax float,"
			+ "LevelStr text"
			+ ");";
	
	public static final String CREATE_Tufa_shangbaoxinxi_RECORD_TABLE = "create table T_critical_Thing_SbInfo (_id integer primary key autoincrement,"
			+ "MainId text,"
			+ "ThingID text,"
			+ "SbContent text,"
			+ "SbMethod text,"
			+ "SbDatetime text,"
			+"UploadState Integer"
			+ ");";
	
	public static final String CREATE_Tufa_sheshicheliang_RECORD_TABLE = "create table T_critical_Thing_Cars (_id integer primary key autoincrement,"
			+ "MainID text,"
			+ "Fid text,"
			+ "CarTypeName text,"
			+ "CarNums text,"
			+ "IsWFLZ text,"
			+ "IsWFYZ text," 
			+"UploadState Integer"
			+ ");";
	
	public static final String CREATE_TUNNEL_CHECKING_TABLE = "create table T_Tunnel_OftenCheck_Master (_id integer primary key autoincrement,"
			+ "JCJCID text,"
			+ "SDID text,"
			+ "TunnelCode text,"
			+ "Sdmc text,"
			+ "CheckNumber text,"
			+ "MaintainOrgan text,"
			+ "Weather text,"
			+ "Register text,"
			+ "Checker text,"
			+ "CheckDate text,"
			+ "Note text,"
			+ "UploadState integer"
			+ ");";
	
	public static final String CREATE_TUNNEL_CHECKING_DETAIL_TABLE = "create table T_Tunnel_OftenCheck_Detail (_id integer primary key autoincrement,"
			+ "ID text,"
			+ "Sdmc text,"
			+ "lczh real,"
			+ "ProjectName text,"
			+ "CheckContent text,"
			+ "StatusDescribe text,"
			+ "Conclusion text,"
			+ "JCJCID text,"
			+ "UploadState integer"
			+ ");";
	
	/**
	 * In SQLite, VARCHAR(38) and NVARCHAR(20) only give TEXT affinity and do not cap the length.
	 * NUMERIC(18, 3) and DATE only give NUMERIC affinity and do not enforce precision or scale. An
	 * insert must supply ID and status, which are both not null.
	 */
	public static final String CREATE_ROADDEPTH_CHECKMASTER_TABLE = "CREATE TABLE CHK_Mqi_Rdi_Master (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " ID VARCHAR(38) NOT NULL,"
			+ " ChkID VARCHAR(38),"
			+ " ChkDirection NVARCHAR(20),"
			+ " StartLocation NUMERIC(18, 3),"
			+ " EndLocation NUMERIC(18, 3),"
			+ " ChkLength NUMERIC(18, 0)," 
			+ " Checker NVARCHAR(20),"
			+ " ChkDate DATE,"
			+ " RoadWidth NUMERIC(18, 2),"
			+ " RDI NUMERIC(10, 2),"
			+ " status INTEGER NOT NULL);"; 
	
	/**
	 * This uses the same column layout as CHK_Mqi_Rdi_Master, with DR and PCI in place of RDI.
	 */
	public static final String CREATE_STONEROAD_CHECKMASTER_TABLE = "CREATE TABLE CHK_Mqi_PciStone_Master (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " ID VARCHAR(38) NOT NULL,"
			+ " ChkID VARCHAR(38),"
			+ " ChkDirection NVARCHAR(20),"
			+ " StartLocation NUMERIC(18, 3),"
			+ " EndLocation NUMERIC(18, 3),"
			+ " ChkLength NUMERIC(18, 0)," 
			+ " Checker NVARCHAR(20),"
			+ " ChkDate DATE,"
			+ " RoadWidth NUMERIC(18, 2),"
			+ " DR NUMERIC(18, 2),"
			+ " PCI NUMERIC(18, 2),"
			+ " status INTEGER NOT NULL);"; 
	
	/**
	 * Both ID and FID are not null on every row. The ten readings live in fixed columns Check1
	 * through Check10, so a row can hold at most ten readings alongside SumCheck.
	 */
	public static final String CREATE_STONEROAD_CHECKDETAIL_TABLE = "CREATE TABLE CHK_Mqi_PciStone_Detail (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " ID VARCHAR(38) NOT NULL,"
			+ " FID VARCHAR(38) NOT NULL,"
			+ " OrderNo INTEGER,"
			+ " CheckObject NVARCHAR(30),"
			+ " Degress NVARCHAR(20),"
			+ " Check1 NUMERIC(18, 2),"
			+ " Check2 NUMERIC(18, 2),"
			+ " Check3 NUMERIC(18, 2)," 
			+ " Check4 NUMERIC(18, 2),"
			+ " Check5 NUMERIC(18, 2),"
			+ " Check6 NUMERIC(18, 2),"
			+ " Check7 NUMERIC(18, 2),"
			+ " Check8 NUMERIC(18, 2),"
			+ " Check9 NUMERIC(18, 2),"
			+ " Check10 NUMERIC(18, 2),"
			+ " SumCheck NUMERIC(18, 2),"
			+ " status INTEGER NOT NULL);"; 
	
	
	/**
	 * Each "delete from" has no WHERE clause, so it removes every row and keeps the table. Tables
	 * created with AUTOINCREMENT keep their sqlite_sequence entry, so new _id values continue
	 * above the old maximum. Table names here are literal strings and must match the create
	 * statements exactly; a misspelled name fails with "no such table".
	 */
	public static final String Clear_USER_TABLE = "delete from " + "T_User_infor";
	public static final String Clear_RIGHTS_TABLE = "delete from " + "T_Sys_UserPower";
	public static final String Clear_GROUP_RIGHTS_TABLE = "delete from " + "T_Sys_GroupPower";
	public static final String Clear_MODEL_TABLE = "delete from " + "T_Sys_Module";
	/**
	 * This one, and the culvert, disaster rescue and disease type clears, use the table-name
	 * constants, so they follow any change to those constants.
	 */
	public static final String Clear_ENTITY_TABLE = "delete from " + ENTITY_TABLE_NAME;
	//clear work notes table
	public static final String Clear_WORK_LOG_TABLE = "delete from " + "T_Worknotes_1";
	//user working record table
	public static final String Clear_USER_WORKING_RECORD_TABLE = "delete from " + "T_CDS_CQB";
	//user tracing record table
	public static final String Clear_USER_TRACING_RECORD_TABLE = "delete from " + "T_CDS_YXGJB";
	//watering car record
	public static final String Clear_WATERING_CAR_RECORD_TABLE = "delete from " + "T_CDS_SSCManage";
	//clear uncompleted task
	public static final String Clear_UNHANDLE_TASK_TABLE = "delete from " + "Pro_hmpcs_MyTaskInfor";
	//clear road information
	public static final String Clear_ROAD_INFO_TABLE = "delete from " + "T_Sys_RoadInfo";
	//clear road dynamic message
	public static final String Clear_ROAD_DYNAMIC_MSG_TABLE = "delete from " + "T_JSXX_DLJSDT";
	//clear bridge
	public static final String Clear_BRIDGE_TABLE = "delete from " + "Original_zxql_qlgk";
	//clear tunnel
	public static final String Clear_TUNNEL_TABLE = "delete from " + "Original_zxsd_sdgk";
	//clear culvert
	public static final String Clear_CULVERT_TABLE = "delete from " + CULVERT_TABLE_NAME;		
	public static final String Clear_TUNNEL_CHECKING_TABLE = "delete from " + "T_Tunnel_OftenCheck_Master";
	public static final String Clear_TUNNEL_CHECKING_DETAIL_TABLE = "delete from " + "T_Tunnel_OftenCheck_Detail";
	public static final String Clear_BRIDGE_CHECKING_RECORD_TABLE = "delete from " + "T_Bridge_JCJC_Master";
	public static final String Clear_BRIDGE_COMPONENT_DEFECT_RECORD_TABLE = "delete from " + "T_Bridge_jcjc_detail";
	public static final String Clear_BRIDGE_DAILY_CHECKING_RECORD_TABLE = "delete from " + "T_Bridge_RCXC_Master";
	public static final String Clear_BRIDGE_DAILY_COMPONENT_DEFECT_RECORD_TABLE = "delete from " + "T_Bridge_RCXC_Detail";
	//clear gps
	public static final String Clear_GPS_TABLE = "delete from " + "sys_CoordinatesStake";
	//clear notify
	public static final String Clear_NOTIFY_TABLE = "delete from " + "OA_Notice";
	//clear maintenance consultation
	public static final String Clear_MAINTENANCE_CONSULTATAION_TABLE = "delete from " + "OA_News";
	//clear task reply
	public static final String Clear_TASK_REPLY_TABLE = "delete from " + "T_Project_WXRWD_Master";	
	//clear oa message
	public static final String Clear_OAMESSAGE_TABLE = "delete from " + "T_OA_Message";		
	//clear disaster rescue
	public static final String Clear_DISASTER_RESCUE_TABLE = "delete from " + DISASTER_RESCUE_TABLE_NAME;
	//clear disease type
	public static final String Clear_DISEASE_TYPE_TABLE = "delete from " + DISEASE_TYPE_TABLE_NAME;	
		
	
	
	public static final String Clear_Tufa_info_RECORD_TABLE = "delete from " + "T_critical_Thing";	

	public static final String Clear_Tufa_type_RECORD_TABLE = "delete from " + "T_critical_Thing_Type";	

	public static final String Clear_Tufa_level_RECORD_TABLE = "delete from " + "T_critical_Thing_level";	

	public static final String Clear_Tufa_shangbaoxinxi_RECORD_TABLE = "delete from " + "T_critical_Thing_SbInfo";	

	public static final String Clear_Tufa_sheshicheliang_RECORD_TABLE = "delete from " + "T_critical_Thing_Cars";	

	public static final String Clear_tufa_TYPE_TABLE = "delete from " + "T_Project_TF_Type";
	
	
	
	
	// date formats
	public static final String DATE_FORMAT = "yyyyMMdd";
	/**
	 * Uppercase MM is the month and lowercase dd is the day. Lowercase mm would give minutes.
	 */
	public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	/**
	 * In SimpleDateFormat, digits are not pattern letters, so "00" is literal text. Formatting
	 * 14:37:52 yields "14:37:00", dropping the seconds. Parsing requires the input to contain "00"
	 * at that position, or it fails.
	 */
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:00";
	/**
	 * This keeps the real seconds. Use it instead of DATE_TIME_FORMAT wherever seconds must
	 * survive a format and parse round trip.
	 */
	public static final String DATE_TIME_FORMAT_1 = "yyyy-MM-dd HH:mm:ss";
}
