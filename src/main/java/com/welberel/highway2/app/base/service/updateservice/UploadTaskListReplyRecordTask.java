/*
 * Sends task-sheet reply records from T_Project_WXRWD_Master to the server as JSON update
 * requests. The UploadState column counts failures: a success sets it to 0 and the row is deleted
 * after the pass, while each failure or exception raises it by one, starting from 1 when it was 0
 * or below. upload repeats passes over rows with a state below 3. Once none are left, it resets
 * rows at 3 or more to -1, so the next call tries them again.
 */
package com.welberel.highway2.app.base.service.updateservice;

import android.app.Service;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskReplyInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 上传任务单回复记录的任务
 *
 */
public class UploadTaskListReplyRecordTask extends BasicUploadTask {


    public UploadTaskListReplyRecordTask(String taskName) {
        super(taskName);
    }

    @Override
    public void upload(Service context) {
        Log.i("-------------UploadTaskListReplyRecordTask------------------", "上传任务单回复信息——————开始");
        // Null on entry, so the first pass only reads the table.
        List<Object> list = null;
        do {
            if (null != list && list.size() > 0) {
                // Every row is tried in each pass; a failing row does not stop the rows after it.
                for (Object obj : list) {
                    try {
                        Log.i("-------------UploadTaskListReplyRecordTask------------------", "上传任务单回复信息——————" + ((TaskReplyInfo) obj).getRWDID());
                        uploadTaskListReplyData(context, (TaskReplyInfo) obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Count the error as a failed attempt so the row drops out after 3.
                        TaskReplyInfo failed = (TaskReplyInfo) obj;
                        int failedState = failed.getUploadState();
                        failed.setUploadState(failedState <= 0 ? 1 : failedState + 1);
                        BasicTable failTable = new BasicTable(context, "T_Project_WXRWD_Master");
                        if (failTable.open()) {
                            failTable.update(failed);
                            failTable.close();
                        }
                    }
                }

                //删除已经上传完数据的记录
                BasicTable table = new BasicTable(context, "T_Project_WXRWD_Master");
                if (table.open()) {
                    // Rows that a successful upload set to 0 are removed here; rows that failed
                    // keep their raised count for the next pass.
                    table.delete("UploadState=0");
                    table.close();
                }
                list.clear();
            }

            BasicTable table = new BasicTable(context, "T_Project_WXRWD_Master");
            if (table.open()) {
                try {
                    // The filter includes 0 and negative states as well as 1 and 2; a row at -1
                    // that fails every time goes to 1, 2 and then 3 over three passes, and then
                    // drops out of this query.
                    Cursor cursor = table.select("UploadState<3", null, null, null, false);
                    list = table.toObjectList(cursor, TaskReplyInfo.class);
                    // Only when no row below 3 remains are the rows at 3 or more set to -1; the
                    // loop then ends because the list is empty, and the next call of upload
                    // retries those rows.
                    if (null == list || list.size() <= 0)
                        table.excuteSQL("update T_Project_WXRWD_Master set UploadState=-1 where UploadState>=3");
                } catch (Exception e) {
                } finally {
                    table.close();
                }
            }
        } while (null != list && list.size() > 0);
        Log.i("-------------UploadTaskListReplyRecordTask------------------", "上传任务单回复信息——————结束");
    }

    @Override
    public void uploadImg() {
        //不上传图片
    }

    /***
     * 上传任务单回复的文本数据
     *
     * @param：info : 任务单回复信息的实体类实例
     */
    private boolean uploadTaskListReplyData(Service context, TaskReplyInfo info) {
        // The record is built with mode "up" and RWDID as the key field for the same table, and is
        // sent as the single Params value to ServerInfo.SERVER_UPDATE_SAP.
        JSONObject jsonObject = Converter.toCommJSONObject("T_Project_WXRWD_Master", "up", "RWDID", info);
        OBHttpRequest httpRequest = new OBHttpRequest();
        httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        httpRequest.setServerURL(ServerInfo.SERVER_UPDATE_SAP);
        Bundle requestParams = new Bundle();
        requestParams.putString("Params", jsonObject.toString());
        httpRequest.setRequestParams(requestParams);

        OBHttpResponse result = new OBHttpResponse();
        result.setResponseData(new Bundle());

        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        sender.doPost(httpRequest, result, false);

        boolean isSucceed = false;
        // Transport success alone is not enough: the Code of the first result entry in ResponseMsg
        // must also be 0.
        if (result.getResultCode() == 0) {
            try {
                JSONObject re = new JSONObject(result.getResponseData().getString("ResponseMsg"));
                JSONArray mainArray = re.getJSONArray("result");
                JSONObject jsonObj = mainArray.getJSONObject(0);
                int Code = jsonObj.getInt("Code");
                if (Code == 0) {
                    isSucceed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //上传成功时状态置0，失败时累加失败次数
        int uploadState = info.getUploadState();
        // For a stored state of 0 a failure gives 1, and for 2 it gives 3, which takes the row out
        // of the query in upload.
        info.setUploadState(isSucceed ? 0 : (uploadState <= 0 ? 1 : uploadState + 1));
        BasicTable table = new BasicTable(context, "T_Project_WXRWD_Master");
        if (table.open()) {
            table.update(info);
            table.close();
        }
        return isSucceed;
    }

}
