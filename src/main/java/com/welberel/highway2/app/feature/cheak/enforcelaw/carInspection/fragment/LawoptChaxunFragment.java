/*
 * Shows, for each organization, vehicle inspection counts over a date range that defaults to the
 * current week, and lets the user open a detail list for one organization. initContent sets the
 * default range in startdate and enddate, wires the list and the search drawer, and then calls
 * refreshscreendata, which posts the range as JSON and shows a loading dialog.
 * ParserAndProcessData takes the reply and hands it to initcountRequest, which refills itemslist
 * for the shared adapter. The search button overwrites the two date fields and requests again, and
 * a row tap passes the same fields on.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.adapter.LawoptChaxunAdapter;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：车辆检查情况查询
 * Vehicle inspection status query
 */
public class LawoptChaxunFragment extends OBHttpCommFragement {

    ListView lv_fuwuqu_chaxun;

    /**
     * Backing list handed to the adapter on the first reply; it is cleared and refilled in place
     * so the adapter sees new rows, and row clicks index into it by position.
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();

    private LawoptChaxunAdapter adapter1;

    private DrawerLayout drawer_layout;
    private LinearLayout users_menu_lin;
    private LinearLayout shebei_menu_lin;
    private TextView search_btn;
    DateTimePickDialogUtil dateTimePicKDialog;
    private LoadingDialog loaddialog;
    TextView tv_nodata;
    private EditText et_start_time;
    private EditText et_end_time;
    /**
     * Range bounds read by both refreshscreendata and the row click; initContent assigns them
     * before its first refreshscreendata call, which formats them without a null check.
     */
    Date startdate;
    Date enddate;
    /**
     * Set only by the boolean constructor, so the no-argument constructor leaves it false; when
     * true the search drawer opens once the first request is sent.
     */
    private boolean issousuoshow;
    public LawoptChaxunFragment(boolean b) {
        super(R.layout.maintain_chaxun_fragment, null);
        issousuoshow = b;
    }
    public LawoptChaxunFragment(){
        super(R.layout.maintain_chaxun_fragment, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("车辆检查情况（本周）");// vehicle inspection status (this week)
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // drawer_layout and users_menu_lin are assigned in initContent, so this toggle
                // relies on that method having run.
                if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(users_menu_lin);
                }
            }
        });
    }

    @Override
    protected void initContent() {
        // The dialog is given the provider and this fragment's request tag, so it can cancel the
        // posts sent under that tag.
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1,basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
        lv_fuwuqu_chaxun = (ListView) findViewByID(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions line up with itemslist because the adapter was built over this same
                // list.
                HashMap<String, Object> stringStringHashMap = itemslist.get(position);
                String organnameid = stringStringHashMap.get("OrganID").toString();
                // The detail screen gets the same formatted range that was last requested, so its
                // list matches the counts shown here.
                startFragment(new LawoptjianchalistFragment(organnameid, Constants.zDateFormat.format(startdate.getTime()), Constants.zDateFormat.format(enddate.getTime())), true, "TufaListFragment", getRequestTag());
            }
        });
        // 本周一零点起（周日算作上一周）
        Calendar c = Calendar.getInstance();
        // With Sunday as the first day, DAY_OF_WEEK 1 is Sunday and setting MONDAY moves within
        // that Sunday-started week.
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.setTime(new Date());
        int week = c.get(Calendar.DAY_OF_WEEK);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // On a Sunday, setting Monday lands on the next day, so seven days are taken back: Sunday
        // the 14th goes to Monday the 15th, then to Monday the 8th. On Wednesday the 10th it lands
        // directly on Monday the 8th.
        if (week == 1) {
            c.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            c.add(Calendar.DAY_OF_MONTH, 0);
        }
        // Hours, minutes and seconds are zeroed so the range starts at the beginning of Monday.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        startdate = c.getTime();

        // The end is now plus one day, time kept: Wednesday 15:30 gives Thursday 15:30, so records
        // from today fall inside the range.
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, 1);
        enddate = c.getTime();
        // 搜索
        drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);
        search_btn = (TextView) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        et_start_time = (EditText) findViewByID(R.id.et_start_time);
        et_end_time = (EditText) findViewByID(R.id.et_end_time);
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        refreshscreendata();
        if (issousuoshow) {
            drawer_layout.openDrawer(users_menu_lin);
        }
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker is built on every touch event, seeded with today in CHDateFormat.
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity, Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {
                case R.id.et_start_time:
                    // Only ACTION_DOWN opens the picker, so the move and up events of the same
                    // touch do not open more dialogs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_start_time);
                    }
                    break;
                case R.id.et_end_time:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(et_end_time);
                    }
                    break;
            }
            // Returning false leaves the event to the EditText's own handling.
            return false;
        }
    };
    /**
     * 搜索点击事件
     * Search click events
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.search_btn) {
                    String start_time = et_start_time.getText().toString().trim();
                    String end_time = et_end_time.getText().toString().trim();
                    // An empty field keeps the previous bound. A parse failure jumps to the catch,
                    // so no request is sent and the drawer stays open; if only the end fails,
                    // startdate has already been replaced.
                    if (start_time.length() > 0) {
                        startdate = Constants.zDateFormat.parse(start_time);
                    }
                    if (end_time.length() > 0) {
                        enddate = Constants.zDateFormat.parse(end_time);
                    }
                    refreshscreendata();
                    // 关闭搜索
                    if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                        drawer_layout.closeDrawers();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 请求车辆检查统计信息
     * Request vehicle inspection statistics
     */
    public void refreshscreendata(){
        // Parameter order is start, end, the user's organization structure code, then 0, all sent
        // under the "Parameter" key beside "incpic".
        String startTime = Constants.zDateFormat.format(startdate.getTime());
        String endTime = Constants.zDateFormat.format(enddate.getTime());
        String checkCarUnitStrucCode = GlobalData.getInstance().getUserInfo().getOrganStrucCode();
        JSONArray array = new JSONArray();
        array.put(startTime);
        array.put(endTime);
        array.put(checkCarUnitStrucCode);
        array.put(0);
        JSONObject json = new JSONObject();
        try {
            json.put("incpic", 0);
            json.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), json, 1,
                ServerInfo.SERVER_GET_chelianglist, getRequestTag());
        // The dialog is shown only if not already visible, so repeated searches do not stack
        // dialogs.
        if (loaddialog!=null&&!loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest obHttpRequest,
                                              OBHttpResponse response) {
        DataResult rst = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + response.toString());
        int index = obHttpRequest.getRequestParams().getInt("index");
        // Only replies to requests whose params carry index 1 are handled; any other reply returns
        // DR_NORMAL_DATA untouched.
        if (index == 1) {
            if (loaddialog!=null&&loaddialog.isShowing())
                loaddialog.dismiss();
            try {
                // This parse only feeds the log line; initcountRequest parses ResponseMsg again.
                // If it throws, the catch leaves the list unchanged and rst stays DR_NORMAL_DATA.
                JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                Log.i(getRequestTag(), "service" + json.toString());
                rst = initcountRequest(obHttpRequest, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rst;
    }

    /**
     * 解析车辆检查统计信息json数据
     * Parsing vehicle inspection statistics json data
     * @param request  请求数据
     * @param response 返回响应结果
     * @return rst
     */
    private DataResult initcountRequest(OBHttpRequest request, OBHttpResponse response) {
        DataResult rst = DataResult.DR_NORMAL_DATA;
        try {
            JSONObject serviceJSONObject = new JSONObject(response.getResponseData().getString("ResponseMsg"));
            // A missing or non-array "result" makes getJSONArray throw, which the catch below
            // absorbs, keeping the old rows and returning DR_NORMAL_DATA.
            JSONArray serviceArray = serviceJSONObject.getJSONArray("result");
            if (serviceArray == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // The list is cleared before refilling so a new search replaces earlier rows rather
            // than appending to them.
            itemslist.clear();
            if (serviceArray.length() > 0) {
                for (int i = 0; i < serviceArray.length(); i++) {
                    JSONObject jsonobject = serviceArray.getJSONObject(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("OrganName", jsonobject.optString("OrganName"));
                    map.put("OrganID", jsonobject.optString("OrganID"));
                    // optInt yields 0 for a missing or non-numeric count, so the adapter gets "0";
                    // counts are stored as strings.
                    map.put("Ins_count", jsonobject.optInt("Ins_count") + "");
                    map.put("P_Count", jsonobject.optInt("P_Count") + "");
                    map.put("L_count", jsonobject.optInt("L_count") + "");
                    itemslist.add(map);
                }
                // The "no data" label is hidden when rows arrive and shown when the array is
                // empty, in which case the list stays cleared.
                tv_nodata.setVisibility(View.GONE);
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
            // The adapter is created on the first reply and reused afterwards, relying on
            // itemslist being mutated in place.
            if (adapter1 == null) {
                adapter1 = new LawoptChaxunAdapter(HighwayApplication.getInstance(), basicActivity, itemslist);
                lv_fuwuqu_chaxun.setAdapter(adapter1);
            } else {
                adapter1.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    public String getRequestTag() {
        // This tag is used for logging, for the loading dialog's cancellation and when starting
        // the detail fragment.
        return "MaintainChaxunFragment";
    }

}
