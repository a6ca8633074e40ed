/*
 * Loads per-road evaluation figures for one year from the server and shows them as a tappable
 * list, where each row opens MqiDetaileFrament for that road. initContent sets up the pull-down
 * scroll view, the row container and the loading dialog, then sends the first request.
 * sendLTouziRequest posts the organisation code and year with the bundle marker "index" = 1.
 * ParserAndProcessData handles only replies that carry that marker: it refills touzilist from the
 * "result" array and calls initdata to rebuild the rows. The year chosen at construction drives
 * the title, every request and the detail screen.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MessegeScrollView;
import com.welberel.highway2.app.customview.refresh.PullToRefreshBase;
import com.welberel.highway2.app.customview.refresh.PullToRefreshScrollView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqiTongjiFrament extends OBHttpCommFragement {
	PullToRefreshScrollView dynamic_frament_scroll;
	MessegeScrollView scrollview;
	LinearLayout layout_touzi;
	private LoadingDialog loaddialog;
	/**
	 * Rows from the latest reply; cleared and refilled on each reply, then read by initdata and
	 * captured per row by its click listener.
	 */
	List<JSONObject> touzilist = new ArrayList<JSONObject>();
	/**
	 * Year sent in every request, shown in the title and handed to the detail fragment.
	 */
	int year;

	private TextView tv_mqi_nodata;

	/**
	 * With no argument the fragment uses the current calendar year minus one.
	 */
	public MqiTongjiFrament() {
		super(R.layout.mqi_tongji_fragment, null);
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR) - 1;

	}

	/**
	 * Uses the given year as-is, with no range check.
	 */
	public MqiTongjiFrament(int year1) {
		super(R.layout.mqi_tongji_fragment, null);
		Calendar cal = Calendar.getInstance();
		year = year1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on every resume, so it always shows the fragment's year.
		setTitle("道路状况评定(" + year + "年)");
	}

	@Override
	protected void initContent() {

		dynamic_frament_scroll = (PullToRefreshScrollView) findViewByID(R.id.mqi_frament);
		tv_mqi_nodata = (TextView) findViewByID(R.id.tv_mqi_nodata);
		// Only pull-down refresh is used; pull-up loading is turned off, so onPullUpToRefresh
		// stays empty.
		dynamic_frament_scroll.setPullLoadEnabled(false);
		dynamic_frament_scroll
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MessegeScrollView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<MessegeScrollView> refreshView) {
						dynamic_frament_scroll
								.setLastUpdatedLabel(Constants.zDateFormat
										.format(new Date()));
						Log.i("", "getOrgType" + getUserInfo().getOrgType());
						// The request goes out and the refresh indicator closes at once; the rows
						// are rebuilt later, when the reply reaches ParserAndProcessData.
						sendLTouziRequest(year);
						dynamic_frament_scroll.onPullDownRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<MessegeScrollView> refreshView) {

					}

				});
		scrollview = dynamic_frament_scroll.getRefreshableView();
		View view = LayoutInflater.from(basicActivity).inflate(
				R.layout.construction_content, null);
		scrollview.addView(view);
		// The row container is looked up only after the inflated content layout has been added to
		// the scroll view.
		layout_touzi = (LinearLayout) findViewByID(R.id.construction_content);
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		// Ties the dialog to this fragment's HTTP provider and request tag.
		loaddialog.setcanclHttpPost(
				(OBHttpCommProvider)getOBHttpCommProvider(), getRequestTag());
		// First load happens as soon as the views exist, so loaddialog is already set when
		// sendLTouziRequest checks it.
		sendLTouziRequest(year);
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		// The result is DR_NORMAL_DATA on every path, including a parse failure.
		DataResult result = DataResult.DR_NORMAL_DATA;
		int index = 1;
		Log.i(getRequestTag(), "roadid" + response.toString());
		// Only replies marked index 1 by sendLTouziRequest are processed; any other reply returns
		// the normal result untouched.
		if (request.getRequestParams().getInt("index") == index) {
			// The dialog is dismissed before parsing, so it closes even if the JSON below throws.
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			try {
				// ResponseMsg holds JSON as a string, so it is parsed a second time to reach the
				// "result" array.
				JSONObject json2 = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				Log.i(getRequestTag(), "roadid" + json2.toString());
				JSONArray js_array = json2.getJSONArray("result");
				// An empty array shows the no-data text; the list is still cleared below, so older
				// rows disappear.
				if (js_array.length() == 0) {
					tv_mqi_nodata.setVisibility(View.VISIBLE);
				}
				// Clearing first keeps repeated refreshes from stacking duplicate rows.
				touzilist.clear();
				for (int i = 0; i < js_array.length(); i++) {
					JSONObject json4 = (JSONObject) js_array.get(i);

					touzilist.add(json4);
				}
				initdata();
				setdialog(result, loaddialog);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	/**
	 * Builds a POST body {"incpic":0,"Parameter":[organisation code, year as text]}, for example
	 * year 2023 becomes "2023". If the provider is not bound yet, the request is queued as pending
	 * instead of being sent. Either way the fragment's own loading dialog is shown and the
	 * provider's waiting dialog is hidden.
	 */
	public void sendLTouziRequest(int year) {
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_MQIbylx_tongji);
		Bundle params = new Bundle();
		int index = 1;
		// The reply carries this marker back, and ParserAndProcessData matches on it.
		params.putInt("index", index);
		request.setRequestParams(params);
		JSONObject jsonObj = new JSONObject();

		JSONArray Parameter = new JSONArray();
		Parameter.put(GlobalData.getInstance().getUserInfo()
				.getOrganStrucCode());
		Parameter.put("" + year);
		try {

			jsonObj.put("incpic", 0);
			jsonObj.put("Parameter", Parameter);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request.setJsonString(jsonObj.toString());
		OBHttpCommProvider prov = getObHttpCommProvider(this);
		if (!prov.isBound()) {
			prov.addToPenddingRequests(request);
		} else {
			try {
				prov.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The null check covers a call made before initContent has created the dialog.
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
		prov.hideWaitingDialog();

	}

	/**
	 * Rebuilds the list from touzilist: every old row is removed, then one row is inflated per
	 * entry with RoadName, MQI and PQI. Rows alternate text colour by position (index 0 red, index
	 * 1 top_bg, index 2 red, and so on). A tap opens the detail fragment with this year and the
	 * row's RoadID and RoadName.
	 */
	public void initdata() {
		layout_touzi.removeAllViews();
		for (int i = 0; i < touzilist.size(); i++) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.touzi_fragment_item, null, false);

			AutoHorizontalScrollTextView tv_touzi_name = (AutoHorizontalScrollTextView) v
					.findViewById(R.id.tv_touzi_name);
			TextView tv_a_type = (TextView) v.findViewById(R.id.tv_a_type);
			TextView tv_b_type = (TextView) v.findViewById(R.id.tv_b_type);
			TextView tv_c_type = (TextView) v.findViewById(R.id.tv_c_type);
			// Only two values are shown per row, so the third column is hidden.
			tv_c_type.setVisibility(View.GONE);
			// Final so that the click listener below can use this row's JSON object.
			final JSONObject json = touzilist.get(i);

			tv_touzi_name.setFocused(false);

			try {
				// A missing key throws, so the later fields of that row stay unset, yet the row is
				// still colored and added.
				tv_touzi_name.setText(json.getString("RoadName"));
				tv_a_type.setText(json.getString("MQI"));
				tv_b_type.setText(json.getString("PQI"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (i % 2 == 1) {
				tv_a_type.setTextColor(getResources().getColor(R.color.top_bg));
				tv_b_type.setTextColor(getResources().getColor(R.color.top_bg));
				tv_c_type.setTextColor(getResources().getColor(R.color.top_bg));

			} else {
				tv_a_type.setTextColor(getResources().getColor(R.color.red));
				tv_b_type.setTextColor(getResources().getColor(R.color.red));
				tv_c_type.setTextColor(getResources().getColor(R.color.red));

			}
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// RoadID is read only when the row is tapped; if the key is missing, the
						// exception is caught and nothing opens.
						startFragment(new MqiDetaileFrament(year, json
								.getString("RoadID"), json.getString("RoadName")),
								true, "MqiDetaileFrament", getRequestTag());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			layout_touzi.addView(v);
		}
	}

	@Override
	protected int getTitleBarIdX() {

		return R.id.title_bar;
	}

	@Override
	public String getRequestTag() {
		// This tag is also passed to the loading dialog and to startFragment when the detail
		// screen opens.
		return "MqiTongjiFrament";
	}

}
