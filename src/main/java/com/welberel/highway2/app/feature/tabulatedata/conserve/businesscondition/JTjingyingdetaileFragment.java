/*
 * Shows an income-ratio breakdown for either directly owned enterprises (type1 == 6) or business
 * segments (any other type). It reads the selected year, quarter and month range from static
 * fields of JtJingyingallFragment and sends two POST requests tagged by an index. Responses 1 and
 * 3 fill jtlist, which drives a single line chart and its marker. Responses 2 and 4 are grouped
 * into jtlistall, and each group is added to layout_jydetaile as a block with its own pie chart
 * and list. zballline is the total that the line points and the marker popup divide by.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.adapter.JtmbsrblAdapter;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.math.sort.Sort;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is passed to the base class. The base class calls initContent and later
 * ParserAndProcessData with each response, matched to its request through the "index" value stored
 * in the request params.
 */
public class JTjingyingdetaileFragment extends OBHttpCommFragement {
	/**
	 * Container that each group view from initalldata is appended to, below the line chart.
	 */
	LinearLayout layout_jydetaile;
	/**
	 * Records from response 1 or 3, one per line-chart point; the x-axis formatter and the marker
	 * look records up here by x / 2.
	 */
	List<JSONObject> jtlist = new ArrayList<JSONObject>();
	/**
	 * Groups of records from response 2 or 4; each inner list becomes one pie chart block.
	 */
	List<ArrayList> jtlistall = new ArrayList<ArrayList>();
	private LoadingDialog loaddialog;
	LineChart linechart1_jtdetaile;

	/**
	 * Copied from JtJingyingallFragment in initContent and used only to build the title.
	 */
	int year;
	String jidu;
	Calendar c;

	/**
	 * Holds color resource IDs, not resolved color values.
	 */
	List<Integer> colorlist = new ArrayList<Integer>();
	LayoutInflater inflater;
	/**
	 * Mode switch: 6 means enterprise mode (requests 1 and 2, keys "code"/"sjwc"); any other value
	 * means segment mode (requests 3 and 4, keys "TypeName1"/"fy").
	 */
	int type1 = 6;
	List<Float> zblist = new ArrayList<Float>();
	/**
	 * Running total of the line-chart values; setLineData adds to it and MyMarkerView divides by
	 * it.
	 */
	float zballline = 0;

	/**
	 * With no argument, type1 keeps its default of 6, so enterprise mode is used.
	 */
	public JTjingyingdetaileFragment() {
		super(R.layout.jt_jydetaile_fragment, null);

	}

	public JTjingyingdetaileFragment(int type) {
		super(R.layout.jt_jydetaile_fragment, null);

		type1 = type;
	}

	/**
	 * Runs the setup and fires both requests for the current mode; the responses arrive later in
	 * ParserAndProcessData.
	 */
	@Override
	protected void initContent() {

		inflater = LayoutInflater.from(basicActivity);
		// The dialog gets the provider and this fragment's request tag so it can act on this
		// fragment's pending requests.
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(),
				this.getRequestTag());
		layout_jydetaile = (LinearLayout) findViewByID(R.id.layout_jydetaile);
		linechart1_jtdetaile = (LineChart) findViewByID(R.id.linechart1_jtdetaile);

		// region 初始化颜色

		colorlist.add(R.color.red);
		colorlist.add(R.color.top_bg);
		colorlist.add(R.color.jt_tongji_lv);
		colorlist.add(R.color.jt_tongji_cheng);
		colorlist.add(R.color.gray);
		colorlist.add(R.color.home_color_touzi_hong);
		colorlist.add(R.color.grren_bg);
		colorlist.add(R.color.zhuangt);
		colorlist.add(R.color.bg_dk_blue);
		colorlist.add(R.color.gray_light);

		// endregion

		c = Calendar.getInstance();

		// Positional parameter array sent as "Parameter": year, quarter, start month, end month,
		// in that order.
		JSONArray jArray = new JSONArray();

		JSONArray requestList = new JSONArray();
		

		year = JtJingyingallFragment.jtselectyear;
		jidu = JtJingyingallFragment.jtselectjidu;
		
		jArray.put(JtJingyingallFragment.jtselectyear);
		jArray.put(JtJingyingallFragment.jtselectjidu);
		jArray.put(JtJingyingallFragment.startmonth);
		jArray.put(JtJingyingallFragment.endmonth);


		// Both requests use the same parameter array. Each reply is handled on its own by its
		// index, so the line chart and the pie blocks can fill in either order.
		if (type1 == 6) {
			// 获取集团各企业收入比例比较
			sendLJtjyRequest(1, ServerInfo.SERVER_GET_JTjy6, jArray);
			// 获取所有企业收入比例
			sendLJtjyRequest(2, ServerInfo.SERVER_GET_JTdetaile, jArray);
		} else {
			// 获取集团各板块收入比例比较
			sendLJtjyRequest(3, ServerInfo.SERVER_GET_JTjy7, jArray);
			// 获取所有板块收入比例
			sendLJtjyRequest(4, ServerInfo.Server_get_bksrblbyorganall, jArray);
		}

	}

	/**
	 * The title is set here, after initContent has copied year and jidu.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		if (type1 == 6) {
			// A start month of 0 selects the quarter wording; otherwise the title names the
			// start-to-end month range.
			if(JtJingyingallFragment.startmonth==0){
				setTitle(year + "年" + jidu + "各直属企业收入比例");
			}else{
				setTitle(year + "年" + JtJingyingallFragment.startmonth + "月至"+JtJingyingallFragment.endmonth+"月各直属企业收入比例");

			}
		} else {
			if(JtJingyingallFragment.startmonth==0){

			setTitle(year + "年" + jidu + "各板块收入比例");
			}else{
				setTitle(year + "年" + JtJingyingallFragment.startmonth + "月至"+JtJingyingallFragment.endmonth+"月各板块收入比例");

			}
		}
	}

	/**
	 * 获取单位企业的收入比例和全部企业收入比例
	 */
	public void sendLJtjyRequest(int tag, String serverURL, JSONArray hashMap2) {

		// Builds the body as {"incpic":0,"Parameter":[...]}. The tag is stored in the request
		// Bundle under "index" so the response can be dispatched in ParserAndProcessData.
		JSONObject jObject = new JSONObject();

		OBHttpRequest mHttpRequest = new OBHttpRequest();
		// Loop-back is turned off before sending.
		mHttpRequest.setLoopBack(false);

		mHttpRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
		mHttpRequest.setServerURL(serverURL);
		Bundle bundle = new Bundle();
		bundle.putInt("index", tag);
		mHttpRequest.setRequestParams(bundle);
		try {
			// A failure here is only printed, and the request is still sent with whatever fields
			// were set.
			jObject.put("incpic", 0);
			jObject.put("Parameter", hashMap2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mHttpRequest.setJsonString(jObject.toString());

		Log.i("", "jObject.to" + jObject.toString());
		OBHttpCommProvider mHttpCommProvider = (OBHttpCommProvider) getObHttpCommProvider(this);
		// While the provider is not bound, the request is queued rather than executed; either way
		// the loading dialog below is shown.
		if (!mHttpCommProvider.isBound()) {
			mHttpCommProvider.addToPenddingRequests(mHttpRequest);
		} else {
			// 进行网络数据请求
			try {
				mHttpCommProvider.excuteHttpRequest(mHttpRequest, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The dialog is shown once per call at most; a later call finds it already showing. Each
		// response case dismisses it.
		if (loaddialog != null) {
			if (!loaddialog.isShowing()) {
				loaddialog.show();
			}
		}

		// Hides the provider's own waiting dialog, so only this fragment's loading dialog is
		// visible.
		mHttpCommProvider.hideWaitingDialog();

	}

	// 饼状图
	public void initPiechart(PieChart mChart, int type) {
		// Values are shown as percentages of the whole pie. The extra 20 on the right leaves room
		// beside the legend, which sits left of the chart.
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setExtraOffsets(0, 0, 20, 0);
		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setTransparentCircleColor(getResources().getColor(R.color.white));
		mChart.setTransparentCircleAlpha(110);
		mChart.setHoleRadius(80f);
		mChart.setTransparentCircleRadius(61f);
		mChart.setDrawCenterText(false);
		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);
		mChart.animateY(0, Easing.EasingOption.EaseInOutQuad);

		// The legend carries the label text built in setData, because setData turns off the slice
		// values and the entry labels.
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
		l.setYOffset(5f);
		l.setTextColor(getResources().getColor(R.color.wenzi2));
		l.setTextSize(14f);
		l.setEnabled(true);
		mChart.setEntryLabelColor(getResources().getColor(R.color.white));
		// Hole drawing is off, so the chart draws as a full pie.
		mChart.setDrawHoleEnabled(false);

		mChart.setEntryLabelTextSize(12f);

	}

	/**
	 * The result stays DR_NORMAL_DATA unless a null array is found. A JSONException is printed and
	 * the case stops where it failed, leaving earlier steps in place.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult result = DataResult.DR_NORMAL_DATA;
		Log.i(getRequestTag(), "roadid" + response.toString());
		// 1 and 3 are the line-chart replies; 2 and 4 are the grouped pie-chart replies.
		int index = request.getRequestParams().getInt("index");
		switch (index) {
		// 获取集团各企业收入比例比较
		case 1:
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			JSONArray rLis1 = null;
			try {
				// "ResponseMsg" holds JSON text, so it is parsed a second time to reach the
				// "result" array.
				JSONObject Object = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));

				rLis1 = Object.getJSONArray("result");
				Log.i(getRequestTag(), "roadid" + rLis1.toString());

				if (rLis1 == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				// The list is cleared so that the x positions and the marker lookups match only
				// this reply.
				jtlist.clear();
				for (int i = 0; i < rLis1.length(); i++) {
					JSONObject jObject = rLis1
							.getJSONObject(i);
					jtlist.add(jObject);
				}

				// Axes are set up before data is added. The fixed range of -1 to 100 fits the
				// whole-number percentages made in setLineData.
				initData(linechart1_jtdetaile, 100f, -1f);

				setLineData(linechart1_jtdetaile);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 获取所有企业的收入比例
		case 2:
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			JSONArray rList = null;

			try {
				JSONObject Object = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				rList = Object.getJSONArray("result");
				Log.i(getRequestTag(), "roadid" + rList.toString());

				if (rList == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				// Start value for the previous code, so the first record opens a new group unless
				// its code is exactly this string.
				String copycom = "123456789";

				// 按 code 分组，相邻且相同的记录归入同一组
				for (int i = 0; i < rList.length(); i++) {
					JSONObject jObject = rList.getJSONObject(i);

					String com = jObject
							.getString("code");
					// Only neighbouring records are grouped. Codes A, A, B, A give three groups:
					// [A, A], [B], [A].
					if (!com.equals(copycom)) {
						ArrayList list = new ArrayList();
						jtlistall.add(list);
					}

					// The record goes into the newest group, the one just opened or the one still
					// running.
					jtlistall.get(jtlistall.size() - 1).add(jObject);

					copycom = com;
				}

				// Each group is added in order as its own view under the line chart.
				for (int mm = 0; mm < jtlistall.size(); mm++) {
					initalldata(jtlistall.get(mm));

				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		// 获取集团各板块收入比例比较
		case 3:
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			JSONArray rLis3 = null;
			try {
				JSONObject Object = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				rLis3 = Object.getJSONArray("result");
				Log.i(getRequestTag(), "roadid" + rLis3.toString());

				if (rLis3 == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}
				jtlist.clear();

				for (int i = 0; i < rLis3.length(); i++) {
					JSONObject jObject = rLis3
							.getJSONObject(i);
					jtlist.add(jObject);
				}
				initData(linechart1_jtdetaile, 100f, -1f);

				setLineData(linechart1_jtdetaile);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 获取集团所有板块收入比例
		case 4:
			if (loaddialog.isShowing()) {
				loaddialog.dismiss();
			}
			JSONArray rList2 = null;

			try {
				JSONObject Object = new JSONObject(response.getResponseData()
						.getString("ResponseMsg"));
				rList2 = Object.getJSONArray("result");
				Log.i(getRequestTag(), "roadid" + rList2.toString());

				if (rList2 == null) {
					return DataResult.DR_EMPTY_DATA_RECORD;
				}

				// Same grouping as case 2, keyed on "TypeName1" instead of "code".
				String copycombksr = "123456789";
				// 按 TypeName1 分组，跳过空的板块名
				for (int i = 0; i < rList2.length(); i++) {
					JSONObject jObject = rList2
							.getJSONObject(i);
					String com = jObject
							.getString("TypeName1");
					// Records with an empty segment name are dropped and do not change the
					// previous name. So names X, empty, X still form one group.
					if (!TextUtils.isEmpty(com)) {
						if (!com.equals(copycombksr)) {
							ArrayList list = new ArrayList();
							jtlistall.add(list);
						}

						jtlistall.get(jtlistall.size() - 1).add(jObject);

						copycombksr = com;
					}
				}

				// Each segment group becomes one pie block, in the order the groups were formed.
				for (int mm = 0; mm < jtlistall.size(); mm++) {
					initalldata(jtlistall.get(mm));

				}
				
				

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;

		default:
			break;
		}

		return result;
	}

	// 每个单位企业相对应的布局
	public void initalldata(List list) {
		// region组件
		View vHeaderView = this.inflater.inflate(R.layout.jt_jydetaile_item,
				null);
		// A new item layout is inflated for every group, so each group gets its own title, pie
		// chart and list.
		TextView tv_jt_detali_organname = (TextView) vHeaderView
				.findViewById(R.id.tv_jt_detali_organname);
		PieChart piechart1_jtdetaile = (PieChart) vHeaderView
				.findViewById(R.id.piechart1_jtdetaile);
		LinearLayout layout_jt_detaile_item = (LinearLayout) vHeaderView
				.findViewById(R.id.layout_jt_detaile_item);
		ListView lv_jtdetaile = (ListView) vHeaderView
				.findViewById(R.id.lv_jtdetaile);

		// endregion

		initPiechart(piechart1_jtdetaile, 0);

		// Groups with more than 4 entries make the chart taller so the legend fits. For 6 entries
		// the height is 30 * (6 + 1) = 210 dp. Groups of 4 or fewer keep the layout's height.
		if (list.size() > 4) {
			ViewGroup.LayoutParams params = piechart1_jtdetaile
					.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = (int) Utility.dp2px(getResources(),
					30 * (list.size() + 1));
			piechart1_jtdetaile.setLayoutParams(params);
		}

		JSONObject object;
		// Every record in a group shares the grouping key, so the first record's key is used as
		// the group title.
		object = (JSONObject) list.get(0);
		try {
			if (type1 == 6) {
				tv_jt_detali_organname.setText(object
						.getString("code"));
			} else {
				tv_jt_detali_organname.setText(object
						.getString("TypeName1"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The group is sorted in place by "sjwc" before drawing. The pie slices and the list below
		// both read this same order.
		Sort.sortjson(list, list.size(), "sjwc");

		setData(piechart1_jtdetaile, list);

		// region 在listview下面加布局
		JtmbsrblAdapter mbsrblAdapter = new JtmbsrblAdapter(
				HighwayApplication.getInstance(), getContext(), list);
		// The adapter gets the same sorted list, so the rows line up with the pie legend.
		lv_jtdetaile.setAdapter(mbsrblAdapter);
		ListViewUtil.setallHeight(mbsrblAdapter, lv_jtdetaile);

		// endregion
		layout_jydetaile.addView(vHeaderView);

	}

	// piechart画图
	public void setData(PieChart piechart, List list) {
		// Percent labels use "sjwc" in both modes: each value's share of the group sum, formatted
		// with Constants.df.
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		float sum = 0f;
		// First pass: total the group. A record whose "sjwc" cannot be read adds nothing.
		for (int i = 0; i < list.size(); i++) {
			JSONObject item = (JSONObject) list.get(i);
			try {
				sum += (float) item.getDouble("sjwc");

				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Second pass: build one entry per record. The slice size is the raw value, and the label
		// is the name plus its share. Values 30 and 10 give labels of 75% and 25%.
		for (int i = 0; i < list.size(); i++) {
			JSONObject item = (JSONObject) list.get(i);
			try {
				if (type1 == 6) {
					float sjwc = (float) item.getDouble("sjwc");
					// When the total is 0, the label shows 0% instead of dividing by zero.
					if(sum==0){
						entries.add(new PieEntry(sjwc, item
								.getString("TypeName") + "  "+0+"%"));
					}else{
					entries.add(new PieEntry(sjwc, item
							.getString("TypeName") + "  "+Constants.df.format(sjwc*100/sum)+"%"));
					}
				} else {
					float sjwc = (float) item.getDouble("sjwc");
					if(sum==0){
						entries.add(new PieEntry(sjwc, item
							.getString("TypeName") + "  "+0+"%"));

					}else{
						// In segment mode only the first two characters of "TypeName" go into the
						// label.
						entries.add(new PieEntry(sjwc, item
							.getString("TypeName").substring(0, 2)+ "  "+Constants.df.format(sjwc*100/sum)+"%"));

					}
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// The data-set label is a single space.
		PieDataSet dataSet = new PieDataSet(entries, " ");
		dataSet.setSliceSpace(3f);

		dataSet.setSelectionShift(5f);
		// add a lot of colors

		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);

		// The palette has the two template color sets followed by holo blue; slices reuse it in
		// order.
		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		PieData data = new PieData(dataSet);
		// Slice values are hidden just below, so this formatter only matters if values are drawn
		// again.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		piechart.setData(data);
		// Turns off value text on every data set, leaving the legend labels as the only readout.
		List<? extends IDataSet> dataSets = piechart.getData().getDataSets();

		for (IDataSet set : dataSets) {
			set.setDrawValues(false);
		}

		// Clearing highlights makes a reused chart start with no slice selected.
		piechart.setDrawEntryLabels(false);
		// 如果都不高亮
		piechart.highlightValues(null);
		piechart.invalidate();

	}

	// 全集团收入比例比较
	private void initData(LineChart chart, float max, float min) {
		// 描述
		chart.setDescription("");
		// 表格中无数据
		chart.setNoDataTextDescription("You need to provide data for the chart.");
		// 能否点击
		chart.setTouchEnabled(true);
		// 拖拽
		chart.setDragDecelerationFrictionCoef(0.9f);
		// The chart background uses the same color as the right axis line, set below.
		chart.setBackgroundColor(getResources().getColor(R.color.top_bg));
		// 允许拖动,缩放
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setDrawGridBackground(false);
		chart.setHighlightPerDragEnabled(true);
		// 设置可以双指同时缩放
		chart.setPinchZoom(true);

		// The marker popup shows the tapped point's percentage, worked out in MyMarkerView.
		MarkerView mv = new MyMarkerView(basicActivity, R.layout.dialog_km);

		chart.setMarkerView(mv); // Set the marker to the chart

		Legend l = chart.getLegend();

		l.setForm(Legend.LegendForm.LINE);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setFormSize(0);
		l.setXEntrySpace(4f);
		l.setTextColor(Color.WHITE);

		XAxis xAxis = chart.getXAxis();

		// One label is requested per record, but the formatter only labels even x values.
		xAxis.setLabelCount(jtlist.size(), false);

		xAxis.setTextSize(11f);
		xAxis.setTextColor(basicActivity.getResources().getColor(R.color.white));
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// Points sit at x = 2 * index. The label at x = 4 comes from jtlist[2], and odd x values
		// return an empty label.
		xAxis.setValueFormatter(new AxisValueFormatter() {
			private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// The float x value is cut down to an int before the even/odd test.
				int position = (int) value;
				String temp = "";

				try {
					// 数据点位于偶数位置，每隔一个刻度显示一个名称
					if (position % 2 == 0) {

						// In enterprise mode the organ name is cut to at most two characters. In
						// segment mode it is always cut to the first two characters of "TypeName".
						if (type1 == 6) {
							String organName = ((JSONObject) jtlist
									.get((int) (value / 2))).getString("OrganName");
							temp = organName.substring(0, Math.min(2, organName.length()));
						} else {
							temp = ((JSONObject) jtlist
									.get((int) (value / 2)))
									.getString("TypeName").substring(0, 2);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return temp;
			}

			@Override
			public int getDecimalDigits() {
				
				return 0;
			}
		});

		// The left axis shows the range as percentages formatted with Constants.df1. The right
		// axis uses the same range with its labels hidden.
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setTextColor(getResources().getColor(R.color.white));
		// Both axes share the max and min passed in, so the line plots the same way against either
		// side.
		leftAxis.setAxisMaxValue(max);
		leftAxis.setAxisMinValue(min);
		leftAxis.setDrawGridLines(false);
		leftAxis.setGranularityEnabled(true);
		leftAxis.setValueFormatter(new AxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				
				return Constants.df1.format(value) + "%";
			}

			@Override
			public int getDecimalDigits() {
				
				return 0;
			}

		});

		// The right axis draws no labels, grid or zero line, and its axis line matches the
		// background color.
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setAxisLineColor(getResources().getColor(R.color.top_bg));
		rightAxis.setDrawLabels(false);
		rightAxis.setTextColor(Color.RED);
		rightAxis.setAxisMaxValue(max);
		rightAxis.setAxisMinValue(min);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawZeroLine(false);
		rightAxis.setGranularityEnabled(false);

	}

	/**
	 * Two passes: the first adds every record's value to zballline, and the second plots each
	 * record as a percentage of that total.
	 */
	private void setLineData(LineChart chart) {

		ArrayList<Entry> values = new ArrayList<Entry>();
		// Enterprise mode reads "sjwc" and segment mode reads "fy", both as strings parsed to
		// float. A record that fails to parse adds nothing.
		for (int i = 0; i < jtlist.size(); i++) {
			JSONObject item = (JSONObject) jtlist.get(i);

			try {
				if (type1 == 6) {
					zballline = zballline
							+ Float.parseFloat(item.getString("sjwc"));
				} else {
					zballline = zballline + Float.parseFloat(item.getString("fy"));

				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The second pass reads the same field for each record as the first pass did.
		for (int i = 0; i < jtlist.size(); i++) {
			JSONObject item = (JSONObject) jtlist.get(i);

			try {
				float fy = 0;
				if (type1 == 6) {
					fy = Float.parseFloat(item.getString("sjwc"));

				} else {
					fy = Float.parseFloat(item.getString("fy"));

				}

				// The percentage is cut to a whole number. Values 1 and 2 give a total of 3, and 1
				// * 100 / 3 = 33.33 becomes 33.
				int s = (int) (fy * 100 / zballline);

				// The x value is doubled, to match the even-position labels and the x / 2 lookup
				// in the marker.
				values.add(new Entry(i * 2, s));

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// create a dataset and give it a type
		if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
			((LineDataSet) chart.getData().getDataSetByIndex(0))
					.setValues(values);
			// When a data set already exists, its values are replaced, and both the data and the
			// chart are told it changed.
			chart.getData().notifyDataChanged();
			chart.notifyDataSetChanged();
		} else {
			// On first use a single white line set is built on the left axis, with the values
			// themselves hidden.
			LineDataSet set1 = new LineDataSet(values, "");
			int shuxian = basicActivity.getResources().getColor(R.color.white);
			set1.setAxisDependency(YAxis.AxisDependency.LEFT);
			set1.setColor(shuxian);
			set1.setCircleColor(shuxian);
			set1.setLineWidth(2f);
			set1.setCircleRadius(3f);
			set1.setFillAlpha(65);
			set1.setFillColor(shuxian);
			set1.setHighLightColor(shuxian);
			set1.setDrawCircleHole(false);

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(dataSets);
			data.setValueTextColor(Color.WHITE);
			data.setValueTextSize(9f);
			data.setDrawValues(false);
			// set data
			chart.setData(data);

		}
		chart.invalidate();
	}

	/**
	 * 自定义MarkerView
	 */
	class MyMarkerView extends MarkerView {
		/**
		 * Text view inside the dialog_km layout that shows the percentage.
		 */
		private TextView tvContent;
		int type;

		/**
		 * The type field is not used by refreshContent; refreshContent checks the outer fragment's
		 * type1 instead.
		 */
		public MyMarkerView(Context context, int layoutResource) {
			super(context, layoutResource);
			tvContent = (TextView) findViewById(R.id.dialog_tv_km);

			this.type = type;

		}

		@Override
		// callback every time the MarkerView is redrawn, can be used to update
		// the content (user-interface)
		public void refreshContent(Entry e, Highlight highlight) {

			JSONObject item;

			try {
				float sjwc = 0;

				if (type1 == 6) {
					// Turns the point's x back into a list index (x = 6 gives jtlist[3]), using
					// the same field that setLineData used.
					item = ((JSONObject) jtlist.get((int) e.getX() / 2));
					sjwc = Float.parseFloat(item.getString("sjwc"));
				} else {
					item = ((JSONObject) jtlist.get((int) e.getX() / 2));
					sjwc = Float.parseFloat(item.getString("fy"));

				}

				// Unlike the line point, the popup keeps decimals, formatted with Constants.df,
				// against the same zballline total.
				tvContent.setText(Constants.df.format(
						(sjwc * 100 / zballline)) + "%");
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		/**
		 * The popup is centered over the point and drawn entirely above it.
		 */
		@Override
		public int getXOffset(float xpos) {
			// this will center the marker-view horizontally
			return -(getWidth() / 2);
		}

		@Override
		public int getYOffset(float ypos) {
			// this will cause the marker-view to be above the selected value
			return -getHeight();
		}
	}

	/**
	 * The tag is used in log lines and given to the loading dialog along with the provider.
	 */
	@Override
	public String getRequestTag() {
		return "JTjingyingdetaileFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
