/*
 * Checks local user head photos against the server and deletes the ones that changed. The filename
 * filter collects user ids from the ".jpg" names in the head photo directory. run posts those ids
 * with the session id, then compares each returned Md5 with the one stored in GlobalData. When
 * they differ, it stores the new value and deletes that user's local jpg. The user list is filled
 * only as a side effect of the filter, so it must be scanned before the request is built.
 */
package com.welberel.highway2.app.base.service.updateservice;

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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserHeadThread extends Thread {

    /**
     * Filled by the FilenameFilter in getLocalShigongImgs and never cleared.
     */
    private List<String> userslist = new ArrayList<String>();

    /**
     * Ends in "/" so that filePath + userid + ".jpg" names the file directly.
     */
    private String filePath = Constants.DOWNLOAD_PHOTO_Head_DIR.getAbsolutePath() + "/";

    @Override
    public void run() {

        getLocalShigongImgs();

        OBHttpRequestSender mHttpRequestSender = new OBHttpRequestSender(null);
        OBHttpResponse r = new OBHttpResponse();
        r.setResponseData(new Bundle());


        final OBHttpRequest mRequest = new OBHttpRequest();


        mRequest.setLoopBack(false);
        mRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        mRequest.setServerURL(ServerInfo.SERVER_GET_USERPHOTO_SIZE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            JSONArray jsonArray = new JSONArray();
            for (String userId : userslist) {
                jsonArray.put(userId);
            }
            jsonObject.put("UserIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequest.setJsonString(jsonObject.toString());

        mHttpRequestSender.doPost(mRequest, r, false);

        // Any result code other than 0 is ignored without logging.
        if (r.getResultCode() == 0) {
            String result = r.getResponseData().getString("ResponseMsg");
            JSONObject resObj = null;
            try {
                resObj = new JSONObject(result);

                JSONArray array = resObj.getJSONArray("UserIdMd5s");
                // The catch sits outside the loop, so a missing UserId or Md5 in one element stops
                // the processing of every element after it.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        String userid = object.getString("UserId");
                        String newMD5 = object.getString("Md5").trim();
                        String oldMD5 = GlobalData.getInstance().getUserMD5(userid);
                        // Both sides are trimmed, so a stored "abc " and a new "abc" count as
                        // equal and nothing is deleted.
                        if (!newMD5.trim().equals(oldMD5.trim())) {
                            GlobalData.getInstance().setUserMD5(userid, newMD5);
                            File file = new File(filePath + userid + ".jpg");
                            // A returned UserId such as "../x", which resolves outside the head
                            // directory, gets its new MD5 stored but causes no deletion.
                            if (isInsideHeadDir(file) && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The directory's canonical path plus a separator is used as the prefix, so a sibling
     * directory whose name merely starts with the same text does not match. An IOException returns
     * false, which blocks the deletion.
     */
    private boolean isInsideHeadDir(File file) {
        try {
            String base = Constants.DOWNLOAD_PHOTO_Head_DIR.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取本地头像文件，并记录其用户ID
     *
     * @return 本地的.jpg头像文件
     */
    private File[] getLocalShigongImgs() {

        // Matching ignores case, so "u1.JPG" is listed and adds "u1". A file named just ".jpg" is
        // accepted but adds no id, because its name is only 4 characters long.
        File[] imgFiles = Constants.DOWNLOAD_PHOTO_Head_DIR.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String filename) {


                // 获取文件名称后缀并判断是否为.jpg文件
                if (filename.toLowerCase().endsWith(".jpg")) {
                    if (filename.length() > 4) {
                        String userid = filename.substring(0, filename.length() - 4);
                        userslist.add(userid);
                    }
                    return true;
                }
                return false;
            }
        });
        if (Constants.logDebug) Log.e("后台更新头像个数", imgFiles.length + "");
        return imgFiles;
    }
}
