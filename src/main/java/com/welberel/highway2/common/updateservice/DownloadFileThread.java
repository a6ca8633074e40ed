/*
 * Worker thread that downloads every URL of one SoftwareInfo into its save path, resuming partial
 * files where it can, and reports progress and the result by broadcast. Next to each target file
 * it keeps a ".ver" marker holding the expected version code. On a later run, a partial file is
 * resumed only if that marker matches. When every file ends with result code 0, the first response
 * is broadcast with the package name and "name-code" version, and the entry's state is set to
 * END_UPDATE_STATE either way.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.httpservice.OnDownloadStateChanged;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileThread extends Thread implements OnDownloadStateChanged{
	private SoftwareInfo mSoftwareInfo = null;
	private PackageManager mPackageManager = null;
	
	private Service mService = null;
	
	public DownloadFileThread(Service service, SoftwareInfo softwareInfo, PackageManager packageManager,
			ThreadGroup handleMessageThreadGroup){
		// The thread is named after the package and joins the binder's group, so
		// RegisterBinder.stopUpdate can interrupt all downloads at once.
		super(handleMessageThreadGroup,softwareInfo.getPackageName());
		mService = service;
		mSoftwareInfo = softwareInfo;
		mPackageManager = packageManager;
	}
	
	@Override
	public void run() {
		List<OBHttpResponse> responseList = null; 
		
		//为了防止下载过程中异常退出，添加下载过程的捕获
		try{
			// Any exception leaves responseList null, so no final result is broadcast for this
			// run.
			responseList = downloadNewVersion(mSoftwareInfo);
		}catch(Exception ex){
			
		}
		// Marking the entry ended lets RegisterBinder's next pass check and download it again.
		mSoftwareInfo.setUpdateState(RegisterBinder.END_UPDATE_STATE);
		
		if(responseList != null && responseList.size() >0){
			boolean isOK = true;
			for(OBHttpResponse res : responseList){
				if(res.getResultCode() != 0){
					isOK = false;
				}
			}
			if(isOK){
				// Only the first file's response data goes into the final broadcast.
				OBHttpResponse response = responseList.get(0);
				Bundle bundle = new Bundle();
				bundle.putString(AutoUpdateSoftwareService.PARAM_PACKAGE_NAME, 
						mSoftwareInfo.getPackageName());
				bundle.putString(AutoUpdateSoftwareService.PARAM_PACKAGE_VERSION_NAME, 
						mSoftwareInfo.getNewVersionName() +"-" +mSoftwareInfo.getNewVersionCode());
				bundle.putAll(response.toBundle());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
				mService.sendBroadcast(intent);
			}
		}

	}
	
	private List<OBHttpResponse> downloadNewVersion(SoftwareInfo si){
		List<OBHttpResponse> result = new ArrayList<OBHttpResponse>();
		long startDownloadPosition = 0;
		OBHttpResponse response = new OBHttpResponse();
		response.setResponseData(new Bundle());
		
		for(int i=0; i<si.getDownloadFileURLs().size(); i++){
			//判断线程队列状态
			if(Thread.currentThread().isInterrupted()) break;
			//重置response
			response = new OBHttpResponse();
			response.setResponseData(new Bundle());
			response.setResultCode(-1);
			// The resume offset is reset for each file, so only a matching marker for that same
			// file can move it past 0.
			startDownloadPosition = 0;
			
			String url = si.getDownloadFileURLs().get(i);
			String fileName = url.substring(url.lastIndexOf("/"), url.length());
			File f = new File(si.getFileSavePath() + fileName.substring(0,fileName.lastIndexOf(".")) +".ver");
			File fl = new File(si.getFileSavePath() + fileName);
			
			if(fl != null && fl.exists()){
				//判断安装包信息
				PackageInfo packageInfo = mPackageManager.getPackageArchiveInfo(
                        fl.getAbsolutePath(), PackageManager.GET_ACTIVITIES); 
				if(packageInfo != null){
					// A readable archive with the wanted version code counts as already complete
					// and is reported as "len|len"; a readable archive with any other version is
					// deleted.
					if(packageInfo.versionCode == si.getNewVersionCode()){
						response.setResultCode(0);
						response.getResponseData().putString("ResponseMsg", 
								"" +fl.length() + "|" +fl.length());
						result.add(response);
						//返回文件下载信息
						sendUpdateStateInfo("下载文件成功！(文件已经存在)");
						continue;
					}else{
						fl.delete();
					}
				}else{
					// An unreadable archive is taken as a partial download, resumed from its
					// current length only when the marker holds the new version code.
					if(f.exists()){
						int tmpVersion = readVersionFromFile(f);
						if(si.getNewVersionCode() == tmpVersion ){
							startDownloadPosition = fl.length();
						}else{
							fl.delete();
							f.delete();
						}
					}else{
						fl.delete();
					}
				}
			}
			//返回文件下载信息	
			sendUpdateStateInfo("开始下载文件......");
			
			try{
				//写版本信息
				writeVersionToFile(f, si.getNewVersionCode());
				// The marker is deleted only once the file reaches full size, and the result code
				// stays -1 otherwise.
				if(forceDownloadFile(url, startDownloadPosition, fl.toString(), response)){
					f.delete();
					response.setResultCode(0);
				}
				//返回文件下载信息	
				sendUpdateStateInfo("下载文件成功！");
			}catch(Exception e){
				response.getResponseData().putString("ResponseMsg", 
						e.getMessage());
			}
			result.add(response);
		}
		
		return result;
	}
	
	/*
	 * 强制性下载
	 */
	private boolean forceDownloadFile(String url, long startPosition,
			String fileNameToSavingFile, OBHttpResponse response){
		boolean result = false;
		OBHttpRequest downloadFileRequest = new OBHttpRequest();
		downloadFileRequest.setMethodType(
				OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
		downloadFileRequest.setLoopBack(false);
		downloadFileRequest.setServerURL(url);
		downloadFileRequest.setRequestParams(new Bundle());
		downloadFileRequest.getRequestParams().putString(
				"FileNameToSavingDownloadedFile", 
				fileNameToSavingFile);
		
		while(true){
			//判断线程队列状态
			if(Thread.currentThread().isInterrupted()) break;
			
			downloadFileRequest.getRequestParams().putLong(
					"StartDownloadPosition", 
					startPosition);
			response.getResponseData().clear();
			OBHttpRequestSender httpSender = new OBHttpRequestSender(null);
			httpSender.doDownloadFile(downloadFileRequest, response, false,this);
			// Codes 0 and -8 both carry a "done|total" message; for example "4096|10240" sets the
			// next request to start at 4096, and the loop ends only when the two numbers are
			// equal.
			if(response.getResultCode() == 0 || response.getResultCode() == -8){
				String[] p = response.getResponseData().getString("ResponseMsg").split("\\|");
				startPosition = Integer.parseInt(p[0]);
				if(startPosition == Integer.parseInt(p[1])){
					result = true;
					break;
				}
			}else break;
		}
		return result;
	}
	
	private boolean writeVersionToFile(File fl,int version){
		boolean  result = false;
		try{
			if(fl.exists()) fl.delete();
			fl.createNewFile();
			String s = "" + version;
			FileOutputStream fos = new FileOutputStream(fl);
			fos.write(s.getBytes());
			fos.flush();
			fos.close();
			result =true;
		}catch(Exception e){
		
		}
		return result;
	}
	
	private int readVersionFromFile(File fl){
		int result = -1;
		try{
			if(fl.exists()){
				FileInputStream fis = new FileInputStream(fl);
				// Ten bytes hold any int in decimal digits without a sign.
				byte[] buf = new byte[10];
				int readCount = fis.read(buf);
				fis.close();
				// An empty marker gives readCount -1, which throws here and is caught, so the
				// method returns -1 and the partial file is discarded.
				String s = new String(buf,0,readCount);
				result = Integer.parseInt(s);
			}
		}catch(Exception e){
		}
		return result;
	}
	
	@Override
	public void sendUpdateStateInfo(String percentage) {
		Bundle bundle = new Bundle();
		bundle.putString(AutoUpdateSoftwareService.PARAM_PACKAGE_NAME, 
				mSoftwareInfo.getPackageName());
		OBHttpResponse obRes = new OBHttpResponse();
		obRes.setResultCode(AutoUpdateSoftwareService.RES_TYPE_UPDATE_STATE_MSG);
		obRes.setResponseData(new Bundle());
		obRes.getResponseData().putString("ResponseMsg", percentage);
		bundle.putAll(obRes.toBundle());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction(AutoUpdateSoftwareService.ACTION_SOFTWARE_UPDATE_RESPONSE);
		mService.sendBroadcast(intent);
	}

}
