/*
 * Shared request helpers for maintenance records. getSendRequest builds, but does not send, the
 * POST request for one list tab from the tab name. sendPushMaintianRequest builds and sends a push
 * request on its own background thread. Both read the session and user data from GlobalData, so
 * the user must already be logged in.
 */
package com.welberel.highway2.app.util;

import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 几处共用的请求：施工信息列表的请求，施工状态变化的推送
 */
public class sendCommonRequest {

	private static sendCommonRequest instance;

	/**
	 * Created lazily on first call; synchronized so concurrent callers get the same instance.
	 */
	public static synchronized sendCommonRequest getInstance() {
		if (instance == null) {
			instance = new sendCommonRequest();
		}
		return instance;
	}

	/**
	 * 施工信息某一页签的列表请求（交给 DCLMaintianFragment 发送，index 为 1）。
	 * 参数：本单位编号、当年1月1日，进场未确认（jcweiqueren）再加 ""，其余页签加 状态4、状态2、状态1；
	 * 最后是 "0"、0、10。
	 */
	public OBHttpRequest getSendRequest(String type) {
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		request.setRequestParams(bundle);
		// contains, not equals, selects the other endpoint and replaces the three status values
		// with one empty string.
		boolean jcweiqueren = type.contains("jcweiqueren");
		request.setServerURL(jcweiqueren ? ServerInfo.SERVER_GET_dclJCMaintian : ServerInfo.SERVER_GET_dclMaintian);
		JSONArray parameter = new JSONArray();
		parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		// Start of the current year, built as a string in the server's expected format.
		parameter.put(Calendar.getInstance().get(Calendar.YEAR) + "-01-01" + " 00:00:000");
		if (jcweiqueren) {
			parameter.put("");
		} else {
			// 未上报 0,0,0；待进场 0,1,0；出场未确认 1,1,1；完成 1,1,2
			String type4 = "0";
			String type2 = "0";
			int type1 = 0;
			// Any other tab name keeps the defaults 0,0,0. For example, "ccweiqueren" produces
			// [organ code, year start, "1", "1", 1, "0", 0, 10].
			switch (type) {
			case "daijinchang":
				type2 = "1";
				break;
			case "ccweiqueren":
				type4 = "1";
				type2 = "1";
				type1 = 1;
				break;
			case "wancheng":
				type4 = "1";
				type2 = "1";
				type1 = 2;
				break;
			}
			// The first two status values go in as strings and the third as a number; the JSON
			// types must stay as they are put here.
			parameter.put(type4);
			parameter.put(type2);
			parameter.put(type1);
		}
		parameter.put("0");
		parameter.put(0);
		parameter.put(10);
		JSONObject object = new JSONObject();
		try {
			object.put("incpic", 0);
			object.put("Parameter", parameter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(object.toString());
		return request;
	}

	/**
	 * 施工信息状态变化（上报、进场、撤场等，pushstate 为状态码）后，请服务器推送给相关单位。
	 * 在后台线程中发送，结果只记日志。
	 */
	public void sendPushMaintianRequest(final MaintainDynamicInfo maintainInfo, final int pushstate) {
		// A new thread per call, so the caller never waits on the network.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jObject = new JSONObject();
					jObject.put("SessionID", GlobalData.getInstance().getSessionID());
					jObject.put("FromUserID", GlobalData.getInstance().getUserInfo().getUserID());
					jObject.put("MsgId", maintainInfo.getID());
					jObject.put("PushState", pushstate);
					OBHttpRequest request = new OBHttpRequest();
					request.setLoopBack(false);
					request.setMethodType(OBHttpRequest.HttpMethod.POST);
					request.setServerURL(ServerInfo.SERVER_http_PUSH_toMaintian);
					request.setJsonString(jObject.toString());
					OBHttpResponse response = new OBHttpResponse();
					response.setResponseData(new Bundle());
					// doPost runs synchronously on this background thread and fills the response
					// object passed in.
					new OBHttpRequestSender(null).doPost(request, response, false);
					// Only result code 0 is logged; other results and any exception are dropped
					// without notice.
					if (response.getResultCode() == 0) {
						Log.e("施工推送", response.getResponseData().getString("ResponseMsg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
