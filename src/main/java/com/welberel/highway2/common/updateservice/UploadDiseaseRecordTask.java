/*
 * Uploads disease registration records from a local table to the server, first each record's text
 * and then its photos. Rounds repeat until no row with UploadState above 0 remains or a record
 * fails. The state records progress: 1 means text pending, 2 text sent, 3 text sent but photos
 * failed, and 4 fully sent. Rows at 4 are deleted after every round. A record at 2 or 3 skips the
 * text post and only retries its photos.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.bo.DiseaseInfo;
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

public class UploadDiseaseRecordTask extends BasicUploadTask {
	/**
	 * The table and state-column names are fixed by the constructor and used in every query,
	 * update and delete.
	 */
	private String tableName;
	private String uploadState;
	
	public UploadDiseaseRecordTask(String taskName) {
		super(taskName);
		this.tableName = "T_Project_BHDJ";
		this.uploadState = "UploadState";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void upload(Service service) {
		Log.i("-------------UploadDiseaseRecordTask------------------", "上传病害登记信息——————开始");
		List<Object> obs = null;
		boolean isOK = false;
		// Each pass uploads the rows from the previous query, deletes the finished ones, then
		// queries again.
		while (true) {
			if (obs != null) {
				try {
					for (Object ob : obs) {
						Log.i("-------------UploadDiseaseRecordTask------------------", "上传病害登记信息——————" + ((DiseaseInfo)ob).getBHDJID());
						//先上传文本信息，上传成功后再上传照片文件
						isOK = uploadDiseaseTextData(service, (DiseaseInfo)ob);
						if (isOK) {
							isOK = uploadDiseasePhotoFile(service, (DiseaseInfo)ob);
						}
						// The first failed record stops the pass, and the loop exits after the
						// cleanup.
						if (!isOK) break;
					}
				} catch (Exception e) {isOK = false;}
				
				BasicTable table = new BasicTable(service, this.tableName);
				if (table.open()) {
					table.delete(this.uploadState + "=4");// 删除已上传的数据
					table.close();
				}
				
				// With the list cleared, a failed query leaves it empty and ends the loop.
				obs.clear();
				
				if (!isOK) break;
			}
			
			BasicTable table = new BasicTable(service, this.tableName);
			if (table.open()) {
				try {
					// Rows at 0 are never selected, so they are neither sent nor deleted here.
					Cursor cursor = table.select(this.uploadState + ">0", null, null, null, false);
					obs = table.toObjectList(cursor, DiseaseInfo.class);
				} catch (Exception e) {				
				} finally {
					table.close();
				}
			}
			if (obs == null || obs.size() <= 0) {
				break;
			}
		}
		Log.i("-------------UploadDiseaseRecordTask------------------", "上传病害登记信息——————结束");
	}
	
	private boolean uploadDiseaseTextData(Service service, DiseaseInfo diseaseInfo){
		boolean isOK = false;
		if (diseaseInfo != null) {
			// Only state 1 is posted. Any state above 1 reports success so the photo step runs,
			// and 0 or below returns false.
			if (diseaseInfo.getUploadState() == 1) {
				JSONObject data = Converter.toCommJSONObject(tableName, "ins", "BHDJID", diseaseInfo);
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
						// The server's verdict is Code in the first element of the result array in
						// ResponseMsg; any parse failure keeps isOK false.
						if (responseCode == 0) {
							//SAP返回成功，更新本地数据的上传状态
							diseaseInfo.setUploadState(2);
							BasicTable table = new BasicTable(service, tableName);
							if (table.open()) {
								table.update(diseaseInfo);
								table.close();
							}	
							isOK = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if(diseaseInfo.getUploadState() > 1){
				//文本数据已上传，则转去上传照片
				isOK = true;
			}
		}
		return isOK;
	}
	
	private boolean uploadDiseasePhotoFile(Service service, DiseaseInfo diseaseInfo){
		boolean isOK = false;
		// Example: BHDJID "AB12" gives the prefix "ab12_", which matches "AB12_1.JPG" because the
		// filename is lowercased too.
		final String fileNamePrefix = new StringBuilder (diseaseInfo.getBHDJID().toLowerCase()).append("_").toString();//以登记编号做前缀区分同一个病害登记单内的各个图片
		File [] photoFiles = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				if (filename.toLowerCase().startsWith(fileNamePrefix) && filename.toLowerCase().endsWith(".jpg")) {
					return true;
				}else {
					return false;
				}
			}
		});
		// When listing returns null, success depends on whether the photos directory exists. A
		// missing directory counts as no photos, while an existing but unlistable one counts as
		// failure.
		isOK = photoFiles != null ? photoFiles.length == 0 : !Constants.APP_PHOTOS_DIR.exists();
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
							// Deleting each accepted file means a retry from state 3 resends only
							// the photos that remain.
							photoFile.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Stops at the first rejected photo, leaving isOK false.
				if (!isOK) break;
			}
		}
		// With no matching photo, isOK is true and the row is stored as 4.
		if (isOK) {
			diseaseInfo.setUploadState(4);
		}else {
			diseaseInfo.setUploadState(3);
		}
		// The state is stored either way, so the next pass or run knows whether to delete the row
		// or retry its photos.
		BasicTable table = new BasicTable(service, tableName);
		if (table.open()) {
			table.update(diseaseInfo);
			table.close();
		}		
		return isOK;
	}
}
