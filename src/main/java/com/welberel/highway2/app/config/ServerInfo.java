/*
 * Gathers the app's server endpoints into public static String fields, each a fixed path appended
 * to one of several base URLs. Class initialization builds them all in source order from
 * compiled-in bases, some of which fixedUrl lets a "highway."-prefixed system property replace,
 * and it also seeds serverlist and a default map center. loadServerInfo then reads the first row
 * of the local server table and, holding SynObject, rebuilds most fields on that address, moves
 * one group to port 10901 on its host and records the second storage path. Fields outside that
 * rebuild keep their initial values, and some get a value only there. The storage helpers parse
 * the mount command's output.
 */
package com.welberel.highway2.app.config;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.welberel.highway2.app.base.bo.ServerDressInfo;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Although it extends Activity, all state and methods shown are static, so callers read
 * ServerInfo.FIELD directly. The first such access runs the field initializers and the three
 * static blocks below, in the order they appear in the source.
 */
public class ServerInfo extends Activity{

    public static String CURRENT_CITY = "";
    /**
     * Fixed display labels; unlike the URL fields they are final, so no code can reassign them.
     */
    public static final String DEFAULT_SERVER_CITY_SANTAI = "三台养护平台";
    public static final String DEFAULT_SERVER_CITY_MYAZ = "安州区养护巡查";

    public static final String DEFAULT_SERVER_CITY_NJ = "内江市";
    public static final String DEFAULT_SERVER_CITY_CQJLB = "重庆金路版";
    public static final String DEFAULT_SERVER_CITY_DAZHOU = "达州市";
    /**
     * Same text as the "city" label of the fourth serverlist entry, so comparing this constant
     * with that map's "city" value using equals gives true.
     */
    public static final String DEFAULT_SERVER_CITY_DSJ = "四川省地市级版";
    /**
     * Assigned here, before any static block, because the serverlist block and the third static
     * block both read it. fixedUrl lets the property highway.DEFAULT_SERVER_URL replace the
     * compiled-in value, and every field derived from it during class initialization then follows
     * the replacement.
     */
    public static String DEFAULT_SERVER_URL = fixedUrl("DEFAULT_SERVER_URL", "http://203.0.113.1:8009");
    /**
     * This base and its neighbours down to DEFAULT_SERVER_URL_jl_ggj are plain literals that skip
     * fixedUrl, so no system property can move them. Several of them feed the url values of
     * serverlist, and none of them feeds an endpoint field in this class.
     */
    public static String DEFAULT_SERVER_URL_DOWN_NEW_SLT = "http://file.highway.example:9004/app/xxzxDownH5.html";
    public static String DEFAULT_SERVER_URL_cqjl = "http://203.0.113.3:9283";
    public static String DEFAULT_SERVER_URL_nj = "http://nj.highway.example:7383";
    public static String DEFAULT_SERVER_URL_hk = "http://203.0.113.5:8903";
    public static String DEFAULT_SERVER_URL_dazhu = "http://dz.highway.example:8383";
    public static String DEFAULT_SERVER_URL_cs = "http://203.0.113.4:7383";
    public static String DEFAULT_SERVER_URL_cdgl = "http://203.0.113.2:83";

    public static String DEFAULT_SERVER_URL_myaz = "http://203.0.113.7:9283";
    public static String DEFAULT_SERVER_URL_santai = "http://203.0.113.8:9283";

    public static String DEFAULT_SERVER_URL_jl = "http://203.0.113.6:8028";

    public static String DEFAULT_SERVER_URL_jl_ggj = "http://jl.highway.example:8383";

    /**
     * These bases are declared empty and assigned at the start of the third static block, each
     * through fixedUrl under its own field name. DEFAULT_SERVER_URL_zhyw and
     * DEFAULT_IOT_SERVER_URL_zhyw can therefore be sent to different hosts by separate properties
     * even though their compiled-in values match.
     */
    public static String DEFAULT_SERVER_URL_xin;
    public static String DEFAULT_SERVER_URL_cims;
    public static String DEFAULT_SERVER_URL_zhyw;
    public static String DEFAULT_IOT_SERVER_URL_zhyw;
    public static String DEFAULT_SERVER_URL_cimsdevice;

    /**
     * Built once from DEFAULT_SERVER_URL during class initialization; loadServerInfo never
     * rebuilds it, so it keeps pointing at the default host after a stored address is loaded.
     */
    public static String DEFAULT_UPDATE_URL;
    /**
     * The base that the rebuild in loadServerInfo uses. It starts equal to DEFAULT_SERVER_URL and
     * takes the address from the first row of the server table once that method runs.
     */
    public static String CURRENT_SERVER_URL;
    /**
     * Starts as DEFAULT_UPDATE_URL and is recomputed on CURRENT_SERVER_URL by loadServerInfo, so
     * after loading the two update fields can differ.
     */
    public static String SOFTWARE_UPDATE_CHECKING_URL;
    /**
     * SERVER_DELETE_SAP, SERVER_UPDATE_SAP and SERVER_INSERT_SAP receive the same string at class
     * initialization and again in loadServerInfo. Within this class the three names therefore
     * address one endpoint, and only the request contents can tell them apart.
     */
    public static String SERVER_SELECT_SAP;
    public static String SERVER_DELETE_SAP;
    public static String SERVER_UPDATE_SAP;
    public static String SERVER_INSERT_SAP;

    public static String SERVER_UNHANDLE_TASK_SAP;
    public static String SERVER_ROAD_DYNAMIC_INFO_SAP;
    public static String SERVER_MAINTENANCE_DYNAMIC_INFO_SAP;
    public static String SERVER_WORK_LOG_INFO_SAP;
    public static String SERVER_PICTURE_FILE_SAP;
    public static String SERVER_DOWNLOAD_PICTURE_FILE_SAP;
    public static String SERVER_DOWNLOAD_BASEDATA_FILE_SAP;
    public static String SERVER_LOGIN_SAP;
    public static String ROAD_CHECK_LOG_QUERY_URL;
    public static String ROAD_CHECK_LOG_AQ_QUERY_URL;
    public static String NJ_XCRZ_FOR_CITY_MAIN_QUERY_URL;
    public static String NJ_XCRZ_FOR_CITY_ROAD_QUERY_URL;
    public static String NJ_XCRZ_FOR_CITY_DETAIL_QUERY_URL;
    public static String ROAD_UPDATE_VER_QUERY_URL;

    /**
     * A literal on its own host that this class never reassigns, so neither the system properties
     * nor the stored server address change it.
     */
    public static String Get_patch_file = "http://patch.highway.example:8009/getFilesIndir";

    public static String GET_SUBORGAN_URL;
    public static String GET_SUBORGANchild_URL;
    public static String GET_upSUBORGAN_URL;
    public static String SERVER_UPLOAD_FILE_SAP;
    public static String SERVER_UPLOAD_HEADIMG;
    public static String SERVER_NOTIFY_INFO_SAP;
    public static String REPLY_ITEM;
    public static String SERVER_TASK_ROAD_MAINTAIN_LIST_SAP;
    public static String SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP;
    public static String Server_get_LKZD;
    public static String Server_get_jhzxqk;
    public static String SERVER_MAINTAIN_LIST_SAP;
    public static String Server_get_all_sg_SAP;

    public static String SERVER_CONSTRUCT_REPLY_SAP;
    public static String SERVER_gettjszinfor;

    /**
     * The fields from here to get_cpsstatus, like the gps fields further down, are built on
     * DEFAULT_SERVER_URL_cims and end with a slash, so callers append the next segment without
     * adding one. loadServerInfo leaves all of them alone.
     */
    public static String get_maintain_cplist; //维护车列表
    public static String get_vpscarlist_byorganid; //获取车辆列表根据OrganId
    public static String get_vpscarstatus; //获取车辆在线状态
    public static String get_vpscarhisinfo; //获取车辆历史轨迹
    public static String get_vpscarhisinfolist; //获取车辆历史轨迹列表


    public static String get_cpslist; //查询罐车列表
    public static String get_cpsstatus; //获取罐车当前状态


    /**
     * Built on the two zhyw bases and never rebuilt by loadServerInfo. Only the
     * highway.DEFAULT_SERVER_URL_zhyw and highway.DEFAULT_IOT_SERVER_URL_zhyw properties can move
     * them, and the iot fields follow the second property.
     */
    public static String SERVER_LOGIN_ZHYW_SAP;
    public static String SERVER_IOT_LOGIN_ZHYW_SAP;
    public static String get_iot_devicelist;
    public static String get_iot_device_play;
    public static String get_iot_device_ptz;
    public static String get_iot_device_notifyDevice;
    public static String get_iot_His_Trace;

    public static String get_sg_devicelist;
    public static String get_sg_devicePlayUrl;
    public static String up_sg_devicePlayState;
    public static String up_sg_deviceHandle;



    public static String get_gpslist; //获取gps车辆列表
    public static String get_gpsstatus; //获取gps当前位置
    public static String get_gpshisinfo; //获取gps历史轨迹
    public static String SERVER_GETLIST_BASEDATA_FILE_SAP;
    /**
     * A literal on a separate hard-coded host, set only at class initialization; neither the
     * default-URL property nor loadServerInfo moves it.
     */
    public static String SERVER_LOGINOUT_SAP;
    public static String SERVER_BRIDGE_QUERY_SAP;
    public static String SERVER_TUNNEL_QUERY_SAP;
    public static String SERVER_SFz_QUERY_SAP;
    public static String SERVER_SFz_QUERY_SAP_byguanbi;
    public static String SERVER_ql_QUERY_SAP;
    public static String SERVER_sd_QUERY_SAP;
    public static String SERVER_getqllistbylb;
    public static String SERVER_getsdlistbylb;
    public static String SERVER_fwqQUERY_SAP;
    public static String SERVER_sfzQUERY_SAP_gb;
    public static String SERVER_sfzQUERY_SAP_all;
    public static String SERVER_fwqQUERY_SAP_gb;
    public static String SERVER_fwqQUERY_SAP_all;
    public static String SERVER_CULVERT_QUERY_SAP;
    public static String SERVER_MQI_QUERY_SAP;
    public static String SERVER_BCT_CHECK_LIST_SAP;
    public static String SERVER_BCT_DETAILE_SAP;
    public static String SERVER_BCT_CHECK_DETAILE_SAP;
    public static String SERVER_get_dynamic_zddetaile;
    public static String SERVER_BCT_LAST_CHECK_DETAILE_SAP;
    /**
     * Several names share one path. SERVER_ROAD_DYNAMIC_TONGJI matches Server_get_LKZD, and
     * SERVER_TOUZI_tongji matches Server_get_jhzxqk, both at class initialization and after
     * loadServerInfo.
     */
    public static String SERVER_ROAD_DYNAMIC_TONGJI;
    public static String SERVER_DISASTER_tongji;
    public static String SERVER_MAINTANCE_tongji;
    public static String SERVER_TOUZI_tongji;
    public static String SERVER_get_organbyroad;
    public static String SERVER_TOUZI_tongjiyh;

    public static String SERVER_MQI_tongji;
    public static String SERVER_MQI_tongji_bylocation;
    public static String SERVER_MQIbylx_tongji;
    public static String SERVER_MQIbyytl_tongji;
    public static String SERVER_MQI_DETAILE;
    public static String SERVER_mytask_tongji;

    public static String SERVER_DISEASE_LIST_SAP;
    public static String SERVER_Lusun_LIST_SAP;
    public static String SERVER_DISEASE_xiadan_SAP;
    public static String SERVER_DISEASE_xiadan_SAP_sg;
    public static String SERVER_DISEASE_DETAILE_SAP;
    public static String SERVER_GET_DUICE;
    public static String SERVER_OA_MESSAGE_SAP;
    public static String EMPHASES_FOLLOW_SAP;
    public static String SERVER_GPDB_SAP;
    public static String SERVER_GPDB_detail_SAP;
    public static String EMPHASES_FOLLOW_REPLY_SAP;
    public static String SERVER_WORK_NOTE_LIST_SAP;

    public static String SERVER_GET_CYRWD_LIUCHENG;
    public static String SERVER_CYRWD_QIANZI;
    public static String SERVER_CYRWD_sgcl;
    public static String SERVER_CYRWD_sgjxpz;
    public static String SERVER_CYRWD_importglj;
    public static String SERVER_GET_CYRWD_shigongrizhi;
    public static String SERVER_GET_CYRWD_jianlirizhi;
    public static String SERVER_SUBMIT_CYRWD;
    public static String SERVER_GET_shouxie_by_user;
    public static String Server_get_CY_rwd_list;
    public static String Server_get_CY_rwd_query_list;
    public static String Server_get_CYRWD_Daichulicount;
    public static String Server_get_CYRWD_Daichuli;

    public static String SERVER_http_PUSH_toMaintian;

    public static String SERVER_WORK_TASK_RECEIPTS;
    public static String SERVER_GET_RWD_LIUCHENG;
    public static String SERVER_GET_insroadinfo;
    public static String SERVER_GET_insroaddetaileinfo;
    public static String SERVER_GET_insmaintaininfo;
    public static String SERVER_GET_insmaintaindetaileinfo;

    public static String SERVER_GET_roadlist;
    public static String SERVER_GET_inservicelist;
    public static String SERVER_GET_inservicelistdadui;
    public static String SERVER_GET_inserviceinfo;
    public static String SERVER_GET_inservicedetaileinfo;
    public static String SERVER_GET_chelianglist;
    public static String SERVER_GET_chelianginfolist;
    public static String SERVER_GET_chelianginfolistbytype;
    public static String SERVER_GET_cheliangcarinfolist;

    public static String SERVER_GET_insmaintainlist;
    public static String SERVER_GET_insmaintainlistbytype;
    public static String SERVER_GET_RWD_LIUCHENGSG;
    public static String SERVER_GET_guanxia_detaile;
    public static String SERVER_GET_roadbyorgan;
    public static String SERVER_GET_RWD_detail;
    public static String SERVER_GET_RWD_ygsll;
    public static String SERVER_GET_RWD_gclqd;
    public static String SERVER_GET_RWD_cljx;
    public static String SERVER_GET_RWD_gljxh;
    public static String SERVER_GET_RWD_rwdgclhz;
    public static String Server_GET_LIUCHENG;
    public static String Server_GET_LIUCHENGsg;
    public static String SERVER_GET_RWD_bianji_tijiao;
    public static String SERVER_GET_RWD_tuihui_tijiao;
    public static String Server_Get_sgjc;

    public static String SERVER_LOCATION_QUERY;
    public static String SERVER_QFTX;
    public static String SERVER_LOCATION_QUERY_JDWD;

    public static String SERVER_WORK_TASK_RECEIPTS_DETAIL;
    public static String SERVER_WORK_TASK_RECEIPTS_BHLIST;
    public static String SERVER_WORK_TASK_HF_DETAIL;
    public static String server_get_single_rwd;
    public static String SERVER_GET_PGRY; //获取评估人员

    public static String SERVER_UPLOAD_DATA_SAP;
    public static String SERVER_DOWNLOAD_USER_PHOTO_SAP;
    public static String SERVER_PUSH;
    public static String SERVER_GET_BANNER;
    public static String SERVER_GET_TLHome;
    public static String SERVER_GET_bhwx;
    public static String SERVER_GET_usernamebyorganid;
    public static String SERVER_GET_bhgps;
    public static String SERVER_GET_zhtj;
    public static String SERVER_GET_zhtjgps;
    public static String SERVER_GET_SFZjgps;
    public static String SERVER_GET_FWQjgps;
    public static String SERVER_GET_ZNLZjgps;
    public static String SERVER_GET_yhdjgps;
    public static String SERVER_GET_tufajgps;
    public static String SERVER_GET_ZXDT;
    public static String SERVER_GET_XIAOXIU;
    public static String SERVER_getrwdmaterialtypelist;
    public static String SERVER_getrwdmechanicstypebyid;
    public static String SERVER_getckinforbyid;
    public static String SERVER_getclckinforbyid;
    public static String SERVER_getjyinforbyid;
    public static String SERVER_getrwdjyxxlist;

    public static String SERVER_getrwdmechanicslistbytypeid;
    public static String SERVER_getrwdmaterialsetlist;
    public static String SERVER_getrwdmateriallist;
    public static String SERVER_getrwdmechanicslist;
    public static String SERVER_getrwdmechanicslistnew;
    public static String SERVER_getrwdmechanicstypelist;
    public static String SERVER_getrwdrylylist;
    public static String SERVER_getrwdsgryaddnew;
    public static String SERVER_getrwdghjx;
    public static String SERVER_getrwdsgrylylist;
    public static String SERVER_getrwdrylydetail;
    public static String SERVER_getrwdrylyselectall;
    public static String SERVER_getrwdrylyselectallnew;
    public static String SERVER_getrwdgclxx;
    public static String SERVER_getrwdggxx;
    public static String SERVER_getrwdcltype;
    public static String SERVER_getrwdysjsd;


    /**
     * This class assigns these fields, down to Server_get_dynamicinfobyid, only inside
     * loadServerInfo, so they hold null until that method has run at least once.
     */
    public static String SERVER_GET_wclzh;
    public static String SERVER_GET_wxbhdetaile;
    public static String SERVER_GET_waitsgrwd;
    public static String Server_get_RWD_Daichuli;
    public static String Server_get_RWD_new;
    public static String Server_get_shigong_count;

    public static String Server_get_shigonggps;

    public static String Server_get_shigonggpsnocc;
    public static String Server_get_guanxia_count;
    public static String Server_get_planbygroup;
    public static String Server_get_planbyjituan;
    public static String Server_get_planbygs;
    public static String Server_get_road_maintian;
    public static String Server_get_road_maintian2;

    public static String Server_get_duban_count;
    public static String Server_get_duban_detaile;
    public static String Server_get_shigong_gongsicount;
    public static String Server_get_guanxia_lxcount;
    public static String Server_get_guanxia_lxcount_byoorgan;
    public static String Server_get_guanxia_lxcountdetaile;
    public static String Server_get_guanxia_lxcount_byoorgandetalile;

    public static String Server_get_guanxia_lxcountdetaileroad;
    public static String Server_get_guanxia_lxcountroad;
    public static String Server_get_guanxia_lxcountroadname;
    public static String Server_get_guanxia_dynamicbycode;
    public static String Server_get_dynamicinfobyid;

    /**
     * SERVER_GET_WEATHER, SERVER_GET_QUICKCHECK, SERVER_http_kq and SERVER_http_PUSH are likewise
     * set only by loadServerInfo and are null before it. Once they are set, SERVER_http_PUSH
     * equals SERVER_PUSH.
     */
    public static String SERVER_GET_WEATHER;
    public static String SERVER_GET_QUICKCHECK;
    public static String SERVER_http_kq;
    public static String SERVER_http_PUSH;
    /**
     * SERVER_GET_DONGTAI gets the same hard-coded literal at class initialization and in
     * loadServerInfo, so it follows neither the default-URL property nor the stored address.
     */
    public static String SERVER_GET_DONGTAI;
    public static String SERVER_GET_getqldetail;
    public static String SERVER_GET_getsddetail;
    public static String SERVER_GET_gethddetail;
    public static String SERVER_GET_getmultiplejxcl;
    public static String SERVER_GET_getrwdjyjxlist;
    public static String SERVER_GET_datas;
    public static String SERVER_GET_OUTFILE;

    public static String SERVER_GET_SEE_USER;
    public static String SERVER_GET_USERS;
    public static String SERVER_GET_DEVICE;
    public static String SERVER_GET_AROUND;
    public static String SERVER_GET_USER_kq;
    public static String SERVER_GET_USERPHOTO_SIZE;
    public static String SERVER_DELETE_FUJIAN;
    public static String SERVER_getModel_version; //获取当前登录模块权限的版本号
    public static String SERVER_GET_Org_model;  //获取当前登录用户可见的模块
    public static String SERVER_update_Org_model;
    public static String SERVER_GET_pendingl; //获取代处理数量
    public static String SERVER_GET_dclMaintian; //获取待处理养护信息
    public static String SERVER_GET_dclMaintian_xin; //获取待处理养护信息
    public static String SERVER_getmaintainyq; //获取待处理养护信息养护要求
    public static String SERVER_GET_dclJCMaintian; //获取待处理加纯养护信息
    public static String SERVER_Conical_Barrel_List; //维护车锥形桶获取列表路径
    public static String SERVER_getmaintaininforformap; //地图养护信息

    public static String SERVER_getbridgerccheckforphone; //获取日常巡检桥梁列表
    public static String SERVER_getbridgerepairforphone; //获取维修保养信息列表

    /**
     * These six bridge-check fields are set only at class initialization, on DEFAULT_SERVER_URL.
     * loadServerInfo rebuilds only SERVER_getbridgerccheckforphone and
     * SERVER_getbridgerepairforphone, so after loading, these fields and those two can sit on
     * different hosts.
     */
    public static String SERVER_getbridgejccheckforphonedetailall;
    public static String SERVER_getbridgejccheckforphonemasterall;
    public static String getbridgerccheckforphonedetailall;
    public static String SERVER_getbridgerccheckforphonemasterall;
    public static String SERVER_getbridgetscheckforphonemasterall;
    public static String SERVER_getbridgedqcheckforphonemasterall;
    public static String SERVER_GET_jtjydt;
    public static String SERVER_GET_jtjydttj;
    public static String SERVER_get_bigmaintian; //带维护桥梁列表
    /**
     * ZF_DEFAULT_SERVER_URL and ZF_DEFAULT_SOCKET_URL go through fixedUrl. The endpoints built
     * from the first are never rebuilt by loadServerInfo, so only the
     * highway.ZF_DEFAULT_SERVER_URL property moves them.
     */
    public static String ZF_DEFAULT_SERVER_URL;
    public static String ZF_DEFAULT_SOCKET_URL;
    public static String ZF_ROAD_UPDATE_VER_QUERY_URL;
    public static String ZF_SERVER_UPLOAD_FILE_SAP;
    public static String ZF_SERVER_UPLOAD_DATA_SAP;
    public static String SERVER_WS_DATA_SAP;
    public static String SERVER_YIBANWS_SAP;
    public static String SERVER_WS_SP_SAP;
    public static String SERVER_FIND_CAR_SAP;
    public static String SERVER_FIND_CAR_CX_SAP; //查询程序
    public static String SERVER_SEND_JCID_SAP;
    public static String SERVER_JUBAO_SAP;
    public static String SERVER_CHAXUN1_SAP;
    public static String SERVER_CHAXUN_SAP;
    public static String SERVER_GET_BUCAI; //补采案件
    public static String SERVER_GET_XUKE;
    public static String SERVER_GET_XUKEKanyan;

    public static String SERVER_GET_luxianlist;
    /**
     * Built once at class initialization from the socket IP that GlobalData reports at that
     * moment. A later change to that IP does not reach this field, because nothing in this class
     * rebuilds it.
     */
    public static String SERVER_LOCAL_UPDATEDATA;

    public static String SERVER_GET_Gouzaowu_Tongji;
    public static String SERVER_GET_sfz_Tongji;
    public static String SERVER_GET_yhd_Tongji;
    public static String SERVER_GET_fwq_Tongji;
    public static String SERVER_GET__bridgeTongji;
    public static String SERVER_GET__piebridgeji;
    public static String SERVER_GET__pieculverttj;
    public static String SERVER_GET__gethdlistbylb;
    public static String SERVER_GET__bridgeTongjilx;
    public static String SERVER_GET__bridgeTongjilxinfo;
    public static String SERVER_GET__culvertTongji;
    public static String SERVER_GET__culvertTongjilx;
    public static String SERVER_GET__culvertTongjilxinfo;
    public static String SERVER_GET__tunnelTongji;
    public static String SERVER_GET__tunnelTongjilx;
    public static String SERVER_GET__tunnelTongjilxinfo;
    /**
     * A literal on a separate hard-coded host, set once at class initialization and not moved by
     * loadServerInfo.
     */
    public static String SERVER_FIND_STRUCTRUE;

    /**
     * Empty until loadServerInfo stores the result of getSecondExterPath, which is null unless
     * exactly two storage paths are found.
     */
    public static String sd2_PATH = "";

    /**
     * Each element is a HashMap<String, String> with the keys "city" and "url", added in a fixed
     * order by the first static block. The list type is Object, so readers must cast elements back
     * to Map. Its url values are the strings the bases held when that block ran, so later
     * reassigning a base does not change them.
     */
    public static List<Object> serverlist = new ArrayList<Object>();
    /**
     * Default map center, set in the second static block. loadServerInfo replaces it only when
     * CURRENT_SERVER_URL equals one of two specific addresses.
     */
    public static double centerlatitude;
    public static double centerlngtitude;

    public static String SERVER_GET_JTjyzong;
    public static String SERVER_GET_JTjy2;
    public static String SERVER_GET_JTjy3;
    public static String SERVER_GET_JTjy4;
    public static String SERVER_GET_JTjy5;
    public static String SERVER_GET_JTjy7;
    public static String SERVER_GET_JTjy6;
    public static String SERVER_GET_JTjy8;
    public static String SERVER_GET_JTsummer;
    public static String SERVER_GET_JTdetaile;
    public static String Server_get_bksrblbyorganall;
    public static String get_IsHave_ZFOrgan;
    public static String SERVER_GET_CHATRECODE;
    public static String SERVER_GET_GROUP_COUNT;

    /**
     * Every field from here to get_huiyi_booklist starts on either DEFAULT_SERVER_URL or
     * DEFAULT_SERVER_URL_xin, and every one is rebuilt by loadServerInfo. Most move to port 10901
     * on the current host, while Server_get_yhdtypemohu, Server_get_yhdmesuarbytype,
     * Server_get_insertmesuar, get_fwq_info and get_sfz_info move to CURRENT_SERVER_URL itself.
     */
    public static String Server_Upload_YhdThing;
    public static String SERVER_upload_yhdreply;
    public static String SERVER_upload_yhdreplyfile;
    public static String Server_Upload_yanshouzhenggai;
    public static String SERVER_get_yinhuan;
    public static String SERVER_get_yinhuanlist;
    public static String Server_Upload_zhenggai;
    public static String SERVER_upload_songdazhenggai;
    public static String get_yinhuan_tongji;
    public static String get_yinhuan_list;
    public static String get_yinhuan_info;
    public static String get_fwq_info;
    public static String get_sfz_info;
    public static String Server_Upload_Yhdfile;
    public static String Server_get_yhdtype; //隐患分类
    public static String Server_get_yhdtypemohu; //部门隐患
    public static String Server_get_yhdmesuarbytype; //措施基础数据
    public static String Server_get_insertmesuar; //措施接口
    public static String Server_get_mesuar;

    public static String Server_get_jianchalist;
    public static String Server_get_jianchaType;
    public static String Server_Upload_TufaThing;
    public static String Server_Upload_TufaThing_File;
    public static String Server_Upload_huifu_File;
    public static String Server_Shangbao_TufaThing;
    public static String Server_guanbi_TufaThing;
    public static String Server_Get_banbiao;
    public static String Server_Get_Tufa_Type;
    public static String get_tufa_tongji;
    public static String get_tufa_detaile;
    public static String get_tufa_reply;
    public static String get_yinhuan_reply;
    public static String upload_huiyi_book;
    public static String upload_huiyi_bookfile;
    public static String get_huiyi_booklist;

    /**
     * All four fields get the same URL, both at class initialization and in loadServerInfo, so the
     * URL alone does not distinguish these requests.
     */
    public static String SERVER_CAR_INFO_SAP; //根据ID获得车辆信息
    public static String SERVER_DRIVER_INFO_SAP; //根据代码获得驾驶人信息。
    public static String SERVER_SIGN_INFO_SAP;  //补充上传签名信息
    public static String SAP_SIGN_ADDRESS_QUERY; //查询签名经纬度

    /**
     * Lock held by loadServerInfo for the whole rebuild of the endpoint fields and sd2_PATH. Code
     * that synchronizes on the same object sees either the old set of those fields or the complete
     * new one, never a mix.
     */
    public static Object SynObject = new Object();

    /**
     * get_tufa_list through Server_specialWork_press also move to port 10901 on the current host
     * in loadServerInfo; the exceptions among the fields after them are noted below.
     */
    public static String get_tufa_list;
    public static String get_zhu_rizhi;
    public static String get_zi_rizhi;
    public static String get_close_rizhi;
    public static String get_zhongdian_xuncha;
    public static String add_zhuanxiang_URL;
    public static String Server_Upload_specialWork_File;
    public static String Server_Upload_specialWork_reply_File;
    public static String Server_Upload_specialWork_list;
    public static String Server_specialWork_qingdan_reply_list;
    public static String Server_specialWork_home_list;
    public static String Server_specialWork_press;
    public static String SERVER_add_tranfer_atricle;
    public static String SERVER_get_tranfer_atricle;
    public static String SERVER_getdiseasedetailetype;
    public static String SERVER_getdirectionbyorgan;
    public static String SERVER_getconservercheakcount;
    public static String SERVER_getRwdHomedate;
    public static String SERVER_getbhzhtj;
    public static String SERVER_gettjsgxxglmanage;
    public static String SERVER_getsgxxglmanage;
    public static String SERVER_getsqdbhlist;
    public static String SERVER_getsqdfrosingle;
    public static String SERVER_createrwdfordz;
    public static String SERVER_rwdhzfordz;
    public static String SERVER_gesqdforcheak;
    public static String SERVER_getgclrecord;
    public static String SERVER_getgljxhmaster;
    public static String SERVER_getgljxhdetaile;
    public static String SERVER_getxcsfjlfroselect;
    public static String SERVER_getsfjlbhlist;
    public static String SERVER_getcllist;
    public static String SERVER_dohandwrite;
    public static String SERVER_handwaitlist;
    public static String SERVER_getrwdgclhz;
    public static String SERVER_getcanselectuserlist;
    public static String SERVER_xxbydsjdofinish;
    public static String SERVER_gettjqdforcheak;
    public static String SERVER_getcreateyssq;
    public static String SERVER_getdsjsubmittouser;
    public static String SERVER_gettjdsjsfselect;
    public static String SERVER_getsqdbysf;
    public static String SERVER_getdsjsfjlhz;
    public static String SERVER_getzhTojwd;
    public static String SERVER_getdsjcanselectuserlist;
    public static String SERVER_getrwduserpower;
    public static String SERVER_getpicbytype;
    public static String SERVER_getgcdpic;
    public static String SERVER_getrwdlistfornj;
    public static String SERVER_getwaitrwdlistfornj;
    public static String SERVER_insertsusertable;
    public static String SERVER_updatesusertable;
    public static String SERVER_insertrwdfornj;
    public static String SERVER_getduicebytype;
    public static String SERVER_insertsfjlnj;
    public static String SERVER_getnjsfbyrwdid;
    public static String SERVER_getnjsfmasterbyrwdid;
    public static String SERVER_updatenjrwdsfjlmesure;
    public static String SERVER_getnjzljc;
    public static String SERVER_getnjzyqsssz;
    public static String SERVER_getnjqzbypid;
    public static String SERVER_getnjrwdcount;
    public static String SERVER_getnjensureandcreatefinish;
    public static String SERVER_JILIN_DZX_project_list_wait;
    public static String SERVER_JILIN_DZX_project_list_finish;
    public static String SERVER_JILIN_DZX_project_getmaintaininfoselectuser;
    public static String SERVER_JILIN_DZX_project_getmaintainprojectupdatepower;
    public static String SERVER_JILIN_DZX_project_getmaintainannexmaster;
    public static String SERVER_JILIN_DZX_project_getmaintainannexdetail;
    public static String SERVER_getsgchecklist;
    public static String SERVER_getyhgcselectxmforphone;
    public static String SERVER_getsafetychecklist;
    public static String SERVER_getsafetychecknumber;
    public static String SERVER_getsecurityincidentlist;
    public static String SERVER_getsecurityorganlist;
    /**
     * SERVER_getorgangxfw and the five xcjl fields are reassigned by loadServerInfo on
     * DEFAULT_SERVER_URL, so they stay on the default host after a stored address is loaded.
     * SERVER_getxxbyhth is set only at class initialization and stays there as well.
     */
    public static String SERVER_getorgangxfw;
    public static String SERVER_getsecurityeventrecord;
    public static String SERVER_getxcjlmaster;
    public static String SERVER_getxcjltj;
    public static String SERVER_getxcjldetail;
    public static String SERVER_getxcjlgj;
    public static String SERVER_getxcjlbh;
    public static String SERVER_getxxbyhth;
    /**
     * A literal whose path matches get_cpslist but which does not use DEFAULT_SERVER_URL_cims, so
     * the highway.DEFAULT_SERVER_URL_cims property changes get_cpslist and not this field.
     */
    public static String Server_jiankong_cpslist;
    /**
     * Built by appending paths that have no leading slash to DEFAULT_SERVER_URL_cimsdevice, whose
     * compiled-in value ends with a slash. An override through
     * highway.DEFAULT_SERVER_URL_cimsdevice has to keep that trailing slash, or host and path run
     * together in these four URLs.
     */
    public static String Server_cims_getvpsguijibyorgan;
    public static String Server_cims_getvpsbyorgan;
    public static String Server_cims_getvpslshisinfo;
    public static String Server_cims_getvpslshisgpsinfo;
    /**
     * Overridable as a whole endpoint through the property highway.Server_getdevicelnglat, rather
     * than through a base URL.
     */
    public static String Server_getdevicelnglat;


    public static String LAST_UPDATE_RESULT_MSG = "";

    static {
        // Each entry is a new HashMap assigned to the same variable before its puts. Reusing one
        // map instead would add the same object seven times, leaving every entry with the last
        // city and url. This block runs after the field initializers above, so DEFAULT_SERVER_URL
        // already holds its value from fixedUrl, overridden or not.
        Map<String, String> mapylgs = new HashMap<String, String>();
        mapylgs.put("city", "四川省高速版");
        mapylgs.put("url", DEFAULT_SERVER_URL);
        serverlist.add(mapylgs);

        mapylgs = new HashMap<String, String>();
        mapylgs.put("city", "成都市国省干线版");
        mapylgs.put("url", DEFAULT_SERVER_URL_cdgl);
        serverlist.add(mapylgs);

        mapylgs = new HashMap<String, String>();
        mapylgs.put("city", "吉林省高速版");
        mapylgs.put("url", DEFAULT_SERVER_URL_jl_ggj);
        serverlist.add(mapylgs);

        mapylgs = new HashMap<String, String>();
        // This label is the text of DEFAULT_SERVER_CITY_DSJ, and its url comes from
        // DEFAULT_SERVER_URL_nj.
        mapylgs.put("city", "四川省地市级版");
        mapylgs.put("url", DEFAULT_SERVER_URL_nj);
        serverlist.add(mapylgs);

        mapylgs = new HashMap<String, String>();
        mapylgs.put("city", "海南省高速版");
        mapylgs.put("url", DEFAULT_SERVER_URL_hk);
        serverlist.add(mapylgs);

        mapylgs = new HashMap<String, String>();
        mapylgs.put("city", "四川省DS版");
        mapylgs.put("url", DEFAULT_SERVER_URL_dazhu);
        serverlist.add(mapylgs);

        mapylgs = new HashMap<String, String>();
        // The last entry's label asks for manual entry, and it still carries DEFAULT_SERVER_URL_cs
        // as its url.
        mapylgs.put("city", "请手动输入");
        mapylgs.put("url", DEFAULT_SERVER_URL_cs);
        serverlist.add(mapylgs);

    }

    static {

        // This center stays in place for every server address except the two handled at the end of
        // loadServerInfo.
        centerlatitude = 30.659462;
        centerlngtitude = 104.065735;
    }

    static {

        // The bases come first because every endpoint below reads them. Moving a base assignment
        // after its first use would build that endpoint from null, and Java string concatenation
        // turns null into the text "null", for example "null/cims/cpslist/".
        DEFAULT_SERVER_URL_xin = fixedUrl("DEFAULT_SERVER_URL_xin", "http://203.0.113.9:10901");
        DEFAULT_SERVER_URL_cims = fixedUrl("DEFAULT_SERVER_URL_cims", "http://203.0.113.10:10601");
        DEFAULT_SERVER_URL_zhyw = fixedUrl("DEFAULT_SERVER_URL_zhyw", "http://iot.highway.example:9002");
        DEFAULT_IOT_SERVER_URL_zhyw = fixedUrl("DEFAULT_IOT_SERVER_URL_zhyw", "http://iot.highway.example:9002");

        DEFAULT_SERVER_URL_cimsdevice = fixedUrl("DEFAULT_SERVER_URL_cimsdevice", "http://www.device-platform.example/");
        DEFAULT_UPDATE_URL = DEFAULT_SERVER_URL + "/Highway.txt";
        CURRENT_SERVER_URL = DEFAULT_SERVER_URL;
        SOFTWARE_UPDATE_CHECKING_URL = DEFAULT_UPDATE_URL;
        // The datasnap endpoints end with a slash, so callers append further segments without
        // adding one. loadServerInfo rebuilds all of them on CURRENT_SERVER_URL with the same
        // paths.
        SERVER_SELECT_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/";
        SERVER_DELETE_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
        SERVER_UPDATE_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
        SERVER_INSERT_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";

        SERVER_UNHANDLE_TASK_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/InfoDisplay/";
        SERVER_ROAD_DYNAMIC_INFO_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_DLJSDT/";
        SERVER_MAINTENANCE_DYNAMIC_INFO_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_WXDT/";
        SERVER_WORK_LOG_INFO_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_GZRZ/";
        SERVER_PICTURE_FILE_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/GetPicList/";
        SERVER_DOWNLOAD_PICTURE_FILE_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/DownPic/";
        SERVER_DOWNLOAD_BASEDATA_FILE_SAP = DEFAULT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/DownBaseData/";
        // Like most fields built on DEFAULT_SERVER_URL in this block, these are rebuilt on
        // CURRENT_SERVER_URL by loadServerInfo, so before that call they reach the default host.
        SERVER_LOGIN_SAP = DEFAULT_SERVER_URL + "/login";
        ROAD_CHECK_LOG_QUERY_URL = DEFAULT_SERVER_URL + "/xcrz";
        ROAD_CHECK_LOG_AQ_QUERY_URL = DEFAULT_SERVER_URL + "/xcrzaq";
        NJ_XCRZ_FOR_CITY_MAIN_QUERY_URL = DEFAULT_SERVER_URL + "/getxcrzforcitymain";
        NJ_XCRZ_FOR_CITY_ROAD_QUERY_URL = DEFAULT_SERVER_URL + "/getxcrzforcityroad";
        NJ_XCRZ_FOR_CITY_DETAIL_QUERY_URL = DEFAULT_SERVER_URL + "/getxcrzforcitydetail";
        ROAD_UPDATE_VER_QUERY_URL = DEFAULT_SERVER_URL + "/update/3";

        GET_SUBORGAN_URL = DEFAULT_SERVER_URL + "/GetSubOrgan";
        GET_SUBORGANchild_URL = DEFAULT_SERVER_URL + "/getuporganchild";
        GET_upSUBORGAN_URL = DEFAULT_SERVER_URL + "/getuporganinfo";

        SERVER_UPLOAD_FILE_SAP = DEFAULT_SERVER_URL + "/upLoadAttachment/";
        SERVER_UPLOAD_HEADIMG = DEFAULT_SERVER_URL + "/uploadUserHead";
        SERVER_NOTIFY_INFO_SAP = DEFAULT_SERVER_URL + "/tzgg";

        // REPLY_ITEM and SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP share one path, both here and after
        // loadServerInfo.
        REPLY_ITEM = DEFAULT_SERVER_URL + "/dtxx/detail";
        SERVER_TASK_ROAD_MAINTAIN_LIST_SAP = DEFAULT_SERVER_URL + "/dtxx";
        SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP = DEFAULT_SERVER_URL + "/dtxx/detail";
        Server_get_LKZD = DEFAULT_SERVER_URL + "/lkzd";
        Server_get_jhzxqk = DEFAULT_SERVER_URL + "/jhzxqk";

        SERVER_MAINTAIN_LIST_SAP = DEFAULT_SERVER_URL + "/sgdt";
        Server_get_all_sg_SAP = DEFAULT_SERVER_URL + "/getbigsmallmaintianmsg";
        SERVER_CONSTRUCT_REPLY_SAP = DEFAULT_SERVER_URL + "/sgdt/detail";
        SERVER_gettjszinfor = DEFAULT_SERVER_URL + "/gettjszinfor";

        get_maintain_cplist = DEFAULT_SERVER_URL_cims + "/cims/cpshlslist/";
        get_vpscarlist_byorganid = DEFAULT_SERVER_URL_cims + "/cims/vpscarlist/";
        get_vpscarstatus = DEFAULT_SERVER_URL_cims + "/cims/vpscarstatus/";
        get_vpscarhisinfo = DEFAULT_SERVER_URL_cims + "/cims/vpscarhisinfo/";
        get_vpscarhisinfolist = DEFAULT_SERVER_URL_cims + "/cims/vpscarhisgeneral/";

        get_cpslist = DEFAULT_SERVER_URL_cims + "/cims/cpslist/";
        get_cpsstatus = DEFAULT_SERVER_URL_cims + "/cims/cpsstatus/";


        // Both login URLs use the same path on bases that can be overridden separately, so they
        // name one server until only one of the two properties is set.
        SERVER_LOGIN_ZHYW_SAP = DEFAULT_SERVER_URL_zhyw + "/auth/rjwt";
        SERVER_IOT_LOGIN_ZHYW_SAP = DEFAULT_IOT_SERVER_URL_zhyw + "/auth/rjwt";
        get_iot_devicelist = DEFAULT_IOT_SERVER_URL_zhyw + "/iot/device/pList";
        get_iot_device_play = DEFAULT_IOT_SERVER_URL_zhyw + "/iot/device/reqPlay";
        get_iot_device_ptz = DEFAULT_IOT_SERVER_URL_zhyw + "/iot/device/operate";
        get_iot_device_notifyDevice = DEFAULT_IOT_SERVER_URL_zhyw + "/iot/device/notifyDevice";
        get_iot_His_Trace = DEFAULT_IOT_SERVER_URL_zhyw + "/iot/patrolrecord/list";
        get_sg_devicelist = DEFAULT_SERVER_URL_zhyw + "/media/device/list";
        get_sg_devicePlayUrl = DEFAULT_SERVER_URL_zhyw + "/media/device/reqPlay";
        up_sg_devicePlayState = DEFAULT_SERVER_URL_zhyw + "/media/device/upPlayState";
        up_sg_deviceHandle = DEFAULT_SERVER_URL_zhyw + "/media/device/operate";
        get_gpslist = DEFAULT_SERVER_URL_cims + "/cims/gpslist/";
        get_gpsstatus = DEFAULT_SERVER_URL_cims + "/cims/gpsstatus/";
        get_gpshisinfo = DEFAULT_SERVER_URL_cims + "/cims/gpshisinfo/";
        SERVER_GETLIST_BASEDATA_FILE_SAP = DEFAULT_SERVER_URL + "/DownBaseData/";
        SERVER_LOGINOUT_SAP = "http://203.0.113.11:83/loginout";
        // The fields from here to SERVER_fwqQUERY_SAP_all are all rebuilt with unchanged paths on
        // CURRENT_SERVER_URL by loadServerInfo.
        SERVER_BRIDGE_QUERY_SAP = DEFAULT_SERVER_URL + "/ql";
        SERVER_TUNNEL_QUERY_SAP = DEFAULT_SERVER_URL + "/sd";
        SERVER_SFz_QUERY_SAP = DEFAULT_SERVER_URL + "/getsfzdetaile";
        SERVER_SFz_QUERY_SAP_byguanbi = DEFAULT_SERVER_URL + "/getsfztjbygbyy";
        SERVER_ql_QUERY_SAP = DEFAULT_SERVER_URL + "/getqlserverinfo";
        SERVER_sd_QUERY_SAP = DEFAULT_SERVER_URL + "/getsdserverinfo";
        SERVER_getqllistbylb = DEFAULT_SERVER_URL + "/getqllistbylb";
        SERVER_getsdlistbylb = DEFAULT_SERVER_URL + "/getsdlistbylb";
        SERVER_fwqQUERY_SAP = DEFAULT_SERVER_URL + "/getfwqdetaile";
        SERVER_sfzQUERY_SAP_gb = DEFAULT_SERVER_URL + "/getsfzdetailegb";
        SERVER_sfzQUERY_SAP_all = DEFAULT_SERVER_URL + "/getsfzdetaileall1";
        SERVER_fwqQUERY_SAP_gb = DEFAULT_SERVER_URL + "/getfwqdetailegb";
        SERVER_fwqQUERY_SAP_all = DEFAULT_SERVER_URL + "/getfwqdetaileall1";
        SERVER_CULVERT_QUERY_SAP = DEFAULT_SERVER_URL + "/hd";
        SERVER_MQI_QUERY_SAP = DEFAULT_SERVER_URL + "/chk_mqi";
        SERVER_BCT_CHECK_LIST_SAP = DEFAULT_SERVER_URL + "/bctCheck";
        SERVER_BCT_DETAILE_SAP = DEFAULT_SERVER_URL + "/bct/detail";
        SERVER_BCT_CHECK_DETAILE_SAP = DEFAULT_SERVER_URL + "/bctCheck/detail";
        SERVER_get_dynamic_zddetaile = DEFAULT_SERVER_URL + "/getlkzddetaile";
        SERVER_BCT_LAST_CHECK_DETAILE_SAP = DEFAULT_SERVER_URL + "/bctLastCheck";
        SERVER_ROAD_DYNAMIC_TONGJI = DEFAULT_SERVER_URL + "/lkzd";
        SERVER_DISASTER_tongji = DEFAULT_SERVER_URL + "/zhtj";
        SERVER_MAINTANCE_tongji = DEFAULT_SERVER_URL + "/getrwdcountbystate";
        SERVER_TOUZI_tongji = DEFAULT_SERVER_URL + "/jhzxqk";

        SERVER_get_organbyroad = DEFAULT_SERVER_URL + "/getorganbyroad";
        SERVER_TOUZI_tongjiyh = DEFAULT_SERVER_URL + "/getyhplanbyorganid";
        SERVER_MQI_tongji = DEFAULT_SERVER_URL + "/getmqitj";
        SERVER_MQI_tongji_bylocation = DEFAULT_SERVER_URL + "/getmqibylocation";
        SERVER_MQIbylx_tongji = DEFAULT_SERVER_URL + "/getmqitjbylx";
        SERVER_MQIbyytl_tongji = DEFAULT_SERVER_URL + "/getmqitjytl";
        SERVER_MQI_DETAILE = DEFAULT_SERVER_URL + "/getmqidetaile";
        SERVER_mytask_tongji = DEFAULT_SERVER_URL + "/gettasktjpush";

        // SERVER_DISEASE_LIST_SAP through SERVER_WORK_NOTE_LIST_SAP, SERVER_DISEASE_xiadan_SAP_sg
        // included, are rebuilt with the same paths on CURRENT_SERVER_URL by loadServerInfo.
        SERVER_DISEASE_LIST_SAP = DEFAULT_SERVER_URL + "/bhdj";
        SERVER_Lusun_LIST_SAP = DEFAULT_SERVER_URL + "/getlsdjdata";
        SERVER_DISEASE_xiadan_SAP = DEFAULT_SERVER_URL + "/createrwd";
        SERVER_DISEASE_xiadan_SAP_sg = DEFAULT_SERVER_URL + "/createrwdsg";
        SERVER_DISEASE_DETAILE_SAP = DEFAULT_SERVER_URL + "/bhdj/detail";
        SERVER_GET_DUICE = DEFAULT_SERVER_URL + "/duice";
        SERVER_OA_MESSAGE_SAP = DEFAULT_SERVER_URL + "/xtxx";
        EMPHASES_FOLLOW_SAP = DEFAULT_SERVER_URL + "/zdgz";
        SERVER_GPDB_SAP = DEFAULT_SERVER_URL + "/gpdb";
        SERVER_GPDB_detail_SAP = DEFAULT_SERVER_URL + "/gpdb/detail";
        EMPHASES_FOLLOW_REPLY_SAP = DEFAULT_SERVER_URL + "/zdgz/detail";
        SERVER_WORK_NOTE_LIST_SAP = DEFAULT_SERVER_URL + "/ssj";

        // The fields from here to Server_get_CYRWD_Daichuli, together with
        // SERVER_http_PUSH_toMaintian, are all rebuilt with the same paths on CURRENT_SERVER_URL
        // near the end of loadServerInfo.
        SERVER_GET_CYRWD_LIUCHENG = DEFAULT_SERVER_URL + "/getcyxxbywxprocess";

        SERVER_CYRWD_QIANZI = DEFAULT_SERVER_URL + "/qianzitocyrwd";
        SERVER_CYRWD_sgcl = DEFAULT_SERVER_URL + "/getclbysgrizhi";
        SERVER_CYRWD_sgjxpz = DEFAULT_SERVER_URL + "/getjxpzbysgrizhi";
        SERVER_CYRWD_importglj = DEFAULT_SERVER_URL + "/importgljbycy";
        SERVER_GET_CYRWD_shigongrizhi = DEFAULT_SERVER_URL + "/getcyrwdmaintianrecourd";
        SERVER_GET_CYRWD_jianlirizhi = DEFAULT_SERVER_URL + "/getcyrwdjlrecourd";
        SERVER_SUBMIT_CYRWD = DEFAULT_SERVER_URL + "/submitcyrwd";
        SERVER_GET_shouxie_by_user = DEFAULT_SERVER_URL + "/getshouxierecoudbyuser";
        Server_get_CY_rwd_list = DEFAULT_SERVER_URL + "/getcyrwdlist";
        Server_get_CY_rwd_query_list = DEFAULT_SERVER_URL + "/getcyrwdsearchquery";
        Server_get_CYRWD_Daichulicount = DEFAULT_SERVER_URL + "/getcydclrwdcountbyuser";
        Server_get_CYRWD_Daichuli = DEFAULT_SERVER_URL + "/getcydclrwdlist";

        SERVER_http_PUSH_toMaintian = DEFAULT_SERVER_URL + "/PushForMaint";


        // Ends with a slash, unlike SERVER_WORK_TASK_RECEIPTS_DETAIL, so callers append the next
        // segment without adding one.
        SERVER_WORK_TASK_RECEIPTS = DEFAULT_SERVER_URL + "/rwd/";
        SERVER_GET_RWD_LIUCHENG = DEFAULT_SERVER_URL + "/getxxbywxprocess";
        SERVER_GET_insroadinfo = DEFAULT_SERVER_URL + "/getinsroadinfo";
        SERVER_GET_insroaddetaileinfo = DEFAULT_SERVER_URL + "/getinsroaddetaileinfo";
        SERVER_GET_insmaintaininfo = DEFAULT_SERVER_URL + "/getinsmaintaininfo";
        SERVER_GET_insmaintaindetaileinfo = DEFAULT_SERVER_URL + "/getinsmaintaindetaileinfo";

        // SERVER_GET_roadlist through SERVER_GET_cheliangcarinfolist keep the same paths after
        // loadServerInfo, which rebuilds each of them on CURRENT_SERVER_URL.
        SERVER_GET_roadlist = DEFAULT_SERVER_URL + "/getinsroadlistxin";
        SERVER_GET_inservicelist = DEFAULT_SERVER_URL + "/getinservicelist";
        SERVER_GET_inservicelistdadui = DEFAULT_SERVER_URL + "/getinsservicelistdaduixin";
        SERVER_GET_inserviceinfo = DEFAULT_SERVER_URL + "/getinsserviceinfo";
        SERVER_GET_inservicedetaileinfo = DEFAULT_SERVER_URL + "/getinsservicedetaileinfo";
        // SERVER_GET_chelianglist also ends with this path after loadServerInfo. That method first
        // assigns a different path and then overwrites it with this one on CURRENT_SERVER_URL.
        SERVER_GET_chelianglist = DEFAULT_SERVER_URL + "/getlawoptlist";
        SERVER_GET_chelianginfolist = DEFAULT_SERVER_URL + "/getlawoptinfolistxin";
        SERVER_GET_chelianginfolistbytype = DEFAULT_SERVER_URL + "/getlawoptinfolistbytype";
        SERVER_GET_cheliangcarinfolist = DEFAULT_SERVER_URL + "/getlawoptcarinfolist";


        SERVER_GET_insmaintainlist = DEFAULT_SERVER_URL + "/getinsmaintainlistxin";
        SERVER_GET_insmaintainlistbytype = DEFAULT_SERVER_URL + "/getmaintainlistbytype";
        SERVER_GET_RWD_LIUCHENGSG = DEFAULT_SERVER_URL + "/getxxbylcfalist";
        SERVER_GET_guanxia_detaile = DEFAULT_SERVER_URL + "/getgxgsqk";
        SERVER_GET_roadbyorgan = DEFAULT_SERVER_URL + "/getroadbyorgan";
        SERVER_GET_RWD_detail = DEFAULT_SERVER_URL + "/rwdDetail";
        SERVER_GET_RWD_ygsll = DEFAULT_SERVER_URL + "/ygsl";
        SERVER_GET_RWD_gclqd = DEFAULT_SERVER_URL + "/gclqd";
        SERVER_GET_RWD_cljx = DEFAULT_SERVER_URL + "/cljx";
        SERVER_GET_RWD_gljxh = DEFAULT_SERVER_URL + "/gljxh";
        SERVER_GET_RWD_rwdgclhz = DEFAULT_SERVER_URL + "/rwdgclhz";
        Server_GET_LIUCHENG = DEFAULT_SERVER_URL + "/WXProcessSet";
        // Server_GET_LIUCHENGsg and SERVER_GET_RWD_LIUCHENGSG share one path. loadServerInfo
        // rebuilds only Server_GET_LIUCHENGsg, so SERVER_GET_RWD_LIUCHENGSG stays on the default
        // host.
        Server_GET_LIUCHENGsg = DEFAULT_SERVER_URL + "/getxxbylcfalist";
        SERVER_GET_RWD_bianji_tijiao = DEFAULT_SERVER_URL + "/UpdatePowerInfor";
        SERVER_GET_RWD_tuihui_tijiao = DEFAULT_SERVER_URL + "/BackUpProcess";
        Server_Get_sgjc = DEFAULT_SERVER_URL + "/YSManageMaster";

        SERVER_LOCATION_QUERY = DEFAULT_SERVER_URL + "/dwcx";
        SERVER_QFTX = DEFAULT_SERVER_URL + "/qftx";
        SERVER_LOCATION_QUERY_JDWD = DEFAULT_SERVER_URL + "/jwdTozh";


        SERVER_WORK_TASK_RECEIPTS_DETAIL = DEFAULT_SERVER_URL + "/rwdtj/detail";
        SERVER_WORK_TASK_RECEIPTS_BHLIST = DEFAULT_SERVER_URL + "/rwdincbh";
        SERVER_WORK_TASK_HF_DETAIL = DEFAULT_SERVER_URL + "/rwdtj/hf";
        server_get_single_rwd = DEFAULT_SERVER_URL + "/GetRWDSingle";
        SERVER_GET_PGRY = DEFAULT_SERVER_URL + "/CMRWDUserList";

        SERVER_UPLOAD_DATA_SAP = DEFAULT_SERVER_URL + "/updateData";
        SERVER_DOWNLOAD_USER_PHOTO_SAP = DEFAULT_SERVER_URL + "/GetUserPhoto/";
        SERVER_PUSH = DEFAULT_SERVER_URL + "/push";
        SERVER_GET_BANNER = DEFAULT_SERVER_URL + "/getBanner";
        SERVER_GET_TLHome = DEFAULT_SERVER_URL + "/TLHome";
        SERVER_GET_bhwx = DEFAULT_SERVER_URL + "/getqlwx";
        SERVER_GET_usernamebyorganid = DEFAULT_SERVER_URL + "/getusernamebyorganid";
        SERVER_GET_bhgps = DEFAULT_SERVER_URL + "/getbhgps";
        SERVER_GET_zhtj = DEFAULT_SERVER_URL + "/getzhji";
        SERVER_GET_zhtjgps = DEFAULT_SERVER_URL + "/zhtjgps";
        SERVER_GET_SFZjgps = DEFAULT_SERVER_URL + "/getsfzgps";
        SERVER_GET_FWQjgps = DEFAULT_SERVER_URL + "/getfwqgps";
        SERVER_GET_ZNLZjgps = DEFAULT_SERVER_URL + "/getdevice";
        SERVER_GET_yhdjgps = DEFAULT_SERVER_URL + "/getyinhuangps";
        SERVER_GET_tufajgps = DEFAULT_SERVER_URL + "/gettufagps";
        SERVER_GET_ZXDT = DEFAULT_SERVER_URL + "/zxdt";
        SERVER_GET_XIAOXIU = DEFAULT_SERVER_URL + "/rwdtj";

        // loadServerInfo rebuilds most fields of this group on CURRENT_SERVER_URL. It reassigns
        // SERVER_getckinforbyid, SERVER_getclckinforbyid, SERVER_getjyinforbyid,
        // SERVER_getrwdjyxxlist, SERVER_getrwdmechanicslistnew, SERVER_getrwdrylyselectallnew,
        // SERVER_getrwdgclxx and SERVER_getrwdggxx on DEFAULT_SERVER_URL instead.
        SERVER_getrwdmaterialtypelist = DEFAULT_SERVER_URL + "/getrwdmaterialtypelist";
        SERVER_getrwdmechanicstypebyid = DEFAULT_SERVER_URL + "/getrwdmechanicstypebyid";
        SERVER_getckinforbyid = DEFAULT_SERVER_URL + "/getckinforbyid";
        SERVER_getclckinforbyid = DEFAULT_SERVER_URL + "/getclckinforbyid";
        SERVER_getjyinforbyid = DEFAULT_SERVER_URL + "/getjyinforbyid";
        SERVER_getrwdjyxxlist = DEFAULT_SERVER_URL + "/getrwdjyxxlist";
        SERVER_getrwdmechanicslistbytypeid = DEFAULT_SERVER_URL + "/getrwdmechanicslistbytypeid";

        SERVER_getrwdmaterialsetlist = DEFAULT_SERVER_URL + "/getrwdmaterialsetlist";
        SERVER_getrwdmateriallist = DEFAULT_SERVER_URL + "/getrwdmateriallist";
        SERVER_getrwdmechanicslist = DEFAULT_SERVER_URL + "/getrwdmechanicslist";
        SERVER_getrwdmechanicslistnew = DEFAULT_SERVER_URL + "/getrwdmechanicslistnew";
        SERVER_getrwdmechanicstypelist = DEFAULT_SERVER_URL + "/getrwdmechanicstypelist";
        SERVER_getrwdrylylist = DEFAULT_SERVER_URL + "/getrwdrylylist";
        SERVER_getrwdsgryaddnew = DEFAULT_SERVER_URL + "/getrwdsgryaddnew";
        SERVER_getrwdghjx = DEFAULT_SERVER_URL + "/getrwdghjx";
        SERVER_getrwdsgrylylist = DEFAULT_SERVER_URL + "/getrwdsgrylylist";
        SERVER_getrwdrylydetail = DEFAULT_SERVER_URL + "/getrwdrylydetail";
        SERVER_getrwdrylyselectall = DEFAULT_SERVER_URL + "/getrwdrylyselectall";

        SERVER_getrwdrylyselectallnew = DEFAULT_SERVER_URL + "/getrwdrylyselectallnew";
        SERVER_getrwdgclxx = DEFAULT_SERVER_URL + "/getrwdgclxx";
        SERVER_getrwdggxx = DEFAULT_SERVER_URL + "/getrwdggxx";
        SERVER_getrwdcltype = DEFAULT_SERVER_URL + "/getrwdcltype";
        SERVER_getrwdysjsd = DEFAULT_SERVER_URL + "/getrwdysjsd";
        SERVER_GET_DONGTAI = "http://203.0.113.1:8009/hydt";

        // These five are reassigned by loadServerInfo with the same DEFAULT_SERVER_URL base and
        // paths, so they stay on the default host after loading.
        SERVER_GET_getqldetail = DEFAULT_SERVER_URL + "/getqldetail";
        SERVER_GET_getsddetail = DEFAULT_SERVER_URL + "/getsddetail";
        SERVER_GET_gethddetail = DEFAULT_SERVER_URL + "/gethddetail";
        SERVER_GET_getmultiplejxcl = DEFAULT_SERVER_URL + "/getmultiplejxcl";
        SERVER_GET_getrwdjyjxlist = DEFAULT_SERVER_URL + "/getrwdjyjxlist";
        SERVER_GET_datas = DEFAULT_SERVER_URL + "/CommList";
        SERVER_GET_OUTFILE = DEFAULT_SERVER_URL + "/GetAnnex";

        // From here to SERVER_get_bigmaintian, loadServerInfo rebuilds every field on
        // CURRENT_SERVER_URL except SERVER_Conical_Barrel_List and the six bridge-check fields
        // ending in "all".
        SERVER_GET_SEE_USER = DEFAULT_SERVER_URL + "/gzDetail";
        SERVER_GET_USERS = DEFAULT_SERVER_URL + "/getNearUsersByCount";
        SERVER_GET_DEVICE = DEFAULT_SERVER_URL + "/GetDeviceinfo";
        SERVER_GET_AROUND = DEFAULT_SERVER_URL + "/getNearUsersByDist";
        SERVER_GET_USER_kq = DEFAULT_SERVER_URL + "/kq";
        SERVER_GET_USERPHOTO_SIZE = DEFAULT_SERVER_URL + "/getstatichash";
        SERVER_DELETE_FUJIAN = DEFAULT_SERVER_URL + "/DeleteAttachment";
        SERVER_getModel_version = DEFAULT_SERVER_URL + "/getusermodelversion";
        SERVER_GET_Org_model = DEFAULT_SERVER_URL + "/getmodulebyuserid";
        SERVER_update_Org_model = DEFAULT_SERVER_URL + "/updatemodulebyid";
        SERVER_GET_pendingl = DEFAULT_SERVER_URL + "/getpendinginfo";
        SERVER_GET_dclMaintian = DEFAULT_SERVER_URL + "/getmaintaincount";
        SERVER_GET_dclMaintian_xin = DEFAULT_SERVER_URL + "/getmaintaindata";
        SERVER_getmaintainyq = DEFAULT_SERVER_URL + "/getmaintainyq";
        SERVER_GET_dclJCMaintian = DEFAULT_SERVER_URL + "/getmaintainjcsqcount";
        // The trailing "?" lets callers append query parameters straight after the path. The field
        // is not rebuilt by loadServerInfo, so it always follows DEFAULT_SERVER_URL_cims.
        SERVER_Conical_Barrel_List = DEFAULT_SERVER_URL_cims + "/cims/stclist/?";
        SERVER_getmaintaininforformap = DEFAULT_SERVER_URL + "/getmaintaininforformap";
        SERVER_getbridgerccheckforphone = DEFAULT_SERVER_URL + "/getbridgerccheckforphone";
        SERVER_getbridgerepairforphone = DEFAULT_SERVER_URL + "/getbridgerepairforphone";
        SERVER_getbridgejccheckforphonedetailall = DEFAULT_SERVER_URL + "/getbridgejccheckforphonedetailall";
        SERVER_getbridgejccheckforphonemasterall = DEFAULT_SERVER_URL + "/getbridgejccheckforphonemasterall";
        getbridgerccheckforphonedetailall = DEFAULT_SERVER_URL + "/getbridgerccheckforphonedetailall";
        SERVER_getbridgerccheckforphonemasterall = DEFAULT_SERVER_URL + "/getbridgerccheckforphonemasterall";
        SERVER_getbridgetscheckforphonemasterall = DEFAULT_SERVER_URL + "/getbridgetscheckforphonemasterall";
        SERVER_getbridgedqcheckforphonemasterall = DEFAULT_SERVER_URL + "/getbridgedqcheckforphonemasterall";
        SERVER_GET_jtjydt = DEFAULT_SERVER_URL + "/getjydt";
        SERVER_GET_jtjydttj = DEFAULT_SERVER_URL + "/getjydttjinfo";
        SERVER_get_bigmaintian = DEFAULT_SERVER_URL + "/getbigmaintian";
        ZF_DEFAULT_SERVER_URL = fixedUrl("ZF_DEFAULT_SERVER_URL", "http://203.0.113.12:8080");
        ZF_DEFAULT_SOCKET_URL = fixedUrl("ZF_DEFAULT_SOCKET_URL", "http://203.0.113.12:10013");
        ZF_ROAD_UPDATE_VER_QUERY_URL = ZF_DEFAULT_SERVER_URL + "/gszf/api/update.do";
        ZF_SERVER_UPLOAD_FILE_SAP = ZF_DEFAULT_SERVER_URL.substring(0, ZF_DEFAULT_SERVER_URL.lastIndexOf(":")) + ":8060/upLoadAttachment/";
        ZF_SERVER_UPLOAD_DATA_SAP = ZF_DEFAULT_SERVER_URL.substring(0, ZF_DEFAULT_SERVER_URL.lastIndexOf(":")) + ":8060/updateData";
        SERVER_WS_DATA_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/dspws.do";
        SERVER_YIBANWS_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/yspws.do";
        SERVER_WS_SP_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/spws.do";
        SERVER_FIND_CAR_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/getclxx.do";
        SERVER_FIND_CAR_CX_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/getCxspInfo.do";

        SERVER_SEND_JCID_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/lr.do";
        SERVER_JUBAO_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/jbjl.do";
        SERVER_CHAXUN1_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/qall1.do";
        SERVER_CHAXUN_SAP = ZF_DEFAULT_SERVER_URL + "/gszf/api/qall.do";
        SERVER_GET_BUCAI = ZF_DEFAULT_SERVER_URL + "/gszf/api/getBcAj.do";
        SERVER_GET_XUKE = ZF_DEFAULT_SERVER_URL + "/gszf/api/getXkzh.do";
        SERVER_GET_XUKEKanyan = ZF_DEFAULT_SERVER_URL + "/gszf/api/getXkzhList.do";
        SERVER_GET_luxianlist = DEFAULT_SERVER_URL + "/GetRoadList";
        // Because this runs inside static initialization, an exception thrown by GlobalData here
        // would abort loading ServerInfo itself, and every later access to the class would then
        // fail.
        SERVER_LOCAL_UPDATEDATA = "http://" + GlobalData.getInstance().getSocketIp() + ":8080/gszf/api/lasj.do";


        // All sixteen statistics fields from here to SERVER_GET__tunnelTongjilxinfo are rebuilt
        // with the same paths on CURRENT_SERVER_URL by loadServerInfo.
        SERVER_GET_Gouzaowu_Tongji = DEFAULT_SERVER_URL + "/jcxxtj";
        SERVER_GET_sfz_Tongji = DEFAULT_SERVER_URL + "/getsfztj";
        SERVER_GET_yhd_Tongji = DEFAULT_SERVER_URL + "/getyhdtj";
        SERVER_GET_fwq_Tongji = DEFAULT_SERVER_URL + "/getfwqtj";
        SERVER_GET__bridgeTongji = DEFAULT_SERVER_URL + "/getbridgetongji";
        SERVER_GET__piebridgeji = DEFAULT_SERVER_URL + "/getpiebrigetj";
        SERVER_GET__pieculverttj = DEFAULT_SERVER_URL + "/getpieculverttj";
        SERVER_GET__gethdlistbylb = DEFAULT_SERVER_URL + "/gethdlistbylb";
        SERVER_GET__bridgeTongjilx = DEFAULT_SERVER_URL + "/getbridgetongjilx";
        SERVER_GET__bridgeTongjilxinfo = DEFAULT_SERVER_URL + "/getbridgetongjilxinfo";
        SERVER_GET__culvertTongji = DEFAULT_SERVER_URL + "/getculvertji";
        SERVER_GET__culvertTongjilx = DEFAULT_SERVER_URL + "/getculverttongjilx";
        SERVER_GET__culvertTongjilxinfo = DEFAULT_SERVER_URL + "/getculverttongjilxinfo";
        SERVER_GET__tunnelTongji = DEFAULT_SERVER_URL + "/gettunnelji";
        SERVER_GET__tunnelTongjilx = DEFAULT_SERVER_URL + "/gettunneltongjilx";
        SERVER_GET__tunnelTongjilxinfo = DEFAULT_SERVER_URL + "/gettunneltongjilxinfo";

        SERVER_FIND_STRUCTRUE = "http://203.0.113.11:83/NearStructure";

        // Resets to the same empty value given at its declaration; only loadServerInfo changes it
        // afterwards.
        sd2_PATH = "";


        // Every JT field here, together with Server_get_bksrblbyorganall, is rebuilt with the same
        // path on CURRENT_SERVER_URL by loadServerInfo.
        SERVER_GET_JTjyzong = DEFAULT_SERVER_URL + "/getjtsrwchzhasdate";

        SERVER_GET_JTjy2 = DEFAULT_SERVER_URL + "/getjtsrwcqk1hasdate";
        SERVER_GET_JTjy3 = DEFAULT_SERVER_URL + "/getjtsrwcqk2hasdate";
        SERVER_GET_JTjy4 = DEFAULT_SERVER_URL + "/getjtmbwclhasdate";
        SERVER_GET_JTjy5 = DEFAULT_SERVER_URL + "/getjttbzzlhasdate";
        SERVER_GET_JTjy7 = DEFAULT_SERVER_URL + "/getjtbksrblhzhasdate";
        SERVER_GET_JTjy6 = DEFAULT_SERVER_URL + "/getjtsrblhzhasdate";
        SERVER_GET_JTjy8 = DEFAULT_SERVER_URL + "/getjttxfdatahasdate";
        SERVER_GET_JTsummer = DEFAULT_SERVER_URL + "/getjtsummer";
        SERVER_GET_JTdetaile = DEFAULT_SERVER_URL + "/getjtsrblbyorganallhasdate";
        Server_get_bksrblbyorganall = DEFAULT_SERVER_URL + "/getjtbksrblbytypeallhasdate";
        get_IsHave_ZFOrgan = DEFAULT_SERVER_URL + "/getiscontainzhifa";
        SERVER_GET_CHATRECODE = DEFAULT_SERVER_URL + "/getmsgbygroupid";
        SERVER_GET_GROUP_COUNT = DEFAULT_SERVER_URL + "/getmsgcount";

        Server_Upload_YhdThing = DEFAULT_SERVER_URL + "/dpcheck/book/";
        // Between here and get_yinhuan_info the base alternates between DEFAULT_SERVER_URL and
        // DEFAULT_SERVER_URL_xin. Before loadServerInfo the related book, reply and list calls can
        // therefore reach different hosts, while after it they share port 10901 on one host.
        SERVER_upload_yhdreply = DEFAULT_SERVER_URL_xin + "/dpcheck/reply/";
        SERVER_upload_yhdreplyfile = DEFAULT_SERVER_URL_xin + "/dpcheck/replyfile/";
        Server_Upload_yanshouzhenggai = DEFAULT_SERVER_URL_xin + "/dpcheck/inspected/";
        SERVER_get_yinhuan = DEFAULT_SERVER_URL_xin + "/dpcheck/Info/";
        SERVER_get_yinhuanlist = DEFAULT_SERVER_URL_xin + "/dpcheck/booklist/";
        Server_Upload_zhenggai = DEFAULT_SERVER_URL_xin + "/dpcheck/createnotice/";
        SERVER_upload_songdazhenggai = DEFAULT_SERVER_URL_xin + "/dpcheck/sendnotice/";
        get_yinhuan_tongji = DEFAULT_SERVER_URL_xin + "/dpcheck/general/";
        get_yinhuan_list = DEFAULT_SERVER_URL_xin + "/dpcheck/booklist/";
        get_yinhuan_info = DEFAULT_SERVER_URL_xin + "/dpcheck/book/";
        // get_fwq_info starts on DEFAULT_SERVER_URL_xin, while get_sfz_info starts on
        // DEFAULT_SERVER_URL; loadServerInfo puts both on CURRENT_SERVER_URL.
        get_fwq_info = DEFAULT_SERVER_URL_xin + "/getfwqdetaileinfo";
        get_sfz_info = DEFAULT_SERVER_URL + "/getsfzdetaileinfo";
        Server_Upload_Yhdfile = DEFAULT_SERVER_URL + "/dpcheck/bookfile/";
        Server_get_yhdtype = DEFAULT_SERVER_URL + "/dpcheck/type/";
        Server_get_yhdtypemohu = DEFAULT_SERVER_URL + "/getmohudptype";
        Server_get_yhdmesuarbytype = DEFAULT_SERVER_URL + "/getmeasurebytypeid";
        Server_get_insertmesuar = DEFAULT_SERVER_URL + "/insertintodpmeasuars";
        Server_get_mesuar = DEFAULT_SERVER_URL + "/dpcheck/measures/";
        Server_get_jianchalist = DEFAULT_SERVER_URL + "/inspect/list/";
        Server_get_jianchaType = DEFAULT_SERVER_URL + "/inspect/type/";
        // The efm fields start on DEFAULT_SERVER_URL, except get_tufa_tongji, which starts on
        // DEFAULT_SERVER_URL_xin. After loadServerInfo all of them share port 10901 on the current
        // host.
        Server_Upload_TufaThing = DEFAULT_SERVER_URL + "/efm/book";
        Server_Upload_TufaThing_File = DEFAULT_SERVER_URL + "/efm/bookfile";
        Server_Upload_huifu_File = DEFAULT_SERVER_URL + "/efm/replyfile";
        Server_Shangbao_TufaThing = DEFAULT_SERVER_URL + "/efm/report";
        Server_guanbi_TufaThing = DEFAULT_SERVER_URL + "/efm/close/";
        Server_Get_banbiao = DEFAULT_SERVER_URL + "/efm/duty";
        Server_Get_Tufa_Type = DEFAULT_SERVER_URL + "/efm/type";
        get_tufa_tongji = DEFAULT_SERVER_URL_xin + "/efm/general/";
        get_tufa_detaile = DEFAULT_SERVER_URL + "/efm/book/";
        get_tufa_reply = DEFAULT_SERVER_URL + "/efm/reply/";
        get_yinhuan_reply = DEFAULT_SERVER_URL + "/dpcheck/reply/";
        upload_huiyi_book = DEFAULT_SERVER_URL + "/meeting/book/";
        upload_huiyi_bookfile = DEFAULT_SERVER_URL + "/meeting/bookfile/";
        get_huiyi_booklist = DEFAULT_SERVER_URL + "/meeting/booklist/";


        SERVER_CAR_INFO_SAP = DEFAULT_SERVER_URL + "/LawEnforcementComm";
        SERVER_DRIVER_INFO_SAP = DEFAULT_SERVER_URL + "/LawEnforcementComm";
        SERVER_SIGN_INFO_SAP = DEFAULT_SERVER_URL + "/LawEnforcementComm";
        SAP_SIGN_ADDRESS_QUERY = DEFAULT_SERVER_URL + "/LawEnforcementComm";

        get_tufa_list = DEFAULT_SERVER_URL + "/efm/booklist";
        get_zhu_rizhi = DEFAULT_SERVER_URL + "/inspect/businesslog/";
        get_zi_rizhi = DEFAULT_SERVER_URL + "/inspect/loginfo/";
        get_close_rizhi = DEFAULT_SERVER_URL + "/inspect/businessclose/";
        get_zhongdian_xuncha = DEFAULT_SERVER_URL + "/inspect/important/";
        add_zhuanxiang_URL = DEFAULT_SERVER_URL + "/specialwork/book/";
        Server_Upload_specialWork_File = DEFAULT_SERVER_URL + "/specialwork/bookfile/";
        Server_Upload_specialWork_reply_File = DEFAULT_SERVER_URL + "/specialwork/replyfile/";
        Server_Upload_specialWork_list = DEFAULT_SERVER_URL + "/specialwork/booklist/";
        Server_specialWork_qingdan_reply_list = DEFAULT_SERVER_URL + "/specialwork/reply/";
        Server_specialWork_home_list = DEFAULT_SERVER_URL + "/specialwork/general/";
        Server_specialWork_press = DEFAULT_SERVER_URL + "/specialwork/press/";
        // Up to SERVER_getsecurityeventrecord these fields are all rebuilt with identical paths on
        // CURRENT_SERVER_URL by loadServerInfo, with SERVER_getorgangxfw as the one exception
        // among them.
        SERVER_add_tranfer_atricle = DEFAULT_SERVER_URL + "/addtransferarticle";
        SERVER_get_tranfer_atricle = DEFAULT_SERVER_URL + "/gettransferarticle";
        SERVER_getdiseasedetailetype = DEFAULT_SERVER_URL + "/getdiseasedetailetype";
        SERVER_getdirectionbyorgan = DEFAULT_SERVER_URL + "/getdirectionbyorgan";
        SERVER_getconservercheakcount = DEFAULT_SERVER_URL + "/getconservercheakcount";
        SERVER_getRwdHomedate = DEFAULT_SERVER_URL + "/getrwdhomedata";
        SERVER_getbhzhtj = DEFAULT_SERVER_URL + "/getzhbhtjxin";
        SERVER_gettjsgxxglmanage = DEFAULT_SERVER_URL + "/gettjsgxxglmanage";
        SERVER_getsgxxglmanage = DEFAULT_SERVER_URL + "/getsgxxglmanage";
        SERVER_getsqdbhlist = DEFAULT_SERVER_URL + "/getsqdbhlist";
        SERVER_getsqdfrosingle = DEFAULT_SERVER_URL + "/getsqdfrosingle";
        SERVER_createrwdfordz = DEFAULT_SERVER_URL + "/createrwdfordz";
        SERVER_rwdhzfordz = DEFAULT_SERVER_URL + "/rwdhzfordz";
        SERVER_gesqdforcheak = DEFAULT_SERVER_URL + "/gesqdforcheak";
        SERVER_getgclrecord = DEFAULT_SERVER_URL + "/getgclrecord";
        SERVER_getgljxhmaster = DEFAULT_SERVER_URL + "/getgljxhmaster";
        SERVER_getgljxhdetaile = DEFAULT_SERVER_URL + "/getgljxhdetaile";
        SERVER_getxcsfjlfroselect = DEFAULT_SERVER_URL + "/getxcsfjlfroselect";
        SERVER_getsfjlbhlist = DEFAULT_SERVER_URL + "/getsfjlbhlist";
        SERVER_getcllist = DEFAULT_SERVER_URL + "/getcllist";
        SERVER_dohandwrite = DEFAULT_SERVER_URL + "/dohandwrite";
        SERVER_handwaitlist = DEFAULT_SERVER_URL + "/handwaitlist";
        SERVER_getrwdgclhz = DEFAULT_SERVER_URL + "/getrwdgclhz";
        SERVER_getcanselectuserlist = DEFAULT_SERVER_URL + "/getcanselectuserlist";
        SERVER_xxbydsjdofinish = DEFAULT_SERVER_URL + "/xxbydsjdofinish";
        SERVER_gettjqdforcheak = DEFAULT_SERVER_URL + "/gettjqdforcheak";
        SERVER_getcreateyssq = DEFAULT_SERVER_URL + "/getcreateyssq";
        SERVER_getdsjsubmittouser = DEFAULT_SERVER_URL + "/getdsjsubmittouser";
        SERVER_gettjdsjsfselect = DEFAULT_SERVER_URL + "/gettjdsjsfselect";
        SERVER_getsqdbysf = DEFAULT_SERVER_URL + "/getsqdbysf";
        SERVER_getdsjsfjlhz = DEFAULT_SERVER_URL + "/getdsjsfjlhz";
        SERVER_getzhTojwd = DEFAULT_SERVER_URL + "/zhTojwd";
        SERVER_getdsjcanselectuserlist = DEFAULT_SERVER_URL + "/getdsjcanselectuserlist";
        SERVER_getrwduserpower = DEFAULT_SERVER_URL + "/getrwduserpower";
        SERVER_getpicbytype = DEFAULT_SERVER_URL + "/getpicbytype";
        SERVER_getgcdpic = DEFAULT_SERVER_URL + "/getgcdpic";
        SERVER_getrwdlistfornj = DEFAULT_SERVER_URL + "/getrwdlistfornj";
        SERVER_getwaitrwdlistfornj = DEFAULT_SERVER_URL + "/getwaitrwdlistfornj";
        SERVER_insertsusertable = DEFAULT_SERVER_URL + "/insertsusertable";
        SERVER_updatesusertable = DEFAULT_SERVER_URL + "/updatesusertable";
        SERVER_insertrwdfornj = DEFAULT_SERVER_URL + "/insertrwdfornj";
        SERVER_getduicebytype = DEFAULT_SERVER_URL + "/getduicebytype";
        SERVER_insertsfjlnj = DEFAULT_SERVER_URL + "/insertsfjlnj";
        SERVER_getnjsfbyrwdid = DEFAULT_SERVER_URL + "/getnjsfbyrwdid";
        SERVER_getnjsfmasterbyrwdid = DEFAULT_SERVER_URL + "/getnjsfmasterbyrwdid";
        SERVER_updatenjrwdsfjlmesure = DEFAULT_SERVER_URL + "/updatenjrwdsfjlmesure";
        SERVER_getnjzljc = DEFAULT_SERVER_URL + "/getnjzljc";
        SERVER_getnjzyqsssz = DEFAULT_SERVER_URL + "/getnjzyqsssz";
        SERVER_getnjqzbypid = DEFAULT_SERVER_URL + "/getnjqzbypid";
        SERVER_getnjrwdcount = DEFAULT_SERVER_URL + "/getnjrwdcount";
        SERVER_getnjensureandcreatefinish = DEFAULT_SERVER_URL + "/getnjensureandcreatefinish";
        SERVER_JILIN_DZX_project_list_wait = DEFAULT_SERVER_URL + "/getmaintainprojectforwait";
        SERVER_JILIN_DZX_project_list_finish = DEFAULT_SERVER_URL + "/getmaintainprojectforselect";
        SERVER_JILIN_DZX_project_getmaintaininfoselectuser = DEFAULT_SERVER_URL + "/getmaintaininfoselectuser";
        SERVER_JILIN_DZX_project_getmaintainprojectupdatepower = DEFAULT_SERVER_URL + "/getmaintainprojectupdatepower";
        SERVER_JILIN_DZX_project_getmaintainannexmaster = DEFAULT_SERVER_URL + "/getmaintainannexmaster";
        SERVER_JILIN_DZX_project_getmaintainannexdetail = DEFAULT_SERVER_URL + "/getmaintainannexdetail";
        SERVER_getsgchecklist = DEFAULT_SERVER_URL + "/getsgchecklist";
        SERVER_getyhgcselectxmforphone = DEFAULT_SERVER_URL + "/getyhgcselectxmforphone";
        SERVER_getsafetychecklist = DEFAULT_SERVER_URL + "/getsafetychecklist";
        SERVER_getsafetychecknumber = DEFAULT_SERVER_URL + "/getsafetychecknumber";
        SERVER_getsecurityincidentlist = DEFAULT_SERVER_URL + "/getsecurityeventlist";
        SERVER_getsecurityorganlist = DEFAULT_SERVER_URL + "/getsecurityorganlist";
        SERVER_getorgangxfw = DEFAULT_SERVER_URL + "/getorgangxfw";
        SERVER_getsecurityeventrecord = DEFAULT_SERVER_URL + "/getsecurityeventrecord";
        SERVER_getxcjlmaster = DEFAULT_SERVER_URL + "/getxcjlmaster";
        SERVER_getxcjltj = DEFAULT_SERVER_URL + "/getxcjltj";
        SERVER_getxcjldetail = DEFAULT_SERVER_URL + "/getxcjldetail";
        SERVER_getxcjlgj = DEFAULT_SERVER_URL + "/getxcjlgj";
        SERVER_getxcjlbh = DEFAULT_SERVER_URL + "/getxcjlbh";
        SERVER_getxxbyhth = DEFAULT_SERVER_URL + "/getxxbyhth";
        Server_jiankong_cpslist = "http://203.0.113.10:10601/cims/cpslist/";
        Server_cims_getvpsguijibyorgan = DEFAULT_SERVER_URL_cimsdevice + "Tulian-api-Vpsls/restApi/cims/getvpsguijibyorgan/";
        Server_cims_getvpsbyorgan = DEFAULT_SERVER_URL_cimsdevice + "Tulian-api-Vpsls/restApi/cims/getvpsbyorgan/";
        Server_cims_getvpslshisinfo = DEFAULT_SERVER_URL_cimsdevice + "Tulian-api-Vpsls/restApi/cims/getvpslshisinfo/";
        Server_cims_getvpslshisgpsinfo = DEFAULT_SERVER_URL_cimsdevice + "Tulian-api-Vpsls/restApi/cims/getvpslshisgpsinfo/";
        Server_getdevicelnglat = fixedUrl("Server_getdevicelnglat", "http://xxzx.highway.example:8008/getdevice");

    }

    /**
     * 代码中写定的服务器地址可由运行环境的设置（系统属性 highway.字段名）指向别的主机，未设置时用代码中的地址
     */
    public static String fixedUrl(String name, String url) {
        // Runs while static fields are initialized, so a property has to be set before ServerInfo
        // is first touched. A System.setProperty call after that changes nothing, since nothing in
        // this class calls fixedUrl again. Example: the name DEFAULT_SERVER_URL_cims looks up the
        // key highway.DEFAULT_SERVER_URL_cims and falls back to the given url when the key is
        // absent.
        return System.getProperty("highway." + name, url);
    }

    /**
     * Opens the database through DatabaseManager, takes the address from the first row of
     * T_Sys_ServerDressInfo and closes the database again. It then derives the update-check URL
     * and, under SynObject, reassigns the endpoint fields from that address. Calling it again
     * repeats the whole rebuild, so the fields track whatever the table holds at that moment, and
     * fields not assigned here keep their class-initialization values.
     */
    public static void loadServerInfo(Context context) {
        try {
            // No columns, selection or ordering are given, so the cursor covers the whole table in
            // whatever order the database returns; only its first row is read below.
            Cursor dressCursor = DatabaseManager.getInstance().openDatabase()
                    .query("T_Sys_ServerDressInfo", null, null, null, null, null, null);
            if (dressCursor != null) {
                // The loop leaves after the first row through break, so it acts as an if. With an
                // empty table, CURRENT_SERVER_URL keeps its previous value, which is
                // DEFAULT_SERVER_URL on the first call or the address set by an earlier call.
                while (dressCursor.moveToNext()) {
                    ServerDressInfo serverInfo = new ServerDressInfo();
                    // fromCursor maps the current row, and its result is cast back to
                    // ServerDressInfo; the instance created just above serves only to make that
                    // call.
                    serverInfo = (ServerDressInfo) serverInfo.fromCursor(dressCursor);
                    CURRENT_SERVER_URL = serverInfo.getServerAdress().toString();
                    break;
                }
            } else {
                // A null cursor resets the base to DEFAULT_SERVER_URL, which differs from the
                // empty-table case, where the earlier value is kept.
                CURRENT_SERVER_URL = DEFAULT_SERVER_URL;
            }
            dressCursor.close();
        } catch (Exception e) {
            // Any failure while reading is printed and swallowed, so the rebuild below still runs
            // on whatever CURRENT_SERVER_URL holds at that point.
            e.printStackTrace();
        } finally {
            // Runs on every path, exceptions included, balancing the openDatabase call at the top.
            DatabaseManager.getInstance().closeDatabase();
        }
        SOFTWARE_UPDATE_CHECKING_URL = CURRENT_SERVER_URL + "/Highway.txt";
        // Everything assigned inside this block is published as one unit to code that synchronizes
        // on SynObject. CURRENT_SERVER_URL and SOFTWARE_UPDATE_CHECKING_URL are written outside
        // the lock.
        synchronized (SynObject) {
            // getSecondExterPath runs the mount command, so the lock is held for as long as that
            // process output takes to read; the stored result may be null.
            sd2_PATH = ServerInfo.getSecondExterPath();
            SERVER_SELECT_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/";
            SERVER_DELETE_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
            SERVER_UPDATE_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
            SERVER_INSERT_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";

            SERVER_UNHANDLE_TASK_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/InfoDisplay/";
            SERVER_ROAD_DYNAMIC_INFO_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_DLJSDT/";
            SERVER_MAINTENANCE_DYNAMIC_INFO_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_WXDT/";
            SERVER_WORK_LOG_INFO_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_GZRZ/";
            SERVER_PICTURE_FILE_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/GetPicList/";
            SERVER_DOWNLOAD_PICTURE_FILE_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/DownPic/";
            SERVER_GETLIST_BASEDATA_FILE_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/GetBaseDataList/";
            SERVER_DOWNLOAD_BASEDATA_FILE_SAP = CURRENT_SERVER_URL + "/datasnap/rest/TZonwiSrvForAndroid/DownBaseData/";
            SERVER_UPLOAD_FILE_SAP = CURRENT_SERVER_URL + "/upLoadAttachment/";
            SERVER_LOGIN_SAP = CURRENT_SERVER_URL + "/login";
            SERVER_NOTIFY_INFO_SAP = CURRENT_SERVER_URL + "/tzgg";
            SERVER_DOWNLOAD_USER_PHOTO_SAP = CURRENT_SERVER_URL + "/GetUserPhoto/";
            ROAD_CHECK_LOG_QUERY_URL = CURRENT_SERVER_URL + "/xcrz";

            // Unlike ROAD_CHECK_LOG_QUERY_URL just above, this one is built on DEFAULT_SERVER_URL,
            // so it stays on the default host after a stored address is loaded.
            ROAD_CHECK_LOG_AQ_QUERY_URL = DEFAULT_SERVER_URL + "/xcrzaq";
            NJ_XCRZ_FOR_CITY_MAIN_QUERY_URL = CURRENT_SERVER_URL + "/getxcrzforcitymain";
            NJ_XCRZ_FOR_CITY_ROAD_QUERY_URL = CURRENT_SERVER_URL + "/getxcrzforcityroad";
            NJ_XCRZ_FOR_CITY_DETAIL_QUERY_URL = CURRENT_SERVER_URL + "/getxcrzforcitydetail";
            SERVER_QFTX = CURRENT_SERVER_URL + "/qftx";
            SERVER_BRIDGE_QUERY_SAP = CURRENT_SERVER_URL + "/ql";
            SERVER_getModel_version = CURRENT_SERVER_URL + "/getusermodelversion";
            SERVER_BCT_DETAILE_SAP = CURRENT_SERVER_URL + "/bct/detail";
            SERVER_DISEASE_LIST_SAP = CURRENT_SERVER_URL + "/bhdj";
            SERVER_DISEASE_DETAILE_SAP = CURRENT_SERVER_URL + "/bhdj/detail";
            SERVER_TUNNEL_QUERY_SAP = CURRENT_SERVER_URL + "/sd";
            SERVER_CULVERT_QUERY_SAP = CURRENT_SERVER_URL + "/hd";
            SERVER_BCT_CHECK_DETAILE_SAP = CURRENT_SERVER_URL + "/bctCheck/detail";
            SERVER_BCT_CHECK_LIST_SAP = CURRENT_SERVER_URL + "/bctCheck";
            SERVER_BCT_LAST_CHECK_DETAILE_SAP = CURRENT_SERVER_URL + "/bctLastCheck";
            SERVER_OA_MESSAGE_SAP = CURRENT_SERVER_URL + "/xtxx";
            EMPHASES_FOLLOW_SAP = CURRENT_SERVER_URL + "/zdgz";
            EMPHASES_FOLLOW_REPLY_SAP = CURRENT_SERVER_URL + "/zdgz/detail";
            SERVER_WORK_NOTE_LIST_SAP = CURRENT_SERVER_URL + "/ssj";
            SERVER_TASK_ROAD_MAINTAIN_LIST_SAP = CURRENT_SERVER_URL + "/dtxx";
            SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP = CURRENT_SERVER_URL + "/dtxx/detail";
            REPLY_ITEM = CURRENT_SERVER_URL + "/dtxx/detail";
            SERVER_WORK_TASK_RECEIPTS = CURRENT_SERVER_URL + "/rwd/";
            SERVER_WORK_TASK_RECEIPTS_DETAIL = CURRENT_SERVER_URL + "/rwdtj/detail";
            SERVER_WORK_TASK_HF_DETAIL = CURRENT_SERVER_URL + "/rwdtj/hf";
            SERVER_LOCATION_QUERY = CURRENT_SERVER_URL + "/dwcx";
            SERVER_LOCATION_QUERY_JDWD = CURRENT_SERVER_URL + "/jwdTozh";
            SERVER_MAINTAIN_LIST_SAP = CURRENT_SERVER_URL + "/sgdt";
            SERVER_CONSTRUCT_REPLY_SAP = CURRENT_SERVER_URL + "/sgdt/detail";
            SERVER_gettjszinfor = CURRENT_SERVER_URL + "/gettjszinfor";
            ROAD_UPDATE_VER_QUERY_URL = CURRENT_SERVER_URL + "/update/3";
            // Overwrites the assignment made to this field a few lines above, so after loading it
            // ends with the /DownBaseData/ path, the same path it had at class initialization.
            SERVER_GETLIST_BASEDATA_FILE_SAP = CURRENT_SERVER_URL + "/DownBaseData/";
            // The bridge, tunnel and culvert query fields are assigned here and earlier in this
            // block with identical values, so either set of lines alone gives the same result.
            SERVER_BRIDGE_QUERY_SAP = CURRENT_SERVER_URL + "/ql";
            SERVER_TUNNEL_QUERY_SAP = CURRENT_SERVER_URL + "/sd";
            SERVER_CULVERT_QUERY_SAP = CURRENT_SERVER_URL + "/hd";
            SERVER_UPLOAD_DATA_SAP = CURRENT_SERVER_URL + "/updateData";
            SERVER_PUSH = CURRENT_SERVER_URL + "/push";
            SERVER_GET_BANNER = CURRENT_SERVER_URL + "/getBanner";
            SERVER_GET_TLHome = CURRENT_SERVER_URL + "/TLHome";

            SERVER_GET_XIAOXIU = CURRENT_SERVER_URL + "/rwdtj";

            SERVER_getrwdmaterialtypelist = CURRENT_SERVER_URL + "/getrwdmaterialtypelist";
            SERVER_getrwdmechanicstypebyid = CURRENT_SERVER_URL + "/getrwdmechanicstypebyid";
            // These four are rebuilt on DEFAULT_SERVER_URL, so the rebuild leaves them where class
            // initialization put them while the fields around them move to the stored address.
            SERVER_getckinforbyid = DEFAULT_SERVER_URL + "/getckinforbyid";
            SERVER_getclckinforbyid = DEFAULT_SERVER_URL + "/getclckinforbyid";
            SERVER_getjyinforbyid = DEFAULT_SERVER_URL + "/getjyinforbyid";
            SERVER_getrwdjyxxlist = DEFAULT_SERVER_URL + "/getrwdjyxxlist";
            SERVER_getrwdmechanicslistbytypeid = CURRENT_SERVER_URL + "/getrwdmechanicslistbytypeid";
            SERVER_getrwdmaterialsetlist = CURRENT_SERVER_URL + "/getrwdmaterialsetlist";
            SERVER_getrwdmateriallist = CURRENT_SERVER_URL + "/getrwdmateriallist";
            SERVER_getrwdmechanicslist = CURRENT_SERVER_URL + "/getrwdmechanicslist";
            SERVER_getrwdmechanicslistnew = DEFAULT_SERVER_URL + "/getrwdmechanicslistnew";
            SERVER_getrwdmechanicstypelist = CURRENT_SERVER_URL + "/getrwdmechanicstypelist";
            SERVER_getrwdrylylist = CURRENT_SERVER_URL + "/getrwdrylylist";
            SERVER_getrwdsgryaddnew = CURRENT_SERVER_URL + "/getrwdsgryaddnew";
            SERVER_getrwdghjx = CURRENT_SERVER_URL + "/getrwdghjx";
            SERVER_getrwdsgrylylist = CURRENT_SERVER_URL + "/getrwdsgrylylist";
            SERVER_getrwdrylydetail = CURRENT_SERVER_URL + "/getrwdrylydetail";
            SERVER_getrwdrylyselectall = CURRENT_SERVER_URL + "/getrwdrylyselectall";
            SERVER_getrwdrylyselectallnew = DEFAULT_SERVER_URL + "/getrwdrylyselectallnew";
            SERVER_getrwdgclxx = DEFAULT_SERVER_URL + "/getrwdgclxx";
            SERVER_getrwdggxx = DEFAULT_SERVER_URL + "/getrwdggxx";
            SERVER_getrwdcltype = CURRENT_SERVER_URL + "/getrwdcltype";
            SERVER_getrwdysjsd = CURRENT_SERVER_URL + "/getrwdysjsd";
            SERVER_GET_DONGTAI = "http://203.0.113.1:8009/hydt";

            SERVER_GET_getqldetail = DEFAULT_SERVER_URL + "/getqldetail";
            SERVER_GET_getsddetail = DEFAULT_SERVER_URL + "/getsddetail";
            SERVER_GET_gethddetail = DEFAULT_SERVER_URL + "/gethddetail";
            SERVER_GET_getmultiplejxcl = DEFAULT_SERVER_URL + "/getmultiplejxcl";
            SERVER_GET_getrwdjyjxlist = DEFAULT_SERVER_URL + "/getrwdjyjxlist";
            SERVER_GET_datas = CURRENT_SERVER_URL + "/CommList";
            SERVER_GET_OUTFILE = CURRENT_SERVER_URL + "/GetAnnex";
            SERVER_GET_USERS = CURRENT_SERVER_URL + "/getNearUsersByCount";
            SERVER_GET_USER_kq = CURRENT_SERVER_URL + "/kq";
            SERVER_GET_AROUND = CURRENT_SERVER_URL + "/getNearUsersByDist";


            SERVER_http_kq = CURRENT_SERVER_URL + "/sdkq";
            SERVER_GET_ZXDT = CURRENT_SERVER_URL + "/zxdt";
            SERVER_MQI_QUERY_SAP = CURRENT_SERVER_URL + "/chk_mqi";
            SERVER_GET_SEE_USER = CURRENT_SERVER_URL + "/gzDetail";
            SERVER_http_PUSH = CURRENT_SERVER_URL + "/push";
            SERVER_GET_WEATHER = CURRENT_SERVER_URL + "/getweather";
            SERVER_GET_QUICKCHECK = CURRENT_SERVER_URL + "/kx";
            SERVER_UPLOAD_HEADIMG = CURRENT_SERVER_URL + "/uploadUserHead";
            SERVER_GET_USERPHOTO_SIZE = CURRENT_SERVER_URL + "/getstatichash";
            SERVER_GPDB_SAP = CURRENT_SERVER_URL + "/gpdb";
            SERVER_GPDB_detail_SAP = CURRENT_SERVER_URL + "/gpdb/detail";
            SERVER_GET_DUICE = CURRENT_SERVER_URL + "/duice";
            SERVER_WORK_TASK_RECEIPTS_BHLIST = CURRENT_SERVER_URL + "/rwdincbh";
            SERVER_DISEASE_xiadan_SAP = CURRENT_SERVER_URL + "/createrwd";
            SERVER_GET_RWD_LIUCHENG = CURRENT_SERVER_URL + "/getxxbywxprocess";
            Server_get_RWD_Daichuli = CURRENT_SERVER_URL + "/rwdquery";
            SERVER_GET_RWD_detail = CURRENT_SERVER_URL + "/rwdDetail";
            SERVER_GET_RWD_ygsll = CURRENT_SERVER_URL + "/ygsl";
            SERVER_GET_RWD_bianji_tijiao = CURRENT_SERVER_URL + "/UpdatePowerInfor";
            SERVER_GET_RWD_tuihui_tijiao = CURRENT_SERVER_URL + "/BackUpProcess";
            SERVER_GET_RWD_gclqd = CURRENT_SERVER_URL + "/gclqd";
            SERVER_GET_RWD_cljx = CURRENT_SERVER_URL + "/cljx";
            SERVER_GET_RWD_gljxh = CURRENT_SERVER_URL + "/gljxh";
            SERVER_GET_RWD_rwdgclhz = CURRENT_SERVER_URL + "/rwdgclhz";
            Server_GET_LIUCHENG = CURRENT_SERVER_URL + "/WXProcessSet";
            Server_Get_sgjc = CURRENT_SERVER_URL + "/YSManageMaster";
            SERVER_GET_PGRY = CURRENT_SERVER_URL + "/CMRWDUserList";
            Server_get_LKZD = CURRENT_SERVER_URL + "/lkzd";
            Server_get_jhzxqk = CURRENT_SERVER_URL + "/jhzxqk";

            SERVER_DELETE_FUJIAN = CURRENT_SERVER_URL + "/DeleteAttachment";
            // Repeats the assignment to SERVER_getModel_version made earlier in this block, with
            // the same value.
            SERVER_getModel_version = CURRENT_SERVER_URL + "/getusermodelversion";
            SERVER_GET_Org_model = CURRENT_SERVER_URL + "/getmodulebyuserid";
            SERVER_update_Org_model = CURRENT_SERVER_URL + "/updatemodulebyid";
            SERVER_get_bigmaintian = CURRENT_SERVER_URL + "/getbigmaintian";


            SERVER_GET_DEVICE = CURRENT_SERVER_URL + "/GetDeviceinfo";

            SERVER_GET__bridgeTongji = CURRENT_SERVER_URL + "/getbridgetongji";
            SERVER_GET__bridgeTongjilx = CURRENT_SERVER_URL + "/getbridgetongjilx";
            SERVER_GET__bridgeTongjilxinfo = CURRENT_SERVER_URL + "/getbridgetongjilxinfo";
            SERVER_GET__culvertTongji = CURRENT_SERVER_URL + "/getculvertji";
            SERVER_GET__culvertTongjilx = CURRENT_SERVER_URL + "/getculverttongjilx";
            SERVER_GET__culvertTongjilxinfo = CURRENT_SERVER_URL + "/getculverttongjilxinfo";
            SERVER_GET__tunnelTongji = CURRENT_SERVER_URL + "/gettunnelji";
            SERVER_GET__tunnelTongjilx = CURRENT_SERVER_URL + "/gettunneltongjilx";
            SERVER_GET__tunnelTongjilxinfo = CURRENT_SERVER_URL + "/gettunneltongjilxinfo";
            Server_get_dynamicinfobyid = CURRENT_SERVER_URL + "/getmaintaindynamicinfo";
            Server_get_guanxia_dynamicbycode = CURRENT_SERVER_URL + "/getdynamicorganid";

            Server_get_guanxia_lxcountroadname = CURRENT_SERVER_URL + "/getmaintainroadcountbytype";
            Server_get_guanxia_lxcountroad = CURRENT_SERVER_URL + "/getmaintaincountroadandtype";
            Server_get_guanxia_lxcountdetaileroad = CURRENT_SERVER_URL + "/getmaintaindynamicbylxdetaileroadspxj";
            Server_get_guanxia_lxcount_byoorgandetalile = CURRENT_SERVER_URL + "/getmaintaindynamicbyorgandetaile";
            Server_get_guanxia_lxcountdetaile = CURRENT_SERVER_URL + "/getmaintaindynamicbylxdetaile";
            Server_get_guanxia_lxcount_byoorgan = CURRENT_SERVER_URL + "/getmaintaindynamicbyorganroad";


            Server_get_guanxia_lxcount = CURRENT_SERVER_URL + "/getmaintaindynamicbylx";
            Server_get_road_maintian = CURRENT_SERVER_URL + "/getbigsmallmaintianbyroadid";
            Server_get_road_maintian2 = CURRENT_SERVER_URL + "/getshigongcountbyroadid";
            Server_get_shigong_gongsicount = CURRENT_SERVER_URL + "/getmaintaindynamicbygs";
            Server_get_guanxia_count = CURRENT_SERVER_URL + "/getgxgkxin";
            Server_get_shigong_count = CURRENT_SERVER_URL + "/getmaintaincountbytype";

            SERVER_DISASTER_tongji = CURRENT_SERVER_URL + "/zhtj";
            SERVER_ROAD_DYNAMIC_TONGJI = CURRENT_SERVER_URL + "/lkzd";

            SERVER_TOUZI_tongji = CURRENT_SERVER_URL + "/jhzxqk";
            SERVER_mytask_tongji = CURRENT_SERVER_URL + "/gettasktjpush";
            SERVER_MAINTANCE_tongji = CURRENT_SERVER_URL + "/getrwdcountbystate";
            Server_get_duban_count = CURRENT_SERVER_URL + "/getdubantj";
            Server_get_duban_detaile = CURRENT_SERVER_URL + "/getdubandetaile";

            SERVER_GET_sfz_Tongji = CURRENT_SERVER_URL + "/getsfztj";
            SERVER_GET_fwq_Tongji = CURRENT_SERVER_URL + "/getfwqtj";
            SERVER_SFz_QUERY_SAP = CURRENT_SERVER_URL + "/getsfzdetaile";
            SERVER_fwqQUERY_SAP = CURRENT_SERVER_URL + "/getfwqdetaile";
            SERVER_ql_QUERY_SAP = CURRENT_SERVER_URL + "/getqlserverinfo";
            SERVER_sd_QUERY_SAP = CURRENT_SERVER_URL + "/getsdserverinfo";
            SERVER_GET_yhd_Tongji = CURRENT_SERVER_URL + "/getyhdtj";
            Server_get_all_sg_SAP = CURRENT_SERVER_URL + "/getbigsmallmaintianmsg";
            SERVER_GET_zhtj = CURRENT_SERVER_URL + "/getzhji";
            SERVER_GET_wclzh = CURRENT_SERVER_URL + "/getzhwcldetaile";
            SERVER_GET_guanxia_detaile = CURRENT_SERVER_URL + "/getgxgsqk";
            SERVER_GET_bhwx = CURRENT_SERVER_URL + "/getqlwx";
            SERVER_GET_wxbhdetaile = CURRENT_SERVER_URL + "/getwxbhdetaile";
            SERVER_MQI_tongji = CURRENT_SERVER_URL + "/getmqitj";
            SERVER_MQIbyytl_tongji = CURRENT_SERVER_URL + "/getmqitjytl";
            SERVER_MQIbylx_tongji = CURRENT_SERVER_URL + "/getmqitjbylx";
            SERVER_GET_pendingl = CURRENT_SERVER_URL + "/getpendinginfo";

            SERVER_Lusun_LIST_SAP = CURRENT_SERVER_URL + "/getlsdjdata";
            SERVER_MQI_tongji_bylocation = CURRENT_SERVER_URL + "/getmqibylocation";
            SERVER_GET_JTjyzong = CURRENT_SERVER_URL + "/getjtsrwchzhasdate";
            SERVER_GET_jtjydt = CURRENT_SERVER_URL + "/getjydt";
            SERVER_GET_JTjy2 = CURRENT_SERVER_URL + "/getjtsrwcqk1hasdate";
            SERVER_GET_JTjy3 = CURRENT_SERVER_URL + "/getjtsrwcqk2hasdate";
            SERVER_GET_JTjy4 = CURRENT_SERVER_URL + "/getjtmbwclhasdate";
            SERVER_GET_JTjy5 = CURRENT_SERVER_URL + "/getjttbzzlhasdate";
            SERVER_GET_JTjy7 = CURRENT_SERVER_URL + "/getjtbksrblhzhasdate";
            SERVER_GET_JTjy6 = CURRENT_SERVER_URL + "/getjtsrblhzhasdate";
            SERVER_GET_JTjy8 = CURRENT_SERVER_URL + "/getjttxfdatahasdate";
            SERVER_GET_JTsummer = CURRENT_SERVER_URL + "/getjtsummer";
            SERVER_GET_JTdetaile = CURRENT_SERVER_URL + "/getjtsrblbyorganallhasdate";
            SERVER_GET_jtjydttj = CURRENT_SERVER_URL + "/getjydttjinfo";

            SERVER_sfzQUERY_SAP_gb = CURRENT_SERVER_URL + "/getsfzdetailegb";
            SERVER_sfzQUERY_SAP_all = CURRENT_SERVER_URL + "/getsfzdetaileall1";
            SERVER_fwqQUERY_SAP_gb = CURRENT_SERVER_URL + "/getfwqdetailegb";
            SERVER_fwqQUERY_SAP_all = CURRENT_SERVER_URL + "/getfwqdetaileall1";

            GET_SUBORGAN_URL = CURRENT_SERVER_URL + "/GetSubOrgan";
            GET_SUBORGANchild_URL = CURRENT_SERVER_URL + "/getuporganchild";
            SERVER_TOUZI_tongjiyh = CURRENT_SERVER_URL + "/getyhplanbyorganid";
            SERVER_GET_zhtjgps = CURRENT_SERVER_URL + "/zhtjgps";
            SERVER_GET_bhgps = CURRENT_SERVER_URL + "/getbhgps";
            Server_get_shigonggps = CURRENT_SERVER_URL + "/getmaintaingpsxin";
            Server_get_planbygroup = CURRENT_SERVER_URL + "/getplanbygroup";
            Server_get_bksrblbyorganall = CURRENT_SERVER_URL + "/getjtbksrblbytypeallhasdate";
            Server_get_planbyjituan = CURRENT_SERVER_URL + "/getplanbyjituan";
            Server_get_planbygs = CURRENT_SERVER_URL + "/getplanbygs";

            SERVER_GET_dclMaintian = CURRENT_SERVER_URL + "/getmaintaincount";
            SERVER_GET_dclMaintian_xin = CURRENT_SERVER_URL + "/getmaintaindata";
            SERVER_getmaintainyq = CURRENT_SERVER_URL + "/getmaintainyq";
            server_get_single_rwd = CURRENT_SERVER_URL + "/GetRWDSingle";
            Server_GET_LIUCHENGsg = CURRENT_SERVER_URL + "/getxxbylcfalist";

            SERVER_DISEASE_xiadan_SAP_sg = CURRENT_SERVER_URL + "/createrwdsg";
            SERVER_GET_waitsgrwd = CURRENT_SERVER_URL + "/getrwdwaitesgdlist";
            Server_get_RWD_new = CURRENT_SERVER_URL + "/getrwdsearchquery";
            SERVER_GET_CHATRECODE = CURRENT_SERVER_URL + "/getmsgbygroupid";
            SERVER_GET_GROUP_COUNT = CURRENT_SERVER_URL + "/getmsgcount";
            SERVER_GET_roadlist = CURRENT_SERVER_URL + "/getinsroadlistxin";
            SERVER_GET_inservicelist = CURRENT_SERVER_URL + "/getinservicelist";

            SERVER_GET_insmaintainlist = CURRENT_SERVER_URL + "/getinsmaintainlistxin";
            SERVER_GET_inservicelistdadui = CURRENT_SERVER_URL + "/getinsservicelistdaduixin";
            // Overwritten a few lines below by the /getlawoptlist path, so this value does not
            // survive the rebuild.
            SERVER_GET_chelianglist = CURRENT_SERVER_URL + "/getcheliangjianchainfolist";
            SERVER_GET_inserviceinfo = CURRENT_SERVER_URL + "/getinsserviceinfo";
            SERVER_GET_inservicedetaileinfo = CURRENT_SERVER_URL + "/getinsservicedetaileinfo";
            SERVER_GET_insroadinfo = CURRENT_SERVER_URL + "/getinsroadinfo";
            SERVER_GET_insroaddetaileinfo = CURRENT_SERVER_URL + "/getinsroaddetaileinfo";
            SERVER_GET_insmaintaininfo = CURRENT_SERVER_URL + "/getinsmaintaininfo";
            SERVER_GET_insmaintaindetaileinfo = CURRENT_SERVER_URL + "/getinsmaintaindetaileinfo";
            SERVER_GET_chelianglist = CURRENT_SERVER_URL + "/getlawoptlist";
            SERVER_GET_chelianginfolist = CURRENT_SERVER_URL + "/getlawoptinfolistxin";
            SERVER_GET_cheliangcarinfolist = CURRENT_SERVER_URL + "/getlawoptcarinfolist";
            SERVER_get_organbyroad = CURRENT_SERVER_URL + "/getorganbyroad";
            SERVER_get_dynamic_zddetaile = CURRENT_SERVER_URL + "/getlkzddetaile";
            // Repeats the assignment to SERVER_MAINTANCE_tongji made earlier in this block, with
            // the same value.
            SERVER_MAINTANCE_tongji = CURRENT_SERVER_URL + "/getrwdcountbystate";
            SERVER_MQI_DETAILE = CURRENT_SERVER_URL + "/getmqidetaile";
            SERVER_GET_luxianlist = CURRENT_SERVER_URL + "/GetRoadList";
            SERVER_GET_Gouzaowu_Tongji = CURRENT_SERVER_URL + "/jcxxtj";
            SERVER_GET_usernamebyorganid = CURRENT_SERVER_URL + "/getusernamebyorganid";
            Server_get_yhdtypemohu = CURRENT_SERVER_URL + "/getmohudptype";
            Server_get_yhdmesuarbytype = CURRENT_SERVER_URL + "/getmeasurebytypeid";
            Server_get_insertmesuar = CURRENT_SERVER_URL + "/insertintodpmeasuars";
            GET_upSUBORGAN_URL = CURRENT_SERVER_URL + "/getuporganinfo";

            SERVER_GET_chelianginfolistbytype = CURRENT_SERVER_URL + "/getlawoptinfolistbytype";
            SERVER_GET_insmaintainlistbytype = CURRENT_SERVER_URL + "/getmaintainlistbytype";
            SERVER_GET_roadbyorgan = CURRENT_SERVER_URL + "/getroadbyorgan";
            SERVER_GET__piebridgeji = CURRENT_SERVER_URL + "/getpiebrigetj";
            SERVER_getqllistbylb = CURRENT_SERVER_URL + "/getqllistbylb";
            SERVER_getsdlistbylb = CURRENT_SERVER_URL + "/getsdlistbylb";
            SERVER_GET__pieculverttj = CURRENT_SERVER_URL + "/getpieculverttj";
            SERVER_GET__gethdlistbylb = CURRENT_SERVER_URL + "/gethdlistbylb";
            SERVER_SFz_QUERY_SAP_byguanbi = CURRENT_SERVER_URL + "/getsfztjbygbyy";
            SERVER_add_tranfer_atricle = CURRENT_SERVER_URL + "/addtransferarticle";
            SERVER_get_tranfer_atricle = CURRENT_SERVER_URL + "/gettransferarticle";
            SERVER_getdiseasedetailetype = CURRENT_SERVER_URL + "/getdiseasedetailetype";
            SERVER_getdirectionbyorgan = CURRENT_SERVER_URL + "/getdirectionbyorgan";
            get_IsHave_ZFOrgan = CURRENT_SERVER_URL + "/getiscontainzhifa";
            SERVER_getconservercheakcount = CURRENT_SERVER_URL + "/getconservercheakcount";
            SERVER_getRwdHomedate = CURRENT_SERVER_URL + "/getrwdhomedata";
            SERVER_getbhzhtj = CURRENT_SERVER_URL + "/getzhbhtjxin";
            SERVER_getsgxxglmanage = CURRENT_SERVER_URL + "/getsgxxglmanage";
            SERVER_getsqdbhlist = CURRENT_SERVER_URL + "/getsqdbhlist";
            SERVER_getsqdfrosingle = CURRENT_SERVER_URL + "/getsqdfrosingle";
            SERVER_createrwdfordz = CURRENT_SERVER_URL + "/createrwdfordz";
            SERVER_rwdhzfordz = CURRENT_SERVER_URL + "/rwdhzfordz";
            SERVER_gettjsgxxglmanage = CURRENT_SERVER_URL + "/gettjsgxxglmanage";
            SERVER_gesqdforcheak = CURRENT_SERVER_URL + "/gesqdforcheak";
            SERVER_getgclrecord = CURRENT_SERVER_URL + "/getgclrecord";
            SERVER_getgljxhmaster = CURRENT_SERVER_URL + "/getgljxhmaster";
            SERVER_getgljxhdetaile = CURRENT_SERVER_URL + "/getgljxhdetaile";
            SERVER_getxcsfjlfroselect = CURRENT_SERVER_URL + "/getxcsfjlfroselect";
            SERVER_getsfjlbhlist = CURRENT_SERVER_URL + "/getsfjlbhlist";
            SERVER_getcllist = CURRENT_SERVER_URL + "/getcllist";
            SERVER_dohandwrite = CURRENT_SERVER_URL + "/dohandwrite";
            SERVER_handwaitlist = CURRENT_SERVER_URL + "/handwaitlist";
            SERVER_getrwdgclhz = CURRENT_SERVER_URL + "/getrwdgclhz";
            SERVER_getcanselectuserlist = CURRENT_SERVER_URL + "/getcanselectuserlist";
            SERVER_xxbydsjdofinish = CURRENT_SERVER_URL + "/xxbydsjdofinish";
            SERVER_gettjqdforcheak = CURRENT_SERVER_URL + "/gettjqdforcheak";
            SERVER_getcreateyssq = CURRENT_SERVER_URL + "/getcreateyssq";
            SERVER_getdsjsubmittouser = CURRENT_SERVER_URL + "/getdsjsubmittouser";
            SERVER_gettjdsjsfselect = CURRENT_SERVER_URL + "/gettjdsjsfselect";
            SERVER_getsqdbysf = CURRENT_SERVER_URL + "/getsqdbysf";
            SERVER_getdsjsfjlhz = CURRENT_SERVER_URL + "/getdsjsfjlhz";
            SERVER_getzhTojwd = CURRENT_SERVER_URL + "/zhTojwd";
            SERVER_getdsjcanselectuserlist = CURRENT_SERVER_URL + "/getdsjcanselectuserlist";
            SERVER_getrwduserpower = CURRENT_SERVER_URL + "/getrwduserpower";
            SERVER_getpicbytype = CURRENT_SERVER_URL + "/getpicbytype";
            SERVER_getrwdlistfornj = CURRENT_SERVER_URL + "/getrwdlistfornj";
            SERVER_getwaitrwdlistfornj = CURRENT_SERVER_URL + "/getwaitrwdlistfornj";
            SERVER_insertsusertable = CURRENT_SERVER_URL + "/insertsusertable";
            SERVER_updatesusertable = CURRENT_SERVER_URL + "/updatesusertable";
            SERVER_insertrwdfornj = CURRENT_SERVER_URL + "/insertrwdfornj";
            SERVER_getduicebytype = CURRENT_SERVER_URL + "/getduicebytype";
            SERVER_insertsfjlnj = CURRENT_SERVER_URL + "/insertsfjlnj";
            SERVER_getnjsfbyrwdid = CURRENT_SERVER_URL + "/getnjsfbyrwdid";
            SERVER_getnjsfmasterbyrwdid = CURRENT_SERVER_URL + "/getnjsfmasterbyrwdid";
            SERVER_updatenjrwdsfjlmesure = CURRENT_SERVER_URL + "/updatenjrwdsfjlmesure";
            SERVER_getnjzljc = CURRENT_SERVER_URL + "/getnjzljc";
            SERVER_getnjzyqsssz = CURRENT_SERVER_URL + "/getnjzyqsssz";
            SERVER_getnjqzbypid = CURRENT_SERVER_URL + "/getnjqzbypid";
            SERVER_getgcdpic = CURRENT_SERVER_URL + "/getgcdpic";
            SERVER_getnjrwdcount = CURRENT_SERVER_URL + "/getnjrwdcount";
            SERVER_getnjensureandcreatefinish = CURRENT_SERVER_URL + "/getnjensureandcreatefinish";
            SERVER_JILIN_DZX_project_list_wait = CURRENT_SERVER_URL + "/getmaintainprojectforwait";
            SERVER_JILIN_DZX_project_list_finish = CURRENT_SERVER_URL + "/getmaintainprojectforselect";
            SERVER_JILIN_DZX_project_getmaintaininfoselectuser = CURRENT_SERVER_URL + "/getmaintaininfoselectuser";
            SERVER_JILIN_DZX_project_getmaintainprojectupdatepower = CURRENT_SERVER_URL + "/getmaintainprojectupdatepower";
            SERVER_JILIN_DZX_project_getmaintainannexmaster = CURRENT_SERVER_URL + "/getmaintainannexmaster";
            SERVER_JILIN_DZX_project_getmaintainannexdetail = CURRENT_SERVER_URL + "/getmaintainannexdetail";
            SERVER_getsgchecklist = CURRENT_SERVER_URL + "/getsgchecklist";
            SERVER_getyhgcselectxmforphone = CURRENT_SERVER_URL + "/getyhgcselectxmforphone";
            SERVER_getsafetychecklist = CURRENT_SERVER_URL + "/getsafetychecklist";
            SERVER_getsafetychecknumber = CURRENT_SERVER_URL + "/getsafetychecknumber";
            SERVER_getsecurityincidentlist = CURRENT_SERVER_URL + "/getsecurityeventlist";
            SERVER_getsecurityeventrecord = CURRENT_SERVER_URL + "/getsecurityeventrecord";
            SERVER_getsecurityorganlist = CURRENT_SERVER_URL + "/getsecurityorganlist";
            SERVER_getorgangxfw = DEFAULT_SERVER_URL + "/getorgangxfw";
            SERVER_getxcjlmaster = DEFAULT_SERVER_URL + "/getxcjlmaster";
            SERVER_getxcjltj = DEFAULT_SERVER_URL + "/getxcjltj";
            SERVER_getxcjldetail = DEFAULT_SERVER_URL + "/getxcjldetail";
            SERVER_getxcjlgj = DEFAULT_SERVER_URL + "/getxcjlgj";
            SERVER_getxcjlbh = DEFAULT_SERVER_URL + "/getxcjlbh";
            // 以下接口使用当前服务器主机的 10901 端口
            String url = "http://203.0.113.9";
            if (!CURRENT_SERVER_URL.equals("http://203.0.113.1:8009")) {
                int portColon = CURRENT_SERVER_URL.lastIndexOf(":");
                url = portColon > CURRENT_SERVER_URL.indexOf("://") ? CURRENT_SERVER_URL.substring(0, portColon) : CURRENT_SERVER_URL;
            }

            Server_Upload_TufaThing = url + ":10901/efm/book";
            Server_Upload_TufaThing_File = url + ":10901/efm/bookfile";
            Server_Shangbao_TufaThing = url + ":10901/efm/report";
            Server_Get_banbiao = url + ":10901/efm/duty";
            Server_Get_Tufa_Type = url + ":10901/efm/type";
            get_tufa_tongji = url + ":10901/efm/general/";
            get_tufa_list = url + ":10901/efm/booklist";
            get_tufa_detaile = url + ":10901/efm/book/";
            get_tufa_reply = url + ":10901/efm/reply/";
            SERVER_CAR_INFO_SAP = CURRENT_SERVER_URL + "/LawEnforcementComm";
            SERVER_DRIVER_INFO_SAP = CURRENT_SERVER_URL + "/LawEnforcementComm";
            SERVER_SIGN_INFO_SAP = CURRENT_SERVER_URL + "/LawEnforcementComm";
            SAP_SIGN_ADDRESS_QUERY = CURRENT_SERVER_URL + "/LawEnforcementComm";
            Server_Upload_huifu_File = url + ":10901/efm/replyfile";
            get_zhu_rizhi = url + ":10901/inspect/businesslog/";
            get_zi_rizhi = url + ":10901/inspect/loginfo/";
            Server_guanbi_TufaThing = url + ":10901/efm/close/";
            Server_Upload_YhdThing = url + ":10901/dpcheck/book/";
            Server_Upload_Yhdfile = url + ":10901/dpcheck/bookfile/";
            SERVER_upload_yhdreply = url + ":10901/dpcheck/reply/";
            SERVER_upload_yhdreplyfile = url + ":10901/dpcheck/replyfile/";
            Server_Upload_yanshouzhenggai = url + ":10901/dpcheck/inspected/";
            SERVER_get_yinhuan = url + ":10901/dpcheck/Info/";
            SERVER_get_yinhuanlist = url + ":10901/dpcheck/booklist/";
            Server_Upload_zhenggai = url + ":10901/dpcheck/createnotice/";
            SERVER_upload_songdazhenggai = url + ":10901/dpcheck/sendnotice/";
            Server_get_yhdtype = url + ":10901/dpcheck/type/";
            Server_get_mesuar = url + ":10901/dpcheck/measures/";
            get_close_rizhi = url + ":10901/inspect/businessclose/";
            get_yinhuan_reply = url + ":10901/dpcheck/reply/";
            get_yinhuan_tongji = url + ":10901/dpcheck/general/";
            get_yinhuan_list = url + ":10901/dpcheck/booklist/";
            get_yinhuan_info = url + ":10901/dpcheck/book/";


            get_zhongdian_xuncha = url + ":10901/inspect/important/";

            Server_get_jianchalist = url + ":10901/inspect/list/";
            Server_get_jianchaType = url + ":10901/inspect/type/";

            add_zhuanxiang_URL = url + ":10901/specialwork/book/";
            Server_Upload_specialWork_File = url + ":10901/specialwork/bookfile/";
            Server_Upload_specialWork_list = url + ":10901/specialwork/booklist/";
            Server_specialWork_qingdan_reply_list = url + ":10901/specialwork/reply/";
            Server_Upload_specialWork_reply_File = url + ":10901/specialwork/replyfile/";
            Server_specialWork_home_list = url + ":10901/specialwork/general/";
            upload_huiyi_book = url + ":10901/meeting/book/";
            upload_huiyi_bookfile = url + ":10901/meeting/bookfile/";
            get_huiyi_booklist = url + ":10901/meeting/booklist/";

            Server_specialWork_press = url + ":10901/specialwork/press/";

            SERVER_GET_SFZjgps = CURRENT_SERVER_URL + "/getsfzgps";
            SERVER_GET_yhdjgps = CURRENT_SERVER_URL + "/getyinhuangps";
            SERVER_GET_tufajgps = CURRENT_SERVER_URL + "/gettufagps";
            SERVER_GET_FWQjgps = CURRENT_SERVER_URL + "/getfwqgps";
            Server_get_shigonggpsnocc = CURRENT_SERVER_URL + "/getmaintaingpsnocc";
            SERVER_GET_shouxie_by_user = CURRENT_SERVER_URL + "/getshouxierecoudbyuser";
            SERVER_GET_CYRWD_LIUCHENG = CURRENT_SERVER_URL + "/getcyxxbywxprocess";
            Server_get_CYRWD_Daichuli = CURRENT_SERVER_URL + "/getcydclrwdlist";
            SERVER_SUBMIT_CYRWD = CURRENT_SERVER_URL + "/submitcyrwd";
            SERVER_CYRWD_QIANZI = CURRENT_SERVER_URL + "/qianzitocyrwd";
            Server_get_CYRWD_Daichulicount = CURRENT_SERVER_URL + "/getcydclrwdcountbyuser";
            SERVER_GET_CYRWD_shigongrizhi = CURRENT_SERVER_URL + "/getcyrwdmaintianrecourd";
            SERVER_CYRWD_sgcl = CURRENT_SERVER_URL + "/getclbysgrizhi";
            SERVER_CYRWD_sgjxpz = CURRENT_SERVER_URL + "/getjxpzbysgrizhi";
            SERVER_http_PUSH_toMaintian = CURRENT_SERVER_URL + "/PushForMaint";
            SERVER_CYRWD_importglj = CURRENT_SERVER_URL + "/importgljbycy";

            Server_get_CY_rwd_list = CURRENT_SERVER_URL + "/getcyrwdlist";
            Server_get_CY_rwd_query_list = CURRENT_SERVER_URL + "/getcyrwdsearchquery";
            SERVER_GET_CYRWD_jianlirizhi = CURRENT_SERVER_URL + "/getcyrwdjlrecourd";


            // Only these two stored addresses change the map center. Any other address leaves
            // centerlatitude and centerlngtitude as they were, which is the static default unless
            // an earlier call set one of these pairs.
            if (CURRENT_SERVER_URL.equals("http://203.0.113.9:8384")) {
                centerlatitude = 20.0497739066;
                centerlngtitude = 110.2048317258;
            } else if (CURRENT_SERVER_URL.equals("http://203.0.113.13:8383")) {
                centerlatitude = 43.88;
                centerlngtitude = 125.35;
            }
            SERVER_GET_ZNLZjgps = CURRENT_SERVER_URL + "/getdevice";

            get_fwq_info = CURRENT_SERVER_URL + "/getfwqdetaileinfo";
            get_sfz_info = CURRENT_SERVER_URL + "/getsfzdetaileinfo";
            SERVER_GET_dclJCMaintian = CURRENT_SERVER_URL + "/getmaintainjcsqcount";
            SERVER_getmaintaininforformap = CURRENT_SERVER_URL + "/getmaintaininforformap";
            SERVER_getbridgerccheckforphone = CURRENT_SERVER_URL + "/getbridgerccheckforphone";
            SERVER_getbridgerepairforphone = CURRENT_SERVER_URL + "/getbridgerepairforphone";
        }


    }

    /**
     * 统计子串在字符串中出现的次数
     */
    public static int getOccur(String str, String ch) {
        // Counts overlapping matches, because each new search starts one character after the
        // previous hit rather than after the whole match. For "aaa" and "aa" it finds index 0,
        // then index 1, then nothing, and returns 2.
        int num = 0;
        // Starting at -1 still works, because indexOf treats a negative start position as 0.
        int index = -1;
        while ((index = str.indexOf(ch, index)) > -1) {
            // Moving one position past the hit makes sure the loop always advances and cannot find
            // the same match twice.
            index++;
            num++;
        }
        return num;
    }

    /**
     * 获取第二个存储路径，仅在恰好找到两个路径时返回
     */
    public static String getSecondExterPath() {
        // 加载多路径
        List<String> listPath = getAllExterSdcardPath();
        // Only a list of exactly two entries yields a result. One entry (just the primary storage)
        // or three or more give null.
        if (listPath.size() == 2) {
            for (String path : listPath) {
                // getAllExterSdcardPath adds the primary path once and never adds duplicates, so
                // in a two-entry list this returns the entry that is not the primary one.
                if (path != null && !path.equals(getFirstExterPath()))
                    return path;
            }
        } else
            return null;
        return null;
    }

    /**
     * 获取主外部存储路径
     */
    public static String getFirstExterPath() {
        // Read fresh from Environment on every call rather than cached, so each comparison in
        // getSecondExterPath asks again.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 从 mount 输出中获取所有存储卡挂载路径，并包含主外部存储路径
     */
    public static List<String> getAllExterSdcardPath() {
        // Collects mount points in the order mount prints them, then appends the primary path if
        // none of them matched it.
        List<String> list = new ArrayList<String>();
        String firstPath = getFirstExterPath();
        try {
            // Starts a mount process and reads its standard output line by line; only the printed
            // text is used, not the process's exit status.
            InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each exclusion tests the whole line (device, mount point, type and options
                // together), so a card whose mount point contains one of these words, such as
                // data, is dropped too.
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;
                if (line.contains("media"))
                    continue;
                if (line.contains("system"))
                    continue;
                if (line.contains("cache"))
                    continue;
                // Any line containing "sys" is dropped here, which already covers the lines with
                // "system" skipped a few checks earlier.
                if (line.contains("sys"))
                    continue;
                if (line.contains("data"))
                    continue;
                if (line.contains("tmpfs"))
                    continue;
                if (line.contains("shell"))
                    continue;
                if (line.contains("root"))
                    continue;
                if (line.contains("acct"))
                    continue;
                if (line.contains("proc"))
                    continue;
                if (line.contains("misc"))
                    continue;
                if (line.contains("obb"))
                    continue;
                // Only lines mentioning a fat, fuse or ntfs file system are considered, and "fat"
                // also matches names such as vfat.
                if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")) {
                    // Splits on single spaces and takes the second field, the mount point in a
                    // device-then-mount-point layout: for "/dev/fuse /storage/sdcard1 fuse rw" it
                    // yields /storage/sdcard1. A run of spaces would produce empty fields and
                    // shift that position.
                    String[] array = line.split(" ");
                    if (array != null && array.length > 1) {
                        String temp = array[1];
                        // Keeps the mount point only when it contains "sd" and is not already
                        // listed, so each path appears once.
                        if (temp != null && !list.contains(temp) && temp.contains("sd"))
                            list.add(array[1]);
                    }
                }
            }
        } catch (Exception e) {
            // A failure to run or read mount is printed and swallowed. The list then holds
            // whatever was read so far, and the primary path is still added below.
            e.printStackTrace();
        }
        // Makes sure the primary storage path is in every result, at the end unless mount already
        // listed it.
        if (!list.contains(firstPath))
            list.add(firstPath);
        return list;
    }
}
