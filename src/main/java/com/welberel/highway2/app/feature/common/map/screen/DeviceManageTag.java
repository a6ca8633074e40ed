/*
 * Shows device-inspection statistics for the user's organisation. After prepareInitial binds the
 * views and computes a range from this week's Monday to a day ahead of now, getAllcountRequest
 * sends Volley GET requests for the device count, the week's attendance count and three single-day
 * counts. Each response writes a number into a TextView. The three daily counts are collected in
 * countlist and drawn as a line chart once three have arrived. Every request is queued under the
 * view's tag, so pausing or destroying the host fragment cancels them together, and clicks on the
 * count areas open a map activity or push fragments through the parent fragment.
 */
package com.welberel.highway2.app.feature.common.map.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.map.activity.ShebeidituActivity;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.devicemanage.DeviceManageFragment;
import com.welberel.highway2.app.util.ChartUtil;
import com.welberel.highway2.app.util.math.sort.Sort;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManageTag extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {


    private BasicActivity basicActivity;
    private String sessionid;
    private LayoutInflater inflater;
    private LineChart linechart;
    private TextView tv_device_count;
    private TextView tv_device_work_count, tv_yingji_count, tv_binghai_count;
    private LinearLayout layout_device_count, layout_chuqin;


    public DeviceManageTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflating context must be a BasicActivity, or this cast throws ClassCastException.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
        inflater = LayoutInflater.from(context);
        // The tag is also the log tag and the ApiClient group key that onPauseFragment and
        // onDestroyFragment cancel by.
        setTag("视频设备巡检" );

    }

    /**
     * reload all counts.
     */
    @Override
    public void initialContentView() {
        // Depends on prepareInitial having run, because getAllcountRequest reads the views, the
        // calendar and the week range that it assigns.
        getAllcountRequest();

    }

    private TextView chuqin_cishu_count;

    /**
     * find the views, compute the date range of this week and load the counts
     *
     * @param roadid not used.
     */
    @Override
    public void prepareInitial(String roadid) {


        // The views, calendar and date fields all start null, so this method must run before any
        // request is sent.
        tv_device_count = (TextView) findViewById(R.id.tv_device_count);
        tv_device_work_count = (TextView) findViewById(R.id.tv_device_work_count);
        chuqin_cishu_count = (TextView) findViewById(R.id.chuqin_cishu_count);
        tv_binghai_count = (TextView) findViewById(R.id.tv_binghai_count);
        tv_yingji_count = (TextView) findViewById(R.id.tv_yingji_count);

        linechart = (LineChart) findViewById(R.id.linechart);
        layout_device_count = (LinearLayout) findViewById(R.id.layout_device_count);
        layout_chuqin = (LinearLayout) findViewById(R.id.layout_chuqin);


        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK is 1 for Sunday.
        int a = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // When the calendar week starts on Sunday, setting Monday on a Sunday lands on the
        // following day, so seven days are taken off to reach the Monday before.
        if (a == 1) {
            calendar.add(Calendar.DATE, -7);
        } else
            calendar.add(Calendar.DATE, 0);

        // Clears the time of day so the range starts at the beginning of Monday.
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        //设置为本周第一天
        startdate = Constants.zDateFormat.format(calendar.getTime());
        //都得加一天
        calendar.setTime(new Date());
        // The end is one day ahead of the current moment, so everything recorded up to now today
        // falls inside the range.
        calendar.add(Calendar.DATE, (1));//把日期往后增加一天.正数往后推,负数往前移动
        enddata = Constants.zDateFormat.format(calendar.getTime());
        // The click targets need the week range and the parent fragment, so they are wired only
        // after the dates exist.
        layout_device_count.setOnClickListener(onClickListener);
        layout_chuqin.setOnClickListener(onClickListener);

        getAllcountRequest();
    }

    private Calendar calendar;
    private String startdate;
    private String enddata;

    private void getAllcountRequest() {
        // countlist is emptied on every reload, so the chart redraws only after the three new
        // daily responses arrive.
        countlist.clear();
        getdivicecount();
        // isAll true sends the response to the attendance TextView instead of the chart list.
        getChuqincount(startdate, enddata, true);

        tv_binghai_count.setOnClickListener(onClickListener);
        tv_yingji_count.setOnClickListener(onClickListener);

        //今天 昨天 前天
        calendar.setTime(new Date());
        // From here the calendar steps back from today's midnight to build three one-day windows.
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        // These locals shadow the fields, so startdate and enddata still hold the week range that
        // the layout_chuqin click passes on.
        String enddata = Constants.zDateFormat.format(calendar.getTime());
        // Today's window runs from midnight to the end of the week range.
        getChuqincount(enddata, this.enddata, false);

        calendar.add(Calendar.DATE, (-1));//把日期往前移动一天
        String startdate = Constants.zDateFormat.format(calendar.getTime());
        // Yesterday's window runs from yesterday's midnight to today's midnight.
        getChuqincount(startdate, enddata, false);

        calendar.add(Calendar.DATE, (-1));//把日期往前移动一天
        enddata = Constants.zDateFormat.format(calendar.getTime());
        // The day before yesterday runs up to yesterday's midnight, so the three windows join
        // without gaps.
        getChuqincount(enddata, startdate, false);


    }

    /*
    设备数量
     */
    public void getdivicecount() {

        // The organ name is URL-encoded and joined with fixed ampersand-separated parameters.
        String url = ServerInfo.Server_cims_getvpsbyorgan +
                GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getOrganName()) + "&1&1&0";
        Log.i(getTag().toString(), url);
        CustomStringRequest deviceCount = new CustomStringRequest(url, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i((String) getTag(), getTag() + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A body that is not JSON or lacks "count" throws JSONException, which is only
                    // printed, so the TextView keeps its previous text.
                    int jinri = jsonObject.getInt("count");
                    tv_device_count.setText("" + jinri);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e((String) getTag(), volleyError.toString());
            }
        }, Request.Method.GET);
        ApiClient.getInstance().addRequest(getTag(), deviceCount);
    }


    /*
    出勤次数，起始日期，结束日期
     */
    int maxcount;
    /**
     * These bounds start at 0 and Integer.MAX_VALUE so the first response sets both, and the
     * reload does not reset them.
     */
    int mincount = Integer.MAX_VALUE;

    public void getChuqincount(String startdate, String enddata, final boolean isAll) {

        // Start and end dates are URL-encoded because the formatted values go straight into the
        // query path.
        String url = ServerInfo.Server_cims_getvpsguijibyorgan +
                GlobalData.getInstance().toURLEncoded(GlobalData.getInstance().getUserInfo().getOrganName()) + "&1&"
                + GlobalData.getInstance().toURLEncoded(startdate) + "&" + GlobalData.getInstance().toURLEncoded(enddata) + "&1&10";
        Log.i(getTag().toString(), url);
        CustomStringRequest deviceCount = new CustomStringRequest(url, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i((String) getTag(), getTag() + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int jinriworktime = jsonObject.getInt("count");
                    // The week-total response updates the bounds too, not only the three daily
                    // ones.
                    maxcount = jinriworktime > maxcount ? jinriworktime : maxcount;
                    mincount = jinriworktime < mincount ? jinriworktime : mincount;
                    if (isAll) {
                        chuqin_cishu_count.setText("" + jinriworktime);
                    } else {
                        Map map = new HashMap();
                        // The chart label is the text between the first dash and the first space,
                        // so a value shaped yyyy-MM-dd HH:mm:ss gives MM-dd.
                        int dashIndex = startdate.indexOf("-");
                        int spaceIndex = startdate.indexOf(" ");
                        String date = startdate.substring(dashIndex + 1, spaceIndex);
                        map.put("date", date);
                        map.put("count", jinriworktime);
                        countlist.add(map);
                        // Responses can arrive in any order, so the list is sorted by the date key
                        // before it is handed to the chart.
                        if (countlist.size() >= 3) {
                            // The axis gets a quarter of headroom above and a fifth below, in
                            // integer arithmetic: max 12 gives 15 and min 8 gives 6.
                            ChartUtil.initDatacount(linechart, (maxcount * 5) / 4, (mincount * 4) / 5, Sort.sortMapString(countlist, 0, "date"), basicActivity.getResources());
                            setBarData(linechart);
                            }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e((String) getTag(), volleyError.toString());
            }
        }, Request.Method.GET);
        ApiClient.getInstance().addRequest(getTag(), deviceCount);
    }


    /**
     * Holds one map per daily response, with a "date" label string and an Integer "count".
     */
    List countlist = new ArrayList();

    @Override
    public void setvisitRequest(boolean visit) {

    }

    @Override
    public void onDestroyFragment() {
        // Cancelling by tag stops pending callbacks from touching views that are being torn down.
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(getTag());
    }

    BaseFragment parentFragment;
    private String organid;

    @Override
    public void setParentFragment(BaseFragment fragment) {
        // Must be set before the attendance or message counts are clicked, since those handlers
        // call into it.
        parentFragment = fragment;
    }

    List data = new ArrayList();

    @Override
    public void setRoadList(List<Object> data) {
        // A null list is ignored and the previous list kept.
        if (data != null)
            this.data = data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    private void setBarData(LineChart lineChart) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        // Entries follow countlist's stored order.
        for (int i = 0; i < countlist.size(); i++) {
            Map item = (Map) countlist.get(i);
            try {
                // Each count is unboxed from an Integer; an item that fails is skipped and
                // printed.
                float val = (Integer) item.get("count");
                // X values are spaced two units apart, giving 0, 2 and 4 for three days.
                yVals1.add(new Entry(i * 2, val));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LineDataSet set1;

        // An existing first data set is updated in place, so the styling applied on the first draw
        // is kept.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);

            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals1, "DataSet 1");
            int valcolor = basicActivity.getResources().getColor(R.color.home_color_touzi_cheng);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(valcolor);
            set1.setCircleColor(valcolor);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(valcolor);
            set1.setHighLightColor(valcolor);
            set1.setDrawCircleHole(false);

            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // Point labels are switched off; only the line and circles are drawn.
            data.setDrawValues(false);
            // set data
            lineChart.setData(data);
        }
        // Forces a redraw in both branches so new values show at once.
        lineChart.invalidate();
    }


    /**
     * the onClickListener of ui components
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case (R.id.layout_device_count): {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShebeidituActivity.class);
                    // Opens the device map with localDataIsDown set to false.
                    intent.putExtra("localDataIsDown", false);
                    getContext().startActivity(intent);
                }
                break;
                case (R.id.layout_chuqin): {
                    // Passes the organ structure code and the week range kept in the fields.
                    DeviceManageFragment devicefragment = new DeviceManageFragment(parentFragment.getUserInfo().getOrganStrucCode(), startdate, enddata);
                    parentFragment.startFragment(devicefragment, true, "DeviceManageFragment", parentFragment.getTag());
                }
                break;
                case (R.id.tv_yingji_count): {
                    // The yingji and binghai counts open the same message fragment type with the
                    // codes 7 and 8 and their own titles, using the trimmed view tag as the
                    // back-stack tag.
                    NewMessegeFragment newMessegeFragment = new NewMessegeFragment(7, "灾害抢险");
                    parentFragment.startFragment(newMessegeFragment, true, "NewMessegeFragment", getTag().toString().trim());

                }
                break;
                case (R.id.tv_binghai_count): {
                    NewMessegeFragment newMessegeFragment = new NewMessegeFragment(8, "巡查病害,");
                    parentFragment.startFragment(newMessegeFragment, true, "NewMessegeFragment", getTag().toString().trim());

                }
                break;
            }
        }
    };

}
