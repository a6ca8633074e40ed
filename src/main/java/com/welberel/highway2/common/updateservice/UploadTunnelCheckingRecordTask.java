/*
 * Pushes locally stored tunnel routine-check records to the server. Each master row of
 * T_Tunnel_OftenCheck_Master is posted first, then its detail rows from
 * T_Tunnel_OftenCheck_Detail, then the photo files named after the master's JCJCID. UploadState
 * tracks progress: 1 (or lower, for detail rows) is unsent, 2 means the server accepted the row,
 * and 3 means a detail row's photos were sent too. upload repeats fetch, send and prune passes
 * until a pass fails or no master qualifies, deleting finished detail rows and the masters they
 * leave empty between passes.
 */
package com.welberel.highway2.common.updateservice;

import android.app.Service;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.bo.TunnelCheckingDetailInfo;
import com.welberel.highway2.bo.TunnelCheckingInfo;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>功能描述：上传隧道经常检查记录任务</p>
 */
public class UploadTunnelCheckingRecordTask extends BasicUploadTask {

    public UploadTunnelCheckingRecordTask(String taskName) {
        super(taskName);
    }

    /**
     * Each pass sends the batch fetched by the previous pass, prunes finished rows, then queries
     * again; the first pass only queries because list starts null. A master at state 2 is fetched
     * again while any detail row remains, so unfinished detail or photo uploads resume on a later
     * pass or run.
     */
    @Override
    public void upload(Service service) {
        Log.i("-------------UploadTunnelCheckingRecordTask------------------","上传隧道经常检查记录——————开始");
    	boolean isOK = false;
    	// 删除已上传且子表中已无对应记录的主表记录
    	String sql1 = "delete from T_Tunnel_OftenCheck_Master where UploadState=2 and JCJCID not in (select distinct JCJCID from T_Tunnel_OftenCheck_Detail)";
    	// 上传状态为1，或者上传状态为2并且在子表找到其子记录
    	String sql2 = "UploadState=1 or (UploadState=2 and JCJCID in (select distinct JCJCID from T_Tunnel_OftenCheck_Detail))";
    	List<Object> list = null;
    	do {
    		// 上传已获取的T_Tunnel_OftenCheck_Master表数据
    		if(list != null && list.size() >0 ) {
    			// An exception while sending ends the batch but still falls through to the pruning
    			// below, keeping whatever isOK held.
    			try {
	    			for(Object obj : list) {
                        TunnelCheckingInfo obj1 = ((TunnelCheckingInfo) obj);
                        Log.i("-------------UploadTunnelCheckingRecordTask------------------","上传隧道经常检查记录——————" + obj1.getJCJCID());
	    				isOK = uploadTunnelCheckingRecord(service, obj1);
                        if(isOK) {
                            // Details are sent only once their master is accepted or was already
                            // at state 2.
                            isOK = uploadTunnelCheckingDetailRecord(service, obj1);
                        }
                        if(!isOK) {
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                // Pruning runs after every batch, a failed one included, so rows that did finish
                // are removed before the task stops.
                BasicTable bt1 = new BasicTable(service, "T_Tunnel_OftenCheck_Detail");
                if(bt1.open()) {
                    try {
                        bt1.beginTransaction();
                        // Detail rows at state 3 go first so that sql1, in the same transaction,
                        // sees their masters as empty and deletes them too; in the other order
                        // such masters would stay until a later batch.
                        bt1.delete("UploadState=3");
                        bt1.excuteSQL(sql1);
                        bt1.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        bt1.endTransaction();
                        bt1.close();
                    }
                }
                list.clear();
                // Stopping on failure keeps the loop from refetching the same unsent rows
                // endlessly; they are retried on the next call to upload.
                if(!isOK) {
                    break;
                }
            }
            // 获取T_Tunnel_OftenCheck_Master表需要上传的数据
            BasicTable bt2 = new BasicTable(service, "T_Tunnel_OftenCheck_Master");
            if(bt2.open()) {
                try {
                    // If the table cannot be opened or the select throws, list keeps its cleared
                    // or null value and the loop ends.
                    list = bt2.toObjectList(bt2.select(sql2, null, null, null, false), TunnelCheckingInfo.class);
                } catch (Exception e) {
                } finally {
                    bt2.close();
                }
            }
        } while ((list != null && list.size() > 0));
        Log.i("-------------UploadTunnelCheckingRecordTask------------------","上传隧道经常检查记录——————结束");
    }

    /**
     * 上传隧道经常检查主记录
     */
    private boolean uploadTunnelCheckingRecord(Service service, TunnelCheckingInfo obj) {
        // State 1 rows are posted and succeed only on Code 0; state 2 rows succeed without a
        // request; any other state returns false.
        if(obj == null) {
            return false;
        }

        boolean isOK2 = false;
        if(obj.getUploadState() == 1) { // 尝试上传该数据
            JSONObject jsonParam = Converter.toCommJSONObject("T_Tunnel_OftenCheck_Master", "ins", "JCJCID", obj);
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
            Bundle bundle = new Bundle();
            bundle.putString("Params", jsonParam.toString());
            request.setRequestParams(bundle);
            OBHttpResponse response = new OBHttpResponse();
            response.setResponseData(new Bundle());
            OBHttpRequestSender sender = new OBHttpRequestSender(null);
            sender.doPost(request, response, false);

            // Result code 0 only means the request completed; the server's verdict is Code in the
            // first element of ResponseMsg's result array, e.g. {"result":[{"Code":0}]} is
            // success.
            if(response.getResultCode() == 0) {
                // 更新数据的上传状态
                try {
                    JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    JSONArray jsonArray = json.getJSONArray("result");
                    json = jsonArray.getJSONObject(0);

                    int code = json.getInt("Code");
                    if(code == 0) {
                        // 更新数据的上传状态
                        obj.setUploadState(2);
                        BasicTable bt2 = new BasicTable(service, "T_Tunnel_OftenCheck_Master");
                        if (bt2.open()) {
                            // isOK2 becomes true even if the table does not open, so details are
                            // still sent while the master stays at 1 locally and is posted again
                            // later.
                            bt2.update(obj);
                            bt2.close();
                        }
                        isOK2 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (obj.getUploadState() == 2) {
            isOK2 = true;
        }
        return isOK2;
    }

    /**
     * 上传隧道经常检查明细记录及其照片
     */
    private boolean uploadTunnelCheckingDetailRecord(Service service, TunnelCheckingInfo obj) {
        // Returns true when the master has no detail rows, after deleting it locally.
        if(obj == null) {
            return false;
        }

        boolean isOK = false;
        BasicTable bt = new BasicTable(service, "T_Tunnel_OftenCheck_Detail");
        List<Object> list = null;
        if(bt.open()) {
            try {
                list = bt.toObjectList(bt.select("JCJCID='" + obj.getJCJCID() + "'", null, null, null, false), TunnelCheckingDetailInfo.class);
            } catch (Exception e) {
            } finally {
                bt.close();
            }
        }
        if(list != null && list.size() > 0) {
            for(Object obj1 : list) {
                TunnelCheckingDetailInfo record = (TunnelCheckingDetailInfo) obj1;
                // Rows at 0 or 1 are posted; a row already at 2 goes straight to the photo step,
                // resuming after earlier photo failures.
                if(record.getUploadState() <= 1) {
                     JSONObject jsonParam = Converter.toCommJSONObject("T_Tunnel_OftenCheck_Detail", "ins", "_id", record);
                     OBHttpRequest request = new OBHttpRequest();
                     request.setLoopBack(false);
                     request.setMethodType(OBHttpRequest.HttpMethod.POST);
                     request.setServerURL(ServerInfo.SERVER_INSERT_SAP);
                     Bundle bundle = new Bundle();
                     bundle.putString("Params", jsonParam.toString());
                     request.setRequestParams(bundle);
                     OBHttpResponse response = new OBHttpResponse();
                     response.setResponseData(new Bundle());
                     OBHttpRequestSender sender = new OBHttpRequestSender(null);
                     sender.doPost(request, response, false);

                     if(response.getResultCode() == 0) {
                         // 更新数据的上传状态
                         try {
                            JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                            JSONArray jsonArray = json.getJSONArray("result");
                            json = jsonArray.getJSONObject(0);

                            int code = json.getInt("Code");
                            if(code == 0) {
                                // 更新数据的上传状态
                                record.setUploadState(2);
                                // The new state is held in memory only; the update in the photo
                                // block below saves it.
                                isOK = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                     }
                }

                if(record.getUploadState() == 2) {
                    // 上传该记录的照片
                    isOK = uploadTunnelPhotoFiles(obj.getJCJCID() + "_");
                    if(isOK) {
                        record.setUploadState(3);
                    }

                    // 更新数据的上传状态
                    BasicTable bt2 = new BasicTable(service, "T_Tunnel_OftenCheck_Detail");
                    if(bt2.open()) {
                        bt2.update(record);
                        bt2.close();
                    }
                }

                // A failed post keeps the true left by the previous row, so only a failure on the
                // first row or a failed photo step stops the loop here.
                if(!isOK) {
                    break;
                }
            }
        } else { // 将该条记录删除
            // Also reached when the detail table cannot be opened or the query throws, since list
            // then stays null.
            BasicTable bt2 = new BasicTable(service, "T_Tunnel_OftenCheck_Master");
            if(bt2.open()) {
                bt2.delete(obj.get_id().intValue());
                bt2.close();
            }
            isOK = true;
        }

        return isOK;
    }

    /**
     * Sends every .jpg in APP_PHOTOS_DIR whose lowercased name starts with the prefix, deleting
     * each on Code 0. True when none match; false when the directory cannot be listed or an upload
     * fails; files sent before a failure are already gone.
     */
    private boolean uploadTunnelPhotoFiles(final String fileNamePrefix) {
        boolean isOK = false;

        // 计算本地需要上传的隧道经常检查照片
        File[] list = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.toLowerCase().startsWith(fileNamePrefix) && filename.toLowerCase().endsWith(".jpg");
            }
        });

        // 没有需要上传的照片
        if(list != null && list.length == 0) {
            return true;
        }

        if(list != null && list.length > 0) {
            for(File file1 : list) {
                // 上传照片
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
                request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
                Bundle bundle = new Bundle();
                bundle.putString("FileNameToBeUploading", file1.toString());
                request.setRequestParams(bundle);
                OBHttpResponse response = new OBHttpResponse();
                response.setResponseData(new Bundle());
                OBHttpRequestSender sender = new OBHttpRequestSender(null);
                sender.doUploadFile(request, response, false);

                if(response.getResultCode() == 0) {
                    // 处理上传应答
                    try {
                        JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                        JSONArray jsonArray = json.getJSONArray("result");
                        json = jsonArray.getJSONObject(0);

                        int code = json.getInt("Code");
                        if(code == 0) {
                            // 删除本地已经上传的照片
                            file1.delete();
                            isOK = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // isOK is set only on success and never cleared, so this break fires only before
                // the first accepted file; with files a and b, a accepted and b rejected, the loop
                // finishes, returns true and leaves b on disk.
                if(!isOK) {
                    break;
                }
            }
        }

        return isOK;
    }
}
