/*
 * Shows service areas with their inspection counts for a date range, which defaults to the current
 * week: Monday at 00:00 up to the same time tomorrow. initContent works out that range, wires the
 * views and calls refreshscreendata. refreshscreendata posts a JSON query with index 1 and shows a
 * loading dialog. ParserAndProcessData handles only index-1 responses: it dismisses the dialog and
 * hands off to initcountRequest, which refills itemslist and the list adapter. The drawer's search
 * button parses the start and end fields into startdate and enddate and queries again, and tapping
 * a row opens a detail list for that row's OrganID over the same range.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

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
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.adapter.ServiceChaxunAdapter;
import com.welberel.highway2.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 服务区查询
public class ServiceChaxunFragment extends OBHttpCommFragement {
    private ServiceChaxunAdapter adapter1;
    ListView lv_fuwuqu_chaxun;
    /**
     * Shared with the adapter. It is cleared and refilled in place so notifyDataSetChanged picks
     * up new rows, and row clicks index it by list position.
     */
    private List<HashMap<String, Object>> itemslist = new ArrayList<HashMap<String, Object>>();
    TextView tv_nodata;
    private DrawerLayout drawer_layout;
    private LinearLayout shebei_menu_lin ,users_menu_lin;
    private TextView search_btn;

    private EditText et_start_time;
    private EditText et_end_time;
    DateTimePickDialogUtil dateTimePicKDialog;
    private LoadingDialog loaddialog;
    /**
     * Both dates start in initContent and are replaced by a search; the query and the detail
     * fragment format them with zDateFormat.
     */
    Date enddate ;
    Date startdate;
    /**
     * When true, initContent opens the search drawer at once; the no-argument constructor leaves
     * it false.
     */
    private boolean issousuoshow;
    public ServiceChaxunFragment() {
        super(R.layout.maintain_chaxun_fragment,null);
    }

    public ServiceChaxunFragment(boolean issousuoshow) {
        super(R.layout.maintain_chaxun_fragment,null);
        this.issousuoshow=issousuoshow;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("服务区检查情况（本周）");
        setMenuButtonIconDrawable(getResources().getDrawable(R.drawable.chat_icon_search_interest_group));
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // The title-bar button toggles the drawer rather than only opening it.
                if (drawer_layout.isDrawerOpen(users_menu_lin)){
                    drawer_layout.closeDrawers();
                }else {
                    drawer_layout.openDrawer(users_menu_lin);
                }
            }
        });
    }

    @Override
    public String getRequestTag() {
        return "ServiceChaxunFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }

    @Override
    protected void initContent() {
        loaddialog = new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        loaddialog.setcanclHttpPost((OBHttpCommProvider)getOBHttpCommProvider(), getRequestTag());
        tv_nodata=(TextView)findViewByID(R.id.tv_nodata);
        lv_fuwuqu_chaxun=(ListView)findViewByID(R.id.lv_fuwuqu_chaxun);
        lv_fuwuqu_chaxun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The variable holds the clicked row's OrganID, not a count; it goes to the detail
                // fragment with the current range formatted the same way as the query.
                String Ins_count  = itemslist.get(position).get("OrganID").toString();
                startFragment(new ServicejianchaListFragment(Ins_count,Constants.zDateFormat.format(startdate.getTime()),Constants.zDateFormat.format(enddate.getTime())), true, "TufaListFragment", getRequestTag());

            }
        });
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar counts Sunday as 1. With a Sunday-first week, setting MONDAY on a Sunday lands
        // on the following day, so that case steps back 7 days; a Monday-first week needs no step.
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        // On a Wednesday, for example, this moves the calendar back two days to Monday while
        // keeping the time of day, which the lines below reset.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (dayofweek == 1 && cal.getFirstDayOfWeek() != Calendar.MONDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            // Adding zero days changes nothing; Monday is already set.
            cal.add(Calendar.DAY_OF_MONTH, 0);
        }
        // Clearing hour, minute and second makes the range start at the beginning of Monday.
        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        startdate = cal.getTime();
        // The end is now plus one day, with the time kept, so records from earlier today fall
        // inside the range.
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        enddate=cal.getTime();
        drawer_layout=(DrawerLayout)findViewByID(R.id.drawer_layout);
        users_menu_lin=(LinearLayout)findViewByID(R.id.users_menu_lin);
        search_btn=(TextView) findViewByID(R.id.search_btn);
        search_btn.setOnClickListener(clickListener);
        et_start_time=(EditText) findViewByID(R.id.et_start_time);
        et_end_time=(EditText) findViewByID(R.id.et_end_time);
        et_end_time.setOnTouchListener(onTouchListener);
        et_start_time.setOnTouchListener(onTouchListener);
        // The first query runs with the default week range before the user touches the drawer.
        refreshscreendata();
        if (issousuoshow){
            drawer_layout.openDrawer(users_menu_lin);
        }
    }

    /**
     * A new picker dialog is built on every touch event, seeded with today in CHDateFormat. Only
     * ACTION_DOWN opens it, and returning false leaves the touch to the EditText's own handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            dateTimePicKDialog = new DateTimePickDialogUtil(basicActivity,
                    Constants.CHDateFormat.format(new Date()));
            switch (view.getId()){
                case R.id.et_start_time:
                    if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                        dateTimePicKDialog.dateTimePicKDialog(et_start_time);
                    }
                    break;
                case R.id.et_end_time:
                    if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                        dateTimePicKDialog.dateTimePicKDialog(et_end_time);
                    }
                    break;
            }
            return false;
        }
    };
    /*
     * drawerlayout按钮点击事件
     * */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.search_btn://搜索
                    try {
                        String start=et_start_time.getText().toString().trim();
                        String end = et_end_time.getText().toString().trim();
                        // An empty field keeps the previous date. If the start parses but the end
                        // throws, startdate is already changed but no refresh runs, and the
                        // exception is only printed.
                        if (start.length()>0){
                            startdate=Constants.zDateFormat.parse(start);
                        }
                        if (end.length()>0){
                            enddate=Constants.zDateFormat.parse(end);
                        }
                        refreshscreendata();
                        // The drawer closes only after the new query has been sent, so a parse
                        // failure leaves it open.
                        if (drawer_layout.isDrawerOpen(users_menu_lin)){
                            drawer_layout.closeDrawers();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    public void refreshscreendata(){
        // The server reads these by position: start date, end date, the user's organisation code,
        // then two zeros.
        JSONArray parameter = new JSONArray();
        parameter.put(Constants.zDateFormat.format(startdate.getTime()));
        parameter.put(Constants.zDateFormat.format(enddate.getTime()));
        parameter.put(GlobalData.getInstance().getUserInfo().getOrganStrucCode());
        parameter.put(0);
        parameter.put(0);
        JSONObject oRequestObj = new JSONObject();
        try {
            // incpic is sent as 0 next to the positional parameter array.
            oRequestObj.put("incpic",0);
            oRequestObj.put("Parameter", parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObHttpRequest(getObHttpCommProvider(this), oRequestObj, 1, ServerInfo.SERVER_GET_inservicelist,  getRequestTag());
        // The dialog is shown after sending and is not shown a second time if it is already
        // visible; the index-1 branch of ParserAndProcessData dismisses it.
        if (loaddialog!=null&&!loaddialog.isShowing()){
            loaddialog.show();
        }
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        Log.i(getRequestTag(), "roadid"+response.toString());
        // Responses with any other index fall through and return DR_NORMAL_DATA with nothing
        // changed.
        if (request.getRequestParams().getInt("index")==1) {
            if (loaddialog!=null&&loaddialog.isShowing()){
                loaddialog.dismiss();
            }
            try {
                // ResponseMsg is parsed here only for the log line. If it is not valid JSON, the
                // exception skips initcountRequest and the list keeps its old rows.
                JSONObject obj = new JSONObject(
                        response.getResponseData().getString("ResponseMsg"));
                Log.i(getRequestTag(), "service"+obj.toString());
                result = initcountRequest(request, response);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return result;
    }
    /*
     * 查询请求结果重新刷新页面上的记录信息
     * */
    private DataResult initcountRequest(OBHttpRequest request, OBHttpResponse response) {
        DataResult result = DataResult.DR_NORMAL_DATA;
        try {
            String responseMsg = response.getResponseData().getString("ResponseMsg");
            JSONObject listobj=new JSONObject(responseMsg);
            // A missing or non-array "result" makes getJSONArray throw. The catch below then
            // returns DR_NORMAL_DATA and itemslist is not cleared.
            JSONArray jsonArray=listobj.getJSONArray("result");
            if (jsonArray == null) {
                return DataResult.DR_EMPTY_DATA_RECORD;
            }
            // Clearing before the loop makes each query replace the rows instead of appending to
            // them.
            itemslist.clear();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject serviceobj = jsonArray.getJSONObject(i);//ser对象
                    HashMap<String, Object> map = new HashMap<String, Object>();//sermap对象
                    map.put("OrganName",serviceobj.optString("OrganName"));
                    map.put("OrganID",serviceobj.optString("OrganID"));
                    // The counts are stored as strings. optInt yields 0 for a missing or
                    // non-numeric field, so a row without Ins_count shows "0".
                    map.put("Ins_count",""+serviceobj.optInt("Ins_count"));
                    map.put("P_Count",""+serviceobj.optInt("P_Count"));
                    map.put("S_Count",""+serviceobj.optInt("S_Count"));
                    itemslist.add(map);
                }
                // The no-data label is hidden only when at least one row came back, and shown for
                // an empty array.
                tv_nodata.setVisibility(View.GONE);
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
            // The adapter is created once around the same itemslist reference; later queries only
            // notify it because the list object never changes.
            if (adapter1 == null) {
                adapter1 = new ServiceChaxunAdapter(HighwayApplication.getInstance(),basicActivity,itemslist);
                lv_fuwuqu_chaxun.setAdapter(adapter1);
            } else {
                adapter1.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Parse errors are printed and the method still reports DR_NORMAL_DATA.
            e.printStackTrace();

        }
        return result;
    }
}
