/*
 * Shows maintenance inspection counts grouped by organization for a date range. The default range
 * runs from Monday 00:00 of the current week to the current time plus one day. initContent
 * computes that range, wires the views and calls refreshscreendata, which posts request index 1.
 * ParserAndProcessData sends that response to initcountRequest, which refills itemslist and the
 * list adapter. A side drawer holds start and end date fields, and its search button overwrites
 * startdate/enddate and re-requests. Tapping a row opens MaintainjianchaListFragment for that
 * organization with the same range.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.adapter.MaintainChaxunAdapter;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainChaxunFragment extends OBHttpCommFragement {

    private LinearLayout users_menu_lin;
    private TextView search_btn;
    private DrawerLayout drawer_layout;
    private LoadingDialog loaddialog;
    private EditText et_start_time;
    private EditText et_end_time;
    DateTimePickDialogUtil dateTimePicKDialog;
    Date startdate;
    Date enddate;
    private LinearLayout shebei_menu_lin;

    /**
     * Created on the first successful response and bound to itemslist; later responses only notify
     * it.
     */
    private MaintainChaxunAdapter adapter1;
    ListView lv_fuwuqu_chaxun;
    TextView tv_nodata;


    /**
     * When true, initContent opens the search drawer right after sending the first request; the
     * no-argument constructor leaves it false.
     */
    boolean issousuoshow;

    public MaintainChaxunFragment(boolean issousuoshow) {
        super(R.layout.maintain_chaxun_fragment, null);
        this.issousuoshow = issousuoshow;
    }

    public MaintainChaxunFragment() {
        super(R.layout.maintain_chaxun_fragment, null);
    }

    /**
     * 表格数据
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("施工检查情况（本周）");
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        // The click handler reads drawer_layout and users_menu_lin, which initContent assigns, so
        // it depends on initContent having run before the first click.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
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
        loaddialog = new LoadingDialog(basicActivity, R.style.MyDialog1, basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider) getOBHttpCommProvider(), getRequestTag());
        tv_nodata = (TextView) findViewByID(R.id.tv_nodata);
        lv_fuwuqu_chaxun = (ListView) findViewByID(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes itemslist directly, which works because the adapter was
                // built on this same list. The range passed on is the current startdate/enddate,
                // so it follows the last search.
                String OrganID = itemslist.get(position).get("OrganID").toString();
                startFragment(new MaintainjianchaListFragment(OrganID, Constants.zDateFormat.format(startdate.getTime()), Constants.zDateFormat.format(enddate.getTime())), true, "TufaListFragment", getRequestTag());
            }
        });
        Calendar cl = Calendar.getInstance();
        // Worked example: on Wednesday, setting DAY_OF_WEEK to MONDAY lands on this week's Monday.
        // On Sunday, with Sunday as the first day, it lands on the following Monday, which is why
        // the Sunday case subtracts seven days.
        cl.setFirstDayOfWeek(Calendar.SUNDAY);
        cl.setTime(new Date());
        //设置第一天是周一
        int day = cl.get(cl.DAY_OF_WEEK);
        cl.set(cl.DAY_OF_WEEK, Calendar.MONDAY);
        // Calendar.SUNDAY has the value 1.
        if (day == 1) {
            cl.add(Calendar.DATE, -7);// 如果是周日开始则向后退一周
        } else {
            cl.add(Calendar.DATE, 0);
        }
        // Only hours, minutes and seconds are zeroed; milliseconds keep their current value.
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        startdate = cl.getTime();
        // enddate keeps the current time of day. For example, Wednesday 15:30 gives a range from
        // Monday 00:00:00 to Thursday 15:30, so today's records fall inside it.
        cl.setTime(new Date());
        cl.add(Calendar.DATE, 1);
        enddate = cl.getTime();

        drawer_layout = (DrawerLayout) findViewByID(R.id.drawer_layout);
        users_menu_lin = (LinearLayout) findViewByID(R.id.users_menu_lin);
        search_btn = (TextView) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        et_start_time = (EditText) findViewByID(R.id.et_start_time);
        et_end_time = (EditText) findViewByID(R.id.et_end_time);
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        // The first request is sent before the drawer is possibly opened, so the list starts
        // filling either way.
        refreshscreendata();
        if (issousuoshow) {
            drawer_layout.openDrawer(users_menu_lin);
        }
    }


    public void refreshscreendata() {
        JSONArray params1 = new JSONArray();
        // The parameter array is positional: start date, end date, the user's organization
        // structure code, then three zeros. The order must match what the server expects.
        params1.put(Constants.zDateFormat.format(startdate.getTime()));
        params1.put(Constants.zDateFormat.format(enddate.getTime()));
        params1.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        params1.put(0);
        params1.put(0);
        params1.put(0);
        JSONObject params = new JSONObject();
        try {
            params.put("incpic", 0);
            params.put("Parameter", params1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Index 1 is the only value ParserAndProcessData handles.
        sendObHttpRequest(this.getObHttpCommProvider(this), params, 1, ServerInfo.SERVER_GET_insmaintainlist, getRequestTag());
        // Shown after sending; ParserAndProcessData dismisses it when the index-1 response
        // arrives.
        if (loaddialog != null && !loaddialog.isShowing()) {
            loaddialog.show();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid" + httpResponse.toString());
        Bundle request = httpRequest.getRequestParams();
        // Any other index skips processing and returns DR_NORMAL_DATA.
        int requestindex = request.getInt("index");
        // 根据不同的服务请求处理不同的后台服务返回的数据
        if (requestindex == 1) {
            if (loaddialog != null && loaddialog.isShowing()) {
                loaddialog.dismiss();
            }
            JSONObject mapobj1 = null;
            try {
                Bundle obj = httpResponse.getResponseData();
                // This parse is only used for logging. If it throws, the catch also skips
                // initcountRequest, so the list stays as it was.
                mapobj1 = new JSONObject(obj.getString("ResponseMsg"));
                Log.i(getRequestTag(), "service" + mapobj1.toString());
                dataResult = initcountRequest(httpRequest, httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return dataResult;
    }

    // 按单位统计检查数量
    private DataResult initcountRequest(OBHttpRequest httpRequest,
                                        OBHttpResponse httpResponse) {
        DataResult dataResult = DataResult.DR_NORMAL_DATA;
        try {
            JSONArray jsonArray = null;
            String jsonnString = httpResponse.getResponseData().getString(
                    "ResponseMsg");
            JSONObject jsonobj = new JSONObject(jsonnString);
            // org.json throws JSONException when "result" is missing. The catch below then leaves
            // itemslist and the no-data label untouched.
            jsonArray = jsonobj.getJSONArray("result");
            if (jsonArray == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // The list is cleared in place rather than replaced, because the adapter keeps this
            // reference; notifyDataSetChanged depends on that.
            itemslist.clear();
            if (jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); ++j) {
                    JSONObject subobj = jsonArray.getJSONObject(j);
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("OrganName", subobj.optString("OrganName"));
                    item.put("OrganID", subobj.optString("OrganID"));
                    // Counts are stored as strings, and optInt yields 0 for a missing or
                    // non-numeric value. P_Count is filled from the response's I_count key.
                    item.put("Ins_count", subobj.optInt("Ins_count") + "");
                    item.put("P_Count", subobj.optInt("I_count") + "");
                    itemslist.add(item);
                }
                tv_nodata.setVisibility(View.GONE);
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
            if (adapter1 == null) {
                adapter1 = new MaintainChaxunAdapter(HighwayApplication.getInstance(), basicActivity, itemslist);
                lv_fuwuqu_chaxun.setAdapter(adapter1);
            } else {
                adapter1.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * 搜索事件点击
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_btn) {
                try {
                    // An empty field keeps the previous date. An unparsable one throws before the
                    // request, so nothing is reloaded and the drawer stays open.
                    String startstr = et_start_time.getText().toString().trim();
                    String endstr = et_end_time.getText().toString().trim();
                    if (startstr.length() > 0) {
                        startdate = Constants.zDateFormat.parse(startstr);
                    }
                    if (endstr.length() > 0) {
                        enddate = Constants.zDateFormat.parse(endstr);
                    }
                    refreshscreendata();
                    if (drawer_layout.isDrawerOpen(users_menu_lin)) {
                        drawer_layout.closeDrawers();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    //控件事件
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new picker is built on every touch, initialized with the current time in
            // CHDateFormat.
            String initStartDateTime = Constants.CHDateFormat.format(new Date()); // 初始化开始时间
            dateTimePicKDialog = new DateTimePickDialogUtil(
                    basicActivity, initStartDateTime);
            switch (v.getId()) {
                case R.id.et_start_time:
                    // Only ACTION_DOWN opens the picker, so one tap opens one dialog. Returning
                    // false below still lets the EditText handle the event.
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
            return false;
        }
    };

    @Override
    public String getRequestTag() {
        // Used as the request tag, the log tag and the loading dialog's cancel tag.
        return "MaintainChaxunFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }


}
