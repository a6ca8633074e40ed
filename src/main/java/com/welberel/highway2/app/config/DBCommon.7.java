package com.welberel.highway2.app.config;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.NjRwdListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static builders for list-query requests. Every call reads the signed-in user from GlobalData, so
 * a user must already be loaded.
 */
public class DBCommon {

    /**
     * Builds the 施工记录管理 query. The body is {"incpic":1,"Parameter":[...]}, and `type` travels as
     * the fifth array entry.
     */
    public static OBHttpRequest getSendRequest(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index",1);
        request.setTag("施工记录管理");
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getsgxxglmanage);
        Calendar calendar = Calendar.getInstance();
        // The range covers the whole current calendar year in the device's default time zone. For
        // year Y, begin is "Y-01-01 00:00:000" and end is "(Y+1)-01-01 00:00:000".
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00:000";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00:000";


        // The entries are positional, so their order is the contract: organ code, user ID, begin,
        // end, type, start record, page size.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(begin);
        jsonArray.put(end);
        jsonArray.put(type);
        jsonArray.put(0);//（起始记录序号）
        jsonArray.put(10);//（每页记录数）
        // If a put fails, the trace is printed and the request is still sent with whatever json
        // already holds.
        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }

    /**
     * Same body and URL as getSendRequest; only the tag differs.
     */
    public static OBHttpRequest getSendRequest1(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        Bundle params = new Bundle();
        params.putInt("index",1);
        request.setTag("开工申请管理");
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getsgxxglmanage);
        Calendar calendar = Calendar.getInstance();
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00:000";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00:000";


        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(begin);
        jsonArray.put(end);
        jsonArray.put(type);
        jsonArray.put(0);//（起始记录序号）
        jsonArray.put(10);//（每页记录数）
        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }

    /**
     * Same body as getSendRequest, sent to the 收方 URL instead.
     */
    public static OBHttpRequest getSendRequest2(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setTag("收方管理");
        Bundle params = new Bundle();
        params.putInt("index",1);
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getxcsfjlfroselect);
        Calendar calendar = Calendar.getInstance();
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00:000";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00:000";


        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(begin);
        jsonArray.put(end);
        jsonArray.put(type);
        jsonArray.put(0);//（起始记录序号）
        jsonArray.put(10);//（每页记录数）

        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }
    /**
     * Fills a 日常保洁 record from the milestone, so milestone and activity must be non-null. A road
     * direction of 1 maps to 上行方向 and any other value to 下行方向.
     */
    public static DiseaseInfo initDiseaseInfo(MilestoneInfo milestone,
                                              BasicActivity activity, Location mLocation) {
        DiseaseInfo diseaseInfo = new DiseaseInfo();
        diseaseInfo.setBHType("日常保洁");// 保洁类型
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // default time zone.
        diseaseInfo.setDJDatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));//登记日期
        diseaseInfo.setBHLYBS("1");
        // 起讫桩号
        diseaseInfo.setStartLocation(milestone.getMilestoneNo());
        // 路线名称
        diseaseInfo.setLXName(milestone.getRoadName());
        // 路线方向
        diseaseInfo.setLXDirection(milestone.getRoadDirection() == 1 ? "上行方向"
                : "下行方向");
        // 路线标识
        diseaseInfo.setRoadCode(milestone.getRoadCode());
        // 路ID
        diseaseInfo.setRoadID(milestone.getRoadId());
        // 纬度
        diseaseInfo.setNumLatitude(milestone.getLatitude());
        // 经度
        diseaseInfo.setNumLongitude(milestone.getLongitude());
        diseaseInfo.setDJPerson(activity.getUserInfo().getUserName());
        diseaseInfo.setOrgStrucCode(activity.getUserInfo().getOrganStrucCode());
        diseaseInfo.setUserID(activity.getUserInfo().getUserID());

        // 定位成功
        if (null != mLocation) {
            // A GPS fix overrides the milestone coordinates set above. Without one, the milestone
            // position stays.
            diseaseInfo.setNumLatitude(mLocation.getLatitude());
            diseaseInfo.setNumLongitude(mLocation.getLongitude());
        }
        return diseaseInfo;
    }

    public static OBHttpRequest setRequest(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_SFz_QUERY_SAP);
        // `type` only chooses the URL: 1 picks the fwq query and every other value keeps the SFz
        // query. It is not sent in the body.
        if (type == 1) {
            request.setServerURL(ServerInfo.SERVER_fwqQUERY_SAP);
        }
        Bundle params = new Bundle();
        // Unlike the other builders, this one tags the params with index 2.
        params.putInt("index",2);
        request.setRequestParams(params);
        String roadId = GlobalData.getInstance().getRoadId();
        try {
            json.put("RoadID", roadId);
            json.put("SessionID",
                    GlobalData.getInstance().getSessionID());
            json.put("DBName", "");
            json.put("PageIndex", 1);
            json.put("PageCount", Constants.PAGE_SIZE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(json.toString());
        return request;
    }

   public static OBHttpRequest getSendRequestnjrwd(int type){
        JSONObject json = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setTag(NjRwdListFragment.class.getSimpleName());
        Bundle params = new Bundle();
        params.putInt("index",1);
        request.setRequestParams(params);
        request.setServerURL(ServerInfo.SERVER_getrwdlistfornj);
        Calendar calendar = Calendar.getInstance();
        // This endpoint takes minutes-only timestamps, for example "Y-01-01 00:00".
        String begin = calendar.get(Calendar.YEAR) + "-01-01 00:00";
        String end = (calendar.get(Calendar.YEAR) + 1) + "-01-01 00:00";


        // The order differs from getSendRequest: user ID comes before organ code, and four empty
        // placeholders precede the start page (0) and page size (10). Keep the positions when
        // editing.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(GlobalData.getInstance().getUserInfo().getUserID());
        jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonArray.put(begin);
        jsonArray.put(end);
        jsonArray.put("");
        jsonArray.put("");
        jsonArray.put("");
        jsonArray.put("");
        jsonArray.put(0);// 开始页
        jsonArray.put(10);// 页大小

        try {
            json.put("incpic", 1);
            json.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This logs the full body, including user ID and organ code.
        Log.i("NjRwdListFragment", json.toString());
        request.setJsonString(json.toString());
        return request;
    }
}
