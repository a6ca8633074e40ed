/*
 * Reads and writes the app's local database tables through BasicTable objects and turns column
 * names into Chinese display labels. Each query method builds a BasicTable for one table, opens
 * it, selects rows with a condition built through quote, maps the cursor with toObjectList and
 * closes the table in a finally block. getUserRightList merges group rows and user rows into one
 * map keyed by module ID. While doing so it refills the shared
 * DBCommon.Current_User_Model_Info_List, so that list reflects only the most recent call.
 * updateTable upserts objects by calling getter and setter methods found by name, and the static
 * helpers label cursor columns for display.
 */
package com.welberel.highway2.app.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DisasterRescueInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.UnhandleTaskInfo;
import com.welberel.highway2.app.feature.tabulatedata.maintain.MaintenanceConsultationInfo;
import com.welberel.highway2.app.feature.unable.bo.RightInfo;
import com.welberel.highway2.app.feature.unable.bo.SysModelInfo;
import com.welberel.highway2.app.feature.unable.bo.UserGroupRightInfo;
import com.welberel.highway2.app.feature.unable.bo.UserRightInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 该类负责维护数据库和拥有各种数据库操作方法。
 * 
 */
public class DataManager {
	// 上下文
	private Context mContext = null;

	/**
	 * 构造函数。
	 * 
	 * @param context 上下文
	 */
	public DataManager(Context context) {
		// Every BasicTable built by the methods below receives this context.
		this.mContext = context;
	}

	/**
	 * 将值转换为SQL字符串字面量。
	 */
	private static String quote(Object value) {
		// String.valueOf turns null into the text null, so quote(null) yields 'null' and matches
		// only rows holding that text, never SQL NULL. sqlEscapeString wraps the value in single
		// quotes and doubles any embedded quote, so it's becomes 'it''s'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 初始化数据库。
	 */
	synchronized public void InitialDatabase() {
	}

	// ================================模块权限相关操作===============================

	/**
	 * 获取用户所拥有权限的模块列表。
	 * 
	 * @param userInfo 用户信息
	 * @return 用户权限信息,以模块ID为Key,权限信息为value
	 */
	public Map<String, RightInfo> getUserRightList(UserInfo userInfo) {
		// A null user gives null rather than an empty map, so callers must handle both results.
		if (userInfo == null) {
			return null;
		}

		// clear empties the shared list in place rather than replacing it, so every holder of that
		// list sees the new contents built below.
		if (DBCommon.Current_User_Model_Info_List != null) {
			DBCommon.Current_User_Model_Info_List.clear();
		}
		
		Map<String, RightInfo> rightInfoMap = new HashMap<String, RightInfo>();

		List<Object> uGRList = null;

		List<Object> uRList = null;

		// ======================以查询用户组权限T_Sys_GroupPower表。加入到列表里=================
		BasicTable userGroupPowerTable = new BasicTable(this.mContext, "T_Sys_GroupPower");
		
		// If the group table fails to open, uGRList stays null and the whole group stage is
		// skipped.
		if (userGroupPowerTable.open()) {
			try {
				// Group rights are selected by the user's organ ID, not by user ID.
				Cursor cursor = userGroupPowerTable.select("OrganID=" + quote(userInfo.getOrganID()), null, null, null, false);
				uGRList = userGroupPowerTable.toObjectList(cursor, UserGroupRightInfo.class);

			} finally {
				userGroupPowerTable.close();
			}
		}
		
		if (uGRList != null) {
			for (int i = 0; i < uGRList.size(); i++) {
				
				// Each group row costs a separate T_Sys_Module lookup, because getModelNameById
				// opens and closes its own table.
				String modelName = this.getModelNameById( ((RightInfo) uGRList.get(i)).getModuleID());
				
				// Only modules whose name is a key of Model_Icon_Mapping are kept, so a right on
				// any other module is dropped here.
				if(DBCommon.Model_Icon_Mapping.containsKey(modelName) ){
					rightInfoMap.put(((RightInfo) uGRList.get(i)).getModuleID(), (RightInfo) uGRList.get(i) );
					// Each pair holds the module name as its name and the module ID as its value.
					BasicNameValuePair nameValuePair = new BasicNameValuePair( modelName, ((RightInfo) uGRList.get(i)).getModuleID());
					DBCommon.Current_User_Model_Info_List.add(nameValuePair);
					
					// Scanning stops once the map has as many entries as the icon mapping has
					// keys. For example, with five mapped names the loop ends after the fifth
					// distinct kept module.
					if(rightInfoMap.size() == DBCommon.Model_Icon_Mapping.size() ){
						break;
					}
				}
			}
		}

		// ===================以查询用户权限T_Sys_UserPower表。加入到列表里==================
		BasicTable userPowerTable = new BasicTable(this.mContext, "T_Sys_UserPower");
		
		if (userPowerTable.open()) {
			try {
				// User rights are selected by UserID and are merged after the group rights, which
				// lets them override.
				Cursor cursor = userPowerTable.select("UserID=" + quote(userInfo.getUserID()), null, null, null, false);
				uRList = userPowerTable.toObjectList(cursor, UserRightInfo.class);
				
			} finally {
				userPowerTable.close();
			}
		}
		
		if (uRList != null) {
			for (int i = 0; i < uRList.size(); i++) {

				// A module the group did not grant is added only if it passes the same
				// icon-mapping filter as the group rows.
				if (!rightInfoMap.containsKey(((RightInfo) uRList.get(i)).getModuleID())) {
					
					String modelName = this.getModelNameById( ((RightInfo) uRList.get(i)).getModuleID() );
					
					if(DBCommon.Model_Icon_Mapping.containsKey(modelName) ) {
						rightInfoMap.put(((RightInfo) uRList.get(i)).getModuleID(), (RightInfo) uRList.get(i));
						BasicNameValuePair nameValuePair = new BasicNameValuePair( modelName, ((RightInfo) uRList.get(i)).getModuleID());
						DBCommon.Current_User_Model_Info_List.add(nameValuePair);
					}
					
				} else {

					// For a module already granted, the group's RightInfo object stays in the map
					// and only its four flags are taken from the user row.
					RightInfo tempRightInfo = rightInfoMap.get(((RightInfo) uRList.get(i)).getModuleID());

					RightInfo tempsrcRightInfo = (RightInfo) uRList.get(i);

					// 以用户权限表表的取代组权限表(T_Sys_GroupPower)。
					tempRightInfo.setAd(tempsrcRightInfo.getAd());
					// For example, if the group row allows delete and the user row does not, the
					// entry ends with the user row's delete value, while ModuleID and any other
					// fields still come from the group row.
					tempRightInfo.setDel(tempsrcRightInfo.getDel());
					tempRightInfo.setEd(tempsrcRightInfo.getEd());
					tempRightInfo.setSel(tempsrcRightInfo.getSel());
				}
			}
		}

		// The map may be empty when no row passes the filter or when neither table opens.
		return rightInfoMap;
	}

	/**
	 * 根据模块名称获取模块ID。
	 * 
	 * @param moduleName 模块名称。
	 * @return 模块ID
	 */
	public String getModelIdByName(String moduleName) {

		// The result stays null if the module table cannot be opened or no row has this name.
		String moduleID = null;

		BasicTable dbBasicTable = new BasicTable(this.mContext, "T_Sys_Module");

		if (dbBasicTable.open()) {
			try {

				String condition = "ModuleName=" + quote(moduleName) + " ";

				Cursor cursor = dbBasicTable.select(condition, null, null, null, false);

				List<Object> modelInfoList = dbBasicTable.toObjectList(cursor, SysModelInfo.class);

				if (modelInfoList != null && modelInfoList.size() > 0) {
					// When several rows share the name, the first row in the cursor wins; no sort
					// order is passed to select.
					moduleID = ((SysModelInfo) modelInfoList.get(0)).getModuleID();
				}

			} finally {
				dbBasicTable.close();
			}
		}

		return moduleID;
	}
	
	/**
	 * 根据模块名称获取上级模块ID。
	 * 
	 * @param moduleName 模块名称。
	 * @return 模块ID
	 */
	public String getParentModelIdByName(String moduleName) {

		String moduleID = null;

		BasicTable dbBasicTable = new BasicTable(this.mContext, "T_Sys_Module");

		if (dbBasicTable.open()) {
			try {

				String condition = "ModuleName=" + quote(moduleName) + " ";

				Cursor cursor = dbBasicTable.select(condition, null, null, null, false);

				List<Object> modelInfoList = dbBasicTable.toObjectList(cursor, SysModelInfo.class);

				if (modelInfoList != null && modelInfoList.size() > 0) {
					// The lookup matches getModelIdByName, but this returns ParentMID from the
					// first matching row.
					moduleID = ((SysModelInfo) modelInfoList.get(0)).getParentMID();
				}

			} finally {
				dbBasicTable.close();
			}
		}

		return moduleID;
	}
	
	/**
	 * 根据模块id获取模块名称。
	 * 
	 * @param moduleId 模块ID。
	 * @return 模块名称
	 */
	public String getModelNameById(String moduleId) {

		String moduleName = null;

		BasicTable dbBasicTable = new BasicTable(this.mContext, "T_Sys_Module");

		if (dbBasicTable.open()) {
			try {

				String condition = "ModuleID=" + quote(moduleId) + " ";

				Cursor cursor = dbBasicTable.select(condition, null, null, null, false);

				List<Object> modelInfoList = dbBasicTable.toObjectList(cursor, SysModelInfo.class);

				if (modelInfoList != null && modelInfoList.size() > 0) {
					// This reverse lookup runs once per right row inside getUserRightList.
					moduleName = ((SysModelInfo) modelInfoList.get(0)).getModuleName();
				}

			} finally {
				dbBasicTable.close();
			}
		}

		return moduleName;
	}
	
	/**
	 * 根据机构结构码获取机构信息
	 * @param organStrucCode
	 * @return
	 */
	public EntityInfo getEntityInfoByOrganStrucCode( String organStrucCode) {

		EntityInfo organInfo = null;

		BasicTable dbBasicTable = new BasicTable(this.mContext, "T_Sys_organ");

		if (dbBasicTable.open()) {
			try {

				// The whole first organ row whose OrgStrucCode matches is returned, or null when
				// there is none.
				String condition = "OrgStrucCode=" + quote(organStrucCode) + " ";

				Cursor cursor = dbBasicTable.select(condition, null, null, null, false);

				List<Object> organInfoList = dbBasicTable.toObjectList(cursor, EntityInfo.class);

				if (organInfoList != null && organInfoList.size() > 0) {
					organInfo = (EntityInfo) organInfoList.get(0);
				}

			} finally {
				dbBasicTable.close();
			}
		}

		return organInfo;
	}
	
	
	/**
	 *  查找模块名对应的权限信息。
	 *  
	 * @param rightInfos
	 * @param moduleName
	 * @return
	 */
	public RightInfo findRightInfo( Map<String, RightInfo> rightInfos, String moduleName) {
		// The name is first resolved to an ID through T_Sys_Module. If no module has this name,
		// the method returns null without reading the map.
		String moduleId = this.getModelIdByName( moduleName );
		RightInfo retRightInfo = null;
		if(moduleId != null) {
			for( String key : rightInfos.keySet() ) {
				RightInfo tmpRightInfo = rightInfos.get(key);
				// The match compares each entry's stored ModuleID rather than its key, and stops
				// at the first hit.
				if(moduleId.equals( tmpRightInfo.getModuleID() )) {
					retRightInfo = tmpRightInfo;
					break;
				}
			}
		}
		return retRightInfo;
	}
	

	// =======================附近信息相关操作=======================
	
	/**
	 * 根据桩号获取周边的沿线设施。
	 * @param roadCode               指定路线代码，为空时不限路线。
	 * @param roadDirection          查询方向，上行时按桩号升序排列。
	 * @param milestone              桩号X。
	 * @param ExpendLength           指定取值范围。桩号 = milestone - ExpendLength 至  milestone + ExpendLength。
	 */
	public List<Object> getStructureThingByMilestone(String roadCode, MilestoneInfo.RoadDirection roadDirection, float milestone, float ExpendLength) {
		List<Object> relatedInfoList = null;

		BasicTable sysStructureTable = new BasicTable(this.mContext, "T_Sys_Structure" );
		if (sysStructureTable.open()) {
			try {

				// The window is inclusive on both ends. For example, milestone 12.5 with
				// ExpendLength 1 gives Stake>=11.5 and Stake<=13.5.
				String condition = "Stake>=" + (milestone - ExpendLength) + " and Stake<=" + (milestone + ExpendLength);

				String conditionRoadID = "";

				// 存在路线代码则添加至查询条件中。
				if( roadCode != null && roadCode.length() > 0) {
					conditionRoadID = "RoadCode=" + quote(roadCode) + " and ";
				}

				// Rows are ordered by Stake. The last argument is true only for UP_DIRECTION,
				// which the method doc ties to ascending order.
				Cursor cursor = sysStructureTable.select(conditionRoadID + condition, null, null, "Stake", 
																 (roadDirection == MilestoneInfo.RoadDirection.UP_DIRECTION) );
				
				if(cursor != null) {		
					// An empty result leaves the list null rather than empty.
					if (cursor.getCount() > 0) {
						relatedInfoList = sysStructureTable.toObjectList(cursor, StructureThing.class);
					}
				}

			} finally {
				sysStructureTable.close();
			}
		}

		return relatedInfoList;
	}
	
	// =======================自定义数据表===============================
	
	/**
	 * 更新表
	 * @param tableName     表名
	 * @param keyField      更新唯一值，如ID等
	 * @param datas         更新数据源
	 * @param recordClazz   更新数据记录类
	 */
	public synchronized boolean updateTable( String tableName, String keyField, List<Object> datas, Class recordClazz ) {
		
		boolean updated = false;
		
		// A null or empty list returns false without opening the table.
		if( datas == null || datas.size() <= 0 ) {
			return  updated;
		}
		
		BasicTable dbBasicTable = new BasicTable( this.mContext, tableName );
		
		if( dbBasicTable.open() ) {
			
			// All rows for this call are written inside one transaction opened here;
			// endTransaction in the finally block runs whether or not the loop finished.
			dbBasicTable.beginTransaction();
			
			try {
				
				for( Object obj : datas ) {
					
					// The key is read by reflection: keyField RoadID calls getRoadID(). Appending
					// an empty string turns a null key into the text null. A missing getter
					// throws, and the catch below leaves updated false.
					String keyValue = obj.getClass().getMethod("get" + keyField ).invoke(obj) + "";
					
					String condition = keyField + "=" + quote(keyValue); 
					
					Cursor cursor = dbBasicTable.select(condition, null, null, null, false );
					
					try{ // 保证关闭游标，避免内存溢出。
						if( cursor.getCount() > 0 ) {
							cursor.moveToFirst();
							// When a row already has this key, its _id is copied into the object
							// through set_id(Integer), so update works on that row. cursor.getInt
							// is autoboxed to Integer to match the looked-up parameter type.
							obj.getClass().getMethod("set_id", Integer.class ).invoke(obj, cursor.getInt(  cursor.getColumnIndex("_id") ) );
							dbBasicTable.update(obj);
						} else {
							// No row with this key means the object is written as a new row.
							dbBasicTable.insert(obj);
						}
					} finally {
						cursor.close();
					}
					
				}
				
				dbBasicTable.setTransactionSuccessful();
				
				// Reached only after every row was written; any exception leaves updated false.
				updated = true;
				
			} catch ( Exception e ) {
				// Nothing todo.
			} finally {
				// The transaction is ended before the table is closed, on success and on failure
				// alike.
				dbBasicTable.endTransaction();
				dbBasicTable.close();
			}
		}
		return updated;
	}
	
	// 公共连接池方式。
	synchronized public boolean updateTable( BasicTable basicTable, String keyField, List<Object> datas, Class recordClazz ) {
		
		// This variant works on a table the caller already opened. It begins no transaction and
		// never closes the table, so the caller owns both.
		boolean updated = false;
		
		if( datas == null || datas.size() <= 0 ) {
			return  updated;
		}
		
		// A table that is not open gives false and nothing is written.
		if( basicTable.isOpen() ) {
			
			try {
				
				for( Object obj : datas ) {
					
					String keyValue = obj.getClass().getMethod("get" + keyField ).invoke(obj) + "";
					
					String condition = keyField + "=" + quote(keyValue); 
					
					Cursor cursor = basicTable.select(condition, null, null, null, false );
					
					try{ // 保证关闭游标，避免内存溢出。
						if( cursor.getCount() > 0 ) {
							cursor.moveToFirst();
							obj.getClass().getMethod("set_id", Integer.class ).invoke(obj, cursor.getInt(  cursor.getColumnIndex("_id") ) );
							basicTable.update(obj);
						} else {
							basicTable.insert(obj);
						}
					} finally {
						cursor.close();
					}
					
				}
				
				// updated becomes true only after every object has been written.
				updated = true;
				
			} catch ( Exception e ) {
				// On failure the trace is printed and false is returned. Rows written earlier in
				// the loop are not undone here.
				e.printStackTrace();
			}
		}
		return updated;
	}
	
	////////////////////////////////////////////////////////////////////////////
	/**
	* 功能描述：根据Cursor 获取中文字段名称
	* 说明：请根据数据表的字段名称进行获取。
	*
	* @param    cursor
	* @return    结果
	*
	*/
	public static List<String> getChineseFieldNamesInRoadDynamicInfoTable(
			Cursor cursor) {

		// Each column name is swapped for its label when known and kept unchanged otherwise, so
		// the list has one entry per column in cursor order. A cursor with zero rows gives an
		// empty list even though it has columns.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录序号"; 
				 } else if( "DLJSDTID".equals(fieldName) ) {
					 fieldName =  "记录ID"; 
				 } else if( "DLJSDTName".equals(fieldName) ) {
					 fieldName =  "标题"; 
				 } else if( "Type".equals(fieldName) ) {
					 fieldName =  "类型"; 
				 } else if( "Content".equals(fieldName) ) {
					 fieldName =  "内容"; 
				 }  else if( "UserID".equals(fieldName) ) {
					 fieldName =  "用户ID"; 
				 } else if( "OrganName".equals(fieldName) ) {
					 fieldName =  "机构名称"; 
				 } else if( "OrgStruc".equals(fieldName) ) {
					 fieldName =  "机构代码"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}
	
	////////////////////////////////////////////////////////////////////////////
	/**
	* 功能描述：根据Cursor 获取中文字段名称
	* 说明：请根据数据表的字段名称进行获取。
	*
	* @param    cursor
	* @return    结果
	*
	*/
	public static List<String> getChineseFieldNamesInMaintenanceDynamicInfoTable(
			Cursor cursor) {

		// Same labelling pattern as above, applied to the maintenance notice columns; unknown
		// columns keep their raw names.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录序号"; 
				 } else if( "id".equals(fieldName) ) {
					 fieldName =  "记录ID"; 
				 } else if( "PubUser".equals(fieldName) ) {
					 fieldName =  "发布者ID"; 
				 } else if( "PubOrg".equals(fieldName) ) {
					 fieldName =  "发布机构"; 
				 } else if( "PubDate".equals(fieldName) ) {
					 fieldName =  "起效时间"; 
				 } else if( "EendDate".equals(fieldName) ) {
					 fieldName =  "失效时间"; 
				 } else if( "Location".equals(fieldName) ) {
					 fieldName =  "位置"; 
				 } else if( "Incidence".equals(fieldName) ) {
					 fieldName =  "影响范围"; 
				 } else if( "Title".equals(fieldName) ) {
					 fieldName =  "标题"; 
				 } else if( "Content".equals(fieldName) ) {
					 fieldName =  "内容"; 
				 }  else if( "OrgStruc".equals(fieldName) ) {
					 fieldName =  "机构结构码"; 
				 } else if( "MType".equals(fieldName) ) {
					 fieldName =  "公告类型"; 
				 } else if( "Progress".equals(fieldName) ) {
					 fieldName =  "进度"; 
				 } else if( "RoadID".equals(fieldName) ) {
					 fieldName =  "道路ID"; 
				 } else if( "RoadName".equals(fieldName) ) {
					 fieldName =  "道路名称"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}	
	
	////////////////////////////////////////////////////////////////////////////
	/**
	* 功能描述：根据Cursor 获取中文字段名称
	* 说明：请根据数据表的字段名称进行获取。
	*
	* @param    cursor
	* @return    结果
	*
	*/
	public static List<String> getChineseFieldNamesInNotifyInfoTable(
			Cursor cursor) {

		// Same pattern for notice columns. _id and NoticeID become the record number and record ID
		// labels.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录序号"; 
				 } else if( "NoticeID".equals(fieldName) ) {
					 fieldName =  "记录ID"; 
				 } else if( "Title".equals(fieldName) ) {
					 fieldName =  "标题"; 
				 } else if( "Content".equals(fieldName) ) {
					 fieldName =  "内容"; 
				 } else if( "UserID".equals(fieldName) ) {
					 fieldName =  "用户ID"; 
				 } else if( "UserName".equals(fieldName) ) {
					 fieldName =  "用户名称"; 
				 } else if( "OrganID".equals(fieldName) ) {
					 fieldName =  "机构ID"; 
				 } else if( "OrganStruc".equals(fieldName) ) {
					 fieldName =  "机构结构码"; 
				 } else if( "OrganName".equals(fieldName) ) {
					 fieldName =  "机构名称"; 
				 } else if( "RUserID".equals(fieldName) ) {
					 fieldName =  "接收者ID"; 
				 } else if( "RUserName".equals(fieldName) ) {
					 fieldName =  "接收者名称"; 
				 } else if( "CreateDate".equals(fieldName) ) {
					 fieldName =  "发布时间"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}	
	
	/////////////////////////  人员日志信息  ////////////////////////////
	
	public static List<String> getChineseFieldNamesInWorkLogInfoTable( Cursor cursor ) {
		// Same pattern for work log columns. UserID is labelled as the creator's ID here, unlike
		// in the notice helper.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录序号"; 
				 } else if( "WorkNotesID".equals(fieldName) ) {
					 fieldName =  "记录ID"; 
				 } else if( "NoteType".equals(fieldName) ) {
					 fieldName =  "日志类型"; 
				 } else if( "RecordDate".equals(fieldName) ) {
					 fieldName =  "创建时间"; 
				 } else if( "RecordPreson".equals(fieldName) ) {
					 fieldName =  "创建人"; 
				 } else if( "Content".equals(fieldName) ) {
					 fieldName =  "内容"; 
				 } else if( "UserID".equals(fieldName) ) {
					 fieldName =  "创建人ID"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}
	

	/////////////////////////  桥梁部件缺损记录  ////////////////////////////
	
	public static List<String> getChineseFieldNamesInBridgeComponentDefectRecordTable( Cursor cursor ) {
		// Same pattern for bridge defect columns. Here _id and ID are labelled as local and server
		// record numbers.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录号"; 
				 } else if( "ID".equals(fieldName) ) {
					 fieldName =  "服务器记录号"; 
				 } else if( "OrderNo".equals(fieldName) ) {
					 fieldName =  "序号"; 
				 } else if( "PartsName".equals(fieldName) ) {
					 fieldName =  "部件名称"; 
				 } else if( "TypeStr".equals(fieldName) ) {
					 fieldName =  "缺损类型"; 
				 } else if( "Area".equals(fieldName) ) {
					 fieldName =  "缺损范围"; 
				 } else if( "Idea".equals(fieldName) ) {
					 fieldName =  "养护意见"; 
				 } else if( "JCJCID".equals(fieldName) ) {
					 fieldName =  "经常检查ID"; 
				 } else if( "UploadState".equals(fieldName) ) {
					 fieldName =  "上传状态"; 
				 } else if( "Qlmc".equals(fieldName) ) {
					 fieldName =  "桥梁名称"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}

	/////////////////////   桥梁检查信息   //////////////////////////////////
	public static List<String> getChineseFieldNamesInBridgeCheckingRecordTable( Cursor cursor ) {
		// Same pattern for bridge check columns. JCJCID is labelled as the record ID here, while
		// the defect helper gives it its own label.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录号"; 
				 } else if( "JCJCID".equals(fieldName) ) {
					 fieldName =  "记录ID"; 
				 } else if( "CheckNumber".equals(fieldName) ) {
					 fieldName =  "检查编号"; 
				 } else if( "fzr".equals(fieldName) ) {
					 fieldName =  "负责人"; 
				 } else if( "jlr".equals(fieldName) ) {
					 fieldName =  "记录人"; 
				 } else if( "jcsj".equals(fieldName) ) {
					 fieldName =  "检查时间"; 
				 } else if( "QLID".equals(fieldName) ) {
					 fieldName =  "桥梁ID"; 
				 } else if( "UploadState".equals(fieldName) ) {
					 fieldName =  "上传状态"; 
				 } else if( "Qlmc".equals(fieldName) ) {
					 fieldName =  "桥梁名称"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}
	
	public static List<String> getChineseFieldNamesInTunnelCheckingRecordTable( Cursor cursor ) {
		// Same pattern for tunnel check columns. Matching is exact and case-sensitive, so Sdmc is
		// labelled but SDMC would stay raw.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录号"; 
				 } else if( "JCJCID".equals(fieldName) ) {
					 fieldName =  "经常检查ID"; 
				 } else if( "TunnelCode".equals(fieldName) ) {
					 fieldName =  "隧道代码"; 
				 } else if( "MaintainOrgan".equals(fieldName) ) {
					 fieldName =  "管养单位"; 
				 } else if( "CheckDate".equals(fieldName) ) {
					 fieldName =  "检查时间"; 
				 } else if( "Weather".equals(fieldName) ) {
					 fieldName =  "天气"; 
				 } else if( "Register".equals(fieldName) ) {
					 fieldName =  "登记人"; 
				 } else if( "Checker".equals(fieldName) ) {
					 fieldName =  "检查人"; 
				 } else if( "CheckNumber".equals(fieldName) ) {
					 fieldName =  "检查编号"; 
				 } else if( "SDID".equals(fieldName) ) {
					 fieldName =  "隧道ID"; 
				 } else if( "UploadState".equals(fieldName) ) {
					 fieldName =  "上传状态"; 
				 } else if( "Note".equals(fieldName) ) {
					 fieldName =  "备注"; 
				 } else if( "Sdmc".equals(fieldName) ) {
					 fieldName =  "隧道名称"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}

	/////////////////////   隧道检查记录信息  ////////////////////////////////////
	
	public static List<String> getChineseFieldNamesInTunnelCheckingDetailRecordTable( Cursor cursor ) {
		// Same pattern for tunnel check detail columns. lczh is labelled as the mileage stake.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录号"; 
				 } else if( "ID".equals(fieldName) ) {
					 fieldName =  "记录ID"; 
				 } else if( "lczh".equals(fieldName) ) {
					 fieldName =  "里程桩号"; 
				 } else if( "ProjectName".equals(fieldName) ) {
					 fieldName =  "项目名称"; 
				 } else if( "CheckContent".equals(fieldName) ) {
					 fieldName =  "检查内容"; 
				 } else if( "StatusDescribe".equals(fieldName) ) {
					 fieldName =  "状态描述"; 
				 } else if( "Conclusion".equals(fieldName) ) {
					 fieldName =  "判定结论"; 
				 } else if( "JCJCID".equals(fieldName) ) {
					 fieldName =  "经常检查ID"; 
				 } else if( "UploadState".equals(fieldName) ) {
					 fieldName =  "上传状态"; 
				 } else if( "Sdmc".equals(fieldName) ) {
					 fieldName =  "隧道名称"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}

	//////////////////////////////    人员出勤信息   /////////////////////////////////////////
	
	public static List<String> getChineseFieldNamesInUserWorkingRecordTable( Cursor cursor ) {
		// Same pattern for attendance columns. LC and FID get their labels, and any other column
		// keeps its name.
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 if( "_id".equals(fieldName) ) {
					 fieldName =  "记录号"; 
				 } else if( "ID".equals(fieldName) ) {
					 fieldName =  "记录ID"; 
				 } else if( "StartDate".equals(fieldName) ) {
					 fieldName =  "出勤时间"; 
				 } else if( "EndDate".equals(fieldName) ) {
					 fieldName =  "结束时间"; 
				 } else if( "UserID".equals(fieldName) ) {
					 fieldName =  "用户ID"; 
				 } else if( "LC".equals(fieldName) ) {
					 fieldName =  "里程"; 
				 } else if( "FID".equals(fieldName) ) {
					 fieldName =  "洒水车ID"; 
				 } else if( "UploadState".equals(fieldName) ) {
					 fieldName =  "上传状态"; 
				 } 
				 
				 fieldNames.add(fieldName);
			 }
		}
		 
		return fieldNames;
	}
	

	/**
	 *  获取未处理任务列表。
	 * 
	 * @return
	 */
	public List<Object> getUnhandleTaskList() {
		
		// No table name is given because this query runs raw SQL instead of select.
		BasicTable dbBasicTable = new BasicTable(this.mContext, null );
		
		List<Object> unhandleTaskList = null;
		
		if( dbBasicTable.open() ){
			try {
				// This keeps the tasks whose TaskID does not appear as an RWDID in
				// T_Project_WXRWD_Master. Under SQL rules, a single NULL RWDID makes NOT IN match
				// nothing, and the list comes back empty.
				String sql = "select * from Pro_hmpcs_MyTaskInfor where TaskID not in " +
							 "(select RWDID from T_Project_WXRWD_Master)"; 
				Cursor cursor = dbBasicTable.excuteSQLQuery(sql);
				
				// The result stays null if the table cannot be opened.
				unhandleTaskList = dbBasicTable.toObjectList(cursor, UnhandleTaskInfo.class );
				
			} finally{
				dbBasicTable.close();
			}
		}
		
		return unhandleTaskList;
	}
	
	/**
	 *  灾害抢险信息
	 * @param cursor
	 * @return
	 */
	public static List<String> getChineseFieldNamesInDisasterRescueTable( Cursor cursor ) {
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 
				 // The mapping is used in reverse: its values are column names and its keys are
				 // labels. Columns that are not among the values are dropped, unlike in the other
				 // helpers, so the list can be shorter than the column count.
				 if( DisasterRescueInfo.FieldNameMapping.containsValue(fieldName)) { 
					 for( String key : DisasterRescueInfo.FieldNameMapping.keySet()  ) {
						 // If two labels map to the same column, the first one found in key order
						 // is used.
						 if( fieldName.equals(DisasterRescueInfo.FieldNameMapping.get(key)) ) {
							 fieldNames.add( key );
							 break;
						 }
					 }
				 } 
			 }
		}
		return fieldNames;
	}

	
	public static List<String> getChineseFieldNamesInMaintenanceConsultationTable( Cursor cursor ) {
		List<String> fieldNames = new ArrayList<String>();
		
		if( cursor != null && cursor.getCount() > 0 ) {
			 for( String fieldName : cursor.getColumnNames() ) {
				 // Every column adds exactly one entry. When ChineseFieldNames has no label for a
				 // column, whatever get returns for it, such as null for a plain map, goes into
				 // the list.
				 fieldNames.add( MaintenanceConsultationInfo.ChineseFieldNames.get(fieldName));
			 }
		}
		return fieldNames;
	}
}
