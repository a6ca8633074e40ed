/*
 * Shows a single road's summary screen. It fills in the road's name, start and end stakes and
 * length, prepares a row of statistic tags with the road ID, draws the road as an AMap polyline,
 * and plots a grouped bar chart from one POST request. initContent wires the views, draws the map,
 * configures the chart and sends the request. The response returns through ParserAndProcessData,
 * which passes the data array to jxjson; jxjson fills touziList and calls setBarData. touziList is
 * the state those two methods share, and initData must configure the axes before setBarData runs,
 * while the map view's lifecycle is forwarded from the fragment's own callbacks.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.xiangxiuqing.ConstructureModelView;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.common.map.bo.CoordinatesStake;
import com.welberel.highway2.app.feature.constructuredata.bridge.BridgeTag;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeTongjiFragment;
import com.welberel.highway2.app.feature.constructuredata.curvert.CulvertTag;
import com.welberel.highway2.app.feature.constructuredata.curvert.CurvertlTongjiFragment;
import com.welberel.highway2.app.feature.constructuredata.servicearea.FWQInfoListFragment;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiseAreaTag;
import com.welberel.highway2.app.feature.constructuredata.tollstation.TollStationTag;
import com.welberel.highway2.app.feature.constructuredata.tunnel.TunnelTag;
import com.welberel.highway2.app.feature.constructuredata.tunnel.TunuelTongjiFragment2;
import com.welberel.highway2.app.feature.officework.conserve.supervise.DubanTag;
import com.welberel.highway2.app.feature.tabulatedata.maintain.ConstructDynamicDetaileFragment;
import com.welberel.highway2.app.feature.tabulatedata.maintain.ConstructionDynamicTag;
import com.welberel.highway2.app.feature.tabulatedata.mqi.MqiTag;
import com.welberel.highway2.app.util.LoadingDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GaosugailanFragment extends OBHttpCommFragement {
    RoadInfo roadinfo;
    @BindView(R.id.gsgl_yhjh_lin)
    LinearLayout mLinYhjh;
    @BindView(R.id.gsgl_sgcx_xmdb_lin)
    LinearLayout mLinSgcxXmdb;

    /**
     * The road must be non-null, because initContent reads its ID, name and start and end
     * locations without checks.
     */
    public GaosugailanFragment(RoadInfo roadinfo) {
        super(R.layout.gaosugailan_fragment, null);
        this.roadinfo = roadinfo;
    }

    @Override
    protected void initContent() {
        setTitle("高速概览");

        // Clears the static constructrueJson held by ConstructureModelView before any tag on this
        // screen is prepared.
        ConstructureModelView.constructrueJson = null;

        // The dialog must exist before sendLTouziRequest shows it and ParserAndProcessData
        // dismisses it; setcanclHttpPost ties its cancel to requests under this fragment's request
        // tag.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());

        // Must be loaded before setUpMap below, because initMapLatlng draws from latlngsList; a
        // null or empty result leaves the map without a line.
        latlngsList = basicActivity.getRoadLatlng(roadinfo.getRoadID());

        dubantag = (DubanTag) findViewByID(R.id.layout_duban_tongji);
        dubantag.setislittle(true);
        dubantag.prepareInitial(roadinfo.getRoadID());
        // An empty listener still makes the tag clickable, so taps on it end here and do nothing.
        dubantag.setOnClickListener(v -> {
        });

        mqitag = (MqiTag) findViewByID(R.id.layout_mqi_tongji);
        mqitag.setislittle(true);
        mqitag.setRoadname(roadinfo.getRoadName());
        mqitag.setParentFragment(this);
        mqitag.prepareInitial(roadinfo.getRoadID());

        mqitag.setOnClickListener(v -> {
        });

        dynamictag = (ConstructionDynamicTag) findViewByID(R.id.layout_dynamictag);
        dynamictag.setisshow(false);
        dynamictag.prepareInitial(roadinfo.getRoadID());
        dynamictag.shigong_piechart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The first seven characters of the tapped slice's label, trimmed, serve both as
                // the category and as the title prefix; a label shorter than seven characters
                // makes substring throw.
                startFragment(new ConstructDynamicDetaileFragment(roadinfo.getRoadID(), roadinfo.getRoadName(), ((PieEntry) e).getLabel().substring(0, 7).trim(), ((PieEntry) e).getLabel().substring(0, 7).trim() + "项目分类统计", 1), true, "ConstructDynamicDetaileFragment", "GaosugailanFragment");
            }

            @Override
            public void onNothingSelected() {

            }
        });

        bridgetag = (BridgeTag) findViewByID(R.id.layout_bridge_tongji);
        bridgetag.setOnClickListener(v -> {
            // Navigates only when the tag reports at least one item; with a zero count the tap is
            // ignored, and the other tags below follow the same rule.
            if (bridgetag.getcount() > 0)
                startFragment(new BrigeTongjiFragment(1, roadinfo.getRoadID(), roadinfo.getRoadName()), true, "BrigeTongjiFragment", getRequestTag());
        });
        bridgetag.setislittle(true);
        bridgetag.prepareInitial(roadinfo.getRoadID());

        tunneltag = (TunnelTag) findViewByID(R.id.layout_tunneltag);
        tunneltag.setislittle(true);
        tunneltag.prepareInitial(roadinfo.getRoadID());

        culvertag = (CulvertTag) findViewByID(R.id.layout_culverttag);
        culvertag.setislittle(true);
        culvertag.prepareInitial(roadinfo.getRoadID());
        culvertag.setOnClickListener(v -> {
            if (culvertag.getcount() > 0)
                startFragment(new TunuelTongjiFragment2(1, roadinfo.getRoadID(), roadinfo.getRoadName()), true, "TunuelTongjiFragment2", getRequestTag());
        });
        tunneltag.setOnClickListener(v -> {
            if (tunneltag.getcount() > 0)
                startFragment(new com.welberel.highway2.app.feature.constructuredata.curvert.CurvertlTongjiFragment(1, roadinfo.getRoadID(), roadinfo.getRoadName()), true, "CurvertlTongjiFragment", getRequestTag());
        });

        servicetag = (ServiseAreaTag) findViewByID(R.id.layout_servicetag);
        servicetag.setislittle(true);
        servicetag.prepareInitial(roadinfo.getRoadID());
        servicetag.setOnClickListener(v -> {
            // Builds a type-1 request through setRequest and hands it, with the tag's count, to
            // the list screen.
            if (servicetag.getcount() > 0)
                startFragment(new FWQInfoListFragment(setRequest(roadinfo.getRoadID(), 1), servicetag.getcount()), true, "FWQInfoListFragment", getRequestTag());
        });

        tollstationtag = (TollStationTag) findViewByID(R.id.layout_tollstationtag);
        tollstationtag.setislittle(true);
        tollstationtag.prepareInitial(roadinfo.getRoadID());

        tv_roadname_gailan = (TextView) findViewByID(R.id.tv_roadname_gailan);
        tv_startlocation_gailan = (TextView) findViewByID(R.id.tv_startlocation_gailan);
        tv_endlocation_gailan = (TextView) findViewByID(R.id.tv_endlocation_gailan);
        tv_locationcount_gailan = (TextView) findViewByID(R.id.tv_locationcount_gailan);

        tv_roadname_gailan.setText(roadinfo.getRoadName());
        tv_startlocation_gailan.setText("起点桩号:" + Converter.FloatToMilestoneNo(roadinfo.getStartLocation().floatValue()));
        tv_endlocation_gailan.setText("止点桩号:" + Converter.FloatToMilestoneNo(roadinfo.getEndLocation().floatValue()));
        // The absolute difference keeps the length positive even if start is after end; for
        // example, locations 58.7 and 10.2 give 48.5 before df2 formats it.
        tv_locationcount_gailan.setText("路线长度:" + Constants.df2.format(Math.abs((roadinfo.getEndLocation().floatValue() - roadinfo.getStartLocation().floatValue()))) + "km");

        tv_jh_gaosugailan = (TextView) findViewByID(R.id.tv_jh_gaosugailan);
        tv_jhhj_gaosugailan = (TextView) findViewByID(R.id.tv_jhhj_gaosugailan);
        tv_wcb_gaosugailan = (TextView) findViewByID(R.id.tv_wcb_gaosugailan);

        gaosu_barchart1 = (BarChart) findViewByID(R.id.gaosu_barchart1);

        map = (MapView) findViewByID(R.id.map);
        map.onCreate(savedInstanceState);// 此方法必须调用
        // The null check keeps setUpMap, and with it the polyline, from running again when aMap is
        // already set.
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }

        // Axes and formatters are configured before the request goes out, so setBarData only has
        // to supply entries when data arrives.
        initData(gaosu_barchart1);
        sendLTouziRequest();
    }

    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        initMapLatlng();
    }

    /**
     * Equals the literal 1 that sendLTouziRequest stores under "index"; ParserAndProcessData acts
     * only on responses carrying this index.
     */
    public static final int ROADCINDEX = 1;

    /**
     * Index given to requests built by setRequest; ParserAndProcessData in this class does nothing
     * with it.
     */
    public static final int FWQINDEX = 2;

    private LoadingDialog loaddialog;



    @Override
    public String getRequestTag() {
        return "GaosugailanFragment";
    }


    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    /**
     * Looks for every row whose lxmc equals the road name, shows its JHHJ, HJ and WCB values in
     * the three text views, and appends five maps to touziList per match: one from XX and XXJH,
     * one from DZX and DZXJH, then three zero maps. With no match it appends five zero maps, so
     * the chart always gets at least the five groups the x-axis names. Nothing in this class
     * clears touziList, so each further response adds groups after the earlier ones.
     */
    public DataResult jxjson(JSONArray array) {
        try {
            boolean ishave = false;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                if (object.getString("lxmc").equals(roadinfo.getRoadName())) {
                    String name = object.getString("lxmc");
                    String LICHENG = object.getString("JHHJ");

                    String XIANGMUGEXIANG = object.getString("HJ");
                    String wancheng = object.getString("WCB");
                    String LICHENGJH = object.getString("XX");
                    String XIANGMUGEXIANGJH = object.getString("XXJH");
                    String wanchengjinduJH = object.getString("XXWCB");
                    String LICHENGDZX = object.getString("DZX");
                    String XIANGMUGEXIANGDZX = object.getString("DZXJH");
                    String wanchengjinduDZX = object.getString("DZXWCB");
                    tv_jh_gaosugailan.setText("计划：" + LICHENG);
                    tv_jhhj_gaosugailan.setText("完成：" + XIANGMUGEXIANG);
                    tv_wcb_gaosugailan.setText(wancheng + "%");

                    Map<String, Float> stringFloatMap = new HashMap<>();
                    // An empty string is charted as 0, and a non-empty one must parse as a float,
                    // since only JSONException is caught below. For XX "12.5" and XXJH "" the map
                    // is hj 12.5, jhhj 0.
                    if (LICHENGJH.length() == 0) {
                        stringFloatMap.put("hj", 0f);
                    } else {
                        stringFloatMap.put("hj", Float.parseFloat(LICHENGJH));
                    }
                    if (XIANGMUGEXIANGJH.length() == 0) {
                        stringFloatMap.put("jhhj", 0f);
                    } else {
                        stringFloatMap.put("jhhj", Float.parseFloat(XIANGMUGEXIANGJH));
                    }
                    touziList.add(stringFloatMap);
                    Map<String, Float> stringFloatMap1 = new HashMap<>();
                    if (LICHENGDZX.length() == 0) {
                        stringFloatMap1.put("hj", 0f);
                    } else {
                        stringFloatMap1.put("hj", Float.parseFloat(LICHENGDZX));
                    }
                    if (XIANGMUGEXIANGDZX.length() == 0) {
                        stringFloatMap1.put("jhhj", 0f);
                    } else {
                        stringFloatMap1.put("jhhj", Float.parseFloat(XIANGMUGEXIANGDZX));
                    }
                    touziList.add(stringFloatMap1);
                    Map<String, Float> stringFloatMap2 = new HashMap<>();
                    // One zero map instance is added three times, filling the last three of the
                    // five groups.
                    stringFloatMap2.put("hj", 0f);
                    stringFloatMap2.put("jhhj", 0f);
                    touziList.add(stringFloatMap2);
                    touziList.add(stringFloatMap2);
                    touziList.add(stringFloatMap2);
                    ishave = true;
                }
            }
            if (!ishave) {
                Map<String, Float> stringFloatMap2 = new HashMap<>();
                stringFloatMap2.put("hj", 0f);
                stringFloatMap2.put("jhhj", 0f);
                touziList.add(stringFloatMap2);
                touziList.add(stringFloatMap2);
                touziList.add(stringFloatMap2);
                touziList.add(stringFloatMap2);
                touziList.add(stringFloatMap2);
            }
            // Reached only when every field read succeeded; a missing key throws JSONException and
            // skips the chart update, yet the method still returns DR_NORMAL_DATA.
            setBarData(gaosu_barchart1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DataResult.DR_NORMAL_DATA;
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult resut = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + response.toString());
        if (request.getRequestParams().getInt("index") == ROADCINDEX) {
            if (loaddialog.isShowing()) {
                loaddialog.dismiss();
            }
            try {
                JSONObject roadstring = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                JSONArray roadarray = roadstring.getJSONArray("data");
                resut = jxjson(roadarray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resut;
    }

    /**
     * Raw list of Map<String, Float> with keys hj and jhhj; jxjson fills it and setBarData turns
     * entry i into the bar pair at x = 2i.
     */
    List touziList = new ArrayList();

    private MapView map;

    private AMap aMap;

    private List<CoordinatesStake> latlngsList = new ArrayList<CoordinatesStake>();

    /**
     * Rebuilt on every initMapLatlng call; bounds stays null when there are no coordinates.
     */
    LatLngBounds.Builder builder;
    LatLngBounds bounds;

    /**
     * Parses each stake's latitude and longitude strings to doubles and adds the point both to the
     * polyline and to the bounds. It then fits the camera to those bounds with 10 pixels of
     * padding. A string that is not a number throws NumberFormatException.
     */
    private void initMapLatlng() {
        builder = new LatLngBounds.Builder();
        PolylineOptions options = new PolylineOptions();
        options.width(14f);
        options.color(getResources().getColor(R.color.home_color_touzi_hong));
        if (latlngsList != null && latlngsList.size() > 0) {
            LatLng latLng = null;
            for (CoordinatesStake coordinatesStake : latlngsList) {
                double latitude = Double.parseDouble(coordinatesStake.getNumLatitude());
                double longitude = Double.parseDouble(coordinatesStake.getNumLongitude());
                latLng = new LatLng(latitude, longitude);
                builder.include(latLng);
                options.add(latLng);
            }
            aMap.addPolyline(options);
            bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }
    }


    BridgeTag bridgetag;

    CulvertTag culvertag;

    TunnelTag tunneltag;

    ServiseAreaTag servicetag;

    TollStationTag tollstationtag;

    TextView tv_roadname_gailan;

    TextView tv_startlocation_gailan;

    TextView tv_endlocation_gailan;

    TextView tv_locationcount_gailan;

    TextView tv_jh_gaosugailan;

    TextView tv_jhhj_gaosugailan;

    TextView tv_wcb_gaosugailan;

    MqiTag mqitag;

    ConstructionDynamicTag dynamictag;

    DubanTag dubantag;

    /**
     * Sets up axes, formatters and legend only; the entries come later from setBarData.
     */
    private void initData(BarChart barChart) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setScaleEnabled(false);
        barChart.setDescription("");
        barChart.setDescriptionColor(getResources().getColor(R.color.white));
        barChart.setMaxVisibleValueCount(500);
        barChart.offsetTopAndBottom(0);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setTypeface(basicActivity.mTfLight);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.wenzi));
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 每组柱子位于偶数横坐标，对应一个投资类别
        xAxis.setValueFormatter(new AxisValueFormatter() {

            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels only the exact even positions 0 to 8, where setBarData puts the first bar
                // of each of the first five groups; the second bar at +0.6 and any later groups
                // get an empty label.
                if (value == 0) {
                    return "小修";
                } else if (value == 2) {
                    return "大中修";
                } else if (value == 4) {
                    return "道路检测";
                } else if (value == 6) {
                    return "灾害预防";
                } else if (value == 8) {
                    return "其它";
                } else {
                    return "";
                }
            }

        });

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisLineColor(getResources().getColor(R.color.green_xuxian));
        leftAxis.setGridColor(getResources().getColor(R.color.green_xuxian));
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawZeroLine(true);
        // Four labels are requested without forcing the count, so the chart may pick a nearby
        // count with rounder steps.
        leftAxis.setLabelCount(4, false);
        leftAxis.setTextColor(getResources().getColor(R.color.wenzi3));

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0f);
        // A zero floor and no top space make bars start at the axis and let the tallest reach the
        // top of the chart.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setValueFormatter(new AxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 1;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return Constants.df1.format(value);
            }
        });
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        // This later call overrides the setDrawZeroLine(true) above.
        leftAxis.setDrawZeroLine(false);
        barChart.setFitBars(true);
        barChart.animateY(0);
        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // A form size of 0 leaves the legend without colour boxes.
        l.setFormSize(0f);
        l.setXEntrySpace(4f);
    }

    /**
     * Turns touziList into pairs of entries: map i gives jhhj at x = 2i and hj at x = 2i + 0.6.
     * Map 1 with jhhj 5 and hj 3, for example, gives bars of 5 at 2 and 3 at 2.6. The two colours
     * are applied alternately by entry index, so every jhhj bar gets the first and every hj bar
     * the second. A bar width of 0.5, below the 0.6 offset, keeps each pair from overlapping.
     */
    private void setBarData(BarChart barChart) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < touziList.size(); i++) {
            Map<String, Float> map = (Map<String, Float>) touziList.get(i);
            yVals1.add(new BarEntry(i * 2.0f, map.get("jhhj")));
            yVals1.add(new BarEntry(i * 2.0f + 0.6f, map.get("hj")));
        }
        // When the chart already holds data, the first set is reused and refreshed instead of
        // building a new BarData.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "");
            List<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.top_bg));
            colors.add(getResources().getColor(R.color.lv_bg));
            set1.setColors(colors);
            set1.setDrawValues(true);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.5f);
            barChart.setData(data);

        }
        // Runs after either branch and turns value labels off for every set, overriding the
        // setDrawValues(true) above.
        for (IDataSet set : barChart.getData().getDataSets()) {
            set.setDrawValues(false);
        }
        barChart.invalidate();
    }

    BarChart gaosu_barchart1;

    /**
     * Posts the session ID with the year and month of one month before now. If the provider is not
     * yet bound, the request is queued instead of sent. The fragment's own loading dialog is shown
     * and the provider's waiting dialog hidden, so only the former appears until
     * ParserAndProcessData dismisses it.
     */
    public void sendLTouziRequest() {
        OBHttpRequest mRequest = new OBHttpRequest();
        mRequest.setLoopBack(false);
        mRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        mRequest.setServerURL(ServerInfo.SERVER_TOUZI_tongji);
        Bundle params = new Bundle();
        params.putInt("index", 1);
        mRequest.setRequestParams(params);
        Date date = new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        // 请求参数封装
        JSONObject o = new JSONObject();
        try {
            o.put("SessionID", GlobalData.getInstance().getSessionID());
            o.put("y", calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so m goes out as 0 to 11; run in January, the
            // subtraction also moves y back one year and sends m as 11.
            o.put("m", calendar.get(Calendar.MONTH));
            o.put("o", "1");
            o.put("DBName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRequest.setJsonString(o.toString());

        OBHttpCommProvider provider = getObHttpCommProvider(this);
        if (!provider.isBound()) {
            provider.addToPenddingRequests(mRequest);
        } else {
            try {
                provider.excuteHttpRequest(mRequest, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loaddialog != null) {
            if (!loaddialog.isShowing()) {
                loaddialog.show();
            }
        }
        provider.hideWaitingDialog();

    }

    /**
     * Builds a POST for the road but does not send it; the caller decides when to execute it. Type
     * 0 selects SERVER_sfzQUERY_SAP_all and any other type SERVER_fwqQUERY_SAP_all. The body
     * carries incpic 1 and a Parameter array of the road ID, 0 and 10.
     */
    public OBHttpRequest setRequest(String roadid, int type) {
        // 请求体
        JSONObject jsonReq = new JSONObject();
        OBHttpRequest mRequest = new OBHttpRequest();
        mRequest.setLoopBack(false);
        mRequest.setMethodType(OBHttpRequest.HttpMethod.POST);
        if (type == 0) {
            mRequest.setServerURL(ServerInfo.SERVER_sfzQUERY_SAP_all);
        } else {
            mRequest.setServerURL(ServerInfo.SERVER_fwqQUERY_SAP_all);
        }
        Bundle params = new Bundle();
        params.putInt("index", FWQINDEX);
        mRequest.setRequestParams(params);
        try {
            // 请求参数封装
            JSONArray paramsArr = new JSONArray();
            paramsArr.put(roadid);
            paramsArr.put(0);
            paramsArr.put(10);
            jsonReq.put("incpic", 1);
            jsonReq.put("Parameter", paramsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.setJsonString(jsonReq.toString());
        return mRequest;

    }

    /**
     * Forwards the fragment's lifecycle to the MapView, as AMap's MapView requires of its host,
     * and forces the map visible each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        map.setVisibility(View.VISIBLE);
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * Releases the map view together with the fragment, pairing with the onCreate call in
     * initContent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }


}
