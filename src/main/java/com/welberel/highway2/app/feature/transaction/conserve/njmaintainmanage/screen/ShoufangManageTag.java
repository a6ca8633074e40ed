/*
 * Shows yearly counts of the user's records and opens a detail list when a row is tapped.
 * prepareInitial binds three count labels and three rows and posts a count request, and
 * initialContentView posts another. The response sets only the second and third labels, chosen by
 * its "type" value; the first label keeps whatever text the layout gives it. Tapping a row parses
 * its label as the total and starts a fragment with an OBHttpRequest from getSendRequest. Requests
 * carry the view's tag, so pause and destroy can cancel them.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianSqManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.ShoufangManageFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收方管理
 */
@SuppressLint("ResourceAsColor")
public class ShoufangManageTag extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {

	private BasicActivity basicActivity;

	private TextView wxd_num_txt, xdwwx_num_txt, ljcl_num_txt;

	private LinearLayout wxd_lin, xdwwx_lin, ljcl_lin;

	private LayoutInflater inflater;

	BaseFragment parentFragment;

	private String sessionid;

	/**
	 * The context must be a BasicActivity, or the cast throws ClassCastException. The tag string
	 * matches the one used in addRequest and in getSendRequest.
	 */
	public ShoufangManageTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		setTag("收方管理");
	}

	/** Fragment被销毁 */
	@Override
	public void onDestroyFragment() {
		// Cancels requests queued under this view's tag, which includes the count request from
		// sendDiseasewxRequest.
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	/** Fragment被暂停 */
	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void setvisitRequest(boolean isHidden) {
	}

	/** 加载完成 */
	@Override
	public void initialContentView() {
		sendDiseasewxRequest();
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void prepareInitial(String flag) {
		// These fields must be bound before a response or a tap, because onResponse and the click
		// handlers use them directly.
		wxd_num_txt = (TextView) this.findViewById(R.id.wxd_num_txt);
		xdwwx_num_txt = (TextView) this.findViewById(R.id.xdwwx_num_txt);
		ljcl_num_txt = (TextView) this.findViewById(R.id.ljcl_num_txt);
		wxd_lin = (LinearLayout) this.findViewById(R.id.wxd_lin);
		xdwwx_lin = (LinearLayout) this.findViewById(R.id.xdwwx_lin);
		ljcl_lin = (LinearLayout) this.findViewById(R.id.ljcl_lin);
		// The three rows differ only in what they pass. The first opens a MaintianSqManageFragment
		// with request state 0 and last argument 0. The second opens a ShoufangManageFragment with
		// state 0 and argument 1, and the third opens one with state 1 and argument 2. Each row
		// parses its label with Integer.parseInt, which throws NumberFormatException on
		// non-integer text, and needs parentFragment already set.
		wxd_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				parentFragment
						.startFragment(
								new MaintianSqManageFragment(getSendRequest(0),
										Integer.valueOf(Integer
												.parseInt(wxd_num_txt.getText()
														.toString().trim())),
										1, 0), true,
								"MaintianRecordManageFragment", parentFragment
										.getTag());
			}
		});
		xdwwx_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				parentFragment
						.startFragment(
								new ShoufangManageFragment(getSendRequest(0),
										Integer.valueOf(Integer
												.parseInt(xdwwx_num_txt
														.getText().toString()
														.trim())), 1, 1), true,
								"MaintianRecordManageFragment",
								parentFragment.getTag());
			}
		});
		ljcl_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				parentFragment
						.startFragment(
								new ShoufangManageFragment(getSendRequest(1),
										Integer.valueOf(Integer
												.parseInt(ljcl_num_txt
														.getText().toString()
														.trim())), 1, 2), true,
								"MaintianRecordManageFragment",
								parentFragment.getTag());
			}
		});
		// Requests the counts once the views exist; initialContentView issues a second request
		// after loading.
		sendDiseasewxRequest();
	}

	/**
	 * Template rewritten by setContentTextwdj. It must keep "天", "病害" and "个".
	 */
	String text = "0天未登记病害,0个病害未下单";

	/**
	 * Rewrites text with wdj_num before "天" and wxd_num before "个", and marks both numbers with
	 * colour and 16dp size spans. With 12 and 0, wxd becomes "  12  天未登记病害  0  个病害未下单". The first
	 * spans cover offsets 2 to 6 and the second 14 to 17. Since text keeps this string, later
	 * calls take their tail from it.
	 */
	public void setContentTextwdj(int wdj_num, int wxd_num) {
		String wdj = "  " + wdj_num + "  "
				+ text.substring(text.indexOf("天"));
		String wxd = wdj.substring(0, wdj.indexOf("病害") + 2) + "  " + wxd_num + "  "
				+ wdj.substring(wdj.indexOf("个"));
		SpannableString msp = new SpannableString(wxd);
		text = wxd;
		msp.setSpan(new ForegroundColorSpan(basicActivity.getResources()
				.getColor(R.color.top_bg)), wxd.indexOf(wdj_num + ""),
				wxd.indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Log.i("FSLog", "text.indexOf()" + text.indexOf("天"));
		msp.setSpan(new AbsoluteSizeSpan(16, true), wxd.indexOf(wdj_num + ""),
				wxd.indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(basicActivity.getResources()
				.getColor(R.color.red)), text.indexOf(wxd_num + ""),
				text.lastIndexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(16, true), text.indexOf(wxd_num + ""),
				text.lastIndexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** 获取本年度各类型(type 1/2)的数量 **/
	public void sendDiseasewxRequest() {

		// Unlike the request built in getSendRequest, the user ID comes second. The dates run from
		// January 1 of this year to January 1 of the next, with the year incremented as an integer
		// before concatenation.
		JSONArray parameter = new JSONArray();
		parameter.put(GlobalData.getInstance().getUserInfo()
				.getOrganStrucCode());
		parameter.put(GlobalData.getInstance().getUserInfo().getUserID());
		Calendar cal = Calendar.getInstance();
		parameter.put(cal.get(Calendar.YEAR) + "-01-01");
		parameter.put(cal.get(Calendar.YEAR) + 1 + "-01-01");
		JSONObject obJson = new JSONObject();
		try {
			obJson.put("incpic", 0);
			obJson.put("Parameter", parameter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String requestBody = JsonUtils.toBase64(obJson.toString());
		Log.i("", "requestBody" + requestBody);
		// The body is the JSON text encoded by JsonUtils.toBase64.
		CustomStringRequest sr = new CustomStringRequest(
				ServerInfo.SERVER_gettjdsjsfselect, requestBody,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.i("", "病害结果" + response);
							// The reply must be a JSON array whose objects each have an integer
							// "count". Otherwise a JSONException ends the loop, and labels already
							// updated keep their values.
							JSONArray jsonArray = new JSONArray(response);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								int count = jsonObject.getInt("count");
								// optInt returns 0 when "type" is missing, and 0 matches neither
								// branch, so that entry is skipped. Only types 1 and 2 change a
								// label, and a repeated type overwrites the earlier count.
								int stateBit = jsonObject.optInt("type");
								if (stateBit == 1) {
									xdwwx_num_txt.setText(count + "");
								} else if (stateBit == 2) {
									ljcl_num_txt.setText(count + "");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e((String) getTag(), volleyError.toString());
					}
				});
		// Queued under the view's tag string, so cancelAllRequest(getTag()) in the pause and
		// destroy callbacks covers it.
		ApiClient.getInstance().addRequest("收方管理", sr);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void setParentFragment(BaseFragment fragment) {
		// Must be set before any row is tapped, because each click handler calls startFragment on
		// this field.
		parentFragment = fragment;
	}

	@Override
	public void setRoadList(List<Object> objects) {
	}

	/**
	 * Builds the POST detail request for stateNo with index 1 in its Bundle. The JSON Parameter
	 * array holds the organ code, the user ID, the year's start and end times, stateNo, and then
	 * the fixed values 0 and 10. The JSON is stored as plain text, not Base64.
	 */
	private OBHttpRequest getSendRequest(int stateNo) {
		JSONObject obJson = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setTag("收方管理");
		Bundle params = new Bundle();
		params.putInt("index", 1);
		request.setRequestParams(params);
		request.setServerURL(ServerInfo.SERVER_getxcsfjlfroselect);
		Calendar cal = Calendar.getInstance();
		String startTime = cal.get(Calendar.YEAR) + "-01-01 00:00:000";
		String endTime = cal.get(Calendar.YEAR) + 1 + "-01-01 00:00:000";
		JSONArray parameter = new JSONArray();
		parameter.put(GlobalData.getInstance().getUserInfo()
				.getOrganStrucCode());
		parameter.put(GlobalData.getInstance().getUserInfo().getUserID());
		parameter.put(startTime);
		parameter.put(endTime);
		parameter.put(stateNo);
		parameter.put(0);
		parameter.put(10);
		try {
			obJson.put("incpic", 0);
			obJson.put("Parameter", parameter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(obJson.toString());
		return request;
	}
	
	
}
