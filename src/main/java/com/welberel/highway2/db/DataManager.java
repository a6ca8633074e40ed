/*
 * Reads and writes the app's local tables through BasicTable. Most query methods build a WHERE
 * string with quote, open a table, select, map the cursor rows to beans with toObjectList, and
 * close the table in a finally block. getUserRightList merges group and user permission rows into
 * one map keyed by module ID. It also refills the shared DBCommon.Current_User_Model_Info_List,
 * and it calls getModelNameById for each row it checks. The two updateTable overloads upsert beans
 * through reflection, and the static getChineseFieldNames methods turn a cursor's column names
 * into display labels.
 */
package com.welberel.highway2.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.service.MilestoneInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DataManager {
	/**
	 * Every BasicTable created here receives this context; the constructor sets it once.
	 */
	private Context mContext=null;
	public DataManager(Context context)
	{
		mContext=context;
	}
	
	public void InitialDatabase()
	{
	}	
	
	/**
	 * Turns any value into text with String.valueOf, so null becomes the text null, then wraps it
	 * in single quotes and doubles any embedded quote. For example, O'Brien becomes 'O''Brien',
	 * which callers can append straight into a selection string.
	 */
	private static String quote(Object value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * 功能：返回该用户在各功能菜单项上的权限数组
	 * 参数：当前用户信息
	 * **/
	public Map<String,RightInfo> getUserRightList(UserInfo userInfo)
	{
		// Stays null when userInfo is null, so callers get null rather than an empty map in that
		// case.
		Map<String,RightInfo> rightList=null;
		if(userInfo!=null){
			// The add calls below need this shared list to exist. Here it is only emptied, so
			// module pairs from an earlier login do not carry over.
			if(DBCommon.Current_User_Model_Info_List!=null){//以当前登录用户信息初始化用户有权限的功能模块信息
				DBCommon.Current_User_Model_Info_List.clear();
			}
			rightList=new HashMap<String,RightInfo>();
			List<Object> list=null;
			//查询组默认权限
			BasicTable bt=new BasicTable(mContext, "T_Sys_GroupPower");
			// If the open fails, list stays null and the group stage adds nothing.
			boolean opened=bt.open(); 
			if(opened){
				Cursor cur=null;
				try{
					// Group rights are selected by the user's OrganID, not by any group column.
					String selection="OrganID="+quote(userInfo.getOrganID()); 
					cur=bt.select(selection, null, null, null, false);
					list = bt.toObjectList(cur, UserGroupRightInfo.class);
				}finally
				{
					bt.close();
				}
			}
			if(list!=null){
				for(int i=0;i<list.size();i++){
					// Each row costs a separate T_Sys_Module query, which opens and closes its own
					// table.
					String modelName=this.getModelNameById(((RightInfo) list.get(i)).getModuleID());
					// Only modules whose name has an icon mapping are kept; rows for other modules
					// are skipped.
					if(DBCommon.Model_Icon_Mapping.containsKey(modelName)){
						rightList.put(((RightInfo) list.get(i)).getModuleID(), (RightInfo) list.get(i));
						BasicNameValuePair nameValuePair=new BasicNameValuePair(modelName,((RightInfo) list.get(i)).getModuleID());
						DBCommon.Current_User_Model_Info_List.add(nameValuePair);
						// Stops once the map holds as many modules as there are icon mappings. For
						// example, with 5 mappings the loop ends after the fifth distinct module
						// ID is stored.
						if(rightList.size()==DBCommon.Model_Icon_Mapping.size()){
							break;
						}	
					}
				}
			}
			
			//查询用户默认权限
			bt=new BasicTable(mContext, "T_Sys_UserPower");
			// Reuses bt and resets list, so a failed open here cannot reprocess the group rows.
			opened=bt.open(); 
			list=null;
			if(opened){
				Cursor cur=null;
				try{
					// User rights are selected by UserID.
					String selection="UserID="+quote(userInfo.getUserID()); 
					cur=bt.select(selection, null, null, null, false);
					list = bt.toObjectList(cur, UserRightInfo.class);
				}finally
				{
					bt.close();
				}
			}
			if(list!=null){
				for(int i=0;i<list.size();i++){
					// A module the group stage did not grant is added in the same way as above,
					// but this loop has no early exit.
					if(!rightList.containsKey(((RightInfo) list.get(i)).getModuleID())){
						String modelName=this.getModelNameById(((RightInfo) list.get(i)).getModuleID());
						if(DBCommon.Model_Icon_Mapping.containsKey(modelName)){
							rightList.put(((RightInfo) list.get(i)).getModuleID(), (RightInfo) list.get(i));;	
							BasicNameValuePair nameValuePair=new BasicNameValuePair(modelName,((RightInfo) list.get(i)).getModuleID());
							DBCommon.Current_User_Model_Info_List.add(nameValuePair);
					}
					}else{//如果权限已经存在，则以用户指定的权限为准
						// The user row's four flags overwrite the group entry in place. The map
						// keeps the group object, so its other fields stay as they were. Each flag
						// is taken from the user row even when it grants less than the group did.
						RightInfo ugRightInfo=rightList.get(((RightInfo) list.get(i)).getModuleID());
						RightInfo uRightInfo=(RightInfo)list.get(i);
						ugRightInfo.setAd(uRightInfo.getAd());
						ugRightInfo.setDel(uRightInfo.getDel());
						ugRightInfo.setEd(uRightInfo.getEd());
						ugRightInfo.setSel(uRightInfo.getSel());
					}
				}
			}
		}
		return rightList;
	}
	
	/**
	 * 功能：返回该模块名称对应的模块id
	 * 参数：模块名称
	 * **/
	public String getModelIdByName(String name)
	{
		// Returns the ModuleID of the first row with this ModuleName. It returns null when no row
		// matches or the table fails to open.
		String modelId=null;
		BasicTable bt=new BasicTable(mContext,"T_Sys_Module");
		boolean opened=bt.open(); 
		if(opened){
			try{
				String selection="ModuleName="+quote(name)+" "; 
				Cursor cur=bt.select(selection, null,null, null, false);
				List<Object> list = bt.toObjectList(cur, SysModelInfo.class);
				if(list!=null && list.size()>0){
					modelId=((SysModelInfo)list.get(0)).getModuleID();
				}
			}finally
			{
				bt.close();
			}
		}
		return modelId;
	}
	
	/**
	 * 功能：返回该模块名称对应的父模块
	 * 参数：模块名称
	 * **/
	public String getParentModelIdByName(String name)
	{
		// Same lookup as getModelIdByName, but it returns ParentMID from the first matching row.
		String modelId=null;
		BasicTable bt=new BasicTable(mContext,"T_Sys_Module");
		boolean opened=bt.open(); 
		if(opened){
			try{
				String selection="ModuleName="+quote(name)+" "; 
				Cursor cur=bt.select(selection, null,null, null, false);
				List<Object> list = bt.toObjectList(cur, SysModelInfo.class);
				if(list!=null && list.size()>0){
					modelId=((SysModelInfo)list.get(0)).getParentMID();
				}
			}finally
			{
				bt.close();
			}
		}
		return modelId;
	}
	
	/**
	 * 功能：返回该模块id对应的模块名称
	 * 参数：模块id
	 * **/
	public String getModelNameById(String id)
	{
		// Receives the ModuleName of the first row with this ModuleID, or stays null.
		String modelId=null;
		BasicTable bt=new BasicTable(mContext,"T_Sys_Module");
		boolean opened=bt.open(); 
		if(opened){
			try{
					String selection="ModuleID="+quote(id)+" "; 
					Cursor cur=bt.select(selection, null,null, null, false);
						List<Object> list = bt.toObjectList(cur, SysModelInfo.class);
						if(list!=null && list.size()>0){
							modelId=((SysModelInfo)list.get(0)).getModuleName();
					}
			}finally
			{
				bt.close();
			}
		}
		return modelId;
	}
	
	/**
	 * 功能：返回该机构代码对应的机构详细信息
	 * 参数：机构代码
	 * **/
	public EntityInfo getEntityInfoByOrganStrucCode(String orginId)
	{
		EntityInfo entityInfo=null;
		BasicTable bt=new BasicTable(mContext,"T_Sys_organ");
		boolean opened=bt.open(); 
		// Matches on the OrgStrucCode column; only the first matching row is returned.
		String selection="OrgStrucCode="+quote(orginId)+" "; 
		if(opened){
			try{
				Cursor cur=bt.select(selection, null, null, null, false);
				List<Object> list = bt.toObjectList(cur, EntityInfo.class);
				if(list!=null && list.size()>0){
					entityInfo=(EntityInfo)list.get(0);
				}
			}finally
			{
				bt.close();
			}
		}
		return entityInfo;
	}
	
	/**
	 * 功能：根据模块名称查询模块信息
	 * **/
	public RightInfo findRightInfo(Map<String, RightInfo> map,String key)
	{
		RightInfo info=null;
		// Resolves the name to an ID with one query, then scans the map's values for that
		// ModuleID. The result is null if the name is unknown or no entry matches. The scan does
		// not rely on the map being keyed by module ID.
		String id=this.getModelIdByName(key);
		if(id!=null){
			Iterator<String> it=map.keySet().iterator();
			while(it.hasNext()){
				RightInfo candidate=map.get(it.next());
				if(id.equals(candidate.getModuleID())){
					info=candidate;
					break;
				}
			}
		}
		return info;
	}
	
	/**
	 * 功能：根据里程桩码获取该处的桥梁、隧道信息
	 * **/
	public List<Object> getStructureThingByMilestone(String roadCode,MilestoneInfo.RoadDirection direction,float Milestone,float offset)
	{
		List<Object> list=null;
		BasicTable bt=new BasicTable(mContext,"T_Sys_Structure");
		boolean opened=bt.open(); 
		String selection=""; 
		if(opened){
			try{
				// The window is inclusive at both ends. Milestone 12 with offset 0.5 gives
				// "Stake>=11.5 and Stake<=12.5".
				selection="Stake>="+(Milestone-offset)+" and Stake<="+(Milestone+offset);
				if(roadCode!=null && roadCode.length()>0){
					// The road filter is added only for a non-empty roadCode; otherwise structures
					// on every road inside the window match.
					selection="RoadCode="+quote(roadCode)+" and "+selection;
				}
				// Rows are ordered by Stake, and the final flag is true only for UP_DIRECTION.
				Cursor cur=bt.select(selection, null, null, "Stake", direction==MilestoneInfo.RoadDirection.UP_DIRECTION?true:false);
				// Returns null, not an empty list, when nothing lies in the window.
				if(cur!=null && cur.getCount()>0){
					list = bt.toObjectList(cur, StructureThing.class);
				}
			}finally
			{
				bt.close();
			}
		}
		return list;
	}
	
	
	/**
	 * 功能：批量更新数据库表
	 * 参数：需要更新的表名，主键字段名，结果集，结果集所对应类类型
	 * **/
	public boolean updateTable(String tableName,String idName,List<Object> list,Class clsType){
		// Returns false for a null or empty list without opening the table, and also when the open
		// fails.
		boolean  isOK=false;
		if(list!=null && list.size()>0){
			BasicTable bt = new BasicTable(mContext, tableName);
			if(bt.open())
			{
				// All rows are written in one transaction. An exception on any object skips
				// setTransactionSuccessful, so endTransaction discards every write made in this
				// call.
				bt.beginTransaction();
				try{
					for (Object obj : list) {
						// The key getter is found by name. An idName of RoadID needs a public
						// getRoadID() with no parameters, and its value is quoted into the lookup
						// clause.
						Method m = obj.getClass().getMethod("get" + idName,
								null);
						Cursor cursor = bt.select(idName + "="
								+ quote(m.invoke(obj, null)), null, null, null,
								false);
						try {
							// When a row with the key exists, its _id is copied into the bean
							// through set_id(Integer) so update targets that row. Only the first
							// match is used, and an unmatched bean is inserted.
							if (cursor.getCount() > 0) {
								cursor.moveToFirst();
								m = obj.getClass().getMethod("set_id",
										Integer.class);
								m.invoke(obj, cursor.getInt(cursor
										.getColumnIndex("_id")));
								bt.update(obj);
							} else {
								bt.insert(obj);
							}
						} finally {
							// Closes this object's cursor even when update or insert throws.
							cursor.close();
						}
					}
					bt.setTransactionSuccessful();
					isOK=true;
				}catch(Exception ex){
					// The exception is dropped, and the caller sees only false.
					isOK= false;
				}finally{
					// Ends the transaction on both success and failure, then closes the table.
					bt.endTransaction();
					bt.close();
				}
			}
		}
		
		return isOK;
	}
	
	/**
	 * 功能：批量更新数据库表
	 * 参数：已经打开的BasicTable对象，主键字段名，结果集，结果集所对应类类型
	 * **/
	public boolean updateTable(final BasicTable bt,String idName,List<Object> list,Class clsType){
		boolean  isOK=false;
		if(list!=null && list.size()>0){
			if(bt.isOpen())
			{
				try{
					for (Object obj : list) {
						Method m = obj.getClass().getMethod("get" + idName,
								null);
						Cursor cursor = bt.select(idName + "="
								+ quote(m.invoke(obj, null)), null, null, null,
								false);
						try {
							if (cursor.getCount() > 0) {
								cursor.moveToFirst();
								m = obj.getClass().getMethod("set_id",
										Integer.class);
								m.invoke(obj, cursor.getInt(cursor
										.getColumnIndex("_id")));
								bt.update(obj);
							} else {
								bt.insert(obj);
							}
						} finally {
							cursor.close();
						}
					}
					isOK=true;
				}catch(Exception ex){
					// Prints the stack trace and returns false; objects after the failing one are
					// not processed.
					ex.printStackTrace();
					isOK= false;
				}
			}
		}
		return isOK;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInRoadDynamicInfoTable(Cursor cursor) {
		// Returns an empty list for a null cursor or one with no rows, even though an empty result
		// still has column names.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				// Known columns get a fixed Chinese label, and any other name passes through
				// unchanged. The result always has one entry per column, in cursor order.
				if("_id".equals(fieldName)){
					fieldName = "记录序号";
				} else if("DLJSDTID".equals(fieldName)) {
					fieldName = "记录ID";
				} else if("DLJSDTName".equals(fieldName)) {
					fieldName = "标题";
				} else if("Type".equals(fieldName)) {
					fieldName = "类型";
				} else if("Content".equals(fieldName)) {
					fieldName = "内容";
				} else if("UserID".equals(fieldName)) {
					fieldName = "用户ID";
				} else if("OrganName".equals(fieldName)) {
					fieldName = "机构名称";
				} else if("OrgStruc".equals(fieldName)) {
					fieldName = "机构代码";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInMaintenanceDynamicInfoTable(Cursor cursor) {
		// Same pattern as the road method, with the label set for maintenance notices; unlisted
		// columns keep their own names.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录序号";
				} else if("id".equals(fieldName)) {
					fieldName = "记录ID";
				} else if("PubUser".equals(fieldName)) {
					fieldName = "发布者ID";
				} else if("PubOrg".equals(fieldName)) {
					fieldName = "发布机构";
				} else if("PubDate".equals(fieldName)) {
					fieldName = "起效时间";
				} else if("EendDate".equals(fieldName)) {
					fieldName = "失效时间";
				} else if("Location".equals(fieldName)) {
					fieldName = "位置";
				} else if("Incidence".equals(fieldName)) {
					fieldName = "影响范围";
				} else if("Title".equals(fieldName)) {
					fieldName = "标题";
				} else if("Content".equals(fieldName)) {
					fieldName = "内容";
				} else if("OrgStruc".equals(fieldName)) {
					fieldName = "机构结构码";
				} else if("MType".equals(fieldName)) {
					fieldName = "公告类型";
				} else if("Progress".equals(fieldName)) {
					fieldName = "进度";
				} else if("RoadID".equals(fieldName)) {
					fieldName = "道路ID";
				} else if("RoadName".equals(fieldName)) {
					fieldName = "道路名称";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInNotifyInfoTable(Cursor cursor) {
		// Same pattern with the notice label set; a null or empty cursor yields an empty list.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录序号";
				} else if("NoticeID".equals(fieldName)) {
					fieldName = "记录ID";
				} else if("Title".equals(fieldName)) {
					fieldName = "标题";
				} else if("Content".equals(fieldName)) {
					fieldName = "内容";
				} else if("UserID".equals(fieldName)) {
					fieldName = "用户ID";
				} else if("UserName".equals(fieldName)) {
					fieldName = "用户名称";
				} else if("OrganID".equals(fieldName)) {
					fieldName = "机构ID";
				} else if("OrganStruc".equals(fieldName)) {
					fieldName = "机构结构码";
				} else if("OrganName".equals(fieldName)) {
					fieldName = "机构名称";
				} else if("RUserID".equals(fieldName)) {
					fieldName = "接收者ID";
				} else if("RUserName".equals(fieldName)) {
					fieldName = "接收者名称";
				} else if("CreateDate".equals(fieldName)) {
					fieldName = "发布时间";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInWorkLogInfoTable(Cursor cursor) {
		// Same pattern with the work-log label set; columns not listed keep their original names.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录序号";
				}else if("WorkNotesID".equals(fieldName)) {
					fieldName = "记录ID";
				} else if("NoteType".equals(fieldName)) {
					fieldName = "日志类型";
				} else if("RecordDate".equals(fieldName)) {
					fieldName = "创建时间";
				} else if("RecordPreson".equals(fieldName)) {
					fieldName = "创建人";
				} else if("Content".equals(fieldName)) {
					fieldName = "内容";
				} else if("UserID".equals(fieldName)) {
					fieldName = "创建人ID";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInBridgeComponentDefectRecordTable(Cursor cursor) {
		// Same pattern for defect records, but _id is labelled differently here than in the road
		// and notice methods.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录号";
				} else if("ID".equals(fieldName)) {
					fieldName = "服务器记录号";
				} else if("OrderNo".equals(fieldName)) {
					fieldName = "序号";
				} else if("PartsName".equals(fieldName)) {
					fieldName = "部件名称";
				} else if("TypeStr".equals(fieldName)) {
					fieldName = "缺损类型";
				} else if("Area".equals(fieldName)) {
					fieldName = "缺损范围";
				} else if("Idea".equals(fieldName)) {
					fieldName = "养护意见";
				} else if("JCJCID".equals(fieldName)) {
					fieldName = "经常检查ID";
				} else if("UploadState".equals(fieldName)) {
					fieldName = "上传状态";
				} else if("Qlmc".equals(fieldName)) {
					fieldName = "桥梁名称";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 功能:获取尚未生成维修任务单的待办任务列表。
	 * **/
	public List<Object> getUnhandleTaskList() {
		List<Object> list=null;
		// The null table name works here because this object is used only for raw SQL through
		// excuteSQLQuery.
		BasicTable bt = new BasicTable(mContext, null);
		if(bt.open())
		{

			try{
				// Keeps task rows whose TaskID appears as no RWDID in the master table. Under SQL
				// NOT IN rules, one NULL RWDID in the subquery makes the filter match no rows.
				String sql="select * from Pro_hmpcs_MyTaskInfor where TaskID not in (select RWDID from T_Project_WXRWD_Master)";
				Cursor cur=bt.excuteSQLQuery(sql);
				list = bt.toObjectList(cur, UnhandleTaskInfo.class);
			}finally{
				bt.close();
			}
		}
		return list;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInBridgeCheckingRecordTable(Cursor cursor) {
		// Same pattern for bridge check records; a null or empty cursor yields an empty list.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录号";
				} else if("JCJCID".equals(fieldName)) {
					fieldName = "记录ID";
				} else if("CheckNumber".equals(fieldName)) {
					fieldName = "检查编号";
				} else if("fzr".equals(fieldName)) {
					fieldName = "负责人";
				} else if("jlr".equals(fieldName)) {
					fieldName = "记录人";
				} else if("jcsj".equals(fieldName)) {
					fieldName = "检查时间";
				} else if("QLID".equals(fieldName)) {
					fieldName = "桥梁ID";
				} else if("UploadState".equals(fieldName)) {
					fieldName = "上传状态";
				} else if("Qlmc".equals(fieldName)) {
					fieldName = "桥梁名称";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInTunnelCheckingRecordTable(Cursor cursor) {
		// Same pattern for tunnel check records; unlisted columns keep their names and order.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录号";
				} else if("JCJCID".equals(fieldName)) {
					fieldName = "经常检查ID";
				} else if("TunnelCode".equals(fieldName)) {
					fieldName = "隧道代码";
				} else if("MaintainOrgan".equals(fieldName)) {
					fieldName = "管养单位";
				} else if("CheckDate".equals(fieldName)) {
					fieldName = "检查时间";
				} else if("Weather".equals(fieldName)) {
					fieldName = "天气";
				} else if("Register".equals(fieldName)) {
					fieldName = "登记人";
				} else if("Checker".equals(fieldName)) {
					fieldName = "检查人";
				} else if("CheckNumber".equals(fieldName)) {
					fieldName = "检查编号";
				} else if("SDID".equals(fieldName)) {
					fieldName = "隧道ID";
				} else if("UploadState".equals(fieldName)) {
					fieldName = "上传状态";
				} else if("Note".equals(fieldName)) {
					fieldName = "备注";
				} else if("Sdmc".equals(fieldName)) {
					fieldName = "隧道名称";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInTunnelCheckingDetailRecordTable(Cursor cursor) {
		// Same pattern for tunnel check detail rows.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录号";
				} else if("ID".equals(fieldName)) {
					fieldName = "记录ID";
				} else if("lczh".equals(fieldName)) {
					fieldName = "里程桩号";
				} else if("ProjectName".equals(fieldName)) {
					fieldName = "项目名称";
				} else if("CheckContent".equals(fieldName)) {
					fieldName = "检查内容";
				} else if("StatusDescribe".equals(fieldName)) {
					fieldName = "状态描述";
				} else if("Conclusion".equals(fieldName)) {
					fieldName = "判定结论";
				} else if("JCJCID".equals(fieldName)) {
					fieldName = "经常检查ID";
				} else if("UploadState".equals(fieldName)) {
					fieldName = "上传状态";
				} else if("Sdmc".equals(fieldName)) {
					fieldName = "隧道名称";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。
	 * **/
	public static List<String> getChineseFieldNamesInUserWorkingRecordTable(Cursor cursor) {
		// Same pattern for user working records; the output has one entry per column.
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				if("_id".equals(fieldName)){
					fieldName = "记录号";
				} else if("ID".equals(fieldName)) {
					fieldName = "记录ID";
				} else if("StartDate".equals(fieldName)) {
					fieldName = "出勤时间";
				} else if("EndDate".equals(fieldName)) {
					fieldName = "结束时间";
				} else if("UserID".equals(fieldName)) {
					fieldName = "用户ID";
				} else if("LC".equals(fieldName)) {
					fieldName = "里程";
				} else if("FID".equals(fieldName)) {
					fieldName = "洒水车ID";
				} else if("UploadState".equals(fieldName)) {
					fieldName = "上传状态";
				}
				chineseFieldNameList.add(fieldName);
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。出险应急疏散表
	 * **/
	public static List<String> getChineseFieldNamesInDisasterRescueTable(Cursor cursor) {
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				// FieldNameMapping maps a Chinese label (key) to a column name (value). Columns
				// with no mapping are dropped, so the output can be shorter than the column list.
				// Each kept column costs a scan of the keys, and if two labels share a column, the
				// first key the iteration reaches wins.
				if(DisasterRescueInfo.FieldNameMapping.containsValue(fieldName)){
					String tmpName = null;
					Iterator<String> it = DisasterRescueInfo.FieldNameMapping.keySet().iterator();
					while(it.hasNext()){
						tmpName = it.next();
						if(fieldName.equals(DisasterRescueInfo.FieldNameMapping.get(tmpName))){
							chineseFieldNameList.add(tmpName);
							break;
						}
					}
				}
			}
		}
		return chineseFieldNameList;
	}
	
	
	/**
	 * 参数：Cursor cursor
	 * 功能:获取cursor中的所有中文列名。养护事项表
	 * **/
	public static List<String> getChineseFieldNamesInMaintenanceConsultationTable(Cursor cursor) {
		List<String> chineseFieldNameList = new ArrayList<String>();
		if(cursor!=null && cursor.getCount()>0){
			String[] fieldNames = cursor.getColumnNames();
			for(String fieldName : fieldNames){
				// Adds whatever ChineseFieldNames.get returns for each column name, so the output
				// keeps one entry per column in cursor order.
				chineseFieldNameList.add(MaintenanceConsultationInfo.ChineseFieldNames.get(fieldName));
			}
		}
		return chineseFieldNameList;
	}
	
	
}
