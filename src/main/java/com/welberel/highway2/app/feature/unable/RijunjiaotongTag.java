/*
 * A dashboard panel, a LinearLayout tagged "日均交通量", that draws a line chart of daily average
 * traffic and requests statistics for the roads the hosting activity manages. prepareInitial binds
 * the three year labels and the chart, configures the chart's axes and limit lines, fills it with
 * generated sample values, then sends the statistics request. Requests are registered with
 * ApiClient under the view's tag, which onPauseFragment and onDestroyFragment use to cancel them.
 * The constructor's context must be a BasicActivity, since it is cast and later asked for the road
 * list.
 */
package com.welberel.highway2.app.feature.unable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RijunjiaotongTag extends LinearLayout implements
		OnInitialContentViewListener, ToolsFragment.FragmentListener {
	/**
	 * 日均交通量
	 */
	private TextView tv_rijun_nian1, tv_rijun_nian2, tv_rijun_nian3;
	private LineChart linechart_rijun;
	private String sessionid;
	private BasicActivity basicActivity;
	private LayoutInflater inflater;

	/**
	 * A context that is not a BasicActivity throws ClassCastException here. The session ID is read
	 * once, so a later session change does not reach this view.
	 */
	public RijunjiaotongTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		sessionid = GlobalData.getInstance().getSessionID();
		inflater = LayoutInflater.from(context);
		// The tag doubles as the ApiClient request tag and the log tag.
		this.setTag("日均交通量");
	}

	@Override
	public void onDestroyFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@Override
	public void onPauseFragment() {
		ApiClient.getInstance().cancelAllRequest(getTag());
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void prepareInitial(String key) {
		// Views are looked up among this layout's own children, so its content must already be
		// inflated when prepareInitial runs.
		tv_rijun_nian1 = (TextView) findViewById(R.id.tv_rijun_nian1);
		tv_rijun_nian2 = (TextView) findViewById(R.id.tv_rijun_nian2);
		tv_rijun_nian3 = (TextView) findViewById(R.id.tv_rijun_nian3);

		linechart_rijun = (LineChart) findViewById(R.id.linechart_rijun);
		initLineChart(linechart_rijun);
		sendguanxiaRequest();
	}

	public void initLineChart(LineChart mChart) {
		mChart.setDrawGridBackground(false);
		// no description text
		mChart.setDescription("");
		mChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(true);

		XAxis xAxis = mChart.getXAxis();

		LimitLine ll = new LimitLine(10f, "Index 10");
		ll.setLineWidth(4f);
		ll.enableDashedLine(10f, 10f, 0f);
		ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
		ll.setTextSize(10f);
		xAxis.enableGridDashedLine(10f, 10f, 0f);

		// Limit lines sit at 130 and -30 on the left axis and are drawn behind the data.
		LimitLine upper_limit = new LimitLine(130f, "Upper Limit");
		upper_limit.setLineWidth(4f);
		upper_limit.enableDashedLine(10f, 10f, 0f);
		upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		upper_limit.setTextSize(10f);

		LimitLine below_limit = new LimitLine(-30f, "Lower Limit");
		below_limit.setLineWidth(4f);
		below_limit.enableDashedLine(10f, 10f, 0f);
		below_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
		below_limit.setTextSize(10f);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
		// overlapping
		leftAxis.addLimitLine(upper_limit);
		leftAxis.addLimitLine(below_limit);
		// The left axis is fixed to -50..220, so sample values between 3 and 103 always fall
		// between the two limit lines.
		leftAxis.setAxisMaxValue(220f);
		leftAxis.setAxisMinValue(-50f);

		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawZeroLine(false);
		leftAxis.setDrawLimitLinesBehindData(true);
		mChart.getAxisRight().setEnabled(false);

		// Data is set before animateX so the 2500 ms X animation has values to reveal.
		setData(45, 100, mChart);
		mChart.animateX(2500);

		mChart.getLegend().setForm(Legend.LegendForm.LINE);
	}

	/**
	 * Builds count entries at x = 0..count-1 with y = random*range + 3, so y lies in [3, range+3);
	 * for example, random 0.5 with range 100 gives 53. A count of 0 gives an empty set.
	 */
	private void setData(int count, float range, LineChart mChart) {
		ArrayList<Entry> values = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			float val = (float) (Math.random() * range) + 3;
			values.add(new Entry(i, val));
		}

		LineDataSet set1;

		// When the chart already has a dataset, its styling is kept and only the values are
		// swapped; notifying both the data and the chart makes it recompute bounds and redraw.
		if (mChart.getData() != null
				&& mChart.getData().getDataSetCount() > 0) {
			set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
			set1.setValues(values);
			mChart.getData().notifyDataChanged();
			mChart.notifyDataSetChanged();
		} else {
			// create a dataset and give it a type
			set1 = new LineDataSet(values, "DataSet 1");
			set1.enableDashedLine(10f, 5f, 0f);
			set1.enableDashedHighlightLine(10f, 5f, 0f);
			set1.setColor(Color.BLACK);
			set1.setCircleColor(Color.BLACK);
			set1.setLineWidth(1f);
			set1.setCircleRadius(3f);
			set1.setDrawCircleHole(false);
			set1.setValueTextSize(9f);
			set1.setDrawFilled(true);

			// fill color only below api level 18
			if (Utils.getSDKInt() < 18) {
				set1.setFillColor(Color.BLACK);
			}

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1); // add the datasets

			LineData data = new LineData(dataSets);

			// set data
			mChart.setData(data);
		}

	}

	@Override
	public void initialContentView() {

	}

	@Override
	public void setRoadList(List<Object> listdata) {

	}

	@Override
	public void setvisitRequest(boolean request) {
	}

	/**
	 * 请求管辖路段统计数据
	 */
	public void sendguanxiaRequest() {
		List<Object> listroad = basicActivity.getAllRoad();
		CustomStringRequest stringRequest;
		JSONArray roadarray = new JSONArray();
		// The double cast is unchecked, so any list element that is not a RoadInfo throws
		// ClassCastException inside this loop.
		for (RoadInfo field : (List<RoadInfo>) (List<?>) listroad) {
			roadarray.put(field.getRoadID());
		}
		roadarray.toString();
		JSONObject jsonobject = new JSONObject();
		try {
			// The body becomes {"SessionID":..,"RoadId":[id1,id2,..],"DBName":""} and is
			// Base64-encoded before sending.
			jsonobject.put("SessionID", sessionid);
			jsonobject.put("RoadId", roadarray);
			jsonobject.put("DBName", "");
		} catch (JSONException e3) {
			e3.printStackTrace();
		}

		String params = jsonobject.toString();

		String parambase64 = JsonUtils.toBase64(params);
		stringRequest = new CustomStringRequest(
				ServerInfo.SERVER_DISASTER_tongji, parambase64,
				new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						try {
							// The reply is only parsed as JSON; a parse failure is printed as a
							// stack trace.
							new JSONObject(response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure is logged under the view tag "日均交通量".
						Log.e((String) getTag(), error.toString());
					}
				});
		// Registering under the view tag lets cancelAllRequest in the pause and destroy callbacks
		// drop this request.
		ApiClient.getInstance().addRequest(getTag(), stringRequest);
	}

	@Override
	public void setParentFragment(BaseFragment toolsFragment) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
