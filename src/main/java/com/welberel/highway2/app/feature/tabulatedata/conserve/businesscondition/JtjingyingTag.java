/*
 * A workspace screen that shows a yearly business-summary pie chart, with completed and target
 * totals, and the latest business news item with its publisher and date. prepareInitial binds the
 * views, styles the chart and sends two network requests, one for the chart totals and one for the
 * news. Both requests are added under this view's tag, so onPauseFragment and onDestroyFragment
 * can cancel them together. Tapping a pie slice or the news row opens a detail fragment through
 * the parent fragment given to setParentFragment.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.welberel.highway2.app.customview.xiangxiuqing.Numbertongjiview;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.util.JsonUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A LinearLayout screen that serves both as an OnInitialContentViewListener, which the workspace
 * host prepares and reloads, and as a ToolsFragment.FragmentListener, which receives its parent
 * fragment.
 */
@SuppressLint("ResourceAsColor")
public class JtjingyingTag extends LinearLayout
        implements OnInitialContentViewListener, ToolsFragment.FragmentListener {

    private LayoutInflater inflater;
    private BasicActivity basicActivity;

    TextView tv_jtjyzong_ywc, create_date_txt, pub_user_txt;
    ImageView iv_construction_dynamic_tongji;
    Numbertongjiview xiangmu;
    Numbertongjiview zuoyedian;
    public PieChart piechart1_jt;
    LinearLayout layout_jttag_jydt;
    TextView jttag_jydt, tv_jtjyzong_qbwc;
    boolean ivisshow = true;
    BaseFragment f;

    public void setisshow(boolean isshow) {
        ivisshow = isshow;
    }

    int dzx = 0;
    int xx = 0;
    List data = new ArrayList();
    private String sessionid;

    public JtjingyingTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the inflating context is a BasicActivity.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // This tag is both the view tag and the request tag for ApiClient, which is how the two
        // cancel calls find this screen's requests.
        setTag("经营情况汇总");
    }

    @Override
    public void initialContentView() {
        // A reload refreshes only the pie totals; the news row keeps what prepareInitial loaded.
        getdynamicTongji("");

    }

    @Override
    public void prepareInitial(String data) {
        // The child views exist only once the layout is inflated, so these lookups happen here
        // rather than in the constructor.
        layout_jttag_jydt = (LinearLayout) findViewById(R.id.layout_jttag_jydt);
        jttag_jydt = (TextView) findViewById(R.id.jttag_jydt);
        pub_user_txt = (TextView) findViewById(R.id.pub_user_txt);//发布单位
        create_date_txt = (TextView) findViewById(R.id.create_date_txt);//发布时间
        piechart1_jt = (PieChart) findViewById(R.id.piechart1_jttag);

        initPiechart(piechart1_jt);
        getdynamicTongji("");
        getjtTongji();
        piechart1_jt.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // f is read only when a slice is tapped; JtJingyingallFragment.initContent calls
                // setParentFragment right after prepareInitial, so f is set by then.
                f.startFragment(new JtJingyingallFragment(), true, "JtJingyingallFragment", f.getTag());
            }

            @Override
            public void onNothingSelected() {

            }
        });
        layout_jttag_jydt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                f.startFragment(new JTjyDtFragment(), true, "JTjyDtFragment", f.getTag());
            }
        });

    }

    @Override
    public void onDestroyFragment() {
        // Cancels requests still queued under this screen's tag when the parent fragment goes
        // away.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());

    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        f = fragment;
    }


    /**
     * 饼图初始化
     **/

    public void initPiechart(PieChart mpiechart) {
        // Percent mode shows each slice as its share of the total, so completed 30 against a
        // target of 100 appears as 30% and 70%.
        mpiechart.setUsePercentValues(true);
        mpiechart.setDescription("");
        // The extra right offset of 20 makes room for the legend, which sits to the right of the
        // chart.
        mpiechart.setExtraOffsets(0, 0, 20, 0);
        mpiechart.setNoDataText("正在加载数据");

        mpiechart.setDragDecelerationFrictionCoef(0.95f);

        mpiechart.setTransparentCircleColor(getResources().getColor(R.color.white));
        mpiechart.setTransparentCircleAlpha(110);

        mpiechart.setHoleRadius(58f);
        mpiechart.setTransparentCircleRadius(61f);
        mpiechart.setDrawCenterText(true);
        mpiechart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mpiechart.setRotationEnabled(true);
        mpiechart.setHighlightPerTapEnabled(true);
        mpiechart.setDrawHoleEnabled(true);
        // A duration of 0 draws the chart in place with no visible animation.
        mpiechart.animateY(0, Easing.EasingOption.EaseInOutQuad);
        Legend l = mpiechart.getLegend();


        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setYOffset(5f);
        l.setTextColor(getResources().getColor(R.color.wenzi2));
        l.setTextSize(14);
        mpiechart.setEntryLabelColor(getResources().getColor(R.color.white));
        mpiechart.setEntryLabelTextSize(12f);
    }

    /**
     * Builds two slices so that together they sum to the target f: completed z, and the remainder
     * f minus z. The legend labels carry the raw z and f formatted with Constants.df4. The
     * parameter f hides the field f inside this method.
     */
    public void setData(PieChart mpiechart, float z, float f) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // With z at 30 and f at 100, the slices are 30 and 70, while the labels read 30 and 100.
        entries.add(new PieEntry(z, "目前已完成" + "    " + Constants.df4.format(z)));
        entries.add(new PieEntry(f - z, "年度确保完成" + "  " + Constants.df4.format(f)));
        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.jtjingying_hong));
        colors.add(getResources().getColor(R.color.jtjingying_lan));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mpiechart.setData(data);
        // Slice values and entry labels are turned off, so the legend is the only place the
        // numbers appear.
        for (IDataSet<?> set : mpiechart.getData().getDataSets())
            set.setDrawValues(false);
        mpiechart.setDrawEntryLabels(false);//饼图上是否显示字

        // undo all highlights
        mpiechart.highlightValues(null);
        mpiechart.invalidate();
    }

    /**
     * 获取最新经营动态
     */
    public void getjtTongji() {
        // Requests page 1 with a page size of 1, so at most one news item is expected back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID", GlobalData.getInstance().getSessionID());
            jsonObject.put("DBName", "");
            jsonObject.put("PageCount", 1);
            jsonObject.put("PageIndex", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("", "jtjingying" + jsonObject.toString());
        String requestValue = JsonUtils.toBase64(jsonObject
                .toString());
        CustomStringRequest customStringRequest = new CustomStringRequest(
                ServerInfo.SERVER_GET_jtjydt, requestValue,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("", "jtjingying" + response);
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array makes getJSONObject(0) throw JSONException; the catch
                            // below logs it and leaves the three text views unchanged.
                            JSONObject jo = jsonArray.getJSONObject(0);
                            JTjyDt jTjyDt = new JTjyDt();
                            jTjyDt.fromJson(jo);
                            jttag_jydt.setText(jTjyDt.getNR());
                            pub_user_txt.setText(jTjyDt.getOrganName());
                            create_date_txt.setText(jTjyDt.getCreateDate());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e((String) getTag(), error.toString());
                    }
                });
        // Added under this view's tag so the pause and destroy handlers can cancel it.
        ApiClient.getInstance().addRequest(getTag(),
                customStringRequest);
    }

    /**
     * 获取经营汇总数据并显示在饼图中
     */
    public void getdynamicTongji(String DBName) {
        Calendar a = Calendar.getInstance();
        JSONArray parameter = new JSONArray();
        // The Parameter array is positional: current year, an empty string, 1, then the current
        // Calendar.MONTH value, which counts January as 0.
        parameter.put(a.get(Calendar.YEAR));
        int month = a.get(Calendar.MONTH);
        Log.i("", "month" + month);
        parameter.put("");
        parameter.put(1);
        parameter.put(month);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("", "jtjingying" + jsonObject.toString());
        String requestValue = JsonUtils.toBase64(jsonObject
                .toString());
        CustomStringRequest customStringRequest = new CustomStringRequest(
                ServerInfo.SERVER_GET_JTjyzong, requestValue,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("", "jtjingying" + response);
                            JSONArray jsonArray = new JSONArray(response);
                            float y = 0, k = 0;
                            // A row whose fytype is "已完成" supplies the completed value and every
                            // other row supplies the target; if several rows match, the last one
                            // wins, and a missing kind stays 0.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                if (row.getString("fytype").equals("已完成")) {
                                    y = (float) row.getDouble("fy");
                                } else {
                                    k = (float) row.getDouble("fy");
                                }
                            }
                            // This is reached only if every row parses; a JSONException leaves the
                            // chart showing its previous data or the no-data text.
                            setData(piechart1_jt, y, k);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e((String) getTag(), error.toString());
                    }
                });
        ApiClient.getInstance().addRequest(getTag(),
                customStringRequest);
    }


    public float getxx() {
        return xx;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setRoadList(List<Object> objects) {
        // A null list is ignored, so data keeps its previous contents.
        if (objects != null) {
            data = objects;
        }
    }

    @Override
    public void setvisitRequest(boolean isvisitRequest) {
    }
}
