/*
 * Uploads pending rows of one local database table to the server and reports the outcome through
 * broadcasts sent from the owning Service. upload hands off to uploads, which repeatedly selects
 * pending rows and sends each one through uploadTableRecord (a JSON POST, after any attached files
 * go through uploadFiles) or uploadLogTableRecord (a PUT to the log endpoints). It then writes the
 * new state back, uploads child rows and deletes finished ones. For the local file queue table it
 * instead sends each queued file with uploadLocalToServerFiles and counts its failures. Accepted
 * records of some tables trigger follow-up requests such as push messages or status updates. The
 * counters uploadindex and dataSize and the text mErrorMsg are shared by the loop, the helpers and
 * the two Handlers.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.baseinterfac.UploadableInterface;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.base.bo.SendMsg;
import com.welberel.highway2.app.base.bo.Toorgan;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_subLevel;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanProjectInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskDetailInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskInfo;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.sendCommonRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one table, its key column and its state column, and keeps per-run
 * counters in fields, so concurrent runs on one instance would share those counters.
 */
public class CommonUploadTask implements UploadTaskInterface
{
	/**
	 * Action of the single broadcast sent when uploads finishes; its extras carry TableName,
	 * UploadResult (-1 nothing processed, 0 batch done, 1 last batch succeeded), UploadErrorMsg
	 * and SuccessUploadCount.
	 */
	public static final String UPLOAD_DATA_RECORD_END = "CommonUploadTask.UPLOAD_DATA_RECORD_END";
	/**
	 * Action of the status broadcasts sent by both Handlers; receivers read the text from
	 * "bewrite", a status code from "state" (1 success, 2 partial failure, 7 in progress) and a
	 * display time in milliseconds from "closedate".
	 */
	public static final String UPLOAD_DATA_RESULT = "UPLOAD_DATA_RESULT";

	private Service mService = null;
	private String mTaskName = null;
	private String mTableName = null;
	private String mMainKeyField = null;
	/**
	 * Column whose value drives the upload cycle: rows at 1 or 2 are selected by uploads, 3 marks
	 * an uploaded row that the delete SQL may remove, and 0 leaves a row out of both.
	 */
	private String mUploadStateFieldName = null;  // 字段名
	/**
	 * Overwritten by every helper as it runs, so the final broadcast carries whichever message was
	 * set last, not a summary of the whole run.
	 */
	private String mErrorMsg = null;
    LoadingDialog loadingdialog=null;
    SendMsg sendmsg=null;
    byte[] buffer=null;
	/**
	 * Count of main records accepted in the current batch; reset to 0 when each batch starts and
	 * read by both Handlers to build the progress and failure texts.
	 */
	private int uploadindex=0;//记录多少条数据上传
	/**
	 * Size of the current batch, taken from the selected list; it is the divisor for the progress
	 * percentage and the base for the failed count.
	 */
	private int dataSize=0;
	/**
	 * Per-record file counters: uploadTableRecord resets both to 0, sets imgnum to the number of
	 * attached files, and uploadFiles adds one to img_upload_suc for each file the server accepts.
	 */
	int img_upload_suc=0;
	int imgnum=0;
	/**
	 * Set to 1 by the summary Handler and to 0 by the progress Handler when it broadcasts the
	 * in-progress state.
	 */
	int isfinish=0;

	/**
	 * Summary Handler, built with the no-argument constructor, so its messages run on the looper
	 * of the thread that created this object. The batch loop triggers it once per batch for tables
	 * other than the chat and log tables.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.setAction(UPLOAD_DATA_RESULT);
			Bundle bundle = new Bundle();
			isfinish = 1;

			// Example: a batch of 10 rows where 7 were accepted gives failed = 3 and the text
			// "失败3条共10条" with state 2; when all 10 are accepted, failed is 0 and state 1 is sent
			// instead.
			int failed=(dataSize-uploadindex);
			if(failed>0){
				bundle.putString("bewrite", "失败"+(dataSize-uploadindex)+"\b条共\b"+dataSize+"条");
				bundle.putInt("state", 2);
				bundle.putLong("closedate", 3000);
				intent.putExtras(bundle);
				mService.sendBroadcast(intent);
			}else{
				bundle.putString("bewrite", "上传成功");
				bundle.putInt("state", 1);
				bundle.putLong("closedate", 3000);
				intent.putExtras(bundle);
				mService.sendBroadcast(intent);
			}
		}
	};
	/**
	 * Progress Handler: what 1 shows a percentage toast computed from arg1, and what 2 broadcasts
	 * the in-progress state 7 with a two-second display time.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.setAction(UPLOAD_DATA_RESULT);
			Bundle bundle = new Bundle();
			if(msg.what==1){
				// Integer arithmetic: with arg1 at 7 and dataSize at 20 the toast reads 35%.
				// Messages with what 1 are only posted from the batch loop when dataSize is above
				// 5, so the divisor is not zero there.
				Toast.makeText(mService.getBaseContext(), "已上传"+msg.arg1*100/dataSize+"%", Toast.LENGTH_LONG).show();
			}else if(msg.what==2){
				isfinish = 0;
				if(isfinish==0){
					bundle.putString("bewrite", "正在上传中...");
					bundle.putInt("state", 7);
					bundle.putLong("closedate", 2000);
					intent.putExtras(bundle);
					mService.sendBroadcast(intent);
				}
			}
		}
	};

	
	/**
	 * Stores the table settings used throughout a run; a null or empty state column name falls
	 * back to "UploadState", which is then used in every select and delete statement.
	 */
	public CommonUploadTask(Service service, String taskName , String tableName , String mainKeyField , String uploadStateFieldName ) 
	{
		this.mService = service;
		this.mTaskName = taskName;
		this.mTableName = tableName;
		this.mMainKeyField = mainKeyField;
		this.mUploadStateFieldName = uploadStateFieldName;
		if ( this.mUploadStateFieldName == null || this.mUploadStateFieldName.length() <= 0 )
		{
			this.mUploadStateFieldName = "UploadState";
		}
		// The dialog is built with the Service as its context and the MyDialog1 style.
		loadingdialog=new LoadingDialog(mService,R.style.MyDialog1);
	}

	@Override
	public String getTaskName() 
	{
		return mTaskName;
	}


	@Override
	public void upload(Service service)
	{
		uploads(service);
	}

	/**
	 * Empty: attached files are sent inside upload, by uploadFiles or uploadLocalToServerFiles.
	 */
	@Override
	public void uploadImg() {
	}

	/**
	 * Two modes chosen by table name. Record tables loop over batches of rows at state 1 or 2
	 * until a query finds none or a batch ends in failure. The file queue table loops over queued
	 * files until none remain or a pass tries none. Both modes end with the UPLOAD_DATA_RECORD_END
	 * broadcast.
	 */
	private void uploads(Service service) 
	{
        Log.i("-----" + mTableName + "-----", mTaskName + "——————开始");

        // Reloaded first so that the upload, file and push URLs read by the helpers reflect the
        // current server settings.
        ServerInfo.loadServerInfo(service);

		List<Object> list = null;

		BasicTable table = null;

		// These defaults survive when no rows are found: success stays -1 and the "nothing to
		// upload" text is broadcast.
		this.mErrorMsg = "未检测到需要上传的记录！";
		int success = -1;
		int successnum=0;
		 if ( !this.mTableName.equals("T_Local_File_Upload"))
		{
			boolean isSuccess = false;
			// The first pass has list null, so it only runs the query at the bottom; each later
			// pass uploads the rows that query returned, then queries again.
			do
			{
				Log.e("检测表名",mTableName);
				if (list!=null&&list.size()>0)
				{
					String keyfild = null;
					String childtablename=null;
					String involkkey=null;
					String involovekey=null;
					boolean isdelete=true;
					try {
						// Key name, delete flag and child table details are read from the first
						// row and its first child only, so every row in the batch is treated as
						// the same type with the same child table.
						keyfild=((UploadableInterface) list.get(0))._getMainKeyFieldName();
						isdelete=((UploadableInterface) list.get(0))._deleteOnAfterUploaded();
						List<Object> childlist= ((UploadableInterface) list.get(0))._getChildObjects(service);//子表对象列表
						if (((UploadableInterface) list.get(0)).hasChildObjects()&& childlist!=null)
						{
							if(childlist.size()>0){
								childtablename= ((UploadableInterface) (childlist.get(0)))._getTableName();
								involkkey= ((UploadableInterface)(childlist.get(0)))._getMainKeyFieldName();
								involovekey=((UploadableInterface)(childlist.get(0)))._getForeignKeyFieldName();
							}
						}
						// Counters restart for each batch, so progress and the failure text
						// describe only the current batch.
						uploadindex=0;
						dataSize=list.size();
						Iterator<Object> it = list.iterator();
						String mLastProgress = null;
						while (it.hasNext())
						{
							UploadableInterface data = (UploadableInterface) it.next();
							Log.e("开始上传",mTableName+"--"+childtablename);
							// The two log tables use a PUT to their own endpoints; every other
							// table goes through the generic JSON POST.
							if(mTableName.equals("T_Log_Main")||mTableName.equals("T_Log_subLevel")){
								isSuccess = uploadLogTableRecord(service , mTableName  , data);
							}else{
								isSuccess = uploadTableRecord(service , mTableName  , data);
							}
							if(isSuccess){
								uploadindex++;
								Log.e("uploadindex",uploadindex+"uploadindex---datasize"+dataSize);
								table = new BasicTable(service , mTableName);

								// State 3 takes the row out of the in(1,2) selection and makes it
								// a candidate for the delete SQL.
								data.setUploadState(3);
								if(data instanceof UserWorkingRecord){
									// 未结束的工作记录保持待上传状态
									if(TextUtils.isEmpty(((UserWorkingRecord)data).getEndDate())){
										data.setUploadState(0);
									}
								}

								// The state change is only saved if the table opens; update errors
								// are printed and the loop goes on with the next row.
								if(table.open())
								{
					 				try 
									{
										boolean isupdate=  table.update(data);
										Log.e("修改记录",data._getTableName()+"--"+data._getMainKeyFieldName()+"--"+isupdate);
									}
									catch (Exception e) 
									{
										e.printStackTrace();
									}
									finally
									{
										table.close();
									}
								}

								//由于进度是实时增加的，得控制进度数值与进度条的刷新频率
								if(dataSize>5){
									String progress =(new DecimalFormat("####0"))
											.format( uploadindex*1.0f/ dataSize*100.0f);
									if(!progress.equals(mLastProgress))
									{
										if(Float.parseFloat(progress)%10 == 0f&&Float.parseFloat(progress)<100){
											Message msg = new Message();
											msg.arg1=uploadindex;
											msg.what=1;//文件下载中
											handler1.sendMessage(msg);
											Log.e("progress",progress + "%");
										}
										mLastProgress = progress;
									}
								}
							}
							else
							{
								// A rejected row is set to 0, which the in(1,2) query no longer
								// selects, so it is not retried in this run.
								table = new BasicTable(service , mTableName);
								data.setUploadState(0);
								if(table.open())
								{
									try
									{
										table.update(data);
									}
									finally
									{
										table.close();
									}
								}
							}
							//========================主表上传完毕，准备上传子表资料======================================
							if(!data.hasChildObjects() || !isSuccess)
							{
								successnum++;
								continue;
							}
							// Children are fetched again for each row. An empty list makes get(0)
							// below throw, and the outer catch then ends processing of the whole
							// batch.
							List<Object> child_list = data._getChildObjects(service);//子表对象列表
							if(child_list==null)
							{
								successnum++;
								continue;
							}
							childtablename= ((UploadableInterface) (child_list.get(0)))._getTableName();
							System.out.println("childTableName"+childtablename);
							for(Iterator<Object>childit=child_list.iterator();childit.hasNext();){

								UploadableInterface childitem=((UploadableInterface) childit.next());
								// For log children the item is cast to T_Log_subLevel only to log
								// the server id that uploadLogTableRecord stored for the parent
								// log.
								if(childtablename.equals("T_Log_Main")||childtablename.equals("T_Log_subLevel")){
									isSuccess = uploadLogTableRecord(service,childitem._getTableName(),childitem);
									Log.e("ServerReturnID",((T_Log_subLevel)childitem).getServerReturnID());
								}else{
									isSuccess = uploadTableRecord(service,childitem._getTableName(),childitem);
								}
								// The first child that fails puts the parent back to 0 and skips
								// the remaining children. Children already uploaded keep state 3.
								if(!isSuccess)
								{
									table =new BasicTable(service , mTableName);
									data.setUploadState(0);
									if(table.open())
									{
										try
										{
											table.update(data);
										}
										finally
										{
											table.close();
										}
									}
									break;
								}
								else
								{
									// Each accepted child is marked 3 in its own table, so the
									// child delete statement can remove it.
									table=new BasicTable(service,childitem._getTableName());
									childitem.setUploadState(3);
									if(table.open())
									{
										try
										{
											table.update(childitem);
										}
										finally
										{
											table.close();
										}
									}
									Log.e("子表记录上传成功","UploadState"+childitem.getUploadState());
								}
							}
			 			}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// Chat and log tables only print their counts; every other table gets the
					// summary broadcast through the summary Handler.
					if(mTableName.equals("Tulian_Chart_msg")||mTableName.equals("T_Log_Main")||mTableName.equals("T_Log_subLevel")){
						System.out.println("共"+dataSize+"条成功"+uploadindex);
					}else{
						handler.sendEmptyMessage(0);
					}
					Log.e("准备删除记录",isdelete+"--"+isSuccess);
					// Deletion depends on the row type's flag and on isSuccess, which by now holds
					// the outcome of the last row or child handled in the batch.
					if(isdelete&&isSuccess){  //判断是否需要删除数据
						Log.e("删除记录","删除记录");
						table = new BasicTable(service , null );
						if (table.open())
						{
							try
							{
								// Both deletes run in one transaction. If either excuteSQL throws,
								// the empty catch skips setTransactionSuccessful before
								// endTransaction.
								table.beginTransaction();
								if(childtablename!=null){
									table.setTableName(childtablename);
									// Children are deleted first, passing null for the second
									// table so that only the state condition applies, for example
									// "delete from T_Child where UploadState=3".
									table.excuteSQL(getDeleteSQL(childtablename, involkkey, null, null));
								}
								Log.e("主表名",mTableName+"---"+keyfild+"---"+childtablename+"-----"+getDeleteSQL(mTableName, keyfild, childtablename,involovekey));
								table.setTableName(mTableName);
								// The main delete keeps parents that are still referenced by a
								// remaining child, for example "delete from T_Main where
								// UploadState=3 and ID not in (select distinct MainID from
								// T_Child)".
								table.excuteSQL(getDeleteSQL(mTableName, keyfild, childtablename,involovekey));
								table.setTransactionSuccessful();
							}
							catch (Exception e)
							{
							}
							finally
							{
								table.endTransaction();
								table.close();
							}
						}
					}
					// Cleared so that a failed query below leaves an empty list and ends the
					// do-while instead of uploading the same batch again.
					list.clear();
					success = 0;
					if(!isSuccess)
					{
						// A batch whose last outcome was a failure stops the run even if more
						// pending rows exist.
						break;
					}
				}
				//寻找要上传的主表记录，添加到 list
				table = new BasicTable(service , mTableName);
				if(table.open())
				{
					try
					{
						// Rows at 1 or 2 are selected and converted to objects of the class that
						// DBCommon maps to the lower-cased table name. If the query throws, list
						// keeps its previous value: null on the first pass, empty after a batch.
						list = table.toObjectList( table.select(mUploadStateFieldName + " in(1,2)", null, null, null,false), DBCommon.TableName_ObjectClass_Mapping.get(mTableName.toLowerCase()));//查询执行

						Log.i("-----" + mTableName + "-----", mTaskName + "——————" + mUploadStateFieldName + "——————record count:" + (list == null ? "0"  : list.size()));
						Log.i("FSLog", mTaskName + (list == null ? "0"  : list.size()) + mTableName +"——————结束");
					}catch(Exception e)
					{
						System.out.println("表名"+mTableName);
						Log.i("-----" + mTableName + "-----", mTaskName + "———" + mUploadStateFieldName + "———error:" + e.toString());
					}finally
					{
						table.close();
					}
				}
            } while (list != null && list.size() > 0);//上传循环，在此结束
            // 1 only when at least one batch ran and the last outcome of the last batch was a
            // success; a batch that ended in failure leaves 0.
            if ( success == 0 && isSuccess )
            {
                success = 1;
            }
            if (success == 1)
            {
                this.mErrorMsg = "数据记录上传成功！";
            }
        }
        else//如果表名为T_Local_File_Upload
        {
            while (true) //上传文件循环，直到没有待上传的文件记录
            {
                // True on the first pass, so the loop does not stop before the first query.
                // Afterwards it turns true only when a file is actually tried, so a pass in which
                // every row is over the retry limit ends the loop.
                boolean attempted = list == null;
                if (list!=null&&list.size()>0){
                    try {
                        Iterator<Object> it = list.iterator();
                        while (it.hasNext())
                        {
                            UploadableInterface data = (UploadableInterface) it.next();
                            FileUploadTable fileuplod= (FileUploadTable)data;
                            Log.e("根据数据id上传附件",fileuplod.getMsgid()+"--"+fileuplod.getFilePath());

                            // Files with a fail count from 0 to 3 are tried, so each file gets at
                            // most four attempts across passes. Example: a count of 3 that fails
                            // becomes 4, and the file is skipped from then on but stays queued.
                            if(fileuplod.getFallCount()<=3) { //失败次数超过三次的不再上传
                                attempted = true;
                                boolean isSuccess = uploadLocalToServerFiles(mService, data);
                                Log.e("根据数据id上传附件结果",isSuccess+"-");
                                table = new BasicTable(service, fileuplod._getTableName());
                                boolean isdelete = false;
                                if (isSuccess) {
                                    // An accepted file is marked 3 and its queue row is then
                                    // deleted by ID. A failed one is marked 2 and its count grows,
                                    // so the next pass's query picks it up again.
                                    fileuplod.setState(3);
                                    isdelete = true;
                                } else {
                                    fileuplod.setState(2);
                                    fileuplod.setFallCount(fileuplod.getFallCount() + 1);
                                }
                                if (table.open())
                                    try {
                                        Log.e("updatefileUploadTable", fileuplod.getID());
                                        // The state is written before the delete; if the table
                                        // does not open, neither change is saved.
                                        table.update(fileuplod);
                                        if (isdelete) {
                                            Log.e("deletefileUploadTable", fileuplod.getID());
                                            table.delete("ID='" + fileuplod.getID() + "'");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        table.close();
                                    }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The file query takes states 0, 1 and 2, so a failed file at state 2 is selected
                // again. This loop ends when the query returns no rows or no row was tried in a pass.
                table = new BasicTable(service , mTableName);
                if (table.open ())
                {
                    try
                    {
                        //上传状态0,1,2
                        list = table.toObjectList( table.select ( "State in(0,1,2)" , null , null , null , false) , DBCommon.TableName_ObjectClass_Mapping. get ( mTableName.toLowerCase() ) );
                        Log.i("-----" + mTableName + "-----", mTaskName + mUploadStateFieldName + "——————record count:" + list.size());
                        Log.i("FSLog", mTaskName + list.size() + mTableName +"——————结束");
					}
                    catch(Exception e)
                    {
                        System.out.println("表名"+mTableName);
                        Log.i("-----" + mTableName + "-----", mTaskName + "———" + mUploadStateFieldName + "———error:" + e.toString());
                    }
                    finally
                    {
                        table.close();
                    }
                }
                if( list == null || list.size() <= 0 || !attempted )
                {
                    break;
                }
            }//数据执行完毕
        }



        // Sent for both modes. In file mode success stays -1, successnum stays 0 and the message
        // is whichever text uploadLocalToServerFiles set last.
        Intent intent = new Intent();
		intent.setAction(UPLOAD_DATA_RECORD_END);
		Bundle bundle = new Bundle();
		bundle.putString("TableName", this.mTableName);
		bundle.putInt("UploadResult" , success);
		bundle.putString("UploadErrorMsg", this.mErrorMsg);
		bundle.putInt("SuccessUploadCount", successnum);
		intent.putExtras(bundle);
		mService.sendBroadcast(intent);

		Log.i(this.mErrorMsg + "-----" + this.mTableName + "-----", mTaskName + "——————结束");
	}



	/**
	 * Sends one record and returns true only when the server answers with stateCode 1. Only
	 * records at state 1 are handled; one selected at state 2 returns false at once, and uploads
	 * then sets it to 0. Records with files are set to 2 and saved, then their files go first and
	 * the JSON is posted only if every file succeeds. An accepted record may trigger
	 * table-specific follow-up requests.
	 */
	private boolean uploadTableRecord(Service service , String tableName , UploadableInterface obj) 
	{
		boolean isSuccess = false;
		Log.i("-----" + tableName + "-----", mTaskName + ":start upload in");
		BasicTable table = new BasicTable(service , tableName );
		if ( obj != null )
		{
			this.mErrorMsg = "操作成功！(结果码:0)";

			imgnum=0;
			img_upload_suc=0;
			if ( obj.getUploadState() == 1 )
			{
				File[] fileOfImage = obj._getUploadFiles();
				if ( fileOfImage != null && fileOfImage.length > 0 )
				{
					// State 2 is saved before any network call and selects the files-first path
					// below. A record that has no files stays at 1.
					obj.setUploadState(2);
                    imgnum = fileOfImage.length;
				}
				if(table.open())
				{
					try {
						table.update(obj);
					} catch (Exception e) {
					}finally
					{
						table.close();
					}
				}
				Log.i("-----start upload" ,""+  obj.getUploadState());

				JSONObject jsonObject = null;

				// Objects that serialize themselves supply their own JSON; the rest go through
				// Converter with the table name, the object's upload mode and the key field given
				// to the constructor.
				if(  obj instanceof IJsonAble )
				{
					IJsonAble aObjectReadyForUpload = (IJsonAble)obj;
					try {
						jsonObject = aObjectReadyForUpload.toJson();
					} catch (JSONException e) {
						e.printStackTrace();
					}												
				}
				else
				{	
					jsonObject = Converter.toCommJSONObject( tableName , obj._getUploadMode() ,this.mMainKeyField , obj);
				}

				OBHttpRequest httpRequest = new OBHttpRequest();
				httpRequest.setLoopBack( false );
				httpRequest.setMethodType( OBHttpRequest.HttpMethod.POST );
				httpRequest.setServerURL( ServerInfo.SERVER_UPLOAD_DATA_SAP );
				httpRequest.setJsonString( jsonObject.toString() );
                Log.i(this.getClass().getName().toString(), "----" + jsonObject.toString() + "-----" + ServerInfo.SERVER_UPLOAD_DATA_SAP);
				if (obj.getUploadState() == 2) { //有关联文件，先上传文件
					OBHttpResponse httpReponse = new OBHttpResponse();
					httpReponse.setResponseData(new Bundle());
					OBHttpRequestSender httpsender=new OBHttpRequestSender(null);

					// Files are uploaded before the record so that the record is only posted when
					// all of its files were accepted; a failed file makes the record fail without
					// any POST.
					boolean result = uploadFiles(service, obj);
					Log.e("上传结果",result+"");

					if(result){
						Log.e("修改记录","修改记录");
						// Structure records replace the generic body with the per-type layout
						// built by getStructrueJSon.
						if( "T_Sys_Structure".equalsIgnoreCase(tableName) ){
							httpRequest.setJsonString( getStructrueJSon( (StructureThing)obj ) );
						}
						httpsender.doPost(httpRequest, httpReponse, false);
						// Result code 0 means the request itself went through; acceptance is then
						// read from stateCode in the JSON text stored under "ResponseMsg" in the
						// response bundle.
						if( httpReponse.getResultCode() == 0 )
						{
							try
							{
								JSONObject resultJson =  new JSONObject(httpReponse.getResponseData().getString("ResponseMsg"));
								// Example text: stateMessage "ok" with stateCode 1 gives
								// "ok(结果码：1)", which the final broadcast shows when no later step
								// overwrites it.
								this.mErrorMsg = resultJson.getString("stateMessage") + "(结果码：" + resultJson.getInt("stateCode") + ")";
								Log.e("mErrorMsg",this.mErrorMsg);
								Log.i("FSLog", mErrorMsg);
								if(resultJson.getInt("stateCode")==1){
									isSuccess=true;
									if("T_Project_BHDJ".equals(tableName)){
										//执行修改快巡表中的状态
										DiseaseInfo info= (DiseaseInfo) obj;
										// A null reporter passes this check, and updateKXState
										// then returns without sending.
										if( !"".equalsIgnoreCase( info.getReportedpeople() ) ){
											updateKXState(info.getReportedpeople());
										}
									}
									else if ("T_Project_MaintainInfo_Reply".equals(tableName)) {
										ReplyConstructInfo info= (ReplyConstructInfo) obj;
										String status="施工中";
										String state="未完成";
										String ccState="0";
										String jczt="";
										String jcsj="";
										String wcsj="";
										boolean update=true;
										// Maps the reply type to the maintenance record's new
										// values. Example: "提交撤场申请" gives status 已完工, state 已完成,
										// CCState "2" and the current time as completion time.
										// Types not listed set update to false, so no request is
										// sent unless the entry-without-review rule below sets it
										// back. A null reply type throws here and the catch marks
										// the record as failed.
										switch (info.getHftype()){
											case "上报信息":
												status="计划中";
												jczt="0";
												break;
											case "开始施工":
												status="施工中";
												jczt="1";
												jcsj=Constants.zDateFormat.format(new Date());
												break;
											case "进场确认":
											case "不同意进场":
												status="计划中";
												break;
											case "施工中":
												break;
											case "提交撤场申请":
												status="已完工";
												state="已完成";
												ccState="2";
												wcsj=Constants.zDateFormat.format(new Date());
												break;
											case "撤场确认":
											case "撤场":
												status="已完工";
												state="已完成";
												ccState="2";
												break;
											case "不同意撤场":
												ccState="3";
												break;
											default:
												update=false;
												break;
										}

										//修改进场确认
										String ifqr="";
										// "进场无需审核" adds ifqr "1" and forces the update even for a
										// reply type the switch did not list.
										if(info.getState()!=null&&info.getState().equalsIgnoreCase("进场无需审核")){
											ifqr="1";
											update=true;
										}

										//修改小修保养表
										if (update) {
											updateMaintianState(info.getFID(), status,state,ccState,ifqr,jczt,jcsj,wcsj,info);
										}
									}
								}
								else
								{
									isSuccess = false;
								}
							}
							catch (Exception e) {
								e.printStackTrace();
								isSuccess = false;
							}
						}else
						{
							isSuccess = false;
						}

					}else{
						isSuccess = false;
					}
				}
				else
				{
					// Same flow as the files-first path without the file step: post, check
					// stateCode 1, then run the table-specific status updates.
					OBHttpResponse httpReponse = new OBHttpResponse();
					httpReponse.setResponseData(new Bundle());
					OBHttpRequestSender httpsender=new OBHttpRequestSender(null);
					if( "T_Sys_Structure".equalsIgnoreCase(tableName) )
					{
						httpRequest.setJsonString( this.getStructrueJSon((StructureThing) obj) );
					}
					httpsender.doPost(httpRequest, httpReponse, false);
					if ( httpReponse.getResultCode() == 0 )
					{
						try			//如果上传成功执行的代码
						{
							JSONObject resultJson =  new JSONObject(httpReponse.getResponseData().getString("ResponseMsg"));
							this.mErrorMsg = resultJson.getString("stateMessage") + "(结果码：" + resultJson.getInt("stateCode") + ")";

							if (resultJson.getInt("stateCode")==1) {
								isSuccess = true;

								if( "T_Project_BHDJ".equalsIgnoreCase(tableName) )
								{
									if( !"".equals( ((DiseaseInfo)obj).getReportedpeople() )   )
									{
										updateKXState( ((DiseaseInfo)obj).getReportedpeople()  );
									}
								}
								else if("T_Project_MaintainInfo_Reply".equals(tableName)){
									ReplyConstructInfo info=(ReplyConstructInfo)obj;
									String status="施工中";
									String state="未完成";
									String ccState="0";
									String jczt="";
									String jcsj="";
									String wcsj="";
									boolean update=true;
									switch (info.getHftype()){
										case "上报信息":
											status="计划中";
											jczt="0";
											break;
										case "开始施工":
											status="施工中";
											jczt="1";
											jcsj=Constants.zDateFormat.format(new Date());
											break;
										case "进场确认":
										case "不同意进场":
											status="计划中";
											break;
										case "施工中":
											break;
										case "提交撤场申请":
											status="已完工";
											state="已完成";
											ccState="2";
											wcsj=Constants.zDateFormat.format(new Date());
											break;
										case "撤场确认":
										case "撤场":
											status="已完工";
											state="已完成";
											ccState="2";
											break;
										case "不同意撤场":
											ccState="3";
											break;
										default:
											update=false;
											break;
									}
									//修改进场确认
									String ifqr="";
									if(info.getState()!=null&&info.getState().equalsIgnoreCase("进场无需审核")){
										ifqr="1";
										update=true;
									}
									if (update) {
										updateMaintianState(info.getFID(), status,state,ccState,ifqr,jczt,jcsj,wcsj,info);
									}
								}
							}
							else
							{
								isSuccess = false;
							}
						}
						catch (Exception e) {
							e.printStackTrace();
							isSuccess = false;
						}
					}else
					{
						isSuccess = false;
					}
				}
				System.out.println("上传数据"+httpRequest.getJsonString());
				// Follow-ups are chosen by the "table" value of the JSON built from the object,
				// not by the structure body. If that key is absent, getString throws, the catch
				// prints it and the method still returns true.
				if (isSuccess) {
					Intent intents = new Intent();
					Bundle bundle = new Bundle();
					try {
						switch ( jsonObject.getString("table") )
						{
						// A task reply notifies the target user and the JSR user. The reply text
						// is cut to 8 characters, the message goes out as an MQTT_send_MSG
						// broadcast and is also posted to the push endpoint. Example: a target id
						// "{AB-CD}" becomes the topic "ABCD"; when the stripped id is empty,
						// nothing is sent.
						case "T_Project_SJHF":
							ReplyInfo replyInfo=(ReplyInfo)obj;
							String name=replyInfo.getContent();
							if(name.length()>8){
								name=name.substring(0,8);
							}

		                    Log.e("上传",replyInfo.getContent()+"aaaaaaaa");

		                    JSONArray touserid =new JSONArray();
							touserid.put(replyInfo.getToUserID().toString());
							touserid.put(replyInfo.getJSR());
							jsonObject = new JSONObject();
							jsonObject.put("DBName", "");
							jsonObject.put("SessionID",  GlobalData.getInstance().getSessionID());
							jsonObject.put("Action", "2");
							jsonObject.put("DeviceType", "0");
							jsonObject.put("ToUserID", touserid);
							jsonObject.put("FromUserID",  GlobalData.getInstance().getUserInfo().getUserID());
							jsonObject.put("Message", "任务回复:" + replyInfo.getUserName() + "-" + name+" "+Mydata.sendmsg_mDateFormat.format(new Date()));
							jsonObject.put("MType", "2");
							jsonObject.put("MsgId", replyInfo.getID());
							jsonObject.put("MsgId", replyInfo.getID());
							String userid=replyInfo.getToUserID().toString();
							if(userid.indexOf("-")>-1){
								userid=userid.replace("-","");
							}
							if(userid.indexOf("{")>-1){
								userid=userid.replace("{","");
							}
							if(userid.indexOf("}")>-1){
								userid=userid.replace("}","");
							}
							if(userid.length()>0){
								intents.setAction("MQTT_send_MSG");
								bundle.putString("msg",jsonObject.toString());
								bundle.putString("topic",userid);
								intents.putExtras(bundle);
								mService.sendBroadcast(intents);
								putkaoqinRequest(jsonObject);

							}
							break;
						case "T_Business_TaskManage_Organ":
							MyTaskDetailInfo userinfo=(MyTaskDetailInfo)obj;
							TaskInfo taskInfo=new TaskInfo();
							// The task's master row is read to get its content for the message. If
							// no row matches, taskInfo keeps its default values.
							table.setTableName("T_Business_TaskManage_Master");
							try {
								if(table.open()){
									table.beginTransaction();
									// TaskID is placed directly into the filter string.
									Cursor c=table.select("TaskID='"+userinfo.getTaskID()+"'");
									if(c.moveToNext()){
										taskInfo.fromCursor(c);
									}
								table.setTransactionSuccessful();
								}
							} catch (Exception e) {
							}finally{
								table.endTransaction();
								table.close();
							}
							System.out.println("接受者姓名"+userinfo.getUserName()+"----------"+userinfo.getUserID());
							JSONArray useridarray = new JSONArray();
							useridarray.put(userinfo.getUserID().toString());
							String content=taskInfo.getTaskContent();
							if(content.length()>8){
								content=taskInfo.getTaskContent();
							}
							jsonObject = new JSONObject();
							jsonObject.put("DBName", "");
							jsonObject.put("SessionID",  GlobalData.getInstance().getSessionID());
							jsonObject.put("Action", "2");
							jsonObject.put("DeviceType", 0);
							jsonObject.put("ToUserID", useridarray);
							jsonObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());
							jsonObject.put("Message", "新任务:" + content+" "+Mydata.sendmsg_mDateFormat.format(new Date()));
							jsonObject.put("MType", "1");
							jsonObject.put("MsgId", userinfo.getTaskID());
							// Same brace and dash stripping as for replies, but here the message
							// is sent even when the stripped id is empty.
							String userids=userinfo.getUserID().toString();
							if(userids.indexOf("-")>-1){
								userids=userids.replace("-","");
							}
							if(userids.indexOf("{")>-1){
								userids=userids.replace("{","");
							}
							if(userids.indexOf("}")>-1){
								userids=userids.replace("}","");
							}

							intents.setAction("MQTT_send_MSG");
							bundle.putString("msg",jsonObject.toString());
							bundle.putString("topic",userids);
							intents.putExtras(bundle);
							mService.sendBroadcast(intents);

							putkaoqinRequest(jsonObject);
							break;
						case "T_Project_MaintainInfo_Reply":
		                    ReplyConstructInfo replyConstructInfo=(ReplyConstructInfo)obj;
							int pushstate = 0;
							// Only two reply types trigger a push through sendCommonRequest:
							// "上报信息" with state 302 and "提交撤场申请" with state 305. Any other type
							// leaves pushstate 0 and sends nothing.
							switch (replyConstructInfo.getHftype()) {
								case "上报信息":
									pushstate = 302;
									break;
								case "提交撤场申请":
									pushstate = 305;
									break;
							}
							if (pushstate > 0) {
								MaintainDynamicInfo maintainDynamicInfo = new MaintainDynamicInfo();
								maintainDynamicInfo.setID(replyConstructInfo.getFID());
								sendCommonRequest.getInstance().sendPushMaintianRequest(maintainDynamicInfo, pushstate);
							}
							break;
						case "T_Project_BHDJ":
							// A new disease record is announced to its own organisation only
							// (IncludeSubOrgan 0), with MType "8", and the organisation code is
							// the MQTT topic.
							DiseaseInfo diseaseInfo=(DiseaseInfo)obj;
							Toorgan torgan=new Toorgan();
							torgan.setID(diseaseInfo.getOrgStrucCode());
							torgan.setIncludeSubOrgan(0);
							JSONArray orgjson =new JSONArray();
							orgjson.put(torgan.toJson());
							jsonObject = new JSONObject();
							jsonObject.put("DBName", "");
							jsonObject.put("SessionID",  GlobalData.getInstance().getSessionID());
							jsonObject.put("Action", "2");
							jsonObject.put("DeviceType", "0");
							jsonObject.put("ToOrganID", orgjson);
							jsonObject.put("FromUserID",  GlobalData.getInstance().getUserInfo().getUserID());
							jsonObject.put("Message", "新病害:" + diseaseInfo.getLXName()+":"+diseaseInfo.getBHName());
							jsonObject.put("MType", "8");
							jsonObject.put("MsgId", diseaseInfo.getBHDJID());

							intents.setAction("MQTT_send_MSG");
							bundle.putString("msg",jsonObject.toString());
							bundle.putString("topic", diseaseInfo.getOrgStrucCode());
							intents.putExtras(bundle);
							mService.sendBroadcast(intents);

							putkaoqinRequest(jsonObject);
							break;
						case "T_Bussiness_GPDB_Master":
								// A supervision record is announced to its organisation including
								// sub-organisations (IncludeSubOrgan 1). The notes are cut to 8
								// characters, and the topic is the current user's organisation
								// code rather than the record's.
								DubanProjectInfo dubanProjectInfo =(DubanProjectInfo) obj;
								Toorgan dubanTorgan=new Toorgan();
								dubanTorgan.setID(dubanProjectInfo.getOrganID());
								dubanTorgan.setIncludeSubOrgan(1);
								JSONArray dubanorgjson =new JSONArray();
								dubanorgjson.put(dubanTorgan.toJson());
								jsonObject = new JSONObject();
								jsonObject.put("DBName", "");
								jsonObject.put("SessionID",  GlobalData.getInstance().getSessionID());
								jsonObject.put("Action", "2");
								jsonObject.put("DeviceType", 0);
								jsonObject.put("ToOrganID", dubanorgjson);
								jsonObject.put("FromUserID",  GlobalData.getInstance().getUserInfo().getUserID());
								String Notes = dubanProjectInfo.getNotes();
								if (Notes.length() > 8) {
									Notes = Notes.substring(0, 8);
								}
								jsonObject.put("Message", "新督办:" + GlobalData.getInstance().getUserInfo().getUserName() + "-" + Notes + " " + Mydata.sendmsg_mDateFormat.format(new Date()));
								jsonObject.put("MType", "8");
								jsonObject.put("MsgId", dubanProjectInfo.getMasterID());

								intents.setAction("MQTT_send_MSG");
								bundle.putString("msg",jsonObject.toString());
								bundle.putString("topic",GlobalData.getInstance().getUserInfo().getOrganStrucCode());
								intents.putExtras(bundle);
								mService.sendBroadcast(intents);
								putkaoqinRequest(jsonObject);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return isSuccess;
	}

	/**
	 * PUTs one main or sub log record to its endpoint with the trimmed, URL-encoded user id
	 * appended. It returns true when the first element of "ret" has code "1". For a main log the
	 * returned logcode is written into every child row first; uploads fetches those children only
	 * after this returns. Only JSONException is caught here, so other exceptions reach the batch
	 * loop's catch.
	 */
	private boolean uploadLogTableRecord(Service service , String tableName , UploadableInterface obj)
	{
		boolean isSuccess = false;

		Log.i("-----" + tableName + "-----", mTaskName + ":start upload in");
		BasicTable table = new BasicTable(service , tableName );
		if (obj== null)//如果在遍历数据的时候碰到拿到位空的
		{
			System.out.println("obj == nullfalse");
			return false;
		}
			this.mErrorMsg = "操作成功！(结果码:0)";

				imgnum=0;
				img_upload_suc=0;

				// Only records at state 1 are sent; any other state returns false without a
				// request.
				if ( obj.getUploadState() == 1 )
				{
						try {
							String serverInfo="";
							String resultString="";

							if(  obj instanceof T_Log_Main )
							{
								T_Log_Main uploadlogmain=(T_Log_Main)obj;
								resultString=uploadlogmain.tohttpjson().toString();
								serverInfo=ServerInfo.get_zhu_rizhi+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
							} else if (obj instanceof T_Log_subLevel)
							{
								resultString=((T_Log_subLevel) obj).tohttpjson().toString();
								serverInfo=ServerInfo.get_zi_rizhi+GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID().trim());
							}

							OBHttpResponse httpReponse = new OBHttpResponse();
							httpReponse.setResponseData(new Bundle());
							OBHttpRequestSender httpsender=new OBHttpRequestSender(null);
							OBHttpRequest httpRequest = new OBHttpRequest();
							httpRequest.setLoopBack( false );
							httpRequest.setMethodType( OBHttpRequest.HttpMethod.PUT );
							httpRequest.setServerURL( serverInfo);
							httpRequest.setJsonString(resultString );
							httpsender.doPut(httpRequest, httpReponse,false);
							System.out.println("serverInfo"+serverInfo+"resultString"+resultString+"response.getResultCode() "+httpReponse.getResultCode());

							if(httpReponse.getResultCode() == 0)
							{
								JSONObject resultJson =  new JSONObject(httpReponse.getResponseData().getString("ResponseMsg"));
								JSONArray ret=resultJson.getJSONArray("ret");

								if(ret.length()>0){
									JSONObject firstResult=ret.getJSONObject(0);
									if(firstResult.getString("code").equals("1")){
										System.out.println("日志上传成功"+obj._getMainKeyFieldValue());
										if(obj instanceof T_Log_Main){
											T_Log_Main uploadlogmain=(T_Log_Main)obj;
											String logcode=firstResult.getString("logcode");
											List<Object> logsublist=uploadlogmain._getChildObjects(service);
											// The table object is switched to the child table,
											// then opened and closed again around each child's
											// update.
											table.setTableName("T_Log_subLevel");
											if(logsublist!=null){
												Log.e(getClass().getSimpleName(),"子日志条数"+logsublist.size());

												//子日志记录服务器返回的主日志编号
												for(T_Log_subLevel children:(List<T_Log_subLevel>)(List<?>)logsublist){
													children.setServerReturnID(logcode);
													if(table.open())
														try {
															table.update(children);
														}finally{
															table.close();
														}
												}
											}
										}else{
											System.out.println("子日志上传成功");
										}
										isSuccess=true;
									}
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
			}

		return isSuccess;
	}

	//日志结束时间修改方法
	private boolean updateLogEndRecord(Service service , String tableName , UploadableInterface obj)
	{
		boolean isSuccess = false;
		new BasicTable(service , tableName );
		if(obj != null)
		{
			this.mErrorMsg = "操作成功！(结果码:0)";

				try {
					String serverInfo="";
					String resultString="";
					if(  obj instanceof T_Log_Main )
					{
						T_Log_Main uploadlogmain=(T_Log_Main)obj;
						JSONObject closeInfo=new JSONObject();
						closeInfo.put("time",uploadlogmain.getEndDate());
						closeInfo.put("bookcode",uploadlogmain.getId());
						JSONArray array=new JSONArray();
						array.put(closeInfo);
						JSONObject closeJson=new JSONObject();
						closeJson.put("businessclose",array);
						resultString=closeJson.toString();
						serverInfo=ServerInfo.get_close_rizhi;
					}

					OBHttpResponse httpReponse = new OBHttpResponse();
					httpReponse.setResponseData(new Bundle());
					OBHttpRequestSender httpsender=new OBHttpRequestSender(null);
					OBHttpRequest httpRequest = new OBHttpRequest();
					httpRequest.setLoopBack( false );
					httpRequest.setMethodType( OBHttpRequest.HttpMethod.POST );
					httpRequest.setServerURL( serverInfo);
					httpRequest.setJsonString(resultString );
					httpsender.doPost(httpRequest, httpReponse,false);

					if(httpReponse.getResultCode() == 0)
					{
						JSONObject resultJson =  new JSONObject(httpReponse.getResponseData().getString("ResponseMsg"));
						JSONArray ret=resultJson.getJSONArray("ret");

						if(ret.length()>0){
							JSONObject firstResult=ret.getJSONObject(0);
							if(firstResult.getString("code").equals("1")){
								isSuccess=true;
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				return isSuccess;
		}

		return isSuccess;
	}

	/**
	 * Sets ifdispose to 1 on the T_TL_KX row whose ID equals the given value. The JSON
	 * {"table","Action":1,"FieldEngName":["ID","ifdispose"],"FieldValue":[[filter,1]]} is
	 * Base64-encoded and queued through ApiClient with this object as tag; both listeners are
	 * empty, so the outcome is ignored.
	 */
	private void updateKXState(String filter) {
		if( filter == null )
		{
			return ;
		}
		Log.e("修改快巡","修改快巡");
		HashMap<String, Object> content=new HashMap<>();
		content.put("table", "T_TL_KX");
		content.put("Action",1);
		String[] KEY={"ID","ifdispose" };
		content.put("FieldEngName",KEY );
		// FieldValue is an array of rows; here a single row whose values line up with the two
		// field names.
		Object[] value=new Object[]{filter,1};
		Object[] VALUE={value};
		content.put("FieldValue", VALUE);
		String uuu=JsonUtils.toJson(content);
		uuu=JsonUtils.toBase64(uuu);

		CustomStringRequest request5 = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, uuu,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {}
		});
		ApiClient.getInstance().addRequest(this, request5);
	}

	/**
	 * Updates a maintenance record through the generic upload endpoint. The names array and the
	 * values array are parallel. The five base columns are always sent, and FinishDate takes the
	 * reply's record date. Each optional column is appended only when its value is not empty, at
	 * the same index in both arrays. Example: jczt "1" and jcsj set, ifqr and wcsj empty gives
	 * names ID, status, State, FinishDate, CCState, JCZT, JCSJ with seven matching values.
	 */
	private void updateMaintianState(String MID,String staute,String state,String ccState,String ifqr,String jczt,String jcsj,String wcsj,ReplyConstructInfo info) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("table", MaintainDynamicInfo.TABLE_NAME);
		object.put("Action", 1);
		JSONArray array = new JSONArray();
		array.put(0, "ID");
		array.put(1, "status");
		array.put(2, "State");
		array.put(3,"FinishDate");
		array.put(4,"CCState");
		JSONArray array1 = new JSONArray();
		array1.put(0, MID);
		array1.put(1, staute);
		array1.put(2, state);
		array1.put(3, info.getRecordDate());
		array1.put(4, ccState);
		//以下字段有值时才追加
		if (!ifqr.equals(""))
		{
			// Reading the current length before both puts keeps the name and value at the same
			// position.
			int length = array.length();
			array.put(length, "ifqr");
			array1.put(length, ifqr);
		}
		if (!jczt.equals(""))
		{
			int length = array.length();
			array.put(length, "JCZT");
			array1.put(length, jczt);
		}
		if (!jcsj.equals(""))
		{
			int length = array.length();
			array.put(length, "JCSJ");
			array1.put(length, jcsj);
		}
		if (!wcsj.equals(""))//完工时间
		{
			int length = array.length();
			array.put(length, "wcsj");
			array1.put(length, wcsj);
		}
		object.put("FieldEngName", array);
		JSONArray arrayvalue = new JSONArray();
		arrayvalue.put(array1);
		object.put("FieldValue", arrayvalue);
		// The whole JSON text is Base64-encoded as the request body, matching updateKXState.
		String uuu = JsonUtils.toBase64(object.toString());
		Log.e("回执", ServerInfo.SERVER_UPLOAD_DATA_SAP + "---" + object.toString());
		CustomStringRequest request5 = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, uuu,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only shown as a short toast; a failed update is not retried.
						Toast.makeText(mService, error.getMessage(), Toast.LENGTH_SHORT).show();

					}
				});
		ApiClient.getInstance().addRequest(this, request5);
	}


	/**
	 * Posts the same push JSON that was broadcast over MQTT to the HTTP push endpoint as well; the
	 * result code is read but not used.
	 */
	private void putkaoqinRequest(JSONObject jsonObject) {
		OBHttpRequestSender httpsender=new OBHttpRequestSender(null);
		OBHttpRequest httpRequest = new OBHttpRequest();
		httpRequest.setLoopBack( false );
		httpRequest.setMethodType( OBHttpRequest.HttpMethod.POST );
		httpRequest.setServerURL(ServerInfo.SERVER_http_PUSH);
		httpRequest.setJsonString( jsonObject.toString() );
		OBHttpResponse httpReponse = new OBHttpResponse();
		httpReponse.setResponseData(new Bundle());
		httpsender.doPost(httpRequest, httpReponse, false);
		httpReponse.getResultCode();
	}

	/**
	 * Posts an already built request and returns true when the transport result code is 0, without
	 * looking at the response body.
	 */
	private boolean putluxian(OBHttpRequest httpRequest) {
		Log.e("路线采集", httpRequest.getJsonString());
		OBHttpRequestSender httpsender=new OBHttpRequestSender(null);
		OBHttpResponse httpReponse = new OBHttpResponse();
		httpReponse.setResponseData(new Bundle());
		httpsender.doPost(httpRequest, httpReponse,false);
		if(httpReponse.getResultCode() == 0)
			return true;
		return false;
	}


	/**
	 * Returns true when the record has no files. Otherwise it uploads the files in order and stops
	 * at the first one that fails, so the result is true only if all of them succeeded. Each
	 * accepted file is deleted from the device immediately. Example: with three files where the
	 * second fails, the first is already gone, the third is never sent, and the method returns
	 * false.
	 */
	private boolean uploadFiles(Service service, UploadableInterface data)
	{
		this.mErrorMsg = "记录关联文件上传成功！";
		File[] cookieFiles = data._getUploadFiles();
		boolean result = true;
		if ( cookieFiles != null && cookieFiles.length > 0 )
		{
			result = false;
			File file = null;
			for (int i = 0, cookieFileCounts = cookieFiles.length; i < cookieFileCounts; i++)
			{
				file = cookieFiles[i];
				Log.e("上传文件",file.getName());
				OBHttpRequest httpRequest =  new OBHttpRequest();
				httpRequest.setLoopBack( false );
				httpRequest.setMethodType( OBHttpRequest.HttpMethod.UPLOAD_FILE );
				httpRequest.setServerURL( ServerInfo.SERVER_UPLOAD_FILE_SAP);
				String filename=file.getName();

				String[] s=filename.split("_");

				// Same tag rule as for local files. A third part without a dot is used whole.
				if(s.length>=3){
					String graph_id=s[2]; // 将图片的id号传入tag
					graph_id=graph_id.indexOf(".")>=0?graph_id.substring(0,graph_id.indexOf(".")):graph_id; //取ID
					Log.e("上传附件照片",filename+"---------"+graph_id);
					httpRequest.setTag(graph_id);
				}
				Bundle params = new Bundle();
				params.putString("FileNameToBeUploading", file.toString() );
				// Attachments of the supervision notes table also send their own file name as an
				// annexname parameter.
				if(mTableName.equals( "T_Bussiness_GPDB_Notes" )){
					params.putString("addParam", "annexname="+file.getName() );
				}
				httpRequest.setRequestParams(params );

				OBHttpResponse httpReponse = new OBHttpResponse();
				httpReponse.setResponseData(new Bundle());
				OBHttpRequestSender httpRequestSender = new OBHttpRequestSender( null );
				httpRequestSender.doUploadFile(httpRequest, httpReponse, false);

				if ( httpReponse.getResultCode() == 0 )
				{
					try
					{
						String json = httpReponse.getResponseData().getString("ResponseMsg");
						JSONObject jo = new JSONObject(json);
						if (jo.getInt("stateCode")==1)
						{
							// The local file is removed only after the server returns stateCode 1,
							// so a failed file stays for the next attempt.
							file.delete();
							img_upload_suc++;
							result = true;
						}
						else
						{
							mErrorMsg = "记录关联文件上传失败！" ;
							result = false;
						}

					} catch (Exception e)
					{
						mErrorMsg = "记录关联文件上传失败！" ;
						e.printStackTrace();
						result = false;
					}
				}else
				{
					try
					{
						// A transport failure uses the response text as the message when there is
						// one; otherwise it falls back to a text with the result code, for example
						// "数据通信失败！(错误码：-1)".
						mErrorMsg = httpReponse.getResponseData().getString("ResponseMsg");
					} catch (Exception e)
					{
					}
					if ( mErrorMsg == null || mErrorMsg.length() <= 0 )
						mErrorMsg = "数据通信失败！(错误码：" + httpReponse.getResultCode() + ")";
					result = false;
				}

				Log.d("图片上传结果", mErrorMsg);
				if (!result)
				{
					break;
				}
			}
		}

		return result;
	}

    /**
     * Builds the delete statement for uploaded rows. Without a second table it only matches state
     * 3. With one it also keeps rows whose key still appears in that table's linking column. Table
     * and column names are concatenated as given.
     */
    protected String getDeleteSQL(String table, String field,String table2, String field2)
    {
    	Log.e("mUploadStateFieldName",mUploadStateFieldName);

    	String sql="delete from " + table  + " where " + mUploadStateFieldName + "=3";
    	if(table2!=null&&field2!=null){
    			sql=sql+" and " + field + " not in (select distinct " + field2 + " from " + table2 + ")";
    	}

        return sql;
    }

    /**
     * Maps a structure to the server's generic table format. The trimmed structure type picks the
     * server table, and parallel arrays hold column names and values, wrapped as a single row in
     * FieldValue. Columns differ by type: the first six types also send a fixed "APP_JGW" code in
     * their own code column, and most send company_id. A type not listed produces JSON with no
     * table or Action, an empty field list and one empty row.
     */
    private String getStructrueJSon( StructureThing structure )
	{
		JSONObject json = new JSONObject();
		JSONArray fields = new JSONArray();
		JSONArray fieldValues = new JSONArray();

		try
		{
			switch (structure.getStructureType().trim())
			{
			case "桥梁":

				// Bridges: fourteen columns, the road code sent both as lxmc and lxdm, and a fixed
				// road type "主线公路桥".
				json.put("table"  , "Original_zxql_qlgk");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode() );

				fields.put(3 , "lxfx");
				fieldValues.put(3 , structure.getDirection());

				fields.put(4 , "zxzh");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "qlmc");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "NumLongitude");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "NumLatitude");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());

				fields.put(10 , "company_id");
				fieldValues.put(10 , structure.getOrgStrucCode());

				fields.put(11 , "qldm");
				fieldValues.put(11 , "APP_JGW");

				fields.put(12 , "lxdm");
				fieldValues.put(12 , structure.getRoadCode());

				fields.put(13 , "gllx");
				fieldValues.put(13 , "主线公路桥");

				break;
			case "隧道":

				// Tunnels send no road name and no company_id, and use lczh for the stake.
				json.put("table"  , "Original_zxsd_sdgk");

				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxfx");
				fieldValues.put(2 , structure.getDirection());

				fields.put(3 , "lczh");
				fieldValues.put(3 , structure.getStake());

				fields.put(4 , "sdmc");
				fieldValues.put(4 , structure.getStructureName());


				fields.put(5 , "NumLongitude");
				fieldValues.put(5 , structure.getNumLongitude());

				fields.put(6 , "NumLatitude");
				fieldValues.put(6 , structure.getNumLatitude());

				fields.put(7 , "Notes");
				fieldValues.put(7 , structure.getNotes());

				fields.put(8 , "RecordDate");
				fieldValues.put(8 , structure.getDate());

				fields.put(9 , "sddm");
				fieldValues.put(9 , "APP_JGW");

				break;
			case "涵洞":

				json.put("table"  , "Original_zxhd_hdgk");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_ID");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxfx");
				fieldValues.put(2 , structure.getDirection());

				fields.put(3 , "lcz");
				fieldValues.put(3 , structure.getStake());

				fields.put(4 , "mc");
				fieldValues.put(4 , structure.getStructureName());

				fields.put(5 , "NumLongitude");
				fieldValues.put(5 , structure.getNumLongitude());

				fields.put(6 , "NumLatitude");
				fieldValues.put(6 , structure.getNumLatitude());

				fields.put(7 , "Notes");
				fieldValues.put(7 , structure.getNotes());

				fields.put(8 , "RecordDate");
				fieldValues.put(8 , structure.getDate());

				fields.put(9 , "company_id");
				fieldValues.put(9 , structure.getOrgStrucCode());

				fields.put(10 , "hddm");
				fieldValues.put(10 , "APP_JGW");

				break;
			case "道路交通标志":

				json.put("table"  , "Original_zxss_dljtbz");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode());

				fields.put(3 , "lxfx");
				fieldValues.put(3 , structure.getDirection());

				fields.put(4 , "wzzh");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "mc");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "NumLongitude");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "NumLatitude");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());

				fields.put(10 , "company_id");
				fieldValues.put(10 , structure.getOrgStrucCode());

				fields.put(11 , "lxdm");
				fieldValues.put(11 , "APP_JGW");

				break;
			case "收费站":

				json.put("table"  , "Original_zxss_sfz");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode());

				fields.put(3 , "lxfx");
				fieldValues.put(3 , structure.getDirection());

				fields.put(4 , "sfzzh");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "sfzmc");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "NumLongitude");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "NumLatitude");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());

				fields.put(10 , "company_id");
				fieldValues.put(10 , structure.getOrgStrucCode());

				fields.put(11 , "lxdm");
				fieldValues.put(11 , "APP_JGW");

				break;
			case "服务区":
				// Service areas send an empty direction (WZFX) and use JD and WD for the
				// coordinates.
				json.put("table"  , "Origianl_fwq_jbxx");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_ID");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode());

				fields.put(3 , "WZFX");
				fieldValues.put(3 , "");

				fields.put(4 , "ZXZH");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "FWQMC");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "JD");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "WD");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());

				fields.put(10 , "lxdm");
				fieldValues.put(10 , "APP_JGW");

				break;
			case "长大下坡":
				// The last four types share one ten-column layout with dyzxzh for the stake and jd
				// and wd for the coordinates; only the table and the name column change.
				json.put("table"  , "Original_GSGL_cdxp_Master");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode());

				fields.put(3 , "lxfx");
				fieldValues.put(3 , structure.getDirection());

				fields.put(4 , "dyzxzh");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "cdxpmc");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "jd");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "wd");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());
				break;
			case "重大地质灾害隐患点":
				json.put("table"  , "Original_GSGL_zddzzh_Master");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode());

				fields.put(3 , "lxfx");
				fieldValues.put(3 , structure.getDirection());

				fields.put(4 , "dyzxzh");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "yhdName");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "jd");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "wd");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());
				break;
			case "冰雪路段":
				json.put("table"  , "Original_GSGL_bxld_Master");
				json.put("Action"  , structure.getActions());
				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode());

				fields.put(3 , "lxfx");
				fieldValues.put(3 , structure.getDirection());

				fields.put(4 , "dyzxzh");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "bxldmc");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "jd");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "wd");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());
				break;
			case "桥梁桩基冲刷":
				json.put("table"  , "Original_GSGL_qlzjcs_Master");
				json.put("Action"  , structure.getActions());

				fields.put(0 , "xh");
				fieldValues.put(0 , structure.getStrucID());

				fields.put(1 , "Road_id");
				fieldValues.put(1 , structure.getRoadID());

				fields.put(2 , "lxmc");
				fieldValues.put(2 , structure.getRoadCode());

				fields.put(3 , "lxfx");
				fieldValues.put(3 , structure.getDirection());

				fields.put(4 , "dyzxzh");
				fieldValues.put(4 , structure.getStake());

				fields.put(5 , "qlmc");
				fieldValues.put(5 , structure.getStructureName());

				fields.put(6 , "jd");
				fieldValues.put(6 , structure.getNumLongitude());

				fields.put(7 , "wd");
				fieldValues.put(7 , structure.getNumLatitude());

				fields.put(8 , "Notes");
				fieldValues.put(8 , structure.getNotes());

				fields.put(9 , "RecordDate");
				fieldValues.put(9 , structure.getDate());
				break;
			}

			// Written after the switch so that every case, including an unlisted type, ends with
			// FieldEngName and FieldValue.
			json.put("FieldEngName"  , fields);//键值对，
			JSONArray m = new JSONArray();
			m.put( fieldValues );

			json.put("FieldValue"  , m );
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json.toString();
	}

	//上传本地附件文件，成功后复制到下载目录
	private boolean uploadLocalToServerFiles(Service service, UploadableInterface data)
	{
		this.mErrorMsg = "记录关联文件上传成功！";
		FileUploadTable file = (FileUploadTable) data;
		boolean result = false;

			File cookieFile = new File(file.getFilePath());
			if (cookieFile.exists()) {
				Log.e("上传文件", cookieFile.getName());

				BasicTable table1=new BasicTable(service,mTableName);
				// State 1 is saved first, so a row left at 1 by an interrupted upload is still
				// picked up by the queue query, which takes states 0, 1 and 2.
				file.setState(1);
				if(table1.open()){
					try{
						table1.update(file);
					}finally {
						table1.close();
					}
				}
				OBHttpRequest httpRequest = new OBHttpRequest();
				httpRequest.setLoopBack(false);
				httpRequest.setMethodType(OBHttpRequest.HttpMethod.PUT);
				httpRequest.setServerURL(file.getPushURL());

				String name=cookieFile.getName();
				// The image test is a case-sensitive substring match, so "a.PNG" counts as a
				// non-image. For non-images, the path relative to the photos directory, minus
				// everything up to one character past its first underscore, is appended to the
				// push URL. Example: a relative path "ab_Xreport.doc" gives push URL +
				// "/report.doc".
				if(!(name.contains(".jpg")|name.contains(".png")|name.contains(".BMP")|name.contains(".JPEG"))){
					//更改规则修改之后的地址拼接
					String subname=cookieFile.getAbsolutePath().substring((Constants.APP_PHOTOS_DIR.getAbsoluteFile().getAbsolutePath().length()+1));
					httpRequest.setServerURL(file.getPushURL()+"/"+subname.substring(subname.indexOf("_")+2));
				}
				Log.e("上传附件地址",httpRequest.getServerURL());

				String[] s = name.split("_");

				// For a name such as "x_y_123.jpg", the third underscore-separated part up to its
				// first dot ("123") becomes the request tag. If that part has no dot, it is used
				// whole.
				if (s.length >= 3) {
					String graph_id = s[2]; // 将图片的id号传入tag
					graph_id = graph_id.indexOf(".") >= 0 ? graph_id.substring(0, graph_id.indexOf(".")) : graph_id; //取ID
					Log.e("上传附件照片", name + "---------" + graph_id);
					httpRequest.setTag(graph_id);
				}
				Bundle params = new Bundle();
				params.putString("FileNameToBeUploading", cookieFile.toString());
				httpRequest.setRequestParams(params);

				OBHttpResponse httpReponse = new OBHttpResponse();
				httpReponse.setResponseData(new Bundle());
				OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(null);
				httpRequestSender.doUploadFile(httpRequest, httpReponse, false);

				if (httpReponse.getResultCode() == 0) {
					try {
						JSONObject jo = new JSONObject(httpReponse.getResponseData().getString("ResponseMsg"));
						Log.e("upload结果", jo.toString());

						JSONArray ja = jo.getJSONArray("ret");
						if (ja.length() > 0 && ja.getJSONObject(0).getString("code").equals("1")) {
							// The download name comes from CommonMethod.getMinIndexFileName with
							// the message id plus "_" as prefix and ".jpg" as suffix, whatever the
							// file's real extension.
							String downpath = CommonMethod.getMinIndexFileName(Constants.DOWNLOAD_PHOTO_DIR.getAbsoluteFile()+"/"+file.getMsgid()+"_",".jpg");
							new Util(service);
							Util.copyFile(cookieFile.getAbsolutePath(), downpath, true);
							result = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A transport failure keeps the server text as the message when present,
					// otherwise a text with the result code, as uploadFiles does.
					try {
						mErrorMsg = httpReponse.getResponseData().getString("ResponseMsg");
					} catch (Exception e) {
					}
					if (mErrorMsg == null || mErrorMsg.length() <= 0)
						mErrorMsg = "数据通信失败！(错误码：" + httpReponse.getResultCode() + ")";
				}

				Log.d("图片上传结果", mErrorMsg);
			}
		return result;
	}


}
