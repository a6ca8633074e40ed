/*
 * Creates, seeds, upgrades, empties and bulk-fills the app's local SQLite file, highway.db,
 * through one SQLiteOpenHelper subclass. The framework calls onCreate on first open, which creates
 * the tables and indexes and seeds the two hierarchical type tables from DBCommon arrays. It calls
 * onUpgrade when the stored schema version is below 128, and onUpgrade replays only the version
 * steps the device has not yet run. cleardata deletes rows from most record tables but keeps the
 * tables, then tells the user to restart. insertAll loads many delimited text lines into one table
 * with a single compiled statement inside one transaction; both it and getWritableDatabase are
 * synchronized on the helper instance.
 */
package com.welberel.highway2.app.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;

import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_Yinhuandian_liucheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.bo.T_project_Hidden_Danger;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Local_around_item;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_article;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_main;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.officework.chart.WorkNoteInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaCheliangInfo;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.TufaTypeinfozhifa;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;

import java.util.List;

/**
 * Owns the schema and the bulk-insert path. SQLiteOpenHelper caches the open database, so every
 * caller that shares this instance uses the same connection and the same lock.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Field separator used by insertAll: a single quote, a tab and another single quote. None of
	 * these characters is special in a regular expression, so String.split matches all three
	 * literally; for example a'\t'b splits into a and b.
	 */
	private final char[] COLUMN_SPLIT_CHAR_ARRAY = new char[] {'\'', '\t', '\''};
	/**
	 * Only read by cleardata to show its Toast; it is the Context that was passed to the
	 * constructor.
	 */
	private Context mContext;
	
	/**
	 * A null cursor factory makes queries return the framework's default cursors.
	 */
	public DatabaseHelper(Context context) {
		// Version 128 must match the highest step in onUpgrade. If it is raised without a matching
		// upgrade step and the same schema in onCreate, upgraded devices end up with a different
		// schema from fresh installs.
		super(context, "highway.db", null, 128); // getWritableDatabase()和getReadableDatabase()被调用时，如果数据库不存在则创建
		mContext = context;
	}

	/**
	 * Runs only when highway.db has no schema yet, inside a transaction opened by
	 * SQLiteOpenHelper, so a failure in any statement rolls back everything and the next open
	 * tries again. Order matters where a later step needs an earlier table: the two indexes follow
	 * their tables, and the seeding helpers run after T_Project_BH_Type and T_Project_TF_Type
	 * exist. The tables from upgrade steps 124, 127 and 128 are created here too, and
	 * T_Project_XCRZ already has the four columns step 124 adds, so a fresh install gets the same
	 * layout as an upgraded one.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 资产表(通信信号设备表)
		db.execSQL("create table " + "sys_CoordinatesStake (_id integer primary key autoincrement," + 
					"RoadCode text,RoadID text," +  
					"NumLongitude real,NumLatitude real," +
					"sumLen real,Stake text,Isup boolean" + 
					");");
        //资产发送到公路署
        db.execSQL("create table sys_CoordinatesStakeGLZ(_id integer primary key autoincrement," +
                "xh text,NumLatitude real,NumLongitude real,sumLen real,roadid text,Stake real,Isup boolean,RoadCode text," +
                "SubmitToG text,sbdate text,Reportedpeople text,Completedby text" +
                ");");
		// 结构物
		db.execSQL("create table " + "T_Sys_Structure (_id integer primary key autoincrement," + "OrgStrucCode text,RoadID text,RoadCode text," +
					"StrucID text," + "StructureName text,StructureType text," +
					"Stake real,NumLongitude real,NumLatitude real,UploadState integer," + "Location text,OrganName text," +
					"Notes text,actions integer,date text,direction text" +
					");");
		
		// 病害类型表(病害 故障类型表)
		db.execSQL("create table " + "T_Project_BH_Type (_id integer primary key autoincrement," + "BHTypeName text not null,BHParentTypeId integer" + ");");
		// 建立故障类型表
		db.execSQL("create table " + "T_Project_TF_Type (_id integer primary key autoincrement," + "TFTypeName text not null,TFParentTypeId integer" +  ");");
		
		// 桥梁概况
    	db.execSQL("create table Original_zxql_qlgk (_id integer primary key autoincrement," + 
    			"xh text,qldm text," +
    			"zxzh real,qlmc text," +
    			"lxfx text,qllb text," +
    			"kydwlb text,kydwmc text," +
    			"lxdm text,lxmc text,lxdj text," +
    			"gllx text,xctdm text," +
    			"xctdzh real,sjhz text," +
    			"txzz text,kzjmg real," +
    			"zqks integer,zqzk real," +
    			"zqbk real,qyqc real," +
    			"hyqc real,wxpd text," +
    			"qmpz text,gydw text," +
    			"jcny text,qmzp text," +
    			"zzj real,jszkpd text," +
    			"bz text,zgfzr text," +
    			"tkr text,tkrq text," +
    			"sjdw text,sgdw text," +
    			"jldw text,czlxbh text," +
    			"czqwzh real,sfdlcl text," +
    			"unit_id text,company_id text," +
    			"tjnbdm text,Road_id text," +
    			"qc real,zkjg text," +
    			"zdkj text,gljg text," +
    			"Realzh real,orderNo integer," +
                "Dahh text,sgzh real);");
		
    	// 涵洞概况
    	db.execSQL("create table Original_zxhd_hdgk (_id integer primary key autoincrement," + 
    			"xh text,hddm text," +
    			"lcz real,lxfx text," +
    			"hdlx text,hdkj real," +
    			"hdks integer,hdjg real," +
    			"dscl text,ddcl text," +
    			"pdxs text,ddpd real," +
    			"ddicl text,jdkcl text," +
    			"dscd real,hdyzxjj text," +
    			"hdyt text,jszk text," +
    			"cdkxs text,cdkcl text," +
    			"jdkxs text,sfdlcl text," +
    			"czlxbh text,czlcz real," +
    			"Notes text,unit_id text," +
    			"company_id text,Road_ID text," +
    			"orderNo integer,sgzh real);");
    	
    	// 路线隧道
    	db.execSQL("create table Original_zxsd_sdgk (_id integer primary key autoincrement," + 
    			"xh text,sddm text," +            // 隧道编号  
    			"czlxbh text,sdmc text," +        // 隧道名称
    			"lczh real,czlczh real," + 
    			"lxfx text,sdcd real," + 
    			"sdjk real,sdjg real," + 
    			"rxdk real,jdkxs text," + 
    			"cdkxs text,dmxs text," + 
    			"cqcl text,dscl text," + 
    			"lmmclx text,sdpslx text," + 
    			"aqtdsl integer,sdzm text," + 
    			"sdtf text,sddzsb text," +        // 电子设备 
    			"xfss text,sdxjrq text," +      // 消防设施
    			"sjdwmc text,sgdwmc text," +    // 设计单位
    			"jldwmc text,jgrq text," +      // 监理单位
    			"gydw text,mqjszk text," +      // 管养单位
    			"sdfl text,sfdlcl text," + 
    			"unit_id text,company_id text," + 
    			"tjnbdm text,Road_id text" + 
    			");");
        //车道数表
    	db.execSQL("create table T_CDS_SSCManage (_id integer primary key autoincrement," +
                "ID text," +
                "SSCNumber text," +
                "SSCBH text," +
                "SSCSCRQ text," +
                "SSCMS text," +
                "UserID text," +
                "SSCSYNX integer," +
                "SSCState text," +
                "OrganID text" +
                ");");
		// 给经纬度添加索引(检测用)
		db.execSQL("CREATE INDEX gpsIndex ON " + "sys_CoordinatesStake(NumLongitude,NumLatitude)");
		// 给结构物经纬度桩号添加索引(检测用)
		db.execSQL("CREATE INDEX StructureThingIndex ON " + "T_Sys_Structure(NumLongitude,NumLatitude,Stake)");
		// 创建模块表
		db.execSQL("CREATE TABLE Tulian_Sys_Model(ID text,PID text,ModelName text,Xuhao int,IsRecommen text,ClickNumber int," +
                "createDate text,updateDate text,bewrite text,selfViewClass text,selfModelProtocl text,selfEvents text,destinationClasses text,Icon text);");
		// 创建个人模块表
		db.execSQL("CREATE TABLE Tulian_Sys_User_Model(_id INTEGER PRIMARY KEY," +
                "ID text,PID text,ModelId text,ModelName text,Icon text,XuHao int,MainXuhao int,TJDataXuHao int,ClickNumber int,createDate text,updateDate text,UserId text,UploadState INTEGER);");
		//致全体人员消息表
				db.execSQL("CREATE TABLE Tulian_Chart_msg(_id integer primary key autoincrement," +
		                "msgid text,sendUserID text,sendUserName text,toUserID text,msgType int,msgContent text," +
		                "sendTime text,reciveTime text,msgState int,tagID text,tagName text,dataID text,url text,isBack text,groupID text,groupName text,"+
		                "NumLongitude text,NumLatitude text,bewrite text,address text,UploadState INTEGER);");
		// 移动终端表
		db.execSQL("create table gpsls_Mobile_Msg(_id INTEGER PRIMARY KEY autoincrement," +
					"gmm_ID text,mi_IMEI text,gmm_PosTime text," +
					"gmm_Brand text,gmm_longitude real,gmm_latitude real,UploadState INTEGER);");
		// 移动终端端车辆类型
		Log.e("oncreate", "创建GPSLS_Car");
		// The two error-level log lines bracket this statement, so the second message reaches
		// logcat only if this CREATE TABLE succeeded.
		db.execSQL("CREATE TABLE gpsls_Car(_id integer primary key autoincrement," +
					"gc_ID int,gc_Brand text" +
					");");
		// The seeding helpers called next query and insert into T_Project_BH_Type and
		// T_Project_TF_Type, which were created earlier in this method, so they cannot be moved
		// above those statements.
		Log.e("oncreate", "----创建GPSLS_Car");

        // 建立病害类型表
        InitialDiseaseTypeTable(db);
        // 建立故障类型表
        InitialTuFaTypeTable(db);

        // T_Sys_Module
        db.execSQL("create table " + "T_Sys_Module (_id integer primary key autoincrement," + "ModuleID text not null," +
                "ModuleName text," + "Notes text," + "Note text," + "ParentMID text" + ");");

        // T_Sys_organ
        db.execSQL("create table " + "T_Sys_organ (_id integer primary key autoincrement," + "OrganID text not null," +
                "OrganName text," + "UpOrganID text," + "OrganLevel text," + "JGAddress text," +
                "LXR text," + "LXTel text," + "JGFZR text," + "JGCode text," +
                "OrgType text," + "OrgStrucCode text," + "Notes text" + ");");

        // T_Sys_GroupPower
        db.execSQL("create table " + "T_Sys_GroupPower (_id integer primary key autoincrement," + "GroupPowerID text not null," +
                "Ad boolean," + "Ed boolean," + "Del boolean," + "Sel boolean," + "ModuleID text," +
                "OrganID text" + ");");

        // T_User_infor
        db.execSQL("create table " + "T_User_infor (_id integer primary key autoincrement," + "UserID text not null," +
                "UserName text," + "OperaterName text," + "PassWord text," + "CreateTime text," +
                "OrganID text," + "Phone text," + "Notes text" + ");");

        // T_Sys_UserPower
        db.execSQL("create table " + "T_Sys_UserPower (_id integer primary key autoincrement," + "UserPowerID text not null," +
                "Ad boolean," + "Ed boolean," + "Del boolean," + "Sel boolean," + "ModuleID text," +
                "UserID text" + ");");
        //道路表
        db.execSQL("create table " + "T_Sys_RoadInfo (_id integer primary key autoincrement,"
                + "RoadID text not null," + "RoadName text," + "StartLocation real,"
                + "EndLocation real," + "RoadCode text," + "StartName text," + "EndName text,"
                + "BelongCity text," + "OrganID text," + "Notes text,"
                + "OrganName text"+ ");");
        // T_Worknotes_1
        db.execSQL("create table " + "T_Worknotes_1 (_id integer primary key autoincrement," + "WorkNotesID text not null," +
                "NoteType text," + "RecordDate text," + "RecordPreson text," + "Content text," + "UserID text" + ");");

        // OA_Notice
        db.execSQL("create table " + "OA_Notice (_id integer primary key autoincrement," + "NoticeID text not null," +
                "Title text," + "Content text," + "UserID text," + "UserName text," +
                "OrganID text," + "OrganStruc text," + "OrganName text," +
                "RUserID text," + "RUserName text," + "CreateDate text" + ");");

        // T_JSXX_DLJSDT
        db.execSQL("create table " + "T_JSXX_DLJSDT (_id integer primary key autoincrement," + "DLJSDTID text not null," +
                "Type text," + "DLJSDTName text," + "Content text," + "UserID text," + "OrganName text,OrgStruc text" + ");");
        // Pro_hmpcs_MyTaskInfor keeps its own text key, TaskInforID, beside the autoincrement _id.
        // Only TaskInforID is declared not null, so an insert may leave every other column empty.
        db.execSQL("create table " + "Pro_hmpcs_MyTaskInfor (_id integer primary key autoincrement," + "TaskInforID text not null," +
                "TaskID text," + "TaskType integer," + "TaskTypeName text," + "TaskTitle text," + "TaskContent text," +
                "TaskForm text," + "UserID text," + "TaskDate text" + ");");

        //病害登记表
        db.execSQL("create table " + "T_Project_BHDJ_1 (_id integer primary key autoincrement," + "BHDJID text not null," +
                "BHBH text," + "DJPerson text," + "StartLocation real," + "DJDatetime text," + "BHType text," +
                "BHName text," + "LXDirection text," + "BHPosition text," + "Unit text," + "BHNumber integer," +
                "BHDegree text," + "BHNote text," + "BHJGW text," + "BHDJ text," + "BHXCYY text," +
                "Notes text," + "RoadID text," + "LXName text," + "CFWXBS integer," + "ORBHBS text," +
                "XDZTBS text," + "WXZTBS text," + "BXDate text," + "RWDID text," + "OrganID text," +
                "ZBID text," + "TYWXCLMXBZBID text," + "CHK integer," + "IsAccidental integer," +
                "OrgStrucCode text," + "BHLYBS integer," + "HappeningTime text," + "ReportedTime text," +
                "Reported text,Longitude text,Latitude text,NumLongitude text,NumLatitude text" +
                ",IsRWDbg integer,OriginalDJPerson text,CFDJ integer" + ");");


        // OA_News stores its own lowercase id column, declared not null, separate from the local
        // _id that SQLite assigns.
        db.execSQL("create table " + "OA_News (_id integer primary key autoincrement," + "id text not null," +
                "Title text," + "Content text," + "PubDate text," + "UserName text," + "OrgStruc text," +
                "UserID text" + ");");
        //病害表
        db.execSQL(DiseaseInfo.CREATE_TABLE);

        // T_Project_WXRWD_Master
        db.execSQL("create table " + "T_Project_WXRWD_Master (_id integer primary key autoincrement," + "RWDID text not null," +
                "JLDWHZ text," + "SGDHZ text," + "UploadState integer," + "Time text" + ");");

        // 桥梁
        db.execSQL("create table " + "T_Bridge_JCJC_Master (_id integer primary key autoincrement," + "JCJCID text," +
                "QLID text,Qlmc text,CheckNumber text,jcsj text,jlr text,fzr text," +
                "UploadState integer" + ");");

        //桥梁
        db.execSQL("create table " + "T_Bridge_jcjc_detail (_id integer primary key autoincrement," + "ID text,OrderNo integer," +
                "PartsName text,TypeStr text,Area text,Idea text,JCJCID text,Qlmc text," +
                "UploadState integer" + ");");

        //隧道
        db.execSQL("create table " + "T_Tunnel_OftenCheck_Master (_id integer primary key autoincrement," + "JCJCID text," +
                "SDID text,TunnelCode text,Sdmc text,CheckNumber text,MaintainOrgan text,Weather text,Register text," +
                "Checker text,CheckDate text,Note text,UploadState integer" + ");");

        //隧道
        db.execSQL("create table " + "T_Tunnel_OftenCheck_Detail (_id integer primary key autoincrement," + "ID text,Sdmc text," +
                "lczh real,ProjectName text,CheckContent text,StatusDescribe text,Conclusion text,JCJCID text," +
                "UploadState integer" + ");");
        //涵洞
        db.execSQL("create table " + "T_Culvert_OftenCheck (_id integer primary key autoincrement," + "JCJCID text not null," +
                "hddm text,CheckDate text,Principal text,Checker text," +
                "weather text,CheckCircs text,CheckContent text,HDGKID text," +
                "type text,UploadState integer" + ");");
        //工点督办主表
        db.execSQL("create table T_Bussiness_GPDB_Master (_id integer primary key autoincrement," +
                "MasterID text,Direction text,ProjectName text,ProjectType text,Notes text,Location float," +
                "PlanFinishDate text,DBDate text,SjFinishDate text,OrganName text,OrganID text,RoadID text," +
                "RoadName text,UserName text,UserID text,sbdate text,Reportedpeople text,Completedby text," +
                "CType integer,JDR text,NumLongitude real,NumLatitude real,RecordAddress text," +
                "UploadState Integer,GZLX text);");

        // 协同办公信息
        db.execSQL("CREATE TABLE T_OA_Message (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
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
                "status INTEGER NOT NULL" + ");");

        //(车道数)存储超期表
        db.execSQL("create table " + "T_CDS_CQB (_id integer primary key autoincrement," +
                "ID text," +
                "StartDate text," +
                "EndDate text," +
                "UserID text," +
                "LC float," +
                "FID text," +
                "Notes text," +
                "RoadID text," +
                "UploadState integer" + ");");
        //(车道数)存储用现公里表
        db.execSQL("create table " + "T_CDS_YXGJB (_id integer primary key autoincrement," +
                "ID text," +
                "FID text," +
                "RecordDate text," +
                "NumLongitude real," +
                "NumLatitude real," +
                "UploadState integer" + ");");
        // The work-note schema comes from WorkNoteInfo.CREATE_TABLE, and cleardata empties that
        // table through WorkNoteInfo.Clear_TABLE, so both statements for that table are defined in
        // that class.
        db.execSQL(WorkNoteInfo.CREATE_TABLE);
        //养护日志
        db.execSQL("create table " + "T_Project_XCRZ (_id integer primary key autoincrement," +
                "XCRZID text," +
                "RoadID text," +
                "XCDirection text," +
                "XCBH text," +
                "xclx text," +
                "XCR text," +
                "CHBF text," +
                "ManageC text," +
                "XCDate text," +
                "Weather text," +
                "RXOrYX text," +
                "ZXOrRC text," +
                "Typestr text," +
                "UploadState integer," +
                "FXWT text,OrganID text,RecordUser text,FID text,lxbm text,xcqqzh text,xclc text"
                + ");");
        //路况点滴
        db.execSQL("CREATE TABLE T_Project_LKDT(_id INTEGER PRIMARY KEY,ID text,LXMC text,ZH text,WZ text,FBSJ text,BT text," +
                "NR text,OrganID text,OrganName text,UserName text,UserID text,RoadID text,SHBS text," +
                "NumLongitude text,NumLatitude text,lxfx text,zdzh text,lx text,xzqh text,lxdh text," +
                "yxxlld text,yjhfsj text,zdyy text,czcs text,hftcsj text,hfqk text,zdjhx text," +
                "zdss text,zdsw text,shcl text,zlry text,zlcl text,ydqk text,lcss text,zdlx text,gzw text,"+
                "UploadState INTEGER);");
        //工单
        db.execSQL("CREATE TABLE T_Project_MaintainInfo(_id INTEGER PRIMARY KEY,id text,PubUser text,UserID text,PubOrg text," +
                "PubDate text,EendDate text,location text,Incidence text,Title text,Content text," +
                "OrgStruc text,MType text,Progress text,RoadName text,RoadID text,StartLocation text," +
                "NumLongitude text,NumLatitude text,SubmitToG text,PubOrgCode text,OptPerson text,OptTel text," +
                "StartDate text,ConsPerson text,ConsTel text,FinishDate text,AuditOrgId text," +
                "AuditOrgCode text,AuditOrg text,AcceptDate text,AcceptNO text,CheckDate text," +
                "LicNum text,AuditUser text,AuditDate text,Direction text,SubmitLic text,State text," +
                "EndLocation text,status text,wxlb text,ObjectType text,yhdxmc text,gzwdwzh text," +
                "zfy text,shwxyyjzk text,sjdw text,sjdwfzr text,sjdwTel text,jldw text,jldwfzr text,jldwTel text," +
                "zjdw text,zjdwfzr text,zjdwTel text,xmbh text,xmjhtz text,DJDatetime text,XMProgress text," +
                "Mgrfzr text,MgrTel text,mgrOrg text,fid text,ifspdx text,ifqr text,XCFZR text," +
                "XCFZRTel text,CCState text,MLen real,MWidth real,MHeight real,JCZT text,JCSJ text," +
                "wcsj text,YQSJ text,YQZT INTEGER,ifjjqr text,longSGReason text," +
                "LongSGPlan text,suspendState INTEGER,SGType text," +
                "YJState   INTEGER" + "," + "GSQR   INTEGER" + "," + "YQGSQR   INTEGER" + ","
                + "YQZFQR   INTEGER" + "," + "ReReportState   INTEGER,UploadState INTEGER"
                + ");");

        //工单回复
        db.execSQL("CREATE TABLE T_Project_SJHF(_id INTEGER PRIMARY KEY,ID text,FID text,NR text," +
                "UserName text,UserID text,ToUserID text,RecordDate text,OrganID text,OrganName text," +
                "JSR text,RecordAddress text,NumLatitude text,NumLongitude text,UploadState INTEGER);");
        // Original_GSGL_dtNote uses INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse
        // the _id of a deleted highest row. None of the literal DELETE statements in cleardata
        // names this table.
        db.execSQL("CREATE TABLE Original_GSGL_dtNote(_id INTEGER PRIMARY KEY,ID text,FID text," +
                "Topic text,NoteContent text,CreateDate text,BZ text,UserID text,UserName text,UploadState INTEGER);");
        //养护回复
        db.execSQL("CREATE TABLE T_Project_MaintainInfo_Reply(_id INTEGER PRIMARY KEY,ID text,FID text," +
                "RecordDate text,OrganID text,OrganName text,UserName text,UserID text,ToUserID text,NR text," +
                "RoadName text,RoadID text,Direction text,StartLocation text,ItemClass text,SizeExpr text," +
                "Num text,Unit text,State text,NumLongitude text,NumLatitude text," +
                "TaskNo text,hftype text,UploadState INTEGER);");
        //工点管理主表
        db.execSQL("CREATE TABLE T_Business_TaskManage_Master(_id INTEGER PRIMARY KEY,TaskID text," +
                "TaskName text," +
                "TaskCotent text," +
                "TaskCreateDate text," +
                "OrganID text," +
                "OrganName text," +
                "UserID text," +
                "UserName text," +
                "TaskStartDate text," +
                "TaskEndDate text," +
                "UploadState INTEGER);");
        //工点管理详细表
        db.execSQL("CREATE TABLE T_Business_TaskManage_Organ(_id INTEGER PRIMARY KEY,TaskID text," +
                "DetailID text," +
                "UserID text," +
                "UserName text," +
                "UploadState INTEGER);");
        //工点管理批注
        db.execSQL("CREATE TABLE T_Bussiness_GPDB_Notes(_id INTEGER PRIMARY KEY,DetailID text," +
                "MasterID text,CreateDate text," +
                "NoteContent text,UserName text," +
                "UserID text,sbdate text,Reportedpeople text,Completedby text,RecordAddress text,NumLatitude text," +
                "NumLongitude text,UploadState INTEGER);");
        // 结构物
        db.execSQL("create table " + "T_Sys_Structurenew (_id integer primary key autoincrement, id text, " + "OrgStrucCode text,RoadID text,RoadCode text," +
                "StructureName text,StructureType text," +
                "Stake real,NumLongitude real,NumLatitude real,UploadState integer," + "Location text," +
                "Note text" +
                ");");
        //设施巡检
        db.execSQL("create table T_InsService_Main (_id integer primary key autoincrement," +
                "Id text," +
                "UserId text," +
                "OrganID text," +
                "OrgStrucCode text," +
                "RoadId text," +
                "Direction text," +
                "StartLocation text," +
                "JD text," +
                "WD text," +
                "Area text," +
                "AreaID text," +
                "UploadState integer," +
                "InsTime text," +
                "OrganName text," +
                "UserName text," +
                "RoadName text," +
                "CompanyId text," +
                "Company text"
                + ");");
        // Detail rows carry a MainId text column, but no foreign key is declared, so SQLite
        // neither ties them to T_InsService_Main nor deletes them with it. Result is integer here
        // but text in T_InsCons_Detail, so code that reads both tables cannot assume the same
        // type.
        db.execSQL("create table T_InsService_Detail (_id integer primary key autoincrement," +
                "Id text," +
                "MainId text," +
                "InsTime text," +
                "Item text," +
                "ItemId text," +
                "Result integer," +
                "Problem text," +
                "UploadState integer," +
                "IsImportant integer"
                + ");");
        //施工巡检
        db.execSQL("create table T_InsCons_Main (_id integer primary key autoincrement," +
                "Id text," +
                "UserId text," +
                "OrganID text," +
                "OrgStrucCode text," +
                "RoadId text," +
                "RoadName text," +
                "Direction text," +
                "StartLocation text," +
                "JD text," +
                "WD text," +
                "LicNum text," +
                "UploadState integer," +
                "InsTime text," +
                "Project text," +
                "ProjectId text," +
                "UserName text," +
                "CompanyId text," +
                "Company text," +
                "IsImportant integer"
                + ");");
        // Same kinds of columns as T_InsService_Detail, except that Result is text and the column
        // order differs, so any positional insert into this table needs its own column list.
        db.execSQL("create table T_InsCons_Detail (_id integer primary key autoincrement," +
                "Id text," +
                "MainId text," +
                "InsTime text," +
                "Item text," +
                "Result text," +
                "Problem text," +
                "ItemId text," +
                "IsImportant integer," +
                "UploadState integer"
                + ");");
        // Item catalogue keyed by a text Id primary key with no _id column. Inserting an existing
        // Id fails with a constraint error unless the statement uses OR REPLACE or OR IGNORE.
        db.execSQL("create table T_InsService_Item (Id text primary key,ItenName text,Fid text,OrderNum integer,Bewrite text," +
                "IsShow integer,UpdateUser text,UpdateTime text);");
        //公路巡检
        db.execSQL("create table T_InsRoad_Main (_id integer primary key autoincrement," +
                "Id text," +
                "UserId text,"+
                "UserName text,"+
                "OrganID text," +
                "OrgStrucCode text," +
                "RoadId text," +
                "Direction text," +
                "StartLocation text," +
                "JD text," +
                "WD text," +
                "Matter text," +
                "UploadState integer," +
                "InsTime text," +
                "RoadName text," +
                "CompanyId text," +
                "Company text,InsPerson text"
                + ");");
        // Road inspection detail rows have their own JD and WD columns, so each detail can store a
        // position apart from the one on its T_InsRoad_Main row.
        db.execSQL("create table T_InsRoad_Detail (_id integer primary key autoincrement," +
                "Id text," +
                "MainId text," +
                "InsTime text," +
                "Item text," +
                "ItemId text," +
                "Result integer," +
                "Problem text," +
                "JD text," +
                "WD text," +
                "IsImportant integer," +
                "UploadState integer"
                + ");");
        //服务器地址
        db.execSQL("create table " + "T_Sys_ServerDressInfo (_id integer primary key autoincrement," + "ServerAdress text" + ");");
        //coordinatesstaketransfer
        db.execSQL("create table " + "sys_CoordinatesStake_Transfer(_id integer primary key autoincrement," +
                "xh text," +
                "NumLatitude text," + "NumLongitude text," +
                "roadid text," +
                "Stake double," +
                "Isup int," +
                "RoadCode text," +
                "UploadState integer" + ");");
        //路况勘选
        db.execSQL("create table T_TL_KX (_id INTEGER PRIMARY KEY,ID text,RecordDate text,UserID text," +
                "UserName text,NumLongitude real,NumLatitude real,RoadID text,RoadName text," +
                "RoadDirection real,Location text,RecordType text,Notes text,UploadState INTEGER" + ");");
        //路况勘选
        db.execSQL("create table T_TL_QFSJ (_id INTEGER PRIMARY KEY,ID text,CreateDate text," +
                "RoadID text,RoadName text,RoadDirection text,Location text," +
                "NumLongitude text,NumLatitude text,SaveAddress text,UploadState INTEGER" + ");");
        //任务单
        db.execSQL("CREATE TABLE T_Project_WXRWD_UserSee(_id INTEGER PRIMARY KEY,ID text,UserID text,OrgStrucCode text," +
                "OrganID text,Notes text,SeeDate text,RWDID text,UserName text," +
                "OrganName text,SubmitToG text,NumLongitude text,NumLatitude text," +
                "sbdate text,Reportedpeople text,Completedby text,UploadState INTEGER);");
        //车辆
        db.execSQL("create table T_LawOpt_CarInfo (_id integer primary key autoincrement," +
                "Id text,OrganID text,UserId text,CarNum text,CarNum1 text," +
                "CarNum2 text,CarNum3 text,CarUnit text,FromSite text,CarType text," +
                "CarTypeId text,Person text,Owner text,Addr text,Nature text," +
                "Brand text,CarCode text,EngineCode text,RegDate text,TotalWeight text," +
                "Weight text,Size text,SizeX text,SizeY text,SizeZ text," +
                "TestDate text,ScrapDate text,RoadStart text,RoadEnd text,CertNum text," +
                "CertUnit text,AddTime text,AddUser text,UpTime text,UpUser text," +
                "IsDel text,OrderId text,transportCert text,Xlp text,Hdlxq text,Hdlxz text,"+"cpys,gcCarNum,"+"UploadState integer" + ");");
        //驾驶员
        db.execSQL("create table T_LawOpt_DriverInfo (_id integer primary key autoincrement," +
                "Id text,OrganID text,UserId text,Name text,Sex text," +
                "Nat text,Prov text,City text,Area text,Addr text," +
                "Birthday text,IdCode text,IdUnit text,LicDate text,LicType text," +
                "LicNum text,LicUnit text,LicStart text,LicEnd text,CertNum text," +
                "CertType text,CertFirst text,CertUnit text,CertStart text,CertEnd text," +
                "WorkUnit text,WorkAddr text,WorkTel text,FingerPic text,FingerData text," +
                "State text,AddTime text,AddUser text,UpTime text,UpUser text," +
                "IsDel text,OrderId text,"+"UploadState integer" + ");");
        //驾驶员车辆表
        db.execSQL("create table T_LawOpt_CarDriver (_id integer primary key autoincrement," +
                "Id text,CarId text,DriverId text,"+"UploadState integer" + ");");
        //违超检
        db.execSQL("create table T_LawOpt_SignInfo (_id integer primary key autoincrement," +
                "Id text,OrganID text,UserId text,SignDate text,SignAddr text," +
                "SignUnit text,Captain text,SignPerson text,SignTime text,CarId text," +
                "DriverId text,RoadStart text,RoadEnd text,FromSite text,FromCount text," +
                "SignCount text,IsPeccancy text,Peccancy text,ForceOpt text,SubOpt text," +
                "IsInst text,SignType text,OrgStrucCode text," +
                "IsImportant integer,"+"UploadState integer" + ");");

        //突发事件
        db.execSQL(Tufainfo.CREATE_TABLE);
        // 突发事件类型
        db.execSQL(TufaTypeinfozhifa.CREATE_TABLE);

        //日志lOG
        db.execSQL("create table T_Log_Main(_id integer primary key autoincrement," +
                "Id text," +
                "CreateDate text," +
                "EndDate text," +
                "RoadName text," +
                "RoadId text," +
                "Direction text," +
                "Stake real," +
                "Numlongitude text," +
                "Numlatitude text," +
                "Weather text," +
                "BigModelName text," +
                "SmallModelName text," +
                "CreateUser text," +
                "UploadState integer," +
                "CreateUserID text," +
                "OrgCode text" + ");");

        // Child rows of T_Log_Main carry Fid plus MsgID and ServerReturnID. As with the other
        // tables here no foreign key is declared, so cleardata deletes from the main and child
        // tables with separate statements.
        db.execSQL("create table T_Log_subLevel (_id integer primary key autoincrement," +
                "Id text," +
                "Fid text," +
                "CreateDate text," +
                "LogContent text," +
                "Numlongitude text," +
                "Numlatitude text," +
                "Label text," +
                "UploadState integer,MsgID text,ServerReturnID text" + ");");

        //隐患排查
        db.execSQL(T_project_Hidden_Danger.CREATE_TABLE);
        // The schema comes from T_Yinhuandian_liucheng.CREATE_TABLE, and cleardata empties the
        // table through the same class's CLEAR_TABLE constant.
        db.execSQL(T_Yinhuandian_liucheng.CREATE_TABLE);
        //本地文件上传
        db.execSQL("CREATE TABLE T_Local_File_Upload(_id integer primary key autoincrement,"+
                "ID text," +
                "msgid text," +
                "pushURL text," +
                "filePath text," +
                "State INTEGER," +
                "FallCount INTEGER," +
                "UploadState INTEGER);");

        // Same columns as T_InsService_Item, including the text Id primary key, so the same
        // duplicate-key rule applies.
        db.execSQL("create table T_InsRoad_Item (Id text primary key,ItenName text,Fid text,OrderNum integer," +
                "Bewrite text,IsShow integer,UpdateUser text,UpdateTime text);");

        //突发事件回复
        db.execSQL("CREATE TABLE T_Project_SJHF_Tufa(_id INTEGER PRIMARY KEY,ID text,CreateUserID text," +
                "Time text,Note text,ReplyuserName text,UploadState INTEGER" +
                ");");

        //巡检名称
        db.execSQL("CREATE TABLE inspect_cp_type(_id INTEGER PRIMARY KEY," +
                "code text," +
                "typeName text," +
                "pcode text" +
                ");");

        // 巡检内容
        db.execSQL("CREATE TABLE inspect_cp_list(_id INTEGER PRIMARY KEY," +
                "code text," +
                "itemName text," +
                "typeid text," +
                "note text" +
                ");");

        //视频监控播放
        db.execSQL("create table T_Spxj_BD (_id INTEGER PRIMARY KEY,id text,rpi_name text,rpi_code text," +
                "videortsp text,State text,ProjectID text,UploadState integer);");

        //本地地图位置信息
        db.execSQL("create table local_Map_Position(_id INTEGER PRIMARY KEY autoincrement,type text," +
                "label text,jsonStr text,createTime text,Numlongitude real," +
                "Numlatitude real,icon INTEGER,roadStr text,namestr" +
                ");");

        //周边服务Item
        db.execSQL(Local_around_item.CREATE_TABLE);
        //土连土管Item
        db.execSQL(Transfer_main.CREATE_TABLE);
        //周边服务内容
        db.execSQL(Transfer_article.CREATE_TABLE);
        // These four CREATE statements take their SQL from bo classes, and each of those classes
        // also supplies the CLEAR_TABLE string that cleardata runs for its table.
        db.execSQL(RoadDirectionInfo.CREATE_TABLE);


        // 施工许可
        db.execSQL("create table T_Project_ConLicenseManage (_id integer primary key autoincrement," +
                "Id text not null," +
                "SQDW text," +
                "SGXKZBH text," +
                "SLRQ text," +
                "SQGQ integer," +
                "SQSX text," +
                "SQR text," +
                "SQRDH text," +
                "RoadName text," +
                "Notes text," +
                "OrganID text," +
                "OrganName text," +
                "UserID text," +
                "UserName text," +
                "JD text," +
                "WD text," +
                "DJDatetime text," +
                "RoadID text," +
                "UploadState integer" +
                ");");

        // StartLocation and EndLocation are declared real, so numeric text bound to them is stored
        // as numbers and range comparisons are numeric. Several other tables declare StartLocation
        // as text.
        db.execSQL("create table T_Project_ConLicenseManage_Location (_id integer primary key autoincrement," +
                "Id text not null," +
                "FID text," +
                "RoadID text," +
                "StartLocation real," +
                "EndLocation real," +
                "UploadState integer" +
                ");");

        // The doubled space in "OrganName  text" is ignored by SQLite, so the column is still
        // named OrganName.
        db.execSQL("create table T_Project_ConLicenseManage_Send (_id integer primary key autoincrement," +
                "Id text not null," +
                "FID text," +
                "OrganID text," +
                "OrganName  text,"+
                "UploadState integer" +
                ");");

        //养护巡查内容
        db.execSQL("CREATE TABLE T_Project_XCRZ_XCXM(_id INTEGER PRIMARY KEY," +
                "ID text,XCXM text,XCRZID text,OrderNo text,XCQK text,CLCS text,CLJG text,YSR text,UploadState INTEGER);");
        //市管巡查
        db.execSQL("CREATE TABLE T_Project_XCRZ_ForCity_Main(_id INTEGER PRIMARY KEY," +
                "ManageC text,xcbh text,XCDate text,Weather text,xcsd text," +
                "XCR text,RecordUser text,xcbm text,XCRZID text,OrganID text,UploadState INTEGER);");


        //路失确认单
        db.execSQL("CREATE TABLE T_Project_BHDJ_LSQZ(_id INTEGER PRIMARY KEY," +
                "ID text,OrganName text,OrganID text," +
                "UserName text,UserID text,RecordDate text,ReportDate text," +
                "StartDate text,EndDate text," +
                "QZLocation text,QZCarNo text,QZCarType text,KSLC text,CSLC text," +
                "QZFHJ text,DCFHJ text,DCBZ text,TCFHJ text,TCNotes text," +
                "QZNotes text,LSID text,FinishDate text,RoadID text,RoadName text," +
                "StartLocation text,Direction text,UploadState INTEGER);");

        //路失登记单
        db.execSQL("CREATE TABLE T_Project_BHDJ_LSDJ(_id INTEGER PRIMARY KEY," +
                "ID text,OrganName text,OrganID text," +
                "UserName text,UserID text,RecordDate text, HappenDate text," +
                "HappenLocation text,CarNo text,CarType text,CarUser text," +
                "IDNo text,CarUserTel text,CarTypeName text,CarNoID text,CarDriver text," +
                "CarDriverIDNO text,CarDriverTel text,LSNR text,JE text," +
                "JBR text,JNLSSJ text,LSNotes text,FinishDate text,RoadID text," +
                "RoadName text,StartLocation text,Direction text,UploadState INTEGER);");

        //安全巡查表
        db.execSQL("CREATE TABLE T_Project_AQXCRZ(_id INTEGER PRIMARY KEY," +
                "xcr text,XCRZID text,XQ text,SWQH text,XWQH text," +
                "SWWD text,XWWD text,SWZYSJ text,XWZYSJ text," +
                "SGSB text,SGRY text,SGFW text,SGNR text," +
                "jtzzqk text,yhglzxzl text,aqxcqk text,czwt text," +
                "zgqk text,qtwt text,UploadState INTEGER);");

        //桥梁日常巡查表
        db.execSQL("create table T_Bridge_RCXC_Master (_id integer primary key autoincrement," + "RCXCID text," +
                "QLID text,CheckNumber text,jcsj text,CreateDate text,jlr text,fzr text," +
                "UploadState integer" + ");");
        // onUpgrade step 128 runs the same two RCXC statements. If either statement changes, both
        // copies must change together, or fresh and upgraded databases will differ.
        db.execSQL("create table T_Bridge_RCXC_Detail (_id integer primary key autoincrement," + "ID text,OrderNo integer," +
                "PartsName text,qslx text,qsms text,wxjpd text,"+"clyj text,RCXCID text," +
                "UploadState integer" + ");");

    }

    /**
	 * 清除缓存.<br/>
	 */
	public void cleardata(SQLiteDatabase db){
		// Each DELETE runs as a separate statement and this method opens no transaction, so if one
		// throws, the tables already emptied stay empty and the later ones keep their rows. DELETE
		// keeps tables, indexes and the sqlite_sequence counters, so new AUTOINCREMENT _id values
		// continue from the old maximum.
		db.execSQL("delete from T_Sys_Structure");
        db.execSQL("delete from sys_CoordinatesStake");
        db.execSQL("delete from sys_CoordinatesStakeGLZ");

		db.execSQL("delete from T_CDS_SSCManage");

		// The module, organisation, power, user and road tables lose their rows as well, and
		// nothing in this method refills them.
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
		
		db.execSQL("delete from gpsls_Mobile_Msg");
		
		db.execSQL("delete from T_Project_WXRWD_Master");
		
		db.execSQL("delete from T_Bridge_JCJC_Master");
        db.execSQL("delete from T_Bridge_jcjc_detail");
        
        db.execSQL("delete from T_Tunnel_OftenCheck_Master");
        db.execSQL("delete from T_Tunnel_OftenCheck_Detail");
        db.execSQL("delete from T_Culvert_OftenCheck");
        
        db.execSQL("delete from T_OA_Message");
        db.execSQL("delete from T_CDS_CQB");
        db.execSQL("delete from T_CDS_YXGJB");
        db.execSQL("delete from T_Bussiness_GPDB_Master");
        
        // WorkNoteInfo supplies its own clearing statement instead of a literal DELETE.
        db.execSQL(WorkNoteInfo.Clear_TABLE);
        db.execSQL("delete from T_Project_XCRZ");
        db.execSQL("delete from T_Project_LKDT");
        
        
        db.execSQL("delete from T_Project_MaintainInfo");
        db.execSQL("delete from T_Project_SJHF");
        db.execSQL("delete from T_Project_MaintainInfo_Reply");
        
        db.execSQL("delete from T_Business_TaskManage_Master");
        db.execSQL("delete from T_Business_TaskManage_Organ");
        db.execSQL("delete from T_Bussiness_GPDB_Notes");
        db.execSQL("delete from T_Sys_Structurenew");
        
        //动态巡检
        db.execSQL("delete from T_InsService_Main");
        db.execSQL("delete from T_InsService_Detail");
        // The inspection item catalogues are emptied along with the inspection records, so the
        // item lists are gone until they are inserted again.
        db.execSQL("delete from T_InsService_Item");
        db.execSQL("delete from T_InsCons_Main");
        db.execSQL("delete from T_InsCons_Detail");
        db.execSQL("delete from T_InsRoad_Main");
        db.execSQL("delete from T_InsRoad_Detail");
        
        db.execSQL("delete from sys_CoordinatesStake_Transfer");
        
        db.execSQL("delete from T_TL_KX");
        db.execSQL("delete from T_TL_QFSJ");
        
        db.execSQL("delete from T_Project_WXRWD_UserSee");
        db.execSQL("delete from T_LawOpt_CarInfo");
        db.execSQL("delete from T_LawOpt_DriverInfo");
        db.execSQL("delete from T_LawOpt_CarDriver");
        db.execSQL("delete from T_LawOpt_SignInfo");
        
        db.execSQL("delete from T_Spxj_BD");
        
        db.execSQL(Tufainfo.CLEAR_TABLE);
        db.execSQL(TufaCheliangInfo.CLEAR_TABLE);
        
        db.execSQL("delete from T_Log_Main");
		db.execSQL("delete from T_Log_subLevel");
		// These two tables are cleared through their bo classes' CLEAR_TABLE strings, matching the
		// CREATE_TABLE strings used in onCreate.
		db.execSQL(T_project_Hidden_Danger.CLEAR_TABLE);
		db.execSQL(T_Yinhuandian_liucheng.CLEAR_TABLE);
		db.execSQL("delete from T_Local_File_Upload");
		db.execSQL("delete from T_InsRoad_Item");
		db.execSQL("delete from T_Project_SJHF_Tufa");
		db.execSQL("delete from inspect_cp_type");
		db.execSQL("delete from inspect_cp_list");
		// local_Map_Position is emptied too, so saved map points do not survive a clear.
		db.execSQL("delete from local_Map_Position");
        db.execSQL(Local_around_item.CLEAR_TABLE);
        db.execSQL(Transfer_main.CLEAR_TABLE);
        db.execSQL(Transfer_article.CLEAR_TABLE);
        db.execSQL(RoadDirectionInfo.CLEAR_TABLE);
        db.execSQL("delete from T_Project_ConLicenseManage");
        db.execSQL("delete from T_Project_ConLicenseManage_Location");
        db.execSQL("delete from T_Project_ConLicenseManage_Send");
        
        db.execSQL("delete from T_Project_XCRZ_XCXM");
        db.execSQL("delete from T_Project_XCRZ_ForCity_Main");
        
        db.execSQL("delete from T_Project_BHDJ_LSDJ");
        db.execSQL("delete from T_Project_BHDJ_LSQZ");

        // Reached only if no execSQL above threw. Toast.makeText needs a thread with a Looper, so
        // this method must run on the main thread or on a thread that has prepared one.
        Toast.makeText(mContext, "数据清理完成，请重启应用", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 病害类型创建和初始化
	 */
	private void InitialDiseaseTypeTable(SQLiteDatabase db) {
		// Parent names and child names are parallel arrays: diseaseChildTypeNames[i] holds the
		// children of diseaseTypeNames[i]. The child array therefore needs at least as many rows
		// as there are parent names, or the inner loop throws ArrayIndexOutOfBoundsException.
		String[] diseaseTypeNames = DBCommon.DiseaseTypeNameArray;
		String[][] diseaseChildTypeNames = DBCommon.DiseaseChildTypeNameArray;

		// Builds a two-level tree in one table: a parent row has BHParentTypeId 0, and each child
		// stores its parent's _id. Example on an empty table: the first parent gets _id 1, its two
		// children get _id 2 and 3 with BHParentTypeId 1, and the second parent then gets _id 4.
		for (int i = 0; i < diseaseTypeNames.length; i++) {
			// 插入父节点
			db.execSQL("INSERT INTO T_Project_BH_Type (BHTypeName,BHParentTypeId) VALUES ('" + diseaseTypeNames[i] + "',0)");
			
			// 获取父节点的ID
			int parentTypeId = 0;
			// The new parent's _id is read back by matching its name and parent 0, not taken from
			// the insert. If two parents share a name, the first row returned is used, so the
			// children of both attach to that one row.
			Cursor cursor =db.query("T_Project_BH_Type", new String[]{"_id"}, "BHTypeName='" + diseaseTypeNames[i] + "' and BHParentTypeId = 0", null, null, null, null);
			// An empty result leaves parentTypeId at 0, and the check below then skips this
			// parent's children. Because AUTOINCREMENT ids start at 1, any parent row that is
			// found has an id above 0.
			if (cursor.getCount() > 0){
				cursor.moveToFirst();
				parentTypeId = cursor.getInt(0);
			}
			// The cursor is closed before the child inserts, so no cursor stays open across
			// iterations.
			cursor.close();
			if (parentTypeId > 0) {
				for (int j = 0; j < diseaseChildTypeNames[i].length; j++) {
					// 循环插入子节点
					db.execSQL("INSERT INTO T_Project_BH_Type (BHTypeName,BHParentTypeId) VALUES ('" + 
									diseaseChildTypeNames[i][j] + "'," + parentTypeId + ")");
				}
			}
		}
	}

    /**
     * 故障类型创建和初始化
     */
    private void InitialTuFaTypeTable(SQLiteDatabase db) {
        // Seeds T_Project_TF_Type with the same parent-then-children scheme as
        // InitialDiseaseTypeTable, using TFParentTypeId. tufaChildTypeNames likewise needs a row
        // for each parent name.
        String[] tufaTypeNames = DBCommon.tufaTypeNameArray;
        String[][] tufaChildTypeNames = DBCommon.tufaChildTypeNameArray;
        // sql is built with += on each pass, so it contains exactly one INSERT only when it is
        // empty at the top of the iteration.
        String sql = "";

        for (int i = 0; i < tufaTypeNames.length; i++) {
            // 插入父节点
            sql += "INSERT INTO T_Project_TF_Type (TFTypeName,TFParentTypeId) VALUES ('"
                    + tufaTypeNames[i] + "',0)";
            // execSQL runs a single statement, so sql must hold only the current parent's INSERT
            // at this point.
            db.execSQL(sql);

            // 获取父节点的ID
            int parentTypeId = 0;
            // The parent's _id is looked up by name and TFParentTypeId 0. A duplicate parent name
            // resolves to the first row returned, as in the disease seeding.
            Cursor cursor =db.query("T_Project_TF_Type", new String[]{"_id"}, "TFTypeName='" + tufaTypeNames[i] + "' and TFParentTypeId = 0", null, null, null, null);
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                parentTypeId = cursor.getInt(0);
            }
            cursor.close();
            if (parentTypeId > 0) {
                for (int j = 0; j < tufaChildTypeNames[i].length; j++) {
                    // 循环插入子节点
                    db.execSQL("INSERT INTO T_Project_TF_Type (TFTypeName,TFParentTypeId) VALUES ('" +
                            tufaChildTypeNames[i][j] + "'," + parentTypeId + ")");
                }
                // Emptying sql here lets the next iteration's += produce only the next parent's
                // INSERT. This reset happens only on the branch where the parent's _id was found.
                sql = "";
            }
        }
    }

    /**
     * A block runs when the upgrade crosses its version, meaning oldVersion is below the step and
     * newVersion is at or above it. Blocks run in ascending order, so a device going from 122 to
     * 128 applies 123, 124, 126, 127 and 128 in turn, while one already on 126 applies only 127
     * and 128; version 125 has no block. SQLiteOpenHelper wraps onUpgrade in a transaction, so a
     * failing step rolls back the whole upgrade and the stored version stays at its old value.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //保养动态增加新字段
        if(newVersion >= 123 && oldVersion < 123){
            // ALTER TABLE ADD appends a nullable column, so existing rows read NULL in
            // longSGReason, LongSGPlan and suspendState. The same three column names appear in
            // T_Project_MaintainInfo in onCreate.
            db.execSQL("ALTER TABLE " + MaintainDynamicInfo.TABLE_NAME + " ADD longSGReason text");
            db.execSQL("ALTER TABLE " + MaintainDynamicInfo.TABLE_NAME + " ADD LongSGPlan text");
            db.execSQL("ALTER TABLE " + MaintainDynamicInfo.TABLE_NAME + " ADD suspendState INTEGER");
        }

        //养护巡查
        if(newVersion >= 124 && oldVersion < 124){
            //养护巡查内容
            db.execSQL("CREATE TABLE T_Project_XCRZ_XCXM(_id INTEGER PRIMARY KEY," +
                    "ID text,XCXM text,XCRZID text,OrderNo text,XCQK text,CLCS text,CLJG text,YSR text,UploadState INTEGER);");
            //市管巡查
            db.execSQL("CREATE TABLE T_Project_XCRZ_ForCity_Main(_id INTEGER PRIMARY KEY," +
                    "ManageC text,xcbh text,XCDate text,Weather text,xcsd text," +
                    "XCR text,RecordUser text,xcbm text,XCRZID text,OrganID text,UploadState INTEGER);");
            // These four columns match the tail of T_Project_XCRZ in onCreate. Adding a column
            // that already exists fails with a duplicate-column error, so these statements depend
            // on running only once, for devices below 124.
            db.execSQL("ALTER TABLE T_Project_XCRZ ADD FID text");
            db.execSQL("ALTER TABLE T_Project_XCRZ ADD lxbm text");
            db.execSQL("ALTER TABLE T_Project_XCRZ ADD xcqqzh text");
            db.execSQL("ALTER TABLE T_Project_XCRZ ADD xclc text");
        }
        //保养项目类型
        if(newVersion >= 126 && oldVersion < 126){
            // Devices crossing 126 gain a ProjectType column on T_Project_BHDJ, and existing rows
            // read NULL in it.
            db.execSQL("ALTER TABLE T_Project_BHDJ ADD ProjectType text");
        }
        //安全巡查
        if(newVersion >= 127 && oldVersion < 127){
            // Uses the same CREATE statement as onCreate, so devices crossing 127 end up with the
            // same T_Project_AQXCRZ layout as fresh installs.
            db.execSQL("CREATE TABLE T_Project_AQXCRZ(_id INTEGER PRIMARY KEY," +
                    "xcr text,XCRZID text,XQ text,SWQH text,XWQH text," +
                    "SWWD text,XWWD text,SWZYSJ text,XWZYSJ text," +
                    "SGSB text,SGRY text,SGFW text,SGNR text," +
                    "jtzzqk text,yhglzxzl text,aqxcqk text,czwt text," +
                    "zgqk text,qtwt text,UploadState INTEGER);");
        }

        //桥梁日常巡查表
        if(newVersion >= 128 && oldVersion < 128){
            // Step 128 creates the bridge daily-patrol master and detail tables with the
            // statements onCreate uses. The detail table carries an RCXCID column that matches the
            // master's RCXCID column by name.
            db.execSQL("create table T_Bridge_RCXC_Master (_id integer primary key autoincrement," + "RCXCID text," +
                    "QLID text,CheckNumber text,jcsj text,CreateDate text,jlr text,fzr text," +
                    "UploadState integer" + ");");
            // OrderNo is declared integer here, unlike the text OrderNo in T_Project_XCRZ_XCXM.
            db.execSQL("create table T_Bridge_RCXC_Detail (_id integer primary key autoincrement," + "ID text,OrderNo integer," +
                    "PartsName text,qslx text,qsms text,wxjpd text,"+"clyj text,RCXCID text," +
                    "UploadState integer" + ");");

        }



    }

    /**
     * Synchronized on this helper, so an open triggered here cannot interleave with insertAll,
     * which holds the same lock. Java locks are reentrant, so insertAll can call this method while
     * holding the lock, and SQLiteOpenHelper returns its cached database each time while it stays
     * open.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * Bulk-loads text lines into one table. tableSql must be an INSERT with one ? placeholder per
     * kept field. Each line is split on quote-tab-quote; fields whose index is in unInsertIndexs
     * are skipped, fields at or beyond fieldCount are ignored, and blank or null-text fields are
     * stored as the text 0. All lines go into one transaction, so either every line is committed
     * or, if any insert throws, none is.
     */
    public synchronized void insertAll(String tableSql, List<String> datas, List<Integer> unInsertIndexs, int fieldCount){
        // The statement is compiled once and reused for every line, so tableSql is parsed only
        // once. Compiling happens before the try, so a compile error throws before any transaction
        // starts.
        SQLiteStatement sqLiteStatement = getWritableDatabase().compileStatement(tableSql);

        // Without a surrounding transaction, each executeInsert would commit by itself; grouping
        // the lines gives one commit for the whole batch.
        getWritableDatabase().beginTransaction();
        try {
        String[] tmpDatas;
        // An empty datas list commits an empty transaction and inserts nothing.
        for(String roadLine : datas){
            // index is the 1-based placeholder position. It advances only for kept fields, so
            // skipped source columns leave no gap in the bound parameters.
            int index = 1;
            // String.split drops trailing empty strings, so a line that ends in empty fields
            // yields a shorter array and binds fewer placeholders.
            tmpDatas = roadLine.split(new String(COLUMN_SPLIT_CHAR_ARRAY));

            // Example: with fieldCount 4, a line of six fields binds at most its first four, and a
            // line of three fields binds three.
            final int length = Math.min(tmpDatas.length, fieldCount);
            for(int i = 0; i < length; i++){
                // unInsertIndexs holds Integer values, and contains(i) boxes i, so the match is by
                // value.
                if(!unInsertIndexs.contains(i)){
                    // A field becomes the text 0 when it is empty, only whitespace, or null in any
                    // letter case such as NULL. Example: line a'\t'b'\t''\t'null with
                    // unInsertIndexs [1] and fieldCount 4 binds a to placeholder 1, skips b, binds
                    // 0 for the empty field to placeholder 2 and 0 for null to placeholder 3.
                    // Every value is bound as a string, and the column's declared type decides how
                    // SQLite stores it.
                    sqLiteStatement.bindString(index, (tmpDatas[i] == null || tmpDatas[i].trim().equals("") || tmpDatas[i].toLowerCase().equals("null") ? "0" : tmpDatas[i]));
                    index++;
                }
            }

            // The rowid returned by executeInsert is not used. A constraint failure throws out of
            // the loop, so setTransactionSuccessful is skipped.
            sqLiteStatement.executeInsert();
            // clearBindings resets every placeholder to NULL. A shorter next line therefore leaves
            // its unbound trailing placeholders NULL instead of reusing the previous line's
            // values.
            sqLiteStatement.clearBindings();
        }
        // Reached only after every line has been inserted without an exception, and this call is
        // what allows endTransaction to commit.
        getWritableDatabase().setTransactionSuccessful();
        } finally {
            // endTransaction commits if setTransactionSuccessful ran and otherwise rolls back
            // every line inserted in this call. The compiled statement is closed right after, in
            // the same finally block, whether or not an exception occurred.
            getWritableDatabase().endTransaction();
            sqLiteStatement.close();
        }

    }
}
