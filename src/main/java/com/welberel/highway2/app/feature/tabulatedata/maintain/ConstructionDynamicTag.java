/*
 * A LinearLayout tile that shows a pie chart of construction counts per maintenance category for
 * the user's organisation, with the total drawn in the chart's centre. The host calls
 * setParentFragment and setisshow, then prepareInitial once the layout is inflated. prepareInitial
 * binds the views, styles the chart through initPiechart and fires getdynamicTongji, and
 * initialContentView reloads it later. Each request carries a Base64 JSON body and is queued
 * through ApiClient under this view's tag. The response feeds setData, which rebuilds the chart,
 * and pausing or destroying the host fragment cancels the requests queued under that tag.
 */
package com.welberel.highway2.app.feature.tabulatedata.maintain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ConstructionDynamicTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    private BasicActivity basicActivity;
    private LayoutInflater inflater;

    private String sessionid;
    private TextView dsb_txt;
    ImageView iv_construction_dynamic_tongji;

    BaseFragment parentFragment;
    Numbertongjiview zuoyedian;
    Numbertongjiview xiangmu;
    public PieChart shigong_piechart1;
    boolean ivisshow = true;
    /**
     * Per-category counters returned by the getters below; initialContentView sets them back to
     * zero before each reload.
     */
    int dzx =0;
    int xx =0;
    int zhqx =0;
    int slsg =0;
    int qtgc =0;

    /**
     * Replaced by setRoadList when it receives a non-null list.
     */
    List data = new ArrayList();

    public ConstructionDynamicTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the hosting context to be a BasicActivity, whose resources and user
        // info setData and the request builders read later.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // The tag names this tile's requests in ApiClient so that onPauseFragment and
        // onDestroyFragment can cancel them, and it also serves as the log tag in the error
        // listeners.
        this.setTag("施工动态");
    }


    @Override
    public void initialContentView() {
        // Counters are zeroed before the reload so values from the previous load do not carry
        // over.
        dzx = 0;
        xx = 0;
        zhqx = 0;
        slsg = 0;
        qtgc = 0;
        // An empty road id selects the overall count function and skips the per-road filtering in
        // the response handler.
        getdynamicTongji("");

    }

    public void setisshow(boolean isshow) {
        // The flag is only read in prepareInitial, so this has an effect only when it is called
        // before that method.
        ivisshow = isshow;
    }

    public PieChart getpiechart() {
        return shigong_piechart1;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void prepareInitial(String code) {
        // findViewById only finds these views after the layout has been inflated into this view,
        // so prepareInitial must run after inflation.
        shigong_piechart1 = (PieChart) findViewById(R.id.shigong_piechart1);
        iv_construction_dynamic_tongji = findViewById(R.id.iv_construction_dynamic_tongji);
        if (!ivisshow) {
            iv_construction_dynamic_tongji.setVisibility(View.GONE);
        }

        dsb_txt = findViewById(R.id.dsb_txt);
        // The chart is styled before the request goes out, so its "loading" no-data text shows
        // until setData supplies data.
        initPiechart(shigong_piechart1);
        getdynamicTongji(code);
        shigong_piechart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Tapping any slice opens the same statistics fragment; this needs
                // setParentFragment to have been called before the first tap.
                parentFragment.startFragment(new ConstructDynamicTongjiFrament(), true, "ConstructDynamicTongjiFrament", parentFragment.getTag());

            }

            @Override
            public void onNothingSelected() {

            }
        });


    }


    @Override
    public void setvisitRequest(boolean isvisit) {

    }

    @Override
    public void onDestroyFragment() {
        //退出取消网络通讯
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        //退出取消网络通讯
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        parentFragment = fragment;
    }

    public void initPiechart(PieChart piechart) {
        // Percent mode scales each slice by its share of the sum, so the absolute counts appear
        // only in the legend labels and the centre total.
        piechart.setUsePercentValues(true);
        piechart.setDescription("");
        piechart.setExtraOffsets(0, 0, 60, 0);
        piechart.setNoDataText("正在加载数据");
        piechart.setDragDecelerationFrictionCoef(0.95f);
        piechart.setTransparentCircleColor(getResources().getColor(R.color.white));
        piechart.setTransparentCircleAlpha(110);
        piechart.setHoleRadius(58f);
        piechart.setTransparentCircleRadius(61f);
        piechart.setDrawCenterText(true);
        piechart.setRotationAngle(0);
        piechart.setRotationEnabled(true);
        piechart.setHighlightPerTapEnabled(true);
        piechart.setDrawHoleEnabled(true);
        // A zero duration applies the easing without any visible animation.
        piechart.animateY(0, Easing.EasingOption.EaseInOutQuad);
        Legend l = piechart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setYOffset(5f);
        l.setTextColor(getResources().getColor(R.color.wenzi2));
        l.setTextSize(12f);
        piechart.setEntryLabelColor(getResources().getColor(R.color.white));
        piechart.setEntryLabelTextSize(12f);

    }

    /**
     * Builds one slice per category from rows carrying "SGType" and "countSg", then writes the
     * summed count into the chart's centre text and redraws.
     */
    public void setData(PieChart pieChart, JSONArray jsonArray){//数据加载
        ArrayList<PieEntry> entries = new ArrayList<>();
        Map<String, Integer> maps = new HashMap<>();

        int total =0;//总数

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A duplicate SGType overwrites the earlier map value but is still added to the total;
            // for example, "涉路施工" rows of 2 and then 3 leave 3 in the map and 5 in the total.
            maps.put(jsonObject.optString("SGType"),jsonObject.optInt("countSg"));
            // Rows with an empty SGType are stored in the map but left out of the total.
            total += TextUtils.isEmpty(jsonObject.optString("SGType")) ? 0 : jsonObject.optInt("countSg");
        }
        String[] types = basicActivity.getResources().getStringArray(R.array.maintain_type_array);
        // Categories listed in the resource array but missing from the response are given zero, so
        // the map lookups below find a value for them.
        for(String type:types) {
            if(!maps.containsKey(type)){
                maps.put(type, 0);
            }
        }
        entries.add(new PieEntry(maps.get("A级养护施工"), "A级养护施工   " + maps.get("A级养护施工") + "  个"));
        entries.add(new PieEntry(maps.get("B级养护施工"), "B级养护施工   " + maps.get("B级养护施工") + "  个"));
        entries.add(new PieEntry(maps.get("C级养护施工"), "C级养护施工   " + maps.get("C级养护施工") + "  个"));
        entries.add(new PieEntry(maps.get("涉路施工"), "涉路施工      " + maps.get("涉路施工") + "  个"));
        // "其他" takes precedence over "其它"; if neither key is present, only four slices are drawn.
        if (maps.containsKey("其他")) {
            entries.add(new PieEntry(maps.get("其他"), "其他      " + maps.get("其他") + "  个"));
        } else if (maps.containsKey("其它")) {
            entries.add(new PieEntry(maps.get("其它"), "其它      " + maps.get("其它") + "  个"));
        }

        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.sg_color_a));
        colors.add(getResources().getColor(R.color.sg_color_b));
        colors.add(getResources().getColor(R.color.sg_color_c));
        colors.add(getResources().getColor(R.color.sg_color_sl));
        colors.add(getResources().getColor(R.color.sg_color_qt));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // Values and entry labels are hidden on the slices because the legend text already carries
        // each count.
        for (IDataSet<?> set : pieChart.getData().getDataSets())//在饼图上不显示数字
            set.setDrawValues(false);
        pieChart.setDrawEntryLabels(false);//去掉饼图上数字旁边的标签
        // undo all highlights
        pieChart.highlightValues(null);
        // For a total of 12 the text is "12\n总数" with length 5: the first pair of spans covers
        // indices 0 to 3 ("12\n") and the second pair covers 2 to 5 ("\n总数"), so the number gets
        // the larger size and colour while the caption stays at normal size.
        SpannableString s = new SpannableString(total+"" + "\n总数");
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.top_bg)
        ), 0, s.length() - 2, 0);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length() - 2, 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wenzi2)
        ), s.length() - 2 - 1, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.0f), s.length() - 2 - 1, s.length(), 0);
        pieChart.setCenterText(s);
        pieChart.invalidate();
    }


    /**
     * Asks for the number of items awaiting action since the start of the current year, then shows
     * that count in dsb_txt or hides the dsb_txt_lin container.
     */
    private void findDCLRequest() {
        JSONObject jsonObject = new JSONObject();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int year = cal.get(java.util.Calendar.YEAR);
        String startDate = year + "-01-01 00:00:000";
        JSONArray jsonParameter = new JSONArray();
        jsonParameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        jsonParameter.put(startDate);
        int dsbtype = 3;
        String ubflag = "0";
        // Organisations whose type contains "执法" send flag "1" and type 1, and all others send
        // flag "0" and type 3; the same test picks the label text in the response handler.
        if (basicActivity.getUserInfo().getOrgType().indexOf("执法") > -1) {
            ubflag = "1";
            dsbtype = 1;
        }
        jsonParameter.put("0");
        jsonParameter.put(ubflag);
        jsonParameter.put(dsbtype);
        jsonParameter.put("1");
        jsonParameter.put(0);
        jsonParameter.put(10);
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonParameter);

            String des = JsonUtils.toBase64(jsonObject.toString());
            Log.i("FSLogfindDCLRequest", jsonObject.toString());
            CustomStringRequest stringRequest = new CustomStringRequest(ServerInfo.SERVER_GET_dclMaintian, des,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() > 0) {
                                    // Only the "Unnamed1" field of the first row is read, and an
                                    // empty array leaves the label unchanged.
                                    int dcl = jsonArray.getJSONObject(0).getInt("Unnamed1");
                                    if (dcl > 0) {
                                        if (basicActivity.getUserInfo().getOrgType().indexOf("执法") > -1) {
                                            dsb_txt.setText("  待确认 " + dcl+"  ");
                                        } else {
                                            dsb_txt.setText("  待上报 " + dcl+"  ");
                                        }
                                    } else {

                                        // A count of zero or less hides the whole container rather
                                        // than showing an empty label.
                                        findViewById(R.id.dsb_txt_lin).setVisibility(View.GONE);
                                    }

                                }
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request body always carries only the organisation code; the road id only selects the
     * server function and filters the rows that come back.
     */
    public void getdynamicTongji(final String roadid) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(basicActivity.getUserInfo().getOrganStrucCode());
        JSONObject jsonObject = new JSONObject();//初始化jsonobject
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("", jsonObject.toString());
        String des = JsonUtils.toBase64(jsonObject.toString());
        Log.i("xxq", jsonObject.toString());
        String  function  =  ServerInfo.Server_get_shigong_count;
        if(!TextUtils.isEmpty(roadid)){
            function = ServerInfo.Server_get_guanxia_lxcountroadname;
        }
        CustomStringRequest stringRequest = new CustomStringRequest(function, des,
                new Response.Listener<String>() {
                    // JSONArray.remove exists only from API 19, which this annotation declares for
                    // the filtering below.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("xxq", "response" + response);
                            JSONArray jsonArray = new JSONArray(response);

                            if (!TextUtils.isEmpty(roadid)){
                                // keep only the entries of the requested road
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Removing index i shifts the next row into i, so i-- makes
                                    // the loop check that position again; for rows [A, B, A] with
                                    // road A, B is removed at i=1 and the second A is then checked
                                    // at i=1.
                                    if (!((JSONObject) jsonArray.get(i)).optString("RoadID").equals(roadid)){
                                        jsonArray.remove(i);
                                        i--;
                                    }
                                }
                            }
                            // A response that is not a JSON array, or a row that is not an object,
                            // is caught below and leaves the chart as it was.
                            setData(shigong_piechart1, jsonArray);

                        } catch (Exception e) {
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

    public float getxx() {
        // The int counter is widened to float on return.
        return xx;
    }

    public int getDzx() {
        return dzx;
    }

    public int getZhqx() {
        return zhqx;
    }

    public int getSlsg() {
        return slsg;
    }

    public int getQtgc() {
        return qtgc;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setRoadList(List<Object> roadlist) {
        // A null argument keeps the previously stored list.
        if (roadlist != null){
            this.data = roadlist;
        }
    }
}
