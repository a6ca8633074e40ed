/*
 * Sends locally stored bridge inspection records to the server in stages tracked by each row's
 * UploadState. upload repeatedly selects pending master rows from T_Bridge_JCJC_Master. For each
 * one it posts the master through uploadBridgeCheckingRecord, then posts its T_Bridge_jcjc_detail
 * rows and their photos through uploadBridgeComponentDefectRecord and
 * uploadComponentDefectPhotoFiles. After each pass, detail rows in state 3 and masters in state 2
 * with no details left are deleted. The loop repeats until nothing is pending or a step fails. A
 * row moves from state 1 to 2 when the server accepts it, and a detail moves to 3 once its photos
 * are sent.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDefectInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadBridgeCheckingRecordTask extends BasicUploadTask {

	public UploadBridgeCheckingRecordTask(String taskTypeName) {
		super(taskTypeName);
	}

	@Override
	public void upload(Service service) {
		Log.i("-------------UploadBridgeCheckingRecordTask------------------",
				"上传桥梁经常检查记录——————开始");
		// Each pass queries again because the cleanup below changes which rows qualify; a master
		// stays selected while it is in state 1 or still has detail rows.
		while (true) {
			List<?> list = null;
			BasicTable tbConstr = new BasicTable(service,
					"T_Bridge_JCJC_Master");
			if (tbConstr.open()) {
				try {
					// A failing query is swallowed and leaves list null, which ends the loop just
					// as an empty result does.
					list = (List<?>) tbConstr.toObjectList(tbConstr.select(
							"UploadState=1 or (UploadState=2 and JCJCID in (select distinct JCJCID from T_Bridge_jcjc_detail))",
							null, null, null, false),
							BridgeCheckingInfo.class);
				} catch (Exception e) {
				} finally {
					tbConstr.close();
				}
			}
			if (list != null && list.size() > 0) {
				boolean bResult = true;
				try {
					for (Object objCheckingRecord : list) {
						Log.i("-------------UploadBridgeCheckingRecordTask------------------",
								"上传桥梁经常检查记录——————"
										+ ((BridgeCheckingInfo) objCheckingRecord)
												.getJCJCID());

						// 上传经常检查基本信息
						bResult = uploadBridgeCheckingRecord(service,
								(BridgeCheckingInfo) objCheckingRecord);
						if (bResult) {
							// 上传桥梁构件残损照片及记录信息
							bResult = uploadBridgeComponentDefectRecord(
									service,
									(BridgeCheckingInfo) objCheckingRecord);
						}
						// Stops at the first master that fails, so later masters stay pending for
						// a future call.
						if (!bResult)
							break;
					}
				} catch (Exception e) {
					bResult = false;
				}
				// Cleanup runs after every pass, including a failed one, so rows finished before
				// the failure are still removed.
				tbConstr = new BasicTable(service, "T_Bridge_jcjc_detail");
				if (tbConstr.open()) {
					try {
						tbConstr.beginTransaction();

						// 删除已处理的残损记录
						tbConstr.delete("UploadState=3");
						// 删除残损数据已处理但无残损记录的主记录
						tbConstr.excuteSQL("delete from T_Bridge_JCJC_Master where UploadState=2 and JCJCID not in (select distinct JCJCID from T_Bridge_jcjc_detail)");

						tbConstr.setTransactionSuccessful();
					} catch (Exception e) {
					} finally {
						tbConstr.endTransaction();
						tbConstr.close();
					}
				}

				// A failed pass ends the loop; without this, the same failing record would be
				// selected and retried again at once.
				if (!bResult) {
					break;
				}
			} else {
				break;
			}
		}

		Log.i("-------------UploadBridgeCheckingRecordTask------------------",
				"上传桥梁经常检查记录——————结束");
	}

	// 上传桥梁经常检查基本信息
	private boolean uploadBridgeCheckingRecord(Service service,
			BridgeCheckingInfo bridgeCheckingRecord) {
		// A master already in state 2 returns true without contacting the server; any state other
		// than 1 or 2 returns false.
		if (bridgeCheckingRecord == null)
			return false;
		if (bridgeCheckingRecord.getUploadState().intValue() == 1) {
			// 提交经常检查基本信息记录
			JSONObject jsonObj = Converter.toCommJSONObject(
					"T_Bridge_JCJC_Master", "ins",
					"JCJCID", bridgeCheckingRecord);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
			Bundle params = new Bundle();
			params.putString("Params", jsonObj.toString());
			request.setRequestParams(params);
			OBHttpResponse response = new OBHttpResponse();
			response.setResponseData(new Bundle());
			OBHttpRequestSender requestSender = new OBHttpRequestSender(null);
			requestSender.doPost(request, response, false);
			// Success needs both a transport result code of 0 and a result[0].Code of 0 in the
			// reply body.
			if (response.getResultCode() != 0) {
				return false;
			}
			try {
				JSONObject respJSONObj = new JSONObject(response
						.getResponseData().getString("ResponseMsg"));
				JSONArray jsonArr = respJSONObj.getJSONArray("result");
				int code = jsonArr.getJSONObject(0).getInt("Code");
				if (code != 0) {
					return false;
				}

				// The local row moves to state 2 only after the server has accepted it, so the
				// next pass does not post the insert again; if the table will not open, only the
				// in-memory object holds state 2.
				bridgeCheckingRecord.setUploadState(2);
				BasicTable tbConstrPlan = new BasicTable(service,
						"T_Bridge_JCJC_Master");
				if (tbConstrPlan.open()) {
					tbConstrPlan.update(bridgeCheckingRecord);
					tbConstrPlan.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (bridgeCheckingRecord.getUploadState().intValue() != 2) {
			return false;
		}
		return true;
	}

	// 上传桥梁构件残损照片及记录信息
	private boolean uploadBridgeComponentDefectRecord(Service service,
			BridgeCheckingInfo bridgeCheckingRecord) {
		if (bridgeCheckingRecord == null)
			return false;

		BasicTable bridgeDefectTable = new BasicTable(service,
				"T_Bridge_jcjc_detail");
		List<BridgeDefectInfo> bridgeDefectRecList = null;
		if (bridgeDefectTable.open()) {
			try {
				bridgeDefectRecList = (List<BridgeDefectInfo>) (List<?>) bridgeDefectTable
						.toObjectList(bridgeDefectTable.select(
								"JCJCID='" + bridgeCheckingRecord.getJCJCID() + "'", null,
								null, null, false), BridgeDefectInfo.class);
			} catch (Exception e) {
			} finally {
				bridgeDefectTable.close();
			}
		}

		boolean bRet = true;
		if (bridgeDefectRecList != null && bridgeDefectRecList.size() > 0) {
			String[] originPartsName = service.getResources().getStringArray(
					R.array.bridge_component_name);

			// bRet starts false; a detail at state 1 or below sets it true only when the server
			// accepts the insert, and a rejected insert ends the loop.
			bRet = false;
			for (BridgeDefectInfo defectRecord : bridgeDefectRecList) {
				if (defectRecord.getUploadState().intValue() <= 1) {
					// 提交构件残损记录信息
					JSONObject jsonObj = Converter.toCommJSONObject(
							"T_Bridge_jcjc_detail",
							"ins", "ID",
							defectRecord);
					OBHttpRequest request = new OBHttpRequest();
					request.setLoopBack(false);
					request.setMethodType(OBHttpRequest.HttpMethod.POST);
					request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
					Bundle params = new Bundle();
					params.putString("Params", jsonObj.toString());
					request.setRequestParams(params);
					OBHttpResponse response = new OBHttpResponse();
					response.setResponseData(new Bundle());
					OBHttpRequestSender requestSender = new OBHttpRequestSender(
							null);
					requestSender.doPost(request, response, false);
					if (response.getResultCode() == 0) {
						try {
							JSONObject respJSONObj = new JSONObject(response
									.getResponseData().getString("ResponseMsg"));
							JSONArray jsonArr = respJSONObj.getJSONArray("result");
							int code = jsonArr.getJSONObject(0).getInt("Code");
							if (code == 0) {
								bRet = true;
								defectRecord.setUploadState(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (defectRecord.getUploadState().intValue() == 2) {
					// The photo prefix uses the part's position in R.array.bridge_component_name;
					// JCJCID "J7" with a part at index 3 gives "J7_3_", which matches files such
					// as "j7_3_a.jpg". If no name matches, bRet keeps its value from the insert
					// step.
					for (int partNameIdx = 0; partNameIdx < originPartsName.length; partNameIdx++) {
						if (defectRecord.getPartsName().equals(
								originPartsName[partNameIdx])) {
							bRet = uploadComponentDefectPhotoFiles(bridgeCheckingRecord
									.getJCJCID() + "_" + partNameIdx + "_");
							break;
						}
					}
					// A detail reaches state 3 only after its photos go through, and state 3 is
					// what the cleanup in upload deletes.
					if (bRet) {
						defectRecord.setUploadState(3);
					}

					// The row is written back whether it reached 3 or stayed at 2, so a later pass
					// skips the insert and retries only the photos.
					BasicTable tbConstrPlanDetail = new BasicTable(service,
							"T_Bridge_jcjc_detail");
					if (tbConstrPlanDetail.open()) {
						tbConstrPlanDetail.update(defectRecord);
						tbConstrPlanDetail.close();
					}
				}
				if (!bRet) {
					break;
				}
			}
		} else {
			// A master with no detail rows is deleted locally by _id and counts as success.
			BasicTable bridgeObj = new BasicTable(service,
					"T_Bridge_JCJC_Master");
			if (bridgeObj.open()) {
				bridgeObj.delete(bridgeCheckingRecord.get_id().intValue());
				bridgeObj.close();
			}
		}
		return bRet;
	}

	// 上传构件残损照片
	private boolean uploadComponentDefectPhotoFiles(final String prefix) {
		// Lists .jpg files in the photo directory whose lowercased name starts with the lowercased
		// prefix. listFiles gives null if the directory cannot be read.
		File[] photoFiles = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						return (filename.toLowerCase().startsWith(prefix.toLowerCase()) && filename
								.toLowerCase().endsWith(".jpg"));
					}
				});

		// Each accepted photo is deleted locally. The loop stops at the first failure, and the
		// result is true only if every photo succeeded.
		boolean bRet = true;
		// With no matching files, or a directory that cannot be read, nothing is sent and true is
		// returned.
		if (photoFiles != null && photoFiles.length > 0) {
			for (File photoFile : photoFiles) {
				// Each file starts as failed, so a non-zero result code, a reply that does not
				// parse or a Code other than 0 all count as failure.
				bRet = false;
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
				OBHttpRequestSender requestSender = new OBHttpRequestSender(null);
				requestSender.doUploadFile(request, response, false);
				if (response.getResultCode() == 0) {
					try {
						JSONObject respJSONObj = new JSONObject(response
								.getResponseData().getString("ResponseMsg"));
						JSONArray jsonArr = respJSONObj.getJSONArray("result");
						int code = jsonArr.getJSONObject(0).getInt("Code");
						if (code == 0) {
							photoFile.delete();
							bRet = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!bRet) {
					break;
				}
			}
		}
		return bRet;
	}

	/**
	 * Has no body; this task sends its photos from upload, one detail row at a time.
	 */
	@Override
	public void uploadImg() {
	}

}
