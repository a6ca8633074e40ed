/*
 * Rebuilds each organization's model assignments in the local database and posts them to the
 * server. On content setup it loads the organizations of one fixed OrgType from T_Sys_organ and
 * the quoted model-name list for that type. A background task then walks those organizations; for
 * each one, save deletes its rows in Tulian_Sys_User_Model, inserts fresh rows built by getSQL,
 * reads them back and posts them as JSON. Every database step shares the single basicTable, so its
 * table name is set before each open. Server replies come back through ParserAndProcessData, which
 * dispatches on the request's index.
 */
package com.welberel.highway2.external.test;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.EntityInfo;
import com.welberel.highway2.app.feature.common.model.TuLianSys_Model;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestFragment extends OBHttpCommFragement {


	/**
	 * Quoted, comma-separated model names from getmodelbytype, spliced into getSQL's IN clause, so
	 * it must be set before the task runs.
	 */
	String modelliststring;
	EditText et_test;
	/**
	 * Shared helper reused for every table; each step switches tables with setTableName, then
	 * opens and closes it around its own work.
	 */
	BasicTable basicTable;
	/**
	 * Organizations loaded in initContent; the background task iterates over this list, so it must
	 * be filled before mytask executes.
	 */
	List organlist=new ArrayList();
	public TestFragment() {
		super(R.layout.test_layout, null);
	}
	
	@Override
	protected void initContent() {
		super.initContent();
		et_test=(EditText) findViewByID(R.id.et_test);
		basicTable = new BasicTable(basicActivity, null);
		basicTable.setTableName("T_Sys_organ");
		boolean opened = basicTable.open();
		if (opened) {
			try {
				basicTable.beginTransaction();
				
				// Only organizations whose OrgType equals this literal are loaded, and the same
				// literal is passed to getmodelbytype below.
				String where = "OrgType='" + "施工单位" + "'";
				Cursor cursor = basicTable.select(where);
				
				if (cursor != null) {
					organlist = basicTable.toObjectList(cursor, EntityInfo.class);
					cursor.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		// Must run before mytask.execute, because getSQL reads modelliststring from the background
		// thread.
		modelliststring=getmodelbytype("施工单位");
		// An AsyncTask instance can execute only once, so running initContent a second time on the
		// same fragment would throw IllegalStateException.
		mytask.execute();
	}
	
	/**
	 * Handles the organizations one by one off the main thread, doing the database writes and
	 * posting one update request for each.
	 */
	AsyncTask mytask=new AsyncTask() {

		@Override
		protected Object doInBackground(Object... params) {
			for (Object obj : organlist) {
				EntityInfo info=(EntityInfo)obj;
				Log.i(getRequestTag(), info.getOrgStrucCode());
				save(info);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Runs on the main thread once the loop in doInBackground has returned.
			GlobalData.getInstance().showResultDialog(basicActivity, 3, "编辑成功", 3*1000);
		}
	};
	/**
	 * Replaces one organization's local model rows and uploads them, in the order delete, insert
	 * via getSQL, read back, post. A null info leaves orgid empty, so the delete and select then
	 * target rows with an empty UserId.
	 */
	private void save(EntityInfo info) {
		
		String orgid="";
		if (info!=null) {
			orgid=info.getOrgStrucCode();
		}
		// Deleting first keeps repeated runs from piling up rows, since every insert gets a new
		// random ID.
		basicTable.setTableName("Tulian_Sys_User_Model");
		boolean opened = basicTable.open();
		if (opened) {
			try {
				basicTable.beginTransaction();
				basicTable.delete("UserId='" + escapeLiteral(orgid) + "'");	
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Success is set in finally, so the delete is committed even if a later call in
				// the try threw; close frees the table before the next open.
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		// getSQL leaves basicTable pointed at Tulian_Sys_Model; the inserts still reach the right
		// table because each statement names its own table.
		List<HashMap<String, Object>> userModelSQLs =getSQL(info);
		if (userModelSQLs == null || userModelSQLs.size() <= 0) {
			
		}else{
			try {
				opened = basicTable.open();
				if (opened) {
					basicTable.beginTransaction();
					// All inserts run inside one transaction and are committed together when the
					// finally block runs.
					for (HashMap<String, Object> execSQL : userModelSQLs) {
						Log.e("执行SQL", execSQL.get("SQL").toString().trim());
						basicTable.excuteSQL(execSQL.get("SQL").toString().trim());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		List modList=new ArrayList();
		// Reset because getSQL changed the table name; the select below relies on it.
		basicTable.setTableName("Tulian_Sys_User_Model");
		opened = basicTable.open();
		if (opened) {
			try {
				basicTable.beginTransaction();
				
				String where ="UserId='" + escapeLiteral(orgid) + "'";
				Cursor cursor = basicTable.select(where);
				
				if (cursor != null) {
					modList = basicTable.toObjectList(cursor, TulianSys_UserModel.class);
					cursor.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		Log.e(getRequestTag(), modList.size()+"单位模块数量");
		// Each row read back is serialized with toJson; an empty read yields an empty array, which
		// is still posted.
		JSONArray Data= new JSONArray();
        try {
			if (modList!=null) {
				if (modList.size()>0) {
					for (Object obj : modList) {
						TulianSys_UserModel model=(TulianSys_UserModel)obj;
						Log.e(getRequestTag(), model.getModelName());
						Data.put(model.toJson());
						Log.e(getRequestTag(), model.toJson()+"");
					}
				}
			}
			Log.w(getRequestTag(), Data.toString());
			JSONObject postJson=new JSONObject();
			postJson.put("id", orgid);
			postJson.put("type", info.getOrgType());
			postJson.put("incSub", false);
			// Data is sent as the array's string form, not as a nested JSON array.
			postJson.put("Data", Data.toString());
			// Passes 3, the same value case 3 of ParserAndProcessData uses when it resends this
			// post.
			sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), postJson, 3, ServerInfo.SERVER_update_Org_model,
					getRequestTag());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds one INSERT per model named in modelliststring and returns each one in a map, with the
	 * model ID under "ModelID" and the statement under "SQL". Values are escaped and concatenated
	 * into the text rather than bound.
	 */
	private List<HashMap<String, Object>>  getSQL(EntityInfo orginfo) {
		List modellist=new ArrayList();
		List<HashMap<String, Object>> userModelSQLs = new ArrayList<HashMap<String, Object>>();
		basicTable.setTableName("Tulian_Sys_Model");
		Log.i(getRequestTag(), "modelliststringModelName in ("+modelliststring+")");
		boolean opened=basicTable.open();
		if (opened) {
			try {
				basicTable.beginTransaction();
				// If modelliststring is null the clause becomes ModelName in (null), which matches
				// no rows, so no inserts are built.
				String where ="ModelName in ("+modelliststring+")";
				Cursor cursor = basicTable.select(where);
				
				if (cursor != null) {
					modellist = basicTable.toObjectList(cursor, TuLianSys_Model.class);
					cursor.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		
		// A running counter shared across the loop: each model that qualifies for the main page
		// takes the next value. Example: if the select returns the task-dispatch model and then
		// the team model, they get MainXuhao 1 and 2 and every other model gets 0. The numbers
		// follow the select's row order.
		int mianxh=0;
		for (Object obj : modellist) {
			TuLianSys_Model model=(TuLianSys_Model)obj;
			// The timestamp is taken per model, so the rows of one organization can differ in
			// createDate.
			String create_date = Constants.zDateFormat.format(new Date());
			String userID = "";
			if (orginfo != null) {
				userID = orginfo.getOrgStrucCode();
			}
			
			int Binglihao = 0;
			
			// Models missing from the mapping keep TJDataXuHao 0.
			if (DBCommon.map_default_home_model_Mapping.containsKey(model.getModelName())) {
				Binglihao = (Integer) DBCommon.map_default_home_model_Mapping.get(model.getModelName());
			}
			
			// Main position of this model; models not shown on the main page keep 0
			int mainXuhao = 0;
			if ("任务派发".equals(model.getModelName())) {
				mianxh++;
				mainXuhao = mianxh;
			}
			// These checks match substrings of OrgType, so one organization can qualify for
			// several type-specific models.
			if (orginfo.getOrgType().indexOf ("执法") > -1) {
				if ("执法检查".equals(model.getModelName())) {
					
					mianxh++;
					mainXuhao = mianxh;
				}
			}
			if (orginfo.getOrgType().indexOf ("监理") > -1) {
				if ("小修保养".equals(model.getModelName())) {
					mianxh++;
					mainXuhao = mianxh;
				}
			}
			if (orginfo.getOrgType().indexOf ("管理") > -1||orginfo.getOrgType().indexOf ("业主") > -1) {
				if ("养护巡查".equals(model.getModelName())) {
					mianxh++;
					mainXuhao = mianxh;
				}
			}
			if (orginfo.getOrgType().indexOf ("施工") > -1) {
				if ("施工采集".equals(model.getModelName())) {
					mianxh++;
					mainXuhao = mianxh;
				}
			}
			if ("团队协同".equals(model.getModelName())) {
				mianxh++;
				mainXuhao = mianxh;
			}
			if ("路网简图".equals(model.getModelName())) {
				mianxh++;
				mainXuhao = mianxh;
			}
			basicTable.setTableName("Tulian_Sys_Model");
			opened=basicTable.open();
			if (opened) {
				try {
					basicTable.beginTransaction();
					
					// Looks up the parent row by PID. Click number 1 is set unless the parent's
					// Xuhao is 4 or 5; in that case the model keeps the value it was loaded with.
					String where ="ID='"+escapeLiteral(model.getPID())+"'";
					Cursor cursor = basicTable.select(where);
					
					if (cursor != null) {
						List parentModels = basicTable.toObjectList(cursor, TuLianSys_Model.class);
						// When no parent row exists, get(0) throws, the catch below handles it,
						// and the model keeps its own click number.
						TuLianSys_Model parentModel=(TuLianSys_Model) parentModels.get(0);
						if (parentModel.getXuhao()!=4&parentModel.getXuhao()!=5) {
							model.setClickNumber(1);
						}
						cursor.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}
			}
			// The ID is a random UUID wrapped in braces; text values pass through escapeLiteral,
			// while numeric fields are appended unquoted.
			String temp_sql = "INSERT INTO Tulian_Sys_User_Model (ID,PID,ModelId,ModelName,Icon,Xuhao,MainXuhao,TJDataXuHao,ClickNumber,createDate,UserId) VALUES "
					+ "('" + "{"+UUID.randomUUID().toString() + "}','" 
					+ escapeLiteral(model.getPID()) + "','"
					+ escapeLiteral(model.getID()) + "','"
					+ escapeLiteral(model.getModelName()) + "','" 
					+ escapeLiteral(model.getIcon()) + "'," 
					+ model.getXuhao() + "," 
					+ mainXuhao + ","
					+ Binglihao + ","
					+ model.getClickNumber() + ",'"
					+ escapeLiteral(create_date) + "','"
					+ escapeLiteral(userID) + "'"
					+ ")";
			HashMap<String, Object> add_relation_sql_map = new HashMap<String, Object>();
			add_relation_sql_map.put("ModelID", model.getID());
			add_relation_sql_map.put("SQL", temp_sql);
			userModelSQLs.add(add_relation_sql_map);
		}
		
		return userModelSQLs;
		
	}
	
	// Doubles single quotes so the value can be placed inside an SQL string literal
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	// Builds a quoted, comma-separated list of the model names configured for the given org type
	private String getmodelbytype(String ordtpye){
		String modelstring=DBCommon.modelstring;
		// The +1 skips the single separator character after the type name. Example:
		// "施工单位\nA\nB\n\n…" gives block "A\nB" and returns 'A','B'.
		String afterType=modelstring.substring(modelstring.indexOf(ordtpye)+ordtpye.length()+1, modelstring.length());
		String block=afterType.substring(0, afterType.indexOf("\n\n"));
		// An empty block returns null.
		if (block.length()>0) {
			 String[] names = block.split("\n");	
			 String quoted = "";
			 for (int i = 0; i < names.length; i++) {
				 if(names[i].length()>0)
					 quoted += ("'" + escapeLiteral(names[i]) + "',");
			 }
			// Drops the trailing comma the loop leaves; empty lines inside the block were skipped,
			// so no empty quotes appear.
			return quoted.substring(0, quoted.length() - 1);
		}else{
			return null;
		}
		
	}

	/**
	 * Filled by processModel from the server's reply and keyed by model name, so a repeated name
	 * keeps the last entry; each call clears the previous contents.
	 */
	private HashMap<String, TulianSys_UserModel> httpModels = new HashMap<String, TulianSys_UserModel>();
	/**
	 * IDs whose update post has already been resent; add returns false on a repeat, which limits
	 * resending to once per organization.
	 */
	private HashSet<String> resentIds = new HashSet<String>();
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		Log.e(getRequestTag(), "编辑结果");
		DataResult result = DataResult.DR_NORMAL_DATA;
		// Replies carrying another requester's tag pass through untouched with DR_NORMAL_DATA.
		if (request.getTag().equals(getRequestTag())) {
			
			int intValue = request.getRequestParams().getInt("index");
			switch (intValue) {
			case 1:
				result = processModel(request, response);
				break;
				
			case 2:
				try {
					// Re-reads id and type from the original post body and requests that
					// organization's model list, sent with 1, the value case 1 handles.
					JSONObject postJson=new JSONObject(request.getJsonString());
					String id=(String) postJson.get("id");
					String type = (String) postJson.get("type");
					JSONObject getJson=new JSONObject();
					getJson.put("UserID", id);
					getJson.put("type", type);
					sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), getJson, 1, ServerInfo.SERVER_GET_Org_model,
							getRequestTag());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				
				try {
					JSONObject ObHttpResponse=new JSONObject(response.getResponseData().getString("ResponseMsg"));
					Log.e(getRequestTag(), "结果"+ObHttpResponse.toString());
					// The substring test keeps getInt from throwing when stateCode is absent; a
					// reply without it is only logged.
					if (ObHttpResponse.toString().indexOf("stateCode")>-1) {
						Integer resultvalue=ObHttpResponse.getInt("stateCode");
						if (resultvalue==1) {
							Log.e(getRequestTag(), "结果编辑成功"+ObHttpResponse.toString());
						}else{
							Log.e(getRequestTag(), "结果编辑失败"+ObHttpResponse.toString());
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Resend the update request once per org when the response could not be parsed
					try {
						JSONObject postJson=new JSONObject(request.getJsonString());
						String id=(String) postJson.get("id");
						String type = (String) postJson.get("type");
						Log.e(getRequestTag(), "结果编辑失败"+id);
						if (resentIds.add(id)) {
							sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), postJson, 3, ServerInfo.SERVER_update_Org_model,
									getRequestTag());
						}
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
				break;
			default:
				break;
			}
		}
		return result;

	}
	/**
	 * Parses the first element of the response array. If its text contains "Data", each entry of
	 * that array becomes a TulianSys_UserModel stored in httpModels. Null content returns
	 * DR_EMPTY_DATA_RECORD, while an empty array keeps DR_NORMAL_DATA.
	 */
	private DataResult processModel(OBHttpRequest request,OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		try {
			JSONArray responseContent = getResultContent(response);
			if (responseContent == null)
				result = DataResult.DR_EMPTY_DATA_RECORD;
			httpModels.clear();
			if (responseContent != null && responseContent.length()>0) {
				JSONObject dataobj=responseContent.getJSONObject(0);
				// Matches "Data" anywhere in the object's text. If that is not an array key,
				// getJSONArray throws and the catch below leaves httpModels empty.
				if (dataobj.toString().indexOf("Data")>-1) {
					JSONArray  modlist=dataobj.getJSONArray("Data");
					JSONObject postJson=new JSONObject(request.getJsonString());
					String id=(String) postJson.get("id");
					String type = (String) postJson.get("type");
					String modelNames=getmodelbytype(type);
					
					if (modlist!=null) {
						if (modlist.length()>0) {
							Log.e(getRequestTag(), "拥有模块数"+modlist.length());
							for (int i = 0; i < modlist.length(); i++) {
								JSONObject modelj= modlist.getJSONObject(i);
								TulianSys_UserModel model=new TulianSys_UserModel();
								model.fromJson(modelj);
								Log.e(getRequestTag(), "我的应用"+model.getModelName());
								httpModels.put(model.getModelName(), model);
							}
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		// Also serves as the log tag and is the tag ParserAndProcessData compares replies against.
		return "TestFragment";
	}
}
