/*
 * Refreshes one user's data on a worker thread. It sends an HTTP GET for the given user name,
 * writes the returned tables into the local database in one transaction, saves the server
 * addresses from the reply, and broadcasts a result message. run() handles the request and the
 * broadcast and hands parsing and writing to updateUserInfo(), whose boolean picks the success or
 * failure text. The static LastUpdateDate is shared by all instances and is moved back one day
 * when an update returns false. The flag file named at construction is deleted when run() ends,
 * even if it threw.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DataManager;
import com.welberel.highway2.db.EntityInfo;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.db.SysModelInfo;
import com.welberel.highway2.db.UserGroupRightInfo;
import com.welberel.highway2.db.UserInfo;
import com.welberel.highway2.db.UserRightInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateUserInfoThread extends Thread {
	/**
	 * Public and static, so every instance and any other class read and write the same value.
	 */
	public static java.util.Date LastUpdateDate=null;
	private Service mService=null;
	private String name=null;
	private String appPackageName=null;
	private String flagFile=null;
	public UpdateUserInfoThread(Service service,String uname,String pName,String flag){
		super();
		mService=service;
		name=uname;
		appPackageName=pName;
		flagFile=flag;
	}
	
	@Override
	public void run(){
		try{
			Log.i("-------------UpdateUserInfoThread------------------", "更新用户信息——————开始");
			java.util.Calendar calendar=null;
	
			boolean isOK=false;
			{
				// Both branches leave LastUpdateDate at the current time before the request is
				// sent.
				if (LastUpdateDate!=null){
					calendar=java.util.Calendar.getInstance();
					calendar.setTime(LastUpdateDate);
					calendar.get(java.util.Calendar.DAY_OF_YEAR);
					LastUpdateDate=new java.util.Date();
					calendar=java.util.Calendar.getInstance();
					calendar.setTime(LastUpdateDate);
				}
				else{
					LastUpdateDate=new java.util.Date();
				}
			}
	
			OBHttpResponse obHttpResp=new OBHttpResponse();
			// Setting an empty Bundle first keeps getResponseData() non-null for the failure
			// message, even if the request throws before filling it.
			obHttpResp.setResponseData(new Bundle());
			if(true)
			{
				try
				{
					OBHttpRequest obHttpRequest=new OBHttpRequest();
					obHttpRequest.setServerURL(ServerInfo.SERVER_LOGIN_SAP+name);
					obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.GET);
					OBHttpRequestSender s = new OBHttpRequestSender(null);
					s.doGet(obHttpRequest,obHttpResp,false);
					// If the request or update throws, the date rollback below is skipped and
					// LastUpdateDate stays at the current time.
					isOK=updateUserInfo(obHttpResp);
					if (!isOK){
						calendar=Calendar.getInstance();
						calendar.setTime(new java.util.Date());
						// DAY_OF_YEAR minus one on a lenient Calendar also crosses year ends: on 1
						// January the value 0 rolls to 31 December of the previous year.
						calendar.set(Calendar.DAY_OF_YEAR,calendar.get(java.util.Calendar.DAY_OF_YEAR)-1);
						LastUpdateDate=calendar.getTime();
					}
					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
			}
			
			String msg="更新当前用户数据——成功!";
			if (!isOK){
				// Bundle.getString returns null for a missing key, so when no response text
				// arrived the message ends with "(null)".
				msg="更新用户数据——失败!\n("+obHttpResp.getResponseData().getString("ResponseMsg")+")";
			}
			
			Bundle b=new Bundle();
	  		b.putString("App_Package_Name",appPackageName);
			// Replaces the raw reply text with the result message before the bundle is copied, so
			// receivers get the message, not the server payload.
			obHttpResp.getResponseData().putString("ResponseMsg",msg);
	  		b.putAll(obHttpResp.toBundle());
	  		Intent _Intent=new Intent();
	  		_Intent.putExtras(b);
	  		_Intent.setAction("com.onebyte.common.updateservice.UpdateUserInof");
	  		mService.sendBroadcast(_Intent);
		}finally{
			Log.i("-------------UpdateUserInfoThread------------------", "更新用户信息——————结束 ");
			// new File(null) throws NullPointerException, so flag must be non-null for this
			// cleanup to run.
			File file = new File(flagFile); 
    		if(file.exists())   {
    			file.delete();
    		}
		}
	}
	
	private boolean updateUserInfo(OBHttpResponse obHttpResp){
		boolean isOK=false;
		DataManager dtManager=new DataManager(mService);
		BasicTable bt=new BasicTable(mService,null);
		// If the table cannot be opened, nothing is read or written and false is returned.
		if (bt.open()){
			bt.beginTransaction();
			try {
				String UpdateURL=null;
				String AppURL=null;
				try {
			        // The reply text must be a JSON object whose "result" array's first element
			        // holds "login", one object per table with a "Data" array, and "Server".
			        JSONObject json = new JSONObject(obHttpResp.getResponseData().getString("ResponseMsg")); 
			        JSONArray jsonArray = json.getJSONArray("result");
			        JSONObject loginData=null;
			        if (jsonArray!=null && jsonArray.length()>0)
			        	loginData=jsonArray.getJSONObject(0).getJSONObject("login");
			        // Code 2 writes six tables in order. Any missing key or wrong type throws,
			        // jumps to the catch and leaves isOK false.
			        if (loginData!=null && loginData.getInt("Code")==2){//2为需要下载;3为不需要下载
			        	//同步模块数据
			        	JSONArray ja=jsonArray.getJSONObject(0).getJSONObject("T_Sys_Module").getJSONArray("Data");
			        	// One dataList is cleared and reused for every table, and each updateTable
			        	// call gets that table's key column name.
			        	List dataList=new ArrayList();
			        	for (int i=0;i<ja.length();i++){
			        		dataList.add(Converter.JSONObjectToClass(ja.getJSONObject(i), SysModelInfo.class));
			        	}
			        	bt.setTableName("T_Sys_Module");
			        	dtManager.updateTable(bt, "ModuleID", dataList, SysModelInfo.class);
			        	
			        	//同步用户信息
			        	ja=jsonArray.getJSONObject(0).getJSONObject("T_User_infor").getJSONArray("Data");
			        	dataList.clear();
			        	UserInfo user=null;
			        	for (int i=0;i<ja.length();i++){
			        		user=(UserInfo)Converter.JSONObjectToClass(ja.getJSONObject(i), UserInfo.class);
			        		// The user ID is taken from the JSON key "UerID" and overrides
			        		// whatever the mapped object holds.
			        		user.setUserID(ja.getJSONObject(i).getString("UerID"));
			        		dataList.add(user);
			        	}
			        	// user is the last parsed row. With an empty Data array it stays null,
			        	// this call throws, and the Code 2 path ends in the catch.
			        	String userOrganID=user.getOrganID();
			        	bt.setTableName("T_User_infor");
			        	dtManager.updateTable(bt, "UserID",dataList,UserInfo.class);
			        	
			        	//同步用户组权限
			        	ja=jsonArray.getJSONObject(0).getJSONObject("T_Sys_GroupPower").getJSONArray("Data");
			        	dataList.clear();
			        	for (int i=0;i<ja.length();i++){
			        		dataList.add(Converter.JSONObjectToClass(ja.getJSONObject(i), UserGroupRightInfo.class));
			        	}
			        	bt.setTableName("T_Sys_GroupPower");
			        	dtManager.updateTable(bt,"GroupPowerID",dataList,UserGroupRightInfo.class);
			        	
			        	//同步用户权限
			        	ja=jsonArray.getJSONObject(0).getJSONObject("T_Sys_UserPower").getJSONArray("Data");
			        	dataList.clear();
			        	UserRightInfo rInfo=null;
			        	for (int i=0;i<ja.length();i++){
			        		rInfo=(UserRightInfo)Converter.JSONObjectToClass(ja.getJSONObject(i), UserRightInfo.class);
			        		rInfo.setUserID(ja.getJSONObject(i).getString("UerID"));
			        		dataList.add(rInfo);
			        	}
			        	bt.setTableName("T_Sys_UserPower");
			        	dtManager.updateTable(bt, "UserPowerID",dataList,UserRightInfo.class);
			        	
			        	//同步公司信息
			        	ja=jsonArray.getJSONObject(0).getJSONObject("T_Sys_organ").getJSONArray("Data");
			        	dataList.clear();
			        	for (int i=0;i<ja.length();i++){
			        		dataList.add(Converter.JSONObjectToClass(ja.getJSONObject(i), EntityInfo.class));
			        	}
			        	bt.setTableName("T_Sys_organ");
			        	dtManager.updateTable(bt, "OrganID", dataList,EntityInfo.class);
			        	
			        	//同步操作人员管理路段范围设置
			        	ja=jsonArray.getJSONObject(0).getJSONObject("T_Sys_ControlRangeSet").getJSONArray("Data");
			        	List<String> roadIDList=new ArrayList<String>();
			        	JSONObject tmpJson=null;
			        	for (int i=0;i<ja.length();i++){
			        		tmpJson=ja.getJSONObject(i);
			        		// Collects distinct RoadIDs whose OrganID equals the user's. For
			        		// example, rows (A,R1), (A,R1), (B,R2), (A,R3) with user organ A give
			        		// [R1, R3].
			        		if ((userOrganID.equals(tmpJson.getString("OrganID")))&&
			        		(!roadIDList.contains(tmpJson.getString("RoadID")))){
			        			roadIDList.add(tmpJson.getString("RoadID"));	
			        		}
			        	}
			        	//同步路段信息，管理范围内的路段归属当前用户的公司
			        	ja=jsonArray.getJSONObject(0).getJSONObject("T_Sys_RoadInfo").getJSONArray("Data");
			        	dataList.clear();
			        	RoadInfo rdInfo=null;
			        	for (int i=0;i<ja.length();i++){
			        		rdInfo=(RoadInfo)Converter.JSONObjectToClass(ja.getJSONObject(i),RoadInfo.class);
			        		// Roads in that list are reassigned to the user's organ. Every road is
			        		// still written; the others keep the OrganID they arrived with.
			        		if (roadIDList.contains(rdInfo.getRoadID())){
			        			rdInfo.setOrganID(userOrganID);
			        		}
			        		dataList.add(rdInfo);
			        	}
			        	bt.setTableName("T_Sys_RoadInfo");
			        	dtManager.updateTable(bt, "RoadID", dataList,RoadInfo.class);
			        	
			        	// The transaction is marked successful before "Server" is read. If
			        	// "Server" is missing, the table writes stay marked successful while isOK
			        	// stays false and AppURL stays null.
			        	bt.setTransactionSuccessful();
			        	JSONObject json1=jsonArray.getJSONObject(0).getJSONObject("Server");
			        	UpdateURL=json1.getString("UpdateUrl");
			        	AppURL=json1.getString("AppUrl");
			        	isOK=true;
			        }
			        if (loginData!=null &&loginData.getInt("Code")==3){
			        	// Single quotes in the name are doubled for the SQL literal, so O'Neil
			        	// becomes 'O''Neil'. String.valueOf turns a null name into the text null.
			        	// Code 3 reports success without writing any table.
			        	List dataList=bt.toObjectList(bt.select("OperaterName='"+String.valueOf(name).replace("'", "''")+"'", null, null, null, false), UserInfo.class);
			        	if (dataList!=null&&dataList.size()>0){
			        	}
			        	isOK=true;		        	
			        }
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				try{
					// only set once the server addresses were fully read
					if(AppURL != null)
					{
				    	// AppURL is assigned after UpdateURL in the Code 2 branch, so both are
				    	// non-null here. commit() writes synchronously before loadServerInfo runs,
				    	// and any exception in this block is ignored.
				    	SharedPreferences sp=mService.getSharedPreferences("Default_Server_Setting",Context.MODE_PRIVATE);
				    	sp.edit().putString("Default_Update_address", UpdateURL)
				    	.putString("Default_Server_address", AppURL).commit();
				    	
				    	ServerInfo.loadServerInfo(mService);
					}
			    }catch(Exception ex){
			    	
			    }
			} finally{
				// Runs on every path once the table has opened, after the preference save, and the
				// table is closed after it.
				bt.endTransaction();
				bt.close();		
			}
		}
		return isOK;
	}
}
