/*
 * Builds an Android statistics screen for culverts, either for the user's whole organisation (type
 * 0) or for a single road (any other type). initContent wires up a bar chart, a pie chart and a
 * list, then sends two POST requests: one for counts by culvert type and by road, and one for
 * counts by condition rating. Each request carries an "index" in its parameter Bundle, and
 * ParserAndProcessData uses it to send the response to the matching branch: 1 fills the bar chart
 * and the road progress rows, 2 fills the culvert list, and 3 fills the pie chart. Tapping a bar,
 * a pie slice or a road row builds a paged list request with sendhandongRequestinfo and opens
 * QueryCulvertInfoListFragment. The lists lblist/lbliststring and the field max carry state from
 * the parse step to the click handlers and the row drawing.
 */
package com.welberel.highway2.app.feature.constructuredata.curvert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.CulvertInfoFromServer;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps chart, list and request state in package-private fields that the response
 * handlers and the click listeners share.
 */
public class CurvertlTongjiFragment extends OBHttpCommFragement {
    BarChart barchart;
    HorizontalBarChart barchart2;
    PieChart piechart1, piechart2;
    TextView tv_bridgeliebiao, pietitle1, bartitle, pietitle;
    LinearLayout layout_bridgetongji_search, layout_search_bridgename;
    Button bt_search_bridname;
    EditText et_searchname;
    /**
     * Filled from basicActivity.getAllRoad() in initContent and read only by initlinshiData.
     */
    List roadList;
    LayoutInflater inflater;
    LinearLayout layout_luxian, layout_jianxi;
    BaseAdapter bridgeadapter;
    ListView lv_brigeinfo;
    int screenHeight;
    /**
     * Empty by default, so a type-0 screen sends requests without a road and falls back to the
     * organisation code.
     */
    String roadid = "", roadname;
    /**
     * Refilled in place by response branch 2, which keeps at most 20 entries, and shown through
     * bridgeadapter.
     */
    List bridgeList = new ArrayList<>();
    /**
     * Thumbnail bitmaps keyed by the decoded first picture URL, so a list row that is redrawn does
     * not download the same image again.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap();
    int type;//0按机构统计 其他按路线统计
    List<String> typelist = new ArrayList<>();
    /**
     * lblist and lbliststring are parallel: lblist.get(i) is the count for the rating named at
     * lbliststring.get(i), in the order set by response branch 3.
     */
    List<Integer> lblist = new ArrayList<>();//评定数据
    List<Integer> kxlist = new ArrayList<>();
    List<String> lbliststring = new ArrayList<>();//评定类别
    ScrollView scrollview_bridetj;
    int searchindex = 0;
    /**
     * Created in onStart and shown while a request is in flight. The response branches 1 and 2
     * call it without a null check, so it must exist before those responses arrive.
     */
    private LoadingDialog loaddialog;

    /**
     * Leaves type at 0 and roadid at "", which gives the organisation-wide view; roadname stays
     * null, but onResume only reads it when type is not 0.
     */
    public CurvertlTongjiFragment() {
        super(R.layout.brige_tongji_fragment, null);
    }

    /**
     * A non-zero type switches to the per-road view for roadid, and roadname becomes the screen
     * title.
     */
    public CurvertlTongjiFragment(@Nullable int type, @Nullable String roadid, @Nullable String roadname) {
        super(R.layout.brige_tongji_fragment, null);
        this.type = type;
        this.roadid = roadid;
        this.roadname = roadname;
    }

    @Override
    public void onResume() {
        super.onResume();
        inflater = LayoutInflater.from(basicActivity);
        // Stored for layout use; the deprecated Display.getHeight returns the height in pixels.
        screenHeight = basicActivity.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        if (type == 0) {
            setTitle("涵洞统计");
        } else {
            setTitle(roadname);
        }
    }

    /**
     * Finds the views and sets up both charts before sending any request, so the response handlers
     * always find charts ready to receive data.
     */
    @Override
    protected void initContent() {
        scrollview_bridetj = (ScrollView) findViewByID(R.id.scrollview_bridetj);
        layout_jianxi = findViewByID(R.id.layout_jianxi);
        // Only type 1 hides this section; other non-zero types keep it visible.
        if (type == 1) {
            layout_jianxi.setVisibility(View.GONE);
        }
        roadList = basicActivity.getAllRoad();
        barchart = findViewByID(R.id.barchart1);
        tv_bridgeliebiao = findViewByID(R.id.tv_bridgeliebiao);
        tv_bridgeliebiao.setText("涵洞列表");
        tv_bridgeliebiao.setVisibility(View.GONE);
        bt_search_bridname = findViewByID(R.id.bt_search_bridname);
        // Configures the bar chart and fills typelist; the order of the names in typelist must
        // match the bar order built in response branch 1.
        initData(barchart);
        et_searchname = findViewByID(R.id.et_searchname);
        bt_search_bridname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full culvert query for the current road with no type or condition
                // filter; the text in et_searchname is not read here.
                sendLCulvertRequestinfo(roadid, "", "");
            }
        });
        lv_brigeinfo = findViewByID(R.id.lv_brigeinfo);
        lv_brigeinfo.setVisibility(View.GONE);
        layout_luxian = findViewByID(R.id.layout_luxian);
        layout_bridgetongji_search = findViewByID(R.id.layout_bridgetongji_search);
        layout_search_bridgename = findViewByID(R.id.layout_search_bridgename);
        initData(barchart);
        bartitle = findViewByID(R.id.bartitle);
        bartitle.setText("涵洞分类统计");
        pietitle = findViewByID(R.id.pietitle);
        pietitle.setText("涵洞评定情况统计");
        pietitle1 = findViewByID(R.id.pietitle1);
        pietitle1.setVisibility(View.GONE);
        layout_luxian = findViewByID(R.id.layout_luxian);
        piechart1 = findViewByID(R.id.piechart1);
        piechart2 = findViewByID(R.id.piechart2);
        piechart2.setVisibility(View.GONE);
        initPiechart(piechart1);
        setvaluelistener(piechart1);
        // A per-road view has no per-road breakdown to show, so the road rows are hidden and the
        // search bar is shown instead.
        if (type != 0) {
            layout_luxian.setVisibility(View.GONE);
            layout_bridgetongji_search.setVisibility(View.VISIBLE);
            layout_search_bridgename.setVisibility(View.GONE);
            // Per road, the type counts come from the road-specific endpoint and the rating counts
            // are filtered by roadid.
            sendLQiaoliangRequest(roadid, ServerInfo.SERVER_GET__culvertTongjilx);//涵洞类型
            gethdlbtj(roadid);//涵洞评定统计
        } else {
            // Organisation-wide, gethdlbtj gets an empty roadid so that it sends the organisation
            // code instead.
            sendLQiaoliangRequest(roadid, ServerInfo.SERVER_GET__culvertTongji);//涵洞类型
            gethdlbtj("");//涵洞评定统计
        }
    }

    //加载动画
    @Override
    public void onStart() {
        super.onStart();
        // The dialog is given the HTTP provider and this fragment's request tag, tying it to the
        // requests this fragment sends.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
    }

    //涵洞评定统计
    public void gethdlbtj(String roadid) {
        // Builds a four-slot Parameter array. For roadid "R1" it is ["R1", "", "", ""]; for "" it
        // is ["", organCode, "", ""], so exactly one of the first two slots identifies the scope.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(roadid);
        //判断当前roadid为空时，说明是按机构查询
        if (roadid.length() == 0) {
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        } else {
            jsonArray.put("");
        }
        jsonArray.put("");
        jsonArray.put("");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //Request请求设置
        sendObHttpRequest(getObHttpCommProvider(CurvertlTongjiFragment.this), jsonObject, 3, ServerInfo.SERVER_GET__pieculverttj, getRequestTag());
        // The argument 3 passed to sendObHttpRequest corresponds to case 3 in
        // ParserAndProcessData, which draws the pie chart.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    /**
     * 涵洞列表查询，根据roadid查询
     */
    public OBHttpRequest sendhandongRequestinfo(String roadid, String value, String category, int num) {
        // Only builds and returns the request; the caller passes it to
        // QueryCulvertInfoListFragment, which sends it and can page further.
        JSONObject object = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        //区分请求的回调方法
        Bundle feedbackMsg = new Bundle();
        // Index 2 routes a response for this request to the list branch of ParserAndProcessData.
        feedbackMsg.putInt("index", 2);
        request.setRequestParams(feedbackMsg);
        JSONArray jsonArray = new JSONArray();
        // The two branches differ in one way: the type-0 branch replaces an empty roadid with the
        // organisation code. Example: type 0 with roadid "" and a bar tap on 拱涵 gives [organCode,
        // "拱涵", "lb", 1, "", 1, 10].
        if (type == 0) {
            if (roadid.length() > 0) {
                jsonArray.put(roadid);
            } else {
                jsonArray.put(getUserInfo().getOrganStrucCode());
            }
            jsonArray.put(value);
            jsonArray.put(category);
            jsonArray.put(num);
            jsonArray.put("");
        } else {
            jsonArray.put(roadid);
            jsonArray.put(value);
            jsonArray.put(category);
            jsonArray.put(num);
            jsonArray.put("");
        }
        // The last two values are the page number and page size, matching the "first load of 10"
        // noted by the callers.
        jsonArray.put(1);
        jsonArray.put(10);
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_GET__gethdlistbylb);
        try {
            // incpic is 1 here and 0 in the statistics requests, so only the list request uses a
            // different value for this flag.
            object.put("incpic", 1);
            object.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(getRequestTag(), object.toString());
        request.setJsonString(object.toString());
        return request;
    }

    //随机数 模拟路线桥梁集合
    List linshiList = new ArrayList<>();
    /**
     * Largest single road total seen so far; initData(Map) scales the progress bars against it.
     * Nothing resets it between responses.
     */
    int max = 0;//最大数量

    /**
     * Adds one random integer from 0 to 99 per road to linshiList and raises max to the largest
     * one.
     */
    void initlinshiData() {
        for (int i = 0; i < roadList.size(); i++) {
            Map map = new HashMap();
            int random = (int) (Math.random() * 100);
            linshiList.add(random);
            max = max > random ? max : random;
        }
    }

    //随机数据
    List<Map> qiaoliangH = new ArrayList<>();

    /**
     * Appends ten identical maps, each with RoadName "G5" and num 20f, to qiaoliangH.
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
     * Sets up the type bar chart with zoom, pinch and double-tap disabled and the axes hidden,
     * then adds the five type names and a tap handler that opens the list for the tapped type.
     */
    private void initData(BarChart barChart) {
        barChart.setDrawBarShadow(false);
        barChart.setNoDataText("正在加载数据");
        barChart.setDrawValueAboveBar(true);
        barChart.setScaleEnabled(false);
        barChart.setDescription("");
        barChart.setDescriptionColor(getResources().getColor(R.color.white));
        barChart.setMaxVisibleValueCount(500);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDoubleTapToZoomEnabled(false);//双击缩放

        XAxis xAxis = barChart.getXAxis();

        xAxis.setDrawAxisLine(false);//x轴
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.wenzi));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Adds to typelist on every call, and initContent calls this method twice; the tap handler
        // only reads indexes 0 to 4, which always hold these five names in this order.
        typelist.add("管涵");
        typelist.add("拱涵");
        typelist.add("箱涵");
        typelist.add("板涵");
        typelist.add("倒虹吸");
        // Bars sit at x = 2 * index (see setBarData), so only the exact values 0, 2, 4, 6 and 8
        // get a type name; any other tick value returns an empty label.
        xAxis.setValueFormatter(new AxisValueFormatter() {
            int decimalDigits;

            @Override
            public int getDecimalDigits() { //返回当前坐标轴数据的有效位数。比如数据显示1.0或者1.00，位数就是1和2。
                return decimalDigits;
            }

            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //在此可进行自定义X轴坐标显示内容，value为默认数据，一般为参数
                if (value == 0) {
                    return "管涵";
                } else if (value == 2) {
                    return "拱涵";
                } else if (value == 4) {
                    return "箱涵";
                } else if (value == 6) {
                    return "板涵";
                } else if (value == 8) {
                    return "倒虹吸";
                }
                return "";
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(false);//y轴
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(false);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);//y轴
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        // Fits the x range to the bars so the first and last bars are not cut in half at the
        // edges.
        barChart.setFitBars(true);

        barChart.animateY(0);

        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);//图例的位置
        l.setFormSize(0f);// 图例的大小
        l.setXEntrySpace(4f);// 设置图例实体之间延X轴的间距（setFormToTextSpace：为设置图例实体与其标签之间的X轴的间距）
        // Registered once here; the listener reads roadid and typelist when it fires, not when it
        // is created.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Turns the bar x back into an index: the bar at x = 4 gives 4 / 2 = 2, which is
                // typelist.get(2) = "箱涵". Its count (e.getY()) is passed on as the expected total.
                OBHttpRequest request = sendhandongRequestinfo(roadid, typelist.get((int) e.getX() / 2), "lb", 1);//初次请求，分页第一次加载10条
                startFragment(new QueryCulvertInfoListFragment(request, (int) e.getY()), true, "QueryBridgeInfoListFragment", getRequestTag());
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    //设置数据
    private void setBarData(BarChart mChart, List barValues) {
        // Every value must be a boxed Float, because (float) on an Object cast unboxes a Float;
        // response branch 1 builds barlist with Float.valueOf for this reason.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < barValues.size(); i++) {
            // Spacing of 2 with a bar width of 0.8 leaves visible gaps, and the axis formatter
            // depends on these even x values.
            yVals1.add(new BarEntry(2 * i, (float) barValues.get(i)));
        }
        // On later responses the existing data set is updated in place and both the data and the
        // chart are told, so the chart formatting is not rebuilt.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // Only the first response reaches this branch; it sets up the data set, the value text
            // size, the formatter and the bar width once.
            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setDrawValues(true);//显示柱状图数值
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return Constants.df2.format(value);
                }
            });
            // Bar width is in x units, so with bars 2 apart each bar fills 0.8 of its 2-unit slot.
            data.setBarWidth(0.8f);
            mChart.setData(data);
        }
        mChart.invalidate();
    }


    //评定统计圆饼图
    public void initPiechart(PieChart pieChart) {
//使用百分比
        pieChart.setUsePercentValues(true);
//设置饼状图描述
        pieChart.setDescription("");
        // The 80-unit right offset leaves room for the legend, which sits to the right of the
        // chart.
        pieChart.setExtraOffsets(0, 0, 80, 0);//在饼图外添加图例

        pieChart.setNoDataText("正在加载数据");
//设置拖拽过程是否减速
        pieChart.setDragDecelerationFrictionCoef(0.95f);

//设置半透明圆环颜色
        pieChart.setTransparentCircleColor(getResources().getColor(R.color.white));
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(80f);  //半径
        pieChart.setTransparentCircleRadius(61f);   //半透明圈

        pieChart.setDrawCenterText(false);      //不绘制中心文字

        pieChart.setRotationAngle(0);

// enable rotation of the PieChart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

//图表动画绘制渐变
        pieChart.animateY(0, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);// 设置图例实体之间延X轴的间距（setFormToTextSpace：为设置图例实体与其标签之间的X轴的间距）
        l.setYEntrySpace(5f);// 设置图例实体之间延Y轴的间距
        l.setYOffset(5f);// 设置比例块Y轴偏移量
        l.setTextColor(getResources().getColor(R.color.wenzi2));
        l.setTextSize(12f);

//设置饼图上文字的颜色
        pieChart.setEntryLabelColor(getResources().getColor(R.color.white));

        // Turns the hole off after its radius was set, so the chart draws as a full pie.
        pieChart.setDrawHoleEnabled(false);//画饼状图中间透明的圆，默认为true

//设置饼状图图标文字的大小
        pieChart.setEntryLabelTextSize(12f);

    }

    /**
     * 涵洞基础信息查询
     */
    public void sendLCulvertRequestinfo(String lxid, String hdlx, String jszk) {
        // Builds a keyed query for the culvert search screen and opens
        // QueryCulvertInfoListFragment at once; this fragment does not parse the result itself.
        JSONObject object = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        Bundle feedbackMsg = new Bundle();
        // Index 2 uses the same routing key as the list requests.
        feedbackMsg.putInt("index", 2);
        request.setRequestParams(feedbackMsg);
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_CULVERT_QUERY_SAP);

        try {
            object.put("lxid", lxid);
            object.put("lxfx", "");
            // -1.0 is sent as the stake (lcz) value, together with an empty direction.
            object.put("lcz", -1.0);
            object.put("hdlx", hdlx);
            object.put("jszk", jszk);
            object.put("UserID", basicActivity.getUserInfo().getUserID());
            object.put("PageCount", 30);
            object.put("PageIndex", 1);
            object.put("SessionID", GlobalData.getInstance().getSessionID());
            object.put("DBName", "");
            object.put("PageIndex", 1);

            // JSONObject.put replaces an existing key, so the final body has PageIndex 1 and
            // PageCount Constants.PAGE_SIZE rather than the 30 put above.
            object.put("PageCount", Constants.PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setJsonString(object.toString());
        // The back-stack name and request tag are the same ones the other list openings use.
        startFragment(new QueryCulvertInfoListFragment(request), true, "QueryBridgeInfoListFragment", getRequestTag());
    }

    /**
     * 涵洞查询，根据roadid查询
     */
    public void sendLQiaoliangRequest(String roadid, String serverurl) {
        // Sends the type/road statistics request whose response is parsed by branch 1; serverurl
        // chooses between the organisation and per-road endpoints.
        JSONObject object = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(serverurl);
        //区分请求的回调方法
        Bundle feedbackMsg = new Bundle();
        // Index 1 routes the response to the bar chart and road rows branch.
        feedbackMsg.putInt("index", 1);
        request.setRequestParams(feedbackMsg);
        JSONArray jsonArray = new JSONArray();
        // The single parameter is the organisation code for type 0 and the road id otherwise, so
        // the roadid argument is ignored on the organisation view.
        if (type == 0) {
            jsonArray.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        } else {
            jsonArray.put(roadid);
        }
        try {
            object.put("incpic", 0);
            object.put("Parameter", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(object.toString());
        Log.i("", "" + object.toString());
        OBHttpCommProvider provider = getObHttpCommProvider(this);
        // If the provider's service is not bound yet, the request is queued as pending instead of
        // being executed.
        if (!provider.isBound()) {
            provider.addToPenddingRequests(request);
        } else {
            try {
                provider.excuteHttpRequest(request, true, false);// acceptEmpty这里默认都是还没有返回数据的，所以不能越过和网络同步执行的直接异步执行
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The null check covers a call made before onStart has created the dialog.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
        provider.hideWaitingDialog();
    }

    /**
     * Sums the measured height of each adapter row and gives the ListView that height, so it shows
     * every row inside the enclosing ScrollView. It needs bridgeadapter to be set.
     */
    public void setHeight() {
        int totalHeight = 0;
        for (int i = 0, len = bridgeadapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = bridgeadapter.getView(i, null, lv_brigeinfo);
            // measure(0, 0) passes UNSPECIFIED specs of size 0, so each row reports its natural
            // size.
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        // The width is forced to MATCH_PARENT, replacing whatever width the layout declared.
        ViewGroup.LayoutParams layoutParams = lv_brigeinfo.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = totalHeight;
        // params.height最后得到整个ListView完整显示需要的高度
        lv_brigeinfo.setLayoutParams(layoutParams);
    }

    /**
     * Each branch parses ResponseMsg as a JSON string that holds a "result" array. JSON errors are
     * printed and the method still returns DR_NORMAL_DATA.
     */
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult resu = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + response.toString());
        // The index comes from the Bundle each request was built with: 1 for type and road counts,
        // 2 for the list, 3 for ratings.
        switch (request.getRequestParams().getInt("index")) {
            case 1: {
                try {
                    // ResponseMsg is itself a JSON text, so it is parsed a second time to reach
                    // "result".
                    JSONObject jasonobject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    JSONArray resultsarray = jasonobject.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + resultsarray.toString());
                    if (resultsarray == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    List barlist = new ArrayList<>();
                    List roadlist = new ArrayList<>();//路线列表
                    Map lxlist = new HashMap<>();//路线类型统计 for循环中用到
                    Map lxlist2 = new HashMap<>();//路线表格统计 for循环中用到
                    Map lxlist3 = new HashMap<>();
                    Map kxbbjlx = new HashMap<>();//空心板简支连续
                    for (int i = 0; i < resultsarray.length(); i++) {
                        JSONObject object = resultsarray.getJSONObject(i);
                        // The rows share one array and the tp field tells them apart: type rows
                        // ("类别"), rating rows ("评定", skipped here) and road rows ("路线").
                        if (object.getString("tp").equals("类别")) {
                            // Matching uses contains and the order of the checks, so a type string
                            // naming two kinds is counted once, under whichever appears first in
                            // this chain. Repeated rows for a kind add up through getmap.
                            if (object.getString("hdlx").contains("管涵")) {
                                lxlist.put("管涵", object.getInt("Unnamed3") + getmap(lxlist, "管涵"));
                            } else if (object.getString("hdlx").contains("拱涵")) {
                                lxlist.put("拱涵", object.getInt("Unnamed3") + getmap(lxlist, "拱涵"));
                            } else if (object.getString("hdlx").contains("板涵")) {
                                lxlist.put("板涵", object.getInt("Unnamed3") + getmap(lxlist, "板涵"));
                            } else if (object.getString("hdlx").contains("箱涵")) {
                                lxlist.put("箱涵", object.getInt("Unnamed3") + getmap(lxlist, "箱涵"));
                            } else if (object.getString("hdlx").contains("倒虹吸")) {
                                lxlist.put("倒虹吸", object.getInt("Unnamed3") + getmap(lxlist, "倒虹吸"));
                            }
                        } else if (object.getString("tp").equals("评定")) {
                            // Rating rows are handled by the separate branch 3 request, so they
                            // are skipped here.
                            continue;
                        } else if (object.getString("tp").equals("路线")) {
                            // Road rows with overlapping names are merged. roadlist holds keys of
                            // the form "name;RoadID", and a row matches when either name contains
                            // the other.
                            boolean xianghe = false;//其中有路线包含
                            int i1 = 0;//相同的路线
                            // If several existing roads match, i1 ends up as the last matching
                            // index.
                            for (int g = 0; g < roadlist.size(); g++) {
                                String roadname = ((String) roadlist.get(g)).substring(0, ((String) roadlist.get(g)).indexOf(";"));
                                // The single | evaluates both contains calls; the result is the
                                // same as with ||.
                                if (object.getString("hdlx").contains(roadname) | roadname.contains(object.getString("hdlx"))) {
                                    //如果有包含
                                    i1 = g;
                                    xianghe = true;
                                }
                            }
                            // Merge example: "G5;1" holds 20 and a row has hdlx "G5线", RoadID 2
                            // and count 5. "G5线" contains "G5", so heji = 25, the key "G5;1" is
                            // removed and "G5线;2" is stored with 25, taking the newest row's name
                            // and id.
                            if (xianghe) {
                                max = max > object.getInt("Unnamed3") + getmap(lxlist2, (String) roadlist.get(i1)) ? max : object.getInt("Unnamed3") + getmap(lxlist2, (String) roadlist.get(i1));//最大值
                                int heji = object.getInt("Unnamed3") + getmap(lxlist2, (String) roadlist.get(i1));
                                lxlist2.remove(roadlist.get(i1));
                                // The key keeps the road id after the semicolon, which the road
                                // row click handler extracts.
                                lxlist2.put(object.getString("hdlx") + ";" + object.getString("RoadID"), heji);//路线类型id
                                roadlist.remove(i1);
                            } else {
                                // An unmatched road starts with its own count, and max is raised
                                // if that count is larger.
                                max = max > object.getInt("Unnamed3") ? max : object.getInt("Unnamed3");
                                lxlist2.put(object.getString("hdlx") + ";" + object.getString("RoadID"), object.getInt("Unnamed3"));
                            }
                            // Adds the key written above, whether the row was merged or new, so
                            // roadlist and the lxlist2 keys stay in step.
                            roadlist.add(object.getString("hdlx") + ";" + object.getString("RoadID"));
                        }
                    }
                    // The bar order 管涵, 拱涵, 箱涵, 板涵, 倒虹吸 must match typelist and the axis labels at
                    // x = 0 to 8; types with no rows become 0.
                    barlist.add(Float.valueOf(getmap(lxlist, "管涵")));//管涵
                    barlist.add(Float.valueOf(getmap(lxlist, "拱涵")));//拱涵
                    barlist.add(Float.valueOf(getmap(lxlist, "箱涵")));//箱涵
                    barlist.add(Float.valueOf(getmap(lxlist, "板涵")));//板涵
                    barlist.add(Float.valueOf(getmap(lxlist, "倒虹吸")));//倒虹吸
                    // Fills the bar chart before the road rows are added; both come from the same
                    // response.
                    setBarData(barchart, barlist);
                    for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) lxlist3).entrySet()) {
                        if (!entry.getKey().contains("类")) {
                            int num = entry.getValue();
                        }
                    }
                    // Calls the Map overload, which adds one progress row per merged road.
                    initData(lxlist2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Branch 1 assumes loaddialog is not null here.
                if (loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                setdialog(resu, loaddialog);
                break;
            }
            case 2: {
                try {
                    JSONObject jasonobject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    JSONArray resultsarray = jasonobject.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + resultsarray.toString());
                    if (resultsarray == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    // The list is cleared and refilled in place, so the adapter created on the
                    // first response keeps reading the same list object.
                    bridgeList.clear();
                    for (int i = 0; i < resultsarray.length(); i++) {
                        // Only the first 20 results are converted, however many the server
                        // returns.
                        if (i < 20) {
                            JSONObject object = resultsarray.getJSONObject(i);
                            CulvertInfoFromServer qiaoliang = new CulvertInfoFromServer();
                            bridgeList.add(qiaoliang.fromJson(object));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter and the ListView link are made on the first list response; later
                // responses only notify the existing adapter.
                if (bridgeadapter == null) {
                    bridgeadapter = new BridgeListAdapter(basicActivity, bridgeList);
                    lv_brigeinfo.setAdapter(bridgeadapter);
                } else {
                    bridgeadapter.notifyDataSetChanged();
                }
                // The item click listener is set again on every list response, which has the same
                // effect as setting it once.
                lv_brigeinfo.setOnItemClickListener(bridgeclick);
                // Scrolls back to the top so the charts are in view after new list data arrives.
                scrollview_bridetj.scrollTo(0, 0);
                Log.i(getRequestTag(), "bridgeList" + bridgeList.size());
                if (loaddialog.isShowing()) {
                    loaddialog.dismiss();
                }
                setdialog(resu, loaddialog);
                break;
            }
            case 3: {
                try {
                    JSONObject jasonobject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    JSONArray resultsarray = jasonobject.getJSONArray("result");
                    Log.i(getRequestTag(), "roadid" + resultsarray.toString());
                    if (resultsarray == null) {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                    // Maps each rating name to its count; if a name repeats, put keeps the last
                    // count.
                    Map lxlist = new HashMap<>();//评定统计
                    List barlist = new ArrayList<>();
                    for (int i = 0; i < resultsarray.length(); i++) {
                        JSONObject object = resultsarray.getJSONObject(i);
                        // Counts must fit in an int; getInt fails with a JSONException otherwise,
                        // and the whole branch is skipped.
                        lxlist.put(object.getString("CulvertPD_Type"), object.getInt("CulvertPD_Quotient"));
                    }
                    // The order of the six counts sets both the slice order in setData and the
                    // index lookup in the pie tap handler. Ratings missing from the response
                    // become 0.
                    barlist.add(getmap(lxlist, "好"));//个数
                    barlist.add(getmap(lxlist, "较好"));
                    barlist.add(getmap(lxlist, "差"));
                    barlist.add(getmap(lxlist, "较差"));
                    barlist.add(getmap(lxlist, "危险"));
                    barlist.add(getmap(lxlist, "其他"));
                    // Clearing before addAll makes lblist match only the latest response.
                    lblist.clear();
                    lblist.addAll(barlist);
                    lbliststring.clear();
                    lbliststring.add("好");
                    lbliststring.add("较好");
                    lbliststring.add("差");
                    lbliststring.add("较差");
                    lbliststring.add("危险");
                    lbliststring.add("其它");
                    // Passes exactly six counts, which is what setData requires.
                    setData(piechart1, barlist);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return resu;
    }

    /**
     * 拿到map数值    避免空判断
     *
     * @param map
     * @param lx
     * @return
     */
    public int getmap(Map map, String lx) {
        // Returns 0 for a missing key or a null value, so the callers can add counts without
        // checks. Present values must be Integers, or the cast fails.
        if (map.get(lx) == null) {
            return 0;
        } else {
            return (int) map.get(lx);
        }
    }

    /**
     * 馅饼图--显示饼状图数据
     */
    public void setData(PieChart pieChart, List<Integer> pieEntries) {
//输入的饼状图数据
        ArrayList<PieEntry> pieData = new ArrayList<>();
        // Needs at least six entries in a fixed order. Each label puts the count after the rating
        // name, e.g. "好" followed by padding and "12", so the legend shows counts even though
        // slice values are hidden later.
        pieData.add(new PieEntry((int) pieEntries.get(0), "好           " + String.valueOf(pieEntries.get(0))));
        pieData.add(new PieEntry((int) pieEntries.get(1), "较好       " + String.valueOf(pieEntries.get(1))));
        pieData.add(new PieEntry((int) pieEntries.get(2), "差           " + String.valueOf(pieEntries.get(2))));
        pieData.add(new PieEntry((int) pieEntries.get(3), "较差        " + String.valueOf(pieEntries.get(3))));
        pieData.add(new PieEntry((int) pieEntries.get(4), "危险        " + String.valueOf(pieEntries.get(4))));
        pieData.add(new PieEntry((int) pieEntries.get(5), "其它         " + String.valueOf(pieEntries.get(5))));
//设置数据
        PieDataSet dataset = new PieDataSet(pieData, " ");
        dataset.setSliceSpace(3f);  //中间的空白，
        dataset.setSelectionShift(5f);
//饼图颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Six colors are given to the six slices in order, so the last slice (其它) is drawn in
        // light grey.
        colors.add(getResources().getColor(R.color.lan_bg));
        colors.add(Color.rgb(48, 214, 51));//淡绿
        colors.add(getResources().getColor(R.color.bg_lt_blue));
        colors.add(getResources().getColor(R.color.green_dk));
        colors.add(getResources().getColor(R.color.red));
        colors.add(Color.rgb(230, 230, 230));//灰色
        // Colors are applied in list order to the entries in list order.
        dataset.setColors(colors);
//设置图标项下文字
        PieData data = new PieData(dataset);
        // With percent values enabled on the chart, PercentFormatter adds a percent sign; the
        // values are then hidden by the loop below.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
//加载数据
        pieChart.setData(data);
//饼状图各部分不显示文字
        for (IDataSet<?> set : pieChart.getData().getDataSets())
            set.setDrawValues(false);

//Y值的表示（项名）
        pieChart.setDrawEntryLabels(false);

//清除选中状态
        pieChart.highlightValues(null);

        //刷新
        pieChart.invalidate();
    }

    /**
     * Adds one MyProgress row per road key to layout_luxian. Each bar runs from 0 to max * 1.1 and
     * is colored by the road's share of max. HashMap order decides the row order.
     */
    private void initData(Map lxlist2) {
//        路线名称
        for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) lxlist2).entrySet()) {
            String key = entry.getKey();
            // Inflated with no parent, so the row's own layout parameters are not applied until
            // addView.
            View itemview = inflater.inflate(R.layout.my_progress2, null);
            boolean isProgress = itemview instanceof MyProgress;
            // The fragment link and prepareInitial run before any text or progress is set, giving
            // the custom view its setup first.
            if (isProgress) {
                ((MyProgress) itemview).setParentFragment(this);
            }
            if (itemview instanceof OnInitialContentViewListener) {
                OnInitialContentViewListener init = (OnInitialContentViewListener) itemview;
                init.prepareInitial(null);
            }
            if (isProgress) {
                //键为"路线名称;路线ID"，显示分号前的路线名称
                ((MyProgress) itemview).setLeftText(key.substring(0, key.indexOf(";")), false);
                ((MyProgress) itemview).setProgressTotal((int) (max * 1.1));
                ((MyProgress) itemview).setProgress(entry.getValue());
                //progressbar颜色根据条数区分
                if (entry.getValue() > (int) (max * 0.75)) {
                    ((MyProgress) itemview).setprogressbarcolor(getResources().getColor(R.color.red));
                } else if (entry.getValue() > (int) (max * 0.5)) {
                    ((MyProgress) itemview).setprogressbarcolor(getResources().getColor(R.color.orange));
                } else if (entry.getValue() > (int) (max * 0.25)) {
                    ((MyProgress) itemview).setprogressbarcolor(getResources().getColor(R.color.green));
                } else {
                    ((MyProgress) itemview).setprogressbarcolor(getResources().getColor(R.color.top_bg));

                }
            }
            // Tapping a row sends the RoadID after the semicolon as the roadid and the road's
            // total as the expected count. Example: key "G5线;2" with 25 sends roadid "2" and 25.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //该路线涵洞数量
                    OBHttpRequest request = sendhandongRequestinfo(entry.getKey().substring(entry.getKey().indexOf(";") + 1, entry.getKey().length()), "", "", 1);//初次请求，分页第一次加载10条
                    startFragment(new QueryCulvertInfoListFragment(request, entry.getValue()), true, "QueryBridgeInfoListFragment", getRequestTag());
                }
            });
            layout_luxian.addView(itemview);
        }
    }

    /**
     * Opens the culvert list filtered by the tapped rating. The slice is matched through lblist,
     * which branch 3 fills.
     */
    public void setvaluelistener(PieChart pieChart) {
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The slice is found by comparing its count with each stored count. Example:
                // lblist [12, 7, 3, 0, 1, 0] and a tapped slice of 7 give index 1, so "较好" is sent
                // with category "pd". Every index whose count equals the slice's count opens a
                // list.
                for (int i = 0; i < lblist.size(); i++) {
                    if (lblist.get(i) == (int) e.getY()) {
                        OBHttpRequest request = sendhandongRequestinfo(roadid, lbliststring.get(i), "pd", 1);//初次请求，分页第一次加载10条
                        startFragment(new QueryCulvertInfoListFragment(request, (int) e.getY()), true, "QueryBridgeInfoListFragment", getRequestTag());
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Shows one CulvertInfoFromServer per row, with text fields and a cached or lazily loaded
     * thumbnail.
     */
    private class BridgeListAdapter extends CommonListAdapter {

        /**
         * Response branch 2 passes bridgeList here once; later changes to that list are shown
         * through notifyDataSetChanged.
         */
        public BridgeListAdapter(Context context, List<Object> list) {
            super(context, list);
        }

        /**
         * Reuses convertView when one is given, so every field is set or hidden each time to avoid
         * showing values left over from an earlier item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every item must be a CulvertInfoFromServer, or this cast fails.
            final CulvertInfoFromServer qiaoliang = (CulvertInfoFromServer) getItem(position);
            // Inflated with the parent but not attached, so the parent's layout parameters apply.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_info_list_item, parent, false);

            }
            ((TextView) convertView.findViewById(R.id.tv_road_name)).setText(qiaoliang.getRoadName());
            ((TextView) convertView.findViewById(R.id.tv_road_dir)).setText(qiaoliang.getRoadDir());
            ((TextView) convertView.findViewById(R.id.tv_center_stack)).setText(qiaoliang.getCenterStack());
            ((TextView) convertView.findViewById(R.id.tv_bridge_type)).setText("(" + qiaoliang.getCulvertType() + ")");
            ((TextView) convertView.findViewById(R.id.tv_bridge_name)).setText(qiaoliang.getCulvertUsage());
            ((TextView) convertView.findViewById(R.id.tv_bridge_technical_evaluation)).setText(qiaoliang.getTechnicalEvaluation());
            // A blank check date hides the line instead of showing an empty label; getCheckDate
            // must not return null.
            if (!"".equals(qiaoliang.getCheckDate().trim())) {
                ((TextView) convertView.findViewById(R.id.tv_checkdate)).setText("上次检查时间：" + qiaoliang.getCheckDate());
                ((TextView) convertView.findViewById(R.id.tv_checkdate)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) convertView.findViewById(R.id.tv_checkdate)).setVisibility(View.GONE);
            }
            ImageView thumb = ((ImageView) convertView.findViewById(R.id.brige_thumb));
            // The picture list is wrapped in a new ArrayList before it is read.
            final List thumbs_list = new ArrayList(qiaoliang.getPictures());
            if (thumbs_list.size() > 0) {
                // The decoded URL is used both as the download address and as the cache key.
                final String thumbs = Constants.changeDecodeUrl((String) thumbs_list.get(0));
                // A cached bitmap is set directly and no download starts.
                if (imgCaches.containsKey(thumbs)) {
                    thumb.setImageBitmap(imgCaches.get(thumbs));
                } else {
                    // The ImageView's layout width and height are passed as the target size, and
                    // the success callback stores the bitmap in imgCaches for later rows.
                    new LazyImageLoader(basicActivity, thumb, thumb.getLayoutParams().width, thumb.getLayoutParams().height, true, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap img, String url, ImageView imageView) {
                            imgCaches.put(thumbs, img);
                        }
                    }).execute(thumbs);
                }
            } else {
                // Clears a recycled row's old thumbnail when this culvert has no pictures.
                thumb.setImageDrawable(null);
            }

            return convertView;
        }

    }

    /**
     * Opens the detail screen for a tapped culvert. The request has the item's part code, Type 2
     * and the current session id.
     */
    AdapterView.OnItemClickListener bridgeclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            JSONObject object = new JSONObject();
            OBHttpRequest request = new OBHttpRequest();
            //判断请求是否循环发送
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);

            request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
            try {
                // getItemAtPosition returns the adapter's item, which must be a
                // CulvertInfoFromServer.
                object.put("PartDM", ((CulvertInfoFromServer) parent.getItemAtPosition(position)).getPartCode());
                object.put("Type", 2);
                object.put("SessionID", GlobalData.getInstance().getSessionID());
                object.put("DBName", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.setJsonString(object.toString());
            startFragment(new QueryBCTInfoDetaileFragment(request, 2), true, "BCTInfoDetaileFragment", "QueryTunnelFragment");
        }
    };

    /**
     * The same tag is used for logging, the loading dialog and the fragment transactions started
     * from this screen.
     */
    @Override
    public String getRequestTag() {
        return "CurvertlTongjiFragment";
    }

    /**
     * Gives the base fragment the title bar view id, which setTitle in onResume uses.
     */
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
