/*
 * Shows bridge statistics in two modes chosen by type: 0 covers the user's whole organisation, and
 * any other value covers the single road given by roadid and roadname. initContent configures the
 * charts and sends the first requests. Each request carries an "index" in its Bundle params, and
 * ParserAndProcessData switches on it: index 1 fills the bar chart, a pie and the road progress
 * bars, index 2 fills the bridge list, and index 3 fills the technical-evaluation pie. Taps on
 * bars, pie slices, progress rows and list rows build new query requests and open list or detail
 * fragments. One loading dialog is shown when requests go out and is dismissed in the parser.
 */
package com.welberel.highway2.app.feature.constructuredata.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.MyProgress;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeInfoFromServer;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.util.ListViewUtil;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.cache.DiskLruCacheUtil;
import com.welberel.highway2.app.util.lazydownload.LazyImageCacheLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrigeTongjiFragment extends OBHttpCommFragement {
	BarChart barchart;// 统计图
	ScrollView scrollview_bridetj;
	DiskLruCacheUtil mDiskLruCacheUtil;
	String roadid = "";// 路线id
	LinearLayout layout_luxian,layout_jianxi;
	/**
	 * Holds BridgeInfoFromServer rows. The adapter is built on this same list object, so the index
	 * 2 branch clears and refills it in place and then only calls notifyDataSetChanged.
	 */
	List bridgeList = new ArrayList();
	BaseAdapter bridgeadapter;// 桥梁列表
	private LoadingDialog loaddialog;// 加载动画显示
	private ListView lv_brigeinfo;// 桥梁列表布局
	PieChart piechart1, piechart2;// 饼状图
	TextView pietitle, pietitle1;// 饼图标题
	/**
	 * The no-argument constructor leaves this at 0, so that path runs in organisation mode with an
	 * empty roadid.
	 */
	int type;// 0:桥梁统计 1：路线桥梁统计
	String roadname;// 路线名称
	HorizontalBarChart barchart2;// 统计图

	/**
	 * Memory cache of list thumbnails, keyed by the decoded picture URL and capped at 10 * 1024 *
	 * 1024.
	 */
	private LruCache<String, Bitmap> imgCaches = new LruCache<String, Bitmap>(
			10 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Sizing each entry by its byte count turns the cap into a byte budget of 10 MiB
			// rather than a count of bitmaps.
			return bitmap.getByteCount();
		}
	};
	Button bt_search_bridname;// 搜索按钮
	EditText et_searchname;// 搜索框
	LayoutInflater inflater;//动态加载视图
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	// type：0：桥梁统计 1：路线桥梁统计 roadid路线id roadname路线名称
	public BrigeTongjiFragment(@Nullable int type, @Nullable String roadid,
							   @Nullable String roadname) {
		// The mode, road id and road name stored here are read later by initContent, onResume and
		// every request builder.
		super(R.layout.brige_tongji_fragment,
				null);
		this.type = type;
		this.roadid = roadid;
		this.roadname = roadname;
	}

	public BrigeTongjiFragment() {
		super(R.layout.brige_tongji_fragment,
				null);
	}

	@Override
	public String getRequestTag() {
		return "BrigeTongjiFragment";
	}

	int screenHeight;

	@Override
	public void onResume() {
		super.onResume();
		screenHeight = GlobalData.getInstance().getScreenHeight();
		// The title is set again on every resume: the fixed statistics title in mode 0, and the
		// road name otherwise.
		if (type == 0) {
			setTitle("桥梁统计");
		} else {
			setTitle(roadname);
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setMenuButtonIconDrawable(getResources().getDrawable(
				R.drawable.chat_icon_search_interest_group));
		// The search button toggles the name-search row. searchindex starts at 0, so even counts
		// (the first tap included) show the row and odd counts hide it.
		this.setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				if (searchindex % 2 == 0) {
					layout_search_bridgename.setVisibility(View.VISIBLE);
				} else {
					layout_search_bridgename.setVisibility(View.GONE);
				}
				searchindex++;
				Log.i("", "searchindex" + searchindex);
			}
		});
	}

	@Override
	protected void initContent() {
		// Order matters here. initData(barchart) fills typelist before any bar can be tapped, and
		// loaddialog is created before the requests at the end try to show it.
		scrollview_bridetj = (ScrollView) findViewByID(R.id.scrollview_bridetj);
		mDiskLruCacheUtil = new DiskLruCacheUtil(basicActivity, "DISK_LRU_CACHE");
		inflater=LayoutInflater.from(basicActivity);
		roadList=basicActivity.getAllRoad();//获取所有路线
		barchart = (BarChart) this.findViewByID(R.id.barchart1);// 桥梁长度统计图
		bt_search_bridname = ((Button) findViewByID(R.id.bt_search_bridname));// 查询按钮
		initData(barchart);// 桥梁长度统计图初始化
		et_searchname = (EditText) findViewByID(R.id.et_searchname);// 搜索框
		bt_search_bridname.setOnClickListener(new View.OnClickListener() {
			// 桥梁名称搜索
			@Override
			public void onClick(View v) {
				// The last argument is false, so the name search does not run here: it opens the
				// list fragment with the built request. An empty trimmed name sends an empty qlmc.
				sendLQiaoliangRequestinfo(
						roadid,
						et_searchname.getText().toString().trim(), "",
						"", false);
			}
		});
		layout_bridgetongji_search = (LinearLayout) findViewByID(R.id.layout_bridgetongji_search);//搜索布局
		layout_search_bridgename = (LinearLayout) findViewByID(R.id.layout_search_bridgename);//搜索桥梁名称布局
		layout_jianxi = (LinearLayout) findViewByID(R.id.layout_jianxi);//间隙布局
		if (type == 1) {
			layout_jianxi.setVisibility(View.GONE);//桥梁分类统计隐藏
		}
		layout_luxian = (LinearLayout) findViewByID(R.id.layout_luxian);//路线布局
		pietitle = (TextView) findViewByID(R.id.pietitle);//饼图标题
		pietitle1 = (TextView) findViewByID(R.id.pietitle1);//饼图标题
		loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,
				basicActivity);
		loaddialog.setcanclHttpPost(
				(OBHttpCommProvider) getOBHttpCommProvider(),
				getRequestTag());
		lv_brigeinfo = (ListView) findViewByID(R.id.lv_brigeinfo);//桥梁列表
		piechart1 = (PieChart) findViewByID(R.id.piechart1);//饼图1
		piechart2 = (PieChart) findViewByID(R.id.piechart2);//饼图2
		// Mode 0 uses piechart1 for main-line versus cross-line counts, and piechart2, the pie
		// given the tap listener, for evaluation counts. Mode 1 keeps only piechart1 and uses it
		// for evaluation counts.
		if (type == 0) {
			initPiechart(piechart1);
			initPiechart(piechart2);
			setvaluelistener(piechart2);
			// 桥梁分类
			layout_bridgetongji_search.setVisibility(View.VISIBLE);
			// Index 1 makes ParserAndProcessData send the response to the branch that reads
			// category, evaluation, cross-line and road rows.
			sendLQiaoliangRequest(roadid, ServerInfo.SERVER_GET__bridgeTongji, 1);
			// 桥梁技术评定
			getqllbtj("");
		} else {
			initPiechart(piechart1);
			setvaluelistener(piechart1);
			pietitle1.setVisibility(View.GONE);
			pietitle.setText("按桥梁评定情况统计");
			piechart2.setVisibility(View.GONE);
			layout_luxian.setVisibility(View.GONE);
			layout_bridgetongji_search.setVisibility(View.VISIBLE);
			sendLQiaoliangRequest(roadid, ServerInfo.SERVER_GET__bridgeTongjilx, 1);// 桥梁统计
			// The last argument is true, so the 三类 query runs at once. Its response comes back
			// through the index 2 branch and fills the embedded list.
			sendLQiaoliangRequestinfo(roadid, "", "", "三类", true);
			getqllbtj(roadid);
		}

	}

	/**
	 * 桥梁技术评定统计结果
	 */
	public void getqllbtj(String roadid) {

		// Parameter is a four-element array: the road id, then the organisation code when the road
		// id is empty (an empty string otherwise), then two empty strings. Mode 0 passes "" and
		// gets ["", orgCode, "", ""]; mode 1 passes its road id and gets [roadid, "", "", ""].
		// length() is called on roadid, so it must not be null.
		JSONArray mJsonArry = new JSONArray();
		mJsonArry.put(roadid);
		if (roadid.length() == 0) {
			mJsonArry.put(GlobalData.getInstance().getUserInfo()
					.getOrganStrucCode());
		} else {
			mJsonArry.put("");
		}
		mJsonArry.put("");
		mJsonArry.put("");

		JSONObject jObject = new JSONObject();
		try {
			jObject.put("incpic", 0);// 请求数据时是否包含图片链接;0:否
			jObject.put("Parameter", mJsonArry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendObHttpRequest(getObHttpCommProvider(BrigeTongjiFragment.this), jObject,
				3, ServerInfo.SERVER_GET__piebridgeji,
				getRequestTag());
		// initContent fires several requests together, so the dialog is shown only if it is not
		// already showing.
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	}

	AdapterView.OnItemClickListener bridgeclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Builds a detail request keyed by the tapped row's part code. The item is cast to
			// BridgeInfoFromServer, which is the type the index 2 branch stores in bridgeList.
			// JSON errors are only printed, and the detail fragment still opens with whatever
			// fields were set.
			JSONObject jobj = new JSONObject();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
			try {

				jobj.put(
						"PartDM",
						((BridgeInfoFromServer) parent.getItemAtPosition(position))
								.getPartCode());
				jobj.put("Type", 0);
				jobj.put("SessionID", GlobalData.getInstance().getSessionID());
				jobj.put("DBName", "");

			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setJsonString(jobj.toString());
			// 跳转到桥梁详细信息
			startFragment(new QueryBCTInfoDetaileFragment(
					request, 0), true,
					"BCTInfoDetaileFragment", getRequestTag());
		}
	};

	List<Map> qiaoliangH = new ArrayList<Map>();// 路线桥梁列表集合
	/**
	 * Largest per-road bridge count seen so far. It is only ever raised, never lowered, and it
	 * sets the scale and colour bands of every progress row.
	 */
	int max = 0;// 桥梁最多集合
	List roadList;
	List linshiList = new ArrayList();
	LinearLayout layout_bridgetongji_search;//桥梁搜索布局
	LinearLayout layout_search_bridgename;//桥梁名称布局
	/*
	 * 生成假数据
	 */
	void initMap() {
		for (int i = 0; i < 10; i++) {
			Map map = new HashMap();
			map.put("RoadName", "G5");
			map.put("num", 20f);
			qiaoliangH.add(map);
		}

	}

	/**
	 * 路线桥梁不同类别统计图初始化
	 *
	 * @param barchart
	 */
	private void initData(BarChart barchart) {
		// Sets up a fixed, non-zoomable bar chart. Both y axes and their labels are hidden, so
		// only the bar values and the x labels show.
		barchart.setDrawBarShadow(false);
		barchart.setDrawValueAboveBar(true);
		barchart.setScaleEnabled(false);
		barchart.setDescription("");
		barchart.setDescriptionColor(getResources().getColor(R.color.white));
		barchart.setMaxVisibleValueCount(500);
		barchart.setPinchZoom(false);
		barchart.setDrawGridBackground(false);
		barchart.setDrawBorders(false);
		barchart.setDoubleTapToZoomEnabled(false);
		// xy轴设置
		XAxis xAxis = barchart.getXAxis();
		xAxis.setDrawAxisLine(false);
		xAxis.setTypeface(basicActivity.mTfLight);
		xAxis.setTextSize(12f);
		xAxis.setTextColor(getResources().getColor(R.color.wenzi));

		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// Appends the four size classes. Their order must match the x labels below and the bar
		// order that the index 1 branch passes to setBarData.
		typelist.add("特大桥");
		typelist.add("大桥");
		typelist.add("中桥");
		typelist.add("小桥");

		xAxis.setValueFormatter(new AxisValueFormatter() {
			private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

			@Override
			public String getFormattedValue(float value, AxisBase axis) {

				// Bars sit at x = 0, 2, 4, 6 because setBarData places entry i at i * 2. Any other
				// x, including the odd gaps, gets an empty label.
				if (value == 0) {
					return "特大桥";
				} else if (value == 2) {
					return "大桥";
				} else if (value == 4) {
					return "中桥";
				} else if (value == 6) {
					return "小桥";
				}
				return "";
			}

			@Override
			public int getDecimalDigits() {
				return 0;
			}
		});
		YAxis leftAxis = barchart.getAxisLeft();
		leftAxis.setDrawLimitLinesBehindData(false);
		leftAxis.setDrawAxisLine(false);

		leftAxis.setDrawGridLines(false);

		leftAxis.setDrawLabels(false);
		leftAxis.setDrawZeroLine(false);

		YAxis rightAxis = barchart.getAxisRight();
		rightAxis.setDrawAxisLine(false);

		rightAxis.setDrawLimitLinesBehindData(false);
		rightAxis.setDrawLabels(false);

		rightAxis.setDrawGridLines(false);
		leftAxis.setDrawZeroLine(false);

		barchart.setFitBars(true);
		barchart.animateY(0);

		Legend l = barchart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setFormSize(0);
		l.setXEntrySpace(4f);
		barchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// The x value is halved back to a typelist index: the bar at x = 4 gives 4 / 2 =
				// 2, which is "中桥". The bar height is passed on to the list fragment as the row
				// count.
				OBHttpRequest request = sendLQiaoliangRequestinfo(roadid,
						typelist.get((int) e.getX() / 2), "lb", 1);
				startFragment(new QueryBridgeInfoListFragment(
						request, (int) e.getY()), true,
						"QueryBridgeInfoListFragment", getRequestTag());
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}

	/**
	 * 给桥梁统计图添加数据
	 *
	 * @param barChart
	 *            统计图对象
	 * @param listdata
	 *            数据集合
	 */
	private void setBarData(BarChart barChart, List listdata) {

		// Expects Float values. Each index i becomes a bar at x = i * 2, leaving a gap between
		// bars; [3f, 10f, 25f, 40f] gives bars at 0, 2, 4 and 6.
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

		for (int i = 0; i < listdata.size(); i++) {

			yVals.add(new BarEntry(i * 2, (Float) listdata.get(i)));
		}

		// When the chart already has a data set, its values are replaced in place, so a repeated
		// response does not add a second set. The formatter and bar width from the first build
		// carry over.
		if (barChart.getData() != null
				&& barChart.getData().getDataSetCount() > 0) {
			BarDataSet set1;
			set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
			set1.setValues(yVals);
			barChart.getData().notifyDataChanged();
			barChart.notifyDataSetChanged();
		} else {
			BarDataSet set1 = new BarDataSet(yVals, "");

			set1.setDrawValues(true);

			ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
			dataSets.add(set1);

			BarData data = new BarData(dataSets);
			data.setValueTextSize(10f);
			data.setValueFormatter(new ValueFormatter() {

				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex,
												ViewPortHandler viewPortHandler) {

					return Constants.df2.format(value);
				}
			});
			data.setBarWidth(0.8f);
			barChart.setData(data);
		}

		barChart.invalidate();
	}

	int searchindex = 0;

	public void initPiechart(PieChart piechart3) {
		/*
		 * 饼图相关设置
		 */
		piechart3.setUsePercentValues(true);

		// The legend sits to the right of the pie and the entry labels are white. Because setData
		// later turns entry labels off, the legend is the visible key.
		piechart3.setDescription("");
		piechart3.setExtraOffsets(0, 0, 20, 0);

		piechart3.setDragDecelerationFrictionCoef(0.95f);

		piechart3.setTransparentCircleColor(getResources().getColor(R.color.white));
		piechart3.setTransparentCircleAlpha(110);

		piechart3.setHoleRadius(80f);
		piechart3.setTransparentCircleRadius(61f);

		piechart3.setDrawCenterText(false);

		piechart3.setRotationAngle(0);
		piechart3.setRotationEnabled(true);
		piechart3.setHighlightPerTapEnabled(true);

		piechart3.animateY(0, Easing.EasingOption.EaseInOutQuad);

		/*
		 * 文字说明设置
		 */
		Legend l = piechart3.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
		l.setYOffset(5f);
		l.setTextColor(getResources().getColor(R.color.wenzi2));
		l.setTextSize(14f);
		piechart3.setEntryLabelColor(getResources().getColor(R.color.white));
		piechart3.setDrawHoleEnabled(false);
		piechart3.setEntryLabelTextSize(12f);

		// Each call appends the six evaluation labels. Mode 0 calls this for both pies, so the
		// list ends up with twelve entries.
		lbliststring.add("一类");
		lbliststring.add("二类");
		lbliststring.add("三类");
		lbliststring.add("四类");
		lbliststring.add("危桥");
		lbliststring.add("不明");
	}
	/**
	 * Filled by the index 3 branch in slice order: 一、二类, 三类以下 scaled by 10, then other.
	 */
	List<Integer> lblist = new ArrayList<Integer>();// 桥梁类型集合
	/**
	 * Filled by the index 1 branch as [main-line count, total minus main-line].
	 */
	List<Integer> kxlist = new ArrayList<Integer>();// 桥梁跨线集合
	/**
	 * 饼图点击跳转到对应的桥梁列表
	 */
	public void setvaluelistener(PieChart piechart2) {
		piechart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// A slice only matches while its index is below lblist.size(). Taps made before
				// the index 3 response arrives therefore open nothing.
				for (int i = 0; i < lblist.size(); i++) {
					// The tapped slice is found by its index in lblist. For i == 1, the value is
					// divided by 10 to pass the real count on.
					if (i == (int) h.getX()) {
						// Slice 0 lists classes one and two with jszkpd 1. The last branch, slice
						// 2, lists every class with jszkpd 0.
						if (i == 0) {
							OBHttpRequest request = sendLQiaoliangRequestinfo(
									roadid, "一类,二类", "pd", 1);
							startFragment(new QueryBridgeInfoListFragment(
									request, (int) e.getY()), true,
									"QueryBridgeInfoListFragment",
									getRequestTag());
						} else if (i == 1) {
							OBHttpRequest request = sendLQiaoliangRequestinfo(
									roadid, "三类,四类,五类", "pd", 1);
							startFragment(new QueryBridgeInfoListFragment(
									request, (int) e.getY() / 10), true,
									"QueryBridgeInfoListFragment",
									getRequestTag());
						} else {
							OBHttpRequest request = sendLQiaoliangRequestinfo(
									roadid, "一类,二类,三类,四类,五类", "pd", 0);
							startFragment(new QueryBridgeInfoListFragment(
									request, (int) e.getY()), true,
									"QueryBridgeInfoListFragment",
									getRequestTag());
						}

					}

				}
			}

			@Override
			public void onNothingSelected() {

			}

		});
	}

	/**
	 * @param roadId
	 *            路线id
	 * @param qlmc
	 *            桥梁名称
	 * @param qllb
	 *            桥梁类别
	 * @param jszkpd
	 *            评定情况
	 * @param is
	 *            true：直接发送请求 false：跳转到桥梁列表
	 */
	public void sendLQiaoliangRequestinfo(String roadId, String qlmc,
                                          String qllb, String jszkpd, boolean is) {

		// Builds a paged query on SERVER_BRIDGE_QUERY_SAP tagged with index 2, so a direct run
		// lands in the bridge-list branch of ParserAndProcessData. PageIndex and PageCount are put
		// twice, and JSONObject.put replaces the earlier value, so Constants.PAGE_SIZE is the page
		// size sent.
		JSONObject jobj = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		Bundle params = new Bundle();
		params.putInt("index", 2);
		request.setRequestParams(params);
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_BRIDGE_QUERY_SAP);
		try {
			jobj.put("lxid", roadId);
			jobj.put("lxfx", "");
			jobj.put("qlmc", qlmc);
			jobj.put("zxzh", -1.0);
			jobj.put("qllb", qllb);
			jobj.put("jszkpd", jszkpd);
			jobj.put("UserID", basicActivity.getUserInfo().getUserID());
			jobj.put("PageCount", 30);
			jobj.put("PageIndex", 1);
			jobj.put("SessionID", GlobalData.getInstance().getSessionID());
			jobj.put("DBName", "");
			jobj.put("PageIndex", 1);
			jobj.put("PageCount", Constants.PAGE_SIZE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jobj.toString());
		// When the provider is not bound yet, the request is queued rather than run. Either way,
		// the fragment's loading dialog is shown and the provider's waiting dialog is hidden.
		if (is) {
			OBHttpCommProvider httpcomp = getObHttpCommProvider(BrigeTongjiFragment.this);
			if (!httpcomp.isBound()) {
				httpcomp.addToPenddingRequests(request);
			} else {
				try {
					httpcomp.excuteHttpRequest(request, true, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (loaddialog != null && !loaddialog.isShowing()) {
				loaddialog.show();
			}
			httpcomp.hideWaitingDialog();
		} else {
			// With is false nothing is sent here; the list fragment receives the built request.
			startFragment(new QueryBridgeInfoListFragment(request), true,
					"QueryBridgeInfoListFragment", getRequestTag());
		}
	}

	public OBHttpRequest sendLQiaoliangRequestinfocopy(String roadId,
                                                       String qlmc, String qllb, String jszkpd) {

		// Builds the same query as above but returns it unsent, with PageCount 30 as the only page
		// size.
		JSONObject jobj = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		Bundle params = new Bundle();
		params.putInt("index", 2);
		request.setRequestParams(params);
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_BRIDGE_QUERY_SAP);
		try {
			jobj.put("lxid", roadId);
			jobj.put("lxfx", "");
			jobj.put("qlmc", qlmc);
			jobj.put("zxzh", -1.0);
			jobj.put("qllb", qllb);
			jobj.put("jszkpd", jszkpd);
			jobj.put("UserID", basicActivity.getUserInfo().getUserID());
			jobj.put("PageCount", 30);
			jobj.put("PageIndex", 1);
			jobj.put("SessionID", GlobalData.getInstance().getSessionID());
			jobj.put("DBName", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jobj.toString());
		return request;
	}

	public OBHttpRequest sendLQiaoliangRequestinfo(String roadId, String qlmc,
                                                   String qllb, int jszkpd) {

		// Builds a list request for SERVER_getqllistbylb with pictures included (incpic 1) and
		// returns it unsent; callers hand it to QueryBridgeInfoListFragment. The Parameter order
		// is: road or organisation, name, category, evaluation flag, organisation code, page 1,
		// then 10 per page.
		JSONObject jobj = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		Bundle params = new Bundle();
		params.putInt("index", 2);
		request.setRequestParams(params);
		JSONArray mJsonArry = new JSONArray();
		// In mode 0 an empty road id falls back to the organisation code. A bar tap passing ("",
		// "中桥", "lb", 1) becomes [orgCode, "中桥", "lb", 1, orgCode, 1, 10].
		if (type == 0) {
			if (roadId.length() > 0) {
				mJsonArry.put(roadId);
			} else {
				mJsonArry.put(getUserInfo().getOrganStrucCode());
			}
			mJsonArry.put(qlmc);
			mJsonArry.put(qllb);
			mJsonArry.put(jszkpd);

		} else {
			mJsonArry.put(roadId);
			mJsonArry.put(qlmc);
			mJsonArry.put(qllb);
			mJsonArry.put(jszkpd);

		}

		mJsonArry.put(getUserInfo().getOrganStrucCode());
		mJsonArry.put(1);// 页码
		mJsonArry.put(10);// 每页条数
		request.setLoopBack(false);
		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(ServerInfo.SERVER_getqllistbylb);
		try {

			jobj.put("incpic", 1);
			jobj.put("Parameter", mJsonArry);

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(getRequestTag(), jobj.toString());
		request.setJsonString(jobj.toString());
		return request;
	}

	/**
	 * 服务器请求 index：1：区间or路线桥梁分类统计 2:获取桥梁列表信息 3：跳转到桥梁信息统计查询
	 *
	 * @param roadId
	 *            路线id
	 * @param url
	 *            请求地址
	 * @param index
	 *            请求类型
	 */
	public void sendLQiaoliangRequest(String roadId, String url, int index) {

		// Parameter holds only the organisation code in mode 0, or the road id otherwise, plus an
		// empty string when index is 2. Mode 1 with index 1 sends [roadid].
		JSONObject jobj = new JSONObject();
		OBHttpRequest request = new OBHttpRequest();
		request.setLoopBack(false);

		request.setMethodType(OBHttpRequest.HttpMethod.POST);
		request.setServerURL(url);
		Bundle params = new Bundle();
		params.putInt("index", index);
		request.setRequestParams(params);
		JSONArray mJsonArry = new JSONArray();
		if (type == 0) {
			mJsonArry.put(GlobalData.getInstance().getUserInfo()
					.getOrganStrucCode());

		} else {
			mJsonArry.put(roadId);
		}
		if (index == 2) {
			mJsonArry.put("");
		}

		try {
			jobj.put("incpic", 0);// 请求数据时是否包含图片链接;0:否
			jobj.put("Parameter", mJsonArry);
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setJsonString(jobj.toString());
		Log.i("", "jObject.to" + jobj.toString());
		OBHttpCommProvider httpcomp = getObHttpCommProvider(BrigeTongjiFragment.this);
		if (!httpcomp.isBound()) {
			httpcomp.addToPenddingRequests(request);
		} else {
			try {
				httpcomp.excuteHttpRequest(request, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
		httpcomp.hideWaitingDialog();

	}

	List<String> typelist = new ArrayList<String>();// 桥梁分类集合
	List<String> lbliststring = new ArrayList<String>();

	/**
	 * 服务器返回数据解析 返回信息处理
	 */
	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request,
																  OBHttpResponse response) {
		// Dispatches on the index the sender stored in the request Bundle; every branch parses the
		// JSON string under ResponseMsg and reads its result array. A JSONException is printed and
		// the method still returns DR_NORMAL_DATA.
		OBHttpCommFragement.DataResult data_result = OBHttpCommFragement.DataResult.DR_NORMAL_DATA;
		Log.i(getRequestTag(), "roadid" + response.toString());
		int index = request.getRequestParams().getInt("index");
		switch (index) {
			case 3:
				JSONArray jsonarray = null;
				try {
					JSONObject jobject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
					jsonarray = jobject.getJSONArray("result");
					Log.i(getRequestTag(), "roadid" + jsonarray.toString());
					if (jsonarray == null)
						return OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
					// 解析
					int class12 = 0;
					int class3 = 0;
					int other = 0;
					// Counts are matched by exact PDType text. A missing type stays 0, and a
					// repeated type keeps its last value.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject pd = jsonarray.getJSONObject(i);
						if (pd.optString("PDType").equals("一、二类")) {
							class12 = pd.optInt("Bridge_jszk");
						} else if (pd.optString("PDType").equals("三类以下")) {
							class3 = pd.optInt("Bridge_jszk");
						} else if (pd.optString("PDType").equals("其他")) {
							other = pd.optInt("Bridge_jszk");
						}

					}
					// 按一二类、三类及以下、其他统计
					lblist.clear();
					lblist.add(class12);
					// The 三类以下 count is stored ×10 because setData draws that slice with value j *
					// 10. The pie click handler divides the tapped slice's y value by 10 for it,
					// so both places must scale the same way.
					lblist.add(class3 * 10);
					lblist.add(other);
					// Mode 0 draws the evaluation counts on piechart2 and mode 1 on piechart1, the
					// pies that initContent gave tap listeners.
					if (type == 0) {

						setData(piechart2, class12, class3, other);
					} else {
						setData(piechart1, class12, class3, other);

					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 2:
				JSONArray jsonarray1 = null;
				try {
					JSONObject jobject = new JSONObject(response
							.getResponseData().getString("ResponseMsg"));
					jsonarray1 = jobject.getJSONArray("result");
					Log.i(getRequestTag(), "roadid" + jsonarray1.toString());
					if (jsonarray1 == null)
						return OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
					// 解析
					bridgeList.clear();
					// Only the first 20 rows are parsed into bridgeList; later rows are skipped.
					for (int i = 0; i < jsonarray1.length(); i++) {
						if (i < 20) {// 最多显示20条信息
							JSONObject bridge_info = jsonarray1.getJSONObject(i);
							BridgeInfoFromServer bridge_data = new BridgeInfoFromServer();
							bridgeList.add(bridge_data.fromJson(bridge_info));

						}
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The adapter is created once over bridgeList, and later responses only notify it.
				if (null == bridgeadapter) {

					bridgeadapter = new BridgeListAdapter(basicActivity,
							bridgeList);
					lv_brigeinfo.setAdapter(bridgeadapter);

				} else {
					bridgeadapter.notifyDataSetChanged();
				}

				lv_brigeinfo.setOnItemClickListener(bridgeclick);
				// 动态获取高度，否则高度冗余
				ListViewUtil.setListViewHeightBasedOnChildren(lv_brigeinfo, 10);

				// Returns the scroll view to the top once the list's height has been recalculated.
				scrollview_bridetj.scrollTo(0, 0);
				Log.i(getRequestTag(), "bridgeList" + bridgeList.size());

				// The dialog is dismissed only if it is still showing, so a branch that ran
				// earlier may already have closed it.
				if (loaddialog.isShowing()) {
					loaddialog.dismiss();
					setdialog(data_result, loaddialog);

				}
				break;
			case 1:
				JSONArray jsonarray2 = null;
				try {
					JSONObject jobject = new JSONObject(response
							.getResponseData().getString("ResponseMsg"));
					jsonarray2 = jobject.getJSONArray("result");
					Log.i(getRequestTag(), "roadid" + jsonarray2.toString());
					if (jsonarray2 == null)
						return OBHttpCommFragement.DataResult.DR_EMPTY_DATA_RECORD;
					// 解析
					List rdlist = new ArrayList();
					Map mapkx = new HashMap();
					Map mapfl = new HashMap();
					Map mapgz = new HashMap();
					Map rdkey = new HashMap();
					int zk = 0;
					// Rows are routed by tp. 类别 rows count per size class; 评定 rows with a
					// non-empty qllb count per evaluation; 跨线 rows whose qllb contains 主 add to
					// zk; 路线 rows are merged per road.
					for (int i = 0; i < jsonarray2.length(); i++) {
						JSONObject jobject1 = jsonarray2.getJSONObject(i);
						if (jobject1.getString("tp").equals("类别")) { // 桥梁分类统计
							mapkx.put(jobject1.getString("qllb"),
									jobject1.getInt("Unnamed3"));

						} else if (jobject1.getString("tp").equals("评定")
								& jobject1.getString("qllb").length() > 0) {
							mapfl.put(jobject1.getString("qllb"),
									jobject1.getInt("Unnamed3"));

						} else if (jobject1.getString("tp").equals("跨线")) { // 桥梁跨线统计
							if (jobject1.getString("qllb").contains("主")) {
								zk += jobject1.getInt("Unnamed3");
							} else if (jobject1.getString("qllb").contains("跨")) {

							}

						}else if(jobject1.getString("tp").equals("路线"))//桥梁路线统计
						{
							// Road rows with overlapping names are merged. If "G5" with 12 arrives
							// first and "G5京昆" with 8 follows, the second contains the first, so
							// one entry "G5京昆;RoadID" holds 20, and max becomes at least 20.
							boolean iscon=false;
							int place=0;
							for(int n=0;n<rdlist.size();n++)
							{
								// A match is any earlier name that contains this name or is
								// contained in it. With several matches, the last one found wins.
								if(jobject1.getString("qllb").contains((CharSequence) rdlist.get(n))|((String) rdlist.get(n)).contains(jobject1.getString("qllb")) )
								{
									place=n;
									iscon=true;
								}
							}
							if(iscon)
							{
								String oldkey=(String) rdkey.get(rdlist.get(place));
								int sum=jobject1.getInt("Unnamed3")+getmap(mapgz,oldkey);
								max=max>sum?max:sum;


								mapgz.remove(oldkey);
								// The merged count moves to a key built from the newer name and
								// this row's RoadID, and the older name leaves rdlist, so one
								// entry per merged road remains.
								mapgz.put(jobject1.getString("qllb")+";"+jobject1.getString("RoadID"),sum);
								rdlist.remove(place);
							}else {

								max=max>(jobject1.getInt("Unnamed3"))?max:jobject1.getInt("Unnamed3");
								mapgz.put(jobject1.getString("qllb")+";"+jobject1.getString("RoadID"),jobject1.getInt("Unnamed3"));

							}
							rdlist.add(jobject1.getString("qllb"));
							rdkey.put(jobject1.getString("qllb"),jobject1.getString("qllb")+";"+jobject1.getString("RoadID"));
						}
					}
					// Bar values follow the fixed typelist order, with absent classes as 0: mapkx
					// {大桥=7, 小桥=30} gives [0, 7, 0, 30].
					List liebielist=new ArrayList();
					liebielist.add((float) getmap(mapkx, "特大桥"));
					liebielist.add((float) getmap(mapkx, "大桥"));
					liebielist.add((float) getmap(mapkx, "中桥"));
					liebielist.add((float) getmap(mapkx, "小桥"));
					setBarData(barchart, liebielist);

					Iterator iter = mapfl.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						String val = (String) entry.getKey();
						if (!val.contains("类")) {
							((Integer) entry.getValue()).intValue();
						}
					}
					// The cross-line share is BridgeTag.Bcount minus the main-line sum; a total of
					// 120 with zk of 80 gives slices of 80 and 40.
					kxlist.clear();
					kxlist.add(zk);
					kxlist.add(BridgeTag.Bcount - zk);
					maplb1 = mapfl;
					// Only mode 0 builds the per-road progress rows. Mode 1 takes its total from
					// BridgeTag.Bcounttype1 instead.
					if (type == 0) {
						setData(piechart1, zk, BridgeTag.Bcount - zk, null);
						initData(mapgz);

					} else {
						setData(piechart2, zk, BridgeTag.Bcounttype1 - zk, null);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// In mode 1 the dialog is not dismissed here. The index 2 response from the direct
				// 三类 query dismisses it.
				if (type == 0) {
					if (loaddialog.isShowing()) {
						loaddialog.dismiss();
						setdialog(data_result, loaddialog);

					}

				}

				break;

			default:
				break;
		}

		return data_result;
	}
	public int getmap(Map maprd, String mprdname)
	{
		// Returns 0 for an absent key. A present value is unboxed as an Integer, so the map must
		// hold Integer values.
		if(maprd.get(mprdname)==null)
		{
			return 0;
		}else {
			return (int) maprd.get(mprdname);
		}
	}
	Map maplb1 = new HashMap();

	/**
	 * 构建饼图数据
	 *
	 * @param piechart1
	 *            饼图对象
	 * @param i
	 *            主线桥or一、二类
	 * @param j
	 *            跨线桥or三类及以下
	 * @param k
	 *            其他
	 */
	public void setData(PieChart piechart1, int i, int j, @Nullable Integer k) {
		// With k null it builds two slices for main-line and cross-line bridges. Otherwise it
		// builds three evaluation slices, and the middle one is drawn at j * 10 while its label
		// shows j. (5, 2, 3) gives slice values 5, 20 and 3, with labels ending 5, 2 and 3.
		ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();

		if (k == null) {
			yVals.add(new PieEntry(i, "主线桥     " + i));
			yVals.add(new PieEntry(j, "跨线桥     " + j));
		} else {
			yVals.add(new PieEntry(i, "一、二类 " + i));
			yVals.add(new PieEntry(j * 10, "三类及以下 " + j));
			yVals.add(new PieEntry(k, "未评定     " + k));
		}

		PieDataSet dataSet = new PieDataSet(yVals, " ");
		dataSet.setSliceSpace(3f);

		dataSet.setSelectionShift(5f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// Colours follow slice order: lan_bg first, then green for the two-slice case, or red and
		// light grey for the three-slice case.
		colors.add(getResources().getColor(R.color.lan_bg));
		if (k == null) {
			colors.add(Color.rgb(48, 214, 51));
		} else {
			colors.add(getResources().getColor(R.color.red));
			colors.add(Color.rgb(230, 230, 230));
		}

		dataSet.setColors(colors);

		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		piechart1.setData(data);
		// Slice values and entry labels are switched off, so the legend labels, which carry the
		// counts, are the only text.
		for (IDataSet<?> set : piechart1.getData().getDataSets())
			set.setDrawValues(false);

		piechart1.setDrawEntryLabels(false);
		// Clearing highlights drops any slice that was selected in the earlier data.
		piechart1.highlightValues(null);
		piechart1.invalidate();

	}

	private class BridgeListAdapter extends CommonListAdapter {

		public BridgeListAdapter(Context applicationContext,
				List<Object> datalist) {
			super(applicationContext, datalist);
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Rows are recycled; a new row is inflated only when no view is passed in.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.bridge_info_list_item, parent, false);
			}
			BridgeInfoFromServer bridgeinfo = (BridgeInfoFromServer) this
					.getItem(position);
			((TextView) view.findViewById(R.id.tv_road_name)).setText(bridgeinfo
					.getRoadName());
			((TextView) view.findViewById(R.id.tv_road_dir)).setText(bridgeinfo
					.getRoadDir());

			((TextView) view.findViewById(R.id.tv_center_stack)).setText(bridgeinfo
					.getCenterStack());

			((TextView) view.findViewById(R.id.tv_bridge_type)).setText(bridgeinfo
					.getBridgeType());

			((TextView) view.findViewById(R.id.tv_bridge_name)).setText("("
					+ bridgeinfo.getBridgeName() + ")");

			((TextView) view.findViewById(R.id.tv_bridge_technical_evaluation))
					.setText(bridgeinfo.getTechnicalEvaluation());
			// The last check date is shown only when its trimmed text is non-empty; otherwise the
			// row is hidden.
			if (!"".equals(bridgeinfo.getJcsj().trim())) {
				((TextView) view.findViewById(R.id.tv_checkdate)).setText("上次检查时间："
						+ bridgeinfo.getJcsj());
				((TextView) view.findViewById(R.id.tv_checkdate))
						.setVisibility(View.VISIBLE);
			} else {
				((TextView) view.findViewById(R.id.tv_checkdate))
						.setVisibility(View.GONE);
			}

			final ImageView img_thumb = (ImageView) view
					.findViewById(R.id.brige_thumb);
			// Clearing the image first stops a recycled row from showing the previous bridge's
			// thumbnail while the new one loads.
			img_thumb.setImageDrawable(null);

			// Only the first picture is used. Its decoded URL is the key for both the memory cache
			// and the loader.
			List list = new ArrayList(bridgeinfo.getPictures());
			if (list.size() > 0) {
				final String thumbs = Constants
						.changeDecodeUrl((String) list.get(0));
				// A hit in imgCaches is shown at once. A miss starts LazyImageCacheLoader backed
				// by the disk cache, and the success callback stores the bitmap in imgCaches for
				// later rows.
				if (imgCaches.get(thumbs) != null) {
					img_thumb.setImageBitmap(imgCaches.get(thumbs));
				} else {
					// 缓存桥梁图片
					LazyImageCacheLoader bridgeImageLoader = new LazyImageCacheLoader(
							basicActivity, img_thumb,
							img_thumb.getLayoutParams().width,
							img_thumb.getLayoutParams().height, true,
							mDiskLruCacheUtil, new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap,
												   String urlString, ImageView view2) {
							imgCaches.put(thumbs, bitmap);
						}
					});
					bridgeImageLoader.execute(thumbs);
				}
			}



			return view;
		}

	}

	// 按路线显示桥梁数量进度条，键为“路线名称;路线id”
	private void initData(Map maplx) {
		// Adds one progress row per road to layout_luxian. Keys come from the index 1 branch as
		// "name;roadId"; the text before the semicolon is the label and the text after it is the
		// road id.
		Iterator iter = maplx.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// This local shadows the roadname field, and the click listener below reads the local.
			String roadname = (String) entry.getKey();
			Log.i("","roadname"+roadname);
			View view = inflater.inflate(R.layout.my_progress2, null);
			if (view instanceof MyProgress) {
				((MyProgress) view).setParentFragment(this);
			}
			if (view instanceof OnInitialContentViewListener) {
				((OnInitialContentViewListener) view).prepareInitial(null);
			}
			// The total is max * 1.1 truncated, leaving headroom above the largest road. The
			// colour cut-offs are truncated fractions of max: for max 40 the total is 44 and the
			// cut-offs are 30, 20 and 10, so a count of 25 is orange and 10 falls to top_bg.
			if (view instanceof MyProgress) {
				((MyProgress) view).setLeftText(roadname.substring(0,roadname.indexOf(";")), false);
				((MyProgress) view).setProgressTotal((int) (max*1.1));
				((MyProgress) view).setProgress((Integer) entry.getValue());

				if ( ((Integer)entry.getValue())>(int) (max*0.75)) {
					((MyProgress) view)
							.setprogressbarcolor(getResources().getColor(
									R.color.red));
				} else if ( ((Integer)entry.getValue()) >(int) (max*0.5)) {
					((MyProgress) view)
							.setprogressbarcolor(getResources().getColor(
									R.color.orange));

				} else if ( ((Integer)entry.getValue())>(int) (max*0.25)) {
					((MyProgress) view)
							.setprogressbarcolor(getResources().getColor(
									R.color.green));

				} else {
					((MyProgress) view)
							.setprogressbarcolor(getResources().getColor(
									R.color.top_bg));

				}

			}
			view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap lists that road's bridges: the text after ";" becomes the road
							// id, jszkpd is 1, and the row's count is passed on.
							OBHttpRequest request = sendLQiaoliangRequestinfo(
									roadname.substring(
											roadname.indexOf(";")+1, roadname.length()), "",
									"", 1);
								startFragment(new QueryBridgeInfoListFragment(request,
										(Integer) entry.getValue()), true,
										"QueryBridgeInfoListFragment",
										getRequestTag());
							}
						});
				layout_luxian.addView(view);
		}

	}
	void initlinshiData() {
		// Appends one random level in 0..99 for each road in roadList and raises max to cover it.
		for (int i = 0; i < roadList.size(); i++) {
			int level = ((int) (100 * Math.random()));
			linshiList.add(level);
			max=max>level?max:level;
		}

	}

}
