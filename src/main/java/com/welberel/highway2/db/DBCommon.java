/*
 * Holds the local SQL schema and constants: table and column names, CREATE TABLE and delete-all
 * statements built by concatenation, date patterns, Chinese text, and maps from message types,
 * module names and disease types to Android resource ids. Two registries at the end map a
 * lower-cased table name to its business-object class and to its CREATE statement, so code holding
 * only a table name can find both. Static fields are set in textual order on first use of the
 * class, and several blocks read lists built by earlier ones, so that order must hold. Three
 * mutable static Current_User_* fields carry session data that other code assigns.
 */
package com.welberel.highway2.db;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.BridgeCheckingInfo;
import com.welberel.highway2.bo.BridgeDefectInfo;
import com.welberel.highway2.bo.CoordinatesStake;
import com.welberel.highway2.bo.CulvertOftenCheck;
import com.welberel.highway2.bo.DiseaseInfo;
import com.welberel.highway2.bo.InsCons_Detail;
import com.welberel.highway2.bo.InsCons_Main;
import com.welberel.highway2.bo.InsRoad_Detail;
import com.welberel.highway2.bo.InsRoad_Main;
import com.welberel.highway2.bo.InsService_Detail;
import com.welberel.highway2.bo.InsService_Main;
import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.ReplyConstructInfo;
import com.welberel.highway2.bo.ReplyEmpInfo;
import com.welberel.highway2.bo.ReplyInfo;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.bo.StructureThingNew;
import com.welberel.highway2.bo.TLKX;
import com.welberel.highway2.bo.TLQfsj;
import com.welberel.highway2.bo.TaskInfo;
import com.welberel.highway2.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.bo.TunnelCheckingInfo;
import com.welberel.highway2.bo.UserWorkingRecord;
import com.welberel.highway2.bo.WorkNoteInfo;
import com.welberel.highway2.bo.XxHuifu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Every member is static, so the class works as a namespace and needs no instance. Most String and
 * int members are compile-time constants, and Java copies their values into the classes that read
 * them when those classes are compiled. Changing one here therefore means rebuilding every class
 * that reads it, or those classes keep the old text.
 */
public class DBCommon {

    /**
     * DATABASE_NAME and VERSION identify the database itself. Nothing in this class ties VERSION
     * to the CREATE statements below, so editing a statement leaves VERSION as it was unless it is
     * raised separately.
     */
    public static final String DATABASE_NAME = "highway";
    public static final int VERSION = 99;
    /**
     * MAX_SCREEN_COUNT is 8, the same as the number of names added to MAIN_SCREEN_MODEL_ARRAY and
     * the eight indices 0 to 7 that Model_Icon_Mapping reads from it. The three are written
     * separately, so adding a ninth module name changes neither of the other two.
     */
    public static final int MAX_SCREEN_COUNT = 8;

    /**
     * DATE_FORMAT gives eight digits with no separators, and DATE_FORMAT_YYYY_MM_DD gives
     * zero-padded fields with hyphens. For four-digit years, strings in either form sort in
     * calendar order, which matters because the tables below keep dates in text columns and any
     * ORDER BY on them compares strings.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * Read as a java.text.SimpleDateFormat pattern, the trailing 00 contains no pattern letters,
     * so it is copied as literal text. A time of 14:05:37 formats as 14:05:00, dropping the
     * seconds, and parsing requires the input to end in :00. DATE_TIME_FORMAT_1 keeps the real
     * seconds through ss.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:00";
    public static final String DATE_TIME_FORMAT_1 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Most tables below share one layout: an _id integer primary key with autoincrement, filled in
     * on insert when left out, plus a separate text identifier such as UserID declared not null.
     * An insert that omits that identifier is rejected. _id is also the key column name Android's
     * cursor adapters require.
     */
    public static final String USER_ID = "_id";
    public static final String USER_INFO_ID = "UserID";
    public static final String USER_NAME = "UserName";
    public static final String USER_OP_NAME = "OperaterName";
    public static final String USER_PASSWORD = "PassWord";
    public static final String USER_CREATE_TIME = "CreateTime";
    public static final String USER_ORGAN_ID = "OrganID";
    public static final String USER_PHONE = "Phone";
    public static final String USER_NOTE = "Notes";

    public static final String USER_INFO_TABLE_NAME = "T_User_infor";
    /**
     * The statement is assembled from the column constants, so renaming a constant changes the
     * column only in tables created afterwards, and an existing T_User_infor keeps its old column.
     * There is no IF NOT EXISTS, so running it where the table already exists fails. The table
     * name is a literal rather than USER_INFO_TABLE_NAME, so the two stay equal only by hand.
     */
    public static final String CREATE_USER_TABLE =
            "create table T_User_infor ("
            + USER_ID + " integer primary key autoincrement,"
            + USER_INFO_ID + " text not null,"
            + USER_NAME + " text,"
            + USER_OP_NAME + " text,"
            + USER_PASSWORD + " text,"
            + USER_CREATE_TIME + " text,"
            + USER_ORGAN_ID + " text,"
            + USER_PHONE + " text,"
            + USER_NOTE + " text);";
    /**
     * A delete with no WHERE clause removes every row but keeps the table and its columns. With
     * AUTOINCREMENT, SQLite does not reuse keys after such a delete: if the highest _id was 40,
     * the next insert after clearing still gets 41, not 1.
     */
    public static final String Clear_USER_TABLE =
    	    "delete from " + USER_INFO_TABLE_NAME;
    
    /**
     * ENTITY_INFO_ID uses OrganID, the same column name as USER_ORGAN_ID, ROAD_ORGAN_ID,
     * WC_ORGAN_ID, DR_OrganID, TASK_ORGAN_ID, NOTIFY_ORG_ID and RC_ORGAN_ID. A query can therefore
     * match rows across these tables on equal OrganID text.
     */
    public static final String ENTITY_ID = "_id";
    public static final String ENTITY_INFO_ID = "OrganID";
    public static final String ENTITY_NAME = "OrganName";
    public static final String ENTITY_UP_ORGAN_ID = "UpOrganID";
    public static final String ENTITY_ORGAN_LEVEL = "OrganLevel";
    public static final String ENTITY_JG_ADDRESS = "JGAddress";
    public static final String ENTITY_CONTACT = "LXR";
    public static final String ENTITY_CONTACT_PHONE = "LXTel";
    public static final String ENTITY_MANAGER = "JGFZR";
    public static final String ENTITY_CODE = "JGCode";
    public static final String ENTITY_TYPE = "OrgType";
    public static final String ENTITY_ORG_STRUC_CODE = "OrgStrucCode";
    public static final String ENTITY_NOTES = "Notes";

    public static final String ENTITY_TABLE_NAME = "T_Sys_organ";
    /**
     * The statement is registered in TableName_CreateSQL_Mapping under t_sys_organ, the
     * lower-cased table name. Rows of the same table map to EntityInfo in
     * TableName_ObjectClass_Mapping, so renaming the table means updating both registries as well
     * as this literal.
     */
    public static final String CREATE_ENTITY_TABLE =
            "create table T_Sys_organ ("
            + ENTITY_ID + " integer primary key autoincrement,"
            + ENTITY_INFO_ID + " text not null,"
            + ENTITY_NAME + " text,"
            + ENTITY_UP_ORGAN_ID + " text,"
            + ENTITY_ORGAN_LEVEL + " text,"
            + ENTITY_JG_ADDRESS + " text,"
            + ENTITY_CONTACT + " text,"
            + ENTITY_CONTACT_PHONE + " text,"
            + ENTITY_MANAGER + " text,"
            + ENTITY_CODE + " text,"
            + ENTITY_TYPE + " text,"
            + ENTITY_ORG_STRUC_CODE + " text,"
            + ENTITY_NOTES + " text);";
    public static final String Clear_ENTITY_TABLE =
            "delete from " + ENTITY_TABLE_NAME;

    /**
     * MODEL_NOTES (Notes) and MODEL_DISCRIPTION (Note) differ by one letter, yet
     * CREATE_MODEL_TABLE makes them two separate columns. A value written under one is not visible
     * under the other.
     */
    public static final String MODEL_ID = "_id";
    public static final String MODEL_INFO_ID = "ModuleID";
    public static final String MODEL_NAME = "ModuleName";
    public static final String MODEL_NOTES = "Notes";
    public static final String MODEL_DISCRIPTION = "Note";
    public static final String MODEL_PARENT_ID = "ParentMID";

    public static final String MODEL_TABLE_NAME = "T_Sys_Module";
    public static final String CREATE_MODEL_TABLE =
            "create table T_Sys_Module ("
            + MODEL_ID + " integer primary key autoincrement,"
            + MODEL_INFO_ID + " text not null,"
            + MODEL_NAME + " text,"
            + MODEL_NOTES + " text,"
            + MODEL_DISCRIPTION + " text,"
            + MODEL_PARENT_ID + " text);";
    public static final String Clear_MODEL_TABLE =
            "delete from " + MODEL_TABLE_NAME;

    /**
     * A rights row ties UserID to ModuleID and keeps four flags named Ad, Ed, Del and Sel.
     * GROUP_RIGHTS_* below uses the same four flag names but keys on OrganID, so code that reads
     * the flags can serve both tables once it picks the key column.
     */
    public static final String RIGHTS_ID = "_id";
    
    public static final String RIGHTS_USER_MAPPED_USER_ID = "UserID";
    public static final String RIGHTS_MODEL_MAPPED_ID = "ModuleID";
    public static final String RIGHTS_ADD = "Ad";
    public static final String RIGHTS_EDIT = "Ed";
    public static final String RIGHTS_DELETE = "Del";
    public static final String RIGHTS_SELECT = "Sel";
    public static final String RIGHTS_INFO_ID = "UserPowerID";
    
    public static final String RIGHTS_TABLE_NAME = "T_Sys_UserPower";
    /**
     * The flag columns are declared boolean, a type name SQLite does not have, so they get numeric
     * affinity. Values written as 1 and 0 come back as integers, not Java booleans. Columns are
     * created in a different order from the constants above, with UserPowerID second and the two
     * mapping columns last, which matters to any code that reads a row by column index.
     */
    public static final String CREATE_RIGHTS_TABLE =
            "create table T_Sys_UserPower ("
            + RIGHTS_ID + " integer primary key autoincrement,"
            + RIGHTS_INFO_ID + " text not null,"
            + RIGHTS_ADD + " boolean,"
            + RIGHTS_EDIT + " boolean,"
            + RIGHTS_DELETE + " boolean,"
            + RIGHTS_SELECT + " boolean,"
            + RIGHTS_MODEL_MAPPED_ID + " text,"
            + RIGHTS_USER_MAPPED_USER_ID + " text);";
    public static final String Clear_RIGHTS_TABLE =
            "delete from " + RIGHTS_TABLE_NAME;
    
    public static final String GROUP_RIGHTS_ID = "_id";
    public static final String GROUP_ORGAN_MAPPED_ID = "OrganID";
    public static final String GROUP_MODEL_MAPPED_ID = "ModuleID";
    public static final String GROUP_RIGHTS_ADD = "Ad";
    public static final String GROUP_RIGHTS_EDIT = "Ed";
    public static final String GROUP_RIGHTS_DELETE = "Del";
    public static final String GROUP_RIGHTS_SELECT = "Sel";
    public static final String GROUP_RIGHTS_INFO_ID = "GroupPowerID";
    
    public static final String GROUP_RIGHTS_TABLE_NAME = "T_Sys_GroupPower";
    /**
     * Same shape as CREATE_RIGHTS_TABLE, with GroupPowerID and OrganID in place of UserPowerID and
     * UserID. It is registered under t_sys_grouppower, with UserGroupRightInfo as its row class.
     */
    public static final String CREATE_GROUP_RIGHTS_TABLE =
            "create table T_Sys_GroupPower ("
            + GROUP_RIGHTS_ID + " integer primary key autoincrement,"
            + GROUP_RIGHTS_INFO_ID + " text not null,"
            + GROUP_RIGHTS_ADD + " boolean,"
            + GROUP_RIGHTS_EDIT + " boolean,"
            + GROUP_RIGHTS_DELETE + " boolean,"
            + GROUP_RIGHTS_SELECT + " boolean,"
            + GROUP_MODEL_MAPPED_ID + " text,"
            + GROUP_ORGAN_MAPPED_ID + " text);";
    public static final String Clear_GROUP_RIGHTS_TABLE =
            "delete from " + GROUP_RIGHTS_TABLE_NAME;

    /**
     * StartLocation and EndLocation are created as real, so they compare as numbers. A road from
     * 9.5 to 30 correctly contains 20, whereas a text comparison would place "9.5" after "20".
     * CREATE_ROAD_INFO_TABLE also adds an OrganName column with no constant, so code must refer to
     * it by its literal name.
     */
    public static final String ROAD_ID = "_id";
    public static final String ROAD_INFO_ID = "RoadID";
    public static final String ROAD_NAME = "RoadName";
    public static final String ROAD_START_LOCATION = "StartLocation";
    public static final String ROAD_END_LOCATION = "EndLocation";
    public static final String ROAD_CODE = "RoadCode";
    public static final String ROAD_START_NAME = "StartName";
    public static final String ROAD_END_NAME = "EndName";
    public static final String ROAD_BELONG_CITY = "BelongCity";
    public static final String ROAD_ORGAN_ID = "OrganID";
    public static final String ROAD_NOTES = "Notes";
    
    public static final String ROAD_INFO_TABLE_NAME = "T_Sys_RoadInfo";
    public static final String CREATE_ROAD_INFO_TABLE =
            "create table T_Sys_RoadInfo ("
            + ROAD_ID + " integer primary key autoincrement,"
            + ROAD_INFO_ID + " text not null,"
            + ROAD_NAME + " text,"
            + ROAD_START_LOCATION + " real,"
            + ROAD_END_LOCATION + " real,"
            + ROAD_CODE + " text,"
            + ROAD_START_NAME + " text,"
            + ROAD_END_NAME + " text,"
            + ROAD_BELONG_CITY + " text,"
            + ROAD_ORGAN_ID + " text,"
            + ROAD_NOTES + " text,"
            + "OrganName" + " text);";
    public static final String Clear_ROAD_INFO_TABLE =
            "delete from " + ROAD_INFO_TABLE_NAME;

     /* --------------------- Start work screen modules relative parts -------------------- */

    public static final String RECORD_ID = "_id";

     // Work Log module relative settings
    public static final String WORK_LOG_ID = "_id";
    /**
     * A work log row pairs a WorkNotesID with a type, a RecordDate string, the recording person,
     * the content and a UserID. RecordDate is also the column name UT_CREATE_DATE uses in the
     * tracing table.
     */
    public static final String WORK_LOG_INFO_ID = "WorkNotesID";
    public static final String WORK_LOG_TYPE = "NoteType";
    public static final String WORK_LOG_DATE = "RecordDate";
    public static final String WORK_LOG_PERSON = "RecordPreson";
    public static final String WORK_LOG_CONTENT = "Content";
    public static final String WORK_LOG_USER_ID = "UserID";

    public static final String WORK_LOG_TABLE_NAME = "T_Worknotes_1";
    /**
     * Creates T_Worknotes_1, which is registered in both maps under t_worknotes_1 with WorkLogInfo
     * as its row class.
     */
    public static final String CREATE_WORK_LOG_TABLE =
            "create table T_Worknotes_1 ("
            + WORK_LOG_ID + " integer primary key autoincrement,"
            + WORK_LOG_INFO_ID + " text not null,"
            + WORK_LOG_TYPE + " text,"
            + WORK_LOG_DATE + " text,"
            + WORK_LOG_PERSON + " text,"
            + WORK_LOG_CONTENT + " text,"
            + WORK_LOG_USER_ID + " text);";
    public static final String Clear_WORK_LOG_TABLE =
            "delete from " + WORK_LOG_TABLE_NAME;
    
    
     // User Tracing Board module relative settings
    public static final String UT_ID = "_id";
    /**
     * Tracing rows keep longitude and latitude as real numbers, and FID is the same column name
     * UW_CAR_ID uses in T_CDS_CQB. Unlike most identifiers here, ID is not declared not null, so
     * rows without it are accepted.
     */
    public static final String UT_INFO_ID = "ID";
    public static final String UT_WORKING_ID = "FID";
    public static final String UT_LONGITUDE = "NumLongitude";
    public static final String UT_LATITUDE = "NumLatitude";
    public static final String UT_CREATE_DATE = "RecordDate";
    
    public static final String USER_TRACING_TABLE_NAME = "T_CDS_YXGJB";
    /**
     * The statement ends with an UploadState integer column that has no constant and no DEFAULT,
     * so rows inserted without it hold NULL, not 0. A query for UploadState = 0 will not match
     * those rows. TableName_CreateSQL_Mapping has no entry for this table.
     */
    public static final String CREATE_USER_TRACING_RECORD_TABLE =
        "create table " + USER_TRACING_TABLE_NAME + " ("
        + UT_ID + " integer primary key autoincrement,"
        + UT_INFO_ID + " text,"
        + UT_WORKING_ID + " text,"
        + UT_CREATE_DATE + " text,"
        + UT_LONGITUDE + " real,"
        + UT_LATITUDE + " real,"
        + "UploadState integer);";
    public static final String Clear_USER_TRACING_RECORD_TABLE =
        "delete from " + USER_TRACING_TABLE_NAME;

     // Watering Car module relative settings
    public static final String WC_ID = "_id";
    /**
     * WC_YNX is the only integer column of the watering car table, and the other data columns are
     * text. Ordering by any of those other columns is therefore a string ordering, where "10"
     * sorts before "9".
     */
    public static final String WC_INFO_ID = "ID";
    public static final String WC_NUM_ID = "SSCNumber";
    public static final String WC_BH_ID = "SSCBH";
    public static final String WC_SCRQ_ID = "SSCSCRQ";
    public static final String WC_MS_ID = "SSCMS";
    public static final String WC_USER_ID = "UserID";
    public static final String WC_ORGAN_ID = "OrganID";
    public static final String WC_YNX = "SSCSYNX";
    public static final String WC_STATE = "SSCState";

    public static final String WATERING_CAR_TABLE_NAME = "T_CDS_SSCManage";
    /**
     * Registered in TableName_ObjectClass_Mapping as t_cds_sscmanage with WateringCarInfo, but not
     * in TableName_CreateSQL_Mapping. Looking up its CREATE statement by table name returns null,
     * so this constant must be used directly.
     */
    public static final String CREATE_WATERING_CAR_RECORD_TABLE =
            "create table " + WATERING_CAR_TABLE_NAME + " ("
            + WC_ID + " integer primary key autoincrement,"
            + WC_INFO_ID + " text,"
            + WC_NUM_ID + " text,"
            + WC_BH_ID + " text,"
            + WC_SCRQ_ID + " text,"
            + WC_MS_ID + " text,"
            + WC_USER_ID + " text,"
            + WC_YNX + " integer,"
            + WC_STATE + " text,"
            + WC_ORGAN_ID + " text);";
    public static final String Clear_WATERING_CAR_RECORD_TABLE =
            "delete from " + WATERING_CAR_TABLE_NAME;

     // User Working Record module relative settings
    public static final String UW_ID = "_id";
    /**
     * LC is declared float, which SQLite stores with real affinity. StartDate and EndDate are
     * plain text, so they carry whatever format the writer used, such as one of the date patterns
     * above.
     */
    public static final String UW_INFO_ID = "ID";
    public static final String UW_CAR_ID = "FID";
    public static final String UW_START_DATE = "StartDate";
    public static final String UW_END_DATE = "EndDate";
    public static final String UW_USER_ID = "UserID";
    public static final String UW_LC = "LC";
    public static final String UW_NOTES = "Notes";

    public static final String USER_WORKING_TABLE_NAME = "T_CDS_CQB";
    /**
     * Like the tracing table, this one ends with an UploadState integer that has no constant and
     * no default, so it is NULL until set. It is registered under t_cds_cqb with UserWorkingRecord
     * but has no entry in TableName_CreateSQL_Mapping.
     */
    public static final String CREATE_USER_WORKING_RECORD_TABLE =
            "create table " + USER_WORKING_TABLE_NAME + " ("
            + UW_ID + " integer primary key autoincrement,"
            + UW_INFO_ID + " text,"
            + UW_START_DATE + " text,"
            + UW_END_DATE + " text,"
            + UW_USER_ID + " text,"
            + UW_LC + " float,"
            + UW_CAR_ID + " text,"
            + UW_NOTES + " text,"
            + "UploadState integer);";
    public static final String Clear_USER_WORKING_RECORD_TABLE =
            "delete from " + USER_WORKING_TABLE_NAME;

    /* --------------------- Start task screen modules relative parts -------------------- */

    public static final String UNHANDLE_TASK_ID = "_id";
    /**
     * TaskType is the integer column of this task table. TaskID here has the same column name as
     * OA_TASK_INFO_ID, so rows of OA_Task and Pro_hmpcs_MyTaskInfor can be matched on equal TaskID
     * text.
     */
    public static final String UNHANDLE_TASK_INFO_ID = "TaskInforID";
    public static final String UNHANDLE_TASK_TYPE = "TaskType";
    public static final String UNHANDLE_TASK_EXTERNAL_KEY_ID = "TaskID";
    public static final String UNHANDLE_TASK_TYPE_NAME = "TaskTypeName";
    public static final String UNHANDLE_TASK_TITLE = "TaskTitle";
    public static final String UNHANDLE_TASK_CONTENT = "TaskContent";
    public static final String UNHANDLE_TASK_FROM = "TaskForm";
    public static final String UNHANDLE_TASK_USER_ID = "UserID";
    public static final String UNHANDLE_TASK_DATE = "TaskDate";
    
    public static final String UNHANDLE_TASK_TABLE_NAME = "Pro_hmpcs_MyTaskInfor";
    /**
     * TaskInforID is the required identifier, and everything except TaskType is text. The table is
     * registered under pro_hmpcs_mytaskinfor in both maps, with UnhandleTaskInfo as its row class.
     */
    public static final String CREATE_UNHANDLE_TASK_TABLE =
            "create table Pro_hmpcs_MyTaskInfor ("
            + UNHANDLE_TASK_ID + " integer primary key autoincrement,"
            + UNHANDLE_TASK_INFO_ID + " text not null,"
            + UNHANDLE_TASK_EXTERNAL_KEY_ID + " text,"
            + UNHANDLE_TASK_TYPE + " integer,"
            + UNHANDLE_TASK_TYPE_NAME + " text,"
            + UNHANDLE_TASK_TITLE + " text,"
            + UNHANDLE_TASK_CONTENT + " text,"
            + UNHANDLE_TASK_FROM + " text,"
            + UNHANDLE_TASK_USER_ID + " text,"
            + UNHANDLE_TASK_DATE + " text);";
    public static final String Clear_UNHANDLE_TASK_TABLE =
            "delete from " + UNHANDLE_TASK_TABLE_NAME;

    public static final String OA_TASK_INFO_ID = "TaskID";
    public static final String OA_TASK_TABLE_NAME = "OA_Task";
    
    /**
     * Six Chinese strings, at valid indices 0 to 5. Their count matches the six message-type keys
     * 100 to 105 in MESSAGE_TYPE_TO_ICON_MAPPING.
     */
    public static String[] ROAD_DYNAMIC_INFO_TYPE_ARRAY = {
        "未巡查天数", "已巡查未下单病害",
            "已巡查未下单灾害", "已下单未处理任务单",
            "正在维修任务单", "已完成任务单"
    };
    
    /**
     * TASK_ORDER_TIME, TASK_PROJECT_NAME, TASK_CONSTRUCTION_UNIT and TASK_ORGAN_ID name columns
     * that CREATE_TASK_REPLY_TABLE does not create. TASK_INFO_ID has the same value, RWDID, as
     * WXRWD_MASTER_INFO_ID, which is the constant the statement actually concatenates.
     */
    public static final String TASK_ID = "_id";
    public static final String TASK_INFO_ID = "RWDID";
    public static final String TASK_ORDER_TIME = "XDSJ";
    public static final String TASK_PROJECT_NAME = "XMName";
    public static final String TASK_CONSTRUCTION_UNIT = "SGUnit";
    public static final String TASK_ORGAN_ID = "OrganID";
    
    /**
     * WXRWD_MASTER_TABLE_NAME and TASK_REPLY_TABLE_NAME hold the same text and so name one table.
     * The CREATE statement below hardcodes that name rather than using either constant.
     */
    public static final String WXRWD_MASTER_TABLE_NAME = "T_Project_WXRWD_Master";
    public static final String WXRWD_MASTER_INFO_ID = "RWDID";
    public static final String TASK_REPLY_JLDWHZ = "JLDWHZ";
    public static final String TASK_REPLY_SGDHZ = "SGDHZ";
    public static final String TASK_REPLY_TIME = "Time";
    public static final String TASK_UPLOAD_STATE = "UploadState";
    
    public static final String TASK_REPLY_TABLE_NAME = "T_Project_WXRWD_Master";
    /**
     * Creates T_Project_WXRWD_Master with RWDID required and UploadState as its one integer
     * column. It is registered under t_project_wxrwd_master, with TaskReplyInfo as its row class
     * and this string as its CREATE statement.
     */
    public static final String CREATE_TASK_REPLY_TABLE =
            "create table T_Project_WXRWD_Master ("
            + TASK_ID + " integer primary key autoincrement,"
            + WXRWD_MASTER_INFO_ID + " text not null,"
            + TASK_REPLY_JLDWHZ + " text,"
            + TASK_REPLY_SGDHZ + " text,"
            + TASK_UPLOAD_STATE + " integer,"
            + TASK_REPLY_TIME + " text);";
    public static final String Clear_TASK_REPLY_TABLE =
            "delete from " + TASK_REPLY_TABLE_NAME;
    
    /**
     * Three Chinese strings, at indices 0 to 2. Their count matches the message-type keys 200 to
     * 202 in MESSAGE_TYPE_TO_ICON_MAPPING.
     */
    public static String[] MAINTENANCE_DYNAMIC_INFO_TYPE_ARRAY = {
        "正在维修", "将要维修", "完成维修"
    };
    
    /* --------------------- Start modeul screen modules relative parts -------------------- */

     public static final String DR_ID = "_id";
     /**
      * All four of Longitude, Latitude, NumLongitude and NumLatitude are created as text here,
      * unlike the real coordinate columns of T_CDS_YXGJB and sys_CoordinatesStake. Comparisons on
      * them are string comparisons: "9.5" sorts after "10.2" because the character 9 follows 1.
      */
     public static final String DR_BHDJID = "BHDJID";
     public static final String DR_BHBH = "BHBH";
     public static final String DR_DJPerson = "DJPerson";
     public static final String DR_StartLocation = "StartLocation";
     public static final String DR_DJDatetime = "DJDatetime";
     public static final String DR_BHType = "BHType";
     public static final String DR_BHName = "BHName";
     public static final String DR_LXDirection = "LXDirection";
     public static final String DR_BHPosition = "BHPosition";
     public static final String DR_Unit = "Unit";
     public static final String DR_BHNumber = "BHNumber";
     public static final String DR_BHDegree = "BHDegree";
     public static final String DR_BHNote = "BHNote";
     public static final String DR_BHJGW = "BHJGW";
     public static final String DR_BHDJ = "BHDJ";
     public static final String DR_BHXCYY = "BHXCYY";
     public static final String DR_Notes = "Notes";
     public static final String DR_RoadID = "RoadID";
     public static final String DR_LXName = "LXName";
     public static final String DR_CFWXBS = "CFWXBS";
     public static final String DR_ORBHBS = "ORBHBS";
     public static final String DR_XDZTBS = "XDZTBS";
     public static final String DR_WXZTBS = "WXZTBS";
     public static final String DR_BXDate = "BXDate";
     public static final String DR_RWDID = "RWDID";
     public static final String DR_OrganID = "OrganID";
     public static final String DR_ZBID = "ZBID";
     public static final String DR_TYWXCLMXBZBID = "TYWXCLMXBZBID";
     public static final String DR_CHK = "CHK";
     public static final String DR_IsAccidental = "IsAccidental";
     public static final String DR_OrgStrucCode = "OrgStrucCode";
     public static final String DR_BHLYBS ="BHLYBS";
     public static final String DR_HappeningTime ="HappeningTime";
     public static final String DR_ReportedTime ="ReportedTime";
     public static final String DR_Reported ="Reported";
     public static final String DR_Longitude="Longitude";
     public static final String DR_Latitude ="Latitude";
     public static final String DR_NumLongitude ="NumLongitude";
     public static final String DR_NumLatitude ="NumLatitude";
     public static final String DR_IsRWDbg ="IsRWDbg";
     public static final String DR_OriginalDJPerson ="OriginalDJPerson";
     public static final String DR_CFDJ ="CFDJ";
     
     public static final String DISASTER_RESCUE_TABLE_NAME = "T_Project_BHDJ_1";
     /**
      * Types are mixed: CFWXBS, BHLYBS, CHK, IsAccidental, IsRWDbg, CFDJ and BHNumber are integer,
      * while ORBHBS, XDZTBS and WXZTBS are text. Only BHDJID is not null. The table is registered
      * under t_project_bhdj_1 with DisasterRescueInfo, whereas T_Project_BHDJ without the suffix
      * is a separate key mapped to DiseaseInfo.
      */
     public static final String CREATE_DISASTER_RESCUE_TABLE =
             "create table " + DISASTER_RESCUE_TABLE_NAME + " ("
             + DR_ID + " integer primary key autoincrement,"
             + DR_BHDJID + " text not null,"
             + DR_BHBH + " text,"
             + DR_DJPerson + " text,"
             + DR_StartLocation + " real,"
             + DR_DJDatetime + " text,"
             + DR_BHType + " text,"
             + DR_BHName + " text,"
             + DR_LXDirection + " text,"
             + DR_BHPosition + " text,"
             + DR_Unit + " text,"
             + DR_BHNumber + " integer,"
             + DR_BHDegree + " text,"
             + DR_BHNote + " text,"
             + DR_BHJGW + " text,"
             + DR_BHDJ + " text,"
             + DR_BHXCYY + " text,"
             + DR_Notes + " text,"
             + DR_RoadID + " text,"
             + DR_LXName + " text,"
             + DR_CFWXBS + " integer,"
             + DR_ORBHBS + " text,"
             + DR_XDZTBS + " text,"
             + DR_WXZTBS + " text,"
             + DR_BXDate + " text,"
             + DR_RWDID + " text,"
             + DR_OrganID +" text,"
             + DR_ZBID + " text,"
             + DR_TYWXCLMXBZBID + " text,"
             + DR_CHK + " integer,"
             + DR_IsAccidental + " integer,"
             + DR_OrgStrucCode + " text,"
             + DR_BHLYBS +" integer,"
             + DR_HappeningTime +" text,"
             + DR_ReportedTime + " text,"
             + DR_Reported + " text,"
             + DR_Longitude + " text,"
             + DR_Latitude + " text,"
             + DR_NumLongitude + " text,"
             + DR_NumLatitude +" text,"
             + DR_IsRWDbg + " integer,"
             + DR_OriginalDJPerson + " text,"
             + DR_CFDJ + " integer);";
     public static final String Clear_DISASTER_RESCUE_TABLE =
             "delete from " + DISASTER_RESCUE_TABLE_NAME;

     /**
      * Only BHTypeName is required, and BHParentTypeId is a nullable integer.
      * TableName_CreateSQL_Mapping has no entry for T_Project_BH_Type, so it is created through
      * CREATE_DISEASE_TYPE_TABLE itself.
      */
     public static final String DSS_TYPE_ID = "_id";
     public static final String DSS_TYPE_NAME = "BHTypeName";
     public static final String DSS_PARENT_TYPE_ID = "BHParentTypeId";

     public static final String DISEASE_TYPE_TABLE_NAME = "T_Project_BH_Type";
     public static final String CREATE_DISEASE_TYPE_TABLE =
             "create table " + DISEASE_TYPE_TABLE_NAME + " ("
             + DSS_TYPE_ID + " integer primary key autoincrement,"
             + DSS_TYPE_NAME + " text not null,"
             + DSS_PARENT_TYPE_ID + " integer);";
     public static final String Clear_DISEASE_TYPE_TABLE =
             "delete from " + DISEASE_TYPE_TABLE_NAME;

     /**
      * These are the column names for T_JSXX_DLJSDT. Each has a *_TEXT twin below holding Chinese
      * text for the same column, paired only by naming, so a new column needs both constants added
      * by hand.
      */
     public static final String ROAD_DYNAMIC_MSG_ID = "_id";
     public static final String ROAD_DYNAMIC_MSG_INFO_ID = "DLJSDTID";
     public static final String ROAD_DYNAMIC_MSG_TYPE = "Type";
     public static final String ROAD_DYNAMIC_MSG_TITLE = "DLJSDTName";
     public static final String ROAD_DYNAMIC_MSG_CONTENT = "Content";
     public static final String ROAD_DYNAMIC_MSG_USER_ID = "UserID";
     public static final String ROAD_DYNAMIC_MSG_ORGAN_NAME = "OrganName";
     public static final String ROAD_DYNAMIC_MSG_ORG_STRUC = "OrgStruc";

     /**
      * The _TEXT strings are plain values, not keys of any map in this class. Identical text
      * appears under several prefixes, for example the ID and INFO_ID text of the notice and
      * maintenance message groups.
      */
     public static final String ROAD_DYNAMIC_MSG_ID_TEXT = "记录序号";
     public static final String ROAD_DYNAMIC_MSG_INFO_ID_TEXT = "记录ID";
     public static final String ROAD_DYNAMIC_MSG_TYPE_TEXT = "类型";
     public static final String ROAD_DYNAMIC_MSG_TITLE_TEXT = "标题";
     public static final String ROAD_DYNAMIC_MSG_CONTENT_TEXT = "内容";
     public static final String ROAD_DYNAMIC_MSG_USER_ID_TEXT = "用户ID";
     public static final String ROAD_DYNAMIC_MSG_ORGAN_NAME_TEXT = "机构名称";
     public static final String ROAD_DYNAMIC_MSG_ORG_STRUC_TEXT = "机构代码";

     public static final String ROAD_DYNAMIC_MSG_TABLE_NAME = "T_JSXX_DLJSDT";
     /**
      * Registered in TableName_CreateSQL_Mapping under t_jsxx_dljsdt. Every data column is text,
      * Type included, so a Type of 10 sorts before a Type of 9.
      */
     public static final String CREATE_ROAD_DYNAMIC_MSG_TABLE =
             "create table " + ROAD_DYNAMIC_MSG_TABLE_NAME + " ("
             + ROAD_DYNAMIC_MSG_ID + " integer primary key autoincrement,"
             + ROAD_DYNAMIC_MSG_INFO_ID + " text not null,"
             + ROAD_DYNAMIC_MSG_TYPE + " text,"
             + ROAD_DYNAMIC_MSG_TITLE + " text,"
             + ROAD_DYNAMIC_MSG_CONTENT + " text,"
             + ROAD_DYNAMIC_MSG_USER_ID + " text,"
             + ROAD_DYNAMIC_MSG_ORGAN_NAME + " text,"
             + ROAD_DYNAMIC_MSG_ORG_STRUC + " text);";
     public static final String Clear_ROAD_DYNAMIC_MSG_TABLE =
             "delete from " + ROAD_DYNAMIC_MSG_TABLE_NAME;

     /**
      * These are the column names for T_Project_LKDT. This class holds no CREATE or delete
      * statement for that table.
      */
     public static final String ROAD_DYNAMIC_ID = "_id";
     public static final String ROAD_DYNAMIC_INFO_ID = "ID";
     public static final String ROAD_DYNAMIC_BT = "BT";
     public static final String ROAD_DYNAMIC_NR = "NR";
     public static final String ROAD_DYNAMIC_FBSJ = "FBSJ";
     public static final String ROAD_DYNAMIC_LXMC = "LXMC";
     public static final String ROAD_DYNAMIC_ROADID = "RoadID";
     public static final String ROAD_DYNAMIC_ZH = "ZH";
     public static final String ROAD_DYNAMIC_WZ = "WZ";
     public static final String ROAD_DYNAMIC_SHBS = "SHBS";
     public static final String ROAD_DYNAMIC_USERID = "UserID";
     public static final String ROAD_DYNAMIC_USERNAME = "UserName";
     public static final String ROAD_DYNAMIC_ORGANID = "OrganID";
     public static final String ROAD_DYNAMIC_ORGANNAME = "OrganName";
     public static final String ROAD_DYNAMIC_TABLE_NAME = "T_Project_LKDT";
    
     /**
      * A notice row carries two user pairs, UserID/UserName and RUserID/RUserName, plus OrganID,
      * OrganName and an OrganStruc code, all as text.
      */
     public static final String NOTIFY_ID = "_id";
     public static final String NOTIFY_INFO_ID = "NoticeID";
     public static final String NOTIFY_TITLE = "Title";
     public static final String NOTIFY_CONTENT = "Content";
     public static final String NOTIFY_PUBLISH_DATE = "CreateDate";
     public static final String NOTIFY_USER_NAME = "UserName";
     public static final String NOTIFY_USER_ID = "UserID";
     public static final String NOTIFY_RECEIVER_ID = "RUserID";
     public static final String NOTIFY_RECEIVER_NAME = "RUserName";
     public static final String NOTIFY_ORG_STRUC = "OrganStruc";
     public static final String NOTIFY_ORG_NAME = "OrganName";
     public static final String NOTIFY_ORG_ID = "OrganID";

     public static final String NOTIFY_ID_TEXT = "记录序号";
     public static final String NOTIFY_INFO_ID_TEXT = "记录ID";
     public static final String NOTIFY_TITLE_TEXT = "标题";
     public static final String NOTIFY_CONTENT_TEXT = "内容";
     public static final String NOTIFY_PUBLISH_DATE_TEXT = "发布时间";
     public static final String NOTIFY_USER_NAME_TEXT = "用户名称";
     public static final String NOTIFY_USER_ID_TEXT = "用户ID";
     public static final String NOTIFY_RECEIVER_ID_TEXT = "接收者ID";
     public static final String NOTIFY_RECEIVER_NAME_TEXT = "接收者名称";
     public static final String NOTIFY_ORG_STRUC_TEXT = "机构结构码";
     public static final String NOTIFY_ORG_NAME_TEXT = "机构名称";
     public static final String NOTIFY_ORG_ID_TEXT = "机构ID";

     public static final String NOTIFY_TABLE_NAME = "OA_Notice";
     /**
      * Columns are created in a different order from the constants, with CreateDate last. The
      * table is registered under oa_notice in both maps, with NotifyInfo as its row class.
      */
     public static final String CREATE_NOTIFY_TABLE =
             "create table " + NOTIFY_TABLE_NAME + " ("
             + NOTIFY_ID + " integer primary key autoincrement,"
             + NOTIFY_INFO_ID + " text not null,"
             + NOTIFY_TITLE + " text,"
             + NOTIFY_CONTENT + " text,"
             + NOTIFY_USER_ID + " text,"
             + NOTIFY_USER_NAME + " text,"
             + NOTIFY_ORG_ID + " text,"
             + NOTIFY_ORG_STRUC + " text,"
             + NOTIFY_ORG_NAME + " text,"
             + NOTIFY_RECEIVER_ID + " text,"
             + NOTIFY_RECEIVER_NAME + " text,"
             + NOTIFY_PUBLISH_DATE + " text);";
     public static final String Clear_NOTIFY_TABLE =
             "delete from " + NOTIFY_TABLE_NAME;

     /**
      * MAINTENANCE_MSG_INFO_ID is the lower-case id column, separate from the _id key. SQL matches
      * column names without regard to case, so no other column in this table could also be called
      * ID. MType and Progress are its two integer columns.
      */
     public static final String MAINTENANCE_MSG_ID = "_id";
     public static final String MAINTENANCE_MSG_INFO_ID = "id";
     public static final String MAINTENANCE_MSG_PUBLISH_USER_ID = "PubUser";
     public static final String MAINTENANCE_MSG_PUBLISH_ORG = "PubOrg";
     public static final String MAINTENANCE_MSG_PUBLISH_DATE = "PubDate";
     public static final String MAINTENANCE_MSG_END_DATE = "EendDate";
     public static final String MAINTENANCE_MSG_LOCATION = "Location";
     public static final String MAINTENANCE_MSG_ROAD_ID = "RoadID";
     public static final String MAINTENANCE_MSG_ROAD_NAME = "RoadName";
     public static final String MAINTENANCE_MSG_INCIDENCE_RANGE = "Incidence";
     public static final String MAINTENANCE_MSG_TITLE = "Title";
     public static final String MAINTENANCE_MSG_CONTENT = "Content";
     public static final String MAINTENANCE_MSG_ORG_STRUC = "OrgStruc";
     public static final String MAINTENANCE_MSG_MTYPE = "MType";
     public static final String MAINTENANCE_MSG_PROGRESS = "Progress";

     public static final String MAINTENANCE_MSG_ID_TEXT = "记录序号";
     public static final String MAINTENANCE_MSG_INFO_ID_TEXT = "记录ID";
     public static final String MAINTENANCE_MSG_PUBLISH_USER_ID_TEXT = "发布者ID";
     public static final String MAINTENANCE_MSG_PUBLISH_ORG_TEXT = "发布机构";
     public static final String MAINTENANCE_MSG_PUBLISH_DATE_TEXT = "起效时间";
     public static final String MAINTENANCE_MSG_END_DATE_TEXT = "失效时间";
     public static final String MAINTENANCE_MSG_LOCATION_TEXT = "位置";
     public static final String MAINTENANCE_MSG_ROAD_ID_TEXT = "道路ID";
     public static final String MAINTENANCE_MSG_ROAD_NAME_TEXT = "道路名称";
     public static final String MAINTENANCE_MSG_INCIDENCE_RANGE_TEXT = "影响范围";
     public static final String MAINTENANCE_MSG_TITLE_TEXT = "标题";
     public static final String MAINTENANCE_MSG_CONTENT_TEXT = "内容";
     public static final String MAINTENANCE_MSG_ORG_STRUC_TEXT = "机构结构码";
     public static final String MAINTENANCE_MSG_MTYPE_TEXT = "公告类型";
     public static final String MAINTENANCE_MSG_PROGRESS_TEXT = "进度";

     public static final String MAINTENANCE_MSG_TABLE_NAME = "T_Project_MaintainInfo";
     /**
      * Registered in TableName_CreateSQL_Mapping under t_project_maintaininfo. The class registry
      * uses MaintainDynamicInfo.TABLE_NAME for its key, so the two entries pair up only when that
      * constant lower-cases to the same text. PubDate and EendDate are text columns.
      */
     public static final String CREATE_MAINTENANCE_MSG_TABLE =
             "create table " + MAINTENANCE_MSG_TABLE_NAME + " ("
             + MAINTENANCE_MSG_ID + " integer primary key autoincrement,"
             + MAINTENANCE_MSG_INFO_ID + " text not null,"
             + MAINTENANCE_MSG_PUBLISH_USER_ID + " text,"
             + MAINTENANCE_MSG_PUBLISH_ORG + " text,"
             + MAINTENANCE_MSG_PUBLISH_DATE + " text,"
             + MAINTENANCE_MSG_END_DATE + " text,"
             + MAINTENANCE_MSG_LOCATION + " text,"
             + MAINTENANCE_MSG_ROAD_ID + " text,"
             + MAINTENANCE_MSG_ROAD_NAME + " text,"
             + MAINTENANCE_MSG_INCIDENCE_RANGE + " text,"
             + MAINTENANCE_MSG_TITLE + " text,"
             + MAINTENANCE_MSG_CONTENT + " text,"
             + MAINTENANCE_MSG_ORG_STRUC + " text,"
             + MAINTENANCE_MSG_MTYPE +" integer,"
             + MAINTENANCE_MSG_PROGRESS +" integer);";

     public static final String MC_ID = "_id";
     public static final String MC_INFO_ID = "id";
     public static final String MC_Title = "Title";
     public static final String MC_Content = "Content";
     public static final String MC_PubDate = "PubDate";
     public static final String MC_UserName = "UserName";
     public static final String MC_OrgStruc = "OrgStruc";
     public static final String MC_UserID = "UserID";

     public static final String MAINTENANCE_CONSULTATAION_TABLE_NAME = "OA_News";
     /**
      * Creates OA_News, where only id is required. It is registered under oa_news in both maps,
      * with MaintenanceConsultationInfo as its row class.
      */
     public static final String CREATE_MAINTENANCE_CONSULTATAION_TABLE =
             "create table " + MAINTENANCE_CONSULTATAION_TABLE_NAME + " ("
             + MC_ID + " integer primary key autoincrement,"
             + MC_INFO_ID + " text not null,"
             + MC_Title + " text,"
             + MC_Content + " text,"
             + MC_PubDate + " text,"
             + MC_UserName + " text,"
             + MC_OrgStruc + " text,"
             + MC_UserID + " text);";
     public static final String Clear_MAINTENANCE_CONSULTATAION_TABLE =
             "delete from " + MAINTENANCE_CONSULTATAION_TABLE_NAME;

     /* --------------------- Start screen static resource relative parts ---------------- */

     public final static Map<Integer, Integer> MESSAGE_TYPE_TO_ICON_MAPPING
             = new HashMap<Integer, Integer>();
     static {
         // Keys are grouped by hundreds (1 to 3, 100 to 105, 200 to 202, 300, 400 and 401, 500 and
         // 501, 600 and 601), and type 0 uses the platform's info icon. get returns null for any
         // unlisted code such as 4 or 106, and unboxing that null into an int throws
         // NullPointerException. The field is final, but the map's contents can still change.
         MESSAGE_TYPE_TO_ICON_MAPPING.put(0, android.R.drawable.ic_dialog_info);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(1, R.drawable.task_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(2, R.drawable.task_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(3, R.drawable.task_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(100, R.drawable.road_dynamic_info_icon_0);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(101, R.drawable.road_dynamic_info_icon_1);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(102, R.drawable.road_dynamic_info_icon_2);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(103, R.drawable.road_dynamic_info_icon_3);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(104, R.drawable.road_dynamic_info_icon_4);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(105, R.drawable.road_dynamic_info_icon_5);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(200, R.drawable.maintenance_dynamic_info_icon_0);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(201, R.drawable.maintenance_dynamic_info_icon_1);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(202, R.drawable.maintenance_dynamic_info_icon_2);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(300, R.drawable.notify_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(400, R.drawable.work_log_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(401, R.drawable.work_log_info_icon_1);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(500, R.drawable.notify_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(501, R.drawable.notify_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(600, R.drawable.work_log_info_icon);
         MESSAGE_TYPE_TO_ICON_MAPPING.put(601, R.drawable.work_log_info_icon_1);
     }

     public final static List<String> MAIN_SCREEN_MODEL_ARRAY = new ArrayList<String>();
     static {
         // The order of the adds fixes indices 0 to 7, which Model_Icon_Mapping reads by position.
         // Each of the eight entries has the same text as one MODEL_NAME_* constant: index 0
         // matches MODEL_NAME_UNHANDLE_TASK_LIST and index 7 matches MODEL_NAME_INSTANCE_MESSAGE.
         // Editing a literal here without the matching constant breaks string equality between
         // them.
         MAIN_SCREEN_MODEL_ARRAY.add("待办事宜");
         MAIN_SCREEN_MODEL_ARRAY.add("巡查动态");
         MAIN_SCREEN_MODEL_ARRAY.add("维修动态");
         MAIN_SCREEN_MODEL_ARRAY.add("通知公告");
         MAIN_SCREEN_MODEL_ARRAY.add("工作日志");
         MAIN_SCREEN_MODEL_ARRAY.add("灾害抢险");
         MAIN_SCREEN_MODEL_ARRAY.add("养护咨询");
         MAIN_SCREEN_MODEL_ARRAY.add("即时消息");
     }

     /**
      * Five layout ids, at valid indices 0 to 4. Indexing this array with a
      * MAIN_SCREEN_MODEL_ARRAY position above 4 throws ArrayIndexOutOfBoundsException.
      */
     public final static int[] SCREEN_RESOURCE_ID_ARRAY = {
         R.layout.road_dynamic_info_list_screen,
         R.layout.maintenance_dynamic_info_list_screen,
         R.layout.notice_announcement_list_screen,
         R.layout.work_log_list_screen,
         R.layout.oa_message_list_screen
     };
     
     /**
      * Module names here are plain text values, and their text is what any equality test sees.
      * Several of them, such as MODEL_NAME_WORK_LOG and MODEL_NAME_NOTIFY_INFO, repeat text that
      * MAIN_SCREEN_MODEL_ARRAY types as separate literals.
      */
     public final static String MODEL_NAME_UNHANDLE_TASK_LIST = "待办事宜";
     public final static String MODEL_NAME_INSTANCE_MESSAGE = "即时消息";
     public final static String MODEL_NAME_WORK_LOG = "工作日志";
     public final static String MODEL_NAME_WORK_RECORD = "随手记";
     public final static String MODEL_NAME_DISASTER_RESCUE = "灾害抢险";
     public final static String MODEL_NAME_MAINTENANCE_CONSULTATION = "养护咨询";
     public final static String MODEL_NAME_TASK_LIST_QUERY = "任务单查询";
     public final static String MODEL_NAME_BRIDGE_QUERY = "桥梁查询";
     public final static String MODEL_NAME_TUNNEL_QUERY = "隧道查询";
     public final static String MODEL_NAME_CULVERT_QUERY = "涵洞查询";
     public final static String MODEL_NAME_NOTIFY_INFO = "通知公告";
     public final static String MODEL_NAME_MAINTENANCE_DYNAMIC_INFO = "维修动态";
     public final static String MODEL_NAME_DISEASE_LIST = "病害列表";
     public final static String MODEL_NAME_DISEASE_QUERY = "病害查询";
     public final static String MODEL_NAME_DISEASE_REGISTER = "巡查登记";
     public final static String MODEL_NAME_ROAD_DYNAMIC_INFO = "巡查动态";
     public final static String MODEL_NAME_MY_LOG = "我的日志";
     public final static String MODEL_NAME_GENERAL_QUERY = "综合查询";
     /**
      * The evaluation names begin with an index code and a hyphen. The three PCI names differ only
      * after "PCI-", so a prefix test on "PCI-" matches all three.
      */
     public final static String MODEL_NAME_PSSI_EVALUATION = "PSSI-路面结构强度指数";
     public final static String MODEL_NAME_PCI_PITCH_EVALUATION = "PCI-沥青路面损坏状况指数";
     public final static String MODEL_NAME_PCI_CEMENT_EVALUATION = "PCI-水泥路面损坏状况指数";
     public final static String MODEL_NAME_PCI_SANDROCK_EVALUATION = "PCI-砂石路面损坏状况指数";
     public final static String MODEL_NAME_TCI_EVALUATION = "TCI-沿线设施技术状况指数";
     public final static String MODEL_NAME_SCI_EVALUATION = "SCI-路基技术状况指数";
     public final static String MODEL_NAME_RDI_EVALUATION = "RDI-路面车辙深度指数";
     public final static String MODEL_NAME_RQI_EVALUATION = "RQI-路面行驶质量指数";
     public final static String MODEL_NAME_SRI_EVALUATION = "SRI-路面抗滑性能指数";
     public final static String MODEL_NAME_USER_TRACING = "用户轨迹";
     public final static String MODEL_NAME_SYSTEM_SETTING = "系统设置";
     public final static String MODEL_NAME_ROAD_CHECK_QULITY_EVALUATION = "质量评定";
     public final static String MODEL_NAME_BCI_EVALUATION = "BCI-桥涵构造物养护技术状况指数";
     public final static String MODEL_NAME_ROAD_CHECKING = "桥隧涵检查";
     public final static String MODEL_NAME_TUNNEL_CHECKING_RECORD = "隧道检查记录";
     public final static String MODEL_NAME_BRIDGE_CHECKING_RECORD = "桥梁检查记录";
     public final static String MODEL_NAME_CULVERT_CHECKING_RECORD = "涵洞检查记录";
     
     /**
      * Holds 26 names. Nine constants above are left out: UNHANDLE_TASK_LIST, INSTANCE_MESSAGE,
      * WORK_LOG, WORK_RECORD, DISASTER_RESCUE, MAINTENANCE_CONSULTATION, NOTIFY_INFO,
      * MAINTENANCE_DYNAMIC_INFO and ROAD_DYNAMIC_INFO. Eight of these match
      * MAIN_SCREEN_MODEL_ARRAY entries, and WORK_RECORD appears in neither list. The trailing
      * comma is legal Java and adds no element.
      */
     public final static String[] MODEL_NAME_DISPLAY_ORDER = {
         MODEL_NAME_DISEASE_REGISTER,
         MODEL_NAME_DISEASE_LIST,
         MODEL_NAME_ROAD_CHECKING,
         MODEL_NAME_BRIDGE_CHECKING_RECORD,
         MODEL_NAME_CULVERT_CHECKING_RECORD,
         MODEL_NAME_TUNNEL_CHECKING_RECORD,
         MODEL_NAME_ROAD_CHECK_QULITY_EVALUATION,
         MODEL_NAME_GENERAL_QUERY,
         MODEL_NAME_MY_LOG,
         MODEL_NAME_SYSTEM_SETTING,
         MODEL_NAME_USER_TRACING,
         MODEL_NAME_DISEASE_QUERY,
         MODEL_NAME_TASK_LIST_QUERY,
         MODEL_NAME_BRIDGE_QUERY,
         MODEL_NAME_TUNNEL_QUERY,
         MODEL_NAME_CULVERT_QUERY,
         MODEL_NAME_PCI_PITCH_EVALUATION,
         MODEL_NAME_PCI_CEMENT_EVALUATION,
         MODEL_NAME_PCI_SANDROCK_EVALUATION,
         MODEL_NAME_RQI_EVALUATION,
         MODEL_NAME_RDI_EVALUATION,
         MODEL_NAME_SRI_EVALUATION,
         MODEL_NAME_PSSI_EVALUATION,
         MODEL_NAME_SCI_EVALUATION,
         MODEL_NAME_BCI_EVALUATION,
         MODEL_NAME_TCI_EVALUATION,
     };
     
     /**
      * Eleven top-level type names, at indices 0 to 10. DiseaseChildTypeNameArray and
      * Disease_Type_Icon_Map are built against these same positions, so reordering here changes
      * which child row and which icon each name gets.
      */
     public final static String[] DiseaseTypeNameArray =  {
    	 "日常保洁", "绿化", "沥青路面", "水泥路面", "路基", "桥梁", "涵洞", "隧道", 
    	 "交安工程", "灾害抢险",
    	 "其他"
     };
     
     /**
      * Row i lists the subtypes for DiseaseTypeNameArray[i], and rows differ in length: 7, 3, 13,
      * 12, 10, 19, 2, 13, 31, 5 and 1 entries. For example, row 6 has 2 entries, so subtype
      * indices 0 and 1 are valid and index 2 throws ArrayIndexOutOfBoundsException.
      */
     public final static String[][] DiseaseChildTypeNameArray = {
    	 { "路面不洁", "桥面不洁", "隧道不洁", "隔离栅不洁", "防眩板不洁", 
    	   "路肩边沟不洁", "交安设施不洁" },
    	 { "树木缺损", "树木虫害", "树木生长不良" },
    	 {"龟裂", "块状裂缝", "纵向裂缝", "横向裂缝", "坑槽", "松散", "沉陷", "车辙","涌包",
    	  "波浪涌包", "泛油", "修补不良", "路面积水"},
    	 {"破碎板", "裂缝", "板角断裂", "错台", "唧泥", "边角剥落", "接缝料破损", "坑洞",
    	  "拱起", "露骨", "修补", "混凝土啃边" },
    	 {"路肩损坏", "挡土墙损坏", "边坡损坏", "边沟塌陷", "边沟自然损坏", "水毁冲沟",
    	  "路基构造物损坏", "路缘石缺损", "路基沉降", "排水系统淤塞"},
    	 {"照明系统", "人行道、缘石", "伸缩缝堵塞", "伸缩缝损坏", "桥面铺装", "桥面清洁",
    	  "排水设施", "栏杆、护栏", "调治构造物", "标志、标线", "地基冲刷", "翼墙", 
    	  "桥与路连接", "锥坡、护坡", "桥台及基础", "上部机构异常变形",
    	  "\t桥墩及基础", "支座","其他"},
    	 {"涵洞淤塞", "涵洞其他病害"},
    	 {"隧道病害", "隧道洞壁、灯具、消防和通风设施病害", "洞口坍塌", "衬砌开裂", "衬砌掉块", "渗漏水", "路面漫水","检修道破损", 
    	  "冰冻害" , "防火涂料起鼓", "剥落", "内装脏", "其他"},
    	 {"标线补划", "防撞栏","警示柱","轮廊标", "防眩板", "隔离栅", "标志牌", "隔音墙", "里程碑","百米桩", "公路界桩", 
    	  "照明设施","刺铁丝立柱","防盗螺栓", "硬路肩", "隔离栅立柱", "隔离栅基础", "中央活动栅栏",
    	  "刺铁丝", "浆砌边沟", "钢板网", "托架", "防阻片", "石质路缘带", "立柱", "防护设施",
    	  "波形护栏", "收费站顶棚", "端头", "收费站、服务区、办公区设施", "轮廓标" },
    	 {"山体滑坡", "水毁","冰雪", "交通事件","其他"},
    	 { "其他病害"},
     };
     
     public static Map<String, Integer> Disease_Type_Icon_Map = new HashMap<String, Integer>();
     static {
    	 // Keys are taken from DiseaseTypeNameArray by position, which works because that array is
    	 // declared earlier. Moving this block above its declaration is rejected by the compiler
    	 // as a forward reference. Positions 0 to 8 use icons 1 to 9 in step, while position 9
    	 // uses icon 11 and position 10 uses icon 10. All eleven names differ, so the map ends
    	 // with eleven entries.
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

     /* --------------------- Start road work relative parts ----------------------------- */

    // CHK_ChkRoad table relative definitions
    public static final String ROAD_CHECK_TABLE = "CHK_ChkRoad";

 // --- Road Quality Evaluation --- //

     // CHk_MQI_PCIPitch_Master table relative definitions
     public static final String PRCM_ID = "_id";
     /**
      * PRCM_* names the master columns and PRCD_* the detail columns of the pitch check tables.
      * The cement and stone tables below reuse the same column names as literals, so renaming a
      * constant here changes only the pitch tables.
      */
     public static final String PRCM_INFO_ID = "ID";
     public static final String PRCM_CHK_ID = "ChkID";
     public static final String PRCM_CHK_DIRECTION = "ChkDirection";
     public static final String PRCM_START_LOCATION = "StartLocation";
     public static final String PRCM_END_LOCATION = "EndLocation";
     public static final String PRCM_CHK_LENGTH = "ChkLength";
     public static final String PRCM_CHECKER = "Checker";
     public static final String PRCM_PCI = "PCI";
     public static final String PRCM_DR = "DR";
     public static final String PRCM_ROAD_WIDTH = "RoadWidth";

     // CHk_MQI_PCIPitch_Detail table relative definitions
     public static final String PRCD_ID = "_id";
     /**
      * Each detail row carries ten numeric columns, Check1 to Check10, and SumCheck. Nothing in
      * the schema fills SumCheck, so it holds whatever the writer stores: with checks of 1.5, 2
      * and 0.5 and the rest empty, a matching total is 4.
      */
     public static final String PRCD_INFO_ID = "ID";
     public static final String PRCD_CHK_ID = "FID";
     public static final String PRCD_ORDER_NO = "OrderNo";
     public static final String PRCD_CHECK_OBJECT = "CheckObject";
     public static final String PRCD_DEGRESS = "Degress";
     public static final String PRCD_CHECK_1 = "Check1";
     public static final String PRCD_CHECK_2 = "Check2";
     public static final String PRCD_CHECK_3 = "Check3";
     public static final String PRCD_CHECK_4 = "Check4";
     public static final String PRCD_CHECK_5 = "Check5";
     public static final String PRCD_CHECK_6 = "Check6";
     public static final String PRCD_CHECK_7 = "Check7";
     public static final String PRCD_CHECK_8 = "Check8";
     public static final String PRCD_CHECK_9 = "Check9";
     public static final String PRCD_CHECK_10 = "Check10";
     public static final String PRCD_SUM_CHECK = "SumCheck";

     /**
      * This constant differs in case from the table the statement below creates,
      * CHK_Mqi_PciPitch_Master. SQL matches unquoted table names without regard to case, so both
      * name one table in queries. As Java strings, however, they are not equal and would not match
      * as map keys.
      */
     public static final String PITCH_ROAD_CHK_MASTER_TABLE_NAME = "CHK_MQI_PCIPitch_Master";
     /**
      * NUMERIC(18, 3) and VARCHAR(38) use sized-type syntax, but SQLite reads only the type name
      * for affinity and enforces neither length nor scale. A StartLocation of 1.23456 is kept as
      * given rather than rounded to 1.235. status is NOT NULL with no default, so every insert
      * must supply it.
      */
     public static final String CREATE_PITCHROAD_CHECKMASTER_TABLE =
             "CREATE TABLE CHK_Mqi_PciPitch_Master (" +
                     RECORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                     PRCM_INFO_ID + " VARCHAR(38) NOT NULL, " +
                     PRCM_CHK_ID + " VARCHAR(38), " +
                     PRCM_CHK_DIRECTION + " NVARCHAR(20), " + //检查方向 
                     PRCM_START_LOCATION + " NUMERIC(18, 3), " + //开始位置
                     PRCM_END_LOCATION + " NUMERIC(18, 3), " + //结束位置
                     PRCM_CHK_LENGTH + " NUMERIC(18, 0), " + //检查长度
                     PRCM_CHECKER + " NVARCHAR(20), " + //检查人 
                     "ChkDate DATE, " + //检查时间
                     PRCM_ROAD_WIDTH + " NUMERIC(18, 2), " + //路面宽度
                     PRCM_DR + " NUMERIC(18, 2), " +
                     PRCM_PCI + " NUMERIC(18, 2), " +
                     "status INTEGER NOT NULL);";
     /**
      * The same case difference applies here: the CREATE statement spells this table
      * CHK_Mqi_PciPitch_Detail.
      */
     public static final String PITCH_ROAD_CHK_DETAIL_TABLE_NAME = "CHk_MQI_PCIPitch_Detail";
     /**
      * ID, FID and status are all NOT NULL, so a detail row cannot be stored without all three.
      */
     public static final String CREATE_PITCHROAD_CHECKDETAIL_TABLE =
             "CREATE TABLE CHK_Mqi_PciPitch_Detail (" +
                     RECORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                     PRCD_INFO_ID + " VARCHAR(38) NOT NULL, " +
                     PRCD_CHK_ID + " VARCHAR(38) NOT NULL, " +
                     PRCD_ORDER_NO + " INTEGER, " +
                     PRCD_CHECK_OBJECT + " NVARCHAR(30), " + //检查对象
                     PRCD_DEGRESS + " NVARCHAR(20), " + // 程度
                     PRCD_CHECK_1 + " NUMERIC(18, 2), " + //检查1
                     PRCD_CHECK_2 + " NUMERIC(18, 2), " + //检查2
                     PRCD_CHECK_3 + " NUMERIC(18, 2), " + //检查3
                     PRCD_CHECK_4 + " NUMERIC(18, 2), " + //检查4
                     PRCD_CHECK_5 + " NUMERIC(18, 2), " + //检查5
                     PRCD_CHECK_6 + " NUMERIC(18, 2), " + //检查6
                     PRCD_CHECK_7 + " NUMERIC(18, 2), " + //检查7
                     PRCD_CHECK_8 + " NUMERIC(18, 2), " + //检查8
                     PRCD_CHECK_9 + " NUMERIC(18, 2), " + //检查9
                     PRCD_CHECK_10 + " NUMERIC(18, 2), " + //检查10
                     PRCD_SUM_CHECK + " NUMERIC(18, 2), " + //合计
                     "status INTEGER NOT NULL);";

     // CHk_MQI_PCICement_Master table relative definitions

     public static final String CREATE_CEMENTROAD_CHECKMASTER_TABLE =
             "CREATE TABLE CHK_Mqi_PciCement_Master (" +
                     "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                     "ID VARCHAR(38) NOT NULL, " +
                     "ChkID VARCHAR(38), " +
                     "ChkDirection NVARCHAR(20), " +
                     "StartLocation NUMERIC(18, 3), " +
                     "EndLocation NUMERIC(18, 3), " +
                     "ChkLength NUMERIC(18, 0), " +
                     "Checker NVARCHAR(20), " +
                     "ChkDate DATE, " +
                     "RoadWidth NUMERIC(18, 2), " +
                     "DR NUMERIC(18, 2), " +
                     "PCI NUMERIC(18, 2), " +
                     "status INTEGER NOT NULL" +
                     ");";
    /**
     * The cement tables copy the pitch layout column for column, but spell every name as a literal
     * instead of using the PRCM_* or PRCD_* constants.
     */
    public static final String CREATE_CEMENTROAD_CHECKDETAIL_TABLE =
            "CREATE TABLE CHK_Mqi_PciCement_Detail (" +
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
    
    // CHK_Mqi_PciStone_Master table relative definitions
    public static final String CREATE_STONEROAD_CHECKMASTER_TABLE =
            "CREATE TABLE CHK_Mqi_PciStone_Master (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "ID VARCHAR(38) NOT NULL, " +
            "ChkID VARCHAR(38), " +
            "ChkDirection NVARCHAR(20), " +
            "StartLocation NUMERIC(18, 3), " +
            "EndLocation NUMERIC(18, 3), " +
            "ChkLength NUMERIC(18, 0), " +
            "Checker NVARCHAR(20), " +
            "ChkDate DATE, " +
            "RoadWidth NUMERIC(18, 2), " +
            "DR NUMERIC(18, 2), " +
            "PCI NUMERIC(18, 2), " +
            "status INTEGER NOT NULL" +
            ");";
   /**
    * The stone detail table has the same columns as the cement and pitch detail tables. The RDI
    * and RQI statements after it replace the DR/PCI pair with one index column, and their detail
    * tables add RDLength, cd, RD, scArea and ConvertArea, or IRI. No CHK_Mqi_* table is registered
    * in TableName_CreateSQL_Mapping.
    */
   public static final String CREATE_STONEROAD_CHECKDETAIL_TABLE =
           "CREATE TABLE CHK_Mqi_PciStone_Detail (" +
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
    

    // CHK_MQI_Rdi_Master table relative definitions

    public static final String CREATE_ROADDEPTH_CHECKMASTER_TABLE =
            "CREATE TABLE CHK_Mqi_Rdi_Master (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ID VARCHAR(38) NOT NULL, " +
                    "ChkID VARCHAR(38), " +
                    "ChkDirection NVARCHAR(20), " +
                    "StartLocation NUMERIC(18, 3), " +
                    "EndLocation NUMERIC(18, 3), " +
                    "ChkLength NUMERIC(18, 0), " +
                    "Checker NVARCHAR(20), " +
                    "ChkDate DATE, " +
                    "RoadWidth NUMERIC(18, 2), " +
                    "RDI NUMERIC(10, 2), " +
                    "status INTEGER NOT NULL" +
                    ");";

    // CHK_MQI_Rdi_Detail table relative definitions
    public static final String CREATE_ROADDEPTH_CHECKDETAIL_TABLE =
            "CREATE TABLE CHK_Mqi_Rdi_Detail (" +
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

    // CHK_MQI_Rqi_Master table relative definitions
    public static final String CREATE_ROADQUALITY_CHECKMASTER_TABLE =
            "CREATE TABLE CHK_Mqi_Rqi_Master (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ID VARCHAR(38) NOT NULL, " +
                    "ChkID VARCHAR(38), " +
                    "ChkDirection NVARCHAR(20), " +
                    "StartLocation NUMERIC(18, 3), " +
                    "EndLocation NUMERIC(18, 3), " +
                    "ChkLength NUMERIC(18, 0), " +
                    "Checker NVARCHAR(20), " +
                    "ChkDate DATE, " +
                    "RoadWidth NUMERIC(18, 2), " +
                    "RQI NUMERIC(18, 2), " +
                    "status INTEGER NOT NULL" +
                    ");";

    // CHK_MQI_Rqi_Detail table relative definitions
    public static final String CREATE_ROADQUALITY_CHECKDETAIL_TABLE =
            "CREATE TABLE CHK_Mqi_Rqi_Detail (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ID VARCHAR(38) NOT NULL, " +
                    "FID VARCHAR(38) NOT NULL, " +
                    "StartLocation NUMERIC(18, 3), " +
                    "ChkLength NUMERIC(18, 3), " +
                    "IRI NUMERIC(18, 2), " +
                    "RQI NUMERIC(18, 2), " +
                    "status INTEGER NOT NULL" +
                    ");";
   
   /* --------------------- Start Oa_message modeul screen modules relative parts --------- */
   
   public static final String CREATE_OAMESSAGE_TABLE =
   		   "CREATE TABLE T_OA_Message (_id INTEGER PRIMARY KEY AUTOINCREMENT, Messageid VARCHAR(38) NOT NULL, " +
   		   		 "UserID VARCHAR(38) NOT NULL, " +
   		   		 "SendUserID VARCHAR(38), " +
   		   		 "RecUserID VARCHAR(38), " +
   		   		 "Sender NVARCHAR(20) NOT NULL, " +
   		   		 "SendTime DATETIME NOT NULL, " +
   		   		 "MessageType NVARCHAR(20), " +
   		   		 "MessageBody NVARCHAR(2000), " +
   		   		 "Note NVARCHAR(500), Read INTEGER DEFAULT (0), " +
   		   		 "OrgStruc VARCHAR(50), " +
   		   		 "status INTEGER NOT NULL);";
   /**
    * Empties T_OA_Message, created just above with Read defaulting to 0. Messageid, UserID,
    * Sender, SendTime and status are declared NOT NULL, so inserts must supply those five, while
    * Read can be omitted. TableName_CreateSQL_Mapping has no entry for this table.
    */
   public static final String Clear_OAMESSAGE_TABLE =
           "delete from T_OA_Message";
   

       /**
        * RC_ORGAN_ID is another OrganID column name, with the same text as the organ columns of
        * the tables above.
        */
       public static final String RC_ORGAN_ID = "OrganID";
        
        public static final String GPS_ID = "_id";
        /**
         * sys_CoordinatesStake rows tie RoadCode, RoadID and a text Stake to real NumLongitude,
         * NumLatitude and sumLen values. Isup is declared boolean, which gives it numeric
         * affinity.
         */
        public static final String GPS_TABLE_NAME = "sys_CoordinatesStake";
        public static final String GPS_ROAD_CODE = "RoadCode";
        public static final String GPS_ROAD_ID = "RoadID";
        public static final String GPS_LONGITUDE = "NumLongitude";
        public static final String GPS_LATITUDE = "NumLatitude";
        public static final String GPS_SUM_LEN = "sumLen";
        public static final String GPS_STAKE = "Stake";
        public static final String GPS_DIRECTION = "Isup";
        
        /**
         * The statement uses RECORD_ID for its key column. It is registered under
         * sys_coordinatesstake with GpsLocationInfo. The similar key sys_coordinatesstake_tmp maps
         * to CoordinatesStake and has no CREATE entry in the registry.
         */
        public static final String CREATE_GPS_TABLE = "create table "
                + GPS_TABLE_NAME + " (" + RECORD_ID
                + " integer primary key autoincrement,"
                + GPS_ROAD_CODE + " text,"
                + GPS_ROAD_ID + " text,"
                + GPS_LONGITUDE + " real,"
                + GPS_LATITUDE + " real,"
                + GPS_SUM_LEN + " real,"
                + GPS_STAKE + " text,"
                + GPS_DIRECTION + " boolean);";
        /**
         * A composite index on (NumLongitude, NumLatitude) helps a range on longitude alone, or
         * equal longitude plus a latitude range, but not a filter on latitude only. Without IF NOT
         * EXISTS it succeeds only once per database, and only after CREATE_GPS_TABLE has made the
         * table.
         */
        public static final String CREATE_GPS_TABLE_INDEX = "CREATE INDEX gpsIndex ON " + GPS_TABLE_NAME + "(" + GPS_LONGITUDE + "," + GPS_LATITUDE + ")";
        public static final String Clear_GPS_TABLE = "delete from " + GPS_TABLE_NAME;
        
        public static final String STRUCTURE_THINGS_ID = "_id";
        /**
         * In T_Sys_Structure, Stake is created as real, while the Stake column in
         * sys_CoordinatesStake is text, even though both use the same column name.
         */
        public static final String STRUCTURE_THINGS_TABLE_NAME = "T_Sys_Structure";
        public static final String STRUCTURE_THINGS_ORG_STRUC_CODE = "OrgStrucCode";
        public static final String STRUCTURE_THINGS_ROAD_ID = "RoadID";
        public static final String STRUCTURE_THINGS_ROAD_CODE = "RoadCode";
        public static final String STRUCTURE_THINGS_STRUC_ID = "StrucID";
        public static final String STRUCTURE_THINGS_NAME = "StructureName";
        public static final String STRUCTURE_THINGS_TYPE = "StructureType";
        public static final String STRUCTURE_THINGS_MILESTONE = "Stake";
        public static final String STRUCTURE_THINGS_LONGITUDE = "NumLongitude";
        public static final String STRUCTURE_THINGS_LATITUDE = "NumLatitude";
        public static final String STRUCTURE_THINGS_ORGANNAME = "OrganName";
        
        /**
         * Registered under t_sys_structure in both maps with StructureThing. The related key
         * t_sys_structurenew maps to StructureThingNew and has no CREATE entry in the registry.
         */
        public static final String CREATE_STRUCTURE_THINGS_TABLE = "create table "
                + STRUCTURE_THINGS_TABLE_NAME + " (" + STRUCTURE_THINGS_ID
                + " integer primary key autoincrement,"
                + STRUCTURE_THINGS_ORG_STRUC_CODE + " text,"
                + STRUCTURE_THINGS_ROAD_ID + " text,"
                + STRUCTURE_THINGS_ROAD_CODE + " text,"
                + STRUCTURE_THINGS_STRUC_ID + " text,"
                + STRUCTURE_THINGS_NAME + " text,"
                + STRUCTURE_THINGS_TYPE + " text,"
                + STRUCTURE_THINGS_MILESTONE + " real,"
                + STRUCTURE_THINGS_LONGITUDE + " real,"
                + STRUCTURE_THINGS_LATITUDE + " real);";
        /**
         * The index covers longitude, latitude and Stake in that order. By the leftmost-column
         * rule, a query that filters on Stake alone gains nothing from it.
         */
        public static final String CREATE_STRUCTURE_THINGS_TABLE_INDEX = "CREATE INDEX StructureThingIndex ON " + STRUCTURE_THINGS_TABLE_NAME + "(" + STRUCTURE_THINGS_LONGITUDE + "," + STRUCTURE_THINGS_LATITUDE + "," + STRUCTURE_THINGS_MILESTONE + ")";
        
        /**
         * The bridge column constants appear in the same order the CREATE statement uses them, so
         * the i-th constant after BRIDGE_TABLE_NAME is the i-th column after _id.
         * CREATE_BRIDGE_TABLE uses RECORD_ID, which has the same _id text as BRIDGE_ID.
         */
        public static final String BRIDGE_ID = "_id";
        public static final String BRIDGE_TABLE_NAME = "Original_zxql_qlgk";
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
        public static final String BRIDGE_ROAD_ID = "Road_id";
        public static final String BRIDGE_QC = "qc";
        public static final String BRIDGE_ZKJG = "zkjg";
        public static final String BRIDGE_ZDKJ = "zdkj";
        public static final String BRIDGE_GLJG = "gljg";
        public static final String BRIDGE_REALZH = "Realzh";
        public static final String BRIDGE_ORDER_NO = "orderNo";
        public static final String BRIDGE_DAHH = "Dahh";
        public static final String BRIDGE_SGZH = "sgzh";
        
        /**
         * zxzh, xctdzh, kzjmg, zqzk, zqbk, qyqc, hyqc, zzj, czqwzh, qc, Realzh and sgzh are real,
         * zqks and orderNo are integer, and the rest are text. The table is registered under
         * original_zxql_qlgk with BridgeInfo. Clear_BRIDGE_TABLE is defined further down, beside
         * the checking-record delete statements.
         */
        public static final String CREATE_BRIDGE_TABLE = "create table "
                + BRIDGE_TABLE_NAME + " (" + RECORD_ID
                + " integer primary key autoincrement,"
                + BRIDGE_XH + " text,"
                + BRIDGE_QLDM + " text,"
                + BRIDGE_ZXZH + " real,"
                + BRIDGE_QLMC + " text,"
                + BRIDGE_LXFX + " text,"
                + BRIDGE_QLLB + " text,"
                + BRIDGE_KYDWLB + " text,"
                + BRIDGE_KYDWMC + " text,"
                + BRIDGE_LXDM + " text,"
                + BRIDGE_LXMC + " text,"
                + BRIDGE_LXDJ + " text,"
                + BRIDGE_GLLX + " text,"
                + BRIDGE_XCTDM + " text,"
                + BRIDGE_XCTDZH + " real,"
                + BRIDGE_SJHZ + " text,"
                + BRIDGE_TXZZ + " text,"
                + BRIDGE_KZJMG + " real,"
                + BRIDGE_ZQKS + " integer,"
                + BRIDGE_ZQZK + " real,"
                + BRIDGE_ZQBK + " real,"
                + BRIDGE_QYQC + " real,"
                + BRIDGE_HYQC + " real,"
                + BRIDGE_WXPD + " text,"
                + BRIDGE_QMPZ + " text,"
                + BRIDGE_GYDW + " text,"
                + BRIDGE_JCNY + " text,"
                + BRIDGE_QMZP + " text,"
                + BRIDGE_ZZJ + " real,"
                + BRIDGE_JSZKPD + " text,"
                + BRIDGE_BZ + " text,"
                + BRIDGE_ZGFZR + " text,"
                + BRIDGE_TKR + " text,"
                + BRIDGE_TKRQ + " text,"
                + BRIDGE_SJDW + " text,"
                + BRIDGE_SGDW + " text,"
                + BRIDGE_JLDW + " text,"
                + BRIDGE_CZLXBH + " text,"
                + BRIDGE_CZQWZH + " real,"
                + BRIDGE_SFDLCL + " text,"
                + BRIDGE_UNIT_ID + " text,"
                + BRIDGE_COMPANY_ID + " text,"
                + BRIDGE_TJNBDM + " text,"
                + BRIDGE_ROAD_ID + " text,"
                + BRIDGE_QC + " real,"
                + BRIDGE_ZKJG + " text,"
                + BRIDGE_ZDKJ + " text,"
                + BRIDGE_GLJG + " text,"
                + BRIDGE_REALZH + " real,"
                + BRIDGE_ORDER_NO + " integer,"
                + BRIDGE_DAHH + " text,"
                + BRIDGE_SGZH + " real);";

        /**
         * CULVERT_ROAD_ID is Road_ID, while BRIDGE_ROAD_ID and TUNNEL_ROAD_ID are Road_id; the
         * three differ only in case.
         */
        public static final String CULVERT_ID = "_id";
        public static final String CULVERT_TABLE_NAME = "Original_zxhd_hdgk";
        public static final String CULVERT_XH = "xh";
        public static final String CULVERT_HDDM = "hddm";
        public static final String CULVERT_LCZ = "lcz";
        public static final String CULVERT_LXFX = "lxfx";
        public static final String CULVERT_HDLX = "hdlx";
        public static final String CULVERT_HDKJ = "hdkj";
        public static final String CULVERT_HDKS = "hdks";
        public static final String CULVERT_HDJG = "hdjg";
        public static final String CULVERT_DSCL = "dscl";
        public static final String CULVERT_DDCL = "ddcl";
        public static final String CULVERT_PDXS = "pdxs";
        public static final String CULVERT_DDPD = "ddpd";
        public static final String CULVERT_DDICL = "ddicl";
        public static final String CULVERT_JDKCL = "jdkcl";
        public static final String CULVERT_DSCD = "dscd";
        public static final String CULVERT_HDYZXJJ = "hdyzxjj";
        public static final String CULVERT_HDYT = "hdyt";
        public static final String CULVERT_JSZK = "jszk";
        public static final String CULVERT_CDKXS = "cdkxs";
        public static final String CULVERT_CDKCL = "cdkcl";
        public static final String CULVERT_JDKXS = "jdkxs";
        public static final String CULVERT_SFDLCL = "sfdlcl";
        public static final String CULVERT_CZLXBH = "czlxbh";
        public static final String CULVERT_CZLCZ = "czlcz";
        public static final String CULVERT_NOTES = "Notes";
        public static final String CULVERT_UNIT_ID = "unit_id";
        public static final String CULVERT_COMPANY_ID = "company_id";
        public static final String CULVERT_ROAD_ID = "Road_ID";
        public static final String CULVERT_ORDER_NO = "orderNo";
        public static final String CULVERT_SGZH = "sgzh";
        
        /**
         * Culvert columns are created in the order of the constants. lcz, hdkj, hdjg, ddpd, dscd,
         * czlcz and sgzh are real, hdks and orderNo are integer, and the rest are text. The table
         * is registered under original_zxhd_hdgk with CulvertInfo.
         */
        public static final String CREATE_CULVERT_TABLE = "create table "
                + CULVERT_TABLE_NAME + " (" + RECORD_ID
                + " integer primary key autoincrement,"
                + CULVERT_XH + " text,"
                + CULVERT_HDDM + " text,"
                + CULVERT_LCZ + " real,"
                + CULVERT_LXFX + " text,"
                + CULVERT_HDLX + " text,"
                + CULVERT_HDKJ + " real,"
                + CULVERT_HDKS + " integer,"
                + CULVERT_HDJG + " real,"
                + CULVERT_DSCL + " text,"
                + CULVERT_DDCL + " text,"
                + CULVERT_PDXS + " text,"
                + CULVERT_DDPD + " real,"
                + CULVERT_DDICL + " text,"
                + CULVERT_JDKCL + " text,"
                + CULVERT_DSCD + " real,"
                + CULVERT_HDYZXJJ + " text,"
                + CULVERT_HDYT + " text,"
                + CULVERT_JSZK + " text,"
                + CULVERT_CDKXS + " text,"
                + CULVERT_CDKCL + " text,"
                + CULVERT_JDKXS + " text,"
                + CULVERT_SFDLCL + " text,"
                + CULVERT_CZLXBH + " text,"
                + CULVERT_CZLCZ + " real,"
                + CULVERT_NOTES + " text,"
                + CULVERT_UNIT_ID + " text,"
                + CULVERT_COMPANY_ID + " text,"
                + CULVERT_ROAD_ID + " text,"
                + CULVERT_ORDER_NO + " integer,"
                + CULVERT_SGZH + " real);";
        
        public static final String Clear_CULVERT_TABLE = "delete from " + CULVERT_TABLE_NAME;
        
        public static final String TUNNEL_ID = "_id";
        public static final String TUNNEL_TABLE_NAME = "Original_zxsd_sdgk";
        /**
         * TUNNEL_INFO_ID is the column xh, the same name BRIDGE_XH and CULVERT_XH give the first
         * data column of their tables.
         */
        public static final String TUNNEL_INFO_ID = "xh";
        public static final String TUNNEL_SDDM = "sddm";
        public static final String TUNNEL_CZLXBH = "czlxbh";
        public static final String TUNNEL_SDMC = "sdmc";
        public static final String TUNNEL_LCZH = "lczh";
        public static final String TUNNEL_CZLCZH = "czlczh";
        public static final String TUNNEL_LXFX = "lxfx";
        public static final String TUNNEL_SDCD = "sdcd";
        public static final String TUNNEL_SDJK = "sdjk";
        public static final String TUNNEL_SDJG = "sdjg";
        public static final String TUNNEL_RXDK = "rxdk";
        public static final String TUNNEL_JDKXS = "jdkxs";
        public static final String TUNNEL_CDKXS = "cdkxs";
        public static final String TUNNEL_DMXS = "dmxs";
        public static final String TUNNEL_CQCL = "cqcl";
        public static final String TUNNEL_DSCL = "dscl";
        public static final String TUNNEL_LMMCLX = "lmmclx";
        public static final String TUNNEL_SDPSLX = "sdpslx";
        public static final String TUNNEL_AQTDSL = "aqtdsl";
        public static final String TUNNEL_SDZM = "sdzm";
        public static final String TUNNEL_SDTF = "sdtf";
        public static final String TUNNEL_SDDZSB = "sddzsb";
        public static final String TUNNEL_XFSS = "xfss";
        public static final String TUNNEL_SDXJRQ = "sdxjrq";
        public static final String TUNNEL_SJDWMC = "sjdwmc";
        public static final String TUNNEL_SGDWMC = "sgdwmc";
        public static final String TUNNEL_JLDWMC = "jldwmc";
        public static final String TUNNEL_JGRQ = "jgrq";
        public static final String TUNNEL_GYDW = "gydw";
        public static final String TUNNEL_MQJSZK = "mqjszk";
        public static final String TUNNEL_SDFL = "sdfl";
        public static final String TUNNEL_SFDLCL = "sfdlcl";
        public static final String TUNNEL_UNIT_ID = "unit_id";
        public static final String TUNNEL_COMPANY_ID = "company_id";
        public static final String TUNNEL_TJNBDM = "tjnbdm";
        public static final String TUNNEL_ROAD_ID = "Road_id";
        
        /**
         * lczh, czlczh, sdcd, sdjk, sdjg and rxdk are real, aqtdsl is integer, and the other data
         * columns are text. The table is registered under original_zxsd_sdgk with TunnelInfo.
         */
        public static final String CREATE_TUNNEL_TABLE = "create table "
                + TUNNEL_TABLE_NAME + " (" + RECORD_ID
                + " integer primary key autoincrement,"
                + TUNNEL_INFO_ID + " text,"
                + TUNNEL_SDDM + " text,"
                + TUNNEL_CZLXBH + " text,"
                + TUNNEL_SDMC + " text,"
                + TUNNEL_LCZH + " real,"
                + TUNNEL_CZLCZH + " real,"
                + TUNNEL_LXFX + " text,"
                + TUNNEL_SDCD + " real,"
                + TUNNEL_SDJK + " real,"
                + TUNNEL_SDJG + " real,"
                + TUNNEL_RXDK + " real,"
                + TUNNEL_JDKXS + " text,"
                + TUNNEL_CDKXS + " text,"
                + TUNNEL_DMXS + " text,"
                + TUNNEL_CQCL + " text,"
                + TUNNEL_DSCL + " text,"
                + TUNNEL_LMMCLX + " text,"
                + TUNNEL_SDPSLX + " text,"
                + TUNNEL_AQTDSL + " integer,"
                + TUNNEL_SDZM + " text,"
                + TUNNEL_SDTF + " text,"
                + TUNNEL_SDDZSB + " text,"
                + TUNNEL_XFSS + " text,"
                + TUNNEL_SDXJRQ + " text,"
                + TUNNEL_SJDWMC + " text,"
                + TUNNEL_SGDWMC + " text,"
                + TUNNEL_JLDWMC + " text,"
                + TUNNEL_JGRQ + " text,"
                + TUNNEL_GYDW + " text,"
                + TUNNEL_MQJSZK + " text,"
                + TUNNEL_SDFL + " text,"
                + TUNNEL_SFDLCL + " text,"
                + TUNNEL_UNIT_ID + " text,"
                + TUNNEL_COMPANY_ID + " text,"
                + TUNNEL_TJNBDM + " text,"
                + TUNNEL_ROAD_ID + " text);";
        
        public static final String Clear_TUNNEL_TABLE = "delete from " + TUNNEL_TABLE_NAME;
        
        public static final String BCR_ID = "_id";
        /**
         * JCJCID also appears under the same column name in T_Bridge_jcjc_detail. CheckNumber is
         * the same column name TC_CHECK_NUMBER uses in the tunnel check master.
         */
        public static final String BCR_INFO_ID = "JCJCID";
        public static final String BCR_BRIDGE_ID = "QLID";
        public static final String BCR_BRIDGE_NAME = "Qlmc";
        public static final String BCR_CHECKING_NUMBER = "CheckNumber";
        public static final String BCR_CHECKING_DATETIME = "jcsj";
        public static final String BCR_RECORD_PERSON = "jlr";
        public static final String BCR_MANAGER = "fzr";
        public static final String BCR_UPLOAD_STATE = "UploadState";
        
        /**
         * JCJCID is not declared not null here, so rows without it are accepted. The table name is
         * a literal, and it stays equal to BRIDGE_CHECKING_RECORD_TABLE_NAME, which
         * Clear_BRIDGE_CHECKING_RECORD_TABLE uses, only by hand.
         */
        public static final String CREATE_BRIDGE_CHECKING_RECORD_TABLE =
            "create table T_Bridge_JCJC_Master ("
            + BCR_ID + " integer primary key autoincrement,"
            + BCR_INFO_ID + " text,"
            + BCR_BRIDGE_ID + " text,"
            + BCR_BRIDGE_NAME + " text,"
            + BCR_CHECKING_NUMBER + " text,"
            + BCR_CHECKING_DATETIME + " text,"
            + BCR_RECORD_PERSON + " text,"
            + BCR_MANAGER + " text,"
            + BCR_UPLOAD_STATE + " integer);";
        
        /**
         * Each BCR_*_TEXT string pairs with the BCR_* column of the same name. Nothing in code
         * links them beyond that naming.
         */
        public static final String BCR_ID_TEXT = "记录号";
        public static final String BCR_INFO_ID_TEXT = "记录ID";
        public static final String BCR_BRIDGE_ID_TEXT = "桥梁ID";
        public static final String BCR_BRIDGE_NAME_TEXT = "桥梁名称";
        public static final String BCR_CHECKING_NUMBER_TEXT = "检查编号";
        public static final String BCR_CHECKING_DATETIME_TEXT = "检查时间";
        public static final String BCR_RECORD_PERSON_TEXT = "记录人";
        public static final String BCR_MANAGER_TEXT = "负责人";
        public static final String BCR_UPLOAD_STATE_TEXT = "上传状态";
        
        public static final String BRIDGE_CHECKING_RECORD_TABLE_NAME = "T_Bridge_JCJC_Master";
        
        /**
         * A defect row keeps an integer OrderNo and text PartsName, TypeStr, Area and Idea, plus
         * JCJCID and Qlmc, which are the same column names the bridge check master uses.
         */
        public static final String BCDR_ID = "_id";
        public static final String BCDR_INFO_ID = "ID";
        public static final String BCDR_ORDER_NO = "OrderNo";
        public static final String BCDR_COMPONENT_NAME = "PartsName";
        public static final String BCDR_DEFECT_TYPE = "TypeStr";
        public static final String BCDR_DEFECT_RANGE = "Area";
        public static final String BCDR_MAINTENANCE_METHOD = "Idea";
        public static final String BCDR_JCJCID = "JCJCID";
        public static final String BCDR_BRIDGE_NAME = "Qlmc";
        public static final String BCDR_UPLOAD_STATE = "UploadState";
        
        /**
         * Registered under t_bridge_jcjc_detail with BridgeDefectInfo. UploadState has no default,
         * so new rows hold NULL there until it is written.
         */
        public static final String CREATE_BRIDGE_COMPONENT_DEFECT_RECORD_TABLE =
            "create table T_Bridge_jcjc_detail ("
            + BCDR_ID + " integer primary key autoincrement,"
            + BCDR_INFO_ID + " text,"
            + BCDR_ORDER_NO + " integer,"
            + BCDR_COMPONENT_NAME + " text,"
            + BCDR_DEFECT_TYPE + " text,"
            + BCDR_DEFECT_RANGE + " text,"
            + BCDR_MAINTENANCE_METHOD + " text,"
            + BCDR_JCJCID + " text,"
            + BCDR_BRIDGE_NAME + " text,"
            + BCDR_UPLOAD_STATE + " integer);";
        
        public static final String BCDR_ID_TEXT = "记录号";
        public static final String BCDR_INFO_ID_TEXT = "服务器记录号";
        public static final String BCDR_ORDER_NO_TEXT = "序号";
        public static final String BCDR_COMPONENT_NAME_TEXT = "部件名称";
        public static final String BCDR_DEFECT_TYPE_TEXT = "缺损类型";
        public static final String BCDR_DEFECT_RANGE_TEXT = "缺损范围";
        public static final String BCDR_MAINTENANCE_METHOD_TEXT = "养护意见";
        public static final String BCDR_JCJCID_TEXT = "经常检查ID";
        public static final String BCDR_BRIDGE_NAME_TEXT = "桥梁名称";
        public static final String BCDR_UPLOAD_STATE_TEXT = "上传状态";
        
        public static final String BRIDGE_COMPONENT_DEFECT_RECORD_TABLE_NAME = "T_Bridge_jcjc_detail";
        
        /**
         * The tunnel check master keeps SDID, TunnelCode, Sdmc, Weather, Register, Checker,
         * CheckDate and Note as text, and UploadState as an integer.
         */
        public static final String TC_ID = "_id";
        public static final String TC_JCJCID = "JCJCID";
        public static final String TC_SDID = "SDID";
        public static final String TC_TUNNEL_CODE = "TunnelCode";
        public static final String TC_SDMC = "Sdmc";
        public static final String TC_CHECK_NUMBER = "CheckNumber";
        public static final String TC_MAINTAIN_ORGAN = "MaintainOrgan";
        public static final String TC_WEATHER = "Weather";
        public static final String TC_REGISTER = "Register";
        public static final String TC_CHECKER = "Checker";
        public static final String TC_CHECK_DATE = "CheckDate";
        public static final String TC_NOTE = "Note";
        public static final String TC_UPLOAD_STATE = "UploadState";
        
       /**
        * JCJCID is nullable here as well. The table is registered under t_tunnel_oftencheck_master
        * with TunnelCheckingInfo, and T_Tunnel_OftenCheck_Detail carries a JCJCID column of the
        * same name.
        */
       public static final String CREATE_TUNNEL_CHECKING_TABLE =
            "create table T_Tunnel_OftenCheck_Master ("
            + TC_ID + " integer primary key autoincrement,"
            + TC_JCJCID + " text,"
            + TC_SDID + " text,"
            + TC_TUNNEL_CODE + " text,"
            + TC_SDMC + " text,"
            + TC_CHECK_NUMBER + " text,"
            + TC_MAINTAIN_ORGAN + " text,"
            + TC_WEATHER + " text,"
            + TC_REGISTER + " text,"
            + TC_CHECKER + " text,"
            + TC_CHECK_DATE + " text,"
            + TC_NOTE + " text,"
            + TC_UPLOAD_STATE + " integer);";
        
        public static final String TC_ID_TEXT = "记录号";
        public static final String TC_JCJCID_TEXT = "经常检查ID";
        public static final String TC_SDID_TEXT = "隧道ID";
        public static final String TC_TUNNEL_CODE_TEXT = "隧道代码";
        public static final String TC_SDMC_TEXT = "隧道名称";
        public static final String TC_CHECK_NUMBER_TEXT = "检查编号";
        public static final String TC_MAINTAIN_ORGAN_TEXT = "管养单位";
        public static final String TC_WEATHER_TEXT = "天气";
        public static final String TC_REGISTER_TEXT = "登记人";
        public static final String TC_CHECKER_TEXT = "检查人";
        public static final String TC_CHECK_DATE_TEXT = "检查时间";
        public static final String TC_NOTE_TEXT = "备注";
        public static final String TC_UPLOAD_STATE_TEXT = "上传状态";
        
        public static final String TUNNEL_CHECKING_RECORD_TABLE_NAME = "T_Tunnel_OftenCheck_Master";
        
        public static final String TCD_ID = "_id";
        public static final String TCD_INFO_ID = "ID";
        public static final String TCD_JCJCID = "JCJCID";
        public static final String TCD_SDMC = "Sdmc";
        public static final String TCD_LCZH = "lczh";
        public static final String TCD_PROJECT_NAME = "ProjectName";
        public static final String TCD_CHECK_CONTENT = "CheckContent";
        public static final String TCD_STATUS_DESCRIBE = "StatusDescribe";
        public static final String TCD_CONCLUSION = "Conclusion";
        public static final String TCD_UPLOAD_STATE = "UploadState";
        
        /**
         * Columns are created in a different order from the constants, with JCJCID and UploadState
         * after Conclusion, and lczh is the only real column. The table is registered under
         * t_tunnel_oftencheck_detail with TunnelCheckingDetailInfo.
         */
        public static final String CREATE_TUNNEL_CHECKING_DETAIL_TABLE =
            "create table T_Tunnel_OftenCheck_Detail ("
            + TCD_ID + " integer primary key autoincrement,"
            + TCD_INFO_ID + " text,"
            + TCD_SDMC + " text,"
            + TCD_LCZH + " real,"
            + TCD_PROJECT_NAME + " text,"
            + TCD_CHECK_CONTENT + " text,"
            + TCD_STATUS_DESCRIBE + " text,"
            + TCD_CONCLUSION + " text,"
            + TCD_JCJCID + " text,"
            + TCD_UPLOAD_STATE + " integer);";
        
        public static final String TCD_ID_TEXT = "记录号";
        public static final String TCD_INFO_ID_TEXT = "记录ID";
        public static final String TCD_JCJCID_TEXT = "经常检查ID";
        public static final String TCD_SDMC_TEXT = "隧道名称";
        public static final String TCD_LCZH_TEXT = "里程桩号";
        public static final String TCD_PROJECT_NAME_TEXT = "项目名称";
        public static final String TCD_CHECK_CONTENT_TEXT = "检查内容";
        public static final String TCD_STATUS_DESCRIBE_TEXT = "状态描述";
        public static final String TCD_CONCLUSION_TEXT = "判定结论";
        public static final String TCD_UPLOAD_STATE_TEXT = "上传状态";
        
        public static final String TUNNEL_CHECKING_DETAIL_RECORD_TABLE_NAME = "T_Tunnel_OftenCheck_Detail";
    
        /**
         * These delete-all statements are built from the table-name constants rather than
         * literals, so they follow any change to those constants. Each removes all rows and keeps
         * the table.
         */
        public static final String Clear_BRIDGE_TABLE = "delete from " + BRIDGE_TABLE_NAME;
        public static final String Clear_BRIDGE_CHECKING_RECORD_TABLE = "delete from " + BRIDGE_CHECKING_RECORD_TABLE_NAME;
        public static final String Clear_BRIDGE_COMPONENT_DEFECT_RECORD_TABLE = "delete from " + BRIDGE_COMPONENT_DEFECT_RECORD_TABLE_NAME;
        public static final String Clear_TUNNEL_CHECKING_TABLE = "delete from " + TUNNEL_CHECKING_RECORD_TABLE_NAME;
        public static final String Clear_TUNNEL_CHECKING_DETAIL_TABLE = "delete from " + TUNNEL_CHECKING_DETAIL_RECORD_TABLE_NAME;
    
    public static Map<String, Integer> Model_Icon_Mapping
    = new HashMap<String, Integer>();
    static {
        // Reads MAIN_SCREEN_MODEL_ARRAY at indices 0 to 7, so that list's add block must already
        // have run. Static blocks run in textual order, so if this block came before the adds,
        // get(0) would throw IndexOutOfBoundsException and class initialization would fail. All
        // eight names map to one drawable, and any other name gets null.
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(0), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(1), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(2), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(3), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(4), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(5), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(6), R.drawable.hotseat_browser);
        Model_Icon_Mapping.put(MAIN_SCREEN_MODEL_ARRAY.get(7), R.drawable.hotseat_browser);
    }

    /**
     * These are per-process values held in static fields. The module list starts empty, and the
     * rights map and user object start null and stay null until other code assigns them, so
     * readers have to check for null first.
     */
    public static List<NameValuePair> Current_User_Model_Info_List = new ArrayList<NameValuePair>();
    public static Map<String, RightInfo> Current_User_Right_List = null;
    public static UserInfo Current_User_Info = null;
     
     public static Map<String, Class> TableName_ObjectClass_Mapping
     = new HashMap<String, Class>();
     static {
         // Keys are table names passed through String.toLowerCase(), which uses the default
         // locale, so a lookup must lower-case its table name the same way. A mixed-case name such
         // as T_Sys_Structure used as-is finds nothing, and get returns null.
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_MaintainInfo_Reply".toLowerCase(), ReplyConstructInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "Original_GSGL_dtNote".toLowerCase(), ReplyEmpInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_BHDJ".toLowerCase(), DiseaseInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_SJHF".toLowerCase(), ReplyInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_XCRZ".toLowerCase(), RoadCheckLogInfo.class);
         // This key is put again further down with MyTaskMasterInfo. HashMap keeps the later
         // value, so lookups of t_business_taskmanage_master return MyTaskMasterInfo, not
         // TaskInfo.
         TableName_ObjectClass_Mapping.put(
        		 "T_Business_TaskManage_Master".toLowerCase(), TaskInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_SSJ".toLowerCase(), WorkNoteInfo.class);
         // The key comes from RoadDynamicInfo.TABLE_NAME, so it follows that class's constant
         // rather than a literal typed here.
         TableName_ObjectClass_Mapping.put(
        		 com.welberel.highway2.bo.RoadDynamicInfo.TABLE_NAME.toLowerCase(),
        		 com.welberel.highway2.bo.RoadDynamicInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "sys_CoordinatesStake".toLowerCase(), GpsLocationInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Sys_Structure".toLowerCase(), StructureThing.class);
         TableName_ObjectClass_Mapping.put(
        		 "Original_zxql_qlgk".toLowerCase(), BridgeInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "Original_zxhd_hdgk".toLowerCase(), CulvertInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "Original_zxsd_sdgk".toLowerCase(), TunnelInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Sys_organ".toLowerCase(), EntityInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Sys_RoadInfo".toLowerCase(), RoadInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_WXRWD_Master".toLowerCase(), TaskReplyInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Bridge_JCJC_Master".toLowerCase(), BridgeCheckingInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Tunnel_OftenCheck_Master".toLowerCase(), TunnelCheckingInfo.class);
         // This class defines no column constants for T_Culvert_OftenCheck. Its schema here is the
         // inline CREATE string in TableName_CreateSQL_Mapping.
         TableName_ObjectClass_Mapping.put(
        		 "T_Culvert_OftenCheck".toLowerCase(), CulvertOftenCheck.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Sys_Module".toLowerCase(), SysModelInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Sys_GroupPower".toLowerCase(), UserGroupRightInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_User_infor".toLowerCase(), UserInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Sys_UserPower".toLowerCase(), UserRightInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Worknotes_1".toLowerCase(), WorkLogInfo.class);
         // The key comes from MaintainDynamicInfo.TABLE_NAME, lower-cased like the literal keys,
         // so it changes whenever that constant does.
         TableName_ObjectClass_Mapping.put(
         		 MaintainDynamicInfo.TABLE_NAME.toLowerCase(), MaintainDynamicInfo.class);
         TableName_ObjectClass_Mapping.put(
           		 "OA_Notice".toLowerCase(), NotifyInfo.class);
         TableName_ObjectClass_Mapping.put(
           		 "Pro_hmpcs_MyTaskInfor".toLowerCase(), UnhandleTaskInfo.class);  
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_BHDJ_1".toLowerCase(), DisasterRescueInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "OA_News".toLowerCase(), MaintenanceConsultationInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Bridge_jcjc_detail".toLowerCase(), BridgeDefectInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Tunnel_OftenCheck_Detail".toLowerCase(), TunnelCheckingDetailInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_CDS_SSCManage".toLowerCase(), WateringCarInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_CDS_CQB".toLowerCase(), UserWorkingRecord.class);
         // Replaces the TaskInfo value stored earlier under the same key. The entry below maps the
         // Organ table of the same task group to MyTaskDetailInfo.
         TableName_ObjectClass_Mapping.put(
        		 "T_Business_TaskManage_Master".toLowerCase(), MyTaskMasterInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Business_TaskManage_Organ".toLowerCase(), MyTaskDetailInfo.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Sys_Structurenew".toLowerCase(), StructureThingNew.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_InsService_Main".toLowerCase(), InsService_Main.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_InsService_Detail".toLowerCase(), InsService_Detail.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_InsRoad_Main".toLowerCase(), InsRoad_Main.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_InsRoad_Detail".toLowerCase(), InsRoad_Detail.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_InsCons_Main".toLowerCase(), InsCons_Main.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_InsCons_Detail".toLowerCase(), InsCons_Detail.class);
         // A separate key for the _Tmp coordinates table, mapped to CoordinatesStake rather than
         // GpsLocationInfo.
         TableName_ObjectClass_Mapping.put(
        		 "sys_CoordinatesStake_Tmp".toLowerCase(), CoordinatesStake.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_TL_KX".toLowerCase(), TLKX.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_TL_QFSJ".toLowerCase(), TLQfsj.class);
         TableName_ObjectClass_Mapping.put(
        		 "T_Project_WXRWD_UserSee".toLowerCase(), XxHuifu.class);
     }

     public static Map<String, String> TableName_CreateSQL_Mapping
     = new HashMap<String, String>();
     static {
         // Keys are lower-cased table names, produced the same way as in
         // TableName_ObjectClass_Mapping. Several class-registry keys, such as t_cds_sscmanage,
         // t_cds_cqb and t_sys_structurenew, have no entry here, so a table can have a row class
         // while get on this map returns null.
         TableName_CreateSQL_Mapping.put(
        		 "sys_CoordinatesStake".toLowerCase(), CREATE_GPS_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Sys_Structure".toLowerCase(), CREATE_STRUCTURE_THINGS_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "Original_zxql_qlgk".toLowerCase(), CREATE_BRIDGE_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "Original_zxhd_hdgk".toLowerCase(), CREATE_CULVERT_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "Original_zxsd_sdgk".toLowerCase(), CREATE_TUNNEL_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Sys_organ".toLowerCase(), CREATE_ENTITY_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Sys_RoadInfo".toLowerCase(), CREATE_ROAD_INFO_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Project_WXRWD_Master".toLowerCase(), CREATE_TASK_REPLY_TABLE);
         // This is the only CREATE statement written inline in the registry. JCJCID is not null,
         // UploadState is an integer, and every other column is text. Because no constants exist
         // for these columns, code reading the table must use the same names, such as hddm,
         // CheckDate and HDGKID.
         TableName_CreateSQL_Mapping.put(
        		 "T_Culvert_OftenCheck".toLowerCase(), 
        		 "create table T_Culvert_OftenCheck (_id integer primary key autoincrement,JCJCID text not null,hddm text,CheckDate text,Principal text,Checker text,weather text,CheckCircs text,CheckContent text,HDGKID text,type text,UploadState integer);");
         TableName_CreateSQL_Mapping.put(
        		 "T_Sys_Module".toLowerCase(), CREATE_MODEL_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Sys_GroupPower".toLowerCase(), CREATE_GROUP_RIGHTS_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_User_infor".toLowerCase(), CREATE_USER_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Sys_UserPower".toLowerCase(), CREATE_RIGHTS_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Worknotes_1".toLowerCase(), CREATE_WORK_LOG_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_JSXX_DLJSDT".toLowerCase(), CREATE_ROAD_DYNAMIC_MSG_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Project_MaintainInfo".toLowerCase(), CREATE_MAINTENANCE_MSG_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "OA_Notice".toLowerCase(), CREATE_NOTIFY_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "Pro_hmpcs_MyTaskInfor".toLowerCase(), CREATE_UNHANDLE_TASK_TABLE); 
         TableName_CreateSQL_Mapping.put(
        		 "T_Project_BHDJ_1".toLowerCase(), CREATE_DISASTER_RESCUE_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "OA_News".toLowerCase(), CREATE_MAINTENANCE_CONSULTATAION_TABLE);
         // The bridge and tunnel checks register both their master and detail statements, while
         // the culvert check above uses a single table.
         TableName_CreateSQL_Mapping.put(
        		 "T_Bridge_JCJC_Master".toLowerCase(), CREATE_BRIDGE_CHECKING_RECORD_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Bridge_jcjc_detail".toLowerCase(), CREATE_BRIDGE_COMPONENT_DEFECT_RECORD_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Tunnel_OftenCheck_Master".toLowerCase(), CREATE_TUNNEL_CHECKING_TABLE);
         TableName_CreateSQL_Mapping.put(
        		 "T_Tunnel_OftenCheck_Detail".toLowerCase(), CREATE_TUNNEL_CHECKING_DETAIL_TABLE);
     }
}
