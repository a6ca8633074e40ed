/*
 * Sends locally stored tunnel routine-check records from T_Tunnel_OftenCheck_Master and
 * T_Tunnel_OftenCheck_Detail to the server, then their photos, and tracks progress in each row's
 * UploadState. upload loads the pending masters. For each one, uploadTunnelCheckingRecord posts
 * the master, then uploadTunnelCheckingDetailRecord posts its details and calls
 * uploadTunnelPhotoFiles, and the first failure stops the pass. After each pass, finished details
 * and masters left with no details are deleted, and the pending set is queried again. A detail at
 * 1 or below is unsent, 2 means its data is sent but its photos are not, and 3 means both are
 * sent.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTunnelCheckingRecordTask extends BasicUploadTask {

	public UploadTunnelCheckingRecordTask(String classPath) {
		super(classPath);
	}

	@Override
	public void upload(Service service) {
		// 对隧道经常检查记录进行上传操作
		Log.i("-------------UploadTunnelCheckingRecordTask------------------", "上传隧道经常检查记录——————开始");
		// Holds the result of the last master or detail step and is read after the for loop to
		// decide whether another pass runs; if an exception leaves the loop early, it keeps its
		// last value.
		boolean isDetailUploadSuccess = false;
		BasicTable tbMaster = new BasicTable(service,
				"T_Tunnel_OftenCheck_Master");
		List<TunnelCheckingInfo> masterList = null;
		if (tbMaster.open()) {
			try {
				// Pending masters are those never sent (state 1) and those already sent (state 2)
				// that still have detail rows; a state 2 master with no details is left for the
				// cleanup below.
				Cursor cursor = tbMaster
						.select("UploadState=1 or (UploadState=2 and JCJCID in (select distinct JCJCID from T_Tunnel_OftenCheck_Detail))",
								null, null, null, false);
				masterList = tbMaster.toObjectList(cursor,
						TunnelCheckingInfo.class);

			} catch (Exception e) {

			} finally {
				tbMaster.close();
			}
		}

		// Each pass uploads the list, cleans up and queries again. It ends when the query finds
		// nothing, when a step fails, or when the table cannot be reopened, because the cleared
		// list then stays empty.
		while (masterList != null && masterList.size() > 0) {

			try {
				for (TunnelCheckingInfo m : masterList) {
					Log.i("-------------UploadTunnelCheckingRecordTask------------------", "上传隧道经常检查记录——————" + m.getJCJCID());
					// 上传主记录
					isDetailUploadSuccess = uploadTunnelCheckingRecord(service,
							m);
					if (!isDetailUploadSuccess) {
						// The first failed master or detail stops the whole pass and leaves later
						// masters for a later run.
						break;
					} else {
						isDetailUploadSuccess = uploadTunnelCheckingDetailRecord(
								service, m);
						if (!isDetailUploadSuccess) {
							break;
						}
					}
				}
			} catch (Exception e) {

			}

			// Example: master A at state 1 with two details at state 0 ends this pass with A at 2
			// and both details at 3. The cleanup deletes both details and then A, and the next
			// query returns nothing.
			BasicTable tbDetailUploadState3 = new BasicTable(service,
					"T_Tunnel_OftenCheck_Detail");
			if (tbDetailUploadState3.open()) {
				try {
					// 将状态为3的明细数据删除
					tbDetailUploadState3.beginTransaction();
					// Deleting finished details first lets the next statement find the state 2
					// masters that no longer have any details.
					tbDetailUploadState3.delete("UploadState=3");

					// 将没有对应子表的主记录删除
					String sql = "delete from T_Tunnel_OftenCheck_Master where UploadState=2 and JCJCID not in (select distinct JCJCID from T_Tunnel_OftenCheck_Detail)";
					tbDetailUploadState3.excuteSQL(sql);

					tbDetailUploadState3.setTransactionSuccessful();
				} catch (Exception ex) {

				} finally {
					tbDetailUploadState3.endTransaction();
					tbDetailUploadState3.close();
				}
			}

			masterList.clear();
			// The cleanup above has already run for the records that finished before the failure.
			if (!isDetailUploadSuccess) {
				break;
			}

			// 继续获取隧道经常检查主记录
			if (tbMaster.open()) {
				try {
					Cursor cursor = tbMaster
							.select("UploadState=1 or (UploadState=2 and JCJCID in (select distinct JCJCID from T_Tunnel_OftenCheck_Detail))",
									null, null, null, false);
					masterList = tbMaster.toObjectList(cursor,
							TunnelCheckingInfo.class);

				} catch (Exception e) {

				} finally {
					tbMaster.close();
				}
			}

		}
		Log.i("-------------UploadTunnelCheckingRecordTask------------------", "上传隧道经常检查记录——————结束");
	}

	@Override
	public void uploadImg() {
	}

	/**
	 * Returns true when the master is on the server. A state 1 master is posted as an ins keyed on
	 * JCJCID and, if the reply's Code is 0, saved back as state 2. A state 2 master counts as
	 * already sent. A null master, any other state, a transport error or a non-zero Code gives
	 * false.
	 */
	private boolean uploadTunnelCheckingRecord(Service service,
			TunnelCheckingInfo m) {
		// 上传隧道经常检查主记录
		if (m == null)
			return false;

		if (m.getUploadState() == 1) {
			JSONObject jsonParams = Converter.toCommJSONObject(
					"T_Tunnel_OftenCheck_Master", "ins", "JCJCID",
					m);
			// 调用SAP的接口，上传数据
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
			Bundle params = new Bundle();
			params.putString("Params", jsonParams.toString());
			request.setRequestParams(params);

			OBHttpResponse response = new OBHttpResponse();
			response.setResponseData(new Bundle());

			OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(
					null);
			httpRequestSender.doPost(request, response, false);

			// A result code of 0 only means the request completed; success is judged by the Code
			// field of the first element of the result array inside ResponseMsg.
			if (response.getResultCode() == 0) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.getResponseData()
							.getString("ResponseMsg"));
					JSONArray sr_jsarray = jsonObject.getJSONArray("result");
					JSONObject jsObj = sr_jsarray.getJSONObject(0);
					int flag = 0;
					flag = jsObj.getInt("Code");
					if (flag == 0) {
						m.setUploadState(2);
						BasicTable tb = new BasicTable(service,
								"T_Tunnel_OftenCheck_Master");
						if (tb.open()) {
							tb.update(m);
							tb.close();
						}
					} else {
						return false;
					}

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

			} else {
				return false;
			}
		} else {
			// 如果更新状态是2的话，不需要再上传数据，直接上传图片即可
			if (m.getUploadState() != 2) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Posts each detail of master m in query order, uploads the photos once a detail's data is on
	 * the server, and returns the result of the last step. A master with no details is deleted and
	 * reported as a success.
	 */
	private boolean uploadTunnelCheckingDetailRecord(Service service,
			TunnelCheckingInfo m) {
		// 上传隧道经常检查明细记录
		if (m == null)
			return false;

		List<TunnelCheckingDetailInfo> checkingDetailList = null;
		BasicTable tb = new BasicTable(service,
				"T_Tunnel_OftenCheck_Detail");
		if (tb.open()) {
			try {
				// Details are matched by JCJCID; if the table does not open or the query throws,
				// the list stays null and the master is treated as having no details.
				Cursor cursor = tb.select("JCJCID='" + m.getJCJCID() + "'", null,
						null, null, false);
				checkingDetailList = tb.toObjectList(cursor,
						TunnelCheckingDetailInfo.class);

			} catch (Exception e) {

			} finally {
				tb.close();
			}
		}

		// 没有明细记录时直接删除主记录
		if (checkingDetailList == null || checkingDetailList.size() <= 0) {
			tb = new BasicTable(service,
					"T_Tunnel_OftenCheck_Master");
			if (tb.open()) {
				tb.delete(m.get_id().intValue());
				tb.close();
			}
			return true;
		}

		// The flag is not reset for each detail. A detail that is neither posted nor at state 2,
		// for example one already at 3, keeps the previous detail's result, so as the first detail
		// it ends the loop with false.
		boolean isAllOftenCheckDetailUpSuccess = false;
		for (TunnelCheckingDetailInfo checkingDetail : checkingDetailList) {
			// Both 0 and 1 count as not yet sent, and the detail insert is keyed on _id.
			if (checkingDetail.getUploadState() <= 1) {
				// 调用SAP的接口，上传数据
				JSONObject jsonParams = Converter.toCommJSONObject(
						"T_Tunnel_OftenCheck_Detail", "ins",
						"_id", checkingDetail);
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.POST);
				request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
				Bundle params = new Bundle();
				params.putString("Params", jsonParams.toString());
				request.setRequestParams(params);

				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());
				OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(
						null);
				httpRequestSender.doPost(request, response, false);

				if (response.getResultCode() == 0) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(response.getResponseData()
								.getString("ResponseMsg"));
						JSONArray sr_jsarray = jsonObject
								.getJSONArray("result");
						JSONObject jsObj = sr_jsarray.getJSONObject(0);
						int flag = 0;
						flag = jsObj.getInt("Code");

						if (flag == 0) {
							checkingDetail.setUploadState(2);
							isAllOftenCheckDetailUpSuccess = true;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			// 对图片进行上传
			if (checkingDetail.getUploadState() == 2) {
				// 先对隧道经常检查图片进行上传
				isAllOftenCheckDetailUpSuccess = uploadTunnelPhotoFiles(m
						.getJCJCID() + "_");

				// 如果上传成功，则更新数据库中的状态，否则跳出
				if (isAllOftenCheckDetailUpSuccess
						&& checkingDetail != null) {
					// State 3 is written only after the photos succeed; after a failure the detail
					// is saved at 2, so a later run skips its post and retries only the photos.
					checkingDetail.setUploadState(3);
				}

				// 更新数据库中的状态信息
				tb = new BasicTable(service,
						"T_Tunnel_OftenCheck_Detail");
				if (tb.open()) {
					// All details of one master use the same JCJCID_ prefix, so the first detail
					// to succeed uploads and deletes every matching photo, and later details find
					// none and pass.
					tb.update(checkingDetail);
					tb.close();
				}
			}

			if (!isAllOftenCheckDetailUpSuccess) {
				// 如果上传失败，不再继续
				break;
			}
		}

		return isAllOftenCheckDetailUpSuccess;
	}

	/**
	 * Uploads every .jpg in APP_PHOTOS_DIR whose name starts with prefix. Returns true when no
	 * file matches.
	 */
	private boolean uploadTunnelPhotoFiles(final String prefix) {
		// 上传隧道经常检查图片
		boolean isSuccess = false;
		FilenameFilter fileNameFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				// The .jpg check ignores case because the file name is lowercased first.
				if (filename.toLowerCase().startsWith(prefix)
						&& filename.toLowerCase().endsWith(".jpg")) {
					return true;
				} else {
					return false;
				}
			}
		};
		// listFiles returns null when APP_PHOTOS_DIR is not a readable directory, and that case
		// reaches the else branch and returns false.
		File[] flist = Constants.APP_PHOTOS_DIR.listFiles(fileNameFilter);

		// 没有需要上传的照片
		if (flist != null && flist.length == 0) {
			return true;
		}

		if (flist != null && flist.length > 0) {

			for (File photoFile : flist) {
				// 调用SAP的接口，上传图片文件
				OBHttpRequest request = new OBHttpRequest();
				request.setLoopBack(false);
				request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
				request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
				Bundle params = new Bundle();
				params.putString("FileNameToBeUploading",
						photoFile.toString());
				request.setRequestParams(params);

				OBHttpResponse response = new OBHttpResponse();
				response.setResponseData(new Bundle());

				OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(
						null);
				httpRequestSender.doUploadFile(request, response, false);

				if (response.getResultCode() == 0) {

					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(response.getResponseData()
								.getString("ResponseMsg"));
						JSONArray sr_jsarray = jsonObject
								.getJSONArray("result");
						JSONObject jsObj = sr_jsarray.getJSONObject(0);
						int flag = 0;
						flag = jsObj.getInt("Code");

						if (flag == 0) {
							isSuccess = true;
							// Each uploaded photo is deleted locally, so a retry sends only the
							// photos that remain.
							photoFile.delete();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// isSuccess is never reset inside the loop, so this break happens only before the
				// first success; after that, later failures are passed over and the method returns
				// true.
				if (!isSuccess) {
					break;
				}

			}

		} else {
			isSuccess = false;
		}

		return isSuccess;
	}

}
