/*
 * Uploads bridge routine-inspection records to the server in rounds. The records sit in a local
 * master table and its detail table. Each round queries the masters still to send, posts each
 * master, then its detail rows, then the photos of each detail's component, and finally purges
 * what was finished. UploadState drives the flow: a master goes from 1 to 2 once posted, and a
 * detail goes from 1 or below to 2 once posted and to 3 once its photos are sent. The first
 * failure ends the round and the run, and rows keep their states so a later run resumes at the
 * same step.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.BridgeCheckingInfo;
import com.welberel.highway2.bo.BridgeDefectInfo;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.BasicTable;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.json.JSONObject;

public class UploadBridgeCheckingRecordTask extends BasicUploadTask {
	public UploadBridgeCheckingRecordTask(String taskName) {
		super(taskName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void upload(Service service) {
		Log.i("-------------UploadBridgeCheckingRecordTask------------------", "上传桥梁经常检查记录——————开始");
		List<Object> obs = null;
		boolean isOK = false;
		// Runs after the purge of finished details and inside the same transaction, so a posted
		// master whose last details were just removed is deleted too.
		String deleteSQL = "delete from T_Bridge_JCJC_Master where UploadState=2 and JCJCID not in (select distinct JCJCID from T_Bridge_jcjc_detail)";//删除在子表中没有数据的主表数据项
		// Picks masters not yet posted, plus posted masters that still have detail rows to send;
		// posted masters without details are left out because the cleanup deletes them.
		String selectSQL = "UploadState=1 or (UploadState=2 and JCJCID in (select distinct JCJCID from T_Bridge_jcjc_detail))";
		
		// Each pass sends the previous query's rows, cleans up and queries again. It ends when the
		// query yields nothing or after the first failed row.
		while (true) {
			if (obs != null) {
				try {
					for (Object ob : obs) {
						Log.i("-------------UploadBridgeCheckingRecordTask------------------", "上传桥梁经常检查记录——————" + ((BridgeCheckingInfo)ob).getJCJCID());
						
						//先上传主表，再上传子表
						isOK = uploadBridgeCheckingRecord(service, (BridgeCheckingInfo)ob);
						if (isOK) {
							isOK = uploadBridgeComponentDefectRecord(service, (BridgeCheckingInfo)ob);
						}
						
						// Stop at the first failure; later rows keep their state for the next run.
						if (!isOK) break;
					}
				} catch (Exception e) {isOK = false;}
				BasicTable table = new BasicTable(service, "T_Bridge_jcjc_detail");
				if (table.open()) {
					try {
						table.beginTransaction();
						table.delete("UploadState=3");//删除子表已上传的数据(主表上传了，但是子表没有上传的数据保留 )
						table.excuteSQL(deleteSQL);
						table.setTransactionSuccessful();
					} catch (Exception e) {}finally{
						table.endTransaction();
						table.close();
					}
				}				
				
				// Clearing the list means that if the table fails to open below, the empty list
				// ends the loop instead of resending the same rows.
				obs.clear();
				
				if (!isOK) break;
			}
			
			//查询主表待上传的数据
			BasicTable table = new BasicTable(service, "T_Bridge_JCJC_Master");
			if (table.open()) {
				try {					
					Cursor cursor = table.select(selectSQL, null, null, null, false);
					obs = table.toObjectList(cursor, BridgeCheckingInfo.class);
				} catch (Exception e) {				
				} finally {
					table.close();
				}
			}
			if (obs == null || obs.size() <= 0) {				
				break;
			}
			
		}
		Log.i("-------------UploadBridgeCheckingRecordTask------------------", "上传桥梁经常检查记录——————结束");
	}
	
	private boolean uploadBridgeCheckingRecord(Service service, BridgeCheckingInfo ob){
		boolean isOK = false;
		if (ob != null) {
			// Only state 1 is posted. State 2 means the master went out in an earlier round, so
			// the method reports success and lets its details be sent; any other state returns
			// false.
			if (ob.getUploadState() == 1) {
				JSONObject data = Converter.toCommJSONObject("T_Bridge_JCJC_Master", "ins", "JCJCID", ob);
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.POST);
				request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
				Bundle params = new Bundle();
				params.putString("Params", data.toString());
				request.setRequestParams(params);
				
				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());
				OBHttpRequestSender sender = new OBHttpRequestSender(null);
				
				sender.doPost(request, response, false);
				if (response.getResultCode() == 0) {				
					try {
						// Success needs a transport result code of 0 and a Code of 0 in the first
						// element of the result array of the JSON in ResponseMsg. A missing key or
						// bad JSON lands in the catch and leaves isOK false.
						JSONObject responseJSON = new JSONObject(response.getResponseData().getString("ResponseMsg"));
						int responseCode = responseJSON.getJSONArray("result").getJSONObject(0).getInt("Code");
						if (responseCode == 0) {
							//SAP返回成功，更新本地数据的上传状态
							ob.setUploadState(2);
							BasicTable table = new BasicTable(service, "T_Bridge_JCJC_Master");
							if (table.open()) {
								// The new state is saved at once, so a later failure of the
								// details does not make the master get posted again.
								table.update(ob);
								table.close();
							}	
							isOK = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if(ob.getUploadState() == 2){
				//主表已上传，则继续上传子表
				isOK = true;
			}
		}
		return isOK;
	}
	
	@SuppressWarnings("unchecked")
	private boolean uploadBridgeComponentDefectRecord(Service service, BridgeCheckingInfo ob){
		boolean isOK = false;
		if (ob == null) {
			isOK = false;
		}else{
			//查询对应的子表数据
			List<Object> obs = null;
			BasicTable table = new BasicTable(service, "T_Bridge_jcjc_detail");
			if (table.open()) {
				try {
					// Loads every detail row whose JCJCID equals this master's.
					Cursor cursor = table.select("JCJCID='" + ob.getJCJCID() + "'", null, null, null, false);
					obs = table.toObjectList(cursor, BridgeDefectInfo.class);
				} catch (Exception e) {				
				} finally {
					table.close();
				}
			}
			// A master with no details is deleted by its _id and counted as success. This also
			// covers a master just posted that never had details.
			if (obs == null || obs.size() <= 0){//子表没有数据时，删除主表数据
				BasicTable newtable = new BasicTable(service, "T_Bridge_JCJC_Master");
				if (newtable.open()) {
					newtable.delete(ob.get_id().intValue());// 删除主表数据
					newtable.close();
				}
				isOK =true;
			}else{//上传子表数据逻辑
				for (Object oob : obs) {
					BridgeDefectInfo oob_ = (BridgeDefectInfo)oob;
					// The text post is made only for states of 1 or below. The resulting state 2
					// stays in memory until the save after the photo step.
					if (oob_.getUploadState() <= 1) {
						//子表文本数据未上传时，先上传文本数据
						JSONObject data = Converter.toCommJSONObject("T_Bridge_jcjc_detail", "ins", "ID", oob_);
						OBHttpRequest request = new OBHttpRequest();
						request.setLoopBack(false);
						request.setMethodType(OBHttpRequest.HttpMethod.POST);
						request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
						Bundle params = new Bundle();
						params.putString("Params", data.toString());
						request.setRequestParams(params);
						
						OBHttpResponse response = new OBHttpResponse();
						response.setResponseData(new Bundle());
						OBHttpRequestSender sender = new OBHttpRequestSender(null);
						 
						sender.doPost(request, response, false);
						if (response.getResultCode() == 0) {
							try {
								JSONObject responseJSON = new JSONObject(response.getResponseData().getString("ResponseMsg"));
								int responseCode = responseJSON.getJSONArray("result").getJSONObject(0).getInt("Code");
								if (responseCode == 0) {
									//SAP返回成功, 继续上传照片
									isOK = true;
									oob_.setUploadState(2);
								}	
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (oob_.getUploadState() == 2) {
						//根据构件名称查找构件序号，上传对应的照片
						String [] deformationAry = service.getResources().getStringArray(R.array.bridge_component_name);
						for (int k = 0; k < deformationAry.length; k++) {//用遍历文字名称的方式获取
							if(oob_.getPartsName().equals(deformationAry[k])){
								//找到构件后，上传它所属的照片
								StringBuilder defectFlag = new StringBuilder (String.valueOf(ob.getJCJCID())).append("_").append(k).append("_");
								isOK = uploadComponentDefectPhotoFiles(defectFlag.toString());
								
								break;
							}
						}
						// If the part name matches no array entry, no photos are sent and isOK
						// keeps the value from the text step or from the previous detail.
						if (isOK) {
							oob_.setUploadState(3);
						}
						// The detail's state is saved whether or not the photos went through. A
						// detail left at 2 then skips the text post next time and only retries its
						// photos.
						BasicTable newtable1 = new BasicTable(service, "T_Bridge_jcjc_detail");
						if (newtable1.open()) {
							newtable1.update(oob_);
							newtable1.close();
						}
					}
					// The first failing detail stops the rest and makes the master report failure.
					if (!isOK)	break;
				}
			}
		}
		return isOK;
	}
	
	//上传与一个构件上的病害相关的照片
	private boolean uploadComponentDefectPhotoFiles(final String fileNamePrefix){
		// Starts true, so no matching file, or a photos directory that cannot be listed, counts as
		// success.
		boolean isOK = true;
		File [] photoFiles = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				// Both the name and the prefix are lowercased, so the match ignores case; only
				// .jpg names qualify.
				if (filename.toLowerCase().startsWith(fileNamePrefix.toLowerCase()) && filename.toLowerCase().endsWith(".jpg")) {
					return true;
				}else {
					return false;
				}
			}
		});
		if (photoFiles != null && photoFiles.length > 0) {
			for(File photoFile : photoFiles){
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
				request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
				Bundle params = new Bundle();
				params.putString("FileNameToBeUploading", photoFile.toString());
				request.setRequestParams(params);
			
				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());
				OBHttpRequestSender sender = new OBHttpRequestSender(null);
				isOK = false;
				sender.doUploadFile(request, response, false);
				if (response.getResultCode() == 0) {				
					try {
						JSONObject responseJSON = new JSONObject(response.getResponseData().getString("ResponseMsg"));
						int responseCode = responseJSON.getJSONArray("result").getJSONObject(0).getInt("Code");
						if (responseCode == 0) {
							//SAP返回上传照片成功，则删除手机上的照片文件
							isOK = true;
							// Each photo is deleted once the server accepts it, so a retry after a
							// failure resends only the files still on disk.
							photoFile.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Stops at the first rejected photo and returns false.
				if (!isOK) break;
			}
		}
		return isOK;
	}
}
