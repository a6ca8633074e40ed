/*
 * Shows yearly maintenance investment for the user's organisation as a custom layout inside a
 * tools fragment. prepareInitial binds the text views and bar chart, records the current year,
 * styles the chart through initData and calls sendallRequest, which posts a Base64-encoded JSON
 * request queued under this view's tag. The response handler fills the current-year plan,
 * completion and ratio labels, and appends one map per year to touziList. Once that list holds at
 * least two years, setBarData draws it. Tapping a bar opens a per-year detail fragment through the
 * parent fragment given by setParentFragment, and pausing or destroying cancels pending requests
 * by tag.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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

@SuppressLint("ResourceAsColor")
public class TouziTag extends LinearLayout implements OnInitialContentViewListener ,  ToolsFragment.FragmentListener
        {
    /**
     * Taken from the constructor's context by a cast, so this view can only be inflated inside a
     * BasicActivity.
     */
    private BasicActivity basicActivity;

    /**
     * Used by the bar tap handler for user info and navigation; it must be set through
     * setParentFragment before any bar is tapped.
     */
    BaseFragment fragment;
    /**
     * Tag is both the view tag and the key under which requests are queued and later cancelled.
     */
    private String sessionid, Tag = "投资统计";
    private LayoutInflater inflater;
    private PieChart mChart;

    private TextView touzi_wancheng_num,touzi_wancheng_danwei,touzi_jihua_num,touzi_jihua_danwei,touzi_bili;
    public static JSONArray touziarray;
    private BarChart barchart1;
    private TouziTag touzitag;
    /**
     * Current calendar year, set in prepareInitial; the x-axis labels, bar positions and tap
     * handler all count years relative to it.
     */
    private int year;
    /**
     * One map per year with a non-empty completion, keyed year, jihua and wancheng; the response
     * handler appends to it and setBarData reads at most its first four entries in response order.
     */
    private List<Map<String, Number>> touziList = new ArrayList<Map<String, Number>>();

    public TouziTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.basicActivity = (BasicActivity) context;
        this.sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        setTag(Tag);

    }



    /**
     * 必须重写init方法，fragmet子页面的初始化
     */
    @Override
    public void initialContentView() {
        // Both calls use barchart1, which only prepareInitial assigns, so prepareInitial has to
        // run before this.
        initData(barchart1);
        sendallRequest();
    }

    @Override
    public void prepareInitial(String tag) {
        year = Calendar.getInstance().get(Calendar.YEAR);

       touzi_wancheng_num =  (TextView)findViewById(R.id.touzi_wancheng_num);
        touzi_wancheng_danwei =  (TextView)findViewById(R.id.touzi_wancheng_danwei);
        touzi_jihua_num = (TextView)findViewById(R.id.touzi_jihua_num);
        touzi_jihua_danwei = (TextView)findViewById(R.id.touzi_jihua_danwei);
        touzi_bili = (TextView)findViewById(R.id.touzi_bili);
     
        barchart1 = (BarChart)findViewById(R.id.barchart1);
        touzitag = (TouziTag)findViewById(R.id.touzitag);
        initData(barchart1);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        sendallRequest();
    }



    @Override
    public String getTag() {
        return Tag;
    }

    @Override
    public void onDestroyFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    public void sendallRequest() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // The first Parameter slot carries the logged-in user's organisation code; the second is
        // sent empty.
        sendTouziRequest("",GlobalData.getInstance().getUserInfo().getOrganStrucCode());
    }

    public void sendTouziRequest(String value,String orgCode) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        JSONObject js = new JSONObject();

        JSONArray array = new JSONArray();

        // Parameter is a positional array: organisation code first, then value.
        array.put(orgCode);
        array.put(value);

        try {
            js.put("incpic", 0);
            js.put("Parameter",array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(getTag(), "ymop" + js.toString());

        // The JSON body is Base64-encoded before it is handed to CustomStringRequest as the
        // payload.
        String tip = JsonUtils.toBase64(js.toString());

        CustomStringRequest request = new CustomStringRequest(ServerInfo.SERVER_TOUZI_tongjiyh, tip, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    Log.i(getTag(),"touzi"+response);
                    // A body that is not a JSON array throws JSONException, which is only logged,
                    // leaving the chart on its loading text.
                    JSONArray tiary = new JSONArray(response);

                    if (tiary.length() == 0) {
                        barchart1.setNoDataText("当前账户没有养护工程费用数据");
                    }

                    for (int t = 0; t < tiary.length(); t++) {
                        JSONObject item = (JSONObject)tiary.get(t);
                        // optString yields an empty string when hj is missing as well as when it
                        // is empty, so such years are skipped and never reach touziList.
                        if ("".equals(item.optString("hj"))) {

                        } else {
                            // getString turns a missing or empty field into "0", so a year without
                            // a plan parses to 0 instead of failing.
                            float jihua = Float.parseFloat(getString(item, "jhhj"));
                            float wancheng = Float.parseFloat(getString(item,"hj"));
                            int yearse = Integer.parseInt(getString(item,"PlanYear"));
                            float wcb =  Float.parseFloat(getString(item,"wcb"));
                            Map<String, Number> mymap = new HashMap<String, Number>();
                            mymap.put("year",yearse);
                            mymap.put("jihua",jihua);

                            mymap.put("wancheng",wancheng);

                            touziList.add(mymap);

                            DecimalFormat fnum = new DecimalFormat("####.###");
                            // Only an entry for the current year fills the summary labels; if
                            // several entries share that year, the last one wins.
                            if (yearse == calendar.get((Calendar.YEAR))) {
                                // The plan is shown divided by 10000, and the "####.###" pattern
                                // keeps at most three decimals without trailing zeros, e.g. 123456
                                // becomes 12.3456 and shows as 12.346.
                                touzi_jihua_num.setText(fnum.format(jihua/10000f)+"");
                                // A completion of 100 or less is shown unscaled with the unit
                                // label switched; larger values are divided by 10000 like the
                                // plan, e.g. 250000 shows as 25.
                                if (wancheng <= 100) {
                                    touzi_wancheng_num.setText(fnum.format(wancheng)+"");
                                    touzi_wancheng_danwei.setText("累计完成（万元）");
                                } else {
                                    touzi_wancheng_num.setText(fnum.format(wancheng/10000f)+"");
                                }

                                DecimalFormat fnu2 = new DecimalFormat("####.##");
                                // wcb is shown unscaled with at most two decimals and a percent
                                // sign, e.g. 45.678 becomes 45.68%.
                                touzi_bili.setText(fnu2.format(wcb)+"%");
                            }

                        }
                    }

                    // Fewer than two usable years leaves the chart showing the no-data message
                    // instead of bars.
                    if (touziList.size() >= 2) {
                        setBarData(barchart1);
                    } else {
                        barchart1.setNoDataText("当前账户没有养护工程费用数据");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors are only logged; labels and chart keep whatever they showed
                // before.
                Log.e(getTag(), error.toString());
            }
        });


        // Queuing under getTag() ties this request to the cancellation in onPauseFragment and
        // onDestroyFragment.
        ApiClient.getInstance().addRequest(getTag(), request);

    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
         this.fragment = fragment;
    }

    /**
     * 获取jsonobject里面的string，为空时返回"0"
     */
        public String getString(JSONObject jso, String what) {
            String str = "";
            try {
                str = jso.getString(what);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A missing key leaves str empty after the caught exception, so missing and empty
            // fields both return "0".
            if (str.length() != 0) {
                return str;
            } else {
                return "0";
            }
        }


    private void initData(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setNoDataText("正在加载数据");
        chart.setDrawValueAboveBar(true);
        chart.setScaleEnabled(false);// 关闭缩放
        chart.setDescription("");
        chart.setDescriptionColor(getResources().getColor(R.color.white));

        // Value labels are drawn only while fewer entries than this are visible; with at most
        // eight bars the limit is never reached.
        chart.setMaxVisibleValueCount(500);

        chart.offsetTopAndBottom(0);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis(); // x坐标轴
        xAxis.setDrawAxisLine(false); // 不绘制轴线
        xAxis.setTextSize(12f);
        // Four labels match the four year slots the x formatter names.
        xAxis.setLabelCount(4);
        xAxis.setTextColor(getResources().getColor(R.color.wenzi2));
        xAxis.setDrawGridLines(false); // 不绘制网格线

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 绘制在图表底部
        xAxis.setValueFormatter(new AxisValueFormatter() {
            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            // 每两个单位对应一年，0 为前两年
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                Log.e("getFormattedValue", value + "");
              // Only exact matches get a label: -2, 0, 2 and 4 are the planned-bar positions for
              // year-3 through year, while any other tick, such as 1 or 4.6, returns an empty
              // string.
              if(value==-2){
                  return  year-3+"";
              }else if(value==0){
                  return  year-2+"";
              }else if(value==2){
                  return   year-1+"";
              }else if(value==4){
                  return  ""+year+"";
              }else {
                  return "";
              }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisLineColor(getResources().getColor(R.color.green_xuxian));// 轴线颜色
        leftAxis.setGridColor(getResources().getColor(R.color.green_xuxian)); // 网格颜色
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(true); // set true if you want to draw the y-axis
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setLabelCount(4, false);// 左边多少个坐标节点
        leftAxis.setTextColor(getResources().getColor(R.color.wenzi3));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0f); // 留白度
        // With a minimum of zero and no top space, the axis runs from 0 up to the largest bar
        // value.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setValueFormatter(new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Values above 1000 are shown in thousands with a k suffix, e.g. 2500 is divided
                // to 2.5, formatted with Constants.df1 and given a trailing k.
                if(value > 1000){
                    return Constants.df1.format(value / 1000) + "k";
                }else {
                    return Constants.df1.format(value);
                }
            }

            @Override
            public int getDecimalDigits() {
                return 1;
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        // This call is on leftAxis, not rightAxis, and as the later call it turns off the zero
        // line enabled earlier in this method.
        leftAxis.setDrawZeroLine(false);

        chart.setFitBars(true);
        chart.animateY(0);
        chart.setExtraLeftOffset(10);
        Legend legend = chart.getLegend();

        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setFormSize(0f);
        legend.setXEntrySpace(4f);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Flooring the halved x gives both bars of one year the same year. For example,
                // x 4 and 4.6 both floor to 2, giving year, and -2 and -1.4 both give year-3.
                int rlx = (year-2+(int)Math.floor(e.getX()/2));


                // Management-company users get the group-wide detail for the tapped year; everyone
                // else gets the detail for their own organisation code and name.
                if (fragment.getUserInfo().getOrgType().equals("管理公司")){
                    fragment.startFragment(new TouziJituanTongjiFrament(rlx),
                            true, "TouziJituanTongjiFrament", fragment.getTag());
                }else {
                    fragment.startFragment(new TouziTongjiFrament(fragment.getUserInfo().getOrganStrucCode(),rlx,fragment.getUserInfo().getOrganName()),
                            true, "TouziTongjiFrament", getTag());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    private void setBarData(BarChart chart){
        Log.i("","setBarData");
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // At most the first four collected years become bars, two entries each, so the chart has
        // at most eight entries.
        for (int i = 0; i < (touziList.size()>=4?4:touziList.size()); i++) {
            Map<String,Number> map = touziList.get(i);

            // Both series are scaled down by 10000, the same unit the plan label uses.
            float valJihua = map.get("jihua").floatValue()/10000;
            float valWancheng = map.get("wancheng").floatValue()/10000;

            // Planned bars sit at 2*(PlanYear-year+2) and completed bars 0.6 to the right; with
            // the 0.4 bar width, for PlanYear = year-1 the planned bar spans 1.8 to 2.2 and the
            // completed one 2.4 to 2.8.
            yVals1.add(new BarEntry(2*(map.get("year").intValue()-year+2),valJihua));
            yVals1.add(new BarEntry(0.6f+2*(map.get("year").intValue()-year+2),valWancheng));
        }

        BarDataSet dataSet;

        // When the chart already holds data, only the values of the first data set are replaced
        // and both the data and the chart are notified, so the colors and bar width from the first
        // build stay.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0){
            dataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(yVals1);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            dataSet = new BarDataSet(yVals1, "");
            List<Integer> datas = new ArrayList<Integer>();

            // 设置颜色
            datas.add(getResources().getColor(R.color.top_bg));
            datas.add(getResources().getColor(R.color.lv_bg));

            // Colors cycle by entry index, and entries alternate planned then completed, so each
            // year's pair gets the same two colors.
            dataSet.setColors(datas);
            dataSet.setDrawValues(true);
            List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(dataSet);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.4f);
            chart.setData(data);
        }

        for (IBarDataSet set : chart.getData().getDataSets())
            set.setDrawValues(true);

        chart.invalidate();
    }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
     }

     @Override
     public void setvisitRequest(boolean isresum) {

     }

     @Override
     public void setRoadList(List<Object> roadList) {

     }
 }
