package com.welberel.highway2.app.config;

//键值、表名、创建表SQL
public class DBCommon {
	//================= 桥梁=================
		//表名
		public static final String BRIDGE_TABLE_NAME = "Original_zxql_qlgk";
		//桥梁表字段
		public static final String BRIDGE_ID = "_id";
		/**
		 * Each BRIDGE_ value must match a column name written out in CREATE_BRIDGE_TABLE. That SQL
		 * spells the names itself rather than using these constants, so changing a value here
		 * without changing the SQL makes queries name a column the table does not have.
		 */
		public static final String BRIDGE_XH = "xh";
		public static final String BRIDGE_QLDM = "qldm";
		public static final String BRIDGE_ZXZH = "zxzh";
		public static final String BRIDGE_QLMC = "qlmc";
		public static final String BRIDGE_LXFX = "lxfx";
		public static final String BRIDGE_QLLB = "qllb";
		public static final String BRIDGE_KYDWLB = "kydwlb";
		public static final String BRIDGE_KYDWMC = "kydwmc";
		public static final String BRIDGE_LXDM = "lxdm";
		public static final String BRIDGE_LXMC = "lxmc";
		public static final String BRIDGE_LXDJ = "lxdj";
		public static final String BRIDGE_GLLX = "gllx";
		public static final String BRIDGE_XCTDM = "xctdm";
		public static final String BRIDGE_XCTDZH = "xctdzh";
		public static final String BRIDGE_SJHZ = "sjhz";
		public static final String BRIDGE_TXZZ = "txzz";
		public static final String BRIDGE_KZJMG = "kzjmg";
		public static final String BRIDGE_ZQKS = "zqks";
		public static final String BRIDGE_ZQZK = "zqzk";
		public static final String BRIDGE_ZQBK = "zqbk";
		public static final String BRIDGE_QYQC = "qyqc";
		public static final String BRIDGE_HYQC = "hyqc";
		public static final String BRIDGE_WXPD = "wxpd";
		public static final String BRIDGE_QMPZ = "qmpz";
		public static final String BRIDGE_GYDW = "gydw";
		public static final String BRIDGE_JCNY = "jcny";
		public static final String BRIDGE_QMZP = "qmzp";
		public static final String BRIDGE_ZZJ = "zzj";
		public static final String BRIDGE_JSZKPD = "jszkpd";
		public static final String BRIDGE_BZ = "bz";
		public static final String BRIDGE_ZGFZR = "zgfzr";
		public static final String BRIDGE_TKR = "tkr";
		public static final String BRIDGE_TKRQ = "tkrq";
		public static final String BRIDGE_SJDW = "sjdw";
		public static final String BRIDGE_SGDW = "sgdw";
		public static final String BRIDGE_JLDW = "jldw";
		public static final String BRIDGE_CZLXBH = "czlxbh";
		public static final String BRIDGE_CZQWZH = "czqwzh";
		public static final String BRIDGE_SFDLCL = "sfdlcl";
		public static final String BRIDGE_UNIT_ID = "unit_id";
		public static final String BRIDGE_COMPANY_ID = "company_id";
		public static final String BRIDGE_TJNBDM = "tjnbdm";
		/**
		 * "Road_id", "Realzh" and "Dahh" keep the mixed case of the table definition. SQLite
		 * matches column names without regard to case, but keeping the spelling identical avoids
		 * confusion when the two are compared.
		 */
		public static final String BRIDGE_ROAD_ID = "Road_id";
		public static final String BRIDGE_QC = "qc";
		public static final String BRIDGE_ZKJG = "zkjg";
		public static final String BRIDGE_ZDKJ = "zdkj";
		public static final String BRIDGE_GLJG = "gljg";
		public static final String BRIDGE_REALZH = "Realzh";
		public static final String BRIDGE_ORDER_NO = "orderNo";
		public static final String BRIDGE_DAHH = "Dahh";
		/**
		 * sgzh is the last bridge column. A new column needs both a constant here and an entry in
		 * CREATE_BRIDGE_TABLE. Because the statement has no "if not exists", running it on a
		 * database that already holds the table fails, so an installed table only gains the column
		 * through a separate ALTER statement.
		 */
		public static final String BRIDGE_SGZH = "sgzh";
		//创建桥梁表SQL
		public static final String CREATE_BRIDGE_TABLE = "create table " + BRIDGE_TABLE_NAME + " ("
				+"_id integer primary key autoincrement,"
				+"xh text,qldm text,zxzh real,qlmc text,lxfx text,qllb text,kydwlb text,kydwmc text,lxdm text,lxmc text,lxdj text,gllx text,xctdm text,xctdzh real,sjhz text,txzz text,kzjmg real,zqks integer,zqzk real,zqbk real,qyqc real,hyqc real,wxpd text,qmpz text,gydw text,jcny text,qmzp text,zzj real,jszkpd text,bz text,zgfzr text,tkr text,tkrq text,sjdw text,sgdw text,jldw text,czlxbh text,czqwzh real,sfdlcl text,unit_id text,company_id text,tjnbdm text,Road_id text,qc real,zkjg text,zdkj text,gljg text,Realzh real,orderNo integer,Dahh text,sgzh real);";
	
		/**
		 * Master table for regular bridge inspections. Its detail rows in T_Bridge_jcjc_detail
		 * link back through the shared JCJCID text, not through _id.
		 */
		public static final String BRIDGE_CHECKING_RECORD_TABLE_NAME="T_Bridge_JCJC_Master";
	
		/**
		 * The column names here are the values of the BCR_ constants further down, and the two
		 * must be kept in step.
		 */
		public static final String CREATE_BRIDGE_CHECKING_RECORD_TABLE = "create table "
				+ BRIDGE_CHECKING_RECORD_TABLE_NAME + " ("
				+ "_id integer primary key autoincrement," + "JCJCID text,"
				+ "QLID text," + "Qlmc text,"
				+ "CheckNumber text,"
				+ "jcsj text,"
				+ "jlr text,"
				+ "fzr text,"
				+ "UploadState integer);";	
		/**
		 * Detail rows for regular inspections; the column names match the BCDR_ constants. Qlmc is
		 * stored again on every detail row alongside JCJCID.
		 */
		public static final String BRIDGE_COMPONENT_DEFECT_RECORD_TABLE_NAME="T_Bridge_jcjc_detail";
		
		public static final String CREATE_BRIDGE_COMPONENT_DEFECT_RECORD_TABLE="create table "
				+ BRIDGE_COMPONENT_DEFECT_RECORD_TABLE_NAME +" ("
				+"_id integer primary key autoincrement,"
				+"ID text,"
				+"OrderNo integer,"
				+"PartsName text,"
				+"TypeStr text,"
				+"Area text,"
				+"Idea text,"
				+"JCJCID text,"
				+"Qlmc text,"
				+"UploadState integer);";
		/**
		 * Master table for daily patrols. Its detail rows in T_Bridge_RCXC_Detail link back
		 * through RCXCID.
		 */
		public static final String BRIDGE_DAILY_CHECKING_RECORD_TABLE_NAME="T_Bridge_RCXC_Master";
		
		/**
		 * Unlike the regular-inspection master, this table has CreateDate and no Qlmc column, so
		 * no bridge-name key exists among the BDCR_ constants.
		 */
		public static final String CREATE_BRIDGE_DAILY_CHECKING_RECORD_TABLE="create table "
				+ BRIDGE_DAILY_CHECKING_RECORD_TABLE_NAME +" ("
				+"_id integer primary key autoincrement,"
				+"RCXCID text,"
				+"QLID text,"
				+"CheckNumber text,"
				+"jcsj text,"
				+"CreateDate text,"
				+"jlr text,"
				+"fzr text,"
				+"UploadState integer);";
		public static final String BRIDGE_DAILY_COMPONENT_DEFECT_RECORD_TABLE_NAME="T_Bridge_RCXC_Detail";
		/**
		 * The column names match the BDCDR_ constants; RCXCID is the link to the daily patrol
		 * master.
		 */
		public static final String CREATE_BRIDGE_DAILY_COMPONENT_DEFECT_RECORD_TABLE="create table "
				+ BRIDGE_DAILY_COMPONENT_DEFECT_RECORD_TABLE_NAME +" ("
				+"_id integer primary key autoincrement,"
				+"ID text,"
				+"OrderNo integer,"
				+"PartsName text,"
				+"qslx text," 
				+"qsms text," 
				+"wxjpd text," 
				+"clyj text," //采用方案
				+"RCXCID text,"
				+"UploadState integer);";
		
		
	/**
	 * Keys for T_Bridge_JCJC_Master. Each column key is followed by a _TEXT label for display, and
	 * the two lists must keep the same columns.
	 */
	public static final String BCR_ID = "_id";
	public static final String BCR_ID_TEXT = "记录号";
	public static final String BCR_INFO_ID = "JCJCID";
	public static final String BCR_INFO_ID_TEXT = "记录ID";
	public static final String BCR_BRIDGE_ID = "QLID";
	public static final String BCR_BRIDGE_ID_TEXT = "桥梁ID";
	public static final String BCR_BRIDGE_NAME = "Qlmc";
	public static final String BCR_BRIDGE_NAME_TEXT = "桥梁名称";
	public static final String BCR_CHECKING_NUMBER = "CheckNumber";
	public static final String BCR_CHECKING_NUMBER_TEXT = "检查编号";
	public static final String BCR_CHECKING_DATETIME = "jcsj";
	public static final String BCR_CHECKING_DATETIME_TEXT = "检查时间";
	public static final String BCR_RECORD_PERSON = "jlr";
	public static final String BCR_RECORD_PERSON_TEXT = "记录人";
	public static final String BCR_MANAGER = "fzr";
	public static final String BCR_MANAGER_TEXT = "负责人";
	public static final String BCR_UPLOAD_STATE = "UploadState";
	public static final String BCR_UPLOAD_STATE_TEXT = "上传状态";

	// 桥梁检查记录部件缺损记录表
	public static final String BCDR_ID = "_id";
	/**
	 * _id is the local autoincrement key, while ID, labelled as the server record number, is a
	 * separate text value. Neither one stands in for the other.
	 */
	public static final String BCDR_ID_TEXT = "记录号";
	public static final String BCDR_INFO_ID = "ID";
	public static final String BCDR_INFO_ID_TEXT = "服务器记录号";
	/**
	 * Holds the same value as BCR_INFO_ID in the master table and is what ties a defect row to its
	 * inspection.
	 */
	public static final String BCDR_JCJCID = "JCJCID";
	public static final String BCDR_JCJCID_TEXT = "经常检查ID";
	public static final String BCDR_ORDER_NO = "OrderNo";
	public static final String BCDR_ORDER_NO_TEXT = "序号";
	public static final String BCDR_BRIDGE_NAME = "Qlmc";
	public static final String BCDR_BRIDGE_NAME_TEXT = "桥梁名称";
	public static final String BCDR_COMPONENT_NAME = "PartsName";
	public static final String BCDR_COMPONENT_NAME_TEXT = "部件名称";
	public static final String BCDR_DEFECT_TYPE = "TypeStr";
	public static final String BCDR_DEFECT_TYPE_TEXT = "缺损类型";
	public static final String BCDR_DEFECT_RANGE = "Area";
	public static final String BCDR_DEFECT_RANGE_TEXT = "缺损范围";
	public static final String BCDR_MAINTENANCE_METHOD = "Idea";
	public static final String BCDR_MAINTENANCE_METHOD_TEXT = "养护意见";
	public static final String BCDR_UPLOAD_STATE = "UploadState";
	public static final String BCDR_UPLOAD_STATE_TEXT = "上传状态";
		//日常巡查表键值	 		
	public static final String BDCR_ID = "_id";
	/**
	 * The daily patrol keys have no _TEXT labels, unlike the regular-inspection sets above.
	 */
	public static final String BDCR_INFO_ID = "RCXCID";
	public static final String BDCR_BRIDGE_ID = "QLID";
	public static final String BDCR_CHECKING_NUMBER = "CheckNumber";
	public static final String BDCR_CHECKING_DATETIME = "jcsj";
	public static final String BDCR_CHECKING_CREATE_DATE = "CreateDate";
	public static final String BDCR_RECORD_PERSON = "jlr";
	public static final String BDCR_MANAGER = "fzr";		
	public static final String BDCR_UPLOAD_STATE = "UploadState";
	 		
		//日常巡查部件缺损记录表键值
	public static final String BDCDR_ID = "_id";
	public static final String BDCDR_INFO_ID = "ID";
	/**
	 * Join column to BDCR_INFO_ID in T_Bridge_RCXC_Master.
	 */
	public static final String BDCDR_RCXC_ID = "RCXCID";
	public static final String BDCDR_COMPONENT_NAME = "PartsName";
	public static final String BDCDR_ORDER_NO = "OrderNo";
	public static final String BDCDR_QSLX = "qslx";
	public static final String BDCDR_QSMS = "qsms";
	public static final String BDCDR_WXJPD = "wxjpd";
	public static final String BDCDR_CLYJ = "clyj";
	public static final String BDCDR_UPLOAD_STATE = "UploadState";
	//=================涵洞=================	
	//涵洞信息存储表
	public static final String CREATE_CULVERT_TABLE = "create table Original_zxhd_hdgk ("
				+"_id integer primary key autoincrement,"
				+"xh text,hddm text,lcz real,lxfx text,hdlx text,hdkj real,hdks integer,hdjg real,dscl text,ddcl text,pdxs text,ddpd real,ddicl text,jdkcl text,dscd real,hdyzxjj text,hdyt text,jszk text,cdkxs text,cdkcl text,jdkxs text,sfdlcl text,czlxbh text,czlcz real,Notes text,unit_id text,company_id text,Road_ID text,orderNo integer,sgzh real);";
			
			

	//=================路面=================		
	//水泥路面	
	public static final String CREATE_CEMENTROAD_CHECKMASTER_TABLE="CREATE TABLE CHK_Mqi_PciCement_Master (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
			"ID VARCHAR(38) NOT NULL, "+
			"ChkID VARCHAR(38), " +
			"ChkDirection NVARCHAR(20), " +
			"StartLocation NUMERIC(18, 3), "+
			"EndLocation NUMERIC(18, 3), "+
			"ChkLength NUMERIC(18, 0), "+
			"Checker NVARCHAR(20), "+
			"ChkDate DATE, "+
			"RoadWidth NUMERIC(18, 2), "+
			"DR NUMERIC(18, 2), "+
			"PCI NUMERIC(18, 2), "+
			"status INTEGER NOT NULL"+
			");";
	/**
	 * Detail rows point to the cement master through FID, which is NOT NULL but is not declared as
	 * a foreign key. Deleting a master row therefore leaves its details behind. SQLite does not
	 * enforce the VARCHAR and NUMERIC sizes, so longer text or extra decimals are stored as given.
	 */
	public static final String CREATE_CEMENTROAD_CHECKDETAIL_TABLE="CREATE TABLE CHK_Mqi_PciCement_Detail (" +
		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		"ID VARCHAR(38) NOT NULL, " +
		"FID VARCHAR(38) NOT NULL, " +
		"OrderNo INTEGER, " +
		"CheckObject NVARCHAR(30), " +
		"Degress NVARCHAR(20), " +
		"Check1 NUMERIC(18, 2), " +
		"Check2 NUMERIC(18, 2), " +
		"Check3 NUMERIC(18, 2), " +
		"Check4 NUMERIC(18, 2), " +
		"Check5 NUMERIC(18, 2), " +
		"Check6 NUMERIC(18, 2), " +
		"Check7 NUMERIC(18, 2), " +
		"Check8 NUMERIC(18, 2), " +
		"Check9 NUMERIC(18, 2), " +
		"Check10 NUMERIC(18, 2), " +
		"SumCheck NUMERIC(18, 2), " +
		"status INTEGER NOT NULL" +
		");";

	//沥青路面
	public static final String CREATE_PITCHROAD_CHECKMASTER_TABLE="CREATE TABLE CHK_Mqi_PciPitch_Master (" +
		"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
		"ID VARCHAR(38) NOT NULL, "+
		"ChkID VARCHAR(38), " +
		"ChkDirection NVARCHAR(20), " +
		"StartLocation NUMERIC(18, 3), "+
		"EndLocation NUMERIC(18, 3), "+
		"ChkLength NUMERIC(18, 0), "+
		"Checker NVARCHAR(20), "+
		"ChkDate DATE, "+
		"RoadWidth NUMERIC(18, 2), "+
		"DR NUMERIC(18, 2), "+
		"PCI NUMERIC(18, 2), "+
		"status INTEGER NOT NULL"+
		");";
	/**
	 * This has the same columns as CHK_Mqi_PciCement_Detail, so the same column names work against
	 * either table. Only the table name tells cement rows from asphalt rows.
	 */
	public static final String CREATE_PITCHROAD_CHECKDETAIL_TABLE="CREATE TABLE CHK_Mqi_PciPitch_Detail (" +
		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		"ID VARCHAR(38) NOT NULL, " +
		"FID VARCHAR(38) NOT NULL, " +
		"OrderNo INTEGER, " +
		"CheckObject NVARCHAR(30), " +
		"Degress NVARCHAR(20), " +
		"Check1 NUMERIC(18, 2), " +
		"Check2 NUMERIC(18, 2), " +
		"Check3 NUMERIC(18, 2), " +
		"Check4 NUMERIC(18, 2), " +
		"Check5 NUMERIC(18, 2), " +
		"Check6 NUMERIC(18, 2), " +
		"Check7 NUMERIC(18, 2), " +
		"Check8 NUMERIC(18, 2), " +
		"Check9 NUMERIC(18, 2), " +
		"Check10 NUMERIC(18, 2), " +
		"SumCheck NUMERIC(18, 2), " +
		"status INTEGER NOT NULL" +
		");";

	//车辙
	public static final String CREATE_ROADDEPTH_CHECKDETAIL_TABLE = "CREATE TABLE CHK_Mqi_Rdi_Detail ("+
"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
"ID VARCHAR(38) NOT NULL, " +
"FID VARCHAR(38) NOT NULL, " +
"StartLocation NUMERIC(18, 3), " +
"ChkLength NUMERIC(18, 3), " +
"RDLength NUMERIC(10, 2), " +
"cd NVARCHAR(50), " +
"RD NUMERIC(10, 2), " +
"scArea NUMERIC(10, 2), " +
"ConvertArea NUMERIC(10, 2), " +
"RDI NUMERIC(10, 2), " +
"status INTEGER NOT NULL" +
");";
			
			
   //=================公共信息=================	
		
	//OA消息
	public static final String CREATE_OAMESSAGE_TABLE = "CREATE TABLE T_OA_Message (" +
	"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	"Messageid VARCHAR(38) NOT NULL, " +
	"UserID VARCHAR(38) NOT NULL, " +
	"SendUserID VARCHAR(38), " +
	"RecUserID VARCHAR(38), " +
	"Sender NVARCHAR(20) NOT NULL, " +
	"SendTime DATETIME NOT NULL, " +
	"MessageType NVARCHAR(20), " +
	"MessageBody NVARCHAR(2000), " +
	"Note NVARCHAR(500), " +
	"Read INTEGER DEFAULT (0), " +
	"OrgStruc VARCHAR(50), " +
	"status INTEGER NOT NULL" +
	");";
		
	//GPS坐标
	public static final String CREATE_GPS_TABLE = "create table sys_CoordinatesStake ("
				+"_id integer primary key autoincrement," 
				+"RoadCode text,"
				+"RoadID text," 
				+"NumLongitude real,"
				+"NumLatitude real," 
				+"sumLen real,"
				+"Stake text," 
				+"Isup boolean);";
	//GPS坐标建立索引
	public static final String CREATE_GPS_TABLE_INDEX = "CREATE INDEX gpsIndex ON sys_CoordinatesStake(NumLongitude,NumLatitude)";		
		
   //=================系统管理信息=================			
   //部门表
   public static final String CREATE_ENTITY_TABLE = "create table T_Sys_organ (_id integer primary key autoincrement," 
  				+"OrganID text not null,"
  				+"OrganName text,"
  				+"UpOrganID text,"
  				+"OrganLevel text,"
  				+"JGAddress text,"
  				+"LXR text," 
  				+"LXTel text," 
  				+"JGFZR text,"
  				+"JGCode text,"
  				+"OrgType text,"
  				+"OrgStrucCode text,"
  				+"Notes text);";
    //模块表
   public static final String CREATE_MODEL_TABLE = "create table T_Sys_Module (_id integer primary key autoincrement," 
				+"ModuleID text not null,"
				+"ModuleName text,"
				+"Notes text,"
				+"Note text,"
				+"ParentMID text);";
   //组权限表
   public static final String CREATE_GROUP_RIGHTS_TABLE = "create table T_Sys_GroupPower (_id integer primary key autoincrement," 
				+"GroupPowerID text not null,"
				+"Ad boolean,"
				+"Ed boolean,"
				+"Del boolean,"
				+"Sel boolean," 
				+"ModuleID text," 
				+"OrganID text);";
   //用户权限表
   public static final String CREATE_RIGHTS_TABLE = "create table T_Sys_UserPower (_id integer primary key autoincrement," 
				+"UserPowerID text not null,"
				+"Ad boolean,"
				+"Ed boolean,"
				+"Del boolean,"
				+"Sel boolean," 
				+"ModuleID text," 
				+"UserID text);";
   
   //养护资讯表
   public static final String CREATE_MAINTENANCE_CONSULTATAION_TABLE = "create table OA_News (_id integer primary key autoincrement,"
				+"id text not null,"
 				+"Title text,"
 				+"Content text,"
 				+"PubDate text,"
 				+"UserName text,"
 				+"OrgStruc text," 
 				+"UserID text);";	
   //公告表
   public static final String CREATE_NOTIFY_TABLE = "create table OA_Notice (_id integer primary key autoincrement,"
				+"NoticeID text not null,"
				+"Title text,"
				+"Content text,"
				+"UserID text,"
				+"UserName text," 
				+"OrganID text,"
				+"OrganStruc text," 
				+"OrganName text,"
				+"RUserID text," 
				+"RUserName text," 
				+"CreateDate text);";
   //养护消息表
   public static final String CREATE_MAINTENANCE_MSG_TABLE="create table T_Project_MaintainInfo (_id integer primary key autoincrement,"
				+"id text not null,"
				+"PubUser text,"
				+"PubOrg text,"
				+"PubDate text,"
				+"EendDate text,"
				+"Location text," 
				+"RoadID text," 
				+"RoadName text," 
				+"Incidence text," 
				+"Title text," 
				+"Content text," 
				+"OrgStruc text," 
				+"MType integer," 
				+"Progress integer);";
	
	 //无分表下防洪病害记录表
	public static final String	CREATE_DISASTER_RESCUE_TABLE="create table T_Project_BHDJ_1 (_id integer primary key autoincrement,"
		+"BHDJID text not null,"
		+"BHBH text,"
		+"DJPerson text,"
		+"StartLocation real,"
		+"DJDatetime text,"
		+"BHType text," 
		+"BHName text," 
		+"LXDirection text," 
		+"BHPosition text," 
		+"Unit text," 
		+"BHNumber integer," 
		+"BHDegree text," 
		+"BHNote text," 
		+"BHJGW text," 
		+"BHDJ text," 
		+"BHXCYY text," 
		+"Notes text," 
		+"RoadID text," 
	    +"LXName text," 
	    +"CFWXBS integer," 
	    +"ORBHBS text," 
	    +"XDZTBS text," 
	    +"WXZTBS text," 
	    +"BXDate text," 
	    +"RWDID text," 
	    +"OrganID text," 
	    +"ZBID text," 
	    +"TYWXCLMXBZBID text," 
	    +"CHK integer," 
	    +"IsAccidental integer," 
	    +"OrgStrucCode text," 
	    +"BHLYBS integer," 
	    +"HappeningTime text," 
	    +"ReportedTime text," 
	    +"Reported text," 
	    +"Longitude text," 
	    +"Latitude text," 
	    +"NumLongitude text," 
	    +"NumLatitude text," 
	    +"IsRWDbg integer," 
	    +"OriginalDJPerson text,"
	    +"CFDJ integer);";
	
	//防洪病害类型表
	public static final String CREATE_DISEASE_TYPE_TABLE = "create table T_Project_BH_Type (_id integer primary key autoincrement,"
		+"BHTypeName text not null,"
		+"BHParentTypeId integer);";
}
