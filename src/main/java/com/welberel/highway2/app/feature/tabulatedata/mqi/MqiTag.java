/*
 * Shows last year's MQI and PQI per road as a vertical list of rows, fetched from the server for
 * the logged-in user's organisation. The hosting workspace calls initialContentView or
 * prepareInitial, and both send the same request. The Volley listener parses the reply and hands
 * it to showRows, which rebuilds all child views. The view's tag is also the request tag, so
 * pausing or destroying the fragment cancels any request still in flight.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 道路状况评定统计卡片：上一年各路线的 MQI、PQI（/getmqitjbylx）
 * 高速概览中（islittle）只显示当前路线
 */
public class MqiTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
	private LayoutInflater inflater;
	/**
	 * When true, showRows keeps only the rows whose RoadName equals roadname. Set both this flag
	 * and the road name before the reply arrives.
	 */
	boolean islittle = false;
	private String roadname = "";
	private BaseFragment parentFragment;

	public MqiTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(context);
		// ApiClient groups this view's requests under this tag, and the error listener logs under
		// it, so changing the tag changes both.
		setTag("道路状况评定");
	}

	public void setislittle(boolean is) {
		this.islittle = is;
	}

	public void setRoadname(String roadname) {
		this.roadname = roadname;
	}

	@Override
	public void initialContentView() {
		sendMqiRequest();
	}

	@Override
	public void prepareInitial(String roadId) {
		sendMqiRequest();
	}

	@Override
	public void onDestroyFragment() {
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}

	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(this.getTag());
	}

	@Override
	public void setParentFragment(BaseFragment baseFragment) {
		this.parentFragment = baseFragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 参数：机构编码、上一年年份，与 MqiTongjiFrament 相同
	 */
	public void sendMqiRequest() {
		// The body is a JSON object with incpic 0 and a Parameter array of two strings: the
		// organisation code and the current year minus one. The whole object is Base64-encoded
		// before sending.
		JSONArray json = new JSONArray();
		json.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
		json.put("" + (Calendar.getInstance().get(Calendar.YEAR) - 1));
		JSONObject j = new JSONObject();
		try {
			j.put("incpic", 0);
			j.put("Parameter", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String sendData = JsonUtils.toBase64(j.toString());
		CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_MQIbylx_tongji, sendData,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A reply that is not a JSON array only prints a stack trace and
							// leaves the previously shown rows in place.
							showRows(new JSONArray(response));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e((String) getTag(), error.toString());
					}
				});
		ApiClient.getInstance().addRequest(getTag(), stringRequest);
	}

	//每条路线一行：路线名、MQI、PQI
	private void showRows(JSONArray list) throws JSONException {
		// Clearing first means a repeated request replaces the rows instead of appending a second
		// copy.
		removeAllViews();
		for (int i = 0; i < list.length(); i++) {
			JSONObject json = list.getJSONObject(i);
			// With islittle set and roadname still empty, only entries whose RoadName is missing
			// or empty pass. This is because optString gives an empty string for a missing key.
			if (islittle && !roadname.equals(json.optString("RoadName"))) {
				continue;
			}
			View v = inflater.inflate(R.layout.touzi_fragment_item, this, false);
			((TextView) v.findViewById(R.id.tv_touzi_name)).setText(json.optString("RoadName"));
			((TextView) v.findViewById(R.id.tv_a_type)).setText("MQI:" + json.optString("MQI"));
			((TextView) v.findViewById(R.id.tv_b_type)).setText("PQI:" + json.optString("PQI"));
			// The item layout has a third column that this card leaves unused.
			v.findViewById(R.id.tv_c_type).setVisibility(View.GONE);
			addView(v);
		}
	}
}
