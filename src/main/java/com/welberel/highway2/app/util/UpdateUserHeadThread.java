/*
 * Background thread that syncs cached user head images with the server. It takes user IDs from the
 * .jpg names in Constants.DOWNLOAD_PHOTO_Head_DIR and posts them with the session ID to
 * SERVER_GET_USERPHOTO_SIZE. For each returned UserId/Md5 pair whose hash differs from the one
 * stored in GlobalData, it saves the new hash and deletes that user's local .jpg.
 */
package com.welberel.highway2.app.util;

import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserHeadThread extends Thread {
	/**
	 * Filled only as a side effect of the filename filter, so getLocalShigongImgs must run before
	 * the request is built.
	 */
	private List<String> userslist = new ArrayList<String>();
	private String filePath = Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath() + "/";
	@Override
	public void run() {
		getLocalShigongImgs();
		OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(null);
		OBHttpResponse httpResponse=new OBHttpResponse();
		httpResponse.setResponseData(new Bundle());
		OBHttpRequest httpRequest=new OBHttpRequest();
		httpRequest.setLoopBack(false);
		httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		httpRequest.setServerURL(ServerInfo.SERVER_GET_USERPHOTO_SIZE);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
			jsonObject.put("DBName", "") ;
			JSONArray ja = new JSONArray();
			for(String s :userslist ){
				ja.put(s) ;
			}
			jsonObject.put("UserIds", ja) ; 
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		httpRequest.setJsonString(jsonObject.toString());
		httpRequestSender.doPost(httpRequest, httpResponse, false);
		// Only result code 0 is parsed; any other outcome ends the thread without changes.
		if(httpResponse.getResultCode() == 0) {
			String responseMsg = httpResponse.getResponseData().getString("ResponseMsg");
			JSONArray userJSONArrays = null;
			try {
				JSONObject resultJSONRoot = new JSONObject(responseMsg);
				userJSONArrays = resultJSONRoot.getJSONArray("UserIdMd5s");
				if(userJSONArrays.length()>0){
					for(int i = 0;i <userJSONArrays.length();i++){
						JSONObject obj = (JSONObject) userJSONArrays.get(i);
						String userId = obj.getString("UserId");
						String md5 = obj.getString("Md5").trim();
						String md5_db = GlobalData.getInstance().getUserMD5(userId);
						// 头像有变化时更新MD5并删除本地旧头像
						if(!md5.trim().equals(md5_db.trim())){
							GlobalData.getInstance().setUserMD5(userId, md5);
							File fi = new File(filePath + userId + ".jpg" );
							if(fi.exists()){
								fi.delete();
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private File[] getLocalShigongImgs() {
		File[] files = Constants.DOWNLOAD_PHOTO_Head_DIR.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				// The match ignores case, so "12.JPG" yields id "12"; a file named just ".jpg" is
				// accepted but adds no id.
				if (filename.toLowerCase().endsWith(".jpg")) {
					if (filename.length() > 4) {
						String fileid = filename.substring(0,
								filename.length() - 4);


						userslist.add(fileid);
					}
					return true;
				} else
					return false;
			}
		});
		if (Constants.logDebug) {
			// listFiles returns null when the directory is missing or unreadable, which is logged
			// as 0.
			Log.e("后台更新头像个数", "" + (files == null ? 0 : files.length));
		}
		return files;
	}

}
