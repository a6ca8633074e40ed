/*
 * Owns the app's local SQLite database "highway" at schema version 110 and hands out one shared
 * helper for it. onCreate builds every table and two coordinate indexes in one pass, then seeds
 * the disease-type hierarchy from DBCommon arrays. onUpgrade only adds one table if it is missing,
 * so other schema differences between versions are not applied there. cleardata empties most
 * tables in the caller's database and then shows a Toast asking for a restart. insertAll binds
 * delimited text lines to a caller-supplied INSERT inside one transaction, and it shares the
 * helper's monitor with getWritableDatabase.
 */
package com.welberel.highway2.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.welberel.highway2.bo.WorkNoteInfo;
import com.welberel.highway2.bo.zhifa.JCLM;
import com.welberel.highway2.bo.zhifa.WSMsg;

import java.util.List;

/**
 * Because this extends SQLiteOpenHelper, the framework calls onCreate when the "highway" file does
 * not exist and onUpgrade when the stored version is below 110; callers normally reach it through
 * getInstance.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Process-wide shared helper, created on the first getInstance call and guarded by the class
	 * lock that both static synchronized methods hold.
	 */
	private static DatabaseHelper mInstance;
	/**
	 * Quote, tab, quote: the three-character field separator insertAll passes to String.split;
	 * none of these characters is a regex metacharacter, so the split matches the sequence
	 * literally.
	 */
	private final char[] COLUMN_SPLIT_CHAR_ARRAY = { '\'', '\t', '\'' };

	/** 返回DatabaseHelper对象实例 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// The first caller's Context is the one kept for the life of the instance; later calls
		// ignore their argument.
		if (mInstance == null) {
			mInstance = new DatabaseHelper(context);
		}
		return mInstance;
	}

	/**
	 * Closes the shared helper's open database but leaves mInstance set, so getInstance keeps
	 * returning the same object and a later getWritableDatabase on it opens the database again.
	 */
	public static synchronized void destoryInstance() {
		if (mInstance != null) {
			mInstance.close();
		}
	}

	/**
	 * Used for the Toast in cleardata and for constructing BasicTable in UpgradeTable.
	 */
	private Context mContext;

	public DatabaseHelper(Context context) {
		// File name and schema version; raising 110 makes SQLiteOpenHelper call onUpgrade on
		// existing files instead of onCreate. The null factory selects the default cursor factory.
		super(context, "highway", null, 110);
		mContext = context;
	}

	/**
	 * Runs once, inside the framework's transaction, when the database file is first created; any
	 * failing statement aborts the whole creation. InitialDiseaseTypeTable must stay after the
	 * creation of T_Project_BH_Type because it inserts into that table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/****************************************************************Sys*****************************************************************/
		/** Stake物理公里桩号表 */
		db.execSQL("create table sys_CoordinatesStake ("
				+ "_id integer primary key autoincrement," + "RoadCode text,"
				+ "RoadID text," + "NumLongitude real," + "NumLatitude real,"
				+ "sumLen real," + "Stake text," + "Isup boolean" + ");");
		/** 结构物基本信息表 */
		db.execSQL("create table T_Sys_Structure ("
				+ "_id integer primary key autoincrement,"
				+ "OrgStrucCode text," + "RoadID text," + "RoadCode text,"
				+ "StrucID text," + "StructureName text,"
				+ "StructureType text," + "Stake real,"
				+ "NumLongitude real," + "NumLatitude real,"
				+ "UploadState integer," + "Location text,"
				+ "OrganName text," + "Note text," + "actions integer" + ");");
		/** 病害类型表 */
		db.execSQL("create table T_Project_BH_Type ("
				+ "_id integer primary key autoincrement,"
				+ "BHTypeName text not null," + "BHParentTypeId integer" + ");");
		// This table and the two Original_ tables below are only created here and are not emptied
		// by cleardata, so rows loaded into them survive a data clear.
		db.execSQL("create table Original_zxql_qlgk ("
				+ "_id integer primary key autoincrement," + "xh text,"
				+ "qldm text," + "zxzh real," + "qlmc text," + "lxfx text,"
				+ "qllb text," + "kydwlb text," + "kydwmc text," + "lxdm text,"
				+ "lxmc text," + "lxdj text," + "gllx text," + "xctdm text,"
				+ "xctdzh real," + "sjhz text," + "txzz text,"
				+ "kzjmg real," + "zqks integer," + "zqzk real,"
				+ "zqbk real," + "qyqc real," + "hyqc real," + "wxpd text,"
				+ "qmpz text," + "gydw text," + "jcny text," + "qmzp text,"
				+ "zzj real," + "jszkpd text," + "bz text," + "zgfzr text,"
				+ "tkr text," + "tkrq text," + "sjdw text," + "sgdw text,"
				+ "jldw text," + "czlxbh text," + "czqwzh real,"
				+ "sfdlcl text," + "unit_id text," + "company_id text,"
				+ "tjnbdm text," + "Road_id text," + "qc real,"
				+ "zkjg text," + "zdkj text," + "gljg text," + "Realzh real,"
				+ "orderNo integer," + "Dahh text," + "sgzh real" + ");");
		db.execSQL("create table Original_zxhd_hdgk ("
				+ "_id integer primary key autoincrement," + "xh text,"
				+ "hddm text," + "lcz real," + "lxfx text," + "hdlx text,"
				+ "hdkj real," + "hdks integer," + "hdjg real," + "dscl text,"
				+ "ddcl text," + "pdxs text," + "ddpd real," + "ddicl text,"
				+ "jdkcl text," + "dscd real," + "hdyzxjj text,"
				+ "hdyt text," + "jszk text," + "cdkxs text," + "cdkcl text,"
				+ "jdkxs text," + "sfdlcl text," + "czlxbh text,"
				+ "czlcz real," + "Notes text," + "unit_id text,"
				+ "company_id text," + "Road_ID text," + "orderNo integer,"
				+ "sgzh real" + ");");
		db.execSQL("create table Original_zxsd_sdgk ("
				+ "_id integer primary key autoincrement," + "xh text,"
				+ "sddm text," + "czlxbh text," + "sdmc text," + "lczh real,"
				+ "czlczh real," + "lxfx text," + "sdcd real," + "sdjk real,"
				+ "sdjg real," + "rxdk real," + "jdkxs text," + "cdkxs text,"
				+ "dmxs text," + "cqcl text," + "dscl text," + "lmmclx text,"
				+ "sdpslx text," + "aqtdsl integer," + "sdzm text,"
				+ "sdtf text," + "sddzsb text," + "xfss text,"
				+ "sdxjrq text," + "sjdwmc text," + "sgdwmc text,"
				+ "jldwmc text," + "jgrq text," + "gydw text," + "mqjszk text,"
				+ "sdfl text," + "sfdlcl text," + "unit_id text,"
				+ "company_id text," + "tjnbdm text," + "Road_id text" + ");");
		/** 配电箱上传信息 */
		db.execSQL("create table T_CDS_SSCManage ("
				+ "_id integer primary key autoincrement," + "ID text,"
				+ "SSCNumber text," + "SSCBH text," + "SSCSCRQ text,"
				+ "SSCMS text," + "UserID text," + "SSCSYNX integer,"
				+ "SSCState text," + "OrganID text" + ");");
		// Composite index with longitude first; SQLite uses such an index from its leftmost
		// column, so filters on NumLongitude can use it but a filter on NumLatitude alone cannot.
		db.execSQL("CREATE INDEX gpsIndex ON sys_CoordinatesStake(NumLongitude,NumLatitude)" );
		// Column order is NumLongitude, NumLatitude, Stake, so Stake by itself is not served by
		// this index.
		db.execSQL("CREATE INDEX StructureThingIndex ON T_Sys_Structure(NumLongitude,NumLatitude,Stake)" );
		/*****************************************************Project** **********************************************************************/
		InitialDiseaseTypeTable(db);
		/*****************************************************Business*************************************************************************/

		/** 模块表 */
		db.execSQL("create table T_Sys_Module ("
				+ "_id integer primary key autoincrement,"
				+ "ModuleID text not null," + "ModuleName text,"
				+ "Notes text," + "Note text," + "ParentMID text" + ");");
		/** 机构表 */
		db.execSQL("create table T_Sys_organ ("
				+ "_id integer primary key autoincrement,"
				+ "OrganID text not null," + "OrganName text,"
				+ "UpOrganID text," + "OrganLevel text," + "JGAddress text,"
				+ "LXR text," + "LXTel text," + "JGFZR text,"
				+ "JGCode text," + "OrgType text," + "OrgStrucCode text,"
				+ "Notes text" + ");");
		/** 机构权限表 */
		db.execSQL("create table T_Sys_GroupPower ("
				+ "_id integer primary key autoincrement,"
				+ "GroupPowerID text not null," + "Ad boolean,"
				+ "Ed boolean," + "Del boolean," + "Sel boolean,"
				+ "ModuleID text," + "OrganID text" + ");");
		/** 用户信息表 */
		db.execSQL("create table T_User_infor ("
				+ "_id integer primary key autoincrement,"
				+ "UserID text not null," + "UserName text,"
				+ "OperaterName text," + "PassWord text," + "CreateTime text,"
				+ "OrganID text," + "Phone text," + "Notes text" + ");");
		/** 用户权限表 */
		db.execSQL("create table T_Sys_UserPower ("
				+ "_id integer primary key autoincrement,"
				+ "UserPowerID text not null," + "Ad boolean," + "Ed boolean,"
				+ "Del boolean," + "Sel boolean," + "ModuleID text,"
				+ "UserID text" + ");");
		/** 路段基础信息表 */
		db.execSQL("create table T_Sys_RoadInfo ("
				+ "_id integer primary key autoincrement,"
				+ "RoadID text not null," + "RoadName text,"
				+ "StartLocation real," + "EndLocation real,"
				+ "RoadCode text," + "StartName text," + "EndName text,"
				+ "BelongCity text," + "OrganID text," + "Notes text,"
				+ "OrganName text" + ");");
		/** 工作总结表 */
		db.execSQL("create table T_Worknotes_1 ("
				+ "_id integer primary key autoincrement,"
				+ "WorkNotesID text not null," + "NoteType text,"
				+ "RecordDate text," + "RecordPreson text," + "Content text,"
				+ "UserID text" + ");");
		/** OA公告表 */
		db.execSQL("create table OA_Notice ("
				+ "_id integer primary key autoincrement,"
				+ "NoticeID text not null," + "Title text," + "Content text,"
				+ "UserID text," + "UserName text," + "OrganID text,"
				+ "OrganStruc text," + "OrganName text," + "RUserID text,"
				+ "RUserName text," + "CreateDate text" + ");");
		/** 党历及时调度表 */
		db.execSQL("create table T_JSXX_DLJSDT ("
				+ "_id integer primary key autoincrement,"
				+ "DLJSDTID text not null," + "Type text," + "DLJSDTName text,"
				+ "Content text," + "UserID text," + "OrganName text,"
				+ "OrgStruc text" + ");");
		/** 我的任务信息表 */
		db.execSQL("create table Pro_hmpcs_MyTaskInfor ("
				+ "_id integer primary key autoincrement,"
				+ "TaskInforID text not null," + "TaskID text,"
				+ "TaskType integer," + "TaskTypeName text,"
				+ "TaskTitle text," + "TaskContent text," + "TaskForm text,"
				+ "UserID text," + "TaskDate text" + ");");
		/** 病害登记记录（专业巡检） */
		db.execSQL("create table T_Project_BHDJ_1 ("
				+ "_id integer primary key autoincrement,"
				+ "BHDJID text not null," + "BHBH text,"
				+ "DJPerson text," + "StartLocation real,"
				+ "DJDatetime text," + "BHType text,"
				+ "BHName text," + "LXDirection text," + "BHPosition text,"
				+ "Unit text," + "BHNumber integer," + "BHDegree text,"
				+ "BHNote text," + "BHJGW text," + "BHDJ text,"
				+ "BHXCYY text," + "Notes text," + "RoadID text,"
				+ "LXName text," + "CFWXBS integer," + "ORBHBS text,"
				+ "XDZTBS text," + "WXZTBS text," + "BXDate text,"
				+ "RWDID text," + "OrganID text," + "ZBID text,"
				+ "TYWXCLMXBZBID text," + "CHK integer,"
				+ "IsAccidental integer," + "OrgStrucCode text,"
				+ "BHLYBS integer," + "HappeningTime text,"
				+ "ReportedTime text," + "Reported text,"
				+ "Longitude text," + "Latitude text,"
				+ "NumLongitude text," + "NumLatitude text,"
				+ "IsRWDbg integer," + "OriginalDJPerson text,"
				+ "CFDJ integer" + ");");
		/** OA 新闻信息表 */
		db.execSQL("create table OA_News ("
				+ "_id integer primary key autoincrement,"
				+ "id text not null," + "Title text," + "Content text,"
				+ "PubDate text," + "UserName text," + "OrgStruc text,"
				+ "UserID text" + ");");
		/** 病害信息表(日巡检，隧道日巡检) */
		db.execSQL("create table T_Project_BHDJ ("
				+ "_id integer primary key autoincrement,"
				+ "BHDJID text not null," + "BHBH text,"
				+ "StartLocation float," + "BHType text," + "BHName text,"
				+ "RoadID text," + "RoadCode text," + "LXName text,"
				+ "LXDirection text," + "NumLongitude real,"
				+ "NumLatitude real," + "BHPosition text," + "BHNumber text,"
				+ "Unit text," + "BHDegree text," + "BHJGW text,"
				+ "BHDJ integer," + "BHPhotos integer," + "BHXCYY text,"
				+ "DJPerson text," + "DJDatetime text," + "UserID text,"
				+ "OrganID text," + "OrgStrucCode text," + "BHLYBS integer,"
				+ "UploadState integer" + ");");
		/** 维修任务号表 */
		db.execSQL("create table T_Project_WXRWD_Master ("
				+ "_id integer primary key autoincrement,"
				+ "RWDID text not null," + "JLDWHZ text," + "SGDHZ text,"
				+ "UploadState integer," + "Time text" + ");");
		/* 桥梁的表 */
		/** 桥梁结构年度检查、经常检查主表 */
		db.execSQL("create table T_Bridge_JCJC_Master ("
				+ "_id integer primary key autoincrement," + "JCJCID text,"
				+ "QLID text," + "Qlmc text," + "CheckNumber text,"
				+ "jcsj text," + "jlr text," + "fzr text,"
				+ "UploadState integer" + ");");
		/** 桥梁结构年度检查、经常检查从表 */
		db.execSQL("create table T_Bridge_jcjc_detail ("
				+ "_id integer primary key autoincrement," + "ID text,"
				+ "OrderNo integer," + "PartsName text," + "TypeStr text,"
				+ "Area text," + "Idea text," + "JCJCID text," + "Qlmc text,"
				+ "UploadState integer" + ");");
		/* 隧道日常养护表 */
		/** 隧道日常养护主表 */
		db.execSQL("create table T_Tunnel_OftenCheck_Master ("
				+ "_id integer primary key autoincrement," + "JCJCID text,"
				+ "SDID text," + "TunnelCode text," + "Sdmc text,"
				+ "CheckNumber text," + "MaintainOrgan text,"
				+ "Weather text," + "Register text," + "Checker text,"
				+ "CheckDate text," + "Note text,"
				+ "UploadState integer" + ");");
		/** 隧道日常养护从表 */
		db.execSQL("create table T_Tunnel_OftenCheck_Detail ("
				+ "_id integer primary key autoincrement," + "ID text,"
				+ "Sdmc text," + "lczh real," + "ProjectName text,"
				+ "CheckContent text," + "StatusDescribe text,"
				+ "Conclusion text," + "JCJCID text,"
				+ "UploadState integer" + ");");
		/* 涵洞的表 */
		/** 涵洞日常养护表 */
		db.execSQL("create table T_Culvert_OftenCheck ("
				+ "_id integer primary key autoincrement,"
				+ "JCJCID text not null," + "hddm text," + "CheckDate text,"
				+ "Principal text," + "Checker text," + "weather text,"
				+ "CheckCircs text," + "CheckContent text," + "HDGKID text,"
				+ "type text," + "UploadState integer" + ");");

		/*******************************************************OA*****************************************************************************/
		/** OA消息表 */
		db.execSQL("CREATE TABLE T_OA_Message ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "Messageid VARCHAR(38) NOT NULL, "
				+ "UserID VARCHAR(38) NOT NULL, "
				+ "SendUserID VARCHAR(38), "
				+ "RecUserID VARCHAR(38), "
				+ "Sender NVARCHAR(20) NOT NULL, "
				+ "SendTime DATETIME NOT NULL, "
				+ "MessageType NVARCHAR(20), "
				+ "MessageBody NVARCHAR(2000), "
				+ "Note NVARCHAR(500), "
				+ "Read INTEGER DEFAULT (0), "
				+ "OrgStruc VARCHAR(50), "
				+ "status INTEGER NOT NULL"
				+ ");");
		/*****************************************************CDS自律性表************************************************************************/
		/** CDS车辆信息表 */
		db.execSQL("create table T_CDS_CQB ("
				+ "_id integer primary key autoincrement,"
				+ "ID text,"
				+ "StartDate text,"
				+ "EndDate text,"
				+ "UserID text,"
				+ "LC float,"
				+ "FID text,"
				+ "Notes text,"
				+ "UploadState integer"
				+ ");");
		/** CDS语音告警表 */
		db.execSQL("create table T_CDS_YXGJB ("
				+ "_id integer primary key autoincrement,"
				+ "ID text,"
				+ "FID text,"
				+ "RecordDate text,"
				+ "NumLongitude real,"
				+ "NumLatitude real,"
				+ "UploadState integer"
				+ ");");
		/*****************************************************地图图层工作日志************************************************************************/
		db.execSQL(WorkNoteInfo.CREATE_TABLE);
		
		/*****************************************************现场人员工作日志************************************************************************/
		db.execSQL("create table T_Project_XCRZ ("
				+ "_id integer primary key autoincrement,"
				+ "XCRZID text,"
				+ "RoadID text,"
				+ "XCDirection text,"
				+ "XCBH text,"
				+ "xclx text,"
				+ "XCR text,"
				+ "CHBF text,"
				+ "ManageC text,"
				+ "XCDate text,"
				+ "Weather text,"
				+ "RXOrYX text,"
				+ "ZXOrRC text,"
				+ "Typestr text,"
				+ "UploadState integer,"
				+ "FXWT text,"
				+ "OrganID text,"
				+ "RecordUser text"
				+ ");");
		
		/*****************************************************舆情管理业务表************************************************************************/
		db.execSQL("CREATE TABLE T_Project_LKDT"
				+"(_id INTEGER PRIMARY KEY," 
				+"ID text,"
				+"LXMC text,"
				+"ZH text,"
				+"WZ text,"
				+"FBSJ text,"
				+"BT text,"
				+"NR text,"
				+"OrganID text,"
				+"OrganName text,"
				+"UserName text,"
				+"UserID text,"
				+"RoadID text,"
				+"SHBS text,"
				+"NumLongitude text,"
				+"NumLatitude text,"
				+"UploadState INTEGER"+");");
		/*****************************************************路政业务************************************************************************/
		db.execSQL("CREATE TABLE T_Project_MaintainInfo"
				+"(_id INTEGER PRIMARY KEY," 
				+"id text,"
				+"PubUser text,"
				+"UserID text,"
				+"PubOrg text,"
				+"PubDate text,"
				+"EendDate text,"
				+"location text,"
				+"Incidence text,"
				+"Title text,"
				+"Content text,"
				+"OrgStruc text,"
				+"MType text,"
				+"Progress text,"
				+"RoadName text,"
				+"RoadID text,"
				+"StartLocation text,"
				+"NumLongitude text,"
				+"NumLatitude text,"
				+"SubmitToG text,"
				+"PubOrgCode text,"
				+"OptPerson text,"
				+"OptTel text,"
				+"StartDate text,"
				+"ConsPerson text,"
				+"ConsTel text,"
				+"FinishDate text,"
				+"AuditOrgId text,"
				+"AuditOrgCode text,"
				+"AuditOrg text,"
				+"AcceptDate text,"
				+"AcceptNO text,"
				+"CheckDate text,"
				+"LicNum text,"
				+"AuditUser text,"
				+"AuditDate text,"
				+"Direction text,"
				+"SubmitLic text,"
				+"State text,"
				+"UploadState INTEGER"+");");
		/*****************************************************实时回访************************************************************************/
		db.execSQL("CREATE TABLE T_Project_SJHF"
				+"(_id INTEGER PRIMARY KEY," 
				+"ID text,"
				+"FID text,"
				+"NR text,"
				+"UserName text,"
				+"UserID text,"
				+"ToUserID text,"
				+"RecordDate text,"
				+"OrganID text,"
				+"OrganName text,"
				+"JSR text,"
				+"RecordAddress text,"
				+"NumLatitude text,"
				+"NumLongitude text,"
				+"UploadState INTEGER"+");");
		/*****************************************************工事管理业务表************************************************************************/
		db.execSQL("CREATE TABLE Original_GSGL_dtNote"
				+"(_id INTEGER PRIMARY KEY," 
				+"ID text,"
				+"FID text,"
				+"Topic text,"
				+"NoteContent text,"
				+"CreateDate text,"
				+"BZ text,"
				+"UserID text,"
				+"UserName text,"
				+"UploadState INTEGER"+");");
		/*****************************************************灾害管理统报************************************************************************/
		db.execSQL("CREATE TABLE T_Project_MaintainInfo_Reply"
				+"(_id INTEGER PRIMARY KEY," 
				+"ID text,"
				+"FID text,"
				+"RecordDate text,"
				+"OrganID text,"
				+"OrganName text,"
				+"UserName text,"
				+"UserID text,"
				+"ToUserID text,"
				+"NR text,"
				+"RoadName text,"
				+"RoadID text,"
				+"Direction text,"
				+"StartLocation text,"
				+"ItemClass text,"
				+"SizeExpr text,"
				+"Num text,"
				+"Unit text,"
				+"State text,"
				+"NumLongitude text,"
				+"NumLatitude text,"
				+"TaskNo text,"
				+"UploadState INTEGER"+");");		
		/*****************************************************人员定位业务表************************************************************************/
		db.execSQL("CREATE TABLE T_Business_TaskManage_Master"
				+"(_id INTEGER PRIMARY KEY," 
				+"TaskID text," 
				+"TaskName text," 
				+"TaskCotent text," 
				+"TaskCreateDate text," 
				+"OrganID text," 
				+"OrganName text," 
				+"UserID text," 
				+"UserName text," 
				+"TaskStartDate text,"
				+"TaskEndDate text,"
				+"UploadState INTEGER"+");");
		// Like the other tables declared with INTEGER PRIMARY KEY but no AUTOINCREMENT, _id
		// aliases the rowid, and an id freed by deleting the highest row can be handed out again.
		db.execSQL("CREATE TABLE T_Business_TaskManage_Organ"
				+"(_id INTEGER PRIMARY KEY," 
				+"TaskID text,"
				+"DetailID text,"
				+"UserID text,"
				+"UserName text,"
				+"UploadState INTEGER"+");");
		
		//桥梁结构物GPS基础表
		db.execSQL("create table T_Sys_Structurenew ("
			+ "_id integer primary key autoincrement,"
			+" id text,"
			+ "OrgStrucCode text,"      //机构
			+ "RoadID text,"            //路线ID
			+ "RoadCode text,"          //路线编码
			+ "StructureName text,"     //结构物名称
			+ "StructureType text,"     //结构物类型
			+ "Stake real,"             //桩号
			+ "NumLongitude real,"      //经度
			+ "NumLatitude real,"       //纬度
			+ "UploadState integer,"    //上传状态
			+ "Location text,"          //位置
			+" Note text"
			+ ");");
		
		//巡检服务表
		//主表
		db.execSQL("create table T_InsService_Main ("
			+ "_id integer primary key autoincrement,"
			+ "Id text,"
			+ "UserId text,"
			+ "OrganID text,"
			+ "OrgStrucCode text,"
			+ "RoadId text,"
			+ "Direction text,"
			+ "StartLocation text,"
			+ "JD text,"
			+ "WD text,"
			+ "Area text,"
			+ "UploadState integer,"
			+ "InsTime text,"
			+ "OrganName text,"
			+ "UserName text,"
			+ "RoadName text,"
			+ "CompanyId text,"
			+ "Company text"
			+ ");");
		
		//明细表
		db.execSQL("create table T_InsService_Detail ("
			+ "_id integer primary key autoincrement,"
			+ "Id text,"
			+ "MainId text,"
			+ "InsTime text,"
			+ "Item text,"
			+ "Result text,"
			+ "Problem text,"
			+ "UploadState integer"
			+ ");");
		
		//项目巡检表：
		//主表
		db.execSQL("create table T_InsCons_Main ("
			+ "_id integer primary key autoincrement,"
			+ "Id text,"
			+ "UserId text,"
			+ "OrganID text,"
			+ "OrgStrucCode text,"
			+ "RoadId text,"
			+ "RoadName text,"
			+ "Direction text,"
			+ "StartLocation text,"
			+ "JD text,"
			+ "WD text,"
			+ "LicNum text,"
			+ "UploadState integer,"
			+ "InsTime text,"
			+ "Project text,"
			+ "ProjectId text,"
			+ "UserName text,"
			+ "CompanyId text,"
			+ "Company text"
			+ ");");
		
		//明细表
		db.execSQL("create table T_InsCons_Detail ("
			+ "_id integer primary key autoincrement,"
			+ "Id text,"
			+ "MainId text,"
			+ "InsTime text,"
			+ "Item text,"
			+ "Result text,"
			+ "Problem text,"
			+ "UploadState integer"
			+ ");");
		
		//路面巡检表：
		//主表
		db.execSQL("create table T_InsRoad_Main ("
		+ "_id integer primary key autoincrement,"
		+ "Id text,"
		+ "UserId text,"
		+ "UserName text,"
		+ "OrganID text,"
		+ "OrgStrucCode text,"
		+ "RoadId text,"
		+ "Direction text,"
		+ "StartLocation text,"
		+ "JD text,"
		+ "WD text,"
		+ "Matter text,"
		+ "UploadState integer,"
		+ "InsTime text,"
		+ "RoadName text,"
		+ "CompanyId text,"
		+ "Company text,"
		+ "InsPerson text"
		+ ");");
		
		//明细表
		db.execSQL("create table T_InsRoad_Detail ("
			+ "_id integer primary key autoincrement,"
			+ "Id text,"
			+ "MainId text,"
			+ "InsTime text,"
			+ "Item text,"
			+ "Result text,"
			+ "Problem text,"
			+ "JD text,"
			+ "WD text,"
			+ "UploadState integer"
			+ ");");
		//服务器连接表
		db.execSQL("create table T_Sys_ServerDressInfo (_id integer primary key autoincrement,ServerAdress text);");
		
		//路线更新新表
		db.execSQL("create table sys_CoordinatesStake_Tmp ("
				+ "_id integer primary key autoincrement,"                 //序号
				+ "xh text,"                            //xh
				+ "NumLatitude text,"                   //纬度
				+ "NumLongitude text,"                  //经度
				+ "roadid text,"                        //路线id
				+ "Stake double,"                       //桩号
				+ "Isup int,"                           //上下行 
				+ "RoadCode text,"                      //路线编码
				+ "UploadState integer"                //上传状态
				+ ");");
		
		// Coordinates are REAL here but TEXT in T_TL_QFSJ below, so values inserted as strings are
		// converted in this table and kept as text in that one, which changes how they compare and
		// sort.
		db.execSQL("create table T_TL_KX (_id INTEGER PRIMARY KEY,ID text,RecordDate text,UserID text,UserName text,"
				+ "NumLongitude real,NumLatitude real,RoadID text,RoadName text,RoadDirection real,Location text,"
				+ "RecordType text,Notes text,UploadState INTEGER" + ");");
		
		db.execSQL("create table T_TL_QFSJ (_id INTEGER PRIMARY KEY,ID text,CreateDate text,RoadID text,RoadName text,"
				+ "RoadDirection text,Location text,NumLongitude text,NumLatitude text,SaveAddress text,UploadState INTEGER" + ");");
		
		//维修任务单已阅人员明细表
		db.execSQL("CREATE TABLE T_Project_WXRWD_UserSee"
				+"(_id INTEGER PRIMARY KEY," 
				+"ID text,"
				+"UserID text,"
				+"OrgStrucCode text,"
				+"OrganID text,"
				+"Notes text,"
				+"SeeDate text,"
				+"RWDID text,"
				+"UserName text,"
				+"OrganName text,"
				+"SubmitToG text,"
				+"NumLongitude text,"
				+"NumLatitude text,"
				+"sbdate text,"
				+"Reportedpeople text,"
				+"Completedby text,"
				+"UploadState INTEGER"+");");
		
		// These three lookup tables have no _id column, only SQLite's hidden rowid, and cleardata
		// leaves their rows in place, unlike the detail table below.
		db.execSQL("create table T_ZHIFA_CheckType (Id text,TypeName text,LmId text);");
		
		db.execSQL("create table T_ZHIFA_CheckItem (Id text,ItemName text,Viewid integer,CheckTypeId text);");
		
		db.execSQL("create table T_ZHIFA_CheckItemNature (Id text,NatureName text,CheckItemId text);");
		
		// Emptied by cleardata together with T_ZHIFA_Register.
		db.execSQL("create table T_ZHIFA_CheckItemNature_Detail (_id integer primary key autoincrement,"
				+ "Id text,NatureValue text,CkNatureId text,"
				+ "RegisterId text,UploadState integer);");
		
		// The columns from carNum through gcCarNum have no declared type, so SQLite stores each
		// bound value with no conversion. The coordinate column is spelled longtitude here and in
		// t_lcpc and t_xzxk, and queries must use that spelling.
		db.execSQL("create table T_ZHIFA_Register (_id integer primary key autoincrement,Id text,"
				+ "UserId text,createDate text,State integer,CarType text,rgtype text,longtitude double,"
				+ "latitude double,carNum,idCode,congyeCode,cxCode,recodeAddress,carTP,cpys,gcCarNum,"
				+ "UploadState integer);");
		
		// XCDJ2 rows carry a Type1Id and XCDJ3 rows a Type2Id, the same keys
		// T_ZHIFA_Project_JCDJ_Detail stores alongside Type3Id; all three XCDJ tables are emptied
		// by cleardata.
		db.execSQL("create table T_ZHIFA_TYPE_XCDJ1 (Id text,DJName text,XH integer,Score float);");
		
		db.execSQL("create table T_ZHIFA_TYPE_XCDJ2 (Id text,DJName text,XH integer,Score float,Type1Id text);");
		
		db.execSQL("create table T_ZHIFA_TYPE_XCDJ3 (Id text,DJName text,XH integer,Score float"
				+",KouFen float,XCPL integer,ZGQX integer,Type2Id text);");
		 
		db.execSQL("create table T_ZHIFA_Project_Location (Id text,LCName text,Type3Id text);");
		
		db.execSQL("create table T_ZHIFA_Project_JCDJ_Detail (_id integer primary key autoincrement,"
				+"Id text,Type1Id text,Type2Id text,Type3Id text,RoadName text,RoadId text,"
				+"LXDirection text,"
				+"Location text,Longitude real,Latitude real,HaveProblem integer,IsReform integer,"
				+"JCDate text,FCDate text,xcContent text,OrgStructCode text,UserId text,RecodeAddress text,"
				+"UploadState integer);");
		
		// Both definitions come from constants on WSMsg and JCLM; cleardata empties JCLM's table
		// through JCLM.Clear_TABLE but runs nothing for WSMsg's table.
		db.execSQL(WSMsg.CREAT_TABLE);
		db.execSQL(JCLM.CREAT_TABLE);
		
		// cpys and gcCarNum again have no declared type, matching the same two column names in
		// T_ZHIFA_Register.
		db.execSQL("create table T_LawOpt_CarInfo (_id integer primary key autoincrement,Id text,OrganID text,UserId text,CarNum text,CarNum1 text,"
				+"CarNum2 text,CarNum3 text,CarUnit text,FromSite text,CarType text,CarTypeId text,Person text,Owner text,Addr text,Nature text," +
				"Brand text,CarCode text,EngineCode text,RegDate text,TotalWeight text," +
						"Weight text,Size text,SizeX text,SizeY text,SizeZ text,TestDate text,ScrapDate text,RoadStart text,RoadEnd text,"
				+"CertNum text,CertUnit text,AddTime text,AddUser text,UpTime text"
				+",UpUser text,IsDel text,OrderId text,transportCert text,Xlp text,Hdlxq text,Hdlxz text,cpys,gcCarNum,UploadState integer);");
		
		db.execSQL("create table T_LawOpt_DriverInfo (_id integer primary key autoincrement,"
				+"Id text,OrganID text,UserId text,Name text,Sex text,Nat text,Prov text,City text,Area text,"
				+"Addr text,Birthday text,IdCode text,IdUnit text,LicDate text,LicType text,LicNum text,LicUnit text,"
				+"LicStart text,LicEnd text,CertNum text,CertType text,CertFirst text,CertUnit text,CertStart text,CertEnd text,"
				+"WorkUnit text,WorkAddr text,WorkTel text,FingerPic text,FingerData text,State text,AddTime text"
				+",AddUser text,UpTime text"
				+",UpUser text,IsDel text,OrderId text,UploadState integer);");
		
		// Pairs CarId with DriverId and declares no constraints, so duplicate pairs and ids
		// without a matching car or driver row are accepted.
		db.execSQL("create table T_LawOpt_CarDriver (_id integer primary key autoincrement,Id text,CarId text,DriverId text,UploadState integer);");
		
		// t_lcpc and t_xzxk keep coordinates in double columns, which get REAL affinity, and they
		// are the last tables cleardata empties.
		db.execSQL("create table t_lcpc (_id integer primary key autoincrement, AJSL_ID text, AJFSSJ text, SAAJDATE text, " +
				"KYSJ text, KYSJ2 text, KYDD text, USERID text, longtitude double, latitude double,UploadState integer);");
		db.execSQL("create table t_xzxk (_id integer primary key autoincrement, AJSL_ID text, KYSJQ text, KYSJZ text, " +
				"KYCS text, KYJCJJG text, USERID text, longtitude double, latitude double,UploadState integer);");
	}

	/**
	 * Empties rows with DELETE and keeps tables, indexes and the AUTOINCREMENT counters in
	 * sqlite_sequence, so new rows continue numbering after the old highest id. T_Project_BH_Type,
	 * the Original_ tables, T_Sys_ServerDressInfo, the three T_ZHIFA check lookup tables and
	 * WSMsg's table keep their rows. Each statement commits on its own unless the caller opened a
	 * transaction, so a failure partway leaves the earlier tables already empty. The Toast at the
	 * end needs a thread with a Looper.
	 */
	public void cleardata(SQLiteDatabase db) {
		db.execSQL("delete from T_Sys_Structure");
		db.execSQL("delete from sys_CoordinatesStake");
		db.execSQL("delete from T_CDS_SSCManage");
		db.execSQL("delete from T_Sys_Module");
		db.execSQL("delete from T_Sys_organ");
		db.execSQL("delete from T_Sys_GroupPower");
		db.execSQL("delete from T_User_infor");
		db.execSQL("delete from T_Sys_UserPower");
		db.execSQL("delete from T_Sys_RoadInfo");
		db.execSQL("delete from T_Worknotes_1");
		db.execSQL("delete from OA_Notice");
		db.execSQL("delete from T_JSXX_DLJSDT");
		db.execSQL("delete from Pro_hmpcs_MyTaskInfor");
		db.execSQL("delete from T_Project_BHDJ_1");
		db.execSQL("delete from OA_News");
		db.execSQL("delete from T_Project_BHDJ");
		db.execSQL("delete from T_Project_WXRWD_Master");
		db.execSQL("delete from T_Bridge_JCJC_Master");
		db.execSQL("delete from T_Bridge_jcjc_detail");
		db.execSQL("delete from T_Tunnel_OftenCheck_Master");
		db.execSQL("delete from T_Tunnel_OftenCheck_Detail");
		db.execSQL("delete from T_Culvert_OftenCheck");
		db.execSQL("delete from T_OA_Message");
		db.execSQL("delete from T_CDS_CQB");
		db.execSQL("delete from T_CDS_YXGJB");
		// Clears the work-note table through the statement WorkNoteInfo defines next to the
		// CREATE_TABLE used in onCreate.
		db.execSQL(WorkNoteInfo.Clear_TABLE);
		db.execSQL("delete from T_Project_XCRZ");
		db.execSQL("delete from T_Project_LKDT");
		db.execSQL("delete from T_Project_MaintainInfo");
		db.execSQL("delete from T_Project_SJHF");
		db.execSQL("delete from T_Project_MaintainInfo_Reply");
		db.execSQL("delete from T_Business_TaskManage_Master");
		db.execSQL("delete from T_Business_TaskManage_Organ");	
		db.execSQL("delete from T_Sys_Structurenew");
		db.execSQL("delete from T_InsService_Main");
		db.execSQL("delete from T_InsService_Detail");
		db.execSQL("delete from T_InsCons_Main");
		db.execSQL("delete from T_InsCons_Detail");
		db.execSQL("delete from T_InsRoad_Main");
		db.execSQL("delete from T_InsRoad_Detail");
		db.execSQL("delete from sys_CoordinatesStake_Tmp");
		db.execSQL("delete from T_TL_KX");
		db.execSQL("delete from T_TL_QFSJ");
		db.execSQL("delete from T_Project_WXRWD_UserSee");
		// The concatenation yields the same "delete from T_ZHIFA_Register" text as the single
		// literals above.
		db.execSQL("delete from" + " T_ZHIFA_Register");  
		db.execSQL("delete from" + " T_ZHIFA_CheckItemNature_Detail"); 
		db.execSQL("delete from" + " T_ZHIFA_TYPE_XCDJ1");
		db.execSQL("delete from" + " T_ZHIFA_TYPE_XCDJ2"); 
		db.execSQL("delete from" + " T_ZHIFA_TYPE_XCDJ3"); 
		db.execSQL("delete from" + " T_ZHIFA_Project_Location"); 
		db.execSQL("delete from" + " T_ZHIFA_Project_JCDJ_Detail"); 
		db.execSQL(JCLM.Clear_TABLE);
		db.execSQL("delete from T_LawOpt_CarInfo");
		db.execSQL("delete from T_LawOpt_DriverInfo");
		db.execSQL("delete from T_LawOpt_CarDriver");
		db.execSQL("delete from t_lcpc");
		db.execSQL("delete from t_xzxk");
		
		// Shown only after every DELETE above has succeeded; an exception from any of them skips
		// the message.
		Toast.makeText(mContext, "数据清理完成，请重启应用", 5).show();
	}

	/**
	 * Seeds a two-level disease-type tree: each name in DBCommon.DiseaseTypeNameArray becomes a
	 * parent row with BHParentTypeId 0, and its children are stored with that parent's generated
	 * _id as BHParentTypeId.
	 */
	private void InitialDiseaseTypeTable(SQLiteDatabase db) {
		String[] typeName = DBCommon.DiseaseTypeNameArray;
		// Read in parallel with typeName by index: row i holds the child names of parent i, so
		// this array needs at least as many rows as typeName has entries.
		String[][] childTypeName = DBCommon.DiseaseChildTypeNameArray;
		String sql = "";
		// 父类型初始化
		for (int i = 0; i < typeName.length; i++) {
			// 0 as BHParentTypeId marks a parent row; the lookup below and addDiseaseTypeTable
			// both filter on it to tell parents from children.
			sql += "INSERT INTO T_Project_BH_Type"
					+ " (BHTypeName,BHParentTypeId) VALUES ('" + typeName[i]
					+ "'," + "0" + ")";
			 db.execSQL(sql);
			 int typeId = 0;
			 // Reads the new parent's _id back by name among parent rows; if several parent rows
			 // share the name, the first row the cursor returns is used.
			 Cursor cursor = db.query("T_Project_BH_Type",new String[]{"_id"},"BHTypeName='" + typeName[i] + "' and BHParentTypeId = 0",null, null, null, null);
				// With no match typeId stays 0, and the check below skips this parent's children.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					typeId = cursor.getInt(0);
				}
				cursor.close();
			 // Example on a freshly created table: parents {A, B} with children {{a1}, {b1, b2}}
			 // give A _id 1 and a1 parent 1, then B _id 3, and b1 and b2 parent 3 with ids 4 and
			 // 5.
			 if(typeId > 0){
				 sql = "";
				 //子类型初始化
				 for(int j = 0; j < childTypeName[i].length; j++){
					 sql += "INSERT INTO T_Project_BH_Type"
								+ " (BHTypeName,BHParentTypeId) VALUES ('" + childTypeName[i][j]
								+ "'," + typeId + ")";
					 db.execSQL(sql);
					 // Reset after each insert so the += above builds exactly one statement per
					 // child; execSQL runs a single statement.
					 sql = "";
				 }
			 }
		}
	}
	
	/**
	 * Adds a fixed list of child types under the parent row named 隧道. There is no duplicate check,
	 * so running it twice inserts every name twice; without that parent, typeId stays 0 and
	 * nothing is inserted.
	 */
	private void addDiseaseTypeTable(SQLiteDatabase db){
		String[] addDisease = {"洞口垮塌","衬砌开裂","衬砌掉块","渗漏水","路面漫水","检修道破损","冰冻害","防火涂料起鼓","剥落","内装脏","其他"};
		// 查找"隧道"父类型
		int typeId = 0;
		 // Restricted to BHParentTypeId 0 so a child row with the same name is not picked as the
		 // parent.
		 Cursor cursor = db.query("T_Project_BH_Type",new String[]{"_id"},"BHTypeName='隧道' and BHParentTypeId = 0",null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				typeId = cursor.getInt(0);
			}
			cursor.close();
		if(typeId > 0){
			String isql = "";
			 //子类型初始化
			 for(int i = 0; i < addDisease.length; i++){
				 isql += "INSERT INTO T_Project_BH_Type"
							+ " (BHTypeName,BHParentTypeId) VALUES ('" + addDisease[i]
							+ "'," + typeId + ")";
				 db.execSQL(isql);
				 isql = "";
			 }
		 }
	}

	/**
	 * Runs inside the framework's transaction when the stored version is below 110. For every
	 * oldVersion it only creates T_Project_WXRWD_UserSee; IF NOT EXISTS makes this a no-op where
	 * the table is already present, and all other tables keep the definitions already in the file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL("CREATE TABLE IF NOT EXISTS T_Project_WXRWD_UserSee"
				+"(_id INTEGER PRIMARY KEY," 
				+"ID text,"
				+"UserID text,"
				+"OrgStrucCode text,"
				+"OrganID text,"
				+"Notes text,"
				+"SeeDate text,"
				+"RWDID text,"
				+"UserName text,"
				+"OrganName text,"
				+"SubmitToG text,"
				+"NumLongitude text,"
				+"NumLatitude text,"
				+"sbdate text,"
				+"Reportedpeople text,"
				+"Completedby text,"
				+"UploadState INTEGER"+");");
	}

	/**
	 * Rebuilds one table to the definition registered in DBCommon.TableName_CreateSQL_Mapping
	 * while trying to keep its rows. Keys are looked up in lowercase, so any casing of tableName
	 * reaches the same entry. A missing table is simply created, and if BasicTable cannot open on
	 * db nothing happens.
	 */
	private void UpgradeTable(SQLiteDatabase db, String tableName) {
		String createTableSQL = DBCommon.TableName_CreateSQL_Mapping
				.get(tableName.toLowerCase());
		BasicTable bt = new BasicTable(mContext, null);
		if (bt.open(db)) {
			if (bt.tabbleIsExist(tableName) == true) {
				try {
					// The drop, rename, create and copy below all run inside this one transaction.
					bt.beginTransaction();
					bt.setTableName(tableName);
					int count = bt.getRecordTotal(null);
					// An empty table has nothing to copy, so it is dropped and created again from
					// the mapped SQL.
					if (count <= 0) {
						bt.dropTable(tableName);
						db.execSQL(createTableSQL);
					} else {
						// Renaming to tableName_old frees the name so createTableSQL can build the
						// new definition under it while the old rows remain readable.
						String newTableName = tableName + "_old";
						// 表备份
						db.execSQL("ALTER TABLE " + tableName + " RENAME TO "
								+ newTableName);
						// 创建新表
						db.execSQL(createTableSQL);
						// 往新表中导入旧表的数据
						try {
							bt.setTableName(newTableName);
							// 每次导入的条数
							int pageSize = 100;
							// Ceiling division: for count 250 and pageSize 100, 250/100 = 2 plus 1
							// for the remainder 50 gives 3 pages at offsets 0, 100 and 200; for
							// count 200 the remainder is 0 and pages is 2.
							int pages = count / pageSize
									+ (count % pageSize > 0 ? 1 : 0);
							for (int i = 0; i < pages; i++) {
								// Fetches up to pageSize rows starting at offset i * pageSize.
								Cursor c = bt.select(i * pageSize, pageSize,
										null, false);
								// Turns the cursor rows into objects of the class mapped to the
								// lowercase table name in DBCommon.TableName_ObjectClass_Mapping,
								// which bt.insert then writes.
								List<Object> list = bt.toObjectList(c,
										DBCommon.TableName_ObjectClass_Mapping
												.get(tableName.toLowerCase()));
								if (list != null && list.size() > 0) {
									// The table name is state held on bt, so this switch decides
									// which table the following insert, and the next select, act
									// on.
									bt.setTableName(tableName);
									for (Object object : list) {
										bt.insert(object);
									}
								}
							}
						} catch (Exception e) {
							// A copy error is logged and not rethrown, so the finally below still
							// drops the _old table and the outer transaction is still marked
							// successful.
							e.printStackTrace();
						} finally {
							bt.dropTable(newTableName);
						}
					}
					// Reached only if nothing threw outside the inner try; otherwise
					// endTransaction rolls back the rename and create as well.
					bt.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Ends the transaction whether it was marked successful or not, committing or
					// rolling back accordingly.
					bt.endTransaction();
					bt.close(db);
				}
			} else {
				// The table does not exist, so it is created directly from the mapped SQL with no
				// copy step.
				db.execSQL(createTableSQL);
			}
		}
	}
	
	/**
	 * Synchronized on the helper, the same monitor insertAll holds, so opening the database and a
	 * bulk import on this instance do not interleave.
	 */
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}
	
	/**
	 * insertSql needs one ? placeholder per field kept after skipping. Each string in allVal is
	 * one row whose fields are split on the quote-tab-quote sequence; indexes in noClist are
	 * skipped, and only the first fieldMappinglength fields are considered. All rows share one
	 * transaction, so an exception on any row rolls back the whole call and reaches the caller.
	 */
	public synchronized void insertAll(String insertSql,List<String> allVal,List<Integer> noClist,int fieldMappinglength){
		// Compiled once and reused for every row; getWritableDatabase returns the same open
		// database each time, so the statement and the transaction use one connection.
		SQLiteStatement sqliteStatement = getWritableDatabase().compileStatement(insertSql.toString());
		int dataNum=0;
		getWritableDatabase().beginTransaction();
		try {
		for(String line :allVal){
			dataNum++;
			// String.split drops trailing empty fields, so a line ending in separators yields
			// fewer values; fields past fieldMappinglength are cut off by the min below.
			String[] values=line.split(new String(COLUMN_SPLIT_CHAR_ARRAY));
			int count = Math.min(values.length, fieldMappinglength);
			// objNum is the 1-based placeholder index and advances only for bound fields, so
			// skipped indexes leave no gaps. Example: fields ["7", "null", "x", " "], noClist [2]
			// and fieldMappinglength 4 bind ?1 = "7", ?2 = "0", skip "x", and bind ?3 = "0".
			int objNum=0;
			for(int i = 0 ; i < count; i++){
				// noClist holds Integer values; i is boxed, so contains compares by value.
				if (noClist.contains(i)== false){
					objNum++;
					// Null, blank, and the text "null" in any letter case are all stored as the
					// string "0". Any other value is bound untrimmed as text, and the column's
					// affinity decides the stored type.
					sqliteStatement.bindString(objNum, 
							(values[i]!=null&&!values[i].trim().equals("")&&!values[i].toLowerCase().equals("null"))?values[i] :"0"
					);
				}
			}
	
			// Any placeholder left unbound because a line had too few fields is inserted as NULL.
			sqliteStatement.executeInsert();
			// Clears this row's values so they cannot carry into placeholders the next row leaves
			// unbound.
			sqliteStatement.clearBindings();
		}
		// Marked only after every row is inserted; endTransaction in the finally then commits, or
		// rolls back if an exception skipped this line.
		getWritableDatabase().setTransactionSuccessful();
		} finally {
			getWritableDatabase().endTransaction();
			// The statement is closed after the transaction ends, whether the import succeeded or
			// failed.
			sqliteStatement.close();
		}
	 }
	
	
}
