/*
 * Shows a target completion rate and a growth rate as two line charts, two ranked lists and two
 * summary texts, for the year and the quarter or month range held in static fields of
 * JtJingyingallFragment. prepareInitial binds the child views, so it has to run before
 * initialContentView, which reuses them. Both methods then call sendguanxiaRequest three times:
 * index 4 (field wcb), index 5 (field tbzf) and type 1 (texts C4 and C5). Each chart response
 * clears and refills jtlist4 or jtlist5, sorts it descending with sortjson, plots it through
 * setBarData, refreshes the list adapter and resizes the ListView with setHeight. The type 1
 * response is stored in SharedPreferences and is shown first the next time prepareInitial runs.
 */
package com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.adapter.JtmbsrblAdapter;
import com.welberel.highway2.app.util.ChartUtil;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.LoadingDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jtscreen3 extends LinearLayout implements OnInitialContentViewListener {
    LineChart linechart_jt1, linechart_jt2;
    TextView tv_jt_zhishu_jidu, tv_jt_title4, tv_jt_detaile4, tv_jt_title5, tv_jt_detaile5;
    ListView lv_jtdetaile4, lv_jtdetaile5;
    /**
     * Each adapter stays null until the first response for its chart arrives, and is then reused
     * for every later response.
     */
    BaseAdapter jtadapter4, jtadapter5;

    //  初始化
    List<JSONObject> jtlist4 = new ArrayList<>();
    /**
     * These lists are cleared and refilled in place and never reassigned, so the list object
     * handed to an adapter when it is created is the same one refilled by later responses.
     */
    List<JSONObject> jtlist5 = new ArrayList<>();
    Calendar c;
    int year;
    String jidu;
    BasicActivity basicActivity;
    private LoadingDialog loadingDialog;
    private String sessionid;

    public Jtscreen3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This tag is also the Volley request tag and the log tag used in sendguanxiaRequest.
        setTag("Jtscreen3");
        // The Context passed in must be a BasicActivity, or this cast throws ClassCastException
        // while the layout is being inflated.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        loadingDialog = new LoadingDialog(basicActivity, R.style.MyDialog1);
    }

    @Override
    public void initialContentView() {


        // Re-reads the shared selection, then reloads both charts and the summary texts.
        year = JtJingyingallFragment.jtselectyear;
        jidu = JtJingyingallFragment.jtselectjidu;


        sendguanxiaRequest(0, ServerInfo.SERVER_GET_JTjy4, 4);
        sendguanxiaRequest(0, ServerInfo.SERVER_GET_JTjy5, 5);
        // The detail texts can be written both by this type 1 response and by the summary field of
        // the chart responses, so the text left on screen comes from whichever response arrives
        // last.
        sendguanxiaRequest(1, ServerInfo.SERVER_GET_JTsummer, 0);
        // A startmonth of 0 selects the quarter title built from jidu. Otherwise the month range
        // is shown, so startmonth 3 and endmonth 6 give the year followed by 年3月至6月目标完成率.
        if (JtJingyingallFragment.startmonth == 0) {
            tv_jt_title4.setText(year + "年" + jidu + "目标完成率");
            tv_jt_title5.setText(year + "年" + jidu + "目标增长率");
        } else {
            tv_jt_title4.setText(year + "年"
                    + JtJingyingallFragment.startmonth + "月至"
                    + JtJingyingallFragment.endmonth + "月目标完成率");
            tv_jt_title5.setText(year + "年"
                    + JtJingyingallFragment.startmonth + "月至"
                    + JtJingyingallFragment.endmonth + "月目标增长率");

        }
    }

    /**
     * Binds every child view before any request is sent, because the response listeners write into
     * these charts, texts and lists.
     */
    @Override
    public void prepareInitial(String value) {
        year = JtJingyingallFragment.jtselectyear;
        jidu = JtJingyingallFragment.jtselectjidu;
        linechart_jt1 = (LineChart) findViewById(R.id.linechart_jt1);
        linechart_jt2 = (LineChart) findViewById(R.id.linechart_jt2);
        tv_jt_title4 = (TextView) findViewById(R.id.tv_jt_title4);
        tv_jt_detaile4 = (TextView) findViewById(R.id.tv_jt_detaile4);
        tv_jt_title5 = (TextView) findViewById(R.id.tv_jt_title5);
        tv_jt_detaile5 = (TextView) findViewById(R.id.tv_jt_detaile5);
        lv_jtdetaile4 = (ListView) findViewById(R.id.lv_jtdetaile4);
        lv_jtdetaile5 = (ListView) findViewById(R.id.lv_jtdetaile5);


        // The chart requests run independently and may finish in either order. Each one touches
        // only its own list, chart, adapter and detail text.
        sendguanxiaRequest(0, ServerInfo.SERVER_GET_JTjy4, 4);

        sendguanxiaRequest(0, ServerInfo.SERVER_GET_JTjy5, 5);

        if (JtJingyingallFragment.startmonth == 0) {
            tv_jt_title4.setText(year + "年" + jidu + "目标完成率");
            tv_jt_title5.setText(year + "年" + jidu + "目标增长率");
        } else {
            tv_jt_title4.setText(year + "年"
                    + JtJingyingallFragment.startmonth + "月至"
                    + JtJingyingallFragment.endmonth + "月目标完成率");
            tv_jt_title5.setText(year + "年"
                    + JtJingyingallFragment.startmonth + "月至"
                    + JtJingyingallFragment.endmonth + "月目标增长率");

        }

        // The summary texts come from the cached response when one exists, and are then fetched
        // again with type 1.
        SharedPreferences preferences = basicActivity.getSharedPreferences(
                "Jtdetaile", Context.MODE_PRIVATE);
        String tag = preferences.getString("detaile", "");
        if (!TextUtils.isEmpty(tag)) {
            try {
                JSONArray jsonArray = new JSONArray(tag);
                if (jsonArray.length() > 0) {
                    // Only the first cached object is read. If C4 or C5 is missing, getString
                    // throws, the catch below handles it, and neither text is changed.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String s1 = jsonObject.getString("C4");
                    String s2 = jsonObject.getString("C5");
                    tv_jt_detaile4.setText(s1);
                    tv_jt_detaile5.setText(s2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sendguanxiaRequest(1, ServerInfo.SERVER_GET_JTsummer, 0);

    }

    /**
     * Builds the body from the current selection and sends it. Type 0 loads the chart named by
     * index, while type 1 loads the summary texts. For example, index 4 sends [year, jidu,
     * startmonth, endmonth], index 5 sends [year, jidu, 0, startmonth, endmonth], and type 1 with
     * index 0 sends [year, jidu, organ code].
     */
    public void sendguanxiaRequest(final int type, String path, final int index) {
        JSONArray arry1 = new JSONArray();
        // The selection is read again here instead of from the year and jidu fields, so every
        // request uses the fragment's values at the moment it is sent.
        int year = JtJingyingallFragment.jtselectyear;
        arry1.put(year);
        String jidu = JtJingyingallFragment.jtselectjidu;
        arry1.put(jidu);
        if (index == 5) {
            arry1.put(0);
        }
        if (type == 1) {
            arry1.put(GlobalData.getInstance().getUserInfo()
                    .getOrganStrucCode());
        } else {
            int startmonth = JtJingyingallFragment.startmonth;
            arry1.put(startmonth);
            int endmonth = JtJingyingallFragment.endmonth;
            arry1.put(endmonth);
        }
        // The array is wrapped as incpic 0 plus Parameter, and the JSON text is passed through
        // JsonUtils.toBase64 before being handed to CustomStringRequest.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("incpic", 0);
            jsonObject.put("Parameter", arry1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("", jsonObject.toString());
        String n = JsonUtils.toBase64(jsonObject.toString());

        CustomStringRequest request = new CustomStringRequest(path,
                n, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("", "guanxiatag" + response);
                float minvalue5 = -200;
                float maxvalue4 = 0;
                float minvalue4 = 200;
                float maxvalue5 = 200;
                float value4 = 0;
                float ratiominvalue = 0;

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (type == 0) {
                        if (index == 4) {
                            jtlist4.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                value4 = (float) jsonObject.getDouble("wcb");


                                // The negated comparisons also update on equal values. maxvalue4
                                // ends as the largest wcb but never below 0, and minvalue4 ends as
                                // the smallest but never above 200. For wcb values 90, 75 and 110
                                // this gives 110 and 75.
                                if (!(maxvalue4 > value4)) {
                                    maxvalue4 = value4;
                                }
                                if (!(minvalue4 < value4)) {
                                    minvalue4 = value4;
                                }
                                jtlist4.add(jsonObject);
                            }
                            // One is subtracted only when the result stays above zero: 75 gives
                            // 74, while 0.5 stays 0.5. With an empty array minvalue4 is still 200,
                            // so this gives 199.
                            ratiominvalue = !(minvalue4 - 1 > 0) ? minvalue4
                                    : minvalue4 - 1;

                            // Sorting happens before plotting, so chart points and list rows both
                            // follow descending wcb rather than response order.
                            sortjson(jtlist4, jtlist4.size(), "wcb");
                            ChartUtil.initData(linechart_jt1, maxvalue4,
                                    ratiominvalue, jtlist4, basicActivity.getResources());
                            setBarData(linechart_jt1, 4);
                            // With an empty array the summary is skipped and the adapter is still
                            // updated.
                            if (jsonArray.length() > 0 && jsonArray.getJSONObject(0).toString().contains("summary")) {
                                String zhishu = jsonArray.getJSONObject(0).getString("summary");
                                tv_jt_detaile4.setText(zhishu);

                            }
                            if (jtadapter4 == null) {
                                jtadapter4 = new JtmbsrblAdapter(HighwayApplication.getInstance(), getContext(), jtlist4);
                                lv_jtdetaile4.setAdapter(jtadapter4);
                            } else {
                                jtadapter4.notifyDataSetChanged();
                            }
                            // Called after every refresh because the ListView's height is computed
                            // from its rows, not from the layout.
                            setHeight(jtadapter4, lv_jtdetaile4);


                        } else {

                            jtlist5.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                float value5 = (float) jsonObject.getDouble("tbzf");
                                // minvalue5 ends as the largest tbzf (at least -200) and maxvalue5
                                // as the smallest (at most 200), since each is replaced whenever
                                // the new value does not lie beyond it. For 12, -5 and 30,
                                // minvalue5 goes -200, 12, 12, 30 and maxvalue5 goes 200, 12, -5,
                                // -5.
                                if (!(minvalue5 > value5)) {
                                    minvalue5 = value5;
                                }
                                if (!(maxvalue5 < value5)) {
                                    maxvalue5 = value5;
                                }
                                jtlist5.add(jsonObject);
                            }
                            Log.i("", "jtlist5" + jtlist5.size());
                            sortjson(jtlist5, jtlist5.size(), "tbzf");
                            // So this call passes the largest value plus 10 and then the smallest
                            // minus 10, the same largest-then-smallest order as the index 4 call.
                            // For the values above, that is 40 and -15.
                            ChartUtil.initData(linechart_jt2, minvalue5 + 10,
                                    maxvalue5 - 10, jtlist5, basicActivity.getResources());
                            setBarData(linechart_jt2, 5);
                            // The test matches the word summary anywhere in the first object's
                            // JSON text, in a key or a value. If no summary key exists, getString
                            // throws, and the catch below also skips the adapter and height
                            // update.
                            if (jsonArray.length() > 0 && jsonArray.getJSONObject(0).toString().contains("summary")) {
                                String zhishu = jsonArray.getJSONObject(0).getString("summary");
                                tv_jt_detaile5.setText(zhishu);
                            }
                            if (jtadapter5 == null) {
                                jtadapter5 = new JtmbsrblAdapter(HighwayApplication.getInstance(), getContext(), jtlist5);
                                lv_jtdetaile5.setAdapter(jtadapter5);
                            } else {
                                jtadapter5.notifyDataSetChanged();
                            }
                            setHeight(jtadapter5, lv_jtdetaile5);

                        }
                    } else {
                        // Only the first object is used. An empty array leaves both texts and the
                        // stored cache unchanged.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String s1 = jsonObject.getString("C4");
                            String s2 = jsonObject.getString("C5");
                            tv_jt_detaile4.setText(s1);
                            tv_jt_detaile5.setText(s2);
                            SharedPreferences preferences = basicActivity
                                    .getSharedPreferences("Jtdetaile",
                                            Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences
                                    .edit();
                            // Only a non-empty array is stored. prepareInitial shows this raw
                            // response first and then requests a fresh one.
                            edit.putString("detaile", response);
                            // commit writes synchronously on this callback's thread. Its success
                            // result is not checked.
                            edit.commit();
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. The charts, lists and texts keep whatever they showed
                // before.
                Log.e((String) getTag(), error.toString());
            }
        }
        );
        // The request is queued under this view's tag, which the constructor set to Jtscreen3.
        ApiClient.getInstance().addRequest(getTag(), request);
    }

    @Override
    public void setRoadList(List<Object> roadList) {
    }

    @Override
    public void setvisitRequest(boolean visit) {
    }


    /**
     * 折线图数据
     *
     * @param lineChart 图表
     * @param tag       4：完成率，5：增长率
     */
    private void setBarData(LineChart lineChart, int tag) {

        // Points are placed two x units apart in list order, so the third row sits at x = 4. A tag
        // other than 4 or 5 produces an empty series.
        ArrayList<Entry> yVals1 = new ArrayList<>();
        if (tag == 4) {
            for (int i = 0; i < jtlist4.size(); i++) {
                JSONObject jsonObject = jtlist4.get(i);
                try {
                    // The field is read as a string and parsed, so both numeric and numeric-string
                    // wcb values work. A row that fails is skipped but still uses up its x
                    // position, which leaves a gap.
                    float mult = Float.parseFloat(jsonObject.getString("wcb"));
                    float val = mult;
                    yVals1.add(new Entry(i * 2, val));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (tag == 5) {
            for (int i = 0; i < jtlist5.size(); i++) {
                JSONObject jsonObject = jtlist5.get(i);
                try {
                    float mult = Float.parseFloat(jsonObject.getString("tbzf"));
                    float val = mult;
                    yVals1.add(new Entry(i * 2, val));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Once a chart has data, only the values of its first data set are replaced. The colour
        // and styling in the else branch are therefore applied just once per chart.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(yVals1);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            set1 = new LineDataSet(yVals1, "DataSet 1");
            int colorgrren = 0;
            if (tag == 4) {
                colorgrren = basicActivity.getResources().getColor(
                        R.color.home_color_touzi_cheng);
            } else if (tag == 5) {
                colorgrren = basicActivity.getResources().getColor(
                        R.color.jt_tongji_lv);

            }
            // Line, points, fill and highlight all share one colour chosen by tag. Any other tag
            // leaves the colour at 0.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(colorgrren);
            set1.setCircleColor(colorgrren);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(colorgrren);
            set1.setHighLightColor(colorgrren);
            set1.setDrawCircleHole(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            LineData lineData = new LineData(dataSets);
            // set data
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            // Value labels on the points are switched off, so the white text colour and size set
            // above do not show.
            lineData.setDrawValues(false);
            lineChart.setData(lineData);
        }
        // Both the new-data and the updated-data paths reach this redraw.
        lineChart.invalidate();
    }

    /**
     * 按指定字段降序排序
     *
     * @param list      待排序列表
     * @param legth     参与排序的长度
     * @param jtelement 比较字段
     */
    public static List<JSONObject> sortjson(List<JSONObject> list,
                                            int legth, String jtelement) {
        // Bubble sort in place, largest value first. Each pass swaps neighbours where the later
        // value is larger and records the last swap position, which becomes the bound for the next
        // pass. The loop ends after a pass with no swaps. Sorting [3, 7, 5], the first pass yields
        // [7, 5, 3] with its last swap at 2. The second pass then compares only 7 and 5, swaps
        // nothing, and stops.
        JSONObject current = null;
        JSONObject previous = null;
        // 最后一个交换的位置，每一轮的比较下一次比较的长度
        int buondery = legth;
        int exchange = 0;
        while (buondery > 0) {
            exchange = 0;
            for (int i = 1; i < buondery; i++) {
                try {
                    current = list.get(i);
                    previous = list.get(i - 1);
                    // A row whose field is missing or not numeric throws here. The catch prints
                    // it, leaves that pair where it is, and the pass goes on.
                    double value1 = current.getDouble(jtelement);
                    double value2 = previous.getDouble(jtelement);
                    // Equal values are never swapped, so rows with the same value keep their
                    // response order.
                    if (value1 > value2) {
                        // The swap uses remove and add at the same index, so the list size does
                        // not change. The method returns the same list object it was given.
                        list.remove(i);
                        list.add(i, previous);
                        list.remove(i - 1);
                        list.add(i - 1, current);
                        exchange = i;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // With no swap in this pass, exchange stays 0 and the while loop ends.
            buondery = exchange;
        }
        return list;
    }

    /**
     * Sizes the ListView to fit every row. Each item view is created fresh with a null
     * convertView, measured, and its height added, so three rows of 40 px give 120 px; dividers
     * and padding are not counted. The existing LayoutParams object is changed in place without
     * calling setLayoutParams, so the new size is picked up on a later layout pass.
     */
    public void setHeight(BaseAdapter adapter, ListView listview) {
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // 获取listview的每一个item
            View listItem = adapter.getView(i, null, listview);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports the height
            // it wants with no width limit.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }

        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // 宽度占满
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置高度
        params.height = totalHeight;
    }

}
