/*
 * Downloads the enforcement check types and check items for the current user and replaces two
 * local tables with them, as a background task. onPreExecute reports progress 0, and
 * doInBackground then runs two GET requests one after the other. Each response's "ResponseMsg"
 * JSON text is parsed and written into its own table. onPostExecute turns the returned text into a
 * success or failure callback on the OnDownLoad listener. One BasicTable and one response object
 * with one Bundle are shared by both steps, and the table name is switched before each open.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckItem;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckType;
import com.welberel.highway2.app.util.onDownloginterface.OnDownLoad;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateZhifaCheckDataThead extends AsyncTask<String, Integer, String> {
    private Context context;
    private OnDownLoad onDownLoad;
    /**
     * Database helper built from the context. Its table name is set before each open, so the one
     * instance serves both tables in turn.
     */
    private BasicTable bt;

    public UpdateZhifaCheckDataThead(OnDownLoad onDownLoad, Context context) {
        this.onDownLoad = onDownLoad;
        this.context = context;
        bt = new BasicTable(context, null);
    }


    /**
     * Relays progress values published from the worker thread to the listener.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        onDownLoad.onDownloadProgress(values);
    }

    @Override
    protected String doInBackground(String... params) {
        Log.e(getClass().getSimpleName(), "doInBackground-" + params);
        // The failure text is the default, so any method other than "zhifaCheckDown" ends in the
        // fail callback.
        String result = "加载失败";
        String method = params[0];
        if (method.equals("zhifaCheckDown")) {
            OBHttpRequestSender httpRequestSender = new OBHttpRequestSender(null);
            OBHttpRequest httpRequest;
            OBHttpResponse httpResponse = new OBHttpResponse();
            Bundle responseData = new Bundle();
            httpResponse.setResponseData(responseData);
            {
                String url;
                List<ZhifaCheckType> ztlist = new ArrayList<ZhifaCheckType>();
                List<ZhifaCheckItem> zlist = new ArrayList<ZhifaCheckItem>();
                //检查类型
                httpRequest = new OBHttpRequest();
                httpRequest.setLoopBack(false);
                httpRequest.setMethodType(OBHttpRequest.HttpMethod.GET);
                // The URL-encoded user ID is appended to the end of the endpoint constant.
                url = ServerInfo.Server_get_jianchaType + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID());
                httpRequest.setServerURL(url);
                Log.i(getClass().getSimpleName(), httpRequest.getServerURL());
                httpRequestSender.doGet(httpRequest, httpResponse, false);
                // A result code of 0 counts as success, and the body is then read as text under
                // "ResponseMsg" in the shared Bundle.
                if (httpResponse.getResultCode() == 0) {
                    try {
                        JSONObject jData = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                        Log.i(getClass().getSimpleName(), jData.toString());
                        // If "type" is missing, getJSONArray throws JSONException, which lands in
                        // the catch below and sets failure.
                        JSONArray jarray = jData.getJSONArray("type");
                        //类型
                        if (jarray.length() > 0) {
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject jItem = jarray.getJSONObject(i);
                                ZhifaCheckType item = new ZhifaCheckType();
                                item.fromJson(jItem);
                                ztlist.add(item);
                            }
                        }
                        //入库
                        if (ztlist.size() > 0) {
                            // Old rows are deleted only after a non-empty list has been parsed, so
                            // an empty or failed download leaves the previous table as it was.
                            bt.setTableName("inspect_cp_type");
                            if (bt.open()) {
                                try {
                                    bt.deleteAll();
                                    for (ZhifaCheckType item : ztlist) {
                                        long itemid = bt.insert(item);
                                        Log.e(getClass().getSimpleName(), "添加类型结果" + itemid + "名称" + item.getTypeName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    bt.close();
                                }
                                // This success is provisional, because the check-item step below
                                // always runs and can return its own result.
                                result = "加载成功";
                            } else {
                                result = "加载失败";
                            }
                        } else {
                            result = "加载失败";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result = "加载失败";
                    }
                } else {
                    result = "加载失败";
                }

                //检查项
                httpRequest = new OBHttpRequest();
                httpRequest.setLoopBack(false);
                httpRequest.setMethodType(OBHttpRequest.HttpMethod.GET);
                url = ServerInfo.Server_get_jianchalist + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getUserID());
                httpRequest.setServerURL(url);
                httpRequestSender.doGet(httpRequest, httpResponse, false);
                if (httpResponse.getResultCode() == 0) {
                    try {
                        JSONObject jData = new JSONObject(httpResponse.getResponseData().getString("ResponseMsg"));
                        Log.i(getClass().getSimpleName(), jData.toString());
                        JSONArray jarray = jData.getJSONArray("list");
                        if (jarray != null) {
                            //检查项
                            if (jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jItem = jarray.getJSONObject(i);
                                    ZhifaCheckItem item = new ZhifaCheckItem();
                                    item.fromJson(jItem);
                                    zlist.add(item);
                                }
                            }
                            //入库
                            if (zlist.size() > 0) {
                                // The item table is replaced the same way. Once it opens, the
                                // method returns success at once, whatever the type step's outcome
                                // was. If it fails to open, control falls through to the type
                                // step's result.
                                bt.setTableName("inspect_cp_list");
                                if (bt.open()) {
                                    try {
                                        bt.deleteAll();
                                        for (ZhifaCheckItem item : zlist) {
                                            long itemid = bt.insert(item);
                                            Log.e(getClass().getSimpleName(), "添加检查项结果" + itemid + "名称" + item.getItemName());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        bt.close();
                                    }
                                    return "加载成功";
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed item response returns failure even when the types were
                        // already stored.
                        e.printStackTrace();
                        return "加载失败";
                    }
                }
            }

        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Signals the start with progress 0 before the background work begins.
        onDownLoad.onDownloadProgress(0);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only the exact failure text triggers the fail callback. Any other result goes to
        // onDownloadSucc.
        if (result.equals("加载失败")) {
            onDownLoad.onDownkoadFail(result);
        } else {
            onDownLoad.onDownloadSucc(result);
        }

    }
}
