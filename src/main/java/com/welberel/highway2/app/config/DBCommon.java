/*
 * Defines the app's local database schema and module setup. It holds SQL strings that create or
 * empty local tables, constants naming their columns, and maps from table names to entity classes
 * and to create statements. It also holds icon and layout tables keyed by message code or module
 * name, and fixed name arrays for inspection, incident and organisation types. Static blocks fill
 * the maps in textual order when the class loads, and some blocks read arrays declared above them.
 * initModelName_FragmentList rebuilds ModelName_FragmentList, a list of maps that each describe a
 * module by name, fragment class, constructor types, arguments and icon; getFragmentByClassName
 * turns such a class name and arguments into an instance by reflection. The getSendRequest family
 * and setRequest build POST OBHttpRequest objects whose JSON bodies come from the logged-in user
 * in GlobalData, and several module entries carry those requests as constructor arguments.
 */
package com.welberel.highway2.app.config;

import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.unable.bo.RightInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import android.content.Context;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DisasterRescueInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunQingzhangInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogAQ;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogDetail;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.log.WorkLogInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDailyCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDailyDefectInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDefectInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertOftenCheck;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThingNew;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckItem;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckType;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.DriverInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Car;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.GPSLS_Mobile_Msg;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.SignInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_subLevel;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Local_around_item;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_article;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_main;
import com.welberel.highway2.app.feature.unable.TLKX;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStakeGLZ;
import com.welberel.highway2.app.feature.common.map.bo.GpsLocationInfo;
import com.welberel.highway2.app.feature.common.model.TuLianSys_Model;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.feature.common.notify.NotifyInfo;
import com.welberel.highway2.app.feature.constructuredata.bridge.BridgeInfo;
import com.welberel.highway2.app.feature.constructuredata.curvert.CulvertInfo;
import com.welberel.highway2.app.feature.constructuredata.tunnel.TunnelInfo;
import com.welberel.highway2.app.feature.officework.chart.ChartMsg;
import com.welberel.highway2.app.feature.officework.chart.WorkNoteInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanProjectInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.GpdbReply;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskDetailInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskReplyInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.UnhandleTaskInfo;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.feature.tabulatedata.hiddendanger.ReplyEmpInfo;
import com.welberel.highway2.app.feature.tabulatedata.maintain.MaintenanceConsultationInfo;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.tool.TLQfsj;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.T_Spxj_BD;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.XxHuifu;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.ReplayTufainfo;
import com.welberel.highway2.app.feature.unable.bo.SysModelInfo;
import com.welberel.highway2.app.feature.unable.bo.UserGroupRightInfo;
import com.welberel.highway2.app.feature.unable.bo.UserRightInfo;
import com.welberel.highway2.app.feature.unable.bo.WateringCarInfo;
import com.welberel.highway2.app.feature.unable.bozhifa.CarDriver;
import com.welberel.highway2.app.util.MyToastUtil;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import android.content.Intent;
import android.location.Location;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BannerWebFragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.DiseaseDetaileRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckFragment;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckStrutureThingRegisterFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.SSCWorkChooseCarFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.safeInspection.fragment.YinhuanListFragment;
import com.welberel.highway2.app.feature.cheak.quickcheak.QuickCheckFragment;
import com.welberel.highway2.app.feature.common.map.activity.ShebeidituActivity;
import com.welberel.highway2.app.feature.conicalbarrel.fragment.ConicalBarrelMainFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeTongjiFragment;
import com.welberel.highway2.app.feature.constructuredata.curvert.CurvertlTongjiFragment;
import com.welberel.highway2.app.feature.constructuredata.servicearea.FWQInfoListFragment;
import com.welberel.highway2.app.feature.constructuredata.tollstation.SFzInfoListFragment;
import com.welberel.highway2.app.feature.constructuredata.tunnel.TunuelTongjiFragment2;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.chart.ChartMsgFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanAddOrUpdateFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanNewMessegeFragment;
import com.welberel.highway2.app.feature.officework.conserve.task.NewMyTaskMessegeFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.meeting.HuiyiDjFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.meeting.HuiyiListFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.Oa_specialwork_book;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.ZhuanxiangAddFragment;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.zhuanxiangList;
import com.welberel.highway2.app.feature.officework.kaoqin.KaoqinFragment;
import com.welberel.highway2.app.feature.officework.team.NewTeamFragment;
import com.welberel.highway2.app.feature.projectmanage.fragment.PMSgjcMainListFragment;
import com.welberel.highway2.app.feature.safetymanage.fragment.SMSafetyListFragment;
import com.welberel.highway2.app.feature.safetymanage.fragment.SMSafetyRectificationFragment;
import com.welberel.highway2.app.feature.securityincident.fragment.SISecurityIncidentListFragment;
import com.welberel.highway2.app.feature.tabulatedata.administer.GuanxiaFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.JTjyDtFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.JtJingyingallFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost.TouziJituanTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost.TouziTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.maintain.ConstructDynamicTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.mqi.MqiTongjiFrament;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment.ProjectManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.JobOrderHomeFragment;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.XiadanFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.AddMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.DCLMaintianFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianRecordManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianSqManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.ShoufangManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.NjRwdListFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.TufaChaxunFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.TufaDjFragment;
import com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing.bo.Tufainfo;
import com.welberel.highway2.app.feature.unable.MessegeListFragment;
import com.welberel.highway2.app.util.sendCommonRequest;
import java.util.Calendar;
import java.util.Date;
import android.os.Bundle;
import android.util.Log;
import java.text.SimpleDateFormat;
import org.json.JSONArray;
import org.json.JSONObject;

//键值、表名、创建表SQL
/**
 * Constants for database schema statements, table names, column names and
 * clear-table queries.
 */
/**
 *@description
 *该类储存数据库相关的所有常量设置
 *主要包括：
 *登录模块、任务模块、病害列表、病害登记、病害查询、巡查查询、基本档案信息等模块有关的常量信息
 *
 */
public class DBCommon {
	//================= 桥梁=================
		//表名
		public static final String BRIDGE_TABLE_NAME = "Original_zxql_qlgk";
		//桥梁表字段
		public static final String BRIDGE_ID = "_id";
		/**
		 * From here to BRIDGE_SGZH each constant names one column of Original_zxql_qlgk, in the
		 * same order as CREATE_BRIDGE_TABLE lists them. A query built from these strings depends
		 * on the exact spelling: SQLite matches column names without regard to case, but a
		 * misspelled name only fails when the statement runs, not when the class is built, so a
		 * rename in the schema must be carried to the constant by hand.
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
		/**
		 * Apart from _id, zqks and orderNo are this table's only integer columns. The real columns
		 * are zxzh, xctdzh, kzjmg, zqzk, zqbk, qyqc, hyqc, zzj, czqwzh, qc, Realzh and sgzh, and
		 * every other column is text, so numeric range filters only behave numerically on the real
		 * and integer ones.
		 */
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
		/**
		 * unit_id and company_id use the same column names in the culvert and tunnel tables, so a
		 * filter written with these two names runs unchanged against any of the three structure
		 * tables.
		 */
		public static final String BRIDGE_UNIT_ID = "unit_id";
		public static final String BRIDGE_COMPANY_ID = "company_id";
		public static final String BRIDGE_TJNBDM = "tjnbdm";
		/**
		 * Spelled Road_id here and in the create SQL, while the culvert table spells it Road_ID.
		 * SQLite matches column names without regard to case, so either spelling reaches the same
		 * column in a query, though code that compares names as Java strings would see them as
		 * different.
		 */
		public static final String BRIDGE_ROAD_ID = "Road_id";
		public static final String BRIDGE_QC = "qc";
		public static final String BRIDGE_ZKJG = "zkjg";
		public static final String BRIDGE_ZDKJ = "zdkj";
		public static final String BRIDGE_GLJG = "gljg";
		public static final String BRIDGE_REALZH = "Realzh";
		public static final String BRIDGE_ORDER_NO = "orderNo";
		public static final String BRIDGE_DAHH = "Dahh";
		public static final String BRIDGE_SGZH = "sgzh";
		//创建桥梁表SQL
		public static final String CREATE_BRIDGE_TABLE = "create table " + BRIDGE_TABLE_NAME + " ("
				+"_id integer primary key autoincrement,"
				+"xh text,qldm text,zxzh real,qlmc text,lxfx text,qllb text,kydwlb text,kydwmc text,lxdm text,lxmc text,lxdj text,gllx text,xctdm text,xctdzh real,sjhz text,txzz text,kzjmg real,zqks integer,zqzk real,zqbk real,qyqc real,hyqc real,wxpd text,qmpz text,gydw text,jcny text,qmzp text,zzj real,jszkpd text,bz text,zgfzr text,tkr text,tkrq text,sjdw text,sgdw text,jldw text,czlxbh text,czqwzh real,sfdlcl text,unit_id text,company_id text,tjnbdm text,Road_id text,qc real,zkjg text,zdkj text,gljg text,Realzh real,orderNo integer,Dahh text,sgzh real);";
	
		/**
		 * Master table for periodic bridge checks. Its text column JCJCID also appears, under the
		 * same name, in T_Bridge_jcjc_detail, which is what joins a check to its defect rows; the
		 * local _id of each table is separate and plays no part in that link.
		 */
		public static final String BRIDGE_CHECKING_RECORD_TABLE_NAME="T_Bridge_JCJC_Master";
	
		/**
		 * The same column list, in the same order, is stored under the key t_bridge_jcjc_master in
		 * TableName_CreateSQL_Mapping. A column added to one copy and not the other leaves tables
		 * built from the two sources with different schemas, so both strings need the same edit.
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
		 * Detail table for the periodic bridge check; the BCDR_ constants further down name its
		 * columns and carry display labels for most of them.
		 */
		public static final String BRIDGE_COMPONENT_DEFECT_RECORD_TABLE_NAME="T_Bridge_jcjc_detail";
		
		/**
		 * ID holds a record number as text, separate from the local autoincrement _id, and JCJCID
		 * points back to the master row by value. The create statement keyed t_bridge_jcjc_detail
		 * in TableName_CreateSQL_Mapping lists these same columns in the same order and with the
		 * same types.
		 */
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
		 * Master table for daily bridge patrols. RCXCID plays the part that JCJCID plays for
		 * periodic checks, and T_Bridge_RCXC_Detail rows carry the same RCXCID. Unlike the
		 * periodic master it has a CreateDate column and no Qlmc, and TableName_CreateSQL_Mapping
		 * has no entry under its name.
		 */
		public static final String BRIDGE_DAILY_CHECKING_RECORD_TABLE_NAME="T_Bridge_RCXC_Master";
		
		/**
		 * No column here is declared NOT NULL, so an insert that leaves RCXCID out stores a row
		 * with a NULL link that no detail row can match by value.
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
		/**
		 * Detail rows of the daily patrol. The BDCDR_ constants further down name its columns,
		 * including qslx, qsms, wxjpd and clyj, none of which the periodic-check detail table has.
		 */
		public static final String BRIDGE_DAILY_COMPONENT_DEFECT_RECORD_TABLE_NAME="T_Bridge_RCXC_Detail";
		/**
		 * OrderNo is the one integer data column besides UploadState; every other data column is
		 * text. No foreign key is declared, so removing a daily master row leaves its detail rows
		 * in place unless they are deleted by their RCXCID as well.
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
	 * The BCR_ constants pair each T_Bridge_JCJC_Master column with a display label held in the
	 * matching _TEXT constant, so a screen can show the label for any column it reads. BCR_ID is
	 * the local autoincrement key, not the JCJCID that links detail rows.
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
	/**
	 * jcsj is stored as text, so ordering or range tests on it in SQL compare strings. That
	 * follows time order only when every stored value uses one zero-padded layout, for example
	 * DATE_TIME_FORMAT_1, where each field has a fixed width.
	 */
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
	public static final String BCDR_ID_TEXT = "记录号";
	public static final String BCDR_INFO_ID = "ID";
	public static final String BCDR_INFO_ID_TEXT = "服务器记录号";
	/**
	 * Holds the JCJCID of the owning T_Bridge_JCJC_Master row. The schema declares no foreign key,
	 * so deleting a master row does not touch the defect rows that carry its JCJCID.
	 */
	public static final String BCDR_JCJCID = "JCJCID";
	public static final String BCDR_JCJCID_TEXT = "经常检查ID";
	/**
	 * OrderNo is an integer column, so ORDER BY OrderNo sorts numerically and puts 2 before 10; in
	 * a text column the same values would sort with 10 first because the character 1 comes before
	 * 2.
	 */
	public static final String BCDR_ORDER_NO = "OrderNo";
	public static final String BCDR_ORDER_NO_TEXT = "序号";
	/**
	 * Qlmc is kept in each detail row as well as in the master, so the two copies can differ
	 * unless both are written when a bridge name changes.
	 */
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
	 * Every data column here except ID, FID and status is optional. SQLite applies VARCHAR(38) and
	 * NUMERIC(18, 2) through type affinity and does not enforce length or precision, so a longer
	 * string or extra decimals are stored as given. status is NOT NULL, so an insert that omits it
	 * fails with a constraint error.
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
	 * Column for column the same as the cement detail table and CHK_Mqi_PciStone_Detail; only the
	 * table name differs. Code that reads Check1 to Check10 and SumCheck from one of these tables
	 * can read the others by changing the name alone.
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

	// database name
	public static final String DATABASE_NAME = "highway.db";
	// entity table
	public static final String ENTITY_TABLE_NAME = "T_Sys_organ";
	/**
	 * ENTITY_ constants name the columns of T_Sys_organ as created by CREATE_ENTITY_TABLE.
	 * ENTITY_INFO_ID maps to OrganID, the one NOT NULL data column, while ENTITY_ID maps to the
	 * local autoincrement _id, which differs from device to device.
	 */
	public static final String ENTITY_ID = "_id";
	public static final String ENTITY_INFO_ID = "OrganID";
	public static final String ENTITY_CODE = "JGCode";
	public static final String ENTITY_TYPE = "OrgType";
	public static final String ENTITY_NAME = "OrganName";
	public static final String ENTITY_JG_ADDRESS = "JGAddress";
	public static final String ENTITY_ORGAN_LEVEL = "OrganLevel";
	/**
	 * Per the mapping's column comment, UpOrganID holds the OrganID of the organisation one level
	 * up. It is plain text with no constraint, so nothing in the schema stops a value that matches
	 * no row.
	 */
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
	/**
	 * Maps to Isup, declared boolean. SQLite has no boolean type and gives the column numeric
	 * affinity, so a test such as Isup = 1 matches rows written as 1 and not rows written with the
	 * text true.
	 */
	public static final String GPS_DIRECTION = "Isup";
	public static final String GPS_ROAD_ID = "RoadID";
	public static final String GPS_ROAD_CODE = "RoadCode";
	public static final String GPS_STAKE = "Stake";
	/**
	 * NumLongitude and NumLatitude are real columns and make up gpsIndex from
	 * CREATE_GPS_TABLE_INDEX, in that order. SQLite searches an index from its leftmost column, so
	 * a filter on longitude, or on longitude and latitude, can use it, while a filter on latitude
	 * alone cannot.
	 */
	public static final String GPS_LONGITUDE = "NumLongitude";
	public static final String GPS_LATITUDE = "NumLatitude";
	public static final String GPS_SUM_LEN = "sumLen";
	
	// culvert database
	// culvert table
	public static final String CULVERT_ID = "_id";
	/**
	 * CULVERT_ constants name the columns of Original_zxhd_hdgk but are listed in a different
	 * order from the create statement. Order does not matter for queries that name their columns;
	 * it would matter only for code that reads result columns by position.
	 */
	public static final String CULVERT_XH = "xh";
	public static final String CULVERT_SGZH = "sgzh";
	public static final String CULVERT_CZLXBH = "czlxbh";
	public static final String CULVERT_SFDLCL = "sfdlcl";
	public static final String CULVERT_LXFX = "lxfx";
	/**
	 * hdks is integer while hdkj and hdjg are real. dscl and ddcl, measurements according to the
	 * mapping's comments, are declared text, so comparing them with numbers in SQL compares text.
	 */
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
	/**
	 * lcz is a real column, so numeric range tests along a road work on it directly, in the same
	 * way as on StartLocation and EndLocation in T_Sys_RoadInfo.
	 */
	public static final String CULVERT_LCZ = "lcz";
	public static final String CULVERT_ROAD_ID = "Road_ID";
	public static final String CULVERT_NOTES = "Notes";
	public static final String CULVERT_ORDER_NO = "orderNo";
	public static final String CULVERT_UNIT_ID = "unit_id";
	public static final String CULVERT_COMPANY_ID = "company_id";
	
	// disaster database
	// disaster table
	public static final String DR_ID = "_id";
	/**
	 * DR_ constants name the columns of T_Project_BHDJ_1, the table in DISASTER_RESCUE_TABLE_NAME.
	 * BHDJID is the only column the create statement marks NOT NULL, so it is the one value every
	 * row must have apart from _id.
	 */
	public static final String DR_BHDJID = "BHDJID";
	public static final String DR_BHDJ = "BHDJ";
	public static final String DR_BHBH = "BHBH";
	public static final String DR_RoadID = "RoadID";
	public static final String DR_RWDID = "RWDID";
	public static final String DR_TYWXCLMXBZBID = "TYWXCLMXBZBID";
	public static final String DR_ZBID = "ZBID";
	public static final String DR_OrganID = "OrganID";
	public static final String DR_OrgStrucCode = "OrgStrucCode";
	/**
	 * StartLocation is this table's one real column. Longitude, Latitude, NumLongitude and
	 * NumLatitude are all text here, unlike the real coordinates in sys_CoordinatesStake, so SQL
	 * comparisons between these columns and numbers are done as text comparisons.
	 */
	public static final String DR_StartLocation = "StartLocation";
	public static final String DR_LXName = "LXName";
	public static final String DR_LXDirection = "LXDirection";
	public static final String DR_BHPosition = "BHPosition";
	/**
	 * BHLYBS is declared integer, as are CFWXBS, CHK, IsAccidental, IsRWDbg, CFDJ and BHNumber.
	 * Under integer affinity, text that reads as a whole number, such as 1, is stored as the
	 * integer 1.
	 */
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
	 * Same columns as the t_user_infor entry of TableName_CreateSQL_Mapping. UserID is the one NOT
	 * NULL data column, and Clear_USER_TABLE empties this table while keeping its schema.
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
	 * TaskType is the only integer column besides _id. According to the comment on
	 * UNHANDLE_TASK_EXTERNAL_KEY_ID, TaskID holds the record's key in the task table, used when
	 * data is synchronised; TaskInforID is this table's own NOT NULL key.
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
	/**
	 * StartLocation and EndLocation are real, so a point x on a road can be matched numerically
	 * with StartLocation <= x AND EndLocation >= x; with x = 12.5, a row from 10.0 to 20.0 matches
	 * and a row from 20.0 to 30.0 does not.
	 */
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
	/**
	 * Matches the t_jsxx_dljsdt entry of TableName_CreateSQL_Mapping column for column; every data
	 * column is text and only DLJSDTID is NOT NULL.
	 */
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
	 * Same columns as the original_zxsd_sdgk create statement in TableName_CreateSQL_Mapping.
	 * lczh, czlczh, sdcd, sdjk, sdjg and rxdk are real, aqtdsl is integer, and the rest are text,
	 * including date columns such as jgrq and sdxjrq.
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
	/**
	 * RWDID is the required text key. The mapping's copy of this statement carries a comment that
	 * UploadState 1 means finished and 2 means no reply, and both TASK_REPLY_TABLE_NAME and
	 * WXRWD_MASTER_TABLE_NAME hold this table's name.
	 */
	public static final String CREATE_TASK_REPLY_TABLE = "create table T_Project_WXRWD_Master (_id integer primary key autoincrement," 
			+ "RWDID text not null," 
			+ "JLDWHZ text,"
			+ "SGDHZ text,"
			+ "UploadState integer,"
			+ "Time text" 
			+");";
	/**
	 * TFParentTypeId is an integer column; the tufa_ constants near the end of the class name this
	 * table's columns, with tufa_TYPE_ID naming the local _id key.
	 */
	public static final String CREATE_tufa_TYPE_TABLE = "create table T_Project_TF_Type (_id integer primary key autoincrement,"
			+ "TFTypeName text not null,"
			+ "TFParentTypeId integer" 
			+");";
	/**
	 * RecordPreson is spelled that way both here and in WORK_LOG_PERSON, so the constant and the
	 * schema stay in step only while both keep that exact spelling.
	 */
	public static final String CREATE_WORK_LOG_TABLE =  "create table T_Worknotes_1 (_id integer primary key autoincrement," 
			+ "WorkNotesID text not null," 
			+ "NoteType text,"
			+ "RecordDate text,"
			+ "RecordPreson text,"
			+ "Content text,"
			+ "UserID text"
			+");";
	/**
	 * LC is declared float, which SQLite maps to real affinity, so it holds fractional values. FID
	 * here is the column UW_CAR_ID names, and RoadID and UploadState are the last two columns.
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
	/**
	 * FID is the column the UT_ constants call UT_WORKING_ID. The coordinates are real, while
	 * RecordDate is text and orders correctly only when every value shares one zero-padded layout.
	 */
	public static final String CREATE_USER_TRACING_RECORD_TABLE =  "create table T_CDS_YXGJB (_id integer primary key autoincrement," 
			+ "ID text,"
			+ "FID text,"
			+ "RecordDate text,"
			+ "NumLongitude real,"
			+ "NumLatitude real,"
			+ "UploadState integer"
			+");";
	/**
	 * SSCSYNX is the only integer data column; the WC_ constants name the others, with WC_YNX
	 * mapped to SSCSYNX.
	 */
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
	 * Indexes NumLongitude, NumLatitude and Stake in that order. SQLite can use it for a filter on
	 * longitude, or on longitude then latitude, or on all three, but not for a filter on Stake
	 * alone, since an index is searched from its leftmost column.
	 */
	public static final String CREATE_STRUCTURE_THINGS_TABLE_INDEX = "CREATE INDEX StructureThingIndex ON T_Sys_Structure(NumLongitude,NumLatitude,Stake)";
	
	/**
	 * Stake, YJHFSJMin and LossNum are declared float, which gives real affinity; WoundNum,
	 * DeathNum and PartakeCarNum are integer; Numlatitude and Numlongitude are real; the rest are
	 * text. The t_critical_thing entry of TableName_CreateSQL_Mapping lists the same columns in
	 * the same order.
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
	 * TypeID is a text primary key and the table has no _id column, so inserting a TypeID that
	 * already exists fails on the uniqueness constraint unless the insert names a conflict action
	 * such as REPLACE.
	 */
	public static final String CREATE_Tufa_type_RECORD_TABLE = "create table T_critical_Thing_Type (TypeID text primary key,"
			+ "TypeName text,"
			+ "Pid text,"
			+ "IsShow text"
			+ ");";
	
	/**
	 * LevelID is a text primary key. The wound, death and loss columns come as Min and Max pairs,
	 * with the wound maximum spelled WountNumMax in the schema; the YJHFSJ pair is float while the
	 * others are integer.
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
	
	/**
	 * MainId and ThingID are text; ThingID has the same name as the ThingID column of
	 * T_critical_Thing. Tufa_shangbaoxinxi_TABLE_NAME further down holds the same table name.
	 */
	public static final String CREATE_Tufa_shangbaoxinxi_RECORD_TABLE = "create table T_critical_Thing_SbInfo (_id integer primary key autoincrement,"
			+ "MainId text,"
			+ "ThingID text,"
			+ "SbContent text,"
			+ "SbMethod text,"
			+ "SbDatetime text,"
			+"UploadState Integer"
			+ ");";
	
	/**
	 * CarNums is declared text, so adding car counts in SQL needs a cast such as CAST(CarNums AS
	 * INTEGER); without it, values are compared and sorted as strings.
	 */
	public static final String CREATE_Tufa_sheshicheliang_RECORD_TABLE = "create table T_critical_Thing_Cars (_id integer primary key autoincrement,"
			+ "MainID text,"
			+ "Fid text,"
			+ "CarTypeName text,"
			+ "CarNums text,"
			+ "IsWFLZ text,"
			+ "IsWFYZ text," 
			+"UploadState Integer"
			+ ");";
	
	/**
	 * JCJCID is the text value that T_Tunnel_OftenCheck_Detail rows carry in their own JCJCID
	 * column. The TC_ constants near the end of the class name these columns and give each a
	 * display label.
	 */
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
	
	/**
	 * lczh is this detail table's only real column; all other data columns are text. The TCD_
	 * constants name these columns in two groups, one beside the MC_ constants and one beside the
	 * TC_ group.
	 */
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
	 * Same header columns as the PCI master tables, except that RDI NUMERIC(10, 2) replaces DR and
	 * PCI. ChkLength NUMERIC(18, 0) still keeps decimals, because SQLite's numeric affinity stores
	 * a value such as 3.5 as real rather than rounding it.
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
	 * Column for column the same as the cement and pitch master tables. ChkDate is declared DATE,
	 * which SQLite gives numeric affinity, so a date string in the DATE_FORMAT_YYYY_MM_DD layout
	 * cannot become a number and is stored as text.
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
	 * Pairs with CHK_Mqi_PciStone_Master in the same way the cement and pitch detail tables pair
	 * with their masters, through the ID and FID columns, both NOT NULL.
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
	 * Each Clear_ statement deletes every row and keeps the table and its schema. For tables with
	 * AUTOINCREMENT, SQLite keeps the highest _id used in sqlite_sequence, so after clearing a
	 * table whose last _id was 57, the next insert gets 58, not 1.
	 */
	public static final String Clear_USER_TABLE = "delete from " + "T_User_infor";
	public static final String Clear_RIGHTS_TABLE = "delete from " + "T_Sys_UserPower";
	public static final String Clear_GROUP_RIGHTS_TABLE = "delete from " + "T_Sys_GroupPower";
	public static final String Clear_MODEL_TABLE = "delete from " + "T_Sys_Module";
	/**
	 * Built from ENTITY_TABLE_NAME, unlike most of its neighbours, which spell the table name out;
	 * renaming that constant changes this statement, but not the ones with literal names.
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
	/**
	 * Masters and details are cleared by separate statements. Clearing only a master leaves detail
	 * rows whose JCJCID or RCXCID matches no master row, since no foreign key removes them.
	 */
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
		
	
	
	/**
	 * Empties T_critical_Thing only; rows in T_critical_Thing_SbInfo and T_critical_Thing_Cars are
	 * removed by their own statements below, not by this one.
	 */
	public static final String Clear_Tufa_info_RECORD_TABLE = "delete from " + "T_critical_Thing";	

	/**
	 * T_critical_Thing_Type has no AUTOINCREMENT column, so clearing it leaves no sequence record
	 * behind, and every TypeID becomes free for reuse.
	 */
	public static final String Clear_Tufa_type_RECORD_TABLE = "delete from " + "T_critical_Thing_Type";	

	public static final String Clear_Tufa_level_RECORD_TABLE = "delete from " + "T_critical_Thing_level";	

	public static final String Clear_Tufa_shangbaoxinxi_RECORD_TABLE = "delete from " + "T_critical_Thing_SbInfo";	

	public static final String Clear_Tufa_sheshicheliang_RECORD_TABLE = "delete from " + "T_critical_Thing_Cars";	

	public static final String Clear_tufa_TYPE_TABLE = "delete from " + "T_Project_TF_Type";
	
	
	
	
	// date formats
	public static final String DATE_FORMAT = "yyyyMMdd";
	/**
	 * Every field is zero-padded to a fixed width, so strings in this layout sort in date order
	 * when compared as text, which matters for the text date columns above.
	 */
	public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	/**
	 * In SimpleDateFormat, digits are not pattern letters, so the trailing 00 is printed as is: a
	 * time of 14:37:52 formats as 14:37:00. When parsing, the text must contain 00 at that place
	 * or parsing fails.
	 */
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:00";
	/**
	 * Unlike DATE_TIME_FORMAT this keeps real seconds. initDiseaseInfo uses the same pattern
	 * written out rather than this constant, so changing this value does not change the disease
	 * records' date layout.
	 */
	public static final String DATE_TIME_FORMAT_1 = "yyyy-MM-dd HH:mm:ss";

    //GPS定位
    public static final String GPS_TABLE_NAME = "sys_CoordinatesStake";

    //通用记录主键
    public static final String RECORD_ID = "_id";

    //模块信息主表有关的常量定义开始#################################################

    /** 主表名称 */
    public static final String MODEL_TABLE_NAME = "T_Sys_Module";

    /**
     * MODEL_ constants name the columns of T_Sys_Module as created by CREATE_MODEL_TABLE. The
     * table has both Note and Notes: MODEL_DISCRIPTION maps to Note and MODEL_NOTES to Notes.
     */
    public static final String MODEL_ID = "_id"; //主键，默认自增长
    /**
     * ModuleID is the table's NOT NULL text key. T_Sys_UserPower and T_Sys_GroupPower each have a
     * ModuleID column of the same name, which is how a rights row refers to a module.
     */
    public static final String MODEL_INFO_ID = "ModuleID";	//模块ID
    public static final String MODEL_PARENT_ID = "ParentMID";	// 父模块ID
    public static final String MODEL_NAME = "ModuleName";		// 名称
    public static final String MODEL_DISCRIPTION = "Note";	// 名称描述
    public static final String MODEL_NOTES = "Notes";		// 备注文字

    //以下设置模块名称开始 **************************************************************************

    //模块名称列
    public static final String MODEL_NAME_SYSTEM_SETTING = "系统设置";

    /**
     * The MODEL_NAME_ values are literal text with no mapping to IDs here, so code that matches
     * them against ModuleName or module map entries needs the identical characters.
     */
    public static final String MODEL_NAME_ROAD_CHECKING = "桥隧涵检查";
    public static final String MODEL_NAME_BRIDGE_CHECKING_RECORD = "桥梁检查记录";
    public static final String MODEL_NAME_TUNNEL_CHECKING_RECORD = "隧道检查记录";
    public static final String MODEL_NAME_CULVERT_CHECKING_RECORD = "涵洞检查记录";

    /**
     * The eight names in MAIN_SCREEN_MODEL_ARRAY have the same text as
     * MODEL_NAME_UNHANDLE_TASK_LIST, MODEL_NAME_ROAD_DYNAMIC_INFO,
     * MODEL_NAME_MAINTENANCE_DYNAMIC_INFO, MODEL_NAME_NOTIFY_INFO, MODEL_NAME_WORK_LOG,
     * MODEL_NAME_DISASTER_RESCUE, MODEL_NAME_MAINTENANCE_CONSULTATION and
     * MODEL_NAME_INSTANCE_MESSAGE, but that list writes them as literals, so editing a constant
     * here does not change the list.
     */
    public static final String MODEL_NAME_UNHANDLE_TASK_LIST = "待办事宜";
    public static final String MODEL_NAME_TASK_LIST_QUERY = "任务单查询";
    public static final String MODEL_NAME_DISEASE_REGISTER = "巡查登记";
    public static final String MODEL_NAME_WORK_LOG = "工作日志";

    public static final String MODEL_NAME_INSTANCE_MESSAGE = "即时消息";

    public static final String MODEL_NAME_MAINTENANCE_DYNAMIC_INFO = "维修动态";
    public static final String MODEL_NAME_MAINTENANCE_CONSULTATION = "养护咨询";

    public static final String MODEL_NAME_WORK_RECORD = "随手记";
    public static final String MODEL_NAME_DISASTER_RESCUE = "灾害抢险";


    public static final String MODEL_NAME_ROAD_DYNAMIC_INFO = "巡查动态";

    public static final String MODEL_NAME_DISEASE_LIST = "病害列表";
    public static final String MODEL_NAME_DISEASE_QUERY = "病害查询";
    public static final String MODEL_NAME_BRIDGE_QUERY = "桥梁查询";
    public static final String MODEL_NAME_CULVERT_QUERY = "涵洞查询";
    public static final String MODEL_NAME_TUNNEL_QUERY = "隧道查询";

    //综合查询相关
    public static final String MODEL_NAME_GENERAL_QUERY = "综合查询";
    /**
     * Each evaluation name begins with an index code, then a hyphen and a description; splitting
     * at the first hyphen yields the code, for example RQI from the first entry.
     */
    public static final String MODEL_NAME_RQI_EVALUATION = "RQI-路面行驶质量指数";
    public static final String MODEL_NAME_RDI_EVALUATION = "RDI-路面车辙深度指数";
    public static final String MODEL_NAME_PCI_SANDROCK_EVALUATION = "PCI-砂石路面损坏状况指数";
    public static final String MODEL_NAME_PCI_PITCH_EVALUATION = "PCI-沥青路面损坏状况指数";
    public static final String MODEL_NAME_PCI_CEMENT_EVALUATION = "PCI-水泥路面损坏状况指数";
    public static final String MODEL_NAME_SRI_EVALUATION = "SRI-路面抗滑性能指数";
    public static final String MODEL_NAME_PSSI_EVALUATION = "PSSI-路面结构强度指数";
    public static final String MODEL_NAME_BCI_EVALUATION = "BCI-桥涵构造物养护技术状况指数";
    public static final String MODEL_NAME_TCI_EVALUATION = "TCI-沿线设施技术状况指数";
    public static final String MODEL_NAME_SCI_EVALUATION = "SCI-路基技术状况指数";
    public static final String MODEL_NAME_ROAD_CHECK_QULITY_EVALUATION = "质量评定";

    /**
     * Same text as the ModelName of the first map added to ModelName_FragmentList and as a key of
     * tongji_view_toHome_Mapping.
     */
    public static final String MODEL_NAME_NOTIFY_INFO = "通知公告";
    public static final String MODEL_NAME_USER_TRACING = "用户轨迹";

    public static final String MODEL_NAME_MY_LOG = "我的日志";

    //以上设置模块名称结束 **************************************************************************

    //组权限表有关的常量定义开始#################################################
    public static final String GROUP_RIGHTS_TABLE_NAME = "T_Sys_GroupPower";

    /** 记录主键 */
    public static final String GROUP_RIGHTS_ID = "_id";
	/** 权限ID */
    public static final String GROUP_RIGHTS_INFO_ID = "GroupPowerID";
    /** 机构ID */
    public static final String GROUP_ORGAN_MAPPED_ID = "OrganID";
    /** 功能模块表ID 名称 */
    public static final String GROUP_MODEL_MAPPED_ID = "ModuleID";
	/** 查询权限 */
    public static final String GROUP_RIGHTS_SELECT = "Sel";
	/** 添加权限 */
    public static final String GROUP_RIGHTS_ADD = "Ad";
	/** 编辑权限 */
    public static final String GROUP_RIGHTS_EDIT = "Ed";
	/** 删除权限 */
    public static final String GROUP_RIGHTS_DELETE = "Del";

    //用户权限表有关的常量常量设置开始
    //说明:目前只有模块功能的权限，所以只有模块ID与功能关联
    public static final String RIGHTS_TABLE_NAME = "T_Sys_UserPower";

    /** 记录主键 */
    public static final String RIGHTS_ID = "_id";
    /**
     * RIGHTS_ constants name T_Sys_UserPower's columns. Sel, Ad, Ed and Del are declared boolean,
     * which SQLite stores as whatever is written, so a test such as Sel = 1 matches rows written
     * as 1 and not rows written as the text true.
     */
    public static final String RIGHTS_INFO_ID = "UserPowerID";
    /**
     * UserID attaches a rights row to a user. The group table has OrganID in that place, so group
     * rights belong to organisations and these rights to single users.
     */
    public static final String RIGHTS_USER_MAPPED_USER_ID = "UserID";
    public static final String RIGHTS_MODEL_MAPPED_ID = "ModuleID";
    public static final String RIGHTS_SELECT = "Sel";
    public static final String RIGHTS_ADD = "Ad";
    public static final String RIGHTS_EDIT = "Ed";
    public static final String RIGHTS_DELETE = "Del";

    //储存于手机的最大模块个数
    public static final int MAX_SCREEN_COUNT = 8;

    //路段有关的常量定义开始#################################################
    public static final String ROAD_INFO_TABLE_NAME = "T_Sys_RoadInfo";
    //主键
    public static final String ROAD_ID = "_id";
    //路段ID
    public static final String ROAD_INFO_ID = "RoadID";
    //路段所属机构的ID
    public static final String ROAD_ORGAN_ID = "OrganID";
    //路段编码
    public static final String ROAD_CODE = "RoadCode";
    //路段名称
    public static final String ROAD_NAME = "RoadName";
    //路段起点名称
    public static final String ROAD_START_NAME = "StartName";
    //路段起点位置
    public static final String ROAD_START_LOCATION = "StartLocation";
    //路段终点名称
    public static final String ROAD_END_NAME = "EndName";
    //路段终点位置
    public static final String ROAD_END_LOCATION = "EndLocation";
    //备注
    public static final String ROAD_NOTES = "Notes";

    public static final String ROAD_BELONG_CITY = "BelongCity";
    //路段有关的常量常量定义结束#################################################


    public static final String TASK_INFO_ID = "RWDID";
    public static final String TASK_PROJECT_NAME = "XMName";
    public static final String TASK_ORDER_TIME = "XDSJ";
    public static final String TASK_CONSTRUCTION_UNIT = "SGUnit"; //施工单位
    public static final String TASK_UPLOAD_STATE = "UploadState";
    public static final String TASK_ID = "_id";
    public static final String TASK_ORGAN_ID = "OrganID";

    /**
     * Same text, TaskID, as UNHANDLE_TASK_EXTERNAL_KEY_ID, which names a column of
     * Pro_hmpcs_MyTaskInfor.
     */
    public static final String OA_TASK_INFO_ID = "TaskID";

    //巡查动态
    public static final String ROAD_DYNAMIC_TABLE_NAME = "T_Project_LKDT";
    //巡查动态数据ID
    public static final String ROAD_DYNAMIC_INFO_ID = "ID";
    public static final String ROAD_DYNAMIC_ORGANID = "OrganID";
    public static final String ROAD_DYNAMIC_USERID = "UserID";
    public static final String ROAD_DYNAMIC_ORGANNAME = "OrganName";
    public static final String ROAD_DYNAMIC_USERNAME = "UserName";
    public static final String ROAD_DYNAMIC_ROADID = "RoadID";
    //表_id
    public static final String ROAD_DYNAMIC_ID = "_id";
    public static final String ROAD_DYNAMIC_SHBS = "SHBS";
    //标题
    public static final String ROAD_DYNAMIC_BT = "BT";
    //内容
    public static final String ROAD_DYNAMIC_NR = "NR";
    //发布时间
    public static final String ROAD_DYNAMIC_FBSJ = "FBSJ";
    //里程碑
    public static final String ROAD_DYNAMIC_LXMC = "LXMC";
    //桩号
    public static final String ROAD_DYNAMIC_ZH = "ZH";
    //位置
    public static final String ROAD_DYNAMIC_WZ = "WZ";

    /**
     * Same table as WXRWD_MASTER_TABLE_NAME; Time, JLDWHZ and SGDHZ are text columns of
     * T_Project_WXRWD_Master.
     */
    public static final String TASK_REPLY_TABLE_NAME = "T_Project_WXRWD_Master";
    public static final String TASK_REPLY_TIME = "Time";
    public static final String TASK_REPLY_JLDWHZ = "JLDWHZ";
    public static final String TASK_REPLY_SGDHZ = "SGDHZ";

    //路面巡查动态表名
    public static final String ROAD_DYNAMIC_MSG_TABLE_NAME = "T_JSXX_DLJSDT";
    //记录ID
    public static final String ROAD_DYNAMIC_MSG_ID = "_id";
    //记录序号
    public static final String ROAD_DYNAMIC_MSG_ID_TEXT = "记录序号";
    //记录Id
    public static final String ROAD_DYNAMIC_MSG_INFO_ID = "DLJSDTID";
    //记录ID
    public static final String ROAD_DYNAMIC_MSG_INFO_ID_TEXT = "记录ID";
    //标题
    public static final String ROAD_DYNAMIC_MSG_TITLE = "DLJSDTName";
    //标题
    public static final String ROAD_DYNAMIC_MSG_TITLE_TEXT = "标题";
    //路面巡查动态类型
    public static final String ROAD_DYNAMIC_MSG_TYPE = "Type";
    //路面巡查动态类型
    public static final String ROAD_DYNAMIC_MSG_TYPE_TEXT = "类型";
    //内容
    public static final String ROAD_DYNAMIC_MSG_CONTENT = "Content";
    //内容
    public static final String ROAD_DYNAMIC_MSG_CONTENT_TEXT = "内容";
    //用户ID
    public static final String ROAD_DYNAMIC_MSG_USER_ID = "UserID";
    //用户ID
    public static final String ROAD_DYNAMIC_MSG_USER_ID_TEXT = "用户ID";
    //机构结构码
    public static final String ROAD_DYNAMIC_MSG_ORG_STRUC = "OrgStruc";
    //机构结构码
    public static final String ROAD_DYNAMIC_MSG_ORG_STRUC_TEXT = "机构代码";
    //机构名称
    public static final String ROAD_DYNAMIC_MSG_ORGAN_NAME = "OrganName";
    //机构名称
    public static final String ROAD_DYNAMIC_MSG_ORGAN_NAME_TEXT = "机构名称";

    //通知公告
    //通知公告表名
    public static final String NOTIFY_TABLE_NAME = "OA_Notice";
    //记录ID
    public static final String NOTIFY_ID = "_id";
    //记录序号
    public static final String NOTIFY_ID_TEXT = "记录序号";
    //记录Id
    public static final String NOTIFY_INFO_ID = "NoticeID";
    //记录ID
    public static final String NOTIFY_INFO_ID_TEXT = "记录ID";
    //标题
    public static final String NOTIFY_TITLE = "Title";
    //标题
    public static final String NOTIFY_TITLE_TEXT = "标题";
    //内容
    public static final String NOTIFY_CONTENT = "Content";
    //内容
    public static final String NOTIFY_CONTENT_TEXT = "内容";
    //用户ID
    public static final String NOTIFY_USER_ID = "UserID";
    //用户ID
    public static final String NOTIFY_USER_ID_TEXT = "用户ID";
    //用户名称
    public static final String NOTIFY_USER_NAME = "UserName";
    //用户名称
    public static final String NOTIFY_USER_NAME_TEXT = "用户名称";
    //机构ID
    public static final String NOTIFY_ORG_ID = "OrganID";
    //机构ID
    public static final String NOTIFY_ORG_ID_TEXT = "机构ID";
    //机构结构码
    public static final String NOTIFY_ORG_STRUC = "OrganStruc";
    //机构结构码
    public static final String NOTIFY_ORG_STRUC_TEXT = "机构结构码";
    //机构名称
    public static final String NOTIFY_ORG_NAME = "OrganName";
    //机构名称
    public static final String NOTIFY_ORG_NAME_TEXT = "机构名称";
    //接收者ID
    public static final String NOTIFY_RECEIVER_ID = "RUserID";
    //接收者ID
    public static final String NOTIFY_RECEIVER_ID_TEXT = "接收者ID";
    //接收者名称
    public static final String NOTIFY_RECEIVER_NAME = "RUserName";
    //接收者名称
    public static final String NOTIFY_RECEIVER_NAME_TEXT = "接收者名称";
    //发布时间
    public static final String NOTIFY_PUBLISH_DATE = "CreateDate";
    //发布日期
    public static final String NOTIFY_PUBLISH_DATE_TEXT = "发布时间";


    //养护咨询表名
    public static final String MAINTENANCE_CONSULTATAION_TABLE_NAME = "OA_News";
    //养护维修信息表名
    public static final String MAINTENANCE_MSG_TABLE_NAME = "T_Project_MaintainInfo";
    //记录ID
    public static final String MAINTENANCE_MSG_ID = "_id";
    //记录序号
    public static final String MAINTENANCE_MSG_ID_TEXT = "记录序号";
    //记录Id
    public static final String MAINTENANCE_MSG_INFO_ID = "id";
    //记录ID
    public static final String MAINTENANCE_MSG_INFO_ID_TEXT = "记录ID";
    //标题
    public static final String MAINTENANCE_MSG_TITLE = "Title";
    //标题
    public static final String MAINTENANCE_MSG_TITLE_TEXT = "标题";
    //信息类型 集合自字典SDictionary（MType)
    public static final String MAINTENANCE_MSG_MTYPE = "MType";
    //信息类型
    public static final String MAINTENANCE_MSG_MTYPE_TEXT = "公告类型";
    //内容
    public static final String MAINTENANCE_MSG_CONTENT = "Content";
    //内容
    public static final String MAINTENANCE_MSG_CONTENT_TEXT = "内容";
    //位置
    public static final String MAINTENANCE_MSG_LOCATION = "Location";
    //位置
    public static final String MAINTENANCE_MSG_LOCATION_TEXT = "位置";
    //起效日期
    public static final String MAINTENANCE_MSG_PUBLISH_DATE = "PubDate";
    //起效日期
    public static final String MAINTENANCE_MSG_PUBLISH_DATE_TEXT = "起效时间";
    //失效日期
    public static final String MAINTENANCE_MSG_END_DATE = "EendDate";
    //失效日期
    public static final String MAINTENANCE_MSG_END_DATE_TEXT = "失效时间";
    //进度
    public static final String MAINTENANCE_MSG_PROGRESS = "Progress";
    //进度
    public static final String MAINTENANCE_MSG_PROGRESS_TEXT = "进度";
    //发布用户ID
    public static final String MAINTENANCE_MSG_PUBLISH_USER_ID = "PubUser";
    //发布用户ID
    public static final String MAINTENANCE_MSG_PUBLISH_USER_ID_TEXT = "发布者ID";
    //机构结构码
    public static final String MAINTENANCE_MSG_ORG_STRUC = "OrgStruc";
    //机构结构码
    public static final String MAINTENANCE_MSG_ORG_STRUC_TEXT = "机构结构码";
    //发布机构
    public static final String MAINTENANCE_MSG_PUBLISH_ORG = "PubOrg";
    //发布机构
    public static final String MAINTENANCE_MSG_PUBLISH_ORG_TEXT = "发布机构";
    //影响范围
    public static final String MAINTENANCE_MSG_INCIDENCE_RANGE = "Incidence";
    //影响范围
    public static final String MAINTENANCE_MSG_INCIDENCE_RANGE_TEXT = "影响范围";
    //道路ID
    public static final String MAINTENANCE_MSG_ROAD_ID = "RoadID";
    //道路ID
    public static final String MAINTENANCE_MSG_ROAD_ID_TEXT = "道路ID";
    //道路名称
    public static final String MAINTENANCE_MSG_ROAD_NAME = "RoadName";
    //道路名称
    public static final String MAINTENANCE_MSG_ROAD_NAME_TEXT = "道路名称";


    //结构物有关的表和字段
    //结构物表名
    public static final String STRUCTURE_THINGS_TABLE_NAME = "T_Sys_Structure";
    //ID
    public static final String STRUCTURE_THINGS_ID = "_id";
    //结构物所属道路ID
    public static final String STRUCTURE_THINGS_ROAD_ID = "RoadID";
    //结构物类型
    public static final String STRUCTURE_THINGS_TYPE = "StructureType";
    //结构物ID
    public static final String STRUCTURE_THINGS_STRUC_ID = "StrucID";
    //结构物名称
    public static final String STRUCTURE_THINGS_NAME = "StructureName";
    //结构物公里碑
    public static final String STRUCTURE_THINGS_MILESTONE = "Stake";
    //结构物经度
    public static final String STRUCTURE_THINGS_LONGITUDE = "NumLongitude";
    //结构物纬度
    public static final String STRUCTURE_THINGS_LATITUDE = "NumLatitude";
    //养护机构
    public static final String STRUCTURE_THINGS_ORGANNAME = "OrganName";
    //道路编号
    public static final String STRUCTURE_THINGS_ROAD_CODE = "RoadCode";
    //机构结构代码
    public static final String STRUCTURE_THINGS_ORG_STRUC_CODE = "OrgStrucCode";

    /**
     * First of two TCD_ groups for T_Tunnel_OftenCheck_Detail. The second group, with TCD_JCJCID,
     * TCD_LCZH and the other columns, sits further down beside the TC_ group.
     */
    public static final String TCD_INFO_ID = "ID";
    public static final String TCD_INFO_ID_TEXT = "记录ID";
    public static final String TCD_ID = "_id";
    public static final String TCD_ID_TEXT = "记录号";
    //检查内容
    public static final String TCD_CHECK_CONTENT = "CheckContent";
    //检查内容
    public static final String TCD_CHECK_CONTENT_TEXT = "检查内容";
    //判定结论
    public static final String TCD_CONCLUSION = "Conclusion";
    //判定结论
    public static final String TCD_CONCLUSION_TEXT = "判定结论";


    //用户ID
    public static final String MC_UserID = "UserID";
    //用户名称
    public static final String MC_UserName = "UserName";
    //机构结构码
    public static final String MC_OrgStruc = "OrgStruc";
    //标题
    public static final String MC_Title = "Title";
    //内容
    public static final String MC_Content = "Content";
    //发布时间
    public static final String MC_PubDate = "PubDate";
    //记录号
    public static final String MC_ID = "_id";
    //记录ID
    public static final String MC_INFO_ID = "id";

	/* 表名 字段列举 */
	/* table  Original_zxsd_sdgk 隧道信息 */
	public static final String TUNNEL_TABLE_NAME = "Original_zxsd_sdgk";
	/**
	 * TUNNEL_ constants name the columns of Original_zxsd_sdgk. Every column of
	 * CREATE_TUNNEL_TABLE, including _id, has one, in a different order from the create statement.
	 */
	public static final String TUNNEL_ROAD_ID = "Road_id";
	public static final String TUNNEL_UNIT_ID = "unit_id";
	public static final String TUNNEL_COMPANY_ID = "company_id";
	/**
	 * Maps to xh, which the mapping's comment calls the sequence field, not to sddm; a lookup by
	 * TUNNEL_INFO_ID searches xh.
	 */
	public static final String TUNNEL_INFO_ID = "xh";
	public static final String TUNNEL_ID = "_id";
	public static final String TUNNEL_SDDM = "sddm";
	public static final String TUNNEL_SDMC = "sdmc";
	public static final String TUNNEL_SDZM = "sdzm";
	public static final String TUNNEL_CDKXS = "cdkxs";
	public static final String TUNNEL_DMXS = "dmxs";
	public static final String TUNNEL_XFSS = "xfss";
	public static final String TUNNEL_MQJSZK = "mqjszk";
	public static final String TUNNEL_JDKXS = "jdkxs";
	public static final String TUNNEL_RXDK = "rxdk";
	public static final String TUNNEL_JLDWMC = "jldwmc";
	public static final String TUNNEL_SJDWMC = "sjdwmc";
	public static final String TUNNEL_SGDWMC = "sgdwmc";
	public static final String TUNNEL_SDPSLX = "sdpslx";
	public static final String TUNNEL_GYDW = "gydw";
	public static final String TUNNEL_LCZH = "lczh";
	public static final String TUNNEL_LXFX = "lxfx";
	public static final String TUNNEL_SDTF = "sdtf";
	public static final String TUNNEL_SDJG = "sdjg";
	public static final String TUNNEL_SDDZSB = "sddzsb";
	public static final String TUNNEL_SDJK = "sdjk";
	public static final String TUNNEL_LMMCLX = "lmmclx";
	public static final String TUNNEL_SDCD = "sdcd";
	public static final String TUNNEL_JGRQ = "jgrq";
	public static final String TUNNEL_CQCL = "cqcl";
	public static final String TUNNEL_SDFL = "sdfl";
	public static final String TUNNEL_DSCL = "dscl";
	public static final String TUNNEL_SFDLCL = "sfdlcl";
	public static final String TUNNEL_TJNBDM = "tjnbdm";
	public static final String TUNNEL_AQTDSL = "aqtdsl";
	public static final String TUNNEL_SDXJRQ = "sdxjrq";
	public static final String TUNNEL_CZLXBH = "czlxbh";
	public static final String TUNNEL_CZLCZH = "czlczh";
	
	public static final int VERSION = 99;
	
	
	
	
	
	
	
	/* table   T_critical_Thing */
	public static final String Tufa_info_TABLE_NAME = "T_critical_Thing";
	
	
	/**
	 * Same table name as CREATE_Tufa_shangbaoxinxi_RECORD_TABLE and
	 * Clear_Tufa_shangbaoxinxi_RECORD_TABLE use, but those statements spell the name out, so
	 * renaming this constant leaves them unchanged.
	 */
	public static final String Tufa_shangbaoxinxi_TABLE_NAME = "T_critical_Thing_SbInfo";
	
	/**
	 * Same relation as above: the create and clear statements for T_critical_Thing_Cars spell the
	 * name out rather than use this constant.
	 */
	public static final String Tufa_sheshicheliang_TABLE_NAME = "T_critical_Thing_Cars";
	
	
	
	/* 个人中心table  T_Tunnel_OftenCheck_Master 经常检查主表 */
	public static final String TUNNEL_CHECKING_RECORD_TABLE_NAME = "T_Tunnel_OftenCheck_Master";
	/* 个人中心table  T_User_infor 个人信息*/
	public static final String USER_INFO_TABLE_NAME = "T_User_infor";
	/* 个人中心table T_CDS_YXGJB 个人中心里程记录 */
	public static final String USER_TRACING_TABLE_NAME = "T_CDS_YXGJB";
	/* 个人中心 table  T_CDS_CQB 个人中心常出勤 */
	public static final String USER_WORKING_TABLE_NAME = "T_CDS_CQB";
	
	public static final String USER_XCJL_TABLE_NAME = "T_Project_XCJL_Master";
	
	/**
	 * Same table as TASK_REPLY_TABLE_NAME; both constants hold the identical name.
	 */
	public static final String WXRWD_MASTER_TABLE_NAME = "T_Project_WXRWD_Master";
	
	/* 常用字段的字段名 */
	public static final String USER_ID = "_id";
	public static final String USER_ORGAN_ID = "OrganID";
	
	
	/**
	 * USER_ constants name T_User_infor's columns. USER_INFO_ID maps to the required UserID text,
	 * distinct from USER_ID, which maps to the local _id key.
	 */
	public static final String USER_INFO_ID = "UserID";
	public static final String USER_NAME = "UserName";
	public static final String USER_PASSWORD = "PassWord";
	public static final String USER_OP_NAME = "OperaterName";
	public static final String USER_PHONE = "Phone";
	public static final String USER_NOTE = "Notes";
	public static final String USER_Type = "UserType";
	public static final String USER_CREATE_TIME = "CreateTime";
	
	
	
	/* 经常出勤轨迹数据技术字段 */
	public static final String UW_ID = "_id";
	/**
	 * UW_ constants name T_CDS_CQB's columns; UW_INFO_ID maps to ID, the table's text record ID,
	 * not to the local _id that UW_ID names.
	 */
	public static final String UW_INFO_ID = "ID";
	public static final String UW_USER_ID = "UserID";
	public static final String UW_CAR_ID = "FID";
	public static final String UW_START_DATE = "StartDate";
	public static final String UW_END_DATE = "EndDate";
	/**
	 * LC is declared float in the schema, so values come back as real numbers with fractions kept.
	 */
	public static final String UW_LC = "LC";
	public static final String UW_NOTES = "Notes";
	
	
	/* 轨迹数据的字段名 */
	public static final String UT_ID = "_id";
	/**
	 * UT_ constants name T_CDS_YXGJB's columns. UT_CREATE_DATE maps to RecordDate, a text column,
	 * so ordering trace points by it sorts text, which follows time order only for one fixed
	 * zero-padded format such as DATE_TIME_FORMAT_1.
	 */
	public static final String UT_INFO_ID = "ID";
	public static final String UT_WORKING_ID = "FID";
	public static final String UT_CREATE_DATE = "RecordDate";
	public static final String UT_LONGITUDE = "NumLongitude";
	public static final String UT_LATITUDE = "NumLatitude";
	
	
	
	
	/* 工作日志的数据 表名 table T_Worknotes_1 工作日志  */
	public static final String WORK_LOG_TABLE_NAME = "T_Worknotes_1";
	
	/* 工作日志的字段名 */
	public static final String WORK_LOG_ID = "_id";
	public static final String WORK_LOG_INFO_ID = "WorkNotesID";
	public static final String WORK_LOG_USER_ID = "UserID"; 
	public static final String WORK_LOG_TYPE = "NoteType";
	public static final String WORK_LOG_CONTENT = "Content";
	public static final String WORK_LOG_PERSON = "RecordPreson";
	public static final String WORK_LOG_DATE = "RecordDate";
	
	/* 定义洒水车的数据 */
	/* table  T_CDS_SSCManage  洒水车  */
	public static final String WATERING_CAR_TABLE_NAME = "T_CDS_SSCManage";
	
	/**
	 * WC_ constants name T_CDS_SSCManage's columns. Despite the _ID suffix, WC_BH_ID, WC_MS_ID,
	 * WC_SCRQ_ID and WC_NUM_ID map to plain text columns, not keys.
	 */
	public static final String WC_ID = "_id";
	public static final String WC_INFO_ID = "ID";
	public static final String WC_ORGAN_ID = "OrganID";
	public static final String WC_USER_ID = "UserID";
	public static final String WC_BH_ID = "SSCBH";
	public static final String WC_MS_ID = "SSCMS";
	public static final String WC_SCRQ_ID = "SSCSCRQ";
	public static final String WC_NUM_ID = "SSCNumber";
	public static final String WC_STATE = "SSCState";
	public static final String WC_YNX = "SSCSYNX";
	
	
	
	
	
	/* 待办任务 table  Pro_hmpcs_MyTaskInfor  */
	public static final String UNHANDLE_TASK_TABLE_NAME = "Pro_hmpcs_MyTaskInfor";
	
	/**
	 * UNHANDLE_TASK_ constants name Pro_hmpcs_MyTaskInfor's columns; UNHANDLE_TASK_FROM maps to
	 * TaskForm, the spelling the schema uses.
	 */
	public static final String UNHANDLE_TASK_CONTENT = "TaskContent";
	public static final String UNHANDLE_TASK_DATE = "TaskDate";
	public static final String UNHANDLE_TASK_ID = "_id";
	public static final String UNHANDLE_TASK_FROM = "TaskForm";
	public static final String UNHANDLE_TASK_INFO_ID = "TaskInforID";
	public static final String UNHANDLE_TASK_USER_ID = "UserID";
	public static final String UNHANDLE_TASK_EXTERNAL_KEY_ID = "TaskID";  // 实现数据同步时在任务表中的主键
	public static final String UNHANDLE_TASK_TYPE = "TaskType";
	public static final String UNHANDLE_TASK_TITLE = "TaskTitle";
	public static final String UNHANDLE_TASK_TYPE_NAME = "TaskTypeName";

	
	
	/**
	 * Same table that CREATE_TUNNEL_CHECKING_DETAIL_TABLE and Clear_TUNNEL_CHECKING_DETAIL_TABLE
	 * spell out, so a rename must be made in all three places.
	 */
	public static final String TUNNEL_CHECKING_DETAIL_RECORD_TABLE_NAME = "T_Tunnel_OftenCheck_Detail";

	/* 隧道经常检查主表字段及其显示名 */
	public static final String TC_ID = "_id";
	/**
	 * The TC_..._TEXT labels are written as Java Unicode escapes; the language reads each escape
	 * as the character it names, so these labels act exactly like the plain-character labels of
	 * the BCR_ group.
	 */
	public static final String TC_ID_TEXT = "\u8bb0\u5f55\u53f7";
	/**
	 * TC_ constants name T_Tunnel_OftenCheck_Master's columns; TC_ID is the local key, and
	 * TC_JCJCID is the text key also found in each detail row.
	 */
	public static final String TC_JCJCID = "JCJCID";
	public static final String TC_JCJCID_TEXT = "\u7ecf\u5e38\u68c0\u67e5ID";
	public static final String TC_SDID = "SDID";
	public static final String TC_SDID_TEXT = "\u96a7\u9053ID";
	public static final String TC_SDMC = "Sdmc";
	public static final String TC_SDMC_TEXT = "\u96a7\u9053\u540d\u79f0";
	public static final String TC_TUNNEL_CODE = "TunnelCode";
	public static final String TC_TUNNEL_CODE_TEXT = "\u96a7\u9053\u4ee3\u7801";
	public static final String TC_CHECK_NUMBER = "CheckNumber";
	public static final String TC_CHECK_NUMBER_TEXT = "\u68c0\u67e5\u7f16\u53f7";
	public static final String TC_CHECK_DATE = "CheckDate";
	public static final String TC_CHECK_DATE_TEXT = "\u68c0\u67e5\u65f6\u95f4";
	public static final String TC_CHECKER = "Checker";
	public static final String TC_CHECKER_TEXT = "\u68c0\u67e5\u4eba";
	public static final String TC_REGISTER = "Register";
	public static final String TC_REGISTER_TEXT = "\u767b\u8bb0\u4eba";
	public static final String TC_MAINTAIN_ORGAN = "MaintainOrgan";
	public static final String TC_MAINTAIN_ORGAN_TEXT = "\u7ba1\u517b\u5355\u4f4d";
	public static final String TC_WEATHER = "Weather";
	public static final String TC_WEATHER_TEXT = "\u5929\u6c14";
	public static final String TC_NOTE = "Note";
	public static final String TC_NOTE_TEXT = "\u5907\u6ce8";
	public static final String TC_UPLOAD_STATE = "UploadState";
	public static final String TC_UPLOAD_STATE_TEXT = "\u4e0a\u4f20\u72b6\u6001";

	/* 隧道经常检查明细表字段及其显示名 */
	public static final String TCD_JCJCID = "JCJCID";
	public static final String TCD_JCJCID_TEXT = "\u7ecf\u5e38\u68c0\u67e5ID";
	/**
	 * lczh is the only real column of the detail table, so numeric stake comparisons work on it
	 * and not on the text columns beside it.
	 */
	public static final String TCD_LCZH = "lczh";
	public static final String TCD_LCZH_TEXT = "\u91cc\u7a0b\u6869\u53f7";
	public static final String TCD_PROJECT_NAME = "ProjectName";
	public static final String TCD_PROJECT_NAME_TEXT = "\u9879\u76ee\u540d\u79f0";
	public static final String TCD_SDMC = "Sdmc";
	public static final String TCD_SDMC_TEXT = "\u96a7\u9053\u540d\u79f0";
	public static final String TCD_STATUS_DESCRIBE = "StatusDescribe";
	public static final String TCD_STATUS_DESCRIBE_TEXT = "\u72b6\u6001\u63cf\u8ff0";
	public static final String TCD_UPLOAD_STATE = "UploadState";
	public static final String TCD_UPLOAD_STATE_TEXT = "\u4e0a\u4f20\u72b6\u6001";

	
	/***tufa 3 tables mapping*/
	public static final String Tufa_type_TABLE_NAME_zhifa = "T_critical_Thing_Type";
	/**
	 * These tufa_ names cover three tables: T_critical_Thing_Type through
	 * Tufa_type_TABLE_NAME_zhifa, T_critical_Thing_level, and T_Project_TF_Type, whose columns the
	 * tufa_TYPE_ constants below name.
	 */
	public static final String Tufa_level_TABLE_NAME = "T_critical_Thing_level";
	public static final String tufa_TYPE_TABLE_NAME = "T_Project_TF_Type";
	/**
	 * tufa_TYPE_ID names the local autoincrement key of T_Project_TF_Type, and tufa_PARENT_TYPE_ID
	 * names the integer TFParentTypeId column.
	 */
	public static final String tufa_TYPE_ID = "_id";
	public static final String tufa_PARENT_TYPE_ID = "TFParentTypeId";
	public static final String tufa_TYPE_NAME = "TFTypeName";
	/***tufa 3 tables mapping*/

	/* 各单位类型可用的功能模块，格式为 单位类型= 后接每行一个模块名 */
	public static String modelstring = "\u4e1a\u4e3b\u5355\u4f4d=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u4efb\u52a1\u6d3e\u53d1\n\u7763\u529e\u4e8b\u52a1\n\u56e2\u961f\u534f\u540c\n\u901a\u77e5\u516c\u544a\n\u4efb\u52a1\n\u517b\u62a4\u5de5\u7a0b\u8d39\u7528\n\u7ba1\u8f96\u6982\u51b5\n\u65bd\u5de5\u67e5\u8be2\n\u75c5\u5bb3\u7edf\u8ba1\n\u707e\u5bb3\u7edf\u8ba1\n\u4efb\u52a1\u67e5\u8be2\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u7763\u529e\u67e5\u8be2\n\u8d44\u8baf\n\u9053\u8def\u72b6\u51b5\u8bc4\u5b9a\n\u8def\u7f51\u7b80\u56fe\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\u4e1a\u4e3b\u4e0b\u5c5e=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u4efb\u52a1\u6d3e\u53d1\n\u56e2\u961f\u534f\u540c\n\u901a\u77e5\u516c\u544a\n\u4efb\u52a1\n\u7ba1\u8f96\u6982\u51b5\n\u65bd\u5de5\u67e5\u8be2\n\u75c5\u5bb3\u7edf\u8ba1\n\u707e\u5bb3\u7edf\u8ba1\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u7763\u529e\u67e5\u8be2\n\u8d44\u8baf\n\u9053\u8def\u72b6\u51b5\u8bc4\u5b9a\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\u65bd\u5de5\u5355\u4f4d=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u901a\u77e5\u516c\u544a\n\u65bd\u5de5\u67e5\u8be2\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\u76d1\u7406\u5355\u4f4d=\n\u5c0f\u4fee\u4fdd\u517b\n\u901a\u77e5\u516c\u544a\n\u4efb\u52a1\u5355\u67e5\u8be2\n\n\u6267\u6cd5\u5355\u4f4d=\n\u6267\u6cd5\u68c0\u67e5\n\u7a81\u53d1\u4e8b\u4ef6\n\u9690\u60a3\u6392\u67e5\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u901a\u77e5\u516c\u544a\n\u4e13\u9879\u5de5\u4f5c\n\u4f1a\u8bae\n\u65bd\u5de5\u67e5\u8be2\n\u9690\u60a3\u70b9\u67e5\u8be2\n\u6267\u6cd5\u67e5\u8be2\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\n\u8d28\u91cf\u76d1\u7763\u7ad9=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u901a\u77e5\u516c\u544a\n\u65bd\u5de5\u67e5\u8be2\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\n\n\n\n\n";

    /**
     * 数据表类和类映射关系
     */
    public static Map<String, Class> TableName_ObjectClass_Mapping = new HashMap();

    /**
     * 上传数据关联对象类型
     */
    public static Map<String, Class> TableName_UploadObjectClass_Mapping;
    static {
        // Every key in this map is lowercased with toLowerCase() before it is stored, so a lookup
        // must lowercase the table name too; a get with the mixed-case name T_Project_BHDJ returns
        // null, while t_project_bhdj returns DiseaseInfo.
        TableName_ObjectClass_Mapping.put("T_Project_MaintainInfo_Reply".toLowerCase(), ReplyConstructInfo.class);//回复建议
        TableName_ObjectClass_Mapping.put("Original_GSGL_dtNote".toLowerCase(), ReplyEmpInfo.class);//回复绿化草干枯灭失情况
        // T_Project_BHDJ maps to DiseaseInfo, the class initDiseaseInfo fills, while
        // T_Project_BHDJ_1 further down maps to DisasterRescueInfo, so the two similarly named
        // tables use different classes.
        TableName_ObjectClass_Mapping.put("T_Project_BHDJ".toLowerCase(), DiseaseInfo.class);//破损登记
        TableName_ObjectClass_Mapping.put("T_Project_SJHF".toLowerCase(), ReplyInfo.class);//上报回复信息
        TableName_ObjectClass_Mapping.put("T_Project_XCRZ".toLowerCase(), RoadCheckLogInfo.class);//路政巡查
        TableName_ObjectClass_Mapping.put("T_Project_AQXCRZ".toLowerCase(), RoadCheckLogAQ.class);//安全巡查记录
        TableName_ObjectClass_Mapping.put("T_Project_XCRZ_ForCity_Main".toLowerCase(), RoadCheckLogForCityMain.class);//城市路政巡查主记录
        TableName_ObjectClass_Mapping.put("T_Project_XCRZ_XCXM".toLowerCase(), RoadCheckLogDetail.class);//城市路政巡查-巡查项目

        TableName_ObjectClass_Mapping.put("T_Business_TaskManage_Master".toLowerCase(), TaskInfo.class);//任务单
        TableName_ObjectClass_Mapping.put("T_Project_SSJ".toLowerCase(), WorkNoteInfo.class);//个人日志
        // A key taken from a class's TABLE_NAME field depends on that field's value; should it
        // equal another key here after lowercasing, the later put replaces the earlier class.
        TableName_ObjectClass_Mapping.put(RoadDynamicInfo.TABLE_NAME.toLowerCase(), RoadDynamicInfo.class);//路况动态
        // sys_CoordinatesStake maps to GpsLocationInfo, while sys_CoordinatesStake_Transfer
        // further down maps to CoordinatesStake, so class names do not follow table names, and the
        // map is the place to look up which class goes with which table.
        TableName_ObjectClass_Mapping.put("sys_CoordinatesStake".toLowerCase(), GpsLocationInfo.class);//桩号、经纬度以及震观点坐标“坐标对应说明表”
        TableName_ObjectClass_Mapping.put("sys_CoordinatesStakeGLZ".toLowerCase(), CoordinatesStakeGLZ.class);//桩号、经纬度以及震观点坐标
        TableName_ObjectClass_Mapping.put("T_Sys_Structure".toLowerCase(), StructureThing.class);//结构物同步
        TableName_ObjectClass_Mapping.put("Original_zxql_qlgk".toLowerCase(), BridgeInfo.class);//桥梁情况
        TableName_ObjectClass_Mapping.put("Original_zxhd_hdgk".toLowerCase(), CulvertInfo.class);//涵洞情况
        TableName_ObjectClass_Mapping.put("Original_zxsd_sdgk".toLowerCase(), TunnelInfo.class);//隧道情况
        TableName_ObjectClass_Mapping.put("T_Sys_organ".toLowerCase(), EntityInfo.class);//组织机构
        TableName_ObjectClass_Mapping.put("T_Sys_RoadInfo".toLowerCase(), RoadInfo.class);//路段
        TableName_ObjectClass_Mapping.put("T_Project_WXRWD_Master".toLowerCase(), TaskReplyInfo.class);//电子任务单-回复
        TableName_ObjectClass_Mapping.put("T_Bridge_JCJC_Master".toLowerCase(), BridgeCheckingInfo.class);//桥梁检查记录
        TableName_ObjectClass_Mapping.put("T_Bridge_RCXC_Master".toLowerCase(), BridgeDailyCheckingInfo.class);//桥梁日常巡查记录
        TableName_ObjectClass_Mapping.put("T_Bridge_RCXC_Detail".toLowerCase(), BridgeDailyDefectInfo.class);//桥梁日常巡查记录---缺陷信息
        TableName_ObjectClass_Mapping.put("T_Tunnel_OftenCheck_Master".toLowerCase(), TunnelCheckingInfo.class);//隧道检查记录
        TableName_ObjectClass_Mapping.put("T_Culvert_OftenCheck".toLowerCase(), CulvertOftenCheck.class);//涵洞检查记录
        TableName_ObjectClass_Mapping.put("T_Sys_Module".toLowerCase(), SysModelInfo.class);//模块
        TableName_ObjectClass_Mapping.put("T_Sys_GroupPower".toLowerCase(), UserGroupRightInfo.class);//权限
        TableName_ObjectClass_Mapping.put("T_User_infor".toLowerCase(), UserInfo.class);//用户
        TableName_ObjectClass_Mapping.put("T_Sys_UserPower".toLowerCase(), UserRightInfo.class);//权限
        TableName_ObjectClass_Mapping.put("T_Worknotes_1".toLowerCase(), WorkLogInfo.class);//工作日志1
        TableName_ObjectClass_Mapping.put(MaintainDynamicInfo.TABLE_NAME.toLowerCase(), MaintainDynamicInfo.class);//市县维修动态
        TableName_ObjectClass_Mapping.put("OA_Notice".toLowerCase(), NotifyInfo.class);//公告
        TableName_ObjectClass_Mapping.put("Pro_hmpcs_MyTaskInfor".toLowerCase(), UnhandleTaskInfo.class);//待办事宜
        TableName_ObjectClass_Mapping.put("T_Project_BHDJ_1".toLowerCase(), DisasterRescueInfo.class);//市州级承灾体详细普查登记表
        TableName_ObjectClass_Mapping.put("OA_News".toLowerCase(), MaintenanceConsultationInfo.class);//养护动态
        TableName_ObjectClass_Mapping.put("T_Bridge_jcjc_detail".toLowerCase(), BridgeDefectInfo.class);//桥梁缺陷登记
        TableName_ObjectClass_Mapping.put("T_Tunnel_OftenCheck_Detail".toLowerCase(), TunnelCheckingDetailInfo.class);//隧道经常检查记录明细
        TableName_ObjectClass_Mapping.put("T_CDS_SSCManage".toLowerCase(), WateringCarInfo.class);//洒水车管理
        TableName_ObjectClass_Mapping.put("T_CDS_CQB".toLowerCase(), UserWorkingRecord.class);//出勤表
        TableName_ObjectClass_Mapping.put("T_Business_TaskManage_Master".toLowerCase(), MyTaskMasterInfo.class);//任务单
        TableName_ObjectClass_Mapping.put("T_Business_TaskManage_Organ".toLowerCase(), MyTaskDetailInfo.class);//任务单审批情况
        TableName_ObjectClass_Mapping.put("T_Sys_Structurenew".toLowerCase(), StructureThingNew.class);//结构物层级
        TableName_ObjectClass_Mapping.put("T_InsService_Main".toLowerCase(), InsService_Main.class);//服务区检查记录主表
        TableName_ObjectClass_Mapping.put("T_InsService_Detail".toLowerCase(), InsService_Detail.class);//服务区检查记录明细主表
        TableName_ObjectClass_Mapping.put("T_InsRoad_Main".toLowerCase(), InsRoad_Main.class);//主表
        TableName_ObjectClass_Mapping.put("T_InsRoad_Detail".toLowerCase(), InsRoad_Detail.class);//明细
        TableName_ObjectClass_Mapping.put("T_InsCons_Main".toLowerCase(), InsCons_Main.class);//主表
        TableName_ObjectClass_Mapping.put("T_InsCons_Detail".toLowerCase(), InsCons_Detail.class);//明细
        TableName_ObjectClass_Mapping.put("sys_CoordinatesStake_Transfer".toLowerCase(), CoordinatesStake.class);//新增坐标表
        TableName_ObjectClass_Mapping.put("T_TL_KX".toLowerCase(), TLKX.class);//巡检上传表
        TableName_ObjectClass_Mapping.put("T_TL_QFSJ".toLowerCase(), TLQfsj.class);//巡检清分
        TableName_ObjectClass_Mapping.put("T_Project_WXRWD_UserSee".toLowerCase(), XxHuifu.class);//巡查人员回复
        TableName_ObjectClass_Mapping.put("T_Bussiness_GPDB_Notes".toLowerCase(), GpdbReply.class);//督办反馈的回复
        TableName_ObjectClass_Mapping.put("T_Bussiness_GPDB_Master".toLowerCase(), DubanProjectInfo.class);//督办项目反馈
        TableName_ObjectClass_Mapping.put("Tulian_Sys_Model".toLowerCase(), TuLianSys_Model.class);//图联系统模块
        TableName_ObjectClass_Mapping.put("T_Log_Main".toLowerCase(), T_Log_Main.class);//日志---出入
        TableName_ObjectClass_Mapping.put("T_Log_subLevel".toLowerCase(), T_Log_subLevel.class);//子表
        TableName_ObjectClass_Mapping.put("Tulian_Sys_User_Model".toLowerCase(), TulianSys_UserModel.class);//图联系用户模块
        TableName_ObjectClass_Mapping.put("gpsls_Mobile_Msg".toLowerCase(), GPSLS_Mobile_Msg.class);// 手机定位信息表
        TableName_ObjectClass_Mapping.put("gpsls_Car".toLowerCase(), GPSLS_Car.class);// Gps车辆类型表
        TableName_ObjectClass_Mapping.put("Tulian_Chart_msg".toLowerCase(), ChartMsg.class);// 聊天信息表
        TableName_ObjectClass_Mapping.put("T_Local_File_Upload".toLowerCase(), FileUploadTable.class);// 本地文件消息表
        TableName_ObjectClass_Mapping.put("T_Project_SJHF_Tufa".toLowerCase(), ReplayTufainfo.class);// 图发项目的处理结果
        TableName_ObjectClass_Mapping.put("T_LawOpt_CarInfo".toLowerCase(), XingshiZheng.class);// 车辆信息表
        TableName_ObjectClass_Mapping.put("T_LawOpt_DriverInfo".toLowerCase(), DriverInfo.class);// 驾驶员信息表
        TableName_ObjectClass_Mapping.put("T_LawOpt_CarDriver".toLowerCase(), CarDriver.class);// 车辆驾驶员信息表
        TableName_ObjectClass_Mapping.put("T_LawOpt_SignInfo".toLowerCase(), SignInfo.class);// 签到信息表
        TableName_ObjectClass_Mapping.put("inspect_cp_type".toLowerCase(), ZhifaCheckType.class);// 执法检查类型表
        TableName_ObjectClass_Mapping.put("inspect_cp_list".toLowerCase(), ZhifaCheckItem.class);// 执法检查项目表
        TableName_ObjectClass_Mapping.put("T_Spxj_BD".toLowerCase(), T_Spxj_BD.class);// 视频巡检绑定项目表
        // Local_around_item, Transfer_main, Transfer_article and RoadDirectionInfo supply their
        // own TABLE_NAME, and TableName_CreateSQL_Mapping takes their CREATE_TABLE from the same
        // classes, so each of these tables' name and schema are defined in one class.
        TableName_ObjectClass_Mapping.put(Local_around_item.TABLE_NAME.toLowerCase(), Local_around_item.class);// 固定项
        TableName_ObjectClass_Mapping.put(Transfer_main.TABLE_NAME.toLowerCase(), Transfer_main.class);// 交接班主表
        TableName_ObjectClass_Mapping.put(Transfer_article.TABLE_NAME.toLowerCase(), Transfer_article.class);// 交接班子表
        TableName_ObjectClass_Mapping.put(RoadDirectionInfo.TABLE_NAME.toLowerCase(), RoadDirectionInfo.class);// 路段方向
        TableName_ObjectClass_Mapping.put("T_Project_BHDJ_LSDJ".toLowerCase(), LuSunInfo.class);// 路肩沉陷覆平、淤泥还田登记
        TableName_ObjectClass_Mapping.put("T_Project_BHDJ_LSQZ".toLowerCase(), LuSunQingzhangInfo.class);// 路肩沉陷覆平、淤泥还田清账
    }

    static {
        // Unlike TableName_ObjectClass_Mapping, keys here keep their original case, so a lookup
        // needs the exact spelling: T_Project_BHDJ finds DiseaseInfo, while t_project_bhdj finds
        // nothing.
        TableName_UploadObjectClass_Mapping = new HashMap<>();
        // HashMap iteration follows hash order, not the order of these puts, so code that walks
        // this map to upload table by table gets no fixed sequence.
        TableName_UploadObjectClass_Mapping.put("T_Sys_Structure", StructureThing.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_SSJ", WorkNoteInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_BHDJ", DiseaseInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_MaintainInfo_Reply", ReplyConstructInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_XCRZ", RoadCheckLogInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_AQXCRZ", RoadCheckLogAQ.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_XCRZ_ForCity_Main", RoadCheckLogForCityMain.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_XCRZ_XCXM", RoadCheckLogDetail.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_SJHF", ReplyInfo.class);
        TableName_UploadObjectClass_Mapping.put("Original_GSGL_dtNote", ReplyEmpInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Business_TaskManage_Master", TaskInfo.class);
        TableName_UploadObjectClass_Mapping.put(RoadDynamicInfo.TABLE_NAME, RoadDynamicInfo.class);
        TableName_UploadObjectClass_Mapping.put(MaintainDynamicInfo.TABLE_NAME, MaintainDynamicInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Bridge_JCJC_Master", BridgeCheckingInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Bridge_RCXC_Master", BridgeDailyCheckingInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Culvert_OftenCheck", CulvertOftenCheck.class);
        TableName_UploadObjectClass_Mapping.put("T_Tunnel_OftenCheck_Master", TunnelCheckingInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_CDS_CQB", UserWorkingRecord.class);
        TableName_UploadObjectClass_Mapping.put("T_Business_TaskManage_Master", MyTaskMasterInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Bussiness_GPDB_Master", DubanProjectInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Log_Main", T_Log_Main.class);
        TableName_UploadObjectClass_Mapping.put("T_Log_subLevel", T_Log_subLevel.class);
        TableName_UploadObjectClass_Mapping.put("T_Sys_Structurenew", StructureThingNew.class);
        TableName_UploadObjectClass_Mapping.put("gpsls_Mobile_Msg", GPSLS_Mobile_Msg.class);
        TableName_UploadObjectClass_Mapping.put("Tulian_Chart_msg", ChartMsg.class);
        TableName_UploadObjectClass_Mapping.put("T_Local_File_Upload", FileUploadTable.class);
        TableName_UploadObjectClass_Mapping.put("T_InsService_Main", InsService_Main.class);
        TableName_UploadObjectClass_Mapping.put("T_InsRoad_Main", InsRoad_Main.class);
        TableName_UploadObjectClass_Mapping.put("T_InsCons_Main", InsCons_Main.class);
        TableName_UploadObjectClass_Mapping.put("sys_CoordinatesStake_Transfer", CoordinatesStake.class);
        TableName_UploadObjectClass_Mapping.put("T_TL_KX", TLKX.class);
        TableName_UploadObjectClass_Mapping.put("T_TL_QFSJ", TLQfsj.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_WXRWD_UserSee", XxHuifu.class);
        TableName_UploadObjectClass_Mapping.put("T_Bussiness_GPDB_Notes", GpdbReply.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_SJHF_Tufa", ReplayTufainfo.class);
        TableName_UploadObjectClass_Mapping.put("T_LawOpt_CarInfo", XingshiZheng.class);
        TableName_UploadObjectClass_Mapping.put("T_LawOpt_DriverInfo", DriverInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_LawOpt_CarDriver", CarDriver.class);
        TableName_UploadObjectClass_Mapping.put("T_LawOpt_SignInfo", SignInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Spxj_BD", T_Spxj_BD.class);
        TableName_UploadObjectClass_Mapping.put(Local_around_item.TABLE_NAME, Local_around_item.class);
        TableName_UploadObjectClass_Mapping.put(Transfer_main.TABLE_NAME, Transfer_main.class);
        TableName_UploadObjectClass_Mapping.put(Transfer_article.TABLE_NAME, Transfer_article.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_BHDJ_LSDJ", LuSunInfo.class);
        TableName_UploadObjectClass_Mapping.put("T_Project_BHDJ_LSQZ", LuSunQingzhangInfo.class);
    }

    public static Map<String,String> TableName_CreateSQL_Mapping;
    static {
        // Keys are lowercased like those of TableName_ObjectClass_Mapping, so a caller finds a
        // statement with tableName.toLowerCase(); each value is one complete CREATE TABLE
        // statement ending in a semicolon.
        TableName_CreateSQL_Mapping = new HashMap<>();
        // Same text as CREATE_GPS_TABLE. The index from CREATE_GPS_TABLE_INDEX is not part of this
        // string, so a table built from this entry alone has no gpsIndex until that statement also
        // runs.
        TableName_CreateSQL_Mapping.put("sys_CoordinatesStake".toLowerCase(),
                "create table sys_CoordinatesStake (" +
                        "_id integer primary key autoincrement," +
                        "RoadCode text," +
                        "RoadID text," +
                        "NumLongitude real," +//经度
                        "NumLatitude real," +//纬度
                        "sumLen real," +
                        "Stake text," +//桩号
                        "Isup boolean);" //是否上传
        );
        // Differs from sys_CoordinatesStake: Stake is real here but text there, and latitude comes
        // before longitude in the column list, so code that handles both tables cannot assume the
        // same types or column positions.
        TableName_CreateSQL_Mapping.put("sys_CoordinatesStakeGLZ".toLowerCase(),
                "create table sys_CoordinatesStakeGLZ(" +
                        "_id integer primary key autoincrement," +
                        "xh text," +
                        "NumLatitude real," +//纬度
                        "NumLongitude real," +//经度
                        "sumLen real," +//长度
                        "roadid text," +//路段ID
                        "Stake real," +//桩号
                        "Isup boolean," +//是否上传
                        "RoadCode text," +//路段编码
                        "SubmitToG text," +//报送规则统计
                        "sbdate text," +//上报时间
                        "Reportedpeople text," +//上报人
                        "Completedby text);"//完善人
        );
        //结构物表
        TableName_CreateSQL_Mapping.put("T_Sys_Structure".toLowerCase(),
                "create table T_Sys_Structure (" +
                        "_id integer primary key autoincrement," +
                        "OrgStrucCode text," +//结构分类编码
                        "RoadID text," +//路段
                        "RoadCode text," +//路段编码
                        "StrucID text," +//'该结构物所在的类型表的主键ID'
                        "StructureName text," +//构造物名称
                        "StructureType text," +//构造物类型 -- '1：桥梁，2：隧道，3：涵洞，4：服务区，5：收费站'
                        "Stake real," +//构造物桩号
                        "NumLongitude real," +//经度
                        "NumLatitude real);"//纬度
        );
        //桥梁表
        TableName_CreateSQL_Mapping.put("Original_zxql_qlgk".toLowerCase(),
                "create table Original_zxql_qlgk (" +
                        "_id integer primary key autoincrement," +
                        "xh text," +//序号
                        "qldm text," +//桥梁代码
                        "zxzh real," +//总桩号
                        "qlmc text," +//桥梁名称
                        "lxfx text," +//路线方向
                        "qllb text," +//桥梁类别
                        "kydwlb text," +//跨越对象类别
                        "kydwmc text," +//被交叉的路线名称
                        "lxdm text," +//路线代码
                        "lxmc text," +//路线名称
                        "lxdj text," +//路线等级
                        "gllx text," +//公路类型
                        "xctdm text," +//行车道（单幅）代码
                        "xctdzh real," +
                        "sjhz text," +//设计荷载
                        "txzz text," +//通行载重
                        "kzjmg real," +//控制界面高（米）
                        "zqks integer," +//中桥块数
                        "zqzk real," +//中桥总跨（米）
                        "zqbk real," +//中桥边跨（米）
                        "qyqc real," +//桥长
                        "hyqc real," +//桥面净空（右侧）
                        "wxpd text," +//危险判定
                        "qmpz text," +//桥面铺装
                        "gydw text," +//管养单位
                        "jcny text," +//建（改）成年月
                        "qmzp text," +//桥面总宽（米）
                        "zzj real," +//桥面总宽（米）
                        "jszkpd text," +//技术状况
                        "bz text," +//备注
                        "zgfzr text," +//主管负责人
                        "tkr text," +//填卡人
                        "tkrq text," +//填卡时间
                        "sjdw text," +//设计单位
                        "sgdw text," +//施工单位
                        "jldw text," +//监理单位
                        "czlxbh text," +//所在车道编号
                        "czqwzh real," +//车道起止桩号
                        "sfdlcl text," +//是否双黑
                        "unit_id text," +
                        "company_id text," +
                        "tjnbdm text," +
                        "Road_id text," +
                        "qc real," +
                        "zkjg text," +
                        "zdkj text," +//中断跨径
                        "gljg text," +//梁结构
                        "Realzh real," +//实际桩号
                        "orderNo integer," +//顺序号
                        "Dahh text," +//档案号
                        "sgzh real);"//实际桩号
        );
        //涵洞表
        TableName_CreateSQL_Mapping.put("Original_zxhd_hdgk".toLowerCase(),
                "create table Original_zxhd_hdgk (" +
                        "_id integer primary key autoincrement," +
                        "xh text," +//序号
                        "hddm text," +//涵洞代码
                        "lcz real," + //里程桩号
                        "lxfx text," +//路线方向
                        "hdlx text," +//涵洞类型
                        "hdkj real," +//涵洞跨径 （米）
                        "hdks integer," +//涵洞孔数
                        "hdjg real," +//涵洞净高 （米）
                        "dscl text," +//地上长（米）
                        "ddcl text," +//地下长（米）
                        "pdxs text," +//偏度（度）
                        "ddpd real," +//底板偏（ ）
                        "ddicl text," +//淤埋长（米）
                        "jdkcl text," +//净地宽（米）
                        "dscd real," +//地上距底（米）
                        "hdyzxjj text," +//洞身原 轴线距
                        "hdyt text," +//涵洞用途
                        "jszk text," +//技术状况
                        "cdkxs text," +//常道宽线示
                        "cdkcl text," +//常道宽（米）
                        "jdkxs text," +//净地宽线示
                        "sfdlcl text," +//是否双黑
                        "czlxbh text," +//所在车道编号
                        "czlcz real," +//所在车道起止 桩号
                        "Notes text," +//备注
                        "unit_id text," +
                        "company_id text," +
                        "Road_ID text," +
                        "orderNo integer," +//顺序号
                        "sgzh real);"//实际桩号
        );
        //隧道表
        TableName_CreateSQL_Mapping.put("Original_zxsd_sdgk".toLowerCase(),
                "create table Original_zxsd_sdgk (" +
                        "_id integer primary key autoincrement," +
                        "xh text," +//序号
                        "sddm text," +//隧道代码
                        "czlxbh text," +//所在车道编号
                        "sdmc text," +//隧道名称
                        "lczh real," +//隧道起始桩号
                        "czlczh real," +//所在车道起止桩号
                        "lxfx text," +//路线方向
                        "sdcd real," +//隧道长度（米）
                        "sdjk real," +//隧道净空 （米）
                        "sdjg real," +//隧道进洞口 角度（度）
                        "rxdk real," +//人行道宽（米）
                        "jdkxs text," +//净地宽线示
                        "cdkxs text," +//车道宽线示
                        "dmxs text," +//底埋线示
                        "cqcl text," +//车前长（米）
                        "dscl text," +//淤埋长（米）
                        "lmmclx text," +//路面铺装类型
                        "sdpslx text," +//隧道开挖类型
                        "aqtdsl integer," +//安全逃逸洞（ 座）
                        "sdzm text," +//竣工验收时间
                        "sdtf text," +//隧道通风方式
                        "sddzsb text," +//隧道报警
                        "xfss text," +//消防设施
                        "sdxjrq text," +//隧道报警开洞日期
                        "sjdwmc text," +//设计单位名称
                        "sgdwmc text," +//修建单位名称
                        "jldwmc text," +//修建竣工时间
                        "jgrq text," +//隧道分类
                        "gydw text," +//管养单位
                        "mqjszk text," +//管养单位评技术狀况登记KQPD
                        "sdfl text," +//隧道分类
                        "sfdlcl text," +//是否断背
                        "unit_id text," +
                        "company_id text," +
                        "tjnbdm text," +
                        "Road_id text);"
        );
        //组织机构表
        TableName_CreateSQL_Mapping.put("T_Sys_organ".toLowerCase(),
                "create table T_Sys_organ (" +
                        "_id integer primary key autoincrement," +
                        "OrganID text not null," +//公司ID
                        "OrganName text," +//公司名称
                        "UpOrganID text," +//上一机构ID
                        "OrganLevel text," +//机构等级
                        "JGAddress text," +//机构地址
                        "LXR text," +//联系人
                        "LXTel text," +//联系电话
                        "JGFZR text," +//机构负责人
                        "JGCode text," +//机构编号
                        "OrgType text," +//组织机构编码
                        "OrgStrucCode text," +//机构类型
                        "Notes text);"//备注
        );
        //路段表
        TableName_CreateSQL_Mapping.put("T_Sys_RoadInfo".toLowerCase(),
                "create table T_Sys_RoadInfo (" +
                        "_id integer primary key autoincrement," +
                        "RoadID text not null," +//路段ID
                        "RoadName text," +//路段名称
                        "StartLocation real," +//起点位置
                        "EndLocation real," +//止点位置
                        "RoadCode text," +//路段编码
                        "StartName text," +//起点名称
                        "EndName text," +//止点名称
                        "BelongCity text," +//所属城市
                        "OrganID text," +//所属部门
                        "Notes text," +//备注
                        "OrganName text);"//所属部门
        );
        //执行任务主表
        // UploadState 1代表完成，2代表不回复
        TableName_CreateSQL_Mapping.put("T_Project_WXRWD_Master".toLowerCase(),
                "create table T_Project_WXRWD_Master (" +
                        "_id integer primary key autoincrement," +
                        "RWDID text not null," +//任务单Id
                        "JLDWHZ text," +//监理单位回执
                        "SGDHZ text," +//施工单位回执
                        "UploadState integer," +//任务状态//判定是否能请求下去
                        "Time text);"//时间
        );
        //涵洞日常检查表
        TableName_CreateSQL_Mapping.put("T_Culvert_OftenCheck".toLowerCase(),
                "create table T_Culvert_OftenCheck (" +
                        "_id integer primary key autoincrement," +
                        "JCJCID text not null," +//检查记录ID
                        "hddm text," +//涵洞名称
                        "CheckDate text," +//检查日期
                        "Principal text," +//检查负责人
                        "Checker text," +//检查人
                        "weather text," +//天气
                        "CheckCircs text," +//天气和临时工况
                        "CheckContent text," +//检查内容及结构发现记录
                        "HDGKID text," +//涵洞ID
                        "type text," +//检查类型
                        "UploadState integer);"//状态
        );
        //模块表
        TableName_CreateSQL_Mapping.put("T_Sys_Module".toLowerCase(),
                "create table T_Sys_Module (" +
                        "_id integer primary key autoincrement," +
                        "ModuleID text not null," +//模块ID
                        "ModuleName text," +//模块名称
                        "Notes text," +//备注
                        "Note text," +//备注2
                        "ParentMID text);"//父模块ID
        );
        //权限表
        TableName_CreateSQL_Mapping.put("T_Sys_GroupPower".toLowerCase(),
                "create table T_Sys_GroupPower (" +
                        "_id integer primary key autoincrement," +
                        "GroupPowerID text not null," +//组权限ID
                        "Ad boolean," +//增
                        "Ed boolean," +//改
                        "Del boolean," +//删
                        "Sel boolean," +//查
                        "ModuleID text," +//模块ID
                        "OrganID text);"//机构ID
        );
        //用户表
        TableName_CreateSQL_Mapping.put("T_User_infor".toLowerCase(),
                "create table T_User_infor (" +
                        "_id integer primary key autoincrement," +
                        "UserID text not null," +//用户ID
                        "UserName text," +//用户名称
                        "OperaterName text," +//操作员
                        "PassWord text," +//密码
                        "CreateTime text," +//建立时间
                        "OrganID text," +//机构ID
                        "Phone text," +//电话
                        "Notes text);"//备注
        );
        //用户权限表
        TableName_CreateSQL_Mapping.put("T_Sys_UserPower".toLowerCase(),
                "create table T_Sys_UserPower (" +
                        "_id integer primary key autoincrement," +
                        "UserPowerID text not null," +//用户权限ID
                        "Ad boolean," +//增
                        "Ed boolean," +//改
                        "Del boolean," +//删
                        "Sel boolean," +//查
                        "ModuleID text," +//模块ID
                        "UserID text);"//用户ID
        );
        //工作日志表
        TableName_CreateSQL_Mapping.put("T_Worknotes_1".toLowerCase(),
                "create table T_Worknotes_1 (" +
                        "_id integer primary key autoincrement," +
                        "WorkNotesID text not null," +//日志ID
                        "NoteType text," +//日志类别
                        "RecordDate text," +//记录日期
                        "RecordPreson text," +//记录人
                        "Content text," +//日志内容
                        "UserID text);"//用户ID
        );
        //道路建设动态表
        TableName_CreateSQL_Mapping.put("T_JSXX_DLJSDT".toLowerCase(),
                "create table T_JSXX_DLJSDT (" +
                        "_id integer primary key autoincrement," +
                        "DLJSDTID text not null," +//道路建设动态ID
                        "Type text," +//类别
                        "DLJSDTName text," +//道路建设动态名
                        "Content text," +//内容
                        "UserID text," +//用户ID
                        "OrganName text," + //组织机构名称
                        "OrgStruc text);"//组织机构
        );
        //养护动态
        //Progress 是否点过赞 (0 代表 未点赞，1 代表 已点赞)
        TableName_CreateSQL_Mapping.put("T_Project_MaintainInfo".toLowerCase(),
                "create table T_Project_MaintainInfo (" +
                        "_id integer primary key autoincrement," +
                        "id text not null," +//维修记录ID
                        "PubUser text," +//发布用户
                        "PubOrg text," +//发布机构
                        "PubDate text," +//发布日期
                        "EendDate text," +//回复日期
                        "Location text," +//位置
                        "RoadID text," +//路段ID
                        "RoadName text," +//路段名称
                        "Incidence text," +//赞成数量
                        "Title text," +//标题
                        "Content text," +//内容
                        "OrgStruc text," +//机构层次
                        "MType integer," +//类型
                        "Progress integer);"//是否点过赞
        );
        //通知公告
        TableName_CreateSQL_Mapping.put("OA_Notice".toLowerCase(),
                "create table OA_Notice (" +
                        "_id integer primary key autoincrement," +
                        "NoticeID text not null," +//通知公告ID
                        "Title text," +//主题
                        "Content text," +//内容
                        "UserID text," +//发送人
                        "UserName text," +//用户名
                        "OrganID text," +//发送机构ID
                        "OrganStruc text," +//发送机构编号
                        "OrganName text," +//发送机构
                        "RUserID text," +//对接收人id 或者N为全部发送
                        "RUserName text," +//对接收人进行标记，如果为空，则代表全部发送
                        "CreateDate text);"//发送时间
               );
        //待办事宜
        TableName_CreateSQL_Mapping.put("Pro_hmpcs_MyTaskInfor".toLowerCase(),
                "create table Pro_hmpcs_MyTaskInfor (" +
                        "_id integer primary key autoincrement," +
                        "TaskInforID text not null," +//待办事宜ID
                        "TaskID text," +//任务ID
                        "TaskType integer," +//任务类型
                        "TaskTypeName text," +//任务类型名称
                        "TaskTitle text," +//任务主题
                        "TaskContent text," +//内容
                        "TaskForm text," +//待办事宜列表
                        "UserID text," +//用户ID
                        "TaskDate text);"//接收时间
        );
        //破损登记
        TableName_CreateSQL_Mapping.put("T_Project_BHDJ_1".toLowerCase(),
                "create table T_Project_BHDJ_1 (" +
                        "_id integer primary key autoincrement," +
                        "BHDJID text not null," +//破损登记ID
                        "BHBH text," +// 编号
                        "DJPerson text," + // 登记人编号
                        "StartLocation real," +// 桩号
                        "DJDatetime text," + // 登记时间
                        "BHType text," + // 病害类型
                        "BHName text," + // 病害名称
                        "LXDirection text," +// 路向
                        "BHPosition text," +// 部位
                        "Unit text," +// 单位
                        "BHNumber integer," + // 数量
                        "BHDegree text," +   // 病害程度
                        "BHNote text," + // 备注
                        "BHJGW text," +// 病害具补对外网边坡的后位置
                        "BHDJ text," + // 病害等级
                        "BHXCYY text," +// 病害形成原因
                        "Notes text," +// 备注
                        "RoadID text," +// 路段ID
                        "LXName text," +// 路线名称
                        "CFWXBS integer,"+ // 重复维修标示
                        "ORBHBS text," +// 源病害编号
                        "XDZTBS text," + // 巡该状态标示
                        "WXZTBS text," + // 维修状态标示
                        "BXDate text," +// 保修时间
                        "RWDID text," + // 任务单ID
                        "OrganID text," +// 机构ID
                        "ZBID text," + // 招标ID
                        "TYWXCLMXBZBID text," + // 同一维修措施明细表ID
                        "CHK integer," +// 是否正确
                        "IsAccidental integer," + //突发事件
                        "OrgStrucCode text," + //机构层次
                        "BHLYBS integer," + //病害来源
                        "HappeningTime text," + //发现时间
                        "ReportedTime text," + //上报时间
                        "Reported text," + //上报单位
                        "Longitude text," +
                        "Latitude text," +
                        "NumLongitude text," +//经度
                        "NumLatitude text," +//纬度
                        "IsRWDbg integer," +
                        "OriginalDJPerson text," +
                        "CFDJ integer);"//重复登记数
        );
        //养护资讯
        TableName_CreateSQL_Mapping.put("OA_News".toLowerCase(),
                "create table OA_News (" +
                        "_id integer primary key autoincrement," +
                        "id text not null," +//养护资讯ID
                        "Title text," +//标题
                        "Content text," +//内容
                        "PubDate text," +//发布时间
                        "UserName text," +//发送人Name
                        "OrgStruc text," +//发送机构编码
                        "UserID text);"//发送人ID
        );
        //桥梁检查记录主表
        TableName_CreateSQL_Mapping.put("T_Bridge_JCJC_Master".toLowerCase(),
                "create table T_Bridge_JCJC_Master (" +
                        "_id integer primary key autoincrement," +
                        "JCJCID text," +//检测记录ID
                        "QLID text," +//桥梁ID
                        "Qlmc text," +//桥梁名字
                        "CheckNumber text," +//桥梁序号
                        "jcsj text," +//检测时间
                        "jlr text," +//记录人
                        "fzr text," +//负责人
                        "UploadState integer);"//状态
        );
        //桥梁缺陷登记
        TableName_CreateSQL_Mapping.put("T_Bridge_jcjc_detail".toLowerCase(),
                "create table T_Bridge_jcjc_detail (" +
                        "_id integer primary key autoincrement," +
                        "ID text," +//缺陷登记ID主键ID号IDPK
                        "OrderNo integer," +//桥梁类别
                        "PartsName text," +//缺损部位
                        "TypeStr text," +//跨越对象类别
                        "Area text," +//缺损数量
                        "Idea text," +//处理意见
                        "JCJCID text," +//检查记录ID
                        "Qlmc text," +//桥梁名字
                        "UploadState integer);"//状态
        );
        //隧道检查记录（总信息）
        TableName_CreateSQL_Mapping.put("T_Tunnel_OftenCheck_Master".toLowerCase(),
                "create table T_Tunnel_OftenCheck_Master (" +
                        "_id integer primary key autoincrement," +
                        "JCJCID text," +//检查记录ID
                        "SDID text," +//隧道ID
                        "TunnelCode text," +//隧道代码
                        "Sdmc text," +//隧道名称
                        "CheckNumber text," +//检查序号
                        "MaintainOrgan text," +//管养单位
                        "Weather text," +//天气
                        "Register text," +//登记人
                        "Checker text," +//检查人
                        "CheckDate text," +//检查日期
                        "Note text," +//备注
                        "UploadState integer);"//状态
        );
        //隧道记录明细表
        TableName_CreateSQL_Mapping.put("T_Tunnel_OftenCheck_Detail".toLowerCase(),
                "create table T_Tunnel_OftenCheck_Detail (" +
                        "_id integer primary key autoincrement," +
                        "ID text,"+ //主键ID
                        "Sdmc text,"+ //隧道名称
                        "lczh real,"+ //隧道里程桩号
                        "ProjectName text,"+ //项目名称
                        "CheckContent text," +//检查内容
                        "StatusDescribe text," +//状况描述
                        "Conclusion text," +//评定结论
                        "JCJCID text," +//检查记录ID
                        "UploadState integer);"//状态
        );
        //督办项目反馈
        TableName_CreateSQL_Mapping.put("T_Bussiness_GPDB_Master".toLowerCase(),
                "create table T_Bussiness_GPDB_Master (" +
                        "_id integer primary key autoincrement," +
                        "MasterID text," +
                        "Direction text," +
                        "ProjectName text," +
                        "ProjectType text," +
                        "Notes text," +
                        "Location float," +
                        "PlanFinishDate text," +
                        "DBDate text," +
                        "SjFinishDate text," +
                        "OrganName text," +
                        "OrganID text," +
                        "RoadID text," +
                        "RoadName text," +
                        "UserName text," +
                        "UserID text," +
                        "sbdate text," +
                        "Reportedpeople text," +
                        "Completedby text," +
                        "CType integer," +
                        "JDR text," +
                        "NumLongitude real," +
                        "NumLatitude real," +
                        "RecordAddress text," +
                        "UploadState Integer," +
                        "GZLX text);"
        );
        // Id is text with no NOT NULL constraint. Numlongitude and Numlatitude are text here,
        // unlike the real coordinates of T_Sys_Structure, so they keep whatever string form they
        // are given.
        TableName_CreateSQL_Mapping.put("T_Log_Main".toLowerCase(),
                "create table T_Log_Main(" +
                        "_id integer primary key autoincrement," +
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
                        "OrgCode text);"
        );
        // Both log tables have an Id text column, and this one adds Fid, MsgID and ServerReturnID.
        // No foreign key is declared, so clearing T_Log_Main leaves these rows in place.
        TableName_CreateSQL_Mapping.put("T_Log_subLevel".toLowerCase(),
                "create table T_Log_subLevel (" +
                        "_id integer primary key autoincrement," +
                        "Id text," +
                        "Fid text," +
                        "CreateDate text," +
                        "LogContent text," +
                        "Numlongitude text," +
                        "Numlatitude text," +
                        "Label text," +
                        "UploadState integer," +
                        "MsgID text," +
                        "ServerReturnID text);"
        );
        // Same columns as CREATE_Tufa_info_RECORD_TABLE earlier in the class; a column added to
        // one of the two strings needs the same addition in the other.
        TableName_CreateSQL_Mapping.put("T_critical_Thing".toLowerCase(),
                "create table T_critical_Thing (" +
                        "_id integer primary key autoincrement," +
                        "ThingID text," +
                        "RoadId text," +
                        "RoadName text," +
                        "Deriction text," +
                        "Stake float," +
                        "Weather text," +
                        "CreateDate text," +
                        "CreateUserID text," +
                        "CreateUserName text," +
                        "District text," +
                        "Numlatitude real," +
                        "Numlongitude real," +
                        "Fromto text," +
                        "StructrueID text," +
                        "StructrueName text," +
                        "SHYX text," +
                        "JTYX text," +
                        "YJHFSJMin float," +
                        "ThingTypeID text," +
                        "ThingTypeName text," +
                        "WoundNum integer," +
                        "DeathNum integer," +
                        "LossNum float," +
                        "PartakeCarNum integer," +
                        "IsXFWW text," +
                        "IsYQSJ text," +
                        "SWSituation text," +
                        "Bewrite text," +
                        "HandleStep text," +
                        "Level text," +
                        "IsSB text," +
                        "SbOrganCode text," +
                        "SbOrganName text," +
                        "SbUser text," +
                        "SbUserTele text," +
                        "SbDatetime text," +
                        "State text," +
                        "UploadState Integer);"
        );
        // Same as CREATE_Tufa_type_RECORD_TABLE: a text primary key on TypeID and no _id column.
        TableName_CreateSQL_Mapping.put("T_critical_Thing_Type".toLowerCase(),
                "create table T_critical_Thing_Type (" +
                        "TypeID text primary key," +
                        "TypeName text," +
                        "Pid text," +
                        "IsShow text);"
        );
        // Same columns and types as CREATE_Tufa_sheshicheliang_RECORD_TABLE, including CarNums as
        // text.
        TableName_CreateSQL_Mapping.put("T_critical_Thing_Cars".toLowerCase(),
                "create table T_critical_Thing_Cars (" +
                        "_id integer primary key autoincrement," +
                        "MainID text," +
                        "Fid text," +
                        "CarTypeName text," +
                        "CarNums text," +
                        "IsWFLZ text," +
                        "IsWFYZ text," +
                        "UploadState Integer);"
        );
        //图联系统模块表
        TableName_CreateSQL_Mapping.put("Tulian_Sys_Model".toLowerCase(),
                "CREATE TABLE Tulian_Sys_Model(" +
                        "ID text," +
                        "PID text," +
                        "ModelName text," +
                        "Xuhao int," +
                        "IsRecommen text," +
                        "ClickNumber int," +
                        "createDate text," +
                        "updateDate text," +
                        "bewrite text," +
                        "selfViewClass text," +
                        "selfModelProtocl text," +
                        "selfEvents text," +
                        "destinationClasses text," +
                        "Icon text);"
        );
        //图联系统用户模块表
        TableName_CreateSQL_Mapping.put("Tulian_Sys_User_Model".toLowerCase(),
                "CREATE TABLE Tulian_Sys_User_Model(" +
                        "_id INTEGER PRIMARY KEY," +
                        "ID text," +
                        "PID text," +
                        "ModelId text," +
                        "ModelName text," +
                        "Icon text," +
                        "XuHao int," +
                        "MainXuhao int," +
                        "TJDataXuHao int," +
                        "ClickNumber int," +
                        "createDate text," +
                        "updateDate text," +
                        "UserId text," +
                        "UploadState INTEGER);"
        );
        // msgType and msgState are declared int, which SQLite gives integer affinity; sendTime and
        // reciveTime are text, so their order in SQL depends on the string layout used when
        // writing.
        TableName_CreateSQL_Mapping.put("Tulian_Chart_msg".toLowerCase(),
                "CREATE TABLE Tulian_Chart_msg(" +
                        "_id integer primary key autoincrement," +
                        "msgid text," +
                        "sendUserID text," +
                        "sendUserName text," +
                        "toUserID text," +
                        "msgType int," +
                        "msgContent text," +
                        "sendTime text," +
                        "reciveTime text," +
                        "msgState int," +
                        "tagID text," +
                        "tagName text," +
                        "dataID text," +
                        "url text," +
                        "isBack text," +
                        "groupID text," +
                        "groupName text," +
                        "NumLongitude text," +
                        "NumLatitude text," +
                        "bewrite text," +
                        "address text," +
                        "UploadState INTEGER);"
        );
        // State, FallCount and UploadState are integer columns; ID, msgid, pushURL and filePath
        // are text.
        TableName_CreateSQL_Mapping.put("T_Local_File_Upload".toLowerCase(),
                "CREATE TABLE T_Local_File_Upload(" +
                        "_id integer primary key autoincrement," +
                        "ID text," +
                        "msgid text," +
                        "pushURL text," +
                        "filePath text," +
                        "State INTEGER," +
                        "FallCount INTEGER," +
                        "UploadState INTEGER);"
        );
        //手机定位信息表
        TableName_CreateSQL_Mapping.put("gpsls_Mobile_Msg".toLowerCase(),
                "create table gpsls_Mobile_Msg(" +
                        "_id INTEGER PRIMARY KEY autoincrement," +
                        "gmm_ID text," +
                        "mi_IMEI text," +
                        "gmm_PosTime text," +
                        "gmm_Brand text," +
                        "gmm_longitude real," +
                        "gmm_latitude real," +
                        "UploadState INTEGER);"
        );
        //GPS车辆类型表
        TableName_CreateSQL_Mapping.put("gpsls_Car".toLowerCase(),
                "CREATE TABLE gpsls_Car(" +
                        "_id integer primary key autoincrement," +
                        "gc_ID int," +
                        "gc_Brand text);"
        );
        //图发的处理结果
        TableName_CreateSQL_Mapping.put("T_Project_SJHF_Tufa".toLowerCase(),
                "CREATE TABLE T_Project_SJHF_Tufa(" +
                        "_id INTEGER PRIMARY KEY," +
                        "ID text," +
                        "CreateUserID text," +
                        "Time text," +
                        "Note text," +
                        "ReplyuserName text," +
                        "UploadState INTEGER);"
        );
        //车辆信息表
        TableName_CreateSQL_Mapping.put("T_LawOpt_CarInfo".toLowerCase(),
                "create table T_LawOpt_CarInfo (" +
                        "_id integer primary key autoincrement," +
                        "Id text," +
                        "OrganID text," +
                        "UserId text," +
                        "CarNum text," +
                        "CarNum1 text," +
                        "CarNum2 text," +
                        "CarNum3 text," +
                        "CarUnit text," +
                        "FromSite text," +
                        "CarType text," +
                        "CarTypeId text," +
                        "Person text," +
                        "Owner text," +
                        "Addr text," +
                        "Nature text," +
                        "Brand text," +
                        "CarCode text," +
                        "EngineCode text," +
                        "RegDate text," +
                        "TotalWeight text," +
                        "Weight text," +
                        "Size text," +
                        "SizeX text," +
                        "SizeY text," +
                        "SizeZ text," +
                        "TestDate text," +
                        "ScrapDate text," +
                        "RoadStart text," +
                        "RoadEnd text," +
                        "CertNum text," +
                        "CertUnit text," +
                        "AddTime text," +
                        "AddUser text," +
                        "UpTime text," +
                        "UpUser text," +
                        "IsDel text," +
                        "OrderId text," +
                        "transportCert text," +
                        "Xlp text," +
                        "Hdlxq text," +
                        "Hdlxz text," +
                        "cpys," +
                        "gcCarNum," +
                        "UploadState integer);"
        );
        //驾驶员信息表
        TableName_CreateSQL_Mapping.put("T_LawOpt_DriverInfo".toLowerCase(),
                "create table T_LawOpt_DriverInfo (" +
                        "_id integer primary key autoincrement," +
                        "Id text," +
                        "OrganID text," +
                        "UserId text," +
                        "Name text," +
                        "Sex text," +
                        "Nat text," +
                        "Prov text," +
                        "City text," +
                        "Area text," +
                        "Addr text," +
                        "Birthday text," +
                        "IdCode text," +
                        "IdUnit text," +
                        "LicDate text," +
                        "LicType text," +
                        "LicNum text," +
                        "LicUnit text," +
                        "LicStart text," +
                        "LicEnd text," +
                        "CertNum text," +
                        "CertType text," +
                        "CertFirst text," +
                        "CertUnit text," +
                        "CertStart text," +
                        "CertEnd text," +
                        "WorkUnit text," +
                        "WorkAddr text," +
                        "WorkTel text," +
                        "FingerPic text," +
                        "FingerData text," +
                        "State text," +
                        "AddTime text," +
                        "AddUser text," +
                        "UpTime text," +
                        "UpUser text," +
                        "IsDel text," +
                        "OrderId text," +
                        "UploadState integer);"
        );
        //车辆驾驶员信息表
        TableName_CreateSQL_Mapping.put("T_LawOpt_CarDriver".toLowerCase(),
                "create table T_LawOpt_CarDriver (" +
                        "_id integer primary key autoincrement," +
                        "Id text," +
                        "CarId text," +
                        "DriverId text," +
                        "UploadState integer);"
        );
        //签到信息表
        TableName_CreateSQL_Mapping.put("T_LawOpt_SignInfo".toLowerCase(),
                "create table T_LawOpt_SignInfo (" +
                        "_id integer primary key autoincrement," +
                        "Id text," +
                        "OrganID text," +
                        "UserId text," +
                        "SignDate text," +
                        "SignAddr text," +
                        "SignUnit text," +
                        "Captain text," +
                        "SignPerson text," +
                        "SignTime text," +
                        "CarId text," +
                        "DriverId text," +
                        "RoadStart text," +
                        "RoadEnd text," +
                        "FromSite text," +
                        "FromCount text," +
                        "SignCount text," +
                        "IsPeccancy text," +
                        "Peccancy text," +
                        "ForceOpt text," +
                        "SubOpt text," +
                        "IsInst text," +
                        "SignType text," +
                        "OrgStrucCode text," +
                        "IsImportant integer," +
                        "UploadState integer);"
        );
        //执法检查类型表
        TableName_CreateSQL_Mapping.put("inspect_cp_type".toLowerCase(),
                "CREATE TABLE inspect_cp_type(" +
                        "_id INTEGER PRIMARY KEY," +
                        "code text," +
                        "typeName text," +
                        "pcode text);"
        );
        //执法检查项目表
        TableName_CreateSQL_Mapping.put("inspect_cp_list".toLowerCase(),
                "CREATE TABLE inspect_cp_list(" +
                        "_id INTEGER PRIMARY KEY," +
                        "code text," +
                        "itemName text," +
                        "typeid text," +
                        "note text);"
        );

        //视频巡检绑定的项目
        TableName_CreateSQL_Mapping.put("T_Spxj_BD".toLowerCase(),
                "create table T_Spxj_BD (" +
                        "_id INTEGER PRIMARY KEY," +
                        "id text," +
                        "rpi_name text," +
                        "rpi_code text," +
                        "videortsp text," +
                        "State text," +
                        "ProjectID text," +
                        "UploadState integer);"
        );
        //固定项
        TableName_CreateSQL_Mapping.put(Local_around_item.TABLE_NAME.toLowerCase(),
                Local_around_item.CREATE_TABLE);
        //交接班
        TableName_CreateSQL_Mapping.put(Transfer_main.TABLE_NAME.toLowerCase(),
                Transfer_main.CREATE_TABLE);
        //交接班子项
        TableName_CreateSQL_Mapping.put(Transfer_article.TABLE_NAME.toLowerCase(),
                Transfer_article.CREATE_TABLE);
        //路段划分方向表
        TableName_CreateSQL_Mapping.put(RoadDirectionInfo.TABLE_NAME.toLowerCase(),
                RoadDirectionInfo.CREATE_TABLE);


    }
    //上传数据展示对象类型
    public static Map<String,Class> TableName_UploadObjectShowClass_Mapping;
    static {
        // Keys keep their original case. Every key here is also a key of
        // TableName_UploadObjectClass_Mapping with the same class, while that map also holds the
        // log, chat, file-upload, car-driver, video-binding and handover tables, which have no
        // entry here.
        TableName_UploadObjectShowClass_Mapping = new HashMap<>();
        TableName_UploadObjectShowClass_Mapping.put("T_Sys_Structure",StructureThing.class);//结构物编辑
        TableName_UploadObjectShowClass_Mapping.put("T_Project_SSJ",WorkNoteInfo.class);//工作日志
        TableName_UploadObjectShowClass_Mapping.put("T_Project_BHDJ",DiseaseInfo.class);//病害登记
        TableName_UploadObjectShowClass_Mapping.put("T_Project_MaintainInfo_Reply",ReplyConstructInfo.class);//维修动态回复
        TableName_UploadObjectShowClass_Mapping.put("T_Project_XCRZ",RoadCheckLogInfo.class);//路政巡查
        TableName_UploadObjectShowClass_Mapping.put("T_Project_AQXCRZ",RoadCheckLogAQ.class);//安全巡查记录
        TableName_UploadObjectShowClass_Mapping.put("T_Project_XCRZ_ForCity_Main",RoadCheckLogForCityMain.class);//城市路政巡查记录
        TableName_UploadObjectShowClass_Mapping.put("T_Project_XCRZ_XCXM",RoadCheckLogDetail.class);//城市路政巡查记录--巡查项目
        TableName_UploadObjectShowClass_Mapping.put("T_Project_SJHF",ReplyInfo.class);//上报回复
        TableName_UploadObjectShowClass_Mapping.put("Original_GSGL_dtNote",ReplyEmpInfo.class);//绿化草干枯灭失回复
        TableName_UploadObjectShowClass_Mapping.put("T_Business_TaskManage_Master",TaskInfo.class);//任务单
        TableName_UploadObjectShowClass_Mapping.put(RoadDynamicInfo.TABLE_NAME,RoadDynamicInfo.class);//路况动态
        TableName_UploadObjectShowClass_Mapping.put(MaintainDynamicInfo.TABLE_NAME,MaintainDynamicInfo.class);//市县维修动态
        TableName_UploadObjectShowClass_Mapping.put("T_Bridge_JCJC_Master",BridgeCheckingInfo.class);//桥梁检查记录（特定检查）
        TableName_UploadObjectShowClass_Mapping.put("T_Bridge_RCXC_Master",BridgeDailyCheckingInfo.class);//桥梁日常巡查记录
        TableName_UploadObjectShowClass_Mapping.put("T_Culvert_OftenCheck",CulvertOftenCheck.class);//涵洞检查记录
        TableName_UploadObjectShowClass_Mapping.put("T_Tunnel_OftenCheck_Master",TunnelCheckingInfo.class);//隧道检查记录（隧道例检）
        TableName_UploadObjectShowClass_Mapping.put("T_CDS_CQB",UserWorkingRecord.class);//出勤表
        TableName_UploadObjectShowClass_Mapping.put("T_Business_TaskManage_Master",MyTaskMasterInfo.class);//任务单
        TableName_UploadObjectShowClass_Mapping.put("T_Bussiness_GPDB_Master",DubanProjectInfo.class);//督办反馈项目
        TableName_UploadObjectShowClass_Mapping.put("T_Sys_Structurenew",StructureThingNew.class);//结构物编辑
        TableName_UploadObjectShowClass_Mapping.put("gpsls_Mobile_Msg",GPSLS_Mobile_Msg.class);//GPS定位信息
        TableName_UploadObjectShowClass_Mapping.put("T_InsService_Main",InsService_Main.class);//服务区检查记录主表
        TableName_UploadObjectShowClass_Mapping.put("T_InsRoad_Main",InsRoad_Main.class);//隧道检查记录表-主信息
        TableName_UploadObjectShowClass_Mapping.put("T_InsCons_Main",InsCons_Main.class);//涵洞检查记录主表
        TableName_UploadObjectShowClass_Mapping.put("sys_CoordinatesStake_Transfer",CoordinatesStake.class);//新增坐标表
        TableName_UploadObjectShowClass_Mapping.put("T_TL_KX",TLKX.class);//巡检类表
        TableName_UploadObjectShowClass_Mapping.put("T_TL_QFSJ",TLQfsj.class);//巡检清分
        TableName_UploadObjectShowClass_Mapping.put("T_Project_WXRWD_UserSee",XxHuifu.class);//巡检信息回复
        TableName_UploadObjectShowClass_Mapping.put("T_Bussiness_GPDB_Notes",GpdbReply.class);//督办项目反馈的回复
        TableName_UploadObjectShowClass_Mapping.put("T_Project_SJHF_Tufa",ReplayTufainfo.class);//图发的处理结果
        TableName_UploadObjectShowClass_Mapping.put("T_LawOpt_CarInfo",XingshiZheng.class);//车辆信息表
        TableName_UploadObjectShowClass_Mapping.put("T_LawOpt_DriverInfo",DriverInfo.class);//驾驶员信息表
        TableName_UploadObjectShowClass_Mapping.put("T_LawOpt_SignInfo",SignInfo.class);//签到信息表
        TableName_UploadObjectShowClass_Mapping.put("T_Project_BHDJ_LSDJ",LuSunInfo.class);//路肩沉陷覆平、淤泥还田登记
        TableName_UploadObjectShowClass_Mapping.put("T_Project_BHDJ_LSQZ",LuSunQingzhangInfo.class);//路肩沉陷覆平、淤泥还田清账
    }

    /**
     * 不同的消息类型对应不同的图标
     */
    public static final Map<Integer, Integer> MESSAGE_TYPE_TO_ICON_MAPPING;
    static
    {
        // Keys are message-type codes in groups: 0 to 3, 100 to 105, 200 to 202, 300, 400 and 401,
        // 500 and 501, 600 and 601. get returns null for any other code, and unboxing that null
        // into an int throws NullPointerException, so a caller needs a fallback such as the icon
        // stored for 0.
        MESSAGE_TYPE_TO_ICON_MAPPING = new HashMap<>();
        MESSAGE_TYPE_TO_ICON_MAPPING.put(0 , android.R.drawable.ic_dialog_info);               //默认信息图标
        MESSAGE_TYPE_TO_ICON_MAPPING.put(1 , R.drawable.task_info_icon);                       //公告任务信息
        MESSAGE_TYPE_TO_ICON_MAPPING.put(2 , R.drawable.task_info_icon);                       //电子任务信息
        MESSAGE_TYPE_TO_ICON_MAPPING.put(3 , R.drawable.task_info_icon);                       //任务单
        //路况动态信息
        MESSAGE_TYPE_TO_ICON_MAPPING.put(100 , R.drawable.road_dynamic_info_icon_0);           //事故、禁令、障碍
        MESSAGE_TYPE_TO_ICON_MAPPING.put(101 , R.drawable.road_dynamic_info_icon_1);           //养护、科研
        MESSAGE_TYPE_TO_ICON_MAPPING.put(102 , R.drawable.road_dynamic_info_icon_2);           //路政、巡查
        MESSAGE_TYPE_TO_ICON_MAPPING.put(103 , R.drawable.road_dynamic_info_icon_3);           //收费、服务区
        MESSAGE_TYPE_TO_ICON_MAPPING.put(104 , R.drawable.road_dynamic_info_icon_4);           //气象、时事、热点
        MESSAGE_TYPE_TO_ICON_MAPPING.put(105 , R.drawable.road_dynamic_info_icon_5);           //疏导信息
        //市县维修动态信息
        MESSAGE_TYPE_TO_ICON_MAPPING.put(200 , R.drawable.maintenance_dynamic_info_icon_0);    //巡查日志
        MESSAGE_TYPE_TO_ICON_MAPPING.put(201 , R.drawable.maintenance_dynamic_info_icon_1);    //上报情况
        MESSAGE_TYPE_TO_ICON_MAPPING.put(202 , R.drawable.maintenance_dynamic_info_icon_2);    //维修动态信息
        //通知公告
        MESSAGE_TYPE_TO_ICON_MAPPING.put(300 , R.drawable.notify_info_icon);                   //通知公告
        //工作日志
        MESSAGE_TYPE_TO_ICON_MAPPING.put(400 , R.drawable.work_log_info_icon);                 //工作日志
        MESSAGE_TYPE_TO_ICON_MAPPING.put(401 , R.drawable.work_log_info_icon_1);               //值班日志
        // 500 and 501 reuse the notice icon, and 600 and 601 reuse the two work-log icons stored
        // for 400 and 401.
        MESSAGE_TYPE_TO_ICON_MAPPING.put(500 , R.drawable.notify_info_icon);                   //领导堂侯
        MESSAGE_TYPE_TO_ICON_MAPPING.put(501 , R.drawable.notify_info_icon);                   //电子邮件
        MESSAGE_TYPE_TO_ICON_MAPPING.put(600 , R.drawable.work_log_info_icon);                 //工作日志
        MESSAGE_TYPE_TO_ICON_MAPPING.put(601 , R.drawable.work_log_info_icon_1);               //值班日志

    }

    /**
     * 主屏幕模块名称列表---中心服务器
     */
    public static final List<String> MAIN_SCREEN_MODEL_ARRAY;
    /**
     * 主屏幕模块对应的图标
     */
    public static Map<String,Integer> Model_Icon_Mapping;
    static
    {
        // The eight names are added in a fixed order, and Model_Icon_Mapping reads them back by
        // index 0 to 7. Removing one would make get(7) throw IndexOutOfBoundsException while the
        // class initialises, which reaches callers as ExceptionInInitializerError on the first use
        // of DBCommon. The count equals MAX_SCREEN_COUNT's value of 8.
        MAIN_SCREEN_MODEL_ARRAY = new ArrayList<>();
        MAIN_SCREEN_MODEL_ARRAY.add("待办事宜");
        MAIN_SCREEN_MODEL_ARRAY.add("巡查动态");
        MAIN_SCREEN_MODEL_ARRAY.add("维修动态");
        MAIN_SCREEN_MODEL_ARRAY.add("通知公告");
        MAIN_SCREEN_MODEL_ARRAY.add("工作日志");
        MAIN_SCREEN_MODEL_ARRAY.add("灾害抢险");
        MAIN_SCREEN_MODEL_ARRAY.add("养护咨询");
        MAIN_SCREEN_MODEL_ARRAY.add("即时消息");
        // Every main-screen name gets the same hotseat_browser icon; two equal names in the list
        // would collapse into one key.
        Model_Icon_Mapping = new HashMap<>();
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(0), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(1),R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(2),R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(3),R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(4),R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(5),R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(6),R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(7),R.drawable.hotseat_browser);
    }

    // 隐患名称(养护检查的类型)
    public static final String[] DiseaseTypeNameArray = new String[]{"日常保洁","绿化","沥青路面","水泥路面","路基","桥梁","涵洞","隧道","交安工程","灾害抢险","其它"};
    // 隐患子项目名称(养护检查的类型)
    public static final String[][] DiseaseChildTypeNameArray = new String[][]{{"\u4ea4\u5b89\u8bbe\u65bd\u4e0d\u6d01", "\u8def\u9762\u4e0d\u6d01",
            "\u5176\u4ed6", "\u9053\u8def\u65e5\u5e38\u4fdd\u6d01", "\u6865\u4e0b\u4e0d\u6d01",
            "\u6316\u6c9f\u57cb\u8def\u706f\u7ebf\u7ba1", "\u6db5\u6d1e\u4e0d\u6d01", "\u96a7\u9053\u4e0d\u6d01",
            "\u4e2d\u5206\u5e26\u4e0d\u6d01", "\u4e2d\u5206\u6c9f\u4e0d\u6d01", "\u6865\u9762\u4e0d\u6d01",
            "\u8def\u80a9\u8fb9\u6c9f\u4e0d\u6d01"},
            {"\u6811\u6728\u7f3a\u635f", "\u52a0\u5f3a\u7eff\u5316\u517b\u62a4", "\u79fb\u683d\u6811\u6728",
            "\u4fee\u526a", "\u5b89\u88c5\u8def\u6cbf\u77f3", "\u65b0\u683d\u690d\u6811\u6728",
            "\u6811\u6728\u67af\u6b7b", "\u6811\u6728\u7f3a\u6c34", "\u6742\u8349", "\u704c\u6728",
            "\u7eff\u5316\u517b\u62a4", "\u884c\u9053\u6811", "\u6e05\u7406\u584c\u65b9",
            "\u642d\u8bbe\u8461\u8404\u67b6", "\u683d\u690d\u7d2b\u85e4", "\u642c\u8fd0\u5e8a",
            "\u6c34\u8f66\u5e94\u6025\u51b2\u6c34\u4e00\u5929", "\u6811\u6728\u5012\u843d"},
            {"\u9f9f\u88c2", "\u81ea\u8d34\u538b\u7f1d\u5e26", "\u6a2a\u5411\u88c2\u7f1d",
            "\u7eb5\u5411\u88c2\u7f1d", "\u5757\u72b6\u88c2\u7f1d", "\u5751\u69fd", "\u677e\u6563", "\u6c89\u964d",
            "\u6c89\u9677", "\u8f66\u8f99", "\u6ce2\u6d6a\u62e5\u5305", "\u6cdb\u6cb9", "\u4fee\u8865\u4e0d\u826f",
            "\u5527\u6d46", "\u635f\u574f\u6ca5\u9752\u6df7\u51dd\u571f\u8def\u9762",
            "\u6563\u843d\u7269\u6c61\u67d3\u8def\u9762", "\u6c34\u6ce5\u6df7\u51dd\u571f\u704c\u7f1d",
            "\u6c7d\u8f66\u8f6e\u6bc2\u635f\u574f\u6ca5\u9752\u8def\u9762", "\u6ca5\u9752\u704c\u7f1d",
            "\u6cb9\u7c7b\u6c61\u67d3\u8def\u9762", "\u6df7\u51dd\u571f\u5543\u8fb9", "\u8def\u9762\u6807\u7ebf",
            "\u70ed\u5851\u8def\u9762\u6807\u7ebf", "\u6ca5\u9752\u6df7\u51dd\u571f\u8def\u9762\u635f\u574f",
            "\u6cb9\u6f06\u6807\u7ebf", "\u6df7\u51dd\u571f\u8def\u9762\u635f\u574f"},
            {"\u7834\u788e\u677f", "\u88c2\u7f1d", "\u677f\u89d2\u65ad\u88c2", "\u9519\u53f0", "\u559e\u6ce5",
            "\u8fb9\u89d2\u5265\u843d", "\u63a5\u7f1d\u6599\u7834\u635f", "\u5751\u6d1e", "\u62f1\u8d77",
            "\u9732\u9aa8", "\u4fee\u8865", "\u6df7\u51dd\u571f\u5543\u8fb9"},
            {"\u8def\u7f18\u77f3\u7f3a\u635f", "\u8fb9\u5761\u584c\u65b9", "\u8fb9\u5761\u635f\u574f",
            "\u8fb9\u5761\u788e\u571f\u6ed1\u843d", "\u8fb9\u5761\u788e\u77f3\u6ed1\u843d",
            "\u8fb9\u6c9f\u584c\u9677", "\u8fb9\u6c9f\u76d6\u677f", "\u8fb9\u6c9f\u81ea\u7136\u635f\u574f",
            "\u94a2\u7b4b\u6df7\u51dd\u571f\u9632\u649e\u58a9", "\u8def\u80a9\u635f\u574f",
            "\u8def\u57fa\u6c89\u964d", "\u8def\u57fa\u6784\u9020\u7269\u635f\u574f",
            "\u77f3\u8d28\u8def\u7f18\u5e26", "\u73b0\u6d47\u8fb9\u6c9f\u76d6\u677f", "\u6ed1\u5761",
            "\u6d46\u780c\u8fb9\u6c9f", "\u6d46\u780c\u8fb9\u5761", "\u6d46\u780c\u62a4\u9762\u5899",
            "\u6c99\u888b\u6446\u653e", "\u6c34\u6bc1\u51b2\u6c9f", "\u68c0\u67e5\u4e95\u7ef4\u4fee",
            "\u6392\u6c34\u7cfb\u7edf\u6de4\u585e", "\u6321\u571f\u5899\u635f\u574f",
            "\u62a4\u9762\u5899\u53d8\u5f62", "\u62a4\u5761\u635f\u574f", "\u624b\u5b54\u68c0\u6d4b\u4e95",
            "\u6025\u6d41\u69fd", "\u589e\u8bbe\u6392\u6c34\u6c9f", "\u516d\u68f1\u5757",
            "\u4ef0\u659c\u5f0f\u6321\u5899", "\u4eba\u5b54\u68c0\u6d4b\u4e95", "\u4e95\u76d6", "\u4e95\u5708",
            "\u5929\u6865\u677e\u6563\u5783\u573e", "\u8fb9\u6c9f", "\u5c01\u5835\u6cc4\u6c34\u5b54",
            "\u6df7\u6ce5\u571f\u9632\u649e\u62a4\u680f", "\u6d47\u7b51\u6df7\u51dd\u571f",
            "\u5012\u8679\u5438\u5c01\u76d6", "\u62a4\u811a\u5899", "\u6e05\u7406\u571f\u77f3\u65b9",
            "\u4eba\u5de5\u526a\u65ad\u62a4\u5761\u94a2\u7b4b", "\u03c6200UPVC\u6a2a\u5411\u6392\u6c34\u7ba1",
            "\u786c\u8def\u80a9", "\u8fb9\u5761\u6321\u5899\u677f\u7816\u81ea\u7136\u8131\u843d",
            "\u6321\u571f\u5899\u690d\u7269\u751f\u957f", "\u8fb9\u6c9f\u6de4\u79ef", "\u6e05\u6d01",
            "\u6321\u6c34\u5899", "\u6321\u571f\u5899", "\u780d\u6389\u843d\u6811\u679d", "\u8f6f\u8def\u80a9",
            "\u4e2d\u592e\u6d3b\u52a8\u5f00\u53e3\u52a0\u957f", "\u6c34\u7be6\u5b50\u7834\u635f",
            "\u8fb9\u5761\u5dee\u5f02\u98ce\u5316\u5b58\u5728\u5371\u5ca9", "\u8fb9\u5761\u584c\u65b9",
            "\u8fb9\u5761\u7834\u9762\u7802\u5ca9\u6a2a\u5411\u88c2\u7f1d", "\u6e05\u7406\u80cc\u5899",
            "\u6e05\u7406\u57ae\u65b9", "\u6e05\u7406\u6ed1\u5761", "\u6e05\u7406\u843d\u77f3",
            "\u6e05\u7406\u574d\u65b9"},
            {"\u4f38\u7f29\u7f1d\u5835\u585e", "\u6e05\u7406\u8f6f\u8def\u80a9", "\u6cc4\u6c34\u5b54",
            "\u7ffc\u5899", "\u9525\u5761\u3001\u62a4\u5761", "\u6865\u53f0\u53ca\u57fa\u7840",
            "\u6865\u58a9\u53ca\u57fa\u7840", "\u5730\u57fa\u51b2\u5237", "\u652f\u5ea7",
            "\u4e0a\u90e8\u673a\u6784\u5f02\u5e38\u53d8\u5f62", "\u6865\u4e0e\u8def\u8fde\u63a5",
            "\u4f38\u7f29\u7f1d", "\u6865\u9762\u94fa\u88c5", "\u4eba\u884c\u9053\u3001\u7f18\u77f3",
            "\u680f\u6746\u3001\u62a4\u680f", "\u6807\u5fd7\u3001\u6807\u7ebf", "\u6392\u6c34\u8bbe\u65bd",
            "\u7167\u660e\u7cfb\u7edf", "\u8c03\u6cbb\u6784\u9020\u7269", "\u5176\u4ed6",
            "\u9632\u649e\u62a4\u680f", "\u9632\u7729\u677f", "\u6865\u6881\u6881\u677f"},
            {"\u6db5\u6d1e\u6de4\u585e", "\u6db5\u6d1e\u5176\u4ed6\u75c5\u5bb3"},
            {"\u96a7\u9053\u75c5\u5bb3",
            "\u96a7\u9053\u6d1e\u58c1\u3001\u706f\u5177\u3001\u6d88\u9632\u548c\u901a\u98ce\u8bbe\u65bd\u75c5\u5bb3",
            "\u6d1e\u53e3\u574d\u584c", "\u886c\u780c\u5f00\u88c2", "\u886c\u780c\u6389\u5757",
            "\u6e17\u6f0f\u6c34", "\u8def\u9762\u6f2b\u6c34", "\u68c0\u4fee\u9053\u7834\u635f",
            "\u51b0\u51bb\u5bb3", "\u9632\u706b\u6d82\u6599\u8d77\u9f13", "\u5265\u843d", "\u5185\u88c5\u810f",
            "\u5176\u4ed6"},
            {"\u9632\u649e\u680f", "\u7acb\u9762\u6807\u7ebf", "\u6ce2\u5f62\u62a4\u680f", "\u7acb\u67f1",
            "\u6258\u67b6", "\u7aef\u5934", "\u9644\u7740\u5f0f\u8f6e\u5ed3\u6807",
            "\u4e8c\u6ce2\u6ce2\u5f62\u6881\u62a4\u680f\u677f",
            "\u6ce2\u5f62\u9632\u649e\u62a4\u680f\u677f\uff08\u4e09\u6ce2\uff09",
            "\u6ce2\u5f62\u9632\u649e\u62a4\u680f\u7acb\u67f1\uff08\u4e09\u6ce2\uff09",
            "\u6ce2\u5f62\u9632\u649e\u62a4\u680f\u6258\u67b6\uff08\u4e09\u6ce2\uff09",
            "\u53cd\u5149\u8f6e\u5ed3\u6807", "\u7acb\u67f1\u67f1\u5e3d", "\u6ce2\u5f62\u62a4\u680f(2m)",
            "\u77ee\u62a4\u680f", "\u7acb\u67f1\u53cd\u5149\u819c", "\u4e2d\u592e\u5206\u9694\u5e26\u7aef\u5934",
            "\u9632\u649e\u5c9b\u5934", "\u5f39\u6027\u8b66\u793a\u67f1\u5206\u9053\u4f53", "\u9650\u9ad8\u724c",
            "\u5168\u7ebf\u6ce2\u578b\u6881\u62a4\u680f\u8c03\u6821\u3001\u7d27\u56fa\u87ba\u6813",
            "\u53cd\u5149\u8def\u94ae", "3m\u9ad8\u4e9a\u514b\u529b\u58f0\u5c4f\u969c", "C20\u783c\u57fa\u7840",
            "\u4e09\u6ce2\u62a4\u680f\u677f\u64e6\u6302", "\u4e09\u89d2\u5730\u5e26\u7aef\u5934",
            "\u4e0d\u9508\u94a2\u9694\u79bb\u5e26", "\u4e0d\u9508\u94a2\u9694\u79bb\u62a4\u680f",
            "\u4e2d\u592e\u5206\u9694\u5e26\u6d3b\u52a8\u62a4\u680f", "\u4e2d\u592e\u6d3b\u52a8\u62a4\u680f",
            "\u4e2d\u592e\u9694\u79bb\u58a9", "\u4eba\u884c\u5929\u6865\u9632\u843d\u7269\u7f51",
            "\u4f38\u7f29\u5f0f\u6d3b\u52a8\u94a2\u62a4\u680f", "\u516c\u8def\u754c\u6869",
            "\u516c\u91cc\u6869\u7acb\u67f1", "\u51cf\u901f\u5e26", "\u51cf\u901f\u8def\u62f1",
            "\u523a\u94c1\u4e1d\u9694\u79bb\u6805", "\u523a\u94c1\u4e1d",
            "\u523a\u94c1\u4e1d\u9694\u79bb\u6805\u7acb\u67f1", "\u5355\u7aef\u5934\uff08R=160\uff09",
            "\u53cc\u7aef\u5934\uff08R=250\uff09", "\u53cc\u7aef\u5934\uff08R=750\uff09",
            "\u53cd\u5149\u7acb\u67f1", "\u53cd\u5149\u819c", "\u58f0\u5c4f\u969c", "\u5916\u9694\u79bb\u7f51",
            "\u5929\u6865\u62a4\u680f\u9664\u9508\u5237\u6f06", "\u5b89\u5168\u5c9b", "\u5bfc\u5411\u724c",
            "\u5f2f\u9053\u5bfc\u5411\u6807\u5fd7\u724c", "\u5f2f\u9053\u5bfc\u5411\u6807\u5fd7\u724c\u7acb\u67f1",
            "\u5f39\u6027\u8b66\u793a\u67f1", "\u62a4\u680f\u677f\u64e6\u6302", "\u65b0\u6cfd\u897f\u62a4\u680f",
            "\u65b9\u7acb\u67f1", "\u66f4\u6362\u6807\u5fd7\u724c\u4e00\u7ea7\u53cd\u5149\u819c",
            "\u66f4\u6362\u6807\u5fd7\u724c\u4e8c\u7ea7\u53cd\u5149\u819c",
            "\u66f4\u6539\u6807\u5fd7\u724c\u7248\u9762", "\u67f1\u5f0f\u8f6e\u5ed3\u6807", "\u6807\u5fd7\u724c",
            "\u6807\u5fd7\u724c\u4e0b\u90e8\u8fde\u63a5\u914d\u4ef6", "\u6807\u5fd7\u724c\u6a2a\u6881\u94a2\u7ba1",
            "\u6807\u5fd7\u724c\u6cd5\u5170\u76d8\u7ef4\u4fee", "\u6807\u5fd7\u724c\u7acb\u67f1",
            "\u6807\u7ebf\u8865\u753b", "\u680f\u6746\u652f\u5ea7",
            "\u6821\u6b63\u4e09\u6ce2\u62a4\u680f\u6258\u67b6", "\u6821\u6b63\u4e09\u6ce2\u62a4\u680f\u677f",
            "\u6821\u6b63\u4e09\u6ce2\u62a4\u680f\u7acb\u67f1", "\u6865\u6881\u62a4\u680f\u9664\u9508\u5237\u6f06",
            "\u6865\u6881\u680f\u6746", "\u6865\u6881\u8fc7\u6e21\u6bb5\u62a4\u680f", "\u6865\u6881\u94a2\u7ba1",
            "\u6865\u6881\u9632\u629b\u7f51", "\u6a61\u80f6\u51cf\u901f\u5e26", "\u6c34\u6ce5\u58a9\u8f6c\u8fd0",
            "\u6c34\u9a6c\u6876", "\u6d78\u5851\u9694\u79bb\u7f51\u7247",
            "\u6d78\u5851\u9694\u79bb\u7f51\u7acb\u67f1", "\u6df7\u6ce5\u571f\u4ea4\u901a\u6807\u5fd7\u57fa\u5ea7",
            "\u70ed\u5851\u8def\u9762\u6807\u7ebf", "\u70ed\u7194\u578b\u6d82\u6599\u632f\u8361\u6807\u7ebf",
            "\u70ed\u7194\u578b\u6d82\u6599\u8def\u9762\u6807\u7ebf", "\u710a\u63a5\u7f51\u9694\u79bb\u6805",
            "\u7167\u660e\u8bbe\u65bd", "\u7206\u95ea\u706f", "\u74f7\u7816", "\u7535\u710a\u7f51",
            "\u767e\u7c73\u6869", "\u786c\u8def\u80a9", "\u786c\u9694\u79bb\u7a7f\u7ba1", "\u79f0\u53f0",
            "\u79f0\u53f0\u76d6\u677f", "\u7a7f\u7ba1\u652f\u5ea7", "\u7a81\u8d77\u8def\u6807",
            "\u7aa8\u4e95\u76d6", "\u7acb\u67f1\u6c34\u6ce5\u57fa\u5ea7", "\u7acb\u9762\u6807\u8bb0",
            "\u7eff\u5316\u5821\u574e", "\u83f1\u5f62\u62a4\u5761\u9884\u5236\u677f", "\u8b66\u793a\u67f1",
            "\u8def\u4fa7\u666e\u901a\u7aef\u5934", "\u8f66\u884c\u5929\u6865\u9632\u843d\u7269\u7f51",
            "\u8f6e\u5ed3\u6807", "\u8f6e\u5ed3\u6869", "\u8fb9\u7f51", "\u8fde\u63a5\u5757\u7a0d\u6746",
            "\u8fde\u63a5\u6746", "\u8fde\u63a5\u87ba\u6813", "\u8fde\u63a5\u94a2\u7ba1", "\u9053\u53e3\u6869",
            "\u9053\u9489", "\u91cc\u7a0b\u724c", "\u94a2\u677f\u6805\u5b89\u5168\u62a4\u680f",
            "\u94a2\u7acb\u67f1", "\u94a2\u7b4b\u783c\u7acb\u67f1", "\u94a2\u7b4b\u783c\u9632\u649e\u62a4\u680f",
            "\u94f8\u94c1\u57fa\u5ea7", "\u95e8\u67b6\u5f0f\u60c5\u62a5\u677f", "\u9632\u629b\u7f51",
            "\u9632\u629b\uff0c\u7f51\u9632\u843d\u7269\u7f51\u9664\u9508\u5237\u6f06", "\u9632\u649e\u5899",
            "\u9632\u649e\u6876", "\u9632\u7729\u677f", "\u9632\u963b\u5757", "\u9694\u79bb\u58a9",
            "\u9694\u79bb\u58a9\u94a2\u7ba1", "\u9694\u79bb\u6805\u57fa\u7840", "\u9694\u79bb\u6805\u7acb\u67f1",
            "\u9694\u97f3\u5899", "\u9f99\u95e8\u67b6", "\u9694\u79bb\u6805",
            "\u5f39\u6027\u8b66\u793a\u67f1\u5206\u9053\u4f53", "\u9707\u8361\u6807\u7ebf",
            "\u53cd\u5149\u754c\u724c\u7acb\u67f1", "\u7981\u6b62\u884c\u4eba\u6807\u5fd7\u724c",
            "\u79f0\u53f0\u62a4\u67b6", "\u53cd\u5149\u73af", "\u91cc\u7a0b\u724c\u7acb\u67f1",
            "\u96e8\u6c34\u4e95\u76d6\u677f", "\u94a2\u7b4b\u783c\u7a7f\u7ba1\u680f\u6746",
            "\u94a2\u7b4b\u783c\u5b89\u5168\u62a4\u680f\u6869", "\u6a2a\u5411\u6807\u7ebf",
            "\u6865\u6881\u4fe1\u606f\u724c", "\u9525\u5f62\u6876\u5957\u5b50", "\u94a2\u7ba1\u9694\u79bb\u6805",
            "\u592a\u9633\u80fd\u7206\u95ea\u706f", "\u6536\u8d39\u5c9b\u5237\u6f06",
            "\u4e2d\u592e\u5f00\u53e3\u6d3b\u52a8\u62a4\u680f", "\u6b8b\u75be\u4eba\u8f66\u4f4d\u55b7\u6f06",
            "\u6807\u7ebf\u6e05\u9664", "\u4e09\u6ce2\u8f6c\u4e8c\u6ce2\u7aef\u5934",
            "\u96a7\u9053\u7535\u7f06\u6c9f\u5899", "\u96a7\u9053\u7535\u7f06\u76d6\u677f",
            "\u53cd\u5149\u6cb9\u6f06", "\u96a7\u9053\u8f6e\u5ed3\u6807", "\u96a7\u9053\u74f7\u7816",
            "\u79e4\u6746\u62a4\u67b6", "\u5f39\u6027\u8b66\u793a\u67f1", "\u77f3\u8d28\u8def\u7f18",
            "\u63d0\u793a\u6807\u5fd7\u724c", "\u6821\u6b63\u4e8c\u6ce2\u62a4\u680f\u6258\u67b6",
            "\u6821\u6b63\u4e8c\u6ce2\u62a4\u680f\u677f", "\u6821\u6b63\u4e8c\u6ce2\u62a4\u680f\u7acb\u67f1",
            "\u6821\u6b63\u53f6\u7247\u9632\u7729\u677f", "\u4e2d\u592e\u6d3b\u52a8\u6805\u680f",
            "\u6e05\u7406\u6cb9\u6c61\u8def\u9762", "\u6e05\u7406\u5783\u573e",
            "\u4e2d\u5206\u5e26\u9632\u6ed1\u6807\u5fd7", "\u6c34\u7be6\u5b50", "\u9891\u95ea\u706f",
            "\u62a4\u9762\u5899", "\u6392\u6c34\u53e3", "\u6c99\u6876",
            "\u4e2d\u5206\u5e26\u76d6\u677f\u8131\u843d", "\u7a7f\u7ebf\u7f06\u94a2\u7ba1\u60ac\u7a7a",
            "\u5e7f\u89d2\u955c", "\u9650\u9ad8\u95e8\u67b6", "\u4e2d\u592e\u9694\u79bb\u680f\u6746",
            "\u673a\u975e\u9694\u79bb\u680f\u6746"},
            {"\u5c71\u4f53\u6ed1\u5761", "\u6c34\u6bc1", "\u51b0\u96ea", "\u4ea4\u901a\u4e8b\u4ef6", "\u5176\u4ed6"},
            {"\u6536\u8d39\u7ad9", "\u4e0d\u9508\u94a2\u5730\u6f0f",
            "\u4e0d\u9508\u94a2\u6276\u624b\u5e26\u680f\u6746\u3001\u680f\u677f",
            "\u4e0d\u9508\u94a2\u6d17\u624b\u76c6\u4e0b\u6c34", "\u4e0d\u9508\u94a2\u9632\u76d7\u7a97",
            "\u4e0d\u9508\u94a2\u9650\u9ad8\u680f\u6746", "\u4e19\u7ea7\u9632\u706b\u95e8",
            "\u4e59\u7ea7\u9632\u706b\u95e8", "\u4e8c\u578b\u7535\u7f06\u652f\u67b6",
            "\u4e8c\u578b\u7535\u7f06\u652f\u67b6", "\u4e95\u76d6\u635f\u574f", "\u4f9b\u7535\u7535\u7f06",
            "\u4fdd\u6e29\u9694\u70ed\u5899", "\u4fee\u590d\u5e73\u6574\u83dc\u5730",
            "\u4fee\u590d\u5e73\u6574\u83dc\u5730\u3001\u64a4\u51fa\u4e52\u4e53\u7403\u3001\u4e52\u4e53\u7403\u57fa\u7840\u3001\u53a8",
            "\u4fee\u590d\u7ad9\u653e\u6c34\u7ba1\u6f0f\u6c34", "\u4fee\u7b51\u7816\u780c\u56f4\u5899",
            "\u5149\u7ea4\u7f06\u7ebf", "\u516c\u53f8", "\u5185\u5899\u3001\u5929\u68da\u4e73\u80f6\u6f06",
            "\u5355\u5411\u6536\u8d39\u4ead", "\u5355\u5c42\u5f69\u94a2\u677f\u5c4b\u9762",
            "\u5377\u6750\u9632\u6c34", "\u53cc\u5411\u6536\u8d39\u4ead",
            "\u5408\u6210\u6728\u6750\u5916\u5899\u9762", "\u5730\u5f39\u95e8",
            "\u5730\u7816\u5730\u9762\u3001\u697c\u9762",
            "\u5757\u6599\u697c\u68af\u9762\u5c42\uff08\u5730\u7816\uff09",
            "\u5757\u6599\u697c\u68af\u9762\u5c42\uff08\u82b1\u5c97\u77f3\uff09", "\u5757\u6599\u8e22\u811a\u7ebf",
            "\u5851\u94a2\u7a97", "\u5851\u94a2\u7eb1\u7a97", "\u5851\u94a2\u9694\u65ad",
            "\u5899\u9762\u3001\u5929\u68da\u4e00\u822c\u62b9\u7070", "\u5916\u5899\u6587\u5316\u77f3",
            "\u5916\u5899\u771f\u77f3\u6f06", "\u5927\u5c0f\u4fbf\u62c9\u624b", "\u5b89\u5168\u5c9b\u5730\u7816",
            "\u5b89\u5168\u5c9b\u9650\u5bbd\u7acb\u67f1", "\u5b89\u5168\u5c9b\u9ad8\u5f3a\u7ea7\u53cd\u5149\u819c",
            "\u5b9e\u6728\u5730\u677f", "\u5c0f\u9752\u74e6\u5c4b\u9762",
            "\u5d4c\u5165\u5f0f\u4e09\u7ba1\u8367\u5149\u706f", "\u5d4c\u5165\u5f0f\u53cc\u7ba1\u8367\u5149\u706f",
            "\u5d4c\u8349\u7816", "\u5e26\u9aa8\u67b6\u5e55\u5899", "\u5ea7\u5f0f\u5927\u4fbf\u5668",
            "\u5f00\u5173", "\u6210\u54c1\u88c5\u9970\u767e\u9875\u95e8", "\u623f\u5c4b\u95e8\u9501",
            "\u624b\u52a8\u680f\u6746", "\u63d2\u5ea7", "\u6536\u8d39\u4ead\u55b7\u6f06",
            "\u6536\u8d39\u4ead\u590d\u4f4d\u53ca\u6821\u6b63", "\u6536\u8d39\u4ead\u5939\u80f6\u73bb\u7483",
            "\u6536\u8d39\u4ead\u73bb\u7483\u635f\u574f\u4fee\u590d",
            "\u6536\u8d39\u4ead\u94a2\u4e1d\u9632\u62a4\u7a97\u5b89\u88c5\u6216\u4fee\u590d",
            "\u6536\u8d39\u4ead\u94a2\u677f\u7ef4\u4fee", "\u6536\u8d39\u4ead\u9632\u649e\u62a4\u680f",
            "\u6536\u8d39\u4ead\u9632\u9759\u7535\u5730\u677f",
            "\u6536\u8d39\u5927\u68da\u5c01\u6a90\u677f\u55b7\u6f06",
            "\u6536\u8d39\u5c9b\u5237\u9ec4\u9ed1\u76f8\u95f4\u91d1\u5c5e\u53cd\u5149\u6cb9\u6f06",
            "\u6536\u8d39\u5c9b\u53cd\u5149\u819c",
            "\u6536\u8d39\u5c9b\u5c9b\u9762\u5f69\u8272\u4eba\u884c\u9053\u7816\u6062\u590d",
            "\u6536\u8d39\u5c9b\u64e6\u6302",
            "\u6536\u8d39\u5c9b\u73af\u6c27\u81ea\u6d41\u5e73\u578b\u805a\u6c28\u8102\u5730\u576a\u6f06",
            "\u6536\u8d39\u5c9b\u7834\u635f",
            "\u6536\u8d39\u68da\u67b6\u94a2\u7ed3\u6784\u9664\u9508\u5237\u6c1f\u78b3\u6f06",
            "\u6536\u8d39\u68da\u94dd\u5851\u677f\u5916\u5305\u7acb\u67f1",
            "\u6536\u8d39\u7ad9\u4fee\u590d\u8d34\u74f7\u7816",
            "\u6536\u8d39\u7ad9\u5395\u6240\u6f0f\u6c34\u5904\u7406", "\u6536\u8d39\u7ad9\u5916\u5899\u62b9\u9762",
            "\u6536\u8d39\u7ad9\u5916\u5899\u817b\u5b50\u7c89", "\u6536\u8d39\u7ad9\u5b89\u5168\u5c9b\u5237\u6f06",
            "\u6536\u8d39\u7ad9\u7f51\u67b6\u9508\u8ff9", "\u6536\u8d39\u7ad9\u949b\u91d1\u5305\u67f1",
            "\u6536\u8d39\u7ad9\u949b\u91d1\u5b57", "\u65e0\u6781\u706f",
            "\u666e\u901a\u5438\u9876\u706f\u53ca\u7b52\u706f", "\u66f4\u6362\u6536\u8d39\u4ead\u95e8\u9501",
            "\u66f4\u6362\u6536\u8d39\u5c9b\u94a2\u62a4\u680f",
            "\u66f4\u6362\u6536\u8d39\u7ad9\u9632\u649e\u7acb\u67f1",
            "\u66f4\u6362\u6536\u8d39\u9876\u68da\u91d1\u5c5e\u5b57\u3001\u7ad9\u540d", "\u673a\u7535",
            "\u6c34\u6ce5\u77f3\u5c51\u5730\u9762", "\u6c34\u7ba1\u7206\u7ba1\u7ef4\u4fee", "\u6c34\u9f99\u5934",
            "\u6c61\u6c34\u6392\u653e\u6539\u9020\u5de5\u7a0b", "\u6cb9\u6f06\u6807\u7ebf", "\u6d17\u6f31\u53f0",
            "\u6d17\u8138\u76c6", "\u6dcb\u6d74\u5668", "\u6df7\u51dd\u571f\u4eba\u884c\u9053\u65b9\u5757\u7816",
            "\u70ed\u6c34\u5668", "\u710a\u63a5\u6536\u8d39\u4ead\u95e8", "\u6e05\u7406\u5316\u7caa\u6c60",
            "\u73af\u578b\u8367\u5149\u706f", "\u74f7\u7816\u5899\u9762", "\u7532\u7ea7\u9632\u706b\u95e8",
            "\u7535\u52a8\u680f\u6746\u673a\u6a2a\u81c2", "\u758f\u901a\u4e0b\u6c34\u7ba1\u9053",
            "\u79e4\u6746\u62a4\u67b6", "\u7acb\u5f0f\u5c0f\u4fbf\u5668", "\u7acb\u9762\u6807\u7ebf",
            "\u7ba1\u7406\u5904", "\u7ef4\u4fee\u82b1\u53f0\u3001\u8def\u7f18\u77f3",
            "\u7ef4\u4fee\u82b1\u5c97\u77f3\u5730\u9762", "\u82b1\u5c97\u77f3\u53f0\u9636\u9762",
            "\u82b1\u5c97\u77f3\u5730\u9762\u3001\u697c\u9762", "\u8e72\u5f0f\u5927\u4fbf\u5668",
            "\u8e72\u5f0f\u5c0f\u4fbf\u5668\u6c34\u7bb1", "\u8f7b\u94a2\u96e8\u68da",
            "\u8f7b\u94a2\u9f99\u9aa8\u77f3\u818f\u677f\u5929\u68da\u540a\u9876",
            "\u8f7b\u94a2\u9f99\u9aa8\u94dd\u5408\u91d1\u5929\u68da\u540a\u9876",
            "\u91d1\u5c5e\u5b57\u3001\u7ad9\u540d\u6cb9\u6f06", "\u94c1\u82b1\u56f4\u5899\u5237\u6f06",
            "\u94dd\u5408\u91d1\u73bb\u7483\u95e8", "\u94dd\u5851\u677f\u5899\u9762",
            "\u94fa\u4eba\u884c\u9053\u7816", "\u955c\u9762\u73bb\u7483", "\u9600\u95e8",
            "\u9632\u6ed1\u5730\u7816\u5730\u9762\u3001\u697c\u9762", "\u9632\u706b\u5377\u5e18\u95e8",
            "\u9632\u76d7\u95e8", "\u9632\u9759\u7535\u6d3b\u52a8\u5730\u677f", "\u963b\u71c3\u7535\u7f06",
            "\u9650\u5bbd\u8b66\u793a\u6869", "\u96f6\u661f\u9879\u76ee\u4e00\u822c\u62b9\u7070",
            "\u7535\u7f06\u652f\u67b6", "\u6d88\u9632\u8bbe\u5907\u7bb1\u6307\u793a\u6807\u5fd7",
            "\u8fb9\u5761\u6d41\u77f3\u57ae\u843d", "\u6536\u8d39\u7ad9\u7ef4\u4fee", "\u6e05\u7406\u5783\u573e",
            "\u536b\u751f\u95f4\u589e\u8bbe\u6392\u6c14\u6247", "\u8ba1\u65e5\u5de5", "\u673a\u68b0\u53f0\u73ed",
            "\u56f4\u680f", "\u5929\u82b1\u677f", "\u642c\u8fd0\u6742\u7269"}};

    /**
     * 灾害抢险类型
     */
    public static final String[] tufaTypeNameArray = new String[]{"地质灾害","恶劣天气","事故灾难","其他"};

    /**
     * 灾害抢险子类型
     */
    public static final String[][] tufaChildTypeNameArray = new String[][]{
        {"坍塌","滑坡","洪水","泥石流","地面塌陷、沉降或开裂","地震","海啸","其他"},
        {"降雨（积水）","雾霾","降雪（积雪）","风吹雪","结冰","台风","大风（横风）","沙尘","冰雹","高温","其他"},
        {"车辆交通事故","危险品泄漏","车辆故障","涉桥事故","涉隧事故","其他"},
        {"车流量大","收费争议","执法事件","服务区事件","执行警备任务","其他"}
    };


    /**
     * 隐患类型对应的图标
     */
    public static Map<String, Integer> Disease_Type_Icon_Map;
    static {
        // Puts one icon per name of DiseaseTypeNameArray by index, so this block must stay below
        // that array's declaration: static initialisers run in textual order, and above it the
        // array would still be null.
        Disease_Type_Icon_Map = new HashMap<>();
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[0], R.drawable.disease_type_icon_1);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[1], R.drawable.disease_type_icon_2);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[2], R.drawable.disease_type_icon_3);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[3], R.drawable.disease_type_icon_4);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[4], R.drawable.disease_type_icon_5);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[5], R.drawable.disease_type_icon_6);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[6], R.drawable.disease_type_icon_7);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[7], R.drawable.disease_type_icon_8);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[8], R.drawable.disease_type_icon_9);
        // Index 9 gets disease_type_icon_11 and index 10 gets disease_type_icon_10, so for the
        // last two names the icon number is not the index plus one.
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[9], R.drawable.disease_type_icon_11);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[10], R.drawable.disease_type_icon_10);
    }

    /**
     * 系统模块子模块名称列表
     */
    public static final String[][] Sys_Model_Child_Name_Array = new String[][]{
            {"养护巡查","灾害采集","病害采集","执法检查","路政巡查","快速巡检"},
            {"小修保养","创建任务单","施工采集","大中修管理","施工信息管理","突发事件","突发事件登记","隐患排查"},
            {"团队协同","公共聊天室","通知公告","任务","任务派发","督办","督办事务","专项工作","专项工作登记","会议","会议登记"},
            {"管辖概况","施工作业点","施工查询","路况动态","路况采集","隐患点查询","隐患点","道路状况评定","路网简图","养护工程费用","经营情况","经营动态","经营情况汇总","病害统计","灾害统计","执法查询","任务单查询","突发事件查询","任务查询","督办查询","专项工作查询","会议查询","施工查询"},
            {"桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计"},
            {"云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"}};


    /**
     * Eight organisation types, one for each row of init_ModelName_array below: row 0 lists the
     * modules for 管理公司, row 6 those for 执法单位, and so on, so the two arrays need the same length
     * and order. 管理公司 is also the text initModelName_FragmentList compares against for 养护工程费用.
     */
    public static final String[] init_ModelName_orgtype = new String[]{"管理公司","监理单位","建设单位","施工单位","业主单位","业主下属","执法单位","交投"};

    /**
     * Row lengths vary from 23 names, in rows 1 and 7, to 35 names, in row 0. Rows 3, 4 and 5 hold
     * the same list of 24 names, so 施工单位, 业主单位 and 业主下属 receive the same modules.
     */
    public static final String[][] init_ModelName_array = new String[][]{
            {"小修保养","病害统计","灾害统计","团队协同","公共聊天室","通知公告","任务","任务派发","任务查询","督办","督办查询","督办事务","管辖概况","施工查询","路况动态","路况采集","隐患点查询","隐患点","道路状况评定","路网简图","养护工程费用","经营情况","经营动态","经营情况汇总","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"},
            {"养护巡查","快速巡检","小修保养","病害统计","灾害统计","团队协同","公共聊天室","通知公告","管辖概况","隐患点查询","隐患点","路网简图","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"},
            {"养护巡查","灾害采集","病害采集","快速巡检","团队协同","公共聊天室","通知公告","任务","任务派发","任务查询","督办","督办查询","督办事务","管辖概况","隐患点查询","隐患点","路网简图","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"},
            {"养护巡查","快速巡检","小修保养","病害统计","灾害统计","施工信息管理","团队协同","公共聊天室","通知公告","管辖概况","隐患点查询","隐患点","路网简图","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"},
            {"养护巡查","快速巡检","小修保养","病害统计","灾害统计","施工信息管理","团队协同","公共聊天室","通知公告","管辖概况","隐患点查询","隐患点","路网简图","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"},
            {"养护巡查","快速巡检","小修保养","病害统计","灾害统计","施工信息管理","团队协同","公共聊天室","通知公告","管辖概况","隐患点查询","隐患点","路网简图","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"},
            {"养护巡查","执法检查","执法查询","施工信息管理","突发事件","突发事件登记","突发事件查询","隐患排查","团队协同","公共聊天室","通知公告","专项工作","专项工作登记","专项工作查询","会议","会议查询","会议登记","管辖概况","隐患点查询","隐患点","道路状况评定","路网简图","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"},
            {"团队协同","公共聊天室","通知公告","管辖概况","隐患点查询","隐患点","道路状况评定","路网简图","养护工程费用","经营情况","经营动态","经营情况汇总","桥梁统计","隧道统计","涵洞统计","服务区统计","收费站统计","云笔记","定位测距","定位桩号","轨迹共享","实景采集","构造物采集"}};

    // 隐患类型图标再次登记，并为养护巡查模块加上第一种图标
    static {
        // Runs after Sys_Model_Child_Name_Array is declared, which it needs. The put for
        // Sys_Model_Child_Name_Array[0][0] adds the key 养护巡查 with icon_1; the other ten puts store
        // pairs identical to those the earlier block stored and leave those entries as they were.
        Disease_Type_Icon_Map.put(Sys_Model_Child_Name_Array[0][0], R.drawable.disease_type_icon_1);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[1], R.drawable.disease_type_icon_2);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[2], R.drawable.disease_type_icon_3);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[3], R.drawable.disease_type_icon_4);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[4], R.drawable.disease_type_icon_5);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[5], R.drawable.disease_type_icon_6);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[6], R.drawable.disease_type_icon_7);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[7], R.drawable.disease_type_icon_8);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[8], R.drawable.disease_type_icon_9);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[9], R.drawable.disease_type_icon_11);
        Disease_Type_Icon_Map.put(DiseaseTypeNameArray[10], R.drawable.disease_type_icon_10);
    }



    /**
     * 当前系统登陆用户权限名称列表
     */
    public static List<NameValuePair> Current_User_Model_Info_List = new ArrayList<>();

    /**
     * 当前系统登陆用户拥有的权限列表
     */
    public static Map<String,RightInfo> Current_User_Right_List = null;

    /**
     * 当前系统登陆用户信息
     */
    public static UserInfo Current_User_Info = null;

    /**
     * 模块名产与对应碎片类名的映射 ---- 包含菜单模块 ---- 新
     */
    public static final List<HashMap<String, Object>> ModelName_FragmentList = new ArrayList<>();

    /**
     * 模块名产与对应碎片类名的映射 ---- 包含菜单模块 ---- 弃
     */
    public static final List<HashMap<String, Object>> ModelName_FragmentList_Deprecated = new ArrayList<>();

    /**
     * 统计图view到首页
     */
    public static final HashMap<String, Object> tongji_view_toHome_Mapping = new HashMap<>();

    /**
     * 地图类型与图标对应关系
     */
    public static final HashMap<String, Object> map_Typetp_Icon_Mapping = new HashMap<>();

    /**
     * 配置默认首页数据对应关系
     */
    public static final HashMap<String, Object> map_default_home_model_Mapping = new HashMap<>();

    static {
        // Maps a module name to the layout shown for it on the home screen. Several names share
        // one layout, for instance 任务查询 and 任务, or 突发事件 and 突发事件查询; a get for a name with no entry
        // returns null.
        tongji_view_toHome_Mapping.put("通知公告", R.layout.notice_tongji);
        tongji_view_toHome_Mapping.put("任务查询", R.layout.task_tongji);
        tongji_view_toHome_Mapping.put("任务", R.layout.task_tongji);
        tongji_view_toHome_Mapping.put("病害统计", R.layout.road_disease_tongji);
        tongji_view_toHome_Mapping.put("灾害统计", R.layout.road_disaster_tongji);
        tongji_view_toHome_Mapping.put("路况动态", R.layout.road_dynamic_tongji);
        tongji_view_toHome_Mapping.put("施工查询", R.layout.construction_dynamic_tongji);
        tongji_view_toHome_Mapping.put("施工信息管理", R.layout.constrction_handle_sele);
        tongji_view_toHome_Mapping.put("任务单查询", R.layout.maintenance_task_tongji);
        tongji_view_toHome_Mapping.put("小修保养", R.layout.maintenance_task_tongji);
        tongji_view_toHome_Mapping.put("隐患点查询", R.layout.hiddenarea_tongji);
        tongji_view_toHome_Mapping.put("督办查询", R.layout.duban_tongji);
        tongji_view_toHome_Mapping.put("督办", R.layout.duban_tongji);
        tongji_view_toHome_Mapping.put("养护工程费用", R.layout.touzi_tongji);
        tongji_view_toHome_Mapping.put("管辖概况", R.layout.guanxiagaikuang_tongji);
        tongji_view_toHome_Mapping.put("桥梁统计", R.layout.bridge_tongji);
        tongji_view_toHome_Mapping.put("隧道统计", R.layout.culvert_tongji);
        tongji_view_toHome_Mapping.put("涵洞统计", R.layout.tunnel_tongji);
        tongji_view_toHome_Mapping.put("服务区统计", R.layout.servise_area_tongji);
        tongji_view_toHome_Mapping.put("收费站统计", R.layout.toll_station_tongji);
        tongji_view_toHome_Mapping.put("道路状况评定", R.layout.mqi_tongji);
        tongji_view_toHome_Mapping.put("经营情况汇总", R.layout.jtjytag);
        tongji_view_toHome_Mapping.put("经营动态", R.layout.tl_jydt_tag);
        tongji_view_toHome_Mapping.put("突发事件", R.layout.tufa_shouye_screen);
        tongji_view_toHome_Mapping.put("突发事件查询", R.layout.tufa_shouye_screen);
        tongji_view_toHome_Mapping.put("执法查询", R.layout.zhifa_yinhuan_screen);
        tongji_view_toHome_Mapping.put("执法检查", R.layout.zhifa_yinhuan_screen);
        tongji_view_toHome_Mapping.put("专项工作查询", R.layout.tl_zhuanxiang_tag);
        tongji_view_toHome_Mapping.put("养护巡查", R.layout.layout_conserve_cheak_tag);
        // 施工记录管理, 开工申请管理, 收方管理 and 内江任务单 match ModelName values set in initModelName_FragmentList,
        // so a module entry and its home layout are found by the same text.
        tongji_view_toHome_Mapping.put("施工记录管理", R.layout.maintain_record_manage);
        tongji_view_toHome_Mapping.put("开工申请管理", R.layout.kaigong_manage);
        tongji_view_toHome_Mapping.put("收方管理", R.layout.shoufang_manage);
        tongji_view_toHome_Mapping.put("内江任务单", R.layout.scrren_njrwd);

        // Vehicle and site types map to map-marker icons; 公务车 and 巡查车 share icon_car.
        map_Typetp_Icon_Mapping.put("公务车", R.drawable.icon_car);
        map_Typetp_Icon_Mapping.put("施工现场", R.drawable.map_shigong_shebei);
        map_Typetp_Icon_Mapping.put("洒水车", R.drawable.icon_sashuiche);
        map_Typetp_Icon_Mapping.put("巡查车", R.drawable.icon_car);

        // The eight names here get the integers 1 to 8 in put order, and all eight are also keys
        // of tongji_view_toHome_Mapping, so each of them has a home layout.
        map_default_home_model_Mapping.put("养护工程费用", 1);
        map_default_home_model_Mapping.put("管辖概况", 2);
        map_default_home_model_Mapping.put("施工查询", 3);
        map_default_home_model_Mapping.put("桥梁统计", 4);
        map_default_home_model_Mapping.put("隧道统计", 5);
        map_default_home_model_Mapping.put("涵洞统计", 6);
        map_default_home_model_Mapping.put("服务区统计", 7);
        map_default_home_model_Mapping.put("收费站统计", 8);
    }

    /**
     * 根据类名创建碎片实例
     * @param context 上下文环境
     * @param className 碎片类名称
     * @param paramTypes 碎片构造参数类型
     * @param args 碎片构造参数值
     * @return null为查找碎片类失败
     */
    public static BaseQMUIFragmentPlus getFragmentByClassName(Context context, String className, Class[] paramTypes, Object[] args )
    {
        try
        {
            // Class.forName needs a fully qualified name, which is why the module maps store
            // Class.getName() values; a simple name such as ToolsFragment alone throws
            // ClassNotFoundException, which the catch below handles.
            Class clas = Class.forName(className);
            Constructor creator = null;
            Object resultFragment = null;
            // A null in either array selects the no-argument path, so an entry with parameters but
            // no parameterTypes, or the reverse, is built without its arguments. An empty pair
            // such as new Class[0] and new Object[0] is not null and takes the other branch, which
            // also reaches the public no-argument constructor.
            if(paramTypes == null || args == null)
            {
                // Class.newInstance needs an accessible no-argument constructor and passes on any
                // exception that constructor throws; both cases end in the catch below.
                resultFragment = clas.newInstance();
            }else
            {
                // getConstructor matches only a public constructor whose declared types equal
                // paramTypes exactly. A type listed as Integer.class does not match a parameter
                // declared int, so such a lookup throws NoSuchMethodException and the page is
                // reported as not found.
                creator = clas.getConstructor(paramTypes);
                // Arguments are checked against the constructor when it is invoked. A null element
                // is accepted for a reference parameter, as in the TufaDjFragment entry whose
                // second argument is null, but a null for a primitive parameter throws
                // IllegalArgumentException.
                resultFragment = creator.newInstance(args);
            }

            // The cast is inside the try, so a class that is not a BaseQMUIFragmentPlus raises
            // ClassCastException, which is caught and reported as not found like the other
            // failures.
            return (BaseQMUIFragmentPlus)resultFragment;
        }catch (Exception e)
        {
            // Any Exception, whether a missing class, a missing constructor, an argument mismatch
            // or the constructor's own failure, ends here: a short toast shows the class name and
            // the method returns null, so callers must handle null. Errors such as
            // ExceptionInInitializerError are not caught.
            MyToastUtil.showShort(context,"未找到该页面"+className);
        }
        return null;
    }

	//渲染模型的初始化
	public static void initModelName_FragmentList(MilestoneInfo milestoneInfo,Location currentLoc ,final BasicActivity activity){
		// Clearing first makes a repeated call rebuild the list instead of appending a second
		// copy. ModelName_FragmentList_Deprecated is not cleared in this method, so each call
		// appends the same kinds of maps to it again.
		ModelName_FragmentList.clear();
		//添加通知
		HashMap<String,Object> fragmentNewHashMap = new HashMap<String,Object>();
		// Each module is a HashMap with the keys ModelName, fragmentClass, parameterTypes,
		// parameters and icon, plus fragment or activity for some. fragmentClass, parameterTypes
		// and parameters line up with the className, paramTypes and args of
		// getFragmentByClassName.
		fragmentNewHashMap.put("ModelName", "通知公告");
		fragmentNewHashMap.put("fragmentClass", NewMessegeFragment.class.getName());
		// The types are boxed Integer and String, so NewMessegeFragment needs a public constructor
		// declared with Integer and String for getConstructor to find it; the value 1 is boxed to
		// Integer when stored in the Object array.
		fragmentNewHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentNewHashMap.put("parameters", new Object[] { 1, "通知公告"});
		fragmentNewHashMap.put("icon",R.drawable.tongzhi_gongneng);
		//添加任务查询
		HashMap<String,Object> fragmentRenwuDingHashMap = new HashMap<String,Object>();
		fragmentRenwuDingHashMap.put("ModelName", "任务查询");
		fragmentRenwuDingHashMap.put("fragmentClass", NewMyTaskMessegeFragment.class.getName());
		// No parameterTypes or parameters keys are put, so get returns null for both and
		// getFragmentByClassName would use the no-argument constructor.
		fragmentRenwuDingHashMap.put("icon",R.drawable.yingyong_renwuchaxun);
		//添加督办查询
		HashMap<String,Object> fragmentDubanHashMap = new HashMap<String,Object>();
		fragmentDubanHashMap.put("ModelName", "督办查询");
		fragmentDubanHashMap.put("fragmentClass", DubanNewMessegeFragment.class.getName());
		fragmentDubanHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		// Same class and arguments, 10 and 督办, as the 督办 entry built later, with the same icon;
		// only the ModelName and the position in the list differ.
		fragmentDubanHashMap.put("parameters", new Object[] { 10, "督办"});
		fragmentDubanHashMap.put("icon",R.drawable.yingyong_dubanchaxun);
		//隐患点查询
		HashMap<String,Object> fragmentNew2HashMap = new HashMap<String,Object>();
		fragmentNew2HashMap.put("ModelName", "隐患点查询");
		// NewMessegeFragment serves several modules, told apart by the integer and label passed
		// in: 1 for 通知公告, 4 for 隐患点查询, 8 for 病害统计, 7 for 灾害统计, 2 for 路况动态, and 9 for both 任务单查询
		// and 成渝小修.
		fragmentNew2HashMap.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentNew2HashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentNew2HashMap.put("parameters", new Object[] { 4, "重点关注"});
		fragmentNew2HashMap.put("icon", R.drawable.yinhuandian_gongneng);
		//病害统计
		HashMap<String,Object> fragmentDiseaseCount = new HashMap<String,Object>();
		fragmentDiseaseCount.put("ModelName", "病害统计");
		fragmentDiseaseCount.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentDiseaseCount.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentDiseaseCount.put("parameters", new Object[] { 8, "巡查病害,"});
		fragmentDiseaseCount.put("icon", R.drawable.yinyong_binghaitongji);
		//灾害
		HashMap<String,Object> fragmentZaihaiCount = new HashMap<String,Object>();
		fragmentZaihaiCount.put("ModelName", "灾害统计");
		fragmentZaihaiCount.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentZaihaiCount.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentZaihaiCount.put("parameters", new Object[] { 7, "灾害抢险"});
		fragmentZaihaiCount.put("icon", R.drawable.zaihai_gongneng);
		//路况动态
		HashMap<String,Object> fragmentRoadDynamic = new HashMap<String,Object>();
		fragmentRoadDynamic.put("ModelName", "路况动态");
		fragmentRoadDynamic.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentRoadDynamic.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentRoadDynamic.put("parameters", new Object[] { 2, "路况动态"});
		fragmentRoadDynamic.put("icon", R.drawable.yingyong_lukuangdongtai);
		//施工查询
		HashMap<String,Object> fragmentShigongchaxunHashMap = new HashMap<String,Object>();
		fragmentShigongchaxunHashMap.put("ModelName", "施工查询");
		// Stores a ready-made ConstructDynamicTongjiFrament under fragment as well as its class
		// name; the instance is created on every call of this method, whether or not the module is
		// ever opened.
		fragmentShigongchaxunHashMap.put("fragment",new ConstructDynamicTongjiFrament());
		fragmentShigongchaxunHashMap.put("fragmentClass",ConstructDynamicTongjiFrament.class.getName());
		fragmentShigongchaxunHashMap.put("icon", R.drawable.yingyong_shigongchaxun);
		// This map object is also added to ModelName_FragmentList at the end of the method, so
		// both lists hold the same HashMap: a change made to it through one list is seen through
		// the other.
		ModelName_FragmentList_Deprecated.add(fragmentShigongchaxunHashMap);
		//任务单查询
		HashMap<String,Object> fragmentXiaoxiuHashMap = new HashMap<String,Object>();
		fragmentXiaoxiuHashMap.put("ModelName", "任务单查询");
		fragmentXiaoxiuHashMap.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentXiaoxiuHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentXiaoxiuHashMap.put("parameters", new Object[] { 9, "小修动态(任务单)"});
		fragmentXiaoxiuHashMap.put("icon", R.drawable.yingyong_renwudanchaxun);
		//资讯
		HashMap<String,Object> fragmentZixunHashMap = new HashMap<String,Object>();
		fragmentZixunHashMap.put("ModelName", "资讯");
		fragmentZixunHashMap.put("fragmentClass", MessegeListFragment.class.getName());
		fragmentZixunHashMap.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentZixunHashMap.put("parameters", new Object[] {6,"行业动态"});
		// fragment is put with an explicit null, so containsKey("fragment") returns true even
		// though get returns null, unlike maps that never put that key.
		fragmentZixunHashMap.put("fragment",null);
		fragmentZixunHashMap.put("icon", R.drawable.yingyong_zixun);
		ModelName_FragmentList_Deprecated.add(fragmentZixunHashMap);
		//养护巡查
		HashMap<String,Object> fragmentXuncha = new HashMap<String,Object>();
		fragmentXuncha.put("ModelName", "养护巡查");
		fragmentXuncha.put("fragment",new RoadCheckFragment());
		fragmentXuncha.put("fragmentClass", RoadCheckFragment.class.getName());
		fragmentXuncha.put("icon",R.drawable.icon_yanghuxuncha);
		//执法检查
		HashMap<String,Object> fragmentZhifa = new HashMap<String,Object>();
		fragmentZhifa.put("ModelName", "执法检查");
		fragmentZhifa.put("fragmentClass", ZFCheckFragment.class.getName());
		fragmentZhifa.put("icon",R.drawable.zhifajiancha_model);
		ModelName_FragmentList_Deprecated.add(fragmentZhifa);
		//快速巡检
		HashMap<String,Object> fragmentKuaXun = new HashMap<String,Object>();
		fragmentKuaXun.put("ModelName", "快速巡检");    
		fragmentKuaXun.put("fragmentClass", QuickCheckFragment.class.getName());
		fragmentKuaXun.put("icon",R.drawable.kuaixun_gongneng);
		ModelName_FragmentList_Deprecated.add(fragmentKuaXun);
		//督办事务
		HashMap<String,Object> fragmentDuban = new HashMap<String,Object>();
		fragmentDuban.put("ModelName", "督办事务");
		// The prebuilt fragment is made with 0, and the parameters also hold 0, so a fragment
		// created from fragmentClass gets the same argument through an Integer constructor.
		fragmentDuban.put("fragment", new DubanAddOrUpdateFragment(0));
		fragmentDuban.put("fragmentClass", DubanAddOrUpdateFragment.class.getName());
		fragmentDuban.put("parameterTypes", new Class[] {Integer.class });
		fragmentDuban.put("parameters", new Object[] { 0});
		fragmentDuban.put("icon", R.drawable.yingyong_dubanshiwu);
		//任务派发
		HashMap<String,Object> fragmentRenwupaifa = new HashMap<String,Object>();
		fragmentRenwupaifa.put("ModelName", "任务派发");
		fragmentRenwupaifa.put("fragmentClass", TaskRoadMaintainAddOrUpdateFragment.class.getName());
		fragmentRenwupaifa.put("parameterTypes", new Class[] {Integer.class });
		// TaskRoadMaintainAddOrUpdateFragment takes a single Integer: 3 here for 任务派发, and 2 for
		// the 路况采集 entry further down.
		fragmentRenwupaifa.put("parameters", new Object[] { 3});
		fragmentRenwupaifa.put("icon",R.drawable.yingyong_renwupaifa);
		//病害采集
		HashMap<String,Object> fragmentDiseaseCollect = new HashMap<String,Object>();
		fragmentDiseaseCollect.put("ModelName", "病害采集");
		fragmentDiseaseCollect.put("fragmentClass", DiseaseDetaileRecordFragment.class.getName());
		// Two Boolean parameters, both false; as with the Integer types above, the target
		// constructor must declare Boolean rather than boolean for getConstructor to match.
		fragmentDiseaseCollect.put("parameterTypes", new Class[] { Boolean.class,Boolean.class });
		fragmentDiseaseCollect.put("parameters", new Object[] { false,false}); 
		fragmentDiseaseCollect.put("icon",R.drawable.yingyong_binghaicaiji);
		//团队协同
		HashMap<String,Object> fragmentTuanduiXieTong = new HashMap<String,Object>();
		fragmentTuanduiXieTong.put("ModelName", "团队协同");
		fragmentTuanduiXieTong.put("fragmentClass", NewTeamFragment.class.getName());
		fragmentTuanduiXieTong.put("icon",R.drawable.yingyong_tuandui);
		//定位测距
		HashMap<String,Object> fragmentDingweiCeju = new HashMap<String,Object>();
		fragmentDingweiCeju.put("ModelName", "定位测距");
		fragmentDingweiCeju.put("fragmentClass", ToolsFragment.class.getName());
		fragmentDingweiCeju.put("parameterTypes", new Class[] { Integer.class, String.class });
		// ToolsFragment backs several tools, chosen by the integer: 0 定位测距, 1 定位桩号, 3 轨迹共享, 4 云笔记,
		// 5 线形采集 and 6 实景采集. The label passed for 轨迹共享 is 定位轨迹 and for 实景采集 is 前方实景采集, so the
		// ModelName and the label can differ.
		fragmentDingweiCeju.put("parameters", new Object[] { 0, "定位测距"});
		fragmentDingweiCeju.put("icon",R.drawable.yingyong_dingweiceju);
		ModelName_FragmentList_Deprecated.add(fragmentDingweiCeju);
		//定位桩号
		HashMap<String,Object> fragmentDingweiZhuanghao = new HashMap<String,Object>();
		fragmentDingweiZhuanghao.put("ModelName", "定位桩号");
		fragmentDingweiZhuanghao.put("fragmentClass", ToolsFragment.class.getName());
		fragmentDingweiZhuanghao.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentDingweiZhuanghao.put("parameters", new Object[] { 1, "定位桩号"});
		fragmentDingweiZhuanghao.put("icon",R.drawable.yingyong_dingweizhuanghao);
		ModelName_FragmentList_Deprecated.add(fragmentDingweiZhuanghao);
		//轨迹共享
		HashMap<String,Object> fragmentGuijiGongxiang = new HashMap<String,Object>();
		fragmentGuijiGongxiang.put("ModelName", "轨迹共享");
		fragmentGuijiGongxiang.put("fragmentClass", ToolsFragment.class.getName());
		fragmentGuijiGongxiang.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentGuijiGongxiang.put("parameters", new Object[] { 3, "定位轨迹"});
		fragmentGuijiGongxiang.put("icon",R.drawable.guiji_gongneng);
		//线形采集
		HashMap<String,Object> fragmentXianxingCaiji = new HashMap<String,Object>();
		fragmentXianxingCaiji.put("ModelName", "线形采集");
		fragmentXianxingCaiji.put("fragmentClass", ToolsFragment.class.getName());
		fragmentXianxingCaiji.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentXianxingCaiji.put("parameters", new Object[] { 5, "线形采集"});
		// 线形采集 reuses guiji_gongneng, the same icon as 轨迹共享, so the two are told apart by name and
		// argument only.
		fragmentXianxingCaiji.put("icon",R.drawable.guiji_gongneng);
		//实景采集
		HashMap<String,Object> fragmentShijingCaiji = new HashMap<String,Object>();
		fragmentShijingCaiji.put("ModelName", "实景采集");
		fragmentShijingCaiji.put("fragmentClass", ToolsFragment.class.getName());
		fragmentShijingCaiji.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentShijingCaiji.put("parameters", new Object[] { 6, "前方实景采集"});
		fragmentShijingCaiji.put("icon",R.drawable.yingyong_shijingcaiji);
		ModelName_FragmentList_Deprecated.add(fragmentShijingCaiji);
		//构造物采集
		HashMap<String,Object> fragmentGouzaowucaiji =  new HashMap<String,Object>();
		fragmentGouzaowucaiji.put("ModelName", "构造物采集");
		fragmentGouzaowucaiji.put("fragmentClass",RoadCheckStrutureThingRegisterFragment.class.getName());
		fragmentGouzaowucaiji.put("icon",R.drawable.gouzaowucaiji);
		ModelName_FragmentList_Deprecated.add(fragmentGouzaowucaiji);
		//云笔记
		HashMap<String,Object> fragmentYunbiji = new HashMap<String,Object>();
		fragmentYunbiji.put("ModelName", "云笔记");
		fragmentYunbiji.put("fragmentClass", ToolsFragment.class.getName());
		fragmentYunbiji.put("parameterTypes", new Class[] { Integer.class, String.class });
		fragmentYunbiji.put("parameters", new Object[] { 4, "云笔记"});
		fragmentYunbiji.put("icon",R.drawable.yingyong_biji);
		//路况采集
		HashMap<String,Object> fragmentLukuangCaiji =  new HashMap<String,Object>();
		fragmentLukuangCaiji.put("ModelName", "路况采集");
		fragmentLukuangCaiji.put("fragmentClass",TaskRoadMaintainAddOrUpdateFragment.class.getName());
		fragmentLukuangCaiji.put("parameterTypes", new Class[] { Integer.class});
		fragmentLukuangCaiji.put("parameters", new Object[] { 2});
		fragmentLukuangCaiji.put("icon",R.drawable.yingyong_lukuangcaiji);
		ModelName_FragmentList_Deprecated.add(fragmentLukuangCaiji);
		//施工采集
		HashMap<String,Object> fragmentShigongCaiji =  new HashMap<String,Object>();
		// The prebuilt fragment has its own MaintainDynamicInfo; an open by fragmentClass uses the
		// no-argument constructor, which starts a new record each time.
		MaintainDynamicInfo dynamicInfo = new MaintainDynamicInfo();
		fragmentShigongCaiji.put("ModelName", "施工采集");
		fragmentShigongCaiji.put("fragment", new AddMaintianFragment(false,dynamicInfo));
		fragmentShigongCaiji.put("fragmentClass",AddMaintianFragment.class.getName());
		fragmentShigongCaiji.put("icon",R.drawable.yingyong_shigongcaiji);
		//创建任务单
		HashMap<String,Object> fragmentXinjianRenwudan =  new HashMap<String,Object>();
		fragmentXinjianRenwudan.put("ModelName", "创建任务单");
		fragmentXinjianRenwudan.put("fragment",new XiadanFragment());
		fragmentXinjianRenwudan.put("fragmentClass", XiadanFragment.class.getName());
		fragmentXinjianRenwudan.put("icon",R.drawable.xinjianrenwudan_gongneng);
		//桥梁统计
		HashMap<String,Object> bridgeCount = new HashMap<String,Object>();
		bridgeCount.put("ModelName", "桥梁统计");
		bridgeCount.put("fragment", new BrigeTongjiFragment());
		bridgeCount.put("fragmentClass", BrigeTongjiFragment.class.getName());
		bridgeCount.put("icon",R.drawable.brige_sele);
		ModelName_FragmentList_Deprecated.add(bridgeCount);
		//收费站统计
		HashMap<String,Object> hashmapShoufeizhan = new HashMap<String,Object>();
		hashmapShoufeizhan.put("ModelName", "收费站统计");
		// GlobalData.getInstance().setRequest is called twice, once for the prebuilt fragment and
		// once for the parameters array, so each gets the result of its own call. This is
		// GlobalData's method, not DBCommon.setRequest.
		hashmapShoufeizhan.put("fragment", new SFzInfoListFragment(GlobalData.getInstance().setRequest(0),0,1));
		hashmapShoufeizhan.put("fragmentClass", SFzInfoListFragment.class.getName());
		hashmapShoufeizhan.put("parameterTypes", new Class[] {OBHttpRequest.class,Integer.class,Integer.class });
		hashmapShoufeizhan.put("parameters", new Object[] {GlobalData.getInstance().setRequest(0),0,1});
		hashmapShoufeizhan.put("icon",R.drawable.yingyong_shoufeizhantongji);
		ModelName_FragmentList_Deprecated.add(hashmapShoufeizhan);
		
		//服务区统计
		HashMap<String,Object> hashmapFuwuqu = new HashMap<String,Object>();
		hashmapFuwuqu.put("ModelName", "服务区统计");
		hashmapFuwuqu.put("fragmentClass", FWQInfoListFragment.class.getName());
		hashmapFuwuqu.put("parameterTypes", new Class[] {OBHttpRequest.class,Integer.class });
		// Only class, types and arguments are stored, with no prebuilt fragment; the request comes
		// from GlobalData's setRequest with 1, where the toll-station entry above passes 0.
		hashmapFuwuqu.put("parameters", new Object[] { GlobalData.getInstance().setRequest(1),0});
		hashmapFuwuqu.put("icon",R.drawable.yingyong_fuwuqutongji);
		ModelName_FragmentList_Deprecated.add(hashmapFuwuqu);
		
		//隧道统计
		HashMap<String,Object> hashmapSuidao = new HashMap<String,Object>();
		hashmapSuidao.put("ModelName", "隧道统计");
		hashmapSuidao.put("fragment", new TunuelTongjiFragment2());
		hashmapSuidao.put("fragmentClass", TunuelTongjiFragment2.class.getName());
		hashmapSuidao.put("icon",R.drawable.yingyong_suidaotongji);
		ModelName_FragmentList_Deprecated.add(hashmapSuidao);
		
		//涵洞统计
		HashMap<String,Object> hashmapHandong = new HashMap<String,Object>();
		hashmapHandong.put("ModelName", "涵洞统计");
		hashmapHandong.put("fragmentClass", CurvertlTongjiFragment.class.getName());
		hashmapHandong.put("icon",R.drawable.yingyong_handongtongji);
		ModelName_FragmentList_Deprecated.add(hashmapHandong);
		
		//养护工程费用
		HashMap<String,Object> hashmapTouziTongji = new HashMap<String,Object>();
		hashmapTouziTongji.put("ModelName", "养护工程费用");
		// The user is read once. When the user or its organisation type is null, neither branch
		// runs and the map gets no fragmentClass, leaving only its name and icon.
		UserInfo userInfo = GlobalData.getInstance().getUserInfo();
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		if(userInfo!=null&&userInfo.getOrgType()!=null){
			// A 管理公司 user gets the group-wide fragment with no arguments. Any other type gets
			// TouziTongjiFrament with the organisation structure code, the current year from cal
			// and the organisation name: a user with code A01 in year N gets A01, N and its
			// organisation name.
			if(userInfo.getOrgType().equals("管理公司")){
				hashmapTouziTongji.put("fragmentClass", TouziJituanTongjiFrament.class.getName());
			}else{
				hashmapTouziTongji.put("fragmentClass", TouziTongjiFrament.class.getName());
				hashmapTouziTongji.put("parameterTypes", new Class[] { String.class, Integer.class, String.class });
				// cal.get(Calendar.YEAR) returns an int that is boxed to Integer in the Object
				// array, matching Integer.class at the same position in the types array.
				hashmapTouziTongji.put("parameters", new Object[] { userInfo.getOrganStrucCode(), cal.get(Calendar.YEAR), userInfo.getOrganName()});
			}
        }
		hashmapTouziTongji.put("icon", R.drawable.yingyong_yanghugongchengfeiyong);
		//管辖概况
		HashMap<String,Object> hashMapGuanxiaGaikuang = new HashMap<String,Object>();
		hashMapGuanxiaGaikuang.put("ModelName", "管辖概况");
		hashMapGuanxiaGaikuang.put("fragmentClass", GuanxiaFragment.class.getName());
		hashMapGuanxiaGaikuang.put("icon",R.drawable.yingyong_guanxiagaikuang);
		ModelName_FragmentList_Deprecated.add(hashMapGuanxiaGaikuang);
		// 全部
		HashMap<String, Object> fragmentAllHashMap = new HashMap<>();
		fragmentAllHashMap.put("ModelName", "全部");
		// ModelCenterFragment is given true. The icon is stored as null, so code that reads icon
		// as an int must check for null first.
		fragmentAllHashMap.put("fragmentClass", ModelCenterFragment.class.getName());
		fragmentAllHashMap.put("parameterTypes", new Class[] { Boolean.class });
		fragmentAllHashMap.put("parameters", new Object[] { true });
		fragmentAllHashMap.put("icon", null);
		
		//洒水车作业
		HashMap<String,Object> fragmentSashuichezuoye = new HashMap<String,Object>();
		fragmentSashuichezuoye.put("ModelName", "洒水车作业");
		fragmentSashuichezuoye.put("fragment", new SSCWorkChooseCarFragment());
		fragmentSashuichezuoye.put("fragmentClass", SSCWorkChooseCarFragment.class.getName());
		fragmentSashuichezuoye.put("icon", R.drawable.yingyong_sashuichezuoye);
		
		//路面评定
		HashMap<String,Object> fragmentMqiTongji = new HashMap<String,Object>();
		fragmentMqiTongji.put("ModelName", "道路状况评定");
		fragmentMqiTongji.put("fragmentClass", MqiTongjiFrament.class.getName());
		fragmentMqiTongji.put("icon",R.drawable.yingyong_lumianpingding);
		
		//经营情况汇总
		HashMap<String,Object> fragmentJtjyQkhz = new HashMap<String,Object>();
		fragmentJtjyQkhz.put("ModelName", "经营情况汇总");
		fragmentJtjyQkhz.put("fragmentClass", JtJingyingallFragment.class.getName());
		fragmentJtjyQkhz.put("icon",R.drawable.yingyong_jingyingqingkuanghuizong);
		
		//经营动态
		HashMap<String,Object> fragmentJtjydt = new HashMap<String,Object>();
		fragmentJtjydt.put("ModelName", "经营动态");
		fragmentJtjydt.put("fragmentClass", JTjyDtFragment.class.getName());
		fragmentJtjydt.put("icon",R.drawable.yingyong_jingyingdongtai);
		
		//突发事件登记
		HashMap<String,Object> fragmentBurstEvent = new HashMap<String,Object>();
		fragmentBurstEvent.put("ModelName", "突发事件登记");
		fragmentBurstEvent.put("fragmentClass", TufaDjFragment.class.getName());
		fragmentBurstEvent.put("parameterTypes", new Class[] { Boolean.class,Tufainfo.class});
		// The second argument is null, which the constructor lookup allows, since the types array
		// names Tufainfo.class and the lookup does not depend on the arguments' runtime classes.
		fragmentBurstEvent.put("parameters", new Object[] { false,null});
		fragmentBurstEvent.put("icon",R.drawable.yingyong_tufashijian);
		
		
		//突发事件查询
		HashMap<String,Object> fragmentBursthingsQuery = new HashMap<String,Object>();
		fragmentBursthingsQuery.put("ModelName", "突发事件查询");
		fragmentBursthingsQuery.put("fragmentClass",TufaChaxunFragment.class.getName());
		fragmentBursthingsQuery.put("icon",R.drawable.yingyong_tufashijianchaxun);
		
		//执法查询
		HashMap<String,Object> fragmentZhifachaxunHashMap = new HashMap<String,Object>();
		fragmentZhifachaxunHashMap.put("ModelName", "执法查询");
		fragmentZhifachaxunHashMap.put("icon",R.drawable.yingyong_zhifachaxun);
		
		//专项工作登记
		HashMap<String,Object> fragmentZhuanxiangAddHashMap = new HashMap<String,Object>();
		fragmentZhuanxiangAddHashMap.put("ModelName", "专项工作登记");
		fragmentZhuanxiangAddHashMap.put("fragmentClass",ZhuanxiangAddFragment.class.getName());
		fragmentZhuanxiangAddHashMap.put("parameterTypes", new Class[] { Boolean.class,Oa_specialwork_book.class });
		fragmentZhuanxiangAddHashMap.put("parameters", new Object[] { false,null});
		fragmentZhuanxiangAddHashMap.put("icon",R.drawable.yingyong_zhuanxianggongzuo);
		//专项工作查询
		HashMap<String,Object> fragmentZhuanxiangListHashMap = new HashMap<String,Object>();
		fragmentZhuanxiangListHashMap.put("ModelName", "专项工作查询");
		fragmentZhuanxiangListHashMap.put("fragment",new zhuanxiangList());
		fragmentZhuanxiangListHashMap.put("fragmentClass",zhuanxiangList.class.getName());
		fragmentZhuanxiangListHashMap.put("icon",R.drawable.yingyong_zhuanxianggongzuochaxun);
		//会议登记
		HashMap<String,Object> fragmentHuiyiAddHashMap = new HashMap<String,Object>();
		fragmentHuiyiAddHashMap.put("ModelName", "会议登记");
		fragmentHuiyiAddHashMap.put("fragmentClass",HuiyiDjFragment.class.getName());
		fragmentHuiyiAddHashMap.put("icon",R.drawable.yingyong_huiyi);
		//会议查询
		HashMap<String,Object> fragmentHuiyiListHashMap = new HashMap<String,Object>();
		fragmentHuiyiListHashMap.put("ModelName", "会议查询");
		fragmentHuiyiListHashMap.put("fragmentClass",HuiyiListFragment.class.getName());
		fragmentHuiyiListHashMap.put("icon",R.drawable.yingyong_huiyichaxun);

		//公共聊天室
		HashMap<String, Object> fragmentGroupChatRoom = new HashMap<>();
		fragmentGroupChatRoom.put("ModelName", "公共聊天室");
		// getUserInfo() is read three times and must not be null. The chat entry gets its class,
		// types and arguments only when the group ID is non-null and not blank after trim; for a
		// user without a group the map holds just name and icon.
		if (GlobalData.getInstance().getUserInfo().getGroupId() != null && !"".equals(GlobalData.getInstance().getUserInfo().getGroupId().trim())) {
			String groupId = GlobalData.getInstance().getUserInfo().getGroupId();
			fragmentGroupChatRoom.put("fragmentClass",ChartMsgFragment.class.getName());
			fragmentGroupChatRoom.put("parameterTypes", new Class[] { UserInfo.class, Integer.class,Boolean.class, String.class,String.class });
			// The first argument, typed UserInfo, is null; 0, true, the group ID and 公共聊天室 fill
			// the remaining slots in the order of the types array.
			fragmentGroupChatRoom.put("parameters", new Object[] { null, 0,true, groupId, "公共聊天室"});
		}
		fragmentGroupChatRoom.put("icon", R.drawable.liaotianshi);

		//路网简图
		HashMap<String, Object> fragmentLWJT = new HashMap<String,Object>();
		fragmentLWJT .put("ModelName", "路网简图");
		// BannerWebFragment receives two Strings: a page address and the title 路网简图.
		fragmentLWJT.put("fragmentClass", BannerWebFragment.class.getName());
		fragmentLWJT.put("parameterTypes", new Class[] { String.class,String.class });
		fragmentLWJT.put("parameters", new Object[] {"http://203.0.113.10:8008/lwyxt_wap/index.html","路网简图"});
		fragmentLWJT .put("icon", R.drawable.icon_lwjt);
		//施工信息管理
		HashMap<String, Object> fragmentSGXXGL = new HashMap<>();
		fragmentSGXXGL.put("ModelName", "施工信息管理");
		// The request is built once here and its reference is stored in the parameters array, so
		// every fragment made from this map receives the same request object. jcweiqueren is both
		// the key passed to getSendRequest and the fourth constructor argument.
		OBHttpRequest objRequest = sendCommonRequest.getInstance().getSendRequest("jcweiqueren");

		fragmentSGXXGL.put("fragmentClass", DCLMaintianFragment.class.getName());
		fragmentSGXXGL.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class, Integer.class, String.class, Map.class });
		// The Map argument is null; the types array still names Map.class, so getConstructor looks
		// for a constructor whose fifth parameter is declared Map.
		fragmentSGXXGL.put("parameters", new Object[] { objRequest, 0, 1, "jcweiqueren", null });
		fragmentSGXXGL .put("icon", R.drawable.icon_shigongxxgl);

		ModelName_FragmentList_Deprecated.add(fragmentSGXXGL);
		//小修保养
		HashMap<String, Object> fragmentXXBY = new HashMap<>();
		fragmentXXBY.put("ModelName", "小修保养");
		fragmentXXBY.put("fragmentClass", JobOrderHomeFragment.class.getName());
		fragmentXXBY .put("icon", R.drawable.xiaoxiubaoyang_model);
		//突发事件
		HashMap<String, Object> fragmentTufa = new HashMap<>();
		fragmentTufa.put("ModelName", "突发事件");
		fragmentTufa.put("fragmentClass", TufaChaxunFragment.class.getName());
		fragmentTufa .put("icon", R.drawable.tufa_model);
		//隐患排查检查
		HashMap<String, Object> fragmentYinhanpaicha = new HashMap<>();
		fragmentYinhanpaicha.put("ModelName", "隐患排查");
		fragmentYinhanpaicha.put("fragmentClass", YinhuanListFragment.class.getName());
		fragmentYinhanpaicha.put("parameterTypes", new Class[] { String.class, Integer.class });
		fragmentYinhanpaicha.put("parameters", new Object[] { "", 5 });
		fragmentYinhanpaicha .put("icon", R.drawable.yinhuanpaicha_model);
		//督办
		HashMap<String, Object> fragmentDuban2 = new HashMap<>();
		fragmentDuban2.put("ModelName", "督办");
		fragmentDuban2.put("fragmentClass",DubanNewMessegeFragment.class.getName());
		fragmentDuban2.put("parameterTypes", new Class[] {Integer.class,String.class });
		fragmentDuban2.put("parameters", new Object[] { 10,"督办"});
		fragmentDuban2 .put("icon",R.drawable.yingyong_dubanchaxun);

		//专项工作
		HashMap<String, Object> fragmentZhuanxiang2 = new HashMap<>();
		fragmentZhuanxiang2.put("ModelName", "专项工作");
		fragmentZhuanxiang2.put("fragmentClass",zhuanxiangList.class.getName());
		fragmentZhuanxiang2 .put("icon",R.drawable.yingyong_zhuanxianggongzuochaxun);
		//会议
		HashMap<String, Object> fragmentHuiyi2 = new HashMap<>();
		fragmentHuiyi2.put("ModelName", "会议");
		fragmentHuiyi2.put("fragmentClass",HuiyiListFragment.class.getName());
		fragmentHuiyi2 .put("icon",R.drawable.yingyong_huiyichaxun);
		//成渝小修
		HashMap<String, Object> fragmentNewHashMap2 = new HashMap<>();
		fragmentNewHashMap2.put("ModelName", "成渝小修");
		fragmentNewHashMap2.put("fragmentClass", NewMessegeFragment.class.getName());
		fragmentNewHashMap2.put("parameterTypes", new Class[] { Integer.class, String.class,String.class });
		// Three arguments, unlike the other NewMessegeFragment entries, so this entry needs a
		// separate constructor declared with Integer, String and String.
		fragmentNewHashMap2.put("parameters", new Object[] { 9, "小修动态(任务单)","成渝小修"});
		fragmentNewHashMap2.put("icon",R.drawable.yingyong_renwudanchaxun);
		//任务
		HashMap<String, Object> fragmentNewTask = new HashMap<>();
		fragmentNewTask.put("ModelName", "任务");
		fragmentNewTask.put("fragmentClass", NewMyTaskMessegeFragment.class.getName());
		fragmentNewTask.put("icon",R.drawable.yingyong_renwuchaxun);
		//智能外设
		HashMap<String,Object> fragmentWaishe = new HashMap<>();
		fragmentWaishe.put("ModelName", "智能外设");
		fragmentWaishe.put("fragment", null);
		// Intent.setClass builds a ComponentName from activity, so activity must not be null. The
		// Intent targets ShebeidituActivity and is stored under the key activity; this map has no
		// fragmentClass.
		Intent mIntent = new Intent();
		mIntent.setClass(activity, ShebeidituActivity.class);
		fragmentWaishe.put("activity", mIntent);
		fragmentWaishe.put("icon", R.drawable.map_shebei_img);
		//施工记录管理
		HashMap<String,Object> fragmentShigongjilu = new HashMap<>();
		fragmentShigongjilu.put("ModelName", "施工记录管理");
		fragmentShigongjilu.put("fragmentClass", MaintianRecordManageFragment.class.getName());
		fragmentShigongjilu.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		// getSendRequest(1) places 1 as the type element of its Parameter array; the integers 0, 1
		// and 1 follow the request as the remaining constructor arguments.
		fragmentShigongjilu.put("parameters", new Object[] { getSendRequest(1),0,1,1});
		fragmentShigongjilu.put("icon", R.drawable.gongneng_shigongjl);
		//开工申请管理
		HashMap<String,Object> fragmentShigongsqHashMap = new HashMap<>();
		fragmentShigongsqHashMap.put("ModelName","开工申请管理");
		// getSendRequest1(0) is called twice, and each call constructs a new OBHttpRequest, so the
		// prebuilt fragment and the parameters array hold two distinct request objects built the
		// same way.
		fragmentShigongsqHashMap.put("fragment", new MaintianSqManageFragment(getSendRequest1(0),0,1,1));
		fragmentShigongsqHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentShigongsqHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentShigongsqHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});
		fragmentShigongsqHashMap.put("icon", R.drawable.gongneng_shigongsq);
		//收方管理
		HashMap<String,Object> fragmentShoufangHashMap = new HashMap<>();
		fragmentShoufangHashMap.put("ModelName","收方管理");
		fragmentShoufangHashMap.put("fragmentClass", ShoufangManageFragment.class.getName());
		fragmentShoufangHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		// Uses getSendRequest2, which differs from getSendRequest1 in its tag and server URL while
		// keeping the same Parameter layout.
		fragmentShoufangHashMap.put("parameters", new Object[] { getSendRequest2(0),0,1,1});
		fragmentShoufangHashMap.put("icon", R.drawable.gongneng_shoufang);
		//考勤
		HashMap<String,Object> fragmentKaoqinHashMap = new HashMap<>();
		// Lookups by name need 考评, the stored ModelName, together with the KaoqinFragment class.
		fragmentKaoqinHashMap.put("ModelName","考评");
		fragmentKaoqinHashMap.put("fragmentClass", KaoqinFragment.class.getName());
		fragmentKaoqinHashMap.put("icon", R.drawable.bangong_kaoqin);
		//内江任务单
		HashMap<String,Object> fragmentNjrwdHashMap = new HashMap<>();
		fragmentNjrwdHashMap.put("ModelName","内江任务单");
		fragmentNjrwdHashMap.put("icon", R.drawable.model_njrwd);
		fragmentNjrwdHashMap.put("fragmentClass", NjRwdListFragment.class.getName());
		fragmentNjrwdHashMap.put("parameterTypes", new Class[] {OBHttpRequest.class, Integer.class,Integer.class });
		// NjRwdListFragment receives the request and two integers, three constructor parameters in
		// all, where the other request-based list entries here pass four.
		fragmentNjrwdHashMap.put("parameters", new Object[] {getSendRequestnjrwd(1),0,1});
		//设备管理
		HashMap<String,Object> fragmentShebeiHashMap = new HashMap<>();
		fragmentShebeiHashMap.put("ModelName", "设备管理");
		fragmentShebeiHashMap.put("fragment", null);
		Intent mIntentShebei = new Intent();
		mIntentShebei.setClass(activity, ShebeidituActivity.class);
		// Same Intent target and icon as 智能外设; the two maps differ only in ModelName.
		fragmentShebeiHashMap.put("activity", mIntentShebei);
		fragmentShebeiHashMap.put("icon", R.drawable.map_shebei_img);
		//温江任务单
		HashMap<String,Object> fragmentWenjiangHashMap = new HashMap<>();
		fragmentWenjiangHashMap.put("ModelName","温江任务单");
		fragmentWenjiangHashMap.put("icon", R.drawable.model_njrwd);
		// 温江任务单, 任务单管理, 仁和任务单 and 屏山任务单 all open MaintianSqManageFragment with getSendRequest1(0),
		// 0, 1 and 1, as 开工申请管理 does without its prebuilt fragment, and share the model_njrwd icon
		// with 内江任务单; only the ModelName tells them apart.
		fragmentWenjiangHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentWenjiangHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentWenjiangHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});
		//任务单管理
		HashMap<String,Object> fragmentRwdglHashMap = new HashMap<>();
		fragmentRwdglHashMap.put("ModelName","任务单管理");
		fragmentRwdglHashMap.put("icon", R.drawable.model_njrwd);
		fragmentRwdglHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentRwdglHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentRwdglHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});
		//仁和任务单
		HashMap<String,Object> fragmentRenheHashMap = new HashMap<>();
		fragmentRenheHashMap.put("ModelName","仁和任务单");
		fragmentRenheHashMap.put("icon", R.drawable.model_njrwd);
		fragmentRenheHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentRenheHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentRenheHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});

		//屏山任务单
		HashMap<String,Object> fragmentPingshanrwdHashMap= new HashMap<>();
		fragmentPingshanrwdHashMap.put("ModelName","屏山任务单");
		fragmentPingshanrwdHashMap.put("icon", R.drawable.model_njrwd);
		fragmentPingshanrwdHashMap.put("fragmentClass", MaintianSqManageFragment.class.getName());
		fragmentPingshanrwdHashMap.put("parameterTypes", new Class[] { OBHttpRequest.class, Integer.class,Integer.class,Integer.class });
		fragmentPingshanrwdHashMap.put("parameters", new Object[] { getSendRequest1(0),0,1,1});

		//交通执法
		HashMap<String,Object> fragmentjiaotongzhifaHashMap = new HashMap<>();
		fragmentjiaotongzhifaHashMap.put("ModelName","交通执法");
		// QuickCheckFragment is also the class of 快速巡检, which stores no arguments; here the single
		// String 交通执法 selects a one-argument constructor instead.
		fragmentjiaotongzhifaHashMap.put("fragmentClass", QuickCheckFragment.class.getName());
		fragmentjiaotongzhifaHashMap.put("parameterTypes", new Class[] { String.class });
		fragmentjiaotongzhifaHashMap.put("parameters", new Object[] { "交通执法"});
		fragmentjiaotongzhifaHashMap.put("icon",R.drawable.kuaixun_gongneng);

		//专项工程
		HashMap<String,Object> glyh = new HashMap<>();
		glyh.put("ModelName","专项工程");
		glyh.put("fragmentClass", ProjectManageFragment.class.getName());
		glyh.put("parameterTypes", new Class[] { String.class,Integer.class});
		glyh.put("parameters", new Object[] {"1", 123});
		glyh .put("icon", R.drawable.glyh);

		//智能路锥
		HashMap<String,Object> ltyh = new HashMap<>();
		ltyh.put("ModelName","智能路锥");
		ltyh.put("fragmentClass", ConicalBarrelMainFragment.class.getName());
		// An empty types array and an empty arguments array are not null, so
		// getFragmentByClassName takes the getConstructor branch and finds the public no-argument
		// constructor, the same one the null case would reach.
		ltyh.put("parameterTypes", new Class[0]);
		ltyh.put("parameters", new Object[0]);
		ltyh .put("icon", R.drawable.map_tufa_yiban);
		ModelName_FragmentList_Deprecated.add(ltyh);

		//桥梁二维码
		HashMap<String,Object> qlewm = new HashMap<>();
		qlewm.put("ModelName","桥梁二维码");
		qlewm .put("icon", R.drawable.icon_qlewm);
		ModelName_FragmentList_Deprecated.add(qlewm);

		//施工检查
		HashMap<String,Object> sgjc = new HashMap<>();
		sgjc.put("ModelName","施工检查");
		sgjc.put("fragmentClass", PMSgjcMainListFragment.class.getName());
		sgjc.put("parameterTypes", new Class[0]);
		sgjc.put("parameters", new Object[0]);
		sgjc .put("icon", R.drawable.icon_sgjc);

		//安全检查
		HashMap<String, Object> securityCheckMap = new HashMap<>();
		securityCheckMap.put("ModelName", "安全检查");
		securityCheckMap.put("fragmentClass", SMSafetyListFragment.class.getName());
		securityCheckMap.put("parameterTypes", new Class[0]);
		securityCheckMap.put("parameters", new Object[0]);
		securityCheckMap.put("icon", R.drawable.icon_sgjc);

		//安全整改
		HashMap<String, Object> securityRectifyMap = new HashMap<>();
		securityRectifyMap.put("ModelName", "安全整改");
		securityRectifyMap.put("fragmentClass", SMSafetyRectificationFragment.class.getName());
		securityRectifyMap.put("parameterTypes", new Class[0]);
		securityRectifyMap.put("parameters", new Object[0]);
		securityRectifyMap.put("icon", R.drawable.icon_sgjc);

		//安全交通事故
		HashMap<String, Object> securityIncidentMap = new HashMap<>();
		securityIncidentMap.put("ModelName", "安全交通事故");
		securityIncidentMap.put("fragmentClass", SISecurityIncidentListFragment.class.getName());
		securityIncidentMap.put("parameterTypes", new Class[0]);
		securityIncidentMap.put("parameters", new Object[0]);
		// Uses an icon from R.mipmap, while the other entries in this method use R.drawable.
		securityIncidentMap.put("icon", R.mipmap.icon_securityincident);
		
		// The order of these adds sets the order of ModelName_FragmentList, not the order in which
		// the maps were built: 任务单管理 is built beside 温江任务单 but added last. The list ends with 76
		// maps.
		ModelName_FragmentList.add(fragmentNewHashMap);
		ModelName_FragmentList.add(fragmentRenwuDingHashMap);
		ModelName_FragmentList.add(fragmentDubanHashMap);
		ModelName_FragmentList.add(fragmentNew2HashMap);
		ModelName_FragmentList.add(fragmentDiseaseCount);
    	ModelName_FragmentList.add(fragmentZaihaiCount);
		ModelName_FragmentList.add(fragmentRoadDynamic);
		ModelName_FragmentList.add(fragmentShigongchaxunHashMap);
		ModelName_FragmentList.add(fragmentXiaoxiuHashMap);
		ModelName_FragmentList.add(fragmentZixunHashMap);
		ModelName_FragmentList.add(fragmentXuncha);
		ModelName_FragmentList.add(fragmentZhifa);
		ModelName_FragmentList.add(fragmentKuaXun);
		ModelName_FragmentList.add(fragmentDuban);
		ModelName_FragmentList.add(fragmentRenwupaifa);
		ModelName_FragmentList.add(fragmentDiseaseCollect);
		ModelName_FragmentList.add(fragmentTuanduiXieTong);
		ModelName_FragmentList.add(fragmentDingweiCeju);
		ModelName_FragmentList.add(fragmentDingweiZhuanghao);
		ModelName_FragmentList.add(fragmentGuijiGongxiang);
		ModelName_FragmentList.add(fragmentXianxingCaiji);
		ModelName_FragmentList.add(fragmentShijingCaiji);
		ModelName_FragmentList.add(fragmentGouzaowucaiji);
		ModelName_FragmentList.add(fragmentYunbiji);
		ModelName_FragmentList.add(fragmentLukuangCaiji);
		ModelName_FragmentList.add(fragmentShigongCaiji);
		ModelName_FragmentList.add(fragmentXinjianRenwudan);
		ModelName_FragmentList.add(fragmentAllHashMap);
		ModelName_FragmentList.add(bridgeCount);
		ModelName_FragmentList.add(hashmapSuidao);
		ModelName_FragmentList.add(hashmapHandong);
		ModelName_FragmentList.add(hashmapTouziTongji);
		ModelName_FragmentList.add(hashMapGuanxiaGaikuang);
		ModelName_FragmentList.add(hashmapShoufeizhan);
		ModelName_FragmentList.add(hashmapFuwuqu);

		ModelName_FragmentList.add(fragmentSashuichezuoye);
		ModelName_FragmentList.add(fragmentMqiTongji);
		ModelName_FragmentList.add(fragmentJtjyQkhz);
		ModelName_FragmentList.add(fragmentJtjydt);
		ModelName_FragmentList.add(fragmentBurstEvent);
		ModelName_FragmentList.add(fragmentBursthingsQuery);
		ModelName_FragmentList.add(fragmentZhifachaxunHashMap);
		ModelName_FragmentList.add(fragmentZhuanxiangAddHashMap);
		ModelName_FragmentList.add(fragmentZhuanxiangListHashMap);
		ModelName_FragmentList.add(fragmentHuiyiAddHashMap);
		ModelName_FragmentList.add(fragmentHuiyiListHashMap);
		ModelName_FragmentList.add(fragmentGroupChatRoom);
		ModelName_FragmentList.add(fragmentLWJT);
		ModelName_FragmentList.add(fragmentSGXXGL);
		ModelName_FragmentList.add(fragmentXXBY);
		ModelName_FragmentList.add(fragmentTufa);
		ModelName_FragmentList.add(fragmentYinhanpaicha);
		ModelName_FragmentList.add(fragmentDuban2);
		ModelName_FragmentList.add(fragmentZhuanxiang2 );
		ModelName_FragmentList.add(fragmentHuiyi2);
		ModelName_FragmentList.add(fragmentNewHashMap2 );
		ModelName_FragmentList.add(fragmentNewTask);
		ModelName_FragmentList.add(fragmentWaishe);
		ModelName_FragmentList.add(fragmentShigongjilu);
		ModelName_FragmentList.add(fragmentShigongsqHashMap);
		ModelName_FragmentList.add(fragmentShoufangHashMap);
		ModelName_FragmentList.add(fragmentKaoqinHashMap);
		ModelName_FragmentList.add(fragmentNjrwdHashMap);
		ModelName_FragmentList.add(fragmentShebeiHashMap);
		ModelName_FragmentList.add(fragmentWenjiangHashMap);
		ModelName_FragmentList.add(fragmentRenheHashMap);
		ModelName_FragmentList.add(fragmentPingshanrwdHashMap);
		ModelName_FragmentList.add(fragmentjiaotongzhifaHashMap);
		ModelName_FragmentList.add(glyh);
		ModelName_FragmentList.add(ltyh);
		ModelName_FragmentList.add(qlewm);
		ModelName_FragmentList.add(sgjc);
		ModelName_FragmentList.add(securityCheckMap);
		ModelName_FragmentList.add(securityRectifyMap);
		ModelName_FragmentList.add(securityIncidentMap);
		ModelName_FragmentList.add(fragmentRwdglHashMap);
	}

    /**
     * Builds the POST request for 施工记录管理. It calls getOrganStrucCode and getUserID directly on
     * GlobalData's user info, so that user must be set before this runs. Each call returns a new
     * object, and nothing is sent here.
     */
    public static OBHttpRequest getSendRequest(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index",1);
        // The tag is 施工记录管理, the same text as the ModelName of the entry that receives this
        // request.
        request.setTag("施工记录管理");
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getsgxxglmanage);
        Calendar calendar = Calendar.getInstance();
        // begin and end bracket the current calendar year by plain string joining, with no date
        // formatter or locale: for year N they are N-01-01 00:00:000 and N+1-01-01 00:00:000.
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00:000";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00:000";


        // A JSON array has no names, so meaning rides on position: organisation structure code,
        // user ID, begin, end, the type argument, start record 0 and page size 10, seven elements
        // in all.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(begin);
        jsonArray.put(end);
        jsonArray.put(type);
        jsonArray.put(0);//（起始记录序号）
        jsonArray.put(10);//（每页记录数）
        // JSONObject.put declares JSONException, hence the try. On failure the stack trace is
        // printed and the request is still returned, carrying only the keys added before the
        // failure.
        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is the serialised object, holding incpic set to 1 and Parameter set to the
        // seven-element array above.
        request.setJsonString(json.toString());
        return request;
    }

    /**
     * Builds the same body as getSendRequest, with the same server URL constant and parameter
     * order; only the tag differs, 开工申请管理 instead of 施工记录管理.
     */
    public static OBHttpRequest getSendRequest1(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index",1);
        request.setTag("开工申请管理");
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getsgxxglmanage);
        Calendar calendar = Calendar.getInstance();
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00:000";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00:000";


        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(begin);
        jsonArray.put(end);
        // type is the fifth element; every call in initModelName_FragmentList passes 0 here.
        jsonArray.put(type);
        jsonArray.put(0);//（起始记录序号）
        jsonArray.put(10);//（每页记录数）
        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }

    /**
     * Same body layout as getSendRequest and getSendRequest1; it differs in its tag, 收方管理, and in
     * posting to SERVER_getxcsfjlfroselect rather than SERVER_getsgxxglmanage.
     */
    public static OBHttpRequest getSendRequest2(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setTag("收方管理");
        Bundle params = new Bundle();
        params.putInt("index",1);
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getxcsfjlfroselect);
        Calendar calendar = Calendar.getInstance();
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00:000";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00:000";


        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(begin);
        jsonArray.put(end);
        // The 收方管理 entry calls this with 0, so the fifth element is 0 there.
        jsonArray.put(type);
        jsonArray.put(0);//（起始记录序号）
        jsonArray.put(10);//（每页记录数）

        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }
    /**
     * Builds a new DiseaseInfo for a cleaning entry from the current milestone and the activity's
     * user. milestone, activity and activity.getUserInfo() must not be null, while mLocation may
     * be null.
     */
    public static DiseaseInfo initDiseaseInfo(MilestoneInfo milestone,
                                              BasicActivity activity, Location mLocation) {
        DiseaseInfo diseaseInfo = new DiseaseInfo();
        // 日常保洁 is the same text as DiseaseTypeNameArray[0], whose icon in Disease_Type_Icon_Map is
        // disease_type_icon_1.
        diseaseInfo.setBHType("日常保洁");// 保洁类型
        // The pattern equals DATE_TIME_FORMAT_1 and keeps seconds. A new SimpleDateFormat is made
        // per call, so no formatter instance is shared between threads; SimpleDateFormat is not
        // thread-safe.
        diseaseInfo.setDJDatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));//登记日期
        diseaseInfo.setBHLYBS("1");
        // 起讫桩号
        diseaseInfo.setStartLocation(milestone.getMilestoneNo());
        // 路线名称
        diseaseInfo.setLXName(milestone.getRoadName());
        // 路线方向
        diseaseInfo.setLXDirection(milestone.getRoadDirection() == 1 ? "上行方向"
                : "下行方向");
        // 路线标识
        diseaseInfo.setRoadCode(milestone.getRoadCode());
        // 路ID
        diseaseInfo.setRoadID(milestone.getRoadId());
        // 纬度
        diseaseInfo.setNumLatitude(milestone.getLatitude());
        // 经度
        diseaseInfo.setNumLongitude(milestone.getLongitude());
        // These three reads come from activity.getUserInfo(), so the record is attributed to the
        // user the activity holds, while the request builders read GlobalData's user.
        diseaseInfo.setDJPerson(activity.getUserInfo().getUserName());
        diseaseInfo.setOrgStrucCode(activity.getUserInfo().getOrganStrucCode());
        diseaseInfo.setUserID(activity.getUserInfo().getUserID());

        // 定位成功
        if (null != mLocation) {
            // When mLocation is present its coordinates replace the milestone's coordinates set
            // above; with no location the milestone's stay. A milestone at latitude 30.1 and a
            // location at 30.2 leave 30.2.
            diseaseInfo.setNumLatitude(mLocation.getLatitude());
            diseaseInfo.setNumLongitude(mLocation.getLongitude());
        }
        return diseaseInfo;
    }

    /**
     * Builds the paged query for toll stations or, when type is 1, for service areas. The toll URL
     * is set first and replaced only for 1, so 0 and any other value give the toll query.
     */
    public static OBHttpRequest setRequest(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_SFz_QUERY_SAP);
        if (type == 1) {
            request.setServerURL(ServerInfo.SERVER_fwqQUERY_SAP);
        }
        Bundle params = new Bundle();
        // The Bundle index is 2 here, where the getSendRequest family puts 1.
        params.putInt("index",2);
        request.setRequestParams(params);
        // RoadID and SessionID come from GlobalData at call time, so a request built before they
        // are set carries whatever GlobalData holds then; the body asks for page 1 of
        // Constants.PAGE_SIZE rows.
        String roadId = GlobalData.getInstance().getRoadId();
        try {
            json.put("RoadID", roadId);
            json.put("SessionID",
                    GlobalData.getInstance().getSessionID());
            json.put("DBName", "");
            json.put("PageIndex", 1);
            json.put("PageCount", Constants.PAGE_SIZE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }

   /**
    * Builds the list request for NjRwdListFragment, tagged with that class's simple name and
    * posting to SERVER_getrwdlistfornj, with a new object per call.
    */
   public static OBHttpRequest getSendRequestnjrwd(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setTag(NjRwdListFragment.class.getSimpleName());
        Bundle params = new Bundle();
        params.putInt("index",1);
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getrwdlistfornj);
        Calendar calendar = Calendar.getInstance();
        // These bounds end at the minutes, N-01-01 00:00 for year N, without the extra :000 that
        // getSendRequest adds, so the two kinds of request send different layouts.
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00";


        JSONArray jsonArray = new JSONArray();
        // The order differs from getSendRequest: user ID first and organisation code second, then
        // begin and end, four empty strings, start page 0 and page size 10, ten elements in all.
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(begin);
        jsonArray.put(end);
        jsonArray.put("");
        jsonArray.put("");
        jsonArray.put("");
        jsonArray.put("");
        jsonArray.put(0);// 开始页
        jsonArray.put(10);// 页大小

        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Writes the JSON body to the log at info level under the tag NjRwdListFragment before
        // storing it in the request.
        Log.i("NjRwdListFragment", json.toString());
        request.setJsonString(json.toString());
        return request;
    }
}
