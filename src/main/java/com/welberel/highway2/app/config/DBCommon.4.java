package com.welberel.highway2.app.config;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.unable.bo.RightInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * This class holds only static members: table and column name strings, their display labels, and
 * process-wide lookup and user state.
 */
public class DBCommon {

	
	
	/* 表名 字段列举 */
	/* table  Original_zxsd_sdgk 隧道信息 */
	public static final String TUNNEL_TABLE_NAME = "Original_zxsd_sdgk";
	public static final String TUNNEL_ROAD_ID = "Road_id";
	public static final String TUNNEL_UNIT_ID = "unit_id";
	public static final String TUNNEL_COMPANY_ID = "company_id";
	public static final String TUNNEL_INFO_ID = "xh";
	/**
	 * The *_ID constants of several tables share the name _id (USER_ID, UW_ID, UT_ID, WORK_LOG_ID,
	 * WC_ID, UNHANDLE_TASK_ID, TC_ID). The matching *_INFO_ID constant always names a different
	 * column, here xh, so the two must not be swapped.
	 */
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
	
	/**
	 * This is a compile-time constant, so classes that read it get the value inlined. Changing it
	 * reaches them only after they are recompiled too.
	 */
	public static final int VERSION = 99;
	
	
	
	
	
	
	
	/* 根据名字求取信息 结果是显示的标记*/
	public static Map<String, Class> TableName_ObjectClass_Mapping = new HashMap<String, Class>();
	
	/**
	 * Unlike TableName_ObjectClass_Mapping, these two and the one below start as null. A lookup
	 * before they are assigned throws NullPointerException.
	 */
	public static Map<String, String> TableName_CreateSQL_Mapping;
	public static Map<String, Class> TableName_UploadObjectClass_Mapping;

	/* 根据名字求取信息 结果是显示的标记*/
	public static Map<String,Class> TableName_UploadObjectShowClass_Mapping;
	

	
	
	/* table   T_critical_Thing */
	public static final String Tufa_info_TABLE_NAME = "T_critical_Thing";
	
	
	public static final String Tufa_shangbaoxinxi_TABLE_NAME = "T_critical_Thing_SbInfo";
	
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
	
	public static final String WXRWD_MASTER_TABLE_NAME = "T_Project_WXRWD_Master";
	
	/* 常用字段的字段名 */
	public static final String USER_ID = "_id";
	public static final String USER_ORGAN_ID = "OrganID";
	
	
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
	 * The names ID, UserID and FID recur in other tables (UT_INFO_ID, UT_WORKING_ID,
	 * WORK_LOG_USER_ID, WC_USER_ID). Each constant is a separate copy, so changing one string
	 * leaves the others as they are.
	 */
	public static final String UW_INFO_ID = "ID";
	public static final String UW_USER_ID = "UserID";
	public static final String UW_CAR_ID = "FID";
	public static final String UW_START_DATE = "StartDate";
	public static final String UW_END_DATE = "EndDate";
	public static final String UW_LC = "LC";
	public static final String UW_NOTES = "Notes";
	
	
	/* 轨迹数据的字段名 */
	public static final String UT_ID = "_id";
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

	
	
	public static final String TUNNEL_CHECKING_DETAIL_RECORD_TABLE_NAME = "T_Tunnel_OftenCheck_Detail";

	/* 隧道经常检查主表字段及其显示名 */
	public static final String TC_ID = "_id";
	/**
	 * Each column constant is followed by its _TEXT display label. Add, rename and remove them in
	 * pairs so every column keeps its label.
	 */
	public static final String TC_ID_TEXT = "\u8bb0\u5f55\u53f7";
	public static final String TC_JCJCID = "JCJCID";
	public static final String TC_JCJCID_TEXT = "\u7ecf\u5e38\u68c0\u67e5ID";
	public static final String TC_SDID = "SDID";
	public static final String TC_SDID_TEXT = "\u96a7\u9053ID";
	/**
	 * This is capitalised Sdmc, unlike TUNNEL_SDMC. It names a column of the check table, not of
	 * the tunnel table, so the two constants are not interchangeable.
	 */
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
	/**
	 * The master table and the detail table each carry their own UploadState column (see
	 * TCD_UPLOAD_STATE).
	 */
	public static final String TC_UPLOAD_STATE = "UploadState";
	public static final String TC_UPLOAD_STATE_TEXT = "\u4e0a\u4f20\u72b6\u6001";

	/* 隧道经常检查明细表字段及其显示名 */
	public static final String TCD_JCJCID = "JCJCID";
	public static final String TCD_JCJCID_TEXT = "\u7ecf\u5e38\u68c0\u67e5ID";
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
	public static final String Tufa_level_TABLE_NAME = "T_critical_Thing_level";
	public static final String tufa_TYPE_TABLE_NAME = "T_Project_TF_Type";
	public static final String tufa_TYPE_ID = "_id";
	public static final String tufa_PARENT_TYPE_ID = "TFParentTypeId";
	public static final String tufa_TYPE_NAME = "TFTypeName";
	/***tufa 3 tables mapping*/

	/* 各单位类型可用的功能模块，格式为 单位类型= 后接每行一个模块名 */
	public static String modelstring = "\u4e1a\u4e3b\u5355\u4f4d=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u4efb\u52a1\u6d3e\u53d1\n\u7763\u529e\u4e8b\u52a1\n\u56e2\u961f\u534f\u540c\n\u901a\u77e5\u516c\u544a\n\u4efb\u52a1\n\u517b\u62a4\u5de5\u7a0b\u8d39\u7528\n\u7ba1\u8f96\u6982\u51b5\n\u65bd\u5de5\u67e5\u8be2\n\u75c5\u5bb3\u7edf\u8ba1\n\u707e\u5bb3\u7edf\u8ba1\n\u4efb\u52a1\u67e5\u8be2\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u7763\u529e\u67e5\u8be2\n\u8d44\u8baf\n\u9053\u8def\u72b6\u51b5\u8bc4\u5b9a\n\u8def\u7f51\u7b80\u56fe\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\u4e1a\u4e3b\u4e0b\u5c5e=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u4efb\u52a1\u6d3e\u53d1\n\u56e2\u961f\u534f\u540c\n\u901a\u77e5\u516c\u544a\n\u4efb\u52a1\n\u7ba1\u8f96\u6982\u51b5\n\u65bd\u5de5\u67e5\u8be2\n\u75c5\u5bb3\u7edf\u8ba1\n\u707e\u5bb3\u7edf\u8ba1\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u7763\u529e\u67e5\u8be2\n\u8d44\u8baf\n\u9053\u8def\u72b6\u51b5\u8bc4\u5b9a\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\u65bd\u5de5\u5355\u4f4d=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u901a\u77e5\u516c\u544a\n\u65bd\u5de5\u67e5\u8be2\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\u76d1\u7406\u5355\u4f4d=\n\u5c0f\u4fee\u4fdd\u517b\n\u901a\u77e5\u516c\u544a\n\u4efb\u52a1\u5355\u67e5\u8be2\n\n\u6267\u6cd5\u5355\u4f4d=\n\u6267\u6cd5\u68c0\u67e5\n\u7a81\u53d1\u4e8b\u4ef6\n\u9690\u60a3\u6392\u67e5\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u901a\u77e5\u516c\u544a\n\u4e13\u9879\u5de5\u4f5c\n\u4f1a\u8bae\n\u65bd\u5de5\u67e5\u8be2\n\u9690\u60a3\u70b9\u67e5\u8be2\n\u6267\u6cd5\u67e5\u8be2\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\n\u8d28\u91cf\u76d1\u7763\u7ad9=\n\u517b\u62a4\u5de1\u67e5\n\u5feb\u901f\u5de1\u68c0\n\u5c0f\u4fee\u4fdd\u517b\n\u65bd\u5de5\u4fe1\u606f\u7ba1\u7406\n\u901a\u77e5\u516c\u544a\n\u65bd\u5de5\u67e5\u8be2\n\u4efb\u52a1\u5355\u67e5\u8be2\n\u6865\u6881\u7edf\u8ba1\n\u96a7\u9053\u7edf\u8ba1\n\u6db5\u6d1e\u7edf\u8ba1\n\u670d\u52a1\u533a\u7edf\u8ba1\n\u6536\u8d39\u7ad9\u7edf\u8ba1\n\u4e91\u7b14\u8bb0\n\u5b9a\u4f4d\u6d4b\u8ddd\n\u5b9a\u4f4d\u6869\u53f7\n\u8f68\u8ff9\u5171\u4eab\n\n\n\n\n\n\n";

	/**
	 * Each field from here down is static final with no initializer, so Java requires it to be
	 * assigned exactly once during class initialization. Final fixes only the reference: these
	 * maps, lists and arrays can still be changed by any caller. A lookup of an absent key returns
	 * null, which throws NullPointerException if unboxed to int.
	 */
	public static final Map<Integer, Integer> MESSAGE_TYPE_TO_ICON_MAPPING;
	public static final List<String> MAIN_SCREEN_MODEL_ARRAY;
	public static Map<String, Integer> Model_Icon_Mapping;
	public static final String[] DiseaseTypeNameArray;
	public static final String[][] DiseaseChildTypeNameArray;
	public static final String[] tufaTypeNameArray;
	public static final String[][] tufaChildTypeNameArray;
	public static Map<String, Integer> Disease_Type_Icon_Map;
	public static final String[][] Sys_Model_Child_Name_Array;
	public static final String[] init_ModelName_orgtype;
	public static final String[][] init_ModelName_array;

	/* 当前登录用户的模块、权限和用户信息 */
	public static List<NameValuePair> Current_User_Model_Info_List;
	/**
	 * These start as null and are shared by every caller in the process. Code that reads them
	 * before they are assigned gets null. Assigning them replaces the value for every reader at
	 * once.
	 */
	public static Map<String, RightInfo> Current_User_Right_List;
	public static UserInfo Current_User_Info;

	/**
	 * Like the fields above, these must be assigned once during class initialization. Values are
	 * typed Object, so every reader must cast, and a wrong type fails only at run time with
	 * ClassCastException.
	 */
	public static final List<HashMap<String, Object>> ModelName_FragmentList;
	public static final List<HashMap<String, Object>> ModelName_FragmentList_Deprecated;
	public static final HashMap<String, Object> tongji_view_toHome_Mapping;
	public static final HashMap<String, Object> map_Typetp_Icon_Mapping;
	public static final HashMap<String, Object> map_default_home_model_Mapping;
	
}
