/*
 * Sends task-order reply rows from a local table to the server as updates, retrying failed rows in
 * rounds within a run. UploadState counts attempts: success sets 0 and the row is deleted after
 * the round, and each failure raises the count. Rows that reach 3 are left out of later rounds.
 * When no row below 3 remains, those rows are marked -1, which is below 3, so a later run picks
 * them up again.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.TaskReplyInfo;

import java.util.List;

import org.json.JSONObject;

public class UploadTaskListReplyRecordTask extends BasicUploadTask {
	
	public UploadTaskListReplyRecordTask(String taskName) {
		super(taskName);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void upload(Service service) {
		Log.i("-------------UploadTaskListReplyRecordTask------------------", "上传任务单回复信息——————开始");
		List<Object> obs = null;
		while (true) {
			if (obs != null) {
				// A failure does not stop the round; every selected row gets one attempt per
				// round.
				for (Object ob : obs) {
					try {
						Log.i("-------------UploadTaskListReplyRecordTask------------------", "上传任务单回复信息——————" + ((TaskReplyInfo)ob).getRWDID());
						uploadTaskListReplyData(service, (TaskReplyInfo)ob);
					} catch (Exception e) {
						// An error counts as a failed attempt, so the row drops out after 3.
						TaskReplyInfo failed = (TaskReplyInfo)ob;
						failed.setUploadState(failed.getUploadState() <= 0 ? 1 : failed.getUploadState() + 1);
						BasicTable failTable = new BasicTable(service, "T_Project_WXRWD_Master");
						if (failTable.open()) {
							failTable.update(failed);
							failTable.close();
						}
					}
				}
				
				BasicTable table = new BasicTable(service, "T_Project_WXRWD_Master");
				if (table.open()) {
					table.delete("UploadState=0");// 删除已上传的数据
					table.close();
				}
				
				obs.clear();
			}
			
			BasicTable table = new BasicTable(service, "T_Project_WXRWD_Master");
			if (table.open()) {
				try {					
					// Selects every row with fewer than 3 failed attempts, including rows at 0 or
					// -1.
					Cursor cursor = table.select("UploadState<3", null, null, null, false);
					obs = table.toObjectList(cursor, TaskReplyInfo.class);
					if (obs == null || obs.size() <= 0) {//标示出多次上传失败的任务单回复信息
						// Runs only once nothing below 3 is left, so rows are marked -1 only after
						// the last round.
						String sql = "update T_Project_WXRWD_Master set UploadState=-1 where UploadState>=3";
						table.excuteSQL(sql);
					}
				} catch (Exception e) {				
				} finally {
					table.close();
				}
			}
			if (obs == null || obs.size() <= 0) {
				break;
			}
		}
		Log.i("-------------UploadTaskListReplyRecordTask------------------", "上传任务单回复信息——————结束");
	}
	
	private boolean uploadTaskListReplyData(Service service, TaskReplyInfo obs){
		boolean isOK = false;
		JSONObject data = Converter.toCommJSONObject("T_Project_WXRWD_Master", "up", "RWDID", obs);
		OBHttpRequest request = new OBHttpRequest();
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_UPDATE_SAP);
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
					isOK = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Example: a row at -1 that keeps failing goes to 1, 2 and then 3 over three rounds, after
		// which it is excluded and reset to -1.
		int uploadState = obs.getUploadState();
		if (isOK) {
			uploadState = 0;//上传成功，标记为0以便删除
		}else{
			//上传失败，累计失败次数
			if (uploadState <= 0) {
				uploadState = 1;
			}else {
				uploadState++;
			}
		}
		// The new state is saved whether or not the post worked; a success leaves 0 for the delete
		// that follows the round.
		obs.setUploadState(uploadState);
		BasicTable table = new BasicTable(service, "T_Project_WXRWD_Master");
		if (table.open()) {
			table.update(obs);
			table.close();
		}		
		
		return isOK;
	}
}
