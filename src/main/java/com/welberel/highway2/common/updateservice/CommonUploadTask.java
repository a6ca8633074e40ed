/*
 * Uploads the locally stored rows of one table to a server, one record at a time, and then reports
 * the outcome with a broadcast. The uploads method loops: it selects the rows whose upload state
 * is 1 or 2 and sends each one through uploadTableRecord. That method first sends any attached
 * files through uploadFiles, then posts the record's JSON. The loop then marks each row 3 or 0,
 * uploads its child rows, deletes the uploaded rows in one transaction and selects again.
 * mErrorMsg and the count fields are shared by all methods, so the last writer decides the message
 * that is broadcast and shown in the toast.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welberel.highway2.bo.MaintainDynamicInfo;
import com.welberel.highway2.bo.ReplyConstructInfo;
import com.welberel.highway2.bo.ReplyInfo;
import com.welberel.highway2.bo.SendMsg;
import com.welberel.highway2.bo.StructureThing;
import com.welberel.highway2.bo.TaskInfo;
import com.welberel.highway2.bo.Toorgan;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.Mydata;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.DBCommon;
import com.welberel.highway2.db.IJsonAble;
import com.welberel.highway2.db.MyTaskDetailInfo;
import com.welberel.highway2.db.UploadableInterface;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUploadTask implements UploadTaskInterface{

	/**
	 * Action of the broadcast sent when uploads finishes; its extras are TableName, UploadResult
	 * (-1, 0 or 1), UploadErrorMsg and SuccessUploadCount.
	 */
	public final static String UPLOAD_DATA_RECORD_END = "CommonUploadTask.UPLOAD_DATA_RECORD_END";
	
	private Service mService = null;
	private String mTaskName = null;
	private String mTableName = null;
	private String mMainKeyField = null;  //主键字段名称
	private String mUploadStateFieldName = null;  //上传状态字段名称
	/**
	 * Written by uploads, uploadTableRecord and uploadFiles in turn; whichever call ran last
	 * supplies the UploadErrorMsg extra of the final broadcast.
	 */
	private String mErrorMsg = null;
	/**
	 * Hold the most recently built push message and its bytes; each successful push case
	 * overwrites them.
	 */
	SendMsg sendmsg = null;
	byte[] buffer = null;
	/**
	 * Per-batch counters read by the toast handler: dataSize is the batch length and uploadindex
	 * counts main records whose own upload succeeded.
	 */
	private int uploadindex=0;
	private int dataSize=0;
	/**
	 * Reset for every record in uploadTableRecord; imgnum takes the attached-file count and
	 * img_upload_suc is raised once per file the server accepts.
	 */
	int img_upload_suc=0;
	int imgnum=0;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so the
	 * toast runs there and not on the upload thread. The message content is ignored. For example,
	 * dataSize 5 and uploadindex 3 show 5 uploaded and 2 failed.
	 */
	private Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(mService.getBaseContext(), "上传（\r" + dataSize + "\r）条数据,失败（\r" + (dataSize-uploadindex) +  "\r）条", Toast.LENGTH_LONG).show();
		}
	};
	
	
	/**
	 * @param service
	 * @param taskName 任务名称
	 * @param tableName 表名称
	 * @param mainKeyField 主键字段名称
	 * @param usFieldName 上传状态字段名称
	 * */
	public CommonUploadTask(Service service, String taskName, String tableName, String mainKeyField, String usFieldName){
		mService = service;
		mTaskName = taskName;
		mTableName = tableName;
		mMainKeyField = mainKeyField;
		mUploadStateFieldName = usFieldName;
		// A null or empty state field name falls back to "UploadState"; getDeleteSQL and the
		// selection in uploads both use this column.
		if(mUploadStateFieldName == null || mUploadStateFieldName.length() <=0)
			mUploadStateFieldName = "UploadState";
	}
	
	@Override
	public String getTaskName() {
		return mTaskName;
	}

	@Override
	public void upload(Service service) {
		uploads(service);
	}

	/**
	 * On the first pass list is null, so the body only runs the selection. Later passes upload the
	 * rows found by the previous select. The loop stops when a select returns no rows or fails, or
	 * when a batch ends with isOK false.
	 */
	private void uploads(Service service) {
		Log.i("-----" + mTableName + "-----", mTaskName + "——————开始");
		ServerInfo.loadServerInfo(service);
		boolean isOK = false;
		List<Object> list = null;
		mErrorMsg = "未检测到需要上传的记录！";  //数据表无需要上传的数据记录
		// Stays -1 when no batch ever holds rows. That leaves the "no records" message in
		// mErrorMsg.
		int uploadResult = -1;  //-1无需要上传的数据;  0数据需要上传;  1数据上传成功
		int successUploadCount = 0;
		do{
			//初始化外键表信息
			String mtKeyFieldName = null;
			String childTableName = null;
			String ctKeyFieldName = null;
			String ctForeignFiledName =null;
			boolean deleteOnAfterUploaded = true;
			// The first record of the batch supplies the key field name, the delete policy and the
			// child-table names for the whole batch, so all rows of one table are assumed to share
			// them.
			if(list != null && list.size() > 0){
				try {
					uploadResult = 0;
					UploadableInterface ui = (UploadableInterface)list.get(0);
					mtKeyFieldName = ui._getMainKeyFieldName();  //取得主键字段名称
					deleteOnAfterUploaded = ui._deleteOnAfterUploaded();
					//取得外键表信息
					List<Object> childObjects = ui._getChildObjects(service);
					// The child table's foreign-key field name is passed to getDeleteSQL later to
					// keep parents whose children were not deleted.
					if (ui.hasChildObjects() && childObjects != null && childObjects.size() > 0) {
						childTableName = ((UploadableInterface)childObjects.get(0))._getTableName();
						ctKeyFieldName = ((UploadableInterface)childObjects.get(0))._getMainKeyFieldName();
						ctForeignFiledName= ((UploadableInterface)childObjects.get(0))._getForeignKeyFieldName();
					}
					
					//先上传数据
					uploadindex=0;
					dataSize=list.size();
					for (Object obj : list) {
						
						UploadableInterface ui1 = (UploadableInterface)obj;

						// isOK is overwritten for every record, so after the loop it holds the
						// outcome of the last record processed. That single value decides
						// deletion, the break and the final uploadResult.
						isOK = uploadTableRecord(service, mTableName, (UploadableInterface) obj);

						//如果isOk为false，则不再进行外键表数据的上传
						if (isOK) {
							uploadindex +=1;
							//上传成功，修改主表的上传状态
							BasicTable bt1 = new BasicTable(service, mTableName);
							// State 3 is the value getDeleteSQL matches, so rows marked here are
							// the ones removed after the batch.
							ui1.setUploadState(3);  //设置上传状态为“已上传”
							if(bt1.open()){
								try {
									bt1.update(ui1);
								} finally{
									bt1.close();
								}
							}
						}else{
							//上传失败，修改主表的上传状态
							BasicTable bt1 = new BasicTable(service, mTableName);
							// State 0 is outside the selection "in(1,2)", so failed rows are not
							// picked again by later passes of this loop.
							ui1.setUploadState(0);  //设置上传状态为“上传失败”
							if (bt1.open()) {
								try {
									bt1.update(ui1);
								} finally {
									bt1.close();
								}
							}
						}
						//内外键表数据处理
						if (ui1.hasChildObjects() && isOK) {
							//取得外键表信息
							List<Object> childObjects1 = ui1._getChildObjects(service);
							if(childObjects1 != null){
								//只要其中一个外键表数据上传失败，则不再上传其余外键表数据
								for (Object child : childObjects1){
									isOK = uploadTableRecord(service,
											((UploadableInterface) child)._getTableName(),
											(UploadableInterface) child);
									if (!isOK) {
										// 上传失败，修改主表的上传状态
										BasicTable bt1 = new BasicTable(service, mTableName);
										ui1.setUploadState(0); // 设置上传状态为“上传失败”
										if (bt1.open()) {
											try {
												bt1.update(ui1);
											} finally {
												bt1.close();
											}
										}
										break;
									}
								}
							}
						}
						// Counts only records whose parent and every child upload returned true.
						if (isOK)
						{
							
							successUploadCount++;
						}
					}
				} catch (Exception ex) {
					isOK = false;
					ex.printStackTrace();
				}
				handler.sendEmptyMessage(0);
				//再删除数据
				if(deleteOnAfterUploaded && isOK){   //只有数据上传成功才进行数据记录的删除
					Log.e("删除记录", "删除记录");
					//真正删除数据库中的已上传的记录
					BasicTable bt = new BasicTable(service, null);
					if(bt.open()){
						
						try {
							bt.beginTransaction();
							if(childTableName != null){
								bt.setTableName(childTableName);
								// Child rows are matched with the same upload-state column name as
								// the main table, and no foreign-key filter is applied.
								bt.excuteSQL(getDeleteSQL(childTableName, ctKeyFieldName, null, null ));
							}
							Log.e("主表名", mTableName + "---" + mtKeyFieldName + "---" + childTableName
									+ "-----" + getDeleteSQL(mTableName, mtKeyFieldName, childTableName, ctForeignFiledName));
							bt.setTableName(mTableName);
							bt.excuteSQL(getDeleteSQL(mTableName, mtKeyFieldName, childTableName, ctForeignFiledName));
							bt.setTransactionSuccessful();
						} catch (Exception e) {
						}finally{
							bt.endTransaction();
							bt.close();
						}
					}
				}
				
				// The list is cleared before the break, so the while condition also fails if the
				// following select throws.
				list.clear();
				if(!isOK) break;
			}
			BasicTable bt = new BasicTable(service, mTableName);
			if(bt.open()){
				try {
					// The row class comes from DBCommon's mapping keyed by the lower-cased table
					// name. The select picks state 1 (pending) and state 2 (files being uploaded).
					list = bt.toObjectList(bt.select(mUploadStateFieldName + " in(1,2)", null, null, null, false), DBCommon.TableName_ObjectClass_Mapping.get(mTableName.toLowerCase()));
					Log.i("-----" + mTableName + "-----", mTaskName + mUploadStateFieldName + "——————record count:" + list.size());
				} catch (Exception ex) {
					System.out.println("表名"+mTableName);
					Log.i("-----" + mTableName + "-----", mTaskName + "———" + mUploadStateFieldName + "———error:" + ex.toString());
				} finally{
					bt.close();
				}
			}
		}while(list != null && list.size() > 0);

		// Becomes 1 only when at least one batch had rows and the last processed record succeeded;
		// otherwise it stays 0 or -1.
		if(uploadResult == 0){  //说明数据有需要上传的记录
			//根据上传情况设置“数据已上传”的状态结果
			if(isOK)
				uploadResult = 1;
		}

		if(uploadResult == 1) mErrorMsg = "数据记录上传成功！";
		//发送上传结束的广播
		Intent newIntent = new Intent();
		newIntent.setAction(UPLOAD_DATA_RECORD_END);
		Bundle bundle = new Bundle();
		bundle.putString("TableName", mTableName);
		bundle.putInt("UploadResult", uploadResult);
		bundle.putString("UploadErrorMsg", mErrorMsg);
		bundle.putInt("SuccessUploadCount", successUploadCount);
		newIntent.putExtras(bundle);
		mService.sendBroadcast(newIntent);
		Log.i(mErrorMsg + "-----" +mTableName + "-----", mTaskName + "——————结束");
	}

	/**
	 * Returns true only when the server answers with stateCode 1. Only records in state 1 are
	 * sent. A null record, or a record already in state 2, returns false without any network call,
	 * and the caller then marks it 0.
	 */
	private boolean uploadTableRecord(Service service, String tableName, UploadableInterface obj) {
		Log.i("-----" + tableName + "-----", mTaskName + ":start upload in");
		boolean isOK = false;

		BasicTable bt = new BasicTable(service, tableName);
		
		if(obj == null) isOK = false;
		else{
		// Default message, replaced by the server's stateMessage or by uploadFiles' failure text.
		mErrorMsg = "操作成功！(结果码:0)";  //数据通信成功，接收端返回数据结果
		imgnum=0;
		img_upload_suc=0;
    	int UploadableState = obj.getUploadState();
		if(UploadableState == 1){  //只处理待上传的记录
    			File[] fileList = obj._getUploadFiles();
    			if(fileList != null && fileList.length > 0){  //如果是待上传并且有关联文件，则首先需要上传文件
    				// The state change to 2 is stored before any network call, so an interrupted
    				// file upload leaves the row selectable on the next run.
    				obj.setUploadState(2); //上传关联文件状态
    				imgnum=fileList.length;
    			} 
    			if(bt.open()){
       				try {
   	    			bt.update(obj);
       				} catch (Exception e) {
       				} finally{
       					bt.close();
   	    			}
       			}
    		Log.i("-----start upload", "" + obj.getUploadState());
    		//有关联文件时先上传文件，成功后再上传数据，最后根据结果码判断是否成功
    		JSONObject result=null;
    			if (obj instanceof IJsonAble) {
    				try {
						result = ((IJsonAble)obj).toJson();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					result = Converter.toCommJSONObject(tableName, obj._getUploadMode(), mMainKeyField, obj);
				}
        		
        		OBHttpRequest request = new OBHttpRequest();
        		request.setLoopBack(false);
        		request.setMethodType(OBHttpRequest.HttpMethod.POST);
        		request.setServerURL(ServerInfo.SERVER_UPLOAD_DATA_SAP);
                request.setJsonString(result.toString());
        		// State 2 means files are attached. All files must upload before the record is
        		// posted, and a file failure skips the post.
        		if(obj.getUploadState() == 2){
        			OBHttpResponse response = new OBHttpResponse();
	        		response.setResponseData(new Bundle());

	        		OBHttpRequestSender sender = new OBHttpRequestSender(null);
				
        			//执行关联文件的上传
				isOK = uploadFiles(service, obj);
				Log.e("上传结果", isOK+"");
				if (isOK) {  //关联文件已经成功上传，开始上传相关数据
					Log.e("修改记录", "修改记录");
					// Structure records replace the request body with the layout from
					// getStructrueJSon. The result object used for the push switch keeps the
					// Converter or toJson content.
					if("T_Sys_Structure".equalsIgnoreCase(tableName)){
						StructureThing thing = (StructureThing)obj;
						request.setJsonString(getStructrueJSon(thing));
					}
					sender.doPost(request, response, false);
					
					// Result code 0 means the exchange completed. The ResponseMsg string is parsed
					// as JSON, and only a stateCode of 1 counts as accepted.
					if (response.getResultCode() == 0) {
						try {
							JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
							mErrorMsg = json.getString("stateMessage") + "(结果码：" + json.getInt("stateCode") + ")";
							Log.e("mErrorMsg", mErrorMsg);
							if(json.getInt("stateCode") == 1) isOK = true;
							else isOK = false;
						} catch (Exception ex) {
							isOK = false;
							ex.printStackTrace();
						}
						} else {
							isOK = false;
						}
				} else 
					isOK = false;
			}
    		else{
    			// Records without attached files are posted directly, with the same structure
    			// override and the same stateCode check as the file branch.
    			OBHttpResponse response = new OBHttpResponse();
        		response.setResponseData(new Bundle());
				OBHttpRequestSender sender = new OBHttpRequestSender(null);
					if("T_Sys_Structure".equalsIgnoreCase(tableName)){
						StructureThing thing = (StructureThing)obj;
						request.setJsonString(getStructrueJSon(thing));
					}
				sender.doPost(request, response, false);
				if (response.getResultCode() == 0) {
					try {
						JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
						mErrorMsg = json.getString("stateMessage") + "(结果码：" + json.getInt("stateCode") + ")";
						if(json.getInt("stateCode") == 1) isOK = true;
						else isOK = false;
					} catch (Exception ex) {
						isOK = false;
						ex.printStackTrace();
					}
				}else 
					isOK = false;
    	}
    			System.out.println("上传数据"+request.getJsonString());
    		// After an accepted upload, a push message is broadcast on "InputService.SENDMSG" with
    		// the message JSON as bytes under "msg". The message type and recipients depend on the
    		// uploaded table.
    		if(isOK) //如果返回真说明成功接收服务端的返回信息
    		{
    			//先把上传成功的数据发送给SendMsg,进行推送
    			Intent mIntent = new Intent(
    					"InputService.SENDMSG");
    			Bundle bundle = new Bundle();
    			
    			try {
    				switch (result.getString("table")) {
    				// Construction-reply push (type 4) goes to the reply's organisation,
    				// sub-organisations included.
    				case "T_Project_MaintainInfo_Reply":
    					ReplyConstructInfo constructInfo=(ReplyConstructInfo)obj;
    					sendmsg = new SendMsg();
    					sendmsg.setDBName("");
    					sendmsg.setSessionID(GlobalData.getInstance()
    							.getSessionID());
    					sendmsg.setAction("2");
    					sendmsg.setDeviceType("0");
    					Toorgan toorgan1 = new Toorgan();
    					toorgan1.setID(constructInfo.getOrganID());
    					toorgan1.setIncludeSubOrgan(1);
    					JSONArray jarr1 = new JSONArray();
    					jarr1.put(toorgan1.toJson());
    					sendmsg.setToOrganID(jarr1);
    					sendmsg.setMessage("您有新的施工动态回复-"+Constants.mDateFormat.format(new Date()));
    					sendmsg.setFromUserID(GlobalData.getInstance()
    							.getUserInfo().getUserID());
    					sendmsg.setMType("4");
    					sendmsg.setMsgId("");
    					buffer = sendmsg.toJson().toString().getBytes();
    					System.out.println("推送的值" + sendmsg.toJson().toString());
    					bundle.putByteArray("msg", buffer);
    					mIntent.putExtras(bundle);
    					service.sendBroadcast(mIntent);
    					break;
    				// Maintenance-info push (type 3) goes to the record's organisation structure.
    				// It shows at most the first 8 characters of the content, so a 10-character
    				// text keeps its first 8.
    				case "T_Project_MaintainInfo":
    					MaintainDynamicInfo mtinfo = (MaintainDynamicInfo) obj;
    					System.out.println("接受单位"+mtinfo.getOrganStruct());
    					sendmsg = new SendMsg();
    					sendmsg.setDBName("");
    					sendmsg.setSessionID(GlobalData.getInstance()
    							.getSessionID());
    					sendmsg.setAction("2");
    					sendmsg.setDeviceType("0");
    					Toorgan toorgan = new Toorgan();
    					toorgan.setID(mtinfo.getOrganStruct());
    					toorgan.setIncludeSubOrgan(1);
    					JSONArray jarr = new JSONArray();
    					jarr.put(toorgan.toJson());
    					sendmsg.setToOrganID(jarr);
    					String mtcontent = mtinfo.getContent();
    					if (mtcontent.length() > 8) {
    						mtcontent = mtcontent.substring(0, 8);
    					}
    					sendmsg.setMessage("您有新的施工动态:" + mtcontent + " "
    							+ Mydata.sendmsg_mDateFormat.format(new Date()));
    					sendmsg.setFromUserID(GlobalData.getInstance().getUserInfo()
    							.getUserID());
    					sendmsg.setMType("3");
    					sendmsg.setMsgId("");
    					buffer = sendmsg.toJson().toString().getBytes();
    					System.out.println("推送的值" + sendmsg.toJson().toString());
    					bundle.putByteArray("msg", buffer);
    					mIntent.putExtras(bundle);
    					service.sendBroadcast(mIntent);
    					break;

    				case "T_Business_TaskManage_Organ":
    					
    					// The master task row with the same TaskID is read from the local database
    					// to get the task content. The shared BasicTable is renamed for this
    					// lookup. If no row matches, masterinfo keeps its defaults.
    					final MyTaskDetailInfo detailInfo =(MyTaskDetailInfo) obj;
    					final TaskInfo masterinfo = new TaskInfo();
    					bt.setTableName("T_Business_TaskManage_Master");
    					try {
    						if (bt.open()) {
    							bt.beginTransaction();
    							Cursor cursor = bt.select("TaskID='" + detailInfo.getTaskID()+"'");
    							if (cursor.moveToNext()) {
    								masterinfo.fromCursor(cursor);
    							}
    							bt.setTransactionSuccessful();
    						}
    					} catch (Exception e) {
    					} finally {
    						bt.endTransaction();
    						bt.close();
    					}
    					System.out.println("接受者姓名"+detailInfo.getUserName()+"----------"+detailInfo.getUserID());
    					sendmsg = new SendMsg();
    					sendmsg.setDBName("");
    					sendmsg.setSessionID(GlobalData.getInstance()
    							.getSessionID());
    					sendmsg.setAction("2");
    					sendmsg.setDeviceType("0");
    					// Task push (type 1) goes to the single assigned user and names the
    					// current user as sender.
    					JSONArray array = new JSONArray();
    					array.put(detailInfo.getUserID().toString());
    					sendmsg.setToUserID(array);

    					String taskcon = masterinfo.getTaskContent();
    					if (taskcon.length() > 8) {
    						taskcon = masterinfo.getTaskContent().substring(0, 8);
    					}
    					
    					sendmsg.setMessage("您有新任务:" + GlobalData.getInstance().getUserInfo().getUserName()+"-"+taskcon + " "
    							+ Mydata.sendmsg_mDateFormat.format(new Date()));
    					sendmsg.setFromUserID(GlobalData.getInstance().getUserInfo()
    							.getUserID());
    					sendmsg.setMType("1");
    					sendmsg.setMsgId("");
    					buffer = sendmsg.toJson().toString().getBytes();
    					System.out.println("推送的值" + sendmsg.toJson().toString());
    					bundle.putByteArray("msg", buffer);
    					mIntent.putExtras(bundle);
    					service.sendBroadcast(mIntent);
    					break;
    				// Task-reply push (type 2) goes to both the reply's target user and its JSR
    				// value. The reply content is cut to 8 characters in the same way.
    				case "T_Project_SJHF":
    					final ReplyInfo info = (ReplyInfo)obj;
    					sendmsg = new SendMsg();
    					sendmsg.setDBName("");
    					sendmsg.setSessionID(GlobalData.getInstance()
    							.getSessionID());
    					sendmsg.setAction("2");
    					sendmsg.setDeviceType("0");
    					String rp_con = info.getContent();
    					if (rp_con.length() > 8) {
    						rp_con = rp_con.substring(0, 8);
    					}
    					sendmsg.setMessage("您有新任务回复:" + info.getUserName()+"-"+rp_con + " "
    							+ Mydata.sendmsg_mDateFormat.format(new Date()));
    					sendmsg.setFromUserID(GlobalData.getInstance().getUserInfo()
    							.getUserID());
    					sendmsg.setMType("2");
    					sendmsg.setMsgId("");
    					JSONArray array1 = new JSONArray();
    					array1.put(info.getToUserID().toString());
    					array1.put(info.getJSR());
    					sendmsg.setToUserID(array1);
    					sendmsg.setFromUserID(GlobalData.getInstance().getUserInfo()
    							.getUserID());
    					System.out.println("推送的值" + sendmsg.toJson().toString());
    					buffer = sendmsg.toJson().toString().getBytes();
    					bundle.putByteArray("msg", buffer);
    					mIntent.putExtras(bundle);
    					service.sendBroadcast(mIntent);
    					break;
    				// Tables not listed here, including an empty table name, send no push message.
    				case "":
    					break;
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    		}
    		}
		return isOK;
	}
	
	/**
	 * Posts each attached file in order and deletes the local file once the server returns
	 * stateCode 1. It returns false at the first failure, so later files are not tried and files
	 * already sent are already deleted. A record without files returns true.
	 */
	private boolean uploadFiles(Service service, UploadableInterface obj){
		boolean isOK = false;
		mErrorMsg = "记录关联文件上传成功！";  //数据通信成功，接收端返回数据结果
		//执行关联文件的上传
		File[] fileList = obj._getUploadFiles();
		if(fileList != null && fileList.length > 0){
		    //逐个上传关联文件
        for (File fss : fileList) {
    	    OBHttpRequest newRequest = new OBHttpRequest();
    	    newRequest.setLoopBack(false);
    	    newRequest.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
    	    newRequest.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
    	    Bundle bs1 = new Bundle();
    	    Log.e("上传文件", fss.getName());
    	    bs1.putString("FileNameToBeUploading", fss.toString());
    		newRequest.setRequestParams(bs1);
			OBHttpResponse response=new OBHttpResponse();
			response.setResponseData(new Bundle());
			new OBHttpRequestSender(null).doUploadFile(newRequest, response, false);
			// For a result code other than 0, the error text comes from ResponseMsg. When that is
			// missing or empty, a message holding the result code is built instead.
			if(response.getResultCode() == 0){
				try {
						JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
						if(json.getInt("stateCode") == 1){
							fss.delete();
							isOK = true;
							img_upload_suc++;
						}
						else{
							mErrorMsg = "记录关联文件上传失败！";
							isOK = false;
						}
					} catch (Exception ex) {
						isOK = false;
						ex.printStackTrace();
					}
			}else{
				isOK = false;
				try {
					mErrorMsg = response.getResponseData().getString("ResponseMsg");
				} catch (Exception ex) {
				}
				
                if(mErrorMsg == null || mErrorMsg.length() <= 0)
                    mErrorMsg = "数据通信失败！(错误码：" + response.getResultCode() + ")";
			}
			Log.d("图片上传结果", mErrorMsg);
			if(!isOK)
				return isOK;
		}
    }
    else
    	return true;
		return isOK;
	}

	/**
	 * Builds the cleanup statement for rows in state 3. Example: table A, key ID, child table B
	 * with key AID gives "delete from A where UploadState=3 and ID not in (select distinct AID
	 * from B)". Any parent still referenced by a child row is kept.
	 */
	protected String getDeleteSQL(String tableName, String mtKeyField, String childTableName, String ctKeyField) {
		Log.e("mUploadStateFieldName", mUploadStateFieldName );
		String sql = "delete from " + tableName + " where " + mUploadStateFieldName + "=3";
		if(childTableName != null && ctKeyField != null){
			sql += " and " + mtKeyField + " not in (select distinct " + ctKeyField + " from " + childTableName + ")";
		}
		return sql;
	}

	/**
	 * Builds a body of the form {"table", "Action", "FieldEngName": [names], "FieldValue":
	 * [[values]]}. Names and values are parallel arrays aligned by index. The structure type is
	 * matched after trimming. An unmatched type yields only empty FieldEngName and FieldValue
	 * [[]]. RecordDate is always the current time.
	 */
	private String getStructrueJSon(StructureThing thing) {
		JSONObject jObject = new JSONObject();
		JSONArray jArrayKey = new JSONArray();
		JSONArray jArray = new JSONArray();
		
		try {
			switch (thing.getStructureType().trim()) {

			case "道路交通标志":
				jObject.put("table", "Original_zxss_dljtbz");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh"); jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"lxfx");jArray.put(3, "");
				jArrayKey.put(4,"wzzh");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"mc");jArray.put(5,thing.getStructureName());
				jArrayKey.put(6,"NumLongitude"); jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"NumLatitude");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				jArrayKey.put(10,"company_id");jArray.put(10, thing.getOrgStrucCode());
				jArrayKey.put(11,"lxdm"); jArray.put(11,"APP_JGW");
				break;
				
			case "桥梁":
				jObject.put("table", "Original_zxql_qlgk");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"lxfx");jArray.put(3, "");
				jArrayKey.put(4,"zxzh");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"qlmc");jArray.put(5, thing.getStructureName());
				jArrayKey.put(6,"NumLongitude");jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"NumLatitude");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				jArrayKey.put(10,"company_id");jArray.put(10, thing.getOrgStrucCode());
				jArrayKey.put(11,"qldm");jArray.put(11, "APP_JGW");
				break;
				
			case "涵洞":
				jObject.put("table", "Original_zxhd_hdgk");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_ID");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxfx");jArray.put(2, "");
				jArrayKey.put(3,"lcz");jArray.put(3, thing.getStake());
				jArrayKey.put(4,"mc");jArray.put(4, thing.getStructureName());
				jArrayKey.put(5,"NumLongitude");jArray.put(5, thing.getNumLongitude());
				jArrayKey.put(6,"NumLatitude");jArray.put(6, thing.getNumLatitude());
				jArrayKey.put(7,"Notes");jArray.put(7, thing.getNote());
				jArrayKey.put(8,"RecordDate");jArray.put(8, Constants.zDateFormat.format(new Date()));
				jArrayKey.put(9,"company_id");jArray.put(9, thing.getOrgStrucCode());
				jArrayKey.put(10,"hddm");jArray.put(10, "APP_JGW");
				break;
				
			case "隧道":
				jObject.put("table", "Original_zxsd_sdgk");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxfx");jArray.put(2, "");
				jArrayKey.put(3,"lczh");jArray.put(3, thing.getStake());
				jArrayKey.put(4,"sdmc");jArray.put(4, thing.getStructureName());
				jArrayKey.put(5,"NumLongitude");jArray.put(5, thing.getNumLongitude());
				jArrayKey.put(6,"NumLatitude");jArray.put(6, thing.getNumLatitude());
				jArrayKey.put(7,"Notes");jArray.put(7, thing.getNote());
				jArrayKey.put(8,"RecordDate");jArray.put(8, Constants.zDateFormat.format(new Date()));
				jArrayKey.put(9,"sddm");jArray.put(9, "APP_JGW");
				break;
				
			case "收费站":
				jObject.put("table", "Original_zxss_sfz");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"lxfx");jArray.put(3, "");
				jArrayKey.put(4,"sfzzh");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"sfzmc");jArray.put(5, thing.getStructureName());
				jArrayKey.put(6,"NumLongitude");jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"NumLatitude");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				jArrayKey.put(10,"company_id");jArray.put(10, thing.getOrgStrucCode());
				jArrayKey.put(11,"lxdm"); jArray.put(11,"APP_JGW");
				break;
			// This case writes no index 10. org.json's put at an index past the end pads the gap,
			// so both arrays hold null at position 10.
			case "服务区":
				jObject.put("table", "Original_zxss_sfz");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_ID");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"WZFX");jArray.put(3, "");
				jArrayKey.put(4,"ZXZH");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"FWQMC");jArray.put(5, thing.getStructureName());
				jArrayKey.put(6,"JD");jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"WD");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				jArrayKey.put(11,"lxdm");jArray.put(11,"APP_JGW");
				break;
			case "桥梁桩基冲刷":
				jObject.put("table", "Original_GSGL_qlzjcs_Master");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"lxfx");jArray.put(3, "");
				jArrayKey.put(4,"dyzxzh");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"qlmc");jArray.put(5, thing.getStructureName());
				jArrayKey.put(6,"jd");jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"wd");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				
				break;

			case"冰雪路段":
				jObject.put("table", "Original_GSGL_bxld_Master");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"lxfx");jArray.put(3, "");
				jArrayKey.put(4,"dyzxzh");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"bxldmc");jArray.put(5, thing.getStructureName());
				jArrayKey.put(6,"jd");jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"wd");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				
				break;
				
			case"长大下坡":
				jObject.put("table", "Original_GSGL_cdxp_Master");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"lxfx");jArray.put(3, "");
				jArrayKey.put(4,"dyzxzh");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"cdxpmc");jArray.put(5, thing.getStructureName());
				jArrayKey.put(6,"jd");jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"wd");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				
				break;
				
			case"重大地质灾害隐患点":
				jObject.put("table", "Original_GSGL_zddzzh_Master");
				jObject.put("Action", thing.getActions());
				jArrayKey.put(0,"xh");jArray.put(0, thing.getStrucID());
				jArrayKey.put(1,"Road_id");jArray.put(1, thing.getRoadID());
				jArrayKey.put(2,"lxmc");jArray.put(2, thing.getRoadCode());
				jArrayKey.put(3,"lxfx");jArray.put(3, "");
				jArrayKey.put(4,"dyzxzh");jArray.put(4, thing.getStake());
				jArrayKey.put(5,"yhdName");jArray.put(5, thing.getStructureName());
				jArrayKey.put(6,"jd");jArray.put(6, thing.getNumLongitude());
				jArrayKey.put(7,"wd");jArray.put(7, thing.getNumLatitude());
				jArrayKey.put(8,"Notes");jArray.put(8, thing.getNote());
				jArrayKey.put(9,"RecordDate");jArray.put(9, Constants.zDateFormat.format(new Date()));
				
				break;
				
			}
			// The values go into a nested array, so FieldValue holds one row whose order matches
			// FieldEngName.
			jObject.put("FieldEngName", jArrayKey);
			JSONArray jArrayValue = new JSONArray();
			jArrayValue.put(jArray);
			jObject.put("FieldValue", jArrayValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject.toString();
	}
}
