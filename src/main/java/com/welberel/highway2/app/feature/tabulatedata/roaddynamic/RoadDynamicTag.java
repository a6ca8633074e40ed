/*
 * Shows two road event counts in a layout-based panel. It posts a JSON request listing the road
 * IDs from setRoadList, reads the 路况 and 阻断 counts from the reply and writes them into two text
 * views. prepareInitial must run after the layout's children exist: it looks them up, sends the
 * first request, and wires both count areas to open a statistics fragment through the parent
 * fragment set by setParentFragment. Each request is queued under the view's tag, and the pause
 * and destroy callbacks cancel requests by that same tag.
 */
package com.welberel.highway2.app.feature.tabulatedata.roaddynamic;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadDynamicTag extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {

	private LayoutInflater inflater;
	private BasicActivity basicActivity;

	private TextView tvcontent;

	String text = "正在发生0起，阻断事件0起";

	private TextView tvzuduan;
	private TextView tvfasheng;

	private String sessionid;

	LinearLayout layout_road_dynamic_zuduan_num;
	LinearLayout lyout_road_dynamic_fasheng_num;
	BaseFragment parentFragment;


	public RoadDynamicTag(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Assumes the view is inflated with a BasicActivity context; any other context makes this
		// cast throw.
		basicActivity = (BasicActivity) context;

		// The session ID is read only once, here, so every later request from this view sends this
		// value even if the global session changes.
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		// This tag is also the request group for ApiClient, so addRequest and cancelAllRequest
		// below must both use it.
		setTag("路况事件");
	}

	@Override
	public void onDestroyFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void initialContentView() {
		// Each call queues another request. Since prepareInitial also sends one, running both
		// entry points sends two requests.
		sendRoadDynamicRequest();
	}

	@Override
	public void prepareInitial(String initialParam) {
		layout_road_dynamic_zuduan_num = (LinearLayout) findViewById(R.id.layout_road_dynamic_zuduan_num);
		lyout_road_dynamic_fasheng_num = (LinearLayout) findViewById(R.id.lyout_road_dynamic_fasheng_num);
		tvfasheng = (TextView) findViewById(R.id.road_dynamic_fasheng_num);
		tvzuduan = (TextView) findViewById(R.id.road_dynamic_zuduan_num);
		// The click handlers below read parentFragment only when tapped, so setParentFragment must
		// have been called by then or they throw a NullPointerException.
		sendRoadDynamicRequest();
		lyout_road_dynamic_fasheng_num
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						parentFragment.startFragment(
								new RoaddynamicTongjiFragment(), true,
								"RoaddiseaseTongjiFragment",
								parentFragment.getTag());
					}
				});
		layout_road_dynamic_zuduan_num
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the same statistics fragment under the same tag as the other
						// handler, but constructed with the argument 1, for taps on the layout
						// that holds the 阻断 count.
						parentFragment.startFragment(
								new RoaddynamicTongjiFragment(1), true,
								"RoaddiseaseTongjiFragment",
								parentFragment.getTag());
					}
				});

	}

	public void setContentTextzz1(int num1, int num2) {
		int starindex = text.indexOf("生");
		int lastindex = text.indexOf("起");
		int endindex = text.indexOf("件");

		text = text.substring(0, starindex) + num1
				+ text.substring(lastindex, endindex) + num2 + "起";
		SpannableString spannablestringzz = new SpannableString(text);

		int s1 = text.indexOf("" + num1);
		int e1 = text.indexOf("起");

		int s2 = text.indexOf("" + num2);
		int e2 = text.lastIndexOf("起");
		spannablestringzz.setSpan(new ForegroundColorSpan(R.color.bg_dk_blue),
				s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannablestringzz.setSpan(new AbsoluteSizeSpan(20, true), s1, e1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannablestringzz.setSpan(
				new ForegroundColorSpan(R.color.red),
				s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannablestringzz
				.setSpan(new AbsoluteSizeSpan(20, true), s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvcontent.setText(spannablestringzz);

	}

	public void setContentTextzz(int num1, int num2) {

		// Called from the response listener. prepareInitial must have run first, because both text
		// views are looked up there and are null before then.
		tvfasheng.setText(num1 + "");
		tvzuduan.setText(num2 + "");

	}

	/***
	 * 发起路况事件的请求
	 */
	public void sendRoadDynamicRequest() {

		JSONArray areas = new JSONArray();

		// data must hold only RoadInfo objects, because the unchecked cast fails at this loop
		// otherwise. With the initial empty list, the request carries an empty RoadId array.
		for (RoadInfo entity : (List<RoadInfo>) data) {
			areas.put(entity.getRoadID());
		}

		areas.toString();
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("SessionID", sessionid);
			jsonData.put("RoadId", areas);
			jsonData.put("OnlyCount", 1);
			jsonData.put("DBName", "");
			jsonData.put("sj", 168);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String requestData = jsonData.toString();
		// Only this converted string is sent. The logged text below is built from the plain JSON
		// instead.
		requestData = JsonUtils.toBase64(requestData);
		// the session ID is masked before the request is logged
		String logText = jsonData.toString();
		if (sessionid != null && !sessionid.isEmpty()) {
			logText = logText.replace(sessionid, "***");
		}
		Log.i("路况", logText);
		CustomStringRequest jsonObjectRequest = new CustomStringRequest(
				ServerInfo.SERVER_ROAD_DYNAMIC_TONGJI, requestData,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("lk", response);
						try {
							JSONObject jsonData = new JSONObject(response);
							int fasheng = 0;
							int zuduan = 0;

							// Each count is read only when its key text appears somewhere in the
							// serialized reply, so a missing key leaves that count at 0. If the
							// text appears but getInt fails, the JSONException is caught and
							// setContentTextzz is skipped, so the views keep their previous
							// numbers.
							if (jsonData.toString().indexOf("路况") > -1) {
								fasheng = jsonData.getInt("路况");
							}
							if (jsonData.toString().indexOf("阻断") > -1) {
								zuduan = jsonData.getInt("阻断");
							}

							setContentTextzz(fasheng, zuduan);


						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged under the tag, and the displayed counts stay as
						// they were.
						Log.e((String) getTag(), error.toString());
					}
				}

		);

		ApiClient.getInstance().addRequest(getTag(), jsonObjectRequest);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	@Override
	public void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	List data = new ArrayList<>();
	@Override
	public void setRoadList(List<Object> data) {
		// A null list is ignored, and the previous list stays in use; initially that is the empty
		// ArrayList.
		if (data != null) {
			this.data = data;
		}
	}

	@Override
	public void setvisitRequest(boolean requestEnabled) {
		
	}

}
