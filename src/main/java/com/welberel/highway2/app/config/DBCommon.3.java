package com.welberel.highway2.app.config;

/**
 *@description
 *该类储存数据库相关的所有常量设置
 *主要包括：
 *登录模块、任务模块、病害列表、病害登记、病害查询、巡查查询、基本档案信息等模块有关的常量信息
 *
 */
public class DBCommon {

    //GPS定位
    public static final String GPS_TABLE_NAME = "sys_CoordinatesStake";

    //通用记录主键
    public static final String RECORD_ID = "_id";

    //模块信息主表有关的常量定义开始#################################################

    /** 主表名称 */
    public static final String MODEL_TABLE_NAME = "T_Sys_Module";

    /**
     * This is the same value as RECORD_ID. Every table in this class keys on "_id", so code
     * written against RECORD_ID reads this key too.
     */
    public static final String MODEL_ID = "_id"; //主键，默认自增长
    /**
     * ModuleID is also the value of GROUP_MODEL_MAPPED_ID and RIGHTS_MODEL_MAPPED_ID in the group
     * and user power tables. Renaming it here alone leaves those two mappings using the old name.
     */
    public static final String MODEL_INFO_ID = "ModuleID";	//模块ID
    public static final String MODEL_PARENT_ID = "ParentMID";	// 父模块ID
    public static final String MODEL_NAME = "ModuleName";		// 名称
    /**
     * Note and Notes differ by one letter and are two separate columns of T_Sys_Module. Notes is
     * also the name ROAD_NOTES uses in T_Sys_RoadInfo.
     */
    public static final String MODEL_DISCRIPTION = "Note";	// 名称描述
    public static final String MODEL_NOTES = "Notes";		// 备注文字

    //以下设置模块名称开始 **************************************************************************

    //模块名称列
    public static final String MODEL_NAME_SYSTEM_SETTING = "系统设置";

    /**
     * These constants hold module name text, not column names. String equality is exact, so
     * changing one character gives a name that no longer equals the old one.
     */
    public static final String MODEL_NAME_ROAD_CHECKING = "桥隧涵检查";
    public static final String MODEL_NAME_BRIDGE_CHECKING_RECORD = "桥梁检查记录";
    public static final String MODEL_NAME_TUNNEL_CHECKING_RECORD = "隧道检查记录";
    public static final String MODEL_NAME_CULVERT_CHECKING_RECORD = "涵洞检查记录";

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
     * Each evaluation name starts with an index abbreviation and a hyphen. The three PCI entries
     * all start with "PCI-", so the text before the hyphen does not pick out one module; only the
     * whole string does.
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
    /**
     * Unlike the names above it, this one has no abbreviation and hyphen prefix.
     */
    public static final String MODEL_NAME_ROAD_CHECK_QULITY_EVALUATION = "质量评定";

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
     * Except for UserPowerID, the user power columns repeat the group power names exactly:
     * ModuleID, Sel, Ad, Ed and Del. If either table's columns change, change both sets together.
     */
    public static final String RIGHTS_INFO_ID = "UserPowerID";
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
    /**
     * No table name constant is defined with these task columns. TASK_ID and TASK_ORGAN_ID reuse
     * the shared names "_id" and "OrganID".
     */
    public static final String TASK_PROJECT_NAME = "XMName";
    public static final String TASK_ORDER_TIME = "XDSJ";
    public static final String TASK_CONSTRUCTION_UNIT = "SGUnit"; //施工单位
    public static final String TASK_UPLOAD_STATE = "UploadState";
    public static final String TASK_ID = "_id";
    public static final String TASK_ORGAN_ID = "OrganID";

    /**
     * TaskID is a different column from TASK_INFO_ID ("RWDID"), and one cannot be used in place of
     * the other.
     */
    public static final String OA_TASK_INFO_ID = "TaskID";

    //巡查动态
    public static final String ROAD_DYNAMIC_TABLE_NAME = "T_Project_LKDT";
    //巡查动态数据ID
    public static final String ROAD_DYNAMIC_INFO_ID = "ID";
    /**
     * OrganID, UserID, OrganName, UserName and RoadID are the same column names used by other
     * tables in this class. Each table still has its own constant, so changing one table's name
     * does not affect the others.
     */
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
     * Only three columns of this table are defined here with its name.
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
     * This table has two separate keys. "ID" holds the record ID and "_id" holds the record
     * number, and each has its own display label.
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
}
