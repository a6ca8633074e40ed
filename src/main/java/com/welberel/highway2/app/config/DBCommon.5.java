package com.welberel.highway2.app.config;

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
import com.welberel.highway2.app.feature.cheak.quickcheak.TLKX;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;
import com.welberel.highway2.app.feature.common.bo.RoadDirectionInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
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
import com.welberel.highway2.app.feature.unable.bo.RightInfo;
import com.welberel.highway2.app.feature.unable.bo.SysModelInfo;
import com.welberel.highway2.app.feature.unable.bo.UserGroupRightInfo;
import com.welberel.highway2.app.feature.unable.bo.UserRightInfo;
import com.welberel.highway2.app.feature.unable.bo.WateringCarInfo;
import com.welberel.highway2.app.feature.unable.bozhifa.CarDriver;
import com.welberel.highway2.app.util.MyToastUtil;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Holds static lookup tables keyed by table name, module name or message type, plus the logged-in
 * user state and a reflective fragment factory. The tables are filled in static blocks when the
 * class is first used. Every map is a HashMap, so iteration order is not the order of the put
 * calls; code that walks a map, for example to create every table, gets an unspecified order.
 */
public class DBCommon {

    /**
     * 数据表类和类映射关系
     */
    public static Map<String, Class> TableName_ObjectClass_Mapping = new HashMap();

    /**
     * 上传数据关联对象类型
     */
    public static Map<String, Class> TableName_UploadObjectClass_Mapping;
    static {
        // Every key in this map is lowercased, while the upload maps below keep the mixed-case
        // names. A lookup here must lowercase the table name first, and a lookup in the upload
        // maps must not. For example, "T_Sys_Structure" is found here only as "t_sys_structure".
        // toLowerCase() with no argument follows the default locale, so lookups must lowercase the
        // same way for keys such as "T_InsService_Main" to match.
        TableName_ObjectClass_Mapping.put("T_Project_MaintainInfo_Reply".toLowerCase(), ReplyConstructInfo.class);//回复建议
        TableName_ObjectClass_Mapping.put("Original_GSGL_dtNote".toLowerCase(), ReplyEmpInfo.class);//回复绿化草干枯灭失情况
        TableName_ObjectClass_Mapping.put("T_Project_BHDJ".toLowerCase(), DiseaseInfo.class);//破损登记
        TableName_ObjectClass_Mapping.put("T_Project_SJHF".toLowerCase(), ReplyInfo.class);//上报回复信息
        TableName_ObjectClass_Mapping.put("T_Project_XCRZ".toLowerCase(), RoadCheckLogInfo.class);//路政巡查
        TableName_ObjectClass_Mapping.put("T_Project_AQXCRZ".toLowerCase(), RoadCheckLogAQ.class);//安全巡查记录
        TableName_ObjectClass_Mapping.put("T_Project_XCRZ_ForCity_Main".toLowerCase(), RoadCheckLogForCityMain.class);//城市路政巡查主记录
        TableName_ObjectClass_Mapping.put("T_Project_XCRZ_XCXM".toLowerCase(), RoadCheckLogDetail.class);//城市路政巡查-巡查项目

        TableName_ObjectClass_Mapping.put("T_Business_TaskManage_Master".toLowerCase(), TaskInfo.class);//任务单
        TableName_ObjectClass_Mapping.put("T_Project_SSJ".toLowerCase(), WorkNoteInfo.class);//个人日志
        // The key comes from the class's TABLE_NAME constant, lowercased like the literal keys.
        // The upload maps use the same constant without lowercasing.
        TableName_ObjectClass_Mapping.put(RoadDynamicInfo.TABLE_NAME.toLowerCase(), RoadDynamicInfo.class);//路况动态
        // This table name maps to GpsLocationInfo. The class named CoordinatesStake is used for
        // sys_CoordinatesStake_Transfer further down, not for this table.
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
        // Maps to CoordinatesStake. The upload and show maps use this same name in its original
        // case.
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
        // The same table has a CREATE statement below with State, FallCount and UploadState
        // columns. It is in the upload map but not in the show map.
        TableName_ObjectClass_Mapping.put("T_Local_File_Upload".toLowerCase(), FileUploadTable.class);// 本地文件消息表
        TableName_ObjectClass_Mapping.put("T_Project_SJHF_Tufa".toLowerCase(), ReplayTufainfo.class);// 图发项目的处理结果
        TableName_ObjectClass_Mapping.put("T_LawOpt_CarInfo".toLowerCase(), XingshiZheng.class);// 车辆信息表
        TableName_ObjectClass_Mapping.put("T_LawOpt_DriverInfo".toLowerCase(), DriverInfo.class);// 驾驶员信息表
        TableName_ObjectClass_Mapping.put("T_LawOpt_CarDriver".toLowerCase(), CarDriver.class);// 车辆驾驶员信息表
        TableName_ObjectClass_Mapping.put("T_LawOpt_SignInfo".toLowerCase(), SignInfo.class);// 签到信息表
        TableName_ObjectClass_Mapping.put("inspect_cp_type".toLowerCase(), ZhifaCheckType.class);// 执法检查类型表
        TableName_ObjectClass_Mapping.put("inspect_cp_list".toLowerCase(), ZhifaCheckItem.class);// 执法检查项目表
        TableName_ObjectClass_Mapping.put("T_Spxj_BD".toLowerCase(), T_Spxj_BD.class);// 视频巡检绑定项目表
        TableName_ObjectClass_Mapping.put(Local_around_item.TABLE_NAME.toLowerCase(), Local_around_item.class);// 固定项
        TableName_ObjectClass_Mapping.put(Transfer_main.TABLE_NAME.toLowerCase(), Transfer_main.class);// 交接班主表
        TableName_ObjectClass_Mapping.put(Transfer_article.TABLE_NAME.toLowerCase(), Transfer_article.class);// 交接班子表
        TableName_ObjectClass_Mapping.put(RoadDirectionInfo.TABLE_NAME.toLowerCase(), RoadDirectionInfo.class);// 路段方向
        TableName_ObjectClass_Mapping.put("T_Project_BHDJ_LSDJ".toLowerCase(), LuSunInfo.class);// 路肩沉陷覆平、淤泥还田登记
        TableName_ObjectClass_Mapping.put("T_Project_BHDJ_LSQZ".toLowerCase(), LuSunQingzhangInfo.class);// 路肩沉陷覆平、淤泥还田清账
    }

    static {
        // Keys keep their original case, unlike TableName_ObjectClass_Mapping. Each key here is
        // also a key, lowercased, of TableName_ObjectClass_Mapping with the same class. An
        // uploadable table added here needs a matching lowercased entry there.
        TableName_UploadObjectClass_Mapping = new HashMap<>();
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

    /**
     * Filled independently of TableName_ObjectClass_Mapping, so a table may have a class there and
     * no statement here, or the reverse. get returns null for a table with no statement.
     */
    public static Map<String,String> TableName_CreateSQL_Mapping;
    static {
        // Keys are lowercased, but SQLite matches table names case-insensitively, so each key and
        // the mixed-case name in its CREATE statement refer to the same table. Each value is a
        // single CREATE TABLE without IF NOT EXISTS, so running it against a database that already
        // has the table raises an error. SQLite has no boolean or float type. "boolean" columns
        // get NUMERIC affinity and "float" columns get REAL affinity, so a boolean is read back as
        // a number. Columns declared with no type, such as cpys and gcCarNum in T_LawOpt_CarInfo,
        // have no affinity and keep whatever type is written. Tables whose _id is INTEGER PRIMARY
        // KEY without AUTOINCREMENT may reuse the id of a deleted highest row; the AUTOINCREMENT
        // tables never reuse an id.
        TableName_CreateSQL_Mapping = new HashMap<>();
        // Stake is text here but real in sys_CoordinatesStakeGLZ, so ordering by Stake differs
        // between the two tables. As text, "100" sorts before "20"; as real, 20 sorts before 100.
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
        // Columns are inserted by name, so the different column order from sys_CoordinatesStake
        // (latitude before longitude here) does not matter. Stake compares as a number in this
        // table.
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
        // T_Log_Main and T_Log_subLevel both take an UploadState integer. Both are in the upload
        // map, but neither is in the show map.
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
        // Stake is declared float here, so it gets REAL affinity and orders as a number.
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
        // This table has no _id column and is keyed by the text TypeID. A second plain insert with
        // an existing TypeID fails on the uniqueness constraint.
        TableName_CreateSQL_Mapping.put("T_critical_Thing_Type".toLowerCase(),
                "create table T_critical_Thing_Type (" +
                        "TypeID text primary key," +
                        "TypeName text," +
                        "Pid text," +
                        "IsShow text);"
        );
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
        // Listed in the upload map, but it has no entry in
        // TableName_UploadObjectShowClass_Mapping.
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
        // Keys keep their original case, as in the upload map. This map covers most upload tables
        // but not all of them: T_Log_Main, T_Log_subLevel, Tulian_Chart_msg, T_Local_File_Upload,
        // T_LawOpt_CarDriver, T_Spxj_BD and the Local_around_item and Transfer tables have no
        // entry here, so get returns null for them.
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
        // Codes are grouped by hundreds: 0–3 task messages, 100–105 road dynamics, 200–202
        // maintenance dynamics, 300 notices, 400/401 and 600/601 work logs, 500/501 other notices.
        // A code not listed, such as 4 or 106, gives null from get, and unboxing that null to int
        // throws NullPointerException. Key 0 holds the platform's default info icon.
        MESSAGE_TYPE_TO_ICON_MAPPING = new HashMap<>();
        // This is the platform resource class android.R, not the app's R.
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
        // 500 and 501 reuse the notice icon rather than having icons of their own.
        MESSAGE_TYPE_TO_ICON_MAPPING.put(500 , R.drawable.notify_info_icon);                   //领导堂侯
        MESSAGE_TYPE_TO_ICON_MAPPING.put(501 , R.drawable.notify_info_icon);                   //电子邮件
        // 600 and 601 use the same two icons as 400 and 401.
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
    /**
     * MAIN_SCREEN_MODEL_ARRAY must be filled before Model_Icon_Mapping, because the icon keys are
     * read from the list by index.
     */
    static
    {
        // The order of these adds matters: Model_Icon_Mapping below reads indices 0 to 7, so the
        // list must keep at least eight entries. The list reference is final, but its contents can
        // still be changed.
        MAIN_SCREEN_MODEL_ARRAY = new ArrayList<>();
        MAIN_SCREEN_MODEL_ARRAY.add("待办事宜");
        MAIN_SCREEN_MODEL_ARRAY.add("巡查动态");
        MAIN_SCREEN_MODEL_ARRAY.add("维修动态");
        MAIN_SCREEN_MODEL_ARRAY.add("通知公告");
        MAIN_SCREEN_MODEL_ARRAY.add("工作日志");
        MAIN_SCREEN_MODEL_ARRAY.add("灾害抢险");
        MAIN_SCREEN_MODEL_ARRAY.add("养护咨询");
        MAIN_SCREEN_MODEL_ARRAY.add("即时消息");
        // All eight module names map to the same hotseat_browser icon. The keys are the strings
        // taken from MAIN_SCREEN_MODEL_ARRAY when this block runs.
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
        // Created here and extended by the block at the bottom of the class, so this block must
        // run first. Keys are the type names themselves, so a renamed entry in
        // DiseaseTypeNameArray renames the key as well.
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
     * Eight org types, matching the eight rows of init_ModelName_array. Keep both the same length
     * so that entry i here lines up with row i there.
     */
    public static final String[] init_ModelName_orgtype = new String[]{"管理公司","监理单位","建设单位","施工单位","业主单位","业主下属","执法单位","交投"};

    /**
     * Each row is a list of module names taken from Sys_Model_Child_Name_Array. Rows may overlap;
     * rows 3, 4 and 5 hold the same names in the same order.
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
        // Static initializers and field initializers run in source order, so this block must stay
        // below both the block that creates Disease_Type_Icon_Map and the declaration of
        // Sys_Model_Child_Name_Array. If it moved above either one, the map or the array would
        // still be null and class loading would fail. This block adds one key beyond the first
        // block: the first module name of row 0 of Sys_Model_Child_Name_Array, mapped to
        // disease_type_icon_1.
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
        // Keys are module names. Several modules share one layout: 任务 and 任务查询, 督办 and 督办查询, 小修保养
        // and 任务单查询, 突发事件 and 突发事件查询, 执法检查 and 执法查询. A module with no entry gives null from get.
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
        tongji_view_toHome_Mapping.put("施工记录管理", R.layout.maintain_record_manage);
        tongji_view_toHome_Mapping.put("开工申请管理", R.layout.kaigong_manage);
        tongji_view_toHome_Mapping.put("收方管理", R.layout.shoufang_manage);
        tongji_view_toHome_Mapping.put("内江任务单", R.layout.scrren_njrwd);

        // 公务车 and 巡查车 share icon_car.
        map_Typetp_Icon_Mapping.put("公务车", R.drawable.icon_car);
        map_Typetp_Icon_Mapping.put("施工现场", R.drawable.map_shigong_shebei);
        map_Typetp_Icon_Mapping.put("洒水车", R.drawable.icon_sashuiche);
        map_Typetp_Icon_Mapping.put("巡查车", R.drawable.icon_car);

        // Each of the eight statistics modules gets a distinct integer from 1 to 8. Every key here
        // is also a key of tongji_view_toHome_Mapping, so each of these modules has a layout.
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
        // The Context is used only for the failure toast. The class is found and built by
        // reflection, so nothing checks a bad class name before run time.
        try
        {
            // className must be the fully qualified binary name, with "$" for nested classes.
            // Class.forName also runs the class's static initializers the first time it is loaded.
            Class clas = Class.forName(className);
            Constructor creator = null;
            Object resultFragment = null;
            // If either array is null, the other is ignored and the public no-argument constructor
            // is used. Passing types without values, or values without types, does not reach the
            // matching constructor.
            if(paramTypes == null || args == null)
            {
                // Class.newInstance needs an accessible no-argument constructor. An exception
                // thrown by that constructor is caught below.
                resultFragment = clas.newInstance();
            }else
            {
                // getConstructor finds only public constructors, and paramTypes must match the
                // declared parameter types exactly. A constructor taking an int needs int.class,
                // not Integer.class. Otherwise NoSuchMethodException is thrown and caught below.
                creator = clas.getConstructor(paramTypes);
                // args must match paramTypes in count and type. A mismatch throws
                // IllegalArgumentException, which is caught below.
                resultFragment = creator.newInstance(args);
            }

            // The object is created before this cast, so a class that is not a
            // BaseQMUIFragmentPlus has already had its constructor run when the ClassCastException
            // is thrown. That exception is then caught below like any other.
            return (BaseQMUIFragmentPlus)resultFragment;
        }catch (Exception e)
        {
            // Every failure ends here with the same toast and a null result: no such class, no
            // matching public constructor, a constructor that throws, or a class that is not a
            // BaseQMUIFragmentPlus. So the "page not found" text is shown even when the class
            // exists. Only Exception is caught. Errors raised while loading the class, such as
            // ExceptionInInitializerError or NoClassDefFoundError, are not caught and reach the
            // caller.
            MyToastUtil.showShort(context,"未找到该页面"+className);
        }
        // Reached only after the catch, so null always means the fragment could not be built;
        // callers must check for it.
        return null;
    }
}
