/*
 * Sends disease registration records from the T_Project_BHDJ table to the server in rounds, each
 * record first as a JSON insert request and then as its matching photo files. The UploadState
 * column tracks progress: 1 means the text is still to be sent, 2 that the text was accepted, 3
 * that a photo failed and 4 that everything went through. upload reads all rows with a state above
 * 0 and hands each one to uploadDiseaseTextData and then uploadDiseasePhotoFile. It then deletes
 * state-4 rows and reads the table again, stopping at the first failure or when no rows are left.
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
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传病害登记记录各内容文件的任务
 */
public class UploadDiseaseRecordTask extends BasicUploadTask {

    /**
     * Local database table holding the records; the same name is also sent to the server inside
     * the JSON built for each record.
     */
    private String tableName = "T_Project_BHDJ";
    /**
     * Column name used to build the SQL filters UploadState>0 and UploadState=4.
     */
    private String uploadState = "UploadState";

    public UploadDiseaseRecordTask(String taskName) {
        super(taskName);
    }

    @Override
    public void upload(Service context) {
        Log.i("-------------UploadDiseaseRecordTask------------------", "上传病害登记信息——————开始");
        // Stays true only while every record so far has had both its text and its photos accepted;
        // the first failure ends the loop after the cleanup below.
        boolean isSucceed = false;
        // Starts null so the first pass skips straight to reading the table; later passes work on
        // the rows read at the end of the previous pass.
        List<Object> list = null;
        do {
            if (null != list && list.size() > 0) {
                try {
                    // Records are handled in order, and the first failing record stops the pass,
                    // so the records after it wait for the next call of upload.
                    for (Object obj : list) {
                        Log.i("-------------UploadDiseaseRecordTask------------------", "上传病害登记信息——————" + ((DiseaseInfo) obj).getBHDJID());
                        isSucceed = uploadDiseaseTextData(context, (DiseaseInfo) obj);//先上传文本数据
                        if (isSucceed) {
                            // Photos are only tried once the text is accepted now, or was accepted
                            // in an earlier run (state above 1).
                            isSucceed = uploadDiseasePhotoFile(context, (DiseaseInfo) obj);//再上传图片文件
                        }
                        if (!isSucceed) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A thrown exception, for example from the cast to DiseaseInfo or from a
                    // network call, counts as a failure, but the cleanup below still runs.
                    isSucceed = false;
                }

                //删除已经上传完数据的记录
                BasicTable table = new BasicTable(context, tableName);
                if (table.open()) {
                    // Deletion runs even after a failure, so records that reached state 4 earlier
                    // in this pass are not sent again.
                    table.delete(uploadState + "=4");
                    table.close();
                }
                list.clear();
                if (!isSucceed) {
                    break;
                }
            }

            BasicTable table = new BasicTable(context, tableName);
            if (table.open()) {
                try {
                    // States 1, 2 and 3 are all picked up again; a record left at state 3 skips
                    // the text step and only retries its photos.
                    Cursor cursor = table.select(uploadState + ">0", null, null, null, false);
                    list = table.toObjectList(cursor, DiseaseInfo.class);
                } catch (Exception e) {
                } finally {
                    table.close();
                }
            }
        } while (null != list && list.size() > 0);
        Log.i("-------------UploadDiseaseRecordTask------------------", "上传病害登记信息——————结束");
    }

    /**
     * Left empty: the photo files of this task are sent inside upload by uploadDiseasePhotoFile.
     */
    @Override
    public void uploadImg() {
    }

    /**
     * 上传病害登记信息的文本数据
     *
     * @param context     : 当前服务实例
     * @param diseaseInfo : 某条病害登记记录的实例
     * @return ：服务器端的处理情况。true=处理成功，false=处理失败
     */
    private boolean uploadDiseaseTextData(Service context, DiseaseInfo diseaseInfo) {
        if (diseaseInfo == null) {//传入的实体实例不能为空
            return false;
        }
        if (diseaseInfo.getUploadState() == 1) { //如果上传状态为默认的（即以前没有上传过，需要上传），否则跳过
            boolean isSucceed = false;
            // The record is turned into a JSON command for tableName with mode "ins" and BHDJID as
            // the key field, and is sent as the single Params value.
            JSONObject jsonObject = Converter.toCommJSONObject(tableName, "ins", "BHDJID", diseaseInfo);
            OBHttpRequest httpRequest = new OBHttpRequest();
            httpRequest.setLoopBack(false);
            httpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
            httpRequest.setServerURL(ServerInfo.SERVER_INSERT_SAP);
            Bundle requestParams = new Bundle();
            requestParams.putString("Params", jsonObject.toString());
            httpRequest.setRequestParams(requestParams);

            OBHttpResponse result = new OBHttpResponse();
            result.setResponseData(new Bundle());

            OBHttpRequestSender sender = new OBHttpRequestSender(null);
            sender.doPost(httpRequest, result, false);

            // A result code of 0 only means the request went through; the server's verdict is the
            // Code of the first entry of the result array in ResponseMsg, and only Code 0 counts
            // as success.
            if (result.getResultCode() == 0) {
                try {
                    JSONObject re = new JSONObject(result.getResponseData().getString("ResponseMsg"));
                    JSONArray mainArray = re.getJSONArray("result");
                    JSONObject jsonObj = mainArray.getJSONObject(0);
                    int Code = jsonObj.getInt("Code");
                    if (Code == 0) {
                        isSucceed = true;
                        // Storing state 2 before the photos are sent lets a later run skip the
                        // text and resend only the photos if a photo fails.
                        diseaseInfo.setUploadState(2);
                        BasicTable table = new BasicTable(context, tableName);
                        if (table.open()) {
                            table.update(diseaseInfo);
                            table.close();
                        }
                    }
                } catch (Exception e) {
                    // A malformed or missing response leaves isSucceed false and the stored state
                    // at 1, so the text is sent again next time.
                    e.printStackTrace();
                }

            }
            return isSucceed;
        } else {
            if (diseaseInfo.getUploadState() > 1) {//说明以前上传过文本信息，但没有上传成功图片文件
                return true;//此次不再上传文本信息
            } else {
                return false;
            }
        }
    }

    /**
     * 上传病害登记记录中的照片文件到服务器
     *
     * @param context     ：当前服务实例
     * @param diseaseInfo ：某条病害登记记录的实例
     * @return ：上传是否已经成功。true=上传成功，false=上传失败
     */
    private boolean uploadDiseasePhotoFile(Service context, DiseaseInfo diseaseInfo) {
        // A photo belongs to the record when its name starts with the BHDJID plus an underscore
        // and ends in .jpg, both compared in lower case; for BHDJID "AB12", "ab12_1.JPG" matches
        // but "ab123_1.jpg" does not.
        String startTag = diseaseInfo.getBHDJID().toLowerCase() + "_";
        File[] files = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String filename) {
                return filename.toLowerCase().startsWith(startTag) && filename.toLowerCase().endsWith(".jpg");
            }
        });
        // When listFiles returns null, the result counts as success only if the photo folder does
        // not exist; if the folder exists but cannot be listed, the record is marked 3 and retried
        // later.
        boolean isSucceed = files != null ? files.length == 0 : !Constants.APP_PHOTOS_DIR.exists();
        if (files != null && files.length > 0) {//存在符合条件的文件需要上传
            for (File f : files) {
                // Reset for each file so the flag always reflects the file that was just sent.
                isSucceed = false;
                OBHttpRequest httpRequest = new OBHttpRequest();
                httpRequest.setLoopBack(false);
                httpRequest.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
                httpRequest.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);
                Bundle requestParams = new Bundle();
                String fileName = f.toString();
                requestParams.putString("FileNameToBeUploading", fileName);
                httpRequest.setRequestParams(requestParams);

                OBHttpResponse result = new OBHttpResponse();
                result.setResponseData(new Bundle());

                OBHttpRequestSender sender = new OBHttpRequestSender(null);
                sender.doUploadFile(httpRequest, result, false);
                if (result.getResultCode() == 0) {
                    try {
                        JSONObject re = new JSONObject(result.getResponseData().getString("ResponseMsg"));
                        JSONArray mainArray = re.getJSONArray("result");
                        JSONObject jsonObj = mainArray.getJSONObject(0);
                        int Code = jsonObj.getInt("Code");
                        if (Code == 0) {
                            isSucceed = true;
                            // Each accepted file is deleted at once, so a retry after a later
                            // failure only resends the files still on disk.
                            f.delete();//上传成功后，本地文件可以删除
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (!isSucceed) {
                    break;//如果上传一个文件出现失败，则后续所有其他的符合条件的文件都不再上传
                }
            }
        }
        // This is true only if every matched file was accepted. With no matching files it is
        // true, so the record gets state 4.
        if (isSucceed) {
            diseaseInfo.setUploadState(4);
        } else {
            diseaseInfo.setUploadState(3);
        }
        // The new state is written back in both cases, because upload deletes rows by state 4 and
        // reselects every row whose state is above 0.
        BasicTable table = new BasicTable(context, tableName);
        if (table.open()) {
            table.update(diseaseInfo);
            table.close();
        }
        return isSucceed;
    }

}
