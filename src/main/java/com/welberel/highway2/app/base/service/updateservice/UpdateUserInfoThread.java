/*
 * Refreshes the signed-in user's local data on a background thread. run fetches a login response
 * by GET for the user name, hands it to updateUserInfo, and broadcasts the outcome under
 * AutoUpdateSoftwareService.ACTION_USERINFO_UPDATE_RESPONSE. When the login code is 2,
 * updateUserInfo parses the JSON body and rewrites six local tables inside one BasicTable
 * transaction, then stores the server addresses from the response in shared preferences and
 * reloads ServerInfo. The static LastUpdateDate is shared by every instance and records when the
 * last attempt counted as done. The flag file passed in is deleted when run ends, whatever the
 * outcome.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DataManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.unable.bo.SysModelInfo;
import com.welberel.highway2.app.feature.unable.bo.UserGroupRightInfo;
import com.welberel.highway2.app.feature.unable.bo.UserRightInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUserInfoThread extends Thread {

	private Service mService = null;
	private String name= null;
	private String appPackageName = null;
	private String flagFile = null;
	/**
	 * Public and static, so every instance and any other class share one value; run sets it to the
	 * start time and backdates it by one day when the update fails.
	 */
	public static Date LastUpdateDate;//上次升级日期

	public UpdateUserInfoThread(Service aService, String name,String appPackName,String flagFile){
		mService = aService;		
		this.name = name;
		this.appPackageName = appPackName;
		this.flagFile = flagFile;
	}
	@Override
	public void run() {
		try{
			Log.i("-------------UpdateUserInfoThread------------------", "更新用户信息——————开始");
			//获取当前日期
			if(LastUpdateDate!=null){
				Calendar last = Calendar.getInstance();
				last.setTime(LastUpdateDate);
				int lastDay = last.get(Calendar.DAY_OF_YEAR);
				LastUpdateDate = new Date();
				Calendar today = Calendar.getInstance();
				today.setTime(LastUpdateDate);
			}else{
				LastUpdateDate = new Date();
			}		

			boolean updateUserInfoResult = false;

			OBHttpResponse response=new OBHttpResponse();
			response.setResponseData(new Bundle());
			
			//更新用户基础信息
			try {
				OBHttpRequest request=new OBHttpRequest();
				request.setServerURL(ServerInfo.SERVER_LOGIN_SAP+name);
				request.setMethodType(OBHttpRequest.HttpMethod.GET);
				OBHttpRequestSender sender=new OBHttpRequestSender(null);
				sender.doGet(request, response, false);
				updateUserInfoResult = updateUserInfo(response);
				// Failure moves LastUpdateDate back to this time yesterday, e.g. day 100 of the
				// year becomes day 99; on day 1 the lenient Calendar turns day 0 into the last day
				// of the previous year.
				if(!updateUserInfoResult){
					Calendar last = Calendar.getInstance();
					last.setTime(new Date());
					last.set(Calendar.DAY_OF_YEAR, last.get(Calendar.DAY_OF_YEAR)-1);
					LastUpdateDate = last.getTime();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// ResponseMsg is read here before it is overwritten below, so a failure message embeds
			// what the request left there, or "null" when the key is absent.
			String msg = (!updateUserInfoResult) ? "更新用户数据——失败!\n("+response.getResponseData().getString("ResponseMsg")+")" : "更新当前用户数据——成功!";
			Bundle bundle=new Bundle();
			bundle.putString("App_Package_Name", appPackageName);
			response.getResponseData().putString("ResponseMsg", msg);
			bundle.putAll(response.toBundle());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setAction(AutoUpdateSoftwareService.ACTION_USERINFO_UPDATE_RESPONSE);
			// The broadcast is sent after both success and failure; only the message and the
			// response contents differ.
			mService.sendBroadcast(intent);
		
		}finally{
			Log.i("-------------UpdateUserInfoThread------------------", "更新用户信息——————结束 ");
			// Because this is in finally, the flag file is removed even when the request or the
			// broadcast throws.
			File flagObj = new File(flagFile);
			if(flagObj.exists()){
				flagObj.delete();
			}
		}
	}

	//更新用户信息
	private boolean updateUserInfo(OBHttpResponse httpResponse){
		// Returns true only for login code 2 with every table and the Server entry parsed, or for
		// code 3; other codes, a missing login object, any exception or a table that will not open
		// give false.
		DataManager dm = new DataManager(mService);
		BasicTable table = new BasicTable(mService, null);
		if(!table.open())
			return false ;
		table.beginTransaction();
		boolean result = false;
		try{
			JSONObject obj = null;
			JSONArray array = null;		
			// Only the first element of the "result" array is read; it holds the login object, one
			// {"Data":[...]} object per table and a Server object.
			obj = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
			array = obj.getJSONArray("result");
			JSONObject data = (array != null && array.length()>0) ? array
					.getJSONObject(0).getJSONObject("login") : null;
			if (data != null && data.getInt("Code") == 2) {
				// T_Sys_Module
				JSONArray modulesJsonArray = array.getJSONObject(0)
						.getJSONObject("T_Sys_Module").getJSONArray("Data");
				List<Object> modules = new ArrayList<Object>();
				for (int i = 0; i < modulesJsonArray.length(); i++) {
					SysModelInfo modelInfo = (SysModelInfo) Converter
							.JSONObjectToClass(modulesJsonArray.getJSONObject(i),
									SysModelInfo.class);
					modules.add(modelInfo);
				}
				table.setTableName("T_Sys_Module");
				// updateTable gets each table's key column: ModuleID here, then UserID,
				// GroupPowerID, UserPowerID, OrganID and RoadID, while one list is cleared and
				// refilled for each table.
				dm.updateTable(table, "ModuleID", modules, SysModelInfo.class);
				// T_User_infor
				JSONArray usersInfoJsonArray = array.getJSONObject(0)
						.getJSONObject("T_User_infor").getJSONArray("Data");
				modules.clear();
				UserInfo userInfo = null;
				for (int i = 0; i < usersInfoJsonArray.length(); i++) {
					userInfo = (UserInfo) Converter.JSONObjectToClass(
							usersInfoJsonArray.getJSONObject(i), UserInfo.class);
					// The user ID is set from the JSON field spelled "UerID" rather than left to
					// the converter.
					userInfo.setUserID(usersInfoJsonArray.getJSONObject(i)
							.getString("UerID"));
					modules.add(userInfo);
				}
				// This is the organ of the last user in the array; an empty user array leaves
				// userInfo null, so this throws and false is returned before the transaction is
				// marked successful.
				String currentOrganID = userInfo.getOrganID();
				table.setTableName("T_User_infor");
				dm.updateTable(table, "UserID", modules, UserInfo.class);

				// 用户组权限
				JSONArray userGroupRightsJsonArray = array.getJSONObject(0)
						.getJSONObject("T_Sys_GroupPower").getJSONArray("Data");
				modules.clear();
				for (int i = 0; i < userGroupRightsJsonArray.length(); i++) {
					UserGroupRightInfo info = (UserGroupRightInfo) Converter
							.JSONObjectToClass(userGroupRightsJsonArray
									.getJSONObject(i), UserGroupRightInfo.class);
					modules.add(info);
				}
				table.setTableName("T_Sys_GroupPower");
				dm.updateTable(table, "GroupPowerID", modules,
						UserGroupRightInfo.class);
				// 用户权限
				JSONArray userRightsJsonArray = array.getJSONObject(0)
						.getJSONObject("T_Sys_UserPower").getJSONArray("Data");
				modules.clear();
				UserRightInfo userRightInfo = null;
				for (int i = 0; i < userRightsJsonArray.length(); i++) {
					userRightInfo = (UserRightInfo) Converter
							.JSONObjectToClass(userRightsJsonArray
									.getJSONObject(i), UserRightInfo.class);
					userRightInfo.setUserID(userRightsJsonArray
							.getJSONObject(i).getString("UerID"));
					modules.add(userRightInfo);
				}
				table.setTableName("T_Sys_UserPower");
				dm.updateTable(table, "UserPowerID", modules,
						UserRightInfo.class);

				// 组织机构
				JSONArray organsJsonArray = array.getJSONObject(0)
						.getJSONObject("T_Sys_organ").getJSONArray("Data");
				modules.clear();
				for (int i = 0; i < organsJsonArray.length(); i++) {
					EntityInfo info = (EntityInfo) Converter.JSONObjectToClass(
							organsJsonArray.getJSONObject(i), EntityInfo.class);
					modules.add(info);
				}
				table.setTableName("T_Sys_organ");
				dm.updateTable(table, "OrganID", modules, EntityInfo.class);

				// 控制范围设置
				JSONArray controlRangesSetJsonArray = array
						.getJSONObject(0)
						.getJSONObject("T_Sys_ControlRangeSet")
						.getJSONArray("Data");
				// Collects, without duplicates, the RoadIDs that control-range rows assign to
				// currentOrganID; rows (O1,R1), (O1,R1), (O2,R2) with current organ O1 give [R1].
				List<String> currentOrganRoadIDs = new ArrayList<String>();
				for (int i = 0; i < controlRangesSetJsonArray.length(); i++) {
					JSONObject crJson = controlRangesSetJsonArray
							.getJSONObject(i);
					if (currentOrganID.equals(crJson.getString("OrganID"))) {
						if (!currentOrganRoadIDs.contains(crJson
								.getString("RoadID"))) {
							currentOrganRoadIDs.add(crJson.getString("RoadID"));
						}
					}
				}
				// T_Sys_RoadInfo 道路列表
				JSONArray roadsJsonArray = array.getJSONObject(0)
						.getJSONObject("T_Sys_RoadInfo").getJSONArray("Data");
				modules.clear();
				RoadInfo roadInfo = null;
				for (int i = 0; i < roadsJsonArray.length(); i++) {
					roadInfo = (RoadInfo) Converter.JSONObjectToClass(
							roadsJsonArray.getJSONObject(i), RoadInfo.class);
					// Every road is stored, but only those in currentOrganRoadIDs get
					// currentOrganID as their OrganID.
					if (currentOrganRoadIDs.contains(roadInfo.getRoadID())) {
						roadInfo.setOrganID(currentOrganID);
					}
					modules.add(roadInfo);
				}
				table.setTableName("T_Sys_RoadInfo");
				dm.updateTable(table, "RoadID", modules, RoadInfo.class);

				// This is marked before the Server object is read, so a missing Server entry
				// leaves the table writes marked successful while the method still returns false.
				table.setTransactionSuccessful();

				JSONObject server = array.getJSONObject(0).getJSONObject(
					"Server");

				String defaultUpdateServerAddress = server
						.getString("UpdateUrl");
				String defaultServerAddress = server.getString("AppUrl");
				try {
					// Errors while saving the addresses or reloading ServerInfo are swallowed and
					// do not change the result; commit finishes writing before loadServerInfo is
					// called.
					SharedPreferences preference = mService.getSharedPreferences(
										"Default_Server_Setting",
										Context.MODE_PRIVATE);
					Editor editor = preference.edit();
					editor.putString("Default_Update_address",
							defaultUpdateServerAddress);
					editor.putString("Default_Server_address", defaultServerAddress);
					editor.commit();// 提交修改

					ServerInfo.loadServerInfo(mService);
				} catch (Exception ex) {
				}
				result = true;
			} else if (data != null
					&& data.getInt("Code") == 3) {
				// 单引号转义，防止SQL注入
				List<?> list = (List<?>) table.toObjectList(table.select(
						"OperaterName='" + String.valueOf(name).replace("'", "''") + "'", null, null, null, false),
						UserInfo.class);
				// Code 3 counts as success without writing any table; a name such as a'b is
				// matched as 'a''b'.
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			// Runs on every path once the table is open, ending the transaction and releasing the
			// table.
			table.endTransaction();
			table.close();
		}
		
		return result;
	}	
}
