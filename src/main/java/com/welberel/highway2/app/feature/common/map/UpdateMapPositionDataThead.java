/*
 * Fetches map points from several server endpoints in the background and rewrites matching rows of
 * the local_Map_Position table through one shared BasicTable. doInBackground picks a dataset from
 * params[0]. For full reloads, each branch sends a request and turns every JSON record with usable
 * coordinates into a LocalMapPosition. It then deletes the old rows of that type and inserts the
 * new ones through addPosition. The device-status and track paths instead look up existing rows
 * and rewrite them through updatePosition. Every database use sets the table name, opens, works
 * and closes in a finally block, so work on bt must not overlap, and the returned string is routed
 * by onPostExecute.
 */
package com.welberel.highway2.app.feature.common.map;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.LocalMapPosition;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.entity.MediaDevice;
import com.welberel.highway2.app.util.onDownloginterface.OnDownLoad;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes String parameters, reports Integer progress and ends with a String outcome. The first
 * parameter names the dataset; for shebei, an optional second parameter carries a device list.
 */
public class UpdateMapPositionDataThead extends AsyncTask<String, Integer, String> {
    /**
     * Listener that receives progress, success and failure. It is called only from the callback
     * methods, never from the background code itself.
     */
    private OnDownLoad onDownLoad;
    /**
     * Groups track records by device number for getshebeiguijicount. Nothing in this class clears
     * it, so numbers and records from an earlier call on the same task stay in it and are written
     * again.
     */
    JSONObject jsonObjectlinshi=new JSONObject();

    /**
     * One table helper shared by every read, delete, insert and update. Each use sets the table
     * name again before opening, because the helper is reused across all datasets.
     */
    private BasicTable bt;
    private Context context;

    public UpdateMapPositionDataThead(OnDownLoad onDownLoad, Context context) {
        this.onDownLoad = onDownLoad;
        this.context = context;
        // Created once per task with a null second argument and reused by every branch and helper
        // method.
        bt = new BasicTable(context, null);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (isCancelled()) {
            return;
        }
        // The varargs array is forwarded as is, so the listener gets every value passed to the
        // progress call.
        onDownLoad.onDownloadProgress(values);
    }

    @Override
    protected String doInBackground(String... params) {
        if (isCancelled()) {
            return "加载失败";
        }
        Log.e(this.getClass().getSimpleName(), "doInBackground-" + params);
        // Default outcome that a branch returns when it falls through without setting a more
        // specific message.
        String result = "加载失败";
        Calendar calendar = Calendar.getInstance();
        try {
            // shigong branch: loads construction sites for the current year and the user's
            // organisation, then replaces every 施工 row in one batch.
            if (params[0].equals("shigong")) {
                if (isCancelled()) {
                    return "加载失败";
                }

                OBHttpRequestSender sender = new OBHttpRequestSender(null);
                OBHttpResponse response = new OBHttpResponse();
                response.setResponseData(new Bundle());
                Calendar cal = Calendar.getInstance();
                JSONArray jsonArray = new JSONArray();
                // The start bound is the first day of the current year with a zero time part; for
                // year Y it reads Y-01-01 00:00:000. The organisation code follows as the second
                // element.
                jsonArray.put(cal.get(Calendar.YEAR) + "-01-01 00:00:000");
                jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                JSONObject reqjson = new JSONObject();
                try {
                    // The request body takes the form {"incpic":0,"Parameter":[start, organ
                    // code]}. The same shape, with other elements, is used by every POST in this
                    // class.
                    reqjson.put("incpic", 0);
                    reqjson.put("Parameter", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.POST);
                request.setServerURL(ServerInfo.Server_get_shigonggps);
                request.setJsonString(reqjson.toString());
                Log.i(this.getClass().getSimpleName(), request.getServerURL());
                // Blocking post: the reply is read from the response object afterwards. Every
                // request in this class passes false as the third argument.
                sender.doPost(request, response, false);

                // A non-zero result code or missing data returns 加载失败 before any delete, so the
                // existing 施工 rows stay on the map.
                if (response.getResultCode() != 0 || response.getResponseData() == null) {
                    return result;
                }
                try {
                    // The server's JSON text arrives in the Bundle under the key ResponseMsg, and
                    // its result array holds one object per site.
                    JSONObject jb = new JSONObject(response.getResponseData()
                            .getString("ResponseMsg"));
                    Log.i(this.getClass().getSimpleName(), jb.toString());
                    JSONArray resultJsonArray = jb.getJSONArray("result");
                    if (resultJsonArray == null) {
                        result = "施工数据加载失败";
                    }
                    // An empty array also returns 加载失败 before the delete, again leaving the old 施工
                    // rows in place.
                    if (resultJsonArray.length() <= 0) {
                        return result;
                    }
                    List<LocalMapPosition> localMapPositions = new ArrayList<>();
                    for (int i = 0; i < resultJsonArray.length(); i++) {

                        JSONObject jsonObject = resultJsonArray
                                .getJSONObject(i);
                        // Skips records whose JSON text lacks NumLongitude anywhere. The check is
                        // on the text, so the word appearing inside a value also passes.
                        if (!jsonObject.toString().contains("NumLongitude")) {
                            continue;
                        }
                        // getString throws when a key is missing. A record with NumLongitude but
                        // no NumLatitude therefore jumps to the JSONException handler, abandoning
                        // the whole batch before the delete and returning 施工数据加载失败.
                        String lon = jsonObject.getString("NumLongitude");
                        String lat = jsonObject.getString("NumLatitude");
                        double gpsLongitude = 0.0;
                        double gpsLatitude = 0.0;
                        // Both values must be non-empty and neither may start with 0. For example,
                        // "0.0" or "035.1" is skipped here, while "113.25" goes on to parsing. The
                        // single & evaluates every operand.
                        if (!TextUtils.isEmpty(lon) & !TextUtils.isEmpty(lat) & !lat.startsWith("0") & !lon.startsWith("0")) {
                            try {
                                gpsLongitude = Double.parseDouble(lon);
                                gpsLatitude = Double.parseDouble(lat);
                            } catch (Exception e) {
                                e.printStackTrace();
                                gpsLongitude = 0.0;
                                gpsLatitude = 0.0;
                            }
                            // Only longitude is range-checked, exclusive at both ends: 113.25
                            // passes, while exactly 70 or 140 is dropped. Latitude is stored as
                            // parsed, with no bound.
                            if ((gpsLongitude > 70 & gpsLongitude < 140)) {
                                //要存到数据库的点
                                String wxlb = jsonObject.getString("wxlb");
                                LocalMapPosition localMapPosition = new LocalMapPosition();
                                localMapPosition.setType("施工");
                                localMapPosition.setLabel(wxlb);
                                localMapPosition.setJsonStr(jsonObject.toString());
                                localMapPosition.setNumlatitude(gpsLatitude);
                                localMapPosition.setNumlongitude(gpsLongitude);
                                // optInt yields 0 when jszzt is absent or not numeric, which
                                // selects the default construction icon. The values 1 and 2 select
                                // the other two icons.
                                int jszzt = jsonObject.optInt("jszzt");
                                if (jszzt == 1) {
                                    localMapPosition.setIcon(R.drawable.jingshizhui);
                                } else if (jszzt == 2) {
                                    localMapPosition.setIcon(R.drawable.jingshuizhui_offline);
                                } else {
                                    localMapPosition.setIcon(R.drawable.map_icon_shigong);
                                }
                                localMapPosition.setRoadStr(jsonObject.optString("RoadCode"));
                                // 有视频的施工点使用设备图标
                                if (jsonObject.getString("videortsp").trim().length() > 0) {
                                    Log.e("视频施工", "有视频" + localMapPosition.getRoadStr());
                                    localMapPosition.setIcon(R.drawable.map_shigong_shebei);
                                }
                                localMapPositions.add(localMapPosition);
                            }
                        }

                    }
                    // Old 施工 rows are removed only after the whole array has parsed, so an earlier
                    // parse error leaves them intact. A delete failure is only logged, and
                    // insertion still goes ahead.
                    bt.setTableName("local_Map_Position");
                    if (bt.open()) {
                        try {
                            String wheresql_sg = "type='施工'";
                            bt.delete(wheresql_sg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                    // addPosition returns false when every record was filtered out. A reply with
                    // no usable points therefore clears the 施工 rows and reports 施工数据加载失败.
                    if (addPosition(localMapPositions)) {
                        return "加载成功";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when insertion fails or when a JSONException was caught while parsing
                // the reply.
                return "施工数据加载失败";
            } else if (params[0].equals("zh_yh_tf")) {
                if (isCancelled()) {
                    return "加载失败";
                }
                //整合灾害
                OBHttpRequestSender sender = new OBHttpRequestSender(null);
                OBHttpResponse response = new OBHttpResponse();
                response.setResponseData(new Bundle());
                Calendar cal = Calendar.getInstance();
                JSONArray jsonArray = new JSONArray();
                // Unlike the shigong request, this start date has no time part.
                jsonArray.put(cal.get(Calendar.YEAR) + "-01-01");
                jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                JSONObject reqjson = new JSONObject();
                try {
                    reqjson.put("incpic", 0);
                    jsonArray.put("未处理未维修");
                    reqjson.put("Parameter", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OBHttpRequest request = new OBHttpRequest();
                request.setLoopBack(false);
                request.setMethodType(OBHttpRequest.HttpMethod.POST);
                request.setServerURL(ServerInfo.SERVER_GET_zhtjgps);
                request.setJsonString(reqjson.toString());
                sender.doPost(request, response, false);

                // Without a zero result code, the first stage is skipped entirely and result stays
                // 加载失败 unless the second stage settles the outcome.
                if (response.getResultCode() == 0) {
                    // Parsing here is not wrapped locally. A malformed reply ends the branch
                    // through the outer catch with 加载失败, skipping the second stage.
                    JSONObject jb = new JSONObject(response.getResponseData()
                            .getString("ResponseMsg"));
                    Log.i(this.getClass().getSimpleName(), jb.toString());
                    JSONArray resultJsonArray = jb.getJSONArray("result");
                    if (resultJsonArray == null) {
                        result = "灾害数据加载失败";
                    }
                    bt.setTableName("local_Map_Position");
                    if (bt.open()) {
                        try {
                            // Deletes before the length check, so an empty reply clears every 灾害
                            // row labelled 未处理.
                            bt.delete("type='灾害' and label='未处理'");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                    if (resultJsonArray.length() > 0) {
                        List<LocalMapPosition> localMapPositions = new ArrayList<>();
                        for (int i = 0; i < resultJsonArray.length(); i++) {

                            JSONObject jsonObject = resultJsonArray
                                    .getJSONObject(i);
                            String lon = jsonObject.getString("NumLongitude");
                            String lat = jsonObject.getString("NumLatitude");
                            double gpsLongitude = 0.0;
                            double gpsLatitude = 0.0;
                            // Unlike shigong, values starting with 0 are not filtered out. "0"
                            // parses to 0.0 and is then dropped by the range check.
                            if (!TextUtils.isEmpty(lon) & !TextUtils.isEmpty(lat)) {
                                try {
                                    gpsLongitude = Double.parseDouble(lon);
                                    gpsLatitude = Double.parseDouble(lat);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    gpsLongitude = 0.0;
                                    gpsLatitude = 0.0;
                                }
                                if ((gpsLongitude > 70 & gpsLongitude < 140)) {
                                    //要存到数据库的点
                                    LocalMapPosition localMapPosition = new LocalMapPosition();
                                    localMapPosition.setType("灾害");
                                    localMapPosition.setLabel("未处理");
                                    localMapPosition.setJsonStr(jsonObject.toString());
                                    localMapPosition.setNumlatitude(gpsLatitude);
                                    localMapPosition.setNumlongitude(gpsLongitude);
                                    // Every point of this stage gets the same unhandled-disaster
                                    // icon and the fixed label 未处理, which the delete above matches
                                    // on.
                                    localMapPosition.setIcon(R.drawable.map_icon_zaihai_weichuli);
                                    localMapPosition.setRoadStr(jsonObject.optString("RoadCode"));
                                    localMapPositions.add(localMapPosition);
                                }
                            }

                        }
                        // Sets the interim outcome. It is only returned if the second stage does
                        // not produce a non-empty array.
                        result = addPosition(localMapPositions) ? "加载成功" : "灾害数据加载失败";
                    }

                }

                // The second stage reuses cal, the sender and the same response object from the
                // first stage.
                JSONArray jsonArray2 = new JSONArray();
                jsonArray2.put(cal.get(Calendar.YEAR) + "-01-01");
                jsonArray2.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
                JSONObject reqjson2 = new JSONObject();
                try {
                    reqjson2.put("incpic", 0);
                    jsonArray2.put("正在维修");
                    reqjson2.put("Parameter", jsonArray2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OBHttpRequest request2 = new OBHttpRequest();
                request2.setLoopBack(false);
                request2.setMethodType(OBHttpRequest.HttpMethod.POST);
                request2.setServerURL(ServerInfo.SERVER_GET_zhtjgps);
                request2.setJsonString(reqjson2.toString());
                sender.doPost(request2, response, false);

                if (response.getResultCode() == 0) {
                    JSONObject jb = new JSONObject(response.getResponseData()
                            .getString("ResponseMsg"));
                    Log.i(this.getClass().getSimpleName(), jb.toString());
                    JSONArray resultJsonArray = jb.getJSONArray("result");
                    if (resultJsonArray == null) {
                        result = "灾害数据加载失败";
                    }
                    bt.setTableName("local_Map_Position");
                    if (bt.open()) {
                        try {
                            // Same delete-first order, scoped to the 正在维修 label so the first
                            // stage's rows survive.
                            bt.delete("type='灾害' and label='正在维修'");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                    if (resultJsonArray.length() > 0) {
                        List<LocalMapPosition> localMapPositions = new ArrayList<>();
                        for (int i = 0; i < resultJsonArray.length(); i++) {

                            JSONObject jsonObject = resultJsonArray
                                    .getJSONObject(i);
                            String lon = jsonObject.getString("NumLongitude");
                            String lat = jsonObject.getString("NumLatitude");
                            double gpsLongitude = 0.0;
                            double gpsLatitude = 0.0;
                            if (!TextUtils.isEmpty(lon) & !TextUtils.isEmpty(lat)) {
                                try {
                                    gpsLongitude = Double.parseDouble(lon);
                                    gpsLatitude = Double.parseDouble(lat);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    gpsLongitude = 0.0;
                                    gpsLatitude = 0.0;
                                }
                                if ((gpsLongitude > 70 & gpsLongitude < 140)) {
                                    //要存到数据库的点
                                    LocalMapPosition localMapPosition = new LocalMapPosition();
                                    localMapPosition.setType("灾害");
                                    localMapPosition.setLabel("正在维修");
                                    localMapPosition.setJsonStr(jsonObject.toString());
                                    localMapPosition.setNumlatitude(gpsLatitude);
                                    localMapPosition.setNumlongitude(gpsLongitude);
                                    // Unlike the first stage, no road code is stored for these
                                    // points.
                                    localMapPosition.setIcon(R.drawable.map_icon_zaihai_chuli);
                                    localMapPositions.add(localMapPosition);
                                }
                            }

                        }
                        // A non-empty second reply decides the outcome on its own. For example, if
                        // the first stage ends with 灾害数据加载失败 and the second inserts points, the
                        // branch returns 加载成功.
                        return addPosition(localMapPositions) ? "加载成功" : "灾害数据加载失败";
                    }

                }

                // Reached when the second stage failed or came back empty. It returns the first
                // stage's outcome, or 加载失败 if neither stage got a non-empty reply.
                return result;

            } else if (params[0].equals("sfz_fwq")) {
                //收费站和服务区
                if (isCancelled()) {
                    return "加载失败";
                }
                // The toll-station result string is discarded, and only getFWQ's string decides
                // the outcome. A failed station load followed by a good service-area load still
                // reports 加载成功.
                getSFZ();
                return getFWQ();

            } else if (params[0].equals("shebei")) {
                //设备
                if (isCancelled()) {
                    return "加载失败";
                }
                // With only the dataset name, both full device lists are reloaded and the vehicle
                // list's result is returned. A second parameter instead refreshes the status of
                // the listed vehicle devices in place.
                if (params.length <= 1) {
                    getsgShebeiList();
                    return getcarshebeiList();
                }
                // Uses params[1] unchanged as the device list, which getcarshebei URL-encodes and
                // appends to the status URL.
                return getcarshebei(params[1], "车巡设备");

            } else {
                return "加载失败";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "加载失败";
    }

    /**
     * Inserts each point, one by one, inside a single open and close. It returns false when
     * cancelled, when the list is empty or when the table cannot be opened. Insert results and
     * exceptions are only logged, so true means the attempt ran, not that every row was stored.
     * Callers delete first, so false after their delete leaves that type with no rows.
     */
    private boolean addPosition(List<LocalMapPosition> localMapPositions) {
        boolean result = true;

        // Checked before opening. A cancel that arrives after a caller's delete leaves that type
        // without rows.
        if (isCancelled()) {
            return false;
        }
        if (localMapPositions.size() > 0) {
            bt.setTableName("local_Map_Position");
            if (bt.open()) {
                try {
                    for (LocalMapPosition localMapPosition : localMapPositions) {
                        // An exception on one insert ends the loop, so later points are not
                        // written, while the method still returns true.
                        long back = bt.insert(localMapPosition);
                        Log.e(this.getClass().getSimpleName(), "添加点位结果" + back + "名称" + localMapPosition.getType() + "---" + localMapPosition.getLabel() + "----" + localMapPosition.getNumlatitude() + "--" + localMapPosition.getNumlongitude() + "----" + localMapPosition.getRoadStr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bt.close();
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

//    修改数据表

    private boolean updatePosition(List<LocalMapPosition> localMapPositions) {
        boolean result = true;

        if (isCancelled()) {

            return false;
        }
        if (localMapPositions.size() > 0) {
            bt.setTableName("local_Map_Position");
            if (bt.open()) {
                try {
                    for (LocalMapPosition localMapPosition : localMapPositions) {
                        // Extra logging for monitoring-device rows only; it does not change what
                        // is written.
                        if (localMapPosition.getType().equals("施工监控")) {
                            Log.e("施工监控信息", localMapPosition.getNameStr() + "--" + localMapPosition.getLabel() + "---" + localMapPosition.getRoadStr());
                        }
                        if (bt.update(localMapPosition)) {
                            Log.e(this.getClass().getSimpleName(), "修改点位结果名称" + localMapPosition.getType() + "---" + localMapPosition.getLabel() + "----" + localMapPosition.getNumlatitude() + "--" + localMapPosition.getNumlongitude() + "----" + localMapPosition.getRoadStr());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bt.close();
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isCancelled()) {
            return;
        }
        onDownLoad.onDownloadProgress(0);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (isCancelled()) {
            return;
        }
        // Only the exact string 加载失败 goes to onDownkoadFail. Every other string, including
        // 施工数据加载失败 or 设备数据加载失败, goes to onDownloadSucc, so the listener must check the text.
        if (result.equals("加载失败")) {
            onDownLoad.onDownkoadFail(result);
        } else
            onDownLoad.onDownloadSucc(result);
    }


    //    收费站更新

    private String getSFZ() {
        String result = "收费站数据加载失败";

        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());

        JSONObject reqjson = null;
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            reqjson = new JSONObject();
            try {
                reqjson.put("incpic", 0);
                reqjson.put("Parameter", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_GET_SFZjgps);
            request.setJsonString(reqjson.toString());
            sender.doPost(request, response, false);

            if (response.getResultCode() == 0) {
                JSONObject jb = new JSONObject(response.getResponseData()
                        .getString("ResponseMsg"));
                Log.i(this.getClass().getSimpleName(), jb.toString());
                JSONArray resultJsonArray = jb.getJSONArray("result");
                // An empty reply or a non-zero code leaves existing 收费站 rows untouched.
                if (resultJsonArray.length() > 0) {
                    List<LocalMapPosition> localMapPositions = new ArrayList<>();
                    for (int i = 0; i < resultJsonArray.length(); i++) {

                        JSONObject jsonObject = resultJsonArray
                                .getJSONObject(i);
                        // A record missing either key throws, and the outer catch returns the
                        // default text before any delete.
                        String lon = jsonObject.getString("NumLongitude");
                        String lat = jsonObject.getString("NumLatitude");
                        double gpsLongitude = 0.0;
                        double gpsLatitude = 0.0;
                        if (!TextUtils.isEmpty(lon) & !TextUtils.isEmpty(lat)) {

                            try {
                                gpsLongitude = Double.parseDouble(lon);
                                gpsLatitude = Double.parseDouble(lat);
                            } catch (Exception e) {
                                e.printStackTrace();
                                gpsLongitude = 0.0;
                                gpsLatitude = 0.0;
                            }
                            if ((gpsLongitude > 70 & gpsLongitude < 140)) {
                                //要存到数据库的点
                                LocalMapPosition localMapPosition = new LocalMapPosition();
                                localMapPosition.setType("收费站");
                                // optString gives an empty label when state is absent. In that
                                // case the check below also leaves the icon unset.
                                localMapPosition.setLabel(jsonObject.optString("state"));
                                // Textual check over the whole record. When state is present, 关闭
                                // (after trimming) selects the closed icon and any other value the
                                // open icon.
                                if (jsonObject.toString().contains("state")) {
                                    String lable = jsonObject.optString("state");
                                    localMapPosition.setLabel(lable);
                                    if (lable.trim().equals("关闭")) {
                                        localMapPosition.setIcon(R.drawable.map_icon_sfz_close);
                                    } else localMapPosition.setIcon(R.drawable.map_icon_sfz_open);
                                }
                                localMapPosition.setJsonStr(jsonObject.toString());
                                localMapPosition.setNumlatitude(gpsLatitude);
                                localMapPosition.setNumlongitude(gpsLongitude);
                                // The road is taken from RoadName here, not from RoadCode as in
                                // the disaster points.
                                localMapPosition.setRoadStr(jsonObject.optString("RoadName"));
                                localMapPositions.add(localMapPosition);
                            }
                        }
                    }
                    // The delete happens after the loop, so a non-empty reply with no usable
                    // coordinates still clears every 收费站 row and then reports failure.
                    bt.setTableName("local_Map_Position");
                    if (bt.open()) {
                        try {
                            String wheresql_zh = "type='收费站'";
                            bt.delete(wheresql_zh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                    result = addPosition(localMapPositions) ? "加载成功" : "收费站数据加载失败";
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }


    //    服务区更新
    private String getFWQ() {
        String result = "服务区数据加载失败";

        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());

        JSONObject reqjson = null;
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
            reqjson = new JSONObject();
            try {
                reqjson.put("incpic", 0);
                reqjson.put("Parameter", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_GET_FWQjgps);
            request.setJsonString(reqjson.toString());
            sender.doPost(request, response, false);

            if (response.getResultCode() == 0) {
                JSONObject jb = new JSONObject(response.getResponseData()
                        .getString("ResponseMsg"));
                Log.i(this.getClass().getSimpleName(), jb.toString());
                JSONArray resultJsonArray = jb.getJSONArray("result");
                if (resultJsonArray.length() > 0) {
                    List<LocalMapPosition> localMapPositions = new ArrayList<>();
                    for (int i = 0; i < resultJsonArray.length(); i++) {

                        JSONObject jsonObject = resultJsonArray
                                .getJSONObject(i);
                        // A missing JD or WD key throws, and the outer catch returns the default
                        // text without deleting old rows.
                        String lon = jsonObject.getString("JD");
                        String lat = jsonObject.getString("WD");
                        double gpsLongitude = 0.0;
                        double gpsLatitude = 0.0;
                        if (!TextUtils.isEmpty(lon) & !TextUtils.isEmpty(lat)) {
                            try {
                                gpsLongitude = Double.parseDouble(lon);
                                gpsLatitude = Double.parseDouble(lat);
                            } catch (Exception e) {
                                e.printStackTrace();
                                gpsLongitude = 0.0;
                                gpsLatitude = 0.0;
                            }
                            if ((gpsLongitude > 70 & gpsLongitude < 140)) {
                                //要存到数据库的点
                                LocalMapPosition localMapPosition = new LocalMapPosition();
                                localMapPosition.setType("服务区");
                                localMapPosition.setLabel(jsonObject.optString("state"));
                                if (jsonObject.toString().contains("state")) {
                                    String lable = jsonObject.optString("state");
                                    localMapPosition.setLabel(lable);
                                    // A trimmed 关闭 selects the closed icon; any other state,
                                    // including an empty one, selects the open icon.
                                    if (lable.trim().equals("关闭")) {
                                        localMapPosition.setIcon(R.drawable.map_fwq_close);
                                    } else {
                                        localMapPosition.setIcon(R.drawable.map_fwq_open);
                                    }

                                }
                                localMapPosition.setJsonStr(jsonObject.toString());
                                localMapPosition.setNumlatitude(gpsLatitude);
                                localMapPosition.setNumlongitude(gpsLongitude);
                                localMapPosition.setRoadStr(jsonObject.optString("lxdm"));
                                localMapPositions.add(localMapPosition);
                            }
                        }

                    }
                    bt.setTableName("local_Map_Position");
                    if (bt.open()) {
                        try {
                            String wheresql_zh = "type='服务区'";
                            bt.delete(wheresql_zh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                    result = addPosition(localMapPositions) ? "加载成功" : "服务区数据加载失败";

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    //监控 重新获取全部的数据
    private String getsgShebeiList() {
        String reval = "监控设备数据加载失败";
        JSONArray resultJsonArray = null;

        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());
        try {

            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.GET);
            // The URL ends with a bare ? and carries no query; the paging parameters travel as the
            // JSON body instead.
            String ssurl = ServerInfo.get_sg_devicelist
                    + "?";
            Log.i("获取监控数据", ssurl);
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("pageNumber", 1);
            jsonObject.put("pageSize", 15000);

            request.setJsonString(jsonObject.toString());
            request.setServerURL(ssurl);
            sender.doPost(request, response, false);
            if (response.getResultCode() == 0) {

                JSONObject jb = new JSONObject(response.getResponseData().getString(
                        "ResponseMsg"));
                Log.i("线程获取", "监控设备" + jb.toString());

                // Two lookups: first the page object under data, then its records array. Either
                // lookup returns null when its key text is missing.
                JSONObject jsonObject1 = (JSONObject) getResponseJson(jb.toString(), "data", "page", false);
                if (jsonObject1 != null) {
                    resultJsonArray = (JSONArray) getResponseJson(jsonObject1.toString(), "", "records", true);
                }
                if (resultJsonArray == null) {
                    reval = "监控数据加载失败";
                }
                if (resultJsonArray.length() > 0) {
                    List<LocalMapPosition> localMapPositions = new ArrayList<>();

                    String devices = "";
                    for (int i = 0; i < resultJsonArray.length(); i++) {

                        JSONObject jsonObject11 = resultJsonArray
                                .getJSONObject(i);
                        // Gson maps the record's fields by name into MediaDevice, and a record
                        // that maps to null is skipped.
                        MediaDevice MediaDevice = new Gson().fromJson(jsonObject11.toString(), MediaDevice.class);
                        if (MediaDevice == null) {
                            continue;
                        }
                        LocalMapPosition localMapPosition = new LocalMapPosition();
                        localMapPosition.setJsonStr(jsonObject11.toString());
                        localMapPosition.setType("施工监控");

                        // 没有经纬度的设备使用默认坐标
                        double gpsLongitude = 123.123456;
                        double gpsLatitude = 23.123456;
                        if (MediaDevice.getMdrLng() != null) {
                            gpsLongitude = MediaDevice.getMdrLng().doubleValue();
                        }
                        if (MediaDevice.getMdrLat() != null) {
                            gpsLatitude = MediaDevice.getMdrLat().doubleValue();
                        }
                        localMapPosition.setNumlongitude(gpsLongitude);
                        localMapPosition.setNumlatitude(gpsLatitude);

                        // The name is mdName followed by &. The label holds the device id, the key
                        // getcarshebei matches for 施工监控 lookups.
                        localMapPosition.setNameStr(MediaDevice.getMdName() + "&");
                        localMapPosition.setLabel(MediaDevice.getMdId());
                        localMapPosition.setRoadStr("");
                        localMapPosition.setIcon(R.drawable.map_shigong_shebei);
                        localMapPositions.add(localMapPosition);
                        // Builds an &-separated id list with a trailing separator, for example
                        // A&B& for ids A and B.
                        devices = devices + MediaDevice.getMdId() + "&";
                    }
                    // Reached only with a non-empty array, so an empty reply keeps the old 施工监控
                    // rows.
                    bt.setTableName("local_Map_Position");
                    if (bt.open()) {
                        try {
                            String wheresql_zh = "type='施工监控'";
                            bt.delete(wheresql_zh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                    boolean result = addPosition(localMapPositions);
                    if (result) {
                        reval = "加载成功";
                        // Drops the trailing separator: A&B& becomes A&B. This runs only after a
                        // successful insert, so the list is never empty here.
                        devices = devices.substring(0, devices.length() - 1);
                    } else
                        reval = "监控数据加载失败";
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return reval;

    }

    //查看所有的车巡设备列表
    private String getcarshebeiList() {
        String reval = "车巡设备数据加载失败";
        Log.e("getcarshebeiList", "getcarshebeiList");
        JSONArray resultJsonArray = null;

        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());
        try {

            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.GET);
            String ssurl = ServerInfo.Server_cims_getvpsbyorgan
                    + GlobalData.getInstance().toURLEncoded(GlobalData.getInstance()
                    .getUserInfo().getOrganName()) + "&" + 0 + "&" + "1" + "&" + 1000;
            Log.i("获取设备数据", ssurl);

            request.setServerURL(ssurl);
            sender.doGet(request, response, false);

            if (response.getResultCode() == 0) {

                JSONObject jb = new JSONObject(response.getResponseData().getString(
                        "ResponseMsg"));
                Log.i("线程获取", "视频设备" + jb.toString());
                // Textual check on the reply; when result is absent, the array stays null.
                if (jb.toString().indexOf("result") > -1) {
                    resultJsonArray = jb.getJSONArray("result");
                }
                if (resultJsonArray.length() > 0) {
                    List<LocalMapPosition> localMapPositions = new ArrayList<>();
                    String devices = "";
                    for (int i = 0; i < resultJsonArray.length(); i++) {
                        JSONObject jsonObject = resultJsonArray.getJSONObject(i);

                        // getJSONObject throws when vpsinfo or channelinfo is missing, ending the
                        // method with the default failure text before the delete.
                        JSONObject vpsinfo = jsonObject.getJSONObject("vpsinfo");
                        JSONObject channelinfo = vpsinfo.getJSONObject("channelinfo");

                        LocalMapPosition localMapPosition = new LocalMapPosition();

                        // Stores only the vpsinfo object, not the whole record, as the row's JSON.
                        localMapPosition.setJsonStr(vpsinfo.toString());
                        localMapPosition.setType("车巡设备");
                        String number = vpsinfo.optString("carnumber");
                        String organname = jsonObject.optString("organname");
                        String rtmp_pop = channelinfo.optString("rtmppop");
                        long endtime = channelinfo.optLong("endtime");
                        // 在线：未过期且状态为1
                        int zaixian = 0;
                        // Coordinates default to 0 for devices without stateinfo, and these points
                        // are kept rather than range-filtered.
                        localMapPosition.setNumlongitude(0);
                        localMapPosition.setNumlatitude(0);
                        if (vpsinfo.toString().contains("\"stateinfo\":")) {
                            JSONObject stateinfo = vpsinfo.getJSONObject("stateinfo");

                            // Online only when the current epoch milliseconds are below endtime
                            // and state equals "1". A missing endtime reads as 0 through optLong,
                            // so such a device always counts as offline.
                            zaixian = new Date().getTime() < endtime & stateinfo.optString("state").equals("1") ? 1 : 0;

                            // optDouble gives NaN when stateinfo lacks a longitude or latitude.
                            localMapPosition.setNumlongitude(stateinfo.optDouble("longitude"));
                            localMapPosition.setNumlatitude(stateinfo.optDouble("latitude"));
                        }
                        // The name is the car number and organisation name joined by &. The label
                        // is the number, which getcarshebei and getshebeiguijicount match on
                        // later.
                        localMapPosition.setNameStr(number + "&" + organname);
                        localMapPosition.setLabel(number);
                        // For this type, RoadStr carries the rtmppop value from channelinfo.
                        localMapPosition.setRoadStr(rtmp_pop);
                        // For vehicle rows, the icon field holds the 0 or 1 online flag rather
                        // than a drawable id.
                        localMapPosition.setIcon(zaixian);
                        localMapPositions.add(localMapPosition);
                        devices = devices + number + "&";

                    }
                    bt.setTableName("local_Map_Position");
                    if (bt.open()) {
                        try {
                            String wheresql_zh = "type='车巡设备'";
                            bt.delete(wheresql_zh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bt.close();
                        }
                    }
                    // A failed insert returns 设备数据加载失败 rather than this method's default text.
                    boolean result = addPosition(localMapPositions);
                    if (result) {
                        reval = "加载成功";
                        return reval;
                    } else return "设备数据加载失败";
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return reval;

    }

    //查看施工或者车巡设备信息
    private String getcarshebei(String devices, String type) {
        String reval = "设备数据加载失败";
        JSONArray resultJsonArray = null;
        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());
        try {

            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.GET);
            if (type.equals("施工监控")) {
                String ssurl = ServerInfo.get_cpsstatus + GlobalData.getInstance().toURLEncoded(devices);
                request.setServerURL(ssurl);


            } else {
                request.setServerURL(ServerInfo.get_vpscarstatus + GlobalData.getInstance().toURLEncoded(devices));
                Log.i("设备数据加载", ServerInfo.get_vpscarstatus + GlobalData.getInstance().toURLEncoded(devices));
            }
            // Logs the full URL followed by the raw, unencoded device list.
            Log.i("设备数据加载", request.getServerURL() + devices);
            sender.doGet(request, response, false);


            if (response.getResultCode() == 0) {

                JSONObject jb = new JSONObject(response.getResponseData().getString(
                        "ResponseMsg"));
                Log.i(this.getClass().getSimpleName(), jb.toString());
                if (type.equals("施工监控")) {
                    resultJsonArray = jb.getJSONArray("cpsstatus");
                } else resultJsonArray = jb.getJSONArray("vpscarstatus");

                if (resultJsonArray.length() > 0) {
                    List<LocalMapPosition> localMapPositions = new ArrayList<>();
                    for (int i = 0; i < resultJsonArray.length(); i++) {

                        JSONObject jsonObject11 = resultJsonArray
                                .getJSONObject(i);
                        String shipin = "";
                        // Missing or unparsable coordinates become 0.0 and are still written to
                        // the matched row, replacing its previous position.
                        double gpsLongitude = 0.0;
                        double gpsLatitude = 0.0;
                        String lon = jsonObject11.optString("longitude");
                        String lat = jsonObject11.optString("latitude");
                        if (!TextUtils.isEmpty(lon) & !TextUtils.isEmpty(lat)) {
                            Log.e("设备有经纬度", "");
                            try {
                                gpsLongitude = Double.parseDouble(lon);
                                gpsLatitude = Double.parseDouble(lat);
                            } catch (Exception e) {
                                e.printStackTrace();
                                gpsLongitude = 0.0;
                                gpsLatitude = 0.0;
                            }
                        }
                        String devicelabel = "";
                        int isshare = 0;
                        // The label key differs by type: code for 施工监控, number for vehicles. The
                        // stream URL and share flag are read only for 施工监控.
                        if (type.equals("施工监控")) {
                            devicelabel = jsonObject11.optString("code");
                            shipin = jsonObject11.optString("hlsurl");
                            // This integer is only logged. The icon decision below reads isshare
                            // again as text.
                            isshare = jsonObject11.optInt("isshare");
                            Log.e("isshare", isshare + "--" + devicelabel);

                        } else {
                            devicelabel = jsonObject11.optString("number");
                        }
                        LocalMapPosition localMapPosition = null;
                        // Opens and closes the table once per status entry, so a long list repeats
                        // the cycle for every element.
                        bt.setTableName("local_Map_Position");
                        if (bt.open()) {
                            try {
                                //判断是否已存在
                                String type_ = "type='" + type.replace("'", "''") + "' " + "and label='" + devicelabel.replace("'", "''") + "'";
                                Cursor c = bt.select(type_);
                                if (c != null) {
                                    List<LocalMapPosition> localMapPositions1 = bt.toObjectList(c, LocalMapPosition.class);
                                    Log.e(type, type + "--" + devicelabel + "--" + localMapPositions1.size());
                                    // Takes the first matching row only; other rows with the same
                                    // type and label are not refreshed.
                                    localMapPosition = localMapPositions1.get(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                bt.close();
                            }
                        }
                        // Only entries that matched a stored row are collected for updatePosition.
                        if (localMapPosition != null) {
                            Log.e("施工监控不为空", "施工监控不为空");
                            localMapPosition.setNumlatitude(gpsLatitude);
                            localMapPosition.setNumlongitude(gpsLongitude);
                            if (type.equals("施工监控")) {
                                // The createTime key differs by type: posttime for 施工监控, posTime
                                // for vehicles.
                                localMapPosition.setCreateTime(jsonObject11.optString("posttime"));
                                // For 施工监控, RoadStr is reused to hold the hlsurl value.
                                localMapPosition.setRoadStr(shipin);

                                int icon = R.drawable.map_icon_shigong;
                                // isshare is compared as trimmed text, so 1 sent as a number or as
                                // "1" both select the device icon; anything else gives the
                                // construction icon.
                                if (jsonObject11.optString("isshare").trim().equals("1")) {
                                    Log.e("施工在线", isshare + "");
                                    icon = R.drawable.map_shigong_shebei;
                                }
                                localMapPosition.setIcon(icon);

                            } else {
                                localMapPosition.setCreateTime(jsonObject11.optString("posTime"));
                            }

                            localMapPositions.add(localMapPosition);
                        }


                    }


                    // An empty list, meaning no entry matched a stored row, yields 设备数据加载失败.
                    boolean result = updatePosition(localMapPositions);
                    if (result) {
                        reval = "加载成功";
                    } else reval = "设备数据加载失败";
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return reval;

    }

    //查看车巡设备近一天的轨迹
    private String getshebeiguijicount(String devices) {
        String reval = "设备轨迹数据加载失败";
        JSONArray resultJsonArray = null;

        OBHttpRequestSender sender = new OBHttpRequestSender(null);
        OBHttpResponse response = new OBHttpResponse();
        response.setResponseData(new Bundle());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Subtracting one DAY_OF_MONTH also rolls back across month and year boundaries, so the
        // window starts at the same time on the previous day.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        try {

            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.GET);

            request.setServerURL(ServerInfo.get_vpscarhisinfolist + GlobalData.getInstance()
                    .toURLEncoded(devices) + "/"
                    + Constants.mmDateFormat.format(calendar.getTime()) + "&" + Constants.mmDateFormat.format(new Date()));
            Log.i("设备数据轨迹加载", ServerInfo.get_vpscarhisinfolist + GlobalData.getInstance()
                    .toURLEncoded(devices) + "/"
                    + Constants.mmDateFormat.format(calendar.getTime()) + "&" + Constants.mmDateFormat.format(new Date()));
            sender.doGet(request, response, false);

            if (response.getResultCode() == 0) {

                JSONObject jb = new JSONObject(response.getResponseData().getString(
                        "ResponseMsg"));
                Log.i(this.getClass().getSimpleName(), jb.toString());
                resultJsonArray = jb.getJSONArray("vpscarhisgeneral");

                if (resultJsonArray.length() > 0) {
                    List<LocalMapPosition> localMapPositions = new ArrayList<>();
                    for (int i = 0; i < resultJsonArray.length(); i++) {

                        JSONObject jsonObject11 = resultJsonArray
                                .getJSONObject(i);

                        // Groups records per number. For records e1, e2, e3 with numbers n1, n2,
                        // n1, the field becomes n1:[e1,e3] and n2:[e2].
                        String number = jsonObject11.getString("number");
                        if (jsonObjectlinshi.optJSONArray(number) == null) {
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(jsonObject11);
                            jsonObjectlinshi.put(number, jsonArray);
                        } else
                            jsonObjectlinshi.getJSONArray(number).put(jsonObject11);

                    }
                    // Iterates every key in the shared field, including numbers left over from
                    // earlier calls.
                    Iterator<String> numbers = jsonObjectlinshi.keys();
                    while (numbers.hasNext()) {

                        String number = numbers.next();
                        JSONArray jsonarray = jsonObjectlinshi.getJSONArray(number);
                        bt.setTableName("local_Map_Position");
                        if (bt.open()) {
                            try {
                                // 更新轨迹集合
                                Cursor c = bt.select("type='车巡设备' and label='" + number.replace("'", "''") + "'");
                                if (c != null) {
                                    List<LocalMapPosition> localMapPositions1 = bt.toObjectList(c, LocalMapPosition.class);
                                    LocalMapPosition localMapPosition = localMapPositions1.get(0);
                                    // Replaces the row's stored JSON, which getcarshebeiList set
                                    // to vpsinfo, with the track array.
                                    localMapPosition.setJsonStr(jsonarray.toString());
                                    localMapPositions.add(localMapPosition);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                bt.close();
                            }
                        }

                    }


                    // Rows with no stored vehicle match are absent from the list; if none match,
                    // the method reports 设备数据加载轨迹失败.
                    boolean result = updatePosition(localMapPositions);
                    if (result) {
                        // This success text is not 加载失败, so it would reach onDownloadSucc like any
                        // other message.
                        reval = "加载成功轨迹";
                    } else reval = "设备数据加载轨迹失败";
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return reval;

    }

    /**
     * Extracts key from jsonstr_, optionally nested under jsonstr_Out, where an empty string means
     * the top level. It returns a JSONArray when isreponseobject is true and a JSONObject
     * otherwise. Example: {"data":{"page":{…}}} with "data", "page" and false returns the page
     * object.
     */
    protected Object getResponseJson(String jsonstr_, String jsonstr_Out, String key, boolean isreponseobject) {
        JSONArray resultJsonArray = null;
        JSONObject jb = null;
        try {
            JSONObject source = new JSONObject(jsonstr_);
            // The key is first searched for in the serialised text. If it is absent, null is
            // returned. If it appears only as a value or elsewhere in the tree, the typed lookup
            // throws, is caught, and also yields null.
            if (source.toString().indexOf(key) > -1) {
                if (isreponseobject) {
                    if (!jsonstr_Out.equals("")) {

                        resultJsonArray = source.getJSONObject(jsonstr_Out).getJSONArray(key);
                    } else
                        resultJsonArray = source.getJSONArray(key);
                } else if (!jsonstr_Out.equals("")) {

                    jb = source.getJSONObject(jsonstr_Out).getJSONObject(key);
                } else jb = source.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The flag picks which holder is returned, so the caller must cast to the type it asked
        // for.
        if (isreponseobject) {
            return resultJsonArray;
        }
        return jb;


    }
}
