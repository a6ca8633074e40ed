/*
 * Shows tunnel statistics either for the user's whole organization (type 0) or for one road (any
 * other type). It draws a bar chart of counts per length class, a pie chart of rating groups, a
 * column of per-route progress bars and a short tunnel list. initContent builds the views and then
 * sends the requests. Each sender stores an "index" value in the request params, and
 * ParserAndProcessData switches on it: 1 fills the bar chart and route bars, 2 fills the tunnel
 * list, 3 fills the pie chart. Taps on bars, slices, route rows and the search button build
 * further requests and open QueryTunnelInfoListFragment with them, while a tap on a list row opens
 * QueryBCTInfoDetaileFragment. The pie tap handler depends on lblist from case 3, and the route
 * bars depend on the field max, which case 1 raises before initData(Map) draws them.
 */
package com.welberel.highway2.app.feature.constructuredata.tunnel;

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
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelInfoFromServer;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TunuelTongjiFragment2 extends OBHttpCommFragement{

    /**
     * Stays empty unless the three-argument constructor sets it. getsdlbtj falls back to the
     * organization code when it is given an empty road id, and sendsuidaoRequestinfo does the same
     * in the organization view.
     */
    String roadid="";
    Button bt_search_bridname;
    EditText et_searchname;
    private ListView lv_brigeinfo;
    ScrollView scrollview_bridetj;
    TextView tv_bridgeliebiao;
    BaseAdapter bridgeadapter;
    /**
     * Leaves type at 0, so the fragment shows organization-wide statistics with an empty roadid.
     */
    public TunuelTongjiFragment2(){
        super(R.layout.brige_tongji_fragment, null);
    }
    /**
     * 0 selects organization-wide statistics and any other value selects the single road in
     * roadid. initContent additionally hides layout_jianxi only when type is exactly 1.
     */
    int type;
    LinearLayout layout_jianxi;
    List roadList;
    LayoutInflater inflater;
    LinearLayout layout_luxian;
    PieChart piechart1;
    TextView pietitle;
    BarChart barchart;
    HorizontalBarChart barchart2;
    TextView bartitle;
    LinearLayout layout_bridgetongji_search,layout_search_bridgename;
    TextView pietitle1;
    PieChart piechart2;
    public TunuelTongjiFragment2(@Nullable int type, @Nullable String roadid, @Nullable String roadname) {
        super(R.layout.brige_tongji_fragment, null);
        this.type=type;
        this.roadid=roadid;
        this.roadname=roadname;
    }
    String roadname;
    private LoadingDialog loaddialog;
    int screenHeight;
    @Override
    public void onResume() {
        super.onResume();

        screenHeight=basicActivity.getWindowManager().getDefaultDisplay().getHeight();
        // A road view shows the road's name in the title, while the organization view uses the
        // fixed tunnel statistics title.
        if(type==0){
            setTitle("隧道统计");
        }else{
            setTitle(roadname);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {

            @Override
            public void onclick() {
                // Toggles the tunnel name search row by the parity of searchindex: the first tap
                // (0) shows it, the second (1) hides it, and so on.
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
        // The requests go out only at the end of this method, after every chart, list and layout
        // is found and configured, because the response handlers write straight into those views.
        this.scrollview_bridetj=((ScrollView) this.findViewByID(R.id.scrollview_bridetj));
        this.tv_bridgeliebiao=((TextView) this.findViewByID(R.id.tv_bridgeliebiao));
        this.tv_bridgeliebiao.setText("隧道列表");

        bt_search_bridname=((Button) this.findViewByID(R.id.bt_search_bridname));
        this.layout_jianxi=((LinearLayout) findViewByID(R.id.layout_jianxi));

        if(type==1) {

            layout_jianxi.setVisibility(View.GONE);
        }
        et_searchname=((EditText) this.findViewByID(R.id.et_searchname));
        // Because flg is false, the trimmed text opens a separate list screen with the query
        // instead of refilling the inline list.
        bt_search_bridname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTunelRequestInfo(roadid,et_searchname.getText().toString().trim(),"","",false);
            }
        });
        lv_brigeinfo=((ListView) this.findViewByID(R.id.lv_brigeinfo));

        layout_luxian=(LinearLayout)findViewByID(R.id.layout_luxian);
        layout_bridgetongji_search=(LinearLayout)findViewByID(R.id.layout_bridgetongji_search);
        layout_search_bridgename=(LinearLayout)findViewByID(R.id.layout_search_bridgename);
        // The dialog is tied to the provider and to this fragment's request tag, the same tag used
        // by the requests and log lines here.
        loaddialog = new LoadingDialog(basicActivity,
                R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost(((OBHttpCommProvider) getOBHttpCommProvider()),
                this.getRequestTag());
        inflater=LayoutInflater.from(basicActivity);
        roadList=(basicActivity.getAllRoad());
        barchart=(BarChart)findViewByID(R.id.barchart1);
        // Besides configuring the chart, initData(BarChart) fills typelist with the four length
        // classes in bar order, which the bar tap handler indexes into.
        initData(barchart);

        bartitle=(TextView)findViewByID(R.id.bartitle);
        bartitle.setText("按隧道长度类型统计");
        pietitle=(TextView)findViewByID(R.id.pietitle);
        pietitle.setText("隧道评定情况统计");
        pietitle1=(TextView)findViewByID(R.id.pietitle1);
        pietitle1.setVisibility(View.GONE);
        piechart1=(PieChart)findViewByID(R.id.piechart1);
        piechart2=(PieChart)findViewByID(R.id.piechart2);
        // Only piechart1 is used; the second pie and its title stay hidden.
        piechart2.setVisibility(View.GONE);

        initPiechart(piechart1);
        setvaluelistener(piechart1);

        // Road view: the route bars are hidden and the stats come from the road-level URL. The
        // inline list is loaded straight away with mqjszk set to 三类 and flg true, so its result
        // lands in case 2.
        if(type!=0) {
            layout_luxian.setVisibility(View.GONE);
            layout_bridgetongji_search.setVisibility(View.VISIBLE);
            sendLTunelRequest(roadid,ServerInfo.SERVER_GET__tunnelTongjilx);
            sendTunelRequestInfo(roadid,"","","三类",true);

            getsdlbtj(roadid);
        }else{
            layout_bridgetongji_search.setVisibility(View.VISIBLE);
            sendLTunelRequest(roadid,ServerInfo.SERVER_GET__tunnelTongji);
            getsdlbtj("");
        }
    }

    /**
     * Requests the rating-group counts for the pie chart. Parameter has four slots: the road id,
     * then the organization code only when no road is given (otherwise an empty string), then two
     * empty strings. For example, getsdlbtj("") sends ["", code, "", ""]. Case 3 of
     * ParserAndProcessData reads the PDType and Tunnel_jszk fields of the result.
     */
    public  void getsdlbtj(String roadid){
        JSONArray jar = new JSONArray();
        jar.put(roadid);
        if(roadid.length()==0){
            jar.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        }else{
            jar.put("");
        }
        jar.put("");
        jar.put("");
        JSONObject job = new JSONObject();
        try {
            job.put("incpic", 0);
            job.put("Parameter", jar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other senders, this one goes through sendObHttpRequest and passes 3. The
        // loading dialog is shown after the request has been handed off.
        sendObHttpRequest(getObHttpCommProvider(this), job,
                3, ServerInfo.SERVER_GET__piebridgeji,
                getRequestTag());


        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }
    List<Map> qiaoliangH=new ArrayList<>();
    void initMap() {
        for (int i = 0; i < 10; i++) {
            Map map = new HashMap<>();
            map.put("RoadName","G5");
            map.put("num",20.0f);
            qiaoliangH.add(map);
        }
    }



    /**
     * Configures the length-class bar chart: no zoom or scaling, hidden y axes, bottom x labels
     * from a fixed formatter, and a tap handler that opens the list of tunnels in the tapped
     * class.
     */
    private void initData(BarChart mChart) {
        mChart.setDrawBarShadow(false);
        //设置y轴没有数据
        mChart.setNoDataText("正在加载数据");
        mChart.setDrawValueAboveBar(true);
        mChart.setScaleEnabled(false);
        mChart.setDescription("");


        mChart.setDescriptionColor(getResources().getColor(R.color.white));
        // if more than 500 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(500);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setTypeface(basicActivity.mTfLight);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.wenzi));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The class names go in the same order as the bars built in case 1. A second call would
        // append them again, but indices 0 to 3 would still name the same classes.
        typelist.add("特长隧道");
        typelist.add("长隧道");
        typelist.add("中隧道");
        typelist.add("短隧道");

        // setBarData places entry i at x = i*2, so bars sit at 0, 2, 4 and 6. Only those values
        // get a label; any other tick, such as 1 or 3, is left blank.
        xAxis.setValueFormatter(new AxisValueFormatter() {
            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if(value==0){
                    return "特长隧道";
                }
                if(value==2){
                    return "长隧道";
                }
                if(value==4){
                    return "中隧道";
                }
                if(value==6){
                    return "短隧道";
                }
                return "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        mChart.setFitBars(true); // make the x-axis fit exactly all bars

        mChart.animateY(0);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);//配置图里侧部
        l.setFormSize(0);// 图里侧部颜色块大小
        l.setXEntrySpace(4f);//图里侧块颜色间间隔

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The int cast happens before the division, so x/2 gives the class index: a tap on
                // x=4 picks typelist entry 2, 中隧道. The request uses lb "lb" and num 1, and the bar
                // height, cast to int, is passed to the list screen.
                OBHttpRequest request=sendsuidaoRequestinfo(roadid,typelist.get((int)e.getX()/2),"lb",1);
                startFragment(new QueryTunnelInfoListFragment(request,(int) e.getY()), true, "QueryBridgeInfoListFragment",getRequestTag());
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Entry i goes to x = i*2 with the value at barlist index i. The list must therefore hold
     * Float values in class order, because any other element type fails the cast.
     */
    private void setBarData(BarChart mChart,List barlist) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for(int i=0;i<barlist.size();i++){
            yVals1.add(new BarEntry(i*2,(float)barlist.get(i)));
        }
// 绘制柱状条目，并设置值
        BarDataSet set1;

        // When the chart already has a data set, its values are swapped in place and both data and
        // chart are told to recompute. This keeps the formatter and bar width chosen on the first
        // call.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

// 一个有条目DataSets
            set1 = new BarDataSet(yVals1, "");
            set1.setDrawValues(true);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            // On the first call a new BarData is built, with values formatted by Constants.df2.
            // The 0.8 bar width leaves gaps between bars because they are 2 units apart.
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return Constants.df2.format(value);
                }
            });
            data.setBarWidth(0.8f);
            mChart.setData(data);
        }
        mChart.invalidate();
    }
    /**
     * Sets up the rating pie: percent mode, no description, legend to the right of the chart, and
     * tap highlighting enabled so that the listener from setvaluelistener receives slice taps.
     */
    public void initPiechart(PieChart mChart){
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(0, 0, 20, 0);
        //设置y轴没有数据
        mChart.setNoDataText("正在加载数据");
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setTransparentCircleColor(getResources().getColor(R.color.white));
        mChart.setTransparentCircleAlpha(110); // 饼状图置空区透明度
        mChart.setHoleRadius(80.0f); // 饼状图置空区半径
        mChart.setTransparentCircleRadius(61.0f);

        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(0);//起始位置

        /*
         * 触摸查看详细数据 如果设置为false的话，点击事件无反应
         */
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // 渲染动画
        mChart.animateY(0, Easing.EasingOption.EaseInOutQuad);

        // 饼图的注释部分，文字 + 颜色
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);//配置图里侧部
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setYOffset(5f);
        l.setTextColor(getResources().getColor(R.color.wenzi2));
        l.setTextSize(14f);
        mChart.setEntryLabelColor(getResources().getColor(R.color.white));
        mChart.setDrawHoleEnabled(false);
        mChart.setEntryLabelTextSize(12f);

    }

    /**
     * Asks the given stats URL for class, rating and route counts, tagged index 1. In the
     * organization view the only parameter is the organization code; otherwise it is roadid.
     */
    public void sendLTunelRequest(String roadid,String url) {
        JSONObject job = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(url);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        request.setRequestParams(bundle);
        JSONArray jar = new JSONArray();
        if(type==0){
            jar.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        }else{
            jar.put(roadid);
        }

        try {
            job.put("incpic", 0);
            job.put("Parameter", jar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(job.toString());
        OBHttpCommProvider pro = getObHttpCommProvider(this);
        // If the provider is not bound yet, the request is queued as pending instead of run.
        // Exceptions from running it are only printed.
        if (!pro.isBound()) {
            pro.addToPenddingRequests(request);
        } else {
            try {
                pro.excuteHttpRequest(request, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
        // Hides the provider's waiting dialog while this fragment's own loading dialog is shown.
        pro.hideWaitingDialog();
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest req, OBHttpResponse response) {
        DataResult dr = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(),"roadid"+response.toString());
        int code = req.getRequestParams().getInt("index");
        switch (code) {
            case 1:
                try {
                    JSONObject job = new JSONObject(response.getResponseData()
                            .getString("ResponseMsg"));
                    JSONArray jar = job.getJSONArray("result");
                    Log.i(getRequestTag(),"roadid"+jar.toString());
                    if (jar != null) {

                        // Each row has a tp that names its group: 类别 rows go to map (length class
                        // to count), 评定 rows to map1 (rating to count), and 路线 rows go through a
                        // merge into mapnum, keyed "sdfl;RoadID". Other tp values are ignored, and
                        // a repeated key in map or map1 keeps the later count.
                        List qiaoliangAll=new ArrayList();
                        List qiaoliang=new ArrayList();

                        Map map=new HashMap<>();
                        Map map1=new HashMap<>();
                        Map map2=new HashMap<>();
                        Map mapnum=new HashMap<>();
                        for(int i=0;i<jar.length();i++){
                            JSONObject job2=jar.getJSONObject(i);

                            if(job2.getString("tp").equals("类别")){

                                map.put(job2.getString("sdfl"),job2.getInt("Unnamed3"));
                            }else  if(job2.getString("tp").equals("评定")){

                                map1.put(job2.getString("sdfl"),job2.getInt("Unnamed3"));

                            }else if(job2.getString("tp").equals("路线")){

                                // 名称相互包含的路线合并为一条
                                boolean flg=false;
                                // Each earlier route key is cut at its ';' and compared with the
                                // row's sdfl in both directions. indx ends at the last matching
                                // entry.
                                int indx=0;
                                for(int j=0;j<qiaoliang.size();j++){

                                    String prev=(String)qiaoliang.get(j);
                                    prev=prev.substring(0,prev.indexOf(";"));
                                    if((job2.getString("sdfl").contains(prev)
                                            |prev.contains(job2.getString("sdfl")))){
                                        flg=true;
                                        indx=j;
                                    }
                                }
                                // Merge example: an earlier key "X;1" holds 4 and a new row has
                                // sdfl "X2", RoadID 2 and Unnamed3 6. Because "X2" contains "X",
                                // mapnum drops "X;1" and gains "X2;2" = 10, qiaoliang drops "X;1",
                                // and max rises to at least 10. The count is only added when the
                                // matched key is still in mapnum.
                                if(flg){
                                    if(mapnum.containsKey(qiaoliang.get(indx))){
                                        max=max>job2.optInt("Unnamed3",0)+(int)mapnum.get(qiaoliang.get(indx))?max:(job2.optInt("Unnamed3",0)+(int)mapnum.get(qiaoliang.get(indx)));
                                        int sum=job2.optInt("Unnamed3", 0) + (int) mapnum.get(qiaoliang.get(indx));
                                        mapnum.remove(qiaoliang.get(indx));
                                        mapnum.put(job2.optString("sdfl") + ";" + job2.optString("RoadID"), sum);
                                        qiaoliang.remove(indx);
                                    }
                                }else{

                                    // An unmatched route starts its own entry with its count. max
                                    // is a field that this code only raises, so it carries over
                                    // between responses.
                                    max=max>job2.optInt("Unnamed3",0)?max:job2.optInt("Unnamed3",0);
                                    mapnum.put(job2.optString("sdfl")+";"+job2.optString("RoadID"),job2.optInt("Unnamed3",0));
                                }

                                // Every route key is appended, including merged ones, so later
                                // rows are compared against its name.
                                qiaoliang.add(job2.optString("sdfl")+";"+job2.optString("RoadID"));

                            }
                        }

                        // The bar order must match the x formatter and typelist: index 0 (特长隧道)
                        // sits at x=0 through index 3 (短隧道) at x=6. A class missing from map gets
                        // 0 from getmap.
                        List barlist=new ArrayList();

                        barlist.add((float) getmap(map,"特长隧道"));
                        barlist.add((float) getmap(map,"长隧道"));
                        barlist.add((float) getmap(map,"中隧道"));
                        barlist.add((float) getmap(map,"短隧道"));

                        setBarData(barchart, barlist);

                        // initData(Map) adds one route bar per mapnum entry to layout_luxian, in
                        // HashMap iteration order. It does not remove bars added by earlier
                        // responses.
                        initData(mapnum);
                        // The rating counts from 评定 rows are kept in maplb1.
                        this.maplb1=map1;

                    } else {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(loaddialog.isShowing()){
                    loaddialog.dismiss();
                }
                break;
            case 2:
                try {
                    JSONObject job = new JSONObject(response.getResponseData()
                            .getString("ResponseMsg"));
                    JSONArray jar = job.getJSONArray("result");

                    Log.i(getRequestTag(),"roadid"+jar.toString());
                    if (jar != null) {
                        // The list is cleared and refilled with at most the first 20 result rows,
                        // whatever page size the request asked for.
                        bridgeList.clear();
                        int len = jar.length();
                        for (int i = 0; i < len; i++) {
                            if (i<20) {
                                JSONObject bridgeJob = jar.getJSONObject(i);
                                TunnelInfoFromServer bridge = new TunnelInfoFromServer();
                                bridgeList.add(bridge.fromJson(bridgeJob));
                            }
                        }
                    } else {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is created with bridgeList on the first response; later responses
                // refill the same list and call notifyDataSetChanged.
                if (bridgeadapter == null) {
                    bridgeadapter = new tunelAdapter(basicActivity,
                            bridgeList);
                    lv_brigeinfo.setAdapter(bridgeadapter);
                } else {
                    bridgeadapter.notifyDataSetChanged();
                }
                lv_brigeinfo.setOnItemClickListener(bridgeclick);
                // setHeight stretches the ListView to the full height of its rows, since it sits
                // inside scrollview_bridetj. The scroll view is then returned to the top.
                setHeight();
                scrollview_bridetj.scrollTo(0,0);
                Log.i(getRequestTag(), "bridgeList" + bridgeList.size());

                if(loaddialog.isShowing()){
                    loaddialog.dismiss();
                }
                setdialog(dr,loaddialog);
                break;
            case 3:
                try {
                    JSONObject job = new JSONObject(response.getResponseData()
                            .getString("ResponseMsg"));
                    JSONArray jar = job.getJSONArray("result");

                    Log.i(getRequestTag(),"roadid"+jar.toString());
                    if (jar != null) {

                        // The three group counts default to 0 when a PDType is missing: a1 for
                        // 一、二类, a2 for 三类以下, a3 for 其他. A repeated PDType keeps the value from its
                        // last row.
                        int a1,a2,a3;
                        a1=a2=a3=0;
                        for (int i = 0; i < jar.length(); i++) {
                            JSONObject jb = jar.getJSONObject(i);

                            if(jb.optString("PDType").equals("一、二类")){
                                a1=jb.optInt("Tunnel_jszk");
                            }else if(jb.optString("PDType").equals("三类以下")){
                                a2=jb.optInt("Tunnel_jszk");
                            }else if(jb.optString("PDType").equals("其他")){
                                a3=jb.optInt("Tunnel_jszk");
                            }
                        }

                        lblist.clear();
                        lblist.add(a1);
                        // The middle value is stored times five so it equals the slice value built
                        // in setData. The pie tap handler finds the tapped slice by its position
                        // in this list.
                        lblist.add(a2*5);
                        lblist.add(a3);

                        // setData receives the raw a2 and applies the same times-five weighting
                        // itself.
                        setData(piechart1,a1,a2,a3);
                    } else {
                        return DataResult.DR_EMPTY_DATA_RECORD;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return dr;
    }

    /**
     * Returns the count stored for key, or 0 when the key is missing. A stored value that is not
     * an Integer throws ClassCastException.
     */
    public int getmap(Map map,String key){
        Object  obj=map.get(key);
        if(obj==null) {
            return 0;
        }
        else
        {
            return (int)obj;
        }
    }
    /**
     * Holds the slice values in slice order and is refilled by case 3. The pie tap handler loops
     * up to its size, so a tap before case 3 has run opens nothing.
     */
    List<Integer> lblist=new ArrayList<>();
    List<Integer> kxlist=new ArrayList<>();
    List<String> lbliststring=new ArrayList<>();
    /**
     * Builds three slices in a fixed order: a1, a2 weighted by five, then a3, with labels that
     * show the unweighted counts. Example: a1=10, a2=2, a3=8 gives slice values 10, 10 and 8, so
     * the 三类及以下 slice fills about 36% of the pie while its label reads 2. A null a3 throws
     * NullPointerException when it is unboxed for PieEntry.
     */
    public void setData(PieChart pieChart,int a1,int a2,@Nullable Integer a3) {

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        yVals1.add(new PieEntry(a1, "一、二类 "+a1));
        yVals1.add(new PieEntry((float)a2*5, "三类及以下 "+a2));
        yVals1.add(new PieEntry(a3, "未评定       "+a3));


        PieDataSet dataSet = new PieDataSet(yVals1, " ");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // The colors apply to the slices in the same order they were added.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // 饼状图各部分的颜色设置
        colors.add(getResources().getColor(R.color.lan_bg));
        colors.add(getResources().getColor(R.color.red));
        colors.add(Color.rgb(230, 230, 230));

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());//百分比显示
        data.setValueTextSize(11f);//图里字体大小
        data.setValueTextColor(Color.WHITE);//图里字体颜色
        pieChart.setData(data);
        // Slice values and entry labels are switched off, so the counts appear only in the legend,
        // whose entries come from the slice labels.
        for (IDataSet<?> set : pieChart.getData().getDataSets()) {
            set.setDrawValues(false);
        }
        pieChart.setDrawEntryLabels(false);
        // Clears any highlight left from the previous data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    List linshiList=new ArrayList();
    /**
     * Largest route count seen so far, raised in case 1. initData(Map) scales and colors every
     * route bar against it.
     */
    int max=0;
    void initlinshiData(){
        for(int i=0;i<roadList.size();i++){
            Map map=new HashMap<>();
            int val1=(int)(Math.random()*100);
            linshiList.add(val1);
            max=max>val1?max:val1;
        }
    }

    Map maplb1=new HashMap<>();
    /**
     * For each route entry it inflates a my_progress2 row. When the row is a MyProgress, its left
     * text is the name before ';', its full scale is 110% of max, and its color is chosen by
     * thresholds at 75%, 50% and 25% of max. Example with max 40: the scale is 44; 35 is above 30
     * and turns red; 25 is above 20, orange; 15 is above 10, green; 10 or less uses top_bg.
     */
    private void initData(Map map) {

        Iterator itx = map.entrySet().iterator();
        while (itx.hasNext()) {

            Map.Entry entry = (Map.Entry) itx.next();

            View view= inflater.inflate(R.layout.my_progress2, null);


            final String roadname = entry.getKey().toString();
            boolean flg=false;

            if(view instanceof MyProgress){
                ((MyProgress) view).setParentFragment(this);
                flg=true;
            }
            // Any view implementing OnInitialContentViewListener is prepared with a null argument
            // before it is filled.
            if (view instanceof OnInitialContentViewListener) {
                ((OnInitialContentViewListener) view)
                        .prepareInitial(null);
            }
            if(flg){
                MyProgress myProgress=(MyProgress)view;
                myProgress.setLeftText(roadname.substring(0, roadname.indexOf(";")),false);
                myProgress.setProgressTotal((int) (this.max*1.1));
                myProgress.setProgress((int) entry.getValue());
                if((int)entry.getValue()>(int)(this.max*0.75)){
                    myProgress.setprogressbarcolor(getResources().getColor(R.color.red));
                }else if((int)entry.getValue()>(int)(this.max*0.5)){
                    myProgress.setprogressbarcolor(getResources().getColor(R.color.orange));
                }else if((int)entry.getValue()>(int)(this.max*0.25)){
                    myProgress.setprogressbarcolor(getResources().getColor(R.color.green));
                }else{
                    myProgress.setprogressbarcolor(getResources().getColor(R.color.top_bg));
                }
            }



            // The RoadID after ';' is sent as the road, and in the organization view an empty
            // RoadID falls back to the organization code inside sendsuidaoRequestinfo. The route's
            // count is passed to the list screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OBHttpRequest request=sendsuidaoRequestinfo(roadname.substring(roadname.indexOf(";")+1,roadname.length()),"","",1);
                    startFragment(new QueryTunnelInfoListFragment(request,(int) entry.getValue()), true, "QueryBridgeInfoListFragment",getRequestTag());
                }
            });

            layout_luxian.addView(view);

        }

    }

    /**
     * Builds a tunnel query tagged index 2, with lxid, sdmc, sdfl and mqjszk taken from the
     * arguments, lczh set to -1.0, and the user's ID and session. With flg true it runs or queues
     * the request so that case 2 fills the inline list; with flg false it hands the unsent request
     * to a new QueryTunnelInfoListFragment.
     */
    public void sendTunelRequestInfo(String roadid,String tunnelname,String sdfl,String mqjszk,boolean flg) {
        JSONObject job = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_TUNNEL_QUERY_SAP);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        request.setRequestParams(bundle);

        try {
            job.put("lxid", roadid);
            job.put("lxfx", "");
            job.put("sdmc", tunnelname);
            job.put("lczh", -1.0);
            job.put("sdfl", sdfl);
            job.put("mqjszk", mqjszk);
            job.put("UserID", basicActivity.getUserInfo().getUserID());
            job.put("PageCount", 30);
            job.put("PageIndex", 1);
            job.put("SessionID", GlobalData.getInstance().getSessionID());
            job.put("DBName", "");

            // These later puts replace the earlier PageIndex and PageCount values, so PageCount
            // ends up as Constants.PAGE_SIZE rather than 30.
            job.put("PageIndex", 1);
            job.put("PageCount", Constants.PAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setJsonString(job.toString());
        if(flg) {
            OBHttpCommProvider pro = getObHttpCommProvider(this);
            if (!pro.isBound()) {
                pro.addToPenddingRequests(request);
            } else {
                try {
                    pro.excuteHttpRequest(request, true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (loaddialog != null && !loaddialog.isShowing()) {
                loaddialog.show();
            }
            pro.hideWaitingDialog();
        }else{
            startFragment(new QueryTunnelInfoListFragment(request), true, "QueryBridgeInfoListFragment",getRequestTag());
        }
    }

    /**
     * Holds the rows parsed by case 2 for tunelAdapter. It is a raw List, so the adapter casts
     * each item to TunnelInfoFromServer.
     */
    List bridgeList = new ArrayList<>();
    /**
     * Binds each TunnelInfoFromServer to a bridge_info_list_item row, inflating a new row only
     * when no convertView is passed in.
     */
    public class tunelAdapter extends CommonListAdapter {

        public tunelAdapter(Context mContext, List<Object> mList) {
            super(mContext, mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TunnelInfoFromServer bridge = (TunnelInfoFromServer) this
                    .getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bridge_info_list_item, parent, false);
            }
            TextView tv_road_name = (TextView) convertView
                    .findViewById(R.id.tv_road_name);
            tv_road_name.setText(bridge.getRoadName());

            TextView tv_road_dir = (TextView) convertView
                    .findViewById(R.id.tv_road_dir);
            tv_road_dir.setText(bridge.getRoadDir());

            TextView tv_center_stack = (TextView) convertView
                    .findViewById(R.id.tv_center_stack);
            tv_center_stack.setText(bridge.getCenterStack());

            TextView tv_bridge_type = (TextView) convertView
                    .findViewById(R.id.tv_bridge_type);
            tv_bridge_type.setText("(" + bridge.getTunnelType() + ")");

            TextView tv_bridge_name = (TextView) convertView
                    .findViewById(R.id.tv_bridge_name);
            tv_bridge_name.setText(bridge.getTunnelName());

            TextView tv_bridge_technical_evaluation = (TextView) convertView
                    .findViewById(R.id.tv_bridge_technical_evaluation);
            tv_bridge_technical_evaluation.setText(bridge
                    .getTechnicalEvaluation());

            // The check date row is shown only when getCheckDate is not the empty string;
            // otherwise it is hidden, so a reused row does not keep an old date.
            if(!"".equals(bridge.getCheckDate())){
                TextView tv_checkdate=(TextView)convertView.findViewById(R.id.tv_checkdate);
                tv_checkdate.setText("上次检查时间："+bridge.getCheckDate());
                tv_checkdate.setVisibility(View.VISIBLE);
            }else{
                ((TextView) convertView.findViewById(R.id.tv_checkdate)).setVisibility(View.GONE);
            }
            //如果有图片就加载
            ImageView brige_thumb = (ImageView) convertView
                    .findViewById(R.id.brige_thumb);
            // Only the first picture is used as the thumbnail; with no pictures the image view is
            // emptied.
            List<String> pictures = new ArrayList<String>(
                    bridge.getPictures());
            if (pictures.size() > 0) {
                final String thumbs = Constants.changeDecodeUrl(pictures.get(0));
                // The decoded URL is the cache key, and a cached bitmap is set at once. Otherwise
                // a LazyImageLoader is run with that URL and the view's layout width and height,
                // and its success callback stores the bitmap under the same key so later binds use
                // the cache.
                if (imgCaches.containsKey(thumbs)) {// 先查缓存
                    brige_thumb.setImageBitmap(imgCaches.get(thumbs));
                } else {// 缓存中没有就去下载
                    new LazyImageLoader(basicActivity, brige_thumb, brige_thumb
                            .getLayoutParams().width, brige_thumb
                            .getLayoutParams().height, true,
                            new OnImageDownload() {

                                @Override
                                public void onDownloadSucc(Bitmap bitmap,
                                                           String url, ImageView v) {
                                    imgCaches.put(thumbs, bitmap);
                                }
                            }).execute(new String[]{thumbs});
                }
            } else {
                brige_thumb.setImageDrawable(null);
            }
            return convertView;
        }
    }

    /**
     * Thumbnail bitmaps keyed by decoded URL. This class adds entries and removes none.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();

    /**
     * Builds every row through getView without a convertView, measures each with unspecified size
     * (measure(0, 0)) and sums the heights. The sum becomes the ListView's height so every row
     * shows inside the scroll view; for example, 20 rows of 80 px give 1600 px. It needs
     * bridgeadapter to exist, which is why case 2 calls it only after creating the adapter.
     */
    public void setHeight() {
        //获取ListView对应的Adapter
        int totalHeight = 0;
        int len = bridgeadapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = bridgeadapter.getView(i, null, lv_brigeinfo);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            // 计算子项View 的宽高
        }
        ViewGroup.LayoutParams params = lv_brigeinfo.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        // params.height最后得到整个ListView完整显示需要的高度
        lv_brigeinfo.setLayoutParams(params);

    }

    /**
     * Opens the detail screen for the tapped tunnel, sending its part code as PartDM with Type 1.
     * If building the JSON throws, the error is printed and the request still goes out with
     * whatever fields were already set.
     */
    AdapterView.OnItemClickListener bridgeclick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            JSONObject job = new JSONObject();
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.POST);
            request.setServerURL(ServerInfo.SERVER_BCT_DETAILE_SAP);
            try {
                TunnelInfoFromServer bridge=(TunnelInfoFromServer)parent.getItemAtPosition(position);
                job.put("PartDM", bridge.getPartCode());
                job.put("Type", 1);
                job.put("SessionID", GlobalData.getInstance().getSessionID());
                job.put("DBName", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.setJsonString(job.toString());
            startFragment(new QueryBCTInfoDetaileFragment(request,1), true, "BCTInfoDetaileFragment", "QueryTunnelFragment");
        }
    };
    /**
     * Counts taps on the search menu button; its parity decides whether the search row is shown.
     */
    private int searchindex=0;
    @Override
    public String getRequestTag() {
        return "TunuelTongjiFragment2";
    }
    /**
     * Length class names in bar order, filled by initData(BarChart).
     */
    List<String> typelist=new ArrayList<>();
    /**
     * Maps a tapped slice to a rating filter by its x index, each request using lb "pd": 0 asks
     * for 一类,二类, 1 for 三类,四类,五类, and 2 for all five grades with num 0. For slice 1 the tapped
     * value is divided by five to undo the weighting, so a slice built from a2=2 has value 10 and
     * the list screen receives 2.
     */
    public void setvaluelistener(final PieChart piecahart){
        piecahart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                Log.i("","arg1.getX()"+h.getX()+"  "+h.getY());

                // The tapped slice is found by its position, which follows the order of lblist.
                // lblist holds the same numbers the slices were built from.
                for(int i=0;i<lblist.size();i++){
                    if(i==(int)h.getX()){
                        if(i==0){
                            OBHttpRequest request=sendsuidaoRequestinfo(roadid,"一类,二类","pd",1);
                            startFragment(new QueryTunnelInfoListFragment(request,(int) e.getY()), true, "QueryBridgeInfoListFragment",getRequestTag());
                        }else if(i==1){
                            OBHttpRequest request=sendsuidaoRequestinfo(roadid,"三类,四类,五类","pd",1);
                            startFragment(new QueryTunnelInfoListFragment(request,(int) e.getY()/5), true, "QueryBridgeInfoListFragment",getRequestTag());
                        }else{
                            OBHttpRequest request=sendsuidaoRequestinfo(roadid,"一类,二类,三类,四类,五类","pd",0);
                            startFragment(new QueryTunnelInfoListFragment(request,(int) e.getY()), true, "QueryBridgeInfoListFragment",getRequestTag());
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
     * Builds, but does not send, a tunnel list request tagged index 2. Parameter is [road, sdfl,
     * lb, num, "", 1, 10], and in the organization view an empty road is replaced by the
     * organization code. For example, ("", "长隧道", "lb", 1) becomes [code, "长隧道", "lb", 1, "", 1,
     * 10]. incpic is 1 here, while the stats requests send 0.
     */
    public OBHttpRequest sendsuidaoRequestinfo(String roadid,String sdfl,String lb,int num) {
        JSONObject job = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        request.setRequestParams(bundle);
        JSONArray jar = new JSONArray();
        if(type==0){
            if(roadid.length()>0) {
                jar.put(roadid);
            }else{

                jar.put(getUserInfo().getOrganStrucCode());
            }
            jar.put(sdfl);
            jar.put(lb);
            jar.put(num);
            jar.put("");
        }else{
            jar.put(roadid);
            jar.put(sdfl);
            jar.put(lb);
            jar.put(num);
            jar.put("");
        }

        jar.put(1);
        jar.put(10);

        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);

        request.setServerURL(ServerInfo.SERVER_getsdlistbylb);
        try {
            job.put("incpic", 1);
            job.put("Parameter", jar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(getRequestTag(),job.toString());
        request.setJsonString(job.toString());
        return request;
    }


    /**
     * Builds, without sending, a tunnel query with the same fields as sendTunelRequestInfo, but
     * PageCount stays at 30 because nothing overwrites it.
     */
    public OBHttpRequest sendLQiaoliangRequestinfocopy(String roadid,
                                               String tunnelname, String sdfl, String mqjszk) {
        JSONObject job = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        request.setRequestParams(bundle);
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);

        request.setServerURL(ServerInfo.SERVER_TUNNEL_QUERY_SAP);
        try {
            job.put("lxid", roadid);
            job.put("lxfx", "");
            job.put("sdmc", tunnelname);
            job.put("lczh", -1.0);
            job.put("sdfl", sdfl);
            job.put("mqjszk", mqjszk);
            job.put("UserID", basicActivity.getUserInfo().getUserID());
            job.put("PageCount", 30);
            job.put("PageIndex", 1);
            job.put("SessionID", GlobalData.getInstance().getSessionID());
            job.put("DBName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(job.toString());
        return request;
    }

    /**
     * Builds, without sending, a request to SERVER_sd_QUERY_SAP. Its Parameter is the organization
     * code in the organization view or rodeno otherwise, followed by 1 and 10.
     */
    public OBHttpRequest sendLQiaoliangRequestinfo(String rodeno) {
        JSONObject job = new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        request.setRequestParams(bundle);
        JSONArray jar = new JSONArray();
        if(type==0){
            jar.put(getUserInfo().getOrganStrucCode());
        }else{
            jar.put(rodeno);
        }

        jar.put(1);
        jar.put(10);

        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);

        request.setServerURL(ServerInfo.SERVER_sd_QUERY_SAP);
        try {
            job.put("incpic", 0);
            job.put("Parameter", jar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setJsonString(job.toString());
        return request;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

}
