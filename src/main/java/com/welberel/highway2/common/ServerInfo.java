/*
 * Keeps the app's server endpoint URLs as static string fields and finds the device's external
 * storage paths. At class load, each endpoint is built from a fixed default base. The ZF fields
 * and SERVER_FIND_STRUCTRUE use separate hosts. loadServerInfo reads a saved base address from the
 * local database and rebuilds every endpoint built from the default base, while holding SynObject.
 * The storage helpers run the shell mount command and filter its output to guess which mount
 * points are SD cards. The primary path from Environment is always included.
 */
package com.welberel.highway2.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.welberel.highway2.bo.ServerDressInfo;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.DatabaseHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServerInfo extends Activity {
	/**
	 * Seed base address; every endpoint below starts as this prefix until loadServerInfo replaces
	 * it with the saved address.
	 */
	public static String DEFAULT_SERVER_URL = "http://203.0.113.1:8009";
	public static String DEFAULT_UPDATE_URL = DEFAULT_SERVER_URL+"/Highway.txt";

	/**
	 * Starts equal to the default and is overwritten only when T_Sys_ServerDressInfo has at least
	 * one row.
	 */
	public static String CURRENT_SERVER_URL = DEFAULT_SERVER_URL;
	public static String SOFTWARE_UPDATE_CHECKING_URL = DEFAULT_UPDATE_URL;

	/**
	 * DELETE, UPDATE and INSERT below are built on the same zonwi8 path, so they hold identical
	 * strings.
	 */
	public static String SERVER_SELECT_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/";
	public static String SERVER_DELETE_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
	public static String SERVER_UPDATE_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
	public static String SERVER_INSERT_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
	public static String SERVER_UNHANDLE_TASK_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/InfoDisplay/";
	public static String SERVER_ROAD_DYNAMIC_INFO_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_DLJSDT/";
	public static String SERVER_MAINTENANCE_DYNAMIC_INFO_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_WXDT/";
	public static String SERVER_WORK_LOG_INFO_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_GZRZ/";
	public static String SERVER_PICTURE_FILE_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/GetPicList/";
	public static String SERVER_DOWNLOAD_PICTURE_FILE_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/DownPic/";
	public static String SERVER_DOWNLOAD_BASEDATA_FILE_SAP = DEFAULT_SERVER_URL
			+ "/datasnap/rest/TZonwiSrvForAndroid/DownBaseData/";// 下载基础文件接口
	public static String SERVER_LOGIN_SAP = DEFAULT_SERVER_URL + "/login";

	public static String ROAD_CHECK_LOG_QUERY_URL = DEFAULT_SERVER_URL + "/xcrz";// 路段巡查日志更新接口
	public static String ROAD_UPDATE_VER_QUERY_URL = DEFAULT_SERVER_URL + "/update/3";
	public static String SERVER_UPLOAD_FILE_SAP = DEFAULT_SERVER_URL
			+ "/upLoadAttachment/";// 上传文件接口
	public static String SERVER_NOTIFY_INFO_SAP = DEFAULT_SERVER_URL+ "/tzgg";// 通知消息列表接口
	public static String REPLY_ITEM = DEFAULT_SERVER_URL+ "/dtxx/detail";
	public static String SERVER_TASK_ROAD_MAINTAIN_LIST_SAP = DEFAULT_SERVER_URL
			+ "/dtxx";// 待办任务信息列表接口
	public static String SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP = DEFAULT_SERVER_URL
			+ "/dtxx/detail";// 待办任务信息明细接口
	public static String SERVER_MAINTAIN_LIST_SAP = DEFAULT_SERVER_URL
			+ "/sgdt";// 施工动态信息列表接口
	public static String SERVER_CONSTRUCT_REPLY_SAP = DEFAULT_SERVER_URL
			+ "/sgdt/detail";// 施工动态回复
	public static String SERVER_GETLIST_BASEDATA_FILE_SAP = DEFAULT_SERVER_URL
			+ "/DownBaseData/";// 下载基础文件列表接口
	public static String SERVER_BRIDGE_QUERY_SAP = DEFAULT_SERVER_URL + "/ql";// 桥梁查询接口
	public static String SERVER_TUNNEL_QUERY_SAP = DEFAULT_SERVER_URL + "/sd";// 隧道查询接口
	public static String SERVER_CULVERT_QUERY_SAP = DEFAULT_SERVER_URL + "/hd";// 涵洞查询接口
	public static String SERVER_BCT_CHECK_LIST_SAP = DEFAULT_SERVER_URL
			+ "/bctCheck";
	public static String SERVER_BCT_DETAILE_SAP = DEFAULT_SERVER_URL
			+ "/bct/detail";
	public static String SERVER_BCT_CHECK_DETAILE_SAP = DEFAULT_SERVER_URL
			+ "/bctCheck/detail";
	public static String SERVER_DISEASE_LIST_SAP = DEFAULT_SERVER_URL
			+ "/bhdj";// 病害登记接口
	public static String SERVER_DISEASE_DETAILE_SAP = DEFAULT_SERVER_URL
			+ "/bhdj/detail";// 病害登记接口

	public static String SERVER_OA_MESSAGE_SAP = DEFAULT_SERVER_URL
			+ "/xtxx";// OA消息
	public static String EMPHASES_FOLLOW_SAP = DEFAULT_SERVER_URL
			+ "/zdgz";// 重点跟踪列表
	public static String EMPHASES_FOLLOW_REPLY_SAP = DEFAULT_SERVER_URL
			+ "/zdgz/detail";// 重点跟踪 列表项目详情

	public static String SERVER_WORK_NOTE_LIST_SAP = DEFAULT_SERVER_URL
			+ "/ssj";// 日常工作记录
	public static String SERVER_WORK_TASK_RECEIPTS = DEFAULT_SERVER_URL
			+ "/rwd/";			//任务单
	public static String SERVER_LOCATION_QUERY = DEFAULT_SERVER_URL
			+ "/dwcx";			//定位查询
	public static String SERVER_QFTX = DEFAULT_SERVER_URL
			+ "/qftx";			//欠费提醒
	public static String SERVER_LOCATION_QUERY_JDWD = DEFAULT_SERVER_URL
			+ "/jwdTozh";			//坐标查询
	public static String SERVER_WORK_TASK_RECEIPTS_DETAIL = DEFAULT_SERVER_URL
			+ "/rwdtj/detail";			//任务单
	public static String SERVER_WORK_TASK_HF_DETAIL = DEFAULT_SERVER_URL		//任务日结 回复
			+ "/rwdtj/hf";			//任务单

	public static String SERVER_UPLOAD_DATA_SAP = DEFAULT_SERVER_URL
			+ "/updateData";// 上传数据sap接口
	public static String SERVER_DOWNLOAD_USER_PHOTO_SAP = DEFAULT_SERVER_URL
			+ "/GetUserPhoto/";// 下载用户头像接口
	public static String SERVER_PUSH = DEFAULT_SERVER_URL
			+ "/push";// 推送信息
	public static String SERVER_GET_BANNER = DEFAULT_SERVER_URL
			+ "/getBanner";// 获取BANNER标题和图片
	public static String SERVER_GET_TLHome = DEFAULT_SERVER_URL
			+ "/TLHome";//获取首页 展示的轮播图
	public static String SERVER_GET_XIAOXIU = DEFAULT_SERVER_URL
			+ "/rwdtj";
	public static String SERVER_http_kq = DEFAULT_SERVER_URL
			+ "/sdkq";//获取路段的考勤位置和范围
    public static  String SERVER_GET_DONGTAI = "http://203.0.113.1:8009/hydt";
    public static  String SERVER_GET_datas = DEFAULT_SERVER_URL+"/CommList";//获取数据新功能
    public static  String SERVER_GET_ZXDT = DEFAULT_SERVER_URL+"/zxdt";//获取最新动态
    public static  String SERVER_GET_OUTFILE = DEFAULT_SERVER_URL+"/GetAnnex";//获取数据某一个表的详细数据
    public static  String SERVER_GET_USERS = DEFAULT_SERVER_URL+"/getNearUsersByCount";//获取本人路段的人
    public static  String SERVER_GET_USER_kq = DEFAULT_SERVER_URL+"/kq";//打卡
    public static  String SERVER_GET_AROUND = DEFAULT_SERVER_URL+"/getNearUsersByDist";//获取本人周围的人


	/**
	 * Base for the ZF group; loadServerInfo never rebuilds these fields, so they keep the values
	 * set at class load.
	 */
	public static String ZF_DEFAULT_SERVER_URL = "http://203.0.113.2:8080";
	public static String ZF_DEFAULT_SOCKET_URL = "http://203.0.113.2:10013";
	public static String ZF_ROAD_UPDATE_VER_QUERY_URL = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/update.do";
	public static String ZF_SERVER_UPLOAD_FILE_SAP = ZF_DEFAULT_SERVER_URL
			.substring(0, ZF_DEFAULT_SERVER_URL.lastIndexOf(":"))
			+ ":8060/upLoadAttachment/";// 上传文件接口
	public static String ZF_SERVER_UPLOAD_DATA_SAP = ZF_DEFAULT_SERVER_URL
			.substring(0, ZF_DEFAULT_SERVER_URL.lastIndexOf(":"))
			+ ":8060/updateData";// 上传数据接口
	public static String SERVER_WS_DATA_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/dspws.do";// 待审批文书
	public static String SERVER_YIBANWS_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/yspws.do";// 已经审批文书
	public static String SERVER_WS_SP_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/spws.do";// 文书审批

	public static String SERVER_FIND_CAR_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/getclxx.do";
	public static String SERVER_FIND_CAR_CX_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/getCxspInfo.do";
	public static String SERVER_SEND_JCID_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/lr.do";
	public static String SERVER_JUBAO_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/jbjl.do";
	public static String SERVER_CHAXUN1_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/qall1.do";
	public static String SERVER_CHAXUN_SAP = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/qall.do";

	public static String SERVER_GET_BUCAI = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/getBcAj.do";
	public static String SERVER_GET_XUKE = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/getXkzh.do";
	public static String SERVER_GET_XUKEKanyan = ZF_DEFAULT_SERVER_URL
			+ "/gszf/api/getXkzhList.do";

/**
 * Evaluated once, during class initialization, from whatever GlobalData reports as the socket IP
 * at that moment; loadServerInfo does not rebuild it.
 */
public static String SERVER_LOCAL_UPDATEDATA = "http://"+GlobalData.getInstance().getSocketIp()+":8080/gszf/api/lasj.do";	// 调用api接口，更新个人 排班与 安全 数据

	public static String SERVER_FIND_STRUCTRUE = "http://203.0.113.3:83/NearStructure";

	/**
	 * Path of a second external card, written by loadServerInfo under SynObject; it is null
	 * whenever getSecondExterPath finds no second card.
	 */
	public static String sd2_PATH = "";
	/**
	 * Lock held by loadServerInfo while it rewrites the endpoint fields. CURRENT_SERVER_URL and
	 * SOFTWARE_UPDATE_CHECKING_URL are assigned before the lock is taken.
	 */
	public static Object SynObject = new Object();

	public static String LAST_UPDATE_RESULT_MSG = "";

	/**
	 * Call this before using the endpoints if a saved address should apply. If the table is empty
	 * or the read throws, CURRENT_SERVER_URL keeps its previous value, and the fields are still
	 * rebuilt from it.
	 */
	public static void loadServerInfo(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// No selection or ordering, so only the first row the cursor returns is used.
			Cursor cursor = db.query(
					"T_Sys_ServerDressInfo", null,
					null, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					ServerDressInfo serverDressInfo = new ServerDressInfo();
					serverDressInfo = (ServerDressInfo) serverDressInfo
							.fromCursor(cursor);
					CURRENT_SERVER_URL = serverDressInfo.getServerAdress()
							.toString();
				}
			} else {
				CURRENT_SERVER_URL = DEFAULT_SERVER_URL;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs on every path, including after an exception, so the database and helper are
			// always closed before the fields are rebuilt.
			db.close();
			helper.close();
		}

		SOFTWARE_UPDATE_CHECKING_URL = CURRENT_SERVER_URL + "/Highway.txt";

		synchronized(SynObject) {
			// getSecondExterPath runs the mount command, so this subprocess call happens while the
			// lock is held.
			sd2_PATH = getSecondExterPath();

			SERVER_SELECT_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/";
			SERVER_DELETE_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
			SERVER_UPDATE_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
			SERVER_INSERT_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi8/";
			SERVER_UNHANDLE_TASK_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/InfoDisplay/";
			SERVER_ROAD_DYNAMIC_INFO_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_DLJSDT/";
			SERVER_MAINTENANCE_DYNAMIC_INFO_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_WXDT/";
			SERVER_WORK_LOG_INFO_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/zonwi1/Pro_HMPCS_GZRZ/";
			SERVER_PICTURE_FILE_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/GetPicList/";
			SERVER_DOWNLOAD_PICTURE_FILE_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/DownPic/";
			// This value is overwritten further down with the "/DownBaseData/" path. Only that
			// later assignment survives the method.
			SERVER_GETLIST_BASEDATA_FILE_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/GetBaseDataList/";
			SERVER_DOWNLOAD_BASEDATA_FILE_SAP = CURRENT_SERVER_URL
					+ "/datasnap/rest/TZonwiSrvForAndroid/DownBaseData/";
			SERVER_UPLOAD_FILE_SAP = CURRENT_SERVER_URL
					+ "/upLoadAttachment/";
			SERVER_LOGIN_SAP = CURRENT_SERVER_URL + "/login";
			SERVER_NOTIFY_INFO_SAP = CURRENT_SERVER_URL + "/tzgg";
			SERVER_DOWNLOAD_USER_PHOTO_SAP = CURRENT_SERVER_URL
					+ "/GetUserPhoto/";

			ROAD_CHECK_LOG_QUERY_URL = CURRENT_SERVER_URL + "/xcrz";
			SERVER_QFTX = CURRENT_SERVER_URL + "/qftx";
			// The bridge, tunnel and culvert fields are assigned again below with the same values,
			// so the repeat changes nothing.
			SERVER_BRIDGE_QUERY_SAP = CURRENT_SERVER_URL + "/ql";
			SERVER_BCT_DETAILE_SAP = CURRENT_SERVER_URL + "/bct/detail";
			SERVER_DISEASE_LIST_SAP = CURRENT_SERVER_URL + "/bhdj";
			SERVER_DISEASE_DETAILE_SAP = CURRENT_SERVER_URL + "/bhdj/detail";
			SERVER_TUNNEL_QUERY_SAP = CURRENT_SERVER_URL + "/sd";
			SERVER_CULVERT_QUERY_SAP = CURRENT_SERVER_URL + "/hd";
			SERVER_BCT_CHECK_DETAILE_SAP = CURRENT_SERVER_URL + "/bctCheck/detail";
			SERVER_BCT_CHECK_LIST_SAP = CURRENT_SERVER_URL + "/bctCheck";
			SERVER_OA_MESSAGE_SAP = CURRENT_SERVER_URL + "/xtxx";
			EMPHASES_FOLLOW_SAP = CURRENT_SERVER_URL + "/zdgz";
			EMPHASES_FOLLOW_REPLY_SAP = CURRENT_SERVER_URL + "/zdgz/detail";
			SERVER_WORK_NOTE_LIST_SAP = CURRENT_SERVER_URL + "/ssj";
			SERVER_TASK_ROAD_MAINTAIN_LIST_SAP = CURRENT_SERVER_URL
					+ "/dtxx";
			SERVER_TASK_ROAD_MAINTAIN_DETAILE_SAP = CURRENT_SERVER_URL
					+ "/dtxx/detail";
			REPLY_ITEM = CURRENT_SERVER_URL + "/dtxx/detail";
			SERVER_WORK_TASK_RECEIPTS = CURRENT_SERVER_URL
					+ "/rwd/";
			SERVER_WORK_TASK_RECEIPTS_DETAIL = CURRENT_SERVER_URL
					+ "/rwdtj/detail";
			SERVER_WORK_TASK_HF_DETAIL = CURRENT_SERVER_URL
					+ "/rwdtj/hf";//任务单 提交任务日结回复

			SERVER_LOCATION_QUERY = CURRENT_SERVER_URL
					+ "/dwcx";			//定位查询
			SERVER_LOCATION_QUERY_JDWD = CURRENT_SERVER_URL
					+ "/jwdTozh";			//坐标查询
			SERVER_MAINTAIN_LIST_SAP = CURRENT_SERVER_URL
					+ "/sgdt";

			SERVER_CONSTRUCT_REPLY_SAP = CURRENT_SERVER_URL
					+ "/sgdt/detail";

			ROAD_UPDATE_VER_QUERY_URL = CURRENT_SERVER_URL + "/update/3";
			SERVER_GETLIST_BASEDATA_FILE_SAP = CURRENT_SERVER_URL
					+ "/DownBaseData/";// 下载基础文件列表接口
			SERVER_BRIDGE_QUERY_SAP = CURRENT_SERVER_URL + "/ql";// 桥梁查询接口
			SERVER_TUNNEL_QUERY_SAP = CURRENT_SERVER_URL + "/sd";// 隧道查询接口
			SERVER_CULVERT_QUERY_SAP = CURRENT_SERVER_URL + "/hd";// 涵洞查询接口

			SERVER_UPLOAD_DATA_SAP = CURRENT_SERVER_URL
					+ "/updateData";// 上传数据sap接口

			SERVER_PUSH = CURRENT_SERVER_URL+ "/push";// 推送功能的接口
			SERVER_GET_BANNER = CURRENT_SERVER_URL
					+ "/getBanner";// 获取BANNER标题和图片
			SERVER_GET_TLHome = CURRENT_SERVER_URL
					+ "/TLHome";//首页轮播图
			SERVER_GET_XIAOXIU = CURRENT_SERVER_URL
					+ "/rwdtj";
            // Rebuilt from a fixed literal, not from CURRENT_SERVER_URL, so a saved address does
            // not move this endpoint.
            SERVER_GET_DONGTAI = "http://203.0.113.1:8009/hydt";

			SERVER_GET_datas = CURRENT_SERVER_URL+ "/CommList";
			SERVER_GET_OUTFILE = CURRENT_SERVER_URL+ "/GetAnnex";//获取详细数据
			SERVER_GET_USERS = CURRENT_SERVER_URL+ "/getNearUsersByCount";//获取本人路段的users
			SERVER_GET_USER_kq = CURRENT_SERVER_URL+ "/kq";//用户打卡信息
			SERVER_GET_AROUND = CURRENT_SERVER_URL+ "/getNearUsersByDist";//获取周围人员信息
			SERVER_http_kq = CURRENT_SERVER_URL+ "/sdkq";//获取路段的考勤位置和范围
			SERVER_GET_ZXDT = CURRENT_SERVER_URL+ "/zxdt";
		}

	}

	/***
	 * 获取一个字符串中 子串出现的次数
	 */
	public static int getOccur(String src,String find){
		// Counts overlapping matches, because the search restarts one character after each hit.
		int COUNT = 0;

		int INDEX = -1;
		// Tracing src "aaa" with find "aa": a start of -1 searches from 0 and hits at 0. The
		// search then restarts at 1 and hits again, then from 2 finds nothing, giving a count of
		// 2.
		while((INDEX = src.indexOf(find, INDEX)) > -1){
			INDEX++;
			COUNT ++;
		}
		return COUNT;
	}

	/**
	 * Returns a path only when the mount scan yields exactly two entries, taking the one that
	 * differs from the primary path. With one, three or more entries it returns null.
	 */
	public static String getSecondExterPath(){
		List<String> mMounts = getAllExterSdcardPath();
		// The list from getAllExterSdcardPath always contains the primary path, so a size of 2
		// means exactly one other candidate was found.
		if(mMounts.size() == 2){
			for(String second_sdcard:mMounts){
				if((second_sdcard != null)&&!second_sdcard.equals(getFirstExterPath())){
					return second_sdcard;
				}
			}
		}
		return null;
	}

	public static boolean isFirstSdcardMounted(){
		// Only the exact MEDIA_MOUNTED state counts; a card mounted read-only returns false.
		boolean sdCardExist = Environment.getExternalStorageState().equals(  
                Environment.MEDIA_MOUNTED);
		if( sdCardExist )  {
			return true;
		}
		return false;
	}

	/**
	 * Counts a second card as mounted only if a test file can be created and deleted in its root.
	 */
	public static boolean isSecondSDcardMounted(){
		String sd2path = getSecondExterPath();
		if(sd2path == null){
			return false;
		}
		return checkFsWritable(sd2path+File.separator);
	}

	/**
	 * Returns false for null, for a path that is neither a directory nor creatable, and when any
	 * file operation throws. mkdirs may create the directory as a side effect.
	 */
	private static boolean checkFsWritable(String dirdir) {
		boolean result = false;
		if(dirdir != null){
	        File directory = new File(dirdir);
			if (directory.isDirectory() || directory.mkdirs()) {
				// 创建并删除一个测试文件，检查目录是否可写
				File f = new File(directory, ".keysharetestgzc");
				try {
					// A leftover test file would make createNewFile return false, so it is removed
					// first.
					if (f.exists()) {
						f.delete();
					}
					if (f.createNewFile()) {
						f.delete();
						result = true;
					}
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	public static String getFirstExterPath(){
		String file_path;

		// The primary external storage path; callers compare mount points against this exact
		// string.
		file_path=Environment.getExternalStorageDirectory().getPath();

		return file_path;
	}

	/***
	 * 获取所有外部的sdcard路径,包含内置
	 */
	public static List<String> getAllExterSdcardPath()
	{
	      // Lines are read in order, duplicates are skipped, and the primary path is appended last
	      // if the scan did not already list it. If the command fails, the list still holds the
	      // primary path.
	      List<String> SdList = new ArrayList<String>();
	      String firstPath = getFirstExterPath();

	      try{
	           Runtime runtime = Runtime.getRuntime();
	           Process proc = runtime.exec("mount");
	           InputStream is = proc.getInputStream();
	           InputStreamReader isr = new InputStreamReader(is);
	           BufferedReader br = new BufferedReader(isr);
	           String line;
	           while ((line = br.readLine()) != null) {
	                    // The keyword checks are plain substring matches against the whole line.
	                    // Any device name, mount point, type or option that contains one of these
	                    // words drops the line.
	                    if(line.contains("secure")) continue;
	                    if(line.contains("asec")) continue;
	                    if(line.contains("media")) continue;
	                    if(line.contains("system")||line.contains("cache")
		                    		||line.contains("sys")||line.contains("data")
		                    		||line.contains("tmpfs")||line.contains("shell")
		                    		||line.contains("root")||line.contains("acct")
		                    		||line.contains("proc")||line.contains("misc")
		                    		||line.contains("obb")) continue;

	                   // Only FAT, FUSE or NTFS lines are considered, and their second
	                   // space-separated column is taken as the mount point. For "x
	                   // /storage/sdcard1 vfat rw", no skip word matches, "vfat" contains "fat",
	                   // and "/storage/sdcard1" contains "sd", so it is added.
	                   if(line.contains("fat")||line.contains("fuse")||line.contains("ntfs")){
	                         String columns[] = line.split(" ");
	                         if(columns != null && columns.length > 1) {
	                        	 String cur = columns[1];
	                        	 // The "sd" test is case-sensitive, so a mount point spelled only
	                        	 // with "Sd" is not collected.
	                        	 if(cur != null && !SdList.contains(cur) && cur.contains("sd")){
	                             	 SdList.add(columns[1]);
	                        	 }
	                      	}
	                   }
	            }
	        }catch(Exception e){
	              e.printStackTrace();
	        }
	        // Runs after the scan, so the primary path is present even when the mount output
	        // listed nothing usable.
	        if(!SdList.contains(firstPath)){
	        	SdList.add(firstPath);
	        }
        return SdList;
    }

}
